/*
 * Drives sign-in for the login screen: it validates username and password, posts them to the back
 * end, stores the returned profile and session token, then signs the user in to QuickBlox chat
 * before opening the dashboard. A "200" login answer branches on whether a QuickBlox id came back:
 * without one, signUpQuickbloxUser creates the chat account and updateQbIdToServer reports its id;
 * with one, LoginChatPresenter logs in and calls back onLoginChatSuccess. A "210" answer stores
 * the session and user id and requests an email OTP through completeVerificationProcess, whose
 * answer goes to the LoginCallback. The progress dialog opened in responseCheck is hidden by the
 * later callbacks rather than right after the login answer, and sign-up or id-update failures
 * clear all stored preferences.
 */
package com.app.shadow.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.shadow.R;
import com.app.shadow.ShadowApp;
import com.app.shadow.addressvalidator.logger.Log;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.chat.LoginChatPresenter;
import com.app.shadow.dialog.EmailNumberSelectionDialog;
import com.app.shadow.model.input.EmailForgotPasswordInput;
import com.app.shadow.model.input.LoginInput;
import com.app.shadow.model.input.UpdateQbIdInput;
import com.app.shadow.model.output.EmailOtpResponse;
import com.app.shadow.model.output.LoginResponse;
import com.app.shadow.model.output.UpdateQbIdResponse;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.auth.EmailVerificationActivity;
import com.app.shadow.views.auth.PhoneVerificationActivity;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.google.gson.Gson;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both the email/phone selection callback and the chat login callback, so the dialog
 * and LoginChatPresenter report back into this same instance and its activity.
 */
public class LoginPresenter implements EmailNumberSelectionDialog.EmailSelectionCallback, LoginChatPresenter.LoginChatCallback {

    /**
     * Holds the username from the last checkValidations call.
     */
    private String name;

    /**
     * Implemented by the screen; onEmailOtpSuccess receives the raw OTP answer together with the
     * email it was sent to.
     */
    public interface LoginCallback {
        void onLoginSuccess(Response<LoginResponse> response);

        void onEmailOtpSuccess(Response<EmailOtpResponse> response, String email);
    }

    private final LoginCallback mLoginCallback;
    /**
     * Used as context for preferences and REST calls, for dialogs and toasts, and to start and
     * finish screens.
     */
    private final BaseActivity mLoginActivity;

    public LoginPresenter(BaseActivity loginActivity, LoginCallback loginCallback) {
        this.mLoginCallback = loginCallback;
        this.mLoginActivity = loginActivity;

    }


    /**
     * Check for validity of username and password
     *
     * @param values -actual username and password
     */
    public void checkValidations(String... values) {
        // Expects at least two non-null values, username first and password second; a null value
        // would throw at trim().
        name = values[0];
        String password = values[1];
        // Both trimmed values need at least 6 characters: "alice" (5) is rejected, "alice1" (6)
        // passes; the internet check runs only after this.
        if ((!TextUtils.isEmpty(name.trim())) && name.trim().length() >= 6 && (!TextUtils.isEmpty(password.trim())) && password.trim().length() >= 6) {
            if (!Utilities.checkInternet(mLoginActivity)) {
                mLoginActivity.showToast(R.string.no_internet_msg);
            } else {
                LoginInput loginInput = new LoginInput();
                loginInput.setPassword(password.trim());
                loginInput.setUserName(name.trim());
                loginInput.setAppBuildNumber(BaseActivity.APP_BUILD_NUMBER);
                loginInput.setAppVersion(BaseActivity.APP_NUMBER);
                responseCheck(loginInput);
            }
        } else {
            // Shows at most one toast, checking the username first; an empty field gets no toast
            // here, so submitting both fields empty does nothing.
            if ((!TextUtils.isEmpty(name)) && name.length() < 6) {
                mLoginActivity.showToast(R.string.user_name_error);
            } else if ((!TextUtils.isEmpty(password)) && password.length() < 6) {
                mLoginActivity.showToast(R.string.invalid_pass_error);
            }
        }
    }


