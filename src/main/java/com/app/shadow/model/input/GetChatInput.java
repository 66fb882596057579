// Request body of POST getChatUser.
package com.app.shadow.model.input;

/**
 * Names the calling user and the two ends of a chat, sender and receiver, each set separately.
 * Nothing ties the caller's id to either end.
 */
public class GetChatInput {
    private String userId;
    private String senderUserId;
    private String receiverUserId;

    public void setUserId(String userId) { this.userId = userId; }
    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
    public void setReceiverUserId(String receiverUserId) { this.receiverUserId = receiverUserId; }
}
