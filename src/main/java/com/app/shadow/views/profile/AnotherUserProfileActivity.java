/*
 * Hosts one of three profile fragments for another account, chosen from the "user_role" string in
 * the launch extras. initViews reads the extras, and replaceProfileFragment swaps in the matching
 * fragment with the same bundle, so that fragment receives every extra. Both the back arrow and
 * the back key close the activity.
 */
package com.app.shadow.views.profile;

import android.os.Bundle;
import android.view.View;

import com.app.shadow.R;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.profile.anotheruserprofile.AnotherCompanyProfileFragment;
import com.app.shadow.views.profile.anotheruserprofile.AnotherSchoolProfileFragment;
import com.app.shadow.views.profile.anotheruserprofile.AnotherUserProfileFragment;

public class AnotherUserProfileActivity extends BaseActivity implements View.OnClickListener {

    private Bundle bundle;
    protected String mUserRole;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_another_user_profile;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.frame_layout);
        bundle = this.getIntent().getExtras();
        // The launching intent must carry extras with a "user_role" entry, because both values are
        // used here without null checks.
        mUserRole = bundle.getString("user_role");
        replaceProfileFragment(bundle);
        findViewById(R.id.image_view_back).setOnClickListener(this);

    }

    protected void replaceProfileFragment(Bundle bundle) {

        // Roles are matched as substrings in all-upper or all-lower case, checked in the order
        // user, school, company. For example, "ROLE_USER" selects the user fragment, while
        // "School" or an unknown role matches none and leaves the frame empty.
        if (mUserRole.contains("USER") || mUserRole.contains("user")) {
            replaceFragment(new AnotherUserProfileFragment(), bundle);
        } else if (mUserRole.contains("SCHOOL") || mUserRole.contains("school")) {
            replaceFragment(new AnotherSchoolProfileFragment(), bundle);
        } else if (mUserRole.contains("COMPANY") || mUserRole.contains("company")) {
            replaceFragment(new AnotherCompanyProfileFragment(), bundle);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                finish();
                break;
        }
    }

    @Override
    public void dispose() {
    }

}
