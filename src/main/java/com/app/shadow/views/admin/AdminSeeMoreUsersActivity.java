/*
 * Shows the top users of the signed-in school or company admin in a vertical list. initViews sets
 * the heading and back button, then hitService reads the role and user id from shared preferences
 * and picks the school or the company request. The matching success callback takes the user list
 * from the response and hands it to the setter for that role, which installs a new adapter. The
 * school and company paths are parallel and differ only in their response and adapter types.
 */
package com.app.shadow.views.admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.admin.AdminSeeMoreUserComAdapter;
import com.app.shadow.adapter.admin.AdminSeeMoreUserSchAdapter;
import com.app.shadow.model.output.GetTopUserAndCountForCompanyAdminResponse;
import com.app.shadow.model.output.GetTopUserAndCountForSchoolAdminResponse;
import com.app.shadow.presenter.AdminSeeMorePresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

import retrofit2.Response;

public class AdminSeeMoreUsersActivity extends BaseActivity implements AdminSeeMorePresenter.AdminSeeMoreCallback, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private TextView mTextViewHeading;
    private ImageView mBackButton;
    /**
     * Passed to scrollToPosition each time a list is installed; nothing in this class changes it
     * from 0, so each list opens at its first row.
     */
    private int lastSavedPosition = 0;

    private AdminSeeMoreUserSchAdapter mAdminSeeMoreUserSchAdapter;
    private AdminSeeMoreUserComAdapter mAdminSeeMoreUserComAdapter;
    /**
     * Both are read from shared preferences in hitService; the role decides which request is sent
     * and the id goes with it.
     */
    private String mRoleType, mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_see_more_users;
    }

    @Override
    protected void initViews() {
        mRecyclerView = findViewById(R.id.recycler_view_see_more);
        mBackButton = findViewById(R.id.image_view_back);
        mTextViewHeading = findViewById(R.id.text_view_heading);
        mTextViewHeading.setText("Top Users");
        mBackButton.setOnClickListener(this);
        hitService();
    }

    @Override
    public void dispose() {

    }

    /**
     * The casts assume the stored values are strings. The role must match "SCHOOL" or "COMPANY"
     * exactly, case included; a null role or any other value sends no request, so the list stays
     * empty.
     */
    public void hitService() {
        SharedPrefsHelper mSharedPrefsHelper = new SharedPrefsHelper(this);
        mRoleType = (String) mSharedPrefsHelper.get("user_role");
        mUserId = (String) mSharedPrefsHelper.get("user_id");

        // A new presenter is made on each call and is not kept in a field.
        AdminSeeMorePresenter mAdminSeeMorePresenter = new AdminSeeMorePresenter(this, this);
        if (mRoleType != null) {
            if (mRoleType.equals("SCHOOL")) {
                mAdminSeeMorePresenter.getSchoolStatData(mUserId);
            } else if (mRoleType.equals("COMPANY")) {
                mAdminSeeMorePresenter.getCompStatData(mUserId);
            }
        }
    }

    /**
     * Replaces whatever the list showed before: a new vertical layout manager and a new adapter
     * are created on every call, using the inherited baseActivity as the adapter's context.
     */
    public void setRecyclerViewSchoolUserDataAdapter(ArrayList<GetTopUserAndCountForSchoolAdminResponse.Data.UserList> mDataList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        mAdminSeeMoreUserSchAdapter = new AdminSeeMoreUserSchAdapter(baseActivity, mDataList);
        mRecyclerView.setAdapter(mAdminSeeMoreUserSchAdapter);
    }

    /**
     * Company counterpart of the school setter, with the same steps in the same order.
     */
    public void setRecyclerViewCompUserDataAdapter(ArrayList<GetTopUserAndCountForCompanyAdminResponse.Data.UserList> mDataList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        mAdminSeeMoreUserComAdapter = new AdminSeeMoreUserComAdapter(baseActivity, mDataList);
        mRecyclerView.setAdapter(mAdminSeeMoreUserComAdapter);
    }

    @Override
    public void onCompanyAdminStatisticsSuccess(Response<GetTopUserAndCountForCompanyAdminResponse> mResponse) {
        // Only a response with a body and a non-null user list is shown; otherwise the list keeps
        // its previous contents.
        if (mResponse != null && mResponse.body() != null && mResponse.body().getData().getUserList() != null) {
            ArrayList<GetTopUserAndCountForCompanyAdminResponse.Data.UserList> mDataList = mResponse.body().getData().getUserList();
            setRecyclerViewCompUserDataAdapter(mDataList);
        }
    }

    @Override
    public void onSchoolAdminStatisticsSuccess(Response<GetTopUserAndCountForSchoolAdminResponse> mResponse) {
        if (mResponse != null && mResponse.body() != null && mResponse.body().getData().getUserList() != null) {
            ArrayList<GetTopUserAndCountForSchoolAdminResponse.Data.UserList> mDataList = mResponse.body().getData().getUserList();
            setRecyclerViewSchoolUserDataAdapter(mDataList);
        }
    }

    /**
     * Only the back button is registered with this listener, so it is the only case handled.
     */
    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.image_view_back:
                finish();
                break;
        }
    }
}
