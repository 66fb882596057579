/*
 * Shows a super admin three platform-wide counts and up to three featured users, companies and
 * schools, each with a photo and a name. initViews binds the views, makes this activity the single
 * click listener for all of them and starts a statistics request through
 * SuperAdminStatisticsPresenter, and onResume starts another. The presenter answers through
 * onSuperAdminStatisticsSuccess, which passes the response to setDataOnView. That method stores
 * the three lists in fields and redraws every section. onClick later reads those stored lists by
 * slot position to open a profile, or opens other admin screens for the counts and see-more links.
 */
package com.app.shadow.views.admin.superAdmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetTopThreeUserListForSuperAdminResponse;
import com.app.shadow.presenter.SuperAdminStatisticsPresenter;
import com.app.shadow.utils.ProgressUtility;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.admin.AcceptedActivity;
import com.app.shadow.views.admin.SuperAdminSeeMoreActivity;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Acts both as the click listener for every view it binds and as the presenter's callback, so taps
 * and network results all arrive through methods of this one instance and share its fields.
 */
public class SuperAdminStatisticsActivity extends BaseActivity implements View.OnClickListener, SuperAdminStatisticsPresenter.SuperAdminStatisticsCallback {

    /**
     * Created in initViews and used there once, to read the id that is then sent with every
     * statistics request.
     */
    private SharedPrefsHelper mSharedPrefsHelper;
    private ImageView mVerificationButton;
    private ImageView mBackButton,mDeleteButton;
    /**
     * These three row layouts are shown or hidden as a whole by setDataOnView, one per section,
     * next to the slot images.
     */
    private LinearLayout mNameUsersLayout;
    private LinearLayout mNameSchoolLayout;
    private LinearLayout mNameCompanyLayout;
    /**
     * The three count views both show numbers and act as buttons: onClick opens a separate list
     * screen for each of them.
     */
    private TextView mVerifiedUserCountTV;
    private TextView mShadowMeetingCountTV;
    private TextView mTotalUsersCountTV;
    //User
    private CircleImageView mUser1ImageView;
    private CircleImageView mUser2ImageView;
    private CircleImageView mUser3ImageView;
    private TextView mUser1TextView;
    private TextView mUser2TextView;
    private TextView mUser3TextView;
    /**
     * The see-more links, here and in the two sections below, are made visible only when their
     * list has three or more entries.
     */
    private TextView mSeeMoreUser;
    //Company
    private CircleImageView mComp1ImageView;
    private CircleImageView mComp2ImageView;
    private CircleImageView mComp3ImageView;
    private TextView mComp1TextView;
    private TextView mComp2TextView;
    private TextView mComp3TextView;
    private TextView mSeeMoreComp;
    //School
    private CircleImageView mSch1ImageView;
    private CircleImageView mSch2ImageView;
    private CircleImageView mSch3ImageView;
    private TextView mSch1TextView;
    private TextView mSch2TextView;
    private TextView mSch3TextView;
    private TextView mSeeMoreSch;

