// The own profile on the home screen: AnotherUserProfileFragment's screen for the own id, with the
// edit, settings and notification icons, the schools list and (school or company) the account's lists.
package com.app.shadow.views.profile.ourprofile;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.SchoolNameUserProfileAdapter;
import com.app.shadow.model.output.GetProfileResponse;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.app.shadow.views.profile.editprofile.EditProfileUserActivity;
import com.app.shadow.views.profile.editprofile.EditSchoolCompanyProfileActivity;
import com.app.shadow.views.profile.anotheruserprofile.AnotherUserProfileFragment;

import java.util.ArrayList;

import retrofit2.Response;

public class UserProfileFragment extends AnotherUserProfileFragment {

    private RecyclerView mSchoolRecyclerView;
    private String mRole;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        for (View icon : new View[]{mSettingsImageView, mEditImageView, mNotificationImageView}) {
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(this);
        }
        mSchoolRecyclerView = view.findViewById(R.id.rv_school);
        mSchoolRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRole = String.valueOf(sharedPrefsHelper.get("user_role")).toUpperCase();
        if (!mRole.contains("USER")) {
            showListEntries(mRole, mUserid);
        }
    }

    /**
     * The edit screen of a role: a user's, or the school/company one.
     */
    public static Class<?> editScreen(String role) {
        return String.valueOf(role).toUpperCase().contains("USER") ? EditProfileUserActivity.class : EditSchoolCompanyProfileActivity.class;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_edit) {
            startActivity(new Intent(getActivity(), editScreen(mRole)));
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void setDataOnUi(Response<GetProfileResponse> response) {
        // an answer that comes after another entry has replaced this screen has nothing left to fill
        if (!isAdded()) {
            return;
        }
        super.setDataOnUi(response);
        setRoleName(mRole);
        ArrayList<GetProfileResponse.Schools> schools = profileResponse.getData().getSchools();
        if (schools != null && schools.size() > 0) {
            // the own schools are listed by SchoolNameUserProfileAdapter instead of the rows added above
            ((LinearLayout) findViewById(R.id.schoolData)).removeAllViews();
            mSchoolRecyclerView.setAdapter(new SchoolNameUserProfileAdapter(schools, this));
        }
        ((DashboardActivity) getBaseActivity()).setShadowSwitch(profileResponse.getData().getOtherUsersShadowYou());
    }
}
