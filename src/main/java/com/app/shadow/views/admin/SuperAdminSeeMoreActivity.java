/*
 * Shows a ranked list of schools, companies or users for the super admin, chosen by the "type"
 * extra of the launching intent. initViews reads that extra once into mDataType, which then sets
 * both the heading and the type sent with the request in hitService. The success callback passes
 * the returned list to setRecyclerAdapter, which installs a new adapter. School, company and user
 * entries share one response type and one adapter.
 */
package com.app.shadow.views.admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.admin.SuperAdminSeeMoreDataAdapter;
import com.app.shadow.model.output.GetAllUserByTypeForSuperAdminResponse;
import com.app.shadow.presenter.SuperAdminSeeMorePresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

import retrofit2.Response;

public class SuperAdminSeeMoreActivity extends BaseActivity implements SuperAdminSeeMorePresenter.SuperAdminSeeMoreCallback, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView mTextViewHeading;
    private ImageView mBackButton;
    /**
     * Used as the scroll target whenever the list is installed; this class never changes it from
     * 0.
     */
    private int lastSavedPosition = 0;

    private SuperAdminSeeMoreDataAdapter mSuperAdminSeeMoreDataAdapter;
    private String mRoleType, mUserId, mDataType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_see_more_users;
    }

    @Override
    protected void initViews() {
        mRecyclerView = findViewById(R.id.recycler_view_see_more);
        mBackButton = findViewById(R.id.image_view_back);
        mTextViewHeading = findViewById(R.id.text_view_heading);
        mBackButton.setOnClickListener(this);
        // The extra must be exactly "School", "Company" or "User"; any other value or a missing
        // extra leaves the layout's heading text in place and, later in hitService, sends no
        // request.
        mDataType = getIntent().getStringExtra("type");
        if (mDataType != null) {
            if (mDataType.equals("School")) {
                mTextViewHeading.setText("Top Schools");
            } else if (mDataType.equals("Company")) {
                mTextViewHeading.setText("Top Companies");
            } else if (mDataType.equals("User")) {
                mTextViewHeading.setText("Top Users");
            }
        }

        hitService();
    }

    /**
     * Depends on initViews having set mDataType first. The same string that chose the heading is
     * forwarded as the request type, so "Company" asks for company data under the signed-in user's
     * id.
     */
    public void hitService() {
        SharedPrefsHelper mSharedPrefsHelper = new SharedPrefsHelper(this);
        mRoleType = (String) mSharedPrefsHelper.get("user_role");
        mUserId = (String) mSharedPrefsHelper.get("user_id");
        SuperAdminSeeMorePresenter mSuperAdminSeeMorePresenter = new SuperAdminSeeMorePresenter(this, this);
        if (mDataType != null) {
            if (mDataType.equals("School")) {
                mSuperAdminSeeMorePresenter.getUserData(mUserId, "School");
            } else if (mDataType.equals("Company")) {
                mSuperAdminSeeMorePresenter.getUserData(mUserId, "Company");
            } else if (mDataType.equals("User")) {
                mSuperAdminSeeMorePresenter.getUserData(mUserId, "User");
            }
        }
    }

    /**
     * Each call creates a new vertical layout manager and adapter, replacing the previous list.
     */
    public void setRecyclerAdapter(ArrayList<GetAllUserByTypeForSuperAdminResponse.Data> mDataList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        mSuperAdminSeeMoreDataAdapter = new SuperAdminSeeMoreDataAdapter(baseActivity, mDataList);
        mRecyclerView.setAdapter(mSuperAdminSeeMoreDataAdapter);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void onGetAllUserByTypeSuccess(Response<GetAllUserByTypeForSuperAdminResponse> mResponse) {
        // The returned list goes directly to the adapter; no empty-state view is shown here.
        ArrayList<GetAllUserByTypeForSuperAdminResponse.Data> mDataList = mResponse.body().getData();
        setRecyclerAdapter(mDataList);
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.image_view_back:
                finish();
                break;
        }
    }
}
