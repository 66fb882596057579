/*
 * Base for the edit-profile screens: binds the shared views, fills them from a GetProfileResponse
 * and handles the profile photo. setData copies occupation names into mOccupationsList and sends
 * them to the occupations adapter. It then builds the full list of six social networks, and a list
 * of the networks the user has filled in, showing up to three of those in the three link rows. A
 * picked or captured photo goes through a crop step, and the result is shown in mAddImageView and
 * kept as a Base64 JPEG string in userImage. The dialogs report back through getOccupationsList
 * and getSocialList, which replace the stored lists and refresh the same views. initViews must
 * find the views and setOccupationsAdapter must create the adapter before onStart or setData run,
 * because both use them.
 */
package com.app.shadow.views.profile.editprofile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.adapter.OccupationsAdapter;
import com.app.shadow.dialog.OccupationsDialog;
import com.app.shadow.dialog.SocialMediaDialog;
import com.app.shadow.imagechooser.api.ChooserType;
import com.app.shadow.model.SocialMedia;
import com.app.shadow.model.input.EditProfileInput;
import com.app.shadow.model.output.GetProfileResponse;
import com.app.shadow.presenter.EditProfilePresenter;
import com.app.shadow.utils.Base64;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.ExpandableHeightGridView;
import com.app.shadow.views.TutorialActivity;
import com.app.shadow.views.core.BaseActivity;
import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Parent class to be extended by EditProfile classes
 *
 */
public class EditProfileBaseActivity extends BaseActivity implements OccupationsDialog.EditOccupationsCallback, SocialMediaDialog.SocialMediaCallback {

    // UI Components
    public CircleImageView mAddImageView;
    /**
     * Set by initViews through findViewById; none of the view fields hold anything until that has
     * run.
     */
    public ImageView mIvPlusImageView, mSaveImageView, mUploadVdoImagView;
    public EditText mBioEditText;       //Bio of user

    /**
     * The three link rows: each row is an icon, an edit text and a view, all hidden or shown
     * together by setProfileUrlData, setMediaListOnUi and getSocialList.
     */
    protected ImageView mUrl1ImageView, mUrl2ImageView, mUrl3ImageView;
    public EditText mUrl1EditText, mUrl2EditText, mUrl3EditText;
    protected View mUrlView1, mUrlView2, mUrlView3;
    protected TextView mNoOccupationTextView, mNoInterestTextView;
    /**
     * Among these prefixes, only FACEBOOK_URL and INSTAGRAM_URL are read in this class.
     * setProfileUrlData uses their lengths (25 and 26 characters) as the number of leading
     * characters to cut from a Facebook or Instagram link.
     */
    public static final String GITHUB_URL = "https://github.com/";
    public static final String TWITTER_URL = "https://twitter.com/";
    public static final String FACEBOOK_URL = "https://www.facebook.com/";
    public static final String LINKEDIN_URL = "https://in.linkedin.com/";
    public static final String GOOGLE_PLUS_URL = "https://plus.google.com/";
    public static final String INSTAGRAM_URL = "https://www.instagram.com/";

    // Shared Preferences
    protected SharedPrefsHelper mSharedPrefsHelper;

    // String Variables.
    public String userImage, filePath;
    /**
     * Links shown in rows one, two and three, in that order; setMediaListOnUi overwrites them each
     * time it fills the rows.
     */
    protected String url, url1, url2, mUserId;

    // Grid View to show the list of user interested occupations, occupation dialog
    // object, array list of occupations , occupations adapter
    protected ExpandableHeightGridView mOccupationsGridView;
    /**
     * Created lazily in onStart, so one dialog is reused for the life of the activity.
     */
    protected OccupationsDialog mOccupationsDialog;
    /**
     * Holds the occupations shown in the grid; getOccupationsList swaps in whatever list the
     * dialog returns.
     */
    protected ArrayList<EditProfileInput.Occupations> mOccupationsList;
    protected ArrayList<SocialMedia.Media> mSelectedMediaList;
    protected ArrayList<SocialMedia.Media> mAllSocialMediaList;
    public OccupationsAdapter mOccupationsAdapter;
    public RelativeLayout mProfileUrlIncluded, mProfileUrlRl;
    /**
     * Counts taken when the profile is loaded: occupantListSize only changes if the response has
     * at least one occupation, and mSelectedMediaListSize is the number of filled-in networks.
     */
    protected int occupantListSize = 0, mSelectedMediaListSize = 0;

