/*
 * Hosts the request pager under two rows of tabs. The type tabs rebuild the pager for "Send" or
 * "Received", and the page tabs move it between pages 0, 1 and 2. The screen opens on "Send".
 */
package com.app.shadow.views.request.allRequesttype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.shadow.R;
import com.app.shadow.adapter.request.RequestSlidePagerAdapter;

/**
 * The home screen's request tabs: a type ("Send": sent to me, "Received": sent by me) over the
 * three RequestSlidePagerAdapter pages (all, accepted, declined).
 */
public class RequestsFragment extends Fragment implements View.OnClickListener {

    /**
     * The first two ids are type tabs; the last three are page tabs in pager order 0, 1, 2.
     */
    private static final int[] TABS = {R.id.text_view_send, R.id.text_view_received, R.id.text_view_all, R.id.text_view_accepted, R.id.text_view_declined};
    private ViewPager mPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_requests, container, false);
        mPager = view.findViewById(R.id.pager_requests);
        for (int id : TABS) view.findViewById(id).setOnClickListener(this);
        // Runs after mPager is found, since showType sets its adapter.
        showType(view, "Send");
        return view;
    }

    private void showType(View view, String type) {
        view.findViewById(R.id.text_view_send).setSelected(type.equals("Send"));
        view.findViewById(R.id.text_view_received).setSelected(type.equals("Received"));
        // A new adapter per type switch rebuilds all pages with the new type. The sub-type is
        // always "All".
        mPager.setAdapter(new RequestSlidePagerAdapter(getChildFragmentManager(), null, type, "All"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_send:
                // getView() is the root inflated in onCreateView, so the type tabs found inside it
                // are the ones clicked.
                showType(getView(), "Send");
                break;
            case R.id.text_view_received:
                showType(getView(), "Received");
                break;
            case R.id.text_view_all:
                // Each page tab moves to the pager index in the same order as the page list.
                mPager.setCurrentItem(0);
                break;
            case R.id.text_view_accepted:
                mPager.setCurrentItem(1);
                break;
            case R.id.text_view_declined:
                mPager.setCurrentItem(2);
                break;
        }
    }
}
