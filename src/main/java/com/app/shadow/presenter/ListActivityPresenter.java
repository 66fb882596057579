/*
 * Loads lists for BaseActivity screens and delivers them through GetListCallback. checkValidations
 * and checkValidationsOtherUser build a GetListInput for the stored user or for another user and
 * pass it to responseCheck, which calls onListSuccess. checkOtherSchlCompVerifiedList builds a
 * single large page request and passes it to getVerifiedList, which calls onVerifiedListSuccess.
 * Both request paths check connectivity first and show a dialog while the request runs. They treat
 * a "200" status with data as success, show the server message or a generic error otherwise, and
 * turn transport failures into a toast.
 */
package com.app.shadow.presenter;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetListInput;
import com.app.shadow.model.input.OtherSchlCompVerifiedListInput;
import com.app.shadow.model.output.GetListResponse;
import com.app.shadow.model.output.OtherSchlCompVerifiedListResponse;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListActivityPresenter {

    /**
     * Receives only successful results; every error outcome is shown directly on mBaseActivity
     * instead.
     */
    private GetListCallback mGetListCallback;
    private BaseActivity mBaseActivity;


    public ListActivityPresenter(BaseActivity baseActivity, GetListCallback mGetListCallback) {
        this.mGetListCallback = mGetListCallback;
        this.mBaseActivity = baseActivity;
    }


    /**
     * Expects the list type in params[0] and requests that list for the current user.
     */
    public void checkValidations(String... params) {
        //get values
        String type = params[0];
        String user_id = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            GetListInput input = new GetListInput();
            input.setUserId(user_id);
            // The stored user id is also used as the school id, so for the user's own list both
            // fields carry the same value.
            input.setSchoolId(user_id);
            input.setType(type);
            responseCheck(input);
        }
    }

    /**
     * Needs two arguments: the type in params[0] and the other user's id in params[1].
     */
    public void checkValidationsOtherUser(String... params) {
        //get values
        String type = params[0];
        String otherUserId = params[1];
        String user_id = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            GetListInput input = new GetListInput();
            input.setUserId(user_id);
            input.setOtherUserId(otherUserId);
            // Here the school id is the other user's id, while userId stays the stored id, so the
            // request names both the viewer and the owner of the list.
            input.setSchoolId(otherUserId);
            input.setType(type);
            responseCheck(input);
        }
    }

    /**
     * Shared by both GetListInput builders, so they get identical dialog, success and error
     * handling.
     */
    private void responseCheck(GetListInput input) {
        mBaseActivity.showDialog();

        GetRestAdapter.getRestAdapter(false).getList(input)
                .enqueue(new Callback<GetListResponse>() {
                    @Override
                    public void onResponse(Call<GetListResponse> call, Response<GetListResponse> response) {
                        mBaseActivity.hideDialog();

                        // A null body, which Retrofit gives for non-2xx HTTP codes, falls to the
                        // generic server-error toast.
                        if (response != null && response.body() != null) {
                            if (response.body().getStatus().equals("200")) {

                                // With a "200" status but null data, onListSuccess is not called
                                // and no message appears.
                                if (response.body().getData() != null) {
                                    mGetListCallback.onListSuccess(response);
                                }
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
                    public void onFailure(Call<GetListResponse> call, Throwable t) {
                        mBaseActivity.hideDialog();
                        mBaseActivity.showToast(t.getLocalizedMessage());
                    }

                });
    }

    /**
     * params[0] is an optional user id; null or "" falls back to the stored "user_id", so the list
     * defaults to the current user's own.
     */
    public void checkOtherSchlCompVerifiedList(String... params) {
        //getting values
        String userId = params[0];

        if (userId == null || userId.equals("")) {
            userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        }

        //checking connection
        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            OtherSchlCompVerifiedListInput input = new OtherSchlCompVerifiedListInput();
            input.setUserId(userId);
            // Page "0" with size "10000" asks for the whole list in one response, up to 10000
            // entries, so the caller needs no paging.
            input.setPageIndex("0");
            input.setPageSize("10000");
            input.setSearchType(0);
            getVerifiedList(input);
        }

    }


    /**
     * Follows the same status rules as responseCheck but sends results to onVerifiedListSuccess.
     */
    private void getVerifiedList(OtherSchlCompVerifiedListInput input) {
        mBaseActivity.showDialog();

        GetRestAdapter.getRestAdapter(false).getSchlCompVerifiedList(input)
                .enqueue(new Callback<OtherSchlCompVerifiedListResponse>() {
                    @Override
                    public void onResponse(Call<OtherSchlCompVerifiedListResponse> call, Response<OtherSchlCompVerifiedListResponse> response) {
                        mBaseActivity.hideDialog();

                        if (response != null && response.body() != null) {
                            if (response.body().getStatus().equals("200")) {

                                if (response.body().getData() != null) {
                                    // As in responseCheck, a "200" status with null data gives no
                                    // callback and no message.
                                    mGetListCallback.onVerifiedListSuccess(response);
                                }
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
                    public void onFailure(Call<OtherSchlCompVerifiedListResponse> call, Throwable t) {
                        mBaseActivity.hideDialog();
                        // Network failures show the exception's localized message rather than the
                        // generic server-error string.
                        mBaseActivity.showToast(t.getLocalizedMessage());
                    }

                });
    }


    /**
     * Implemented by the screen that owns this presenter; each method matches one request path,
     * and both receive the full Retrofit response so the data can be read from its body.
     */
    public interface GetListCallback {

        void onListSuccess(Response<GetListResponse> response);

        void onVerifiedListSuccess(Response<OtherSchlCompVerifiedListResponse> response);
    }
}
