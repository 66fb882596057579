/*
 * Drives the super admin screens as seeded account 7, reusing AdminTest's helpers to open screens
 * with a saved role and id, read texts, and lay out and rebind rows. Before each test the
 * super_admin_auth flag is saved. The tests then poll the screens' asynchronous loads with waitFor
 * and assert on both the views and the back end's store, which they also edit directly to set up
 * cases. Several tests bind one row's data into another row's view to check that a reused row
 * replaces the previous row's photo, place and name.
 */
package com.app.shadow.admin;

import static com.app.shadow.admin.AdminTest.open;
import static com.app.shadow.admin.AdminTest.row;
import static com.app.shadow.admin.AdminTest.tab;
import static com.app.shadow.admin.AdminTest.text;
import static com.app.shadow.admin.AdminTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.shadow.R;
import com.app.shadow.TestSupport;
import com.app.shadow.presenter.SuperAdminSeeMorePresenter;
import com.app.shadow.views.admin.SuperAdminSeeMoreActivity;
import com.app.shadow.views.admin.superAdmin.CompanyVerificationFragment;
import com.app.shadow.views.admin.superAdmin.SUTotalUserActivity;
import com.app.shadow.views.admin.superAdmin.SUTotalVerifiedUserActivity;
import com.app.shadow.views.admin.superAdmin.SchoolVerificationFragment;
import com.app.shadow.views.admin.superAdmin.SuperAdminStatisticsActivity;
import com.app.shadow.views.admin.superAdmin.SuperAdminVerificationActivity;
import com.app.shadow.views.admin.superAdmin.UserVerificationFragment;
import com.app.shadow.views.auth.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Base64;

/** Super admin jobs, as the seeded super admin (7). Verified: Alice, Bob, Carol, Lincoln High, Acme Corp. */
@RunWith(RobolectricTestRunner.class)
public class SuperAdminTest extends TestSupport {

    @Before
    public void superAdmin() {
        // This runs before each test body, so every screen built in a test sees the flag.
        prefs().save("super_admin_auth", "true");
    }

