// Request body of POST getTopThreeUserListForSuperAdmin.
package com.app.shadow.model.input;

public class GetTopThreeUserListForSuperAdminInput {
}
