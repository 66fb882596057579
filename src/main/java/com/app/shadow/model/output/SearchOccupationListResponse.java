// Response of POST getTopRatingOccupationList.
package com.app.shadow.model.output;

/**
 * Only status and message are kept, and the occupation list entries have no field here.
 */
public class SearchOccupationListResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
