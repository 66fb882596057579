// Response of POST getTopRatingUserList.
package com.app.shadow.model.output;

/**
 * Only status and message are kept, with no field for user list entries.
 */
public class SearchUserListResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
