// Looks up the registered companies whose name matches the typed text (getAllAvailCompanies) and
// hands the body to CompanyCallback.
package com.app.shadow.presenter;

import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.GetAvailableCompanyListInput;
import com.app.shadow.model.output.GetAvailableCompanyListResponse;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unlike the admin presenters, it checks no connectivity, shows no progress and applies no status
 * rule.
 */
public class CompanyListPresenter {

    private BaseActivity mBaseActivity;
    private CompanyCallback mCompanyCallback;

    public CompanyListPresenter(BaseActivity baseActivity, CompanyCallback companyCallback) {
        this.mBaseActivity = baseActivity;
        this.mCompanyCallback = companyCallback;
    }

    /**
     * An empty query lists every company.
     */
    public void callCompanyAPi(String query) {
        // The query is sent exactly as given.
        GetAvailableCompanyListInput input = new GetAvailableCompanyListInput();
        input.setSearchKeyword(query);
        GetRestAdapter.getRestAdapter(false).getAvailCompList(input).enqueue(new Callback<GetAvailableCompanyListResponse>() {
            @Override
            public void onResponse(Call<GetAvailableCompanyListResponse> call, Response<GetAvailableCompanyListResponse> response) {
                // The body is forwarded without a null or status check, so the callback may
                // receive null (for example on a non-2xx HTTP response) or a body with a failed
                // status.
                mCompanyCallback.onCompanySuccess(response.body());
            }

            @Override
            public void onFailure(Call<GetAvailableCompanyListResponse> call, Throwable t) {
                // On failure, only the exception's localized message is toasted; the callback is
                // not called.
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Receives the raw body, which may be null.
     */
    public interface CompanyCallback {
        void onCompanySuccess(GetAvailableCompanyListResponse getAvailableCompanyListResponse);
    }
}
