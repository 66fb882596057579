package com.app.shadow.views.auth;

import com.app.shadow.R;
import com.app.shadow.views.core.BaseActivity;

/**
 * Takes the phone to verify.
 */
public class PhoneVerificationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_verification;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void dispose() {
        hideDialog();
    }
}
