/*
 * Validates the school edit-profile form and sends it to the server as an EditProfileInput.
 * checkValidations reads the three social URL fields from the activity and checks the visible ones
 * and the school URL. It then fills the request and, when online, passes it to saveData. saveData
 * enqueues the edit call and acts on the status string in the body: it either updates stored data
 * and closes the screen, logs the user out to the login screen, or shows the server's message.
 * setProfileUrl turns a media id and the entered text into the matching full social URL.
 */
package com.app.shadow.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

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
import com.google.gson.Gson;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditSchoolProfilePresenter {

    private EditProfileBaseActivity mEditProfileBaseActivity;
    /**
     * Set at the start of checkValidations. saveData's callback relies on it, which holds because
     * saveData is only called from there.
     */
    private SharedPrefsHelper sharedPrefsHelper;

    public EditSchoolProfilePresenter(EditProfileBaseActivity mEditProfileBaseActivity) {

        this.mEditProfileBaseActivity = mEditProfileBaseActivity;
    }

    /**
     * params must hold, in order, userId, schoolUrl, currentAddress, schoolBio, schoolProfileImage
     * and schoolName; fewer than six throws. mediaInputs entries 0 to 2 back the three URL fields.
     */
    public void checkValidations(double latitude, double longitude, ArrayList<EditProfileInput.Interest> interests, ArrayList<EditProfileInput.Occupations> occupations, ArrayList<SocialMedia.Media> mediaInputs, String... params) {
        sharedPrefsHelper = new SharedPrefsHelper(mEditProfileBaseActivity);

        String userId = params[0];
        String schoolUrl = params[1];
        String currentAddress = params[2];
        String schoolBio = params[3];
        String schoolProfileImage = params[4];
        String schoolName = params[5];

        String url1 = mEditProfileBaseActivity.mUrl1EditText.getText().toString().trim();
        String url2 = mEditProfileBaseActivity.mUrl2EditText.getText().toString().trim();
        String url3 = mEditProfileBaseActivity.mUrl3EditText.getText().toString().trim();

        EditProfileInput editProfileInput = new EditProfileInput();
        // All six social URLs start empty, so a platform without a visible field is sent as an
        // empty string.
        editProfileInput.setGitHubUrl("");
        editProfileInput.setInstagramUrl("");
        editProfileInput.setGooglePlusUrl("");
        editProfileInput.setFacebookUrl("");
        editProfileInput.setTwitterUrl("");
        editProfileInput.setLinkedInUrl("");
        editProfileInput.setSchoolName(schoolName);

        // Only visible URL fields are required. Visible field n uses mediaInputs entry n, so
        // mediaInputs must have at least as many entries as the highest visible field.
        if (mEditProfileBaseActivity.mUrl1EditText.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mEditProfileBaseActivity.mUrl1EditText.getText().toString().trim())) {
                // The first empty visible field stops the whole save, and later fields are not
                // checked.
                mEditProfileBaseActivity.showToast("Please enter url");
                return;
            } else {
                setProfileUrl(editProfileInput, mediaInputs.get(0).getId(), url1);
            }
        }

        if (mEditProfileBaseActivity.mUrl2EditText.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mEditProfileBaseActivity.mUrl2EditText.getText().toString().trim())) {
                mEditProfileBaseActivity.showToast("Please enter url");
                return;
            } else {
                setProfileUrl(editProfileInput, mediaInputs.get(1).getId(), url2);
            }
        }

        if (mEditProfileBaseActivity.mUrl3EditText.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mEditProfileBaseActivity.mUrl3EditText.getText().toString().trim())) {
                mEditProfileBaseActivity.showToast("Please enter url");
                return;
            } else {
                setProfileUrl(editProfileInput, mediaInputs.get(2).getId(), url3);
            }
        }
        // App version and build number are taken from the activity's fields.
        editProfileInput.setAppVersion(mEditProfileBaseActivity.APP_NUMBER);
        editProfileInput.setAppBuildNumber(mEditProfileBaseActivity.APP_BUILD_NUMBER);
        editProfileInput.setBio(schoolBio);

        // An empty image string leaves the profile image unset rather than sending it.
        if (!TextUtils.isEmpty(schoolProfileImage))
            editProfileInput.setProfileImage(schoolProfileImage);
        editProfileInput.setOccupations(occupations);

        editProfileInput.setUserId(userId);
        // An empty school URL skips the format check; a non-empty one must match Patterns.WEB_URL,
        // or the save stops with a toast.
        if (!TextUtils.isEmpty(schoolUrl)) {
            if (!Patterns.WEB_URL.matcher(schoolUrl).matches()) {
                mEditProfileBaseActivity.showToast("Please enter valid school url");
                return;
            }
        }
        // An empty school URL is sent as a single space, and a non-empty one is sent as typed.
        if (schoolUrl.equals(""))
            editProfileInput.setSchoolUrl(" ");
        else
            editProfileInput.setSchoolUrl(schoolUrl);
        // A location is sent only when at least one coordinate is non-zero. Latitude 0 with
        // longitude 0 counts as no location and leaves longitude, latitude and location unset.
        if (longitude != 0 || latitude != 0) {
            editProfileInput.setLongitude("" + longitude);
            editProfileInput.setLatitude("" + latitude);
            editProfileInput.setLocation(currentAddress);
        }
        Log.e("EditProfileInput--", new Gson().toJson(editProfileInput, EditProfileInput.class));
        // The internet check comes after every validation, so form errors are reported even when
        // offline.
        if (!Utilities.checkInternet(mEditProfileBaseActivity)) {
            mEditProfileBaseActivity.showToast(R.string.no_internet_msg);
        } else {
            saveData(editProfileInput);
        }
    }

    private void saveData(EditProfileInput editProfileInput) {
        mEditProfileBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).editProfile(editProfileInput).enqueue(new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                mEditProfileBaseActivity.hideDialog();
                if (response != null && response.body() != null) {
                    // The status is compared as a string from the response body, not as the HTTP
                    // code.
                    if (response.body().getStatus().equals("200")) {
                        QBUser user = SharedPreferencesUtil.getQbUser();
                        // The chat profile image is updated only for a stored chat user with an
                        // id; the save still completes without one.
                        if (user != null && user.getId() != null)
                            ChatHelper.updateQBProfile(response.body().getData().getProfileImageUrl(),
                                    user.getId(),
                                    mEditProfileBaseActivity);
                        mEditProfileBaseActivity.showToast("Profile updated successfully");
                        sharedPrefsHelper.save("profile_image", response.body().getData().getProfileImageUrl());
                        mEditProfileBaseActivity.finish();
                    } else if (response.body().getStatus().equals("401")) {
                        // The user id has to be read before clearAll below, which would otherwise
                        // remove it before the logout call.
                        String userId = (String) sharedPrefsHelper.get("user_id");
                        mEditProfileBaseActivity.callLogoutApi(userId);
                        SharedPreferencesUtil.removeQbUser();
                        sharedPrefsHelper.clearAll();
                        Intent intent = new Intent(mEditProfileBaseActivity, LoginActivity.class);
                        // With CLEAR_TOP, if a login screen is already in the task, the activities
                        // above it are closed instead of a second login screen being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mEditProfileBaseActivity.startActivity(intent);
                        mEditProfileBaseActivity.finish();
                    } else {
                        mEditProfileBaseActivity.showToast(response.body().getMessage());
                    }
                } else {
                    // A missing body, as Retrofit gives for a non-2xx HTTP status, shows the
                    // generic server error.
                    mEditProfileBaseActivity.showToast(R.string.server_error_msg);
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                mEditProfileBaseActivity.hideDialog();
                mEditProfileBaseActivity.showToast(t.getMessage());
            }
        });
    }

    /**
     * Each known id appends the user's text to a fixed site prefix and sets the matching field, so
     * a typed handle becomes a full profile address on that site. An id with no matching case
     * leaves the field at the empty string set in checkValidations.
     */
    private void setProfileUrl(EditProfileInput editProfileInput, String id, String url) {
        switch (id) {
            case "twitterUrl":
                editProfileInput.setTwitterUrl("https://www.twitter.com/" + url);
                break;
            case "facebookUrl":
                editProfileInput.setFacebookUrl("https://www.facebook.com/" + url);
                break;
            case "googlePlusUrl":
                editProfileInput.setGooglePlusUrl("https://www.GooglePlus.com/" + url);
                break;
            case "linkedInUrl":
                editProfileInput.setLinkedInUrl("https://www.linkedin.com/" + url);
                break;
            case "instagramUrl ":
                editProfileInput.setInstagramUrl("https://www.Instagram.com/" + url);
                break;
            case "gitHubUrl":
                editProfileInput.setGitHubUrl("https://www.Github.com/" + url);
                break;
        }
    }
}
