// Stand-in for the QuickBlox video-call SDK: makes call sessions and passes their events to the
// registered session callbacks. No media, and no remote peers, so no incoming calls.
package com.quickblox.videochat.webrtc;

import android.content.Context;

import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.core.server.LocalStore;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;

import java.util.ArrayList;
import java.util.List;

public class QBRTCClient {
    private static QBRTCClient instance;
    private final List<QBRTCClientSessionCallbacks> callbacks = new ArrayList<>();

    public static synchronized QBRTCClient getInstance(Context context) {
        if (instance == null) instance = new QBRTCClient();
        return instance;
    }

    public void addSignaling(QBWebRTCSignaling signaling) {
    }

    public void prepareToProcessCalls() {
    }

    public synchronized void addSessionCallbacksListener(QBRTCClientSessionCallbacks listener) {
        if (!callbacks.contains(listener)) callbacks.add(listener);
    }

    public synchronized void removeSessionCallbacksListener(QBRTCClientSessionCallbacks listener) {
        callbacks.remove(listener);
    }

    public QBRTCSession createNewSessionWithOpponents(List<Integer> opponents, QBRTCTypes.QBConferenceType type) {
        return new QBRTCSession(this, LocalStore.newId(), LocalStore.chatUserId(), opponents, type);
    }

    synchronized List<QBRTCClientSessionCallbacks> callbacks() {
        return new ArrayList<>(callbacks);
    }
}
