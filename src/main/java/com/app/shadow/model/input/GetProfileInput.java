// Request body of POST getProfile, logout and getRatingListbyId.
package com.app.shadow.model.input;

public class GetProfileInput {
    private String userId;
    private String otherUserId;

    public void setUserId(String userId) { this.userId = userId; }
    public void setOtherUserId(String otherUserId) { this.otherUserId = otherUserId; }
}
