// Response of POST getSubDetailListOfUser.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * data bundles four independent sections, each an object rather than a list. Each section can be
 * null on its own, so every one must be checked before its inner list is read.
 */
public class GetListResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /**
     * The four sections do not share an element type. The first holds flat user entries, the next
     * two wrap the shared UserDTO, and the last holds company and school entries with an Owner.
     */
    public static class Data {
        private SchoolOrCompanyWithTheseUsers schoolOrCompanyWithTheseUsers;
        private ShadowersVerified shadowersVerified;
        private ShadowedByShadowUser shadowedByShadowUser;
        private SchoolOrCompanyWithTheseOccupations schoolOrCompanyWithTheseOccupations;

        public SchoolOrCompanyWithTheseUsers getSchoolOrCompanyWithTheseUsers() { return schoolOrCompanyWithTheseUsers; }
        public ShadowersVerified getShadowersVerified() { return shadowersVerified; }
        public ShadowedByShadowUser getShadowedByShadowUser() { return shadowedByShadowUser; }
        public SchoolOrCompanyWithTheseOccupations getSchoolOrCompanyWithTheseOccupations() { return schoolOrCompanyWithTheseOccupations; }

        /**
         * Each UserList entry is self-contained, with ids, names, ratings and both company and
         * school names on one object. The request sections instead reach their user through a
         * nested UserDTO.
         */
        public static class SchoolOrCompanyWithTheseUsers {
            private ArrayList<UserList> userList;

            public ArrayList<UserList> getUserList() { return userList; }

            public static class UserList {
                private String userId;
                private String role;
                private String userName;
                private String name;
                private String avgRating;
                private String ratingCount;
                private String companyName;
                private String schoolName;
                private String profileImageUrl;

                public String getUserId() { return userId; }
                public String getRole() { return role; }
                public String getUserName() { return userName; }
                public String getName() { return name; }
                public String getAvgRating() { return avgRating; }
                public String getRatingCount() { return ratingCount; }
                public String getCompanyName() { return companyName; }
                public String getSchoolName() { return schoolName; }
                public String getProfileImageUrl() { return profileImageUrl; }
            }
        }

        /**
         * ShadowersVerified and ShadowedByShadowUser each declare their own RequestDTOs with the
         * same single field. Both lead to the shared Data.UserDTO, so one rendering routine for
         * UserDTO can serve both lists.
         */
        public static class ShadowersVerified {
            private ArrayList<RequestDTOs> requestDTOs;

            public ArrayList<RequestDTOs> getRequestDTOs() { return requestDTOs; }

            /**
             * This nested RequestDTOs is distinct from the one in ShadowedByShadowUser despite the
             * same name. Code must refer to it as ShadowersVerified.RequestDTOs to pick the right
             * type.
             */
            public static class RequestDTOs {
                private UserDTO userDTO;

                public UserDTO getUserDTO() { return userDTO; }
            }
        }

        public static class ShadowedByShadowUser {
            private ArrayList<RequestDTOs> requestDTOs;

            public ArrayList<RequestDTOs> getRequestDTOs() { return requestDTOs; }

            /**
             * This type matches ShadowersVerified.RequestDTOs in shape but not in type. A list of
             * one cannot be handed to code expecting the other.
             */
            public static class RequestDTOs {
                private UserDTO userDTO;

                public UserDTO getUserDTO() { return userDTO; }
            }
        }

        /**
         * The company and school entries have identical fields but are separate types. Both point
         * to the shared Owner for the account behind the entry.
         */
        public static class SchoolOrCompanyWithTheseOccupations {
            private ArrayList<CompanyList> companyList;
            private ArrayList<SchoolList> schoolList;

            public ArrayList<CompanyList> getCompanyList() { return companyList; }
            public ArrayList<SchoolList> getSchoolList() { return schoolList; }

            public static class CompanyList {
                private String name;
                private String avgRating;
                private String ratingCount;
                /**
                 * The field is named userDTO but typed Owner. Here getUserDTO() returns an Owner
                 * with id, role, location and image, not the Data.UserDTO used elsewhere in this
                 * reply.
                 */
                private Owner userDTO;

                public String getName() { return name; }
                public String getAvgRating() { return avgRating; }
                public String getRatingCount() { return ratingCount; }
                public Owner getUserDTO() { return userDTO; }
            }

            public static class SchoolList {
                private String name;
                private String avgRating;
                private String ratingCount;
                private Owner userDTO;

                public String getName() { return name; }
                public String getAvgRating() { return avgRating; }
                public String getRatingCount() { return ratingCount; }
                public Owner getUserDTO() { return userDTO; }
            }

            /**
             * Owner carries no name field. The entry's own name field is what identifies the
             * company or school.
             */
            public static class Owner {
                private String userId;
                private String role;
                private String location;
                private String profileImageUrl;

                public String getUserId() { return userId; }
                public String getRole() { return role; }
                public String getLocation() { return location; }
                public String getProfileImageUrl() { return profileImageUrl; }
            }
        }

        /**
         * Both request sections share this type. For example, the company name on the first
         * verified shadower is reached through
         * getData().getShadowersVerified().getRequestDTOs().get(0).getUserDTO().getCompanyDTO().getName(),
         * and any step may be null.
         */
        public static class UserDTO {
            private String userId;
            private String role;
            private String userName;
            private String companyName;
            private String schoolName;
            private String location;
            private String avgRating;
            private String ratingCount;
            private String profileImageUrl;
            /**
             * companyDTO is a NameDTO holding only a name, separate from the flat companyName
             * string. The two can differ, and nothing here keeps them in step.
             */
            private NameDTO companyDTO;

            public String getUserId() { return userId; }
            public String getRole() { return role; }
            public String getUserName() { return userName; }
            public String getCompanyName() { return companyName; }
            public String getSchoolName() { return schoolName; }
            public String getLocation() { return location; }
            public String getAvgRating() { return avgRating; }
            public String getRatingCount() { return ratingCount; }
            public String getProfileImageUrl() { return profileImageUrl; }
            public NameDTO getCompanyDTO() { return companyDTO; }
        }

        public static class NameDTO {
            private String name;

            public String getName() { return name; }
        }
    }
}
