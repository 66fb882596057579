/*
 * Holds a request RecyclerView, its adapter and paging state. Here the layout id is 0 and
 * setAllTypeRequestListAdapter does nothing, so a subclass must override both to show a list.
 */
package com.app.shadow.views.request.allRequesttype;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.adapter.request.AllTypeRequestAdapter;
import com.app.shadow.model.output.AllTypeRequestResponse;
import com.app.shadow.presenter.AllTypeRequestPresenter;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

public class AllTypeBaseActivity extends BaseActivity {
    protected RecyclerView mAllTypeRequestRecyclerView;
    protected AllTypeRequestAdapter mAllTypeRequestAdapter;

    protected int currentPageNumber;
    /**
     * Starts at 0.
     */
    protected int lastSavedPosition=0;
    public boolean isLoading;
    public boolean noMoreData;
    AllTypeRequestPresenter.AllTypeRequestCallback allTypeRequestCallback;
    @Override
    public void dispose() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // Any layout used with this class must contain recycler_view_request, or this field stays
        // null.
        mAllTypeRequestRecyclerView=findViewById(R.id.recycler_view_request);
    }

    protected void setAllTypeRequestListAdapter(ArrayList<AllTypeRequestResponse.Data> list,String fragmentIs) {
    }
}
