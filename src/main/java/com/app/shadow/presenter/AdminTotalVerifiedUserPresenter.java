/*
 * Fetches the verified-user list for either a company admin or a school admin and hands a
 * successful reply to the screen's callback. Each public method checks connectivity and builds a
 * request for page "0" with size "1000" and an empty keyword. It then passes the request to a
 * private method that shows a progress dialog, enqueues the Retrofit call and dismisses the dialog
 * in both onResponse and onFailure. Both paths share the activity and callback given to the
 * constructor, and the asynchronous callbacks use them after the public method has returned.
 */
package com.app.shadow.presenter;

import android.widget.Toast;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetAllVerifiedUserForCompanyAdminInput;
import com.app.shadow.model.input.GetAllVerifiedUserListForSchoolAdminInput;
import com.app.shadow.model.output.GetAllVerifiedUserForCompanyAdminResponse;
import com.app.shadow.model.output.GetAllVerifiedUserListForSchoolAdminResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminTotalVerifiedUserPresenter {
    /**
     * Context for the connectivity check, toasts and the progress dialog; the enqueued callbacks
     * keep using it after the request is sent.
     */
    private BaseActivity mBaseActivity;
    private AdminTotalVerifiedUserCallback mAdminTotalVerifiedUserCallback;

    public AdminTotalVerifiedUserPresenter(BaseActivity baseActivity, AdminTotalVerifiedUserCallback adminTotalVerifiedUserCallback) {
        this.mAdminTotalVerifiedUserCallback = adminTotalVerifiedUserCallback;
        this.mBaseActivity = baseActivity;
    }

    /**
     * Only strings[0], the user id, is read; when online, calling with no arguments throws
     * ArrayIndexOutOfBoundsException and extra arguments are ignored.
     */
    public void getCompVerifiedData(String... strings) {

        // When offline, only a short toast is shown; no request is sent and no callback method is
        // called.
        if (!Utilities.checkInternet(mBaseActivity)) {
            Toast.makeText(mBaseActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetAllVerifiedUserForCompanyAdminInput mInput = new GetAllVerifiedUserForCompanyAdminInput();
            mInput.setUserId(strings[0]);
            // Only the first page is requested, with a size of 1000, and nothing here asks for a
            // later page.
            mInput.setPageIndex("0");
            mInput.setPageSize("1000");
            mInput.setSearchKeyword("");
            responseCheck(mInput);
        }
    }


    private void responseCheck(GetAllVerifiedUserForCompanyAdminInput mInput) {
        // The dialog opened here must be closed on every outcome, which is why both onResponse and
        // onFailure call dismissProgress first.
        ProgressUtility.showProgress(mBaseActivity,"Please wait");
        GetRestAdapter.getRestAdapter(false).getAllVerifiedUserForCompanyAdmin(mInput).enqueue(new Callback<GetAllVerifiedUserForCompanyAdminResponse>() {
            @Override
            public void onResponse(Call<GetAllVerifiedUserForCompanyAdminResponse> call, Response<GetAllVerifiedUserForCompanyAdminResponse> response) {
                ProgressUtility.dismissProgress();
                // The branch uses the status string inside the body, not the HTTP code. Only "200"
                // reaches the callback, and "400" shows the server's message. An HTTP error has no
                // body and changes nothing.
                if (response.body() == null) return;
                if (response.body().getStatus().equals("200")) {

                    // The whole Retrofit Response is passed on, not just its body, so the callback
                    // reads the list from it.
                    mAdminTotalVerifiedUserCallback.onCompanyAdminTotalVerifiedUserSuccess(response);


                } else if (response.body().getStatus().equals("400")) {
                    Toast.makeText(mBaseActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus().equals("404")) {

                }
            }

            @Override
            public void onFailure(Call<GetAllVerifiedUserForCompanyAdminResponse> call, Throwable t) {
                // A network or conversion failure only closes the dialog; the user sees no message
                // and the callback is not called.
                ProgressUtility.dismissProgress();
            }
        });

    }

    /**
     * Same flow as getCompVerifiedData with the same paging values, but it uses the school input
     * type and endpoint and reports success to onSchoolAdminAdminTotalUserVerifiedSuccess.
     */
    public void getSchoolVerifiedData(String... strings) {

        if (!Utilities.checkInternet(mBaseActivity)) {
            Toast.makeText(mBaseActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetAllVerifiedUserListForSchoolAdminInput mInput = new GetAllVerifiedUserListForSchoolAdminInput();
            mInput.setUserId(strings[0]);
            mInput.setPageIndex("0");
            mInput.setPageSize("1000");
            mInput.setSearchKeyword("");
            responseCheck2(mInput);
        }
    }


    private void responseCheck2(GetAllVerifiedUserListForSchoolAdminInput mInput) {
        ProgressUtility.showProgress(mBaseActivity,"Please wait");
        GetRestAdapter.getRestAdapter(false).getAllVerifiedUserForSchoolAdmin(mInput).enqueue(new Callback<GetAllVerifiedUserListForSchoolAdminResponse>() {
            @Override
            public void onResponse(Call<GetAllVerifiedUserListForSchoolAdminResponse> call, Response<GetAllVerifiedUserListForSchoolAdminResponse> response) {
                ProgressUtility.dismissProgress();
                // Mirrors responseCheck: a null body returns early, "200" reaches the school
                // callback, "400" shows the server message and any other status does nothing.
                if (response.body() == null) return;
                if (response.body().getStatus().equals("200")) {

                    mAdminTotalVerifiedUserCallback.onSchoolAdminAdminTotalUserVerifiedSuccess(response);


                } else if (response.body().getStatus().equals("400")) {
                    Toast.makeText(mBaseActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus().equals("404")) {

                }
            }

            @Override
            public void onFailure(Call<GetAllVerifiedUserListForSchoolAdminResponse> call, Throwable t) {
                ProgressUtility.dismissProgress();
            }
        });

    }

    /**
     * Implemented by the owning screen; each method fires only when its matching request returns a
     * body status of "200".
     */
    public interface AdminTotalVerifiedUserCallback {
        void onCompanyAdminTotalVerifiedUserSuccess(Response<GetAllVerifiedUserForCompanyAdminResponse> response);
        void onSchoolAdminAdminTotalUserVerifiedSuccess(Response<GetAllVerifiedUserListForSchoolAdminResponse> response);
    }
}
