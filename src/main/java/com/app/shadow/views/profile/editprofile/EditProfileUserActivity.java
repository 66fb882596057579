/*
 * Lets the user edit their profile. It loads the profile and the list of school levels through
 * EditProfilePresenter, fills the form, and on save passes schools, interests, occupations, social
 * links, company, bio and image to EditUserProfilePresenter.checkValidations. The profile callback
 * fills the interest list, the school rows and the starting company and bio strings. The
 * school-level callback then rebuilds the rows as one per level, keeping any profile school
 * already held for that level. Typing three or more characters in the company field searches
 * companies through CompanyListPresenter, and pressing back compares the form with the loaded
 * values and asks before discarding edits.
 */
package com.app.shadow.views.profile.editprofile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.CompanyListAdapter;
import com.app.shadow.adapter.InterestsAdapter;
import com.app.shadow.adapter.SchoolListAdapter;
import com.app.shadow.dialog.AddSchoolDialog;
import com.app.shadow.dialog.CompanyListDialog;
import com.app.shadow.dialog.InterestsDialog;
import com.app.shadow.dialog.OccupationsDialog;
import com.app.shadow.dialog.SchoolLevelDialog;
import com.app.shadow.dialog.SocialMediaDialog;
import com.app.shadow.dialog.VideoOptionDialog;
import com.app.shadow.model.SchoolRankListModel;
import com.app.shadow.model.input.EditProfileInput;
import com.app.shadow.model.output.GetAllInterestsResponse;
import com.app.shadow.model.output.GetAllOccupationResponse;
import com.app.shadow.model.output.GetAvailableCompanyListResponse;
import com.app.shadow.model.output.GetProfileResponse;
import com.app.shadow.model.output.SchoolListingResponse;
import com.app.shadow.model.output.SchoolTestModel;
import com.app.shadow.presenter.CompanyListPresenter;
import com.app.shadow.presenter.EditProfilePresenter;
import com.app.shadow.presenter.EditUserProfilePresenter;
import com.app.shadow.presenter.ProfilePresenter;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.ExpandableHeightGridView;
import com.app.shadow.views.auth.LoginActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * The activity is its own listener for clicks, company-field text changes, adapter item picks and
 * every dialog and presenter result, so each dialog and presenter created below is handed this
 * activity as its callback.
 */
