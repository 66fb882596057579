// Response of POST deleteUserByTypeForSuperAdmin.
package com.app.shadow.model.output;

/**
 * Holds just a status and a message. Nothing in the class assigns them, so they stay null unless
 * set reflectively.
 */
public class DeleteUserByTypeForSuperAdminResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
