package com.app.shadow.imagechooser;

public class BuildConfig {
    public static final boolean DEBUG = true;
}
