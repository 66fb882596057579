/*
 * Shows an admin statistics screen for either a school or a company admin: three counters and up
 * to nine top users, each drawn as an avatar and a name. The role and user id come from shared
 * preferences, and hitService uses them to ask the presenter for school or company data. The
 * matching success callback copies the counts into text views and stores the returned user list,
 * and that stored list later drives both the slot layout and the profile taps in onClick.
 * Counters, the see-more text, the verification icon and the back arrow open other screens or
 * close this one, and every onResume requests the data again.
 */
package com.app.shadow.views.admin.companySchoolAdmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.model.output.GetTopUserAndCountForCompanyAdminResponse;
import com.app.shadow.model.output.GetTopUserAndCountForSchoolAdminResponse;
import com.app.shadow.presenter.AdminStatisticsPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.admin.AdminSeeMoreUsersActivity;
import com.app.shadow.views.core.BaseActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.app.shadow.views.request.allRequesttype.AllTypeRequestActivity;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * The activity is its own click listener for all eighteen user slots, the three counters and the
 * navigation icons, and also the presenter callback, so results and taps all arrive at this one
 * object and share its fields.
 */
public class AdminStatisticsActivity extends BaseActivity implements AdminStatisticsPresenter.AdminStatisticsCallback, View.OnClickListener {

    /**
     * Back arrow; a tap calls finish() and closes this screen without touching the loaded data.
     */
    private ImageView mBackButton;
    /**
     * Verification icon; a tap starts AdminVerificationActivity, and the data is fetched again in
     * onResume on return.
     */
    private ImageView mVerificationButton;
    /**
     * Meeting counter; its text is replaced only when a response carries a non-null meeting count,
     * and a tap opens AllTypeRequestActivity.
     */
    private TextView mShadowMeetingCountTV;
    /**
     * Total user counter; filled from getTotalUsersCount when non-null, and a tap opens
     * AdminTotalUserActivity.
     */
    private TextView mTotalUsersCountTV;
    /**
     * See-more text; hideUserSlots hides it on every load and only a list of exactly nine users
     * shows it again. A tap opens AdminSeeMoreUsersActivity.
     */
    private TextView mSeeMoreText;
    /**
     * Verified user counter; filled from getVerifiedUsersCount when non-null, and a tap opens
     * AdminVerifiedUsersListActivity.
     */
    private TextView mVerifiedUserCountTV;

    /**
     * Nine avatar slots filled in list order: slot k shows element k-1, so the fourth avatar shows
     * get(3). A slot is made visible only when the list has at least k entries.
     */
    private CircleImageView mUser1ImageView;
    private CircleImageView mUser2ImageView;
    private CircleImageView mUser3ImageView;
    private CircleImageView mUser4ImageView;
    private CircleImageView mUser5ImageView;
    private CircleImageView mUser6ImageView;
    private CircleImageView mUser7ImageView;
    private CircleImageView mUser8ImageView;
    private CircleImageView mUser9ImageView;

    /**
     * Name slots paired with the avatars by number; each gets first name, a space, then last name
     * of the same list element, and onClick maps name k to the same index as avatar k.
     */
    private TextView mUser1TextView;
    private TextView mUser2TextView;
    private TextView mUser3TextView;
    private TextView mUser4TextView;
    private TextView mUser5TextView;
    private TextView mUser6TextView;
    private TextView mUser7TextView;
    private TextView mUser8TextView;
    private TextView mUser9TextView;

    /**
     * Row containers shown in groups of three: row 1 for lists of 1 to 3 users, rows 1 and 2 for 4
     * to 6, all three rows for 7 to 9.
     */
    private LinearLayout mNameLayout1;
    private LinearLayout mNameLayout2;
    private LinearLayout mNameLayout3;

    /**
     * Last company user list received; it stays null until the company data method runs, and
     * onClick treats null as "use the other list".
     */
    private ArrayList<GetTopUserAndCountForCompanyAdminResponse.Data.UserList> mCompAdminUserList;
    /**
     * Last school user list received; onClick checks this list before the company list, so once it
     * is non-null it decides every user tap.
     */
    private ArrayList<GetTopUserAndCountForSchoolAdminResponse.Data.UserList> mSchoolAdminUserList;
    /**
     * Size of the most recently received list, set only when a response actually carries a list;
     * on a response without one it keeps the earlier value.
     */
    private int mListSize;

    /**
     * Preference helper created in initViews and used only there, to read the role and id keys.
     */
    private SharedPrefsHelper mSharedPrefsHelper;
    /**
     * Id of the signed-in admin, read once in initViews and sent with every statistics request.
     */
    private String mUserId;
    /**
     * Role string read once in initViews; hitService compares it against "SCHOOL" and "COMPANY"
     * exactly, so any other value, or null, sends no request and the screen keeps its layout
     * defaults.
     */
    private String mRoleType;

