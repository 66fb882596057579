/*
 * Four fields of a chat user are kept in their own private preferences file. saveQbUser writes all
 * four in one apply, getQbUser builds a new QBUser from them, and removeQbUser empties the file.
 * Because saving and reading share the same key constants, renaming a key breaks reading back any
 * user saved earlier.
 */
package com.app.shadow.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.shadow.ShadowApp;
import com.quickblox.users.model.QBUser;

/**
 * Stores the signed-in chat user.
 */
public class SharedPreferencesUtil {
    private static final String QB_USER_ID = "qb_user_id";
    private static final String QB_USER_LOGIN = "qb_user_login";
    private static final String QB_USER_PASSWORD = "qb_user_password";
    private static final String QB_USER_FULL_NAME = "qb_user_full_name";

    /**
     * The file is fetched through the application object on every call rather than cached in a
     * field.
     */
    private static SharedPreferences prefs() {
        return ShadowApp.getInstance().getSharedPreferences("shadow_qb_user", Context.MODE_PRIVATE);
    }

    public static void saveQbUser(QBUser qbUser) {
        // apply writes to disk in the background; reads made right after it already see the new
        // values.
        prefs().edit()
                .putInt(QB_USER_ID, qbUser.getId())
                .putString(QB_USER_LOGIN, qbUser.getLogin())
                .putString(QB_USER_PASSWORD, qbUser.getPassword())
                .putString(QB_USER_FULL_NAME, qbUser.getFullName())
                .apply();
    }

    public static void removeQbUser() {
        // clear drops every key in this file, not only the four keys above.
        prefs().edit().clear().apply();
    }

    /** The saved chat user's own password, or null when no chat user is saved. */
    public static String getQbUserPassword() {
        return prefs().getString(QB_USER_PASSWORD, null);
    }

    public static QBUser getQbUser() {
        SharedPreferences prefs = prefs();
        // Only the id key decides whether a user counts as saved; the other three fields can still
        // come back null.
        if (!prefs.contains(QB_USER_ID)) {
            return null;
        }
        QBUser user = new QBUser();
        // The default 0 is never returned, because the contains check above ensures the key
        // exists.
        user.setId(prefs.getInt(QB_USER_ID, 0));
        user.setLogin(prefs.getString(QB_USER_LOGIN, null));
        user.setPassword(prefs.getString(QB_USER_PASSWORD, null));
        user.setFullName(prefs.getString(QB_USER_FULL_NAME, null));
        return user;
    }
}
