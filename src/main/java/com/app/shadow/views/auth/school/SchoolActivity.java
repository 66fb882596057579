/*
 * Collects a school's name and location during sign-up and forwards them with the earlier sign-up
 * extras. The name comes from a picker dialog through getSchoolName, and the location comes from
 * the Places autocomplete screen through onActivityResult. Tapping next runs SchoolPresenter
 * validation on the trimmed name. onSuccess then writes both values into the shared bundle and
 * starts SignUpPresenter's email check. The result returns through onSignUpSuccess, which opens
 * OTP verification, or through getSelection, which routes to email or phone verification.
 */
package com.app.shadow.views.auth.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.dialog.EmailNumberSelectionDialog;
import com.app.shadow.dialog.SchoolListDialog;
import com.app.shadow.model.input.SignupInput;
import com.app.shadow.model.output.GetAllSchoolResponse;
import com.app.shadow.presenter.SchoolPresenter;
import com.app.shadow.presenter.SignUpPresenter;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.auth.EmailPhoneOtpVerifiyActivity;
import com.app.shadow.views.auth.EmailVerificationActivity;
import com.app.shadow.views.auth.PhoneVerificationActivity;
import com.app.shadow.views.core.BaseActivity;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.Arrays;

public class SchoolActivity extends BaseActivity implements View.OnClickListener, SchoolPresenter.SchoolCallback, EmailNumberSelectionDialog.EmailSelectionCallback, SchoolListDialog.SchoolNameCallback, SignUpPresenter.SignUpCallback {

    /**
     * Extras from the launching intent. It gains "school_name" and "location", supplies
     * "user_email", and is copied whole into each following screen's intent.
     */
    private Bundle mBundle;
    private TextView mNextTextView;
    private TextView mSchoolNameEditText;
    private SchoolPresenter mSchoolPresenter;
    private SignUpPresenter mSignUpPresenter;
    private EditText mLocationEditText;

    private Double mLatitude, mLongitude;
    /**
     * Tags the autocomplete launch so onActivityResult can tell its result apart. The value passed
     * to startActivityForResult and the one checked must stay the same.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

    @Override
    protected void initViews() {
        mBundle = getIntent().getExtras();
        mNextTextView = findViewById(R.id.text_view_next_school);
        mNextTextView.setOnClickListener(this);
        mSchoolNameEditText = findViewById(R.id.edit_text_school_name);
        mLocationEditText = findViewById(R.id.edit_text_school_location);
        mLocationEditText.setOnClickListener(this);
        findViewById(R.id.image_view_back).setOnClickListener(this);
        // The name field is not typed into. A tap opens the school picker instead.
        mSchoolNameEditText.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so the next button's styling follows every later change to the name
        // text.
        registerTextChangeListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Only NAME and LAT_LNG were requested in onClick, so only those fields can be
                // read from this place.
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("AS", "Place: " + place.getName());

                place.getLatLng();
                // Stops the field from taking focus, so the shown place name is not edited by
                // hand.
                mLocationEditText.setFocusable(false);
                mLocationEditText.setText(place.getName());

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }
        }
    }

    @Override
    public void dispose() {
        // Dropping the presenter is enough here, because the next click on the next button builds
        // a new one.
        if (mSchoolPresenter != null) {
            mSchoolPresenter = null;
        }
    }

    @Override
    public void onClick(View view) {
        Utilities.hideKeypad(view);
        switch (view.getId()) {
            case R.id.image_view_back:
                finish();
                break;
            case R.id.text_view_next_school:
                // The presenter is created lazily on the first next tap and again after dispose.
                if (mSchoolPresenter == null)
                    mSchoolPresenter = new SchoolPresenter(this, this);
                // Validates only the trimmed school name. The location is not passed to the
                // presenter, and the outcome returns through this activity's callbacks, such as
                // onSuccess.
                mSchoolPresenter.checkValidations(mSchoolNameEditText.getText().toString().trim());
                break;
            case R.id.edit_text_school_name:
                // The chosen name comes back through getSchoolName.
                new SchoolListDialog(this, this, 1).showSchoolDialog(null);
                break;
            case R.id.edit_text_school_location:
                // Opens the full-screen autocomplete. The result is delivered to onActivityResult
                // under PLACE_AUTOCOMPLETE_REQUEST_CODE.
                startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                        Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG)).build(this), PLACE_AUTOCOMPLETE_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onSchoolListSuccess(GetAllSchoolResponse schoolList) {

    }

    /**
     * Stores the current field values before routing. The email path also adds sign_up_type
     * "School", while the phone path forwards only the bundle.
     */
    @Override
    public void getSelection(boolean selection) {

        mBundle.putString("school_name", mSchoolNameEditText.getText().toString().trim());
        mBundle.putString("location", mLocationEditText.getText().toString().trim());
        if (selection) {
            Intent intent = new Intent(this, EmailVerificationActivity.class);
            intent.putExtras(mBundle);
            intent.putExtra("sign_up_type", "School");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PhoneVerificationActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(String message) {
        // Writes the same keys as getSelection, so the bundle holds current values whichever path
        // runs.
        mBundle.putString("school_name", mSchoolNameEditText.getText().toString().trim());
        mBundle.putString("location", mLocationEditText.getText().toString().trim());
        mSignUpPresenter = new SignUpPresenter(this, this);
        // Reads the email that an earlier screen placed in the extras, and passes the whole bundle
        // so the presenter sees every collected field.
        mSignUpPresenter.checkEmailValidation(mBundle.getString("user_email"), mBundle);
    }

    private void registerTextChangeListener() {
        mSchoolNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enabled-looking style starts at four characters. "Abcd" (length 4) gets the
                // filled purple style, while "Abc" or empty text gets the outlined one. Only the
                // look changes, and the click still goes through validation.
                if (charSequence != null && charSequence.length() >= 4) {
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
    public void getSchoolName(String schoolName) {
        // Setting the text fires the watcher, so picking a name restyles the next button.
        mSchoolNameEditText.setText(schoolName);
    }

    @Override
    public void onSignUpSuccess(SignupInput signUpInput, boolean isEmail) {
        Intent intent = new Intent(this, EmailPhoneOtpVerifiyActivity.class);
        // Clears the existing task, so back from OTP verification cannot return to the sign-up
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (isEmail) {
            // An email result carries "email". A phone result carries "phone" and "country_code"
            // instead, with "isEmail" set in both cases.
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
