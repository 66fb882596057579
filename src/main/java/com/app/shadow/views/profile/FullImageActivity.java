// Shows a profile picture (extra "user_image", a URL) on its own screen.
package com.app.shadow.views.profile;

import android.widget.ImageView;

import com.app.shadow.R;
import com.app.shadow.views.core.BaseActivity;
import com.bumptech.glide.Glide;

/**
 * The screen only shows the picture and offers a way back.
 */
public class FullImageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_image;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.image_view_back).setOnClickListener(v -> finish());
        // Glide loads the URL asynchronously. If the load fails, the view shows profile_gray
        // instead.
        Glide.with(this).load(getIntent().getStringExtra("user_image"))
                .error(getResources().getDrawable(R.drawable.profile_gray))
                .into((ImageView) findViewById(R.id.image_view_full));
    }

    /**
     * Nothing is held here that needs releasing.
     */
    @Override
    public void dispose() {
    }
}
