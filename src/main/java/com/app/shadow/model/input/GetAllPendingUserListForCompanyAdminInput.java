// Request body of POST getAllPendingUserListForCompanyAdmin.
package com.app.shadow.model.input;

public class GetAllPendingUserListForCompanyAdminInput {
}
