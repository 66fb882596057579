/*
 * Pages the location search results, each page being a ScreenSlidePageFragment built from one
 * result with the fixed filter "location". updateList swaps the list reference and asks the pager
 * to refresh. A null list gives no pages.
 */
package com.app.shadow.adapter.search.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.shadow.model.output.SearchLocationListResponse;
import com.app.shadow.views.search.ScreenSlidePageFragment;

import java.util.ArrayList;

/**
 * One search result per page of the search screen's pager.
 */
public class ScreenSlideLocationPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<SearchLocationListResponse.Data> mList;

    public ScreenSlideLocationPagerAdapter(FragmentManager fm, ArrayList<SearchLocationListResponse.Data> list) {
        super(fm);
        mList = list;
    }

    public void updateList(ArrayList<SearchLocationListResponse.Data> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        // The filter is always "location", unlike the other search pagers, which take theirs from
        // the caller.
        return ScreenSlidePageFragment.newInstance(mList.get(i), "location");
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
