/*
 * Requests a phone OTP: checkValidations checks the number and the connection, and responseCheck
 * posts the number with its country code, then passes the raw answer to a PhoneOtpCallback. A
 * progress dialog shows while the request runs and is hidden on both answer and failure.
 */
package com.app.shadow.presenter;

import android.text.TextUtils;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.PhoneOtpInput;
import com.app.shadow.model.output.PhoneOtpResponse;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneOtpPresenter {

    /**PHONE OTP PRESENTER **/
    public interface PhoneOtpCallback {
        void onPhoneOtpSuccess(Response<PhoneOtpResponse> response);
    }
    private BaseActivity mBaseActivity;
    private PhoneOtpCallback mPhoneForgotPasswordCallBack;

    public PhoneOtpPresenter(BaseActivity baseActivity, PhoneOtpCallback phoneOtpCallback){
        this.mBaseActivity = baseActivity;
        this.mPhoneForgotPasswordCallBack = phoneOtpCallback;
    }


    /**Phone Verification Methods**/
    public void checkValidations(String... otpValues) {
        // Expects the number first and the country code second; the country code is not checked.
        final String number = otpValues[0];
        String countryCode = otpValues[1];
        if (TextUtils.isEmpty(number)) {
            // Empty number: nothing is sent
        } else if (number.length() <= 9) {
            mBaseActivity.showToast("Please enter a valid phone number");
        } else if (!Utilities.checkInternet(mBaseActivity))
            mBaseActivity.showToast(R.string.no_internet_msg);
        else {
            final PhoneOtpInput phoneForgotPasswordInput = new PhoneOtpInput();
            phoneForgotPasswordInput.setMobileNumber(number);
            phoneForgotPasswordInput.setCountryCode(countryCode);
            responseCheck(phoneForgotPasswordInput);
        }
    }

    /**
     * Check response status
     */
    private void responseCheck(final PhoneOtpInput phoneForgotPasswordInput) {
        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).phoneForgotPassword(phoneForgotPasswordInput).enqueue((new Callback<PhoneOtpResponse>() {
            @Override
            public void onResponse(Call<PhoneOtpResponse> call, Response<PhoneOtpResponse> response) {
                mBaseActivity.hideDialog();
                // Every HTTP answer reaches the callback unchecked, so it must handle a null body
                // and non-200 statuses itself.
                mPhoneForgotPasswordCallBack.onPhoneOtpSuccess(response);
            }

            @Override
            public void onFailure(Call<PhoneOtpResponse> call, Throwable t) {
                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        }));
    }

}
