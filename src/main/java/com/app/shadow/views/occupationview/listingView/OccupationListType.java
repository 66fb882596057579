/*
 * Shows a vertical list of the users linked to one occupation. initViews reads the occupation id
 * from the launching intent. Each time the activity resumes, that id drives a presenter request,
 * and the presenter reports back through onListSuccess, which builds a new layout manager and
 * adapter from the returned users. A missing or blank id means no request is made and the list
 * stays empty.
 */
package com.app.shadow.views.occupationview.listingView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.occupationTypeList.OccuTypeListAdapter;
import com.app.shadow.model.output.GetOccupationTypeListResponse;
import com.app.shadow.presenter.OccupationListPresenter;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Response;

public class OccupationListType extends BaseActivity implements OccupationListPresenter.GetListCallback, View.OnClickListener {

    private ImageView mBackImageView;
    String mOccupationId;
    private TextView mHeadingTextView;
    private RecyclerView mListRecyclerView;
    private OccuTypeListAdapter mOccuTypeListAdapter;
    /**
     * Scroll position applied on every reload; nothing in this class changes it from 0, so each
     * reload starts at the top.
     */
    private int lastSavedPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_occupation_list_type;
    }

    @Override
    protected void initViews() {
        mBackImageView = findViewById(R.id.image_view_back);
        mHeadingTextView = findViewById(R.id.text_view_name);
        mListRecyclerView = findViewById(R.id.recycler_view_List);
        mBackImageView.setOnClickListener(this);
        mHeadingTextView.setText("Users with this occupation");
        getDataFromIntent();
    }

    public void hitService() {
        // A new presenter is created for every request, with this activity passed as both
        // constructor arguments.
        OccupationListPresenter mOccupationListPresenter = new OccupationListPresenter(this, this);
        mOccupationListPresenter.checkValidations(mOccupationId);

    }

    public void getDataFromIntent() {
        mOccupationId = getIntent().getStringExtra("occupation_id");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running the request here rather than in initViews reloads the list each time the user
        // returns to this screen; a null or empty id skips the request.
        if (mOccupationId != null && !mOccupationId.equals("")) {
            hitService();
        }

    }

    @Override
    public void onListSuccess(Response<GetOccupationTypeListResponse> response) {
        // A null user list only triggers a toast; execution continues and that null is still
        // handed to the adapter below.
        if (response.body().getData().getUsers() == null) {
            showToast("no users to show");
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListRecyclerView.setLayoutManager(mLayoutManager);
        mListRecyclerView.scrollToPosition(lastSavedPosition);
        // The adapter is rebuilt on every response instead of being updated in place.
        mOccuTypeListAdapter = new OccuTypeListAdapter(baseActivity, response.body().getData().getUsers());
        mListRecyclerView.setAdapter(mOccuTypeListAdapter);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_view_back:
                finish();
                break;
        }

    }

    @Override
    public void dispose() {

    }
}
