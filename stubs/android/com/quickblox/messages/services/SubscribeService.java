// Stand-in for the QuickBlox SDK: records the current user's push subscription in the in-memory
// service and tells the QBPushManager listeners.
package com.quickblox.messages.services;

import android.content.Context;

import com.quickblox.core.server.LocalStore;

public class SubscribeService {
    public static void subscribeToPushes(Context context, boolean requestNewToken) {
        LocalStore.setPushSubscribed(true);
        QBPushManager.getInstance().notifyChange(true);
    }

    public static void unSubscribeFromPushes(Context context) {
        LocalStore.setPushSubscribed(false);
        QBPushManager.getInstance().notifyChange(false);
    }
}
