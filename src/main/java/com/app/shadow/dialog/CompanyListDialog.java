/*
 * Shows a searchable company list and reports one chosen name back through CompanyNameCallback.
 * initViews binds the search box and the done and clear buttons, then asks CompanyListPresenter
 * for the full list once; later text changes send new searches. Every result arrives in
 * onCompanySuccess, which builds the adapter on the first usable response and refreshes it
 * afterwards. Picking a row, pressing done or pressing clear dismisses the dialog held in mDialog
 * and then passes a name to the callback.
 */
package com.app.shadow.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.CompanyListAdapter;
import com.app.shadow.model.output.GetAvailableCompanyListResponse;
import com.app.shadow.presenter.CompanyListPresenter;
import com.app.shadow.presenter.ProfilePresenter;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

public class CompanyListDialog extends BaseDialog implements CompanyListAdapter.OnItemClick,
        CompanyListPresenter.CompanyCallback, View.OnClickListener {

    private final int screenName;

    private ProfilePresenter profilePresenter;

    @Override
    public void onCompanySuccess(GetAvailableCompanyListResponse mResponse) {
        // The status is compared as a string. "200" shows the returned companies and "400" shows
        // an empty list. A null response, a null status or any other code only shows a toast and
        // leaves the current rows on screen.
        if (mResponse != null && mResponse.getStatus() != null &&
                mResponse.getStatus().equals("200")) {

            // The adapter is created on the first 200 or 400 response, so recyclerView must
            // already be bound by initViews. Later responses reuse the adapter through
            // notifyAdapter.
            if (mCompanyListAdapter == null) {
                setAdapter(mResponse.getData().getCompanyList());
            } else {
                mCompanyListAdapter.notifyAdapter(mResponse.getData().getCompanyList());
            }
        } else if (mResponse != null && mResponse.getStatus() != null && mResponse.getStatus().equals("400")) {
            if (mCompanyListAdapter == null) {
                setAdapter(new ArrayList<>());
            } else {
                mCompanyListAdapter.notifyAdapter(new ArrayList<>());
            }
        } else {
            showToast(R.string.no_data_found_msg);
        }
    }

    ArrayList<GetAvailableCompanyListResponse.Data> schoolList;


    private AutoCompleteTextView mSchool;
    private ArrayList<String> mSchoolist;
    private RecyclerView recyclerView;
    private CompanyListAdapter mCompanyListAdapter;
    private EditText mCompanyEditText;
    private BaseActivity mBaseActivity;
    private final CompanyNameCallback companyNameCallback;

    public CompanyListDialog(BaseActivity baseActivity, CompanyListDialog.CompanyNameCallback
            companyNameCallback, int screen) {
        this.screenName = screen;
        this.mBaseActivity = baseActivity;
        this.companyNameCallback = companyNameCallback;
    }

    public void showSchoolDialog(ArrayList<GetAvailableCompanyListResponse.CompanyList> companyListArrayList) {
        super.showBaseDialog();
    }

    @Override
    protected AppCompatActivity getActivity() {
        return mBaseActivity;
    }

    @Override
    protected void initViews(View view) {
        mCompanyEditText = view.findViewById(R.id.edit_text_search);
        mCompanyEditText.setHint("search company");
        recyclerView = view.findViewById(R.id.recycler_view_school);
        view.findViewById(R.id.btn_done).setOnClickListener(this);
        view.findViewById(R.id.btn_clear).setOnClickListener(this);
        mCompanyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // search from 3 characters on, reload the full list when cleared
                if (s != null && s.length() >= 3) {

                    if (!Utilities.checkInternet(mBaseActivity)) {
                        showToast(R.string.no_internet_msg);
                    } else {
                        // The query is trimmed but the length test is not. Example: typing two
                        // spaces and then "a" reaches 3 characters and sends "a".
                        CompanyListPresenter presenter = new CompanyListPresenter
                                (mBaseActivity, CompanyListDialog.this);
                        presenter.callCompanyAPi(s.toString().trim());
                    }
                } else if (s.length() == 0) {

                    if (!Utilities.checkInternet(mBaseActivity)) {
                        showToast(R.string.no_internet_msg);
                    } else {
                        CompanyListPresenter presenter = new CompanyListPresenter
                                (mBaseActivity, CompanyListDialog.this);
                        presenter.callCompanyAPi("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // This initial load sends an empty query, the same request as clearing the search box.
        if (!Utilities.checkInternet(mBaseActivity)) {
            showToast(R.string.no_internet_msg);
        } else {
            CompanyListPresenter presenter = new CompanyListPresenter
                    (mBaseActivity, CompanyListDialog.this);
            presenter.callCompanyAPi("");
        }
    }

    /**
     * Builds a vertical list whose adapter reports taps to onItemClick through this dialog.
     */
    private void setAdapter(ArrayList<GetAvailableCompanyListResponse.CompanyList> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mCompanyListAdapter = new CompanyListAdapter(mBaseActivity, data, this);
        recyclerView.setAdapter(mCompanyListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Clear passes a single space (length 1) to the callback, not an empty string.
                mDialog.dismiss();
                this.companyNameCallback.getCompanyName(" ");
                break;
            case R.id.btn_done:
                mDialog.dismiss();
                // Done passes the typed text as it stands, untrimmed, even when it matches no
                // listed company.
                this.companyNameCallback.getCompanyName(mCompanyEditText.getText().toString());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_company;
    }

    @Override
    public void onItemClick(String name) {
        // Dismisses first, then reports the tapped row's name.
        mDialog.dismiss();
        this.companyNameCallback.getCompanyName(name);
    }

    public interface CompanyNameCallback {
        void getCompanyName(String name);
    }
}
