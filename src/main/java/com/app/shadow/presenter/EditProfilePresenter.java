/*
 * Drives the edit-profile screen's photo picking and its server lookups for interests, school
 * listings and profile data, writing results back into fields and views of the
 * EditProfileBaseActivity it was given. selectImage checks permissions and offers camera or
 * library. takePicture and chooseImage build an ImageChooserManager that reports back through the
 * ImageChooserListener methods; these decode the thumbnail, store it Base64-encoded in the
 * activity's userImage and show it. Each of the three network methods shows the activity's dialog
 * and enqueues a Retrofit call. Every callback then hides the dialog before handing a usable
 * response to one of the callbacks given to the constructor. reinitializeImageChooser depends on
 * the chooserType and the activity filePath left by an earlier choose.
 */
package com.app.shadow.presenter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.imagechooser.api.ChooserType;
import com.app.shadow.imagechooser.api.ChosenImage;
import com.app.shadow.imagechooser.api.ChosenImages;
import com.app.shadow.imagechooser.api.ChosenVideo;
import com.app.shadow.imagechooser.api.ChosenVideos;
import com.app.shadow.imagechooser.api.ImageChooserListener;
import com.app.shadow.imagechooser.api.ImageChooserManager;
import com.app.shadow.model.input.GetOccupationInput;
import com.app.shadow.model.input.GetProfileInput;
import com.app.shadow.model.input.SchoolListingInput;
import com.app.shadow.model.output.GetAllInterestsResponse;
import com.app.shadow.model.output.GetAllOccupationResponse;
import com.app.shadow.model.output.GetProfileResponse;
import com.app.shadow.model.output.SchoolListingResponse;
import com.app.shadow.utils.Base64;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.profile.editprofile.EditProfileBaseActivity;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfilePresenter implements ImageChooserListener {

    private EditProfileBaseActivity mEditProfileActivity;
    private OccupationCallback mOccupationCallback;
    private SchoolListingCallback mSchoolListCallback;
    /**
     * Chooser type of the last takePicture or chooseImage, which reinitializeImageChooser reuses;
     * it stays 0, the int default, until one of them runs.
     */
    private int chooserType;
    /**
     * Created in responseCheck, so it is null until getProfileData has passed its internet check.
     */
    public SharedPrefsHelper sharedPrefsHelper;
    /**
     * Replaced on each takePicture, chooseImage and reinitializeImageChooser call, and this
     * presenter is set as its listener each time.
     */
    public ImageChooserManager imageChooserManager;
    public ProfilePresenter.ProfileCallback mProfileCallBack;

    /**
     * getAllInterests calls onInterestsListSuccess, and only when the response has a body.
     */
    public interface OccupationCallback {
        void onOccupationListSuccess(Response<GetAllOccupationResponse> response);

        void onInterestsListSuccess(Response<GetAllInterestsResponse> response);
    }
    public interface SchoolListingCallback {
        void onSchoolListSuccess(Response<SchoolListingResponse> response);
    }

    /**
     * Only stores the activity and callbacks; nothing is loaded until a public method is called.
     */
    public EditProfilePresenter(EditProfileBaseActivity mEditProfileActivity,
                                OccupationCallback occupationCallback,
                                SchoolListingCallback mSchoolListCallback,
                                ProfilePresenter.ProfileCallback mProfileCallBack) {

        this.mEditProfileActivity = mEditProfileActivity;
        this.mOccupationCallback = occupationCallback;
        this.mSchoolListCallback = mSchoolListCallback;
        this.mProfileCallBack = mProfileCallBack;
    }

    /**
     * Shows the photo menu only when all four permissions are already granted. Otherwise it asks
     * for all four in one request and shows nothing, so the user has to trigger it again after
     * granting.
     */
    public void selectImage() {
        if (ActivityCompat.checkSelfPermission(mEditProfileActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mEditProfileActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mEditProfileActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mEditProfileActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mEditProfileActivity);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // Choices are matched by their label text, so changing a label in items means
                    // changing the matching string here too.
                    if (items[item].equals("Take Photo")) {
                        takePicture();
                    } else if (items[item].equals("Choose from Library")) {
                        chooseImage();
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();

        } else {
            ActivityCompat.requestPermissions(mEditProfileActivity,
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    108);
        }
    }

    /**
     * Requests camera and read-storage permission separately when either is missing, then checks
     * again. Because requestPermissions returns before the user answers, a first call with either
     * permission missing launches nothing; the camera starts only on a call where both are already
     * granted.
     */
    private void takePicture() {
        if (ActivityCompat.checkSelfPermission(mEditProfileActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(mEditProfileActivity, new String[]{Manifest.permission.CAMERA}, 148);

        if (ActivityCompat.checkSelfPermission(mEditProfileActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(mEditProfileActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 149);

        if (ActivityCompat.checkSelfPermission(mEditProfileActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mEditProfileActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // 294: capture a picture with the camera
            chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
            // The video callbacks are given empty bodies, so a video result does nothing here.
            imageChooserManager = new ImageChooserManager(mEditProfileActivity, ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true) {
                @Override
                public void onProcessedVideo(ChosenVideo chosenVideo) {

                }

                @Override
                public void onProcessedVideos(ChosenVideos chosenVideos) {

                }
            };
            imageChooserManager.setImageChooserListener(this);
            try {
                // The path returned by choose() is kept in the activity so that
                // reinitializeImageChooser can hand it to a new manager later.
                mEditProfileActivity.filePath = imageChooserManager.choose();

            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as takePicture but for the library; on a missing permission it only requests it
     * and returns, with no second check in this call.
     */
    public void chooseImage() {
        if (ActivityCompat.checkSelfPermission(mEditProfileActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mEditProfileActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    138);

        } else {
            // 291: pick a picture from the library
            chooserType = ChooserType.REQUEST_PICK_PICTURE;
            imageChooserManager = new ImageChooserManager(mEditProfileActivity, ChooserType.REQUEST_PICK_PICTURE, "myfolder", true) {
                @Override
                public void onProcessedVideo(ChosenVideo chosenVideo) {

                }

                @Override
                public void onProcessedVideos(ChosenVideos chosenVideos) {

                }
            };
            imageChooserManager.setImageChooserListener(this);
            try {
                mEditProfileActivity.filePath = imageChooserManager.choose();

            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onImageChosen(final ChosenImage images) {
        mEditProfileActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (images != null) {

                    Bitmap bitmap = BitmapFactory.decodeFile(images.getFileThumbnail());
                    // A file that is missing or not a picture decodes to null and changes nothing.
                    if (bitmap == null) return;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so Android ignores the quality value of 30 here and the
                    // bytes hold the whole decoded thumbnail.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 30, baos);
                    byte[] imageBytes = baos.toByteArray();

                    try {
                        // On an IOException userImage keeps its old value, yet the preview below
                        // still shows the new bitmap.
                        mEditProfileActivity.userImage = Base64.encodeBytes(imageBytes, 1);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mEditProfileActivity.mAddImageView.setImageBitmap(bitmap);
                    mEditProfileActivity.mIvPlusImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onError(final String reason) {
        mEditProfileActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditProfileActivity.showToast(reason);
            }
        });
    }

    @Override
    public void onImagesChosen(final ChosenImages images) {
        mEditProfileActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (images != null) {

                    Bitmap bitmap = BitmapFactory.decodeFile(images.getFileThumbnail());
                    if (bitmap == null) return;

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 30, baos);
                    byte[] imageBytes = baos.toByteArray();

                    try {
                        mEditProfileActivity.userImage = Base64.encodeBytes(imageBytes, 1);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mEditProfileActivity.mAddImageView.setImageBitmap(bitmap);
                    mEditProfileActivity.mIvPlusImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a fresh manager with the stored chooserType and restores it from the activity's
     * filePath. Call it only after takePicture or chooseImage has set both, since chooserType is
     * otherwise 0.
     */
    public void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(mEditProfileActivity, chooserType, "myfolder", true) {
            @Override
            public void onProcessedVideo(ChosenVideo chosenVideo) {

            }

            @Override
            public void onProcessedVideos(ChosenVideos chosenVideos) {

            }
        };
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(mEditProfileActivity.filePath);
    }

    public void checkValidations(String... params) {
        final String firstName = params[0];
        String lastName = params[1];
    }

    /**
     * Requests page 0 with a page size of 2, both sent as strings.
     */
    public void getAllInterests() {
        mEditProfileActivity.showDialog();
        GetOccupationInput getOccupationInput = new GetOccupationInput();
        getOccupationInput.setPageIndex("0");
        getOccupationInput.setPageSize("2");
        GetRestAdapter.getRestAdapter(false).getAllInterests(getOccupationInput).enqueue(new Callback<GetAllInterestsResponse>() {
            @Override
            public void onResponse(Call<GetAllInterestsResponse> call, Response<GetAllInterestsResponse> response) {
                // The dialog is hidden first so it closes whatever the response holds.
                mEditProfileActivity.hideDialog();

                // A response without a body, as Retrofit gives for a non-2xx HTTP status, gets a
                // generic server error toast instead of reaching the callback.
                if (response != null && response.body() != null) {
                    Log.e("interests list ---", "" + response.body().getData());
                    mOccupationCallback.onInterestsListSuccess(response);

                } else {
                    mEditProfileActivity.showToast(mEditProfileActivity.getString(R.string.server_error_msg));
                }
            }

            @Override
            public void onFailure(Call<GetAllInterestsResponse> call, Throwable t) {
                mEditProfileActivity.hideDialog();
                // Network failures show the throwable's message directly to the user.
                mEditProfileActivity.showToast(t.getMessage());
            }
        });
    }

    /**
     * When offline it only shows a toast: no dialog is shown and no request starts.
     */
    public void getProfileData(String userId) {
        if (!Utilities.checkInternet(mEditProfileActivity)) {
            mEditProfileActivity.showToast(R.string.no_internet_msg);
        } else {
            GetProfileInput getProfileInput = new GetProfileInput();
            getProfileInput.setUserId(userId);
            responseCheck(getProfileInput);
        }
    }

    /**
     * Logs the request as JSON, then fetches the profile with getRestAdapter(true), where the
     * other two requests here pass false.
     */
    private void responseCheck(final GetProfileInput getProfileInput) {
        Log.e("GetProfileInput--", new Gson().toJson(getProfileInput, GetProfileInput.class));
        sharedPrefsHelper = new SharedPrefsHelper(mEditProfileActivity);
        mEditProfileActivity.showDialog();
        GetRestAdapter.getRestAdapter(true).getProfile(getProfileInput).enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response) {
                Log.e("GetProfileResponse--", new Gson().toJson(response.body(), GetProfileResponse.class));
                mEditProfileActivity.hideDialog();
                // The profile callback gets the response before any null check, so it must handle
                // a missing body itself.
                mProfileCallBack.onProfileSuccess(response);

                if (response != null && response.body() != null && response.body().getData() != null) {
                    // The shadow status is stored under the shadow_status key only when both the
                    // body and its data are present.
                    sharedPrefsHelper.save("shadow_status", response.body().getData().getOtherUsersShadowYou());
                }
            }

            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable t) {
                mEditProfileActivity.hideDialog();
                mEditProfileActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * The argument is stored through setUserId on the school listing input.
     */
    public void getSchoolListing(String school){
        SchoolListingInput getSchoolListing = new SchoolListingInput();
        getSchoolListing.setUserId(school);
        mEditProfileActivity.showDialog();
        GetRestAdapter.getRestAdapter(false).getSchoolList(getSchoolListing).enqueue(new Callback<SchoolListingResponse>() {
            @Override
            public void onResponse(Call<SchoolListingResponse> call, Response<SchoolListingResponse> response) {
                mEditProfileActivity.hideDialog();

                // Same checks as getAllInterests: a body goes to the school listing callback, and
                // a missing one gives a server error toast.
                if (response != null && response.body() != null) {
                    Log.e("interests list ---", "" + response.body().getData());
                    mSchoolListCallback.onSchoolListSuccess(response);

                } else {
                    mEditProfileActivity.showToast(mEditProfileActivity.getString(R.string.server_error_msg));
                }
            }

            @Override
            public void onFailure(Call<SchoolListingResponse> call, Throwable t) {
                mEditProfileActivity.hideDialog();
                mEditProfileActivity.showToast(t.getMessage());
            }
        });
    }
}
