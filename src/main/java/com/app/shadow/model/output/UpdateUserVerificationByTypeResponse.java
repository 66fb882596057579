// Response of POST updateUserVerificationByType.
package com.app.shadow.model.output;

/**
 * Only status and message are kept, so the updated verification state is not returned.
 */
public class UpdateUserVerificationByTypeResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
