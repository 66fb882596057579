// Response of POST getTopThreeUserListForSuperAdmin.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Three counts come as text beside three lists of users, companies and schools. Each list entry
 * wraps the shared UserDTO.
 */
public class GetTopThreeUserListForSuperAdminResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        /**
         * meetingCount, totalUsersCount and verifiedUsersCount are strings, so any sum or ratio
         * needs parsing with a fallback for null.
         */
        private String meetingCount;
        private String totalUsersCount;
        private String verifiedUsersCount;
        private ArrayList<UserList> userList;
        private ArrayList<CompanyList> companyList;
        private ArrayList<SchoolList> schoolList;

        public String getMeetingCount() { return meetingCount; }
        public String getTotalUsersCount() { return totalUsersCount; }
        public String getVerifiedUsersCount() { return verifiedUsersCount; }
        public ArrayList<UserList> getUserList() { return userList; }
        public ArrayList<CompanyList> getCompanyList() { return companyList; }
        public ArrayList<SchoolList> getSchoolList() { return schoolList; }

        /**
         * UserList, CompanyList and SchoolList have the same single field but are distinct types.
         * Code that handles one cannot take the others without copying, though all lead to the
         * same UserDTO.
         */
        public static class UserList {
            private UserDTO userDTO;

            public UserDTO getUserDTO() { return userDTO; }
        }

        public static class CompanyList {
            private UserDTO userDTO;

            public UserDTO getUserDTO() { return userDTO; }
        }

        public static class SchoolList {
            private UserDTO userDTO;

            public UserDTO getUserDTO() { return userDTO; }
        }

        /**
         * One UserDTO serves all three lists. The company's user id is reached through
         * getCompanyDTO().getCompanyUserId() and the school's through
         * getSchoolDTO().getSchoolUserId(), and either nested object may be null.
         */
        public static class UserDTO {
            private String userId;
            private String role;
            private String firstName;
            private String lastName;
            private String companyName;
            private String schoolName;
            private String profileImageUrl;
            /**
             * companyDTO and schoolDTO each hold a single id beside the flat companyName and
             * schoolName strings. Nothing here links a name to its id.
             */
            private CompanyDTO companyDTO;
            private SchoolDTO schoolDTO;

            public String getUserId() { return userId; }
            public String getRole() { return role; }
            public String getFirstName() { return firstName; }
            public String getLastName() { return lastName; }
            public String getCompanyName() { return companyName; }
            public String getSchoolName() { return schoolName; }
            public String getProfileImageUrl() { return profileImageUrl; }
            public CompanyDTO getCompanyDTO() { return companyDTO; }
            public SchoolDTO getSchoolDTO() { return schoolDTO; }
        }

        /**
         * Carries only a company user id, used from UserDTO.
         */
        public static class CompanyDTO {
            private String companyUserId;

            public String getCompanyUserId() { return companyUserId; }
        }

        /**
         * Carries only a school user id, used from UserDTO.
         */
        public static class SchoolDTO {
            private String schoolUserId;

            public String getSchoolUserId() { return schoolUserId; }
        }
    }
}
