// Request body of POST verifyEmailOtp.
package com.app.shadow.model.input;

/**
 * Pairs a user id with the emailed verification code, both kept as text, so leading zeros in the
 * code survive.
 */
public class VerifyEmailOtpInput {
    private String userId;
    private String emailVerificationOtp;

    public void setUserId(String userId) { this.userId = userId; }
    public void setEmailVerificationOtp(String emailVerificationOtp) { this.emailVerificationOtp = emailVerificationOtp; }
}
