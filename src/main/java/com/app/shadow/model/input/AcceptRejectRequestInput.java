// Request body of POST acceptRejectRequest.
package com.app.shadow.model.input;

/**
 * A setter-only body. accept and reject are separate String fields, and one that is left unset
 * stays null.
 */
public class AcceptRejectRequestInput {
    private String userId;
    private String id;
    private String accept;
    private String reject;

    public void setUserId(String userId) { this.userId = userId; }
    public void setId(String id) { this.id = id; }
    public void setAccept(String accept) { this.accept = accept; }
    public void setReject(String reject) { this.reject = reject; }
}
