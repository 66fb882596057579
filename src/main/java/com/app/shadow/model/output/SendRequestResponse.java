// Response of POST sendRequest.
package com.app.shadow.model.output;

/**
 * Returns a single type string under data after a request is sent.
 */
public class SendRequestResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        /**
         * type is free text, and its allowed values are not defined here.
         */
        private String type;

        public String getType() { return type; }
    }
}
