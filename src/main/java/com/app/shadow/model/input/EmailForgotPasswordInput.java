// Request body of POST resendEmailOtp.
package com.app.shadow.model.input;

public class EmailForgotPasswordInput {
    private String email;

    public void setEmail(String email) { this.email = email; }
}
