// Request body of POST getAllUserByTypeForSuperAdmin.
package com.app.shadow.model.input;

/**
 * Pairs the caller's id with a rating type, both stored as given by their setters. Nothing in the
 * class reads them back.
 */
public class GetAllUserByTypeForSuperAdminInput {
    private String userId;
    private String ratingType;

    public void setUserId(String userId) { this.userId = userId; }
    public void setRatingType(String ratingType) { this.ratingType = ratingType; }
}
