// Response of POST getSchoolsListByLevel.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * data is a list of id and name pairs held directly. The ids are strings, so comparisons must use
 * equals, not ==.
 */
public class GetSchoolByLevelResponse {
    private String status;
    private String message;
    private ArrayList<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<Data> getData() { return data; }

    public static class Data {
        /**
         * id and name are the only fields, and both may be null. A lookup by id should check for
         * null before comparing.
         */
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
