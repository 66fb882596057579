// Request body of POST getUsersDetailByOccupationId.
package com.app.shadow.model.input;

/**
 * Pairs the caller's id with an occupation id, both stored as given. An unset field stays null.
 */
public class OccupationTypeListInput {
    private String userId;
    private String occupationId;

    public void setUserId(String userId) { this.userId = userId; }
    public void setOccupationId(String occupationId) { this.occupationId = occupationId; }
}
