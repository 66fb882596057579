/*
 * Sends a forgot-password OTP request for an email address after checking it locally.
 * checkValidations drops empty or malformed addresses without feedback and shows a toast when
 * offline; otherwise it builds the input and hands it to responseCheck. responseCheck enqueues the
 * call asynchronously with a progress dialog. Every HTTP response, including error statuses, goes
 * unexamined to EmailOtpCallback together with the email, while transport failures become a toast.
 */
package com.app.shadow.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.EmailForgotPasswordInput;
import com.app.shadow.model.output.EmailOtpResponse;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailOtpPresenter {

    private EmailOtpCallback mEmailForgotPasswordCallBack;
    private BaseActivity mBaseActivity;


    public EmailOtpPresenter(BaseActivity baseActivity, EmailOtpCallback mEmailForgotPasswordCallBack) {
        this.mEmailForgotPasswordCallBack = mEmailForgotPasswordCallBack;
        this.mBaseActivity = baseActivity;
    }


    /**
     * Expects at least one argument, the email in params[0]; calling it with none throws
     * ArrayIndexOutOfBoundsException.
     */
    public void checkValidations(String... params) {
        //get values
        String email = params[0];
        if (TextUtils.isEmpty(email)) {
            // empty input is silently ignored
        } else if (!Utilities.isValidEmail(email)) {
            // invalid input is silently ignored
        } else if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            //setting input
            EmailForgotPasswordInput input = new EmailForgotPasswordInput();
            input.setEmail(email);
            // The email is passed separately so it can be handed back to the callback with the
            // response, letting the caller know which address the OTP went to.
            responseCheck(input, email);
        }
    }

    private void responseCheck(EmailForgotPasswordInput input, final String email) {
        Gson gson = new Gson();
        // The JSON is built only for the log line, and the empty catch keeps a serialization
        // failure from stopping the request.
        try {
            String json = gson.toJson(input, EmailForgotPasswordInput.class);
            Log.e("resend Otp input--", json);
        } catch (Exception e) {

        }

        // Both callbacks hide the dialog first, so it is dismissed on every outcome.
        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).emailForgotPassword(input)
                .enqueue(new Callback<EmailOtpResponse>() {
                    @Override
                    public void onResponse(Call<EmailOtpResponse> call, Response<EmailOtpResponse> response) {
                        mBaseActivity.hideDialog();

                        // No status or body check is made here, so the callback must handle a null
                        // body and non-success codes itself.
                        mEmailForgotPasswordCallBack.onEmailOtpSuccess(response, email);
                    }

                    @Override
                    public void onFailure(Call<EmailOtpResponse> call, Throwable t) {
                        mBaseActivity.hideDialog();
                        mBaseActivity.showToast(t.getLocalizedMessage());
                    }
                });
    }


    public interface EmailOtpCallback {
        void onEmailOtpSuccess(Response<EmailOtpResponse> response, String email);
    }
}
