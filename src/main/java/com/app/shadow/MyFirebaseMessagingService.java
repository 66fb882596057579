/*
 * Receives Firebase Cloud Messaging pushes for a signed-in user and turns each data payload into
 * either an incoming-call hand-off or a tappable system notification. onNewToken calls a QuickBlox
 * push subscription whenever Firebase issues a token. onMessageReceived reads user_id and regis
 * from SharedPrefsHelper, keeps the helper in a field and passes the data map to
 * handleNotification, which relies on that field being set first. handleNotification branches on
 * the payload's requestType, sends a local NotificationReceived broadcast, picks a target activity
 * with its extras, then builds and posts a single notification under id 0.
 */
package com.app.shadow;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.shadow.utils.NotificationUtils;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.SplashActivity;
import com.app.shadow.views.ratingcomment.UserOwnRatingViewActivity;
import com.app.shadow.views.request.viewRequest.ViewRequestActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quickblox.messages.services.SubscribeService;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private final static String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private int messageCountt;
    private SharedPrefsHelper sharedPrefsHelper;

    private long REQUEST_CODE = 7007;
    private int count = 0;
    private JSONObject payload;

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // Each new Firebase token leads to a QuickBlox push subscription call; the token string
        // itself is only logged in sendRegistrationToServer and is not passed on.
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String token) {
        SubscribeService.subscribeToPushes(this, true);
        Log.e(TAG, "sendRegistrationToServer: " + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A new helper is made for each message and kept in the field because handleNotification
        // reads and writes preferences through it; calling handleNotification before this line
        // would leave the field null.
        sharedPrefsHelper = new SharedPrefsHelper(MyFirebaseMessagingService.this);

        String userid = (String) sharedPrefsHelper.get("user_id");
        String regis = (String) sharedPrefsHelper.get("regis");


        // Pushes are dropped unless both user_id and regis are stored; TextUtils.isEmpty treats
        // null and "" alike, so a device with no signed-in user shows nothing.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(regis)){
            Log.e(TAG, "From: " + remoteMessage.getFrom());

            if (remoteMessage == null) return;

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.e(TAG, "Notification: " + remoteMessage.getNotification());
            }

            // Any exception from handling is caught here and only the raw data is logged,
            // including a JSONException when a branch needs requestId and the payload lacks it, so
            // such a push yields no notification.
            if (remoteMessage.getData() != null) {
                try {
                    handleNotification(remoteMessage.getData());

                } catch (Exception e) {
                    Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
                }
            }


        }
    }
    private void handleNotification(Map<String, String> remoteMessage) throws JSONException {



        String requestType="";
        String title_notifivation="name";
        String detect_message="";
        // The data map becomes a JSONObject so fields can be read with getString, which throws
        // when a key is absent.
        JSONObject jsonObject = new JSONObject(remoteMessage);
        try {
            Log.e("notification-----------",""+jsonObject);
            // requestType is read before message, so a payload without requestType leaves both
            // strings empty and the method returns at the next check; one with requestType but no
            // message goes on with an empty body text.
            requestType = jsonObject.getString("requestType");
            detect_message = jsonObject.getString("message");

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        if (requestType.equals("")){
return;
        }else {
            // Video calls never post a notification here; from Android O the work is enqueued with
            // MyJobIntentService, below it FCMCallService is started directly, both given
            // SharedPreferencesUtil.getQbUser().
            if (requestType.equals("video call")) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    MyJobIntentService.enqueueWork(this, SharedPreferencesUtil.getQbUser());
                } else {
                    // Start FCMCallService
                    FCMCallService.start(this, SharedPreferencesUtil.getQbUser());
                }
                return;
            }
            else if(requestType.equals("Verification")) {

            }else {
                // The title is "Admin" for Verified, otherwise the payload's name field; if name
                // is missing the title keeps its initial literal "name".
                if (requestType.equals("Verified")) {
                    title_notifivation = "Admin";
                } else {
                    try {
                        title_notifivation = jsonObject.getString("name");

                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }


                String message = detect_message;
                Log.e("mesgae--", "" + requestType);
                Intent intent = new Intent("NotificationReceived");


                // send this intent to the activity
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                if (requestType.equals("Verified")) {
                    // Verified also stores verified_status as the string "true"; this and the
                    // broadcast have already happened if a later getString("requestId") throws.
                    sharedPrefsHelper.save("verified_status", "true");
                }
                Intent intent1;
                // Accept, Reject, NotifyEvent and NotifyEventIn10Min open the request as
                // "Received". Send and Update open it as "Send". All of them need "requestId".
                if (requestType.equals("Accept")) {
                    intent1 = new Intent(MyFirebaseMessagingService.this, ViewRequestActivity.class);
                    intent1.putExtra("coming_from", "notification");
                    // Each ViewRequestActivity branch reads requestId with getString, which throws
                    // JSONException out of handleNotification when the key is missing, so that
                    // push ends without a notification.
                    intent1.putExtra("request_id", jsonObject.getString("requestId"));
                    intent1.putExtra("request_type", "Received");
                } else {
                    if (requestType.equals("Reject")) {
                        intent1 = new Intent(MyFirebaseMessagingService.this, ViewRequestActivity.class);
                        intent1.putExtra("coming_from", "notification");
                        intent1.putExtra("request_id", jsonObject.getString("requestId"));
                        intent1.putExtra("request_type", "Received");
                    } else {
                        if (requestType.equals("Send")) {
                            intent1 = new Intent(MyFirebaseMessagingService.this, ViewRequestActivity.class);
                            intent1.putExtra("coming_from", "notification");
                            intent1.putExtra("request_id", jsonObject.getString("requestId"));
                            intent1.putExtra("request_type", "Send");
                        } else {
                            if (requestType.equals("Update")) {
                                intent1 = new Intent(MyFirebaseMessagingService.this, ViewRequestActivity.class);
                                intent1.putExtra("coming_from", "notification");
                                intent1.putExtra("request_id", jsonObject.getString("requestId"));
                                intent1.putExtra("request_type", "Send");
                            } else {
                                if (requestType.equals("NotifyEvent")) {
                                    intent1 = new Intent(MyFirebaseMessagingService.this, ViewRequestActivity.class);
                                    intent1.putExtra("coming_from", "notification");
                                    intent1.putExtra("request_id", jsonObject.getString("requestId"));
                                    intent1.putExtra("request_type", "Received");
                                } else {
                                    if (requestType.equals("NotifyEventIn10Min")) {
                                        intent1 = new Intent(MyFirebaseMessagingService.this, ViewRequestActivity.class);
                                        intent1.putExtra("coming_from", "notification");
                                        intent1.putExtra("request_id", jsonObject.getString("requestId"));
                                        intent1.putExtra("request_type", "Received");
                                    } else {
                                        if(requestType.equals("Rating")) {
                                            // The rating screen is opened for the current user:
                                            // stored user_id and regis become the user_id and role
                                            // extras, while name, profile_image and avg_rating are
                                            // passed as empty strings.
                                            String userid = (String) sharedPrefsHelper.get("user_id");
                                            String regis = (String) sharedPrefsHelper.get("regis");

                                            String name = "";
                                            String user_img = "";
                                            String avg_rating ="";

                                            intent1 = new Intent(MyFirebaseMessagingService.this, UserOwnRatingViewActivity.class);


                                            Bundle bundle = new Bundle();
                                            bundle.putString("role",regis);
                                            bundle.putString("coming_from","notification");
                                            bundle.putString("user_id",userid);
                                            bundle.putString("name",name);
                                            bundle.putString("profile_image",user_img);
                                            bundle.putString("avg_rating",avg_rating);
                                            intent1.putExtras(bundle);


                                        }
                                        else{
                                            // Any other type, such as an unrecognised string,
                                            // opens SplashActivity with the raw requestType; this
                                            // branch uses the key came_from, not coming_from as
                                            // the other branches do.
                                            intent1 = new Intent(MyFirebaseMessagingService.this, SplashActivity.class);
                                            intent1.putExtra("request_type", requestType);
                                            intent1.putExtra("came_from", "notification");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context;
                // CLEAR_TOP removes activities above an existing instance of the target in its
                // task.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This local value shadows the field, so every notification uses request code 1.
                // FLAG_ONE_SHOT lets the pending intent fire only once, and FLAG_UPDATE_CURRENT gives
                // it this push's extras, as the notification below replaces the one before.
                int REQUEST_CODE = 1;
                PendingIntent pi = PendingIntent.getActivity(MyFirebaseMessagingService.this, REQUEST_CODE, intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                // This sound call is made for every posted push, separately from the
                // notification's own setDefaults or setSound below.
                notificationUtils.playNotificationSound();
                NotificationCompat.Builder builder1;


                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and above, the channel id is the package name. The system shows
                    // nothing unless a channel with that id exists, so it is created here.
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                            new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
                    // On O and above the text is also put into BigTextStyle so long messages can
                    // expand, and DEFAULT_ALL applies default sound, vibration and lights; the
                    // priority and small icon set here are replaced further down.
                    builder1 = new NotificationCompat.Builder(MyFirebaseMessagingService.this, getPackageName())
                            .setSmallIcon(R.drawable.shadownn)
                            .setContentTitle(title_notifivation)
                            .setChannelId(getPackageName())
                            .setContentIntent(pi)
                            .setAutoCancel(true)
                            .setOngoing(false)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.shadownn))
                            .setContentText(message)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(Notification.FLAG_HIGH_PRIORITY)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message));


                } else {
                    // Below O the channel id given to the builder is ignored, the default
                    // notification ringtone is set as the sound, and there is no large icon or
                    // expanded style.
                    builder1 = new NotificationCompat.Builder(MyFirebaseMessagingService.this, getPackageName())
                            .setSmallIcon(R.drawable.shadownn)
                            .setContentTitle(title_notifivation)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setOngoing(false)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pi);
                }
                // This overrides the small icon set in either builder: from Lollipop the grey
                // shadowngrey drawable is used, before it shadownn stays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    builder1.setSmallIcon(R.drawable.shadowngrey);

                } else {

                    builder1.setSmallIcon(R.drawable.shadownn);
                }

                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

                // PRIORITY_MAX replaces the earlier setPriority value; it only affects display
                // below O, since from O the channel's IMPORTANCE_HIGH governs instead.
                builder1.setPriority(NotificationCompat.PRIORITY_MAX);

                // The id is 0 with no tag for every request type, so for example a Rating push
                // replaces an Accept notification still on screen.
                notificationManagerCompat.notify(0, builder1.build());
            }
        }
    }






}
