/*
 * Records a press-and-hold video clip with the legacy Camera API and MediaRecorder, showing the
 * preview in a TextureView. When the surface is ready, the camera ids for each facing are found
 * and the preview starts. Pressing the shutter image writes a timestamped mp4, stores its path in
 * ShadowApp.recordedVideoPath and starts a one-second counter. Releasing it stops through
 * stopTimer, which deletes short clips and passes longer ones to RecordedVideoPlayActivity. The
 * counter also stops the recording at 59. The camera, media_recorder, timer and count_time fields
 * are shared by the touch, timer and surface callbacks.
 */
package com.app.shadow.views.videoRecording;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.shadow.R;
import com.app.shadow.ShadowApp;
import com.app.shadow.utils.FileUtils;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class CameraUploadActivity extends BaseActivity implements View.OnClickListener, TextureView.SurfaceTextureListener, View.OnTouchListener {
    /**
     * The one open camera: opened by onSurfaceTextureAvailable, startPreview or flipCamera,
     * released and set to null when the surface is destroyed or the camera is flipped.
     */
    Camera camera;
    ImageView takePictureImageView, flipImageView, flashImageView;
    TextView closeBtn;
    TextView timerTextView;
    boolean isFlashOn = false;
    boolean cameraStarted = false;
    String PictureFilePath = null;
    TextureView textureView;
    File imageFile;
    String minutes = "00";
    String seconds = "00";
    private Timer timer;
    /**
     * The number of timer ticks since recording began; the first tick runs at once, so it is about
     * the elapsed seconds plus one.
     */
    private int count_time;
    private FFmpeg ffmpeg;
    SurfaceTexture surfaceTexture;
    private boolean isVideoRecording, upCalled = false;
    private static final int IMAGE_EDITER = 155;
    /**
     * Set by createDirInSdCard to the file name without its .mp4 extension.
     */
    String tempFileName;

    /* For Video Recording*/
    private MediaRecorder media_recorder;
    /**
     * -1 means the device has no camera of that facing; the other two hold camera ids, and
     * currentCamera is replaced with an id once the surface is available.
     */
    private int frontCamera = -1, rearCamera = -1, currentCamera = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initViews() {
        closeBtn = findViewById(R.id.close);
        closeBtn.setOnClickListener(this);
        takePictureImageView = findViewById(R.id.picture);
        takePictureImageView.setOnClickListener(this);
        flipImageView = findViewById(R.id.flip);
        flipImageView.setImageResource(R.drawable.flipcamera);
        flashImageView = findViewById(R.id.flash);

        timerTextView = findViewById(R.id.timer);
        textureView = findViewById(R.id.textureView);
        textureView.setSurfaceTextureListener(this);
        takePictureImageView.setOnTouchListener(this);
        flashImageView.setOnClickListener(this);
        flipImageView.setOnClickListener(this);
    }

    @Override
    public void dispose() {
        finish();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // If several cameras share a facing, the highest id of each facing is kept.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                frontCamera = i;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                rearCamera = i;
        }
        // The front camera when the device has no rear-facing camera.
        currentCamera = rearCamera != -1 ? rearCamera : frontCamera;
        // Without camera permission the camera stays unopened here, and onRequestPermissionsResult
        // starts the preview once it is granted.
        if (ContextCompat.checkSelfPermission(CameraUploadActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CameraUploadActivity.this, new String[]{Manifest.permission.CAMERA}, 123);
        } else {
            camera = Camera.open(currentCamera);
        }

        try {
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (camera != null)
            FileUtils.setCameraDisplayOrientation(this, currentCamera, camera);
        // Sizes the view to the width and height the surface reports.
        textureView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        if (camera != null)
            startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself once this returns.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // A recording in progress ends as if the button were released, before its camera goes.
        if (timer != null)
            stopTimer();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Opens currentCamera if none is open, which is the path taken after permission is granted,
     * then binds the preview to the stored surface and resets the controls. Only the IOException
     * from setPreviewTexture is caught.
     */
    private void startPreview() {
        try {
            if (camera == null) {
                camera = Camera.open(currentCamera);
                FileUtils.setCameraDisplayOrientation(this, currentCamera, camera);
            }
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            takePictureImageView.setImageResource(R.drawable.ic_camerabutton);
            flipImageView.setImageResource(R.drawable.flipcamera);
            flipImageView.setVisibility(View.VISIBLE);
            flashImageView.setVisibility(View.VISIBLE);
            cameraStarted = true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flip:
                flipCamera();
                break;
            case R.id.flash:
                // The flag flips on each tap, and FlashModeOn or FlashModeOff changes the camera
                // parameters to match.
                if (isFlashOn) {
                    FlashModeOff();
                    isFlashOn = false;
                } else {
                    FlashModeOn();
                    isFlashOn = true;

                }
                break;
            case R.id.close: {
                ShadowApp.recordedVideoPath = "";
                finish();
                break;
            }

        }
    }

    /* FLIP camera*/
    private void flipCamera() {
        if (currentCamera == frontCamera && rearCamera != -1) {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            camera = Camera.open(rearCamera);
            currentCamera = rearCamera;
            FileUtils.setCameraDisplayOrientation(this, currentCamera, camera);
            startPreview();
        } else if (frontCamera != -1) {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            camera = Camera.open(frontCamera);
            FlashModeOff();
            isFlashOn = false;
            currentCamera = frontCamera;
            FileUtils.setCameraDisplayOrientation(this, currentCamera, camera);

            startPreview();
        }
    }

    /**
     * Returning true consumes every event, so this view's onClick listener never receives taps;
     * recording is driven only by down and up events.
     */
    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {

        Float dX = 0f;
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                try {
                    recordVideo();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("IO exce--", e.getMessage());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                Toast.makeText(CameraUploadActivity.this, "action cancel", Toast.LENGTH_SHORT).show();
                break;
            case MotionEvent.ACTION_UP:
                // Slides the button back to its resting horizontal position.
                view.animate()
                        .translationX(0)
                        .setDuration(100)
                        .start();
                takePictureImageView.setImageResource(R.drawable.ic_camerabutton);
                if (isFlashOn) {
                    isFlashOn = false;
                    FlashModeOff();
                }
                flashImageView.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.VISIBLE);
                flipImageView.setVisibility(View.VISIBLE);
                // Only a recording that actually started is stopped, so a press that only asked
                // for permissions does nothing here.
                if (isVideoRecording)
                {

                    stopTimer();
                }
                break;
        }
        return true;
    }

    /* Stop Timer*/
    private void stopTimer() {
        // Cancelling first keeps the counter from ticking during the stop. Example: release after
        // 9.5 s gives ticks at 0 to 9 s, a count of 10, so the clip is deleted; release after 10.5
        // s gives a count of 11, so it is kept.
        try {
            timer.cancel();
            timer = null;
            if (count_time <= 10) {
                timerTextView.setText("00:00");
                stopVideoRecording(false);
            }

            if (count_time >= 11) {
                stopVideoRecording(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Start Timer*/
    private void setTiming() {
        try {
            if (timer == null) {
                timerTextView.setVisibility(View.VISIBLE);
                timerTextView.setText("00:00");
                count_time = 0;
                timer = new Timer();
                // Delay 0 and period 1000 ms: the first tick runs at once, then one each second.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        count_time++;
                        // TimerTask runs on the Timer's own thread, so the views are updated on
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Minutes stay "00" because recording ends at 59; count 5 shows
                                // "00:05" and count 42 shows "00:42".
                                if (count_time <= 9) {
                                    minutes = "00";
                                    seconds = "0" + count_time;
                                } else if (count_time > 9 && count_time < 60) {
                                    minutes = "00";
                                    seconds = String.valueOf(count_time);
                                    // Stops and keeps the clip at a count of 59, before the
                                    // recorder's 60-second limit is reached.
                                    if (count_time == 59) {
                                        timer.cancel();
                                        timer = null;
                                        stopVideoRecording(true);
                                    }
                                }
                                timerTextView.setText(minutes + ":" + seconds);
                            }
                        });
                    }
                }, 0, 1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Stop video recording*/
    private void stopVideoRecording(boolean keepClip) {
        try {

            // Resetting here means the next recording starts counting from zero.
            count_time = 0;

            // Too-short clip: the recorder is stopped and the partial file is deleted.
            // MediaRecorder.stop throws when no valid data was written; the clip is dropped anyway.
            if (!keepClip) {
                Utilities.showlongToast(CameraUploadActivity.this, "Video length should be more than 10 seconds");
                try {
                    media_recorder.stop();
                } catch (RuntimeException e) {
                    // nothing valid was recorded
                }
                media_recorder.release();
                timerTextView.setVisibility(View.VISIBLE);
                takePictureImageView.setImageResource(R.drawable.ic_camerabutton);
                File videoFile = new File(ShadowApp.recordedVideoPath);
                videoFile.delete();
                ShadowApp.recordedVideoPath = "";
                if (isFlashOn) {
                    isFlashOn = false;
                    FlashModeOff();
                }
                flashImageView.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.VISIBLE);
                flipImageView.setVisibility(View.VISIBLE);
            } else {
                if (media_recorder != null) {
                    media_recorder.stop();
                    media_recorder.release();
                    media_recorder = null;
                    takePictureImageView.setImageResource(R.drawable.ic_camerabutton);
                    timerTextView.setVisibility(View.VISIBLE);
                    timerTextView.setText("00:00");
                    // The playback screen reads the clip from this shared path rather than from an
                    // intent extra.
                    if (ShadowApp.recordedVideoPath != null && !ShadowApp.recordedVideoPath.equals("")) {
                        startActivity(new Intent(CameraUploadActivity.this, RecordedVideoPlayActivity.class));
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* FLASH light on*/
    private void FlashModeOn() {
        try {
            if (currentCamera == frontCamera) {
                flashImageView.setImageResource(R.drawable.noflash);
                isFlashOn = false;
            } else {
                flashImageView.setImageResource(R.drawable.circle);
                Camera.Parameters par = camera.getParameters();
                par.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(par);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Flash light off */
    private void FlashModeOff() {
        try {
            flashImageView.setImageResource(R.drawable.noflash);
            Camera.Parameters par = camera.getParameters();
            par.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(par);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*  Video Recording */
    private void recordVideo() throws IOException {
        if (ActivityCompat.checkSelfPermission(CameraUploadActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(CameraUploadActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(CameraUploadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(CameraUploadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CameraUploadActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 108);
        } else {
            // create directory
            createDirInSdCard();
            //instantiate media recorder
            media_recorder = new MediaRecorder();
            //un-lock the camera
            camera.unlock();

            media_recorder.setCamera(camera);
            media_recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            media_recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // The 480p profile of the active camera sets the format, codecs, size and bit rates in
            // one call, so it must come after both sources are set.
            CamcorderProfile camcorderProfile = CamcorderProfile.get(currentCamera, CamcorderProfile.QUALITY_480P);
            media_recorder.setProfile(camcorderProfile);

            if (ShadowApp.recordedVideoPath != null && !ShadowApp.recordedVideoPath.equals("")) {
                media_recorder.setOutputFile(ShadowApp.recordedVideoPath);
                // Stored as rotation metadata in the file, 270 degrees for the front camera and 90
                // for the rear.
                if (currentCamera == frontCamera) {
                    media_recorder.setOrientationHint(270);
                } else {
                    media_recorder.setOrientationHint(90);
                }
                // 60000 ms is a one-minute cap on the recorder.
                media_recorder.setMaxDuration(60000);
                try {
                    media_recorder.prepare();
                    media_recorder.start();
                } catch (IOException | RuntimeException e) {
                    // Nothing is recorded: the recorder is let go and the camera taken back.
                    e.printStackTrace();
                    media_recorder.release();
                    media_recorder = null;
                    camera.lock();
                    return;
                }
                // The timer and the UI change start only after start() succeeds, so a failed start
                // leaves the screen ready for another press.
                setTiming();

                isVideoRecording = true;
                takePictureImageView.setImageResource(R.drawable.play_video_icon);
                closeBtn.setVisibility(View.INVISIBLE);
                flipImageView.setVisibility(View.INVISIBLE);
                flashImageView.setVisibility(View.INVISIBLE);
                cameraStarted = false;
            }
        }
    }

    /* Create Directory in sd card*/
    private void createDirInSdCard() {
        File videoFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.app.shadow/");
        if (!videoFile.exists()) {
            videoFile.mkdir();
        }

        /*current time in milliseconds */
        String s = "" + System.currentTimeMillis();
        tempFileName = "tempid_" + s;
        ShadowApp.recordedVideoPath = videoFile + "/" + tempFileName + ".mp4";
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera asked for by onSurfaceTextureAvailable (123) or recordVideo (108) opens once
        // granted.
        if (camera == null && surfaceTexture != null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            startPreview();
    }


}
