// Stand-in for the QuickBlox SDK: push channel.
package com.quickblox.messages.model;

public enum QBNotificationChannel {
    GCM
}
