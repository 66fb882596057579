package com.app.shadow.chat;

import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

/**
 * Chat dialog operations on the chat service.
 */
public class ChatHelper {
    private static ChatHelper instance;

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /**
     * Creates the dialog on the chat service; the callback gets it with its new id.
     */
    public void createDialogWithSelectedUsers(QBChatDialog dialog, ArrayList<QBUser> users, QBEntityCallback<QBChatDialog> callback) {
        QBRestChatService.createChatDialog(dialog).performAsync(callback);
    }
}
