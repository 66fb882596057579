// Request body of POST getAllUserByTypeForSuperAdmin.
package com.app.shadow.model.input;

public class GetAllUserByTypeForSuperAdminInput {
}
