/*
 * Walks each sign-up path through its screens and ends on the email code screen, which
 * assertOtpScreenFor checks against the account the store now holds. The person path runs from
 * UsernameActivity through its confirmation dialog to User1Activity. The school and company paths
 * open their screens directly with the bundle UsernameActivity would pass on. Where the person
 * flow's own steps are skipped, the tests save the registration type under "regis" themselves, as
 * the person flow does when its dialog is confirmed.
 */
package com.app.shadow.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.server.Store;
import com.app.shadow.utils.SharedPreferencesUtil;
import com.app.shadow.views.auth.EmailPhoneOtpVerifiyActivity;
import com.app.shadow.views.auth.UsernameActivity;
import com.app.shadow.views.auth.company.CompanyActivity;
import com.app.shadow.views.auth.school.SchoolActivity;
import com.app.shadow.views.auth.user.User1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AuthScreens {

    /**
     * Fills every UsernameActivity field, using fixed values for all but the username and email,
     * which the tests vary. Nothing is sent until the next button is tapped.
     */
    private static UsernameActivity fillUsername(String userName, String email) {
        UsernameActivity screen = open(UsernameActivity.class);
        type(screen, R.id.edit_text_first_name, "Jane");
        type(screen, R.id.edit_text_last_name, "Doe");
        type(screen, R.id.edit_text_user_name, userName);
        type(screen, R.id.edit_text_email, email);
        type(screen, R.id.edit_text_password, "secret1");
        return screen;
    }

    /**
     * The account must exist with the expected role and hold a pending email code while still
     * unverified. Its id must already be saved as the signed-in user, so sign-up stores the id
     * before verification happens.
     */
    private Store.Account assertOtpScreenFor(Intent otp, String email, String role) {
        assertEquals(EmailPhoneOtpVerifiyActivity.class.getName(), otp.getComponent().getClassName());
        assertTrue(otp.getBooleanExtra("isEmail", false));
        assertEquals(email, otp.getStringExtra("email"));
        Store.Account account = store.findByLogin(email);
        assertEquals(role, account.role);
        assertTrue(account.emailOtp != null && !account.emailVerified);
        assertEquals(account.userId, prefs().get("user_id"));
        return account;
    }

    @Test
    public void personSignsUpAndGetsEmailCode() {
        UsernameActivity username = fillUsername("janedoe", "newjane@example.com");
        click(username, R.id.text_view_next_username);
        // The confirmation dialog appears only after the server answers. dialogWith finds it even
        // when a progress dialog was shown later.
        waitFor(() -> dialogWith(R.id.btn_yes) != null);
        dialogWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        User1Activity user1 = open(shadowOf(username).getNextStartedActivity());
        // Confirming the dialog records the person registration type as lowercase "user", while
        // the store's role is "USER".
        assertEquals("user", prefs().get("regis"));
        // Answering no to the shadowing question is what the store keeps as the string "false".
        click(user1, R.id.rb_no);
        click(user1, R.id.text_view_next_user1);
        Store.Account account = assertOtpScreenFor(waitForStarted(user1), "newjane@example.com", "USER");
        assertEquals("Doe", account.lastName);
        assertEquals("false", account.otherUsersShadowYou);
        // The chat user's full name holds only the first name, not the first and last names
        // together.
        assertEquals("Jane", SharedPreferencesUtil.getQbUser().getFullName());
        // the new chat account's own password, which the back end keeps for this account's login
        assertEquals(account.qbPassword, SharedPreferencesUtil.getQbUserPassword());
    }

    @Test
    public void signUpRefusesBadEmailAndTakenUsername() {
        click(fillUsername("janedoe", "jane@example"), R.id.text_view_next_username);
        // A malformed email is caught on the device before any request, so the toast is read at
        // once.
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        store.addAccount("USER", "janedoe", "other@example.com", "secret1");
        click(fillUsername("janedoe", "jane@example.com"), R.id.text_view_next_username);
        // A taken username is only known after the server answers, hence expectToast, and no
        // confirmation dialog may appear.
        expectToast("Username already exists");
        assertNull(dialogWith(R.id.btn_yes));
        prefs().save("regis", "user");
        // User1Activity also checks the email handed to it in the bundle, so a bad address is
        // refused on tap.
        click(open(signUpIntent(User1Activity.class, "jane@")), R.id.text_view_next_user1);
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schoolPicksItsNameAndLocation() {
        prefs().save("regis", "school");
        SchoolActivity school = open(signUpIntent(SchoolActivity.class, "office@westlake.example.edu"));
        click(school, R.id.edit_text_school_name);
        // Tapping the name field opens a search dialog instead of accepting typed text.
        Dialog dialog = dialogWith(R.id.edit_text_search);
        ((EditText) dialog.findViewById(R.id.edit_text_search)).setText("westlake");
        RecyclerView list = dialog.findViewById(R.id.recycler_view_school);
        // The search runs asynchronously, and exactly one match is expected for this query.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Without measure and layout the list has no child views, so there would be nothing to
        // tap.
        layOut(list);
        list.getChildAt(0).performClick();
        assertEquals("Westlake High School", ((TextView) school.findViewById(R.id.edit_text_school_name)).getText().toString());
        pickPlace(school, R.id.edit_text_school_location, "Austin, TX");
        click(school, R.id.text_view_next_school);
        Store.Account account = assertOtpScreenFor(waitForStarted(school), "office@westlake.example.edu", "SCHOOL");
        assertEquals("Westlake High School", account.schoolName);
        assertEquals("Austin, TX", account.location);
    }

    @Test
    public void companyChecksItsNameThenSignsUp() {
        prefs().save("regis", "company");
        CompanyActivity company = open(signUpIntent(CompanyActivity.class, "hr@globex.example.com"));
        type(company, R.id.edit_text_company_name, "Acme Corp");
        pickPlace(company, R.id.edit_text_company_location, "Dallas, TX");
        click(company, R.id.text_view_next_comp);
        // The store already holds this company name, so the server refuses it. Changing only the
        // name and tapping again succeeds, and the location picked earlier is kept.
        expectToast("Company already registered");
        type(company, R.id.edit_text_company_name, "Globex");
        click(company, R.id.text_view_next_comp);
        Store.Account account = assertOtpScreenFor(waitForStarted(company), "hr@globex.example.com", "COMPANY");
        assertEquals("Globex", account.companyName);
        assertEquals("Dallas, TX", account.location);
    }
}
