/*
 * Final step of a password reset: the user enters a code and a new password twice. Done sends
 * these to SetNewPasswordPresenter together with the user id and an OTP value from the intent. The
 * intent's coming_from chooses whether the email or the phone OTP extra is read. When
 * setNewPasswordSuccess receives status "200", a toast is shown, the login screen opens and this
 * activity is finished.
 */
package com.app.shadow.views.auth.forgotpassword;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.model.output.SetNewPasswordResponse;
import com.app.shadow.presenter.SetNewPasswordPresenter;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.auth.LoginActivity;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Response;

public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener, SetNewPasswordPresenter.SetNewPasswordCallback {
    private EditText mNewPassword;
    private EditText mConfirmPassword;
    private TextView mDoneButton;

    private EditText mCodeEditText;
    private int mComingFrom;
    private String mEmailOtp;
    private String mPhoneOtp;
    private String mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_password;
    }

    @Override
    protected void initViews() {
        getDataFromIntent();
        mCodeEditText = findViewById(R.id.edit_text_code);
        mNewPassword = findViewById(R.id.edit_text_new_password);
        mConfirmPassword = findViewById(R.id.edit_text_confirm_new_password);
        mDoneButton = findViewById(R.id.text_view_done);
        mDoneButton.setOnClickListener(this);
        findViewById(R.id.image_view_back).setOnClickListener(this);
    }

    // 0 means the reset was started by email, anything else by phone
    private void getDataFromIntent() {
        // A missing coming_from defaults to 0, which is treated as email. Only one of the two OTP
        // fields is set; the other stays null.
        mComingFrom = getIntent().getIntExtra("coming_from", 0);
        mUserId = getIntent().getStringExtra("user_id");
        if (mComingFrom == 0) {
            mEmailOtp = getIntent().getStringExtra("email_otp");
        } else {
            mPhoneOtp = getIntent().getStringExtra("phone_otp");
        }
    }

    @Override
    public void onClick(View view) {
        Utilities.hideKeypad(view);
        switch (view.getId()) {
            case R.id.image_view_back:
                finish();
                break;
            case R.id.text_view_done:
                if (mComingFrom == 0){
                    // A new presenter is made on every tap. Both branches pass the same fields
                    // except the OTP, which follows the route chosen in getDataFromIntent.
                    new SetNewPasswordPresenter(this, this)
                            .checkValidations(mCodeEditText.getText().toString().trim(),
                                    mNewPassword.getText().toString().trim(),
                                    mConfirmPassword.getText().toString().trim(), mUserId, mEmailOtp);
                }
                else {
                    new SetNewPasswordPresenter(this, this)
                            .checkValidations(mCodeEditText.getText().toString().trim(),
                                    mNewPassword.getText().toString().trim(),
                                    mConfirmPassword.getText().toString().trim(), mUserId, mPhoneOtp);
                }
                break;
        }
    }

    @Override
    public void setNewPasswordSuccess(final Response<SetNewPasswordResponse> resetPasswordResponse) {
        if(resetPasswordResponse != null && resetPasswordResponse.body() != null) {
            // Only status "200" is acted on. Any other status, or a null response or body, leaves
            // the screen unchanged with no message.
            if(resetPasswordResponse.body().getStatus().equals("200")){
                showToast("Password Changed successfully");
                Log.e("password change","succesfully --------");
                Intent intent = new Intent(SetNewPasswordActivity.this, LoginActivity.class);
                // CLEAR_TOP removes activities above an existing LoginActivity in the task, and
                // finish removes this screen, so back does not return to the reset form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void dispose() {

    }
}
