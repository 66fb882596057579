/*
 * Builds the search requests from the signed-in user's stored id, the typed keyword and a page
 * index with a fixed page size, and queues them on the REST adapter. Each public method first
 * calls offline(), which toasts and stops the request when there is no connection. Every answer
 * passes through ok(), which looks at the status, the data and the page to decide whether the
 * matching success callback runs, and which calls onSearchNoData for an empty or missing list. The
 * keyword list and the occupation list use one endpoint and differ only in which callback receives
 * the answer.
 */
package com.app.shadow.presenter;

import com.app.shadow.R;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.SearchAllTypeListInput;
import com.app.shadow.model.input.SearchLocationListInput;
import com.app.shadow.model.input.SearchSimpleFilterInput;
import com.app.shadow.model.output.SearchAllTypeListResponse;
import com.app.shadow.model.output.SearchLocationListResponse;
import com.app.shadow.model.output.SearchSimpleResponse;
import com.app.shadow.utils.SharedPrefsHelper;
import com.app.shadow.utils.Utilities;
import com.app.shadow.views.core.BaseActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the search screen's requests (keyword, location and top-rated lists). Each success
 * echoes the keyword it was sent with, so the screen can drop stale answers.
 */
public class SearchPresenter {
    /**
     * Sent as the page size of every request here; the caller supplies the page index as a string,
     * and ok() treats "0" as the first page.
     */
    private static final String PAGE_SIZE = "30";
    private BaseActivity mBaseActivity;
    private SearchCallback mCallback;

    public SearchPresenter(BaseActivity baseActivity, SearchCallback callback) {
        this.mBaseActivity = baseActivity;
        this.mCallback = callback;
    }

    /**
     * Read from shared preferences again on every request, so a change of stored user is picked up
     * without a new presenter; the cast assumes the stored value is a String.
     */
    private String userId() {
        return (String) new SharedPrefsHelper(mBaseActivity).get("user_id");
    }

    /**
     * Returns true after toasting when there is no connection; every caller returns at once, so no
     * request is sent and no callback runs.
     */
    private boolean offline() {
        if (Utilities.checkInternet(mBaseActivity)) return false;
        mBaseActivity.showToast(R.string.no_internet_msg);
        return true;
    }

