// Stand-in for the QuickBlox SDK: push events and subscriptions, recorded by the in-memory service.
package com.quickblox.messages;

import com.quickblox.core.server.LocalStore;
import com.quickblox.core.server.Performer;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.messages.model.QBSubscription;

import java.util.ArrayList;
import java.util.Collections;

public class QBPushNotifications {
    public static Performer<QBEvent> createEvent(QBEvent event) {
        return new Performer<>(() -> LocalStore.addEvent(event));
    }

    /**
     * The subscription's channel, environment and device fields are not used: the current user is
     * marked subscribed and the given object comes back in a one-item list.
     */
    public static Performer<ArrayList<QBSubscription>> createSubscription(QBSubscription subscription) {
        return new Performer<>(() -> {
            LocalStore.setPushSubscribed(true);
            return new ArrayList<>(Collections.singletonList(subscription));
        });
    }
}
