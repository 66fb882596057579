/*
 * Robolectric tests that drive the request screens against the in-memory store from TestSupport.
 * Each test seeds Store.Request rows through request(), opens an activity or a dashboard fragment,
 * clicks views, then polls with waitFor until the store or the views change. users() runs before
 * every test and signs in the first account, so each screen treats that account as the current
 * user. Request times are stored as UTC strings built by utc(), while the screens are expected to
 * show local time. The helpers rows(), open(), page() and requestTab() wait for asynchronous loads
 * to settle before a test reads any row view.
 */
package com.app.shadow.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.MyFirebaseMessagingService;
import com.app.shadow.R;
import com.app.shadow.TestSupport;
import com.app.shadow.server.Store;
import com.app.shadow.views.admin.AcceptedActivity;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.app.shadow.views.request.AcceptedRequests.AcceptedRequestsActivity;
import com.app.shadow.views.notification.AllTypeNotificationFragment;
import com.app.shadow.views.request.allRequesttype.AllTypeRequestActivity;
import com.app.shadow.views.request.allRequesttype.RequestSlideFragment;
import com.app.shadow.views.request.allRequesttype.RequestsFragment;
import com.app.shadow.views.request.sendRequest.SendRequestActivity;
import com.app.shadow.views.request.viewRequest.ViewRequestActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends TestSupport {
    /**
     * Milliseconds in one day. It puts seeded meetings two days ahead and the verification
     * decision one day back.
     */
    private static final long DAY = 86_400_000L;
    /**
     * Rebuilt before every test: me is the signed-in account, and other is the counterpart on each
     * request.
     */
    private Store.Account me, other;

    @Before
    public void users() {
        // Both accounts have the role USER. Only me is signed in, so a request made with
        // request(other, me) is one the current user has received.
        me = store.addAccount("USER", "janedoe", "jane@example.com", "secret1");
        other = store.addAccount("USER", "bobsmith", "bob@example.com", "secret1");
        signIn(me);
    }

    private void signIn(Store.Account a) {
        // These two prefs keys are what the screens read as the current user id and role.
        prefs().save("user_id", a.userId);
        prefs().save("regis", "USER");
    }

    private static String utc(String localDateTime) throws Exception {
        // The pattern uses a 12-hour clock with an AM/PM marker. Output therefore keeps the form
        // "hh:mm aa", and "12:00 AM" means midnight.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.US);
        Date d = f.parse(localDateTime);
        // The zone is switched only after parse, so the input is read in the default zone and only
        // the output is in UTC. For example, "10:30 AM" in a zone at UTC+5:30 comes out as "05:00
        // AM". An early enough time also moves the date back one day.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    private Store.Request request(Store.Account from, Store.Account to) throws Exception {
        Store.Request q = new Store.Request();
        // The id comes from the current list size ("req0", "req1", …). It stays unique only while
        // no row is removed before the next one is added.
        q.id = "req" + store.requests.size();
        q.userId = from.userId;
        q.otherUserId = to.userId;
        q.message = "Can I shadow you?";
        q.location = "Main St";
        // Builds today's local date plus two days at 10:30 AM, converts it to UTC, and splits on
        // spaces into date, hh:mm and AM/PM. Being two days ahead keeps the meeting in the future
        // after any zone shift.
        String[] at = utc(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 2 * DAY)) + " 10:30 AM").split(" ");
        q.selectedDate = at[0];
        q.selectedTime = at[1] + " " + at[2];
        q.createdAt = System.currentTimeMillis();
        store.requests.add(q);
        return q;
    }

    /**
     * The type string is passed unchanged as request_type. Callers use "Send" for a request sent
     * to me and "Received" for one of mine.
     */
    private ViewRequestActivity view(Store.Request q, String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewRequestActivity.class)
                .putExtra("coming_from", "activity").putExtra("request_id", q.id).putExtra("request_type", type);
        ViewRequestActivity v = Robolectric.buildActivity(ViewRequestActivity.class, i).setup().get();
        // The request loads asynchronously, so the name being filled is the signal that every
        // field is bound before callers read them.
        waitFor(() -> text(v, R.id.text_view_name).length() > 0);
        return v;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Resetting first makes waitForToast return the toast raised by this click, not one left over
     * from an earlier step.
     */
    private static String send(SendRequestActivity a) {
        ShadowToast.reset();
        a.findViewById(R.id.image_view_send).performClick();
        return waitForToast();
    }

    /**
     * Waits until the adapter's item count and the laid-out child count both equal count. This
     * ensures getChildAt(i) exists for every row. A count of 0 waits for an empty list.
     */
    private static RecyclerView rows(View root, int id, int count) {
        RecyclerView rv = root.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return rv;
    }

    @Test
    public void sendRequestChecksItsFieldsThenSends() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SendRequestActivity.class).putExtra("coming_from", "1")
                .putExtra("other_user_id", other.userId).putExtra("name", "bob smith").putExtra("user_role", "USER");
        SendRequestActivity a = Robolectric.buildActivity(SendRequestActivity.class, i).setup().get();
        // Each send below fills in one more field and expects the next refusal. Together they fix
        // the validation order: message, time, date, location.
        assertEquals("Please write message", send(a));
        ((EditText) a.findViewById(R.id.edit_text_message)).setText("Can I shadow you?");
        a.findViewById(R.id.text_view_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Midnight is earlier than the time the test runs, so with the date not yet changed the
        // screen must refuse the time as past.
        picker.updateTime(0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("User cannot select past time", send(a));
        CalendarView calendar = a.findViewById(R.id.calendar_view);
        // CalendarView months are 0-based. This picks a day in a year already past.
        a.onSelectedDayChange(calendar, 2020, 0, 1);
        assertEquals("Cannot select past date", send(a));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow at the midnight set above lies in the future. That date is what the check at
        // the end expects in the store.
        a.onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals("Please select a location", send(a));
        a.findViewById(R.id.text_view_location).performClick();
        // Answers the location screen's request with RESULT_OK and a place_text extra, the result
        // a picked place returns.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("place_text", "Main St"));
        assertEquals("Request sent successfully", send(a));
        assertTrue(a.isFinishing());
        // A new request is appended, so the sent one is the last in store.requests.
        Store.Request q = store.requests.get(store.requests.size() - 1);
        assertEquals(other.userId, q.otherUserId);
        assertEquals("Main St", q.location);
        // The stored pair is compared with tomorrow at 12:00 AM local converted by utc(). This
        // proves the screen saves UTC, not local time.
        assertEquals(utc(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " 12:00 AM"), q.selectedDate + " " + q.selectedTime);
    }

    @Test
    public void editMyPendingRequestKeepsTheTimeEntered() throws Exception {
        // The default zone is saved and restored in finally, so later tests keep their zone. A
        // UTC+5:30 offset is not a whole hour, so any round trip that drops or double-applies the
        // offset changes the stored time.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Store.Request q = request(me, other);
            String time = q.selectedTime;
            // My own request, viewed as "Received", shows the pending label and the edit button.
            ViewRequestActivity v = view(q, "Received");
            assertEquals(View.VISIBLE, v.findViewById(R.id.text_view_pending_text).getVisibility());
            v.findViewById(R.id.image_view_edit).performClick();
            // The send screen is built from the intent the edit click started, so it receives
            // exactly the extras the view screen chose.
            SendRequestActivity a = Robolectric.buildActivity(SendRequestActivity.class, shadowOf(v).getNextStartedActivity()).setup().get();
            // The stored UTC time must come back as the local time that was entered.
            assertEquals("10:30 AM", text(a, R.id.text_view_time));
            ((EditText) a.findViewById(R.id.edit_text_message)).setText("Can we meet later?");
            assertEquals("Updated request successfully", send(a));
            assertEquals("Can we meet later?", q.message);
            // Saving with only the message changed must leave the stored UTC time untouched.
            assertEquals(time, q.selectedTime);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void viewAndAcceptARequestSentToMe() throws Exception {
        Store.Request q = request(other, me);
        ViewRequestActivity v = view(q, "Send");
        // The account's lower-case user name is shown with its first letter upper-cased.
        assertEquals("Bobsmith", text(v, R.id.text_view_name));
        assertEquals("Can I shadow you?", text(v, R.id.Edit_text_message));
        assertEquals("Main St", text(v, R.id.text_view_location));
        assertEquals("10:30 AM", text(v, R.id.text_view_time));
        assertEquals("0.0", text(v, R.id.text_view_average_rating));
        assertEquals(View.GONE, v.findViewById(R.id.text_view_pending_text).getVisibility());
        v.findViewById(R.id.text_view_accept).performClick();
        // Accepting is asynchronous. The accepted label appearing is the signal that the store has
        // been updated.
        waitFor(() -> v.findViewById(R.id.text_view_accepted_text).getVisibility() == View.VISIBLE);
        // The accept flag is stored as the string "true", not as a boolean.
        assertEquals("true", q.accept);
        assertEquals(View.GONE, v.findViewById(R.id.rl_accept_reject_btns).getVisibility());
    }

    @Test
    public void listDeclineAndDeleteMyRequests() throws Exception {
        Store.Request q = request(other, me);
        AllTypeRequestActivity a = Robolectric.buildActivity(AllTypeRequestActivity.class).setup().get();
        RecyclerView rv = rows(a.getWindow().getDecorView(), R.id.recycler_view_request, 1);
        assertEquals("Bobsmith", ((TextView) rv.getChildAt(0).findViewById(R.id.text_view_name)).getText().toString());
        // Declining a row sets the request's reject flag. Deleting then hides the request for the
        // signed-in user through hiddenFor, after which the list must be empty.
        rv.getChildAt(0).findViewById(R.id.decline_text_view).performClick();
        waitFor(() -> "true".equals(q.reject));
        a.findViewById(R.id.text_view_delete).performClick();
        waitFor(() -> q.hiddenFor.contains(me.userId));
        rows(a.getWindow().getDecorView(), R.id.recycler_view_request, 0);
    }

    /** The first page of the request tabs, opened from the home screen. */
    private static View requestTab() {
        // Every call builds a fresh dashboard. Waiting for two child fragments means the pager has
        // created its first pages before the first one's view is read.
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RequestsFragment f = open(d, R.id.tv_requests, RequestsFragment.class);
        waitFor(() -> f.getChildFragmentManager().getFragments().size() == 2);
        return f.getChildFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void requestTabsListAndAcceptFromARow() throws Exception {
        Store.Request q = request(other, me);
        View all = requestTab();
        rows(all, R.id.recycler_view_request, 1).getChildAt(0).findViewById(R.id.accept_text_view).performClick();
        waitFor(() -> "true".equals(q.accept));
        // The row is looked up again through rows() on every poll, because the list may rebind or
        // replace its children after the accept.
        waitFor(() -> rows(all, R.id.recycler_view_request, 1).getChildAt(0).findViewById(R.id.text_view_accepted_status_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void acceptingFromATabARequestThatIsGoneSaysSo() throws Exception {
        Store.Request q = request(other, me);
        RecyclerView rv = rows(requestTab(), R.id.recycler_view_request, 1);
        // The removal happens under the store's lock, so no back-end answer running at the same
        // moment sees the list half changed. The row on screen still shows the removed request.
        synchronized (store) {
            store.requests.remove(q);
        }
        // Drops earlier toasts, so only those raised after the click can match.
        ShadowToast.reset();
        rv.getChildAt(0).findViewById(R.id.accept_text_view).performClick();
        // the tabs' own list loads may toast too, so the refusal is looked for among all toasts
        waitFor(() -> ShadowToast.showedToast("Request not found"));
    }

    @Test
    public void acceptedRequestsListBothWays() throws Exception {
        request(other, me).accept = "true";
        request(me, other).accept = "true";
        request(other, me);
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        d.findViewById(R.id.tv_accepted_requests).performClick();
        AcceptedRequestsActivity a = Robolectric.buildActivity(AcceptedRequestsActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        rows(a.getWindow().getDecorView(), R.id.recycler_view_accepted_requests, 2);
    }

    @Test
    public void adminSeesAcceptedMeetings() throws Exception {
        request(other, me).accept = "true";
        AcceptedActivity a = Robolectric.buildActivity(AcceptedActivity.class).setup().get();
        // The list is expected to hold two rows. The one at index 1 is the meeting between the two
        // test accounts, with the sender named first.
        RecyclerView rv = rows(a.getWindow().getDecorView(), R.id.accepted_recycler_view, 2);
        assertEquals("bobsmith has a scheduled meeting with janedoe", ((TextView) rv.getChildAt(1).findViewById(R.id.user_name)).getText().toString());
    }

    /**
     * Clicks a dashboard entry and waits until frame_layout hosts a fragment of the given class.
     * It then returns that fragment typed, so callers can reach its view.
     */
    private static <T> T open(DashboardActivity d, int entry, Class<T> screen) {
        d.findViewById(entry).performClick();
        waitFor(() -> screen.isInstance(d.getSupportFragmentManager().findFragmentById(R.id.frame_layout)));
        return screen.cast(d.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
    }

    @Test
    public void notificationsOpenTheRequestAndClear() throws Exception {
        // A pending request sent to me yields exactly one notification row.
        Store.Request q = request(other, me);
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AllTypeNotificationFragment f = open(d, R.id.tv_notifications, AllTypeNotificationFragment.class);
        RecyclerView rv = rows(f.getView(), R.id.recycler_view_notifications, 1);
        assertEquals("Bobsmith has send you a request.", ((TextView) rv.getChildAt(0).findViewById(R.id.text_view_name_row)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals(ViewRequestActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(q.id, open.getStringExtra("request_id"));
        // Delete-all asks for confirmation first. Only the positive button clears the list and
        // raises the success toast.
        f.getView().findViewById(R.id.image_view_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows(f.getView(), R.id.recycler_view_notifications, 0);
        assertTrue(ShadowToast.showedToast("All notifications removed successfully"));
    }

    @Test
    public void pushPostsANotificationAndRefreshesTheList() throws Exception {
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AllTypeNotificationFragment f = open(d, R.id.tv_notifications, AllTypeNotificationFragment.class);
        // The list is open and empty before the push, so the row found later proves the push
        // refreshed it.
        rows(f.getView(), R.id.recycler_view_notifications, 0);
        Store.Request q = request(me, other);
        q.accept = "true";
        // The request is marked accepted, with an answer time, so the store holds the accept that
        // the pushed notification describes.
        q.answeredAt = System.currentTimeMillis();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("shadow")
                .addData("requestType", "Accept").addData("message", "Bob accepted your request")
                .addData("name", "Bob").addData("requestId", q.id).build());
        NotificationManager nm = (NotificationManager) d.getSystemService(Activity.NOTIFICATION_SERVICE);
        // The channel id is expected to equal the package name.
        assertNotNull(nm.getNotificationChannel(d.getPackageName()));
        // The shadow's saved intent is the one the posted notification opens. An Accept push about
        // my own request opens it as "Received".
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ViewRequestActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Received", tap.getStringExtra("request_type"));
        RecyclerView rv = rows(f.getView(), R.id.recycler_view_notifications, 1);
        assertEquals("Bobsmith has accepted your request.", ((TextView) rv.getChildAt(0).findViewById(R.id.text_view_name_row)).getText().toString());

        // a second push, before the first is tapped: its notification opens its own request
        Store.Request next = request(other, me);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("shadow")
                .addData("requestType", "Send").addData("message", "Bob sent you a request")
                .addData("name", "Bob").addData("requestId", next.id).build());
        // After the second push, the notification checked must carry the newer request's id and
        // type, not extras left from the first.
        tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(next.id, tap.getStringExtra("request_id"));
        assertEquals("Send", tap.getStringExtra("request_type"));
    }

    @Test
    public void aVerifiedRowScrolledIntoARecycledRowShowsNoOnesPicture() throws Exception {
        // The shadow content resolver serves the decoded bytes for this content URI, so loading
        // the other account's picture reads them locally.
        Uri photo = Uri.parse("content://com.app.shadow.test/bob.png");
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        other.profileImageUrl = photo.toString();
        // An accepting decision for me, one day older than the requests, produces a verification
        // notification. The test expects it at the last position.
        Store.Decision verified = new Store.Decision();
        verified.adminId = "6";
        verified.userId = me.userId;
        verified.accept = true;
        verified.time = System.currentTimeMillis() - DAY;
        store.decisions.add(verified);
        // Fifteen requests make the list longer than the screen, so scrolling recycles row
        // holders.
        for (int i = 0; i < 15; i++) request(other, me);

        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView rv = open(d, R.id.tv_notifications, AllTypeNotificationFragment.class).getView().findViewById(R.id.recycler_view_notifications);
        // Waits until the first row's picture is a loaded GlideDrawable, so a holder carrying a
        // photo exists to be recycled.
        waitFor(() -> rv.getChildCount() > 0 && ((ImageView) rv.getChildAt(0).findViewById(R.id.Circular_image_view_Profile_pic)).getDrawable() instanceof GlideDrawable);
        int last = rv.getAdapter().getItemCount() - 1;
        // Scrolls in 100-pixel steps, at most 100 times, until the last position has a holder. The
        // list settles between steps.
        for (int i = 0; i < 100 && rv.findViewHolderForAdapterPosition(last) == null; i++) {
            rv.scrollBy(0, 100);
            waitFor(() -> true);
        }
        View row = rv.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("Admin has verified your account.", ((TextView) row.findViewById(R.id.text_view_name_row)).getText().toString());
        // The verification row must show the gray placeholder resource, not the photo left in a
        // reused holder.
        assertEquals(R.drawable.profile_gray, shadowOf(((ImageView) row.findViewById(R.id.Circular_image_view_Profile_pic)).getDrawable()).getCreatedFromResId());
    }

    /** Binds the holder of the row with a photo to the other row, as a scrolled list reuses a holder. */
    private static void reuseThePhotoRow(RecyclerView rv) {
        // The two rows' order is not fixed by the test, so the photo row is found by its name.
        int at = ((TextView) rv.getChildAt(0).findViewById(R.id.text_view_name)).getText().toString().equals("Bobsmith") ? 0 : 1;
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(at);
        ImageView photo = holder.itemView.findViewById(R.id.Circular_image_view_Profile_pic);
        // The photo must have loaded, replacing the placeholder, before the holder is rebound.
        waitFor(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.profile_gray);
        // Rebinding the same holder to position 1 - at copies what a scrolled list does when it
        // reuses a holder.
        rv.getAdapter().bindViewHolder(holder, 1 - at);
        assertEquals(R.drawable.profile_gray, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // The other row's request has no date, so its date field must be empty rather than keep
        // the earlier date.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.text_view_date)).getText().toString());
    }

    /**
     * Returns null while the pager has not yet created that page, so callers poll until it is
     * there.
     */
    private static View page(RequestsFragment f, int page) {
        for (androidx.fragment.app.Fragment p : f.getChildFragmentManager().getFragments())
            if (p instanceof RequestSlideFragment && p.getArguments().getInt("page") == page) return p.getView();
        return null;
    }

    @Test
    public void aReusedRowShowsNoPhotoOrDateOfAnotherRequest() throws Exception {
        Uri png = Uri.parse("content://com.app.shadow.test/bob.png");
        byte[] bytes = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(png, () -> new ByteArrayInputStream(bytes));
        other.profileImageUrl = png.toString();
        Store.Request withPhoto = request(other, me);
        // A third sender whose request has a null date. Its row is the one rebound over the photo
        // row in each list.
        Store.Request noDate = request(store.addAccount("USER", "carlos", "carlos@example.com", "secret1"), me);
        noDate.selectedDate = null;
        AllTypeRequestActivity list = Robolectric.buildActivity(AllTypeRequestActivity.class).setup().get();
        reuseThePhotoRow(rows(list.getWindow().getDecorView(), R.id.recycler_view_request, 2));

        RequestsFragment f = open(Robolectric.buildActivity(DashboardActivity.class).setup().get(), R.id.tv_requests, RequestsFragment.class);
        waitFor(() -> page(f, 0) != null);
        reuseThePhotoRow(rows(page(f, 0), R.id.recycler_view_request, 2));
        // Both requests are marked rejected before the declined tab opens, so page 2 lists the
        // same two rows.
        withPhoto.reject = noDate.reject = "true";
        // Clicking the declined tab makes the pager create page 2.
        f.getView().findViewById(R.id.text_view_declined).performClick();
        waitFor(() -> page(f, 2) != null);
        reuseThePhotoRow(rows(page(f, 2), R.id.recycler_view_request, 2));

        // Accepting and un-rejecting both puts the pair on the accepted list for the last check.
        withPhoto.accept = noDate.accept = "true";
        withPhoto.reject = noDate.reject = "false";
        AcceptedRequestsActivity accepted = Robolectric.buildActivity(AcceptedRequestsActivity.class).setup().get();
        reuseThePhotoRow(rows(accepted.getWindow().getDecorView(), R.id.recycler_view_accepted_requests, 2));
    }

    @Test
    public void nameTappedBeforeTheRequestLoadsWaitsForIt() throws Exception {
        Store.Request q = request(other, me);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewRequestActivity.class)
                .putExtra("coming_from", "activity").putExtra("request_id", q.id).putExtra("request_type", "Send");
        ViewRequestActivity v;
        // the back end answers under the store's lock, so holding it holds the request back
        synchronized (store) {
            v = Robolectric.buildActivity(ViewRequestActivity.class, i).setup().get();
            // This click happens before the request has loaded.
            v.findViewById(R.id.text_view_name).performClick();
        }
        waitFor(() -> text(v, R.id.text_view_name).length() > 0);
        v.findViewById(R.id.text_view_name).performClick();
        // The first profile started must carry the sender's user id, so the early click opened
        // nothing without an id.
        assertEquals(other.userId, shadowOf(v).getNextStartedActivity().getStringExtra("user_id"));
    }
}
