/*
 * Registers a new account in two steps. First comes a QuickBlox chat user with a random password,
 * then the app's back-end account, which carries that password and the chat user's id.
 * checkEmailValidation or checkPhoneValidation validates the input, creates the preferences helper
 * held in the field and starts signUpQuickbloxUser. Its success handler calls setSignUpInput,
 * which fills role-specific fields from the Bundle and the stored "regis" value. responseCheck
 * then posts the sign-up, stores the returned session data and notifies the SignUpCallback. The
 * progress dialog opens at the start of the chat step and closes when the chat step fails or the
 * back end answers or fails.
 */
package com.app.shadow.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.app.shadow.R;
import com.app.shadow.ShadowApp;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.SignupInput;
import com.app.shadow.model.output.SignupResponse;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenter {

    private final SignUpCallback mSIgnUpCallback;
    private final BaseActivity mBaseActivity;
    /**
     * Assigned only by the two check methods and read by setSignUpInput and responseCheck, so
     * sign-up must start from one of those methods.
     */
    private SharedPrefsHelper sharedPrefsHelper;

    public SignUpPresenter(BaseActivity baseActivity, SignUpCallback signUpCallback) {
        mSIgnUpCallback = signUpCallback;
        mBaseActivity = baseActivity;
    }

    public void signUpQuickbloxUser(SignupInput signupInput, Bundle bundle, boolean isEmailSignup) {
        mBaseActivity.showDialog();
        QBUser user = new QBUser();
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(mBaseActivity);//This contains all details

        String pass = (String) sharedPrefsHelper.get("user_password");
        String email = (String) sharedPrefsHelper.get("user_email");

        // Login and email are both the input's email, and the full name is the Bundle's
        // "first_name".
        user.setLogin(signupInput.getEmail());
        user.setEmail(signupInput.getEmail());
        user.setFullName(bundle.getString("first_name"));
        // The chat account gets its own random password; sign-up hands it to the back end, which
        // gives it back to this user at login.
        user.setPassword(UUID.randomUUID().toString());
        signupInput.setQbPassword(user.getPassword());
        // The chat sign-up runs asynchronously. On success the generated password is put back on
        // the returned user before SharedPreferencesUtil saves it, and the user's numeric id is
        // turned into a string for the back-end input.
        QBUsers.signUpSignInTask(user).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser result, Bundle params) {
                result.setPassword(user.getPassword());
                SharedPreferencesUtil.saveQbUser(result);

                setSignUpInput(signupInput, bundle, true, result.getId() + "");

            }

            @Override
            public void onError(QBResponseException responseException) {
                // A chat sign-up error closes the dialog and shows its message, and the back-end
                // request is never sent.
                mBaseActivity.hideDialog();
                mBaseActivity.showToast(responseException.getMessage());
            }
        });
    }

    /**
     * Writes the chat user's id, login, password and full name under qb_ keys through the field's
     * helper. Empty strings are stored for the password and full name when the full name is null.
     * This relies on a check method having set the field.
     */
    private void saveQbUser(QBUser qbUser) {
        sharedPrefsHelper.save("qb_user_id", qbUser.getId());
        sharedPrefsHelper.save("qb_user_login", qbUser.getLogin());
        if (qbUser.getFullName() != null) {
            sharedPrefsHelper.save("qb_user_password", qbUser.getPassword());
        } else {
            sharedPrefsHelper.save("qb_user_password", "");
        }

        if (qbUser.getFullName() != null) {
            sharedPrefsHelper.save("qb_user_full_name", qbUser.getFullName());
        } else {
            sharedPrefsHelper.save("qb_user_full_name", "");
        }
    }

    public void checkEmailValidation(String email, Bundle bundle) {
        // An email that is empty or fails Utilities.isValidEmail gets a toast; the else-if
        // condition is the exact opposite of the first, so one of the two branches always runs. A
        // valid email sets the OTP flags as strings: email "true", phone "false".
        if (!TextUtils.isEmpty(email) && Utilities.isValidEmail(email)) {
            sharedPrefsHelper = new SharedPrefsHelper(mBaseActivity);
            SignupInput signupInput = new SignupInput();
            signupInput.setEmail(email);
            signupInput.setPhoneOtp("false");
            signupInput.setEmailOtp("true");
            signUpQuickbloxUser(signupInput, bundle, true);
        } else if (TextUtils.isEmpty(email) || !Utilities.isValidEmail(email)) {
            mBaseActivity.showToast("Please enter a valid email");
        }
    }

    public void checkPhoneValidation(String phone, String countryCode, Bundle bundle) {
        // A phone number needs at least 10 characters (length > 9), and shorter or empty input
        // gets a toast, the second condition being the complement of the first. For phone sign-up
        // the email comes from the Bundle's "user_email" and the OTP flags are reversed.
        if (!TextUtils.isEmpty(phone) && phone.length() > 9) {
            sharedPrefsHelper = new SharedPrefsHelper(mBaseActivity);
            SignupInput signupInput = new SignupInput();
            signupInput.setMobileNumber(phone);
            signupInput.setPhoneOtp("true");
            signupInput.setEmailOtp("false");
            signupInput.setCountryCode(countryCode);
            signupInput.setEmail(bundle.getString("user_email"));
            signUpQuickbloxUser(signupInput, bundle, false);
        } else if (TextUtils.isEmpty(phone) || phone.length() < 10) {
            mBaseActivity.showToast("Please enter a valid phone number");
        }
    }

    private void setSignUpInput(SignupInput signupInput, Bundle bundle, boolean isEmailSignup, String id) {
        // The stored "regis" value picks the role by substring, tested in the order user, school,
        // company, so the first match wins. With no match, no role fields are set and the request
        // is still sent.
        String userType = (String) sharedPrefsHelper.get("regis");
        String userName = bundle.getString("user_name");
        String password = bundle.getString("user_password");

        signupInput.setUserName(userName);
        signupInput.setPassword(password);
        signupInput.setAppVersion(BaseActivity.APP_NUMBER);
        signupInput.setAppBuildNumber(BaseActivity.APP_BUILD_NUMBER);
        signupInput.setQbId(id);

        // A USER gets names and the visibility choice from the Bundle, with empty place fields.
        // SCHOOL and COMPANY always send "true" for OtherUsersShadowYou. A school sends its
        // location without coordinates, and a company sends location, latitude and longitude from
        // the Bundle.
        if (userType.contains("user")) {
            String firstName = bundle.getString("first_name");
            String lastName = bundle.getString("last_name");

            String otherUserCanSeeMe = bundle.getString("yes_selected");

            signupInput.setRole("USER");
            signupInput.setFirstName(firstName);
            signupInput.setLastName(lastName);
            signupInput.setLatitude("");
            signupInput.setLongitude("");
            signupInput.setSchoolName("");
            signupInput.setCompanyName("");
            signupInput.setLocation("");
            signupInput.setOtherUsersShadowYou(otherUserCanSeeMe);

        } else if (userType.contains("school")) {
            String schoolName = bundle.getString("school_name");

            signupInput.setRole("SCHOOL");
            signupInput.setFirstName("");
            signupInput.setLastName("");
            signupInput.setLatitude("");
            signupInput.setLongitude("");
            signupInput.setSchoolName(schoolName);
            signupInput.setCompanyName("");
            signupInput.setLocation(bundle.getString("location"));
            signupInput.setOtherUsersShadowYou("true");

        } else if (userType.contains("company")) {
            String companyName = bundle.getString("company_name");
            String companyLocation = bundle.getString("location");
            String latitude = bundle.getString("latitude");
            String longitude = bundle.getString("longitude");

            signupInput.setRole("COMPANY");
            signupInput.setFirstName("");
            signupInput.setLastName("");
            signupInput.setLatitude(latitude);
            signupInput.setLongitude(longitude);
            signupInput.setSchoolName("");
            signupInput.setCompanyName(companyName);
            signupInput.setOtherUsersShadowYou("true");
            signupInput.setLocation(companyLocation);

        }

        // Connectivity is checked only here, after the chat user has already been created.
        if (Utilities.checkInternet(mBaseActivity)) {
            responseCheck(signupInput, isEmailSignup);
        } else {
            mBaseActivity.showToast(R.string.no_internet_msg);
        }
    }

    private void responseCheck(SignupInput signupInput, boolean isEmailSignup) {
        GetRestAdapter.getRestAdapter(false).signupUser(signupInput)
                .enqueue(new Callback<SignupResponse>() {
                    @Override
                    public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                        mBaseActivity.hideDialog();
                        if (response != null && response.body() != null) {
                            // Success needs status "200" and a user in the data, whose id is kept
                            // for "user_id". A non-200 status shows the body's message instead.
                            if (response.body().getStatus() != null && response.body().getStatus().equals("200")) {
                                SignupResponse.Data data = response.body().getData();
                                String id = "";
                                if (data.getUser() != null) {
                                    id = data.getUser().getUserId();
                                } else {
                                    // No account in the answer: nothing to verify, so not a success.
                                    mBaseActivity.showToast(R.string.server_error_msg);
                                    return;
                                }
                                // The session token goes both to preferences and to the static
                                // ShadowApp.sessionToken, and "super_admin_auth" is reset to
                                // "false". The saved email and password are the ones sent in the
                                // input, not values from the answer.
                                sharedPrefsHelper.save("session_token", data.getUser().getSessionToken());
                                sharedPrefsHelper.save("first_name", data.getUser().getFirstName());
                                sharedPrefsHelper.save("last_name", data.getUser().getLastName());
                                sharedPrefsHelper.save("super_admin_auth", "false");
                                sharedPrefsHelper.save("user_role", data.getUser().getRole());
                                sharedPrefsHelper.save("user_email", signupInput.getEmail());
                                sharedPrefsHelper.save("user_password", signupInput.getPassword());
                                ShadowApp.sessionToken = data.getUser().getSessionToken();
                                sharedPrefsHelper.save("user_id", id);
                                // The callback runs only after every value above is stored, so the
                                // listener can read them from preferences.
                                mSIgnUpCallback.onSignUpSuccess(signupInput, isEmailSignup);
                            } else {
                                mBaseActivity.showToast(response.body().getMessage());
                            }
                        } else {
                            mBaseActivity.showToast(R.string.server_error_msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<SignupResponse> call, Throwable t) {
                        // A transport failure closes the dialog and shows the throwable's
                        // localized message. Nothing is saved, and nothing here undoes the chat
                        // sign-up.
                        mBaseActivity.hideDialog();
                        mBaseActivity.showToast(t.getLocalizedMessage());
                    }
                });
    }

    public interface SignUpCallback {
        /**
         * Receives the input that was sent and the email flag passed to responseCheck.
         */
        void onSignUpSuccess(SignupInput signupInput, boolean isEmailSignup);

    }
}
