/*
 * A lazily created process-wide singleton that keeps QBChatDialog objects in a HashMap.
 * getInstance is synchronized so that concurrent first calls share one instance, and clear empties
 * the map.
 */
package com.app.shadow.chat.utils;

import com.quickblox.chat.model.QBChatDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat dialogs loaded in this process, by id.
 */
public class QbDialogHolder {
    private static QbDialogHolder instance;
    private final Map<String, QBChatDialog> dialogsMap = new HashMap<>();

    public static synchronized QbDialogHolder getInstance() {
        if (instance == null) {
            instance = new QbDialogHolder();
        }
        return instance;
    }

    public void clear() {
        dialogsMap.clear();
    }
}
