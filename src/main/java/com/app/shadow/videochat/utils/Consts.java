// The permissions a video call needs.
package com.app.shadow.videochat.utils;

import android.Manifest;

public class Consts {
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
}
