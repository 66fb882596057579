/*
 * Implements QuickBlox's chat dialog message listener with empty bodies for both the
 * incoming-message and error callbacks, so anything delivered to an instance is ignored.
 */
package com.app.shadow.chat.utils;

import com.quickblox.chat.exception.QBChatException;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.model.QBChatMessage;

public class QbChatDialogMessageListenerImp implements QBChatDialogMessageListener {

    @Override
    public void processMessage(String dialogId, QBChatMessage chatMessage, Integer senderId) {
    }

    @Override
    public void processError(String dialogId, QBChatException ex, QBChatMessage chatMessage, Integer senderId) {

    }
}
