package com.app.shadow.chat.utils;

import com.quickblox.chat.model.QBChatDialog;

/**
 * Reads chat dialogs. A dialog's name holds both parties: "name/id-role_name/id-role".
 */
public class QbDialogUtils {

    public static String getDialogName(QBChatDialog dialog) {
        return dialog.getName();
    }
}