    /**
     * values: keyword, distance, page index
     */
    public void checkValidationsLocationList(String... values) {
        if (offline()) return;
        // values must hold at least three entries or this throws ArrayIndexOutOfBoundsException;
        // keyword and page are final so the anonymous callback can send the keyword back and pass
        // the page to ok().
        final String keyword = values[0], page = values[2];
        SearchLocationListInput input = new SearchLocationListInput();
        input.setUserId(userId());
        input.setSearchKeyword(keyword);
        input.setDistance(values[1]);
        // The coordinates are read from the activity's fields when the call is made and sent as
        // text, so 12.5 becomes "12.5".
        input.setLatitude(String.valueOf(mBaseActivity.latitude));
        input.setLongitude(String.valueOf(mBaseActivity.longitude));
        input.setPageIndex(page);
        input.setPageSize(PAGE_SIZE);
        GetRestAdapter.getRestAdapter(false).getLocationList(input).enqueue(new Callback<SearchLocationListResponse>() {
            @Override
            public void onResponse(Call<SearchLocationListResponse> call, Response<SearchLocationListResponse> response) {
                SearchLocationListResponse b = response.body();
                // A null body sends three nulls to ok(), which shows the server error toast and
                // returns false, so the screen is not called.
                if (ok(b == null ? null : b.getStatus(), b == null ? null : b.getMessage(), b == null ? null : b.getData(), page))
                    mCallback.onSearchLocationListSuccess(response, keyword);
            }

            @Override
            public void onFailure(Call<SearchLocationListResponse> call, Throwable t) {
                // A failure only toasts; neither a success callback nor onSearchNoData runs.
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * values: keyword, type ("School", "Company" or "Trends"), page index
     */
    public void checkValidationsAllTypeList(String... values) {
        allType(false, values);
    }

    /**
     * values: keyword, type ("occupation"), page index
     */
    public void getOccupationsList(String... values) {
        allType(true, values);
    }

    /**
     * The flag only chooses which callback gets the answer; the request is built the same way, and
     * the type string in values[1] is what tells the server which list to return.
     */
    private void allType(final boolean occupations, String... values) {
        if (offline()) return;
        final String keyword = values[0], page = values[2];
        SearchAllTypeListInput input = new SearchAllTypeListInput();
        input.setUserId(userId());
        input.setSearchKeyword(keyword);
        input.setType(values[1]);
        input.setPageIndex(page);
        input.setPageSize(PAGE_SIZE);
        GetRestAdapter.getRestAdapter(false).getAllTypeList(input).enqueue(new Callback<SearchAllTypeListResponse>() {
            @Override
            public void onResponse(Call<SearchAllTypeListResponse> call, Response<SearchAllTypeListResponse> response) {
                SearchAllTypeListResponse b = response.body();
                if (!ok(b == null ? null : b.getStatus(), b == null ? null : b.getMessage(), b == null ? null : b.getData(), page))
                    return;
                if (occupations) mCallback.onSearchOccupationsListSuccess(response, keyword);
                else mCallback.onSearchAllTypeListSuccess(response, keyword);
            }

            @Override
            public void onFailure(Call<SearchAllTypeListResponse> call, Throwable t) {
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * values: keyword, page index
     */
    public void checkValidationsSimpleSearchList(String... values) {
        if (offline()) return;
        // This search sends no type or distance, so the page index is values[1] rather than
        // values[2].
        final String keyword = values[0], page = values[1];
        SearchSimpleFilterInput input = new SearchSimpleFilterInput();
        input.setUserId(userId());
        input.setSearchKeyword(keyword);
        input.setPageIndex(page);
        input.setPageSize(PAGE_SIZE);
        GetRestAdapter.getRestAdapter(false).getSearchSimpleList(input).enqueue(new Callback<SearchSimpleResponse>() {
            @Override
            public void onResponse(Call<SearchSimpleResponse> call, Response<SearchSimpleResponse> response) {
                SearchSimpleResponse b = response.body();
                if (ok(b == null ? null : b.getStatus(), b == null ? null : b.getMessage(), b == null ? null : b.getData(), page))
                    mCallback.onSearchSimpleListSuccess(response, keyword);
            }

            @Override
            public void onFailure(Call<SearchSimpleResponse> call, Throwable t) {
                mBaseActivity.showToast(t.getLocalizedMessage());
            }
        });
    }

    /**
     * True for "200" with rows, or for an empty first page ("200" or "404") so the shown rows
     * are cleared; an empty list also reports no data. Other statuses toast.
     */
    private boolean ok(String status, String message, List<?> data, String page) {
        if (status == null) {
            mBaseActivity.showToast(R.string.server_error_msg);
        } else if (status.equals("200") || status.equals("404")) {
            // A null list also counts as empty here, so onSearchNoData runs for it too.
            if (data == null || data.isEmpty()) mCallback.onSearchNoData();
            // Worked cases: "404" with an empty list on page "0" calls onSearchNoData and returns
            // true, so the screen replaces its rows with nothing; the same answer on page "2"
            // calls onSearchNoData but returns false, so earlier pages stay; a null list always
            // returns false.
            return data != null && (!data.isEmpty() || page.equals("0"));
        } else if (message != null) {
            mBaseActivity.showToast(message);
        } else {
            mBaseActivity.showToast(R.string.server_error_msg);
        }
        return false;
    }

    /**
     * Each success method receives the whole Retrofit response together with the keyword that was
     * sent, so the screen can compare it with its current query.
     */
    public interface SearchCallback {
        void onSearchNoData();

        void onSearchLocationListSuccess(Response<SearchLocationListResponse> response, String keyword);

        void onSearchAllTypeListSuccess(Response<SearchAllTypeListResponse> response, String keyword);

        void onSearchOccupationsListSuccess(Response<SearchAllTypeListResponse> response, String keyword);

        void onSearchSimpleListSuccess(Response<SearchSimpleResponse> response, String keyword);
    }
}
