// Response of POST resendPhoneOtp.
package com.app.shadow.model.output;

public class PhoneOtpResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
