// The edit screen of a SCHOOL or COMPANY account (by the stored role): photo, name, web site, bio,
// occupations and links, saved through EditSchoolProfilePresenter or EditCompanyProfilePresenter.
package com.app.shadow.views.profile.editprofile;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.shadow.R;
import com.app.shadow.dialog.OccupationsDialog;
import com.app.shadow.dialog.SocialMediaDialog;
import com.app.shadow.model.output.GetAllInterestsResponse;
import com.app.shadow.model.output.GetAllOccupationResponse;
import com.app.shadow.model.output.GetProfileResponse;
import com.app.shadow.model.output.SchoolListingResponse;
import com.app.shadow.presenter.EditCompanyProfilePresenter;
import com.app.shadow.presenter.EditProfilePresenter;
import com.app.shadow.presenter.EditSchoolProfilePresenter;
import com.app.shadow.presenter.ProfilePresenter;
import com.bumptech.glide.Glide;

import retrofit2.Response;

/**
 * The profile loads through EditProfilePresenter into the fields, and the save views send them to
 * a school or company presenter. The occupation and link dialogs edit the lists they are given,
 * and the base class owns those lists.
 */
public class EditSchoolCompanyProfileActivity extends EditProfileBaseActivity implements View.OnClickListener,
        ProfilePresenter.ProfileCallback, EditProfilePresenter.OccupationCallback, EditProfilePresenter.SchoolListingCallback {

    private EditText mNameEditText, mWebUrlEditText;
    /**
     * This is fixed in initViews from the stored role. Anything not containing "SCHOOL" is edited
     * as a company.
     */
    private boolean mSchool;
    /**
     * This holds the name as loaded, or "" before the load or when the server has none. The
     * company save passes it along with the edited name.
     */
    private String mOriginalName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile_account;
    }

    @Override
    protected void initViews() {
        // super runs first because mSharedPrefsHelper and mUserId, used below, come from the base
        // class.
        super.initViews();
        // String.valueOf turns a missing role into "null" rather than throwing. For example,
        // "school" becomes "SCHOOL" and gives true.
        mSchool = String.valueOf(mSharedPrefsHelper.get("user_role")).toUpperCase().contains("SCHOOL");
        mNameEditText = findViewById(R.id.edit_text_name);
        mWebUrlEditText = findViewById(R.id.edit_text_web_url);
        // Both save views fall into onClick's default branch.
        for (int id : new int[]{R.id.image_view_back, R.id.image_view_save, R.id.tv_view_save, R.id.iv_plus_occupations, R.id.iv_add_social_media, R.id.rl_add_image}) {
            findViewById(id).setOnClickListener(this);
        }
        setOccupationsAdapter();
        editProfilePresenter = new EditProfilePresenter(this, this, this, this);
        // The answer arrives in onProfileSuccess.
        editProfilePresenter.getProfileData(mUserId);
    }

    @Override
    public void onProfileSuccess(Response<GetProfileResponse> response) {
        // A null body or a non-"200" status shows a toast and leaves the fields empty.
        if (response.body() == null || !"200".equals(response.body().getStatus())) {
            showToast(response.body() == null ? getString(R.string.server_error_msg) : response.body().getMessage());
            return;
        }
        setData(response.body());
        GetProfileResponse.Data data = response.body().getData();
        // A school reads its schoolName and schoolUrl; a company reads companyName and companyUrl.
        String name = mSchool ? data.getSchoolName() : data.getCompanyName();
        mOriginalName = name == null ? "" : name;
        mNameEditText.setText(mOriginalName);
        String url = mSchool ? data.getSchoolUrl() : data.getCompanyUrl();
        // A null URL shows as empty, and others are trimmed before display.
        mWebUrlEditText.setText(url == null ? "" : url.trim());
        mBioEditText.setText(data.getBio());
        // Without a profile image the plus icon stays visible.
        if (!TextUtils.isEmpty(data.getProfileImageUrl())) {
            mIvPlusImageView.setVisibility(View.GONE);
            Glide.with(this).load(data.getProfileImageUrl()).into(mAddImageView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_back:
                finish();
                break;
            case R.id.rl_add_image:
                editProfilePresenter.selectImage();
                break;
            case R.id.iv_plus_occupations:
                new OccupationsDialog(this, this).getAllOccupations(mOccupationsList, mUserId);
                break;
            case R.id.iv_add_social_media:
                new SocialMediaDialog(this, this).showMediaDialog(mSelectedMediaList, mAllSocialMediaList);
                break;
            // Only the two save views reach this branch, since every other listener id has its own
            // case.
            default:
                String name = mNameEditText.getText().toString().trim(), url = mWebUrlEditText.getText().toString().trim();
                // The bio is sent untrimmed, unlike the name and URL.
                String bio = mBioEditText.getText().toString();
                // no location is picked here: 0/0 leaves the stored one
                if (mSchool) {
                    // The two presenters take the name in different argument positions, so the
                    // order here must be kept exactly as written.
                    new EditSchoolProfilePresenter(this).checkValidations(0, 0, null, mOccupationsList, mSelectedMediaList, mUserId, url, "", bio, userImage, name);
                } else {
                    new EditCompanyProfilePresenter(this).checkValidations(0, 0, null, mOccupationsList, mSelectedMediaList, mUserId, url, name, bio, userImage, "", mOriginalName);
                }
        }
    }

    @Override
    public void onOccupationListSuccess(Response<GetAllOccupationResponse> response) {
    }

    @Override
    public void onInterestsListSuccess(Response<GetAllInterestsResponse> response) {
    }

    @Override
    public void onSchoolListSuccess(Response<SchoolListingResponse> response) {
    }
}
