// The phone screen of PhoneVerificationActivity, whose code leads to a new password.
package com.app.shadow.views.auth.forgotpassword;

import android.content.Intent;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.model.output.PhoneOtpResponse;
import com.app.shadow.views.auth.PhoneVerificationActivity;

/**
 * Only the title and what follows a sent code differ from the parent. Validation and the SMS
 * request run unchanged.
 */
public class PhoneForgotActivity extends PhoneVerificationActivity {

    @Override
    protected void initViews() {
        // super runs first because it binds the views and starts loading the country codes.
        super.initViews();
        ((TextView) findViewById(R.id.text_view_title)).setText(R.string.forgot_password_title);
    }

    @Override
    protected void onCodeSent(PhoneOtpResponse.Data data) {
        // Unlike the parent, the user id goes in the extras instead of being saved, and this
        // screen is not finished.
        Intent intent = new Intent(this, SetNewPasswordActivity.class);
        intent.putExtra("coming_from", 1);
        intent.putExtra("user_id", data.getUserId());
        startActivity(intent);
    }
}
