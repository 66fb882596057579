/*
 * Fetches the meeting list details without any input and hands the raw Retrofit response to
 * AccepttedCallback, without looking at its status, body or data. Connectivity is checked through
 * Utilities, and the loading dialog and toasts go through the BaseActivity passed in. When
 * offline, a toast is shown and no request or callback follows. On failure, the dialog is hidden
 * and the throwable's message is shown, with no callback.
 */
package com.app.shadow.presenter;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.output.MeetingListDetailResponse;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the accepted meetings for the admin's list; the screen handles a missing body or data.
 */
public class AcceptedPresenter {

    /**
     * The screen callback, which receives every response that arrives, whatever it contains.
     */
    private AccepttedCallback mAccepttedCallback;
    /**
     * A BaseActivity rather than a plain FragmentActivity, because showToast, showDialog and
     * hideDialog are called on it.
     */
    private BaseActivity mBaseActivity;

    /**
     * No null checks are made, so both must be non-null before getMeetingList runs.
     */
    public AcceptedPresenter(BaseActivity baseActivity, AccepttedCallback accepttedCallback) {
        this.mAccepttedCallback = accepttedCallback;
        this.mBaseActivity = baseActivity;
    }

    public void getMeetingList() {
        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
            // This return skips the dialog and the request, so the callback never runs when
            // offline.
            return;
        }
        mBaseActivity.showDialog();
        // No user id or filter is sent, unlike AcceptRequestPresenter, so the result depends only
        // on the server side.
        GetRestAdapter.getRestAdapter(false).getMeetingListResponse().enqueue(new Callback<MeetingListDetailResponse>() {
            @Override
            public void onResponse(Call<MeetingListDetailResponse> call, Response<MeetingListDetailResponse> response) {
                mBaseActivity.hideDialog();
                // The response is passed on unconditionally, including error codes whose body is
                // null, so the screen must check response.body() and getData().
                mAccepttedCallback.onAcceptRequestSuccess(response);
            }

            @Override
            public void onFailure(Call<MeetingListDetailResponse> call, Throwable t) {
                mBaseActivity.hideDialog();
                // getLocalizedMessage can return null for a throwable with no message, and that
                // null is what gets passed to showToast.
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    public interface AccepttedCallback {
        /**
         * Receives every response that arrives, and the name is the same as the method in
         * AcceptRequestCallback even though the type differs.
         */
        void onAcceptRequestSuccess(Response<MeetingListDetailResponse> response);
    }
}
