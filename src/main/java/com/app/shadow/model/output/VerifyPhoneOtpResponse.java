// Response of POST verifyPhoneOtp.
package com.app.shadow.model.output;

/**
 * Only status and message are kept from the phone OTP check.
 */
public class VerifyPhoneOtpResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
