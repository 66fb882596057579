// Request body of POST getTopUserAndCountForCompanyAdmin.
package com.app.shadow.model.input;

public class GetTopUserAndCountForCompanyAdminInput {
}
