// Request body of POST editProfile.
package com.app.shadow.model.input;

import java.util.ArrayList;

/**
 * A setter-only body: nothing is read back, every single value is a String, and each list is
 * stored as the caller's ArrayList reference. Later changes to that list therefore also change
 * what this body holds.
 */
public class EditProfileInput {
    /**
     * There is one field per link site, and a link that is never set stays null rather than empty.
     */
    private String gitHubUrl;
    private String instagramUrl;
    private String googlePlusUrl;
    private String facebookUrl;
    private String twitterUrl;
    private String linkedInUrl;
    private String schoolName;
    private String companyName;
    private String schoolUrl;
    private String companyUrl;
    private String bio;
    private String profileImage;
    private String userId;
    /**
     * The app version and build number are separate Strings, both set by the caller.
     */
    private String appVersion;
    private String appBuildNumber;
    /**
     * Coordinates travel as Strings, so the caller decides their format and precision.
     */
    private String latitude;
    private String longitude;
    private String location;
    private ArrayList<Occupations> occupations;
    private ArrayList<Interest> interest;
    private ArrayList<Schools> schools;

    public void setGitHubUrl(String gitHubUrl) { this.gitHubUrl = gitHubUrl; }
    public void setInstagramUrl(String instagramUrl) { this.instagramUrl = instagramUrl; }
    public void setGooglePlusUrl(String googlePlusUrl) { this.googlePlusUrl = googlePlusUrl; }
    public void setFacebookUrl(String facebookUrl) { this.facebookUrl = facebookUrl; }
    public void setTwitterUrl(String twitterUrl) { this.twitterUrl = twitterUrl; }
    public void setLinkedInUrl(String linkedInUrl) { this.linkedInUrl = linkedInUrl; }
    public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }
    public void setSchoolUrl(String schoolUrl) { this.schoolUrl = schoolUrl; }
    public void setCompanyUrl(String companyUrl) { this.companyUrl = companyUrl; }
    public void setBio(String bio) { this.bio = bio; }
    public void setProfileImage(String profileImage) { this.profileImage = profileImage; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public void setAppBuildNumber(String appBuildNumber) { this.appBuildNumber = appBuildNumber; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setLocation(String location) { this.location = location; }
    public void setOccupations(ArrayList<Occupations> occupations) { this.occupations = occupations; }
    public void setInterest(ArrayList<Interest> interest) { this.interest = interest; }
    public void setSchools(ArrayList<Schools> schools) { this.schools = schools; }

    /**
     * Occupations and Interest each hold only a name, so a chosen item is sent by name with no id.
     */
    public static class Occupations {
        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    public static class Interest {
        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Schools holds only ids, a school id and a rank id, and both are setter-only, unlike the name
     * of Occupations and Interest, which has a getter.
     */
    public static class Schools {
        private String schoolId;
        private String rankId;

        public void setSchoolId(String schoolId) { this.schoolId = schoolId; }
        public void setRankId(String rankId) { this.rankId = rankId; }
    }
}
