// Request body of POST getAllVerifiedUserByTypeForSuperAdmin.
package com.app.shadow.model.input;

/**
 * Pairs the caller's id with a search keyword, both stored unchecked by their setters. Neither
 * field has a default, so an unset one stays null.
 */
public class GetAllVerifiedUserByTypeForSuperAdminInput {
    private String userId;
    private String searchKeyword;

    public void setUserId(String userId) { this.userId = userId; }
    public void setSearchKeyword(String searchKeyword) { this.searchKeyword = searchKeyword; }
}
