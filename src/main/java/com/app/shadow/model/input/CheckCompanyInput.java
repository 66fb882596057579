// Request body of POST checkAvailablityOfCompany.
package com.app.shadow.model.input;

public class CheckCompanyInput {
}
