/*
 * Each page reloads its list on every onResume through one of three presenters chosen by mPage. It
 * shows the list with an adapter that gets this fragment as its callback. After an accept or
 * reject succeeds, the same page reloads. Page, type and sub-type are read from the arguments in
 * onCreateView, so pages must be built with newInstance.
 */
package com.app.shadow.views.request.allRequesttype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.request.AcceptRequestAdapter;
import com.app.shadow.adapter.request.AllRequestAdapter;
import com.app.shadow.adapter.request.DeclineRequestAdapter;
import com.app.shadow.model.output.AcceptRejectRequestResponse;
import com.app.shadow.model.output.AllTypeRequestResponse;
import com.app.shadow.presenter.AcceptRequestPresenter;
import com.app.shadow.presenter.AllRequestPresenter;
import com.app.shadow.presenter.DeclineRequestPresenter;

import retrofit2.Response;

/**
 * One page of the request tabs for a type ("Send"/"Received"): page 0 lists the given sub-type,
 * page 1 the accepted and page 2 the declined requests.
 */
public class RequestSlideFragment extends Fragment implements AllRequestPresenter.AllRequestCallback,
        AcceptRequestPresenter.AcceptRequestCallback, DeclineRequestPresenter.DeclineRequestCallback {

    private RecyclerView mRecyclerView;
    /**
     * 0 is the sub-type list, 1 the accepted list; any other value shows the declined list.
     */
    private int mPage;
    private String mType, mSubType;

    public static RequestSlideFragment newInstance(int page, String type, String subType) {
        RequestSlideFragment fragment = new RequestSlideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        bundle.putString("type", type);
        bundle.putString("sub_type", subType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_slide, container, false);
        // getArguments() is set only by newInstance; a page built any other way has no arguments
        // to read here.
        mPage = getArguments().getInt("page");
        mType = getArguments().getString("type");
        mSubType = getArguments().getString("sub_type");
        mRecyclerView = view.findViewById(R.id.recycler_view_request);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the page current after the user acts in another tab or
        // screen.
        loadRequests();
    }

    private void loadRequests() {
        if (mPage == 0) {
            // Only page 0 uses the sub-type argument; pages 1 and 2 ask for "Accepted" and
            // "Declined".
            new AllRequestPresenter(getActivity(), this).checkValidations(mType, mSubType);
        } else if (mPage == 1) {
            new AcceptRequestPresenter(getActivity(), this).checkValidations(mType, "Accepted");
        } else {
            new DeclineRequestPresenter(getActivity(), this).checkValidations(mType, "Declined");
        }
    }

    @Override
    public void onAllRequestSuccess(Response<AllTypeRequestResponse> response) {
        mRecyclerView.setAdapter(new AllRequestAdapter(getActivity(), response.body().getData(), mType, this));
    }

    @Override
    public void onAcceptRequestSuccess(Response<AllTypeRequestResponse> response) {
        // The adapter is chosen by mPage rather than by the callback. Any page other than 1 that
        // gets this callback shows DeclineRequestAdapter.
        if (mPage == 1) {
            mRecyclerView.setAdapter(new AcceptRequestAdapter(getActivity(), response.body().getData(), mType, this));
        } else {
            mRecyclerView.setAdapter(new DeclineRequestAdapter(getActivity(), response.body().getData(), mType, this));
        }
    }

    @Override
    public void onAcceptRejectSuccess(Response<AcceptRejectRequestResponse> response) {
        // Reloads the same page so an accepted or rejected row moves out of it.
        loadRequests();
    }
}
