// Request body of POST updateUserVerificationByType.
package com.app.shadow.model.input;

/**
 * Holds the acting user, the user being verified, the decision and a type, all as text.
 */
public class UpdateUserVerificationByTypeInput {
    private String userId;
    private String otherUserId;
    /**
     * The decision is a string rather than a boolean, so it is stored as given with no check that
     * it reads as yes or no.
     */
    private String accept;
    private String type;

    public void setUserId(String userId) { this.userId = userId; }
    public void setOtherUserId(String otherUserId) { this.otherUserId = otherUserId; }
    public void setAccept(String accept) { this.accept = accept; }
    public void setType(String type) { this.type = type; }
}
