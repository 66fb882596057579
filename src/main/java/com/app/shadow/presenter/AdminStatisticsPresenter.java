// Loads a school or company admin's counts and top users
// (getTopUserAndCountForSchoolAdmin / ...ForCompanyAdmin). The statistics screen shows at most nine.
package com.app.shadow.presenter;

import android.content.Context;
import android.widget.Toast;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetTopUserAndCountForCompanyAdminInput;
import com.app.shadow.model.input.GetTopUserAndCountForSchoolAdminInput;
import com.app.shadow.model.output.GetTopUserAndCountForCompanyAdminResponse;
import com.app.shadow.model.output.GetTopUserAndCountForSchoolAdminResponse;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getSchoolStatData and getCompStatData send the same request shape and differ only in endpoint
 * and callback. Subclasses change only the callback and the page size, which every request from
 * the instance reuses.
 */
public class AdminStatisticsPresenter {
    private BaseActivity mBaseActivity;
    private AdminStatisticsCallback mAdminStatisticsCallback;
    /**
     * The page size is sent as text. It is "9" from the public constructor and "1000" from the
     * see-more and total-user subclasses.
     */
    private String mPageSize;

    public AdminStatisticsPresenter(BaseActivity baseActivity, AdminStatisticsCallback adminStatisticsCallback) {
        // Nine rows match what the statistics screen shows.
        this(baseActivity, adminStatisticsCallback, "9");
    }

    /**
     * Package-private, so only presenters in this package can choose a page size other than "9".
     */
    AdminStatisticsPresenter(BaseActivity baseActivity, AdminStatisticsCallback adminStatisticsCallback, String pageSize) {
        this.mBaseActivity = baseActivity;
        this.mAdminStatisticsCallback = adminStatisticsCallback;
        this.mPageSize = pageSize;
    }

    /**
     * strings[0] is the admin's user id.
     */
    public void getSchoolStatData(String... strings) {
        if (!Utilities.checkInternet(mBaseActivity)) {
            Toast.makeText(mBaseActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetTopUserAndCountForSchoolAdminInput mInput = new GetTopUserAndCountForSchoolAdminInput();
            // Only strings[0] is read. An empty array throws ArrayIndexOutOfBoundsException before
            // any request.
            mInput.setUserId(strings[0]);
            // Always the first page; the longer lists come from a bigger page size, not from
            // paging.
            mInput.setPageIndex("0");
            mInput.setPageSize(mPageSize);
            // Closed in both callbacks below, so a failed call does not leave the dialog open.
            ProgressUtility.showProgress(mBaseActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).getUserAndCountForSchoolAdmin(mInput).enqueue(new Callback<GetTopUserAndCountForSchoolAdminResponse>() {
                @Override
                public void onResponse(Call<GetTopUserAndCountForSchoolAdminResponse> call, Response<GetTopUserAndCountForSchoolAdminResponse> response) {
                    ProgressUtility.dismissProgress();
                    // Same rule as the pending lists: a null body or any status other than "200"
                    // never reaches the callback.
                    if (response.body() != null && isSuccess(mBaseActivity, response.body().getStatus(), response.body().getMessage())) {
                        mAdminStatisticsCallback.onSchoolAdminStatisticsSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call<GetTopUserAndCountForSchoolAdminResponse> call, Throwable t) {
                    // Failures are silent apart from closing the dialog.
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    /**
     * Company counterpart of getSchoolStatData; strings[0] is again the admin's user id.
     */
    public void getCompStatData(String... strings) {
        if (!Utilities.checkInternet(mBaseActivity)) {
            Toast.makeText(mBaseActivity, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        } else {
            GetTopUserAndCountForCompanyAdminInput mInput = new GetTopUserAndCountForCompanyAdminInput();
            mInput.setUserId(strings[0]);
            mInput.setPageIndex("0");
            mInput.setPageSize(mPageSize);
            ProgressUtility.showProgress(mBaseActivity, "Please wait");
            GetRestAdapter.getRestAdapter(false).getUserAndCountForCompanyAdmin(mInput).enqueue(new Callback<GetTopUserAndCountForCompanyAdminResponse>() {
                @Override
                public void onResponse(Call<GetTopUserAndCountForCompanyAdminResponse> call, Response<GetTopUserAndCountForCompanyAdminResponse> response) {
                    ProgressUtility.dismissProgress();
                    if (response.body() != null && isSuccess(mBaseActivity, response.body().getStatus(), response.body().getMessage())) {
                        mAdminStatisticsCallback.onCompanyAdminStatisticsSuccess(response);
                    }
                }

                @Override
                public void onFailure(Call<GetTopUserAndCountForCompanyAdminResponse> call, Throwable t) {
                    ProgressUtility.dismissProgress();
                }
            });
        }
    }

    /**
     * True for status "200"; "400" shows the server's message. Shared by the admin presenters here.
     */
    static boolean isSuccess(Context context, String status, String message) {
        // Literal-first equals makes a null status simply fail both tests. Example: status "400"
        // with message "m" toasts "m" and returns false; "200" returns true with no toast; "401"
        // or null returns false with no toast.
        if ("400".equals(status)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return "200".equals(status);
    }

    /**
     * Each method gets the full Response, already known to have a non-null body with status "200".
     */
    public interface AdminStatisticsCallback {
        void onCompanyAdminStatisticsSuccess(Response<GetTopUserAndCountForCompanyAdminResponse> response);

        void onSchoolAdminStatisticsSuccess(Response<GetTopUserAndCountForSchoolAdminResponse> response);
    }
}
