// Stand-in for the QuickBlox SDK: a chat dialog of the in-memory service. Last message, update
// time and unread count are read from the stored messages; messages sent here are stored and
// handed to every listener registered for this dialog id in the process.
package com.quickblox.chat.model;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.core.server.LocalStore;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QBChatDialog implements Serializable {
    private String dialogId;
    private String name;
    private QBDialogType type;
    private List<Integer> occupantsIds = new ArrayList<>();
    private Date createdAt;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public List<Integer> getOccupants() {
        return occupantsIds;
    }

    public void setOccupantsIds(List<Integer> occupantsIds) {
        this.occupantsIds = new ArrayList<>(occupantsIds);
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Read from the store on every call in this stub, as are the three getters below, while the
     * SDK returns the values fetched with the dialog until it is loaded again.
     */
    public String getLastMessage() {
        QBChatMessage last = LocalStore.lastMessage(dialogId);
        return last == null ? null : last.getBody();
    }

    public Integer getLastMessageUserId() {
        QBChatMessage last = LocalStore.lastMessage(dialogId);
        return last == null ? null : last.getSenderId();
    }

    public Date getUpdatedAt() {
        QBChatMessage last = LocalStore.lastMessage(dialogId);
        return last == null ? createdAt : new Date(last.getDateSent() * 1000L);
    }

    public Integer getUnreadMessageCount() {
        return LocalStore.unreadCount(dialogId);
    }

    public void addMessageListener(QBChatDialogMessageListener listener) {
        LocalStore.addListener(dialogId, listener);
    }

    public void removeMessageListener(QBChatDialogMessageListener listener) {
        LocalStore.removeListener(dialogId, listener);
    }

    public void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        if (!QBChatService.getInstance().isLoggedIn()) throw new SmackException.NotConnectedException();
        LocalStore.send(dialogId, message);
    }

    public void readMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        if (!QBChatService.getInstance().isLoggedIn()) throw new SmackException.NotConnectedException();
        LocalStore.markRead(message.getId());
    }
}
