// Request body of POST viewRequest.
package com.app.shadow.model.input;

public class ViewRequestInput {
    private String userId;
    private String id;

    public void setUserId(String userId) { this.userId = userId; }
    public void setId(String id) { this.id = id; }
}