    /**
     * These start empty, then hold the lists from the most recent response that had a user list.
     * Click handling reads entries 0 to 2 from them, so they must be filled before a slot can be
     * tapped.
     */
    private ArrayList<GetTopThreeUserListForSuperAdminResponse.Data.UserList> mUserList = new ArrayList<>();
    private ArrayList<GetTopThreeUserListForSuperAdminResponse.Data.CompanyList> mCompList = new ArrayList<>();
    private ArrayList<GetTopThreeUserListForSuperAdminResponse.Data.SchoolList> mSchList = new ArrayList<>();
    /**
     * Value read from shared preferences under the key "user_id" and passed to the presenter on
     * each request.
     */
    private String mUserId;
    private TextView getmVerifiedUserCountTV;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_admin_statistics;
    }

    @Override
    protected void initViews() {
        mSharedPrefsHelper = new SharedPrefsHelper(this);
        // The stored value is cast to String, so whatever was saved under "user_id" must be a
        // String, or this cast throws ClassCastException while the screen is set up.
        mUserId = (String) mSharedPrefsHelper.get("user_id");

        mBackButton = findViewById(R.id.image_view_back);
        mVerificationButton = findViewById(R.id.image_view_verification);
        mBackButton = findViewById(R.id.image_view_back);

        // Section rows and count views are looked up before the slots so that setDataOnView can
        // toggle them; all of them must exist in activity_super_admin_statistics.
        mNameUsersLayout = findViewById(R.id.ll_name_users);
        mNameSchoolLayout = findViewById(R.id.ll_name_school);
        mNameCompanyLayout = findViewById(R.id.ll_name_comp);
        mVerifiedUserCountTV = findViewById(R.id.tv_verified_user_count);
        mShadowMeetingCountTV = findViewById(R.id.tv_shadow_meeting_count);
        mTotalUsersCountTV = findViewById(R.id.text_view_total_user_count);

        //Users Image,name,see more
        mUser1ImageView = findViewById(R.id.image_view1_users);
        mUser2ImageView = findViewById(R.id.image_view2_users);
        mUser3ImageView = findViewById(R.id.image_view3_users);
        mUser1TextView = findViewById(R.id.text_view_name1_users);
        mUser2TextView = findViewById(R.id.text_view_name2_users);
        mUser3TextView = findViewById(R.id.text_view_name3_users);
        mSeeMoreUser = findViewById(R.id.text_view_see_more_user);

        //Company Image,name,see more
        mComp1ImageView = findViewById(R.id.image_view1_comp);
        mComp2ImageView = findViewById(R.id.image_view2_comp);
        mComp3ImageView = findViewById(R.id.image_view3_comp);
        mComp1TextView = findViewById(R.id.text_view_name1_comp);
        mComp2TextView = findViewById(R.id.text_view_name2_comp);
        mComp3TextView = findViewById(R.id.text_view_name3_comp);
        mSeeMoreComp = findViewById(R.id.text_view_see_more_comp);

        //School Image,name,see more
        mSch1ImageView = findViewById(R.id.image_view1_school);
        mSch2ImageView = findViewById(R.id.image_view2_school);
        mSch3ImageView = findViewById(R.id.image_view3_school);
        mSch1TextView = findViewById(R.id.text_view_name1_school);
        mSch2TextView = findViewById(R.id.text_view_name2_school);
        mSch3TextView = findViewById(R.id.text_view_name3_school);
        mSeeMoreSch = findViewById(R.id.text_view_see_more_school);

        //setOnClick Listener
        mUser1ImageView.setOnClickListener(this);
        mUser2ImageView.setOnClickListener(this);
        mUser3ImageView.setOnClickListener(this);
        mUser1TextView.setOnClickListener(this);
        mUser2TextView.setOnClickListener(this);
        mUser3TextView.setOnClickListener(this);
        mSeeMoreUser.setOnClickListener(this);

        mComp1ImageView.setOnClickListener(this);
        mComp2ImageView.setOnClickListener(this);
        mComp3ImageView.setOnClickListener(this);
        mComp1TextView.setOnClickListener(this);
        mComp2TextView.setOnClickListener(this);
        mComp3TextView.setOnClickListener(this);
        mSeeMoreComp.setOnClickListener(this);

        mSch1ImageView.setOnClickListener(this);
        mSch2ImageView.setOnClickListener(this);
        mSch3ImageView.setOnClickListener(this);
        mSch1TextView.setOnClickListener(this);
        mSch2TextView.setOnClickListener(this);
        mSch3TextView.setOnClickListener(this);
        mSeeMoreSch.setOnClickListener(this);

        mBackButton.setOnClickListener(this);
        mVerificationButton.setOnClickListener(this);
        mTotalUsersCountTV.setOnClickListener(this);
        mShadowMeetingCountTV.setOnClickListener(this);
        mVerifiedUserCountTV.setOnClickListener(this);
        // Starts the first load, then shows a please-wait progress message with the string
        // resource please_wait_meassge.
        hitService();
        ProgressUtility.showProgress(this, getString(R.string.please_wait_meassge));

    }

    /**
     * Builds a new presenter on each call and asks it for the statistics that belong to mUserId.
     * This activity is passed to it, and the result comes back through
     * onSuperAdminStatisticsSuccess.
     */
    private void hitService() {
        SuperAdminStatisticsPresenter superAdminStatisticsPresenter = new SuperAdminStatisticsPresenter(this, this);
        superAdminStatisticsPresenter.getSuperAdminData(mUserId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests fresh statistics each time the screen returns to the foreground, for example
        // after the admin comes back from a profile or a see-more screen. Counts and slots are
        // then redrawn from the new response.
        hitService();
    }

    @Override
    public void dispose() {

    }

    /**
     * Opens AnotherUserProfileActivity for one account. The id goes in the extras bundle under
     * "user_id" and the role under "user_role". Both are passed on exactly as the caller gives
     * them, so a null id or role arrives there as a null extra.
     */
    public void fireIntent(String userId, String userRole) {
        Intent intent = new Intent(baseActivity, AnotherUserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_role", userRole);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on view id. The image and the name of the same slot run identical code:
        // tapping image_view2_users or text_view_name2_users both open the profile of mUserList
        // entry 1.
        switch (v.getId()) {

            // Back only finishes this activity, which returns to whichever screen opened it.
            case R.id.image_view_back:
                finish();
                break;
            case R.id.image_view_verification:
                startActivity(new Intent(SuperAdminStatisticsActivity.this, SuperAdminVerificationActivity.class));
                break;
            case R.id.text_view_total_user_count:
                startActivity(new Intent(SuperAdminStatisticsActivity.this, SUTotalUserActivity.class));
                break;
            case R.id.tv_shadow_meeting_count:
                // The meeting count leads to AcceptedActivity, while the total and verified counts
                // lead to their own user list screens.
                startActivity(new Intent(SuperAdminStatisticsActivity.this, AcceptedActivity.class));
                break;
            case R.id.tv_verified_user_count:
                startActivity(new Intent(SuperAdminStatisticsActivity.this, SUTotalVerifiedUserActivity.class));
                break;

            // Slot n reads list index n minus 1. User slots pass the user object's own id; the
            // company and school slots below pass an id taken from a nested object instead. The
            // role always comes from the outer user object.
            case R.id.image_view1_users: {
                fireIntent(mUserList.get(0).getUserDTO().getUserId(), mUserList.get(0).getUserDTO().getRole());
            }
            break;
            case R.id.image_view2_users: {
                fireIntent(mUserList.get(1).getUserDTO().getUserId(), mUserList.get(1).getUserDTO().getRole());
            }
            break;
            case R.id.image_view3_users: {
                fireIntent(mUserList.get(2).getUserDTO().getUserId(), mUserList.get(2).getUserDTO().getRole());
            }
            break;
            case R.id.image_view1_comp: {
                // For a company, the profile id is the company user id of the nested company
                // object. Slot 1, for example, reads
                // mCompList.get(0).getUserDTO().getCompanyDTO().getCompanyUserId().
                fireIntent(mCompList.get(0).getUserDTO().getCompanyDTO().getCompanyUserId(), mCompList.get(0).getUserDTO().getRole());
            }
            break;
            case R.id.image_view2_comp: {
                fireIntent(mCompList.get(1).getUserDTO().getCompanyDTO().getCompanyUserId(), mCompList.get(1).getUserDTO().getRole());
            }
            break;
            case R.id.image_view3_comp: {
                fireIntent(mCompList.get(2).getUserDTO().getCompanyDTO().getCompanyUserId(), mCompList.get(2).getUserDTO().getRole());
            }
            break;
            case R.id.image_view1_school: {
                // For a school, the id likewise comes from the nested school object's
                // getSchoolUserId, together with the outer user's role.
                fireIntent(mSchList.get(0).getUserDTO().getSchoolDTO().getSchoolUserId(), mSchList.get(0).getUserDTO().getRole());
            }
            break;
            case R.id.image_view2_school: {
                fireIntent(mSchList.get(1).getUserDTO().getSchoolDTO().getSchoolUserId(), mSchList.get(1).getUserDTO().getRole());
            }
            break;
            case R.id.image_view3_school: {
                fireIntent(mSchList.get(2).getUserDTO().getSchoolDTO().getSchoolUserId(), mSchList.get(2).getUserDTO().getRole());
            }
            break;

            case R.id.text_view_name1_users: {
                fireIntent(mUserList.get(0).getUserDTO().getUserId(), mUserList.get(0).getUserDTO().getRole());
            }
            break;
            case R.id.text_view_name2_users: {
                fireIntent(mUserList.get(1).getUserDTO().getUserId(), mUserList.get(1).getUserDTO().getRole());

            }
            break;
            case R.id.text_view_name3_users: {
                fireIntent(mUserList.get(2).getUserDTO().getUserId(), mUserList.get(2).getUserDTO().getRole());
            }
            break;
            case R.id.text_view_name1_comp: {
                fireIntent(mCompList.get(0).getUserDTO().getCompanyDTO().getCompanyUserId(), mCompList.get(0).getUserDTO().getRole());
            }
            break;
            case R.id.text_view_name2_comp: {
                fireIntent(mCompList.get(1).getUserDTO().getCompanyDTO().getCompanyUserId(), mCompList.get(1).getUserDTO().getRole());
            }
            break;
            case R.id.text_view_name3_comp: {
                fireIntent(mCompList.get(2).getUserDTO().getCompanyDTO().getCompanyUserId(), mCompList.get(2).getUserDTO().getRole());
            }
            break;
            case R.id.text_view_name1_school: {
                fireIntent(mSchList.get(0).getUserDTO().getSchoolDTO().getSchoolUserId(), mSchList.get(0).getUserDTO().getRole());
            }
            break;
            case R.id.text_view_name2_school: {
                fireIntent(mSchList.get(1).getUserDTO().getSchoolDTO().getSchoolUserId(), mSchList.get(1).getUserDTO().getRole());
            }
            break;
            case R.id.text_view_name3_school: {
                fireIntent(mSchList.get(2).getUserDTO().getSchoolDTO().getSchoolUserId(), mSchList.get(2).getUserDTO().getRole());
            }
            break;
            // All three see-more links open the same SuperAdminSeeMoreActivity and differ only in
            // the "type" extra, which is "User", "Company" or "School".
            case R.id.text_view_see_more_user:
                intent = new Intent(this, SuperAdminSeeMoreActivity.class);
                intent.putExtra("type", "User");
                startActivity(intent);
                break;
            case R.id.text_view_see_more_comp:
                intent = new Intent(this, SuperAdminSeeMoreActivity.class);
                intent.putExtra("type", "Company");
                startActivity(intent);
                break;
            case R.id.text_view_see_more_school:
                intent = new Intent(this, SuperAdminSeeMoreActivity.class);
                intent.putExtra("type", "School");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onSuperAdminStatisticsSuccess(Response<GetTopThreeUserListForSuperAdminResponse> superAdminResponse) {
        // The whole Retrofit response is handed over unchanged; all reading of its body happens in
        // setDataOnView.
        setDataOnView(superAdminResponse);
    }

    /**
     * Writes the counts, then redraws the three sections from the stored lists. A count is written
     * only when present, so a missing count leaves the previous text on screen. The lists are
     * replaced only when the response has a user list, and the company and school lists are taken
     * in that same step. A response without a user list therefore keeps all three old lists, and
     * the sections below are redrawn from them.
     */
    private void setDataOnView(Response<GetTopThreeUserListForSuperAdminResponse> superAdminResponse) {
        // When the body has no data object, the whole method does nothing and the screen keeps
        // what the last load drew.
        if (superAdminResponse.body().getData() != null) {
            if (superAdminResponse.body().getData().getMeetingCount() != null) {
                mShadowMeetingCountTV.setText(superAdminResponse.body().getData().getMeetingCount());
            }
            if (superAdminResponse.body().getData().getTotalUsersCount() != null) {
                mTotalUsersCountTV.setText(superAdminResponse.body().getData().getTotalUsersCount());
            }
            if (superAdminResponse.body().getData().getVerifiedUsersCount() != null) {
                mVerifiedUserCountTV.setText(superAdminResponse.body().getData().getVerifiedUsersCount());
            }
            if (superAdminResponse.body().getData().getUserList() != null) {
                mUserList = superAdminResponse.body().getData().getUserList();
                mCompList = superAdminResponse.body().getData().getCompanyList();
                mSchList = superAdminResponse.body().getData().getSchoolList();
            }
            // Every slot, name row and see-more link is hidden and every name cleared first, so a
            // reload with fewer entries shows only the slots its lists fill.
            for (View slot : new View[]{mUser1ImageView, mUser2ImageView, mUser3ImageView, mNameUsersLayout, mSeeMoreUser, mComp1ImageView, mComp2ImageView,
                    mComp3ImageView, mNameCompanyLayout, mSeeMoreComp, mSch1ImageView, mSch2ImageView, mSch3ImageView, mNameSchoolLayout, mSeeMoreSch}) {
                slot.setVisibility(View.GONE);
            }
            for (TextView name : new TextView[]{mUser1TextView, mUser2TextView, mUser3TextView, mComp1TextView, mComp2TextView, mComp3TextView,
                    mSch1TextView, mSch2TextView, mSch3TextView}) {
                name.setText("");
            }

            //Main Users
            if (mUserList.size() == 1) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mNameUsersLayout.setVisibility(View.VISIBLE);
                setImage(mUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                // The display name is the first name, one space, then the last name, read from the
                // entry's user object.
                mUser1TextView.setText(mUserList.get(0).getUserDTO().getFirstName() + " " + mUserList.get(0).getUserDTO().getLastName());
            } else if (mUserList.size() == 2) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mNameUsersLayout.setVisibility(View.VISIBLE);
                setImage(mUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                mUser1TextView.setText(mUserList.get(0).getUserDTO().getFirstName() + " " + mUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mUserList.get(1).getUserDTO().getFirstName() + " " + mUserList.get(1).getUserDTO().getLastName());
            } else if (mUserList.size() == 3) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mNameUsersLayout.setVisibility(View.VISIBLE);
                setImage(mUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                mUser1TextView.setText(mUserList.get(0).getUserDTO().getFirstName() + " " + mUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mUserList.get(1).getUserDTO().getFirstName() + " " + mUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mUserList.get(2).getUserDTO().getFirstName() + " " + mUserList.get(2).getUserDTO().getLastName());
                mSeeMoreUser.setVisibility(View.VISIBLE);
            } else if (mUserList.size() > 3) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mNameUsersLayout.setVisibility(View.VISIBLE);
                setImage(mUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                mUser1TextView.setText(mUserList.get(0).getUserDTO().getFirstName() + " " + mUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mUserList.get(1).getUserDTO().getFirstName() + " " + mUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mUserList.get(2).getUserDTO().getFirstName() + " " + mUserList.get(2).getUserDTO().getLastName());
                mSeeMoreUser.setVisibility(View.VISIBLE);
            }

            //COMPANY Images
            if (mCompList.size() == 1) {
                mComp1ImageView.setVisibility(View.VISIBLE);
                mComp2ImageView.setVisibility(View.GONE);
                mNameCompanyLayout.setVisibility(View.VISIBLE);
                setImage(mCompList.get(0).getUserDTO().getProfileImageUrl(), mComp1ImageView);
                mComp1TextView.setText(mCompList.get(0).getUserDTO().getCompanyName());
            } else if (mCompList.size() == 2) {
                mComp1ImageView.setVisibility(View.VISIBLE);
                mComp2ImageView.setVisibility(View.VISIBLE);
                mNameCompanyLayout.setVisibility(View.VISIBLE);
                setImage(mCompList.get(0).getUserDTO().getProfileImageUrl(), mComp1ImageView);
                setImage(mCompList.get(1).getUserDTO().getProfileImageUrl(), mComp2ImageView);
                mComp1TextView.setText(mCompList.get(0).getUserDTO().getCompanyName());
                mComp2TextView.setText(mCompList.get(1).getUserDTO().getCompanyName());
            } else if (mCompList.size() == 3) {
                mComp1ImageView.setVisibility(View.VISIBLE);
                mComp2ImageView.setVisibility(View.VISIBLE);
                mComp3ImageView.setVisibility(View.VISIBLE);
                mNameCompanyLayout.setVisibility(View.VISIBLE);
                setImage(mCompList.get(0).getUserDTO().getProfileImageUrl(), mComp1ImageView);
                setImage(mCompList.get(1).getUserDTO().getProfileImageUrl(), mComp2ImageView);
                setImage(mCompList.get(2).getUserDTO().getProfileImageUrl(), mComp3ImageView);
                mComp1TextView.setText(mCompList.get(0).getUserDTO().getCompanyName());
                mComp2TextView.setText(mCompList.get(1).getUserDTO().getCompanyName());
                mComp3TextView.setText(mCompList.get(2).getUserDTO().getCompanyName());
                mSeeMoreComp.setVisibility(View.VISIBLE);
            } else if (mCompList.size() > 3) {
                mComp1ImageView.setVisibility(View.VISIBLE);
                mComp2ImageView.setVisibility(View.VISIBLE);
                mComp3ImageView.setVisibility(View.VISIBLE);
                mNameCompanyLayout.setVisibility(View.VISIBLE);
                setImage(mCompList.get(0).getUserDTO().getProfileImageUrl(), mComp1ImageView);
                setImage(mCompList.get(1).getUserDTO().getProfileImageUrl(), mComp2ImageView);
                setImage(mCompList.get(2).getUserDTO().getProfileImageUrl(), mComp3ImageView);
                mComp1TextView.setText(mCompList.get(0).getUserDTO().getCompanyName());
                mComp2TextView.setText(mCompList.get(1).getUserDTO().getCompanyName());
                mComp3TextView.setText(mCompList.get(2).getUserDTO().getCompanyName());
                mSeeMoreComp.setVisibility(View.VISIBLE);
            }

            //SCHOOL Images
            if (mSchList.size() == 1) {
                mSch1ImageView.setVisibility(View.VISIBLE);
                mNameSchoolLayout.setVisibility(View.VISIBLE);
                setImage(mSchList.get(0).getUserDTO().getProfileImageUrl(), mSch1ImageView);
                mSch1TextView.setText(mSchList.get(0).getUserDTO().getSchoolName());
            } else if (mSchList.size() == 2) {
                mSch1ImageView.setVisibility(View.VISIBLE);
                mSch2ImageView.setVisibility(View.VISIBLE);
                mNameSchoolLayout.setVisibility(View.VISIBLE);
                setImage(mSchList.get(0).getUserDTO().getProfileImageUrl(), mSch1ImageView);
                setImage(mSchList.get(1).getUserDTO().getProfileImageUrl(), mSch2ImageView);
                mSch1TextView.setText(mSchList.get(0).getUserDTO().getSchoolName());
                mSch2TextView.setText(mSchList.get(1).getUserDTO().getSchoolName());
            } else if (mSchList.size() == 3) {
                mSch1ImageView.setVisibility(View.VISIBLE);
                mSch2ImageView.setVisibility(View.VISIBLE);
                mSch3ImageView.setVisibility(View.VISIBLE);
                mNameSchoolLayout.setVisibility(View.VISIBLE);
                setImage(mSchList.get(0).getUserDTO().getProfileImageUrl(), mSch1ImageView);
                setImage(mSchList.get(1).getUserDTO().getProfileImageUrl(), mSch2ImageView);
                setImage(mSchList.get(2).getUserDTO().getProfileImageUrl(), mSch3ImageView);
                mSch1TextView.setText(mSchList.get(0).getUserDTO().getSchoolName());
                mSch2TextView.setText(mSchList.get(1).getUserDTO().getSchoolName());
                mSch3TextView.setText(mSchList.get(2).getUserDTO().getSchoolName());
                mSeeMoreSch.setVisibility(View.VISIBLE);
            } else if (mSchList.size() > 3) {
                mSch1ImageView.setVisibility(View.VISIBLE);
                mSch2ImageView.setVisibility(View.VISIBLE);
                mSch3ImageView.setVisibility(View.VISIBLE);
                mNameSchoolLayout.setVisibility(View.VISIBLE);
                setImage(mSchList.get(0).getUserDTO().getProfileImageUrl(), mSch1ImageView);
                setImage(mSchList.get(1).getUserDTO().getProfileImageUrl(), mSch2ImageView);
                setImage(mSchList.get(2).getUserDTO().getProfileImageUrl(), mSch3ImageView);
                mSch1TextView.setText(mSchList.get(0).getUserDTO().getSchoolName());
                mSch2TextView.setText(mSchList.get(1).getUserDTO().getSchoolName());
                mSch3TextView.setText(mSchList.get(2).getUserDTO().getSchoolName());
                mSeeMoreSch.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Loads the picture at url into the given view with Glide, whose request is bound to the
     * application context rather than to this activity. If loading fails, the profile_gray
     * drawable is shown instead.
     */
    public void setImage(String url, ImageView imageView) {
        Glide.with(getApplicationContext()).load(url).error(getResources().getDrawable(R.drawable.profile_gray)).into(imageView);
    }
}
