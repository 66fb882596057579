// Stand-in for the QuickBlox SDK: keeps the signaling listeners; with no remote peers in the
// in-memory service no signaling is ever created, so they are not called.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;

import java.util.ArrayList;
import java.util.List;

public class QBVideoChatWebRTCSignalingManager {
    private final List<QBVideoChatSignalingManagerListener> listeners = new ArrayList<>();

    public void addSignalingManagerListener(QBVideoChatSignalingManagerListener listener) {
        listeners.add(listener);
    }
}
