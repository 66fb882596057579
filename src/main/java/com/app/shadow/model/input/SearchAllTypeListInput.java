// Request body of POST getAllTypeTopRatingListbyType.
package com.app.shadow.model.input;

/**
 * Holds the caller's id, a search keyword, a type and page index and size, all as text. Paging
 * values are not parsed here, so "0", "-1" or "" all pass through unchanged.
 */
public class SearchAllTypeListInput {
    private String userId;
    private String searchKeyword;
    private String type;
    private String pageIndex;
    private String pageSize;
    public void setUserId(String userId) { this.userId = userId; }
    public void setSearchKeyword(String searchKeyword) { this.searchKeyword = searchKeyword; }
    public void setType(String type) { this.type = type; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
}
