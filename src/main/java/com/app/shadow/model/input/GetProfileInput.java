// Request body of POST getProfile, logout and getRatingListbyId.
package com.app.shadow.model.input;

public class GetProfileInput {
    private String userId;

    public void setUserId(String userId) { this.userId = userId; }
}
