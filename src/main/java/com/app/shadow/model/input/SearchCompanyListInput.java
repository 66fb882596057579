// Request body of POST getTopRatingCompanyList.
package com.app.shadow.model.input;

public class SearchCompanyListInput {
}
