/*
 * Shared base of the search screen. initViews binds the views and reads the filter,
 * hitServiceGetAllTypeByType turns the filter into one presenter request, and the set...Adapter
 * methods put each result list into mSearchRecyclerView. searchPresenter is never assigned here,
 * so a subclass must set it before any request is made. mKeyword carries the query text into every
 * request.
 */
package com.app.shadow.views.search;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.shadow.R;
import com.app.shadow.adapter.search.SearchAllTypeListAdapter;
import com.app.shadow.adapter.search.SearchLocationListAdapter;
import com.app.shadow.adapter.search.SearchOccupationAdapter;
import com.app.shadow.adapter.search.SearchSimpleListAdapter;
import com.app.shadow.adapter.search.pager.ScreenSlideAllTypePagerAdapter;
import com.app.shadow.adapter.search.pager.ScreenSlideLocationPagerAdapter;
import com.app.shadow.adapter.search.pager.ScreenSlideSimpleListPagerAdapter;
import com.app.shadow.model.output.SearchAllTypeListResponse;
import com.app.shadow.model.output.SearchLocationListResponse;
import com.app.shadow.model.output.SearchSimpleResponse;
import com.app.shadow.presenter.SearchPresenter;
import com.app.shadow.views.core.BaseActivity;

import java.util.ArrayList;

/**
 * Views, lists and list adapters of the search screen. Started with the extra "filter" (simple,
 * school, company, trend, occupation or location) and, for the chat picker, "coming_from".
 */
public abstract class SearchResultBaseActivity extends BaseActivity {
    /**
     * Intent extra key for the filter, read in initViews.
     */
    public static final String EXTRA_FILTER = "filter";

    /**
     * Must be assigned by the subclass; hitServiceGetAllTypeByType dereferences it.
     */
    protected SearchPresenter searchPresenter;
    protected SearchView mSearchView;
    protected TextView mDistanceTextView, mAllNameTextView;
    protected View mBackBtn, mThreeLineBtn, mThreeDotBtn;
    protected ViewPager mPager;
    protected RecyclerView mSearchRecyclerView;
    protected ArrayList<SearchLocationListResponse.Data> mLocationList;
    protected ArrayList<SearchAllTypeListResponse.Data> mAllList;
    protected ArrayList<SearchSimpleResponse.Data> mSimpleList;
    protected String mComingFrom;
    protected String mFilterSelected;
    /**
     * Empty until the subclass sets it, so a request made before any typing searches with "".
     */
    protected String mKeyword = "";
    protected int currentPageNumber;
    protected boolean noMoreData;
    protected ScreenSlideAllTypePagerAdapter mAllTypePagerAdapter;
    protected ScreenSlideLocationPagerAdapter mLocationPagerAdapter;
    protected ScreenSlideSimpleListPagerAdapter mSimplePagerAdapter;

    @Override
    protected void initViews() {
        mComingFrom = getIntent().getStringExtra("coming_from");
        mFilterSelected = getIntent().getStringExtra(EXTRA_FILTER);
        // A missing filter extra means simple search.
        if (mFilterSelected == null) mFilterSelected = "simple";
        mSearchView = findViewById(R.id.search_view_search_activity);
        mDistanceTextView = findViewById(R.id.text_view_select_distance);
        mAllNameTextView = findViewById(R.id.text_view_all_name);
        mBackBtn = findViewById(R.id.image_view_back);
        mThreeLineBtn = findViewById(R.id.Image_view_menu);
        mThreeDotBtn = findViewById(R.id.Image_view_three_dot);
        mPager = findViewById(R.id.view_pager_search);
        mSearchRecyclerView = findViewById(R.id.recycler_view_search);
        setAdapter(mSearchRecyclerView, null);
        // The distance picker belongs to the location filter only.
        mDistanceTextView.setVisibility(mFilterSelected.equals("location") ? View.VISIBLE : View.GONE);
    }

    void hitServiceGetAllTypeByType() {
        // school, company and trend share checkValidationsAllTypeList and differ only in the type
        // text; "trend", for example, sends "Trends".
        switch (mFilterSelected) {
            case "location":
                searchPresenter.checkValidationsLocationList(mKeyword, "50", "0");
                break;
            case "school":
                searchPresenter.checkValidationsAllTypeList(mKeyword, "School", "0");
                break;
            case "company":
                searchPresenter.checkValidationsAllTypeList(mKeyword, "Company", "0");
                break;
            case "trend":
                searchPresenter.checkValidationsAllTypeList(mKeyword, "Trends", "0");
                break;
            case "occupation":
                searchPresenter.getOccupationsList(mKeyword, "occupation", "0");
                break;
            default:
                // Covers "simple" and any filter not matched above.
                searchPresenter.checkValidationsSimpleSearchList(mKeyword, "0");
        }
    }

    void setSearchAllTypeWithLocationListAdapter(ArrayList<SearchLocationListResponse.Data> list) {
        mSearchRecyclerView.setAdapter(new SearchLocationListAdapter(this, list));
    }

    void setSearchSimpleListAdapter(ArrayList<SearchSimpleResponse.Data> list) {
        // Only the simple-list adapter gets mComingFrom, so the chat-picker case reaches simple
        // results only.
        mSearchRecyclerView.setAdapter(new SearchSimpleListAdapter(this, list, mComingFrom));
    }

    void setSearchAllTypeListAdapter(ArrayList<SearchAllTypeListResponse.Data> list) {
        mSearchRecyclerView.setAdapter(new SearchAllTypeListAdapter(this, list));
    }

    void setOccupationsSearchAdapter(ArrayList<SearchAllTypeListResponse.Data> list) {
        // Occupations arrive as the same Data type as the all-type list but are bound by
        // SearchOccupationAdapter.
        mSearchRecyclerView.setAdapter(new SearchOccupationAdapter(this, list));
    }

    void setName(String name) {
        // Sets the heading text shown above the results.
        mAllNameTextView.setText(name);
    }
}
