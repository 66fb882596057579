// Response of POST forgotPassword.
package com.app.shadow.model.output;

/**
 * Only status and message are kept from the forgot-password reply.
 */
public class SetNewPasswordResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
