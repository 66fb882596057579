// Request body of POST saveChatArray.
package com.app.shadow.model.input;

import java.util.ArrayList;

/**
 * Wraps a list of chat entries; the setter keeps the caller's own list, not a copy.
 */
public class SaveChatDeletedListInput {
    private ArrayList<String> chatArray;

    public void setChatArray(ArrayList<String> chatArray) { this.chatArray = chatArray; }
}
