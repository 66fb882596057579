// Minimal, written by the requests area so ViewRequestActivity and MyFirebaseMessagingService build and run; the video issue completes it.
package com.app.shadow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.app.shadow.utils.SharedPreferencesUtil;
import com.quickblox.chat.QBChatService;
import com.quickblox.users.model.QBUser;

/** On a "video call" push (before Android O): logs the stored user in to chat so the call can arrive. */
public class FCMCallService extends Service {

    public static void start(Context context, QBUser qbUser) {
        context.startService(new Intent(context, FCMCallService.class));
    }

    static void loginToChat(QBUser qbUser) {
        if (qbUser != null && !QBChatService.getInstance().isLoggedIn()) {
            QBChatService.getInstance().login(qbUser, null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loginToChat(SharedPreferencesUtil.getQbUser());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
