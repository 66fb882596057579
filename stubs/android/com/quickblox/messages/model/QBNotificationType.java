// Stand-in for the QuickBlox SDK: notification kind.
package com.quickblox.messages.model;

public enum QBNotificationType {
    PUSH
}
