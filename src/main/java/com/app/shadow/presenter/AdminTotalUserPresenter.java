// All users of a school or company admin, the statistics request with a
// long page, handed to the total-user screen's callback.
package com.app.shadow.presenter;

import com.app.shadow.model.output.GetTopUserAndCountForCompanyAdminResponse;
import com.app.shadow.model.output.GetTopUserAndCountForSchoolAdminResponse;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Response;

/**
 * Reuses the statistics request unchanged, but with a page size of "1000" and its own callback
 * names.
 */
public class AdminTotalUserPresenter extends AdminStatisticsPresenter {

    public AdminTotalUserPresenter(BaseActivity baseActivity, final AdminTotalUserCallback adminTotalUserCallback) {
        // The anonymous adapter forwards each statistics success to the matching total-user
        // method, so the screen implements only AdminTotalUserCallback. It captures
        // adminTotalUserCallback, which is why that parameter is final.
        super(baseActivity, new AdminStatisticsCallback() {
            @Override
            public void onCompanyAdminStatisticsSuccess(Response<GetTopUserAndCountForCompanyAdminResponse> response) {
                adminTotalUserCallback.onCompanyAdminTotalUserSuccess(response);
            }

            @Override
            public void onSchoolAdminStatisticsSuccess(Response<GetTopUserAndCountForSchoolAdminResponse> response) {
                adminTotalUserCallback.onSchoolAdminAdminTotalUserSuccess(response);
            }
        }, "1000");
    }

    /**
     * Called only for responses that passed isSuccess, with the same response types as the
     * statistics callback.
     */
    public interface AdminTotalUserCallback {
        void onCompanyAdminTotalUserSuccess(Response<GetTopUserAndCountForCompanyAdminResponse> response);

        void onSchoolAdminAdminTotalUserSuccess(Response<GetTopUserAndCountForSchoolAdminResponse> response);
    }
}
