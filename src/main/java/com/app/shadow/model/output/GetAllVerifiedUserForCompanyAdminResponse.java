// Response of POST getAllVerifiedUserForCompanyAdmin.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * data is a list held directly. Each entry carries id, name, average and verification time at its
 * top level, and the rest of the profile sits in UserDTO.
 */
public class GetAllVerifiedUserForCompanyAdminResponse {
    private String status;
    private String message;
    private ArrayList<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<Data> getData() { return data; }

    public static class Data {
        private String userId;
        private String name;
        private String avgRating;
        /**
         * Display text only, with no timestamp stored. Ordering by time has to rely on the order
         * the list arrives in.
         */
        private String verifyTimeAgo;
        private UserDTO userDTO;

        public String getUserId() { return userId; }
        public String getName() { return name; }
        public String getAvgRating() { return avgRating; }
        public String getVerifyTimeAgo() { return verifyTimeAgo; }
        public UserDTO getUserDTO() { return userDTO; }

        /**
         * userName, firstName and lastName are separate fields. Building a display name from the
         * parts means joining them and handling a null in either part.
         */
        public static class UserDTO {
            private String role;
            private String userName;
            private String firstName;
            private String lastName;
            private String companyName;
            private String schoolName;
            private String location;
            /**
             * This shares its name with the avgRating on the outer entry, but the two are
             * independent fields that nothing here links.
             */
            private String avgRating;
            private String ratingCount;
            private String profileImageUrl;

            public String getRole() { return role; }
            public String getUserName() { return userName; }
            public String getFirstName() { return firstName; }
            public String getLastName() { return lastName; }
            public String getCompanyName() { return companyName; }
            public String getSchoolName() { return schoolName; }
            public String getLocation() { return location; }
            public String getAvgRating() { return avgRating; }
            public String getRatingCount() { return ratingCount; }
            public String getProfileImageUrl() { return profileImageUrl; }
        }
    }
}
