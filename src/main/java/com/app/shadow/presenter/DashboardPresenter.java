/*
 * Sends the user's setting for whether other users may shadow them to the API and reports a
 * confirmed change to DashboardPresenterCallback. changeStatus reads the stored user id and checks
 * connectivity, showing a toast and making no call when offline. It then builds the input and
 * hands it to responseCheck, which shows the host's dialog, enqueues the call and hides the dialog
 * at the start of each Retrofit callback.
 */
package com.app.shadow.presenter;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.ChangeShadowStatusInput;
import com.app.shadow.model.output.ChangeShadowStatusResponse;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardPresenter {

    private DashboardPresenterCallback mDashboardPresenterCallback;
    private BaseActivity mBaseActivity;

    public DashboardPresenter(BaseActivity baseActivity, DashboardPresenterCallback dashboardPresenterCallback) {
        this.mDashboardPresenterCallback = dashboardPresenterCallback;
        this.mBaseActivity = baseActivity;
    }

    /**
     * The argument is passed to the request unchanged, with no check of its value.
     */
    public void changeStatus(String otherUsersShadowYou) {

        // The stored user id is cast to String, so a value of another type throws
        // ClassCastException.
        String userId = (String) new SharedPrefsHelper(mBaseActivity).get("user_id");

        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            final ChangeShadowStatusInput changeShadowStatusInput = new ChangeShadowStatusInput();
            changeShadowStatusInput.setUserId(userId);
            changeShadowStatusInput.setOtherUsersShadowYou(otherUsersShadowYou);
            responseCheck(changeShadowStatusInput);
        }
    }

    private void responseCheck(ChangeShadowStatusInput changeShadowStatusInput) {

        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).changeShadowStatus(changeShadowStatusInput).enqueue(new Callback<ChangeShadowStatusResponse>() {
            @Override
            public void onResponse(Call<ChangeShadowStatusResponse> call, Response<ChangeShadowStatusResponse> response) {

                mBaseActivity.hideDialog();

                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200")) {
                        // Only a "200" with non-null data reaches the callback and the fixed
                        // success toast; with null data nothing is shown.
                        if (response.body().getData() != null) {
                            mDashboardPresenterCallback.onStatusChangeSuccess(response);
                            mBaseActivity.showToast("Shadow Status Changed Successfully");
                        }
                    } else if (response.body().getStatus().equals("404")) {
                        mBaseActivity.showToast("No notification to show");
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
            public void onFailure(Call<ChangeShadowStatusResponse> call, Throwable t) {

                // A transport failure shows the throwable's localized message and never reaches
                // the callback.
                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    public interface DashboardPresenterCallback {
        void onStatusChangeSuccess(Response<ChangeShadowStatusResponse> response);
    }
}
