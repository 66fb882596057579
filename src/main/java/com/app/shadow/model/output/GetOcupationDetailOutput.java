// Response of POST getOccupationDetailByOccupationId.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Describes one occupation. Its scalar facts sit on Data as strings, and three lists hang off it
 * for companies, schools and user counts.
 */
public class GetOcupationDetailOutput {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        private String id;
        private String name;
        private String description;
        private String avgRating;
        private String ratingCount;
        /**
         * totalEmployers, salary and growth are held as text, so any formatting in them is kept as
         * received. Sorting or arithmetic needs parsing first.
         */
        private String totalEmployers;
        private String salary;
        private String growth;
        private ArrayList<Companys> companys;
        private ArrayList<Schools> schools;
        private ArrayList<Users> users;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getDescription() { return description; }
        public String getAvgRating() { return avgRating; }
        public String getRatingCount() { return ratingCount; }
        public String getTotalEmployers() { return totalEmployers; }
        public String getSalary() { return salary; }
        public String getGrowth() { return growth; }
        public ArrayList<Companys> getCompanys() { return companys; }
        public ArrayList<Schools> getSchools() { return schools; }
        public ArrayList<Users> getUsers() { return users; }

        /**
         * The company's user id sits one level deeper than the school's. It is reached through
         * getCompanys().get(i).getUserDTO().getCompanyDTO().getCompanyUserId(), so a null
         * companyDTO must be checked.
         */
        public static class Companys {
            private UserDTO userDTO;

            public UserDTO getUserDTO() { return userDTO; }

            public static class UserDTO {
                private String companyName;
                private CompanyDTO companyDTO;

                public String getCompanyName() { return companyName; }
                public CompanyDTO getCompanyDTO() { return companyDTO; }

                public static class CompanyDTO {
                    private String companyUserId;

                    public String getCompanyUserId() { return companyUserId; }
                }
            }
        }

        /**
         * For schools the id is read straight off UserDTO, through
         * getSchools().get(i).getUserDTO().getUserId(). This differs from the deeper path for
         * companies.
         */
        public static class Schools {
            private UserDTO userDTO;

            public UserDTO getUserDTO() { return userDTO; }

            public static class UserDTO {
                private String schoolName;
                private String userId;

                public String getSchoolName() { return schoolName; }
                public String getUserId() { return userId; }
            }
        }

        /**
         * Users entries hold only a count string and no user details. A caller must pick which
         * entry to read, check that the list is non-empty, and parse the count before any
         * arithmetic.
         */
        public static class Users {
            private String count;

            public String getCount() { return count; }
        }
    }
}
