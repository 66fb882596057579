// Response of POST getAllSchool and getAvailableSchoolList.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * data wraps the list, but its element type SchoolList is declared at the outer level. A name is
 * reached through getData().getSchoolList().get(i).getName(), and any of those steps may yield
 * null.
 */
public class GetAllSchoolResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        private ArrayList<SchoolList> schoolList;

        public ArrayList<SchoolList> getSchoolList() { return schoolList; }
    }

    public static class SchoolList {
        private String name;

        public String getName() { return name; }
    }
}
