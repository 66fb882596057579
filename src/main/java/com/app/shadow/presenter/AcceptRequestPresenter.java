/*
 * Runs two network actions for a request list screen: checkValidations fetches requests of a type
 * and sub-type for the stored user, and acceptRejectService sends an accept or decline for one
 * request id. Each call reads the user id from SharedPrefsHelper under "user_id", checks
 * connectivity first, shows a progress dialog before enqueueing the Retrofit call and dismisses it
 * in both onResponse and onFailure. Results reach the screen only through AcceptRequestCallback.
 * Failures and unexpected statuses only dismiss the progress, with no callback and no message.
 */
package com.app.shadow.presenter;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.AcceptRejectRequestInput;
import com.app.shadow.model.input.AllTypeRequestInput;
import com.app.shadow.model.output.AcceptRejectRequestResponse;
import com.app.shadow.model.output.AllTypeRequestResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the accepted requests of a type and accepts or declines one from their list; works with
 * any FragmentActivity, like DeclineRequestPresenter.
 */
public class AcceptRequestPresenter {

    /**
     * Receives results from both service methods, and is never null-checked before use.
     */
    private AcceptRequestCallback mAcceptRequestCallback;
    /**
     * Serves as context for shared preferences, toasts, progress and the connectivity check.
     */
    private FragmentActivity mBaseActivity;

    /**
     * No null checks are made here, so both arguments must be non-null or later calls throw
     * NullPointerException.
     */
    public AcceptRequestPresenter(FragmentActivity baseActivity, AcceptRequestCallback acceptRequestCallback) {
        this.mAcceptRequestCallback = acceptRequestCallback;
        this.mBaseActivity = baseActivity;
    }

    /**
     * params[0] is the type and params[1] the sub-type.
     */
    public void checkValidations(String... params) {
        // The user id is read on each call, so a change in the stored login is picked up by the
        // next request.
        String userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        // When offline, only a toast is shown and no callback runs, so the screen keeps its
        // previous list.
        if (!Utilities.checkInternet(mBaseActivity)) {
            Toast.makeText(mBaseActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            AllTypeRequestInput allTypeRequestInput = new AllTypeRequestInput();
            allTypeRequestInput.setUserId(userId);
            // With fewer than two params, this line throws ArrayIndexOutOfBoundsException before
            // anything is sent.
            allTypeRequestInput.setType(params[0]);
            allTypeRequestInput.setSubType(params[1]);
            // Every path below must dismiss this progress, or it stays on screen.
            ProgressUtility.showProgress(mBaseActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).allTypeRequest(allTypeRequestInput).enqueue(new Callback<AllTypeRequestResponse>() {
                @Override
                public void onResponse(Call<AllTypeRequestResponse> call, Response<AllTypeRequestResponse> response) {
                    ProgressUtility.dismissProgress();
                    // Retrofit gives a null body for non-2xx HTTP codes, and such responses end
                    // here with nothing but the dismissed progress.
                    if (response != null && response.body() != null) {
                        // status must be present in the body, because a null status throws
                        // NullPointerException on equals.
                        if (response.body().getStatus().equals("200")) {
                            // A "200" reply with null data notifies no one, so the screen is left
                            // unchanged.
                            if (response.body().getData() != null) {
                                mAcceptRequestCallback.onAcceptRequestSuccess(response);
                            }
                        } else if (response.body().getStatus().equals("404")) {
                            Toast.makeText(mBaseActivity, "No requests", Toast.LENGTH_SHORT).show();
                            // The "404" reply is still passed to onAcceptRequestSuccess so the
                            // screen can show an empty list, and its data may be null.
                            mAcceptRequestCallback.onAcceptRequestSuccess(response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllTypeRequestResponse> call, Throwable t) {
                    // Network failure gives the screen no callback and the user no message.
                    ProgressUtility.dismissProgress();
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
            Toast.makeText(mBaseActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            AcceptRejectRequestInput input = new AcceptRejectRequestInput();
            input.setUserId(userId);
            // The match is exact and case-sensitive. For example, "true" sends accept "true" and
            // reject "false", while "TRUE" or "yes" sends accept "false" and reject "true", so the
            // two values are always opposite.
            input.setAccept(params[0].equals("true") ? "true" : "false");
            input.setReject(params[0].equals("true") ? "false" : "true");
            // The request id is params[1]. A call with a single param throws
            // ArrayIndexOutOfBoundsException at this line, and the progress has not yet been
            // shown.
            input.setId(params[1]);
            ProgressUtility.showProgress(mBaseActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).acceptRejectRequest(input).enqueue(new Callback<AcceptRejectRequestResponse>() {
                @Override
                public void onResponse(Call<AcceptRejectRequestResponse> call, Response<AcceptRejectRequestResponse> response) {
                    ProgressUtility.dismissProgress();
                    // All four conditions must hold. Otherwise, including on a non-"200" status or
                    // null data, the reply is dropped after the dismissal.
                    if (response != null && response.body() != null && response.body().getStatus().equals("200")
                            && response.body().getData() != null) {
                        // The callback runs before the server message is shown as a toast.
                        mAcceptRequestCallback.onAcceptRejectSuccess(response);
                        Toast.makeText(mBaseActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AcceptRejectRequestResponse> call, Throwable t) {
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    /**
     * onAcceptRequestSuccess also receives "404" responses, whose data may be missing.
     */
    public interface AcceptRequestCallback {
        /**
         * Receives both "200" replies with data and "404" replies, so implementations must handle
         * null data.
         */
        void onAcceptRequestSuccess(Response<AllTypeRequestResponse> response);

        /**
         * Called only for a "200" reply whose data is non-null.
         */
        void onAcceptRejectSuccess(Response<AcceptRejectRequestResponse> response);
    }
}
