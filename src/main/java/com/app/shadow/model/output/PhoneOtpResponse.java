// Response of POST resendPhoneOtp.
package com.app.shadow.model.output;

/**
 * Returns the resent phone OTP together with the user id under data.
 */
public class PhoneOtpResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        /**
         * phoneOtp is a string, so any leading zeros are kept, as they would not be in a number.
         */
        private String phoneOtp;
        private String userId;

        public String getPhoneOtp() { return phoneOtp; }
        public String getUserId() { return userId; }
    }
}
