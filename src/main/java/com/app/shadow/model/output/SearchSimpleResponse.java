// Response of POST searchFilter.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Holds search filter results, the richest entry shape among these replies. There are no setters,
 * so absent keys stay null.
 */
public class SearchSimpleResponse {
    private String status;
    private String message;
    /**
     * getData returns the live list, so reordering it changes what later readers of this response
     * see.
     */
    private ArrayList<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<Data> getData() { return data; }

    /**
     * The entry mixes search values (distance, avgRating, ratingCount) with a full nested profile.
     */
    public static class Data {
        private String id;
        /**
         * id and userId are separate, and the nested userDTO carries its own userId, so check
         * which one a later call expects.
         */
        private String userId;
        private String role;
        private String name;
        /**
         * distance is text and must be parsed before sorting. For example, "10" sorts before "9"
         * when compared as strings.
         */
        private String distance;
        private String avgRating;
        /**
         * ratingCount exists both here and in userDTO, and the two can differ since nothing links
         * them.
         */
        private String ratingCount;
        private UserDTO userDTO;

        public String getId() { return id; }
        public String getUserId() { return userId; }
        public String getRole() { return role; }
        public String getName() { return name; }
        public String getDistance() { return distance; }
        public String getAvgRating() { return avgRating; }
        public String getRatingCount() { return ratingCount; }
        public UserDTO getUserDTO() { return userDTO; }

        /**
         * The nested profile includes email and qbId, which are absent from the flat entry.
         */
        public static class UserDTO {
            private String userId;
            private String role;
            private String firstName;
            private String lastName;
            private String email;
            private String qbId;
            private String ratingCount;
            private String profileImageUrl;
            private String companyName;
            private String schoolName;
            private String location;
            /**
             * companyDTO and schoolDTO only expose the owning company or school user id, and
             * either one may be null when the key is missing.
             */
            private CompanyDTO companyDTO;
            private SchoolDTO schoolDTO;

            public String getUserId() { return userId; }
            public String getRole() { return role; }
            public String getFirstName() { return firstName; }
            public String getLastName() { return lastName; }
            public String getEmail() { return email; }
            public String getQbId() { return qbId; }
            public String getRatingCount() { return ratingCount; }
            public String getProfileImageUrl() { return profileImageUrl; }
            public String getCompanyName() { return companyName; }
            public String getSchoolName() { return schoolName; }
            public String getLocation() { return location; }
            public CompanyDTO getCompanyDTO() { return companyDTO; }
            public SchoolDTO getSchoolDTO() { return schoolDTO; }

            /**
             * Holds just the id of the company user the profile belongs to.
             */
            public static class CompanyDTO {
                private String companyUserId;

                public String getCompanyUserId() { return companyUserId; }
            }

            /**
             * Holds just the id of the school user the profile belongs to.
             */
            public static class SchoolDTO {
                private String schoolUserId;

                public String getSchoolUserId() { return schoolUserId; }
            }
        }
    }
}
