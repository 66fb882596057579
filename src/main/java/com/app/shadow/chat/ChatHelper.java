package com.app.shadow.chat;

import android.content.Context;

import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.QBUsers;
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

    /**
     * Deletes the dialog and its messages for everyone in it.
     */
    public void deleteDialog(QBChatDialog dialog, QBEntityCallback<Void> callback) {
        QBRestChatService.deleteDialog(dialog.getDialogId(), true).performAsync(callback);
    }

    /**
     * Puts the profile picture's URL on the chat user (its custom data, which the chat list shows).
     */
    public static void updateQBProfile(String imageUrl, Integer qbId, Context context) {
        QBUser user = new QBUser();
        user.setId(qbId);
        user.setCustomData(imageUrl);
        QBUsers.updateUser(user).performAsync(null);
    }
}
