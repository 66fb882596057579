// Request body of POST saveChatUser.
package com.app.shadow.model.input;

/**
 * Holds a dialog id with the receiver, the sender and the calling user. Each is a separate text
 * field stored as given, and nothing checks that the caller matches the sender.
 */
public class SaveChatInput {
    private String dialogId;
    private String receiverUserId;
    private String senderUserId;
    private String userId;

    public void setDialogId(String dialogId) { this.dialogId = dialogId; }
    public void setReceiverUserId(String receiverUserId) { this.receiverUserId = receiverUserId; }
    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
    public void setUserId(String userId) { this.userId = userId; }
}
