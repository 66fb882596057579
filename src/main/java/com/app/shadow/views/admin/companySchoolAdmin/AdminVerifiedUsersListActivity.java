/*
 * Shows every verified user belonging to a school or company admin, in a full-screen list with a
 * back button and no search. initViews looks up the views, reads the role and user id once from
 * SharedPrefsHelper, and creates a single AdminTotalVerifiedUserPresenter. It then calls
 * hitService, which picks the school or company request by role. The presenter's callback passes
 * the returned data to the matching setter, which builds a new adapter.
 */
package com.app.shadow.views.admin.companySchoolAdmin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.admin.AdminAllVerifiedUserListCompanyAdapter;
import com.app.shadow.adapter.admin.AdminAllVerifiedUserListSchoolAdapter;
import com.app.shadow.model.output.GetAllVerifiedUserForCompanyAdminResponse;
import com.app.shadow.model.output.GetAllVerifiedUserListForSchoolAdminResponse;
import com.app.shadow.presenter.AdminTotalVerifiedUserPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

import retrofit2.Response;

public class AdminVerifiedUsersListActivity extends BaseActivity implements View.OnClickListener, AdminTotalVerifiedUserPresenter.AdminTotalVerifiedUserCallback {

    private RecyclerView mRecyclerView;
    private String mUserId;
    private String mRoleType;
    private TextView mNoDataFound;
    /**
     * Never reassigned here, so each rebuild scrolls to the top.
     */
    private int lastSavedPosition = 0;
    private AdminAllVerifiedUserListSchoolAdapter mAdminAllVerifiedUserListSchoolAdapter;
    private AdminAllVerifiedUserListCompanyAdapter mAdminAllVerifiedUserListCompanyAdapter;
    private ImageView mBackButton;
    /**
     * Held in a field and reused by every hitService call, unlike the fragment, which creates a
     * new presenter each time.
     */
    private AdminTotalVerifiedUserPresenter mAdminTotalVerifiedUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_verified_users_list;
    }

    @Override
    protected void initViews() {
        mRecyclerView = findViewById(R.id.recycler_view_user);
        mNoDataFound = findViewById(R.id.text_view_no_data);
        mNoDataFound.setVisibility(View.GONE);
        mBackButton = findViewById(R.id.image_view_back);
        // The back arrow is routed into this activity's own onClick, where its view id finishes
        // the activity.
        mBackButton.setOnClickListener(this::onClick);
        SharedPrefsHelper sh = new SharedPrefsHelper(this);
        // Created before hitService runs, so hitService can rely on the field being set.
        mAdminTotalVerifiedUserPresenter = new AdminTotalVerifiedUserPresenter(this, this);
        mRoleType = (String) sh.get("user_role");
        mUserId = (String) sh.get("user_id");
        // Must come after the role and user id are read; hitService branches on mRoleType.
        hitService();
    }

    /**
     * The role and id are read once in initViews, so a role change while this screen is open is
     * not seen. A null role or a role other than exactly "SCHOOL" or "COMPANY" sends nothing, and
     * the list stays empty.
     */
    private void hitService() {
        if (mRoleType != null) {
            if (mRoleType.equals("SCHOOL"))
                mAdminTotalVerifiedUserPresenter.getSchoolVerifiedData(mUserId);
            else if (mRoleType.equals("COMPANY"))
                mAdminTotalVerifiedUserPresenter.getCompVerifiedData(mUserId);
        }
    }

    /**
     * Replaces the layout manager and adapter on each response instead of updating the old
     * adapter.
     */
    public void setRecyclerCompVerifiedUserAdapter(ArrayList<GetAllVerifiedUserForCompanyAdminResponse.Data> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        // These adapters get no callback, so their rows cannot report actions back to this
        // activity.
        mAdminAllVerifiedUserListCompanyAdapter = new AdminAllVerifiedUserListCompanyAdapter(baseActivity, data);
        mRecyclerView.setAdapter(mAdminAllVerifiedUserListCompanyAdapter);
    }
    public void setRecyclerSchoolVerifiedUserAdapter(ArrayList<GetAllVerifiedUserListForSchoolAdminResponse.Data> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        mAdminAllVerifiedUserListSchoolAdapter = new AdminAllVerifiedUserListSchoolAdapter(baseActivity, data);
        mRecyclerView.setAdapter(mAdminAllVerifiedUserListSchoolAdapter);
    }




    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_view_back) {
            finish();
        }
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void dispose() {

    }

    @Override
    public void onCompanyAdminTotalVerifiedUserSuccess(Response<GetAllVerifiedUserForCompanyAdminResponse> response) {
        // Hands the company list from the body to a new adapter.
        setRecyclerCompVerifiedUserAdapter(response.body().getData());
    }

    @Override
    public void onSchoolAdminAdminTotalUserVerifiedSuccess(Response<GetAllVerifiedUserListForSchoolAdminResponse> response) {
        // Hands the school list from the body to a new adapter.
        setRecyclerSchoolVerifiedUserAdapter(response.body().getData());
    }
}
