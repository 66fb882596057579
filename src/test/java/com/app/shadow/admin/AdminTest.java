/*
 * Drives the company and school admin screens against the in-process back end and checks both what
 * they show and what they change in its store. Each test saves a role and user id through open,
 * builds a screen, then polls with waitFor until an asynchronous answer fills its views or lists.
 * tab looks the pager fragment's list up again on every call, and row and rebind lay a
 * RecyclerView out at a fixed size so view holders exist before rows are read, clicked or rebound.
 * Between steps, tests edit the store directly, recreate a screen or swap in a back end that
 * always fails.
 */
package com.app.shadow.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.TestSupport;
import com.app.shadow.api.GetRestAdapter;
import com.app.shadow.model.input.AllNotificationsInput;
import com.app.shadow.model.input.EditProfileInput;
import com.app.shadow.server.Store;
import com.app.shadow.views.admin.AdminSeeMoreUsersActivity;
import com.app.shadow.views.admin.companySchoolAdmin.AdminPendingUserFragment;
import com.app.shadow.views.admin.companySchoolAdmin.AdminStatisticsActivity;
import com.app.shadow.views.admin.companySchoolAdmin.AdminTotalUserActivity;
import com.app.shadow.views.admin.companySchoolAdmin.AdminVerificationActivity;
import com.app.shadow.views.admin.companySchoolAdmin.AdminVerifiedUserFragment;
import com.app.shadow.views.admin.companySchoolAdmin.AdminVerifiedUsersListActivity;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

