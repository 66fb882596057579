/*
 * Reads the signed-in user's id from shared preferences for each request and pairs it with the ids
 * the screen passes in. Loading a request and accepting or declining it both check the connection,
 * show the activity's dialog while the call runs and hide it in either callback path. Loading
 * passes any answer that has a body to the screen and also toasts the server's message when the
 * status is not "200"; accepting or declining reaches the screen only on status "200" with data.
 * The video call notice is sent without a connection check, and its answer is ignored.
 */
package com.app.shadow.presenter;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.AcceptRejectRequestInput;
import com.app.shadow.model.input.SendNotificationInput;
import com.app.shadow.model.input.ViewRequestInput;
import com.app.shadow.model.output.AcceptRejectRequestResponse;
import com.app.shadow.model.output.SendNotificationResponse;
import com.app.shadow.model.output.ViewRequestResponse;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the request screen: loads one request, accepts or declines it, and tells the
 * other user of a video call.
 */
public class ViewRequestPresenter {

    private ViewRequestCallback mViewRequestCallback;
    private BaseActivity mBaseActivity;

    public ViewRequestPresenter(BaseActivity baseActivity, ViewRequestCallback viewRequestCallback) {
        this.mViewRequestCallback = viewRequestCallback;
        this.mBaseActivity = baseActivity;
    }

    /**
     * params[0] is the request id. The screen checks the status itself.
     */
    public void checkValidations(String... params) {
        // Read on every call, so a change of stored user is seen without a new presenter; the cast
        // assumes the stored value is a String.
        String userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            ViewRequestInput viewRequestInput = new ViewRequestInput();
            viewRequestInput.setUserId(userId);
            viewRequestInput.setId(params[0]);
            mBaseActivity.showDialog();
            GetRestAdapter.getRestAdapter(false).viewRequest(viewRequestInput).enqueue(new Callback<ViewRequestResponse>() {
                @Override
                public void onResponse(Call<ViewRequestResponse> call, Response<ViewRequestResponse> response) {
                    mBaseActivity.hideDialog();
                    // A missing body, as Retrofit gives for a non-2xx status, toasts the generic
                    // error and skips the callback.
                    if (response != null && response.body() != null) {
                        // For a status other than "200" with a message, the message is toasted and
                        // the screen is still called with the response below.
                        if (!response.body().getStatus().equals("200") && response.body().getMessage() != null) {
                            mBaseActivity.showToast(response.body().getMessage());
                        }
                        mViewRequestCallback.onViewRequestSuccess(response);
                    } else {
                        mBaseActivity.showToast(R.string.server_error_msg);
                    }
                }

                @Override
                public void onFailure(Call<ViewRequestResponse> call, Throwable t) {
                    mBaseActivity.hideDialog();
                    mBaseActivity.showToast(t.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * params[0] "true" accepts, anything else declines; params[1] is the request id.
     */
    public void acceptRejectService(String... params) {
        String userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            AcceptRejectRequestInput input = new AcceptRejectRequestInput();
            input.setUserId(userId);
            // "true" sends accept "true" and reject "false"; "false", "TRUE" or any other text
            // sends accept "false" and reject "true", so the two flags are always opposite.
            input.setAccept(params[0].equals("true") ? "true" : "false");
            input.setReject(params[0].equals("true") ? "false" : "true");
            // params must hold two entries, with the request id second.
            input.setId(params[1]);
            mBaseActivity.showDialog();
            GetRestAdapter.getRestAdapter(false).acceptRejectRequest(input).enqueue(new Callback<AcceptRejectRequestResponse>() {
                @Override
                public void onResponse(Call<AcceptRejectRequestResponse> call, Response<AcceptRejectRequestResponse> response) {
                    mBaseActivity.hideDialog();
                    if (response != null && response.body() != null) {
                        // Success needs status "200" and non-null data; the callback runs before
                        // the server's message is toasted.
                        if (response.body().getStatus().equals("200") && response.body().getData() != null) {
                            mViewRequestCallback.onAcceptRejectSuccess(response);
                            mBaseActivity.showToast(response.body().getMessage());
                        } else if (response.body().getMessage() != null) {
                            mBaseActivity.showToast(response.body().getMessage());
                        } else {
                            mBaseActivity.showToast(R.string.server_error_msg);
                        }
                    } else {
                        mBaseActivity.showToast(R.string.server_error_msg);
                    }
                }

                @Override
                public void onFailure(Call<AcceptRejectRequestResponse> call, Throwable t) {
                    // A network failure hides the dialog and toasts; no callback runs.
                    mBaseActivity.hideDialog();
                    mBaseActivity.showToast(t.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Tells the server that a video call to otherUserId has started, so the other user is notified.
     */
    public void sendNotificationVideoCall(String otherUserId) {
        // No connection check and no dialog here: the call is queued as it is, and both callbacks
        // are empty, so neither success nor failure is reported.
        SendNotificationInput input = new SendNotificationInput();
        input.setUserId((String) new SharedPrefsHelper(mBaseActivity).get("user_id"));
        input.setOtherUserId(otherUserId);
        GetRestAdapter.getRestAdapter(false).sendNotificationVideoCall(input).enqueue(new Callback<SendNotificationResponse>() {
            @Override
            public void onResponse(Call<SendNotificationResponse> call, Response<SendNotificationResponse> response) {
            }

            @Override
            public void onFailure(Call<SendNotificationResponse> call, Throwable t) {
            }
        });
    }

    /**
     * onViewRequestSuccess receives even answers whose status is not "200", while
     * onAcceptRejectSuccess receives only answers that have status "200" and data.
     */
    public interface ViewRequestCallback {
        void onViewRequestSuccess(Response<ViewRequestResponse> response);

        void onAcceptRejectSuccess(Response<AcceptRejectRequestResponse> response);
    }
}
