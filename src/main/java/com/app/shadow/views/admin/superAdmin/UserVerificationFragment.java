/*
 * Shows a searchable list of verified users for the super admin, loaded through a presenter that
 * is given this fragment as its callback. Each load reads the user id from shared preferences and
 * sends it with the current search keyword. A successful reply rebuilds the list adapter, and the
 * block, unblock and delete callbacks all simply reload. The keyword lives in a field, so every
 * reload, including one after a block or delete, reuses the last typed search text.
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
import com.app.shadow.adapter.admin.UserVerificationBySUAdapter;
import com.app.shadow.model.output.BlockUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.GetAllVerifiedUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.UnBlockUserByTypeForSuperAdminResponse;
import com.app.shadow.presenter.SuperAdminUserVerificationPresenter;
import com.app.shadow.utils.SharedPrefsHelper;

import java.util.ArrayList;

import retrofit2.Response;

public class UserVerificationFragment extends Fragment implements SuperAdminUserVerificationPresenter.SuperAdminUserVerificationCallback,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnClickListener {
    private ViewGroup rootView;
    private RecyclerView mRecyclerView;
    private UserVerificationBySUAdapter mUserVerificationBySUAdapter;
    private String mUserId;
    private TextView mNoDataFound;
    private String mType = "Send";

    private int lastSavedPosition = 0;
    private SearchView mSearchView;
    private String mKeyword = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_user_verification_super_user, container, false);
        mRecyclerView = rootView.findViewById(R.id.recycler_view_user);
        mNoDataFound = rootView.findViewById(R.id.text_view_no_data);
        // The load is asynchronous, so the recycler view has to be found before this call, or a
        // fast reply would reach setRecyclerViewAdapter with no view to fill.
        hitService();
        mNoDataFound.setVisibility(View.GONE);
        mSearchView=rootView.findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);
        mSearchView.setOnClickListener(this);
        return rootView;
    }

    /**
     * Reads the stored user id again on each call instead of caching it, then creates a new
     * presenter for every request and passes this fragment in to receive the reply.
     */
    public void hitService() {
        mUserId = (String) new SharedPrefsHelper(getActivity()).get("user_id");
        new SuperAdminUserVerificationPresenter(getActivity(), this).getAllVerifiedUserData(mUserId,mKeyword);

    }

    /**
     * Stores the given type and reloads using the keyword currently held in mKeyword.
     */
    public void Refresh(String s) {
        mType = s;
        hitService();

    }

    /**
     * A new vertical layout manager and a new adapter are built on every reply, replacing the old
     * ones. scrollToPosition is called before the adapter is attached.
     */
    public void setRecyclerViewAdapter(ArrayList<GetAllVerifiedUserByTypeForSuperAdminResponse.Data> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        mUserVerificationBySUAdapter = new UserVerificationBySUAdapter(getActivity(), data, this);
        mRecyclerView.setAdapter(mUserVerificationBySUAdapter);
    }

    @Override
    public void onSuperAdminVerifiedUserSuccess(Response<GetAllVerifiedUserByTypeForSuperAdminResponse> response) {
        // If the reply is null, has no body or has no data, the current list is left as it is
        // rather than cleared.
        if (response != null && response.body() != null && response.body().getData() != null) {
            setRecyclerViewAdapter(response.body().getData());

        }
    }

    @Override
    public void onBlockSuccess(Response<BlockUserByTypeForSuperAdminResponse> response) {
        hitService();
    }

    @Override
    public void onUnBlockSuccess(Response<UnBlockUserByTypeForSuperAdminResponse> response) {
        hitService();
    }

    @Override
    public void onDeleteSuccess() {
        hitService();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mKeyword=newText;
        // A search only runs once three or more characters are typed, or when the box is emptied
        // to bring back the full list. For example, typing "ab" sends nothing, "abc" reloads with
        // "abc", and erasing back to "" reloads with an empty keyword. Returning false leaves the
        // search view's default handling in place.
        int count = newText.length();
        if (count >= 3 || count == 0)
            hitService();
        return false;
    }

    @Override
    public boolean onClose() {
        // Returning false lets the search view carry out its default close behaviour.
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
