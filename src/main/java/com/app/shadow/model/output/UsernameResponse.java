// Response of the user name and company availability checks.
package com.app.shadow.model.output;

public class UsernameResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
