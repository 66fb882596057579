// Request body of POST checkAvailablityOfCompany.
package com.app.shadow.model.input;

public class CheckCompanyInput {
    private String companyName;

    public void setCompanyName(String companyName) { this.companyName = companyName; }
}
