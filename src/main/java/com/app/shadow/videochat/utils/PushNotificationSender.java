// Minimal, written by the requests area so ViewRequestActivity and MyFirebaseMessagingService build and run; the video issue completes it.
package com.app.shadow.videochat.utils;

import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;

import java.util.ArrayList;

/** Sends the call pushes to the opponents through the chat service's push events. */
public class PushNotificationSender {

    public static void sendStartCallPushMessage(ArrayList<Integer> opponents, String callerName) {
        send(opponents, "video call");
    }

    public static void sendPushMessage(ArrayList<Integer> opponents, String name) {
        send(opponents, name + " is calling you");
    }

    private static void send(ArrayList<Integer> opponents, String message) {
        StringifyArrayList<Integer> userIds = new StringifyArrayList<>();
        userIds.addAll(opponents);
        QBEvent event = new QBEvent();
        event.setUserIds(userIds);
        event.setEnvironment(QBEnvironment.PRODUCTION);
        event.setNotificationType(QBNotificationType.PUSH);
        event.setMessage(message);
        QBPushNotifications.createEvent(event).performAsync(null);
    }
}
