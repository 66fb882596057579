/*
 * Logs the QBUser carried in the start intent in to the chat service, or uses a session that is
 * already logged in. It then registers the shared WebRtcSessionManager as the call client's
 * session listener and lets the client process calls. loginToCalls is static, so
 * MyJobIntentService runs the same path on its own thread. The service only starts the login and
 * then stops; the login finishes in its callback.
 */
package com.app.shadow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.app.shadow.videochat.utils.WebRtcSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;

/**
 * On a "video call" push (before Android O): logs the user in to chat and lets the call client
 * take the calls offered to them; an arriving call opens the incoming call screen.
 */
public class FCMCallService extends Service {
    /**
     * Key of the Serializable QBUser extra; MyJobIntentService uses the same key for its own
     * intent.
     */
    static final String EXTRA_QB_USER = "qb_user";

    public static void start(Context context, QBUser qbUser) {
        context.startService(new Intent(context, FCMCallService.class).putExtra(EXTRA_QB_USER, qbUser));
    }

    /**
     * A null user ends the call here with nothing done. Only the application context reaches the
     * async callback, which can run after the calling service has stopped. A failed login is only
     * logged and is not retried, so calls are not prepared.
     */
    static void loginToCalls(Context context, QBUser qbUser) {
        final Context app = context.getApplicationContext();
        if (qbUser == null) {
            return;
        }
        if (QBChatService.getInstance().isLoggedIn()) {
            prepareCalls(app);
            return;
        }
        QBChatService.getInstance().login(qbUser, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle bundle) {
                prepareCalls(app);
            }

            @Override
            public void onError(QBResponseException e) {
                Log.w("FCMCallService", "chat login failed: " + e.getMessage());
            }
        });
    }

    /**
     * Runs on each push that gets this far, so the session listener is added again each time.
     */
    private static void prepareCalls(Context context) {
        QBRTCClient client = QBRTCClient.getInstance(context);
        client.addSessionCallbacksListener(WebRtcSessionManager.getInstance(context));
        client.prepareToProcessCalls();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped, but the service still stops itself below.
        if (intent != null) {
            loginToCalls(this, (QBUser) intent.getSerializableExtra(EXTRA_QB_USER));
        }
        // stopSelf(startId) stops the service only if no later start command has come in. The
        // login goes on in its callback after the service stops.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
