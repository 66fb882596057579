/*
 * Lets a user enter the one-time code sent by email or SMS, with the path chosen by the isEmail
 * intent extra, and checks the code with the server. initViews reads the extras before any click
 * can use them. The Next button builds a verify request from the stored user id and the typed
 * code, and the resend button creates the matching presenter when first needed to ask for a new
 * code. A confirmed code moves the user on to the next screen, while leaving by either back route
 * clears all stored preferences and returns to login.
 */
package com.app.shadow.views.auth;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.VerifyEmailOtpInput;
import com.app.shadow.model.input.VerifyPhoneOtpInput;
import com.app.shadow.model.output.EmailOtpResponse;
import com.app.shadow.model.output.PhoneOtpResponse;
import com.app.shadow.model.output.VerifyEmailOtpResponse;
import com.app.shadow.model.output.VerifyPhoneOtpResponse;
import com.app.shadow.presenter.EmailOtpPresenter;
import com.app.shadow.presenter.PhoneOtpPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.dashboard.DashboardActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailPhoneOtpVerifiyActivity extends BaseActivity implements View.OnClickListener, EmailOtpPresenter.EmailOtpCallback,
        PhoneOtpPresenter.PhoneOtpCallback, TextWatcher {

    /**
     * Picks the email or phone path for the whole screen, and falls back to phone when the extra
     * is absent.
     */
    private boolean isEmail;
    private TextView mOtptextView;
    private EditText mOtpEdittext;
    private Button mNextBtn;
    /**
     * Only the fields for the chosen path are filled: mEmail for email, or mNumber and
     * mCountryCode for phone. The others stay null.
     */
    private String mEmail, mNumber, mCountryCode;
    /**
     * Both presenters are created on the first resend tap for their path and reused on later taps.
     */
    private PhoneOtpPresenter mPhoneOtpPresenter;
    private SharedPrefsHelper sharedPrefsHelper;
    private EmailOtpPresenter mEmailOtpPresenter;
    /**
     * This is non-null only when the caller passed the registVerify extra. After a successful
     * email check it sends the user to login instead of the dashboard.
     */
    private String registerVerification;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_phone_otp_verify;
    }

    @Override
    protected void initViews() {
        isEmail = getIntent().getBooleanExtra("isEmail", false);
        registerVerification = getIntent().getStringExtra("registVerify");
        mOtptextView = findViewById(R.id.text_phone);
        mOtpEdittext = findViewById(R.id.email_otp_code);
        mNextBtn = findViewById(R.id.btn_next);
        mNextBtn.setOnClickListener(this);
        sharedPrefsHelper = new SharedPrefsHelper(this);
        findViewById(R.id.btn_resend_otp).setOnClickListener(this);
        findViewById(R.id.image_view_back).setOnClickListener(this);
        mOtpEdittext.addTextChangedListener(this);
        if (isEmail) {
            mEmail = getIntent().getStringExtra("email");
            mOtptextView.setText("Enter the code send to you via your registered email.");

        } else {
            mNumber = getIntent().getStringExtra("phone");
            mCountryCode = getIntent().getStringExtra("country_code");
            mOtptextView.setText("Enter the code send to you via your registered mobile.");
        }
    }

    @Override
    public void dispose() {

    }

    /**
     * super.onBackPressed finishes the activity, but the lines after it still run in the same
     * call. As a result, system back wipes stored preferences and opens login, just like the
     * header back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sharedPrefsHelper.clearAll();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        Utilities.hideKeypad(v);
        switch (v.getId()) {
            case R.id.btn_next:
                Utilities.hideKeypad(v);
                String otpCode = mOtpEdittext.getText().toString().trim();
                // The checks run in order: empty code, then connectivity, then the email or phone
                // path. Any non-empty code reaches the server, so "12" still sends a request; the
                // six-character rule in onTextChanged only changes how the button looks.
                if (TextUtils.isEmpty(otpCode)) {
                    showToast("Please enter valid otp");
                } else if (!Utilities.checkInternet(this)) {
                    showToast(R.string.no_internet_msg);
                } else if (isEmail) {
                    // The user id is read from shared preferences rather than from the intent
                    // extras.
                    String userId = (String) sharedPrefsHelper.get("user_id");
                    VerifyEmailOtpInput verifyEmailOtpInput = new VerifyEmailOtpInput();
                    verifyEmailOtpInput.setUserId(userId);
                    verifyEmailOtpInput.setEmailVerificationOtp(otpCode);
                    checkResponseEmail(verifyEmailOtpInput);
                } else {
                    String userId = (String) sharedPrefsHelper.get("user_id");

                    VerifyPhoneOtpInput verifyPhoneOtpInput = new VerifyPhoneOtpInput();
                    verifyPhoneOtpInput.setUserId(userId);
                    verifyPhoneOtpInput.setSmsVerificationOtp(otpCode);
                    checkResponsePhone(verifyPhoneOtpInput);
                }
                break;
            // A new code is requested for the email or number taken from the intent extras, with
            // this activity passed in as the presenter's callback.
            case R.id.btn_resend_otp:
                if (isEmail) {
                    if (mEmailOtpPresenter == null)
                        mEmailOtpPresenter = new EmailOtpPresenter(this, this);
                    mEmailOtpPresenter.checkValidations(mEmail);
                } else {
                    if (mPhoneOtpPresenter == null)
                        mPhoneOtpPresenter = new PhoneOtpPresenter(this, this);
                    mPhoneOtpPresenter.checkValidations(mNumber, mCountryCode);
                }
                break;
            case R.id.image_view_back:
                sharedPrefsHelper.clearAll();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }
    /**
     * Shows the progress dialog, then sends the phone verify request asynchronously. The dialog is
     * hidden first in both the reply and the failure branch, so it closes either way.
     */
    private void checkResponsePhone(VerifyPhoneOtpInput verifyPhoneOtpInput) {
        showDialog();
        GetRestAdapter.getRestAdapter(false).verifyPhoneOtp(verifyPhoneOtpInput).enqueue(new Callback<VerifyPhoneOtpResponse>() {
            @Override
            public void onResponse(Call<VerifyPhoneOtpResponse> call, Response<VerifyPhoneOtpResponse> response) {
                hideDialog();
                if (response!=null&&response.body()!=null){
                    // Success means the body's status string equals "200", which is separate from
                    // the HTTP code. Any other status shows the server's message, and a missing
                    // body shows the generic server error.
                    if (response.body().getStatus()!=null&&response.body().getStatus().equals("200")) {
                        Log.e("phone otp verification", "successfulll -----");
                        // After phone verification this opens EmailVerificationActivity with
                        // confirmation set to true, and finishes so back cannot return to the code
                        // screen.
                        Intent intent = new Intent(EmailPhoneOtpVerifiyActivity.this, EmailVerificationActivity.class);
                        intent.putExtra("confirmation", true);
                        startActivity(intent);
                        finish();
                    } else {
                        showToast(response.body().getMessage());
                    }
                } else {
                    showToast(R.string.server_error_msg);
                }
            }

            @Override
            public void onFailure(Call<VerifyPhoneOtpResponse> call, Throwable t) {
                hideDialog();
                // Network errors or unreadable replies show the exception's localized message.
                showToast(t.getLocalizedMessage());
            }
        });
    }

    private void checkResponseEmail(VerifyEmailOtpInput verifyEmailOtpInput) {
        showDialog();
        GetRestAdapter.getRestAdapter(false).verifyEmail(verifyEmailOtpInput).enqueue(new Callback<VerifyEmailOtpResponse>() {
            @Override
            public void onResponse(Call<VerifyEmailOtpResponse> call, Response<VerifyEmailOtpResponse> response) {
                hideDialog();
                if (response!=null&&response.body()!=null){
                    if (response.body().getStatus()!=null&&response.body().getStatus().equals("200")) {
                        Log.e("email otp verification", "successfulll -----");
                        // Without the registVerify extra the user goes to the dashboard with the
                        // tutorial flag set. With it, the user is told the account is verified and
                        // is sent to log in.
                        if (registerVerification == null) {
                            showToast("Verification Process Completed Successfully");
                            Intent intent = new Intent(EmailPhoneOtpVerifiyActivity.this, DashboardActivity.class);
                            intent.putExtra("TutorialActivity", "open");
                            startActivity(intent);
                            finish();
                        } else {
                            showToast("Your account is now verified, please login to the application");
                            Intent intent = new Intent(EmailPhoneOtpVerifiyActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        showToast(response.body().getMessage());
                    }
                } else {
                    showToast(R.string.server_error_msg);
                }
            }

            @Override
            public void onFailure(Call<VerifyEmailOtpResponse> call, Throwable t) {
                hideDialog();
                showToast(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onEmailOtpSuccess(Response<EmailOtpResponse> response, String email) {
        if (response != null && response.body() != null) {
            // This only reports whether a new code was sent; the user still has to type it and
            // press Next.
            if (response.body().getStatus().equals("200")) {
                showToast("OTP has been sent successfully");
            } else {
                if (response.body().getMessage() != null) {
                    showToast(response.body().getMessage());
                } else {
                    showToast(R.string.server_error_msg);
                }
            }
        } else {
            showToast(R.string.server_error_msg);
        }
    }

    @Override
    public void onPhoneOtpSuccess(Response<PhoneOtpResponse> response) {
        if (response != null && response.body() != null) {
            if (response.body().getStatus().equals("200")) {
                showToast("OTP has been sent successfully");
            } else {
                if (response.body().getMessage() != null) {
                    showToast(response.body().getMessage());
                } else {
                    showToast(R.string.server_error_msg);
                }
            }
        } else {
            showToast(R.string.server_error_msg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Highlights the Next button once the text reaches six characters. For example, "12345"
        // keeps the outlined purple style, and "123456" switches to the filled style with white
        // text. The button is never enabled or disabled here.
        if (s != null && s.length() >= 6) {
            mNextBtn.setTextColor(getResources().getColor(android.R.color.white));
            mNextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_filled_purple_border));
        } else {
            mNextBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
            mNextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_purple_border));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
