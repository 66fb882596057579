/*
 * Pages the all-types search results, each page being a ScreenSlidePageFragment built from one
 * result and the filter given at construction. updateList swaps the list reference and asks the
 * pager to refresh, while the filter stays fixed for the adapter's life. A null list gives no
 * pages.
 */
package com.app.shadow.adapter.search.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.shadow.model.output.SearchAllTypeListResponse;
import com.app.shadow.views.search.ScreenSlidePageFragment;

import java.util.ArrayList;

/**
 * One search result per page of the search screen's pager.
 */
public class ScreenSlideAllTypePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<SearchAllTypeListResponse.Data> mList;
    private String mFilterSelected;

    public ScreenSlideAllTypePagerAdapter(FragmentManager fm, ArrayList<SearchAllTypeListResponse.Data> list, String filterSelected) {
        super(fm);
        mList = list;
        mFilterSelected = filterSelected;
    }

    public void updateList(ArrayList<SearchAllTypeListResponse.Data> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment on each call; FragmentStatePagerAdapter saves and restores the state of
        // pages it removes.
        return ScreenSlidePageFragment.newInstance(mList.get(i), mFilterSelected);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
