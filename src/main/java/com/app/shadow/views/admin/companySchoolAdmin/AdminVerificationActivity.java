/*
 * Hosts two tabs, Verified and Pending, in a ViewPager driven by a DashboardAdapter. initViews
 * creates both fragments, giving the pending one a reference to this activity, builds the pager
 * adapter and links the tab layout to the pager. refreshBothFragments rebuilds the pager adapter
 * around the same two fragment instances, which the pending fragment calls after a verification
 * succeeds. Both header buttons close the screen.
 */
package com.app.shadow.views.admin.companySchoolAdmin;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.app.shadow.R;
import com.app.shadow.adapter.request.DashboardAdapter;
import com.app.shadow.views.core.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class AdminVerificationActivity extends BaseActivity implements View.OnClickListener {
    private AdminVerifiedUserFragment mAdminVerifiedUserFragment;
    private AdminPendingUserFragment mAdminPendingUserFragment;

    private TabLayout mTabLayoutAdmin;
    private ViewPager mPagerAdmin;
    private ImageView mBackImageView, mStatImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_verification;
    }

    @Override
    protected void initViews() {
        mAdminVerifiedUserFragment = new AdminVerifiedUserFragment();
        // The pending fragment keeps this activity so it can call refreshBothFragments after an
        // update.
        mAdminPendingUserFragment = new AdminPendingUserFragment(this);
        mPagerAdmin = findViewById(R.id.pager_admin);
        mTabLayoutAdmin = findViewById(R.id.slidings_tab_user);
        mBackImageView = findViewById(R.id.image_view_back);
        mStatImageView = findViewById(R.id.image_view_stat_view);

        mBackImageView.setOnClickListener(this);
        mStatImageView.setOnClickListener(this);
        // Moves the pager to the tapped tab's position; unselect and reselect do nothing.
        mTabLayoutAdmin.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPagerAdmin.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The pager gets its adapter before setupWithViewPager, which takes the tab titles from
        // that adapter.
        setupViewPager(mPagerAdmin);
        mTabLayoutAdmin.setupWithViewPager(mPagerAdmin);
        setupTabBackground();
    }

    @Override
    public void dispose() {

    }

    private void setupTabBackground() {
        mTabLayoutAdmin.setBackgroundColor(getResources().getColor(R.color.background_color));
    }

    /**
     * Fragments are added in order, so position 0 is "Verified" and position 1 is "Pending",
     * matching the tab order. Each call builds a new adapter and sets it on the pager.
     */
    private void setupViewPager(ViewPager viewPager) {
        DashboardAdapter adapter = new DashboardAdapter(getSupportFragmentManager(), this);
        adapter.addFragment(mAdminVerifiedUserFragment, "Verified");
        adapter.addFragment(mAdminPendingUserFragment, "Pending");
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Rebuilds the pager adapter with the existing fragment instances rather than creating new
     * ones.
     */
    public void refreshBothFragments() {
        setupViewPager(mPagerAdmin);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_back:
                finish();
                break;

            // The statistics button is handled the same way as back: it closes the screen.
            case R.id.image_view_stat_view:
                finish();
                break;
        }
    }
}
