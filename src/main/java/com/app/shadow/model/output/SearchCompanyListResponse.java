// Response of POST getTopRatingCompanyList.
package com.app.shadow.model.output;

/**
 * Only status and message are kept. The company list itself has no field here, so its entries are
 * not read.
 */
public class SearchCompanyListResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
