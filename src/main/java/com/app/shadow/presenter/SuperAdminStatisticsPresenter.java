// The super admin's counts and top three users, companies and schools
// (getTopThreeUserListForSuperAdmin). The screen shows its own progress dialog; this closes it.
package com.app.shadow.presenter;

import android.widget.Toast;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetTopThreeUserListForSuperAdminInput;
import com.app.shadow.model.output.GetTopThreeUserListForSuperAdminResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuperAdminStatisticsPresenter {
    private BaseActivity mBaseActivity;
    private SuperAdminStatisticsCallback mSuperAdminStatisticsCallback;

    public SuperAdminStatisticsPresenter(BaseActivity baseActivity, SuperAdminStatisticsCallback superAdminStatisticsCallback) {
        this.mBaseActivity = baseActivity;
        this.mSuperAdminStatisticsCallback = superAdminStatisticsCallback;
    }

    /**
     * strings[0] is the super admin's user id.
     */
    public void getSuperAdminData(String... strings) {
        // With no connection a short toast shows and no request is queued.
        if (!Utilities.checkInternet(mBaseActivity)) {
            Toast.makeText(mBaseActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetTopThreeUserListForSuperAdminInput mInput = new GetTopThreeUserListForSuperAdminInput();
            // Only strings[0] is read; any further arguments are ignored.
            mInput.setUserId(strings[0]);
            GetRestAdapter.getRestAdapter(false).getTopThreeUserListForSuperAdmin(mInput).enqueue(new Callback<GetTopThreeUserListForSuperAdminResponse>() {
                @Override
                public void onResponse(Call<GetTopThreeUserListForSuperAdminResponse> call, Response<GetTopThreeUserListForSuperAdminResponse> response) {
                    // dismissProgress runs before the status check, so the dialog the screen
                    // opened is closed whatever the answer holds.
                    ProgressUtility.dismissProgress();
                    // The callback fires only when the body exists and isSuccess accepts its
                    // status and message; otherwise nothing reaches the screen.
                    if (response.body() != null && AdminStatisticsPresenter.isSuccess(mBaseActivity, response.body().getStatus(), response.body().getMessage())) {
                        mSuperAdminStatisticsCallback.onSuperAdminStatisticsSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call<GetTopThreeUserListForSuperAdminResponse> call, Throwable t) {
                    // A failure closes the dialog, with no toast and no callback.
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    /**
     * The whole Retrofit response is passed on, so the screen reads the counts and top-three lists
     * from response.body().
     */
    public interface SuperAdminStatisticsCallback {
        void onSuperAdminStatisticsSuccess(Response<GetTopThreeUserListForSuperAdminResponse> response);
    }
}
