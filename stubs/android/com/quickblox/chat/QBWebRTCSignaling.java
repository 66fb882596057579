// Stand-in for the QuickBlox SDK: the video-call signaling channel type.
package com.quickblox.chat;

public class QBWebRTCSignaling extends QBSignaling {
}
