/*
 * Shows a school search dialog that queries the server as the user types and reports the chosen
 * school name to the caller. Each non-empty text change, when the device is online, sends the
 * trimmed text as the keyword. Screen 0 adds the stored user id and calls getAllSchool; any other
 * screen calls getAllAvailSchool. A response with status "200" fills the list, creating the
 * adapter on the first one and passing later ones to notifyAdapter; any other response shows a
 * no-data toast. Picking a row or pressing Clear closes the dialog and calls SchoolNameCallback.
 */
package com.app.shadow.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.SchoolAdapter;
import com.app.shadow.model.input.GetAllSchoolInput;
import com.app.shadow.model.output.GetAllSchoolResponse;
import com.app.shadow.presenter.SchoolPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

public class SchoolListDialog extends BaseDialog implements SchoolPresenter.SchoolCallback, SchoolAdapter.OnItemClick, View.OnClickListener {

    private BaseActivity mBaseActivity;
    private EditText mSchoolEditText;
    private final int screenName;
    private RecyclerView recyclerView;
    private SchoolAdapter mSchoolAdapter;
    private SchoolPresenter schoolPresenter;
    private AutoCompleteTextView mSchool;
    private ArrayList<String> mSchoolist;
    private Button mDoneButton;
    private Button mClearButton;
    private final SchoolNameCallback schoolNameCallback;
    ArrayList<GetAllSchoolResponse.Data> schoolList;


    public SchoolListDialog(BaseActivity mBaseActivity, SchoolNameCallback schoolNameCallback, int screenName) {
        this.screenName = screenName;
        this.mBaseActivity = mBaseActivity;
        this.schoolNameCallback = schoolNameCallback;
    }

    public void showSchoolDialog(ArrayList<GetAllSchoolResponse.SchoolList> mList) {
        super.showBaseDialog();
    }

    @Override
    protected AppCompatActivity getActivity() {
        return mBaseActivity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_school;
    }

    /**
     * Binds the views and attaches the listeners. No request is sent until the user types.
     */
    @Override
    protected void initViews(View view) {
        mSchoolEditText = view.findViewById(R.id.edit_text_search);
        recyclerView = view.findViewById(R.id.recycler_view_school);
        mDoneButton = view.findViewById(R.id.btn_done);
        mClearButton = view.findViewById(R.id.btn_clear);


        mDoneButton.setOnClickListener(this);
        mClearButton.setOnClickListener(this);

        mSchoolEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Empty text sends nothing, so the rows from the last search stay on screen.
            // Whitespace-only text passes the length check and is sent as an empty keyword after
            // trimming, as in "  ".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    // Without a connection, no request is made and a toast is shown for each
                    // change.
                    if (Utilities.checkInternet(mBaseActivity)) {
                        GetAllSchoolInput getAllSchoolInput = new GetAllSchoolInput();
                        getAllSchoolInput.setSearchKeyword(s.toString().trim());
                        // The presenter is created on the first search and reused for all later
                        // ones.
                        if (schoolPresenter == null) {
                            schoolPresenter = new SchoolPresenter(mBaseActivity, SchoolListDialog.this);
                        }

                        // Screen 0 searches the user's own schools, other screens the available ones
                        if (screenName == 0) {
                            SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(mBaseActivity);
                            String userId = (String) sharedPrefsHelper.get("user_id");
                            getAllSchoolInput.setUserId(userId);
                            schoolPresenter.getAllSchool(getAllSchoolInput);
                        } else {
                            schoolPresenter.getAllAvailSchool(getAllSchoolInput);
                        }

                    } else {
                        showToast(R.string.no_internet_msg);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Each response that arrives is shown, regardless of order. A failed or non-200 response keeps
     * the current rows and only shows a toast.
     */
    @Override
    public void onSchoolListSuccess(GetAllSchoolResponse getAllSchoolResponse) {
        if (getAllSchoolResponse != null && getAllSchoolResponse.getStatus() != null && getAllSchoolResponse.getStatus().equals("200")) {
            if (mSchoolAdapter == null) {
                // The rows come from the response's data object, through getSchoolList.
                setAdapter(getAllSchoolResponse.getData().getSchoolList());
            } else {
                mSchoolAdapter.notifyAdapter(getAllSchoolResponse.getData().getSchoolList());
            }
        } else {
            showToast(R.string.no_data_found_msg);
        }
    }

    /**
     * Builds a vertical list whose adapter reports clicks to this dialog. After the first time, it
     * runs only if mSchoolAdapter is null again.
     */
    private void setAdapter(ArrayList<GetAllSchoolResponse.SchoolList> mList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mSchoolAdapter = new SchoolAdapter(mBaseActivity, mList, this);
        recyclerView.setAdapter(mSchoolAdapter);
    }

    @Override
    public void onItemClick(String schoolName) {
        // The dialog closes first, and then the picked name goes to the caller.
        mDialog.dismiss();
        schoolNameCallback.getSchoolName(schoolName);
    }

    public interface SchoolNameCallback {
        void getSchoolName(String schoolName);

    }

    /**
     * Clear reports a single space as the name, not an empty string. Done closes the dialog
     * without calling the callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                mDialog.dismiss();
                schoolNameCallback.getSchoolName(" ");
                break;
            case R.id.btn_done:
                mDialog.dismiss();
                break;
        }
    }
}
