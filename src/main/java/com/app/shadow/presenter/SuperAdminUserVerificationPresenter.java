// The super admin's "User" tab: verified accounts of every role
// (getAllVerifiedUserByTypeForSuperAdmin), block and unblock, and the reload after a delete.
package com.app.shadow.presenter;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.BlockUserByTypeForSuperAdminInput;
import com.app.shadow.model.input.GetAllVerifiedUserByTypeForSuperAdminInput;
import com.app.shadow.model.input.UnBlockUserByTypeForSuperAdminInput;
import com.app.shadow.model.output.BlockUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.GetAllVerifiedUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.UnBlockUserByTypeForSuperAdminResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All three requests follow one pattern: a connection check, an input built from the string
 * arguments, progress shown, then progress dismissed in both callback paths, with the success
 * callback only after the body passes isSuccess.
 */
public class SuperAdminUserVerificationPresenter {
    private FragmentActivity mFragmentActivity;
    private SuperAdminUserVerificationCallback mSuperAdminUserVerificationCallback;

    public SuperAdminUserVerificationPresenter(FragmentActivity fragmentActivity, SuperAdminUserVerificationCallback superAdminUserVerificationCallback) {
        this.mFragmentActivity = fragmentActivity;
        this.mSuperAdminUserVerificationCallback = superAdminUserVerificationCallback;
    }

    /**
     * strings[0] is the super admin's user id and strings[1] the search keyword.
     */
    public void getAllVerifiedUserData(String... strings) {
        // With no connection a short toast shows and no request is sent.
        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            // Only the user id and the keyword are set on this input; no page index, page size or
            // rating type is set.
            GetAllVerifiedUserByTypeForSuperAdminInput mInput = new GetAllVerifiedUserByTypeForSuperAdminInput();
            mInput.setUserId(strings[0]);
            mInput.setSearchKeyword(strings[1]);
            ProgressUtility.showProgress(mFragmentActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).getAllVerifiedUserByTypeForSuperAdmin(mInput).enqueue(new Callback<GetAllVerifiedUserByTypeForSuperAdminResponse>() {
                @Override
                public void onResponse(Call<GetAllVerifiedUserByTypeForSuperAdminResponse> call, Response<GetAllVerifiedUserByTypeForSuperAdminResponse> response) {
                    ProgressUtility.dismissProgress();
                    // A null body, or a status that isSuccess rejects, ends here without a
                    // callback.
                    if (response.body() != null && AdminStatisticsPresenter.isSuccess(mFragmentActivity, response.body().getStatus(), response.body().getMessage())) {
                        mSuperAdminUserVerificationCallback.onSuperAdminVerifiedUserSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call<GetAllVerifiedUserByTypeForSuperAdminResponse> call, Throwable t) {
                    // A failure closes the progress with no toast and no callback.
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    /**
     * strings: super admin's id, the other account's id, that account's role.
     */
    public void blockUser(String... strings) {
        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            // strings must hold three entries; strings[1] is the account acted on and strings[2]
            // is its role, for example "Company".
            BlockUserByTypeForSuperAdminInput mInput = new BlockUserByTypeForSuperAdminInput();
            mInput.setUserId(strings[0]);
            mInput.setRatedUserId(strings[1]);
            mInput.setRatingType(strings[2]);
            ProgressUtility.showProgress(mFragmentActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).blockUser(mInput).enqueue(new Callback<BlockUserByTypeForSuperAdminResponse>() {
                @Override
                public void onResponse(Call<BlockUserByTypeForSuperAdminResponse> call, Response<BlockUserByTypeForSuperAdminResponse> response) {
                    ProgressUtility.dismissProgress();
                    // onBlockSuccess receives the response only when isSuccess accepts it; this
                    // presenter does not reload the list itself.
                    if (response.body() != null && AdminStatisticsPresenter.isSuccess(mFragmentActivity, response.body().getStatus(), response.body().getMessage())) {
                        mSuperAdminUserVerificationCallback.onBlockSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call<BlockUserByTypeForSuperAdminResponse> call, Throwable t) {
                    // A failure only closes the progress.
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    /**
     * Same arguments as blockUser.
     */
    public void unBlockUser(String... strings) {
        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            // Built the same way as blockUser's input; only the input type and the endpoint
            // differ.
            UnBlockUserByTypeForSuperAdminInput mInput = new UnBlockUserByTypeForSuperAdminInput();
            mInput.setUserId(strings[0]);
            mInput.setRatedUserId(strings[1]);
            mInput.setRatingType(strings[2]);
            ProgressUtility.showProgress(mFragmentActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).unBlockUser(mInput).enqueue(new Callback<UnBlockUserByTypeForSuperAdminResponse>() {
                @Override
                public void onResponse(Call<UnBlockUserByTypeForSuperAdminResponse> call, Response<UnBlockUserByTypeForSuperAdminResponse> response) {
                    ProgressUtility.dismissProgress();
                    // As with blocking, the callback runs only when a body exists and isSuccess
                    // accepts it.
                    if (response.body() != null && AdminStatisticsPresenter.isSuccess(mFragmentActivity, response.body().getStatus(), response.body().getMessage())) {
                        mSuperAdminUserVerificationCallback.onUnBlockSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call<UnBlockUserByTypeForSuperAdminResponse> call, Throwable t) {
                    // A failure only closes the progress, with no toast and no callback.
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    /**
     * Called by the adapter when a delete's answer comes back; the reload runs on the UI thread.
     */
    public void RefreshDataDelete() {
        // runOnUiThread posts the callback when called off the main thread and runs it at once
        // when already on it, so this may be called from a network callback thread.
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSuperAdminUserVerificationCallback.onDeleteSuccess();
            }
        });
    }

    /**
     * onDeleteSuccess carries no response, because this presenter does not send the delete
     * request.
     */
    public interface SuperAdminUserVerificationCallback {
        void onSuperAdminVerifiedUserSuccess(Response<GetAllVerifiedUserByTypeForSuperAdminResponse> response);

        void onBlockSuccess(Response<BlockUserByTypeForSuperAdminResponse> response);

        void onUnBlockSuccess(Response<UnBlockUserByTypeForSuperAdminResponse> response);

        void onDeleteSuccess();
    }
}
