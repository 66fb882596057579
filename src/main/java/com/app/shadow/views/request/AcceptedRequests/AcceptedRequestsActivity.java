package com.app.shadow.views.request.AcceptedRequests;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.views.core.BaseActivity;

/**
 * Both views are found by id in initViews, so these fields stay null until initViews runs.
 */
public class AcceptedRequestsActivity extends BaseActivity {
    private ImageView mBackBtn;
    private RecyclerView mAcceptedRequestRv;
    @Override
    public void dispose() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accepted_requests;
    }

    @Override
    protected void initViews() {
        mBackBtn = findViewById(R.id.image_view_back);
        mAcceptedRequestRv = findViewById(R.id.recycler_view_accepted_requests);
    }
}
