// Response of POST viewRequest.
package com.app.shadow.model.output;

/**
 * Holds one request with its schedule, message and the other user's profile under data. There are
 * no setters, so absent keys stay null.
 */
public class ViewRequestResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /**
     * Data has its own message field, separate from the top-level reply message, so the two
     * getters return different values.
     */
    public static class Data {
        private String id;
        private String userId;
        private String otherUserId;
        /**
         * accept and reject are strings rather than booleans, so compare them as text. For
         * example, "true".equals(getAccept()) is false when the value is null.
         */
        private String accept;
        private String reject;
        /**
         * expiry is raw text, and no time parsing or comparison happens here.
         */
        private String expiry;
        /**
         * The date and time are kept as two separate strings, and nothing here joins or checks
         * them.
         */
        private String selectedDate;
        private String selectedTime;
        private String message;
        private String location;
        private String mediumOfCommunication;
        private UserDTO userDTO;

        public String getId() { return id; }
        public String getUserId() { return userId; }
        public String getOtherUserId() { return otherUserId; }
        public String getAccept() { return accept; }
        public String getReject() { return reject; }
        public String getExpiry() { return expiry; }
        public String getSelectedDate() { return selectedDate; }
        public String getSelectedTime() { return selectedTime; }
        public String getMessage() { return message; }
        public String getLocation() { return location; }
        public String getMediumOfCommunication() { return mediumOfCommunication; }
        public UserDTO getUserDTO() { return userDTO; }

        /**
         * Profile of the user tied to the request, including qbId and videoUrl.
         */
        public static class UserDTO {
            private String userId;
            private String role;
            private String userName;
            private String avgRating;
            private String ratingCount;
            private String profileImageUrl;
            private String qbId;
            /**
             * videoUrl is a plain string, and it is not checked as a URL here.
             */
            private String videoUrl;
            /**
             * companyDTO and schoolDTO share NameDTO, so only names are read, and either can be
             * null.
             */
            private NameDTO companyDTO;
            private NameDTO schoolDTO;

            public String getUserId() { return userId; }
            public String getRole() { return role; }
            public String getUserName() { return userName; }
            public String getAvgRating() { return avgRating; }
            public String getRatingCount() { return ratingCount; }
            public String getProfileImageUrl() { return profileImageUrl; }
            public String getQbId() { return qbId; }
            public String getVideoUrl() { return videoUrl; }
            public NameDTO getCompanyDTO() { return companyDTO; }
            public NameDTO getSchoolDTO() { return schoolDTO; }
        }

        /**
         * A holder with a single name field, reused for both the company and the school objects.
         */
        public static class NameDTO {
            private String name;

            public String getName() { return name; }
        }
    }
}
