package com.app.shadow.chat.callback;

/**
 * Asked by the chat list for the next page of older messages.
 */
public interface PaginationHistoryListener {
    void downloadMore();
}
