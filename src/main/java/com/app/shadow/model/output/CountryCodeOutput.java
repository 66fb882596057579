// Response of GET country/codes.
package com.app.shadow.model.output;

public class CountryCodeOutput {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
