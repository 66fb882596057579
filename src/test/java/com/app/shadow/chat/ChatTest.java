/*
 * Robolectric tests that drive the chat feature through the app's real screens and the QuickBlox
 * chat classes. The scenarios cover opening a dialog from a profile, sending, paging, deleting,
 * the chat list, organisation accounts, pictures, session handling and push delivery. Static
 * helpers make accounts that have both a back-end record in `store` and a chat user. They put the
 * app into a signed-in state through preferences, tap the message button on another user's
 * profile, and read rows straight from the chat and chat-list adapters. VideoTest reuses several
 * of these helpers. Most helpers log the chat service out first, so each screen built afterwards
 * performs its own chat login.
 */
package com.app.shadow.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.shadow.MyFirebaseMessagingService;
import com.app.shadow.R;
import com.app.shadow.TestSupport;
import com.app.shadow.adapter.ChatAdapter;
import com.app.shadow.chat.ui.ChatActivity;
import com.app.shadow.server.Store;
import com.app.shadow.utils.ChatSharedPrefsHelper;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.utils.TimeUtils;
import com.app.shadow.views.TutorialActivity;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.app.shadow.views.profile.AnotherUserProfileActivity;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.firebase.messaging.RemoteMessage;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.server.LocalStore;
import com.quickblox.messages.model.QBEvent;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends TestSupport {

    /** The chat service stand-in lives as long as the test JVM. */
    static void chatLoggedOut() throws Exception {
        // Logs out only when a session exists, so any helper can call this whether or not an
        // earlier step left the service logged in.
        if (QBChatService.getInstance().isLoggedIn()) QBChatService.getInstance().logout();
    }

    /** A back-end account with the chat account that login gives it. */
    static Store.Account user(Store store, String first) throws Exception {
        // The nanoTime suffix keeps the user name and email unique even when two accounts share a
        // first name. namesakesEachOpenTheChatWithTheOther relies on this.
        String name = first.toLowerCase() + System.nanoTime();
        Store.Account a = store.addAccount("USER", name, name + "@example.com", "secret1");
        a.firstName = first;
        a.lastName = "Test";
        QBUser q = new QBUser();
        q.setLogin(a.email);
        q.setEmail(a.email);
        // Registers a chat user whose login and email are the account's email. Only the returned
        // numeric id is kept, stored as text in qbId, and qbUser later parses it back.
        a.qbId = String.valueOf(QBUsers.signUpSignInTask(q).perform().getId());
        return a;
    }

    /** The app signed in as the account, as login leaves it. */
    static void signIn(Store.Account a) throws Exception {
        chatLoggedOut();
        // Writes the preference keys and the saved chat user directly, so a screen can be built
        // already signed in without going through the login screen.
        prefs().save("user_id", a.userId);
        prefs().save("regis", "USER");
        prefs().save("user_role", "USER");
        prefs().save("first_name", a.firstName);
        prefs().save("last_name", a.lastName);
        SharedPreferencesUtil.saveQbUser(qbUser(a));
    }

    /**
     * Carries only the chat id and the login. Integer.parseInt throws NumberFormatException if
     * qbId is null or not a number, so the account must have come through user().
     */
    private static QBUser qbUser(Store.Account a) {
        QBUser q = new QBUser();
        q.setId(Integer.parseInt(a.qbId));
        q.setLogin(a.email);
        return q;
    }

    /** Logs in on the login screen, as the account's owner does. */
    static void logIn(String userName, String password) throws Exception {
        chatLoggedOut();
        // The intent returned by waitForStarted is dropped; callers only need the signed-in state
        // the login leaves.
        waitForStarted(typeAndLogIn(userName, password));
    }

    /** Taps the message button on the other user's profile. */
    static AnotherUserProfileActivity messageFromProfile(Store.Account me, Store.Account other) throws Exception {
        signIn(me);
        return tapMessage(other);
    }

    static AnotherUserProfileActivity tapMessage(Store.Account other) {
        // The profile is opened with the other account's id and the USER role as intent extras.
        Intent intent = new Intent().putExtra("user_id", other.userId).putExtra("user_role", "USER");
        AnotherUserProfileActivity profile = Robolectric.buildActivity(AnotherUserProfileActivity.class, intent).setup().get();
        View message = profile.findViewById(R.id.iv_message);
        // Tapping too early would act on a profile that has not loaded yet. The step waits until
        // the message icon is visible and the name field has text.
        waitFor(() -> message.getVisibility() == View.VISIBLE && ((TextView) profile.findViewById(R.id.text_view_user_name)).length() > 0);
        message.performClick();
        return profile;
    }

    static Intent openChat(Store.Account me, Store.Account other) throws Exception {
        // Returns the intent the profile started after the tap. Tests read the dialog, name and
        // user-id extras from it.
        return waitForStarted(messageFromProfile(me, other));
    }

    /** The chat list, opened from the home screen. */
    static ChatDialogHistoryActivity chatList(Store.Account me) throws Exception {
        signIn(me);
        // The chat list is reached through the dashboard's chats button, so it gets exactly the
        // intent the dashboard starts.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        home.findViewById(R.id.tv_chats).performClick();
        ChatDialogHistoryActivity history = Robolectric.buildActivity(ChatDialogHistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = history.findViewById(R.id.list_dialogs_chats);
        // Waits for at least one dialog row, so callers can read position 0 straight away.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return history;
    }

    static ChatActivity chatScreen(Intent intent) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // signIn logged the service out, so the service becomes logged in again only after this
        // screen is built. Sending and live delivery need that session, so every caller waits for
        // it.
        waitFor(() -> QBChatService.getInstance().isLoggedIn());
        return chat;
    }

    static ChatAdapter adapter(ChatActivity chat) {
        // The cast ties the helper to the list being a StickyListHeadersListView whose adapter is
        // ChatAdapter.
        return (ChatAdapter) ((StickyListHeadersListView) chat.findViewById(R.id.list_chat_messages)).getAdapter();
    }

    static View row(ChatActivity chat, int position) {
        // The adapter builds the row itself, and the row is attached to a throwaway FrameLayout so
        // it can be read and clicked without the list laying it out. Asking for row 0 this way is
        // how the paging test shows the top of the list.
        FrameLayout parent = new FrameLayout(chat);
        View row = adapter(chat).getView(position, null, parent);
        parent.addView(row);
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_chat_message)).setText(text);
        // Typing and then clicking send follows the user's path, including clearing the input box,
        // which one test checks.
        chat.findViewById(R.id.button_chat_send).performClick();
    }

    /** Messages written straight to the chat service as the account. */
    private static void write(Store.Account from, QBChatDialog dialog, QBAttachment attachment, String... bodies) throws Exception {
        // Logs in as the sender, sends each body in order with the same attachment if one is
        // given, then logs out. The messages therefore already exist on the server when the
        // receiver's chat screen loads its history, and that screen can make its own login.
        QBChatService.getInstance().login(qbUser(from));
        for (String body : bodies) {
            QBChatMessage m = new QBChatMessage();
            m.setBody(body);
            if (attachment != null) m.addAttachment(attachment);
            dialog.sendMessage(m);
        }
        QBChatService.getInstance().logout();
    }

    /** A push event as the push service gets it: the event's JSON fields as the data. */
    static void deliver(QBEvent event) throws Exception {
        // Each field is copied with getString, so every value reaches the service as text;
        // Android's JSONObject turns numbers into strings here.
        JSONObject json = new JSONObject(event.getMessage());
        Map<String, String> data = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, json.getString(key));
        }
        // Firebase delivery is skipped: the service is created and handed a RemoteMessage built
        // from the same data. "shadow" only fills the builder's required destination argument.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("shadow").setData(data).build());
    }

    /**
     * Must run after the confirmation dialog is shown. Otherwise getLatestAlertDialog returns an
     * older dialog or null.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void openingAChatCreatesTheDialogOnceThenReopensIt() throws Exception {
        // The two opens, one from each side, must give one dialog id, and it must equal the pair's
        // id in the back end. The second open therefore found the dialog rather than creating
        // another.
        Store.Account ann = user(store, "Ann"), ben = user(store, "Ben");
        Intent first = openChat(ann, ben);
        assertEquals(ChatActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("Ben Test", first.getStringExtra(ChatActivity.EXTRA_NAME));
        assertEquals(ben.userId, first.getStringExtra(ChatActivity.EXTRA_USER_ID));
        String dialogId = ((QBChatDialog) first.getSerializableExtra(ChatActivity.EXTRA_DIALOG)).getDialogId();
        assertEquals(dialogId, store.dialogId(ann.userId, ben.userId));

        // The roles are reversed: the other account opens the chat and sees the first account's
        // full name.
        Intent again = openChat(ben, ann);
        assertEquals("Ann Test", again.getStringExtra(ChatActivity.EXTRA_NAME));
        assertEquals(dialogId, ((QBChatDialog) again.getSerializableExtra(ChatActivity.EXTRA_DIALOG)).getDialogId());
    }

    @Test
    public void aUserWithoutAChatAccountCannotBeMessaged() throws Exception {
        // This account is made with addAccount only, never through user(), so it has no chat user.
        // The profile must refuse with a toast that names the account's user name.
        Store.Account cal = store.addAccount("USER", "calvin" + System.nanoTime(), "cal" + System.nanoTime() + "@example.com", "secret1");
        messageFromProfile(user(store, "Ann"), cal);
        assertEquals(cal.userName + " is not registered for chat.", waitForToast());
    }

    @Test
    public void sentMessagesReachTheOtherUserInOrderUnderADayHeaderWithAPush() throws Exception {
        Store.Account ann = user(store, "Ann"), ben = user(store, "Ben");
        ChatActivity annChat = chatScreen(openChat(ann, ben));
        send(annChat, "Hello");
        send(annChat, "How are you?");
        waitFor(() -> adapter(annChat).getCount() == 2);
        // The input box is emptied after each send.
        assertEquals("", ((EditText) annChat.findViewById(R.id.edit_chat_message)).getText().toString());
        // Own messages are drawn on the right, labelled with the sender's first and last name.
        assertEquals("Ann Test", text(row(annChat, 1), R.id.text_view_userrname_right));

        // The newest recorded event is the push for the second message. It must target only the
        // receiver's chat id.
        List<QBEvent> events = LocalStore.events();
        QBEvent push = events.get(events.size() - 1);
        assertEquals(List.of(Integer.parseInt(ben.qbId)), push.getUserIds());

        // The receiver has the chat open before the push arrives, so both the system notification
        // and the live list are checked.
        ChatActivity benChat = chatScreen(openChat(ben, ann));
        deliver(push);
        // Reads the first notification posted. Its title is the sender's full name and its text is
        // the latest message body.
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Ann Test", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("How are you?", shown.extras.getString(Notification.EXTRA_TEXT));
        waitFor(() -> adapter(benChat).getCount() == 2);
        View first = row(benChat, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.left_layout).getVisibility());
        assertEquals("Hello", text(first, R.id.text_view_msg_left));
        assertEquals("Ann Test", text(first, R.id.text_user_name_left));
        assertEquals("How are you?", text(row(benChat, 1), R.id.text_view_msg_left));
        ChatAdapter messages = adapter(benChat);
        // Equal header ids mean both messages sit under one sticky header. That header shows
        // today's date as TimeUtils formats it.
        assertEquals(messages.getHeaderId(0), messages.getHeaderId(1));
        View header = messages.getHeaderView(0, null, new FrameLayout(benChat));
        assertEquals(TimeUtils.getDate(System.currentTimeMillis()), text(header, R.id.header_date_textview));
    }

    @Test
    public void olderMessagesLoadPageByPageWhenTheTopIsShown() throws Exception {
        Store.Account ann = user(store, "Ann"), ben = user(store, "Ben");
        Intent intent = openChat(ann, ben);
        // Sixty bodies, "m0" to "m59", are sent oldest first. That is more than the at-least-50
        // the first load is expected to show, so the rest must come from paging.
        String[] bodies = new String[60];
        for (int i = 0; i < bodies.length; i++) bodies[i] = "m" + i;
        write(ben, (QBChatDialog) intent.getSerializableExtra(ChatActivity.EXTRA_DIALOG), null, bodies);
        ChatActivity chat = chatScreen(intent);
        waitFor(() -> adapter(chat).getCount() >= 50);
        // Building row 0 acts as showing the top of the list, which is what brings in the older
        // page.
        row(chat, 0);
        waitFor(() -> adapter(chat).getCount() == 60);
        // After merging the older page the list runs oldest first: m0 at position 0 and m59 at
        // position 59.
        assertEquals("m0", text(row(chat, 0), R.id.text_view_msg_left));
        assertEquals("m59", text(row(chat, 59), R.id.text_view_msg_left));
    }

    @Test
    public void myMessageIsDeletedAfterConfirming() throws Exception {
        Store.Account ann = user(store, "Ann"), ben = user(store, "Ben");
        ChatActivity chat = chatScreen(openChat(ann, ben));
        send(chat, "Oops");
        waitFor(() -> adapter(chat).getCount() == 1);
        // A long press on one's own message asks for confirmation. After confirming, the row must
        // be gone locally and the server must hold no messages for the dialog.
        row(chat, 0).performLongClick();
        confirm();
        assertEquals("Message Deleted", waitForToast());
        assertEquals(0, adapter(chat).getCount());
        QBChatDialog dialog = (QBChatDialog) chat.getIntent().getSerializableExtra(ChatActivity.EXTRA_DIALOG);
        assertTrue(QBRestChatService.getDialogMessages(dialog, null).perform().isEmpty());
    }

    @Test
    public void chatListShowsTheOtherPartyOpensAndDeletesAChat() throws Exception {
        Store.Account ann = user(store, "Ann"), ben = user(store, "Ben");
        QBChatDialog dialog = (QBChatDialog) openChat(ann, ben).getSerializableExtra(ChatActivity.EXTRA_DIALOG);
        // Two messages from the other side are sent first, then one from the list owner, so the
        // last message is the owner's own.
        write(ben, dialog, null, "Hi Ann", "Are you there?");
        write(ann, dialog, null, "Yes!");
        ChatDialogHistoryActivity history = chatList(ann);
        ListView list = history.findViewById(R.id.list_dialogs_chats);
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("Ben Test", text(item, R.id.text_dialog_name));
        assertEquals("Yes!", text(item, R.id.dialog_last_message));
        // The unread count is 2: the other side's two messages. The owner's own reply is not
        // counted.
        assertEquals("2", text(item, R.id.text_dialog_unread_count));
        // my own message is the last one while Ben's are unread
        assertTrue(text(item, R.id.dialog_last_message_status).startsWith("Delivered "));

        // Clicking the row must start ChatActivity with the other party's name.
        list.performItemClick(item, 0, 0);
        Intent chat = shadowOf(history).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Ben Test", chat.getStringExtra(ChatActivity.EXTRA_NAME));

        // A long press on the row plus confirmation deletes the dialog everywhere. The list
        // empties, the back end loses the pair's dialog id, the chat service lists no dialogs, and
        // the empty-state text appears.
        list.getOnItemLongClickListener().onItemLongClick(list, item, 0, 0);
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 0 && store.dialogId(ann.userId, ben.userId) == null);
        assertTrue(QBRestChatService.getChatDialogs(null, null).perform().isEmpty());
        assertEquals(View.VISIBLE, history.findViewById(R.id.text_empty_chats).getVisibility());
    }

    /** A verified school or company messages Ann from her profile, and they chat under its name. */
    private void verifiedAccountChatsUnderItsOwnName(String userName, String password, String ownName) throws Exception {
        // An organisation account logs in through the login screen and messages a fresh user from
        // her profile; its sent rows carry its own display name. The user then sees that name in
        // her chat list, opens the chat and replies. A second login from the organisation finds
        // the reply in the same dialog.
        Store.Account ann = user(store, "Ann");
        logIn(userName, password);
        Intent intent = waitForStarted(tapMessage(ann));
        assertEquals("Ann Test", intent.getStringExtra(ChatActivity.EXTRA_NAME));
        ChatActivity mine = chatScreen(intent);
        send(mine, "Hello Ann");
        waitFor(() -> adapter(mine).getCount() == 1);
        assertEquals(ownName, text(row(mine, 0), R.id.text_view_userrname_right));

        ChatDialogHistoryActivity history = chatList(ann);
        ListView list = history.findViewById(R.id.list_dialogs_chats);
        View item = list.getAdapter().getView(0, null, list);
        assertEquals(ownName, text(item, R.id.text_dialog_name));
        list.performItemClick(item, 0, 0);
        ChatActivity hers = chatScreen(shadowOf(history).getNextStartedActivity());
        waitFor(() -> adapter(hers).getCount() == 1);
        assertEquals("Hello Ann", text(row(hers, 0), R.id.text_view_msg_left));
        send(hers, "Hi there");
        waitFor(() -> adapter(hers).getCount() == 2);

        logIn(userName, password);
        ChatActivity again = chatScreen(waitForStarted(tapMessage(ann)));
        waitFor(() -> adapter(again).getCount() == 2);
        assertEquals("Hi there", text(row(again, 1), R.id.text_view_msg_left));
    }

    @Test
    public void aVerifiedCompanyChatsWithAUser() throws Exception {
        // The user name, password and display name are passed to the shared scenario for a company
        // account.
        verifiedAccountChatsUnderItsOwnName("acmecorp", "company123", "Acme Corp");
    }

    @Test
    public void aVerifiedSchoolChatsWithAUser() throws Exception {
        // The same scenario runs for a school account.
        verifiedAccountChatsUnderItsOwnName("lincolnhigh", "school123", "Lincoln High School");
    }

    @Test
    public void aCompanyNotYetVerifiedCannotMessage() throws Exception {
        Store.Account ann = user(store, "Ann");
        // Logs in as an organisation account that is not yet verified. Tapping message must give a
        // toast and start no activity.
        logIn("initech", "initech1");
        AnotherUserProfileActivity profile = tapMessage(ann);
        assertEquals("You are not verified by admin yet", waitForToast());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void aReceivedPictureOpensInTheImageScreen() throws Exception {
        Store.Account ann = user(store, "Ann"), ben = user(store, "Ben");
        Intent intent = openChat(ann, ben);
        // Builds an attachment of type "photo" with a file URL. The body is empty, so the row is
        // drawn with its left-side picture layout.
        QBAttachment photo = new QBAttachment("photo");
        photo.setUrl("file:///nonexistent/cat.jpg");
        write(ben, (QBChatDialog) intent.getSerializableExtra(ChatActivity.EXTRA_DIALOG), photo, "");
        ChatActivity chat = chatScreen(intent);
        waitFor(() -> adapter(chat).getCount() == 1);
        View row = row(chat, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_relative_layout_left).getVisibility());
        row.performClick();
        Intent image = shadowOf(chat).getNextStartedActivity();
        assertEquals(AttachmentImageActivity.class.getName(), image.getComponent().getClassName());
        // Building the image screen from the started intent checks only that it opens with those
        // extras without throwing.
        Robolectric.buildActivity(AttachmentImageActivity.class, image).setup();
    }

    @Test
    public void chatSessionIsKeptAcrossScreensAndEndedAtLogout() throws Exception {
        Store.Account ann = user(store, "Ann");
        signIn(ann);
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // Opening the dashboard after signIn must both log in to chat and save a session token in
        // the chat preferences.
        waitFor(() -> QBChatService.getInstance().isLoggedIn() && ChatSharedPrefsHelper.getInstance().get("session_token") != null);
        Object token = ChatSharedPrefsHelper.getInstance().get("session_token");
        DashboardActivity next = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> true);
        // a token with two hours left is reused, not replaced by a new session
        assertEquals(token, ChatSharedPrefsHelper.getInstance().get("session_token"));

        // Logging out through the dashboard must end the chat session and clear the saved chat
        // user.
        next.callLogoutApi(ann.userId);
        assertEquals("Logged out successfully", waitForToast());
        assertFalse(QBChatService.getInstance().isLoggedIn());
        assertNull(SharedPreferencesUtil.getQbUser());
    }

    @Test
    public void aClosedScreenIsNotKeptByThePushService() {
        // The screen runs its whole lifecycle and the controller reference is dropped. The weak
        // reference must then clear, which shows nothing still holds the destroyed activity.
        ActivityController<TutorialActivity> screen = Robolectric.buildActivity(TutorialActivity.class).setup();
        WeakReference<TutorialActivity> closed = new WeakReference<>(screen.get());
        screen.pause().stop().destroy();
        screen = null;
        // System.gc() is only a request, so it is called again on every check until the reference
        // clears.
        waitFor(() -> {
            System.gc();
            return closed.get() == null;
        });
    }

    @Test
    public void namesWithAnUnderscoreOrSlashOpenTheRightChat() throws Exception {
        // One account has an underscore in the first name and a slash in the last name, so the
        // display name "Ben_Jo Lee/Kim" carries both characters through intents and the chat list.
        Store.Account ann = user(store, "Ann"), ben = user(store, "Ben_Jo");
        ben.lastName = "Lee/Kim";
        for (int i = 0; i < 2; i++) {
            // the first tap makes the dialog, the second finds it
            Intent chat = openChat(ann, ben);
            assertEquals("Ben_Jo Lee/Kim", chat.getStringExtra(ChatActivity.EXTRA_NAME));
            assertEquals(ben.userId, chat.getStringExtra(ChatActivity.EXTRA_USER_ID));
            assertEquals("USER", chat.getStringExtra(ChatActivity.EXTRA_ROLE));
        }
        ChatDialogHistoryActivity history = chatList(ann);
        ListView list = history.findViewById(R.id.list_dialogs_chats);
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("Ben_Jo Lee/Kim", text(item, R.id.text_dialog_name));
        list.performItemClick(item, 0, 0);
        assertEquals(ben.userId, shadowOf(history).getNextStartedActivity().getStringExtra(ChatActivity.EXTRA_USER_ID));
    }

    @Test
    public void namesakesEachOpenTheChatWithTheOther() throws Exception {
        // The two accounts share the same first and last name, so the displayed names are equal
        // and only the user ids can tell which chat belongs to whom.
        Store.Account ann = user(store, "Ann"), namesake = user(store, "Ann");
        openChat(ann, namesake);
        assertEquals(ann.userId, openChat(namesake, ann).getStringExtra(ChatActivity.EXTRA_USER_ID));
        ChatDialogHistoryActivity history = chatList(namesake);
        ListView list = history.findViewById(R.id.list_dialogs_chats);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(ann.userId, shadowOf(history).getNextStartedActivity().getStringExtra(ChatActivity.EXTRA_USER_ID));
    }

    @Test
    public void losingTheConnectionBeforeTheChatIsSavedTakesDownTheProgress() throws Exception {
        AnotherUserProfileActivity profile = messageFromProfile(user(store, "Ann"), user(store, "Ben"));
        // Removing the active network while the chat is being created must show the no-connection
        // toast and leave the progress dialog dismissed.
        shadowOf(profile.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(profile.getString(R.string.no_internet_connection), waitForToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chatListRowsShowTheirOwnNameAndPicture() throws Exception {
        Store.Account ann = user(store, "Ann"), ben = user(store, "Ben"), cal = user(store, "Cal");
        // Robolectric's content resolver serves these bytes for the URI, giving the
        // profile-picture update an image to read.
        Uri photo = Uri.parse("content://com.app.shadow.test/ben.png");
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        // Sets the other account's chat profile picture from that URI before any dialog exists.
        ChatHelper.updateQBProfile(photo.toString(), Integer.parseInt(ben.qbId), RuntimeEnvironment.getApplication());
        openChat(ann, ben);
        // a group chat made elsewhere, named without the two halves
        QBChatDialog group = new QBChatDialog();
        group.setName("Study group");
        group.setType(QBDialogType.GROUP);
        group.setOccupantsIds(new ArrayList<>(Arrays.asList(Integer.parseInt(ann.qbId), Integer.parseInt(cal.qbId))));
        QBRestChatService.createChatDialog(group).perform();

        ListView list = chatList(ann).findViewById(R.id.list_dialogs_chats);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The order of the two dialogs is not fixed. The row named after the other account is
        // found first, and the group takes the remaining position.
        int benAt = text(list.getAdapter().getView(0, null, list), R.id.text_dialog_name).equals("Ben Test") ? 0 : 1;
        assertEquals("Study group", text(list.getAdapter().getView(1 - benAt, null, list), R.id.text_dialog_name));
        // a row recycled for the group before Ben's picture is looked up keeps the group's
        View row = list.getAdapter().getView(benAt, null, list);
        // The view first built for the one-to-one row is rebound to the group straight away. A
        // freshly built one-to-one row must then show the Glide bitmap, while the recycled view
        // keeps the group's gray profile drawable.
        list.getAdapter().getView(1 - benAt, row, list);
        ImageView bens = list.getAdapter().getView(benAt, null, list).findViewById(R.id.image_dialog_icon);
        waitFor(() -> bens.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(R.drawable.profile_gray, shadowOf(((ImageView) row.findViewById(R.id.image_dialog_icon)).getDrawable()).getCreatedFromResId());
    }
}
