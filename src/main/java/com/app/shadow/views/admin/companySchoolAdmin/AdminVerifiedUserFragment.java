/*
 * Shows a searchable list of verified users to a school or company admin and lets the admin remove
 * users from it. onCreateView wires the views and triggers the first load through hitService.
 * hitService reads the role and user id from SharedPrefsHelper on each call and sends the current
 * mKeyword to AdminVerifiedUserPresenter. The presenter answers through the AdminVerifiedCallback
 * methods, which rebuild the list for the matching role. A successful removal shows a toast and
 * then runs hitService again, so the list is fetched afresh instead of being edited in place.
 */
package com.app.shadow.views.admin.companySchoolAdmin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.admin.VerifiedUserAdminCompAdapter;
import com.app.shadow.adapter.admin.VerifiedUserAdminSchoolAdapter;
import com.app.shadow.model.output.GetAllVerifiedUserForCompanyAdminResponse;
import com.app.shadow.model.output.GetAllVerifiedUserListForSchoolAdminResponse;
import com.app.shadow.model.output.UpdateUserVerificationByTypeResponse;
import com.app.shadow.presenter.AdminVerifiedUserPresenter;
import com.app.shadow.utils.SharedPrefsHelper;

import java.util.ArrayList;

import retrofit2.Response;

public class AdminVerifiedUserFragment extends Fragment implements AdminVerifiedUserPresenter.AdminVerifiedCallback, SearchView.OnCloseListener,
        View.OnClickListener,
        SearchView.OnQueryTextListener {
    private RecyclerView mRecyclerView;
    private ViewGroup rootView;
    private SearchView mSearchView;
    private VerifiedUserAdminCompAdapter mVerifiedUserAdminAdapter;
    private String mType = "Send";
    private TextView mNoDataFound;
    private String mUserId;
    private String mRoleType;
    /**
     * Nothing in this class reassigns it, so every rebuild scrolls to position 0.
     */
    private int lastSavedPosition = 0;
    /**
     * Starts empty, so the first load asks for the unfiltered list; it is sent with every later
     * request.
     */
    private String mKeyword = "";
    private VerifiedUserAdminCompAdapter mVerifiedUserAdminCompAdapter;
    private VerifiedUserAdminSchoolAdapter mVerifiedUserAdminSchoolAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_admin_user_verified, container, false);

        mRecyclerView = rootView.findViewById(R.id.recycler_view_user);
        mNoDataFound = rootView.findViewById(R.id.text_view_no_data);

        // Runs before the SearchView listeners are attached, with mKeyword still "", so the
        // initial request carries no filter.
        hitService();
        mNoDataFound.setVisibility(View.GONE);
        mSearchView = rootView.findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);
        mSearchView.setOnClickListener(this);

        return rootView;
    }

    /**
     * A new presenter is created on each call, and role and user id are read fresh each time. Each
     * request sends the user id together with whatever keyword is stored at that moment.
     */
    public void hitService() {
        SharedPrefsHelper sh = new SharedPrefsHelper(getActivity());
        mRoleType = (String) sh.get("user_role");
        mUserId = (String) sh.get("user_id");
        AdminVerifiedUserPresenter adminVerifiedUserPresenter = new AdminVerifiedUserPresenter(getActivity(), this);
        // A null role, or any role other than exactly "SCHOOL" or "COMPANY" (the match is
        // case-sensitive), sends no request and leaves the current list as it is.
        if (mRoleType != null) {
            if (mRoleType.equals("SCHOOL"))
                adminVerifiedUserPresenter.getSchoolVerifiedData(mUserId, mKeyword);
            else if (mRoleType.equals("COMPANY"))
                adminVerifiedUserPresenter.getCompVerifiedData(mUserId, mKeyword);
        }
    }

    public void Refresh(String type) {
        mType = type;
        hitService();
    }

    /**
     * Builds a new layout manager and adapter on every response and replaces the previous adapter,
     * so the rows always come straight from the latest server list.
     */
    public void setRecyclerViewCompAdapter(ArrayList<GetAllVerifiedUserForCompanyAdminResponse.Data> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        // The fragment is handed to the adapter, so row actions can reach this fragment's
        // callbacks such as onRemoveUserSuccess.
        mVerifiedUserAdminCompAdapter = new VerifiedUserAdminCompAdapter(getActivity(), data, this);
        mRecyclerView.setAdapter(mVerifiedUserAdminCompAdapter);
    }
    public void setRecyclerViewSchAdapter(ArrayList<GetAllVerifiedUserListForSchoolAdminResponse.Data> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        mVerifiedUserAdminSchoolAdapter = new VerifiedUserAdminSchoolAdapter(getActivity(), data, this);
        mRecyclerView.setAdapter(mVerifiedUserAdminSchoolAdapter);
    }




    @Override
    public void onCompanyAdminVerifiedSuccess(Response<GetAllVerifiedUserForCompanyAdminResponse> response) {
        // The list in the response body replaces whatever the RecyclerView was showing.
        setRecyclerViewCompAdapter(response.body().getData());
    }

    @Override
    public void onSchoolAdminVerifiedSuccess(Response<GetAllVerifiedUserListForSchoolAdminResponse> response) {
        setRecyclerViewSchAdapter(response.body().getData());
    }
    @Override
    public void onRemoveUserSuccess(Response<UpdateUserVerificationByTypeResponse> response) {
        // Every answer arrives here; only a "200" removed the user.
        String message = response.body() == null ? getString(R.string.server_error_msg)
                : "200".equals(response.body().getStatus()) ? "Removed user Successfully"
                : response.body().getMessage();
        // The reload runs whatever the status was, so the list matches the server even when the
        // removal failed.
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        hitService();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; searching is driven
        // by text changes instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The keyword is saved on every change, even when no request follows, so a later reload
        // (for example after a removal) uses the latest text.
        mKeyword = newText;
        int length = newText.length();
        // Requests fire only from 3 characters up, or when the field is cleared. For example, "ab"
        // stores the text and sends nothing, "abc" sends a filtered request, and clearing back to
        // "" reloads the full list.
        if (length >= 3 || length == 0) {
            hitService();
        }
        return false;
    }

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView close in its default way; the keyword is not reset
        // here.
        return false;
    }

    @Override
    public void onClick(View v) {
    }
}
