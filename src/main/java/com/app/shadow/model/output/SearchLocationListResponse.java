// Response of POST getAllTypeTopRatingListUsingLocation.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Holds the top-rated list filtered by location, with one distance per entry.
 */
public class SearchLocationListResponse {
    private String status;
    private String message;
    private ArrayList<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<Data> getData() { return data; }

    /**
     * Each entry carries userId, name, distance and avgRating, with the remaining profile values
     * nested under userDTO.
     */
    public static class Data {
        private String userId;
        private String name;
        /**
         * distance is a string, and its unit and format are not fixed here. For example, "2.3"
         * must go through Double.parseDouble before any comparison.
         */
        private String distance;
        private String avgRating;
        private UserDTO userDTO;

        public String getUserId() { return userId; }
        public String getName() { return name; }
        public String getDistance() { return distance; }
        public String getAvgRating() { return avgRating; }
        public UserDTO getUserDTO() { return userDTO; }

        /**
         * Also carries a location string, separate from the distance on the entry.
         */
        public static class UserDTO {
            private String role;
            private String ratingCount;
            private String profileImageUrl;
            private String companyName;
            private String schoolName;
            private String location;

            public String getRole() { return role; }
            public String getRatingCount() { return ratingCount; }
            public String getProfileImageUrl() { return profileImageUrl; }
            public String getCompanyName() { return companyName; }
            public String getSchoolName() { return schoolName; }
            public String getLocation() { return location; }
        }
    }
}
