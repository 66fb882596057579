// Request body of POST getTopUserAndCountForSchoolAdmin.
package com.app.shadow.model.input;

/**
 * Holds the caller's id with page index and page size, all kept as text. The setters store what
 * they get, so an unset page field stays null.
 */
public class GetTopUserAndCountForSchoolAdminInput {
    private String userId;
    private String pageIndex;
    private String pageSize;

    public void setUserId(String userId) { this.userId = userId; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
}
