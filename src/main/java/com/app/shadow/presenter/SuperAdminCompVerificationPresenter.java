/*
 * Lets a super admin list companies awaiting verification and accept or reject one, through two
 * independent Retrofit calls on the shared adapter. Each public method checks connectivity,
 * showing a toast and stopping when offline. It then fills an input from its positional string
 * arguments and passes it to a private sender that shows the ProgressUtility dialog. Every
 * response, whatever its status or body, is handed raw to the matching
 * SuperAdminCompVerificationCallback method. A failure only dismisses the dialog, so the caller
 * hears nothing.
 */
package com.app.shadow.presenter;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetAllPendingUserByTypeForSuperAdminInput;
import com.app.shadow.model.input.UpdateUserVerificationByTypeInput;
import com.app.shadow.model.output.GetAllPendingUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.UpdateUserVerificationByTypeResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuperAdminCompVerificationPresenter {

    private SuperAdminCompVerificationCallback mSuperAdminCompVerificationCallback;
    private FragmentActivity mFragmentActivity;

    public SuperAdminCompVerificationPresenter(FragmentActivity fragmentActivity,
                                               SuperAdminCompVerificationCallback
                                                       superAdminCompVerificationCallback) {
        mSuperAdminCompVerificationCallback = superAdminCompVerificationCallback;
        mFragmentActivity = fragmentActivity;
    }


    /**
     * @param strings Call the service for getting the pending company
     *                data from the server
     */
    public void getPendingCompData(String... strings) {
        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetAllPendingUserByTypeForSuperAdminInput getAllPendingUserByTypeForSuperAdminInput = new
                    GetAllPendingUserByTypeForSuperAdminInput();
            // strings[0] is the admin's user id and strings[1] the search keyword. The query is
            // fixed to page 0, a page size of 100 and rating type "Company".
            getAllPendingUserByTypeForSuperAdminInput.setUserId(strings[0]);
            getAllPendingUserByTypeForSuperAdminInput.setPageIndex("0");
            getAllPendingUserByTypeForSuperAdminInput.setPageSize("100");
            getAllPendingUserByTypeForSuperAdminInput.setRatingType("Company");
            getAllPendingUserByTypeForSuperAdminInput.setSearchKeyword(strings[1]);

            responseCheck(getAllPendingUserByTypeForSuperAdminInput);
        }
    }

    /**
     * @param getAllPendingUserByTypeForSuperAdminInput Contains the data for sending
     *                                                  getting the pending company list
     */
    private void responseCheck(GetAllPendingUserByTypeForSuperAdminInput
                                       getAllPendingUserByTypeForSuperAdminInput) {

        // The progress is dismissed first in both callbacks. onResponse forwards the response
        // unchecked, so a null body or a non-200 status reaches the caller, who must test it.
        ProgressUtility.showProgress(mFragmentActivity, "Please wait");

        GetRestAdapter.getRestAdapter(false).getAllPendingUserByTypeForSuperAdmin
                (getAllPendingUserByTypeForSuperAdminInput).
                enqueue(new Callback<GetAllPendingUserByTypeForSuperAdminResponse>() {
                    @Override
                    public void onResponse(Call<GetAllPendingUserByTypeForSuperAdminResponse> call,
                                           Response<GetAllPendingUserByTypeForSuperAdminResponse> response) {
                        ProgressUtility.dismissProgress();
                        mSuperAdminCompVerificationCallback.onSuperAdminPendingComSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<GetAllPendingUserByTypeForSuperAdminResponse>
                                                  call, Throwable t) {
                        // On failure only the dialog closes: no toast is shown and the callback is
                        // not invoked.
                        ProgressUtility.dismissProgress();
                    }
                });
    }

    /**
     * @param strings Calls the service for updating the user verificaion
     */
    public void updateUserVerification(String... strings) {
        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg,
                    Toast.LENGTH_SHORT).show();
        } else {
            UpdateUserVerificationByTypeInput updateUserVerificationByTypeInput = new
                    UpdateUserVerificationByTypeInput();
            // strings[0] is the acting user id, strings[1] the account being verified and
            // strings[2] the accept value, passed through as given. The type is always "ADMIN".
            updateUserVerificationByTypeInput.setUserId(strings[0]);
            updateUserVerificationByTypeInput.setOtherUserId(strings[1]);
            updateUserVerificationByTypeInput.setAccept(strings[2]);
            updateUserVerificationByTypeInput.setType("ADMIN");

            responseUpdateVerification(updateUserVerificationByTypeInput);
        }
    }

    /**
     * @param updateUserVerificationByTypeInput Conatins the data for updating
     *                                          the user verificaion
     */
    private void responseUpdateVerification(UpdateUserVerificationByTypeInput
                                                    updateUserVerificationByTypeInput) {
        // Same pattern as the pending-list call: the dialog closes in both callbacks, any response
        // goes to onUpdateVerificationSuccess unchecked, and a failure is silent.
        ProgressUtility.showProgress(mFragmentActivity, "Please wait");

        GetRestAdapter.getRestAdapter(false).updateUserVerificationByType(updateUserVerificationByTypeInput).enqueue(
                new Callback<UpdateUserVerificationByTypeResponse>() {
                    @Override
                    public void onResponse(Call<UpdateUserVerificationByTypeResponse> call,
                                           Response<UpdateUserVerificationByTypeResponse> response) {
                        ProgressUtility.dismissProgress();
                        mSuperAdminCompVerificationCallback.onUpdateVerificationSuccess(response);
                    }

                    @Override
                    public void onFailure(Call<UpdateUserVerificationByTypeResponse> call,
                                          Throwable t) {
                        ProgressUtility.dismissProgress();
                    }
                });
    }

    /**
     * Both methods receive the raw Retrofit response for any answer the server returns, not only
     * successful ones.
     */
    public interface SuperAdminCompVerificationCallback {
        void onSuperAdminPendingComSuccess(Response<GetAllPendingUserByTypeForSuperAdminResponse>
                                                   response);

        void onUpdateVerificationSuccess(Response<UpdateUserVerificationByTypeResponse> response);
    }
}
