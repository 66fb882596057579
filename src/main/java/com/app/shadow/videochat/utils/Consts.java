// Minimal, written by the requests area so ViewRequestActivity and MyFirebaseMessagingService build and run; the video issue completes it.
package com.app.shadow.videochat.utils;

import android.Manifest;

public class Consts {
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
}
