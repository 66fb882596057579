// Response of POST verifyEmailOtp.
package com.app.shadow.model.output;

/**
 * Only status and message are kept from the email OTP check.
 */
public class VerifyEmailOtpResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
