/*
 * First step of a password reset by email. The user types an address, and Next is shown as active
 * once Utilities.isValidEmail accepts it. Tapping Next validates through a lazily created
 * EmailOtpPresenter, whose callback onEmailOtpSuccess reads the server status and opens
 * SetNewPasswordActivity on "200". The activity is its own TextWatcher, and a link switches to the
 * phone-based reset.
 */
package com.app.shadow.views.auth.forgotpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.model.output.EmailOtpResponse;
import com.app.shadow.presenter.EmailOtpPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Response;

public class EmailForgotActivity extends BaseActivity implements
        View.OnClickListener, EmailOtpPresenter.EmailOtpCallback, TextWatcher {
    private TextView mNextTextView;
    private EmailOtpPresenter emailForgotPasswordPresenter;
    private EditText mEmailEditText;
    private Bundle mBundle;
    private SharedPrefsHelper sharedPrefsHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_forgot;
    }

    @Override
    protected void initViews() {
        mNextTextView = findViewById(R.id.text_view_next_email);
        mEmailEditText = findViewById(R.id.edit_text_email);
        mNextTextView.setOnClickListener(this);
        findViewById(R.id.text_view_try_phone).setOnClickListener(this);
        findViewById(R.id.image_view_back).setOnClickListener(this);
        // The activity itself is the watcher, so onTextChanged below handles every edit of the
        // email field.
        mEmailEditText.addTextChangedListener(this);

    }

    @Override
    public void onClick(View view) {
        Utilities.hideKeypad(view);
        switch (view.getId()) {
            case R.id.image_view_back:
                finish();
                break;
            case R.id.text_view_next_email:
                // The presenter is created on the first Next tap and reused for later taps.
                if (emailForgotPasswordPresenter == null)
                    emailForgotPasswordPresenter = new EmailOtpPresenter(this, this);
                emailForgotPasswordPresenter.checkValidations(mEmailEditText.getText().toString().trim());
                break;
            case R.id.text_view_try_phone:
                // Finishing after starting the phone screen means back from there does not return
                // here.
                startActivity(new Intent(EmailForgotActivity.this, PhoneForgotActivity.class));

                finish();
                break;
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public void onEmailOtpSuccess(Response<EmailOtpResponse> emailForgotPasswordResponse, String email) {

        // A null response or body ends in the generic server error toast. Inside a body, the
        // status is compared as a string.
        if (emailForgotPasswordResponse != null && emailForgotPasswordResponse.body() != null) {
            if (emailForgotPasswordResponse.body().getStatus().equals("200")) {
                Log.e("response successful", "--------------");
                // coming_from 0 tells SetNewPasswordActivity that the reset began by email. Only
                // user_id is sent with it, so that screen finds no email_otp extra and reads null.
                // This screen is not finished and stays underneath.
                Intent intent = new Intent(EmailForgotActivity.this, SetNewPasswordActivity.class);
                intent.putExtra("coming_from", 0);
                intent.putExtra("user_id", emailForgotPasswordResponse.body().getData().getUserId().toString());
                startActivity(intent);
            } else if(emailForgotPasswordResponse.body().getStatus().equals("404")) {
                showToast(emailForgotPasswordResponse.body().getMessage());
            }
        } else {
            showToast(R.string.server_error_msg);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The button style tracks validity on each keystroke. It is visual only, since the Next
        // listener always runs validation.
        if (charSequence != null && Utilities.isValidEmail(charSequence.toString())) {
            mNextTextView.setTextColor(getResources().getColor(android.R.color.white));
            mNextTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_filled_purple_border));
        } else {
            mNextTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
            mNextTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_purple_border));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
