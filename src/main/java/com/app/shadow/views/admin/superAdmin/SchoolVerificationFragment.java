/*
 * Lists schools waiting for verification, for a super admin, with a search box that filters the
 * list. hitService reads the user id and sends it, with the stored keyword, to
 * SuperAdminSchoolVerificationPresenter.getPendingSchData. onSuperAdminPendingSchoolSuccess builds
 * the adapter only when the response carries data. A verification update reported through
 * onUpdateVerificationSuccess triggers a full reload.
 */
package com.app.shadow.views.admin.superAdmin;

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
import com.app.shadow.adapter.admin.SchoolVerificationBySUAdapter;
import com.app.shadow.model.output.GetAllPendingUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.UpdateUserVerificationByTypeResponse;
import com.app.shadow.presenter.SuperAdminSchoolVerificationPresenter;
import com.app.shadow.utils.SharedPrefsHelper;

import java.util.ArrayList;

import retrofit2.Response;

public class SchoolVerificationFragment extends Fragment implements SuperAdminSchoolVerificationPresenter.SuperAdminSchoolVerificationCallback, View.OnClickListener, SearchView.OnCloseListener,
        SearchView.OnQueryTextListener {
    private RecyclerView mRecyclerView;
    private ViewGroup rootView;
    private SearchView mSearchView;
    private SchoolVerificationBySUAdapter mSchoolVerificationBySUAdapter;
    private String mType = "Send";
    private TextView mNoDataFound;
    private String mUserId;
    private int lastSavedPosition = 0;
    /**
     * Starts empty, so the initial request fetches every pending school.
     */
    private String mKeyword = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_school_verification_super_user, container, false);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mNoDataFound = rootView.findViewById(R.id.text_view_no_data);
        // The first fetch runs before the search listeners are attached, so it uses the empty
        // keyword.
        hitService();
        mNoDataFound.setVisibility(View.GONE);
        mSearchView = rootView.findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);
        mSearchView.setOnClickListener(this);
        return rootView;
    }

    /**
     * The user id is re-read and a new presenter is created on every call.
     */
    public void hitService() {
        SharedPrefsHelper sh = new SharedPrefsHelper(getActivity());
        mUserId = (String) sh.get("user_id");
        SuperAdminSchoolVerificationPresenter superAdminSchoolVerificationPresenter = new SuperAdminSchoolVerificationPresenter(getActivity(), this);
        superAdminSchoolVerificationPresenter.getPendingSchData(mUserId, mKeyword);
    }

    /**
     * Records the type and reloads; the type is not part of the request built in hitService.
     */
    public void Refresh(String type) {
        mType = type;
        hitService();
    }

    /**
     * Each response brings a new layout manager and adapter, replacing the old ones.
     */
    public void setRecyclerViewAdapter(ArrayList<GetAllPendingUserByTypeForSuperAdminResponse.Data> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        // The fragment is passed to the adapter so that row actions can call back into
        // onUpdateVerificationSuccess.
        mSchoolVerificationBySUAdapter = new SchoolVerificationBySUAdapter(getActivity(), data, this);
        mRecyclerView.setAdapter(mSchoolVerificationBySUAdapter);
    }

    @Override
    public void onSuperAdminPendingSchoolSuccess(Response<GetAllPendingUserByTypeForSuperAdminResponse> response) {
        // A null response, body or data list is ignored, so the previous list stays on screen
        // instead of being cleared.
        if (response != null && response.body() != null && response.body().getData() != null) {
            setRecyclerViewAdapter(response.body().getData());
        }
    }

    @Override
    public void onUpdateVerificationSuccess(Response<UpdateUserVerificationByTypeResponse> response) {
        // Reloads from the server, so a school just verified leaves the pending list once the
        // server drops it.
        hitService();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The keyword is kept even when no request follows, and later reloads use it.
        mKeyword = newText;
        int length = newText.length();
        // Below 3 characters nothing is sent, except when the field becomes empty. For example,
        // "st" waits, "sta" fetches a filtered list, and clearing the field fetches everything
        // again.
        if (length >= 3 || length == 0) {
            hitService();
        }
        return false;
    }

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView close normally; mKeyword keeps its last value.
        return false;
    }

    @Override
    public void onClick(View v) {
    }
}
