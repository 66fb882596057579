package com.app.shadow.chat.utils;

import android.os.Bundle;

import com.app.shadow.chat.ui.ChatActivity;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;
import com.quickblox.messages.model.QBPushType;

import org.json.JSONObject;

/**
 * Sends chat push events to the given user IDs. The payload is a JSON string with the message,
 * other user, title, dialog, role, the type "Chat" and the title again as "name".
 */
public class ChatPushNotificationSender {

    public static void sendPushMessage(StringifyArrayList<Integer> recipientsIds,
                                       String chatDialog, ChatActivity activity, String message, String otherUserId, String titleName, String otherUserRole) {
        QBEvent qbEvent = new QBEvent();

        qbEvent.setUserIds(recipientsIds);
        // Both methods target the production push environment.
        qbEvent.setEnvironment(QBEnvironment.PRODUCTION);
        qbEvent.setNotificationType(QBNotificationType.PUSH);

        JSONObject json=new JSONObject();
        try {

            // If a put throws, the remaining keys are skipped and the event is still sent with
            // whatever JSON was built.
            json.put("message", message);
            json.put("otherUserId", otherUserId);
            json.put("titleName", titleName);
            json.put("chatDialogId", chatDialog);
            json.put("otherUserRole", otherUserRole);
            // The receiving service shows only pushes with a type, titled by "name"
            json.put("requestType", "Chat");
            json.put("name", titleName);


        } catch (Exception e) {

        }

        // Send push notification about new private message

        qbEvent.setMessage(json.toString());
        // The APNS_VOIP push type is the only difference from sendPushMessage1, which leaves the
        // push type unset.
        qbEvent.setPushType(QBPushType.APNS_VOIP);

        // Both callbacks are empty, so the caller is never told whether the send succeeded.
        QBPushNotifications.createEvent(qbEvent).performAsync(new QBEntityCallback<QBEvent>() {
            @Override
            public void onSuccess(QBEvent qbEvent, Bundle bundle) {
            }

            @Override
            public void onError(QBResponseException e) {
       
            }
        });
    }

    /**
     * Same recipients and payload as sendPushMessage, but no push type is set.
     */
    public static void sendPushMessage1(StringifyArrayList<Integer> recipientsIds,
                                        String chatDialog, ChatActivity activity, String message, String otherUserId, String titleName, String otherUserRole) {
        QBEvent qbEvent = new QBEvent();


        qbEvent.setUserIds(recipientsIds);
        qbEvent.setEnvironment(QBEnvironment.PRODUCTION);
        qbEvent.setNotificationType(QBNotificationType.PUSH);
        JSONObject json=new JSONObject();
        try {

            json.put("message", message);
            json.put("otherUserId", otherUserId);
            json.put("titleName", titleName);
            json.put("chatDialogId", chatDialog);
            json.put("otherUserRole", otherUserRole);
            // The receiving service shows only pushes with a type, titled by "name"
            json.put("requestType", "Chat");
            json.put("name", titleName);


        } catch (Exception e) {

        }

        // Send push notification about new private message

        qbEvent.setMessage(json.toString());



        QBPushNotifications.createEvent(qbEvent).performAsync(new QBEntityCallback<QBEvent>() {
            @Override
            public void onSuccess(QBEvent qbEvent, Bundle bundle) {
            }

            @Override
            public void onError(QBResponseException e) {
               
            }
        });
    }

}
