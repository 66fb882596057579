/*
 * Shows a list of notifications fetched through AllTypeNotificationsPresenter and lets the user
 * clear them all after a confirm dialog. A load is requested on view setup, on pull-to-refresh, on
 * a local "NotificationReceived" broadcast and after a successful clear. Each load builds a new
 * presenter, and its success callback replaces mNotificationList and rebuilds the RecyclerView
 * adapter. The receiver registered in initViews is removed again in dispose, so the two calls must
 * stay paired.
 */
package com.app.shadow.views.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.shadow.R;
import com.app.shadow.adapter.notification.AllTypeNotificationsAdapter;
import com.app.shadow.model.output.AllNotificationResponse;
import com.app.shadow.model.output.ClearNotificationResponse;
import com.app.shadow.presenter.AllTypeNotificationsPresenter;
import com.app.shadow.views.core.BaseFragment;

import java.util.ArrayList;

import retrofit2.Response;

public class AllTypeNotificationFragment extends BaseFragment implements AllTypeNotificationsPresenter.AllTypeNotificationCallback, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private AllTypeNotificationsAdapter mAllTypeNotificationAdapter;
    private RecyclerView mRecyclerView;
    private ImageView mBackImageView, mDeleteImageView;
    private AllTypeNotificationsPresenter mAllTypeNotificationPresenter;
    /**
     * Position the list scrolls to each time the adapter is rebuilt; nothing in this class changes
     * it, so each reload starts at the top.
     */
    private int lastSavedPosition = 0;
    private SwipeRefreshLayout swipeRefresh;
    private AlertDialog alertDialog;
    /**
     * Last loaded notifications, null until the first successful load; the delete button reads it
     * so the confirm dialog opens only when at least one item exists.
     */
    private ArrayList<AllNotificationResponse.Data> mNotificationList;
    // A push ("NotificationReceived" from MyFirebaseMessagingService) reloads the list.
    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hitService();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_type_notification;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view_notifications);
        swipeRefresh = findViewById(R.id.swiperefresh);
        mDeleteImageView=view.findViewById(R.id.image_view_delete);
        mDeleteImageView.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        // Fetches the list once on setup; the receiver registered next triggers later reloads.
        hitService();
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(mNotificationReceiver, new IntentFilter("NotificationReceived"));
    }

    @Override
    public void dispose() {
        // Pairs with the registration in initViews so broadcasts stop calling hitService once the
        // fragment is disposed.
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(mNotificationReceiver);
    }

    /**
     * Hit Service
     */
    public void hitService() {
        // A new presenter is built on each call and replaces the field, so only the latest one
        // stays referenced here.
        mAllTypeNotificationPresenter = new AllTypeNotificationsPresenter(getBaseActivity(), this);
        mAllTypeNotificationPresenter.getNotifications();
    }

    /**
     * Shows the received notifications
     *
     * @param mResponse
     */
    @Override
    public void onAllTypeNotificationSuccess(Response<AllNotificationResponse> mResponse) {
        // A null response or null body leaves the current list and adapter untouched.
        if (mResponse != null && mResponse.body() != null) {
            mNotificationList=mResponse.body().getData();
            setAllNotificationRequestListAdapter(mResponse.body().getData());
        }
    }

    @Override
    public void onClearNotificationSuccess(Response<ClearNotificationResponse> response) {
       // After a clear, the list is fetched again rather than emptied locally, so it shows
       // whatever the server still returns.
       hitService();
    }

    /**
     * Set Recycler View Adapter
     */
    protected void setAllNotificationRequestListAdapter(ArrayList<AllNotificationResponse.Data> list) {
        // A fresh layout manager and adapter are created on every load instead of updating the
        // existing adapter's data.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.scrollToPosition(lastSavedPosition);
        mAllTypeNotificationAdapter = new AllTypeNotificationsAdapter(getBaseActivity(), list);
        mRecyclerView.setAdapter(mAllTypeNotificationAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_view_delete:
                // With no loaded items, whether null or empty, the tap does nothing.
                if(mNotificationList!=null && mNotificationList.size()>0)
                {
                    showDeleteDialog();
                }
                break;
        }
    }

    private void showDeleteDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Are you sure you want to clear all notifications ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming sends the clear request; its success callback,
                // onClearNotificationSuccess, then reloads the list.
                mAllTypeNotificationPresenter = new AllTypeNotificationsPresenter(getBaseActivity(), AllTypeNotificationFragment.this);
                mAllTypeNotificationPresenter.clearNotifications();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // alertDialog is assigned below before show(), so it is set by the time this
                // button can be pressed.
                alertDialog.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onRefresh() {
        // setRefreshing(false) runs as soon as hitService returns, not when
        // onAllTypeNotificationSuccess is called.
        swipeRefresh.setRefreshing(true);
        hitService();
        swipeRefresh.setRefreshing(false);
    }
}
