/*
 * Hosts a three-tab screen where a super admin moves between user, school and company verification
 * lists. initViews creates the three fragments first, then wires the back and stat buttons, the
 * tab listener and the pager. setupViewPager runs before setupWithViewPager so the tab layout can
 * build its tabs from an adapter that already holds all three pages. Both header buttons just
 * close the screen.
 */
package com.app.shadow.views.admin.superAdmin;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.app.shadow.R;
import com.app.shadow.adapter.request.DashboardAdapter;
import com.app.shadow.views.core.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class SuperAdminVerificationActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mPagerSuperAdmin;
    private UserVerificationFragment mUserVerificationFragment;
    private SchoolVerificationFragment mSchoolVerificationFragment;
    private CompanyVerificationFragment mCompanyVerificationFragment;
    private TabLayout mTabLayoutSuperUser;
    private ImageView mBackImageView, mStatImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_admin_verification;
    }

    @Override
    protected void initViews() {
        mUserVerificationFragment = new UserVerificationFragment();
        mSchoolVerificationFragment = new SchoolVerificationFragment();
        mCompanyVerificationFragment = new CompanyVerificationFragment();
        mPagerSuperAdmin = findViewById(R.id.pager_super_admin);
        mTabLayoutSuperUser = findViewById(R.id.slidings_tab_super_user);
        mBackImageView = findViewById(R.id.image_view_back);
        mStatImageView = findViewById(R.id.image_view_stat_view);
        mBackImageView.setOnClickListener(this);
        mStatImageView.setOnClickListener(this);
        // Selecting a tab moves the pager to the same index, so tab order must match the order
        // fragments are added in setupViewPager: 0 is User, 1 is School and 2 is Company.
        mTabLayoutSuperUser.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPagerSuperAdmin.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setupViewPager(mPagerSuperAdmin);
        // This call comes after the adapter is set, because the tab layout builds its tabs from
        // the pager's adapter at this point and would find no pages without it.
        mTabLayoutSuperUser.setupWithViewPager(mPagerSuperAdmin);
        setupTabBackground();
    }

    private void setupTabBackground() {
        mTabLayoutSuperUser.setBackgroundColor(getResources().getColor(R.color.background_color));
    }

    /**
     * All three fragments go on one adapter backed by the activity's fragment manager. A page's
     * index follows the order of the addFragment calls, so the User list is the first page shown.
     */
    private void setupViewPager(ViewPager viewPager) {
        DashboardAdapter adapter = new DashboardAdapter(getSupportFragmentManager(), this);
        adapter.addFragment(mUserVerificationFragment, "User");
        adapter.addFragment(mSchoolVerificationFragment, "School");
        adapter.addFragment(mCompanyVerificationFragment, "Company");
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dispose() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                finish();
                break;
            // The stat button closes the screen, just as the back button does.
            case R.id.image_view_stat_view:
                finish();
                break;
        }
    }
}
