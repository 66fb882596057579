// Response of POST getAllNotification.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Holds a status, a message and a list of notifications, each pairing a type with the request
 * behind it and the user who made that request. A caller walks getData(), then getRequestDTO(),
 * then getUserDTO(). Any link can be null, because nothing in these classes assigns a value. So
 * each step needs a null check, and the list itself may be null or empty.
 */
public class AllNotificationResponse {
    private String status;
    private String message;
    private ArrayList<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<Data> getData() { return data; }

    /**
     * One notification, made of its type as text and the request it points to.
     */
    public static class Data {
        private String type;
        private RequestDTO requestDTO;

        public String getType() { return type; }
        public RequestDTO getRequestDTO() { return requestDTO; }

        /**
         * The request's id and the user attached to it. Its UserDTO field uses the sibling class
         * declared in Data, not one nested here.
         */
        public static class RequestDTO {
            private String id;
            private UserDTO userDTO;

            public String getId() { return id; }
            public UserDTO getUserDTO() { return userDTO; }
        }

        /**
         * A user as shown in a notification. Both company and school names are present, so a
         * caller chooses by role which one to show.
         */
        public static class UserDTO {
            private String role;
            private String userName;
            private String companyName;
            private String schoolName;
            /**
             * The image address is returned as stored, and nothing checks its form.
             */
            private String profileImageUrl;

            public String getRole() { return role; }
            public String getUserName() { return userName; }
            public String getCompanyName() { return companyName; }
            public String getSchoolName() { return schoolName; }
            public String getProfileImageUrl() { return profileImageUrl; }
        }
    }
}
