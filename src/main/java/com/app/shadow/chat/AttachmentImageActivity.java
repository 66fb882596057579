/*
 * Opens with the URL handed to start and loads it with Glide into the full-screen image view. The
 * progress bar is hidden when loading ends, whether it succeeds or fails. A failed load shows the
 * video_play drawable in place of the picture.
 */
package com.app.shadow.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.shadow.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quickblox.sample.core.ui.activity.CoreBaseActivity;

/**
 * Shows a chat message's picture attachment full screen.
 */
public class AttachmentImageActivity extends CoreBaseActivity {
    /**
     * Intent key shared by start and onCreate.
     */
    private static final String EXTRA_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, AttachmentImageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_image);
        // Final so that the anonymous listener can hide it.
        final ProgressBar progressBar = findViewById(R.id.progress_bar_show_image);
        ImageView imageView = findViewById(R.id.image_view_attachment);
        Glide.with(this)
                .load(getIntent().getStringExtra(EXTRA_URL))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false leaves the failure to Glide, so the error drawable is
                        // still set on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the loaded picture into the view itself.
                        return false;
                    }
                })
                .error(R.drawable.video_play)
                .into(imageView);
    }
}
