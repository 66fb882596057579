/*
 * Shows a searchable list of schools for one level and reports the picked school's name and id to
 * the caller. The first request goes out while the views are bound, using the stored user_id, the
 * given school id, keyword "A", page 0 and page size 10. Typing sends a fresh request and rebuilds
 * the list. loadMore repeats the request with a larger page. Responses arrive in
 * onSchoolListSuccess, which fills the adapter. Picking a row or pressing Clear closes the dialog
 * and calls the SchoolLevelNameCallback.
 */
package com.app.shadow.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.SchoolLevelAdapter;
import com.app.shadow.model.input.GetSchoolByLevelInput;
import com.app.shadow.model.output.GetAllSchoolResponse;
import com.app.shadow.model.output.GetSchoolByLevelResponse;
import com.app.shadow.presenter.SchoolLevelPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

public class SchoolLevelDialog extends BaseDialog implements SchoolLevelPresenter.SchoolLevelCallback, SchoolLevelAdapter.OnItemClick, View.OnClickListener {

    private BaseActivity mBaseActivity;
    private EditText mSchoolEditText;
    private final int screenName;
    private RecyclerView recyclerView;
    private SchoolLevelAdapter mSchoolAdapter;
    private SchoolLevelPresenter schoolPresenter;
    private ArrayList<GetSchoolByLevelResponse.Data> schoolLevelList;
    GetSchoolByLevelInput getSchoolByLevelInput;
    private AutoCompleteTextView mSchool;
    private ArrayList<String> mSchoolist;
    private Button mDoneButton;
    private Button mClearButton;
    private ProgressBar mProgressBar;
    private final SchoolLevelNameCallback schoolNameCallback;
    ArrayList<GetAllSchoolResponse.Data> schoolList;
    /**
     * Zero-based page index sent as pageIndex. It stays 0: each response replaces the shown rows,
     * so loadMore asks for a larger first page instead of the next one.
     */
    private int startCount = 0;
    /**
     * Grows by 10 on every loadMore call, so later requests ask for larger pages. A new keyword
     * starts again from 10.
     */
    private int pageSize = 10;
    /**
     * Sent as the keyword before the user types; afterwards it holds the latest typed text, which
     * loadMore reuses.
     */
    private String searchKeyword = "A";
    /**
     * Sent as the request's id field on every request this dialog makes.
     */
    private String schoolId;


