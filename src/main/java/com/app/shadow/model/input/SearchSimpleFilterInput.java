// Request body of POST searchFilter.
package com.app.shadow.model.input;

/**
 * Holds the caller's id, a search keyword and page index and size, all as text stored unchecked by
 * their setters.
 */
public class SearchSimpleFilterInput {
    private String userId;
    private String searchKeyword;
    private String pageIndex;
    private String pageSize;
    public void setUserId(String userId) { this.userId = userId; }
    public void setSearchKeyword(String searchKeyword) { this.searchKeyword = searchKeyword; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
}
