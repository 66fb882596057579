// Stand-in for the QuickBlox SDK: tells its listeners, on the main looper, of subscription changes.
package com.quickblox.messages.services;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class QBPushManager {
    private static final QBPushManager INSTANCE = new QBPushManager();
    private final List<QBSubscribeListener> listeners = new ArrayList<>();

    public static QBPushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(QBSubscribeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(QBSubscribeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Subscribing cannot fail in this stub, so onSubscriptionError is never called and a deletion
     * always reports true. The SDK reports a failed subscription through onSubscriptionError.
     */
    synchronized void notifyChange(final boolean created) {
        final List<QBSubscribeListener> targets = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (QBSubscribeListener l : targets) {
                if (created) l.onSubscriptionCreated();
                else l.onSubscriptionDeleted(true);
            }
        });
    }

    public interface QBSubscribeListener {
        void onSubscriptionCreated();

        void onSubscriptionError(Exception e, int resultCode);

        void onSubscriptionDeleted(boolean success);
    }
}