    /**
     * Supplies the layout resource that holds every view ID looked up in initViews; a view missing
     * from it would make findViewById return null and the listener setup below fail.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_statistics;
    }

    /**
     * Order matters here: the role and id must be read before hitService runs at the end, and
     * every view field must be assigned first because the callbacks and hideUserSlots write into
     * all of them.
     */
    @Override
    protected void initViews() {
        mSharedPrefsHelper = new SharedPrefsHelper(this);
        // The stored values are cast to String; a missing role leaves mRoleType null, which
        // hitService checks before any comparison.
        mRoleType = (String) mSharedPrefsHelper.get("user_role");
        mUserId = (String) mSharedPrefsHelper.get("user_id");
        mBackButton = findViewById(R.id.image_view_back);
        mVerificationButton = findViewById(R.id.image_view_verification);
        mVerifiedUserCountTV = findViewById(R.id.tv_verified_user_count);
        mShadowMeetingCountTV = findViewById(R.id.tv_shadow_meeting_count);
        mTotalUsersCountTV = findViewById(R.id.text_view_total_user_count);
        mSeeMoreText = findViewById(R.id.text_view_see_more);

        // The three row containers are looked up before the slots so hideUserSlots can hide whole
        // rows at once.
        mNameLayout1 = findViewById(R.id.ll_name_users);
        mNameLayout2 = findViewById(R.id.ll_name_user2);
        mNameLayout3 = findViewById(R.id.ll_name_user3);

        // The first three slot IDs end in "_users" and the rest in "_user"; these names must match
        // the layout file and the case labels in onClick exactly.
        mUser1ImageView = findViewById(R.id.image_view1_users);
        mUser2ImageView = findViewById(R.id.image_view2_users);
        mUser3ImageView = findViewById(R.id.image_view3_users);
        mUser4ImageView = findViewById(R.id.image_view4_user);
        mUser5ImageView = findViewById(R.id.image_view5_user);
        mUser6ImageView = findViewById(R.id.image_view6_user);
        mUser7ImageView = findViewById(R.id.image_view7_user);
        mUser8ImageView = findViewById(R.id.image_view8_user);
        mUser9ImageView = findViewById(R.id.image_view9_user);

        mUser1TextView = findViewById(R.id.text_view_name1_users);
        mUser2TextView = findViewById(R.id.text_view_name2_users);
        mUser3TextView = findViewById(R.id.text_view_name3_users);
        mUser4TextView = findViewById(R.id.text_view_name4_user);
        mUser5TextView = findViewById(R.id.text_view_name5_user);
        mUser6TextView = findViewById(R.id.text_view_name6_user);
        mUser7TextView = findViewById(R.id.text_view_name7_user);
        mUser8TextView = findViewById(R.id.text_view_name8_user);
        mUser9TextView = findViewById(R.id.text_view_name9_user);

        // Every avatar shares this one listener, so onClick tells them apart only by view ID and
        // maps each ID to a fixed list index.
        mUser1ImageView.setOnClickListener(this);
        mUser2ImageView.setOnClickListener(this);
        mUser3ImageView.setOnClickListener(this);
        mUser4ImageView.setOnClickListener(this);
        mUser5ImageView.setOnClickListener(this);
        mUser6ImageView.setOnClickListener(this);
        mUser7ImageView.setOnClickListener(this);
        mUser8ImageView.setOnClickListener(this);
        mUser9ImageView.setOnClickListener(this);

        // Names share the same listener as avatars, giving each user two tap targets that open the
        // same profile.
        mUser1TextView.setOnClickListener(this);
        mUser2TextView.setOnClickListener(this);
        mUser3TextView.setOnClickListener(this);
        mUser4TextView.setOnClickListener(this);
        mUser5TextView.setOnClickListener(this);
        mUser6TextView.setOnClickListener(this);
        mUser7TextView.setOnClickListener(this);
        mUser8TextView.setOnClickListener(this);
        mUser9TextView.setOnClickListener(this);

        // The counters and navigation icons use the same listener; each opens its own screen from
        // the matching case in onClick.
        mSeeMoreText.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mVerificationButton.setOnClickListener(this);
        mVerifiedUserCountTV.setOnClickListener(this);
        mTotalUsersCountTV.setOnClickListener(this);
        mShadowMeetingCountTV.setOnClickListener(this);

        // First data load for this screen; the result arrives later through one of the two success
        // callbacks.
        hitService();
    }

    /**
     * Runs each time the screen returns to the foreground, such as after closing a profile or a
     * list screen, so counts and top users are fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each reload goes through hideUserSlots in the data methods, so a shorter list replaces
        // the old slots rather than adding to them.
        hitService();
    }

    /**
     * Nothing to release: the presenter is created per request in hitService and no reference to
     * it is kept.
     */
    @Override
    public void dispose() {

    }

