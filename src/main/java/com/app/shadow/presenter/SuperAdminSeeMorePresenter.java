// The super admin's list of accounts of one type, best rated first
// (getAllUserByTypeForSuperAdmin; type "User", "Company", "School", or "" for all).
package com.app.shadow.presenter;

import android.widget.Toast;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetAllUserByTypeForSuperAdminInput;
import com.app.shadow.model.output.GetAllUserByTypeForSuperAdminResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuperAdminSeeMorePresenter {
    private BaseActivity mBaseActivity;
    private SuperAdminSeeMoreCallback mSuperAdminSeeMoreCallback;

    public SuperAdminSeeMorePresenter(BaseActivity baseActivity, SuperAdminSeeMoreCallback superAdminSeeMoreCallback) {
        this.mBaseActivity = baseActivity;
        this.mSuperAdminSeeMoreCallback = superAdminSeeMoreCallback;
    }

    /**
     * strings[0] is the super admin's user id and strings[1] the account type.
     */
    public void getUserData(String... strings) {
        // With no connection a short toast shows and no request is sent.
        if (!Utilities.checkInternet(mBaseActivity)) {
            Toast.makeText(mBaseActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetAllUserByTypeForSuperAdminInput mInput = new GetAllUserByTypeForSuperAdminInput();
            // strings must hold two entries; strings[1] is sent as the type exactly as given, with
            // no check against the accepted values.
            mInput.setUserId(strings[0]);
            mInput.setRatingType(strings[1]);
            // The progress opened here is closed in both callback paths.
            ProgressUtility.showProgress(mBaseActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).getAllUserByTypeForSuperAdmin(mInput).enqueue(new Callback<GetAllUserByTypeForSuperAdminResponse>() {
                @Override
                public void onResponse(Call<GetAllUserByTypeForSuperAdminResponse> call, Response<GetAllUserByTypeForSuperAdminResponse> response) {
                    ProgressUtility.dismissProgress();
                    // The callback runs only when a body exists and
                    // AdminStatisticsPresenter.isSuccess accepts its status and message; a null
                    // body, as Retrofit gives for a non-2xx answer, reaches no callback.
                    if (response.body() != null && AdminStatisticsPresenter.isSuccess(mBaseActivity, response.body().getStatus(), response.body().getMessage())) {
                        mSuperAdminSeeMoreCallback.onGetAllUserByTypeSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call<GetAllUserByTypeForSuperAdminResponse> call, Throwable t) {
                    // A failure only closes the progress; there is no toast and no callback.
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    public interface SuperAdminSeeMoreCallback {
        void onGetAllUserByTypeSuccess(Response<GetAllUserByTypeForSuperAdminResponse> response);
    }
}
