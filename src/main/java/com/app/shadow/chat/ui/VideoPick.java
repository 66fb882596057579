/*
 * Shows a dialog that lets a ChatActivity pick a chat video from the gallery or record one with
 * the camera. Each choice first checks runtime permissions, and when any are missing it only
 * requests them, so the user must pick again after granting. Gallery opens VideoActivity with
 * request code 182, and camera opens ChatVideoActivity with REQUEST_CODE_VEDIO. Both results
 * arrive in the activity's onActivityResult.
 */
package com.app.shadow.chat.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.app.shadow.R;
import com.app.shadow.VideoActivity;

public class VideoPick {
    static final int REQUEST_CODE_VEDIO = 987;
    /**
     * Item positions follow the order of the R.array.dlg_media_pick entries, since which is the
     * tapped item's index.
     */
    private static final int POSITION_GALLERY = 0;
    private static final int POSITION_CAMERA = 1;
    private ChatActivity activity;
    /**
     * Extra key and value sent to VideoActivity on the gallery path.
     */
    static final String EXTRA_TRIM_TYPE = "EXTRA_TRIM_TYPE";
    static final String EXTRA_TRIM_TYPE_VALUE = "START_TRIM_FOR_CHAT";
    public VideoPick(ChatActivity activity) {
        this.activity = activity;
    }

    public void onCreateDialog() {

       AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dlg_choose_video_from);
        builder.setItems(R.array.dlg_media_pick, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                switch (which) {
                    case POSITION_GALLERY:

                        // Permission requests are asynchronous, so with storage missing this tap
                        // only asks; request code 147 reaches the activity's permission callback.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 147);

                        else {

                            Intent gallery = new Intent(activity, VideoActivity.class);
                            gallery.putExtra(EXTRA_TRIM_TYPE, EXTRA_TRIM_TYPE_VALUE);
                            activity.startActivityForResult(gallery,182);

                        }
                        break;

                    case POSITION_CAMERA:

                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 148);

                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 149);


                        // Re-checked after the requests because those are asynchronous; the camera
                        // screen opens only if both permissions were already granted before this
                        // tap.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                            Intent camera = new Intent(activity, ChatVideoActivity.class);
                            activity.startActivityForResult(camera, REQUEST_CODE_VEDIO);

                        }
                        break;
                }
            }
        });
        builder.create();
        builder.show();
    }
}
