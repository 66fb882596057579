// Base of the profile fragments; binds the header, link and grid views they share, fills the links, opens chat and the lists.
package com.app.shadow.views.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.model.SocialMedia;
import com.app.shadow.model.output.GetProfileResponse;
import com.app.shadow.model.output.SearchSimpleResponse;
import com.app.shadow.presenter.ProfilePresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.ExpandableHeightGridView;
import com.app.shadow.views.core.BaseFragment;
import com.app.shadow.views.profile.listscreen.ListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Subclasses call initViews through super first and then use the bound fields. mCompNmTextView and
 * ll_request are not bound here, so setRoleName with a COMPANY role relies on a subclass having
 * set mCompNmTextView and profileResponse.
 */
public abstract class ProfileBaseFragment extends BaseFragment {

    // the action "icons" are word buttons in the layout
    protected View mSettingsImageView, mEditImageView, mNotificationImageView, mRequestImageView, mMessageImageView,
            mRatingIconImageView, mVideoImageView;
    protected ImageView mUrl1ImageView, mUrl2ImageView, mUrl3ImageView, mUserImagView;
    protected TextView mUrl1TextView, mUrl2TextView, mUrl3TextView, mBioTextView, mCompNmTextView, mNameTextView;
    protected View ll_request;
    protected ExpandableHeightGridView mOccupationsGridView;
    /**
     * This starts empty on each initViews call.
     */
    protected ArrayList<GetProfileResponse.Occupations> mOccupationsList;
    /**
     * This is null until addSocialData runs, then holds the one to three links shown, in slot
     * order.
     */
    protected ArrayList<SocialMedia.Media> mSelectedMediaList;
    /**
     * This is the signed-in user's id from prefs, not the id of the profile being shown.
     */
    protected String mUserid;
    protected ProfilePresenter mProfilePresenter;
    /**
     * Subclasses set this; setRoleName reads its data.
     */
    protected GetProfileResponse profileResponse;
    protected SharedPrefsHelper sharedPrefsHelper;
    protected Context mContext;

    @Override
    protected void initViews(View view) {
        mContext = getActivity();
        sharedPrefsHelper = new SharedPrefsHelper(mContext);
        mUserid = (String) sharedPrefsHelper.get("user_id");
        mSettingsImageView = view.findViewById(R.id.iv_settings);
        mEditImageView = view.findViewById(R.id.iv_edit);
        mNotificationImageView = view.findViewById(R.id.iv_notification);
        mRequestImageView = view.findViewById(R.id.iv_request);
        mMessageImageView = view.findViewById(R.id.iv_message);
        mRatingIconImageView = view.findViewById(R.id.iv_rating_icon);
        mVideoImageView = view.findViewById(R.id.iv_video);
        mUrl1ImageView = view.findViewById(R.id.iv_url1);
        mUrl2ImageView = view.findViewById(R.id.iv_url2);
        mUrl3ImageView = view.findViewById(R.id.iv_url3);
        mUserImagView = view.findViewById(R.id.iv_user_profile);
        mUrl1TextView = view.findViewById(R.id.tv_url1);
        mUrl2TextView = view.findViewById(R.id.tv_url2);
        mUrl3TextView = view.findViewById(R.id.tv_url3);
        mBioTextView = view.findViewById(R.id.text_view_bio);
        mNameTextView = view.findViewById(R.id.text_view_user_name);
        mOccupationsGridView = view.findViewById(R.id.grid_view_occupations);
        mOccupationsGridView.setExpanded(true);
        mOccupationsList = new ArrayList<>();
    }

    protected void setName(String name) {
        mNameTextView.setText(name);
    }

