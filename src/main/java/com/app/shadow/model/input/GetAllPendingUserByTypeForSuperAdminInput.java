// Request body of POST getAllPendingUserByTypeForSuperAdmin.
package com.app.shadow.model.input;

/**
 * Holds the filter for one page of pending users of a given rating type, filled only through its
 * setters. No method reads the fields back, so page index and size stay unparsed text with no
 * range check.
 */
public class GetAllPendingUserByTypeForSuperAdminInput {
    private String userId;
    private String pageIndex;
    private String pageSize;
    private String ratingType;
    private String searchKeyword;

    public void setUserId(String userId) { this.userId = userId; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public void setRatingType(String ratingType) { this.ratingType = ratingType; }
    public void setSearchKeyword(String searchKeyword) { this.searchKeyword = searchKeyword; }
}
