// Request body of POST deleteUserByTypeForSuperAdmin.
package com.app.shadow.model.input;

/**
 * BlockUserByTypeForSuperAdminInput extends this class, so a field added here also becomes part of
 * that body.
 */
public class DeleteUserByTypeForSuperAdminInput {
    private String userId;
    private String ratedUserId;
    private String ratingType;

    public void setUserId(String userId) { this.userId = userId; }
    public void setRatedUserId(String ratedUserId) { this.ratedUserId = ratedUserId; }
    public void setRatingType(String ratingType) { this.ratingType = ratingType; }
}
