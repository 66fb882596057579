// Plays the video at the "video_url" extra (a URL) in a VideoView.
package com.app.shadow.views.videoRecording;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.shadow.R;
import com.app.shadow.views.core.BaseActivity;

/**
 * Screen that plays a video in a VideoView, with playback controls and a back image that closes
 * it.
 */
public class VideoPlayActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.image_view_back).setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.video_view);
        // The MediaController gives play, pause and seek controls tied to this VideoView.
        videoView.setMediaController(new MediaController(this));
        // Uri.parse throws a NullPointerException on a null string, so the starting intent must
        // carry "video_url".
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
        videoView.start();
    }

    /**
     * There is nothing to release, because the activity holds no fields.
     */
    @Override
    public void dispose() {
    }
}
