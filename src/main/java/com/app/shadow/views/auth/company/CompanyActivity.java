/*
 * Collects a company name and a place picked from the Places autocomplete screen during sign-up,
 * then hands them on. Extras from the launching intent are kept in mBundle. Tapping Next validates
 * the two fields through CompanyPresenter; on success the company fields and coordinates are added
 * to that bundle and an email check is started with SignUpPresenter. getSelection forwards the
 * same bundle to email or phone verification, while onSignUpSuccess clears the task and opens the
 * OTP screen. Two text watchers restyle the Next button as either field changes.
 */
package com.app.shadow.views.auth.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.dialog.EmailNumberSelectionDialog;
import com.app.shadow.model.input.SignupInput;
import com.app.shadow.presenter.CompanyPresenter;
import com.app.shadow.presenter.SignUpPresenter;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.auth.EmailPhoneOtpVerifiyActivity;
import com.app.shadow.views.auth.EmailVerificationActivity;
import com.app.shadow.views.auth.PhoneVerificationActivity;
import com.app.shadow.views.core.BaseActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CompanyActivity extends BaseActivity implements View.OnClickListener, CompanyPresenter.CompanyCallback, EmailNumberSelectionDialog.EmailSelectionCallback, SignUpPresenter.SignUpCallback {
    /**
     * Extras of the launching intent, null if it carried none. onSuccess and getSelection add the
     * company name, location and coordinates to it and forward it, so earlier sign-up data such as
     * user_email goes along with them.
     */
    private Bundle mBundle;
    private TextView mNextTextView;
    private EditText mCompanyEditText;
    private EditText mLocationEditText;
    /**
     * Boxed so they stay null until a place is picked. The string concatenation in onSuccess and
     * getSelection then writes the text "null" for them, while a value of 12.5 would become
     * "12.5".
     */
    private Double mLongitude;
    private Double mLatitude;
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    private SignUpPresenter mSignUpPresenter;
    private CompanyPresenter mCompanyPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company;
    }

    @Override
    protected void initViews() {
        mBundle = getIntent().getExtras();
        mCompanyEditText = findViewById(R.id.edit_text_company_name);
        mLocationEditText = findViewById(R.id.edit_text_company_location);
        mNextTextView = findViewById(R.id.text_view_next_comp);
        mNextTextView.setOnClickListener(this);
        // The location field is clickable so that a tap opens the place picker instead of relying
        // on typed text.
        mLocationEditText.setOnClickListener(this);
        findViewById(R.id.image_view_back).setOnClickListener(this);
        registerTextChangeListener();

    }

    @Override
    public void dispose() {
        if (mCompanyPresenter != null) mCompanyPresenter = null;
    }

    private void calLocation() {
        // Any exception while building or launching the autocomplete intent is swallowed. The tap
        // then opens nothing, and the field is re-enabled later by the timer set in onClick.
        try {
            // Set the fields to specify which types of place data to
            // return after the user has made a selection.
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

            // Start the autocomplete intent.
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                    .build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the place-picker result is handled here; its request code 1 is the one used in
        // calLocation.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("AS", "Place: " + place.getName());
                String address = String.valueOf(place.getAddress());
                LatLng latLng = place.getLatLng();
                // Turning off focus keeps the field from taking keyboard input. Setting the text
                // fires the location watcher, which restyles the Next button.
                mLocationEditText.setFocusable(false);
                mLocationEditText.setText(address);
                // The coordinates are stored so they can be forwarded later; a cancelled pick
                // leaves any earlier values untouched.
                mLongitude = latLng.longitude;
                mLatitude = latLng.latitude;
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // Autocomplete reported an error
                Autocomplete.getStatusFromIntent(data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Utilities.hideKeypad(view);
        switch (view.getId()) {
            case R.id.image_view_back:
                finish();
                break;
            case R.id.edit_text_company_location:
                // Block repeated taps while the autocomplete screen opens
                findViewById(R.id.edit_text_company_location).setEnabled(false);
                // The TimerTask runs on the timer's own thread, so re-enabling the view is posted
                // back to the UI thread. The field comes back 3000 ms after the tap whether or not
                // a place was picked.
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.edit_text_company_location).setEnabled(true);

                            }
                        });
                    }
                };
                timer.schedule(timerTask, 3000);
                calLocation();
                break;
            case R.id.text_view_next_comp:
                // The presenter is created on the first Next tap and reused after that; dispose
                // drops it. Validation gets the capitalize result of the trimmed name, while the
                // bundle later stores the plain trimmed name.
                if (mCompanyPresenter == null)
                    mCompanyPresenter = new CompanyPresenter(this, this);
                mCompanyPresenter.checkValidations(capitalize(mCompanyEditText.getText().toString().trim()),
                        mLocationEditText.getText().toString().trim());
                break;
        }

    }

    @Override
    public void onSuccess(String message) {
        // getSelection writes the same four keys, so a change to one list needs the same change in
        // the other.
        mBundle.putString("company_name", mCompanyEditText.getText().toString().trim());
        mBundle.putString("location", mLocationEditText.getText().toString().trim());
        mBundle.putString("longitude", mLongitude+"");
        mBundle.putString("latitude", mLatitude+"");
        mSignUpPresenter = new SignUpPresenter(this, this);
        // The email check reads user_email from the bundle passed by the previous screen and is
        // given the whole bundle.
        mSignUpPresenter.checkEmailValidation(mBundle.getString("user_email"), mBundle);
    }

    @Override
    public void getSelection(boolean isEmail) {
        mBundle.putString("company_name", mCompanyEditText.getText().toString().trim());
        mBundle.putString("location", mLocationEditText.getText().toString().trim());
        mBundle.putString("longitude", mLongitude+"");
        mBundle.putString("latitude", mLatitude+"");
        // Email verification also receives sign_up_type "company"; the phone branch sends the
        // bundle alone.
        if (isEmail) {
            Intent intent = new Intent(this, EmailVerificationActivity.class);
            intent.putExtras(mBundle);
            intent.putExtra("sign_up_type", "company");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PhoneVerificationActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    private void registerTextChangeListener() {
        mCompanyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String locationName = mLocationEditText.getText().toString().trim();
                // Next looks active only when the company text is at least 4 characters and the
                // trimmed location is non-empty. This watcher counts the untrimmed text, so " Ab "
                // (4 characters with spaces) counts as long enough here. The styling is visual
                // only; the Next click listener always runs validation.
                if (s != null && s.length() >= 4 && !TextUtils.isEmpty(locationName)) {
                    mNextTextView.setTextColor(getResources().getColor(android.R.color.white));
                    mNextTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_filled_purple_border));
                } else {
                    mNextTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mNextTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_purple_border));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mLocationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String comapnyName = mCompanyEditText.getText().toString().trim();
                // This mirrors the company watcher, but the company name is trimmed before the
                // length check, so " Ab " fails here. comapnyName comes from trim and is never
                // null.
                if (comapnyName != null && comapnyName.length() >= 4 && !TextUtils.isEmpty(charSequence)) {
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
        });
    }

    @Override
    public void onSignUpSuccess(SignupInput signupInput, boolean isEmail) {
        Intent intent = new Intent(this, EmailPhoneOtpVerifiyActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return to
        // the sign-up screens; finish is then called on this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The isEmail flag picks which contact details go along: the email alone, or the phone
        // number with its country code.
        if (isEmail) {
            intent.putExtra("isEmail", isEmail);
            intent.putExtra("email", signupInput.getEmail());
        } else {
            intent.putExtra("isEmail", isEmail);
            intent.putExtra("phone", signupInput.getMobileNumber());
            intent.putExtra("country_code", signupInput.getCountryCode());
        }
        startActivity(intent);
        finish();
    }


}
