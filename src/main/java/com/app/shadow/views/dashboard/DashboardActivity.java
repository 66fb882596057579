/*
 * On start the switch is restored from stored prefs, the statistics entry is shown by the stored
 * role, and the first hosted fragment is chosen from the intent extras. Clicks either swap the
 * fragment in frame_layout or start another screen. A switch change goes to the server through
 * DashboardPresenter and is stored locally only in onStatusChangeSuccess.
 */
package com.app.shadow.views.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.app.shadow.R;
import com.app.shadow.chat.ChatDialogHistoryActivity;
import com.app.shadow.model.output.ChangeShadowStatusResponse;
import com.app.shadow.presenter.DashboardPresenter;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.TutorialActivity;
import com.app.shadow.views.admin.companySchoolAdmin.AdminStatisticsActivity;
import com.app.shadow.views.admin.superAdmin.SuperAdminStatisticsActivity;
import com.app.shadow.views.auth.LoginActivity;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.notification.AllTypeNotificationFragment;
import com.app.shadow.views.profile.ourprofile.UserProfileFragment;
import com.app.shadow.views.request.AcceptedRequests.AcceptedRequestsActivity;
import com.app.shadow.views.request.allRequesttype.AllTypeRequestActivity;
import com.app.shadow.views.request.allRequesttype.RequestsFragment;
import com.app.shadow.views.search.SearchResultActivity;
import com.app.shadow.views.search.SearchResultBaseActivity;

import retrofit2.Response;

/**
 * The home screen; its frame_layout hosts the screens' fragments: the own profile, the notifications.
 * It holds the "others may shadow me" switch (DashboardPresenter), log out, and the entries to
 * search, the requests, the chats and, for admins, the statistics.
 */
public class DashboardActivity extends BaseActivity implements View.OnClickListener, DashboardPresenter.DashboardPresenterCallback {

    private SharedPrefsHelper mSharedPrefsHelper;
    private SwitchCompat mShadowSwitch;
    /**
     * The listener is kept in a field so setShadowSwitch can detach it and attach this same
     * instance again. It sends "true" or "false" as a string through a new presenter on each
     * toggle.
     */
    private final CompoundButton.OnCheckedChangeListener mShadowListener =
            (button, checked) -> new DashboardPresenter(this, this).changeStatus(String.valueOf(checked));

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected void initViews() {
        mSharedPrefsHelper = new SharedPrefsHelper(this);
        mShadowSwitch = findViewById(R.id.switch_shadow);
        // No stored value (null) turns the switch on, because only "false" turns it off.
        setShadowSwitch((String) mSharedPrefsHelper.get("shadow_status"));
        findViewById(R.id.tv_profile).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.tv_notifications).setOnClickListener(this);
        findViewById(R.id.tv_requests).setOnClickListener(this);
        findViewById(R.id.tv_accepted_requests).setOnClickListener(this);
        findViewById(R.id.tv_all_requests).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_chats).setOnClickListener(this);
        // Statistics for a company or school admin, and for the super admin
        String role = (String) mSharedPrefsHelper.get("user_role");
        View statistics = findViewById(R.id.tv_statistics);
        // The role is compared case-sensitively with "COMPANY" and "SCHOOL". Anyone else sees the
        // entry only with the super admin flag.
        statistics.setVisibility("COMPANY".equals(role) || "SCHOOL".equals(role) || isSuperAdmin() ? View.VISIBLE : View.GONE);
        statistics.setOnClickListener(this);
        // Set after the first email verification (EmailPhoneOtpVerifiyActivity).
        if (getIntent().getStringExtra("TutorialActivity") != null) {
            // The tutorial opens over the dashboard, which still goes on to load its fragment.
            startActivity(new Intent(this, TutorialActivity.class));
        }
        // A tapped notification that has no screen of its own comes through the launcher
        if ("notification".equals(getIntent().getStringExtra("coming_from"))) {
            replaceFragment(new AllTypeNotificationFragment(), null);
        } else {
            showProfile();
        }
    }

    private void showProfile() {
        Bundle bundle = new Bundle();
        // The profile fragment always gets the signed-in user's own id.
        bundle.putString("user_id", (String) mSharedPrefsHelper.get("user_id"));
        replaceFragment(new UserProfileFragment(), bundle);
    }

    /**
     * Shows the stored "others may shadow me" value ("false" is off) without sending it again.
     */
    public void setShadowSwitch(String status) {
        // Detaching first stops setChecked from firing the listener, which would send the same
        // status back to the server.
        mShadowSwitch.setOnCheckedChangeListener(null);
        // For example, null, "true" or "yes" check the switch, and only the exact "false" unchecks
        // it.
        mShadowSwitch.setChecked(!"false".equals(status));
        mShadowSwitch.setOnCheckedChangeListener(mShadowListener);
    }

    @Override
    public void onStatusChangeSuccess(Response<ChangeShadowStatusResponse> response) {
        // The stored value is the switch's current state as "true"/"false", not a value read from
        // the response.
        mSharedPrefsHelper.save("shadow_status", String.valueOf(mShadowSwitch.isChecked()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_profile:
                showProfile();
                break;
            case R.id.tv_notifications:
                replaceFragment(new AllTypeNotificationFragment(), null);
                break;
            case R.id.tv_requests:
                replaceFragment(new RequestsFragment(), null);
                break;
            case R.id.tv_accepted_requests:
                startActivity(new Intent(this, AcceptedRequestsActivity.class));
                break;
            case R.id.tv_all_requests:
                startActivity(new Intent(this, AllTypeRequestActivity.class));
                break;
            case R.id.tv_search:
                // The values array is indexed by the tapped label's position, so it must list its
                // entries in the same order as search_filters.
                String[] filters = getResources().getStringArray(R.array.search_filter_values);
                new AlertDialog.Builder(this).setItems(R.array.search_filters, (dialog, which) ->
                        startActivity(new Intent(this, SearchResultActivity.class).putExtra(SearchResultBaseActivity.EXTRA_FILTER, filters[which]))).show();
                break;
            case R.id.tv_chats:
                startActivity(new Intent(this, ChatDialogHistoryActivity.class));
                break;
            case R.id.tv_statistics:
                // The super admin flag wins, so a super admin with a COMPANY role gets the super
                // admin statistics.
                startActivity(new Intent(this, isSuperAdmin() ? SuperAdminStatisticsActivity.class : AdminStatisticsActivity.class));
                break;
            case R.id.tv_logout:
                // The logout call must be made before clearAll, which wipes the "user_id" it
                // reads.
                callLogoutApi((String) mSharedPrefsHelper.get("user_id"));
                mSharedPrefsHelper.clearAll();
                SharedPreferencesUtil.removeQbUser();
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes the dashboard and every screen behind it, so
                // Back cannot reach signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    private boolean isSuperAdmin() {
        // This is true only for the stored string "true"; a missing value gives false.
        return "true".equals(mSharedPrefsHelper.get("super_admin_auth"));
    }

    @Override
    public void onBackPressed() {
        // replaceFragment keeps the hosted screen on the back stack; Back leaves the home screen
        super.onBackPressed();
        // finish runs even when super only popped a fragment, so one press closes the dashboard.
        finish();
    }

    @Override
    public void dispose() {
        // This closes any progress dialog still showing when the screen goes away.
        hideDialog();
    }
}
