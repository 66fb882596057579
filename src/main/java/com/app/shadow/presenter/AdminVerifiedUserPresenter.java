/*
 * Loads verified users for a company admin or a school admin, filtered by a search keyword, and
 * sends verification updates for another user. Each reply goes back to the hosting screen through
 * one callback interface. Each public method checks connectivity and copies its string arguments
 * by position into a request object. A private method then shows a progress dialog, enqueues the
 * Retrofit call and closes the dialog in both callbacks. The two list flows branch on the body's
 * status string, while the verification update forwards every HTTP response to the callback
 * without looking at it.
 */
package com.app.shadow.presenter;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetAllVerifiedUserForCompanyAdminInput;
import com.app.shadow.model.input.GetAllVerifiedUserListForSchoolAdminInput;
import com.app.shadow.model.input.UpdateUserVerificationByTypeInput;
import com.app.shadow.model.output.GetAllVerifiedUserForCompanyAdminResponse;
import com.app.shadow.model.output.GetAllVerifiedUserListForSchoolAdminResponse;
import com.app.shadow.model.output.UpdateUserVerificationByTypeResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminVerifiedUserPresenter {
    /**
     * Context for connectivity checks, toasts and the progress dialog, used again inside the
     * asynchronous callbacks.
     */
    private FragmentActivity mFragmentActivity;
    private AdminVerifiedCallback mAdminVerifiedCallback;

    public AdminVerifiedUserPresenter(FragmentActivity fragmentActivity, AdminVerifiedCallback adminVerifiedCallback) {
        this.mAdminVerifiedCallback = adminVerifiedCallback;
        this.mFragmentActivity = fragmentActivity;
    }

    /**
     * When online this needs at least two arguments: strings[0] is the user id and strings[1] the
     * search keyword; with fewer it throws ArrayIndexOutOfBoundsException.
     */
    public void getCompVerifiedData(String... strings) {

        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetAllVerifiedUserForCompanyAdminInput mInput = new GetAllVerifiedUserForCompanyAdminInput();
            mInput.setUserId(strings[0]);
            mInput.setPageIndex("0");
            // Only page "0" with size "100" is requested, and no later page is asked for.
            mInput.setPageSize("100");
            mInput.setSearchKeyword(strings[1]);
            responseCheck(mInput);
        }
    }


    private void responseCheck(GetAllVerifiedUserForCompanyAdminInput mInput) {
        // Both onResponse and onFailure dismiss this dialog first, so it closes on every outcome.
        ProgressUtility.showProgress(mFragmentActivity,"Please wait");
        GetRestAdapter.getRestAdapter(false).getAllVerifiedUserForCompanyAdmin(mInput).enqueue(new Callback<GetAllVerifiedUserForCompanyAdminResponse>() {
            @Override
            public void onResponse(Call<GetAllVerifiedUserForCompanyAdminResponse> call, Response<GetAllVerifiedUserForCompanyAdminResponse> response) {
                ProgressUtility.dismissProgress();
                // Only "200" reaches the callback, and "400" shows the server's message. Other
                // statuses, and an HTTP error without a body, leave the screen unchanged.
                if (response.body() == null) return;
                if (response.body().getStatus().equals("200")) {

                    mAdminVerifiedCallback.onCompanyAdminVerifiedSuccess(response);


                } else if (response.body().getStatus().equals("400")) {
                    Toast.makeText(mFragmentActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus().equals("404")) {

                }
            }

            @Override
            public void onFailure(Call<GetAllVerifiedUserForCompanyAdminResponse> call, Throwable t) {
                // A network or conversion failure only closes the dialog; no message is shown and
                // no callback runs.
                ProgressUtility.dismissProgress();
            }
        });

    }

    /**
     * Same argument layout as getCompVerifiedData; only the input type, the endpoint and the
     * callback method differ.
     */
    public void getSchoolVerifiedData(String... strings) {

        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetAllVerifiedUserListForSchoolAdminInput mInput = new GetAllVerifiedUserListForSchoolAdminInput();
            mInput.setUserId(strings[0]);
            mInput.setPageIndex("0");
            mInput.setPageSize("100");
            mInput.setSearchKeyword(strings[1]);
            responseCheck2(mInput);
        }
    }


    private void responseCheck2(GetAllVerifiedUserListForSchoolAdminInput mInput) {
        ProgressUtility.showProgress(mFragmentActivity,"Please wait");
        GetRestAdapter.getRestAdapter(false).getAllVerifiedUserForSchoolAdmin(mInput).enqueue(new Callback<GetAllVerifiedUserListForSchoolAdminResponse>() {
            @Override
            public void onResponse(Call<GetAllVerifiedUserListForSchoolAdminResponse> call, Response<GetAllVerifiedUserListForSchoolAdminResponse> response) {
                ProgressUtility.dismissProgress();
                // Same branching as the company flow: a null body returns early, "200" calls
                // onSchoolAdminVerifiedSuccess, "400" shows the server message and other statuses
                // are ignored.
                if (response.body() == null) return;
                if (response.body().getStatus().equals("200")) {

                    mAdminVerifiedCallback.onSchoolAdminVerifiedSuccess(response);


                } else if (response.body().getStatus().equals("400")) {
                    Toast.makeText(mFragmentActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus().equals("404")) {

                }
            }

            @Override
            public void onFailure(Call<GetAllVerifiedUserListForSchoolAdminResponse> call, Throwable t) {
                ProgressUtility.dismissProgress();
            }
        });

    }

    /**
     * When online this reads four positional arguments: strings[0] user id, strings[1] other user
     * id, strings[2] accept and strings[3] type, each passed through unchanged; with fewer than
     * four it throws ArrayIndexOutOfBoundsException.
     */
    public void removeUser(String... strings) {

        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            UpdateUserVerificationByTypeInput mInput = new UpdateUserVerificationByTypeInput();
            mInput.setUserId(strings[0]);
            mInput.setOtherUserId(strings[1]);
            mInput.setAccept(strings[2]);
            mInput.setType(strings[3]);
            responseCheck3(mInput);
        }
    }

    private void responseCheck3(UpdateUserVerificationByTypeInput mInput) {
        ProgressUtility.showProgress(mFragmentActivity,"Please wait");
        GetRestAdapter.getRestAdapter(false).updateUserVerificationByType(mInput).enqueue(new Callback<UpdateUserVerificationByTypeResponse>() {
            @Override
            public void onResponse(Call<UpdateUserVerificationByTypeResponse> call, Response<UpdateUserVerificationByTypeResponse> response) {
                ProgressUtility.dismissProgress();

                // Called for every HTTP reply, including error codes where the body is null, and
                // no status string is checked here, so the implementation has to inspect the
                // response itself.
                mAdminVerifiedCallback.onRemoveUserSuccess(response);
            }

            @Override
            public void onFailure(Call<UpdateUserVerificationByTypeResponse> call, Throwable t) {
                // A failure only closes the dialog; onRemoveUserSuccess is not called, so the
                // screen gets no signal for it.
                ProgressUtility.dismissProgress();
            }
        });

    }

    /**
     * One listener serves all three requests: the two list methods fire only on status "200",
     * while onRemoveUserSuccess fires on any HTTP response.
     */
    public interface AdminVerifiedCallback {
        void onCompanyAdminVerifiedSuccess(Response<GetAllVerifiedUserForCompanyAdminResponse> response);
        void onSchoolAdminVerifiedSuccess(Response<GetAllVerifiedUserListForSchoolAdminResponse> response);
        void onRemoveUserSuccess(Response<UpdateUserVerificationByTypeResponse> response);
    }
}
