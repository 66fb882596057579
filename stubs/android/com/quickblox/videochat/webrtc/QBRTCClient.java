// Stand-in for the QuickBlox video-call SDK: makes call sessions and passes their events to the
// registered session callbacks. No media. The app's one process plays both sides: a started call
// is offered to its opponents, and reaches one as a new session when prepareToProcessCalls runs
// with that opponent logged in to chat.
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
    private final List<QBRTCSession> offers = new ArrayList<>();

    public static synchronized QBRTCClient getInstance(Context context) {
        if (instance == null) instance = new QBRTCClient();
        return instance;
    }

    public void addSignaling(QBWebRTCSignaling signaling) {
    }

    public void prepareToProcessCalls() {
        Integer me = LocalStore.chatUserId();
        for (QBRTCSession session : offers()) {
            if (session.getOpponents().contains(me)) {
                withdraw(session);
                for (QBRTCClientSessionCallbacks c : callbacks()) c.onReceiveNewSession(session);
            }
        }
    }

    synchronized void offer(QBRTCSession session) {
        offers.add(session);
    }

    synchronized void withdraw(QBRTCSession session) {
        offers.remove(session);
    }

    private synchronized List<QBRTCSession> offers() {
        return new ArrayList<>(offers);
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
