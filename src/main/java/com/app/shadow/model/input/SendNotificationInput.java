// Request body of POST sendRequestToAnotherUser.
package com.app.shadow.model.input;

/**
 * Pairs the sending user's id with the other user's id. Both are stored as given.
 */
public class SendNotificationInput {
    private String userId;
    private String otherUserId;

    public void setUserId(String userId) { this.userId = userId; }
    public void setOtherUserId(String otherUserId) { this.otherUserId = otherUserId; }
}
