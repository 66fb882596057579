// Response of POST saveChatArray.
package com.app.shadow.model.output;

/**
 * Only status and message are read from the chat-list save reply.
 */
public class SaveChatDeletedListResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
