// Stand-in for the QuickBlox SDK: push kind.
package com.quickblox.messages.model;

public enum QBPushType {
    APNS_VOIP
}
