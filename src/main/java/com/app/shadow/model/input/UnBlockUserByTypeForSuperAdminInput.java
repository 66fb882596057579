// Request body of POST unBlockUserByTypeForSuperAdmin.
package com.app.shadow.model.input;

public class UnBlockUserByTypeForSuperAdminInput {
}
