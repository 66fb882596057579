// A school's profile: AnotherUserProfileFragment's screen under the school's name, with its users, verified users and companies.
package com.app.shadow.views.profile.anotheruserprofile;

import android.view.View;

import com.app.shadow.model.output.GetProfileResponse;

import retrofit2.Response;

public class AnotherSchoolProfileFragment extends AnotherUserProfileFragment {

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        showListEntries(getArguments().getString("user_role").toUpperCase(), getArguments().getString("user_id"));
    }

    @Override
    public void setDataOnUi(Response<GetProfileResponse> response) {
        super.setDataOnUi(response);
        setRoleName(getArguments().getString("user_role").toUpperCase());
    }
}
