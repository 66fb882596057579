// Request body of POST deleteRejectRequest.
package com.app.shadow.model.input;

/**
 * A setter-only body of two Strings. An unset type stays null.
 */
public class DeleteRequestInput {
    private String userId;
    private String type;

    public void setUserId(String userId) { this.userId = userId; }
    public void setType(String type) { this.type = type; }
}
