// Request body of POST getTopUserAndCountForSchoolAdmin.
package com.app.shadow.model.input;

public class GetTopUserAndCountForSchoolAdminInput {
}
