/*
 * Robolectric tests that drive the search screen the way a user would. Each test runs as user 4
 * and reaches SearchResultActivity through the dashboard's search entry and filter dialog, with
 * open replaying the captured intent into a fresh activity. Queries are typed into the SearchView,
 * and results are read as the names in the laid-out RecyclerView rows. Because results arrive
 * asynchronously, rows blocks in waitFor until the adapter holds the expected count. The paging
 * tests add 35 accounts to the shared store, so each page-two load comes out as 30 shown plus 8
 * more, 38 in all.
 */
package com.app.shadow.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.shadow.R;
import com.app.shadow.TestSupport;
import com.app.shadow.server.Store;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.app.shadow.views.occupationview.OccupationViewActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.app.shadow.views.search.SearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends TestSupport {

    @Before
    public void signIn() {
        // Runs before every test, so each test starts with user id 4 saved in the preferences.
        prefs().save("user_id", "4");
    }

    /** Opens the search with the given filter from the home screen's search entry. */
    static SearchResultActivity open(String filter) {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        home.findViewById(R.id.tv_search).performClick();
        // The dialog rows are taken to follow the order of search_filter_values, so the filter's
        // index in that array picks the row to click.
        String[] filters = home.getResources().getStringArray(R.array.search_filter_values);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, Arrays.asList(filters).indexOf(filter), 0);
        // Robolectric only records the started activity, so its intent, with whatever extras the
        // dashboard set, is replayed into a new SearchResultActivity driven through create, start
        // and resume.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    /** Names shown by the list's rows, once the list holds {@code count} of them (any, if -1). */
    static List<String> rows(View parent, int listId, int nameId, int count) {
        RecyclerView list = parent.findViewById(listId);
        // A count of -1 waits for any non-empty list, and 0 waits for an empty one; the wait
        // checks adapter items, not attached views.
        waitFor(() -> list.getAdapter() != null && (count < 0 ? list.getAdapter().getItemCount() > 0 : list.getAdapter().getItemCount() == count));
        // Measuring and laying out the list makes it attach child views; without this
        // getChildCount stays 0, and only rows that fit in 9000 px are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        return names;
    }

    /**
     * Uses the search screen's own list and name ids, so tests need only the expected row count.
     */
    static List<String> rows(SearchResultActivity a, int count) {
        return rows(a.getWindow().getDecorView(), R.id.recycler_view_search, R.id.text_view_name, count);
    }

    /**
     * submit is false, so only the text-change path of the screen's query listener runs.
     */
    static void type(SearchResultActivity a, String text) {
        ((SearchView) a.findViewById(R.id.search_view_search_activity)).setQuery(text, false);
    }

    @Test
    public void keywordSearchListsPeopleAndPlacesAndOpensProfile() {
        SearchResultActivity a = open("simple");
        type(a, "acm");
        List<String> names = rows(a, 3);
        assertEquals(List.of("Alice Walker", "Bob Rivera", "Acme Corp"), names);
        RecyclerView list = a.findViewById(R.id.recycler_view_search);
        // Child 2 is the "Acme Corp" row checked above, which should open the profile of company
        // user 6.
        list.getChildAt(2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AnotherUserProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("user_id"));
        assertEquals("COMPANY", next.getStringExtra("user_role"));
    }

    @Test
    public void shortKeywordSendsNothingAndNoMatchSaysSo() {
        SearchResultActivity a = open("simple");
        // Takes the size of the unfiltered list to compare with after the too-short query.
        int all = rows(a, -1).size();
        type(a, "zq");
        // Waits a full second of wall-clock time so that a request, had two letters sent one,
        // would have had time to change the list or show a toast.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(all, rows(a, all).size());
        // At three letters the query is sent; no match should show the toast and then empty the
        // list, which rows(a, 0) waits for.
        type(a, "zqx");
        assertEquals("No data found", waitForToast());
        rows(a, 0);
    }

    @Test
    public void topRatedSchoolsNarrowByKeyword() {
        SearchResultActivity a = open("school");
        assertEquals(List.of("Lincoln High School", "Riverside University"), rows(a, 2));
        type(a, "river");
        assertEquals(List.of("Riverside University"), rows(a, 1));
    }

    @Test
    public void occupationSearchOpensOccupation() {
        SearchResultActivity a = open("occupation");
        type(a, "nurs");
        assertEquals(List.of("Nurse"), rows(a, 1));
        ((RecyclerView) a.findViewById(R.id.recycler_view_search)).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OccupationViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("303", next.getStringExtra("occupation_id"));
    }

    @Test
    public void locationSearchUsesChosenDistanceFromHere() {
        SearchResultActivity a = open("location");
        // The activity's public coordinates are set before a distance is chosen, so the distance
        // search is centred on this point.
        a.latitude = 30.2672;
        a.longitude = -97.7431;
        TextView distance = a.findViewById(R.id.text_view_select_distance);
        distance.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing 10 should close the dialog, label the field "10m" and list 3 results; choosing
        // 25 adds Bob Rivera, for 4.
        dialog.findViewById(R.id.text_view_distance_10).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("10m", distance.getText().toString());
        assertEquals(List.of("Alice Walker", "Acme Corp", "Lincoln High School"), rows(a, 3));
        distance.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_distance_25).performClick();
        assertTrue(rows(a, 4).contains("Bob Rivera"));
    }

    @Test
    public void pagerShowsOneResultPerPageAndLoadsTheNextPageOfTheKeyword() {
        for (int i = 0; i < 35; i++) {
            // All 35 accounts get the company name "Acme Corp", so they match "acm" along with the
            // 3 seeded matches: 38 results, 30 on the first page and 8 on the next.
            Store.Account extra = store.addAccount("USER", "acme" + i, "acme" + i + "@example.com", "secret1");
            extra.companyName = "Acme Corp";
        }
        SearchResultActivity a = open("simple");
        RecyclerView list = a.findViewById(R.id.recycler_view_search);
        // With no query, the first page shows 30 rows, which is the page size these tests expect.
        rows(a, 30);
        RecyclerView.Adapter<?> everyone = list.getAdapter();
        type(a, "acm");
        // Each query's results come in a new adapter, so a change of adapter identity means the
        // "acm" results have arrived.
        waitFor(() -> list.getAdapter() != everyone);
        a.findViewById(R.id.Image_view_three_dot).performClick();
        ViewPager pager = a.findViewById(R.id.view_pager_search);
        TextView title = a.findViewById(R.id.text_view_all_name);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals("Alice Walker", title.getText().toString());
        // Item 29 is the last of the first page, and reaching it should load the next page: 30 + 8
        // = 38.
        pager.setCurrentItem(29);
        waitFor(() -> pager.getAdapter().getCount() == 38);
        // Back should only hide the pager and leave the activity running.
        a.findViewById(R.id.image_view_back).performClick();
        assertEquals(View.GONE, pager.getVisibility());
        assertFalse(a.isFinishing());
        // a new query pages from its own first page, and the pager opened again asks once a page
        RecyclerView.Adapter<?> acm = list.getAdapter();
        type(a, "acme");
        waitFor(() -> list.getAdapter() != acm);
        a.findViewById(R.id.Image_view_three_dot).performClick();
        pager.setCurrentItem(29);
        waitFor(() -> pager.getAdapter().getCount() == 38);
        // Item 37 is the last of the 38; reaching it asks for a page that holds nothing, which
        // gives the toast.
        pager.setCurrentItem(37);
        assertEquals("No data found", waitForToast());
        // After another second, a toast count of exactly 1 shows that the empty page was not
        // requested again.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void nearMePagerKeepsItsPageWhenTheNextPageLoads() {
        for (int i = 0; i < 35; i++) {
            // These 35 accounts sit at the search centre itself, so all of them fall within 10
            // together with the 3 seeded ones, 38 in all.
            Store.Account near = store.addAccount("USER", "near" + i, "near" + i + "@example.com", "secret1");
            near.latitude = "30.2672";
            near.longitude = "-97.7431";
        }
        SearchResultActivity a = open("location");
        a.latitude = 30.2672;
        a.longitude = -97.7431;
        a.findViewById(R.id.text_view_select_distance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_view_distance_10).performClick();
        rows(a, 30);
        a.findViewById(R.id.Image_view_three_dot).performClick();
        ViewPager pager = a.findViewById(R.id.view_pager_search);
        pager.setCurrentItem(29);
        waitFor(() -> pager.getAdapter().getCount() == 38);
        // The adapter growing to 38 should not move the pager back from the item being viewed.
        assertEquals(29, pager.getCurrentItem());
    }
}
