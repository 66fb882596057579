// Response of POST login.
package com.app.shadow.model.output;

/**
 * Wraps the login reply, with user details under data. There are no setters, so absent keys stay
 * null.
 */
public class LoginResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /**
     * Holds every identity and profile value the login reply carries, each one as a string.
     */
    public static class Data {
        private String role;
        private String userId;
        /**
         * sessionToken is kept exactly as received, and nothing here checks or refreshes it.
         */
        private String sessionToken;
        /**
         * superAdminAccess is a String rather than a boolean, so it has to be compared as text.
         */
        private String superAdminAccess;
        private String firstName;
        private String lastName;
        private String email;
        private String profileImageUrl;
        /**
         * The qbId and qbPassword values are returned unchanged by their getters.
         */
        private String qbId;
        private String qbPassword;
        private String schoolName;
        private String companyName;
        /**
         * verifiedStatus is also text, and its allowed values are not defined here.
         */
        private String verifiedStatus;

        public String getRole() { return role; }
        public String getUserId() { return userId; }
        public String getSessionToken() { return sessionToken; }
        public String getSuperAdminAccess() { return superAdminAccess; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
        public String getEmail() { return email; }
        public String getProfileImageUrl() { return profileImageUrl; }
        public String getQbId() { return qbId; }
        public String getQbPassword() { return qbPassword; }
        public String getSchoolName() { return schoolName; }
        public String getCompanyName() { return companyName; }
        public String getVerifiedStatus() { return verifiedStatus; }
    }
}
