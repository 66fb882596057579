/*
 * Shows a dialog that offers camera or gallery as the video source and routes each tap through
 * onClick by view id. Both source choices require audio, camera and storage read/write
 * permissions. If all are granted, the matching activity is started; otherwise all four are
 * requested under code 108. showVideoOptionDialog must run before onClick, since onClick dismisses
 * the dialog stored by that call.
 */
package com.app.shadow.dialog;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import com.app.shadow.R;
import com.app.shadow.VideoActivity;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.videoRecording.CameraUploadActivity;

public class VideoOptionDialog implements View.OnClickListener {

    private final BaseActivity baseActivity;
    /**
     * Replaced on every showVideoOptionDialog call, so onClick always dismisses the most recently
     * built dialog.
     */
    private Dialog mVideoSelectionDialog;

    public VideoOptionDialog(BaseActivity activity) {
        this.baseActivity = activity;
    }

    /**
     * viewOrRemove is a string resource id that is resolved through getString and used as the
     * dialog title.
     */
    public void showVideoOptionDialog(int viewOrRemove) {
        mVideoSelectionDialog = new Dialog(baseActivity);
        mVideoSelectionDialog.setContentView(R.layout.dialog_select_video);
        Button dialogTitle = mVideoSelectionDialog.findViewById(R.id.dialog_title_name);
        dialogTitle.setText(baseActivity.getString(viewOrRemove));
        // The same listener instance handles all three buttons, and onClick tells them apart by
        // view id.
        mVideoSelectionDialog.findViewById(R.id.txt_view_via_Camera).setOnClickListener(VideoOptionDialog.this);
        mVideoSelectionDialog.findViewById(R.id.txt_view_via_Gallery).setOnClickListener(VideoOptionDialog.this);
        mVideoSelectionDialog.findViewById(R.id.cancel).setOnClickListener(VideoOptionDialog.this);
        mVideoSelectionDialog.show();
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.cancel:

                mVideoSelectionDialog.dismiss();

                break;

            case R.id.txt_view_via_Camera:
                try {
                    // All four permissions must be granted; if even one is missing, the whole set
                    // is requested again.
                    if (ActivityCompat.checkSelfPermission(baseActivity, RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(baseActivity, CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(baseActivity, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(baseActivity, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        intent = new Intent(baseActivity, CameraUploadActivity.class);
                        baseActivity.startActivity(intent);

                    } else {
                        // The result arrives in baseActivity's permission callback with request
                        // code 108, and no activity is started from this branch.
                        ActivityCompat.requestPermissions(baseActivity, new String[]{
                                RECORD_AUDIO,
                                CAMERA,
                                READ_EXTERNAL_STORAGE,
                                WRITE_EXTERNAL_STORAGE
                        }, 108);
                    }

                } catch (Exception e) {
                }
                // For the camera choice the dialog closes whether the activity started or
                // permissions were requested.
                mVideoSelectionDialog.dismiss();
                break;

            case R.id.txt_view_via_Gallery:

                if (ActivityCompat.checkSelfPermission(baseActivity, RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(baseActivity, CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(baseActivity, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(baseActivity, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    intent = new Intent(baseActivity, VideoActivity.class);

                    baseActivity.startActivity(intent);
                    // Unlike the camera case, the dialog stays open while gallery permissions are
                    // being requested, because dismiss runs only after the activity starts.
                    mVideoSelectionDialog.dismiss();
                } else {
                    ActivityCompat.requestPermissions(baseActivity, new String[]{
                            RECORD_AUDIO,
                            CAMERA,
                            READ_EXTERNAL_STORAGE,
                            WRITE_EXTERNAL_STORAGE
                    }, 108);
                }
                break;

        }
    }
}
