// Loads a profile (getProfile) for the profile fragments and hands the response to ProfileCallback.
package com.app.shadow.presenter;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetProfileInput;
import com.app.shadow.model.output.GetProfileResponse;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.core.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Connectivity and the progress dialog come from the fragment's BaseActivity; response checking is
 * left entirely to the callback.
 */
public class ProfilePresenter {

    private BaseFragment mFragment;
    private ProfileCallback mProfileCallback;

    public ProfilePresenter(BaseFragment fragment, ProfileCallback profileCallback) {
        this.mFragment = fragment;
        this.mProfileCallback = profileCallback;
    }

    /**
     * userId is the viewer, otherUserId the profile shown (the same id for the own profile).
     */
    public void otherUserProfile(String userId, String otherUserId) {
        // The activity is looked up once per call and captured for both callbacks.
        final BaseActivity activity = mFragment.getBaseActivity();
        // When offline, a toast is shown and the method returns before any request or dialog.
        if (!Utilities.checkInternet(activity)) {
            activity.showToast(R.string.no_internet_msg);
            return;
        }
        GetProfileInput input = new GetProfileInput();
        input.setUserId(userId);
        input.setOtherUserId(otherUserId);
        activity.showDialog();
        GetRestAdapter.getRestAdapter(false).getProfile(input).enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response) {
                activity.hideDialog();
                // The whole response is forwarded with no null-body or status check, so the
                // callback must handle a non-2xx response or a failed status itself.
                mProfileCallback.onProfileSuccess(response);
            }

            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable t) {
                activity.hideDialog();
                // Failure closes the dialog and toasts the exception's localized message; the
                // callback is not called.
                activity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Receives the full Retrofit Response, unchecked.
     */
    public interface ProfileCallback {
        void onProfileSuccess(Response<GetProfileResponse> response);
    }
}
