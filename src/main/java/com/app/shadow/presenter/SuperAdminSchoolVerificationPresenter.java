// The super admin's pending schools (getAllPendingUserByTypeForSuperAdmin,
// type "School") and their acceptance; the twin of SuperAdminCompVerificationPresenter.
package com.app.shadow.presenter;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetAllPendingUserByTypeForSuperAdminInput;
import com.app.shadow.model.output.GetAllPendingUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.UpdateUserVerificationByTypeResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reuses the company presenter for accepting a school, and adds its own request for the pending
 * school list with its own callback.
 */
public class SuperAdminSchoolVerificationPresenter extends SuperAdminCompVerificationPresenter {
    private FragmentActivity mFragmentActivity;
    private SuperAdminSchoolVerificationCallback mSuperAdminSchoolVerificationCallback;

    /**
     * Wraps the school callback in a company callback passed to super; the wrapper drops
     * pending-company results and forwards only verification updates.
     */
    public SuperAdminSchoolVerificationPresenter(FragmentActivity fragmentActivity, final SuperAdminSchoolVerificationCallback superAdminSchoolVerificationCallback) {
        // updateUserVerification is the company presenter's; its answer goes to this callback
        super(fragmentActivity, new SuperAdminCompVerificationCallback() {
            @Override
            public void onSuperAdminPendingComSuccess(Response<GetAllPendingUserByTypeForSuperAdminResponse> response) {
            }

            @Override
            public void onUpdateVerificationSuccess(Response<UpdateUserVerificationByTypeResponse> response) {
                superAdminSchoolVerificationCallback.onUpdateVerificationSuccess(response);
            }
        });
        // Stored in this class's own fields, which getPendingSchData reads.
        this.mFragmentActivity = fragmentActivity;
        this.mSuperAdminSchoolVerificationCallback = superAdminSchoolVerificationCallback;
    }

    /**
     * strings[0] is the super admin's user id and strings[1] the search keyword.
     */
    public void getPendingSchData(String... strings) {
        // With no connection a short toast shows and no request is sent.
        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetAllPendingUserByTypeForSuperAdminInput mInput = new GetAllPendingUserByTypeForSuperAdminInput();
            mInput.setUserId(strings[0]);
            // Only the first page, holding up to 100 pending schools, is requested; this method
            // never fetches any further page.
            mInput.setPageIndex("0");
            mInput.setPageSize("100");
            mInput.setRatingType("School");
            mInput.setSearchKeyword(strings[1]);
            // The progress dialog opened here is closed in both onResponse and onFailure.
            ProgressUtility.showProgress(mFragmentActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).getAllPendingUserByTypeForSuperAdmin(mInput).enqueue(new Callback<GetAllPendingUserByTypeForSuperAdminResponse>() {
                @Override
                public void onResponse(Call<GetAllPendingUserByTypeForSuperAdminResponse> call, Response<GetAllPendingUserByTypeForSuperAdminResponse> response) {
                    ProgressUtility.dismissProgress();
                    // Every HTTP answer goes to the callback unchecked, including a null body for
                    // an error status, so the screen must test the body and the status itself.
                    mSuperAdminSchoolVerificationCallback.onSuperAdminPendingSchoolSuccess(response);
                }

                @Override
                public void onFailure(Call<GetAllPendingUserByTypeForSuperAdminResponse> call, Throwable t) {
                    // A failure only closes the progress, with no toast and no callback, so the
                    // screen keeps its current list.
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    public interface SuperAdminSchoolVerificationCallback {
        void onSuperAdminPendingSchoolSuccess(Response<GetAllPendingUserByTypeForSuperAdminResponse> response);

        void onUpdateVerificationSuccess(Response<UpdateUserVerificationByTypeResponse> response);
    }
}
