// Request body of POST clearNotification.
package com.app.shadow.model.input;

public class ClearNotificationInput {
    private String userId;

    public void setUserId(String userId) { this.userId = userId; }
}
