// Request body of POST updateQbId.
package com.app.shadow.model.input;

/**
 * Pairs a qbId with the caller's id, both stored unchecked.
 */
public class UpdateQbIdInput {
    private String qbId;
    private String userId;

    public void setQbId(String qbId) { this.qbId = qbId; }
    public void setUserId(String userId) { this.userId = userId; }
}
