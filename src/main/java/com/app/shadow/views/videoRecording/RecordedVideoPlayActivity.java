/*
 * Plays back the clip at ShadowApp.recordedVideoPath and lets the user upload or discard it.
 * Upload writes a copy with ffmpeg that carries rotate=90 metadata on the video stream. The copy
 * is posted as a multipart request with the stored user id, or the unchanged recording is posted
 * if ffmpeg fails. The ffmpeg binary is loaded in initViews, before any command runs. The progress
 * dialog shown by trasnposeVideo is hidden on every path that ends in a response, a failure or a
 * missing connection.
 */
package com.app.shadow.views.videoRecording;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import com.app.shadow.R;
import com.app.shadow.ShadowApp;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.output.UploadVideoResponse;
import com.app.shadow.utils.FileUtils;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordedVideoPlayActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener {

    private Button btnPause, btnUpload, btnCancel;
    private VideoView videoPlayer;
    private FFmpeg ffmpeg;
    /**
     * The position in milliseconds saved on pause; 0 means there is no saved position and playback
     * restarts from the file.
     */
    int stopPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recorded_video_play;
    }

    @Override
    protected void initViews() {
        btnPause = findViewById(R.id.btn_pause);
        btnUpload = findViewById(R.id.btn_upload);
        btnCancel = findViewById(R.id.cancel_btn);
        videoPlayer = findViewById(R.id.videoview);
        videoPlayer.setOnPreparedListener(this);
        btnPause.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        ffmpeg = FFmpeg.getInstance(this);
        loadFFMpegBinary();
    }

    @Override
    public void dispose() {
        ShadowApp.recordedVideoPath = null;
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pause:
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                    stopPosition = videoPlayer.getCurrentPosition(); //stopPosition is an int
                    btnPause.setText("Play");
                } else {
                    //Resume video
                    if (stopPosition != 0) {
                        videoPlayer.seekTo(stopPosition);
                        videoPlayer.start();
                        stopPosition = 0;
                    } else {
                        videoPlayer.setVideoPath(ShadowApp.recordedVideoPath);
                        videoPlayer.start();
                        stopPosition = 0;
                    }
                    btnPause.setText("Pause");

                }
                break;
            case R.id.btn_upload:
                trasnposeVideo();

                break;
            case R.id.cancel_btn:
                ShadowApp.recordedVideoPath = "";
                finish();
                break;
        }


    }

    /**
     * Sends the user id from shared preferences as a form field and the file as the "video" part,
     * typed video/mp4 and keeping its file name. The call runs asynchronously, and the screen
     * closes only when the body's status is the string "200", while its message is shown in every
     * case.
     */
    private void uploadVideoApi() {
        String userId = (String) new SharedPrefsHelper(this).get("user_id");
        RequestBody userIdBody = RequestBody.create(MultipartBody.FORM, userId);
        File file = new File(ShadowApp.recordedVideoPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("video/mp4"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("video", file.getName(), requestFile);

        GetRestAdapter.getRestAdapter(true).uploadVideo(userIdBody, body).enqueue(new Callback<UploadVideoResponse>() {
            @Override
            public void onResponse(Call<UploadVideoResponse> call, Response<UploadVideoResponse> response) {
                hideDialog();
                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200"))
                        finish();
                    showToast(response.body().getMessage());
                } else
                    showToast(R.string.server_error_msg);
            }

            @Override
            public void onFailure(Call<UploadVideoResponse> call, Throwable t) {
                hideDialog();
                showToast(t.getMessage());
            }
        });

    }

    public void deleteNeglactedVideo() {
        File video = new File(ShadowApp.recordedVideoPath);

        video.delete();
        ShadowApp.recordedVideoPath = "";
    }

    /**
     * Each resume reloads the path and plays from the start; stopPosition is not used here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.setVideoPath(ShadowApp.recordedVideoPath);
        videoPlayer.start();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }

    /**
     * The command is split on single spaces, so neither path may contain a space or it would
     * become several arguments. -y overwrites the output and -metadata:s:v:0 rotate=90 tags the
     * first video stream. With no codec copy option, ffmpeg re-encodes the video at the ultrafast
     * preset.
     */
    private void trasnposeVideo() {
        videoPlayer.pause();
        showDialog();
        final String outputPath = FileUtils.createDirInSdCard("rotated_" + System.currentTimeMillis());
        String[] command = ("-y -i " + ShadowApp.recordedVideoPath + " -metadata:s:v:0 rotate=90 -preset ultrafast " + outputPath).split(" ");

        if (command.length != 0) {
            execFFmpegBinary(command, outputPath);
        } else {
            Toast.makeText(RecordedVideoPlayActivity.this, "", Toast.LENGTH_LONG).show();
            if (!Utilities.checkInternet(RecordedVideoPlayActivity.this)) {
                showToast(R.string.no_internet_msg);
            } else {
                uploadVideoApi();
            }
        }
    }


    /**
     * On success the shared path moves to the rotated copy before uploading; on failure the
     * original recording is uploaded. If a command is already running, the exception is swallowed
     * and no upload starts.
     */
    private void execFFmpegBinary(final String[] command, final String outputPath) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    // ffmpeg could not run: the recording is uploaded as it is
                    if (!Utilities.checkInternet(RecordedVideoPlayActivity.this)) {
                        hideDialog();
                        showToast(R.string.no_internet_msg);
                    } else {
                        uploadVideoApi();
                    }
                }

                @Override
                public void onSuccess(String s) {
                    ShadowApp.recordedVideoPath = outputPath;
                    if (!Utilities.checkInternet(RecordedVideoPlayActivity.this)) {
                        hideDialog();
                        showToast(R.string.no_internet_msg);
                    } else {
                        uploadVideoApi();
                    }

                }

                @Override
                public void onProgress(String s) {
                    Log.d("CameraUploadActivity", "Started command : ffmpeg " + command);
                }

                @Override
                public void onStart() {
                    Log.d("CameraUploadActivity", "Started command : ffmpeg " + command);
                }

                @Override
                public void onFinish() {
                    Log.d("", "Finished command : ffmpeg " + command);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // do nothing
        }
    }

    /**
     * The binary has to be loaded before execute can run a command; a failed load or an
     * unsupported device is only logged.
     */
    private void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.d("loadFFMpegBinary", "-----UNABLE TO LOAD BINARY FILES-------");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        }
    }


}