    /**
     * Picks the request by role: "SCHOOL" calls getSchoolStatData, "COMPANY" calls
     * getCompStatData, and anything else sends nothing. The comparison is case-sensitive, so
     * "school" would match neither branch.
     */
    private void hitService() {
        // A fresh presenter is built on every call, with this activity given for both constructor
        // arguments.
        AdminStatisticsPresenter presenter = new AdminStatisticsPresenter(this, this);
        if (mRoleType != null) {
            if (mRoleType.equals("SCHOOL")) {
                // The school request; its answer comes back through
                // onSchoolAdminStatisticsSuccess.
                presenter.getSchoolStatData(mUserId);
            } else if (mRoleType.equals("COMPANY")) {
                // The company request; its answer comes back through
                // onCompanyAdminStatisticsSuccess.
                presenter.getCompStatData(mUserId);
            }
        }
    }

    /**
     * Company result entry point; all layout work happens in setCompAdminDataOnView.
     */
    @Override
    public void onCompanyAdminStatisticsSuccess(Response<GetTopUserAndCountForCompanyAdminResponse> response) {
        setCompAdminDataOnView(response);
    }

    /**
     * School result entry point; all layout work happens in setSchoolAdminDataOnView.
     */
    @Override
    public void onSchoolAdminStatisticsSuccess(Response<GetTopUserAndCountForSchoolAdminResponse> response) {
        setSchoolAdminDataOnView(response);
    }

