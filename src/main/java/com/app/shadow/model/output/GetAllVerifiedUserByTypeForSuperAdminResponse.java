// Response of POST getAllVerifiedUserByTypeForSuperAdmin.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * The outer shape matches the other super admin user list, but UserDTO here is a separate class
 * with more fields. Code written for one reply cannot take the other without copying.
 */
public class GetAllVerifiedUserByTypeForSuperAdminResponse {
    private String status;
    private String message;
    private ArrayList<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<Data> getData() { return data; }

    public static class Data {
        private String userId;
        private String name;
        /**
         * Both the entry and its UserDTO declare an avgRating. They are separate fields, nothing
         * here keeps them equal, so pick one source and use it consistently.
         */
        private String avgRating;
        private UserDTO userDTO;

        public String getUserId() { return userId; }
        public String getName() { return name; }
        public String getAvgRating() { return avgRating; }
        public UserDTO getUserDTO() { return userDTO; }

        public static class UserDTO {
            private String role;
            private String firstName;
            private String lastName;
            private String companyName;
            private String schoolName;
            private String location;
            /**
             * blocked is text rather than a boolean. A check must compare strings with equals, and
             * null needs its own branch because calling a method on it throws.
             */
            private String blocked;
            private String avgRating;
            /**
             * ratingCount is held only inside UserDTO, next to a second copy of avgRating.
             */
            private String ratingCount;
            private String profileImageUrl;
            /**
             * A relative-time string kept as received. No date value is stored, so entries cannot
             * be re-sorted by time from this class alone.
             */
            private String userTimeAgo;

            public String getRole() { return role; }
            public String getFirstName() { return firstName; }
            public String getLastName() { return lastName; }
            public String getCompanyName() { return companyName; }
            public String getSchoolName() { return schoolName; }
            public String getLocation() { return location; }
            public String getBlocked() { return blocked; }
            public String getAvgRating() { return avgRating; }
            public String getRatingCount() { return ratingCount; }
            public String getProfileImageUrl() { return profileImageUrl; }
            public String getUserTimeAgo() { return userTimeAgo; }
        }
    }
}
