/*
 * A lazily created singleton that holds the current call session and is itself a session callback,
 * so it receives events only once it is registered with the call client. A new session is taken
 * only when none is current. A close event clears the current session only when it is that same
 * session.
 */
package com.app.shadow.videochat.utils;

import android.content.Context;

import com.app.shadow.videochat.activities.CallActivity;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacksImpl;

/**
 * Keeps the current video-call session and hears the call client's session events: a call that
 * arrives while none is on opens the incoming call screen.
 */
public class WebRtcSessionManager extends QBRTCClientSessionCallbacksImpl {
    private static WebRtcSessionManager instance;
    private final Context context;
    private QBRTCSession currentSession;

    private WebRtcSessionManager(Context context) {
        // Only the application context is kept, so the singleton never keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized WebRtcSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new WebRtcSessionManager(context);
        }
        return instance;
    }

    public QBRTCSession getCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(QBRTCSession session) {
        currentSession = session;
    }

    @Override
    public void onReceiveNewSession(QBRTCSession session) {
        // A session that arrives during another call is ignored here: it is neither stored nor
        // shown.
        if (currentSession == null) {
            setCurrentSession(session);
            // Passing true as the incoming flag makes CallActivity show the accept button and the
            // caller's name.
            CallActivity.start(context, true);
        }
    }

    @Override
    public void onSessionClosed(QBRTCSession session) {
        // This is a reference comparison, so closing a session that was ignored above leaves the
        // current one in place.
        if (session == currentSession) {
            setCurrentSession(null);
        }
    }
}
