/*
 * A lazily created process-wide singleton. putUser keys each QBUser by getId and replaces any
 * earlier user with that id, and getUserById returns null for an id never put.
 */
package com.app.shadow.chat.utils;

import com.quickblox.users.model.QBUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat users loaded in this process, by chat id.
 */
public class QbUsersHolder {
    private static QbUsersHolder instance;
    private final Map<Integer, QBUser> users = new HashMap<>();

    public static synchronized QbUsersHolder getInstance() {
        if (instance == null) {
            instance = new QbUsersHolder();
        }
        return instance;
    }

    public void putUser(QBUser user) {
        users.put(user.getId(), user);
    }

    public QBUser getUserById(Integer id) {
        return users.get(id);
    }
}
