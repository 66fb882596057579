// Request body of POST getTopThreeUserListForSuperAdmin.
package com.app.shadow.model.input;

public class GetTopThreeUserListForSuperAdminInput {
    private String userId;

    public void setUserId(String userId) { this.userId = userId; }
}
