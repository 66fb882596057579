// Request body of POST getAllPendingUserListForCompanyAdmin.
package com.app.shadow.model.input;

/**
 * Holds one page request for pending users, made of the caller's id, page index, page size and
 * search keyword. Every field is free text with no check, and each setter stores null or empty
 * values as given.
 */
public class GetAllPendingUserListForCompanyAdminInput {
    private String userId;
    private String pageIndex;
    private String pageSize;
    private String searchKeyword;

    public void setUserId(String userId) { this.userId = userId; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public void setSearchKeyword(String searchKeyword) { this.searchKeyword = searchKeyword; }
}