/** Company and school admin jobs, as the seeded Acme Corp admin (6): Alice verified, Bob pending. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest extends TestSupport {

    static <T extends Activity> T open(Class<T> screen, String role, String userId) {
        // The preferences are written before setup, which runs create, start and resume in one go,
        // so anything read during those callbacks sees this role and id.
        prefs().save("user_role", role);
        prefs().save("user_id", userId);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the statistics from the home screen's entry. */
    static <T extends Activity> T fromHome(Class<T> screen, String role, String userId) {
        // The dashboard is opened with the same saved role and id. Its statistics entry is
        // clicked, and the intent it started is consumed by getNextStartedActivity and used to
        // build the screen, so any extras the dashboard adds reach it.
        DashboardActivity home = open(DashboardActivity.class, role, userId);
        home.findViewById(R.id.tv_statistics).performClick();
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static String text(Activity activity, int id) {
        // Searching from the window's decor view lets the same lookup serve whole activities and
        // single row views.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int rows(RecyclerView list) {
        // Returns -1 while the list view does not exist yet, 0 before an adapter is set, and
        // otherwise the adapter's item count. Waiting for 0 rows is therefore distinct from
        // waiting for the list to appear.
        return list == null ? -1 : list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and returns row i. */
    static View row(RecyclerView list, int i) {
        // RecyclerView creates view holders only when laid out, and the 1080 by 2400 frame gives
        // room for the first rows. findViewHolderForAdapterPosition returns null for a row that
        // was not laid out, so asking for one beyond the frame throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The list of the pager tab holding a fragment of that class (tabs rebuild their views). */
    static Supplier<RecyclerView> tab(FragmentActivity activity, Class<?> fragment, int listId) {
        // Each get scans the fragment manager again and returns the list of the first matching
        // fragment whose view exists, or null. Callers should call get after each wait instead of
        // holding an older list.
        return () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (fragment.isInstance(f) && f.getView() != null) return f.getView().findViewById(listId);
            return null;
        };
    }

    static RecyclerView waitForRows(Supplier<RecyclerView> list, int n) {
        // Polling needs the count to match exactly, so a list that stays above or below n fails
        // with the ten-second timeout.
        waitFor(() -> rows(list.get()) == n);
        return list.get();
    }

    static RecyclerView waitForRows(Activity activity, int listId, int n) {
        // findViewById is repeated on each poll, so a list inflated after the screen opened is
        // still found.
        return waitForRows(() -> activity.findViewById(listId), n);
    }

    @Test
    public void companyAdminSeesStatisticsAndOpensTopUser() {
        // Company admin 6 opens statistics through the dashboard; its company has two users, one
        // of them verified.
        AdminStatisticsActivity activity = fromHome(AdminStatisticsActivity.class, "COMPANY", "6");
        // The verified count is filled by an asynchronous answer. The assertions below assume the
        // same wait also covered the other labels.
        waitFor(() -> text(activity, R.id.tv_verified_user_count).equals("1"));
        assertEquals("2", text(activity, R.id.text_view_total_user_count));
        assertEquals("0", text(activity, R.id.tv_shadow_meeting_count));
        assertEquals("Alice Walker", text(activity, R.id.text_view_name1_users));
        assertEquals("Bob Rivera", text(activity, R.id.text_view_name2_users));
        // With only two users, the third top-user slot is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.image_view3_users).getVisibility());
        activity.findViewById(R.id.image_view2_users).performClick();
        // The second slot's click starts the profile of user 2, passing the id and the USER role
        // as extras.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.shadow.views.profile.AnotherUserProfileActivity", profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("user_id"));
        assertEquals("USER", profile.getStringExtra("user_role"));
    }

    @Test
    public void schoolAdminListsTopAllAndVerifiedUsers() {
        // School admin 5 opens statistics directly, without the dashboard's intent.
        AdminStatisticsActivity stats = open(AdminStatisticsActivity.class, "SCHOOL", "5");
        // These clicks only start intents, which are checked and dropped; the lists below are
        // built without them.
        stats.findViewById(R.id.text_view_total_user_count).performClick();
        assertEquals(AdminTotalUserActivity.class.getName(), shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
        stats.findViewById(R.id.tv_verified_user_count).performClick();
        assertEquals(AdminVerifiedUsersListActivity.class.getName(), shadowOf(stats).getNextStartedActivity().getComponent().getClassName());

        // The school's full list has two users, in the order asserted on the next lines.
        RecyclerView all = waitForRows(Robolectric.buildActivity(AdminTotalUserActivity.class).setup().get(), R.id.recycler_view_user, 2);
        assertEquals("Alice Walker", text(row(all, 0), R.id.text_view_name));
        assertEquals("Carol Chen", text(row(all, 1), R.id.text_view_name));
        waitForRows(Robolectric.buildActivity(AdminSeeMoreUsersActivity.class).setup().get(), R.id.recycler_view_see_more, 2);
        AdminVerifiedUsersListActivity list = Robolectric.buildActivity(AdminVerifiedUsersListActivity.class).setup().get();
        // The school has one verified user, whose row click opens the profile of user 3.
        row(waitForRows(list, R.id.recycler_view_user, 1), 0).performClick();
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals("3", profile.getStringExtra("user_id"));
    }

    @Test
    public void adminVerifiesAndDeclinesPendingUsers() throws Exception {
        // addAccount returns the new account, so its company can be set before the screen loads,
        // giving admin 6 a second pending user.
        Store.Account eve = store.addAccount("USER", "evelyn", "eve@example.com", "secret1");
        eve.companyName = "Acme Corp";
        AdminVerificationActivity activity = open(AdminVerificationActivity.class, "COMPANY", "6");
        RecyclerView pending = waitForRows(tab(activity, AdminPendingUserFragment.class, R.id.recycler_view_user), 2);
        assertEquals("Bob", text(row(pending, 0), R.id.text_view_name));
        // Accepting row 0 moves that user to the verified tab, which then holds two rows with the
        // accepted user second.
        row(pending, 0).findViewById(R.id.accept_image_view).performClick();
        RecyclerView verified = waitForRows(tab(activity, AdminVerifiedUserFragment.class, R.id.recycler_view_user), 2);
        assertEquals("Bob", text(row(verified, 1), R.id.text_view_name));
        // The back end is called directly through the REST adapter. execute runs synchronously on
        // the test thread, and the first notification of user 2 must be of type Verified.
        AllNotificationsInput input = new AllNotificationsInput();
        input.setUserId("2");
        assertEquals("Verified", GetRestAdapter.getRestAdapter(false).getAllNotifications(input).execute().body().getData().get(0).getType());

        // tab is called again because the pending fragment's list may have been rebuilt after the
        // accept.
        pending = waitForRows(tab(activity, AdminPendingUserFragment.class, R.id.recycler_view_user), 1);
        // Declining the remaining pending user empties that tab without adding to the verified
        // tab, which stays at two rows.
        row(pending, 0).findViewById(R.id.decline_image_view).performClick();
        waitForRows(tab(activity, AdminPendingUserFragment.class, R.id.recycler_view_user), 0);
        assertEquals(2, rows(tab(activity, AdminVerifiedUserFragment.class, R.id.recycler_view_user).get()));
    }

    @Test
    public void adminSearchesSchedulesAndRemovesVerifiedUser() {
        AdminVerificationActivity activity = open(AdminVerificationActivity.class, "COMPANY", "6");
        RecyclerView verified = waitForRows(tab(activity, AdminVerifiedUserFragment.class, R.id.recycler_view_user), 1);
        // The search view is found through the list's parent, so it must sit in the same container
        // as the list.
        SearchView search = ((View) verified.getParent()).findViewById(R.id.search_view);
        // Text that matches nobody empties the list, and clearing the query restores the single
        // row, both on the same RecyclerView instance.
        search.setQuery("zzz", false);
        waitForRows(() -> verified, 0);
        search.setQuery("", false);
        waitForRows(() -> verified, 1);

        row(verified, 0).findViewById(R.id.schedule_text_view).performClick();
        // Schedule starts the meeting request screen, with the other user's id and full name as
        // extras.
        Intent meeting = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.shadow.views.request.sendRequest.SendRequestActivity", meeting.getComponent().getClassName());
        assertEquals("1", meeting.getStringExtra("other_user_id"));
        assertEquals("Alice Walker", meeting.getStringExtra("name"));

        // Remove shows a success toast, empties the list and records in the store a decision by
        // admin 6 on user 1 with accept false.
        row(verified, 0).findViewById(R.id.remove_text_view).performClick();
        assertEquals("Removed user Successfully", waitForToast());
        waitForRows(() -> verified, 0);
        assertTrue(store.decisions.stream().anyMatch(d -> d.userId.equals("1") && d.adminId.equals("6") && !d.accept));
    }

    @Test
    public void removingAUserWhoHasLeftShowsWhy() {
        AdminVerificationActivity activity = open(AdminVerificationActivity.class, "COMPANY", "6");
        RecyclerView verified = waitForRows(tab(activity, AdminVerifiedUserFragment.class, R.id.recycler_view_user), 1);
        // Deleting the account after the list has loaded makes the remove call refer to a user the
        // server no longer finds.
        store.account("1").deleted = true;
        // Clearing earlier toasts makes waitForToast wait for the one this click produces.
        ShadowToast.reset();
        row(verified, 0).findViewById(R.id.remove_text_view).performClick();
        assertEquals("User not found", waitForToast());
    }

    /** Stops the back end and puts one in its place that answers every call with HTTP 500 and no body. */
    private HttpServer failingBackEnd() throws IOException {
        // The port is read before stopping so that the replacement binds the same port the app's
        // base_url points at. A backlog of 0 lets the system choose its default.
        int port = server.port();
        server.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 tells HttpServer to send the 500 status with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        return failing;
    }

    private static void waitForAnswer() {
        // The most recently shown dialog closing is taken as the sign that the call was answered.
        // getLatestDialog must not be null here, so a dialog has to have been shown first.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void verifiedListsAndSearchesOutliveABackEndError() throws IOException {
        // Both admins' verification screens load while the back end still works, and their search
        // views are kept for use after it fails.
        SearchView[] searches = new SearchView[2];
        String[][] admins = {{"COMPANY", "6"}, {"SCHOOL", "5"}};
        for (int i = 0; i < 2; i++) {
            AdminVerificationActivity activity = open(AdminVerificationActivity.class, admins[i][0], admins[i][1]);
            RecyclerView verified = waitForRows(tab(activity, AdminVerifiedUserFragment.class, R.id.recycler_view_user), 1);
            searches[i] = ((View) verified.getParent()).findViewById(R.id.search_view);
        }
        // With every call failing, the test passes when each open and each search ends with its
        // dialog closed and nothing thrown.
        HttpServer failing = failingBackEnd();
        try {
            for (int i = 0; i < 2; i++) {
                open(AdminVerifiedUsersListActivity.class, admins[i][0], admins[i][1]);
                waitForAnswer();
                searches[i].setQuery("ali", false);
                waitForAnswer();
            }
        } finally {
            // Stopping in finally frees the port even when a wait times out.
            failing.stop(0);
        }
    }

    @Test
    public void deletedAdminSeesTheServersMessage() {
        // The admin's own account is deleted before opening. The statistics call then fails with
        // the server's message as a toast, and the verified count keeps 0.
        store.account("6").deleted = true;
        AdminStatisticsActivity activity = open(AdminStatisticsActivity.class, "COMPANY", "6");
        assertEquals("Not a company admin", waitForToast());
        assertEquals("0", text(activity, R.id.tv_verified_user_count));
    }

    /** The account saves a one-pixel photo, as its edit-profile screen does. */
    static void givePhoto(String userId) throws Exception {
        // The photo is saved straight through the REST adapter with a synchronous execute, and the
        // response is not checked.
        EditProfileInput input = new EditProfileInput();
        input.setUserId(userId);
        input.setProfileImage("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        GetRestAdapter.getRestAdapter(false).editProfile(input).execute();
    }

    /** Binds row `from` into the view that shows row `into`, as a scrolled list reuses a row's view. */
    @SuppressWarnings("unchecked")
    static View rebind(RecyclerView list, int into, int from) {
        // row lays the list out so that the holder at position into exists. bindViewHolder then
        // puts row from into that same holder without a new layout, as a reused view would be.
        row(list, into);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(into);
        list.getAdapter().bindViewHolder(holder, from);
        return holder.itemView;
    }

    static Drawable photoOf(View row) {
        // The drawable may be null while no image has been set on the photo view.
        return ((ImageView) row.findViewById(R.id.Circular_image_view_Profile_pic)).getDrawable();
    }

    static void waitForPhoto(View row) {
        // A GlideDrawable shows that Glide has loaded a picture into the view.
        waitFor(() -> photoOf(row) instanceof GlideDrawable);
    }

    static void waitForGrayPhoto(View row) {
        // The gray default is recognized by the resource its drawable was made from. The null
        // check keeps shadowOf from being called on an empty view.
        waitFor(() -> photoOf(row) != null && shadowOf(photoOf(row)).getCreatedFromResId() == R.drawable.profile_gray);
    }

    @Test
    public void recreatedVerificationScreenStillVerifiesPendingUser() {
        // The preferences are set by hand because the controller has to be kept for recreate.
        prefs().save("user_role", "COMPANY");
        prefs().save("user_id", "6");
        ActivityController<AdminVerificationActivity> screen = Robolectric.buildActivity(AdminVerificationActivity.class).setup();
        waitForRows(tab(screen.get(), AdminPendingUserFragment.class, R.id.recycler_view_user), 1);
        // recreate destroys the activity and builds a new one. The new instance's pending list
        // must still accept, growing the verified tab to two rows.
        AdminVerificationActivity activity = screen.recreate().get();
        RecyclerView pending = waitForRows(tab(activity, AdminPendingUserFragment.class, R.id.recycler_view_user), 1);
        row(pending, 0).findViewById(R.id.accept_image_view).performClick();
        waitForRows(tab(activity, AdminVerifiedUserFragment.class, R.id.recycler_view_user), 2);
    }

    @Test
    public void statisticsReloadWithFewerUsersHidesTheLeftoverSlot() {
        prefs().save("user_role", "COMPANY");
        prefs().save("user_id", "6");
        // The first load comes from create, the reload from the resume that follows it.
        ActivityController<AdminStatisticsActivity> screen = Robolectric.buildActivity(AdminStatisticsActivity.class).create();
        AdminStatisticsActivity activity = screen.get();
        // Waiting for the second top user's name shows that the first load has finished before the
        // store changes.
        waitFor(() -> text(activity, R.id.text_view_name2_users).equals("Bob Rivera"));
        // Deleting user 2 leaves one user, so the reload has fewer top users than the first load
        // filled.
        store.account("2").deleted = true;
        screen.start().resume();
        waitFor(() -> text(activity, R.id.text_view_total_user_count).equals("1"));
        // The leftover second slot must be hidden and its name cleared, not left showing the
        // earlier user.
        assertEquals(View.GONE, activity.findViewById(R.id.image_view2_users).getVisibility());
        assertEquals("", text(activity, R.id.text_view_name2_users));
        assertEquals("Alice Walker", text(activity, R.id.text_view_name1_users));
    }

    @Test
    public void recycledAdminRowsShowTheirOwnPhoto() throws Exception {
        // Users 1 and 3 get photos, and user 2, the company's pending user, has none.
        givePhoto("1");
        givePhoto("3");
        AdminVerificationActivity company = open(AdminVerificationActivity.class, "COMPANY", "6");
        row(waitForRows(tab(company, AdminPendingUserFragment.class, R.id.recycler_view_user), 1), 0).findViewById(R.id.accept_image_view).performClick();
        RecyclerView verified = waitForRows(tab(company, AdminVerifiedUserFragment.class, R.id.recycler_view_user), 2);
        // Once the photo in row 0 has loaded, binding row 1 into the same view must replace it
        // with the gray default.
        waitForPhoto(rebind(verified, 0, 0));
        View bob = rebind(verified, 0, 1);
        assertEquals("Bob", text(bob, R.id.text_view_name));
        waitForGrayPhoto(bob);

        Store.Account eve = store.addAccount("USER", "evelyn", "eve@example.com", "secret1");
        Store.SchoolRef lincoln = new Store.SchoolRef();
        lincoln.schoolId = "201";
        // The school reference with id 201 places the new account in school admin 5's pending
        // list, as the wait for two rows below confirms.
        eve.schools.add(lincoln);
        AdminVerificationActivity school = open(AdminVerificationActivity.class, "SCHOOL", "5");
        RecyclerView pending = waitForRows(tab(school, AdminPendingUserFragment.class, R.id.recycler_view_user), 2);
        // In the school's pending list, row 0 has a photo and the new account has none, so a
        // reused view must switch to gray.
        waitForPhoto(rebind(pending, 0, 0));
        waitForGrayPhoto(rebind(pending, 0, 1));
        // After the new account is accepted, it is second in the verified tab, and its reused view
        // must also drop the earlier photo.
        row(pending, 1).findViewById(R.id.accept_image_view).performClick();
        verified = waitForRows(tab(school, AdminVerifiedUserFragment.class, R.id.recycler_view_user), 2);
        waitForPhoto(rebind(verified, 0, 0));
        View evelyn = rebind(verified, 0, 1);
        assertEquals("Evelyn", text(evelyn, R.id.text_view_name));
        waitForGrayPhoto(evelyn);
    }
}
