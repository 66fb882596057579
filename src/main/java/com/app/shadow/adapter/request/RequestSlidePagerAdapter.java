/*
 * Supplies a pager with exactly three pages. Each page is a new RequestSlideFragment built from
 * its position and from the type and subtype given at construction. The adapter also keeps the
 * fragment it built most recently so callers can reach it through getFragmentInstance.
 */
package com.app.shadow.adapter.request;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.shadow.model.output.AllTypeRequestResponse;
import com.app.shadow.views.request.allRequesttype.RequestSlideFragment;
import com.app.shadow.views.search.ScreenSlidePageFragment;

import java.util.ArrayList;

public class RequestSlidePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<AllTypeRequestResponse.Data> mRequestList;
    private RequestSlideFragment requestSlideFragment;
    private ScreenSlidePageFragment screenSliderFragment;
    private String mType;
    private String mSubType;
    public RequestSlidePagerAdapter(FragmentManager fm, ArrayList<AllTypeRequestResponse.Data> mRequestList, String mType, String subType) {
        super(fm);
        this.mType=mType;
        this.mRequestList=mRequestList;
        this.mSubType=subType;
    }
    public void updateList(ArrayList<AllTypeRequestResponse.Data> mRequestList){
    }

    @Override
    public Fragment getItem(int i) {
        requestSlideFragment = RequestSlideFragment.newInstance(i, mType, mSubType);
        return requestSlideFragment;
    }
    /**
     * Returns whichever fragment getItem built last. The pager also builds neighbouring pages, so
     * this need not be the page on screen, and it is null before the first getItem call.
     */
    public RequestSlideFragment getFragmentInstance() {
       return requestSlideFragment;
    }
    @Override
    public int getCount() {
        return 3;
    }
}
