package com.app.shadow.views.dashboard;

import com.app.shadow.R;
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
    }

    @Override
    public void dispose() {
        hideDialog();
    }
}
