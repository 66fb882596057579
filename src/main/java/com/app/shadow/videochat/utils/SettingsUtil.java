/*
 * Writes the fixed answer-time interval into the video-call library's static configuration;
 * calling it again writes the same value.
 */
package com.app.shadow.videochat.utils;

import android.content.Context;

import com.quickblox.videochat.webrtc.QBRTCConfig;

/**
 * Video-call settings.
 */
public class SettingsUtil {
    private static final int ANSWER_TIME_INTERVAL = 60;

    public static void configRTCTimers(Context context) {
        QBRTCConfig.setAnswerTimeInterval(ANSWER_TIME_INTERVAL);
    }
}
