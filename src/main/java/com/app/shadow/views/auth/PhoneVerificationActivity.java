// Takes a country code and a phone number. With a sign-up bundle it
// signs up by phone; otherwise it has a code sent by SMS to the account with that number.
package com.app.shadow.views.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.SignupInput;
import com.app.shadow.model.output.CountryCodeOutput;
import com.app.shadow.model.output.PhoneOtpResponse;
import com.app.shadow.presenter.PhoneOtpPresenter;
import com.app.shadow.presenter.SignUpPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen serves two flows. When the extras hold "user_name", the phone goes to SignUpPresenter
 * as a sign-up step. Otherwise PhoneOtpPresenter has a code sent. onCodeSent is protected, so
 * PhoneForgotActivity can send the user elsewhere after the SMS.
 */
public class PhoneVerificationActivity extends BaseActivity implements View.OnClickListener, SignUpPresenter.SignUpCallback, PhoneOtpPresenter.PhoneOtpCallback {

    /**
     * These are the intent extras, or null if the screen was started without any; onClick picks
     * the flow from them.
     */
    private Bundle mBundle;
    private EditText mPhoneEditText;
    private Spinner mCountrySpinner;
    /**
     * Index i holds the dial code of spinner entry i. getCountryCodes fills it in the same loop as
     * the labels so the positions stay aligned.
     */
    private final ArrayList<String> mDialCodes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_verification;
    }

    @Override
    protected void initViews() {
        mBundle = getIntent().getExtras();
        mPhoneEditText = findViewById(R.id.edit_text_phone);
        mCountrySpinner = findViewById(R.id.spinner_country_code);
        findViewById(R.id.text_view_next_phone).setOnClickListener(this);
        findViewById(R.id.image_view_back).setOnClickListener(this);
        // The request is asynchronous. Until it answers, the spinner has no adapter and
        // countryCode returns "".
        getCountryCodes();
    }

    @Override
    public void dispose() {
        hideDialog();
    }

    private void getCountryCodes() {
        GetRestAdapter.getRestAdapter(false).getCountryCode().enqueue(new Callback<CountryCodeOutput>() {
            @Override
            public void onResponse(Call<CountryCodeOutput> call, Response<CountryCodeOutput> response) {
                // With no body or no data, the spinner stays empty and no message is shown.
                if (response.body() == null || response.body().getData() == null) return;
                ArrayList<String> names = new ArrayList<>();
                for (CountryCodeOutput.Data country : response.body().getData()) {
                    // For example, a country "India" with dial code "+91" shows as "India (+91)",
                    // while mDialCodes gets "+91".
                    names.add(country.getName() + " (" + country.getDialCode() + ")");
                    mDialCodes.add(country.getDialCode());
                }
                // The adapter is set only after both lists are complete, so every selectable
                // position has a dial code.
                mCountrySpinner.setAdapter(new ArrayAdapter<>(PhoneVerificationActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void onFailure(Call<CountryCodeOutput> call, Throwable t) {
                // On a network failure only a toast appears, and later submits send "" as the
                // country code.
                showToast(t.getLocalizedMessage());
            }
        });
    }

    private String countryCode() {
        int position = mCountrySpinner.getSelectedItemPosition();
        // The selected position is -1 when there is no adapter or no selection. That case, or any
        // index outside mDialCodes, gives "".
        return position >= 0 && position < mDialCodes.size() ? mDialCodes.get(position) : "";
    }

    @Override
    public void onClick(View view) {
        // The keypad is hidden on every click, Back included.
        Utilities.hideKeypad(view);
        String phone = mPhoneEditText.getText().toString().trim();
        if (view.getId() == R.id.image_view_back) {
            finish();
        } else if (mBundle != null && mBundle.containsKey("user_name")) {
            // The whole sign-up bundle goes along so the presenter can build the sign-up request
            // from it together with the phone.
            new SignUpPresenter(this, this).checkPhoneValidation(phone, countryCode(), mBundle);
        } else {
            // Validation and sending happen in the presenter. A server answer comes back through
            // onPhoneOtpSuccess.
            new PhoneOtpPresenter(this, this).checkValidations(phone, countryCode());
        }
    }

    @Override
    public void onSignUpSuccess(SignupInput signupInput, boolean isEmailSignup) {
        Intent intent = new Intent(this, EmailPhoneOtpVerifiyActivity.class);
        // Clearing the task drops the sign-up screens behind, so Back from the OTP screen cannot
        // return into the sign-up flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isEmail", false);
        // The phone and code come from the presenter's SignupInput, not from the fields on screen.
        intent.putExtra("phone", signupInput.getMobileNumber());
        intent.putExtra("country_code", signupInput.getCountryCode());
        startActivity(intent);
        finish();
    }

    @Override
    public void onPhoneOtpSuccess(Response<PhoneOtpResponse> response) {
        // A missing body or message is treated as a server error. The status is compared as the
        // string "200".
        if (response.body() == null || response.body().getMessage() == null) {
            showToast(R.string.server_error_msg);
        } else if (!"200".equals(response.body().getStatus())) {
            // Any status other than "200" shows the server's own message.
            showToast(response.body().getMessage());
        } else {
            onCodeSent(response.body().getData());
        }
    }

    /** The code went out by SMS: the OTP screen verifies it for the stored user id. */
    protected void onCodeSent(PhoneOtpResponse.Data data) {
        new SharedPrefsHelper(this).save("user_id", data.getUserId());
        // This intent sets no flags, unlike onSignUpSuccess, so the screens behind stay on the
        // back stack.
        Intent intent = new Intent(this, EmailPhoneOtpVerifiyActivity.class);
        intent.putExtra("isEmail", false);
        // The phone and country code are read again from the screen at the moment the answer
        // arrives.
        intent.putExtra("phone", mPhoneEditText.getText().toString().trim());
        intent.putExtra("country_code", countryCode());
        startActivity(intent);
        finish();
    }
}
