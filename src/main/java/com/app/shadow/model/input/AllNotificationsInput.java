// Request body of POST getAllNotification.
package com.app.shadow.model.input;

public class AllNotificationsInput {
    private String userId;

    public void setUserId(String userId) { this.userId = userId; }
}
