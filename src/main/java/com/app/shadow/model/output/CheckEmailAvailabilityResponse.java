// Response of POST checkAvailabilityOfEmail.
package com.app.shadow.model.output;

/**
 * Holds just a status and a message, both null unless filled reflectively.
 */
public class CheckEmailAvailabilityResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
