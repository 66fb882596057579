package com.app.shadow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.shadow.chat.ui.ChatVideoTrimmerActivity;
import com.app.shadow.views.videoRecording.RecordedVideoPlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a video from the gallery. For a chat ("EXTRA_TRIM_TYPE" = "START_TRIM_FOR_CHAT") the
 * video goes to the trimmer, whose result is handed back to the caller; otherwise it becomes the
 * recorded video that RecordedVideoPlayActivity plays and uploads to the profile.
 */
public class VideoActivity extends AppCompatActivity {
    /**
     * "start" when the trimmer was left without a video: the gallery opens again.
     */
    public static String FinishType;
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_TRIM = 182;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            pick();
        }
    }

    private void pick() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("video/*");
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRIM) {
            if (data != null && data.hasExtra("videoFilePath")) {
                setResult(resultCode, data);
            } else if ("start".equals(FinishType)) {
                FinishType = null;
                pick();
                return;
            }
            finish();
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copyToFile(this, data.getData());
            if (path == null) {
                Toast.makeText(this, "Unable to retrive file path", Toast.LENGTH_SHORT).show();
                finish();
            } else if ("START_TRIM_FOR_CHAT".equals(getIntent().getStringExtra("EXTRA_TRIM_TYPE"))) {
                Intent trim = new Intent(this, ChatVideoTrimmerActivity.class);
                trim.putExtra("EXTRA_VIDEO_PATH", path);
                startActivityForResult(trim, REQUEST_TRIM);
            } else {
                ShadowApp.recordedVideoPath = path;
                startActivity(new Intent(this, RecordedVideoPlayActivity.class));
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * The video as a file of its own, since the screens after a pick work on file paths; null if
     * it can't be read.
     */
    public static String copyToFile(Context context, Uri uri) {
        File file = new File(context.getExternalFilesDir(null), "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
