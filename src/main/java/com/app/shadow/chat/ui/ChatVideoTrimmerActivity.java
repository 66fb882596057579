/*
 * Lets the user trim a chosen video in a K4LVideoTrimmer view and hands the trimmed file back to
 * the calling activity. The source path arrives as the EXTRA_VIDEO_PATH extra, and the save button
 * asks the trimmer to save. The trimmer then calls back through onTrimStarted, getResult,
 * cancelAction or onError. On success, getResult replaces path with the output URI and
 * trasnposeVideo returns it as result code 182. Each way of leaving without a result sets
 * VideoActivity.FinishType to "start" before finishing.
 */
package com.app.shadow.chat.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.shadow.R;
import com.app.shadow.VideoActivity;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import cz.msebera.android.httpclient.util.TextUtils;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class ChatVideoTrimmerActivity extends AppCompatActivity implements OnTrimVideoListener, OnK4LVideoListener {

    private String TAG = "TrimmerActivity";
    private K4LVideoTrimmer mVideoTrimmer;
    private ProgressDialog mProgressDialog;
    static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";
    private TextView tv_save, mCancelTextView;
    private String path;
    private FFmpeg ffmpeg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        ffmpeg = FFmpeg.getInstance(this);


        final Intent extraIntent = getIntent();
        path = "";

        if (extraIntent != null) {
            // getStringExtra gives null when the extra is absent, and the check below reports that
            // as an unreadable path.
            path = extraIntent.getStringExtra(EXTRA_VIDEO_PATH);

        }


        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Trimming and Uploading your video...");

        tv_save = findViewById(R.id.tv_save);
        mCancelTextView = findViewById(R.id.tv_cancel);
        mVideoTrimmer = findViewById(R.id.timeLine);

        // The trimmer is configured only when both the view and the path exist; otherwise only a
        // toast is shown.
        if (mVideoTrimmer != null && path != null) {
            mVideoTrimmer.setMaxDuration(6000);
            mVideoTrimmer.setOnTrimVideoListener(this);
            mVideoTrimmer.setOnK4LVideoListener(this);
            mVideoTrimmer.setVideoURI(Uri.parse(path));
            mVideoTrimmer.setVideoInformationVisibility(true);
        } else {
            Toast.makeText(this, "Unable to retrive file path", Toast.LENGTH_SHORT).show();
        }


        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoActivity.FinishType = "start";
                finish();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A "failure" answer is treated as a selection shorter than the minimum passed
                // here, which the toast presents as one second; any other answer leaves the
                // outcome to the listener callbacks.
                String trimstatus = mVideoTrimmer.onSaveClicked(1000);
                if(trimstatus.equals("failure")){
                    VideoActivity.FinishType = "start";
                    Toast.makeText(getApplication(), "the video should be of minimum 1 second", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onTrimStarted() {
        mProgressDialog.show();
    }

    @Override
    public void getResult(final Uri uri) {
        mProgressDialog.show();

        // The trimmed output URI overwrites the source path, so trasnposeVideo returns the new
        // file rather than the original.
        path = uri.toString();
        trasnposeVideo();


    }

    @Override
    public void cancelAction() {
        mProgressDialog.dismiss();
        mVideoTrimmer.destroy();
        VideoActivity.FinishType = "start";
        finish();
    }

    @Override
    public void onError(final String message) {
        mProgressDialog.dismiss();

        // Posted to the UI thread so the toast is shown from the main thread whatever thread this
        // callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChatVideoTrimmerActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        VideoActivity.FinishType = "start";
        finish();
    }


    private void trasnposeVideo() {

        // With an empty path, no result is set and the activity stays open.
        if (!TextUtils.isEmpty(path)) {

            Intent intent = new Intent();
            intent.putExtra("videoFilePath", path);
            setResult(182, intent);
            finish();
        }
    }
}
