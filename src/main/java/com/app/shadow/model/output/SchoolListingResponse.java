// Response of POST getEducationLevelList.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Holds the education level list. Unlike the other replies, its items can be changed after
 * parsing.
 */
public class SchoolListingResponse {
    private String status;
    private String message;
    private ArrayList<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<Data> getData() { return data; }

    /**
     * The setters let a screen edit an entry in place. Because the list getter returns the live
     * list, those edits persist in this response.
     */
    public static class Data {
        private String id;
        private String level;
        /**
         * selectedSchool is a primitive boolean, so it is false when absent rather than null. It
         * has a setter but no getter in this class.
         */
        private boolean selectedSchool;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getLevel() { return level; }
        public void setLevel(String level) { this.level = level; }
        public void setSelectedSchool(boolean selectedSchool) { this.selectedSchool = selectedSchool; }
    }
}
