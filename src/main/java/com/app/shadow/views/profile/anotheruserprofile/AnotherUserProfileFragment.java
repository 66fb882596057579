/*
 * Shows a read-only profile of another user, chosen by the user_id argument, on top of the shared
 * layout and fields of ProfileBaseFragment. initViews binds this screen's extra views and routes
 * the tappable ones to the single onClick switch. onStart then asks ProfilePresenter for the
 * profile on every start, and the presenter answers through onProfileSuccess. A 200 status fills
 * the screen through setDataOnUi and stores the body in profileResponse, which most click handlers
 * check for null before use; 401 and 400 log the local user out and restart at LoginActivity. Taps
 * open chat, requests, ratings, follower lists, media links and linked school or company profiles.
 */
package com.app.shadow.views.profile.anotheruserprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.app.shadow.R;
import com.app.shadow.adapter.profile.ProfileInterestsAdapter;
import com.app.shadow.adapter.profile.ProfileOccupationsAdapter;
import com.app.shadow.model.output.GetProfileResponse;
import com.app.shadow.presenter.ProfilePresenter;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.ExpandableHeightGridView;
import com.app.shadow.views.auth.LoginActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.app.shadow.views.profile.FullImageActivity;
import com.app.shadow.views.profile.ProfileBaseFragment;
import com.app.shadow.views.profile.editprofile.EditProfileUserActivity;
import com.app.shadow.views.profile.listscreen.ListActivity;
import com.app.shadow.views.ratingcomment.UserOwnRatingViewActivity;
import com.app.shadow.views.request.sendRequest.SendRequestActivity;
import com.app.shadow.views.videoRecording.VideoPlayActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

/**
 * Acts as both the click listener for its views and the ProfilePresenter callback, so taps and
 * presenter results arrive in the same instance and share profileResponse.
 */
