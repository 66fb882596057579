// A school or company admin's pending members (getAllPendingUserListFor
// SchoolAdmin / ...CompanyAdmin) and the admin's accept or decline (updateUserVerificationByType).
package com.app.shadow.presenter;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetAllPendingUserListForCompanyAdminInput;
import com.app.shadow.model.input.GetAllPendingUserListForSchoolAdminInput;
import com.app.shadow.model.input.UpdateUserVerificationByTypeInput;
import com.app.shadow.model.output.GetAllPendingUserListForCompanyAdminResponse;
import com.app.shadow.model.output.GetAllPendingUserListForSchoolAdminResponse;
import com.app.shadow.model.output.UpdateUserVerificationByTypeResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each of the three requests follows the same path: check connectivity, build the input, show the
 * progress dialog, enqueue the call, then hand the Retrofit response to the callback only when the
 * body is present and its status is "200".
 */
public class AdminPendingUserPresenter {
    /**
     * Context for the connectivity check, the toasts and the ProgressUtility dialog.
     */
    private FragmentActivity mFragmentActivity;
    /**
     * Receives only successful results; it is never called when the device is offline, the call
     * fails, the body is null or the status is not "200".
     */
    private AdminPendingCallback mAdminPendingCallback;

    public AdminPendingUserPresenter(FragmentActivity fragmentActivity, AdminPendingCallback adminPendingCallback) {
        this.mFragmentActivity = fragmentActivity;
        this.mAdminPendingCallback = adminPendingCallback;
    }

    /**
     * strings[0] is the admin's user id and strings[1] the search keyword.
     */
    public void getSchoolPendingData(String... strings) {
        // When offline, only a toast is shown and no request is made, so the callback is not
        // reached.
        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetAllPendingUserListForSchoolAdminInput mInput = new GetAllPendingUserListForSchoolAdminInput();
            // strings needs at least two elements; with fewer, an ArrayIndexOutOfBoundsException
            // is thrown before any request is made.
            mInput.setUserId(strings[0]);
            // Only the first page of at most 100 pending users is requested; this class never asks
            // for a later page.
            mInput.setPageIndex("0");
            mInput.setPageSize("100");
            mInput.setSearchKeyword(strings[1]);
            // The dialog opened here is closed in both onResponse and onFailure, so it does not
            // stay on screen whatever the outcome.
            ProgressUtility.showProgress(mFragmentActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).getAllPendingUserForSchoolAdmin(mInput).enqueue(new Callback<GetAllPendingUserListForSchoolAdminResponse>() {
                @Override
                public void onResponse(Call<GetAllPendingUserListForSchoolAdminResponse> call, Response<GetAllPendingUserListForSchoolAdminResponse> response) {
                    // The dialog is closed before the body is checked, so it also closes when the
                    // response is dropped.
                    ProgressUtility.dismissProgress();
                    // A null body (Retrofit gives one for a non-2xx HTTP response) is dropped
                    // silently. For status "400", isSuccess toasts the server's message. Any other
                    // non-"200" status is dropped without a message.
                    if (response.body() != null && AdminStatisticsPresenter.isSuccess(mFragmentActivity, response.body().getStatus(), response.body().getMessage())) {
                        mAdminPendingCallback.onSchoolAdminPendingSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call<GetAllPendingUserListForSchoolAdminResponse> call, Throwable t) {
                    // A network or parsing failure only closes the dialog; there is no toast and
                    // no callback.
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    /**
     * Company counterpart of getSchoolPendingData, with the same arguments: strings[0] is the
     * admin's user id and strings[1] the search keyword.
     */
    public void getCompPendingData(String... strings) {
        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetAllPendingUserListForCompanyAdminInput mInput = new GetAllPendingUserListForCompanyAdminInput();
            // As with the school list, fewer than two strings throw before the request is made.
            mInput.setUserId(strings[0]);
            mInput.setPageIndex("0");
            mInput.setPageSize("100");
            mInput.setSearchKeyword(strings[1]);
            ProgressUtility.showProgress(mFragmentActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).getAllPendingUserForCompanyAdmin(mInput).enqueue(new Callback<GetAllPendingUserListForCompanyAdminResponse>() {
                @Override
                public void onResponse(Call<GetAllPendingUserListForCompanyAdminResponse> call, Response<GetAllPendingUserListForCompanyAdminResponse> response) {
                    ProgressUtility.dismissProgress();
                    if (response.body() != null && AdminStatisticsPresenter.isSuccess(mFragmentActivity, response.body().getStatus(), response.body().getMessage())) {
                        mAdminPendingCallback.onCompanyAdminPendingSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call<GetAllPendingUserListForCompanyAdminResponse> call, Throwable t) {
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    /**
     * In the callers' order: admin id, other user's id, type "COMPANY"/"SCHOOL", accept "true"/"false".
     */
    public void updateVerification(String... strings) {
        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            UpdateUserVerificationByTypeInput mInput = new UpdateUserVerificationByTypeInput();
            // Needs four strings. Each is passed unchanged, so the type and the accept flag must
            // already be the text the server expects.
            mInput.setUserId(strings[0]);
            mInput.setOtherUserId(strings[1]);
            mInput.setType(strings[2]);
            mInput.setAccept(strings[3]);
            // Paired with the dismissProgress calls in both callbacks below.
            ProgressUtility.showProgress(mFragmentActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).updateUserVerificationByType(mInput).enqueue(new Callback<UpdateUserVerificationByTypeResponse>() {
                @Override
                public void onResponse(Call<UpdateUserVerificationByTypeResponse> call, Response<UpdateUserVerificationByTypeResponse> response) {
                    ProgressUtility.dismissProgress();
                    if (response.body() != null && AdminStatisticsPresenter.isSuccess(mFragmentActivity, response.body().getStatus(), response.body().getMessage())) {
                        // The caller learns of the decision only here; a declined or failed update
                        // produces no callback.
                        mAdminPendingCallback.onUpdateVerificationSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call<UpdateUserVerificationByTypeResponse> call, Throwable t) {
                    // A failed update closes the dialog with no message, so the screen is not told
                    // and keeps its current list.
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    /**
     * Has one method for each request. Each receives the full Retrofit Response, whose body has
     * already been checked to be non-null with status "200".
     */
    public interface AdminPendingCallback {
        void onCompanyAdminPendingSuccess(Response<GetAllPendingUserListForCompanyAdminResponse> response);

        void onSchoolAdminPendingSuccess(Response<GetAllPendingUserListForSchoolAdminResponse> response);

        void onUpdateVerificationSuccess(Response<UpdateUserVerificationByTypeResponse> response);
    }
}