    /**
     * Fills up to three link slots, in the order the edit screen lists them (EditProfileBaseActivity).
     */
    protected void addSocialData(GetProfileResponse response) {
        GetProfileResponse.Data data = response.getData();
        // urls[i] is paired with icons[i] by index, so both arrays must keep the same platform
        // order.
        String[] urls = {data.getLinkedInUrl(), data.getFacebookUrl(), data.getGitHubUrl(), data.getTwitterUrl(), data.getInstagramUrl(), data.getGooglePlusUrl()};
        int[] icons = {R.drawable.linkedin_icon, R.drawable.fb, R.drawable.ic_github, R.drawable.twitter, R.drawable.instagram, R.drawable.ic_google_plus};
        ImageView[] iconViews = {mUrl1ImageView, mUrl2ImageView, mUrl3ImageView};
        TextView[] textViews = {mUrl1TextView, mUrl2TextView, mUrl3TextView};
        mSelectedMediaList = new ArrayList<>();
        // Filling stops once three slots are taken. For example, with Facebook, GitHub, Twitter
        // and Instagram filled, the slots get Facebook, GitHub and Twitter, and Instagram is left
        // out.
        for (int i = 0; i < urls.length && mSelectedMediaList.size() < 3; i++) {
            // Null and empty URLs are skipped, so they take no slot.
            if (!TextUtils.isEmpty(urls[i])) {
                // Media is an inner class, so it needs an outer SocialMedia instance. Only its URL
                // is set.
                SocialMedia.Media media = new SocialMedia().new Media();
                media.setUrl(urls[i]);
                // The slot is the number of links placed so far, so filled links pack from slot 1
                // with no gaps.
                iconViews[mSelectedMediaList.size()].setImageResource(icons[i]);
                textViews[mSelectedMediaList.size()].setText(urls[i]);
                mSelectedMediaList.add(media);
            }
        }
        // All three slots get a visibility on every call, so a later call with fewer links hides
        // the leftover slots.
        for (int i = 0; i < 3; i++) {
            int visibility = i < mSelectedMediaList.size() ? View.VISIBLE : View.GONE;
            iconViews[i].setVisibility(visibility);
            textViews[i].setVisibility(visibility);
        }
    }

    protected void callWebIntent(String url) {
        // The URL goes as is to whichever app handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The chat opener (BaseActivity.getDialogId) takes a search row; the profile's data is that row's userDTO.
     */
    protected void getDialogId(GetProfileResponse response) {
        // The JSON copies a search row: userId at the top and the whole profile data under
        // userDTO. Gson then maps it by field name, so those names must match
        // SearchSimpleResponse.Data.
        Gson gson = new Gson();
        JsonObject row = new JsonObject();
        row.addProperty("userId", response.getData().getUserId());
        row.add("userDTO", gson.toJsonTree(response.getData()));
        getBaseActivity().getDialogId(gson.fromJson(row, SearchSimpleResponse.Data.class));
    }

    /**
     * A school's or company's profile leads to its users, its verified users and the other side
     * (companies for a school, schools for a company) with its occupations.
     */
    protected void showListEntries(String role, final String id) {
        int[] ids = {R.id.tv_list_users, R.id.tv_list_verified, R.id.tv_list_occupation};
        // The role is expected in upper case, and contains() lets any role holding "SCHOOL" pick
        // "Company" as the third type.
        String[] types = {"User", "Verified", role.contains("SCHOOL") ? "Company" : "School"};
        for (int i = 0; i < ids.length; i++) {
            // A final copy per pass gives each listener its own type.
            final String type = types[i];
            View entry = findViewById(ids[i]);
            entry.setVisibility(View.VISIBLE);
            // Each entry opens the list with its own type and the id of the shown profile, not the
            // signed-in user's id.
            entry.setOnClickListener(v -> startActivity(new Intent(getActivity(), ListActivity.class)
                    .putExtra("type", type).putExtra("other_user_id", id)));
        }
        ((TextView) findViewById(R.id.tv_list_occupation)).setText(types[2].equals("Company")
                ? R.string.companies_with_occupations : R.string.schools_with_occupations);
    }

    /**
     * A school's or company's name is its school or company name; a company's own company row is hidden.
     */
    protected void setRoleName(String role) {
        GetProfileResponse.Data data = profileResponse.getData();
        // Any other role gives null, which keeps the name already set.
        String name = role.contains("SCHOOL") ? data.getSchoolName() : role.contains("COMPANY") ? data.getCompanyName() : null;
        // A null or empty school or company name also leaves the current name in place.
        if (!TextUtils.isEmpty(name)) {
            setName(name);
        }
        if (role.contains("COMPANY")) {
            mCompNmTextView.setVisibility(View.GONE);
            findViewById(R.id.iv_company).setVisibility(View.GONE);
        }
    }
}
