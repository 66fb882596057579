/*
 * Starts the system video camera once, when the activity is first created, and finishes when the
 * camera returns, after copying the recorded content into a file through VideoActivity.copyToFile.
 */
package com.app.shadow.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.shadow.VideoActivity;

/**
 * Records a video for the chat with the camera and hands its file back as "videoFilePath".
 */
public class ChatVideoActivity extends AppCompatActivity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance skips this, so recreation while the camera is open does not start a
        // second capture.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = resultCode == RESULT_OK && data != null && data.getData() != null
                ? VideoActivity.copyToFile(this, data.getData()) : null;
        // A cancelled capture finishes quietly with no result set. Only a reported success without
        // a usable path shows the toast.
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra("videoFilePath", path));
        } else if (resultCode == RESULT_OK) {
            Toast.makeText(this, "Unable to retrive file path", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
