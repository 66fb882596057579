// Response of POST blockUserByTypeForSuperAdmin.
package com.app.shadow.model.output;

/**
 * Holds just a status and a message, both null unless filled reflectively, since nothing in the
 * class sets them.
 */
public class BlockUserByTypeForSuperAdminResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
