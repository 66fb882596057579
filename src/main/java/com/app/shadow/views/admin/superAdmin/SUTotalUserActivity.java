/*
 * Shows every user known to the super admin in a plain list with a back button. initViews hides
 * the no-data text, hooks up the back arrow, reads the user id from SharedPrefsHelper and calls
 * hitService. hitService passes the id to SUTotalUserPresenter, whose callback builds the adapter
 * from the response.
 */
package com.app.shadow.views.admin.superAdmin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.admin.SUTotalUserAdapter;
import com.app.shadow.model.output.GetAllUserByTypeForSuperAdminResponse;
import com.app.shadow.presenter.SUTotalUserPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

import retrofit2.Response;

public class SUTotalUserActivity extends BaseActivity implements SUTotalUserPresenter.SuperAdminAllUserCallback, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private String mUserId;
    private TextView mNoDataFound;
    private int lastSavedPosition = 0;
    private ImageView mBackButton;
    private SUTotalUserAdapter mSUTotalUserAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sutotal_user;
    }

    @Override
    protected void initViews() {
        mRecyclerView = findViewById(R.id.recycler_view_user);
        mNoDataFound = findViewById(R.id.text_view_no_data);
        mNoDataFound.setVisibility(View.GONE);
        mBackButton = findViewById(R.id.image_view_back);
        // The back arrow's clicks go to onClick, which finishes the activity.
        mBackButton.setOnClickListener(this::onClick);
        SharedPrefsHelper sh = new SharedPrefsHelper(this);
        mUserId = (String) sh.get("user_id");
        // Runs after mUserId is read, so the request carries the stored id.
        hitService();
    }

    /**
     * Each call builds a new presenter; no keyword is sent, so the list is never filtered.
     */
    public void hitService() {
        SUTotalUserPresenter sUTotalUserPresenter = new SUTotalUserPresenter(this, this);
        sUTotalUserPresenter.getAllUserData(mUserId);
    }

    /**
     * A new layout manager and adapter are installed on each response; lastSavedPosition stays 0,
     * so the list opens at the top.
     */
    public void setRecyclerUserDataAdapter(ArrayList<GetAllUserByTypeForSuperAdminResponse.Data> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        // The adapter gets no callback, so its rows cannot reach back into this activity.
        mSUTotalUserAdapter = new SUTotalUserAdapter(baseActivity, data);
        mRecyclerView.setAdapter(mSUTotalUserAdapter);
    }

    @Override
    public void onGetAllUserByTypeSuccess(Response<GetAllUserByTypeForSuperAdminResponse> response) {
        // Passes the body's data list to the adapter setter.
        setRecyclerUserDataAdapter(response.body().getData());
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow's id is handled.
        if (view.getId() == R.id.image_view_back) {
            finish();
        }
    }

    @Override
    public void dispose() {

    }
}
