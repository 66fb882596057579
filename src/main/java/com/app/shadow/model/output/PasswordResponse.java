// Response of the password check (POST login).
package com.app.shadow.model.output;

public class PasswordResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
