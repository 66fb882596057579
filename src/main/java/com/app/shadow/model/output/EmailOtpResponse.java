// Response of POST resendEmailOtp.
package com.app.shadow.model.output;

/**
 * Holds a status, a message and a data object with the emailed one-time code and the user id.
 * Reading either goes through getData(), which can be null because nothing here assigns it.
 */
public class EmailOtpResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /**
     * The code and user id are both text, so a code's leading zeros are kept as received.
     */
    public static class Data {
        private String emailOtp;
        private String userId;

        public String getEmailOtp() { return emailOtp; }
        public String getUserId() { return userId; }
    }
}
