/*
 * Exercises video calls started from a request's detail screen, with one process playing both the
 * caller and the callee. Each test builds accounts with ChatTest's helpers, adds a request to the
 * store through request, opens ViewRequestActivity on it and taps the medium field. It then checks
 * the started screen, the calls and pushes recorded by the store and LocalStore, or the refusal
 * toast. The @Before methods reset the call singletons and move the default time zone so the local
 * date differs from the UTC date, and @After restores the zone.
 */
package com.app.shadow.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.app.shadow.FCMCallService;
import com.app.shadow.R;
import com.app.shadow.TestSupport;
import com.app.shadow.server.Store;
import com.app.shadow.videochat.activities.CallActivity;
import com.app.shadow.videochat.activities.PermissionsActivity;
import com.app.shadow.videochat.utils.WebRtcSessionManager;
import com.app.shadow.views.request.viewRequest.ViewRequestActivity;
import com.quickblox.core.server.LocalStore;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.videochat.webrtc.QBRTCClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CallTest extends TestSupport {
    /**
     * Holds the default zone from before the test changes it, so it can be restored after each
     * test.
     */
    private TimeZone zone;

    @Before
    public void freshCallClient() {
        // app-wide singletons hold the application of the test that made them
        ReflectionHelpers.setStaticField(WebRtcSessionManager.class, "instance", null);
        // Clearing both fields makes the next getInstance build fresh instances for this test's
        // application.
        ReflectionHelpers.setStaticField(QBRTCClient.class, "instance", null);
    }

    @Before
    public void farFromUtc() {
        // a zone whose date differs from UTC's now, as the request window must use the local date
        zone = TimeZone.getDefault();
        // Epoch milliseconds divided by 3,600,000 give whole hours since the epoch, and taking
        // that mod 24 gives the UTC hour. At 09:30 UTC the result is 9, which counts as morning.
        boolean morning = new Date().getTime() / 3_600_000 % 24 < 12;
        // Etc/GMT+12 is twelve hours behind UTC and Etc/GMT-14 is fourteen hours ahead. Before
        // noon UTC the local date is therefore the previous day, and from noon on it is the next
        // day. For example, 09:30 UTC becomes 21:30 the day before, and 15:00 UTC becomes 05:00
        // the next day.
        TimeZone.setDefault(TimeZone.getTimeZone(morning ? "Etc/GMT+12" : "Etc/GMT-14"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Builds a video-call request from one account to another, due inMinutes from now in UTC, with
     * the accept and reject flags given as strings.
     */
    private Store.Request request(Store.Account from, Store.Account to, long inMinutes, String accept, String reject) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The pattern's spaces split the UTC stamp into date, 12-hour time and AM/PM marker. A
        // stamp ending "03:05 PM" gives at[1] "03:05" and at[2] "PM", and these two are rejoined
        // as the selected time.
        String[] at = utc.format(new Date(System.currentTimeMillis() + inMinutes * 60_000)).split(" ");
        Store.Request q = new Store.Request();
        // The id is built from the list size, so requests added in order get call0, call1 and so
        // on.
        q.id = "call" + store.requests.size();
        q.userId = from.userId;
        q.otherUserId = to.userId;
        q.message = "Let's talk";
        q.location = "";
        q.mediumOfCommunication = "VideoCall";
        q.selectedDate = at[0];
        q.selectedTime = at[1] + " " + at[2];
        q.accept = accept;
        q.reject = reject;
        q.createdAt = System.currentTimeMillis();
        store.requests.add(q);
        return q;
    }

    private static ViewRequestActivity view(Store.Request q) {
        // Opens the request on the sent-request screen, then waits until the other user's name is
        // shown, which means the request has loaded.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewRequestActivity.class)
                .putExtra("coming_from", "activity").putExtra("request_id", q.id).putExtra("request_type", "Send");
        ViewRequestActivity v = Robolectric.buildActivity(ViewRequestActivity.class, i).setup().get();
        waitFor(() -> text(v, R.id.text_view_name).length() > 0);
        return v;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static void startCall(ViewRequestActivity request) {
        // The tap is made only once the field shows the call text. The last test reaches that text
        // only after the call window opens.
        waitFor(() -> text(request, R.id.text_view_medium).equals("Click to Video Chat"));
        request.findViewById(R.id.text_view_medium).performClick();
    }

    /** The last call push of the given type ("video call" wakes the callee, "Call" notifies). */
    private static QBEvent lastPush(String requestType) {
        QBEvent last = null;
        // Matching the type inside its quotes requires a whole JSON string value rather than part
        // of one. The last match wins, and null is returned when nothing matches.
        for (QBEvent e : LocalStore.events()) if (e.getMessage().contains("\"" + requestType + "\"")) last = e;
        return last;
    }

    @Test
    public void aCallStartedFromAnAcceptedRequestRingsTheOtherUser() throws Exception {
        Store.Account ann = ChatTest.user(store, "Ann"), ben = ChatTest.user(store, "Ben");
        ChatTest.signIn(ann);
        grantCallPermissions();
        // A request the other user sent and this user accepted, due in five minutes, so it is
        // inside the call window.
        ViewRequestActivity request = view(request(ben, ann, 5, "true", "false"));
        startCall(request);
        Intent outgoing = shadowOf(request).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), outgoing.getComponent().getClassName());
        // The back end records the call to the other user asynchronously, so the test waits for
        // it.
        waitFor(() -> store.sentCalls.contains(ben.userId));
        CallActivity caller = Robolectric.buildActivity(CallActivity.class, outgoing).setup().get();
        assertEquals(ben.userName, text(caller, R.id.text_call_name));
        assertEquals("Calling…", text(caller, R.id.text_call_status));

        QBEvent wake = lastPush("video call");
        // The wake-up push is addressed only to the callee's chat id.
        assertEquals(List.of(Integer.parseInt(ben.qbId)), wake.getUserIds());
        // Ben's phone: its own call state, signed in as Ben, before Android O (the call service)
        WebRtcSessionManager.getInstance(RuntimeEnvironment.getApplication()).setCurrentSession(null);
        ChatTest.signIn(ben);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to 25 only while the push is handled, so delivery takes the path that
        // starts the call service. It is restored right after, so the rest of the test runs at the
        // real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        ChatTest.deliver(wake);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is run by hand with the intent that the push started.
        Robolectric.buildService(FCMCallService.class, service).create().startCommand(0, 1);
        Intent incoming = waitForStarted(caller);
        CallActivity callee = Robolectric.buildActivity(CallActivity.class, incoming).setup().get();
        assertEquals("Ann Test", text(callee, R.id.text_call_name));
        assertEquals("Incoming video call", text(callee, R.id.text_call_status));
        callee.findViewById(R.id.button_call_accept).performClick();
        // Accepting on the callee side updates the caller's screen in the same process, and
        // hanging up finishes both screens.
        assertEquals("Connected", text(caller, R.id.text_call_status));
        callee.findViewById(R.id.button_call_hang_up).performClick();
        assertTrue(callee.isFinishing() && caller.isFinishing());
    }

    @Test
    public void aCompanyCallsTheReceiverOfItsRequestUnderItsName() throws Exception {
        Store.Account ann = ChatTest.user(store, "Ann");
        // Logs in through the app with a company account the store already holds.
        ChatTest.logIn("acmecorp", "company123");
        grantCallPermissions();
        ViewRequestActivity request = view(request(store.findByLogin("acmecorp"), ann, 5, "true", "false"));
        startCall(request);
        assertEquals(CallActivity.class.getName(), shadowOf(request).getNextStartedActivity().getComponent().getClassName());
        // The call session carries the company name as the caller's display name.
        assertEquals("Acme Corp", WebRtcSessionManager.getInstance(request).getCurrentSession().getUserInfo().get("name"));
        waitFor(() -> !store.sentCalls.isEmpty());
        // Exactly one call is recorded, and it goes to the receiver.
        assertEquals(List.of(ann.userId), store.sentCalls);
        // Both the wake-up push and the notification push go to the receiver, and both name the
        // company.
        for (String type : new String[]{"video call", "Call"}) {
            QBEvent push = lastPush(type);
            assertEquals(List.of(Integer.parseInt(ann.qbId)), push.getUserIds());
            assertEquals("Acme Corp is calling you", new JSONObject(push.getMessage()).getString("message"));
        }
    }

    @Test
    public void aRequestISentLinksToTheReceiversRatings() throws Exception {
        Store.Account ann = ChatTest.user(store, "Ann"), ben = ChatTest.user(store, "Ben");
        // Adds a rating of the receiver, so the screen has an average rating to link from.
        Store.Rating r = new Store.Rating();
        r.id = "r1";
        r.userId = ann.userId;
        r.ratedUserId = ben.userId;
        r.ratingType = "USER";
        r.rating = "4";
        store.ratings.add(r);
        ChatTest.signIn(ann);
        ViewRequestActivity request = view(request(ann, ben, 5, "true", "false"));
        request.findViewById(R.id.text_view_average_rating).performClick();
        // The ratings screen opens for the request's receiver, not for the signed-in sender.
        Intent ratings = shadowOf(request).getNextStartedActivity();
        assertEquals(ben.userId, ratings.getStringExtra("other_user_id"));
        assertEquals(ben.userName, ratings.getStringExtra("name"));
    }

    @Test
    public void callsOutsideTheRulesAreRefused() throws Exception {
        Store.Account ann = ChatTest.user(store, "Ann"), ben = ChatTest.user(store, "Ben");
        ChatTest.signIn(ann);
        ViewRequestActivity noPermission = view(request(ben, ann, 5, "true", "false"));
        // Without camera and audio permissions, the tap opens the permission screen instead of
        // starting a call.
        noPermission.findViewById(R.id.text_view_medium).performClick();
        assertEquals(PermissionsActivity.class.getName(), shadowOf(noPermission).getNextStartedActivity().getComponent().getClassName());

        grantCallPermissions();
        // Each row holds accept, reject, minutes until the meeting and the expected toast. The
        // rows cover a request not yet accepted, a rejected one, and an accepted one two hours
        // away, which is outside the window of 10 minutes before to 15 minutes after the meeting.
        String[][] cases = {{"false", "false", "5", "Your call cannot be processed as the request is not accepted yet"},
                {"false", "true", "5", "Your call cannot be processed as the request is rejected"},
                {"true", "false", "120", "Option for video call will be available 10 minutes before the time of meeting and 15 minutes after the meeting time"}};
        for (String[] c : cases) {
            ViewRequestActivity v = view(request(ben, ann, Long.parseLong(c[2]), c[0], c[1]));
            waitFor(() -> true);
            v.findViewById(R.id.text_view_medium).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aCallMadeInTheWindowThatOpenedOnScreenKeepsItOpenOnReturn() throws Exception {
        Store.Account ann = ChatTest.user(store, "Ann"), ben = ChatTest.user(store, "Ben");
        ChatTest.signIn(ann);
        grantCallPermissions();
        // The meeting is 12 minutes away, so the call window opens about two minutes of looper
        // time later.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewRequestActivity.class)
                .putExtra("coming_from", "activity").putExtra("request_id", request(ben, ann, 12, "true", "false").id).putExtra("request_type", "Send");
        ActivityController<ViewRequestActivity> screen = Robolectric.buildActivity(ViewRequestActivity.class, i).setup();
        ViewRequestActivity request = screen.get();
        // minutes pass until the window opens 10 minutes before the meeting
        waitFor(() -> {
            // Each poll advances the main looper's clock by one minute, then checks whether the
            // field has switched to the call text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            return text(request, R.id.text_view_medium).equals("Click to Video Chat");
        });
        startCall(request);
        assertEquals(CallActivity.class.getName(), shadowOf(request).getNextStartedActivity().getComponent().getClassName());
        // the back end answers under the store's lock: the reload is held while the user is back
        synchronized (store) {
            screen.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
            assertEquals("Click to Video Chat", text(request, R.id.text_view_medium));
        }
    }
}
