// Response of POST acceptRejectRequest.
package com.app.shadow.model.output;

/**
 * Holds a status, a message and a result payload. No member of the class assigns them, so they are
 * filled from outside by reflection or stay null.
 */
public class AcceptRejectRequestResponse {
    private String status;
    private String message;
    /**
     * Typed as Object, so callers must test or cast what they get, and may get null.
     */
    private Object data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Object getData() { return data; }
}
