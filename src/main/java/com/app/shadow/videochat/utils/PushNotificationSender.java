package com.app.shadow.videochat.utils;

import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBEnvironment;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBNotificationType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Sends the call pushes to the opponents through the chat service's push events, as the data that
 * the push service reads: "requestType", "message" and "name".
 */
public class PushNotificationSender {

    /** "video call" makes the callee's app log in to chat, so that the call can arrive. */
    public static void sendStartCallPushMessage(ArrayList<Integer> opponents, String callerName) {
        send(opponents, "video call", callerName);
    }

    /** A notification about the call. */
    public static void sendPushMessage(ArrayList<Integer> opponents, String name) {
        send(opponents, "Call", name);
    }

    private static void send(ArrayList<Integer> opponents, String requestType, String name) {
        StringifyArrayList<Integer> userIds = new StringifyArrayList<>();
        userIds.addAll(opponents);
        JSONObject json = new JSONObject();
        try {
            json.put("requestType", requestType);
            json.put("message", name + " is calling you");
            json.put("name", name);
        } catch (JSONException e) {
            return;
        }
        QBEvent event = new QBEvent();
        event.setUserIds(userIds);
        event.setEnvironment(QBEnvironment.PRODUCTION);
        event.setNotificationType(QBNotificationType.PUSH);
        event.setMessage(json.toString());
        QBPushNotifications.createEvent(event).performAsync(null);
    }
}
