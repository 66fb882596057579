// Response of POST getAllOccupation.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * Holds a status, a message and a data object listing occupations by name. A caller reads
 * getData().getOccupations(), then each item's getName(), and any step may yield null.
 */
public class GetAllOccupationResponse {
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
        private ArrayList<Occupations> occupations;

        public ArrayList<Occupations> getOccupations() { return occupations; }
    }

    /**
     * One occupation, reduced to its name.
     */
    public static class Occupations {
        private String name;

        public String getName() { return name; }
    }
}
