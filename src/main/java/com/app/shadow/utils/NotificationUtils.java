/*
 * Keeps the context given at construction and uses it to look up the default notification ringtone
 * and play it once.
 */
package com.app.shadow.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

public class NotificationUtils {
    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public void playNotificationSound() {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone can return null, and then nothing is played.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
