// Minimal, written by the requests area so ViewRequestActivity and MyFirebaseMessagingService build and run; the video issue completes it.
package com.app.shadow;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.app.shadow.utils.SharedPreferencesUtil;
import com.quickblox.users.model.QBUser;

/** On a "video call" push (Android O and later): logs the stored user in to chat so the call can arrive. */
public class MyJobIntentService extends JobIntentService {

    public static void enqueueWork(Context context, QBUser qbUser) {
        enqueueWork(context, MyJobIntentService.class, 7007, new Intent());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        FCMCallService.loginToChat(SharedPreferencesUtil.getQbUser());
    }
}
