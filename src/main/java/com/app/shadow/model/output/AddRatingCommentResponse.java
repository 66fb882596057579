// Response of POST addUpdateAllTypeOfRatingOrComment.
package com.app.shadow.model.output;

/**
 * Holds just a status and a message. No member of the class sets them, so they stay null unless
 * filled reflectively.
 */
public class AddRatingCommentResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
