/*
 * Fetches the signed-in user's requests of a given type and subtype, and sends an accept or reject
 * decision for a single request. Results reach the screen through AllRequestCallback. The user id
 * is not passed in: each public method reads it from SharedPrefsHelper under "user_id" before
 * building its input. Each request shows a progress dialog, enqueues a Retrofit call and dismisses
 * the dialog in onResponse and onFailure before it branches on the status string in the body.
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

public class AllRequestPresenter {
    private AllRequestCallback mAllRequestCallback;
    /**
     * Typed as FragmentActivity; supplies the context for preferences, connectivity checks, toasts
     * and the progress dialog.
     */
    private FragmentActivity mBaseActivity;

    public AllRequestPresenter(FragmentActivity baseActivity,
                               AllRequestCallback allRequestCallback) {

        this.mAllRequestCallback = allRequestCallback;

        this.mBaseActivity = baseActivity;

    }

    /**
     * strings[0] is the type and strings[1] the subtype; both are read before the connectivity
     * check, so with fewer than two arguments this throws ArrayIndexOutOfBoundsException even when
     * offline.
     */
    public void checkValidations(String... strings) {
        String type = strings[0];
        String subType = strings[1];
        // Read on every call, not cached, so a change of the stored user id between calls is
        // picked up.
        String user_id = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            Toast.makeText(mBaseActivity,
                    R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            AllTypeRequestInput mInput = new AllTypeRequestInput();
            mInput.setUserId(user_id);
            mInput.setSubType(subType);
            mInput.setType(type);
            responseCheck(mInput);
        }
    }

    private void responseCheck(AllTypeRequestInput mInput) {

        // Returns early when the activity is already finishing, so no dialog opens on a closing
        // screen and this call never reaches the callback.
        if (mBaseActivity.isFinishing()) return;
        ProgressUtility.showProgress(mBaseActivity,"Please wait");

        GetRestAdapter.getRestAdapter(false)
                .allTypeRequest(mInput)
                .enqueue(new Callback<AllTypeRequestResponse>() {
                    @Override
                    public void onResponse(Call<AllTypeRequestResponse> call,
                                           Response<AllTypeRequestResponse> response) {
                        ProgressUtility.dismissProgress();
                        // A reply without a body, as with an HTTP error status, is dropped with no
                        // message.
                        if (response != null && response.body() != null) {

                            if (response.body().getStatus().equals("200")) {
                                // Status "200" with null data neither calls back nor shows a
                                // message.
                                if (response.body().getData() != null) {

                                    mAllRequestCallback.
                                            onAllRequestSuccess(response);

                                }
                            } else if (response.body().getStatus().equals("404")) {

                                // Status "404" is treated as an empty result: a "No requests"
                                // toast, then the same success callback, whose implementation must
                                // handle a body with missing or empty data.
                                Toast.makeText(mBaseActivity,
                                        "No requests",
                                        Toast.LENGTH_SHORT).show();

                                mAllRequestCallback.
                                        onAllRequestSuccess(response);
                            }
                            else {
                                // Any other status shows the server's message and skips the
                                // callback.
                                Toast.makeText(mBaseActivity,
                                        response.body().getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AllTypeRequestResponse> call, Throwable t) {
                        // A failure only closes the dialog; no toast or callback follows.
                        ProgressUtility.dismissProgress();
                    }
                });
    }

    /**
     * onAllRequestSuccess fires for "200" with data and for "404"; onAcceptRejectSuccess fires
     * only for "200" with data.
     */
    public interface AllRequestCallback {
        void onAllRequestSuccess(Response<AllTypeRequestResponse> response);
        void onAcceptRejectSuccess(Response<AcceptRejectRequestResponse> response);
    }

    /**
     * strings[0] is the accept flag and strings[1] the request id; both are read before the
     * connectivity check, so a missing argument throws even when offline.
     */
    public void acceptRejectService(String... strings) {
        String accept = strings[0];
        String id = strings[1];
        String user_id = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            Toast.makeText(mBaseActivity,
                    R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            AcceptRejectRequestInput mInput = new AcceptRejectRequestInput();
            mInput.setUserId(user_id);
            // Accept and reject are always sent as opposite strings: "true" gives accept "true"
            // and reject "false", while any other value, such as "false" or "TRUE" (equals is
            // case-sensitive), gives accept "false" and reject "true".
            if (accept.equals("true")) {
                mInput.setAccept("true");
                mInput.setReject("false");
            } else {
                mInput.setAccept("false");
                mInput.setReject("true");

            }
            mInput.setId(id);
            responseCheck2(mInput);
        }

    }

    private void responseCheck2(AcceptRejectRequestInput mInput) {
        ProgressUtility.showProgress(mBaseActivity,"Please wait");
        GetRestAdapter.getRestAdapter(false)
                .acceptRejectRequest(mInput)
                .enqueue(new Callback<AcceptRejectRequestResponse>() {
                    @Override
                    public void onResponse(Call<AcceptRejectRequestResponse> call,
                                           Response<AcceptRejectRequestResponse> response) {
                        ProgressUtility.dismissProgress();
                        if (response != null && response.body() != null) {

                            if (response.body().getStatus().equals("200")) {
                                if (response.body().getData() != null) {

                                    // The callback runs before the server's message is shown; with
                                    // status "200" but null data, neither happens.
                                    mAllRequestCallback.
                                            onAcceptRejectSuccess(response);
                                    Toast.makeText(mBaseActivity,
                                            response.body().getMessage(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Every status other than "200", including "404", shows the server
                                // message and skips the callback.
                                Toast.makeText(mBaseActivity,
                                        response.body().getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AcceptRejectRequestResponse> call, Throwable t) {
                        ProgressUtility.dismissProgress();
                    }
                });

    }
}
