// Response of POST getTopRatingSchoolList.
package com.app.shadow.model.output;

/**
 * Only status and message are kept, and no school list entries are read into this class.
 */
public class SearchSchoolListResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
