// Request body of POST getEducationLevelList.
package com.app.shadow.model.input;

public class SchoolListingInput {
    private String userId;

    public void setUserId(String userId) { this.userId = userId; }
}
