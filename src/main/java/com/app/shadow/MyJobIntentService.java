package com.app.shadow;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.quickblox.users.model.QBUser;

/**
 * On a "video call" push (Android O and later): as FCMCallService, logs the user in to chat so
 * that the call can arrive.
 */
public class MyJobIntentService extends JobIntentService {
    private static final int JOB_ID = 7007;

    public static void enqueueWork(Context context, QBUser qbUser) {
        enqueueWork(context, MyJobIntentService.class, JOB_ID, new Intent().putExtra(FCMCallService.EXTRA_QB_USER, qbUser));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        FCMCallService.loginToCalls(this, (QBUser) intent.getSerializableExtra(FCMCallService.EXTRA_QB_USER));
    }
}
