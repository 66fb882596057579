// Request body of POST getAllVerifiedUserListWithSchoolOrCompanyUserId.
package com.app.shadow.model.input;

/**
 * Holds the caller's id, page index and page size as text, and a search type as a number.
 */
public class OtherSchlCompVerifiedListInput {
    private String userId;
    private String pageIndex;
    private String pageSize;
    /**
     * Unlike the text fields, this is a primitive int, so when it is never set it holds 0 rather
     * than null.
     */
    private int searchType;

    public void setUserId(String userId) { this.userId = userId; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public void setSearchType(int searchType) { this.searchType = searchType; }
}
