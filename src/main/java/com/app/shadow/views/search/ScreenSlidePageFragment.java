/*
 * Shows one search result by wrapping it in a one-item list for the adapter that list mode uses,
 * chosen by the filter name. The item and filter are kept in fields set by newInstance, not in the
 * fragment arguments.
 */
package com.app.shadow.views.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.adapter.search.SearchAllTypeListAdapter;
import com.app.shadow.adapter.search.SearchLocationListAdapter;
import com.app.shadow.adapter.search.SearchOccupationAdapter;
import com.app.shadow.adapter.search.SearchSimpleListAdapter;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

/**
 * One page of the search pager: the result's row, bound and opened by the list adapter of its
 * filter, so a tap opens the profile or occupation as in list mode.
 */
public class ScreenSlidePageFragment extends Fragment {
    private Object mItem;
    private String mFilter;

    public static ScreenSlidePageFragment newInstance(Object item, String filter) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        // These fields are not put into a Bundle, so a fragment re-created by the system has a
        // null item and a null filter.
        fragment.mItem = item;
        fragment.mFilter = filter;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page's view is built in code as a bare RecyclerView, with no layout file.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A page restored without its item stays empty.
        ArrayList<Object> one = new ArrayList<>();
        if (mItem != null) one.add(mItem);
        BaseActivity activity = (BaseActivity) getActivity();
        // "location", "simple" and "occupation" pick their own adapters. Any other filter, e.g.
        // "school", "company", "trend" or null, goes to SearchAllTypeListAdapter.
        if ("location".equals(mFilter)) {
            recyclerView.setAdapter(new SearchLocationListAdapter(activity, one));
        } else if ("simple".equals(mFilter)) {
            // Unlike list mode, the simple adapter gets null instead of a "coming_from" value
            // here.
            recyclerView.setAdapter(new SearchSimpleListAdapter(activity, one, null));
        } else if ("occupation".equals(mFilter)) {
            recyclerView.setAdapter(new SearchOccupationAdapter(activity, one));
        } else {
            recyclerView.setAdapter(new SearchAllTypeListAdapter(activity, one));
        }
        return recyclerView;
    }
}
