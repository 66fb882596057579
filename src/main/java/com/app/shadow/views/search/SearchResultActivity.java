/*
 * Shows search results for the current keyword in one of two modes: a list in a recycler view, or
 * a swipeable pager with one page per result. Typing and distance choice send page-0 requests
 * through SearchPresenter, chosen by the selected filter. Replies come back through the callback
 * methods here, which drop replies for an outdated keyword, append to the matching list and
 * refresh whichever mode is showing. The pager's visibility is the state those callbacks read to
 * pick the mode. One currentPageNumber counter is shared by all filters, reset on each new query
 * and advanced by the pager listeners when the last page is reached.
 */
package com.app.shadow.views.search;

import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.app.shadow.R;
import com.app.shadow.adapter.search.pager.ScreenSlideAllTypePagerAdapter;
import com.app.shadow.adapter.search.pager.ScreenSlideLocationPagerAdapter;
import com.app.shadow.adapter.search.pager.ScreenSlideSimpleListPagerAdapter;
import com.app.shadow.dialog.SelectFilterDialog;
import com.app.shadow.model.output.SearchAllTypeListResponse;
import com.app.shadow.model.output.SearchLocationListResponse;
import com.app.shadow.model.output.SearchSimpleResponse;
import com.app.shadow.presenter.SearchPresenter;
import com.app.shadow.utils.SharedPrefsHelper;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Acts as click, query-text, close and distance-dialog listener for its own views, and as the
 * presenter's callback, so every user action and every reply is handled in this one class.
 */
