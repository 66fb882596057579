// Every account for the super admin (getAllUserByTypeForSuperAdmin, no type).
package com.app.shadow.presenter;

import com.app.shadow.views.core.BaseActivity;

public class SUTotalUserPresenter extends SuperAdminSeeMorePresenter {

    public SUTotalUserPresenter(BaseActivity baseActivity, SuperAdminAllUserCallback superAdminAllUserCallback) {
        super(baseActivity, superAdminAllUserCallback);
    }

    /**
     * strings[0] is the super admin's user id.
     */
    public void getAllUserData(String... strings) {
        getUserData(strings[0], "");
    }

    public interface SuperAdminAllUserCallback extends SuperAdminSeeMoreCallback {
    }
}
