// The short tutorial shown once after the first email verification.
package com.app.shadow.views;

import com.app.shadow.R;
import com.app.shadow.views.core.BaseActivity;

public class TutorialActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutorial;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.text_view_done).setOnClickListener(view -> finish());
    }

    @Override
    public void dispose() {
    }
}
