// Stand-in for the QuickBlox SDK: app credentials and options; the in-memory service needs none.
package com.quickblox.auth.session;

import android.content.Context;

import com.quickblox.core.LogLevel;

public class QBSettings {
    private static final QBSettings INSTANCE = new QBSettings();

    public static QBSettings getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String authKey, String authSecret) {
    }

    public void setAccountKey(String accountKey) {
    }

    public void setEnablePushNotification(boolean enabled) {
    }

    public void setLogLevel(LogLevel level) {
    }
}
