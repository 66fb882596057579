package com.app.shadow.views.dashboard;

import android.content.Intent;

import com.app.shadow.R;
import com.app.shadow.views.TutorialActivity;
import com.app.shadow.views.core.BaseActivity;

/**
 * The home screen; its frame_layout hosts the screens' fragments.
 */
public class DashboardActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected void initViews() {
        // Set after the first email verification (EmailPhoneOtpVerifiyActivity).
        if (getIntent().getStringExtra("TutorialActivity") != null) {
            startActivity(new Intent(this, TutorialActivity.class));
        }
    }

    @Override
    public void dispose() {
        hideDialog();
    }
}
