// Stand-in for the QuickBlox SDK: a chat delivery error.
package com.quickblox.chat.exception;

public class QBChatException extends Exception {
    public QBChatException(String message) {
        super(message);
    }
}
