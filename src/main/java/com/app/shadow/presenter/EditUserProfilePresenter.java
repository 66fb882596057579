// Builds a user's EditProfileInput from the edit form (as EditSchoolProfilePresenter does for a
// school), checks the visible link fields and saves it through editProfile.
package com.app.shadow.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.chat.ChatHelper;
import com.app.shadow.model.SocialMedia;
import com.app.shadow.model.input.EditProfileInput;
import com.app.shadow.model.output.EditProfileResponse;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.auth.LoginActivity;
import com.app.shadow.views.profile.editprofile.EditProfileBaseActivity;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * checkValidations fills the input and validates it, then calls saveData. The save response
 * decides between closing the screen, logging out, or showing the server's message.
 */
public class EditUserProfilePresenter {

    private EditProfileBaseActivity mEditProfileBaseActivity;
    /**
     * Created in checkValidations and read later in saveData's callback, so saveData works only
     * after checkValidations has run.
     */
    private SharedPrefsHelper sharedPrefsHelper;

    public EditUserProfilePresenter(EditProfileBaseActivity editProfileBaseActivity) {
        this.mEditProfileBaseActivity = editProfileBaseActivity;
    }

    /**
     * params: userId, schoolName, companyName, bio, userImage (Base64, sent only when set).
     * Visible link field n takes its network from media entry n.
     */
    public void checkValidations(ArrayList<EditProfileInput.Schools> schools, ArrayList<EditProfileInput.Interest> interests,
                                 ArrayList<EditProfileInput.Occupations> occupations, ArrayList<SocialMedia.Media> media, String... params) {
        sharedPrefsHelper = new SharedPrefsHelper(mEditProfileBaseActivity);
        EditProfileInput input = new EditProfileInput();
        // All six links start as empty strings, so any network without a visible field is sent
        // empty.
        input.setGitHubUrl("");
        input.setInstagramUrl("");
        input.setGooglePlusUrl("");
        input.setFacebookUrl("");
        input.setTwitterUrl("");
        input.setLinkedInUrl("");
        // Field i is paired with media.get(i), so media needs an entry for each visible field's
        // index. A visible third field with only two media entries throws
        // IndexOutOfBoundsException.
        EditText[] urlFields = {mEditProfileBaseActivity.mUrl1EditText, mEditProfileBaseActivity.mUrl2EditText, mEditProfileBaseActivity.mUrl3EditText};
        for (int i = 0; i < urlFields.length; i++) {
            if (urlFields[i].getVisibility() == View.VISIBLE) {
                String url = urlFields[i].getText().toString().trim();
                // An empty visible field stops the whole save before anything is sent.
                if (TextUtils.isEmpty(url)) {
                    mEditProfileBaseActivity.showToast("Please enter url");
                    return;
                }
                // The link is stored under its media entry's network id. Example: if the second
                // field is visible and media.get(1) has TWITTER_KEY, the Twitter URL is set. If
                // two fields share an id, the later one wins.
                setProfileUrl(input, media.get(i).getId(), mEditProfileBaseActivity.appendProfileUrl(media.get(i).getId(), url));
            }
        }
        // params needs five elements; fewer throw ArrayIndexOutOfBoundsException after the links
        // are validated.
        input.setUserId(params[0]);
        input.setSchoolName(params[1]);
        input.setCompanyName(params[2]);
        input.setBio(params[3]);
        // An empty image leaves the profile image unset instead of sending an empty value.
        if (!TextUtils.isEmpty(params[4]))
            input.setProfileImage(params[4]);
        input.setSchools(schools);
        input.setInterest(interests);
        input.setOccupations(occupations);
        input.setAppVersion(EditProfileBaseActivity.APP_NUMBER);
        input.setAppBuildNumber(EditProfileBaseActivity.APP_BUILD_NUMBER);
        // Connectivity is checked only after validation, so a missing link is reported before
        // being offline.
        if (!Utilities.checkInternet(mEditProfileBaseActivity)) {
            mEditProfileBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            saveData(input);
        }
    }

    private void saveData(EditProfileInput input) {
        mEditProfileBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).editProfile(input).enqueue(new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                mEditProfileBaseActivity.hideDialog();
                // A null body gives the generic server error toast and keeps the screen open.
                if (response.body() == null) {
                    mEditProfileBaseActivity.showToast(R.string.server_error_msg);
                } else if (response.body().getStatus().equals("200")) {
                    // The chat profile picture is updated only when a chat user with an id is
                    // stored.
                    QBUser user = SharedPreferencesUtil.getQbUser();
                    if (user != null && user.getId() != null)
                        ChatHelper.updateQBProfile(response.body().getData().getProfileImageUrl(), user.getId(), mEditProfileBaseActivity);
                    mEditProfileBaseActivity.showToast("Profile updated successfully");
                    // The new image URL is saved under "profile_image" before the screen closes.
                    sharedPrefsHelper.save("profile_image", response.body().getData().getProfileImageUrl());
                    mEditProfileBaseActivity.finish();
                } else if (response.body().getStatus().equals("401")) {
                    // The stored user id is read for the logout call before clearAll wipes the
                    // preferences; reversing these steps would lose the id.
                    mEditProfileBaseActivity.callLogoutApi((String) sharedPrefsHelper.get("user_id"));
                    SharedPreferencesUtil.removeQbUser();
                    sharedPrefsHelper.clearAll();
                    Intent intent = new Intent(mEditProfileBaseActivity, LoginActivity.class);
                    // The new task and clear-top flags open the login screen with the edit screen
                    // finished behind it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mEditProfileBaseActivity.startActivity(intent);
                    mEditProfileBaseActivity.finish();
                } else {
                    // Any other status shows the server's message and leaves the form open for
                    // another try.
                    mEditProfileBaseActivity.showToast(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                mEditProfileBaseActivity.hideDialog();
                // On failure, the dialog closes and the exception's message is shown; nothing is
                // saved locally.
                mEditProfileBaseActivity.showToast(t.getMessage());
            }
        });
    }

    /**
     * An id matching none of the six keys leaves the input unchanged.
     */
    private void setProfileUrl(EditProfileInput input, String id, String url) {
        switch (id) {
            case EditProfileBaseActivity.TWITTER_KEY:
                input.setTwitterUrl(url);
                break;
            case EditProfileBaseActivity.FACEBOOK_KEY:
                input.setFacebookUrl(url);
                break;
            case EditProfileBaseActivity.GOOGLE_PLUS_KEY:
                input.setGooglePlusUrl(url);
                break;
            case EditProfileBaseActivity.LINKEDIN_KEY:
                input.setLinkedInUrl(url);
                break;
            case EditProfileBaseActivity.INSTAGRAM_KEY:
                input.setInstagramUrl(url);
                break;
            case EditProfileBaseActivity.GITHUB_KEY:
                input.setGitHubUrl(url);
                break;
        }
    }
}
