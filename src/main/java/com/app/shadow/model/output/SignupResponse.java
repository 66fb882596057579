// Response of POST signUp.
package com.app.shadow.model.output;

/**
 * Holds the new user under data.user, one level deeper than in the login reply.
 */
public class SignupResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        /**
         * The user sits behind an extra wrapper, so callers need getData().getUser() and must
         * check both for null.
         */
        private User user;

        public User getUser() { return user; }

        /**
         * Holds the id, session token, names and role of the newly created account.
         */
        public static class User {
            private String userId;
            /**
             * sessionToken is kept as received, and nothing here stores it or checks it.
             */
            private String sessionToken;
            private String firstName;
            private String lastName;
            private String role;

            public String getUserId() { return userId; }
            public String getSessionToken() { return sessionToken; }
            public String getFirstName() { return firstName; }
            public String getLastName() { return lastName; }
            public String getRole() { return role; }
        }
    }
}
