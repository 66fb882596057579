// A profile's list screen; the "type" extra picks the request and the adapter
// (Shadow, Shadowed, User, Company, School from getSubDetailListOfUser; Verified from the verified-users list).
package com.app.shadow.views.profile.listscreen;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.profile.list.OccupationCompanyAdapter;
import com.app.shadow.adapter.profile.list.OccupationSchoolAdapter;
import com.app.shadow.adapter.profile.list.ShadowAdapter;
import com.app.shadow.adapter.profile.list.ShadowedAdapter;
import com.app.shadow.adapter.profile.list.UserAdapter;
import com.app.shadow.adapter.profile.list.VerifiedAdapter;
import com.app.shadow.model.output.GetListResponse;
import com.app.shadow.model.output.OtherSchlCompVerifiedListResponse;
import com.app.shadow.presenter.ListActivityPresenter;
import com.app.shadow.views.core.BaseActivity;

import retrofit2.Response;

public class ListActivity extends BaseActivity implements ListActivityPresenter.GetListCallback {

    /**
     * The "type" extra. It chooses the request in initViews and then the adapter in onListSuccess,
     * so both places must recognise the same values.
     */
    private String mType;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initViews() {
        mType = getIntent().getStringExtra("type");
        String otherUserId = getIntent().getStringExtra("other_user_id");
        ((TextView) findViewById(R.id.text_view_title)).setText(mType);
        findViewById(R.id.image_view_back).setOnClickListener(v -> finish());
        mRecyclerView = findViewById(R.id.recycler_view_list);
        setAdapter(mRecyclerView, null);
        ListActivityPresenter presenter = new ListActivityPresenter(this, this);
        // "Verified" is tested before the user id, so it always takes the verified-list request,
        // even when no other_user_id is present.
        if (mType.equals("Verified")) {
            presenter.checkOtherSchlCompVerifiedList(otherUserId);
        } else if (TextUtils.isEmpty(otherUserId)) {
            presenter.checkValidations(mType);
        } else {
            presenter.checkValidationsOtherUser(mType, otherUserId);
        }
    }

    @Override
    public void onListSuccess(Response<GetListResponse> response) {
        GetListResponse.Data data = response.body().getData();
        RecyclerView.Adapter<?> adapter;
        // Each type reads a different part of the same response. For example, "Shadow" reads
        // getShadowersVerified and "User" reads getSchoolOrCompanyWithTheseUsers. "Company" and
        // every other value, such as "School", both read getSchoolOrCompanyWithTheseOccupations.
        // They then take its company list or its school list.
        switch (mType) {
            case "Shadow":
                adapter = new ShadowAdapter(this, data.getShadowersVerified().getRequestDTOs());
                break;
            case "Shadowed":
                adapter = new ShadowedAdapter(this, data.getShadowedByShadowUser().getRequestDTOs());
                break;
            case "User":
                adapter = new UserAdapter(this, data.getSchoolOrCompanyWithTheseUsers().getUserList());
                break;
            case "Company":
                adapter = new OccupationCompanyAdapter(this, data.getSchoolOrCompanyWithTheseOccupations().getCompanyList());
                break;
            // Any type not named above lands here, so a new type needs its own case, or it will be
            // shown as a school list.
            default:
                adapter = new OccupationSchoolAdapter(this, data.getSchoolOrCompanyWithTheseOccupations().getSchoolList());
        }
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onVerifiedListSuccess(Response<OtherSchlCompVerifiedListResponse> response) {
        // This result arrives only from the request started for "Verified". Its data goes straight
        // to the adapter, without the switch on mType.
        mRecyclerView.setAdapter(new VerifiedAdapter(this, response.body().getData()));
    }

    @Override
    public void dispose() {
    }
}
