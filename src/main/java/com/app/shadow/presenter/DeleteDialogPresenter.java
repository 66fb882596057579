/*
 * Sends a super-admin delete request for one user and reports the outcome. deleteUser checks
 * connectivity and packs its three strings into the request input, then responseCheck shows a
 * progress indicator and enqueues the Retrofit call. Both outcomes dismiss the indicator and go to
 * the DeleteDialogCallback given to the constructor, which is told of every HTTP response before
 * any toast is decided.
 */
package com.app.shadow.presenter;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.DeleteUserByTypeForSuperAdminInput;
import com.app.shadow.model.output.DeleteUserByTypeForSuperAdminResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.Utilities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteDialogPresenter {

    private FragmentActivity mFragmentActivity;
    private DeleteDialogCallback mDeleteDialogCallback;

    public DeleteDialogPresenter(FragmentActivity fragmentActivity, DeleteDialogCallback deleteDialogCallback) {
        this.mDeleteDialogCallback = deleteDialogCallback;
        this.mFragmentActivity = fragmentActivity;
    }

    /**
     * Expects three values: index 0 is the user id, index 1 the rated user id, index 2 its role. Fewer
     * throws ArrayIndexOutOfBoundsException. With no connection only a toast is shown and no
     * request is sent.
     */
    public void deleteUser(String... stringArray) {
        if (!Utilities.checkInternet(mFragmentActivity)) {
            Toast.makeText(mFragmentActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            DeleteUserByTypeForSuperAdminInput deleteUserByTypeForSuperAdminInput = new DeleteUserByTypeForSuperAdminInput();
            deleteUserByTypeForSuperAdminInput.setUserId(stringArray[0]);
            deleteUserByTypeForSuperAdminInput.setRatedUserId(stringArray[1]);
            // The account's role, as the dialog passes it at index 2.
            deleteUserByTypeForSuperAdminInput.setRatingType(stringArray[2]);
            responseCheck(deleteUserByTypeForSuperAdminInput);
        }
    }

    private void responseCheck(DeleteUserByTypeForSuperAdminInput deleteUserByTypeForSuperAdminInput) {
        ProgressUtility.showProgress(mFragmentActivity, "Please wait");
        // enqueue returns at once and the result arrives later on a callback, so the progress
        // indicator stays up until one of the two methods below runs.
        GetRestAdapter.getRestAdapter(false).deleteUser(deleteUserByTypeForSuperAdminInput).enqueue(new Callback<DeleteUserByTypeForSuperAdminResponse>() {
            @Override
            public void onResponse(Call<DeleteUserByTypeForSuperAdminResponse> call, Response<DeleteUserByTypeForSuperAdminResponse> response) {
                ProgressUtility.dismissProgress();
                // onDeleteSuccess is called for every HTTP response, including error statuses and
                // a null body, so the callback must check the response itself.
                mDeleteDialogCallback.onDeleteSuccess(response);
                // A null body, as for a non-2xx reply, shows no toast; a body whose status is not
                // "200" shows the server's message instead.
                if (response.body() != null) {
                    if (response.body().getStatus().equals("200")) {
                        Toast.makeText(mFragmentActivity, "Deleted successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mFragmentActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DeleteUserByTypeForSuperAdminResponse> call, Throwable t) {
                ProgressUtility.dismissProgress();
                // Reached on network or conversion errors; the message may be null, as
                // Throwable.getMessage allows.
                mDeleteDialogCallback.onDeleteFailure(t.getMessage());
            }
        });
    }

    public interface DeleteDialogCallback {
        void onDeleteSuccess(Response<DeleteUserByTypeForSuperAdminResponse> response);
        void onDeleteFailure(String message);
    }


}
