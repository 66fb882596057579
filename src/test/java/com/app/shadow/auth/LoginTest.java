/*
 * Drives the splash and login screens under Robolectric against the store field inherited from
 * TestSupport, then reads the app's saved preferences. The splash tests seed the saved user id and
 * registration type, build SplashActivity and check which screen it starts next. The login tests
 * add an account to the store, type credentials through typeAndLogIn, and check the started
 * screen, the saved preferences, the toast text and the chat password kept for the account.
 */
package com.app.shadow.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.shadow.R;
import com.app.shadow.TestSupport;
import com.app.shadow.server.Store;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.views.SplashActivity;
import com.app.shadow.views.auth.LoginActivity;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.app.shadow.views.notification.AllTypeNotificationFragment;
import com.quickblox.chat.QBChatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestSupport {

    @Test
    public void startLoggedOutOpensLogin() {
        // With no saved user id, the splash screen must route to the login screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startLoggedInOpensDashboard() {
        // Saving both the user id and the registration type reproduces what a finished login
        // leaves behind, so the splash goes straight to the dashboard.
        prefs().save("user_id", "7");
        prefs().save("regis", "USER");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedNotificationOpensTheNotifications() {
        prefs().save("user_id", "7");
        prefs().save("regis", "USER");
        // These extras mimic a tapped push. The splash's next intent is then fed to the dashboard,
        // which must show the notification list in its frame.
        Intent fromPush = new Intent().putExtra("came_from", "notification").putExtra("request_type", "Other");
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class, fromPush).setup().get()).getNextStartedActivity();
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof AllTypeNotificationFragment);
    }

    @Test
    public void verifiedAccountLogsInAndStoresChatId() throws Exception {
        // The chat service is an app-wide singleton, so a session left open by another test is
        // ended first. Otherwise the isLoggedIn wait below could pass without this login.
        if (QBChatService.getInstance().isLoggedIn()) QBChatService.getInstance().logout();
        Store.Account account = store.addAccount("USER", "janedoe", "jane@example.com", "secret1");
        LoginActivity activity = typeAndLogIn("janedoe", "secret1");
        Intent next = waitForStarted(activity);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.userId, prefs().get("user_id"));
        assertEquals("USER", prefs().get("user_role"));
        // The chat id is filled in asynchronously once the chat user is registered, so the
        // password check waits for it.
        waitFor(() -> account.qbId != null);
        // the chat account signs in with the account's own password from the back end
        assertEquals(account.qbPassword, SharedPreferencesUtil.getQbUserPassword());
        // Opening the dashboard logs in to chat. The password must still match afterwards, and
        // again after a second login, so neither step may replace it.
        Robolectric.buildActivity(DashboardActivity.class, next).setup();
        waitFor(() -> QBChatService.getInstance().isLoggedIn());
        assertEquals(account.qbPassword, SharedPreferencesUtil.getQbUserPassword());
        waitForStarted(typeAndLogIn("janedoe", "secret1"));
        assertEquals(account.qbPassword, SharedPreferencesUtil.getQbUserPassword());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        store.addAccount("USER", "janedoe", "jane@example.com", "secret1");
        LoginActivity activity = typeAndLogIn("janedoe", "wrong-password");
        // The text comes from the server's answer. A refused login must neither move on to another
        // screen nor save a user id.
        assertEquals("Invalid username or password", waitForToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(prefs().get("user_id"));
    }

    @Test
    public void shortFieldsAreRefusedBeforeSending() {
        // Both inputs are refused on the device without a request, so the toast is already the
        // latest one and is read without waiting.
        typeAndLogIn("jane", "secret1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_name_error), ShadowToast.getTextOfLatestToast());
        typeAndLogIn("janedoe", "abc");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_pass_error), ShadowToast.getTextOfLatestToast());
    }
}
