package com.app.shadow.views.auth;

import com.app.shadow.R;
import com.app.shadow.views.core.BaseActivity;

/**
 * Takes the email to verify.
 */
public class EmailVerificationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_verification;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void dispose() {
        hideDialog();
    }
}
