// Stand-in for the QuickBlox video-call SDK: call settings (the answer wait, in seconds).
package com.quickblox.videochat.webrtc;

public class QBRTCConfig {
    private static long answerTimeInterval = 60;

    public static void setDebugEnabled(boolean enabled) {
    }

    public static void setAnswerTimeInterval(long seconds) {
        answerTimeInterval = seconds;
    }

    public static long getAnswerTimeInterval() {
        return answerTimeInterval;
    }
}
