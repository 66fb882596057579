/*
 * These are only static final strings fixed at compile time, so changing any of them needs a
 * rebuild.
 */
package com.app.shadow.utils;

/**
 * The chat service's application credentials.
 */
public class Constants {
    public static final String APP_ID = "1";
    public static final String AUTH_KEY = "shadow-auth-key";
    public static final String AUTH_SECRET = "shadow-auth-secret";
    public static final String ACCOUNT_KEY = "shadow-account-key";
}