    /**
     * Check response status
     *
     * @param loginInput - contains actual data to be send to server
     */
    private void responseCheck(LoginInput loginInput) {
        // The dialog opened here stays up while the chat steps run; signUpQuickbloxUser,
        // updateQbIdToServer and onLoginChatSuccess hide it.
        mLoginActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).loginUser(loginInput).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response != null && response.body() != null) {
                    // Status is compared as a string: "200" means logged in, "210" means the email
                    // still needs verifying, and any other value shows the server's message.
                    if (response.body().getStatus().equals("200")) {
                        if (response.body().getData() != null) {
                            SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(mLoginActivity);
                            if (response.body().getData().getRole() != null) {
                                // The role is stored upper-cased under "user_role" and again, as
                                // sent, under "regis" below.
                                sharedPrefsHelper.save("user_role", response.body().getData().getRole().toUpperCase());
                            } else
                                Log.e("LoginPresenter", "Role - null");
                            sharedPrefsHelper.save("user_id", response.body().getData().getUserId());
                            sharedPrefsHelper.save("session_token", response.body().getData().getSessionToken());
                            sharedPrefsHelper.save("regis", response.body().getData().getRole());
                            sharedPrefsHelper.save("super_admin_auth", response.body().getData().getSuperAdminAccess());
                            sharedPrefsHelper.save("first_name", response.body().getData().getFirstName());
                            sharedPrefsHelper.save("last_name", response.body().getData().getLastName());
                            sharedPrefsHelper.save("user_email", response.body().getData().getEmail());
                            sharedPrefsHelper.save("school_name", response.body().getData().getSchoolName());
                            sharedPrefsHelper.save("company_name", response.body().getData().getCompanyName());
                            sharedPrefsHelper.save("verified_status", response.body().getData().getVerifiedStatus());

                            // The image URL is written only when it is non-null and non-empty.
                            if (response.body().getData().getProfileImageUrl() != null && !response.body().getData().getProfileImageUrl().equals(""))
                                sharedPrefsHelper.save("profile_image", response.body().getData().getProfileImageUrl());
                            ShadowApp.sessionToken = response.body().getData().getSessionToken();

                            Log.e("user id--------", response.body().getData().getUserId());

                            String qbIdLogin = response.body().getData().getQbId();
                            // The QuickBlox login is the user's email address, and the password
                            // the account's own chat password from the back end.
                            final QBUser actualQbUser = new QBUser();
                            actualQbUser.setLogin(response.body().getData().getEmail());
                            actualQbUser.setPassword(response.body().getData().getQbPassword());
                            // No QuickBlox id yet: create the chat account first
                            if (TextUtils.isEmpty(qbIdLogin))
                                signUpQuickbloxUser(actualQbUser, response.body().getData().getUserId());
                            else {
                                android.util.Log.e("-------------- ", "onResponse: " + qbIdLogin + "   " + response.body().getData().getFirstName());
                                LoginChatPresenter loginChatPresenter = new LoginChatPresenter(mLoginActivity, LoginPresenter.this);
                                // The stored id must be decimal digits, or parseInt throws
                                // NumberFormatException; passing true tells onLoginChatSuccess the
                                // back end already has this id, so no update call is made.
                                actualQbUser.setId(Integer.parseInt(qbIdLogin));
                                loginChatPresenter.loginToChat(true, actualQbUser);
                            }
                        }
                    } else if (response.body().getStatus().equals("210")) {
                        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(mLoginActivity);
                        // The session token is stored before the OTP request so that request runs
                        // for this session.
                        sharedPrefsHelper.save("session_token", response.body().getData().getSessionToken());
                        ShadowApp.sessionToken = response.body().getData().getSessionToken();
                        // The OTP screen verifies the code for the stored user id.
                        sharedPrefsHelper.save("user_id", response.body().getData().getUserId());
                        // Sends the OTP to the address from the login answer; the outcome reaches
                        // mLoginCallback.onEmailOtpSuccess.
                        completeVerificationProcess(response.body().getData().getEmail());
                    } else {
                        mLoginActivity.hideDialog();
                        if (response.body().getMessage() != null)
                            mLoginActivity.showToast(response.body().getMessage());
                        else mLoginActivity.showToast(R.string.server_error_msg);
                    }
                } else {
                    mLoginActivity.hideDialog();
                    mLoginActivity.showToast(R.string.server_error_msg);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network or conversion failures end the flow here with the exception's message as
                // the toast.
                mLoginActivity.hideDialog();
                mLoginActivity.showToast(t.getLocalizedMessage());
            }
        });
    }


    /**
     * @param actualQbUser -quickblox user details
     */
    public void signUpQuickbloxUser(final QBUser actualQbUser, final String _id) {
        // signUpSignInTask creates the chat account and signs it in; the callbacks then continue
        // on success or on a taken login.
        QBUsers.signUpSignInTask(actualQbUser).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle args) {

                android.util.Log.e("-------------- ", "onResponse: " + qbUser.getId() + "   " + actualQbUser.getFullName());

                mLoginActivity.hideDialog();
                // The password is copied onto the returned user so
                // SharedPreferencesUtil.saveQbUser stores it together with the new id.
                qbUser.setPassword(actualQbUser.getPassword());
                SharedPreferencesUtil.saveQbUser(qbUser);
                // The new numeric id is sent as a string; the dashboard opens only if the back end
                // accepts it.
                updateQbIdToServer("" + qbUser.getId(), _id);
            }

            @Override
            public void onError(QBResponseException e) {
                // Account already exists on QuickBlox: just log in to chat
                if (e.getMessage().contains("login has already been taken")) {
                    LoginChatPresenter loginChatPresenter = new LoginChatPresenter(mLoginActivity, LoginPresenter.this);
                    // Passing false makes onLoginChatSuccess send the existing account's id to the
                    // back end, as the sign-up path would.
                    loginChatPresenter.loginToChat(false, actualQbUser);
                } else {
                    SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(mLoginActivity);
                    // Clears every stored preference, including the session token and user id
                    // saved from the login answer, so no half-finished login stays stored.
                    sharedPrefsHelper.clearAll();

                    mLoginActivity.hideDialog();
                    mLoginActivity.showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * Posts the chat id for the given user id; "200" opens the dashboard and finishes the login
     * screen, while any other answer or a failed call clears all stored preferences.
     */
    private void updateQbIdToServer(final String qb_id, final String _id) {
        UpdateQbIdInput input = new UpdateQbIdInput();
        input.setQbId(qb_id);
        input.setUserId(_id);
        GetRestAdapter.getRestAdapter(false).updateQbId(input).enqueue(new Callback<UpdateQbIdResponse>() {
            @Override
            public void onResponse(Call<UpdateQbIdResponse> call, Response<UpdateQbIdResponse> response) {
                mLoginActivity.hideDialog();
                if (response != null && response.body() != null && response.body().getStatus().equals("200")) {
                    Intent intent = new Intent(mLoginActivity, DashboardActivity.class);
                    mLoginActivity.startActivity(intent);
                    mLoginActivity.finish();
                } else {
                    SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(mLoginActivity);
                    sharedPrefsHelper.clearAll();
                    mLoginActivity.showToast("Server error..");
                }
            }

            @Override
            public void onFailure(Call<UpdateQbIdResponse> call, Throwable t) {
                mLoginActivity.hideDialog();
                mLoginActivity.showToast(t.getMessage());
                SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(mLoginActivity);
                sharedPrefsHelper.clearAll();
            }
        });
    }


    /**
     * isUIdUpdated is true when the login answer already carried a QuickBlox id, and false after
     * sign-up found the login taken.
     */
    @Override
    public void onLoginChatSuccess(boolean isUIdUpdated, QBUser user) {
        if (!isUIdUpdated) {
            // Reads the user id saved from the login answer, so this relies on responseCheck
            // having stored it first.
            String userId = (String) new SharedPrefsHelper(mLoginActivity).get("user_id");
            updateQbIdToServer("" + user.getId(), userId);
        } else {
            mLoginActivity.hideDialog();
            // The password is restored from SharedPreferencesUtil before the user is saved again.
            user.setPassword(SharedPreferencesUtil.getQbUserPassword());
            SharedPreferencesUtil.saveQbUser(user);
            Intent intent = new Intent(mLoginActivity, DashboardActivity.class);
            mLoginActivity.startActivity(intent);
            mLoginActivity.finish();
        }

    }

    /**
     * @param isEmail -true when its email or false when it is phone
     */
    @Override
    public void getSelection(boolean isEmail) {
        // Opens the chosen verification screen on top of the login screen, which is not finished.
        if (isEmail) {
            Intent intent = new Intent(mLoginActivity, EmailVerificationActivity.class);
            mLoginActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mLoginActivity, PhoneVerificationActivity.class);
            mLoginActivity.startActivity(intent);
        }

    }

    /** EMAIL VERIFICATION METHODS***/

    /**
     * Email verification methods
     **/
    public void completeVerificationProcess(String... values) {
        // Only values[0] is read; an empty or malformed email returns without a toast or a
        // request.
        final String email = values[0];
        if (TextUtils.isEmpty(email) || (!(Utilities.isValidEmail(email)))) {
            // Invalid email: nothing is sent
        } else if (!Utilities.checkInternet(mLoginActivity))
            mLoginActivity.showToast(R.string.no_internet_msg);

        else {
            final EmailForgotPasswordInput emailForgotPasswordInput = new EmailForgotPasswordInput();
            emailForgotPasswordInput.setEmail(email);
            responseCheck(emailForgotPasswordInput, email);
        }
    }

    /**
     * Check response status
     *
     * @param emailForgotPasswordInput - contains actual data to be send to server
     */
    private void responseCheck(EmailForgotPasswordInput emailForgotPasswordInput, final String email) {
        // Logging the request as JSON is wrapped so a serialisation error cannot stop the request.
        try {
            android.util.Log.e("resend Otp input--", new Gson().toJson(emailForgotPasswordInput, EmailForgotPasswordInput.class));
        } catch (Exception e) {
        }
        mLoginActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).emailForgotPassword(emailForgotPasswordInput).enqueue((new Callback<EmailOtpResponse>() {
            @Override
            public void onResponse(Call<EmailOtpResponse> call, Response<EmailOtpResponse> response) {
                mLoginActivity.hideDialog();
                // Every HTTP answer is passed on unchecked, including a null body or a non-200
                // status, so the screen must check them itself.
                mLoginCallback.onEmailOtpSuccess(response, email);

            }

            @Override
            public void onFailure(Call<EmailOtpResponse> call, Throwable t) {
                mLoginActivity.hideDialog();
                mLoginActivity.showToast(t.getLocalizedMessage());

            }

        }));
    }


}
