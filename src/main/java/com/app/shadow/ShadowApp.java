package com.app.shadow;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.app.shadow.utils.Constants;
import com.google.firebase.FirebaseApp;
import com.quickblox.auth.session.QBSettings;

/**
 * The application: holds the back end's session token and the last recorded video, and sets up
 * Firebase, the chat service and the notification channel once at start.
 */
public class ShadowApp extends Application {

    private static ShadowApp instance;
    public static String sessionToken;
    public static String recordedVideoPath;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        QBSettings.getInstance().init(this, Constants.APP_ID, Constants.AUTH_KEY, Constants.AUTH_SECRET);
        QBSettings.getInstance().setAccountKey(Constants.ACCOUNT_KEY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static ShadowApp getInstance() {
        return instance;
    }
}
