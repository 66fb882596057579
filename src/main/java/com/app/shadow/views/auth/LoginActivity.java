/*
 * initViews binds the views and creates one LoginPresenter, with this activity as its callback.
 * The same presenter is handed to the account verification dialog, so the email code results from
 * that dialog also arrive here in onEmailOtpSuccess. The click handler uses the view id to choose
 * between login, sign-up, forgot password and that dialog.
 */
package com.app.shadow.views.auth;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.shadow.R;
import com.app.shadow.dialog.EmailNumberSelectionDialog;
import com.app.shadow.model.output.EmailOtpResponse;
import com.app.shadow.model.output.LoginResponse;
import com.app.shadow.presenter.LoginPresenter;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.auth.forgotpassword.EmailForgotActivity;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Response;

/**
 * The login screen: username and password go to LoginPresenter.
 */
public class LoginActivity extends BaseActivity implements LoginPresenter.LoginCallback, View.OnClickListener {
    private EditText mUserNameEditText;
    private EditText mPasswordEditText;
    private LoginPresenter mLoginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        mUserNameEditText = findViewById(R.id.edit_text_username);
        mPasswordEditText = findViewById(R.id.edit_text_password);
        findViewById(R.id.text_view_login).setOnClickListener(this);
        findViewById(R.id.text_view_sign_up).setOnClickListener(this);
        findViewById(R.id.text_view_forgot_password).setOnClickListener(this);
        findViewById(R.id.text_view_verify_account).setOnClickListener(this);
        mLoginPresenter = new LoginPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before every action, whichever view was tapped.
        Utilities.hideKeypad(view);
        switch (view.getId()) {
            case R.id.text_view_login:
                // The raw, untrimmed text is passed on; all validation is left to the presenter.
                mLoginPresenter.checkValidations(mUserNameEditText.getText().toString(), mPasswordEditText.getText().toString());
                break;
            case R.id.text_view_sign_up:
                // Sign-up starts at the username step, and this screen stays on the back stack
                // beneath it.
                startActivity(new Intent(this, UsernameActivity.class));
                break;
            case R.id.text_view_forgot_password:
                startActivity(new Intent(this, EmailForgotActivity.class));
                break;
            case R.id.text_view_verify_account:
                // The dialog gets this screen's presenter, so its results return to this
                // activity's callbacks.
                new EmailNumberSelectionDialog(this, mLoginPresenter).showEmailNumberDialog(R.string.verify_account);
                break;
        }
    }

    @Override
    public void onLoginSuccess(Response<LoginResponse> response) {
    }

    @Override
    public void onEmailOtpSuccess(Response<EmailOtpResponse> response, String email) {
        // Only a body with status "200" opens the code screen. This screen is not finished, so
        // back returns to login.
        if (response.body() != null && "200".equals(response.body().getStatus())) {
            // Unverified account (login status "210"): the code went to its email; after
            // verifying ("registVerify") the person logs in again.
            Intent intent = new Intent(this, EmailPhoneOtpVerifiyActivity.class);
            intent.putExtra("isEmail", true);
            intent.putExtra("email", email);
            intent.putExtra("registVerify", "true");
            startActivity(intent);
        } else if (response.body() != null && response.body().getMessage() != null) {
            showToast(response.body().getMessage());
        } else {
            showToast(R.string.server_error_msg);
        }
    }

    @Override
    public void dispose() {
        hideDialog();
    }
}
