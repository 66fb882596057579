// Response of POST getChatUser.
package com.app.shadow.model.output;

/**
 * The only payload is a dialog id. If data is absent, getData() returns null, so check it before
 * reading getDialogId().
 */
public class GetChatResponse {
    private String status;
    private String message;
    private Data data;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public Data getData() { return data; }

    public static class Data {
        private String dialogId;

        public String getDialogId() { return dialogId; }
    }
}
