// Stand-in for the QuickBlox SDK: a chat message; its id is made on creation, the sender, dialog
// and send time are filled in when it is sent.
package com.quickblox.chat.model;

import com.quickblox.core.server.LocalStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class QBChatMessage implements Serializable {
    private final String id = LocalStore.newId();
    private String dialogId;
    private String body;
    private Integer senderId;
    private long dateSent;
    private final ArrayList<QBAttachment> attachments = new ArrayList<>();
    private final ArrayList<Integer> readIds = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    /** Seconds since the epoch. */
    public long getDateSent() {
        return dateSent;
    }

    public void setDateSent(long dateSent) {
        this.dateSent = dateSent;
    }

    public Collection<QBAttachment> getAttachments() {
        return attachments;
    }

    public void addAttachment(QBAttachment attachment) {
        attachments.add(attachment);
    }

    public Collection<Integer> getReadIds() {
        return readIds;
    }
}
