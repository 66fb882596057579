// One page of the schools of an education level matching the typed text (getSchoolsListByLevel);
// hides the dialog's progress bar when the answer comes.
package com.app.shadow.presenter;

import android.view.View;
import android.widget.ProgressBar;

import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetSchoolByLevelInput;
import com.app.shadow.model.output.GetSchoolByLevelResponse;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * No connectivity check or status rule is applied here. The caller owns both the request input and
 * the progress bar that marks the call as running.
 */
public class SchoolLevelPresenter {

    private BaseActivity mBaseActivity;
    private SchoolLevelCallback mSchoolLevelCallback;

    public SchoolLevelPresenter(BaseActivity baseActivity, SchoolLevelCallback schoolLevelCallback) {
        this.mBaseActivity = baseActivity;
        this.mSchoolLevelCallback = schoolLevelCallback;
    }

    /**
     * The caller fills the input (level, text, page) and passes the progress bar to hide. This
     * class never shows the bar itself.
     */
    public void getAllSchool(GetSchoolByLevelInput input, final ProgressBar progressBar) {
        GetRestAdapter.getRestAdapter(false).getSchoolLevel(input).enqueue(new Callback<GetSchoolByLevelResponse>() {
            @Override
            public void onResponse(Call<GetSchoolByLevelResponse> call, Response<GetSchoolByLevelResponse> response) {
                // The bar is hidden on both outcomes, so it does not keep spinning after a
                // failure.
                progressBar.setVisibility(View.GONE);
                // The body is forwarded without a null or status check; the callback must handle
                // null.
                mSchoolLevelCallback.onSchoolListSuccess(response.body());
            }

            @Override
            public void onFailure(Call<GetSchoolByLevelResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Failure hides the bar and toasts the exception's localized message;
                // onSchoolListSuccess is not called.
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * This presenter calls only onSchoolListSuccess; onSuccess is never invoked from here.
     */
    public interface SchoolLevelCallback {
        void onSuccess(String msg);

        void onSchoolListSuccess(GetSchoolByLevelResponse getAllSchoolResponse);
    }
}
