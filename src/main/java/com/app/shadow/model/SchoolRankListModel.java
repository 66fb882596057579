// Model: a school level row (rank, rank id, school) on the edit-profile screen.
package com.app.shadow.model;

/**
 * A plain getter/setter bean. All four values are Strings that stay null until set, and nothing is
 * checked or converted, so callers compare the ids as text.
 */
public class SchoolRankListModel {
    private String schoolRank;
    private String schoolRankId;
    private String schoolId;
    private String name;

    public String getSchoolRank() { return schoolRank; }
    public void setSchoolRank(String schoolRank) { this.schoolRank = schoolRank; }
    public String getSchoolRankId() { return schoolRankId; }
    public void setSchoolRankId(String schoolRankId) { this.schoolRankId = schoolRankId; }
    public String getSchoolId() { return schoolId; }
    public void setSchoolId(String schoolId) { this.schoolId = schoolId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
