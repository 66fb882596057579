package com.app.shadow.utils;

import java.io.IOException;

public class Base64 {

    /**
     * Encodes bytes as Base64 text on one line; the options are not used.
     */
    public static String encodeBytes(byte[] source, int options) throws IOException {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
