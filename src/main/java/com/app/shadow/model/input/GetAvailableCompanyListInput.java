// Request body of POST getAllAvailCompanies.
package com.app.shadow.model.input;

public class GetAvailableCompanyListInput {
    private String searchKeyword;

    public void setSearchKeyword(String searchKeyword) { this.searchKeyword = searchKeyword; }
}
