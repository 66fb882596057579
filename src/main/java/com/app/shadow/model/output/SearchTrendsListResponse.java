// Response of POST getTopRatingTrendList.
package com.app.shadow.model.output;

/**
 * Only status and message are kept, and the trend list entries are not read into this class.
 */
public class SearchTrendsListResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
