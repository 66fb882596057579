/*
 * Both public methods take the same path: they return after a toast when offline, build the
 * request from positional string values, show a progress dialog, enqueue the call, and send the
 * answer through ok, which hides the dialog and decides whether the callback runs. Failed calls
 * hide the dialog and toast the exception's message.
 */
package com.app.shadow.presenter;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.AddRatingCommentInput;
import com.app.shadow.model.input.GetProfileInput;
import com.app.shadow.model.output.AddRatingCommentResponse;
import com.app.shadow.model.output.GetAllRatingResponse;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the ratings and comments of a user, school, company or occupation, and adds the
 * signed-in user's own. Only "200" answers reach the callback; others show a toast.
 */
public class RatingViewPresenter {
    private BaseActivity mBaseActivity;
    private RatingViewCallback mCallback;

    public RatingViewPresenter(BaseActivity baseActivity, RatingViewCallback callback) {
        this.mBaseActivity = baseActivity;
        this.mCallback = callback;
    }

    /**
     * values: user id, rated id
     */
    public void getRatingList(String... values) {
        // values needs at least two entries; the request reuses GetProfileInput, with the rated id
        // as the other user id.
        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
            return;
        }
        GetProfileInput input = new GetProfileInput();
        input.setUserId(values[0]);
        input.setOtherUserId(values[1]);
        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).getRatingListById(input).enqueue(new Callback<GetAllRatingResponse>() {
            @Override
            public void onResponse(Call<GetAllRatingResponse> call, Response<GetAllRatingResponse> response) {
                // A missing body gives ok a null status, so the generic server error shows.
                GetAllRatingResponse b = response.body();
                // The list callback also needs non-null data; a "200" without data only hides the
                // dialog.
                if (ok(b == null ? null : b.getStatus(), b == null ? null : b.getMessage()) && b.getData() != null)
                    mCallback.onRatingListSuccess(response);
            }

            @Override
            public void onFailure(Call<GetAllRatingResponse> call, Throwable t) {
                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * values: user id, rated id, stars (1-5), comment
     */
    public void addRating(String... values) {
        // values needs four entries; the stars value is sent as the string given, with no range
        // check here.
        if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
            return;
        }
        AddRatingCommentInput input = new AddRatingCommentInput();
        input.setUserId(values[0]);
        input.setOtherUserId(values[1]);
        input.setRating(values[2]);
        input.setComment(values[3]);
        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).addRatingComment(input).enqueue(new Callback<AddRatingCommentResponse>() {
            @Override
            public void onResponse(Call<AddRatingCommentResponse> call, Response<AddRatingCommentResponse> response) {
                AddRatingCommentResponse b = response.body();
                // Unlike the list call there is no data check: any "200" answer reaches
                // onAddRatingSuccess.
                if (ok(b == null ? null : b.getStatus(), b == null ? null : b.getMessage()))
                    mCallback.onAddRatingSuccess(response);
            }

            @Override
            public void onFailure(Call<AddRatingCommentResponse> call, Throwable t) {
                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Hides the dialog first, then returns true only for "200"; otherwise it toasts the server's
     * message when both status and message exist, else the generic server error, so status "500"
     * with a message shows that message while a null status shows the generic text.
     */
    private boolean ok(String status, String message) {
        mBaseActivity.hideDialog();
        if ("200".equals(status)) return true;
        if (status != null && message != null) mBaseActivity.showToast(message);
        else mBaseActivity.showToast(R.string.server_error_msg);
        return false;
    }

    /**
     * Each method receives the full Retrofit response, and only after ok has accepted its status.
     */
    public interface RatingViewCallback {
        void onRatingListSuccess(Response<GetAllRatingResponse> response);

        void onAddRatingSuccess(Response<AddRatingCommentResponse> response);
    }
}