    // Edit Profile Presenter instance
    protected EditProfilePresenter editProfilePresenter;

    // Get Profile Response instance
    protected GetProfileResponse profileResponse;

    /**
     * These keys are the ids given to SocialMedia.Media items and the case labels matched in
     * appendProfileUrl and setProfileUrlData, so a Media id must equal one of them exactly to be
     * handled.
     */
    public static final String FACEBOOK_KEY = "facebookUrl";
    public static final String LINKEDIN_KEY = "linkedInUrl";
    public static final String GOOGLE_PLUS_KEY = "googlePlusUrl";
    public static final String TWITTER_KEY = "twitterUrl";
    public static final String INSTAGRAM_KEY = "instagramUrl ";
    public static final String GITHUB_KEY = "gitHubUrl";


    /**
     * Returns 0, so no layout id is supplied here.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first; the chooser and crop results are then handled here.
        super.onActivityResult(requestCode, resultCode, data);

        // 291 / 294: image chooser request codes
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {


            // A result that carries a content Uri is cropped directly. Otherwise the image is
            // taken from the file at filePath, which must already be set when the chooser returns
            // without a Uri.
            if (data != null && data.getData() != null) {
                Uri imageUri = data.getData();
                // The chosen image is not used yet; it is sent to the crop screen, and its result
                // comes back here under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                startActivityForResult(CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).getIntent(this), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);

            } else {

                Uri imageUri = Uri.fromFile(new File(filePath));

                if (imageUri != null) {
                    startActivityForResult(CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).getIntent(this), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
                } else {

                    // Fallback path: the result is passed to the presenter's image chooser
                    // manager, which is rebuilt first if it is null.
                    if (editProfilePresenter.imageChooserManager == null) {
                        editProfilePresenter.reinitializeImageChooser();
                    }
                    editProfilePresenter.imageChooserManager.submit(requestCode, data);
                }

            }

        } else {

            // Any crop result other than success or the crop error code, such as a cancelled crop,
            // falls through both branches and changes nothing.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    File file = new File(resultUri.getPath());

                    Bitmap bitmap = null;
                    try {
                        // If decoding fails, bitmap stays null and userImage keeps its earlier
                        // value, while the preview below still loads the cropped Uri.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if(bitmap != null){
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Re-encodes as JPEG at quality 50 to shrink the bytes before they are
                        // turned into the Base64 string kept in userImage.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        byte[] b = baos.toByteArray();

                        try {
                            userImage = Base64.encodeBytes(b, 1);
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The preview is loaded straight from the cropped file's Uri, not from the
                    // compressed bytes.
                    Glide.with(EditProfileBaseActivity.this).load(resultUri).into(mAddImageView);

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                    // On a crop error, the message from the library's exception is shown in a
                    // toast and userImage is left as it was.
                    String errorMsg = result.getError().getMessage();
                    showToast(errorMsg);
                }
            }
        }
    }


    @Override
    public void dispose() {

    }


    /**
     * This method is used to init all the views of the
     * layout file
     */
    @Override
    protected void initViews() {

        // The tutorial screen opens on top whenever the launching intent carries a
        // "TutorialActivity" extra with any value; this activity still finishes setting up
        // underneath.
        if (getIntent().getStringExtra("TutorialActivity") != null) {
            Intent intent = new Intent(EditProfileBaseActivity.this, TutorialActivity.class);
            startActivity(intent);
        }

        mSharedPrefsHelper = new SharedPrefsHelper(this);
        // The stored value is cast to String, so whatever is saved under "user_id" must be a
        // String or this line throws.
        mUserId = (String) mSharedPrefsHelper.get("user_id");

        mProfileUrlIncluded = findViewById(R.id.rl_profile_links_included_1);      // Layout that contains user profile links

        mIvPlusImageView = findViewById(R.id.iv_ic_plus);
        mAddImageView = findViewById(R.id.iv_add_image);
        mBioEditText = findViewById(R.id.edit_text_add_company_bio);
        mSaveImageView = findViewById(R.id.image_view_save);
        mUploadVdoImagView = findViewById(R.id.iv_video_upload);
        mOccupationsGridView = findViewById(R.id.grid_view_occupations);      //grid view to show  the list of user selected occupations
        // Expanded mode is turned on so the grid can sit inside the scrolling layout at full
        // height.
        mOccupationsGridView.setExpanded(true);
        mNoOccupationTextView = findViewById(R.id.text_view_no_occupations);      //text view to show default message when there is no data to show
        mNoInterestTextView = findViewById(R.id.text_view_no_int);               //text view to show default message when there is no data to show

        mUrl1EditText = findViewById(R.id.edit_text_url1);
        mUrl2EditText = findViewById(R.id.edit_text_url2);
        mUrl3EditText = findViewById(R.id.edit_text_url3);
        mUrl1ImageView = findViewById(R.id.tv_url1);
        mUrl2ImageView = findViewById(R.id.tv_url2);
        mUrl3ImageView = findViewById(R.id.tv_url3);

        mUrlView1 = findViewById(R.id.vie_url1);
        mUrlView2 = findViewById(R.id.vie_url2);
        mUrlView3 = findViewById(R.id.vie_url3);

        // array list of occupations
        mOccupationsList = new ArrayList<>();
    }


