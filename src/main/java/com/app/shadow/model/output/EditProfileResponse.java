// Response of POST editProfile.
package com.app.shadow.model.output;

/**
 * Holds a status, a message and a data object that carries the profile image address. A caller
 * reads getData().getProfileImageUrl() and must check for null at each step.
 */
public class EditProfileResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /**
     * Wraps only the image address after the edit.
     */
    public static class Data {
        private String profileImageUrl;

        public String getProfileImageUrl() { return profileImageUrl; }
    }
}
