/*
 * Asks the user a yes/no question during sign-up and records the answer in the forwarded extras as
 * "yes_selected". Tapping next hands the stored "user_email" and the bundle to SignUpPresenter.
 * Its outcome returns through onSignUpSuccess, which opens OTP verification, or through
 * getSelection, which routes to email or phone verification.
 */
package com.app.shadow.views.auth.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.dialog.EmailNumberSelectionDialog;
import com.app.shadow.model.input.SignupInput;
import com.app.shadow.presenter.SignUpPresenter;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.auth.EmailPhoneOtpVerifiyActivity;
import com.app.shadow.views.auth.EmailVerificationActivity;
import com.app.shadow.views.auth.PhoneVerificationActivity;
import com.app.shadow.views.core.BaseActivity;

public class User1Activity extends BaseActivity implements View.OnClickListener, EmailNumberSelectionDialog.EmailSelectionCallback, SignUpPresenter.SignUpCallback {

    private RadioButton mYesRb, mNoRb;
    /**
     * Holds the default answer as the string "true", not a boolean.
     */
    private String isYesSelected;
    private Bundle mBundle;
    private TextView mNextTextView;

    private SignUpPresenter mSignUpPresenter;
    private TextView shadowMeans;

    @Override
    protected void initViews() {
        // The default is written into the bundle at startup, so "yes_selected" is present even if
        // neither radio button is tapped.
        isYesSelected = "true";
        mBundle = getIntent().getExtras();

        mYesRb = findViewById(R.id.rb_yes);
        mNoRb = findViewById(R.id.rb_no);
        mYesRb.setOnClickListener(this);
        mNoRb.setOnClickListener(this);
        mNextTextView = findViewById(R.id.text_view_next_user1);
        shadowMeans = findViewById(R.id.shadowMeans);
        mNextTextView.setOnClickListener(this);
        findViewById(R.id.image_view_back).setOnClickListener(this);
        mBundle.putString("yes_selected", isYesSelected);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_yes:
                // Each radio tap overwrites the key with a string, "true" or "false". Later
                // screens receive text, not a boolean.
                mBundle.putString("yes_selected", "true");
                break;
            case R.id.rb_no:
                mBundle.putString("yes_selected", "false");
                break;
            case R.id.text_view_next_user1:
                Utilities.hideKeypad(view);
                if (mSignUpPresenter == null)
                    mSignUpPresenter = new SignUpPresenter(this, this);
                // Validates the email that an earlier screen placed in the extras. The whole
                // bundle is passed, so the answer travels with it.
                mSignUpPresenter.checkEmailValidation(mBundle.getString("user_email"), mBundle);
                break;
            case R.id.image_view_back:
                finish();
                break;
        }
    }

    /**
     * Nothing to release, because the presenter is kept for repeated next taps.
     */
    @Override
    public void dispose() {

    }

    @Override
    public void getSelection(boolean selection) {
        if (selection) {
            Intent intent = new Intent(this, EmailVerificationActivity.class);
            intent.putExtras(mBundle);
            // Only the email path tags the sign-up type, here as "user". The phone path forwards
            // just the bundle.
            intent.putExtra("sign_up_type", "user");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PhoneVerificationActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    @Override
    public void onSignUpSuccess(SignupInput signUpInput, boolean isEmail) {
        Intent intent = new Intent(this, EmailPhoneOtpVerifiyActivity.class);
        // Clears the existing task, so back from OTP verification cannot reopen these sign-up
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // An email result carries "email". A phone result carries "phone" and "country_code"
        // instead, and "isEmail" is set in both cases.
        if (isEmail) {
            intent.putExtra("isEmail", isEmail);
            intent.putExtra("email", signUpInput.getEmail());
        } else {
            intent.putExtra("isEmail", isEmail);
            intent.putExtra("phone", signUpInput.getMobileNumber());
            intent.putExtra("country_code", signUpInput.getCountryCode());
        }
        startActivity(intent);
        finish();
    }
}
