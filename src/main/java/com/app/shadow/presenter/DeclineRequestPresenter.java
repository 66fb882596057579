/*
 * Fetches the user's request list for a FragmentActivity host and forwards usable results to
 * DeclineRequestCallback. It uses ProgressUtility and plain Toasts instead of BaseActivity
 * helpers, so any FragmentActivity can host it. checkValidations builds the input after a
 * connectivity check, and responseCheck enqueues the call and maps its status.
 */
package com.app.shadow.presenter;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.AllTypeRequestInput;
import com.app.shadow.model.output.AllTypeRequestResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeclineRequestPresenter {

    private DeclineRequestCallback mDeclineRequestCallback;
    private FragmentActivity mBaseActivity;

    public DeclineRequestPresenter(FragmentActivity baseActivity, DeclineRequestCallback declineRequestCallback) {
        this.mDeclineRequestCallback = declineRequestCallback;
        this.mBaseActivity = baseActivity;
    }

    /**
     * Expects params[0] as the type and params[1] as the subtype; fewer than two elements throws
     * ArrayIndexOutOfBoundsException.
     */
    public void checkValidations(String... params) {

        String type = params[0];
        String subType = params[1];
        String userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            Toast.makeText(mBaseActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            final AllTypeRequestInput allTypeRequestInput = new AllTypeRequestInput();
            allTypeRequestInput.setUserId(userId);
            allTypeRequestInput.setSubType(subType);
            allTypeRequestInput.setType(type);
            responseCheck(allTypeRequestInput);
        }
    }

    private void responseCheck(AllTypeRequestInput allTypeRequestInput) {

        // Paired with dismissProgress, which runs first in both onResponse and onFailure.
        ProgressUtility.showProgress(mBaseActivity, "Please wait");
        GetRestAdapter.getRestAdapter(false).allTypeRequest(allTypeRequestInput).enqueue(new Callback<AllTypeRequestResponse>() {
            @Override
            public void onResponse(Call<AllTypeRequestResponse> call, Response<AllTypeRequestResponse> response) {

                ProgressUtility.dismissProgress();

                // A null response or body shows nothing and skips the callback.
                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200")) {
                        if (response.body().getData() != null) {
                            mDeclineRequestCallback.onAcceptRequestSuccess(response);
                        }
                    } else if (response.body().getStatus().equals("404")) {
                        // A "404" shows a toast and still forwards the response, so the host gets
                        // it even when the list is empty.
                        Toast.makeText(mBaseActivity, "No requests", Toast.LENGTH_SHORT).show();
                        mDeclineRequestCallback.onAcceptRequestSuccess(response);
                    } else {
                        // Any other status shows the server message directly, with no fallback to
                        // the generic server error string.
                        Toast.makeText(mBaseActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<AllTypeRequestResponse> call, Throwable t) {
                // A transport failure only dismisses the progress; no toast is shown and the
                // callback is not invoked.
                ProgressUtility.dismissProgress();
            }
        });
    }

    public interface DeclineRequestCallback {
        void onAcceptRequestSuccess(Response<AllTypeRequestResponse> response);
    }
}
