// Every verified account for the super admin
// (getAllVerifiedUserByTypeForSuperAdmin, no keyword).
package com.app.shadow.presenter;

import android.widget.Toast;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetAllVerifiedUserByTypeForSuperAdminInput;
import com.app.shadow.model.output.GetAllVerifiedUserByTypeForSuperAdminResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follows the same path as the admin presenters: connectivity check, progress dialog, enqueued
 * call, then a callback only for a "200" body.
 */
public class SUTotalVerifiedUserPresenter {
    private BaseActivity mBaseActivity;
    /**
     * Never called on failure, a null body or any status other than "200".
     */
    private SuperAdminAllVerifiedUserCallback mSuperAdminAllVerifiedUserCallback;

    public SUTotalVerifiedUserPresenter(BaseActivity baseActivity, SuperAdminAllVerifiedUserCallback superAdminAllVerifiedUserCallback) {
        this.mBaseActivity = baseActivity;
        this.mSuperAdminAllVerifiedUserCallback = superAdminAllVerifiedUserCallback;
    }

    /**
     * strings[0] is the super admin's user id.
     */
    public void getAllVerifiedUserData(String... strings) {
        // When offline, only a toast is shown and no request is made.
        if (!Utilities.checkInternet(mBaseActivity)) {
            Toast.makeText(mBaseActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetAllVerifiedUserByTypeForSuperAdminInput mInput = new GetAllVerifiedUserByTypeForSuperAdminInput();
            // Only strings[0] is read. No page index or size is set here, unlike the admin list
            // requests.
            mInput.setUserId(strings[0]);
            mInput.setSearchKeyword("");
            ProgressUtility.showProgress(mBaseActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).getAllVerifiedUserByTypeForSuperAdmin(mInput).enqueue(new Callback<GetAllVerifiedUserByTypeForSuperAdminResponse>() {
                @Override
                public void onResponse(Call<GetAllVerifiedUserByTypeForSuperAdminResponse> call, Response<GetAllVerifiedUserByTypeForSuperAdminResponse> response) {
                    ProgressUtility.dismissProgress();
                    // Uses isSuccess, so status "400" toasts the server's message and other
                    // non-"200" statuses are dropped silently.
                    if (response.body() != null && AdminStatisticsPresenter.isSuccess(mBaseActivity, response.body().getStatus(), response.body().getMessage())) {
                        mSuperAdminAllVerifiedUserCallback.onGetAllVerifiedUserByTypeSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call<GetAllVerifiedUserByTypeForSuperAdminResponse> call, Throwable t) {
                    // Failure only closes the dialog.
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    /**
     * Receives the full Response, already checked to have a non-null body with status "200".
     */
    public interface SuperAdminAllVerifiedUserCallback {
        void onGetAllVerifiedUserByTypeSuccess(Response<GetAllVerifiedUserByTypeForSuperAdminResponse> response);
    }
}