    @Test
    public void superAdminSeesStatisticsAndLists() {
        prefs().save("super_admin_auth", "true");
        SuperAdminStatisticsActivity stats = AdminTest.fromHome(SuperAdminStatisticsActivity.class, "USER", "7");
        // The seeded totals are eight users, five verified and one meeting.
        waitFor(() -> text(stats, R.id.text_view_total_user_count).equals("8"));
        assertEquals("5", text(stats, R.id.tv_verified_user_count));
        assertEquals("1", text(stats, R.id.tv_shadow_meeting_count));
        assertEquals("Acme Corp", text(stats, R.id.text_view_name1_comp));
        assertEquals("Lincoln High School", text(stats, R.id.text_view_name1_school));
        stats.findViewById(R.id.image_view3_users).performClick();
        Intent profile = shadowOf(stats).getNextStartedActivity();
        // The order of the second and third top users is not fixed, so the name shown in slot 3
        // decides the expected id: 2 if it is user 2's, otherwise 3.
        assertEquals(text(stats, R.id.text_view_name3_users).startsWith("Bob") ? "2" : "3", profile.getStringExtra("user_id"));
        stats.findViewById(R.id.tv_shadow_meeting_count).performClick();
        // The meeting count opens the accepted meetings screen.
        assertEquals("com.app.shadow.views.admin.AcceptedActivity", shadowOf(stats).getNextStartedActivity().getComponent().getClassName());

        stats.findViewById(R.id.text_view_see_more_comp).performClick();
        // The see-more screen is built from the intent the company link started, whose extras
        // decide the heading and the list shown.
        SuperAdminSeeMoreActivity more = Robolectric.buildActivity(SuperAdminSeeMoreActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get();
        assertEquals("Top Companies", text(more, R.id.text_view_heading));
        assertEquals("Acme Corp", text(row(waitForRows(more, R.id.recycler_view_see_more, 2), 0), R.id.text_view_name));
        stats.findViewById(R.id.text_view_total_user_count).performClick();
        // The all-users and verified-users screens must list the same 8 and 5 as the counts above.
        waitForRows(Robolectric.buildActivity(SUTotalUserActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get(), R.id.recycler_view_user, 8);
        stats.findViewById(R.id.tv_verified_user_count).performClick();
        waitForRows(Robolectric.buildActivity(SUTotalVerifiedUserActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get(), R.id.recycler_view_user, 5);
    }

    @Test
    public void superAdminVerifiesSchoolAndRejectsCompany() {
        SuperAdminVerificationActivity activity = open(SuperAdminVerificationActivity.class, "USER", "7");
        // The school tab holds one pending school, account 9. Accepting it sets adminVerified to
        // the string "true" in the store and empties the tab.
        RecyclerView schools = waitForRows(tab(activity, SchoolVerificationFragment.class, R.id.recycler_view), 1);
        assertEquals("Riverside University", text(row(schools, 0), R.id.text_view_name));
        row(schools, 0).findViewById(R.id.accept_image_view).performClick();
        waitForRows(tab(activity, SchoolVerificationFragment.class, R.id.recycler_view), 0);
        assertEquals("true", store.account("9").adminVerified);

        ((ViewPager) activity.findViewById(R.id.pager_super_admin)).setCurrentItem(2);
        // Moving the pager to page 2 makes the company tab's fragment view exist so that tab() can
        // find its list. Declining there stores "false" for account 8.
        RecyclerView companies = waitForRows(tab(activity, CompanyVerificationFragment.class, R.id.recycler_view), 1);
        row(companies, 0).findViewById(R.id.decline_image_view).performClick();
        waitForRows(tab(activity, CompanyVerificationFragment.class, R.id.recycler_view), 0);
        assertEquals("false", store.account("8").adminVerified);
    }

    /** The resource the row's photo was made from: -1 for a loaded picture, 0 while none is shown. */
    private static int photo(View row) {
        Drawable shown = ((ImageView) row.findViewById(R.id.Circular_image_view_Profile_pic)).getDrawable();
        // shadowOf needs a drawable, so an empty view is reported as 0 before the lookup.
        return shown == null ? 0 : shadowOf(shown).getCreatedFromResId();
    }

    @Test
    public void pendingCompaniesWithoutPhotoShowNoOtherCompanysPhoto() {
        // The shadow content resolver serves the decoded bytes for this URI, so company 8's photo
        // loads without a network call.
        Uri picture = Uri.parse("content://com.app.shadow.test/initech");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(Base64.getDecoder()
                .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")));
        store.account("8").profileImageUrl = picture.toString();
        // Six more companies without photos make seven pending rows, more than the short frame
        // below can show at once.
        for (int i = 1; i <= 6; i++) store.addAccount("COMPANY", "company" + i, "hr" + i + "@example.com", "secret1").companyName = "Company " + i;
        SuperAdminVerificationActivity activity = open(SuperAdminVerificationActivity.class, "USER", "7");
        ((ViewPager) activity.findViewById(R.id.pager_super_admin)).setCurrentItem(2);
        RecyclerView companies = waitForRows(tab(activity, CompanyVerificationFragment.class, R.id.recycler_view), 7);
        // A frame 100 pixels tall shows only a few rows, so scrolling forces holders to be reused
        // for later positions.
        companies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        companies.layout(0, 0, 1080, 100);
        // Row 0, company 8, must first show the picture loaded from the stream (-1).
        waitFor(() -> photo(companies.getChildAt(0)) == -1);
        // Twenty scrolls of 50 pixels pass through the whole list. Each visible row past position
        // 0 must show the gray default, never a picture left in a reused holder.
        for (int step = 0; step < 20; step++) {
            companies.scrollBy(0, 50);
            for (int i = 0; i < companies.getChildCount(); i++)
                if (companies.getChildAdapterPosition(companies.getChildAt(i)) > 0) assertEquals(R.drawable.profile_gray, photo(companies.getChildAt(i)));
        }
    }

    @Test
    public void blockedUserCannotLogInUntilUnblocked() {
        SuperAdminVerificationActivity activity = open(SuperAdminVerificationActivity.class, "USER", "7");
        // The users tab lists all five verified accounts, and row 1 is user 2.
        RecyclerView users = waitForRows(tab(activity, UserVerificationFragment.class, R.id.recycler_view_user), 5);
        assertEquals("Bob Rivera", text(row(users, 1), R.id.text_view_name));
        row(users, 1).findViewById(R.id.block_image_view).performClick();
        // The block is confirmed in the store before logging in, so the login's answer reflects
        // it.
        waitFor(() -> store.account("2").blocked);
        LoginActivity login = typeAndLogIn("bob@example.com", "bobpass1");
        assertEquals("Your account has been blocked by Shadow Team", waitForToast());

        // The row's icon switching to the unblock image shows that the block answer was applied,
        // so the next tap unblocks.
        waitFor(() -> shadowOf(((ImageView) row(users, 1).findViewById(R.id.block_image_view)).getDrawable()).getCreatedFromResId() == R.drawable.unblock);
        row(users, 1).findViewById(R.id.block_image_view).performClick();
        waitFor(() -> !store.account("2").blocked);
        // The same login screen still holds the credentials, so a second tap retries the login.
        login.findViewById(R.id.text_view_login).performClick();
        assertEquals("com.app.shadow.views.dashboard.DashboardActivity", waitForStarted(login).getComponent().getClassName());
    }

    @Test
    public void superAdminDeletesUserCompanyAndSchool() {
        SuperAdminVerificationActivity activity = open(SuperAdminVerificationActivity.class, "USER", "7");
        RecyclerView users = waitForRows(tab(activity, UserVerificationFragment.class, R.id.recycler_view_user), 5);
        // Each delete's answer reloads the list, so the third row is the next one to delete.
        for (int n = 5; n > 2; n--) {
            // Toasts are reset each round so that the wait sees this round's toast, not the last
            // one.
            ShadowToast.reset();
            row(waitForRows(tab(activity, UserVerificationFragment.class, R.id.recycler_view_user), n), 2).findViewById(R.id.delete_image_view).performClick();
            // The delete button opens a confirmation dialog, and its yes button sends the delete.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            assertEquals("Deleted successfully", waitForToast());
        }
        // The rows at index 2 in the three rounds were accounts 3, 5 and 6.
        assertTrue(store.account("3").deleted && store.account("5").deleted && store.account("6").deleted);
        // The last dialog has to close before the final count of two rows is taken.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        waitForRows(tab(activity, UserVerificationFragment.class, R.id.recycler_view_user), 2);
    }

    @Test
    public void deleteConfirmedAfterAWhileStillReloadsTheList() throws Exception {
        SuperAdminVerificationActivity activity = open(SuperAdminVerificationActivity.class, "USER", "7");
        RecyclerView users = waitForRows(tab(activity, UserVerificationFragment.class, R.id.recycler_view_user), 5);
        // The delete dialog stays open for five seconds before idling, to check that a late
        // confirmation still works.
        row(users, 2).findViewById(R.id.delete_image_view).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
        // The wait passes if the same dialog is still the latest one, or if the latest dialog has
        // closed.
        waitFor(() -> ShadowDialog.getLatestDialog() == confirm || !ShadowDialog.getLatestDialog().isShowing());
        // Tapping yes on the dialog kept from the start must still delete and reload the list to
        // four rows.
        confirm.findViewById(R.id.btn_yes).performClick();
        assertEquals("Deleted successfully", waitForToast());
        waitForRows(tab(activity, UserVerificationFragment.class, R.id.recycler_view_user), 4);
    }

    @Test
    public void recycledRowsShowTheirOwnPhotoAndPlace() throws Exception {
        // Users 1 and 9 get photos. User 3 loses its company and schools, so its place text should
        // be empty, and a new school account with no photo joins the school tab.
        AdminTest.givePhoto("1");
        AdminTest.givePhoto("9");
        store.account("3").companyName = null;
        store.account("3").schools.clear();
        store.addAccount("SCHOOL", "oak", "oak@example.com", "secret1").schoolName = "Oak College";
        SuperAdminVerificationActivity activity = open(SuperAdminVerificationActivity.class, "USER", "7");
        RecyclerView users = waitForRows(tab(activity, UserVerificationFragment.class, R.id.recycler_view_user), 5);
        View alice = AdminTest.rebind(users, 0, 0);
        // text_view_date shows the user's company here.
        assertEquals("Acme Corp", text(alice, R.id.text_view_date));
        AdminTest.waitForPhoto(alice);
        // Binding row 2 into row 0's view must clear the company text and replace the photo with
        // gray.
        View carol = AdminTest.rebind(users, 0, 2);
        assertEquals("Carol Chen", text(carol, R.id.text_view_name));
        assertEquals("", text(carol, R.id.text_view_date));
        AdminTest.waitForGrayPhoto(carol);

        // The school tab lists school 9 and the new school. Rebinding the new school into school
        // 9's view must replace its photo too.
        RecyclerView schools = waitForRows(tab(activity, SchoolVerificationFragment.class, R.id.recycler_view), 2);
        AdminTest.waitForPhoto(AdminTest.rebind(schools, 0, 0));
        View oak = AdminTest.rebind(schools, 0, 1);
        assertEquals("Oak College", text(oak, R.id.text_view_name));
        AdminTest.waitForGrayPhoto(oak);
    }

    @Test
    public void recycledRowShowsTheNameOfAUserWithoutARole() {
        store.account("2").role = null;
        // A list of one type leaves out an account without a role; the untyped list, which the
        // same presenter fetches for the all-users screen, has it.
        SuperAdminSeeMoreActivity more = open(SuperAdminSeeMoreActivity.class, "USER", "7");
        // A new presenter tied to the open screen fetches the untyped list of all eight accounts
        // into it.
        new SuperAdminSeeMorePresenter(more, more).getUserData("7", "");
        RecyclerView list = waitForRows(more, R.id.recycler_view_see_more, 8);
        assertEquals("Acme Corp", text(AdminTest.rebind(list, 0, 0), R.id.text_view_name));
        // Rebinding row 3 into row 0's view must show the role-less account's own name, not the
        // company name left from row 0.
        assertEquals("Bob Rivera", text(AdminTest.rebind(list, 0, 3), R.id.text_view_name));
        RecyclerView all = waitForRows(open(SUTotalUserActivity.class, "USER", "7"), R.id.recycler_view_user, 8);
        assertEquals("Acme Corp", text(AdminTest.rebind(all, 0, 0), R.id.text_view_name));
        assertEquals("Bob Rivera", text(AdminTest.rebind(all, 0, 3), R.id.text_view_name));
        // Marking account 2 verified puts it in the verified list, five rows, at position 1.
        store.account("2").adminVerified = "true";
        RecyclerView verified = waitForRows(open(SUTotalVerifiedUserActivity.class, "USER", "7"), R.id.recycler_view_user, 5);
        assertEquals("Alice Walker", text(AdminTest.rebind(verified, 0, 0), R.id.text_view_name));
        assertEquals("Bob Rivera", text(AdminTest.rebind(verified, 0, 1), R.id.text_view_name));
    }

    @Test
    public void statisticsReloadWithFewerTopUsersHidesTheLeftoverSlot() {
        // Only user_id is saved here; the super_admin_auth flag comes from the before step.
        prefs().save("user_id", "7");
        // The first load comes from create, the reload from the resume that follows it.
        ActivityController<SuperAdminStatisticsActivity> screen = Robolectric.buildActivity(SuperAdminStatisticsActivity.class).create();
        SuperAdminStatisticsActivity stats = screen.get();
        // A filled third slot shows that the first load has finished.
        waitFor(() -> !text(stats, R.id.text_view_name3_users).isEmpty());
        // Deleting account 3 lowers the total to 7 and leaves fewer top users than the first load
        // filled.
        store.account("3").deleted = true;
        screen.start().resume();
        waitFor(() -> text(stats, R.id.text_view_total_user_count).equals("7"));
        // After the reload, the third slot and the users' see-more link must be hidden and the
        // name cleared.
        assertEquals(View.GONE, stats.findViewById(R.id.image_view3_users).getVisibility());
        assertEquals("", text(stats, R.id.text_view_name3_users));
        assertEquals(View.GONE, stats.findViewById(R.id.text_view_see_more_user).getVisibility());
    }
}