public class AnotherUserProfileFragment extends ProfileBaseFragment implements View.OnClickListener,
        ProfilePresenter.ProfileCallback {

    /**
     * Interest rows shown in the grid; setDataOnUi replaces it wholesale with the server list
     * before rebuilding the adapter.
     */
    private ArrayList<GetProfileResponse.Interest> mInterestsList;
    private ProfileInterestsAdapter mInterestsAdapter;
    private ExpandableHeightGridView mInterestsGridView;
    /**
     * Id of the profile being viewed, from the "user_id" argument; it is sent to the presenter,
     * the list screens and the rating screen, and compared with the logged-in id to detect one's
     * own profile.
     */
    private String mOtherUserId;
    /**
     * mShadowed is bound to tv_followers and mShadowers to tv_following; both show counts and open
     * the list screen when tapped.
     */
    private TextView mShadowed, mShadowers;
    private TextView mShadowedText, mShadowersText;
    private ImageView mCompNmImageView;
    /**
     * Container that receives one inflated row per school from addView.
     */
    private LinearLayout llSchool;
    private TextView mAverageRatingTextView;
    private TextView mNoOfRatingsTextView;
    private TextView mNoOfRatingsTextTextView;
    private TextView mOccupationMsgTextView;
    private TextView mInterestMsgTextView;
    private ProfileOccupationsAdapter mOccupationsAdapter;

    /**
     * Reads the target id, hides the owner-only icons, binds this screen's extra views and then
     * registers listeners; registerListener must run after the findViewById calls because it sets
     * listeners on the fields they assign.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null when the key is absent; mOtherUserId is dereferenced further
            // down, so the arguments are expected to carry user_id.
            mOtherUserId = bundle.getString("user_id");
        }

        // Settings, edit and notification act on the logged-in user's own profile; INVISIBLE keeps
        // their space so the header layout does not shift.
        mSettingsImageView.setVisibility(View.INVISIBLE);
        mEditImageView.setVisibility(View.INVISIBLE);
        mNotificationImageView.setVisibility(View.INVISIBLE);

        mInterestsGridView = view.findViewById(R.id.grid_view_interests);
        mInterestsGridView.setExpanded(true);
        mShadowed = view.findViewById(R.id.tv_followers);
        llSchool = view.findViewById(R.id.schoolData);
        mShadowers = view.findViewById(R.id.tv_following);
        mShadowedText = view.findViewById(R.id.tv_shadow_following);
        mShadowersText = view.findViewById(R.id.tv_shadow_followers);
        mCompNmTextView = view.findViewById(R.id.text_view_comp);
        mCompNmImageView = view.findViewById(R.id.iv_company);
        mAverageRatingTextView = view.findViewById(R.id.text_view_average_rating);
        mNoOfRatingsTextView = view.findViewById(R.id.tv_no_of_rating);
        mNoOfRatingsTextTextView = view.findViewById(R.id.tv_No_of_rating_text);
        mOccupationMsgTextView = view.findViewById(R.id.tv_occu_msg);
        mInterestMsgTextView = view.findViewById(R.id.tv_interest_msg);
        ll_request = view.findViewById(R.id.ll_request);

        registerListener();

        mInterestsList = new ArrayList<>();
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(getActivity());
        String userId = (String) sharedPrefsHelper.get("user_id");
        // When the viewed id equals the stored login id, the request and message controls are
        // removed, so the user is not offered a request or chat with their own account.
        if (mOtherUserId.equals(userId)) {
            mRequestImageView.setVisibility(View.GONE);
            ll_request.setVisibility(View.GONE);
            mMessageImageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_another_user_profile;
    }

    /**
     * onStart runs on each return to the fragment, so the profile is fetched again every time it
     * becomes visible; the lazily created presenter is reused between starts unless dispose has
     * cleared it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mProfilePresenter == null) {
            mProfilePresenter = new ProfilePresenter(this, this);
        }
        // mUserid is the logged-in id held by the base fragment; the answer arrives in
        // onProfileSuccess.
        mProfilePresenter.otherUserProfile(mUserid, mOtherUserId);
    }

    /**
     * Dropping the presenter reference makes the next onStart build a fresh one.
     */
    @Override
    public void dispose() {
        if (mProfilePresenter != null) {
            mProfilePresenter = null;
        }
    }

    public void performMessageButtonAction() {
        // Until the profile has loaded there is no one to message, so the tap is ignored.
        if (profileResponse == null || profileResponse.getData() == null) return;
        // Disable the message button for a short while to avoid repeated taps
        findViewById(R.id.iv_message).setEnabled(false);
        // The button stays disabled for 3000 ms; java.util.Timer runs its task on a background
        // thread, so re-enabling is posted through runOnUiThread because views may only be touched
        // on the main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.iv_message).setEnabled(true);
                    }
                });
            }
        }, 3000);
        // An empty chat id from getQbId produces a toast saying the user is not registered for
        // chat; otherwise getDialogId in the base fragment takes over with the loaded profile.
        if (TextUtils.isEmpty(profileResponse.getData().getQbId())) {
            showToast(profileResponse.getData().getUserName() + " is not registered for chat.");
        } else {
            getDialogId(profileResponse);
        }
    }

    /**
     * Dispatches each registered view by id; most branches first check that profileResponse has
     * loaded, because the views are clickable before onProfileSuccess arrives.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_settings:
                showToast(R.string.coming_soon);
                break;

            case R.id.iv_edit:
                if (profileResponse != null && profileResponse.getData() != null) {
                    Intent mIntent = new Intent(getActivity(), EditProfileUserActivity.class);
                    mIntent.putExtra("profile_response", profileResponse);
                    startActivity(mIntent);
                }
                break;

            case R.id.iv_notification:
                showToast(R.string.coming_soon);
                break;

            case R.id.iv_user_profile:
                if (profileResponse != null && profileResponse.getData() != null) {
                    Intent imageIntent = new Intent(getBaseActivity(), FullImageActivity.class);
                    imageIntent.putExtra("user_image", profileResponse.getData().getProfileImageUrl());
                    startActivity(imageIntent);
                }
                break;

            // The three link slots map to indexes 0, 1 and 2 of mSelectedMediaList; each size
            // check makes a tap do nothing when too few links exist, e.g. with two links iv_url3
            // is ignored.
            case R.id.iv_url1:
                if (mSelectedMediaList != null && mSelectedMediaList.size() > 0) {
                    callWebIntent(mSelectedMediaList.get(0).getUrl());
                }
                break;

            case R.id.iv_url2:
                if (mSelectedMediaList != null && mSelectedMediaList.size() >= 2) {
                    callWebIntent(mSelectedMediaList.get(1).getUrl());
                }
                break;

            case R.id.iv_url3:
                if (mSelectedMediaList != null && mSelectedMediaList.size() >= 3) {
                    callWebIntent(mSelectedMediaList.get(2).getUrl());
                }
                break;

            // The text labels repeat the icon branches, so either view of a slot opens the same
            // link.
            case R.id.tv_url1:
                if (mSelectedMediaList != null && mSelectedMediaList.size() > 0) {
                    callWebIntent(mSelectedMediaList.get(0).getUrl());
                }
                break;
            case R.id.tv_url2:
                if (mSelectedMediaList != null && mSelectedMediaList.size() >= 2) {
                    callWebIntent(mSelectedMediaList.get(1).getUrl());
                }
                break;

            case R.id.tv_url3:
                if (mSelectedMediaList != null && mSelectedMediaList.size() >= 3) {
                    callWebIntent(mSelectedMediaList.get(2).getUrl());
                }
                break;

            // Without a loaded profile or a video URL the tap only shows a toast.
            case R.id.iv_video:
                if (profileResponse != null && profileResponse.getData() != null &&
                        !TextUtils.isEmpty(profileResponse.getData().getVideoUrl())) {
                    Intent mIntent = new Intent(getBaseActivity(), VideoPlayActivity.class);
                    mIntent.putExtra("video_url", profileResponse.getData().getVideoUrl());
                    startActivity(mIntent);
                } else {
                    showToast("No video recorded");
                }
                break;

            // USER accounts may message at once; any other role needs verified_status equal to
            // "true", and a missing status makes the tap do nothing.
            case R.id.iv_message:
                String userRole = (String) sharedPrefsHelper.get("user_role");
                if (userRole.equals("USER")) {
                    performMessageButtonAction();
                } else {
                    String verifiedStatus = (String) sharedPrefsHelper.get("verified_status");

                    if (verifiedStatus != null) {
                        if (verifiedStatus.equals("true")) {
                            performMessageButtonAction();
                        } else {
                            showToast("You are not verified by admin yet");
                        }
                    }
                }
                break;

            case R.id.iv_rating_icon:
                switchToRatingIntent();
                break;
            // Both the request icon and its row open the same request screen with the other user's
            // id and name, tagged as a USER request.
            case R.id.iv_request:
            case R.id.ll_request:
                if (profileResponse != null && profileResponse.getData() != null) {
                    Intent mIntent = new Intent(getActivity(), SendRequestActivity.class);
                    mIntent.putExtra("other_user_id", profileResponse.getData().getUserId());
                    mIntent.putExtra("name", profileResponse.getData().getUserName());
                    mIntent.putExtra("user_role", "USER");
                    mIntent.putExtra("coming_from", "1");
                    startActivity(mIntent);
                }
                break;

            // Average rating, rating count and its label all lead to the same rating screen as the
            // rating icon.
            case R.id.text_view_average_rating:
                switchToRatingIntent();
                break;
            case R.id.tv_no_of_rating:
                switchToRatingIntent();
                break;
            case R.id.tv_No_of_rating_text:
                switchToRatingIntent();
                break;

            // A company without a company user id only shows a toast; with one, the same profile
            // activity is reopened for the company with role COMPANY.
            case R.id.text_view_comp:
                if (profileResponse.getData().getCompanyDTO().getCompanyUserId() != null) {
                    Intent mIntent = new Intent(getActivity(), AnotherUserProfileActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("user_id", profileResponse.getData().getCompanyDTO().getCompanyUserId());
                    mBundle.putString("user_role", "COMPANY");
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                } else {
                    showToast("Company Not yet Registered.");
                }
                break;

            // The follower label and count (tv_shadow_followers, tv_followers) open the list with
            // type "Shadowed"; the following pair opens it with type "Shadow".
            case R.id.tv_shadow_followers:
                Intent mIntent = new Intent(getActivity(), ListActivity.class);
                mIntent.putExtra("type", "Shadowed");
                mIntent.putExtra("other_user_id", mOtherUserId);
                startActivity(mIntent);
                break;

            case R.id.tv_followers:
                Intent mIntent1 = new Intent(getActivity(), ListActivity.class);
                mIntent1.putExtra("type", "Shadowed");
                mIntent1.putExtra("other_user_id", mOtherUserId);
                startActivity(mIntent1);
                break;

            case R.id.tv_shadow_following:
                Intent mIntent2 = new Intent(getActivity(), ListActivity.class);
                mIntent2.putExtra("type", "Shadow");
                mIntent2.putExtra("other_user_id", mOtherUserId);
                startActivity(mIntent2);
                break;

            case R.id.tv_following:
                Intent mIntent3 = new Intent(getActivity(), ListActivity.class);
                mIntent3.putExtra("type", "Shadow");
                mIntent3.putExtra("other_user_id", mOtherUserId);
                startActivity(mIntent3);
                break;
        }
    }

    /**
     * Opens the rating screen for the viewed user with name, image and average rating from the
     * loaded profile; it refuses with a toast when the viewed id equals mUserid, and shows "No
     * ratings to show" before the profile has loaded.
     */
    private void switchToRatingIntent() {
        if (profileResponse != null && profileResponse.getData() != null) {
            if (mUserid.equals(mOtherUserId)) {
                Toast.makeText(mContext, R.string.cannot_rate_your_own_profile, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent ratingCallIntent = new Intent(getActivity(), UserOwnRatingViewActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("role", "user");
            mBundle.putString("user_id", mUserid);
            mBundle.putString("coming_from", "activity");
            mBundle.putString("other_user_id", mOtherUserId);
            mBundle.putString("name", profileResponse.getData().getUserName());
            mBundle.putString("profile_image", profileResponse.getData().getProfileImageUrl());
            mBundle.putString("avg_rating", profileResponse.getData().getAvgRating());
            ratingCallIntent.putExtras(mBundle);
            startActivity(ratingCallIntent);
        } else {
            showToast("No ratings to show");
        }
    }

    /**
     * Branches on the status string in the body: "200" renders the profile, "401" and "400" end
     * the session, a null response or body shows the server error toast, and any other status
     * changes nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onProfileSuccess(Response<GetProfileResponse> response) {
        if (response != null && response.body() != null) {
            if (response.body().getStatus().equals("200")) {

                Log.e("profile response -----", "successfull");
                setDataOnUi(response);
            } else if (response.body().getStatus().equals("401")) {
                // The stored user id is read before clearAll, since the logout call needs it and
                // clearing would erase it.
                String userId = (String) sharedPrefsHelper.get("user_id");
                getBaseActivity().callLogoutApi(userId);
                sharedPrefsHelper.clearAll();
                SharedPreferencesUtil.removeQbUser();
                Intent intent1 = new Intent(getBaseActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back from
                // the login screen cannot return to this profile.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getBaseActivity().startActivity(intent1);
                getBaseActivity().finish();
            }
            // When user account is deleted by admin
            else if (response.body().getStatus().equals("400")) {
                // Same logout path as for 401, with a toast raised after finish has been
                // requested.
                String userId = (String) sharedPrefsHelper.get("user_id");
                getBaseActivity().callLogoutApi(userId);
                sharedPrefsHelper.clearAll();
                SharedPreferencesUtil.removeQbUser();
                Intent intent1 = new Intent(getBaseActivity(), LoginActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getBaseActivity().startActivity(intent1);
                getBaseActivity().finish();
                showToast("Your Account has been deleted By Shadow Team");
            }
        } else {
            showToast(R.string.server_error_msg);
        }
    }

    /**
     * Inflates one school row and appends it to llSchool; position is captured so a tap looks that
     * school up in profileResponse at click time and opens its profile with role SCHOOL, or toasts
     * when it has no school user id.
     */
    void addView(String rank, String schoolName, int position) {
        LayoutInflater mInflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the row's own layout params are not applied at inflation; llSchool
        // supplies default params when the row is added.
        View addView = mInflater.inflate(R.layout.row_school_data, null);
        TextView rankTextView = addView.findViewById(R.id.text_view_school_rank);
        TextView schoolTextView = addView.findViewById(R.id.text_view_school);
        LinearLayout schoolParent = addView.findViewById(R.id.parent_layout);
        rankTextView.setText(rank);
        schoolTextView.setText(schoolName);
        schoolParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileResponse.getData().getSchools().get(position).getSchoolUserId() != null) {
                    Intent mIntent = new Intent(getActivity(), AnotherUserProfileActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("user_id", profileResponse.getData().getSchools().get(position).getSchoolUserId());
                    mBundle.putString("user_role", "SCHOOL");
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                } else {
                    showToast("School Not yet Registered.");
                }

            }
        });
        llSchool.addView(addView);
    }

    /**
     * Renders a successful response and keeps its body in profileResponse for the click handlers;
     * each section fills or hides its views depending on whether its data is present.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setDataOnUi(Response<GetProfileResponse> response) {
        profileResponse = response.body();
        if (profileResponse != null) {
            if (profileResponse.getData().getUserName() != null) {
                setName(capitalize(profileResponse.getData().getUserName()));
            } else {
                setName("");
            }

            if (profileResponse.getData().getProfileImageUrl() != null) {
                // Glide rejects loads for a destroyed activity, and the network answer may arrive
                // after the activity is gone, so the image load is skipped then.
                if (!getBaseActivity().isDestroyed()) {
                    Glide.with(getBaseActivity())
                            .load(profileResponse.getData().getProfileImageUrl())
                            .into(mUserImagView);
                }
            }

            if (profileResponse.getData().getSchools() != null && profileResponse.getData().getSchools().size() > 0) {
                // Rows are cleared first because onStart reloads the profile on every start;
                // without this, the same schools would be appended again each time.
                llSchool.removeAllViews();
                for (int i = 0; i < profileResponse.getData().getSchools().size(); i++) {

                    addView(profileResponse.getData().getSchools().get(i).getSchoolRank(), profileResponse.getData().getSchools().get(i).getName(), i);
                }
            } else {
                llSchool.setVisibility(View.GONE);
            }

            if (profileResponse.getData().getRatingCount() != null) {
                mNoOfRatingsTextView.setText(profileResponse.getData().getRatingCount());
            }

             if (profileResponse.getData().getCompanyName() != null) {
                 // An empty or single-space company name counts as no company and hides both the
                 // name and its icon.
                 if(profileResponse.getData().getCompanyName().equals("") || profileResponse.getData().getCompanyName().equals(" ")){
                     mCompNmTextView.setVisibility(View.GONE);
                     mCompNmImageView.setVisibility(View.GONE);
                 }else{
                     mCompNmTextView.setText(capitalize(profileResponse.getData().getCompanyName()));
                     mCompNmTextView.setVisibility(View.VISIBLE);
                     mCompNmImageView.setVisibility(View.VISIBLE);
                 }
            }else {
                 mCompNmTextView.setVisibility(View.GONE);
                 mCompNmImageView.setVisibility(View.GONE);
            }


            // This block reads the visibility set by the school and company blocks above, so it
            // must stay after them: the placeholder "No about me yet." appears only when both are
            // hidden, otherwise an empty or null bio just hides the text.
            if (profileResponse.getData().getBio() != null) {
                if(profileResponse.getData().getBio().equals("")){
                    if(llSchool.getVisibility() == View.GONE && mCompNmTextView.getVisibility() == View.GONE){
                        mBioTextView.setText("No about me yet.");
                        mBioTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                    }else{
                        mBioTextView.setVisibility(View.GONE);
                    }

                }else{
                    mBioTextView.setText(profileResponse.getData().getBio());
                    mBioTextView.setVisibility(View.VISIBLE);
                }

            } else {
                if(llSchool.getVisibility() == View.GONE && mCompNmTextView.getVisibility() == View.GONE){
                    mBioTextView.setText("No about me yet.");
                    mBioTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                }else{
                    mBioTextView.setVisibility(View.GONE);
                }
            }

            // Null counts fall back to "0"; the verified shadowers count goes to mShadowers and
            // the shadowed-by count to mShadowed.
            if (profileResponse.getData().getShadowersVerified().getCount() != null) {
                mShadowers.setText(profileResponse.getData().getShadowersVerified().getCount());
            } else
                mShadowers.setText("0");
            if (profileResponse.getData().getShadowedByShadowUser().getCount() != null) {
                mShadowed.setText(profileResponse.getData().getShadowedByShadowUser().getCount());
            } else
                mShadowed.setText("0");

            // INVISIBLE is used for both the message and the grid, so each keeps its space in the
            // layout whichever one is shown.
            if (profileResponse.getData().getInterest() != null && profileResponse.getData().getInterest().size() > 0) {
                mInterestsList = response.body().getData().getInterest();
                mInterestMsgTextView.setVisibility(View.INVISIBLE);
                mInterestsGridView.setVisibility(View.VISIBLE);
                setInterestsAdapter();
            } else {
                mInterestMsgTextView.setVisibility(View.VISIBLE);
                mInterestsGridView.setVisibility(View.INVISIBLE);
            }

            // Same pattern for occupations; mOccupationsList and mOccupationsGridView are held by
            // the base fragment.
            if (profileResponse.getData().getOccupations() != null && profileResponse.getData().getOccupations().size() > 0) {
                mOccupationsList = response.body().getData().getOccupations();
                mOccupationMsgTextView.setVisibility(View.INVISIBLE);
                mOccupationsGridView.setVisibility(View.VISIBLE);

                setOccupationsAdapter();
            } else {
                mOccupationMsgTextView.setVisibility(View.VISIBLE);
                mOccupationsGridView.setVisibility(View.INVISIBLE);
            }

            // The average is parsed and printed as a double, so "4" shows as "4.0" and an empty or
            // null rating as "0.0".
            String rating = profileResponse.getData().getAvgRating();
            double displayRating = 0.0;
            if (!TextUtils.isEmpty(rating)) {
                displayRating = Double.parseDouble(rating);
            }
            mAverageRatingTextView.setText("" + displayRating);

            addSocialData(response.body());
        }


    }

    /**
     * Builds a new adapter on each call from the current list; setDataOnUi calls it after
     * replacing mOccupationsList.
     */
    protected void setOccupationsAdapter() {
        mOccupationsAdapter = new ProfileOccupationsAdapter(this, mOccupationsList);
        mOccupationsGridView.setAdapter(mOccupationsAdapter);
    }

    protected void setInterestsAdapter() {
        mInterestsAdapter = new ProfileInterestsAdapter(this, mInterestsList);
        mInterestsGridView.setAdapter(mInterestsAdapter);
    }

    /**
     * Each view here routes to onClick; a new tappable view needs both a line here and a matching
     * case there.
     */
    private void registerListener() {
        mRatingIconImageView.setOnClickListener(this);
        mAverageRatingTextView.setOnClickListener(this);
        mUserImagView.setOnClickListener(this);
        mNotificationImageView.setOnClickListener(this);
        mMessageImageView.setOnClickListener(this);
        mRequestImageView.setOnClickListener(this);
        mVideoImageView.setOnClickListener(this);
        mUrl1ImageView.setOnClickListener(this);
        mUrl2ImageView.setOnClickListener(this);
        mUrl3ImageView.setOnClickListener(this);
        mUrl1TextView.setOnClickListener(this);
        mUrl2TextView.setOnClickListener(this);
        mUrl3TextView.setOnClickListener(this);
        mNoOfRatingsTextTextView.setOnClickListener(this);
        mNoOfRatingsTextView.setOnClickListener(this);
        mCompNmTextView.setOnClickListener(this);
        mShadowersText.setOnClickListener(this);
        mShadowedText.setOnClickListener(this);
        mShadowed.setOnClickListener(this);
        mShadowers.setOnClickListener(this);
        ll_request.setOnClickListener(this);
    }


    /**
     * Title-cases each run of ASCII letters: the first letter is upper-cased and the rest
     * lower-cased, while any other character is kept and splits runs. Example: "jOHN o'neil"
     * becomes "John O'Neil", and "3rd" becomes "3Rd".
     */
    private String capitalize(String string) {
        StringBuffer buffer = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(string);
        // The replacement text holds only letters, so appendReplacement's special handling of $
        // and backslash never comes into play.
        while (matcher.find())
            matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        return matcher.appendTail(buffer).toString();
    }


}
