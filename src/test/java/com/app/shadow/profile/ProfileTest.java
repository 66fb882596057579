/*
 * Checks the profile screens (the own dashboard, other users' profiles, the shadow lists and
 * sign-out) through Robolectric against the store that TestSupport provides. It also hosts the
 * open, text, row and loaded helpers that EditProfileTest imports. open signs an account in
 * through the saved prefs before building a screen, and loaded waits for the fetched name, so
 * tests read a screen only after its profile answer has arrived. Two tests hold the store's lock
 * to keep answers back and check what a tap does while a profile is still loading. rebound binds
 * one view holder twice so that list adapters can be checked for content left over from an earlier
 * row.
 */
package com.app.shadow.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.TestSupport;
import com.app.shadow.adapter.occupationTypeList.OccuTypeListAdapter;
import com.app.shadow.adapter.profile.list.ShadowAdapter;
import com.app.shadow.adapter.profile.list.ShadowedAdapter;
import com.app.shadow.adapter.profile.list.UserAdapter;
import com.app.shadow.adapter.profile.list.VerifiedAdapter;
import com.app.shadow.model.output.GetListResponse;
import com.app.shadow.model.output.GetOccupationTypeListResponse;
import com.app.shadow.model.output.OtherSchlCompVerifiedListResponse;
import com.app.shadow.views.auth.LoginActivity;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.app.shadow.views.notification.AllTypeNotificationFragment;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.app.shadow.views.profile.FullImageActivity;
import com.app.shadow.views.profile.anotheruserprofile.AnotherCompanyProfileFragment;
import com.app.shadow.views.profile.editprofile.EditProfileUserActivity;
import com.app.shadow.views.profile.listscreen.ListActivity;
import com.google.gson.Gson;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.server.LocalStore;
import com.quickblox.users.model.QBUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends TestSupport {

    /**
     * Must run before the screen is built, since the screen reads the signed-in id and role from
     * prefs when it is created; id 5 is signed in as SCHOOL, 6 as COMPANY and any other id as
     * USER.
     */
    public static <T extends Activity> T open(Class<T> screen, String userId, String... extras) {
        prefs().save("user_id", userId);
        prefs().save("user_role", userId.equals("5") ? "SCHOOL" : userId.equals("6") ? "COMPANY" : "USER");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key, value pairs: open(X, "1", "type", "Shadow") puts type=Shadow into
        // the intent, and an odd count makes extras[i + 1] run past the end.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup carries the screen through create, start and resume, so its views exist when it is
        // returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity a, int id) {
        // Works for EditText fields too, since EditText is a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Activity loaded(Activity a, String name) {
        // Returns the same screen once the name label shows the given name, the sign that the
        // profile answer has been applied.
        waitFor(() -> text(a, R.id.text_view_user_name).equals(name));
        return a;
    }

    static Activity profile(String userId, String role) {
        // The viewer is always account 1, and the viewed account and its role go in as extras; for
        // example profile("5", "SCHOOL") shows account 5's school profile to account 1.
        return open(AnotherUserProfileActivity.class, "1", "user_id", userId, "user_role", role);
    }

    /** Lays the list out and returns its row views. */
    static View row(RecyclerView list, int position) {
        // Uses a 1000 by 2000 pixel window, and only rows laid out inside it get a view holder; a
        // position outside it, or beyond the item count, gives null and reading its itemView
        // fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds row 0 and then row 1 into one view holder, as a scrolled list reuses a row, and returns its view. */
    public static <H extends RecyclerView.ViewHolder> View rebound(RecyclerView.Adapter<H> adapter, Activity a) {
        // A bare FrameLayout serves as the parent and view type 0 is requested; the adapter must
        // hold at least two items.
        H holder = adapter.createViewHolder(new FrameLayout(a), 0);
        adapter.bindViewHolder(holder, 0);
        // Binding row 1 over row 0 leaves behind any field that row 1's bind does not reset.
        adapter.bindViewHolder(holder, 1);
        return holder.itemView;
    }

    static String started(Activity a) {
        // Takes the next started intent off the queue, so each call sees a later start; it fails
        // if nothing was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsOwnProfileWithEditAndLists() {
        Activity home = loaded(open(DashboardActivity.class, "1"), "Alice");
        assertEquals("Junior developer who likes robots.", text(home, R.id.text_view_bio));
        assertEquals("Acme Corp", text(home, R.id.text_view_comp));
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_school)).getAdapter().getItemCount());
        assertEquals(1, ((GridView) home.findViewById(R.id.grid_view_occupations)).getAdapter().getCount());
        assertEquals(2, ((GridView) home.findViewById(R.id.grid_view_interests)).getAdapter().getCount());
        assertEquals("https://www.linkedin.com/in/alice-walker", text(home, R.id.tv_url1));
        assertEquals("1", text(home, R.id.tv_following));
        assertEquals("4.5", text(home, R.id.text_view_average_rating));
        // The message button is hidden on one's own profile.
        assertEquals(View.GONE, home.findViewById(R.id.iv_message).getVisibility());
        home.findViewById(R.id.iv_edit).performClick();
        assertEquals(EditProfileUserActivity.class.getName(), started(home));
        // The following count opens the list screen with type Shadow, the same key that the list
        // tests below pass to ListActivity.
        home.findViewById(R.id.tv_shadow_following).performClick();
        assertEquals("Shadow", shadowOf(home).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void shadowSwitchIsStoredAndTheProfileAnswersWithIt() {
        // Account 3 starts with the switch off.
        Activity home = open(DashboardActivity.class, "3");
        SwitchCompat others = home.findViewById(R.id.switch_shadow);
        waitFor(() -> !others.isChecked());
        others.performClick();
        // The stored flag is the string true or false rather than a boolean, and each tap sends
        // one change.
        waitFor(() -> "true".equals(store.account("3").otherUsersShadowYou));
        waitFor(() -> "Shadow Status Changed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        others.performClick();
        waitFor(() -> "false".equals(store.account("3").otherUsersShadowYou));
        // Changing the store directly and reopening shows that the switch follows the stored value
        // when the screen loads.
        store.account("3").otherUsersShadowYou = "true";
        SwitchCompat again = open(DashboardActivity.class, "3").findViewById(R.id.switch_shadow);
        waitFor(again::isChecked);
    }

    @Test
    public void anotherEntryTappedBeforeTheProfileAnswersOpens() throws Exception {
        // held tells the test that the lock is taken, and release lets the holder thread drop it.
        CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
        // the back end answers under the store's lock, so holding it holds every answer back
        Thread holder = new Thread(() -> {
            synchronized (store) {
                held.countDown();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            }
        });
        holder.start();
        // Waiting here makes sure the lock is held before the dashboard starts fetching, so its
        // profile answer is certain to come late.
        held.await();
        DashboardActivity home = open(DashboardActivity.class, "1");
        // The notifications tab is opened while the profile is still unanswered.
        home.findViewById(R.id.tv_notifications).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof AllTypeNotificationFragment);
        release.countDown();
        // the profile screen logs its answer just before it fills itself
        waitFor(() -> !ShadowLog.getLogsForTag("profile response -----").isEmpty());
        RecyclerView list = home.findViewById(R.id.recycler_view_notifications);
        waitFor(() -> list.getAdapter() != null);
        // Five notifications load, and the late profile answer has not swapped the notification
        // fragment out.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof AllTypeNotificationFragment);
    }

    @Test
    public void otherProfilesArePickedByRole() {
        // Another user's profile offers messaging and a request area.
        Activity bob = loaded(profile("2", "USER"), "Bob");
        assertEquals(View.VISIBLE, bob.findViewById(R.id.iv_message).getVisibility());
        assertEquals(View.VISIBLE, bob.findViewById(R.id.ll_request).getVisibility());
        // Viewing one's own id through the other-user screen hides the request area.
        Activity own = loaded(profile("1", "USER"), "Alice");
        assertEquals(View.GONE, own.findViewById(R.id.ll_request).getVisibility());
        // A school profile shows its verified list and labels its occupation list as companies.
        Activity school = loaded(profile("5", "SCHOOL"), "Lincoln High School");
        assertEquals(View.VISIBLE, school.findViewById(R.id.tv_list_verified).getVisibility());
        assertEquals("Companies with these occupations", text(school, R.id.tv_list_occupation));
        // A company profile is shown by a fragment in frame_layout, and the user-style company
        // line is hidden.
        AppCompatActivity company = (AppCompatActivity) loaded(profile("6", "COMPANY"), "Acme Corp");
        assertTrue(company.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof AnotherCompanyProfileFragment);
        assertEquals(View.GONE, company.findViewById(R.id.text_view_comp).getVisibility());
    }

    @Test
    public void listsShowShadowsAndVerifiedUsersAndOpenTheirProfiles() {
        ListActivity shadows = open(ListActivity.class, "1", "type", "Shadow", "other_user_id", "1");
        RecyclerView rows = shadows.findViewById(R.id.recycler_view_list);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("Bob", ((TextView) row(rows, 0).findViewById(R.id.text_view_name)).getText().toString());
        // Tapping a row opens that user's profile with their id as an extra.
        row(rows, 0).findViewById(R.id.rl_search).performClick();
        assertEquals("2", shadowOf(shadows).getNextStartedActivity().getStringExtra("user_id"));
        // Each case is {list type, whose list, expected item count}; for example, account 1's
        // Company list holds 2 entries and account 6's School list holds none. The type also
        // serves as the failure message, naming the list that failed.
        String[][] cases = {{"Shadowed", "2", "1"}, {"Verified", "6", "1"}, {"User", "6", "1"}, {"Company", "1", "2"}, {"School", "6", "0"}};
        for (String[] c : cases) {
            RecyclerView list = open(ListActivity.class, "1", "type", c[0], "other_user_id", c[1]).findViewById(R.id.recycler_view_list);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(c[0], Integer.parseInt(c[2]), list.getAdapter().getItemCount());
        }
        // each user's company (or school) line: Carol, at Lincoln High, works at Globex
        RecyclerView schoolUsers = open(ListActivity.class, "1", "type", "User", "other_user_id", "5").findViewById(R.id.recycler_view_list);
        waitFor(() -> schoolUsers.getAdapter() != null);
        TextView line = row(schoolUsers, 0).findViewById(R.id.text_view_type_name);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals("Globex", line.getText().toString());
    }

    @Test
    public void aRecycledListRowKeepsNoEarlierCompanyLine() {
        ListActivity a = open(ListActivity.class, "1", "type", "Shadow", "other_user_id", "1");
        // Two entries where only the first has a company, so any company line on the rebound row
        // can only be left over from row 0.
        String pair = "[{\"userDTO\":{\"role\":\"USER\",\"userName\":\"ann\",\"companyName\":\"Acme Corp\"}},{\"userDTO\":{\"role\":\"USER\",\"userName\":\"bob\"}}]";
        // The same pair without the userDTO wrapper; %s sets the second entry's role, USER for the
        // user list and COMPANY for the occupation list.
        String flat = "[{\"role\":\"USER\",\"userName\":\"ann\",\"companyName\":\"Acme Corp\"},{\"role\":\"%s\",\"userName\":\"bob\"}]";
        Gson gson = new Gson();
        // Gson fills the three list shapes that the list screen's response carries from a single
        // JSON text.
        GetListResponse.Data lists = gson.fromJson("{\"shadowersVerified\":{\"requestDTOs\":" + pair + "},\"shadowedByShadowUser\":{\"requestDTOs\":" + pair
                + "},\"schoolOrCompanyWithTheseUsers\":{\"userList\":" + String.format(flat, "USER") + "}}", GetListResponse.Data.class);
        OtherSchlCompVerifiedListResponse verified = gson.fromJson("{\"data\":" + pair + "}", OtherSchlCompVerifiedListResponse.class);
        GetOccupationTypeListResponse occupation = gson.fromJson("{\"data\":{\"users\":" + String.format(flat, "COMPANY") + "}}", GetOccupationTypeListResponse.class);
        // One adapter per list kind, each given the list screen as its context.
        RecyclerView.Adapter<?>[] adapters = {new ShadowAdapter(a, lists.getShadowersVerified().getRequestDTOs()),
                new ShadowedAdapter(a, lists.getShadowedByShadowUser().getRequestDTOs()), new UserAdapter(a, lists.getSchoolOrCompanyWithTheseUsers().getUserList()),
                new VerifiedAdapter(a, verified.getData()), new OccuTypeListAdapter(a, occupation.getData().getUsers())};
        View row = null;
        for (RecyclerView.Adapter<?> adapter : adapters) {
            // After row 1 is bound over row 0, both the type line and its icon must be empty.
            row = rebound(adapter, a);
            assertEquals("", ((TextView) row.findViewById(R.id.text_view_type_name)).getText().toString());
            assertNull(((ImageView) row.findViewById(R.id.iv_icon_type)).getDrawable());
        }
        // the occupation's list (the last) names USER rows alone
        assertEquals("", ((TextView) row.findViewById(R.id.text_view_name)).getText().toString());
    }

    @Test
    public void schoolsOpenTheirProfileOrSayNotRegistered() {
        Activity home = loaded(open(DashboardActivity.class, "1"), "Alice");
        // Tapping one's own school row opens that school's profile with user_id 5 and role SCHOOL.
        row(home.findViewById(R.id.rv_school), 0).performClick();
        Intent school = shadowOf(home).getNextStartedActivity();
        assertEquals("5", school.getStringExtra("user_id"));
        assertEquals("SCHOOL", school.getStringExtra("user_role"));
        Activity bob = loaded(profile("2", "USER"), "Bob");
        ((LinearLayout) bob.findViewById(R.id.schoolData)).getChildAt(0).performClick();
        // The viewed user's first school has no registered account, so the tap only shows a toast.
        assertEquals("School Not yet Registered.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profilePictureOpensFullImage() {
        // Set before opening, so the fetched profile carries the image URL.
        store.account("2").profileImageUrl = "http://127.0.0.1/files/bob.jpg";
        Activity bob = loaded(profile("2", "USER"), "Bob");
        bob.findViewById(R.id.iv_user_profile).performClick();
        Intent full = shadowOf(bob).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("http://127.0.0.1/files/bob.jpg", full.getStringExtra("user_image"));
        // Building the full image screen with that intent checks that it starts without failing.
        Robolectric.buildActivity(FullImageActivity.class, full).setup();
    }

    @Test
    public void logOutEndsTheSessionEverywhere() throws Exception {
        // Signs a chat user in, so that the logout can be seen ending the chat session too.
        QBUser chatUser = new QBUser();
        chatUser.setLogin("alice@example.com");
        QBChatService.getInstance().login(LocalStore.signUpSignIn(chatUser));
        // A session token on the stored account lets the test see the back end clear it.
        store.account("1").sessionToken = "token";
        Activity home = loaded(open(DashboardActivity.class, "1"), "Alice");
        home.findViewById(R.id.tv_logout).performClick();
        // The login screen starts and the saved user id is gone at once; the server token and the
        // chat logout finish later and are polled.
        assertEquals(LoginActivity.class.getName(), started(home));
        assertNull(prefs().get("user_id"));
        waitFor(() -> store.account("1").sessionToken == null && !QBChatService.getInstance().isLoggedIn());
    }

    @Test
    public void removedOrUnknownAccountIsSignedOut() {
        // A deleted account is sent to login with a toast, and its saved id is removed.
        store.account("1").deleted = true;
        Activity home = open(DashboardActivity.class, "1");
        assertEquals(LoginActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("Your Account has been deleted By Shadow Team"));
        assertNull(prefs().get("user_id"));
        // An id with no account also ends at the login screen.
        Activity unknown = open(DashboardActivity.class, "999");
        assertEquals(LoginActivity.class.getName(), waitForStarted(unknown).getComponent().getClassName());
    }

    @Test
    public void messageTappedBeforeTheProfileLoadsIsIgnored() {
        Activity bob;
        // the back end answers under the store's lock, so holding it holds the profile back
        synchronized (store) {
            // The message icon is tapped while the profile cannot answer, and the tap does
            // nothing, not even show a toast.
            bob = profile("2", "USER");
            bob.findViewById(R.id.iv_message).performClick();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        // Once the lock is released, the profile still loads as usual.
        loaded(bob, "Bob");
    }
}
