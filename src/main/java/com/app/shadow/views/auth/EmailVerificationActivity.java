// Takes the email to verify. With a sign-up bundle it signs up by
// email; otherwise (from login, or after a phone was verified) it has a code sent to the account's email.
package com.app.shadow.views.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.shadow.R;
import com.app.shadow.model.input.SignupInput;
import com.app.shadow.model.output.EmailOtpResponse;
import com.app.shadow.presenter.EmailOtpPresenter;
import com.app.shadow.presenter.SignUpPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Response;

/**
 * Serves as its own click listener and as the callback of both presenters, so the sign-up path
 * ends in onSignUpSuccess and the code path ends in onEmailOtpSuccess.
 */
public class EmailVerificationActivity extends BaseActivity implements View.OnClickListener, SignUpPresenter.SignUpCallback, EmailOtpPresenter.EmailOtpCallback {

    private Bundle mBundle;
    private EditText mEmailEditText;
    private SharedPrefsHelper mSharedPrefsHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_verification;
    }

    @Override
    protected void initViews() {
        mBundle = getIntent().getExtras();
        mSharedPrefsHelper = new SharedPrefsHelper(this);
        mEmailEditText = findViewById(R.id.edit_text_email);
        findViewById(R.id.text_view_next_email_verify).setOnClickListener(this);
        findViewById(R.id.image_view_back).setOnClickListener(this);
        // An email from the intent bundle wins; otherwise the email saved in the app preferences
        // is shown. A null email leaves the field empty.
        String email = mBundle != null && mBundle.containsKey("user_email") ? mBundle.getString("user_email") : (String) mSharedPrefsHelper.get("user_email");
        mEmailEditText.setText(email);
    }

    @Override
    public void dispose() {
        hideDialog();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden and the email is read on every click, including the back button.
        Utilities.hideKeypad(view);
        String email = mEmailEditText.getText().toString().trim();
        if (view.getId() == R.id.image_view_back) {
            finish();
        } else if (mBundle != null && mBundle.containsKey("user_name")) {
            new SignUpPresenter(this, this).checkEmailValidation(email, mBundle);
        } else if (!Utilities.isValidEmail(email)) {
            showToast("Please enter a valid email");
        } else {
            new EmailOtpPresenter(this, this).checkValidations(email);
        }
    }

    @Override
    public void onSignUpSuccess(SignupInput signupInput, boolean isEmailSignup) {
        Intent intent = new Intent(this, EmailPhoneOtpVerifiyActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the whole task, so back from the code screen
        // cannot return to any earlier sign-up screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isEmail", true);
        intent.putExtra("email", signupInput.getEmail());
        startActivity(intent);
        finish();
    }

    @Override
    public void onEmailOtpSuccess(Response<EmailOtpResponse> response, String email) {
        // A missing body or a missing message counts as a server error before the status is even
        // read.
        if (response.body() == null || response.body().getMessage() == null) {
            showToast(R.string.server_error_msg);
        } else if (!"200".equals(response.body().getStatus())) {
            showToast(response.body().getMessage());
        } else {
            // The OTP screen verifies the code for the stored user id.
            mSharedPrefsHelper.save("user_id", response.body().getData().getUserId());
            // The code screen gets isEmail and the address, so it knows to verify an email code
            // rather than a phone code.
            Intent intent = new Intent(this, EmailPhoneOtpVerifiyActivity.class);
            intent.putExtra("isEmail", true);
            intent.putExtra("email", email);
            // Nobody is signed in on this device: after verifying, the person logs in.
            if (mSharedPrefsHelper.get("user_role") == null) intent.putExtra("registVerify", "true");
            // finish removes this screen, so back from the code screen skips it.
            startActivity(intent);
            finish();
        }
    }
}
