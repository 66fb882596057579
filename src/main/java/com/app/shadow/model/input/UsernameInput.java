// Request body of POST checkAvailabilityOfUserName.
package com.app.shadow.model.input;

public class UsernameInput {
    private String userName;

    public void setUserName(String userName) { this.userName = userName; }
}
