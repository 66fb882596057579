// Request body of POST getAllPendingUserListForSchoolAdmin.
package com.app.shadow.model.input;

public class GetAllPendingUserListForSchoolAdminInput {
}
