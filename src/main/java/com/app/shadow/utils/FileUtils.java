/*
 * Two unrelated static helpers. One turns the display's rotation and the camera's mounting angle
 * into a preview rotation. The other makes sure a folder exists on external storage and builds an
 * .mp4 path inside it.
 */
package com.app.shadow.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Surface;

import java.io.File;

public class FileUtils {

    /**
     * Turns the camera preview to match the screen's rotation.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // ROTATION_0, or any value not listed below, leaves degrees at 0.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: add the sensor orientation and the screen rotation, then negate mod
            // 360 to undo the mirror. For example, orientation 270 and degrees 90 give (360 - 0) %
            // 360 = 0.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // Back camera: subtract the screen rotation, adding 360 to keep the result positive.
            // For example, orientation 90 and degrees 270 give (90 - 270 + 360) % 360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Returns the path of a new video file with the given name in the app's video folder.
     */
    public static String createDirInSdCard(String name) {
        File videoDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.shadow.app/");
        // The result of mkdirs is not checked, and no file is created; only the path string is
        // built.
        videoDir.mkdirs();
        return videoDir + "/" + name + ".mp4";
    }
}
