/*
 * Wraps one private preferences file. save picks the typed put from the value's runtime class, and
 * get returns whatever type was stored. Readers must therefore cast to the type that was written.
 */
package com.app.shadow.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences: user id, role, names and the other values the screens share.
 */
public class SharedPrefsHelper {
    private static final String PREFS_NAME = "shadow_prefs";
    private final SharedPreferences prefs;

    public SharedPrefsHelper(Context context) {
        // Opening the file through the application context means the helper does not hold on to an
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void save(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            // A null value deletes the key, so a later get returns null.
            editor.remove(key);
        } else {
            // Any other type is stored as its toString text. For example, a Long 5 is read back as
            // the String "5", not as a number.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public Object get(String key) {
        return prefs.getAll().get(key);
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }
}
