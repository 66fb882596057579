// Response of POST getProfile (Serializable: passed as an Intent extra).
package com.app.shadow.model.output;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization requires every non-transient field's type to be Serializable. That is why each
 * nested type here implements it, and ArrayList does as well.
 */
public class GetProfileResponse implements Serializable {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /**
     * Data is Serializable on its own, so it can be written without the outer reply. It carries
     * most of the profile as strings plus a few nested objects and lists.
     */
    public static class Data implements Serializable {
        private String userId;
        private String userName;
        // carried on to the chat opener with the rest (ProfileBaseFragment.getDialogId)
        private String firstName;
        private String lastName;
        private String email;
        private String role;
        /**
         * emailVerified is text rather than a boolean. A check compares strings with equals and
         * treats null separately.
         */
        private String emailVerified;
        private String otherUsersShadowYou;
        private String profileImageUrl;
        private String companyName;
        private String schoolName;
        private String bio;
        /**
         * The social and site links are independent strings. Any of them may be null or empty, and
         * each needs checking before it is opened.
         */
        private String linkedInUrl;
        private String facebookUrl;
        private String gitHubUrl;
        private String twitterUrl;
        private String instagramUrl;
        private String googlePlusUrl;
        private String schoolUrl;
        private String companyUrl;
        /**
         * qbId is an identifier kept as text.
         */
        private String qbId;
        private String videoUrl;
        private String avgRating;
        private String ratingCount;
        /**
         * companyDTO only holds a company user id and is separate from the flat companyName
         * string. Either may be present without the other.
         */
        private CompanyDTO companyDTO;
        /**
         * shadowersVerified and shadowedByShadowUser share the Count type. Each carries a single
         * count string, not a list of users.
         */
        private Count shadowersVerified;
        private Count shadowedByShadowUser;
        /**
         * These lists use the outer-level types Occupations, Interest and Schools, which are
         * Serializable. Replacing one with a type that is not Serializable would make serializing
         * the profile throw NotSerializableException.
         */
        private ArrayList<Occupations> occupations;
        private ArrayList<Interest> interest;
        private ArrayList<Schools> schools;

        public String getUserId() { return userId; }
        public String getUserName() { return userName; }
        public String getRole() { return role; }
        public String getEmailVerified() { return emailVerified; }
        public String getOtherUsersShadowYou() { return otherUsersShadowYou; }
        public String getProfileImageUrl() { return profileImageUrl; }
        public String getCompanyName() { return companyName; }
        public String getSchoolName() { return schoolName; }
        public String getBio() { return bio; }
        public String getLinkedInUrl() { return linkedInUrl; }
        public String getFacebookUrl() { return facebookUrl; }
        public String getGitHubUrl() { return gitHubUrl; }
        public String getTwitterUrl() { return twitterUrl; }
        public String getInstagramUrl() { return instagramUrl; }
        public String getGooglePlusUrl() { return googlePlusUrl; }
        public String getSchoolUrl() { return schoolUrl; }
        public String getCompanyUrl() { return companyUrl; }
        public String getQbId() { return qbId; }
        public String getVideoUrl() { return videoUrl; }
        public String getAvgRating() { return avgRating; }
        public String getRatingCount() { return ratingCount; }
        public CompanyDTO getCompanyDTO() { return companyDTO; }
        public Count getShadowersVerified() { return shadowersVerified; }
        public Count getShadowedByShadowUser() { return shadowedByShadowUser; }
        public ArrayList<Occupations> getOccupations() { return occupations; }
        public ArrayList<Interest> getInterest() { return interest; }
        public ArrayList<Schools> getSchools() { return schools; }

        public static class CompanyDTO implements Serializable {
            private String companyUserId;

            public String getCompanyUserId() { return companyUserId; }
        }

        /**
         * Count is reused by both shadow counters, so a change here affects both.
         */
        public static class Count implements Serializable {
            private String count;

            public String getCount() { return count; }
        }
    }

    /**
     * This is declared on the outer class but used only through Data. Because it is static, an
     * instance holds no reference to a reply object, so serializing a Data writes only the data it
     * holds.
     */
    public static class Occupations implements Serializable {
        private String name;
        private String occupationTypeId;

        public String getName() { return name; }
        public String getOccupationTypeId() { return occupationTypeId; }
    }

    public static class Interest implements Serializable {
        private String name;
        private String interestTypeId;

        public String getName() { return name; }
        public String getInterestTypeId() { return interestTypeId; }
    }

    /**
     * Schools holds several id fields (id, schoolId, schoolUserId and rankId) that are distinct
     * values. Use the one that matches the lookup being made.
     */
    public static class Schools implements Serializable {
        private String id;
        private String schoolId;
        private String schoolUserId;
        private String name;
        private String schoolRank;
        private String rankId;

        public String getId() { return id; }
        public String getSchoolId() { return schoolId; }
        public String getSchoolUserId() { return schoolUserId; }
        public String getName() { return name; }
        public String getSchoolRank() { return schoolRank; }
        public String getRankId() { return rankId; }
    }
}
