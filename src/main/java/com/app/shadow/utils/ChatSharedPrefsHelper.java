package com.app.shadow.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.shadow.ShadowApp;

/**
 * The chat session's preferences (QuickBlox token, session id and expiry), kept apart from the
 * app's own so that the same key names don't clash.
 */
public class ChatSharedPrefsHelper {
    private static ChatSharedPrefsHelper instance;

    private SharedPreferences prefs() {
        return ShadowApp.getInstance().getSharedPreferences("shadow_chat_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized ChatSharedPrefsHelper getInstance() {
        if (instance == null) {
            instance = new ChatSharedPrefsHelper();
        }
        return instance;
    }

    public void save(String key, Object value) {
        prefs().edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public Object get(String key) {
        return prefs().getAll().get(key);
    }
}
