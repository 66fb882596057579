// Response of POST saveChatUser.
package com.app.shadow.model.output;

/**
 * Only status and message are kept from the chat user save reply.
 */
public class SaveChatResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
}
