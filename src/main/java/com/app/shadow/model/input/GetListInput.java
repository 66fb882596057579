// Request body of POST getSubDetailListOfUser.
package com.app.shadow.model.input;

/**
 * Holds the caller's id, a school id, a list type and the id of another user, each stored
 * unchecked by its own setter. A field that is never set stays null.
 */
public class GetListInput {
    private String userId;
    private String schoolId;
    private String type;
    private String otherUserId;

    public void setUserId(String userId) { this.userId = userId; }
    public void setSchoolId(String schoolId) { this.schoolId = schoolId; }
    public void setType(String type) { this.type = type; }
    public void setOtherUserId(String otherUserId) { this.otherUserId = otherUserId; }
}
