// Request body of POST login.
package com.app.shadow.model.input;

/**
 * Carries the login name and password together with the app's build number and version, each
 * stored as text exactly as given. Nothing in the class reads the fields back or checks them.
 */
public class LoginInput {
    private String userName;
    private String password;
    private String appBuildNumber;
    private String appVersion;

    public void setUserName(String userName) { this.userName = userName; }
    public void setPassword(String password) { this.password = password; }
    public void setAppBuildNumber(String appBuildNumber) { this.appBuildNumber = appBuildNumber; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
}
