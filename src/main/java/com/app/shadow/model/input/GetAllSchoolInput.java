// Request body of POST getAllSchool and getAvailableSchoolList.
package com.app.shadow.model.input;

public class GetAllSchoolInput {
    private String searchKeyword;
    private String userId;

    public void setSearchKeyword(String searchKeyword) { this.searchKeyword = searchKeyword; }
    public void setUserId(String userId) { this.userId = userId; }
}
