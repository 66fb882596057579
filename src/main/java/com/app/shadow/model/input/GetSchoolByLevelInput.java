// Request body of POST getSchoolsListByLevel (public fields).
package com.app.shadow.model.input;

public class GetSchoolByLevelInput {
    public String userId;
    public String id;
    public String searchKeyword;
    public int pageSize;
    public int pageIndex;
}