public class SearchResultActivity extends SearchResultBaseActivity implements
        View.OnClickListener, SearchPresenter.SearchCallback,
        SearchView.OnQueryTextListener, SelectFilterDialog.DiistanceCallback, SearchView.OnCloseListener {

    /**
     * Search radius sent with every location request, starting at "50" until the distance dialog
     * returns another value through getDistanceSelected.
     */
    private String mDistance = "50";

    @Override
    protected void initViews() {

        super.initViews();
        // Because the activity implements SearchPresenter.SearchCallback, presenter replies land
        // in the onSearch methods below.
        searchPresenter = new SearchPresenter(this, this);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);
        mSearchView.setOnClickListener(this);
        mDistanceTextView.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mThreeLineBtn.setOnClickListener(this);
        mThreeDotBtn.setOnClickListener(this);

        // Starting with empty lists lets the success callbacks call addAll straight away;
        // onQueryTextChange swaps in new lists for each new query.
        mLocationList = new ArrayList<>();
        mAllList = new ArrayList<>();
        mSimpleList = new ArrayList<>();

        // When mComingFrom is set, the three-dot button is hidden, so the user has no way into
        // pager mode, and the back button finishes at once.
        if (mComingFrom != null) {
            mThreeDotBtn.setVisibility(View.GONE);
        }

        hitServiceGetAllTypeByType();
        // Clearing focus after the first request keeps the search field from taking input focus as
        // the screen opens.
        mSearchView.clearFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // The visibility of mThreeDotBtn and mPager tells list mode (three-dot and search view
        // shown) from pager mode (pager and name text shown).
        switch (v.getId()) {

            // Returns to list mode and rebuilds the list adapter for the current filter; "school",
            // "trend" and "company" all fall to the last branch, and only "location" shows the
            // distance text.
            case R.id.Image_view_menu:
                mThreeDotBtn.setVisibility(View.VISIBLE);
                mThreeLineBtn.setVisibility(View.GONE);
                mAllNameTextView.setVisibility(View.GONE);
                mSearchView.setVisibility(View.VISIBLE);
                mPager.setVisibility(View.GONE);
                mSearchRecyclerView.setVisibility(View.VISIBLE);
                if (mFilterSelected.equals("location") && mLocationList != null) {
                    mDistanceTextView.setVisibility(View.VISIBLE);
                    setSearchAllTypeWithLocationListAdapter(mLocationList);
                } else if (mFilterSelected.equals("simple") && mSimpleList != null) {
                    setSearchSimpleListAdapter(mSimpleList);
                } else if (mFilterSelected.equals("occupation") && mAllList != null) {
                    setOccupationsSearchAdapter(mAllList);
                } else if (mAllList != null) {
                    setSearchAllTypeListAdapter(mAllList);
                }
                break;

            // Enters pager mode only if the list for the current filter has items; otherwise it
            // shows a toast and stays in list mode. For example, filter "trend" with 4 items in
            // mAllList takes the last branch, then gets setAllTypePagerAdapter below.
            case R.id.Image_view_three_dot:

                if (mFilterSelected.equals("location") && mLocationList != null && mLocationList.size() != 0) {
                    // Any exception from these visibility changes is swallowed, so the pager and
                    // recycler view are still switched after it.
                    try {
                        mDistanceTextView.setVisibility(View.GONE);
                        mThreeDotBtn.setVisibility(View.GONE);
                        mSearchView.setVisibility(View.GONE);
                        mAllNameTextView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    mPager.setVisibility(View.VISIBLE);
                    mSearchRecyclerView.setVisibility(View.GONE);

                } else if (mFilterSelected.equals("simple") && mSimpleList != null && mSimpleList.size() != 0) {
                    try {

                        mThreeDotBtn.setVisibility(View.GONE);
                        mSearchView.setVisibility(View.GONE);
                        mAllNameTextView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    mPager.setVisibility(View.VISIBLE);
                    mSearchRecyclerView.setVisibility(View.GONE);
                } else if (mFilterSelected.equals("occupation") && mAllList != null && mAllList.size() != 0) {
                    try {

                        mThreeDotBtn.setVisibility(View.GONE);
                        mSearchView.setVisibility(View.GONE);
                        mAllNameTextView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    mPager.setVisibility(View.VISIBLE);
                    mSearchRecyclerView.setVisibility(View.GONE);
                } else if (mAllList != null && mAllList.size() != 0) {
                    try {

                        mThreeDotBtn.setVisibility(View.GONE);
                        mSearchView.setVisibility(View.GONE);
                        mAllNameTextView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    mPager.setVisibility(View.VISIBLE);
                    mSearchRecyclerView.setVisibility(View.GONE);
                } else {
                    showToast("No Data Available");
                }

                // Same conditions as the chain above, so an adapter is built only when the pager
                // was just shown; the non-empty checks matter because each set*PagerAdapter reads
                // element 0 for the title.
                if (mFilterSelected.equals("location") && mLocationList != null && mLocationList.size() != 0) {
                    // Instantiate a ViewPager and a PagerAdapter.
                    setLocationPagerAdapter();


                } else if (mFilterSelected.equals("simple") && mSimpleList != null && mSimpleList.size() != 0) {
                    setSimplePagerAdapter();
                } else if (mFilterSelected.equals("occupation") && mAllList != null && mAllList.size() != 0) {
                    setAllTypePagerAdapter();
                } else if (mAllList != null && mAllList.size() != 0) {
                    setAllTypePagerAdapter();
                }
                break;

            // Back closes the screen when mComingFrom is set or when already in list mode; from
            // pager mode it restores list mode instead, as the menu button does.
            case R.id.image_view_back:
                if (mComingFrom != null) {
                    finish();
                } else {
                    if (mThreeDotBtn.getVisibility() == View.VISIBLE) {
                        finish();
                    } else {

                        mThreeDotBtn.setVisibility(View.VISIBLE);
                        mThreeLineBtn.setVisibility(View.GONE);
                        mAllNameTextView.setVisibility(View.GONE);
                        mSearchView.setVisibility(View.VISIBLE);
                        mPager.setVisibility(View.GONE);
                        mSearchRecyclerView.setVisibility(View.VISIBLE);
                        if (mFilterSelected.equals("location") && mLocationList != null) {
                            mDistanceTextView.setVisibility(View.VISIBLE);
                            setSearchAllTypeWithLocationListAdapter(mLocationList);
                        } else if (mFilterSelected.equals("simple") && mSimpleList != null) {
                            setSearchSimpleListAdapter(mSimpleList);
                        } else if (mFilterSelected.equals("occupation") && mAllList != null) {
                            setOccupationsSearchAdapter(mAllList);
                        } else if (mAllList != null) {
                            setSearchAllTypeListAdapter(mAllList);
                        }
                    }
                }
                break;

            case R.id.search_view_search_activity:
                // Tapping anywhere on the collapsed search view expands it for typing.
                mSearchView.setIconified(false);
                break;

            case R.id.text_view_select_distance:
                // The dialog gets the distance text view, and the chosen value comes back through
                // getDistanceSelected.
                new SelectFilterDialog(this, this, mDistanceTextView).ShowFilterDialog();
                break;
        }
    }

    @Override
    public void onSearchNoData() {
        showToast("No data found");

        // Records that the last request returned nothing, while the lists and adapters stay as
        // they are.
        noMoreData = true;
    }


    @Override
    public void onSearchLocationListSuccess(Response<SearchLocationListResponse> response, String keyword) {
        // Drops stale replies: if "abc" was requested and the user has since typed "abcd",
        // mKeyword no longer matches and the reply is ignored.
        if (!mKeyword.equals(keyword))
            return;

        // Results are appended, so later pages add to earlier ones; the list is emptied only by a
        // new query or a new distance.
        mLocationList.addAll(response.body().getData());

        if (mPager.getVisibility() == View.GONE) {
            setSearchAllTypeWithLocationListAdapter(mLocationList);
        } else if (mPager.getVisibility() == View.VISIBLE) {
            // In pager mode a list of up to 30 items gets a newly built adapter and listener, and
            // a longer list is pushed into the existing adapter. For example, 25 items means a
            // rebuild, 45 means updateList.
            if (mLocationList.size() <= 30) {
                setLocationPagerAdapter();
            } else {
                mLocationPagerAdapter.updateList(mLocationList);
            }
        }
    }

    @Override
    public void onSearchAllTypeListSuccess(Response<SearchAllTypeListResponse> response, String keyword) {
        if (!mKeyword.equals(keyword))
            return;

        // All-type and occupation results share mAllList, since both are shown by the same list
        // and pager adapters.
        mAllList.addAll(response.body().getData());

        if (mPager.getVisibility() == View.GONE) {
            setSearchAllTypeListAdapter(mAllList);
        } else if (mPager.getVisibility() == View.VISIBLE) {
            if (mAllList.size() <= 30) {
                setAllTypePagerAdapter();
            } else {
                mAllTypePagerAdapter.updateList(mAllList);
            }
        }
    }

    @Override
    public void onSearchOccupationsListSuccess(Response<SearchAllTypeListResponse> response, String keyword) {
        if (!mKeyword.equals(keyword))
            return;

        // Appends to the same mAllList as the all-type callback, so only the keyword check keeps
        // results from mixing between queries.
        mAllList.addAll(response.body().getData());

        if (mPager.getVisibility() == View.GONE) {
            setOccupationsSearchAdapter(mAllList);
        } else if (mPager.getVisibility() == View.VISIBLE) {
            if (mAllList.size() <= 30) {
                setAllTypePagerAdapter();
            } else {
                mAllTypePagerAdapter.updateList(mAllList);
            }

        }
    }

    @Override
    public void onSearchSimpleListSuccess(Response<SearchSimpleResponse> response, String keyword) {

        // The current user's id is read so that, in the mComingFrom case, the user's own entry is
        // left out of the results.
        String currentUserId = (String) new SharedPrefsHelper(this).get("user_id");

        if (!mKeyword.equals(keyword))
            return;

        // When mComingFrom is set, an empty or null result returns without refreshing the view;
        // otherwise each item is kept only if its role is SCHOOL, USER or COMPANY and its user id
        // differs from the current user's.
        if (mComingFrom != null) {
            if (response.body().getData() == null || response.body().getData().isEmpty()) {
                return;
            }
            for (int i = 0; i < response.body().getData().size(); i++) {

                // Role comes from the item itself, or from its user DTO when the item's own role
                // is null. For example, null item role and DTO role "USER" for another user gives
                // an added item.
                String userRoleServer = "";
                if (response.body().getData().get(i).getRole() != null)
                    userRoleServer = response.body().getData().get(i).getRole();
                else
                    userRoleServer = response.body().getData().get(i).getUserDTO().getRole();

                if (userRoleServer != null) {
                    if (userRoleServer.equals("SCHOOL") ||
                            userRoleServer.equals("USER") ||
                            userRoleServer.equals("COMPANY")) {

                        if (!response.body().getData().get(i).getUserDTO().getUserId().equals(currentUserId))
                            mSimpleList.add(response.body().getData().get(i));

                    }
                }

            }
        } else
            mSimpleList.addAll(response.body().getData());

        // The refresh runs whether or not items were added, using the same 30-item rule as the
        // other callbacks.
        if (mPager.getVisibility() == View.GONE) {
            setSearchSimpleListAdapter(mSimpleList);
        } else if (mPager.getVisibility() == View.VISIBLE) {
            if (mSimpleList.size() <= 30) {
                setSimplePagerAdapter();
            } else {
                mSimplePagerAdapter.updateList(mSimpleList);
            }
        }
    }

    @Override
    public void getDistanceSelected(String distance) {
        // A new distance restarts paging at 0 and empties the location list before asking for page
        // 0. For example, "10" shows "10m" and requests with distance "10".
        mDistance = distance;
        currentPageNumber = 0;
        mLocationList.clear();
        mDistanceTextView.setText(distance + "m");
        searchPresenter.checkValidationsLocationList(mKeyword, distance, "0");
    }

    @Override
    public boolean onQueryTextChange(String keyword) {
        // The keyword is stored before any request so that replies for earlier text fail the
        // keyword check in the callbacks.
        mKeyword = keyword;
        int characterCount = keyword.length();





        // Requests are sent only for empty text or 3 or more characters; "ab" sends nothing and
        // the current results stay on screen.
        if (characterCount >= 3 || characterCount == 0) {
            currentPageNumber = 0;
            // Filter values map to request types as "school" to "School", "trend" to "Trends" and
            // "company" to "Company"; location and simple search use their own presenter calls.
            if (mFilterSelected.equals("location")) {

                mLocationList = new ArrayList<>();
                searchPresenter.checkValidationsLocationList(keyword, mDistance, "0");

            } else if (mFilterSelected.equals("school")) {
                mAllList = new ArrayList<>();
                searchPresenter.checkValidationsAllTypeList(keyword, "School", "0");

            } else if (mFilterSelected.equals("trend")) {
                mAllList = new ArrayList<>();
                searchPresenter.checkValidationsAllTypeList(keyword, "Trends", "0");

            } else if (mFilterSelected.equals("company")) {
                mAllList = new ArrayList<>();
                searchPresenter.checkValidationsAllTypeList(keyword, "Company", "0");

            } else if (mFilterSelected.equals("simple")) { // simple search list

                mSimpleList = new ArrayList<>();
                searchPresenter.checkValidationsSimpleSearchList(keyword, "0");

            } else if (mFilterSelected.equals("occupation")) {

                mAllList = new ArrayList<>();
                searchPresenter.getOccupationsList(keyword, "occupation", "0");
            }

        }
        // Returning false leaves the SearchView's default handling of text changes in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String keyword) {


        // Submitting sends nothing extra, since requests already go out as the text changes.
        return false;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);

    }

    // setting the adapter to view pager
    private void setAllTypePagerAdapter() {
        // Built from mAllList and the filter; the title comes from element 0, so callers must make
        // sure the list is not empty.
        mAllTypePagerAdapter = new ScreenSlideAllTypePagerAdapter(getSupportFragmentManager(),
                mAllList, mFilterSelected);
        mPager.setAdapter(mAllTypePagerAdapter);
        setName(mAllList.get(0).getName());
        // This runs on every entry to pager mode and on pages that arrive in it; only one
        // listener may ask for each next page.
        mPager.clearOnPageChangeListeners();
        // Selecting a page updates the name title, and reaching the last page advances
        // currentPageNumber and requests that page for school, trend, company or occupation. For
        // example, with 10 items, selecting position 9 asks for page 1.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                setName(mAllList.get(position).getName());

                Log.e("pageSelected--", position + "--" + currentPageNumber);
                if (position == mAllList.size() - 1) {
                    currentPageNumber++;
                    if (mFilterSelected.equals("school")) {
                        searchPresenter.checkValidationsAllTypeList(mKeyword,
                                "School", currentPageNumber + "");

                    } else if (mFilterSelected.equals("trend")) {
                        searchPresenter.checkValidationsAllTypeList(mKeyword,
                                "Trends", currentPageNumber + "");

                    } else if (mFilterSelected.equals("company")) {
                        searchPresenter.checkValidationsAllTypeList(mKeyword,
                                "Company", currentPageNumber + "");

                    } else if (mFilterSelected.equals("occupation")) {
                        searchPresenter.getOccupationsList(mKeyword,
                                "Occupation", currentPageNumber + "");

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setSimplePagerAdapter() {
        // Mirrors the all-type pager for mSimpleList, with the title taken from element 0.
        mSimplePagerAdapter = new ScreenSlideSimpleListPagerAdapter(getSupportFragmentManager(), mSimpleList, mFilterSelected);
        mPager.setAdapter(mSimplePagerAdapter);
        setName(mSimpleList.get(0).getName());
        // This runs on every entry to pager mode and on pages that arrive in it; only one
        // listener may ask for each next page.
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the last simple-search page, the next page number is requested for the
                // current keyword; the reply lands in onSearchSimpleListSuccess and is appended.
                setName(mSimpleList.get(position).getName());
                Log.e("pageSelected--", position + "--" + currentPageNumber);
                if (position == mSimpleList.size() - 1) {
                    currentPageNumber++;
                    searchPresenter.checkValidationsSimpleSearchList(mKeyword, currentPageNumber + "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setLocationPagerAdapter() {
        // Mirrors the all-type pager for mLocationList; this adapter takes no filter argument.
        mLocationPagerAdapter = new ScreenSlideLocationPagerAdapter(getSupportFragmentManager(), mLocationList);
        mPager.setAdapter(mLocationPagerAdapter);
        setName(mLocationList.get(0).getName());
        // This runs on every entry to pager mode and on pages that arrive in it; only one
        // listener may ask for each next page.
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                setName(mLocationList.get(position).getName());
                Log.e("pageSelected--", position + "--" + currentPageNumber);
                if (position == mLocationList.size() - 1) {
                    currentPageNumber++;
                    // Next-page location requests reuse mDistance, so they keep the radius of the
                    // page-0 request unless the distance was changed in between.
                    searchPresenter.checkValidationsLocationList(mKeyword, mDistance, currentPageNumber + "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void dispose() {

    }

    @Override
    protected int getLayoutId() {
        // Layout resource that the base activity inflates, providing the views used above.
        return R.layout.activity_search_result;
    }

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView's default close handling run.
        return false;
    }
}