    public SchoolLevelDialog(BaseActivity mBaseActivity, SchoolLevelNameCallback schoolNameCallback, int screenName, String schoolId) {
        this.screenName = screenName;
        this.mBaseActivity = mBaseActivity;
        this.schoolNameCallback = schoolNameCallback;
        this.schoolId = schoolId;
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
     * Binds the views and builds the single request object that later requests reuse and change in
     * place. It sends the first request at once and then shows the progress bar, which is also
     * handed to the presenter.
     */
    @Override
    protected void initViews(View view) {
        mSchoolEditText = view.findViewById(R.id.edit_text_search);
        recyclerView = view.findViewById(R.id.recycler_view_school);
        mDoneButton = view.findViewById(R.id.btn_done);
        mClearButton = view.findViewById(R.id.btn_clear);
        getSchoolByLevelInput = new GetSchoolByLevelInput();

        mDoneButton.setOnClickListener(this);
        mClearButton.setOnClickListener(this);
        // The user id is read from shared preferences under "user_id" and cast to String for the
        // request.
        SharedPrefsHelper shared = new SharedPrefsHelper(mBaseActivity);
        String userId = (String) shared.get("user_id");

        mProgressBar = view.findViewById(R.id.progress_bar);
        getSchoolByLevelInput.userId = userId;
        getSchoolByLevelInput.id = schoolId;
        getSchoolByLevelInput.searchKeyword = searchKeyword;
        getSchoolByLevelInput.pageSize = pageSize;
        getSchoolByLevelInput.pageIndex = startCount;
        schoolPresenter = new SchoolLevelPresenter(mBaseActivity, this);
        schoolPresenter.getAllSchool(getSchoolByLevelInput, mProgressBar);

        mProgressBar.setVisibility(View.VISIBLE);
        // Only afterTextChanged acts, so each edit, deletions included, produces one request.
        mSchoolEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request with the typed text, from the first page of 10.
                searchKeyword = s.toString();

                getSchoolByLevelInput.searchKeyword = searchKeyword;
                // Resetting pageSize to 10 lets loadMore's count == pageSize check match the first
                // page of the new keyword.
                getSchoolByLevelInput.pageSize = pageSize = 10;
                getSchoolByLevelInput.pageIndex = startCount;
                // Each request is made through a new presenter bound to this dialog.
                schoolPresenter = new SchoolLevelPresenter(mBaseActivity, SchoolLevelDialog.this);
                schoolPresenter.getAllSchool(getSchoolByLevelInput, mProgressBar);

                // Emptying the list and building a new adapter removes the old rows while the new
                // request runs. Because an adapter now exists, the response for this keyword goes
                // through notifyAdapter. If no response has arrived yet, the list is still null
                // and is passed as null.
                if (schoolLevelList != null) {
                    schoolLevelList.clear();
                }

                setAdapter(schoolLevelList);

            }
        });

    }

    /**
     * Matches case-insensitively by substring on the stored rows: "high" keeps "North High
     * School". It does nothing when no rows are stored, so the adapter must already exist whenever
     * rows are stored.
     */
    void filter(String text) {
        ArrayList<GetSchoolByLevelResponse.Data> filteredList = new ArrayList<>();
        if (schoolLevelList!=null && schoolLevelList.size() > 0) {
            for (GetSchoolByLevelResponse.Data d : schoolLevelList) {
                if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(d);
                }
            }
            //update recyclerview
            mSchoolAdapter.updateList(filteredList);
        }
    }
    @Override
    public void onSuccess(String msg) {

    }

    /**
     * Only a non-null response whose status is the string "200" changes the list. Any other
     * response leaves schoolLevelList as a new empty list.
     */
    @Override
    public void onSchoolListSuccess(GetSchoolByLevelResponse getAllSchoolResponse) {
        schoolLevelList = new ArrayList<>();
        if (getAllSchoolResponse != null && getAllSchoolResponse.getStatus() != null && getAllSchoolResponse.getStatus().equals("200")) {
            // The first response creates the adapter and keeps its rows for filter. Later
            // responses go to the adapter's notifyAdapter and are not stored in schoolLevelList.
            if (mSchoolAdapter == null) {
                schoolLevelList = getAllSchoolResponse.getData();
                setAdapter(schoolLevelList);
            } else {
                mSchoolAdapter.notifyAdapter(getAllSchoolResponse.getData());
            }
        }
    }

    /**
     * Each call makes a new vertical layout manager and adapter. The dialog is passed both as the
     * item-click listener and as a further argument to the adapter.
     */
    private void setAdapter(ArrayList<GetSchoolByLevelResponse.Data> mList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mSchoolAdapter = new SchoolLevelAdapter(mBaseActivity, mList, this, this);
        recyclerView.setAdapter(mSchoolAdapter);
    }

    @Override
    public void onItemClick(String schoolName, String id) {
        // The dialog closes before the caller gets the school name and id.
        mDialog.dismiss();
        schoolNameCallback.getSchoolName(schoolName, id);
    }

    public interface SchoolLevelNameCallback {
        void getSchoolName(String schoolName, String id);

    }

    /**
     * Clear reports an empty name and id, so the caller receives a blank selection. Done only
     * closes the dialog and calls nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                mDialog.dismiss();
                schoolNameCallback.getSchoolName("", "");
                break;
            case R.id.btn_done:
                mDialog.dismiss();
                break;
        }
    }

    // Requests 10 more rows once the shown item count fills the last requested page size
    public void loadMore(int count) {
        // With count 10, the request becomes pageIndex 0 and pageSize 20. With count 20, it
        // becomes pageSize 30. A count of 0, or one below the page size (no more rows came
        // back), never triggers a request.
        if (count >= 10 && count == pageSize) {
            pageSize = pageSize + 10;
            getSchoolByLevelInput.searchKeyword = searchKeyword;
            getSchoolByLevelInput.pageSize = pageSize;
            getSchoolByLevelInput.pageIndex = startCount;
            schoolPresenter = new SchoolLevelPresenter(mBaseActivity, this);
            schoolPresenter.getAllSchool(getSchoolByLevelInput, mProgressBar);
        }
    }
}
