// Request body of POST saveChatArray.
package com.app.shadow.model.input;

public class SaveChatDeletedListInput {
}
