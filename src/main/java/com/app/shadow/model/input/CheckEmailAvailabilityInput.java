// Request body of POST checkAvailabilityOfEmail.
package com.app.shadow.model.input;

public class CheckEmailAvailabilityInput {
    private String email;

    public void setEmail(String email) { this.email = email; }
}