public class EditProfileUserActivity extends EditProfileBaseActivity implements View.OnClickListener, SchoolLevelDialog.SchoolLevelNameCallback, EditProfilePresenter.SchoolListingCallback, EditProfilePresenter.OccupationCallback, AddSchoolDialog.AddSchoolCallback,
        InterestsDialog.EditInterestsCallback, CompanyListDialog.CompanyNameCallback, TextWatcher, CompanyListPresenter.CompanyCallback, CompanyListAdapter.OnItemClick, ProfilePresenter.ProfileCallback {

    protected EditText mCompNmEditText;
    private TextView editSchoolName;
    private EditText mUserNameEditText;
    /**
     * Number of interests the loaded profile had; findAnyChange compares the current list size
     * with it to detect edits, and it stays 0 when the profile had none.
     */
    private int mInterestListSize = 0;
    /**
     * Capitalized company name from the loaded profile, or "" when absent, kept as the baseline
     * that findAnyChange compares against the company field.
     */
    private String companyNameGlobal = "";
    /**
     * Bio from the loaded profile, or "" when absent, used as the baseline for change detection on
     * back press.
     */
    private String bioGlobal = "";
    private CompanyListAdapter mCompanyListAdapter;
    private RecyclerView mRvCompany;
    private ImageView mImageViewSave;
    /**
     * Count of schools in the loaded profile; findAnyChange compares it with the school adapter's
     * row count.
     */
    private int mSchoolListSize = 0;
    private RelativeLayout relCompBox;
    protected TextView mSchoolNmTextView;
    private ArrayList<EditProfileInput.Schools> mAddSchoolsList;
    private InterestsAdapter mInterestsAdapter;
    private SchoolListAdapter mSchoolListAdapter;
    private AlertDialog dialog;
    private EditProfileInput.Schools schoolInput;
    /**
     * Index of the school row whose name dialog is open, set in schoolNameDialog and read by
     * getSchoolName to know which row to replace.
     */
    int pos;
    /**
     * School levels taken from the profile's schools, passed to AddSchoolDialog as the already
     * selected levels.
     */
    protected ArrayList<SchoolListingResponse.Data> mSelectedSchoolList;
    protected TextView mSchoolAddTextView;
    private ArrayList<EditProfileInput.Schools> mNewAddSchoolsList;
    /**
     * Rows shown in the school RecyclerView, each holding a rank, rank id, school id and name; on
     * save only rows with both a school id and a name are sent.
     */
    private ArrayList<SchoolRankListModel> mSchoolRankList;
    private SchoolRankListModel mSchoolRankListModel;
    private ArrayList<EditProfileInput.Interest> mInterestsList;
    /**
     * All school levels returned by the school listing call, offered by AddSchoolDialog.
     */
    protected ArrayList<SchoolListingResponse.Data> mAddSchoolList;
    private SchoolListingResponse.Data selectedSchoolLevel;
    private RecyclerView mSchoolListRecyclerView;
    private ExpandableHeightGridView mInterestsGridView;
    protected TextView mUserNameTextView;
    private ImageView mVideoUploadImageView;
    /**
     * Cleared by the per-school name comparison in findAnyChange so that the activity is not
     * closed after the confirm popup has been shown.
     */
    private boolean shouldBack = true;
    GetProfileResponse.Schools data;
    /**
     * Schools from the loaded profile, in server order, used as the baseline for the name
     * comparison in findAnyChange.
     */
    ArrayList<GetProfileResponse.Schools> schoolsList;
    ArrayList<GetProfileResponse.Schools> schoolsListDummy;
    ArrayList<SchoolTestModel> schoolsListTest;
    ArrayList<GetProfileResponse.Schools> duplicate;
    SchoolTestModel model;
    private ArrayList<SchoolRankListModel> mSchoolRankDuplicateList;
    private LinearLayoutManager linearLayoutManager;


    @Override
    protected void initViews() {
        // The base class binds its shared views first; fields such as mBioEditText,
        // mNoInterestTextView and mProfileUrlIncluded's siblings are used here afterwards.
        super.initViews();

        relCompBox = findViewById(R.id.rel_comp_box);

        mUserNameTextView = findViewById(R.id.text_view_user_name);
        mUserNameEditText = findViewById(R.id.edit_text_user_name);
        mSchoolNmTextView = findViewById(R.id.text_view_school_name);
        mCompNmEditText = findViewById(R.id.edit_text_add_comp);
        mInterestsGridView = findViewById(R.id.grid_view_interests);
        mProfileUrlIncluded = findViewById(R.id.rl_profile_links_included_1);
        mImageViewSave = findViewById(R.id.image_view_save);

        // Lets the grid size itself to all its items.
        mInterestsGridView.setExpanded(true);

        mRvCompany = findViewById(R.id.rv_company);

        mVideoUploadImageView = findViewById(R.id.iv_video_upload);

        mVideoUploadImageView.setOnClickListener(this);

        mSchoolNmTextView.setOnClickListener(this);

        mSchoolListRecyclerView = findViewById(R.id.rv_school);

        // Every list is created before any network call starts, so the callbacks triggered by
        // loadData can add to them without null checks.
        mAddSchoolsList = new ArrayList<>();
        mNewAddSchoolsList = new ArrayList<>();
        mSchoolRankList = new ArrayList<>();
        schoolsList = new ArrayList<>();
        schoolsListTest = new ArrayList<>();
        duplicate = new ArrayList<>();
        mAddSchoolList = new ArrayList<>();
        mSelectedSchoolList = new ArrayList<>();
        schoolsList = new ArrayList<>();
        schoolsListDummy= new ArrayList<>();

        findViewById(R.id.tv_school_name).setOnClickListener(this);

        findViewById(R.id.tv_school).setOnClickListener(this);
        findViewById(R.id.iv_plus_occupations).setOnClickListener(this);
        findViewById(R.id.iv_plus_interests).setOnClickListener(this);
        findViewById(R.id.iv_add_social_media).setOnClickListener(this);
        findViewById(R.id.image_view_save).setOnClickListener(this);
        findViewById(R.id.rl_add_image).setOnClickListener(this);
        findViewById(R.id.image_view_back).setOnClickListener(this);
        // The text save button and the image save button share one save path, see the tv_view_save
        // case in onClick.
        findViewById(R.id.tv_view_save).setOnClickListener(this);
        findViewById(R.id.iv_cross).setOnClickListener(this);

        // The interest list must exist before setInterestsAdapter, which hands this same list
        // object to the adapter.
        mInterestsList = new ArrayList<>();

        setOccupationsAdapter();
        setInterestsAdapter();

        // The presenter is created after the views and lists because loadData fires its requests
        // right away and their callbacks write into them.
        editProfilePresenter = new EditProfilePresenter(this, this, this, this);
        loadData();
    }

    /**
     * Starts two independent requests: the profile (answered in onProfileSuccess) and the school
     * levels (answered in getSchoolList and onSchoolListSuccess); they may complete in either
     * order.
     */
    private void loadData() {
        editProfilePresenter.getProfileData(mUserId);
        editProfilePresenter.getSchoolListing(mUserId);


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile_user;
    }


    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Converts the profile's interests into input models for the grid, records their count as the
     * change baseline, and then builds the school rows from the profile's schools.
     */
    private void addInterestsData()
    {
        if(profileResponse != null && profileResponse.getData() != null &&  profileResponse.getData().getInterest() != null && profileResponse.getData().getInterest().size() > 0){
            ArrayList<GetProfileResponse.Interest> interestList = profileResponse.getData().getInterest();

            mInterestListSize = interestList.size();

            // Only names are copied; a null entry still adds an empty model, so the recorded count
            // equals the number of entries the server sent.
            for(int i = 0; i < interestList.size(); i++){
                EditProfileInput.Interest model = new EditProfileInput.Interest();

                if(interestList.get(i) != null){
                    if(interestList.get(i).getName() != null)
                        model.setName(interestList.get(i).getName());
                }

                mInterestsList.add(model);

            }

            mNoInterestTextView.setVisibility(View.GONE);
        }
        else{
            mNoInterestTextView.setVisibility(View.VISIBLE);
        }


        // Schools are read even when there are no interests; a null school list leaves the rows
        // and mSchoolListSize untouched.
        if(profileResponse.getData().getSchools() != null){

            mSchoolListSize = profileResponse.getData().getSchools().size();

            schoolListingData(profileResponse.getData().getSchools());

        }
    }


    @Override
    public void onClick(View view) {

        // The keyboard is hidden on every click before dispatching, so dialogs open over an
        // unobscured screen.
        Utilities.hideKeypad(view);
        switch (view.getId()) {

            case R.id.image_view_back:
                onBackPressed();
                break;

            case R.id.tv_view_save:
                // Delegates to the image save button so both buttons run the same school
                // collection and validation code.
                mImageViewSave.performClick();
                break;

            case R.id.iv_cross:
                relCompBox.setVisibility(View.GONE);
                break;

            case R.id.iv_video_upload:
                VideoOptionDialog videoOptionDialog = new VideoOptionDialog(this);
                videoOptionDialog.showVideoOptionDialog(R.string.video_dialog);
                break;

            case R.id.rl_add_image:
                editProfilePresenter.selectImage();
                break;

            // Rebuilds the school payload from the visible rows each time; rows with an empty
            // school id or name, such as levels the user never filled, are dropped.
            case R.id.image_view_save:

                // used for add school
                mNewAddSchoolsList = new ArrayList<>();
                for(int i=0; i<=mSchoolRankList.size()-1; i++){
                    if(!(mSchoolRankList.get(i).getSchoolId().isEmpty()) && !(mSchoolRankList.get(i).getName().isEmpty())){
                        schoolInput = new EditProfileInput.Schools();
                        schoolInput.setSchoolId(mSchoolRankList.get(i).getSchoolId());
                        schoolInput.setRankId(mSchoolRankList.get(i).getSchoolRankId());
                        mNewAddSchoolsList.add(schoolInput);
                    }
                }


                // Validation and the actual upload are left to EditUserProfilePresenter; the texts
                // are read at click time, so unsaved typing is included.
                new EditUserProfilePresenter(this).checkValidations(mNewAddSchoolsList, mInterestsList, mOccupationsList, mSelectedMediaList, mUserId, mSchoolNmTextView.getText().toString(), mCompNmEditText.getText().toString(), mBioEditText.getText().toString(), userImage);

                break;

            case R.id.iv_plus_occupations:

                // The occupation and interest dialogs fetch their option lists from the server, so
                // they are not opened without a connection and a toast is shown instead.
                if(Utilities.checkInternet(EditProfileUserActivity.this)){
                    OccupationsDialog occupationsDialog = new OccupationsDialog(this, this);
                    occupationsDialog.getAllOccupations(mOccupationsList, mUserId);
                }
                else{
                    showToast(R.string.no_internet_msg);
                }

                break;

            case R.id.tv_school:

                AddSchoolDialog addSchoolDialog = new AddSchoolDialog(this, this);
                // The dialog gets the selected levels, every level from onSchoolListSuccess and
                // the current school inputs; its result comes back through the AddSchoolCallback
                // interface.
                addSchoolDialog.showSchoolDialog(mSelectedSchoolList, mAddSchoolList, mAddSchoolsList);
                break;

            case R.id.iv_plus_interests:

                if(Utilities.checkInternet(EditProfileUserActivity.this)){
                    InterestsDialog interestsDialog = new InterestsDialog(this, this);
                    // Passing the current list lets the dialog show existing picks; the edited
                    // list returns through getInterestsList.
                    interestsDialog.getAllOccupations(mInterestsList, mUserId);
                }
                else{
                    showToast(R.string.no_internet_msg);
                }

                break;

            case R.id.iv_add_social_media:
                SocialMediaDialog socialMediaDialog = new SocialMediaDialog(this, this);
                socialMediaDialog.showMediaDialog(mSelectedMediaList, mAllSocialMediaList);
                break;
        }
    }


    /**
     * Public entry for opening the school name picker for one row; the row index is stored in pos
     * before the dialog can return through getSchoolName.
     */
    public void schoolNameDialog(TextView textView, String schoolLevelName, int pos) {
        SchoolLevelDialog schoolLevelDialog = new SchoolLevelDialog(this, this, 0, schoolLevelName);
        schoolLevelDialog.showSchoolDialog(null);
        editSchoolName = textView;
        this.pos = pos;
    }

    @Override
    public void getSchoolName(String capiltaliseSchoolName, String schoolId) {

        mSchoolRankListModel = new SchoolRankListModel();
        mSchoolRankListModel.setSchoolRank(mSchoolRankList.get(pos).getSchoolRank());
        mSchoolRankListModel.setSchoolRankId(mSchoolRankList.get(pos).getSchoolRankId());
        mSchoolRankListModel.setSchoolId(schoolId);
        mSchoolRankListModel.setName(capiltaliseSchoolName);

        mSchoolRankList.set(pos, mSchoolRankListModel);

        // A new adapter and layout manager are attached rather than notifying the old one, so the
        // RecyclerView redraws from mSchoolRankList.
        mSchoolListAdapter = new SchoolListAdapter(mSchoolRankList, this, "getList");
        linearLayoutManager = new LinearLayoutManager(this);
        mSchoolListRecyclerView.setAdapter(mSchoolListAdapter);
        mSchoolListRecyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void onOccupationListSuccess(Response<GetAllOccupationResponse> response) {

    }
    @Override
    public void onInterestsListSuccess(Response<GetAllInterestsResponse> response) {

    }
    /**
     * The dialog's list replaces the field, so later saves and change checks use it; the
     * empty-state text follows the adapter count, e.g. 0 interests shows it.
     */
    @Override
    public void getInterestsList(ArrayList<EditProfileInput.Interest> interestsList) {
        mInterestsList = interestsList;
        mInterestsAdapter.notifyAdapter(mInterestsList);

        if (mInterestsAdapter.getCount() > 0)
            mNoInterestTextView.setVisibility(View.GONE);
        else
            mNoInterestTextView.setVisibility(View.VISIBLE);
    }
    /**
     * Interests GridView Adapter
     */

    protected void setInterestsAdapter() {
        mInterestsAdapter = new InterestsAdapter(this, mInterestsList);
        mInterestsGridView.setAdapter(mInterestsAdapter);
    }

    /**
     * Fills the form from the loaded profile and records the company and bio baselines; it runs
     * after setData, which stores profileResponse.
     */
    private void setDataOnUi() {

        if (profileResponse == null || profileResponse.getData() == null)
            return;

        GetProfileResponse.Data data = profileResponse.getData();

        String name = data.getUserName();
        String cName = data.getCompanyName();
        // The baseline is capitalized the same way as the text put into the company field below,
        // so an untouched field compares equal in findAnyChange.
        companyNameGlobal = cName == null ? null : capitalize(cName);
        String school = data.getSchoolName();
        String bio = data.getBio();
        bioGlobal = data.getBio();

        // Null values become "" so findAnyChange can call equals on them without a null check.
        if(companyNameGlobal == null)
            companyNameGlobal = "";
        if(bioGlobal == null)
            bioGlobal = "";

        if (name != null) {

            String userName = capitalize(name);
            mUserNameTextView.setText(userName);
            mUserNameEditText.setText(userName);

        }

        String imgPath = data.getProfileImageUrl();

        // With an image URL, Glide loads it into the avatar and the plus icon is hidden; without
        // one the plus icon invites adding an image.
        if (!TextUtils.isEmpty(imgPath)) {
            mIvPlusImageView.setVisibility(View.GONE);
            Glide.with(EditProfileUserActivity.this).load(imgPath).into(mAddImageView);
        } else
            mIvPlusImageView.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(cName)) {
            mCompNmEditText.setText("");
        } else {
            cName = capitalize(cName);
            mCompNmEditText.setText(cName);
        }

        if (TextUtils.isEmpty(school)) {
            mSchoolNmTextView.setText("");
        } else {
            school = capitalize(school);
            mSchoolNmTextView.setText(school);
        }

        if (TextUtils.isEmpty(bio)) {
            mBioEditText.setText("");
        } else {
            mBioEditText.setText(bio);
        }

    }

    @Override
    public void getCompanyName(final String companyName) {
        mRvCompany.setVisibility(View.GONE);
        relCompBox.setVisibility(View.GONE);
        mCompNmEditText.removeTextChangedListener(this);
        mCompNmEditText.setText(companyName);
        setwatcher();
    }

    @Override
    public void getSchoolList(ArrayList<SchoolListingResponse.Data> schoolData) {

        mSchoolRankDuplicateList = new ArrayList<>();
        for(int i=0; i<=schoolData.size()-1; i++){
            mSchoolRankListModel = new SchoolRankListModel();
            mSchoolRankListModel.setSchoolRank(schoolData.get(i).getLevel());
            mSchoolRankListModel.setSchoolRankId(schoolData.get(i).getId());
            mSchoolRankListModel.setSchoolId("");
            mSchoolRankListModel.setName("");
            mSchoolRankDuplicateList.add(mSchoolRankListModel);

            for(int j=0; j<=mSchoolRankList.size()-1; j++){
                if(schoolData.get(i).getId().equals(mSchoolRankList.get(j).getSchoolRankId())){

                    mSchoolRankListModel.setSchoolId(mSchoolRankList.get(j).getSchoolId());
                    mSchoolRankListModel.setName(mSchoolRankList.get(j).getName());

                }
            }

        }

        // The merged list replaces the old rows, so only profile schools already in
        // mSchoolRankList when this runs are kept.
        mSchoolRankList = new ArrayList<>();
        mSchoolRankList.addAll(mSchoolRankDuplicateList);

        mSchoolListAdapter = new SchoolListAdapter(mSchoolRankList, this, "getList");
        linearLayoutManager = new LinearLayoutManager(this);
        mSchoolListRecyclerView.setAdapter(mSchoolListAdapter);
        mSchoolListRecyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * Derives three collections from the profile's schools: selected levels for AddSchoolDialog,
     * school inputs (using each school's getId) and display rows (using getSchoolId), then rebinds
     * the list. It is reached only with a non-null list from addInterestsData.
     */
    private void schoolListingData(ArrayList<GetProfileResponse.Schools> schoolsList){

        this.schoolsList = new ArrayList<>();
        this.schoolsList = schoolsList;

        if(schoolsList != null && schoolsList.size() > 0){
            mAddSchoolsList = new ArrayList<>();
            for(int i=0; i<=schoolsList.size()-1; i++){
                selectedSchoolLevel = new SchoolListingResponse.Data();
                selectedSchoolLevel.setLevel(schoolsList.get(i).getSchoolRank());
                selectedSchoolLevel.setId(schoolsList.get(i).getRankId());
                // Levels are appended to mSelectedSchoolList without clearing it, while
                // mAddSchoolsList is recreated just above.
                mSelectedSchoolList.add(selectedSchoolLevel);

                schoolInput = new EditProfileInput.Schools();
                schoolInput.setSchoolId(schoolsList.get(i).getId());
                schoolInput.setRankId(schoolsList.get(i).getRankId());
                mAddSchoolsList.add(schoolInput);

                mSchoolRankListModel = new SchoolRankListModel();

            }
        }

        // Rows are appended to mSchoolRankList, so whatever rows getSchoolList built earlier stay
        // in front of these.
        for(int i=0; i<=schoolsList.size()-1; i++){
            mSchoolRankListModel = new SchoolRankListModel();
            mSchoolRankListModel.setSchoolRankId(schoolsList.get(i).getRankId());
            mSchoolRankListModel.setSchoolRank(schoolsList.get(i).getSchoolRank());
            mSchoolRankListModel.setName(schoolsList.get(i).getName());
            mSchoolRankListModel.setSchoolId(schoolsList.get(i).getSchoolId());
            mSchoolRankList.add(mSchoolRankListModel);

        }

        mSchoolListAdapter = new SchoolListAdapter(mSchoolRankList, this, "getList");
        linearLayoutManager = new LinearLayoutManager(this);
        mSchoolListRecyclerView.setAdapter(mSchoolListAdapter);
        mSchoolListRecyclerView.setLayoutManager(linearLayoutManager);


    }

    @Override
    public void onSchoolListSuccess(Response<SchoolListingResponse> response) {

        // Keeps the full set of levels for AddSchoolDialog; a null body or data leaves the
        // previous list.
        if (response.body() != null && response.body().getData() != null) {
            mAddSchoolList = response.body().getData();

        }

    }

    @Override
    public void onBackPressed() {

        findAnyChange();
    }

    /**
     * Closes the screen only when nothing differs from the loaded profile. It checks, in order:
     * company and bio text, occupation, social media and interest counts, no new image, then each
     * visible profile URL, then the school rows. The first difference shows the confirm popup.
     */
    private void findAnyChange(){

        // Null lists are replaced with empty ones so their sizes can be compared with the baseline
        // counts.
        if(mOccupationsList == null)
            mOccupationsList = new ArrayList<>();

        if(mInterestsList == null)
            mInterestsList = new ArrayList<>();

        if(mSelectedMediaList == null)
            mSelectedMediaList = new ArrayList<>();

       if(companyNameGlobal.equals(mCompNmEditText.getText().toString()) && bioGlobal.equals(mBioEditText.getText().toString()) && occupantListSize == mOccupationsList.size()
               && mSelectedMediaListSize == mSelectedMediaList.size() && mInterestListSize == mInterestsList.size() && userImage == null){

            // Each visible URL field is rebuilt into a full link with the matching social media id
            // and compared with the stored url, url1 and url2; the second and third are only
            // checked when the earlier ones match.
            if(mUrl1EditText.getVisibility() == View.VISIBLE){

                String editUrl1 = appendProfileUrl(mSelectedMediaList.get(0).getId(), mUrl1EditText.getText().toString());

                if(!(editUrl1.equals(url))){

                    showConfirmPopup();
                    return;
                }
                else{
                    if(mUrl2EditText.getVisibility() == View.VISIBLE){
                        String editUrl2 = appendProfileUrl(mSelectedMediaList.get(1).getId(), mUrl2EditText.getText().toString());

                        if(!(editUrl2.equals(url1))){
                            showConfirmPopup();
                            return;
                        }
                        else{

                            if(mUrl3EditText.getVisibility() == View.VISIBLE){
                                String editUrl3 = appendProfileUrl(mSelectedMediaList.get(2).getId(), mUrl3EditText.getText().toString());

                                if(!(editUrl3.equals(url2))){
                                    showConfirmPopup();
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // list school list size checking
            if(mSchoolListAdapter != null && mSchoolListAdapter.schools != null){
                if(mSchoolListSize == mSchoolListAdapter.schools.size()){

                    shouldBack = true;
                    // individual data checking if there is any change
                    int index = 0;
                    // Walks the profile's schools and compares names by index with the adapter's
                    // rows; the size check above keeps the index within the adapter's list.
                    for (GetProfileResponse.Schools model : schoolsList ) {

                        if(!(model.getName().equals(mSchoolListAdapter.schools.get(index).getName()))){
                            shouldBack = false;
                            showConfirmPopup();
                            break;
                        }
                        index++;
                    }

                    // Only reached without a popup; otherwise the popup decides whether to finish.
                    if(shouldBack){
                        super.onBackPressed();
                    }

                }
                else {
                    showConfirmPopup();
                }
            } else {
                super.onBackPressed();
            }
        }
        else{
            showConfirmPopup();
        }
    }

    /**
     * Asks before discarding edits: Yes finishes the activity without saving, No or a touch
     * outside just closes the dialog and leaves the form as it is.
     */
    public void showConfirmPopup() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditProfileUserActivity.this);
        dialogBuilder.setTitle(R.string.app_name);
        dialogBuilder.setMessage("Are you sure you want to proceed? You will lose your edits.");
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Searches once the text has at least three characters and a connection exists; clearing the
     * field hides the suggestions, and one or two characters leave them as they were.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s == null)
            return;

        if (s.length() >= 3) {
            if (Utilities.checkInternet(this)) {
                hitApi(s);
            }
        } else if (s.length() == 0) {
            mRvCompany.setVisibility(View.GONE);
            relCompBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Also hides the suggestion box once the text is empty after editing.
        if (s != null && s.length() == 0) {
            relCompBox.setVisibility(View.GONE);
        }

    }

    private void hitApi(CharSequence s) {

        // A new presenter is made for each keystroke past the threshold; results arrive in
        // onCompanySuccess.
        CompanyListPresenter companyListPresenter = new CompanyListPresenter(this, this);
        companyListPresenter.callCompanyAPi(s.toString().trim());
    }

    @Override
    public void onCompanySuccess(GetAvailableCompanyListResponse getAvailableCompanyListResponse) {

        if (getAvailableCompanyListResponse != null && getAvailableCompanyListResponse.getStatus() != null) {
            if (getAvailableCompanyListResponse.getStatus().equals("200")) {

                if (!mCompNmEditText.getText().toString().isEmpty()) {
                    mRvCompany.setVisibility(View.VISIBLE);
                    relCompBox.setVisibility(View.VISIBLE);
                    if (mCompanyListAdapter == null) {
                        setAdapter(getAvailableCompanyListResponse.getData().getCompanyList());
                    } else {
                        mCompanyListAdapter.notifyAdapter(getAvailableCompanyListResponse.getData().getCompanyList());
                    }
                }
            }
        }
    }

    /**
     * Builds the vertical company suggestion list; called once, after which results go through
     * notifyAdapter.
     */
    private void setAdapter(ArrayList<GetAvailableCompanyListResponse.CompanyList> companyList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCompany.setLayoutManager(manager);
        mCompanyListAdapter = new CompanyListAdapter(this, companyList, this);
        mRvCompany.setAdapter(mCompanyListAdapter);

    }

    @Override
    public void onItemClick(String str) {
        mCompNmEditText.removeTextChangedListener(this);
        mRvCompany.setVisibility(View.GONE);
        relCompBox.setVisibility(View.GONE);
        mCompNmEditText.setText(str);
        mCompNmEditText.setSelection(mCompNmEditText.getText().length());
        setwatcher();
    }

    /**
     * Re-attaches this activity as the company field's watcher; callers remove it first so it is
     * attached once.
     */
    private void setwatcher() {
        mCompNmEditText.addTextChangedListener(this);
    }

    @Override
    public void onProfileSuccess(Response<GetProfileResponse> response) {
        if (response != null && response.body() != null) {
            if (response.body().getStatus().equals("200")) {
                Log.e("profile response -----", "successfull");

                // The order matters: setData stores profileResponse before addInterestsData and
                // setDataOnUi read it.
                if (response.body().getData().getEmailVerified().equals("1")) {
                    setData(response.body());
                    addInterestsData();
                    setDataOnUi();
                    setwatcher();
                    mSharedPrefsHelper.save("user_role", response.body().getData().getRole().toUpperCase());
                    mSharedPrefsHelper.save("profile_image", response.body().getData().getProfileImageUrl());

                } else {

                    mSharedPrefsHelper.clearAll();
                    SharedPreferencesUtil.removeQbUser();
                    startActivity(new Intent(EditProfileUserActivity.this, LoginActivity.class));
                    finish();

                }

            } else if (response.body().getStatus().equals("401")) {
                callLogoutApi((String) mSharedPrefsHelper.get("user_id"));

                mSharedPrefsHelper.clearAll();
                SharedPreferencesUtil.removeQbUser();
                Intent loginAgain = new Intent(this, LoginActivity.class);
                // CLEAR_TOP with NEW_TASK opens login as a fresh task so the back stack does not
                // return to the profile screens.
                loginAgain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginAgain);
                finish();

            } else if (response.body().getStatus().equals("400")) {
                callLogoutApi((String) mSharedPrefsHelper.get("user_id"));

                mSharedPrefsHelper.clearAll();
                SharedPreferencesUtil.removeQbUser();
                Intent loginAgain = new Intent(this, LoginActivity.class);
                loginAgain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginAgain);
                finish();
                // The toast is shown after finish, using this activity as the context while it
                // closes.
                showToast("Your Account has been deleted By Shadow Team");

            } else {
                showToast(response.body().getMessage());
            }
        } else {
            // A null response or body shows a generic server error.
            showToast(R.string.server_error_msg);
        }
    }


}
