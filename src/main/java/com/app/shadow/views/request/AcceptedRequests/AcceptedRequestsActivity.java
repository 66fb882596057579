/*
 * Lists requests whose status is "Accepted" by chaining two presenter calls, first with type
 * "Send" and then with "Received", and gathering both results into one shared list. The adapter is
 * set only after the second call succeeds. onResume empties the list and restarts the chain, so
 * the screen reloads each time it comes back to the front.
 */
package com.app.shadow.views.request.AcceptedRequests;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.request.AcceptRequestAdapter;
import com.app.shadow.model.output.AcceptRejectRequestResponse;
import com.app.shadow.model.output.AllTypeRequestResponse;
import com.app.shadow.presenter.AcceptRequestPresenter;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

import retrofit2.Response;

public class AcceptedRequestsActivity extends BaseActivity {
    private ImageView mBackBtn;
    private RecyclerView mAcceptedRequestRv;
    /**
     * Shared by both chained calls and handed to the adapter; it is final, so a reload clears it
     * instead of replacing it.
     */
    private final ArrayList<AllTypeRequestResponse.Data> mAccepted = new ArrayList<>();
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
        mBackBtn.setOnClickListener(v -> finish());
        mAcceptedRequestRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this clear, each return to the screen would append both batches again and show
        // duplicates.
        mAccepted.clear();
        load("Send");
    }

    // The accepted requests sent to me ("Send"), then those I sent ("Received"), in one list.
    private void load(final String type) {
        new AcceptRequestPresenter(this, new AcceptRequestPresenter.AcceptRequestCallback() {
            @Override
            public void onAcceptRequestSuccess(Response<AllTypeRequestResponse> response) {
                // A null data list adds nothing, but the chain still goes on to the next type.
                if (response.body().getData() != null) mAccepted.addAll(response.body().getData());
                // The "Received" call starts only after "Send" succeeds, so the adapter is built
                // once, with type "Received", over both batches.
                if (type.equals("Send")) load("Received");
                else mAcceptedRequestRv.setAdapter(new AcceptRequestAdapter(AcceptedRequestsActivity.this, mAccepted, type));
            }

            // Empty because this screen only lists requests and never accepts or rejects them.
            @Override
            public void onAcceptRejectSuccess(Response<AcceptRejectRequestResponse> response) {
            }
        }).checkValidations(type, "Accepted");
    }
}
