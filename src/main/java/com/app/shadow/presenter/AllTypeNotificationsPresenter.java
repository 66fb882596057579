/*
 * Loads and clears the signed-in user's notifications and reports results to the screen through
 * AllTypeNotificationCallback. Both public methods read the user id from SharedPrefsHelper and
 * check connectivity. Each then passes an input object to a private method that shows
 * BaseActivity's dialog, enqueues a Retrofit call and hides the dialog in both onResponse and
 * onFailure. When loading, a body status of "401" or "400" ends the session: the presenter calls
 * the logout API, wipes the stored user data and opens LoginActivity. Errors appear as toasts
 * through BaseActivity's helpers.
 */
package com.app.shadow.presenter;

import android.content.Intent;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.AllNotificationsInput;
import com.app.shadow.model.input.ClearNotificationInput;
import com.app.shadow.model.output.AllNotificationResponse;
import com.app.shadow.model.output.ClearNotificationResponse;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.auth.LoginActivity;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllTypeNotificationsPresenter {
    private boolean mShowDialog;
    private AllTypeNotificationCallback mAllTypeNotificationCallback;
    private BaseActivity mBaseActivity;
    /**
     * Set only by getNotifications and read again in the "401" and "400" branches of its response;
     * clearNotifications uses its own local helper, so this field stays null until
     * getNotifications has run.
     */
    private SharedPrefsHelper sharedPrefsHelper;

    public AllTypeNotificationsPresenter(BaseActivity baseActivity,
                                         AllTypeNotificationCallback allTypeNotificationCallback){

        this.mAllTypeNotificationCallback = allTypeNotificationCallback;

        this.mBaseActivity = baseActivity;

    }

    public void getNotifications() {
        // Stored in the field because the session-ending branches of the response read the user id
        // from it and then clear it.
        sharedPrefsHelper = new SharedPrefsHelper(mBaseActivity);
        String user_id = (String) sharedPrefsHelper.get("user_id");

        // When offline, only a toast is shown and no request is sent.
        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            AllNotificationsInput mInput = new AllNotificationsInput();
            mInput.setUserId(user_id);
            responseCheck(mInput);
        }
    }

    private void responseCheck(AllNotificationsInput mInput) {

        mBaseActivity.showDialog();

        GetRestAdapter.getRestAdapter(false)
                .getAllNotifications(mInput)
                .enqueue(new Callback<AllNotificationResponse>() {
                    @Override
                    public void onResponse(Call<AllNotificationResponse> call,
                                           Response<AllNotificationResponse> response) {
                        // The dialog is hidden before any branching, so every path below,
                        // including the ones that finish the activity, leaves it closed.
                        mBaseActivity.hideDialog();
                        if (response != null && response.body() != null) {

                            if (response.body().getStatus().equals("200")) {
                                // Status "200" with null data does nothing further.
                                if (response.body().getData() != null) {

                                    mAllTypeNotificationCallback.
                                            onAllTypeNotificationSuccess(response);
                                }
                            } else if (response.body().getStatus().equals("404")) {
                                // Status "404" counts as an empty list: a toast, then the same
                                // success callback, whose implementation must handle missing data.
                                mBaseActivity.showToast("No notification to show");
                                mAllTypeNotificationCallback.
                                        onAllTypeNotificationSuccess(response);
                            } else if (response.body().getStatus().equals("401")) {
                                // The id is read again before clearAll wipes it, because
                                // callLogoutApi needs it; only after that are the stored user data
                                // removed and LoginActivity started.
                                String user_id = (String) sharedPrefsHelper.get("user_id");
                                mBaseActivity.callLogoutApi(user_id);
                                SharedPreferencesUtil.removeQbUser();
                                sharedPrefsHelper.clearAll();
                                // This intent has no task flags, unlike the "400" branch, so
                                // finish() closes only this activity and earlier ones stay on the
                                // back stack.
                                Intent intent = new Intent(mBaseActivity, LoginActivity.class);
                                mBaseActivity.startActivity(intent);
                                mBaseActivity.finish();
                            } else if (response.body().getStatus().equals("400")) {
                                // Status "400" ends the session the same way, but it calls the two
                                // removal methods in the opposite order.
                                String user_id = (String) sharedPrefsHelper.get("user_id");
                                mBaseActivity.callLogoutApi(user_id);

                                sharedPrefsHelper.clearAll();
                                SharedPreferencesUtil.removeQbUser();
                                Intent intent = new Intent(mBaseActivity, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes every activity in the
                                // task before LoginActivity starts, so Back cannot return to a
                                // signed-in screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mBaseActivity.startActivity(intent);
                                mBaseActivity.finish();
                                // The message is shown last, after LoginActivity has been started
                                // and this activity told to finish.
                                mBaseActivity.showToast("Your Account has been deleted By Shadow Team");
                            } else {
                                // Any other status shows the server's message, or the generic
                                // server error text when that message is null.
                                if (response.body().getMessage() != null) {
                                    mBaseActivity.showToast(response.body().getMessage());
                                } else {
                                    mBaseActivity.showToast(R.string.server_error_msg);
                                }
                            }
                        } else {
                            // A reply without a body, as with an HTTP error status, shows the
                            // generic server error.
                            mBaseActivity.showToast(R.string.server_error_msg);
                        }

                    }

                    @Override
                    public void onFailure(Call<AllNotificationResponse> call, Throwable t) {
                        mBaseActivity.hideDialog();
                        // On a network or conversion failure the throwable's localized message is
                        // shown as the toast.
                        mBaseActivity.showToast(t.getLocalizedMessage());
                    }
                });
    }

    /**
     * onAllTypeNotificationSuccess fires for "200" with data and for "404";
     * onClearNotificationSuccess follows the same rule for clearing.
     */
    public interface AllTypeNotificationCallback {
        void onAllTypeNotificationSuccess(Response<AllNotificationResponse> response);

        void onClearNotificationSuccess(Response<ClearNotificationResponse> response);
    }

    /**
     * Reads the user id through a new local helper rather than the field, then applies the same
     * connectivity check as getNotifications.
     */
    public void clearNotifications() {
        String user_id = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            ClearNotificationInput mInput = new ClearNotificationInput();
            mInput.setUserId(user_id);
            responseCheck2(mInput);
        }

    }

    private void responseCheck2(ClearNotificationInput mInput) {
        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false)
                .clearNotification(mInput)
                .enqueue(new Callback<ClearNotificationResponse>() {
                    @Override
                    public void onResponse(Call<ClearNotificationResponse> call,
                                           Response<ClearNotificationResponse> response) {
                        mBaseActivity.hideDialog();
                        if (response != null && response.body() != null) {

                            // Unlike loading, no status here ends the session; "401" and "400"
                            // fall through to the message toast.
                            if (response.body().getStatus().equals("200")) {
                                if (response.body().getData() != null) {

                                    mAllTypeNotificationCallback.
                                            onClearNotificationSuccess(response);
                                    // The success toast follows the callback, and neither happens
                                    // when "200" comes with null data.
                                    mBaseActivity.showToast("All notifications removed successfully");

                                }
                            } else if (response.body().getStatus().equals("404")) {

                                // Status "404" calls back without a toast, unlike the same status
                                // when loading.
                                mAllTypeNotificationCallback.
                                        onClearNotificationSuccess(response);
                            } else {
                                if (response.body().getMessage() != null) {
                                    mBaseActivity.showToast(response.body().getMessage());
                                } else {
                                    mBaseActivity.showToast(R.string.server_error_msg);
                                }
                            }
                        } else {
                            mBaseActivity.showToast(R.string.server_error_msg);
                        }

                    }

                    @Override
                    public void onFailure(Call<ClearNotificationResponse> call, Throwable t) {
                        mBaseActivity.hideDialog();
                        // The throwable's localized message is shown, just as a failed load shows
                        // it.
                        mBaseActivity.showToast(t.getLocalizedMessage());
                    }
                });

    }
}
