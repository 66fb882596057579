// Request body of POST forgotPassword.
package com.app.shadow.model.input;

/**
 * Holds the user id, the one-time code and the new password for a password reset, each stored as
 * text with no check.
 */
public class SetNewPasswordInput {
    private String userId;
    private String otp;
    private String newPassword;

    public void setUserId(String userId) { this.userId = userId; }
    public void setOtp(String otp) { this.otp = otp; }
    public void setNewPassword(String newPassword) { this.newPassword = newPassword; }
}
