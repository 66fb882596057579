// Response of POST sendRequestToAnotherUser.
package com.app.shadow.model.output;

/**
 * Only status and message are kept from the reply to a request sent to another user.
 */
public class SendNotificationResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
