/*
 * Fetches the user's requests, accepts or rejects one, deletes requests and removes expired ones
 * through the REST API for a BaseActivity host, and reports results through the nested
 * AllTypeRequestCallback. Each public method reads the stored user id, checks connectivity, fills
 * an input model and passes it to a private method. When offline it shows a toast and makes no
 * call. The private method shows the host's dialog, enqueues the Retrofit call and branches on the
 * body's status string: "200" with non-null data, and for some calls "404", reach the callback,
 * while other statuses show the server message or a generic error. An expired-removal for some
 * subtypes chains into a second delete call.
 */
package com.app.shadow.presenter;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.AcceptRejectRequestInput;
import com.app.shadow.model.input.AllTypeRequestInput;
import com.app.shadow.model.input.DeleteRequestInput;
import com.app.shadow.model.output.AcceptRejectRequestResponse;
import com.app.shadow.model.output.AllTypeRequestResponse;
import com.app.shadow.model.output.DeleteRequestResponse;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllTypeRequestPresenter {

    private AllTypeRequestPresenter.AllTypeRequestCallback mAllTypeRequestCallback;
    private BaseActivity mBaseActivity;

    /**
     * Both collaborators are fixed here and shared by every request method and its asynchronous
     * handlers, so the host must outlive any call still in flight.
     */
    public AllTypeRequestPresenter(BaseActivity baseActivity, AllTypeRequestPresenter.AllTypeRequestCallback allTypeRequestCallback) {
        this.mAllTypeRequestCallback = allTypeRequestCallback;
        this.mBaseActivity = baseActivity;
    }

    /**
     * Expects params[0] as the type and params[1] as the subtype; fewer than two elements throws
     * ArrayIndexOutOfBoundsException before any check runs. Its only check is connectivity, after
     * which it fetches the request list through responseCheck.
     */
    public void checkValidations(String... params) {

        String type = params[0];
        String subType = params[1];
        // The user id is read again on every call and cast to String, so a stored value of another
        // type throws ClassCastException.
        String userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            final AllTypeRequestInput allTypeRequestInput = new AllTypeRequestInput();
            allTypeRequestInput.setUserId(userId);
            allTypeRequestInput.setSubType(subType);
            allTypeRequestInput.setType(type);
            responseCheck(allTypeRequestInput);
        }
    }

    /**
     * Shows the dialog before enqueueing; the dialog is hidden at the end of onResponse, after any
     * toast, or in onFailure.
     */
    private void responseCheck(AllTypeRequestInput allTypeRequestInput) {

        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).allTypeRequest(allTypeRequestInput).enqueue(new Callback<AllTypeRequestResponse>() {
            @Override
            public void onResponse(Call<AllTypeRequestResponse> call, Response<AllTypeRequestResponse> response) {

                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200")) {
                        // A "200" whose data is null reaches neither the callback nor a toast;
                        // only the dialog is dismissed.
                        if (response.body().getData() != null) {
                            mAllTypeRequestCallback.onAllTypeRequestSuccess(response);
                            mBaseActivity.showToast("success");
                        }
                    } else if (response.body().getStatus().equals("404")) {
                        mBaseActivity.showToast("No requests");
                        mAllTypeRequestCallback.onAllTypeRequestSuccess(response);
                    } else if (response.body().getMessage() != null) {
                        mBaseActivity.showToast(response.body().getMessage());
                    } else {
                        mBaseActivity.showToast(R.string.server_error_msg);
                    }
                } else {
                    mBaseActivity.showToast(R.string.server_error_msg);
                }

                // Runs after every branch above, including those that never call the callback.
                mBaseActivity.hideDialog();
            }

            @Override
            public void onFailure(Call<AllTypeRequestResponse> call, Throwable t) {

                // A transport failure hides the dialog and shows the throwable's localized
                // message; the callback is not invoked.
                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }


    /**
     * params[0] selects accept or reject and params[1] is the request id; fewer than two elements
     * throws ArrayIndexOutOfBoundsException.
     */
    public void acceptRejectService(String... params) {

        String acceptRejectStatus = params[0];
        String requestId = params[1];
        String userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            final AcceptRejectRequestInput acceptRejectRequestInput = new AcceptRejectRequestInput();
            acceptRejectRequestInput.setUserId(userId);

            // The comparison is case-sensitive and exact, so only "true" accepts; "TRUE", "false"
            // or any other text rejects. The two flags are always sent as opposite strings, e.g.
            // "true" gives accept "true", reject "false".
            if (acceptRejectStatus.equals("true")) {
                acceptRejectRequestInput.setAccept("true");
                acceptRejectRequestInput.setReject("false");
            } else {
                acceptRejectRequestInput.setAccept("false");
                acceptRejectRequestInput.setReject("true");
            }

            acceptRejectRequestInput.setId(requestId);
            responseCheck2(acceptRejectRequestInput);
        }
    }

    /**
     * Unlike responseCheck, the dialog is hidden first, and there is no "404" branch, so a 404
     * shows the server message or the generic error.
     */
    private void responseCheck2(AcceptRejectRequestInput acceptRejectRequestInput) {

        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).acceptRejectRequest(acceptRejectRequestInput).enqueue(new Callback<AcceptRejectRequestResponse>() {
            @Override
            public void onResponse(Call<AcceptRejectRequestResponse> call, Response<AcceptRejectRequestResponse> response) {

                mBaseActivity.hideDialog();

                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200")) {
                        if (response.body().getData() != null) {
                            mAllTypeRequestCallback.onAcceptRejectSuccess(response);
                            // On success the toast text comes from the server message rather than
                            // a fixed string.
                            mBaseActivity.showToast(response.body().getMessage());
                        }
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

                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }


    /**
     * Takes only the type, with no subtype; it is also called from removeExpiredApi, which passes
     * the type of its own input.
     */
    public void hitDeleteRequests(String type) {

        String userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            final DeleteRequestInput deleteRequestInput = new DeleteRequestInput();
            deleteRequestInput.setUserId(userId);
            deleteRequestInput.setType(type);
            deleteRequestResponseCheck(deleteRequestInput);
        }
    }

    private void deleteRequestResponseCheck(DeleteRequestInput deleteRequestInput) {

        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).deleteRequests(deleteRequestInput).enqueue(new Callback<DeleteRequestResponse>() {
            @Override
            public void onResponse(Call<DeleteRequestResponse> call, Response<DeleteRequestResponse> response) {

                mBaseActivity.hideDialog();

                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200")) {
                        // A "200" whose data is null shows nothing and skips the callback.
                        if (response.body().getData() != null) {
                            mAllTypeRequestCallback.onDeleteRequestsSuccess(response);
                            mBaseActivity.showToast("Deleted Successfully");
                        }
                    } else if (response.body().getStatus().equals("404")) {
                        mBaseActivity.showToast("We can't delete Upcoming Pending or Accepted Requests");
                        mAllTypeRequestCallback.onDeleteRequestsSuccess(response);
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
            public void onFailure(Call<DeleteRequestResponse> call, Throwable t) {

                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Takes the same params layout as checkValidations (type, then subtype) but sends them to the
     * expired-request endpoint through removeExpiredApi.
     */
    public void removeExpired(String... params) {

        String type = params[0];
        String subType = params[1];
        String userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            final AllTypeRequestInput allTypeRequestInput = new AllTypeRequestInput();
            allTypeRequestInput.setUserId(userId);
            allTypeRequestInput.setSubType(subType);
            allTypeRequestInput.setType(type);
            removeExpiredApi(allTypeRequestInput);
        }
    }

    private void removeExpiredApi(AllTypeRequestInput allTypeRequestInput) {

        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).deleteExpiredRequest(allTypeRequestInput).enqueue(new Callback<DeleteRequestResponse>() {
            @Override
            public void onResponse(Call<DeleteRequestResponse> call, Response<DeleteRequestResponse> response) {

                // The subtype decides how the reply is used. "Accepted" or "Declined", in any
                // letter case, is handled here like the other endpoints, with its 404 forwarded to
                // onDeleteRequestsSuccess. Any other subtype, e.g. "Pending", ignores this reply
                // and calls hitDeleteRequests with the same type. That call repeats the
                // connectivity check and sends a second delete request, whose handler hides the
                // dialog.
                if (allTypeRequestInput.getSubType().equalsIgnoreCase("Accepted") || allTypeRequestInput.getSubType().equalsIgnoreCase("Declined")) {

                    if (response != null && response.body() != null) {
                        if (response.body().getStatus().equals("200")) {
                            if (response.body().getData() != null) {
                                mAllTypeRequestCallback.onDeleteRequestsSuccess(response);
                                mBaseActivity.showToast(response.body().getMessage());
                            }
                        } else if (response.body().getStatus().equals("404")) {
                            mBaseActivity.showToast("No requests");
                            mAllTypeRequestCallback.onDeleteRequestsSuccess(response);
                        } else if (response.body().getMessage() != null) {
                            mBaseActivity.showToast(response.body().getMessage());
                        } else {
                            mBaseActivity.showToast(R.string.server_error_msg);
                        }
                    } else {
                        mBaseActivity.showToast(R.string.server_error_msg);
                    }

                    // Only reached for the "Accepted" and "Declined" subtypes; the other path
                    // leaves the dialog to the chained delete call.
                    mBaseActivity.hideDialog();
                } else {
                    hitDeleteRequests(allTypeRequestInput.getType());
                }
            }

            @Override
            public void onFailure(Call<DeleteRequestResponse> call, Throwable t) {

                // On failure no chained delete is attempted, whatever the subtype.
                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Implemented by the host; each method receives the whole Retrofit response, including bodies
     * with status "404" where the presenter forwards them.
     */
    public interface AllTypeRequestCallback {
        void onAllTypeRequestSuccess(Response<AllTypeRequestResponse> response);

        void onAcceptRejectSuccess(Response<AcceptRejectRequestResponse> response);

        void onDeleteRequestsSuccess(Response<DeleteRequestResponse> response);
    }

}
