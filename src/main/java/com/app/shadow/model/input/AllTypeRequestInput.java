// Request body of POST getRequestByType and deleteExpiredRequestByType.
package com.app.shadow.model.input;

/**
 * type and subType have getters as well as setters, so code holding this body can read them back.
 * userId is setter-only.
 */
public class AllTypeRequestInput {
    private String userId;
    private String type;
    private String subType;

    public void setUserId(String userId) { this.userId = userId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSubType() { return subType; }
    public void setSubType(String subType) { this.subType = subType; }
}
