/*
 * Shared static holders: a chat service reference that any code can replace at runtime, and a
 * fixed preview image size.
 */
package com.app.shadow.utils;

import com.quickblox.chat.QBChatService;

public class Const {
    public static QBChatService qbChatservice;
    public static final int PREFERRED_IMAGE_SIZE_PREVIEW = 300;
}
