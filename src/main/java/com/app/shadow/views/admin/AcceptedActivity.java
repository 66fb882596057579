/*
 * Shows a list of meeting entries, loaded once when the screen's views are set up. initViews
 * builds the presenter with this activity as both its context and its callback, wires the back
 * button, and asks for the meeting list. The result arrives in onAcceptRequestSuccess, which
 * either installs a new adapter over the returned entries or shows the empty-state text. Nothing
 * is kept between calls apart from the fields the callback overwrites.
 */
package com.app.shadow.views.admin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.admin.AcceptedAdapter;
import com.app.shadow.model.output.MeetingListDetailResponse;
import com.app.shadow.presenter.AcceptedPresenter;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

import retrofit2.Response;

public class AcceptedActivity extends BaseActivity implements AcceptedPresenter.AccepttedCallback {
    private AcceptedAdapter acceptedAdapter;
    private AcceptedPresenter acceptedPresenter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    private ImageView btnBack;
    private ArrayList<MeetingListDetailResponse.Data> mDataList;
    private TextView noRecordFound;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accepted;
    }

    @Override
    protected void initViews() {
        // The activity is passed twice: once as the context and once as the callback that receives
        // the list.
        acceptedPresenter = new AcceptedPresenter(this, this);
        mRecyclerView = findViewById(R.id.accepted_recycler_view);
        btnBack = findViewById(R.id.image_view_back);
        noRecordFound = findViewById(R.id.no_record_found);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        acceptedPresenter.getMeetingList();
    }

    @Override
    public void dispose() {

    }

    @Override
    public void onAcceptRequestSuccess(Response<MeetingListDetailResponse> mResponse) {
        // Starts from an empty list so the field is never left holding the entries of an earlier
        // call.
        mDataList = new ArrayList<>();
        if (mResponse.body() != null && mResponse.body().getData() != null) {
            mDataList = mResponse.body().getData();
            // Three cases reach the empty-state text: no body, no data in the body, or a list with
            // zero entries.
            if (mDataList != null && mDataList.size() > 0) {
                // Each successful call builds a new adapter and layout manager instead of updating
                // the old ones.
                acceptedAdapter = new AcceptedAdapter(mDataList);
                linearLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setAdapter(acceptedAdapter);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                noRecordFound.setVisibility(View.GONE);
            } else {
                noRecordFound.setVisibility(View.VISIBLE);
            }
        } else {
            noRecordFound.setVisibility(View.VISIBLE);
        }
    }
}
