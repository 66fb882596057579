/*
 * Shows the user's requests of one type in a single list and refreshes it after each change. A tab
 * click sets mType and calls loadRequests, which marks the selected tab and has a new presenter
 * fetch mType with sub-type "All". The answer arrives in onAllTypeRequestSuccess, which builds the
 * adapter through setAllTypeRequestListAdapter. The delete and accept/reject success callbacks
 * call loadRequests again, so the list follows the server's state.
 */
package com.app.shadow.views.request.allRequesttype;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.shadow.R;
import com.app.shadow.adapter.request.AllTypeRequestAdapter;
import com.app.shadow.model.output.AcceptRejectRequestResponse;
import com.app.shadow.model.output.AllTypeRequestResponse;
import com.app.shadow.model.output.DeleteRequestResponse;
import com.app.shadow.presenter.AllTypeRequestPresenter;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Lists the user's requests of one type ("Send": sent to me, "Received": sent by me), switched
 * by two tabs, and deletes old or expired ones.
 */
public class AllTypeRequestActivity extends AllTypeBaseActivity implements AllTypeRequestPresenter.AllTypeRequestCallback, View.OnClickListener {

    private static final String ALL = "All";
    /**
     * Starts at "Send" and keeps its value across onResume, so returning to the screen shows the
     * last chosen tab.
     */
    private String mType = "Send";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_type_request;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must be set before any list arrives, since setAllTypeRequestListAdapter passes this
        // callback to every adapter it builds.
        allTypeRequestCallback = this;
        mAllTypeRequestRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.image_view_back).setOnClickListener(this);
        findViewById(R.id.text_view_send).setOnClickListener(this);
        findViewById(R.id.text_view_received).setOnClickListener(this);
        findViewById(R.id.text_view_delete).setOnClickListener(this);
        findViewById(R.id.text_view_remove_expired).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens show up when the user comes
        // back.
        loadRequests();
    }

    private void loadRequests() {
        findViewById(R.id.text_view_send).setSelected(mType.equals("Send"));
        findViewById(R.id.text_view_received).setSelected(mType.equals("Received"));
        // A fresh presenter is made per request, so no presenter state carries over between loads.
        new AllTypeRequestPresenter(this, this).checkValidations(mType, ALL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                finish();
                break;
            case R.id.text_view_send:
                mType = "Send";
                loadRequests();
                break;
            case R.id.text_view_received:
                mType = "Received";
                loadRequests();
                break;
            case R.id.text_view_delete:
                // Delete and remove-expired act only on the type of the selected tab.
                new AllTypeRequestPresenter(this, this).hitDeleteRequests(mType);
                break;
            case R.id.text_view_remove_expired:
                new AllTypeRequestPresenter(this, this).removeExpired(mType, ALL);
                break;
        }
    }

    @Override
    protected void setAllTypeRequestListAdapter(ArrayList<AllTypeRequestResponse.Data> list, String fragmentIs) {
        // The Context constructor, since a "404" brings no list and the other one logs its size.
        mAllTypeRequestAdapter = new AllTypeRequestAdapter((Context) this, list, fragmentIs, allTypeRequestCallback);
        mAllTypeRequestRecyclerView.setAdapter(mAllTypeRequestAdapter);
    }

    @Override
    public void onAllTypeRequestSuccess(Response<AllTypeRequestResponse> response) {
        // mType goes to the adapter as fragmentIs, so rows know which tab they belong to.
        setAllTypeRequestListAdapter(response.body().getData(), mType);
    }

    @Override
    public void onAcceptRejectSuccess(Response<AcceptRejectRequestResponse> response) {
        loadRequests();
    }

    @Override
    public void onDeleteRequestsSuccess(Response<DeleteRequestResponse> response) {
        loadRequests();
    }
}
