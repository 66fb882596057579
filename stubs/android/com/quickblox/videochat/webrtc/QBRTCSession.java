// Stand-in for the QuickBlox video-call SDK: a call. Unless an opponent accepts it (acceptCall),
// after QBRTCConfig's answer wait the callbacks get onUserNotAnswer for each opponent, then the
// close events; hangUp/rejectCall close it at once. No media.
package com.quickblox.videochat.webrtc;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.server.LocalStore;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QBRTCSession {
    private final QBRTCClient client;
    private final String sessionId;
    private final Integer callerId;
    private final List<Integer> opponents;
    private final QBRTCTypes.QBConferenceType conferenceType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noAnswer = this::noAnswer;
    private Map<String, String> userInfo;
    private boolean closed;

    QBRTCSession(QBRTCClient client, String sessionId, Integer callerId, List<Integer> opponents,
                 QBRTCTypes.QBConferenceType conferenceType) {
        this.client = client;
        this.sessionId = sessionId;
        this.callerId = callerId;
        this.opponents = new ArrayList<>(opponents);
        this.conferenceType = conferenceType;
    }

    public String getSessionID() {
        return sessionId;
    }

    public Integer getCallerID() {
        return callerId;
    }

    public List<Integer> getOpponents() {
        return opponents;
    }

    public QBRTCTypes.QBConferenceType getConferenceType() {
        return conferenceType;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public void startCall(Map<String, String> userInfo) {
        this.userInfo = userInfo;
        handler.postDelayed(noAnswer, QBRTCConfig.getAnswerTimeInterval() * 1000L);
        client.offer(this);
    }

    /**
     * Raises onCallAcceptByUser on this device with the local user's id; the real SDK raises it on
     * the caller's side when an opponent accepts.
     */
    public void acceptCall(Map<String, String> userInfo) {
        handler.removeCallbacks(noAnswer);
        for (QBRTCClientSessionCallbacks c : client.callbacks()) c.onCallAcceptByUser(this, LocalStore.chatUserId(), userInfo);
    }

    /**
     * userInfo is ignored here and in rejectCall, and no signal reaches the opponents; the real
     * SDK sends both.
     */
    public void hangUp(Map<String, String> userInfo) {
        close();
    }

    public void rejectCall(Map<String, String> userInfo) {
        close();
    }

    private void noAnswer() {
        for (QBRTCClientSessionCallbacks c : client.callbacks()) {
            for (Integer opponent : opponents) c.onUserNotAnswer(this, opponent);
        }
        close();
    }

    private void close() {
        handler.removeCallbacks(noAnswer);
        client.withdraw(this);
        if (closed) return;
        closed = true;
        for (QBRTCClientSessionCallbacks c : client.callbacks()) c.onSessionStartClose(this);
        for (QBRTCClientSessionCallbacks c : client.callbacks()) c.onSessionClosed(this);
    }
}
