/*
 * Fetches the occupation type list for one occupation id on behalf of the signed-in user and hands
 * a successful answer to a GetListCallback. checkValidations builds the request from that id and
 * the "user_id" stored at login, and responseCheck sends it, keeping a progress dialog up until
 * the answer or failure arrives.
 */
package com.app.shadow.presenter;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.OccupationTypeListInput;
import com.app.shadow.model.output.GetOccupationTypeListResponse;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OccupationListPresenter {
    public interface GetListCallback {
        void onListSuccess(Response<GetOccupationTypeListResponse> response);
    }

    private GetListCallback mGetListCallback;
    private BaseActivity mBaseActivity;

    public OccupationListPresenter(BaseActivity baseActivity, GetListCallback getListCallback) {
        this.mGetListCallback = getListCallback;
        this.mBaseActivity = baseActivity;
    }


    /**
     * Request the occupation type list for the current user
     *
     * @param values -occupation id
     */
    public void checkValidations(String... values) {
        // Only values[0] is read and it is not validated; only the internet check can stop the
        // request.
        String id = values[0];
        String userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");
        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            final OccupationTypeListInput occupationTypeListInput = new OccupationTypeListInput();
            occupationTypeListInput.setUserId(userId);
            occupationTypeListInput.setOccupationId(id);
            responseCheck(occupationTypeListInput);
        }
    }


    /**
     * Check response status
     */
    private void responseCheck(OccupationTypeListInput occupationTypeListInput) {
        // The dialog is hidden in both callbacks, so each answer or failure closes it.
        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).getOccupationTypeList(occupationTypeListInput).enqueue(new Callback<GetOccupationTypeListResponse>() {
            @Override
            public void onResponse(Call<GetOccupationTypeListResponse> call, Response<GetOccupationTypeListResponse> response) {
                mBaseActivity.hideDialog();
                if (response != null && response.body() != null) {
                    // Only "200" with non-null data reaches the callback; a "200" without data is
                    // dropped with no toast.
                    if (response.body().getStatus().equals("200")) {
                        if (response.body().getData() != null) {
                            mGetListCallback.onListSuccess(response);
                        }
                    } else {
                        // Non-200 answers show the server's message, or the generic server error
                        // when it is null.
                        if (response.body().getMessage() != null)
                            mBaseActivity.showToast(response.body().getMessage());
                        else mBaseActivity.showToast(R.string.server_error_msg);
                    }
                } else {
                    mBaseActivity.showToast(R.string.server_error_msg);
                }
            }

            @Override
            public void onFailure(Call<GetOccupationTypeListResponse> call, Throwable t) {
                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }
}
