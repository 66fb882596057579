// Response of POST getAllPendingUserListForSchoolAdmin.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Nothing in this class assigns its fields, so each getter returns null until the field is set
 * from outside the class. Here data is a list held directly, not an object that wraps a list.
 */
public class GetAllPendingUserListForSchoolAdminResponse {
    private String status;
    private String message;
    private ArrayList<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<Data> getData() { return data; }

    /**
     * Each entry pairs a relative-time string with one user's details in UserDTO. Any of these
     * parts can be null and should be checked before use.
     */
    public static class Data {
        private String verifyTimeAgo;
        private UserDTO userDTO;

        public String getVerifyTimeAgo() { return verifyTimeAgo; }
        public UserDTO getUserDTO() { return userDTO; }

        public static class UserDTO {
            private String userId;
            private String role;
            private String userName;
            private String companyName;
            private String schoolName;
            /**
             * avgRating and ratingCount are held as text, so any arithmetic or sorting needs
             * parsing first, with null and non-numeric values handled.
             */
            private String avgRating;
            private String ratingCount;
            private String profileImageUrl;

            public String getUserId() { return userId; }
            public String getRole() { return role; }
            public String getUserName() { return userName; }
            public String getCompanyName() { return companyName; }
            public String getSchoolName() { return schoolName; }
            public String getAvgRating() { return avgRating; }
            public String getRatingCount() { return ratingCount; }
            public String getProfileImageUrl() { return profileImageUrl; }
        }
    }
}
