/*
 * A process-wide singleton that holds users in an insertion-ordered map keyed by id. saveAllUsers
 * fills it, clearing it first when asked, and getUserById reads from it, returning null for an
 * unknown id.
 */
package com.app.shadow.videochat.db;

import android.content.Context;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The call's users by chat id, kept for the app's process. */
public class QbUsersDbManager {
    private static QbUsersDbManager instance;
    private final Map<Integer, QBUser> users = new LinkedHashMap<>();

    public static synchronized QbUsersDbManager getInstance(Context context) {
        if (instance == null) instance = new QbUsersDbManager();
        return instance;
    }

    public void saveAllUsers(ArrayList<QBUser> allUsers, boolean needRemoveOldData) {
        if (needRemoveOldData) users.clear();
        // A user whose id is already present replaces the earlier entry but keeps that entry's
        // original position in the order.
        for (QBUser user : allUsers) users.put(user.getId(), user);
    }

    public QBUser getUserById(Integer id) {
        return users.get(id);
    }
}
