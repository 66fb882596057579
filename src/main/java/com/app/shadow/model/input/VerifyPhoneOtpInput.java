// Request body of POST verifyPhoneOtp.
package com.app.shadow.model.input;

/**
 * Pairs a user id with the SMS verification code, both kept as text, so leading zeros survive.
 */
public class VerifyPhoneOtpInput {
    private String userId;
    private String smsVerificationOtp;

    public void setUserId(String userId) { this.userId = userId; }
    public void setSmsVerificationOtp(String smsVerificationOtp) { this.smsVerificationOtp = smsVerificationOtp; }
}
