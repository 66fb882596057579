// Request body of POST blockUserByTypeForSuperAdmin.
package com.app.shadow.model.input;

public class BlockUserByTypeForSuperAdminInput {
}
