/*
 * Lists the users still waiting for verification under the signed-in school or company admin,
 * narrowed by a search box. onCreateView inflates the layout, takes the host activity, loads the
 * list through hitService and attaches the search listeners. hitService reads the role and user id
 * from shared preferences and sends the current search text with either the school or the company
 * request; the matching callback installs a new adapter, which is also given this fragment. When a
 * verification update succeeds, the fragment reloads its own list and asks the host activity to
 * rebuild its pager.
 */
package com.app.shadow.views.admin.companySchoolAdmin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.admin.PendingUserAdminCompAdapter;
import com.app.shadow.adapter.admin.PendingUserAdminSchoolAdapter;
import com.app.shadow.model.output.GetAllPendingUserListForCompanyAdminResponse;
import com.app.shadow.model.output.GetAllPendingUserListForSchoolAdminResponse;
import com.app.shadow.model.output.UpdateUserVerificationByTypeResponse;
import com.app.shadow.presenter.AdminPendingUserPresenter;
import com.app.shadow.utils.SharedPrefsHelper;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Lint flags fragments with constructors that take arguments; this annotation silences that check
 * for the class.
 */
@SuppressLint("ValidFragment")
public class AdminPendingUserFragment extends Fragment implements AdminPendingUserPresenter.AdminPendingCallback, SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener {
    private ViewGroup rootView;
    private RecyclerView mRecyclerView;
    private TextView mNoDataFound;
    private PendingUserAdminSchoolAdapter mPendingUserAdminSchAdapter;
    private PendingUserAdminCompAdapter mPendingUserAdminCompAdapter;
    private String mType = "Send", mRoleType, mUserId;
    private int lastSavedPosition = 0;

    private SearchView mSearchView;
    /**
     * Holds the latest search text and is sent with every request, including reloads after a
     * verification update.
     */
    private String mKeyword = "";

    /**
     * Set by the one-argument constructor and again in onCreateView; onUpdateVerificationSuccess
     * calls through it.
     */
    AdminVerificationActivity mAdminVerificationActivity;

    /**
     * The system uses this no-argument constructor when it re-creates the fragment.
     */
    public AdminPendingUserFragment() {
    }

    @SuppressLint("ValidFragment")
    public AdminPendingUserFragment(AdminVerificationActivity mAdminVerificationActivity) {
        this.mAdminVerificationActivity = mAdminVerificationActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_admin_user_pending, container, false);
        // A fragment the system recreated was built without the host, so it takes it from here.
        mAdminVerificationActivity = (AdminVerificationActivity) getActivity();
        mRecyclerView = rootView.findViewById(R.id.recycler_view_user);
        mNoDataFound = rootView.findViewById(R.id.text_view_no_data);

        // The request goes out before the search listeners are attached, so the first load uses
        // the initial keyword.
        hitService();

        mNoDataFound.setVisibility(View.GONE);

        mSearchView = rootView.findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);
        mSearchView.setOnClickListener(this);
        return rootView;
    }

    /**
     * The role is read again on every call. "SCHOOL" and "COMPANY" pick the request; a null or
     * other role sends nothing.
     */
    public void hitService() {
        SharedPrefsHelper mSharedPrefsHelper = new SharedPrefsHelper(getActivity());
        mRoleType = (String) mSharedPrefsHelper.get("user_role");
        mUserId = (String) mSharedPrefsHelper.get("user_id");
        AdminPendingUserPresenter mAdminPendingUserPresenter = new AdminPendingUserPresenter(getActivity(), this);
        if (mRoleType!=null) {
            if (mRoleType.equals("SCHOOL")) {
                mAdminPendingUserPresenter.getSchoolPendingData(mUserId, mKeyword);
            } else if (mRoleType.equals("COMPANY")) {
                mAdminPendingUserPresenter.getCompPendingData(mUserId, mKeyword);
            }
        }
    }

    /**
     * Stores the given type and reloads with the current keyword.
     */
    public void Refresh(String mType) {
        this.mType = mType;
        hitService();
    }

    /**
     * Creates a new vertical layout manager and adapter on each call; this fragment is passed as
     * the adapter's third argument.
     */
    public void setRecyclerViewSchoolAdapter(ArrayList<GetAllPendingUserListForSchoolAdminResponse.Data> mDataList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        mPendingUserAdminSchAdapter = new PendingUserAdminSchoolAdapter(getActivity(), mDataList, this);
        mRecyclerView.setAdapter(mPendingUserAdminSchAdapter);
    }

    /**
     * Company counterpart of the school setter; same order of steps.
     */
    public void setRecyclerViewCompAdapter(ArrayList<GetAllPendingUserListForCompanyAdminResponse.Data> mDataList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        mPendingUserAdminCompAdapter = new PendingUserAdminCompAdapter(getActivity(), mDataList, this);
        mRecyclerView.setAdapter(mPendingUserAdminCompAdapter);
    }

    @Override
    public void onCompanyAdminPendingSuccess(Response<GetAllPendingUserListForCompanyAdminResponse> mResponse) {
        // The response body goes straight to the adapter setter with no null check.
        setRecyclerViewCompAdapter(mResponse.body().getData());
    }

    @Override
    public void onSchoolAdminPendingSuccess(Response<GetAllPendingUserListForSchoolAdminResponse> mResponse) {
        setRecyclerViewSchoolAdapter(mResponse.body().getData());
    }

    /**
     * Reloads this list first, then has the host rebuild both tabs so the verified tab also shows
     * the change.
     */
    @Override
    public void onUpdateVerificationSuccess(Response<UpdateUserVerificationByTypeResponse> mResponse) {
        hitService();
        mAdminVerificationActivity.refreshBothFragments();
    }

    @Override
    public boolean onQueryTextSubmit(String mQuery) {
        // Returns false so the SearchView keeps its default submit handling; filtering happens
        // only on text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String mNewText) {
        // The keyword is stored on every keystroke, even when no request is sent. For example,
        // typing "a" and then "ab" stores each text, but only "abc" (length 3) triggers a request,
        // and clearing the box (length 0) reloads the list without a filter.
        mKeyword = mNewText;
        int length = mNewText.length();
        // Search only once at least three characters are typed, or when the query is cleared
        if (length >= 3 || length == 0) {
            hitService();
        }
        return false;
    }

    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }
}
