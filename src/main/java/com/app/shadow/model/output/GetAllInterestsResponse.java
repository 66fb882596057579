// Response of POST getAllInterestType.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Holds a status, a message and a data object listing interest types by name. A caller reads
 * getData().getInterestTypes(), then each item's getName(), and any step may yield null.
 */
public class GetAllInterestsResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    /**
     * Holds the list; it may be null as well as empty.
     */
    public static class Data {
        private ArrayList<InterestTypes> interestTypes;

        public ArrayList<InterestTypes> getInterestTypes() { return interestTypes; }
    }

    /**
     * One interest type, reduced to its name.
     */
    public static class InterestTypes {
        private String name;

        public String getName() { return name; }
    }
}
