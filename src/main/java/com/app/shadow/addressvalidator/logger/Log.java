/*
 * Passes error and info messages to android.util.Log, where String.valueOf turns a null message
 * into the text "null".
 */
package com.app.shadow.addressvalidator.logger;

/**
 * Logging that accepts null messages.
 */
public class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }
}
