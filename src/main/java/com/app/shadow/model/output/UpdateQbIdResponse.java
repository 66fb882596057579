// Response of POST updateQbId.
package com.app.shadow.model.output;

/**
 * Only status and message are kept from the qbId update reply.
 */
public class UpdateQbIdResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
