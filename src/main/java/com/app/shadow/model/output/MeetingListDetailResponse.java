// Response of GET getMeetingListDetails.
package com.app.shadow.model.output;

import java.util.ArrayList;

/**
 * data is a list of meeting entries, not a single object, and it is null when the key is absent.
 */
public class MeetingListDetailResponse {
    private String status;
    private String message;
    /**
     * AcceptedPresenter passes the whole response on without checking this list, so the screen has
     * to handle null here.
     */
    private ArrayList<Data> data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public ArrayList<Data> getData() { return data; }

    public static class Data {
        private String userName;
        private String name;
        /**
         * selectedAt stays a raw string, and no date parsing happens here.
         */
        private String selectedAt;

        public String getUserName() { return userName; }
        public String getName() { return name; }
        public String getSelectedAt() { return selectedAt; }
    }
}
