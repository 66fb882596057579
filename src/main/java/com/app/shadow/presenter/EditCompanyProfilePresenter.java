/*
 * Validates the company edit-profile form, builds an EditProfileInput from it and sends it with
 * Retrofit. checkValidations reads seven strings and three URL fields and stops at the first
 * failed check with a toast. Only after that does it check connectivity and call saveData.
 * saveData shows a dialog and enqueues the request. On status "200" it updates the QuickBlox
 * profile image, stores the new image URL and finishes the activity; on "401" it logs the user out
 * and opens LoginActivity. The sharedPrefsHelper field is set in checkValidations and read in
 * saveData's callback, so saveData relies on that call order.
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

public class EditCompanyProfilePresenter {

    private EditProfileBaseActivity mEditProfileBaseActivity;
    /**
     * Created anew on each checkValidations call and null before the first one; saveData's
     * callback reads it, and saveData is only called after it is set.
     */
    private SharedPrefsHelper sharedPrefsHelper;

    public EditCompanyProfilePresenter(EditProfileBaseActivity editProfileBaseActivity) {
        this.mEditProfileBaseActivity = editProfileBaseActivity;
    }

    /**
     * stringArray needs seven entries in this order: user id, company URL, company name, bio,
     * profile image, current location, original company name; fewer throws
     * ArrayIndexOutOfBoundsException. Each visible URL field uses the media entry at the same
     * position, so mediaInputs must be at least as long as the last visible field's position.
     */
    public void checkValidations(double latitude, double longitude, ArrayList<EditProfileInput.Interest> interests, ArrayList<EditProfileInput.Occupations> occupations, ArrayList<SocialMedia.Media> mediaInputs, String... stringArray) {

        sharedPrefsHelper = new SharedPrefsHelper(mEditProfileBaseActivity);
        String userId = stringArray[0];
        String companyurl = stringArray[1];
        String companyName = stringArray[2];
        String bio = stringArray[3];
        String profileImage = stringArray[4];
        String mCurrentLocation = stringArray[5];
        String originalCompanyName = stringArray[6];

        /* Media Url's */
        String url1 = mEditProfileBaseActivity.mUrl1EditText.getText().toString().trim();
        String url2 = mEditProfileBaseActivity.mUrl2EditText.getText().toString().trim();
        String url3 = mEditProfileBaseActivity.mUrl3EditText.getText().toString().trim();

        EditProfileInput editProfileInput = new EditProfileInput();
        // Only null or zero length counts as empty; the name is not trimmed, so a name of spaces
        // alone passes this check.
        if (TextUtils.isEmpty(companyName)) {
            mEditProfileBaseActivity.showToast("Please enter company name");
            return;
        }
        /**************************Setting Up Media Data to Input**************************/
        if(mEditProfileBaseActivity.mUrl1EditText.getVisibility()==View.VISIBLE){
            if(TextUtils.isEmpty(url1)){
                mEditProfileBaseActivity.showToast("Please enter url");
                return;
            }
            setProfileUrl(editProfileInput, mediaInputs.get(0).getId(), url1);
        }
        if(mEditProfileBaseActivity.mUrl2EditText.getVisibility()==View.VISIBLE){
            if(TextUtils.isEmpty(url2)){
                mEditProfileBaseActivity.showToast("Please enter url");
                return;
            }
            setProfileUrl(editProfileInput, mediaInputs.get(1).getId(), url2);
        }
        if(mEditProfileBaseActivity.mUrl3EditText.getVisibility()==View.VISIBLE){
            if(TextUtils.isEmpty(url3)){
                mEditProfileBaseActivity.showToast("Please enter url");
                return;
            }
            setProfileUrl(editProfileInput, mediaInputs.get(2).getId(), url3);
        }
        /**************************Setting Up Location Data to Input**************************/
        if(!(latitude==0 && longitude==0)) {
            editProfileInput.setLatitude(latitude + "");
            editProfileInput.setLongitude(longitude + "");
            editProfileInput.setLocation(mCurrentLocation);
        }
        editProfileInput.setAppVersion(EditProfileBaseActivity.APP_NUMBER);
        editProfileInput.setAppBuildNumber(EditProfileBaseActivity.APP_BUILD_NUMBER);

        /**************************Setting Up CompanyUrl/Bio/Occupation/ProfileImage Data to Input**************************/
        {
            // An empty company URL skips the pattern check; a non-empty one must match
            // Patterns.WEB_URL as a whole.
            if (!TextUtils.isEmpty(companyurl)) {
                if (!Patterns.WEB_URL.matcher(companyurl).matches()) {
                    mEditProfileBaseActivity.showToast("Please enter valid company url");
                    return;
                }
            }
            // An empty URL is sent as a single space rather than as an empty string.
            if(companyurl.equals("")){
                editProfileInput.setCompanyUrl(" ");
            }
            else{
                editProfileInput.setCompanyUrl(companyurl);
            }

            // The name is sent only when it differs from the original, so an unchanged name stays
            // unset in the request.
            if(!originalCompanyName.equals(companyName)){
                editProfileInput.setCompanyName(companyName);
            }
            editProfileInput.setBio(bio);

            if (!TextUtils.isEmpty(profileImage)) {
                editProfileInput.setProfileImage(profileImage);
            }
            editProfileInput.setOccupations(occupations);
            editProfileInput.setUserId(userId);

            // Serialized only for the log line; the request object itself goes to saveData.
            String requestInput = new Gson().toJson(editProfileInput,EditProfileInput.class);
            Log.e("EditProfileInput--", requestInput);

            /************Check Internet**********/
            if (!Utilities.checkInternet(mEditProfileBaseActivity)) {
                mEditProfileBaseActivity.showToast(R.string.no_internet_msg);
            } else {
                saveData(editProfileInput);
            }
        }

    }

    private void saveData(EditProfileInput editProfileInput) {
        mEditProfileBaseActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).editProfile(editProfileInput).enqueue(new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                mEditProfileBaseActivity.hideDialog();

                // A missing body, as for a non-2xx reply, gives the generic server error toast.
                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200")) {

                        String requestOutput = new Gson().toJson(response.body(),EditProfileResponse.class);
                        Log.e("EditProfileResponse--", requestOutput);

                        // The QuickBlox image update needs a stored user with an id; without one
                        // it is only logged and the save still completes.
                        QBUser qbUser = SharedPreferencesUtil.getQbUser();
                        if(qbUser != null){
                            if(qbUser.getId()!=null) {
                                //QuickBlox
                                ChatHelper.updateQBProfile(response.body().getData().getProfileImageUrl(), qbUser.getId(), mEditProfileBaseActivity);
                            }else{
                                Log.e("EditProfilePresenter","QBuser is null.");
                            }
                        } else {
                            Log.e("EditProfilePresenter","QBuser is null.");
                        }

                        mEditProfileBaseActivity.showToast("Profile updated successfully");
                        // The new image URL is stored under "profile_image" before the activity
                        // finishes.
                        sharedPrefsHelper.save("profile_image", response.body().getData().getProfileImageUrl());
                        mEditProfileBaseActivity.finish();

                    } else if (response.body().getStatus().equals("401")) {
                        // The user id must be read before clearAll below wipes the stored
                        // preferences.
                        String userId = (String) sharedPrefsHelper.get("user_id");
                        mEditProfileBaseActivity.callLogoutApi(userId);
                        sharedPrefsHelper.clearAll();
                        SharedPreferencesUtil.removeQbUser();
                        Intent intent = new Intent(mEditProfileBaseActivity, LoginActivity.class);
                        // CLEAR_TOP removes any activities above an existing LoginActivity in its
                        // task before it is shown.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mEditProfileBaseActivity.startActivity(intent);
                        mEditProfileBaseActivity.finish();
                    } else {
                        mEditProfileBaseActivity.showToast(response.body().getMessage());
                    }
                } else {
                    mEditProfileBaseActivity.showToast(R.string.server_error_msg);
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                // The dialog is hidden here as well as in onResponse, so it closes whichever way
                // the call ends.
                mEditProfileBaseActivity.hideDialog();
                mEditProfileBaseActivity.showToast(t.getMessage());
            }
        });
    }


    /**
     * Maps a media id to its input setter and stores the entered text appended to that site's base
     * address, e.g. key "twitterUrl" with "abc" stores the base address followed by "abc". Keys
     * match exactly, case and spaces included; an id matching no case sets nothing, and a null id
     * throws NullPointerException.
     */
    private void setProfileUrl(EditProfileInput editProfileInput, String key, String url) {
        switch(key) {
            case "twitterUrl":{
                editProfileInput.setTwitterUrl("https://www.twitter.com/" + url);
            }
            break;
            case "facebookUrl":{
                editProfileInput.setFacebookUrl("https://www.facebook.com/" + url);
            }
            break;
            case "linkedInUrl":{
                editProfileInput.setLinkedInUrl("https://www.linkedin.com/" + url);
            }
            break;
            case "googlePlusUrl":{
                editProfileInput.setGooglePlusUrl("https://www.GooglePlus.com/" + url);
            }
            break;
            case "instagramUrl ":{
                editProfileInput.setInstagramUrl("https://www.Instagram.com/" + url);
            }
            break;
            case "gitHubUrl":{
                editProfileInput.setGitHubUrl("https://www.Github.com/" + url);
            }
            break;
        }
    }
}
