// Checks the code and the new password, then sends them (POST forgotPassword).
package com.app.shadow.presenter;

import android.text.TextUtils;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.SetNewPasswordInput;
import com.app.shadow.model.output.SetNewPasswordResponse;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetNewPasswordPresenter {

    private final BaseActivity mBaseActivity;
    private final SetNewPasswordCallback mCallback;

    public SetNewPasswordPresenter(BaseActivity baseActivity, SetNewPasswordCallback callback) {
        mBaseActivity = baseActivity;
        mCallback = callback;
    }

    /**
     * @param values typed code, new password, confirmation, user id; the back end checks the code
     */
    public void checkValidations(String... values) {
        // values must hold four entries. The checks run in this order and the first one that fails
        // toasts and stops: empty code, a password shorter than 6 characters, a confirmation that
        // differs, then no connection.
        String code = values[0], password = values[1], confirm = values[2];
        if (TextUtils.isEmpty(code)) {
            mBaseActivity.showToast("The code does not match");
        } else if (password.length() < 6) {
            mBaseActivity.showToast(R.string.invalid_pass_error);
        } else if (!password.equals(confirm)) {
            mBaseActivity.showToast("Passwords do not match");
        } else if (!Utilities.checkInternet(mBaseActivity)) {
            mBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            SetNewPasswordInput input = new SetNewPasswordInput();
            // values[3] is read only after every check has passed.
            input.setUserId(values[3]);
            input.setOtp(code);
            input.setNewPassword(password);
            responseCheck(input);
        }
    }

    private void responseCheck(SetNewPasswordInput input) {
        // The dialog is shown before the call is queued and is hidden first in both callback
        // paths.
        mBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).setNewPassword(input).enqueue(new Callback<SetNewPasswordResponse>() {
            @Override
            public void onResponse(Call<SetNewPasswordResponse> call, Response<SetNewPasswordResponse> response) {
                mBaseActivity.hideDialog();
                // The screen acts on "200" only, so every other answer is shown here.
                if (response.body() == null || response.body().getMessage() == null) {
                    mBaseActivity.showToast(R.string.server_error_msg);
                } else if (!"200".equals(response.body().getStatus())) {
                    mBaseActivity.showToast(response.body().getMessage());
                }
                // This runs for every HTTP answer, even after a toast and even when the body is
                // null, so setNewPasswordSuccess must test the body as well as the status.
                mCallback.setNewPasswordSuccess(response);
            }

            @Override
            public void onFailure(Call<SetNewPasswordResponse> call, Throwable t) {
                // A network failure hides the dialog and toasts; the callback is not called.
                mBaseActivity.hideDialog();
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    public interface SetNewPasswordCallback {
        void setNewPasswordSuccess(Response<SetNewPasswordResponse> response);
    }
}
