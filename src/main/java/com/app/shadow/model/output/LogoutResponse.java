// Response of POST logout.
package com.app.shadow.model.output;

/**
 * Only status and message have fields, so any other key in the logout reply has nowhere to go.
 */
public class LogoutResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
