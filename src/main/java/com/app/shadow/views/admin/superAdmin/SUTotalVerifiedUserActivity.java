/*
 * Lists every verified user for the super admin on a read-only screen with a back button.
 * initViews wires the views, reads the user id from SharedPrefsHelper and starts the load.
 * hitService asks SUTotalVerifiedUserPresenter for the data, and its callback installs a new
 * adapter with the result.
 */
package com.app.shadow.views.admin.superAdmin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.admin.SUTotalVerifiedAdapter;
import com.app.shadow.model.output.GetAllVerifiedUserByTypeForSuperAdminResponse;
import com.app.shadow.presenter.SUTotalVerifiedUserPresenter;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

import retrofit2.Response;

public class SUTotalVerifiedUserActivity extends BaseActivity implements SUTotalVerifiedUserPresenter.SuperAdminAllVerifiedUserCallback, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private String mUserId;
    private TextView mNoDataFound;
    private int lastSavedPosition = 0;
    private ImageView mBackButton;
    private SUTotalVerifiedAdapter mSUTotalVerifiedAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sutotal_verified_user;
    }

    @Override
    protected void initViews() {
        mRecyclerView = findViewById(R.id.recycler_view_user);
        mNoDataFound = findViewById(R.id.text_view_no_data);
        mBackButton = findViewById(R.id.image_view_back);
        // Clicks on the back arrow go to onClick, which closes the screen.
        mBackButton.setOnClickListener(this::onClick);

        mNoDataFound.setVisibility(View.GONE);
        SharedPrefsHelper sh = new SharedPrefsHelper(this);
        mUserId = (String) sh.get("user_id");
        // The load needs mUserId, so it runs after the preference read.
        hitService();
    }

    /**
     * A fresh presenter is created for each call; only the user id is sent, with no search
     * keyword.
     */
    public void hitService() {
        SUTotalVerifiedUserPresenter sUTotalVerifiedUserPresenter = new SUTotalVerifiedUserPresenter(this, this);
        sUTotalVerifiedUserPresenter.getAllVerifiedUserData(mUserId);
    }

    /**
     * Replaces the layout manager and adapter on every response. lastSavedPosition is never
     * changed here, so the scroll goes to the first row.
     */
    public void setRecyclerUserVerifiedDataAdapter(ArrayList<GetAllVerifiedUserByTypeForSuperAdminResponse.Data> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        // Unlike the verification fragments, this adapter receives no callback.
        mSUTotalVerifiedAdapter = new SUTotalVerifiedAdapter(baseActivity, data);
        mRecyclerView.setAdapter(mSUTotalVerifiedAdapter);
    }

    @Override
    public void onGetAllVerifiedUserByTypeSuccess(Response<GetAllVerifiedUserByTypeForSuperAdminResponse> response) {
        // The verified-user list in the body becomes the adapter's data.
        setRecyclerUserVerifiedDataAdapter(response.body().getData());
    }

    @Override
    public void onClick(View view) {
        // Any view other than the back arrow is ignored.
        if (view.getId() == R.id.image_view_back) {
            finish();
        }
    }

    @Override
    public void dispose() {

    }
}
