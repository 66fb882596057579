/*
 * Lists all users belonging to the signed-in school or company admin. initViews wires the back
 * button, reads the role and user id from shared preferences once, and calls hitService, which
 * picks the request from the role. Each success callback takes the user list from the response and
 * hands it to the setter for that role, which installs a new adapter. The layout is shared with
 * another total-user screen.
 */
package com.app.shadow.views.admin.companySchoolAdmin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.admin.AdminCompanyUsersListAdapter;
import com.app.shadow.adapter.admin.AdminSchoolUsersListAdapter;
import com.app.shadow.adapter.admin.SUTotalUserAdapter;
import com.app.shadow.model.output.GetTopUserAndCountForCompanyAdminResponse;
import com.app.shadow.model.output.GetTopUserAndCountForSchoolAdminResponse;
import com.app.shadow.presenter.AdminTotalUserPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

import retrofit2.Response;

public class AdminTotalUserActivity extends BaseActivity implements AdminTotalUserPresenter.AdminTotalUserCallback, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView mNoDataFound;
    /**
     * Scroll target used whenever a list is installed; this class keeps it at 0.
     */
    private int lastSavedPosition = 0;
    private ImageView mBackButton;
    private AdminSchoolUsersListAdapter mAdminSchoolTotalUserAdapter;
    private AdminCompanyUsersListAdapter mAdminCompanyUsersListAdapter;

    private String mRoleType, mUserId;
    private SUTotalUserAdapter mSUTotalUserAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sutotal_user;
    }

    @Override
    protected void initViews() {
        mRecyclerView = findViewById(R.id.recycler_view_user);
        mNoDataFound = findViewById(R.id.text_view_no_data);
        mNoDataFound.setVisibility(View.GONE);
        mBackButton = findViewById(R.id.image_view_back);
        mBackButton.setOnClickListener(this);

        // The role and id are read here only, so hitService must run after this step.
        SharedPrefsHelper mSharedPrefsHelper = new SharedPrefsHelper(this);
        mRoleType = (String) mSharedPrefsHelper.get("user_role");
        mUserId = (String) mSharedPrefsHelper.get("user_id");
        hitService();
    }

    @Override
    public void dispose() {

    }

    /**
     * Precondition: mRoleType has been loaded by initViews, since equals is called on it directly.
     * Roles are matched exactly: "SCHOOL", "COMPANY" or "USER"; any other value sends no request.
     */
    public void hitService() {
        new SharedPrefsHelper(this);
        AdminTotalUserPresenter mAdminTotalUserPresenter = new AdminTotalUserPresenter(this, this);
        if (mRoleType.equals("SCHOOL")) {
            mAdminTotalUserPresenter.getSchoolStatData(mUserId);
        } else if (mRoleType.equals("COMPANY")) {
            mAdminTotalUserPresenter.getCompStatData(mUserId);
        } else if (mRoleType.equals("USER")) {
            // For "USER" the school request is sent with a two-element array holding the user id
            // twice.
            mAdminTotalUserPresenter.getSchoolStatData(new String[]{mUserId, mUserId});
        }
    }

    /**
     * Creates a new vertical layout manager and adapter on each call, replacing the earlier list.
     */
    public void setRecyclerCompUserDataAdapter(ArrayList<GetTopUserAndCountForCompanyAdminResponse.Data.UserList> userList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        mAdminCompanyUsersListAdapter = new AdminCompanyUsersListAdapter(baseActivity, userList);
        mRecyclerView.setAdapter(mAdminCompanyUsersListAdapter);
    }

    /**
     * School counterpart of the company setter; same steps in the same order.
     */
    public void setRecyclerSchoolUserDataAdapter(ArrayList<GetTopUserAndCountForSchoolAdminResponse.Data.UserList> userList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        mAdminSchoolTotalUserAdapter = new AdminSchoolUsersListAdapter(baseActivity, userList);
        mRecyclerView.setAdapter(mAdminSchoolTotalUserAdapter);
    }

    /**
     * Only the back button is registered here, and it closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.image_view_back:
                finish();
                break;

        }
    }

    @Override
    public void onCompanyAdminTotalUserSuccess(Response<GetTopUserAndCountForCompanyAdminResponse> mResponse) {
        // The user list is taken from the response without null checks and shown as returned.
        setRecyclerCompUserDataAdapter(mResponse.body().getData().getUserList());
    }

    @Override
    public void onSchoolAdminAdminTotalUserSuccess(Response<GetTopUserAndCountForSchoolAdminResponse> mResponse) {
        setRecyclerSchoolUserDataAdapter(mResponse.body().getData().getUserList());
    }
}
