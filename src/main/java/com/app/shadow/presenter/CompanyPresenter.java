// Checks the company's name and location, and that no account has the name yet.
package com.app.shadow.presenter;

import android.text.TextUtils;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.CheckCompanyInput;
import com.app.shadow.model.output.UsernameResponse;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Validation runs on the device first; the server call is made only when every local check passes.
 */
public class CompanyPresenter {

    private final BaseActivity mBaseActivity;
    private final CompanyCallback mCompanyCallback;

    public CompanyPresenter(BaseActivity baseActivity, CompanyCallback companyCallback) {
        mBaseActivity = baseActivity;
        mCompanyCallback = companyCallback;
    }

    /**
     * The checks run in order, and the first one that fails shows its toast and stops. The
     * location must be non-empty, but only the company name is put into the request.
     */
    public void checkValidations(String companyName, String location) {
        if (TextUtils.isEmpty(companyName)) {
            mBaseActivity.showToast("Please enter your company name");
        } else if (TextUtils.isEmpty(location)) {
            mBaseActivity.showToast("Please select your company location");
        } else if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            CheckCompanyInput input = new CheckCompanyInput();
            input.setCompanyName(companyName);
            responseCheck(input);
        }
    }

    private void responseCheck(CheckCompanyInput input) {
        // showDialog here is matched by hideDialog in both callbacks.
        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).checkAvailablityOfCompany(input).enqueue(new Callback<UsernameResponse>() {
            @Override
            public void onResponse(Call<UsernameResponse> call, Response<UsernameResponse> response) {
                mBaseActivity.hideDialog();
                // A null body or a null message gives the generic server error toast. This is
                // checked first, so the branches below always have a message to use.
                if (response.body() == null || response.body().getMessage() == null) {
                    mBaseActivity.showToast(R.string.server_error_msg);
                } else if ("200".equals(response.body().getStatus())) {
                    mCompanyCallback.onSuccess(response.body().getMessage());
                } else {
                    mBaseActivity.showToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<UsernameResponse> call, Throwable t) {
                // Failure closes the dialog and toasts the exception's localized message; the
                // callback is not called.
                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Called only when the name check returns status "200".
     */
    public interface CompanyCallback {
        void onSuccess(String message);
    }
}
