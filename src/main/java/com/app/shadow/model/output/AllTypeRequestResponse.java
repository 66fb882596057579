// Response of POST getRequestByType.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Holds a status, a message and a list of requests. Each request carries its flags, timing and the
 * user behind it, and that user names a company and a school through a shared NameDTO. Reading a
 * school name goes getData(), item, getUserDTO(), getSchoolDTO(), getName(), and every step can
 * return null. All values, counts and ratings included, are strings, so a caller parsing avgRating
 * such as "4.5" with Double.parseDouble must handle a NumberFormatException on bad text.
 */
public class AllTypeRequestResponse {
    private String status;
    private String message;
    private ArrayList<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<Data> getData() { return data; }

    /**
     * One request, with its id, the accept, reject and expiry flags as text, how long ago it was
     * made, the chosen date and the other user.
     */
    public static class Data {
        private String id;
        private String accept;
        private String reject;
        /**
         * Accept, reject and expiry are separate strings rather than one state, so a caller checks
         * each one.
         */
        private String expiry;
        private String timeAgo;
        private String selectedDate;
        private UserDTO userDTO;

        public String getId() { return id; }
        public String getAccept() { return accept; }
        public String getReject() { return reject; }
        public String getExpiry() { return expiry; }
        public String getTimeAgo() { return timeAgo; }
        public String getSelectedDate() { return selectedDate; }
        public UserDTO getUserDTO() { return userDTO; }

        /**
         * The other user, with role, name, rating summary, image and links to a company and a
         * school.
         */
        public static class UserDTO {
            private String role;
            private String userName;
            /**
             * The average and count are text, so a caller must parse them before doing any
             * arithmetic or sorting by number.
             */
            private String avgRating;
            private String ratingCount;
            private String profileImageUrl;
            private NameDTO companyDTO;
            private NameDTO schoolDTO;

            public String getRole() { return role; }
            public String getUserName() { return userName; }
            public String getAvgRating() { return avgRating; }
            public String getRatingCount() { return ratingCount; }
            public String getProfileImageUrl() { return profileImageUrl; }
            public NameDTO getCompanyDTO() { return companyDTO; }
            public NameDTO getSchoolDTO() { return schoolDTO; }
        }

        /**
         * A single name, shared by companyDTO and schoolDTO, so both read the same way through
         * getName().
         */
        public static class NameDTO {
            private String name;

            public String getName() { return name; }
        }
    }
}
