// Stand-in for the QuickBlox SDK: dialog kind.
package com.quickblox.chat.model;

public enum QBDialogType {
    GROUP
}
