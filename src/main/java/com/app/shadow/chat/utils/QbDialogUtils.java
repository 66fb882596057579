package com.app.shadow.chat.utils;

import com.quickblox.chat.model.QBChatDialog;

/**
 * Reads chat dialogs. A dialog's name holds both parties: "name/id-role_name/id-role".
 */
public class QbDialogUtils {

    /** The "_" between the halves: the one right after the first half's "/id-role", as a name may hold "_". */
    public static final String HALVES = "(?<=/[^/_-]{0,40}-\\p{Alpha}{0,20})_";

    /** The "/" between a half's name and its "id-role": the last one, as a name may hold "/". */
    public static final String NAME_END = "/(?=[^/]*$)";

    public static String getDialogName(QBChatDialog dialog) {
        return dialog.getName();
    }
}