    /**
     * This method is used to set the user profile data and populate the
     * occupations and social media lists from it
     */
    public void setData(GetProfileResponse profileResponse) {
        // assign user profile data in the global variable
        this.profileResponse = profileResponse;

        // set user selected occupations data, and show them in the grid
        addOccupationsData();
        // Passing mOccupationsList back to itself refreshes the adapter and the empty message with
        // the names just added.
        getOccupationsList(mOccupationsList);

        // The full list must be built before the selected list, and it is rebuilt on every setData
        // call.
        addAllSocialMedia();

        // set user selected social media data
        addUserSelectedMediaList();

    }


    /**
     * This method is used to parse the occupation array from response and add the
     * user selected occupations to the occupations list
     */
    private void addOccupationsData() {
        // Each level of the response is checked for null, and only a non-empty list is copied.
        // Names are appended to mOccupationsList without clearing it first, so calling setData
        // twice adds the same names again.
        if (profileResponse != null) {
            if (profileResponse.getData() != null) {
                if (profileResponse.getData().getOccupations() != null) {
                    if (profileResponse.getData().getOccupations().size() > 0) {
                        ArrayList<GetProfileResponse.Occupations> occupationsList = profileResponse.getData().getOccupations();
                        occupantListSize = profileResponse.getData().getOccupations().size();
                        for (int i = 0; i < occupationsList.size(); i++) {
                            // Only the name is carried over into the EditProfileInput form of each
                            // occupation.
                            EditProfileInput.Occupations occuSelected = new EditProfileInput.Occupations();
                            occuSelected.setName(occupationsList.get(i).getName());
                            mOccupationsList.add(occuSelected);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onStart() {

        // The empty message is checked again on each start, so it matches the adapter after
        // returning from another screen. mOccupationsAdapter must already exist here.
        super.onStart();

        if (mOccupationsDialog == null)
            mOccupationsDialog = new OccupationsDialog(this, this);

        // With at least one occupation the message is hidden; with zero it is shown.
        if (mOccupationsAdapter.getCount() > 0)
            mNoOccupationTextView.setVisibility(View.GONE);
        else mNoOccupationTextView.setVisibility(View.VISIBLE);
    }


    /**
     * This is the callback method to get the list of selected occupations. The list is
     * passed to the occupations adapter and the empty message is shown when it has no items.
     */
    @Override
    public void getOccupationsList(ArrayList<EditProfileInput.Occupations> occList) {

        // The dialog's list replaces the stored list rather than merging with it, so later reads
        // of mOccupationsList see exactly what the dialog returned.
        mOccupationsList = occList;
        mOccupationsAdapter.notifyAdapter(occList);

        if (mOccupationsAdapter.getCount() > 0)
            mNoOccupationTextView.setVisibility(View.GONE);
        else mNoOccupationTextView.setVisibility(View.VISIBLE);

    }


    /**
     * This is the callback method to get the list of selected social media list from the
     * list of Social Media.
     */
    @Override
    public void getSocialList(ArrayList<SocialMedia.Media> socialMediaList) {
        // The list is stored even when it is null or empty. In that case the whole links block and
        // all three rows are hidden, so nothing from an earlier selection stays visible.
        mSelectedMediaList = socialMediaList;
        if (socialMediaList != null && socialMediaList.size() > 0) {
            setMediaListOnUi(socialMediaList);
            mProfileUrlIncluded.setVisibility(View.VISIBLE);
        } else {
            mProfileUrlIncluded.setVisibility(View.GONE);
            mUrl1ImageView.setVisibility(View.GONE);
            mUrl2ImageView.setVisibility(View.GONE);
            mUrl3ImageView.setVisibility(View.GONE);
            mUrl1EditText.setVisibility(View.GONE);
            mUrl2EditText.setVisibility(View.GONE);
            mUrl3EditText.setVisibility(View.GONE);
            mUrlView1.setVisibility(View.GONE);
            mUrlView2.setVisibility(View.GONE);
            mUrlView3.setVisibility(View.GONE);
        }
    }

    /**
     * This method is used to show the social media list and set up the ui of the same .
     */
    private void setMediaListOnUi(ArrayList<SocialMedia.Media> socialMediaList) {
        // Only sizes 1, 2 and 3 are handled, filling rows in list order and hiding the unused
        // rows. A list of any other size, such as 4 or more, matches no case and leaves all three
        // rows as they were.
        String id1;
        String id2;
        String id3;
        int size = socialMediaList.size();
        switch (size) {
            case 1:
                id1 = socialMediaList.get(0).getId();
                url = socialMediaList.get(0).getUrl();
                setProfileUrlData(mUrl1ImageView, mUrl1EditText, mUrlView1, id1, url);
                mUrl2ImageView.setVisibility(View.GONE);
                mUrl3ImageView.setVisibility(View.GONE);
                mUrl2EditText.setVisibility(View.GONE);
                mUrl3EditText.setVisibility(View.GONE);
                mUrlView2.setVisibility(View.GONE);
                mUrlView3.setVisibility(View.GONE);
                break;
            case 2:
                id1 = socialMediaList.get(0).getId();
                id2 = socialMediaList.get(1).getId();
                url = socialMediaList.get(0).getUrl();
                url1 = socialMediaList.get(1).getUrl();
                setProfileUrlData(mUrl1ImageView, mUrl1EditText, mUrlView1, id1, url);
                setProfileUrlData(mUrl2ImageView, mUrl2EditText, mUrlView2, id2, url1);
                mUrl3ImageView.setVisibility(View.GONE);
                mUrl3EditText.setVisibility(View.GONE);
                mUrlView3.setVisibility(View.GONE);
                break;
            case 3:
                id1 = socialMediaList.get(0).getId();
                id2 = socialMediaList.get(1).getId();
                id3 = socialMediaList.get(2).getId();
                url = socialMediaList.get(0).getUrl();
                url1 = socialMediaList.get(1).getUrl();
                url2 = socialMediaList.get(2).getUrl();
                setProfileUrlData(mUrl1ImageView, mUrl1EditText, mUrlView1, id1, url);
                setProfileUrlData(mUrl2ImageView, mUrl2EditText, mUrlView2, id2, url1);
                setProfileUrlData(mUrl3ImageView, mUrl3EditText, mUrlView3, id3, url2);
                break;
        }
    }

    /**
     * This method is used to create the url links
     * by social media id ,domain and user name.
     * Unknown ids return the link unchanged.
     */
    public String appendProfileUrl(String mediaId, String userProfileLink) {
        String url;
        switch (mediaId) {
            case TWITTER_KEY:
                url = "https://www." + "twitter" + ".com/" + userProfileLink;
                break;
            case FACEBOOK_KEY:
                url = "https://www." + "facebook" + ".com/" + userProfileLink;
                break;
            case GOOGLE_PLUS_KEY:
                url = "https://www." + "GooglePlus" + ".com/" + userProfileLink;
                break;
            case LINKEDIN_KEY:
                url = "https://www." + "linkedin" + ".com/" + userProfileLink;
                break;
            case INSTAGRAM_KEY:
                url = "https://www." + "Instagram" + ".com/" + userProfileLink;
                break;
            case GITHUB_KEY:
                url = "https://www." + "Github" + ".com/" + userProfileLink;
                break;
            default:
                // An unknown id, including a key with different spacing, returns the link with no
                // prefix.
                url = userProfileLink;
        }
        return url;
    }


    protected void setOccupationsAdapter() {

        // Needs initViews to have run first, since it uses mOccupationsList and the grid view. It
        // must also run before onStart and setData, which both call methods on this adapter.
        mOccupationsAdapter = new OccupationsAdapter(this, mOccupationsList);
        mOccupationsGridView.setAdapter(mOccupationsAdapter);

    }


    /**
     * This method is used to add user selected social media data in list
     */
    protected void addUserSelectedMediaList() {

        // Rebuilt from scratch on each call, so dialog edits stored by getSocialList are replaced
        // whenever the profile is loaded again.
        mSelectedMediaList = new ArrayList<>();
        String linkedInUrl, facebookUrl, gitHubUrl, googlePlusUrl, instagramUrl, twitterUrl;

        if (profileResponse != null) {
            if (profileResponse.getData() != null) {
                GetProfileResponse.Data userProfileDetail = profileResponse.getData();
                linkedInUrl = userProfileDetail.getLinkedInUrl();
                facebookUrl = userProfileDetail.getFacebookUrl();
                gitHubUrl = userProfileDetail.getGitHubUrl();
                twitterUrl = userProfileDetail.getTwitterUrl();
                instagramUrl = userProfileDetail.getInstagramUrl();
                googlePlusUrl = userProfileDetail.getGooglePlusUrl();

                // TextUtils.isEmpty treats null and "" alike, so only networks with a non-empty
                // link are added. They are added in this order: LinkedIn, Facebook, GitHub,
                // Twitter, Instagram, Google+.
                if (!TextUtils.isEmpty(linkedInUrl)) {
                    SocialMedia.Media linkedIn = new SocialMedia().new Media();
                    linkedIn.setId(LINKEDIN_KEY);
                    linkedIn.setName("Linkedin");
                    linkedIn.setUrl(linkedInUrl);
                    linkedIn.setMediaSelected(true);
                    mSelectedMediaList.add(linkedIn);
                }
                if (!TextUtils.isEmpty(facebookUrl)) {
                    SocialMedia.Media facebook = new SocialMedia().new Media();
                    facebook.setId(FACEBOOK_KEY);
                    facebook.setName("Facebook");
                    facebook.setUrl(facebookUrl);
                    facebook.setMediaSelected(true);
                    mSelectedMediaList.add(facebook);
                }
                if (!TextUtils.isEmpty(gitHubUrl)) {
                    SocialMedia.Media gitHub = new SocialMedia().new Media();
                    gitHub.setId(GITHUB_KEY);
                    gitHub.setName("Github");
                    gitHub.setUrl(gitHubUrl);
                    gitHub.setMediaSelected(true);
                    mSelectedMediaList.add(gitHub);
                }
                if (!TextUtils.isEmpty(twitterUrl)) {
                    SocialMedia.Media twitter = new SocialMedia().new Media();
                    twitter.setId(TWITTER_KEY);
                    twitter.setName("Twitter");
                    twitter.setUrl(twitterUrl);
                    twitter.setMediaSelected(true);
                    mSelectedMediaList.add(twitter);
                }
                if (!TextUtils.isEmpty(instagramUrl)) {
                    SocialMedia.Media instagram = new SocialMedia().new Media();
                    instagram.setId(INSTAGRAM_KEY);
                    instagram.setName("Instagram");
                    instagram.setUrl(instagramUrl);
                    instagram.setMediaSelected(true);
                    mSelectedMediaList.add(instagram);
                }
                if (!TextUtils.isEmpty(googlePlusUrl)) {
                    SocialMedia.Media googlePlus = new SocialMedia().new Media();
                    googlePlus.setId(GOOGLE_PLUS_KEY);
                    googlePlus.setName("Google+");
                    googlePlus.setUrl(googlePlusUrl);
                    googlePlus.setMediaSelected(true);
                    mSelectedMediaList.add(googlePlus);
                }


                // The list is shown only when it has 1 to 3 entries. With 4 or more filled in, the
                // block is made visible but setMediaListOnUi fills no rows.
                if (mSelectedMediaList != null && mSelectedMediaList.size() > 0) {
                    mProfileUrlIncluded.setVisibility(View.VISIBLE);
                    setMediaListOnUi(mSelectedMediaList);
                } else {
                    mProfileUrlIncluded.setVisibility(View.GONE);
                }
                mSelectedMediaListSize = mSelectedMediaList.size();
            }

        }
    }


    /**
     * This method is used to add all social media in array list.
     */
    protected void addAllSocialMedia() {
        // The six networks are created with ids and names but no link or selected flag. Their
        // order differs from the order used in addUserSelectedMediaList.
        mAllSocialMediaList = new ArrayList<>();

        SocialMedia.Media linkedIn = new SocialMedia().new Media();
        linkedIn.setId(LINKEDIN_KEY);
        linkedIn.setName("Linkedin");

        SocialMedia.Media facebook = new SocialMedia().new Media();
        facebook.setId(FACEBOOK_KEY);
        facebook.setName("Facebook");

        SocialMedia.Media twitter = new SocialMedia().new Media();
        twitter.setId(TWITTER_KEY);
        twitter.setName("Twitter");

        SocialMedia.Media googlePlus = new SocialMedia().new Media();
        googlePlus.setId(GOOGLE_PLUS_KEY);
        googlePlus.setName("Google+");

        SocialMedia.Media instagram = new SocialMedia().new Media();
        instagram.setId(INSTAGRAM_KEY);
        instagram.setName("Instagram");

        SocialMedia.Media gitHub = new SocialMedia().new Media();
        gitHub.setId(GITHUB_KEY);
        gitHub.setName("Github");

        mAllSocialMediaList.add(linkedIn);
        mAllSocialMediaList.add(facebook);
        mAllSocialMediaList.add(twitter);
        mAllSocialMediaList.add(googlePlus);
        mAllSocialMediaList.add(instagram);
        mAllSocialMediaList.add(gitHub);
    }


    /**
     * This method is used to set the user profile link details
     * And show selected social media on Ui.
     * The prefix added by appendProfileUrl is cut off before the link is shown.
     */
    protected void setProfileUrlData(ImageView iconView, EditText editText, View view, String id, String url) {
        // The prefix is removed by character count, not by matching its text: 24 for Twitter, 25
        // for Facebook and LinkedIn, 26 for Instagram, 27 for Google+ and 23 for GitHub. These are
        // the lengths of the prefixes built by appendProfileUrl. A link shorter than its count
        // shows an empty field, and an id matching no case leaves the row unchanged.
        switch (id) {
            case TWITTER_KEY:
                iconView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.twitter));
                if (url.length() >= 24) {
                    editText.setText(url.substring(24, url.length()));
                } else editText.setText("");
                break;
            case FACEBOOK_KEY:
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fb));
                iconView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
                if (url.length() >= FACEBOOK_URL.length()) {
                    editText.setText(url.substring(FACEBOOK_URL.length(), url.length()));
                } else {
                    editText.setText("");
                }
                view.setVisibility(View.VISIBLE);
                break;
            case GOOGLE_PLUS_KEY:
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_google_plus));
                iconView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                if (url.length() >= 27) {
                    editText.setText(url.substring(27, url.length()));
                } else {
                    editText.setText("");
                }
                break;
            case LINKEDIN_KEY:
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.linkedin_icon));
                iconView.setVisibility(View.VISIBLE);
                if (url.length() >= 25) {
                    editText.setText(url.substring(25, url.length()));
                } else {
                    editText.setText("");
                }
                editText.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                break;
            case INSTAGRAM_KEY:
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.instagram));
                iconView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
                if (url.length() >= INSTAGRAM_URL.length()) {
                    editText.setText(url.substring(INSTAGRAM_URL.length(), url.length()));
                } else {
                    editText.setText("");
                }
                view.setVisibility(View.VISIBLE);
                break;
            case GITHUB_KEY:
                iconView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_github));
                iconView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                if (url.length() >= 23) {
                    editText.setText(url.substring(23, url.length()));
                } else {
                    editText.setText("");
                }
                break;
        }
    }
}
