// Request body of POST addUpdateAllTypeOfRatingOrComment.
package com.app.shadow.model.input;

/**
 * All four fields are setter-only Strings. The rating travels as text, so the caller chooses its
 * format, and a field that is never set stays null.
 */
public class AddRatingCommentInput {
    private String userId;
    private String otherUserId;
    private String rating;
    private String comment;
    public void setUserId(String userId) { this.userId = userId; }
    public void setOtherUserId(String otherUserId) { this.otherUserId = otherUserId; }
    public void setRating(String rating) { this.rating = rating; }
    public void setComment(String comment) { this.comment = comment; }
}
