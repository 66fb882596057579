// Response of GET country/codes.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Holds a status, a message and a list of countries, each with its name and dialling code. Nothing
 * in the class assigns the fields, so the list may be null as well as empty.
 */
public class CountryCodeOutput {
    private String status;
    private String message;
    private ArrayList<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<Data> getData() { return data; }

    /**
     * One country. The dialling code is text, so a form such as a leading plus sign is kept
     * exactly as received.
     */
    public static class Data {
        private String name;
        private String dialCode;

        public String getName() { return name; }
        public String getDialCode() { return dialCode; }
    }
}
