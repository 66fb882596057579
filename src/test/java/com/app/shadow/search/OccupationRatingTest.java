/*
 * Robolectric tests for the occupation detail screen, the occupation's user list, and the rating
 * screens. They run against store data that already holds the ids and comments the tests check.
 * signIn() makes user "4" current before every test. comments() reads the rating list through
 * SearchTest.rows once it reaches the expected count. ratingsFromProfile() reaches the rating
 * screen the way a profile's rating icon does. Held-back and reused-row tests check that early
 * taps and rebinding leave no stale state.
 */
package com.app.shadow.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.TestSupport;
import com.app.shadow.adapter.ratingcomment.CompanyRatingAndCommentAdapter;
import com.app.shadow.adapter.ratingcomment.OccupationRatingAndCommentAdapter;
import com.app.shadow.adapter.ratingcomment.SchoolRatingAndCommentAdapter;
import com.app.shadow.model.output.GetAllRatingResponse;
import com.app.shadow.profile.ProfileTest;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.app.shadow.views.occupationview.OccupationViewActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.app.shadow.views.occupationview.listingView.OccupationListType;
import com.app.shadow.views.ratingcomment.UserOwnRatingViewActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OccupationRatingTest extends TestSupport {

    @Before
    public void signIn() {
        // Every test acts as user "4". Names, ratings and comments asserted below are those the
        // store holds for ids "1", "4", "5", "6" and "301".
        prefs().save("user_id", "4");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> comments(Activity a, int count) {
        // Returns the comment texts in list order, after the list shows exactly count rows.
        return SearchTest.rows(a.getWindow().getDecorView(), R.id.recycler_view_rating, R.id.text_view_comment, count);
    }

    @Test
    public void occupationShowsDetailAndItsUsers() {
        Intent intent = new Intent().putExtra("occupation_id", "301");
        OccupationViewActivity a = Robolectric.buildActivity(OccupationViewActivity.class, intent).setup().get();
        // The detail loads asynchronously. The name appearing is the signal that every field
        // asserted below is bound.
        waitFor(() -> text(a, R.id.text_view_name).equals("Software Engineer"));
        assertEquals("About Software Engineer", text(a, R.id.tv_bio));
        assertEquals("4.0", text(a, R.id.text_view_average_rating));
        assertEquals("1", text(a, R.id.tv_no_of_rating));
        assertEquals("1", text(a, R.id.tv_users_with_occupation));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_company).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.text_view_no_comp).getVisibility());
        // The user-count click opens the list of users with this occupation. Each row is expected
        // to show the user's company on its type line.
        a.findViewById(R.id.tv_users_with_occupation).performClick();
        Intent users = shadowOf(a).getNextStartedActivity();
        OccupationListType list = Robolectric.buildActivity(OccupationListType.class, users).setup().get();
        SearchTest.rows(list.getWindow().getDecorView(), R.id.recycler_view_List, R.id.text_view_name, 1);
        TextView line = ((RecyclerView) list.findViewById(R.id.recycler_view_List)).getChildAt(0).findViewById(R.id.text_view_type_name);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals("Acme Corp", line.getText().toString());
    }

    /** Picks the star, writes the comment and submits. */
    private static void rate(UserOwnRatingViewActivity a, int starId, String comment) {
        a.findViewById(starId).performClick();
        ((EditText) a.findViewById(R.id.edit_text_comment)).setText(comment);
        a.findViewById(R.id.button_submit_rating).performClick();
    }

    /** The ratings screen as the rating icon of a school's or company's profile opens it. */
    private static UserOwnRatingViewActivity ratingsFromProfile(String userId, String role) {
        // Opens another user's profile as viewer "4", with the given id and role passed as extras.
        Activity profile = ProfileTest.open(AnotherUserProfileActivity.class, "4", "user_id", userId, "user_role", role);
        // Waits for the profile to load, so the rating icon acts on loaded data.
        waitFor(() -> text(profile, R.id.text_view_user_name).length() > 0);
        profile.findViewById(R.id.iv_rating_icon).performClick();
        return Robolectric.buildActivity(UserOwnRatingViewActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aSchoolsAndACompanysRatingsListTheirComments() {
        assertEquals(List.of("Good teachers."), comments(ratingsFromProfile("5", "SCHOOL"), 1));
        UserOwnRatingViewActivity company = ratingsFromProfile("6", "COMPANY");
        assertEquals(List.of("Friendly team."), comments(company, 1));
        rate(company, R.id.iv_rate_star4, "Good internships.");
        // The new comment is listed before the older one: newest first.
        assertEquals(List.of("Good internships.", "Friendly team."), comments(company, 2));
    }

    @Test
    public void ratingAnOccupationAddsToItsRatingsAndAverage() {
        // The intent carries the occupation's current average, "4.0", from a single stored rating.
        Intent intent = new Intent().putExtra("role", "occupation").putExtra("coming_from", "activity")
                .putExtra("id", "301").putExtra("name", "Software Engineer").putExtra("avg_rating", "4.0");
        UserOwnRatingViewActivity a = Robolectric.buildActivity(UserOwnRatingViewActivity.class, intent).setup().get();
        assertEquals(List.of("Interesting work."), comments(a, 1));
        rate(a, R.id.iv_rate_star3, "Long hours.");
        assertEquals("Your rating has been saved", waitForToast());
        assertEquals(List.of("Long hours.", "Interesting work."), comments(a, 2));
        // A 3-star rating joins the one 4-star rating: (4 + 3) / 2 = 3.5.
        assertEquals("3.5", text(a, R.id.text_view_average_rating));
    }

    @Test
    public void aRecycledRatingRowKeepsNoEarlierStarsAndANamelessAuthorShowsBlank() {
        Intent intent = new Intent().putExtra("role", "occupation").putExtra("coming_from", "activity").putExtra("id", "301");
        UserOwnRatingViewActivity a = Robolectric.buildActivity(UserOwnRatingViewActivity.class, intent).setup().get();
        // Two ratings: five stars by a named author, then an empty rating by an author with no
        // userName. The same pair goes to all three adapters.
        String pair = "[{\"rating\":\"5\",\"userDTO\":{\"role\":\"USER\",\"userName\":\"ann\"}},{\"rating\":\"\",\"userDTO\":{\"role\":\"USER\"}}]";
        GetAllRatingResponse.Data data = new Gson().fromJson("{\"companyRatings\":" + pair + ",\"schoolRatings\":" + pair + ",\"occupationRatings\":" + pair + "}",
                GetAllRatingResponse.Data.class);
        RecyclerView.Adapter<?>[] adapters = {new CompanyRatingAndCommentAdapter(a, data.getCompanyRatings()),
                new SchoolRatingAndCommentAdapter(a, data.getSchoolRatings()), new OccupationRatingAndCommentAdapter(a, data.getOccupationRatings())};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            // The row is expected to show the nameless, empty second rating. This means nothing
            // from the five-star first rating survives in it.
            View row = ProfileTest.rebound(adapter, a);
            assertEquals("", ((TextView) row.findViewById(R.id.text_view_name_row)).getText().toString());
            // Every star, including the fifth, must use the outline drawable.
            for (int star : new int[]{R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5})
                assertEquals(R.drawable.outline_star, shadowOf(row.findViewById(star).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void ownRatingsAreReadOnlyAndBackFromANotificationGoesHome() {
        // Viewing user "1"'s own USER ratings, opened from a notification. The add-rating section
        // is hidden, and back leads to the dashboard.
        Intent intent = new Intent().putExtra("role", "USER").putExtra("coming_from", "notification").putExtra("user_id", "1");
        UserOwnRatingViewActivity a = Robolectric.buildActivity(UserOwnRatingViewActivity.class, intent).setup().get();
        assertEquals(2, comments(a, 2).size());
        assertEquals(View.GONE, a.findViewById(R.id.ll_add_rating).getVisibility());
        a.findViewById(R.id.image_view_back).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapsBeforeTheOccupationLoadsAreIgnored() {
        OccupationViewActivity a;
        // the back end answers under the store's lock, so holding it holds the detail back
        synchronized (store) {
            a = Robolectric.buildActivity(OccupationViewActivity.class, new Intent().putExtra("occupation_id", "301")).setup().get();
            a.findViewById(R.id.tv_no_of_rating).performClick();
            a.findViewById(R.id.tv_users_with_occupation).performClick();
        }
        // Taps made before the detail loaded start nothing, and they are not replayed once it
        // loads.
        assertNull(shadowOf(a).getNextStartedActivity());
        waitFor(() -> text(a, R.id.text_view_name).equals("Software Engineer"));
        a.findViewById(R.id.tv_no_of_rating).performClick();
        // After loading, the rating-count tap opens the ratings for occupation "301".
        assertEquals("301", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }
}
