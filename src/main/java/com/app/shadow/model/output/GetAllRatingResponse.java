// Response of POST getRatingListbyId.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * status and message sit beside one data object. That object gathers several rating lists and one
 * overall average, and every field stays null until it is set from outside the class.
 */
public class GetAllRatingResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /**
     * The three rating entry types declare identical fields but are distinct classes. A list of
     * one cannot be passed where another is expected without copying each entry.
     */
    public static class Data {
        private ArrayList<CompanyRatings> companyRatings;
        private ArrayList<SchoolRatings> schoolRatings;
        private ArrayList<OccupationRatings> occupationRatings;
        /**
         * userRatings reuses the CompanyRatings shape instead of a type of its own. Adding,
         * removing or renaming a field in CompanyRatings therefore changes how both companyRatings
         * and userRatings entries are read.
         */
        private ArrayList<CompanyRatings> userRatings;
        /**
         * A single average for the whole reply, held as text. It is a field of its own, and
         * nothing here derives it from the per-entry rating values.
         */
        private String avgRating;

        public ArrayList<CompanyRatings> getCompanyRatings() { return companyRatings; }
        public ArrayList<SchoolRatings> getSchoolRatings() { return schoolRatings; }
        public ArrayList<OccupationRatings> getOccupationRatings() { return occupationRatings; }
        public ArrayList<CompanyRatings> getUserRatings() { return userRatings; }
        public String getAvgRating() { return avgRating; }

        public static class CompanyRatings {
            private String comment;
            /**
             * rating is a String, like the matching fields in the other two entry types. Averaging
             * entries means parsing each one and deciding what to do with null or non-numeric
             * text.
             */
            private String rating;
            private String timeAgo;
            private UserDTO userDTO;

            public String getComment() { return comment; }
            public String getRating() { return rating; }
            public String getTimeAgo() { return timeAgo; }
            public UserDTO getUserDTO() { return userDTO; }
        }

        public static class SchoolRatings {
            private String comment;
            private String rating;
            private String timeAgo;
            private UserDTO userDTO;

            public String getComment() { return comment; }
            public String getRating() { return rating; }
            public String getTimeAgo() { return timeAgo; }
            public UserDTO getUserDTO() { return userDTO; }
        }

        public static class OccupationRatings {
            private String comment;
            private String rating;
            private String timeAgo;
            private UserDTO userDTO;

            public String getComment() { return comment; }
            public String getRating() { return rating; }
            public String getTimeAgo() { return timeAgo; }
            public UserDTO getUserDTO() { return userDTO; }
        }

        /**
         * This one UserDTO type is shared by CompanyRatings, SchoolRatings and OccupationRatings.
         * A change here alters how the author of every kind of rating is read.
         */
        public static class UserDTO {
            private String userId;
            private String role;
            private String userName;
            private String name;
            private String profileImageUrl;

            public String getUserId() { return userId; }
            public String getRole() { return role; }
            public String getUserName() { return userName; }
            public String getName() { return name; }
            public String getProfileImageUrl() { return profileImageUrl; }
        }
    }
}
