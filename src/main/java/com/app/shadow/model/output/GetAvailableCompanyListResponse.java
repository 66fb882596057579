// Response of POST getAllAvailCompanies.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * data wraps the list, while the element type CompanyList is declared at the outer level. A name
 * is read through getData().getCompanyList().get(i).getName(), null-checking each step.
 */
public class GetAvailableCompanyListResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        private ArrayList<CompanyList> companyList;

        public ArrayList<CompanyList> getCompanyList() { return companyList; }
    }

    public static class CompanyList {
        private String name;

        public String getName() { return name; }
    }
}
