// Response of POST getTopUserAndCountForSchoolAdmin.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Has the same shape as the company admin reply, field for field, and the two classes share no
 * code. There are no setters, so a key missing from the parsed reply leaves its field null.
 */
public class GetTopUserAndCountForSchoolAdminResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /**
     * Holds the meeting count, the total and verified user counts, and the list of top users.
     */
    public static class Data {
        /**
         * The counters are text, so they need parsing before any arithmetic. For example, "5"
         * becomes 5, and null or "" throws NumberFormatException in Integer.parseInt.
         */
        private String meetingCount;
        private String totalUsersCount;
        private String verifiedUsersCount;
        /**
         * The getter returns this same list, so changes made by one screen are visible to others
         * holding this object.
         */
        private ArrayList<UserList> userList;

        public String getMeetingCount() { return meetingCount; }
        public String getTotalUsersCount() { return totalUsersCount; }
        public String getVerifiedUsersCount() { return verifiedUsersCount; }
        public ArrayList<UserList> getUserList() { return userList; }

        public static class UserList {
            private String userId;
            private String name;
            private String avgRating;
            /**
             * Profile details live in this nested object, while userId, name and avgRating sit on
             * the entry itself.
             */
            private UserDTO userDTO;

            public String getUserId() { return userId; }
            public String getName() { return name; }
            public String getAvgRating() { return avgRating; }
            public UserDTO getUserDTO() { return userDTO; }

            /**
             * Both companyName and schoolName are present, and which one applies is not decided
             * here.
             */
            public static class UserDTO {
                private String role;
                private String firstName;
                private String lastName;
                private String companyName;
                private String schoolName;
                private String ratingCount;
                private String profileImageUrl;

                public String getRole() { return role; }
                public String getFirstName() { return firstName; }
                public String getLastName() { return lastName; }
                public String getCompanyName() { return companyName; }
                public String getSchoolName() { return schoolName; }
                public String getRatingCount() { return ratingCount; }
                public String getProfileImageUrl() { return profileImageUrl; }
            }
        }
    }
}
