// Request body of POST getTopRatingSchoolList.
package com.app.shadow.model.input;

public class SearchSchoolListInput {
}
