// Checks the picked school name and fetches the school lists.
package com.app.shadow.presenter;

import android.text.TextUtils;

import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetAllSchoolInput;
import com.app.shadow.model.output.GetAllSchoolResponse;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the activity, used for toasts, and the callback that receives results; both school-list
 * requests share one response handler.
 */
public class SchoolPresenter {

    private final BaseActivity mBaseActivity;
    private final SchoolCallback mSchoolCallback;

    public SchoolPresenter(BaseActivity baseActivity, SchoolCallback schoolCallback) {
        mBaseActivity = baseActivity;
        mSchoolCallback = schoolCallback;
    }

    public void checkValidations(String schoolName) {
        // TextUtils.isEmpty is true only for null or a zero-length string, so a name of spaces
        // passes and reaches onSuccess unchanged.
        if (TextUtils.isEmpty(schoolName)) {
            mBaseActivity.showToast("Please select your school");
        } else {
            mSchoolCallback.onSuccess(schoolName);
        }
    }

    /** Schools that have an account (searched for a signed-in user). */
    public void getAllSchool(GetAllSchoolInput input) {
        // The two list methods differ only in the endpoint called on the adapter; the resulting
        // call is queued in responseCheck.
        responseCheck(GetRestAdapter.getRestAdapter(false).getAllSchool(input));
    }

    /** Schools that nobody has signed up for yet. */
    public void getAllAvailSchool(GetAllSchoolInput input) {
        responseCheck(GetRestAdapter.getRestAdapter(false).getAllAvailSchool(input));
    }

    private void responseCheck(Call<GetAllSchoolResponse> call) {
        call.enqueue(new Callback<GetAllSchoolResponse>() {
            @Override
            public void onResponse(Call<GetAllSchoolResponse> call, Response<GetAllSchoolResponse> response) {
                // Every HTTP answer reaches the callback, including an error status for which
                // Retrofit gives a null body, so onSchoolListSuccess must handle null.
                mSchoolCallback.onSchoolListSuccess(response.body());
            }

            @Override
            public void onFailure(Call<GetAllSchoolResponse> call, Throwable t) {
                // A network or conversion failure only toasts, so the screen gets no list.
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    public interface SchoolCallback {
        /**
         * The empty default lets screens that only load lists implement onSchoolListSuccess alone.
         */
        default void onSuccess(String message) {
        }

        void onSchoolListSuccess(GetAllSchoolResponse response);
    }
}
