// Request body of POST signUp.
package com.app.shadow.model.input;

/**
 * Gathers every value a new account can be created with: contact details with their one-time
 * codes, login name and password, app version and build, names, a role, position, school or
 * company and a location. Each field has a setter that stores its argument unchecked. Only five
 * fields (email, mobile number, country code, password and first name) can be read back in code
 * through getters. The others leave the object only by reflection.
 */
public class SignupInput {
    private String email;
    private String phoneOtp;
    private String emailOtp;
    private String mobileNumber;
    private String countryCode;
    private String userName;
    private String password;
    private String appVersion;
    private String appBuildNumber;
    /**
     * qbId and qbPassword are stored as given and have no getter here.
     */
    private String qbId;
    private String qbPassword;
    private String role;
    private String firstName;
    private String lastName;
    private String latitude;
    private String longitude;
    private String schoolName;
    private String companyName;
    private String location;
    /**
     * Kept as text, so whatever form the value takes is passed on unchanged.
     */
    private String otherUsersShadowYou;

    /**
     * Getters exist only for email, mobile number, country code, password and first name, so code
     * can read back just these five after the object has been filled.
     */
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public void setPhoneOtp(String phoneOtp) { this.phoneOtp = phoneOtp; }
    public void setEmailOtp(String emailOtp) { this.emailOtp = emailOtp; }
    public String getMobileNumber() { return mobileNumber; }
    public void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public void setAppBuildNumber(String appBuildNumber) { this.appBuildNumber = appBuildNumber; }
    public void setQbId(String qbId) { this.qbId = qbId; }
    public void setQbPassword(String qbPassword) { this.qbPassword = qbPassword; }
    public void setRole(String role) { this.role = role; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public void setLocation(String location) { this.location = location; }
    public void setOtherUsersShadowYou(String otherUsersShadowYou) { this.otherUsersShadowYou = otherUsersShadowYou; }
}
