// Stand-in for the QuickBlox SDK: dialog and message requests against the in-memory service.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.LocalStore;
import com.quickblox.core.server.Performer;

import java.util.ArrayList;
import java.util.Set;

public class QBRestChatService {
    public static Performer<QBChatDialog> createChatDialog(QBChatDialog dialog) {
        return new Performer<>(() -> LocalStore.createDialog(dialog));
    }

    public static Performer<QBChatDialog> getChatDialogById(String dialogId) {
        return new Performer<>(() -> LocalStore.getDialog(dialogId));
    }

    /** The signed-in user's dialogs of the given type (any type when null). */
    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(QBDialogType type, QBRequestGetBuilder builder) {
        return new Performer<>(() -> LocalStore.getDialogs(type, builder));
    }

    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(QBChatDialog dialog, QBRequestGetBuilder builder) {
        return new Performer<>(() -> LocalStore.getMessages(dialog.getDialogId(), builder));
    }

    /**
     * forceDelete is ignored here and in deleteDialog; in QuickBlox it deletes for all occupants
     * instead of only the current user.
     */
    public static Performer<Void> deleteMessages(Set<String> messageIds, boolean forceDelete) {
        return new Performer<>(() -> {
            LocalStore.deleteMessages(messageIds);
            return null;
        });
    }

    public static Performer<Void> deleteDialog(String dialogId, boolean forceDelete) {
        return new Performer<>(() -> {
            LocalStore.deleteDialog(dialogId);
            return null;
        });
    }
}
