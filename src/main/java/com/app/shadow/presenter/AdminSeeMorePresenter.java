// The admin's "see more" list, the statistics request with a long page.
package com.app.shadow.presenter;

import com.app.shadow.views.core.BaseActivity;

public class AdminSeeMorePresenter extends AdminStatisticsPresenter {

    public AdminSeeMorePresenter(BaseActivity baseActivity, AdminSeeMoreCallback adminSeeMoreCallback) {
        super(baseActivity, adminSeeMoreCallback, "1000");
    }

    public interface AdminSeeMoreCallback extends AdminStatisticsCallback {
    }
}
