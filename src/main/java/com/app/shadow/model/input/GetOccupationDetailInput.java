// Request body of POST getOccupationDetailByOccupationId.
package com.app.shadow.model.input;

/**
 * Pairs an occupation id with the caller's id, both kept as text and stored unchecked by their
 * setters.
 */
public class GetOccupationDetailInput {
    private String occupationId;
    private String userId;

    public void setOccupationId(String occupationId) { this.occupationId = occupationId; }
    public void setUserId(String userId) { this.userId = userId; }
}
