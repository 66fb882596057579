// Response of POST unBlockUserByTypeForSuperAdmin.
package com.app.shadow.model.output;

/**
 * Only status and message are kept from the unblock reply, and no user data comes back.
 */
public class UnBlockUserByTypeForSuperAdminResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
