// Request body of POST resendPhoneOtp.
package com.app.shadow.model.input;

/**
 * Holds a mobile number and its country code as two separate text fields, stored unchecked, so
 * either may be null.
 */
public class PhoneOtpInput {
    private String mobileNumber;
    private String countryCode;

    public void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
}