    /**
     * Fills the counters and the nine slots from a company response. It reads response.body()
     * directly, and when getData() is null it returns without changing any view, so the previous
     * counts and slots stay on screen.
     */
    private void setCompAdminDataOnView(Response<GetTopUserAndCountForCompanyAdminResponse> response) {
        if (response.body().getData() != null) {
            // Each count is checked on its own: a null value keeps whatever text the view already
            // had, while the other counts are still updated.
            if (response.body().getData().getMeetingCount() != null) {
                mShadowMeetingCountTV.setText(response.body().getData().getMeetingCount());
            }
            if (response.body().getData().getTotalUsersCount() != null) {
                mTotalUsersCountTV.setText(response.body().getData().getTotalUsersCount());
            }
            if (response.body().getData().getVerifiedUsersCount() != null) {
                mVerifiedUserCountTV.setText(response.body().getData().getVerifiedUsersCount());
            }
            // The list is only replaced when the response carries one. Otherwise the field keeps
            // the list from an earlier load, or starts empty if there was none.
            if (response.body().getData().getUserList() != null) {
                // The list returned by the response becomes the list onClick reads, so taps always
                // follow the latest list received.
                mCompAdminUserList = response.body().getData().getUserList();
                // Records how many users arrived, for example 5 when five top users are returned.
                mListSize = mCompAdminUserList.size();
            } else if (mCompAdminUserList == null) {
                // With an empty list none of the size branches below match, so after hideUserSlots
                // every slot, row and the see-more text stay hidden.
                mCompAdminUserList = new ArrayList<>();
            }
            // Reset before choosing a branch: every branch only turns views on, so without this a
            // drop from 8 users to 2 would leave avatars 3 to 8 showing.
            hideUserSlots();
            // One user: avatar 1 and row 1 only; the other eight avatars stay hidden from the
            // reset above.
            if (mCompAdminUserList.size() == 1) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                // setImage starts an asynchronous Glide load of this user's profile image into the
                // slot.
                setImage(mCompAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                // The name is first and last joined by one space, for example "Jane" and "Doe"
                // become "Jane Doe".
                mUser1TextView.setText(mCompAdminUserList.get(0).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(0).getUserDTO().getLastName());
            } else if (mCompAdminUserList.size() == 2) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                setImage(mCompAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mCompAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                mUser1TextView.setText(mCompAdminUserList.get(0).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mCompAdminUserList.get(1).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(1).getUserDTO().getLastName());
            } else if (mCompAdminUserList.size() == 3) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);

                setImage(mCompAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mCompAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mCompAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                mUser1TextView.setText(mCompAdminUserList.get(0).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mCompAdminUserList.get(1).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mCompAdminUserList.get(2).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(2).getUserDTO().getLastName());

            } else if (mCompAdminUserList.size() == 4) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                setImage(mCompAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mCompAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mCompAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mCompAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                mUser1TextView.setText(mCompAdminUserList.get(0).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mCompAdminUserList.get(1).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mCompAdminUserList.get(2).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mCompAdminUserList.get(3).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(3).getUserDTO().getLastName());

            } else if (mCompAdminUserList.size() == 5) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mUser5ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                setImage(mCompAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mCompAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mCompAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mCompAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                setImage(mCompAdminUserList.get(4).getUserDTO().getProfileImageUrl(), mUser5ImageView);
                mUser1TextView.setText(mCompAdminUserList.get(0).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mCompAdminUserList.get(1).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mCompAdminUserList.get(2).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mCompAdminUserList.get(3).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(3).getUserDTO().getLastName());
                mUser5TextView.setText(mCompAdminUserList.get(4).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(4).getUserDTO().getLastName());
            } else if (mCompAdminUserList.size() == 6) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mUser5ImageView.setVisibility(View.VISIBLE);
                mUser6ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                setImage(mCompAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mCompAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mCompAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mCompAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                setImage(mCompAdminUserList.get(4).getUserDTO().getProfileImageUrl(), mUser5ImageView);
                setImage(mCompAdminUserList.get(5).getUserDTO().getProfileImageUrl(), mUser6ImageView);
                mUser1TextView.setText(mCompAdminUserList.get(0).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mCompAdminUserList.get(1).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mCompAdminUserList.get(2).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mCompAdminUserList.get(3).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(3).getUserDTO().getLastName());
                mUser5TextView.setText(mCompAdminUserList.get(4).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(4).getUserDTO().getLastName());
                mUser6TextView.setText(mCompAdminUserList.get(5).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(5).getUserDTO().getLastName());
            } else if (mCompAdminUserList.size() == 7) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mUser5ImageView.setVisibility(View.VISIBLE);
                mUser6ImageView.setVisibility(View.VISIBLE);
                mUser7ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                mNameLayout3.setVisibility(View.VISIBLE);
                setImage(mCompAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mCompAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mCompAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mCompAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                setImage(mCompAdminUserList.get(4).getUserDTO().getProfileImageUrl(), mUser5ImageView);
                setImage(mCompAdminUserList.get(5).getUserDTO().getProfileImageUrl(), mUser6ImageView);
                setImage(mCompAdminUserList.get(6).getUserDTO().getProfileImageUrl(), mUser7ImageView);
                mUser1TextView.setText(mCompAdminUserList.get(0).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mCompAdminUserList.get(1).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mCompAdminUserList.get(2).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mCompAdminUserList.get(3).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(3).getUserDTO().getLastName());
                mUser5TextView.setText(mCompAdminUserList.get(4).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(4).getUserDTO().getLastName());
                mUser6TextView.setText(mCompAdminUserList.get(5).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(5).getUserDTO().getLastName());
                mUser7TextView.setText(mCompAdminUserList.get(6).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(6).getUserDTO().getLastName());
            } else if (mCompAdminUserList.size() == 8) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mUser5ImageView.setVisibility(View.VISIBLE);
                mUser6ImageView.setVisibility(View.VISIBLE);
                mUser7ImageView.setVisibility(View.VISIBLE);
                mUser8ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                mNameLayout3.setVisibility(View.VISIBLE);
                setImage(mCompAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mCompAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mCompAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mCompAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                setImage(mCompAdminUserList.get(4).getUserDTO().getProfileImageUrl(), mUser5ImageView);
                setImage(mCompAdminUserList.get(5).getUserDTO().getProfileImageUrl(), mUser6ImageView);
                setImage(mCompAdminUserList.get(6).getUserDTO().getProfileImageUrl(), mUser7ImageView);
                setImage(mCompAdminUserList.get(7).getUserDTO().getProfileImageUrl(), mUser8ImageView);
                mUser1TextView.setText(mCompAdminUserList.get(0).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mCompAdminUserList.get(1).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mCompAdminUserList.get(2).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mCompAdminUserList.get(3).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(3).getUserDTO().getLastName());
                mUser5TextView.setText(mCompAdminUserList.get(4).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(4).getUserDTO().getLastName());
                mUser6TextView.setText(mCompAdminUserList.get(5).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(5).getUserDTO().getLastName());
                mUser7TextView.setText(mCompAdminUserList.get(6).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(6).getUserDTO().getLastName());
                mUser8TextView.setText(mCompAdminUserList.get(7).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(7).getUserDTO().getLastName());
            } else if (mCompAdminUserList.size() == 9) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mUser5ImageView.setVisibility(View.VISIBLE);
                mUser6ImageView.setVisibility(View.VISIBLE);
                mUser7ImageView.setVisibility(View.VISIBLE);
                mUser8ImageView.setVisibility(View.VISIBLE);
                mUser9ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                mNameLayout3.setVisibility(View.VISIBLE);
                // See-more appears only here, so it leads to AdminSeeMoreUsersActivity only when
                // all nine slots are in use.
                mSeeMoreText.setVisibility(View.VISIBLE);
                setImage(mCompAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mCompAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mCompAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mCompAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                setImage(mCompAdminUserList.get(4).getUserDTO().getProfileImageUrl(), mUser5ImageView);
                setImage(mCompAdminUserList.get(5).getUserDTO().getProfileImageUrl(), mUser6ImageView);
                setImage(mCompAdminUserList.get(6).getUserDTO().getProfileImageUrl(), mUser7ImageView);
                setImage(mCompAdminUserList.get(7).getUserDTO().getProfileImageUrl(), mUser8ImageView);
                setImage(mCompAdminUserList.get(8).getUserDTO().getProfileImageUrl(), mUser9ImageView);
                mUser1TextView.setText(mCompAdminUserList.get(0).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mCompAdminUserList.get(1).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mCompAdminUserList.get(2).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mCompAdminUserList.get(3).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(3).getUserDTO().getLastName());
                mUser5TextView.setText(mCompAdminUserList.get(4).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(4).getUserDTO().getLastName());
                mUser6TextView.setText(mCompAdminUserList.get(5).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(5).getUserDTO().getLastName());
                mUser7TextView.setText(mCompAdminUserList.get(6).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(6).getUserDTO().getLastName());
                mUser8TextView.setText(mCompAdminUserList.get(7).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(7).getUserDTO().getLastName());
                mUser9TextView.setText(mCompAdminUserList.get(8).getUserDTO().getFirstName() + " " + mCompAdminUserList.get(8).getUserDTO().getLastName());
            }
        }
    }

    /**
     * Same steps as the company method, but it reads a school response and stores into
     * mSchoolAdminUserList, the list onClick prefers; a null getData() leaves the screen
     * unchanged.
     */
    private void setSchoolAdminDataOnView(Response<GetTopUserAndCountForSchoolAdminResponse> response) {
        if (response.body().getData() != null) {
            // Counts are copied one by one; any count that is null keeps its previous text.
            if (response.body().getData().getMeetingCount() != null) {
                mShadowMeetingCountTV.setText(response.body().getData().getMeetingCount());
            }
            if (response.body().getData().getTotalUsersCount() != null) {
                mTotalUsersCountTV.setText(response.body().getData().getTotalUsersCount());
            }
            if (response.body().getData().getVerifiedUsersCount() != null) {
                mVerifiedUserCountTV.setText(response.body().getData().getVerifiedUsersCount());
            }
            // The school list is only replaced when the response carries one, and starts empty
            // if none came yet.
            if (response.body().getData().getUserList() != null) {
                // Replaces the stored school list, which from now on decides every avatar and name
                // tap.
                mSchoolAdminUserList = response.body().getData().getUserList();
                // Records the received list size, for example 9 when the server returns nine
                // school users.
                mListSize = mSchoolAdminUserList.size();
            } else if (mSchoolAdminUserList == null) {
                // An empty list keeps the size checks below from touching a null field; with zero
                // entries no branch runs and all slots stay hidden.
                mSchoolAdminUserList = new ArrayList<>();
            }
            // Clears every slot first, because the branches below only make views visible and
            // never hide any.
            hideUserSlots();
            // A single school user shows avatar 1 inside row 1 and nothing else.
            if (mSchoolAdminUserList.size() == 1) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                setImage(mSchoolAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                mUser1TextView.setText(mSchoolAdminUserList.get(0).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(0).getUserDTO().getLastName());
            } else if (mSchoolAdminUserList.size() == 2) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                setImage(mSchoolAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mSchoolAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                mUser1TextView.setText(mSchoolAdminUserList.get(0).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mSchoolAdminUserList.get(1).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(1).getUserDTO().getLastName());
            } else if (mSchoolAdminUserList.size() == 3) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);

                setImage(mSchoolAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mSchoolAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mSchoolAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                mUser1TextView.setText(mSchoolAdminUserList.get(0).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mSchoolAdminUserList.get(1).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mSchoolAdminUserList.get(2).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(2).getUserDTO().getLastName());

            } else if (mSchoolAdminUserList.size() == 4) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                setImage(mSchoolAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mSchoolAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mSchoolAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mSchoolAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                mUser1TextView.setText(mSchoolAdminUserList.get(0).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mSchoolAdminUserList.get(1).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mSchoolAdminUserList.get(2).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mSchoolAdminUserList.get(3).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(3).getUserDTO().getLastName());

            } else if (mSchoolAdminUserList.size() == 5) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mUser5ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                setImage(mSchoolAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mSchoolAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mSchoolAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mSchoolAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                setImage(mSchoolAdminUserList.get(4).getUserDTO().getProfileImageUrl(), mUser5ImageView);
                mUser1TextView.setText(mSchoolAdminUserList.get(0).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mSchoolAdminUserList.get(1).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mSchoolAdminUserList.get(2).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mSchoolAdminUserList.get(3).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(3).getUserDTO().getLastName());
                mUser5TextView.setText(mSchoolAdminUserList.get(4).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(4).getUserDTO().getLastName());
            } else if (mSchoolAdminUserList.size() == 6) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mUser5ImageView.setVisibility(View.VISIBLE);
                mUser6ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                setImage(mSchoolAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mSchoolAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mSchoolAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mSchoolAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                setImage(mSchoolAdminUserList.get(4).getUserDTO().getProfileImageUrl(), mUser5ImageView);
                setImage(mSchoolAdminUserList.get(5).getUserDTO().getProfileImageUrl(), mUser6ImageView);
                mUser1TextView.setText(mSchoolAdminUserList.get(0).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mSchoolAdminUserList.get(1).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mSchoolAdminUserList.get(2).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mSchoolAdminUserList.get(3).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(3).getUserDTO().getLastName());
                mUser5TextView.setText(mSchoolAdminUserList.get(4).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(4).getUserDTO().getLastName());
                mUser6TextView.setText(mSchoolAdminUserList.get(5).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(5).getUserDTO().getLastName());
            } else if (mSchoolAdminUserList.size() == 7) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mUser5ImageView.setVisibility(View.VISIBLE);
                mUser6ImageView.setVisibility(View.VISIBLE);
                mUser7ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                mNameLayout3.setVisibility(View.VISIBLE);
                setImage(mSchoolAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mSchoolAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mSchoolAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mSchoolAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                setImage(mSchoolAdminUserList.get(4).getUserDTO().getProfileImageUrl(), mUser5ImageView);
                setImage(mSchoolAdminUserList.get(5).getUserDTO().getProfileImageUrl(), mUser6ImageView);
                setImage(mSchoolAdminUserList.get(6).getUserDTO().getProfileImageUrl(), mUser7ImageView);
                mUser1TextView.setText(mSchoolAdminUserList.get(0).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mSchoolAdminUserList.get(1).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mSchoolAdminUserList.get(2).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mSchoolAdminUserList.get(3).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(3).getUserDTO().getLastName());
                mUser5TextView.setText(mSchoolAdminUserList.get(4).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(4).getUserDTO().getLastName());
                mUser6TextView.setText(mSchoolAdminUserList.get(5).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(5).getUserDTO().getLastName());
                mUser7TextView.setText(mSchoolAdminUserList.get(6).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(6).getUserDTO().getLastName());
            } else if (mSchoolAdminUserList.size() == 8) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mUser5ImageView.setVisibility(View.VISIBLE);
                mUser6ImageView.setVisibility(View.VISIBLE);
                mUser7ImageView.setVisibility(View.VISIBLE);
                mUser8ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                mNameLayout3.setVisibility(View.VISIBLE);
                setImage(mSchoolAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mSchoolAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mSchoolAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mSchoolAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                setImage(mSchoolAdminUserList.get(4).getUserDTO().getProfileImageUrl(), mUser5ImageView);
                setImage(mSchoolAdminUserList.get(5).getUserDTO().getProfileImageUrl(), mUser6ImageView);
                setImage(mSchoolAdminUserList.get(6).getUserDTO().getProfileImageUrl(), mUser7ImageView);
                setImage(mSchoolAdminUserList.get(7).getUserDTO().getProfileImageUrl(), mUser8ImageView);
                mUser1TextView.setText(mSchoolAdminUserList.get(0).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mSchoolAdminUserList.get(1).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mSchoolAdminUserList.get(2).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mSchoolAdminUserList.get(3).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(3).getUserDTO().getLastName());
                mUser5TextView.setText(mSchoolAdminUserList.get(4).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(4).getUserDTO().getLastName());
                mUser6TextView.setText(mSchoolAdminUserList.get(5).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(5).getUserDTO().getLastName());
                mUser7TextView.setText(mSchoolAdminUserList.get(6).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(6).getUserDTO().getLastName());
                mUser8TextView.setText(mSchoolAdminUserList.get(7).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(7).getUserDTO().getLastName());
            } else if (mSchoolAdminUserList.size() == 9) {
                mUser1ImageView.setVisibility(View.VISIBLE);
                mUser2ImageView.setVisibility(View.VISIBLE);
                mUser3ImageView.setVisibility(View.VISIBLE);
                mUser4ImageView.setVisibility(View.VISIBLE);
                mUser5ImageView.setVisibility(View.VISIBLE);
                mUser6ImageView.setVisibility(View.VISIBLE);
                mUser7ImageView.setVisibility(View.VISIBLE);
                mUser8ImageView.setVisibility(View.VISIBLE);
                mUser9ImageView.setVisibility(View.VISIBLE);
                mNameLayout1.setVisibility(View.VISIBLE);
                mNameLayout2.setVisibility(View.VISIBLE);
                mNameLayout3.setVisibility(View.VISIBLE);
                // As in the company method, see-more is shown only for a list of exactly nine.
                mSeeMoreText.setVisibility(View.VISIBLE);
                setImage(mSchoolAdminUserList.get(0).getUserDTO().getProfileImageUrl(), mUser1ImageView);
                setImage(mSchoolAdminUserList.get(1).getUserDTO().getProfileImageUrl(), mUser2ImageView);
                setImage(mSchoolAdminUserList.get(2).getUserDTO().getProfileImageUrl(), mUser3ImageView);
                setImage(mSchoolAdminUserList.get(3).getUserDTO().getProfileImageUrl(), mUser4ImageView);
                setImage(mSchoolAdminUserList.get(4).getUserDTO().getProfileImageUrl(), mUser5ImageView);
                setImage(mSchoolAdminUserList.get(5).getUserDTO().getProfileImageUrl(), mUser6ImageView);
                setImage(mSchoolAdminUserList.get(6).getUserDTO().getProfileImageUrl(), mUser7ImageView);
                setImage(mSchoolAdminUserList.get(7).getUserDTO().getProfileImageUrl(), mUser8ImageView);
                setImage(mSchoolAdminUserList.get(8).getUserDTO().getProfileImageUrl(), mUser9ImageView);
                mUser1TextView.setText(mSchoolAdminUserList.get(0).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(0).getUserDTO().getLastName());
                mUser2TextView.setText(mSchoolAdminUserList.get(1).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(1).getUserDTO().getLastName());
                mUser3TextView.setText(mSchoolAdminUserList.get(2).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(2).getUserDTO().getLastName());
                mUser4TextView.setText(mSchoolAdminUserList.get(3).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(3).getUserDTO().getLastName());
                mUser5TextView.setText(mSchoolAdminUserList.get(4).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(4).getUserDTO().getLastName());
                mUser6TextView.setText(mSchoolAdminUserList.get(5).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(5).getUserDTO().getLastName());
                mUser7TextView.setText(mSchoolAdminUserList.get(6).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(6).getUserDTO().getLastName());
                mUser8TextView.setText(mSchoolAdminUserList.get(7).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(7).getUserDTO().getLastName());
                mUser9TextView.setText(mSchoolAdminUserList.get(8).getUserDTO().getFirstName() + " " + mSchoolAdminUserList.get(8).getUserDTO().getLastName());
            }
        }
    }

    /**
     * Hides every avatar, name row and the see-more text and clears the names, so that a reload
     * with fewer users shows only the slots its list fills.
     */
    private void hideUserSlots() {
        // Avatars, row containers and the see-more text are hidden in one pass; the branches then
        // show only what the new list fills.
        for (View slot : new View[]{mUser1ImageView, mUser2ImageView, mUser3ImageView, mUser4ImageView, mUser5ImageView, mUser6ImageView,
                mUser7ImageView, mUser8ImageView, mUser9ImageView, mNameLayout1, mNameLayout2, mNameLayout3, mSeeMoreText}) {
            // GONE also means these views take no taps until a branch makes them visible again.
            slot.setVisibility(View.GONE);
        }
        // Names are never hidden one by one in the branches, only through their rows, so they are
        // emptied here instead.
        for (TextView name : new TextView[]{mUser1TextView, mUser2TextView, mUser3TextView, mUser4TextView, mUser5TextView, mUser6TextView,
                mUser7TextView, mUser8TextView, mUser9TextView}) {
            // Without this, a row shown for a shorter list could still display a name from an
            // earlier, longer list, for example name 3 after dropping from 3 users to 2.
            name.setText("");
        }
    }

    /**
     * Loads imageUrl into the given avatar with Glide, bound to the inherited baseActivity, and
     * shows the gray profile drawable when the load fails. A new load into the same view replaces
     * the request still pending for it.
     */
    public void setImage(String imageUrl, ImageView view) {
        Glide.with(baseActivity)
                .load(imageUrl)
                .error(getResources().getDrawable(R.drawable.profile_gray))
                .into(view);
    }

    /**
     * Opens AnotherUserProfileActivity for one user; the id and role go into a Bundle under
     * "user_id" and "user_role", the same key names this screen reads from preferences.
     */
    public void fireIntent(String userId, String userRole) {
        Intent intent = new Intent(baseActivity, AnotherUserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("user_role", userRole);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Routes each tap by view ID. For user slots the school list is checked first and the company
     * list only when the school list is null; a tap with both lists null does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Avatar 1 maps to list index 0; the role passed on comes from the user's DTO and the
            // id from the list entry itself.
            case R.id.image_view1_users:
                // Avatar k is visible only when the shown list holds at least k entries, and
                // hidden views get no taps, so this get(0) runs only after at least one user was
                // shown.
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(0).getUserId(), mSchoolAdminUserList.get(0).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(0).getUserId(), mCompAdminUserList.get(0).getUserDTO().getRole());
                }
                break;
            // Avatar 2 maps to index 1, shown only when the list has two or more users.
            case R.id.image_view2_users:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(1).getUserId(), mSchoolAdminUserList.get(1).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(1).getUserId(), mCompAdminUserList.get(1).getUserDTO().getRole());
                }
                break;
            // Avatar 3 maps to index 2, the last slot of row 1.
            case R.id.image_view3_users:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(2).getUserId(), mSchoolAdminUserList.get(2).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(2).getUserId(), mCompAdminUserList.get(2).getUserDTO().getRole());
                }
                break;
            // Avatar 4 maps to index 3, the first slot of row 2.
            case R.id.image_view4_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(3).getUserId(), mSchoolAdminUserList.get(3).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(3).getUserId(), mCompAdminUserList.get(3).getUserDTO().getRole());
                }
                break;
            // Avatar 5 maps to index 4.
            case R.id.image_view5_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(4).getUserId(), mSchoolAdminUserList.get(4).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(4).getUserId(), mCompAdminUserList.get(4).getUserDTO().getRole());
                }
                break;
            // Avatar 6 maps to index 5, the last slot of row 2.
            case R.id.image_view6_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(5).getUserId(), mSchoolAdminUserList.get(5).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(5).getUserId(), mCompAdminUserList.get(5).getUserDTO().getRole());
                }
                break;
            // Avatar 7 maps to index 6, the first slot of row 3.
            case R.id.image_view7_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(6).getUserId(), mSchoolAdminUserList.get(6).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(6).getUserId(), mCompAdminUserList.get(6).getUserDTO().getRole());
                }
                break;
            // Avatar 8 maps to index 7.
            case R.id.image_view8_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(7).getUserId(), mSchoolAdminUserList.get(7).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(7).getUserId(), mCompAdminUserList.get(7).getUserDTO().getRole());
                }
                break;
            // Avatar 9 maps to index 8, shown only when the list has exactly nine users.
            case R.id.image_view9_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(8).getUserId(), mSchoolAdminUserList.get(8).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(8).getUserId(), mCompAdminUserList.get(8).getUserDTO().getRole());
                }
                break;
            // Name taps repeat the avatar mapping: name k opens the same profile as avatar k, here
            // index 0.
            case R.id.text_view_name1_users:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(0).getUserId(), mSchoolAdminUserList.get(0).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(0).getUserId(), mCompAdminUserList.get(0).getUserDTO().getRole());
                }
                break;
            // Name 2 uses index 1, the same user as avatar 2.
            case R.id.text_view_name2_users:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(1).getUserId(), mSchoolAdminUserList.get(1).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(1).getUserId(), mCompAdminUserList.get(1).getUserDTO().getRole());
                }
                break;
            // Name 3 uses index 2.
            case R.id.text_view_name3_users:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(2).getUserId(), mSchoolAdminUserList.get(2).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(2).getUserId(), mCompAdminUserList.get(2).getUserDTO().getRole());
                }
                break;
            // Name 4 uses index 3.
            case R.id.text_view_name4_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(3).getUserId(), mSchoolAdminUserList.get(3).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(3).getUserId(), mCompAdminUserList.get(3).getUserDTO().getRole());
                }
                break;
            // Name 5 uses index 4.
            case R.id.text_view_name5_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(4).getUserId(), mSchoolAdminUserList.get(4).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(4).getUserId(), mCompAdminUserList.get(4).getUserDTO().getRole());
                }
                break;
            // Name 6 uses index 5.
            case R.id.text_view_name6_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(5).getUserId(), mSchoolAdminUserList.get(5).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(5).getUserId(), mCompAdminUserList.get(5).getUserDTO().getRole());
                }
                break;
            // Name 7 uses index 6.
            case R.id.text_view_name7_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(6).getUserId(), mSchoolAdminUserList.get(6).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(6).getUserId(), mCompAdminUserList.get(6).getUserDTO().getRole());
                }
                break;
            // Name 8 uses index 7.
            case R.id.text_view_name8_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(7).getUserId(), mSchoolAdminUserList.get(7).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(7).getUserId(), mCompAdminUserList.get(7).getUserDTO().getRole());
                }
                break;
            // Name 9 uses index 8.
            case R.id.text_view_name9_user:
                if (mSchoolAdminUserList != null) {
                    fireIntent(mSchoolAdminUserList.get(8).getUserId(), mSchoolAdminUserList.get(8).getUserDTO().getRole());
                } else if (mCompAdminUserList != null) {
                    fireIntent(mCompAdminUserList.get(8).getUserId(), mCompAdminUserList.get(8).getUserDTO().getRole());
                }
                break;
            // Closes the statistics screen and returns to the previous one.
            case R.id.image_view_back:
                finish();
                break;
            // Opens the verification screen; onResume reloads the counts when this screen returns.
            case R.id.image_view_verification:
                startActivity(new Intent(this, AdminVerificationActivity.class));
                break;
            // Opens the full user list, reachable only when nine users were shown.
            case R.id.text_view_see_more:
                startActivity(new Intent(this, AdminSeeMoreUsersActivity.class));
                break;
            // Tapping the total count opens the list of all users.
            case R.id.text_view_total_user_count:
                startActivity(new Intent(this, AdminTotalUserActivity.class));
                break;
            // Tapping the verified count opens the list of verified users.
            case R.id.tv_verified_user_count:
                startActivity(new Intent(this, AdminVerifiedUsersListActivity.class));
                break;
            // Tapping the meeting count opens the screen of all request types.
            case R.id.tv_shadow_meeting_count:
                startActivity(new Intent(this, AllTypeRequestActivity.class));
                break;
            // Any other view ID is ignored.
            default:
                break;
        }
    }
}
