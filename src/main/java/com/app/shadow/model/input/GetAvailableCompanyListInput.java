// Request body of POST getAllAvailCompanies.
package com.app.shadow.model.input;

public class GetAvailableCompanyListInput {
}
