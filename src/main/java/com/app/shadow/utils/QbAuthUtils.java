/*
 * Reports whether the chat service singleton currently has a logged-in chat connection.
 */
package com.app.shadow.utils;

import com.quickblox.chat.QBChatService;

public class QbAuthUtils {

    public static boolean isSessionActive() {
        return QBChatService.getInstance().isLoggedIn();
    }
}
