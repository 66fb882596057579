// Request body of POST getAllVerifiedUserByTypeForSuperAdmin.
package com.app.shadow.model.input;

public class GetAllVerifiedUserByTypeForSuperAdminInput {
}
