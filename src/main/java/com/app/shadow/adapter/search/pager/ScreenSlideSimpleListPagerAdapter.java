/*
 * Pages the simple-list search results, each page being a ScreenSlidePageFragment built from one
 * result and the filter chosen at construction. updateList swaps the list reference and asks the
 * pager to refresh, while the filter does not change. A null list gives no pages.
 */
package com.app.shadow.adapter.search.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.shadow.model.output.SearchSimpleResponse;
import com.app.shadow.views.search.ScreenSlidePageFragment;

import java.util.ArrayList;

/**
 * One search result per page of the search screen's pager.
 */
public class ScreenSlideSimpleListPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<SearchSimpleResponse.Data> mList;
    private String mFilterSelected;

    public ScreenSlideSimpleListPagerAdapter(FragmentManager fm, ArrayList<SearchSimpleResponse.Data> list, String filterSelected) {
        super(fm);
        mList = list;
        mFilterSelected = filterSelected;
    }

    public void updateList(ArrayList<SearchSimpleResponse.Data> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        // Built fresh on each call; FragmentStatePagerAdapter keeps state for pages it removes.
        return ScreenSlidePageFragment.newInstance(mList.get(i), mFilterSelected);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
