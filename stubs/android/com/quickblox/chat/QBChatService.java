// Stand-in for the QuickBlox SDK: chat login of a user known to the in-memory service.
package com.quickblox.chat;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.LocalStore;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.io.IOException;

public class QBChatService {
    private static final QBChatService INSTANCE = new QBChatService();
    private final QBVideoChatWebRTCSignalingManager signalingManager = new QBVideoChatWebRTCSignalingManager();

    public static QBChatService getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored in this stub, as are the next two static setters; the QuickBlox SDK applies them to
     * its chat connection.
     */
    public static void setDebugEnabled(boolean enabled) {
    }

    public static void setDefaultAutoSendPresenceInterval(int seconds) {
    }

    public static void setConfigurationBuilder(ConfigurationBuilder builder) {
    }

    public boolean isLoggedIn() {
        return LocalStore.chatUserId() != null;
    }

    public void login(QBUser user) throws XMPPException, IOException, SmackException {
        try {
            LocalStore.chatLogin(user);
        } catch (QBResponseException e) {
            throw new SmackException(e.getMessage());
        }
    }

    public void login(final QBUser user, QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            LocalStore.chatLogin(user);
            return null;
        }).performAsync(callback);
    }

    public void logout() throws SmackException.NotConnectedException {
        if (!isLoggedIn()) throw new SmackException.NotConnectedException();
        LocalStore.chatLogout();
    }

    public QBVideoChatWebRTCSignalingManager getVideoChatWebRTCSignalingManager() {
        return signalingManager;
    }

    /**
     * Each setter drops its value and returns the builder, whereas the SDK's builder keeps it for
     * the connection.
     */
    public static class ConfigurationBuilder {
        public ConfigurationBuilder setKeepAlive(boolean keepAlive) {
            return this;
        }

        public ConfigurationBuilder setSocketTimeout(int seconds) {
            return this;
        }

        public ConfigurationBuilder setAutojoinEnabled(boolean autojoin) {
            return this;
        }
    }
}
