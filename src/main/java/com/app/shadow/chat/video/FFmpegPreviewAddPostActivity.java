/*
 * Loads a recorded clip's path and post details from the launching intent, writes a thumbnail of
 * it into a "Hotfuse Images" folder on external storage, and plays the clip full screen with a
 * mute toggle. Tapping Next checks for a network, an empty sentfrom and a size under 25000 KB,
 * then runs compressVideo. Each ffmpeg callback path in compressVideo ends in upload, which starts
 * ProgressTask1 in the background. The task hands the uploaded file's public URL back through
 * setResult and finishes. vidpath is shared state: onCreate sets it, a successful ffmpeg run
 * replaces it with the compressed file, and the upload reads it.
 */
package com.app.shadow.chat.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.shadow.R;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.quickblox.content.QBContent;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Preview screen for a recorded video. It reads the intent extras, writes a thumbnail, plays the
 * clip full-screen and offers a mute toggle; next compresses and uploads it and returns its address
 * as "video_url".
 */
public class FFmpegPreviewAddPostActivity extends Activity implements View.OnClickListener {

    /**
     * Always holds the "path" extra, even when the cropped "path1" clip is the one played and
     * uploaded.
     */
    String oldpath;
    int rotation;
    String imagepath,camefrom,comment,captiontitle;
    /**
     * The file that gets thumbnailed, measured, compressed and uploaded; compressVideo repoints it
     * at the compressed output when ffmpeg succeeds.
     */
    String vidpath;
    String postid,locationpost,locationpost1;
    Cursor thumbCursor;
    /**
     * Clip size in KB, from File.length() divided by 1024 with integer division; Next refuses to
     * compress when it is 25000 or more.
     */
    long length;
    private String sentfrom;
    private Button mute;
    /**
     * Thumbnail built in onCreate before savebitmap reads it; null when Android could not make
     * one.
     */
    Bitmap tmb;
    private  ProgressDialog prg;
    private  final  static  String HOTFUSE_THUMBNAIL="Hotfuse Images";
    /**
     * True means the next tap on the mute button silences playback; each tap flips it, so the
     * first tap mutes.
     */
    private Boolean isPressed = true;
    private String imageName;
    private Button cancelBtn;
    private MediaPlayer mediaPlayer;
    private TextureView surfaceView;
    private Button crop;
    private ImageView imagePlay;
    public static final String APP_PATH_SD_CARD = "/DesiredSubfolderName/";
    public static final String APP_THUMBNAIL_PATH_SD_CARD = "thumbnails";
     public Context context;
    JCVideoPlayerStandard postVideo;
    String TAG= "FFmpegPreviewAddPostActivity";
    String imglat,imglng;
    Map config = new HashMap();
    private Button next;
    Dialog overlayDialog;
    Matrix matrix = new Matrix();
    /**
     * Shared with ProgressTask1, which creates it before the upload and dismisses it afterwards.
     */
    private ProgressDialog dialog;
    private String post_text = "";
    protected AudioManager mAudioManager;
    String thumbPath;
    String cropped;
    private boolean isVideo=true,isImage=true;
    /**
     * Chosen by the same "cropped" rule as vidpath but kept apart, so the player keeps its source
     * after vidpath is moved to the compressed file.
     */
    private String path;
    /**
     * Written by ProgressTask1 on its background thread and read in onPostExecute, which AsyncTask
     * runs on the main thread after doInBackground returns.
     */
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.squarecamera__activity_ffmpeg_preview);

        // The "cropped" extra must be present, since a null here throws NullPointerException; any
        // value other than "false" selects the "path1" extra.
        cropped = this.getIntent().getStringExtra("cropped");

        if(cropped.equals("false")) {

            vidpath = this.getIntent().getStringExtra("path");
        }else{

            vidpath = this.getIntent().getStringExtra("path1");

        }
        post_text = this.getIntent().getStringExtra("post_text");

        oldpath = this.getIntent().getStringExtra("path");
        //set the thumbnail
        thumbPath = this.getIntent().getStringExtra("imagePath");

        sentfrom = this.getIntent().getStringExtra("sentfrom");
        camefrom= this.getIntent().getStringExtra("camefrom");
        comment = this.getIntent().getStringExtra("comment");

        captiontitle = this.getIntent().getStringExtra("captiontitle");
        postid = this.getIntent().getStringExtra("postid");

        imglat = this.getIntent().getStringExtra("latitude");
        imglng = this.getIntent().getStringExtra("longitude");

        locationpost =this.getIntent().getStringExtra("locationpost");
        locationpost1 =this.getIntent().getStringExtra("locationpost1");


        System.out.println("Path1==>" + this.getIntent().getStringExtra("path"));
        System.out.println("Path2==>" + this.getIntent().getStringExtra("path1"));

        System.out.println("Video path in PREVIEW" + vidpath);
        System.out.println("Location post in PREVIEW" + locationpost);
        System.out.println("Location post1 in PREVIEW" + locationpost1);

        imagepath = this.getIntent().getStringExtra("imagePath");

        // Must run before savebitmap, which only writes this bitmap and never builds its own.
        tmb = ThumbnailUtils.createVideoThumbnail(vidpath, MediaStore.Images.Thumbnails.MINI_KIND);


        String extr = Environment.getExternalStorageDirectory().getPath();
        File myNewfolder = new File(extr,HOTFUSE_THUMBNAIL);
        if(!myNewfolder.exists()){
            myNewfolder.mkdirs() ;
        }
        savebitmap();




        // File.length() returns 0 for a missing file instead of throwing, so length becomes 0 and
        // passes the size check; a 30,720,000-byte clip gives 30720000 / 1024 = 30000 KB, which
        // Next rejects.
        try {
            File file = new File(vidpath);
            long file_size=file.length();
            file_size=file_size/1024;
            length = file_size;
            System.out.println("File Path : " + file.getPath() + ", File size : " + file_size + " KB");
        } catch (Exception ex) {
            System.out.println("File not found : " + ex.getMessage() + ex);
        }
      System.out.println("the thumbPATH IN RECORDER+++"+thumbPath);

        mute = findViewById(R.id.mute);

        cancelBtn = findViewById(R.id.play_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
            }
        });

        next = findViewById(R.id.play_next);
        crop = findViewById(R.id.crop);
        // The crop button appears only when the clip arrived with a non-empty "sentfrom" extra.
        if(sentfrom!=null&&!sentfrom.matches("")){
            crop.setVisibility(View.VISIBLE);
        }else{
            crop.setVisibility(View.GONE);
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean res = isNetworkConnected();

                if (res == true) {
                    // With a non-empty sentfrom the tap does nothing, even when a network is up.
                    if(sentfrom==null||sentfrom.matches("")){
                        // 25000 KB is about 24.4 MiB, judged on the file before compression.
                        if(length<25000) {
                            imagepath = getIntent().getStringExtra("imagePath");
                            System.out.println("videoimg path" + imagepath);
                            compressVideo();
                        }else{
                            Toast.makeText(FFmpegPreviewAddPostActivity.this, "File is too large", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else
                    Toast.makeText(FFmpegPreviewAddPostActivity.this, "check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });


        // Screen size in pixels, used to stretch the preview container to the full display.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        postVideo = findViewById(R.id.post_video);

        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // Set the video height and width equal to that of ScreenWIdth and Height
        RelativeLayout vidooBox = findViewById(R.id.preview_video_parent);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vidooBox.getLayoutParams();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        vidooBox.setLayoutParams(params);

        if(cropped.equals("false")) {
        path = this.getIntent().getStringExtra("path");
        }else
        {

            path = this.getIntent().getStringExtra("path1");

        }

        // Releases any other player first so that only this clip plays.
        JCVideoPlayerStandard.releaseAllVideos();
        postVideo.setUp(path, isImage);

        imagePlay=findViewById(R.id.previre_play);

        imagePlay.setVisibility(View.GONE);
        imagePlay.setOnClickListener(this);
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The volume is set on the player's shared media player, so the state lasts only
                // while that player is alive; onPause releases it.
                if (isPressed) {
                    mute.setBackgroundResource(R.drawable.ic_videomute_icon);
                    Toast.makeText(FFmpegPreviewAddPostActivity.this, "Volume is off", Toast.LENGTH_SHORT).show();
                    JCMediaManager.intance().mediaPlayer.setVolume(0,0);//Mute

                } else {
                    mute.setBackgroundResource(R.drawable.ic_videounmute_icon);
                    Toast.makeText(FFmpegPreviewAddPostActivity.this, "Volume is on", Toast.LENGTH_SHORT).show();
                    JCMediaManager.intance().mediaPlayer.setVolume(1.0f,1.0f);//Unmute

                }
                isPressed = !isPressed;

            }
        });
    }

    /**
     * Names the thumbnail after the video and writes it as a PNG into the "Hotfuse Images" folder.
     */
    private void savebitmap()
    {
     String[] parts;
    String delimiter="/";
    // Throws ArrayIndexOutOfBoundsException when vidpath has fewer than three "/"-separated
    // pieces, which would stop onCreate.
    parts = vidpath.split(delimiter);
    String first=parts[0];
    String second=parts[1];
    String third=parts[2];
    Log.d("First: "+first,"Second: "+second+"--"+third);

        // For "clips/day/a.mp4" the pieces are "clips", "day" and "a.mp4", so imageName becomes
        // "a.jpg".
        imageName = third.replace(".mp4", ".jpg");

        Log.d("imageName: "+imageName,":");


        String extr = Environment.getExternalStorageDirectory().getPath();
        File myNewfolder = new File(extr,"Hotfuse Images/");
        if(!myNewfolder.exists()){
            myNewfolder.mkdirs() ;
        }

        // The same third piece always gives the same file name, so opening a FileOutputStream on
        // it overwrites an earlier thumbnail.
        String filepath = myNewfolder.getAbsolutePath()+"/" +  imageName;


        if (extr == null) {
            Log.d(TAG,"Error creating media file, check storage permissions: ");
            return;
        }
        // Some videos give no thumbnail; then none is written.
        if (tmb == null) {
            return;
        }

        try {
            FileOutputStream fos = new FileOutputStream(filepath);
            tmb.compress(Bitmap.CompressFormat.PNG, 50, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }


    }

    /**
     * Only the play_cancel id is handled; taps on the play image, which also uses this listener,
     * have no effect.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.play_cancel) {
            stop();
        }
    }

    /**
     * Leaves the screen only when sentfrom is null or empty; otherwise cancel does nothing.
     */
    private void stop() {
        if(sentfrom==null||sentfrom.matches("")){
            finish();
        }
    }

    /**
     * True whenever the ConnectivityManager reports an active network entry.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Shows a spinner while the video is uploaded to the chat's file storage. It returns true unless
     * the path split or the upload throws, for example when vidpath has fewer than three parts.
     */
    public class ProgressTask1 extends AsyncTask<String, Void, Boolean> {

        /**
         * When false, no dialog is shown and doInBackground uploads nothing but still reports
         * success.
         */
        private final boolean isVideo;

        public ProgressTask1(boolean isVideo) {
            this.isVideo = isVideo;
        }

        @Override
        protected void onPreExecute() {
            if (isVideo) {
                dialog = new ProgressDialog(FFmpegPreviewAddPostActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                dialog.setMessage("Uploading...");
                dialog.setIndeterminate(false);
                dialog.setCancelable(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }


        }

        @Override
        protected void onPostExecute(Boolean successful) {
            // Dismisses first so the spinner is gone on both outcomes; on failure the screen stays
            // open so the user can tap Next again.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The uploaded video's address goes back to the chat, which sends it as an attachment
            if (successful.booleanValue()) {
                setResult(RESULT_OK, new Intent().putExtra("video_url", videoUrl));
                finish();
            } else {
                Toast.makeText(FFmpegPreviewAddPostActivity.this, "Upload failed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (isVideo) {


                    String[] parts;
                    String delimiter = "/";
                    parts = vidpath.split(delimiter);
                    String first = parts[0];
                    String second = parts[1];
                    String third = parts[2];
                    Log.d("First: " + first, "Second: " + second + "--" + third);


                    File file = new File(vidpath);
                    // Blocks this background thread until the upload returns, then keeps the
                    // file's public URL for onPostExecute.
                    videoUrl = QBContent.uploadFileTask(file, true, null).perform().getPublicUrl();

                }
                // Reached without an upload when isVideo is false, in which case videoUrl keeps
                // whatever value it had.
                return true;
            } catch (Exception e) {

                Log.e("Schedule", "UpdateSchedule failed", e);
            }
            return false;
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Makes the video smaller with ffmpeg, then uploads it; when ffmpeg can't load or run, the
     * original file is uploaded.
     */
    public void compressVideo()
    {
        // The loading indicator stays visible until upload hides it, whichever ffmpeg outcome
        // occurs.
        startAnim();
        final FFmpeg ffmpeg = FFmpeg.getInstance(this);
        // The millisecond timestamp gives each run its own output file in the app's external files
        // folder.
        final String compressed = getExternalFilesDir(null) + "/compressed_" + System.currentTimeMillis() + ".mp4";
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onSuccess() {
                    try {
                        // -y lets ffmpeg overwrite the output, libx264 with -crf 28 re-encodes the
                        // video at a lower constant quality, and the ultrafast preset favours
                        // encoding speed over file size.
                        ffmpeg.execute(new String[]{"-y", "-i", vidpath, "-vcodec", "libx264", "-crf", "28", "-preset", "ultrafast", compressed}, new ExecuteBinaryResponseHandler() {
                            @Override
                            public void onSuccess(String s) {
                                // Only a successful run swaps vidpath, so the upload sends the
                                // compressed file; on failure it sends the original clip.
                                vidpath = compressed;
                            }

                            @Override
                            public void onFinish() {
                                // Called after the run ends whether it succeeded or failed, so
                                // every ffmpeg run leads to exactly one upload.
                                upload();
                            }
                        });
                    } catch (FFmpegCommandAlreadyRunningException e) {
                        // If another ffmpeg command is still running, the original clip is
                        // uploaded without compression.
                        upload();
                    }
                }

                @Override
                public void onFailure() {
                    upload();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            upload();
        }
    }

    /**
     * Hides the loading indicator before ProgressTask1 shows its own spinner, so the two never
     * appear together.
     */
    private void upload() {
        stopAnim();
        new ProgressTask1(true).execute();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops and frees the player whenever the screen loses focus, including when the upload
        // result finishes the activity.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    void startAnim(){
        findViewById(R.id.avloadingIndicatorView).setVisibility(View.VISIBLE);

    }
    void stopAnim(){
        findViewById(R.id.avloadingIndicatorView).setVisibility(View.GONE);


    }


}
