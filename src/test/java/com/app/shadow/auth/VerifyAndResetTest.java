/*
 * Checks code verification and password reset against the store: the email and phone codes met
 * during sign-up or login, and the reset flows by email or by phone. The screens never show a
 * code, so tests read the current one straight from the store's account. enterCode and
 * setNewPassword drive the code screens and return or check the screen they start next. A resend
 * replaces the previous code, so each test reads the code only after the step that sends it.
 */
package com.app.shadow.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.shadow.R;
import com.app.shadow.server.Store;
import com.app.shadow.views.TutorialActivity;
import com.app.shadow.views.auth.EmailPhoneOtpVerifiyActivity;
import com.app.shadow.views.auth.EmailVerificationActivity;
import com.app.shadow.views.auth.LoginActivity;
import com.app.shadow.views.auth.PhoneVerificationActivity;
import com.app.shadow.views.auth.forgotpassword.EmailForgotActivity;
import com.app.shadow.views.auth.forgotpassword.PhoneForgotActivity;
import com.app.shadow.views.auth.forgotpassword.SetNewPasswordActivity;
import com.app.shadow.views.auth.user.User1Activity;
import com.app.shadow.views.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifyAndResetTest extends AuthScreens {

    /**
     * Creates a stored account marked unverified with a known code, so any later change of code
     * shows that a new one was sent.
     */
    private Store.Account unverified() {
        Store.Account account = store.addAccount("USER", "janedoe", "jane@example.com", "secret1");
        account.emailVerified = false;
        account.emailOtp = "111111";
        return account;
    }

    /**
     * Returns the intent of the screen the code screen starts after the code is submitted.
     */
    private static Intent enterCode(Intent otpScreen, String code) {
        EmailPhoneOtpVerifiyActivity otp = open(otpScreen);
        type(otp, R.id.email_otp_code, code);
        click(otp, R.id.btn_next);
        return waitForStarted(otp);
    }

    @Test
    public void emailCodeVerifiesAndOpensTutorial() {
        Store.Account account = unverified();
        // Saves the user id as sign-up would leave it before the code screen opens.
        prefs().save("user_id", account.userId);
        EmailPhoneOtpVerifiyActivity otp = open(new Intent().setClassName("com.app.shadow", EmailPhoneOtpVerifiyActivity.class.getName())
                .putExtra("isEmail", true).putExtra("email", "jane@example.com"));
        type(otp, R.id.email_otp_code, "999999");
        click(otp, R.id.btn_next);
        expectToast("Invalid OTP");
        // Resending must issue a new code, so the old one stops matching and the new one is read
        // from the account.
        click(otp, R.id.btn_resend_otp);
        expectToast("OTP has been sent successfully");
        assertNotEquals("111111", account.emailOtp);
        type(otp, R.id.email_otp_code, account.emailOtp);
        click(otp, R.id.btn_next);
        Intent dashboard = waitForStarted(otp);
        assertTrue(account.emailVerified);
        // This extra tells the dashboard to open the tutorial after verification.
        assertEquals("open", dashboard.getStringExtra("TutorialActivity"));
        DashboardActivity home = open(dashboard);
        assertEquals(TutorialActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneSignUpVerifiesPhoneThenEmail() {
        prefs().save("regis", "user");
        User1Activity user1 = open(signUpIntent(User1Activity.class, "phone@example.com"));
        // getSelection(false) leads to PhoneVerificationActivity, the phone path, rather than
        // straight to the email code.
        user1.getSelection(false);
        PhoneVerificationActivity phone = open(shadowOf(user1).getNextStartedActivity());
        // Picks the spinner entry whose text ends in "(+1)".
        chooseCountry(phone, "+1");
        type(phone, R.id.edit_text_phone, "2025550147");
        click(phone, R.id.text_view_next_phone);
        Intent otp = waitForStarted(phone);
        // The code screen opened here is in phone mode, not email mode.
        assertFalse(otp.getBooleanExtra("isEmail", true));
        Store.Account account = store.findByLogin("phone@example.com");
        assertEquals("2025550147", account.mobileNumber);
        Intent email = enterCode(otp, account.phoneOtp);
        assertTrue(account.phoneVerified);
        EmailVerificationActivity verifyEmail = open(email);
        // The email verification screen arrives pre-filled with the sign-up email, and tapping
        // next sends its code.
        assertEquals("phone@example.com", ((TextView) verifyEmail.findViewById(R.id.edit_text_email)).getText().toString());
        click(verifyEmail, R.id.text_view_next_email_verify);
        enterCode(waitForStarted(verifyEmail), account.emailOtp);
        assertTrue(account.emailVerified);
    }

    @Test
    public void unverifiedLoginSendsCodeThenLogsIn() {
        Store.Account account = unverified();
        // Logging in with an unverified account sends a fresh code and opens the code screen
        // instead of the dashboard.
        LoginActivity login = typeAndLogIn("janedoe", "secret1");
        Intent otp = waitForStarted(login);
        assertEquals("jane@example.com", otp.getStringExtra("email"));
        assertNotEquals("111111", account.emailOtp);
        Intent back = enterCode(otp, account.emailOtp);
        // After verifying from login, the app returns to the login screen with a toast rather than
        // logging in, so a second login must then reach the dashboard.
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Your account is now verified, please login to the application", ShadowToast.getTextOfLatestToast());
        assertEquals(DashboardActivity.class.getName(), waitForStarted(typeAndLogIn("janedoe", "secret1")).getComponent().getClassName());
    }

    /**
     * Checks that the reset intent carries no code, then tries a wrong code, then mismatched
     * passwords, and finally a valid submit that returns to login. The code check needs the
     * server, hence expectToast. The mismatch is caught on the device and read at once, with the
     * correct code already typed.
     */
    private void setNewPassword(Intent reset, String code) {
        assertNull(reset.getStringExtra("email_otp"));
        assertNull(reset.getStringExtra("phone_otp"));
        SetNewPasswordActivity screen = open(reset);
        type(screen, R.id.edit_text_code, "000000");
        type(screen, R.id.edit_text_new_password, "newpass1");
        type(screen, R.id.edit_text_confirm_new_password, "newpass1");
        click(screen, R.id.text_view_done);
        expectToast("Invalid OTP");
        type(screen, R.id.edit_text_code, code);
        type(screen, R.id.edit_text_confirm_new_password, "newpass2");
        click(screen, R.id.text_view_done);
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_text_confirm_new_password, "newpass1");
        click(screen, R.id.text_view_done);
        assertEquals(LoginActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
    }

    @Test
    public void passwordResetByEmail() {
        Store.Account account = store.addAccount("USER", "janedoe", "jane@example.com", "secret1");
        EmailForgotActivity forgot = open(EmailForgotActivity.class);
        type(forgot, R.id.edit_text_email, "jane@example.com");
        click(forgot, R.id.text_view_next_email);
        setNewPassword(waitForStarted(forgot), account.emailOtp);
        // The old password must now fail and the new one must succeed.
        typeAndLogIn("janedoe", "secret1");
        expectToast("Invalid username or password");
        assertEquals(DashboardActivity.class.getName(), waitForStarted(typeAndLogIn("janedoe", "newpass1")).getComponent().getClassName());
    }

    @Test
    public void passwordResetByPhone() {
        Store.Account account = store.addAccount("USER", "janedoe", "jane@example.com", "secret1");
        account.mobileNumber = "2025550147";
        account.countryCode = "+1";
        // The phone reset screen is reached through the email reset screen's link, using the
        // intent that click returns.
        PhoneForgotActivity phone = open(click(open(EmailForgotActivity.class), R.id.text_view_try_phone));
        chooseCountry(phone, "+1");
        type(phone, R.id.edit_text_phone, "2025550147");
        click(phone, R.id.text_view_next_phone);
        Intent reset = waitForStarted(phone);
        // coming_from is set to 1 on the phone path.
        assertEquals(1, reset.getIntExtra("coming_from", 0));
        setNewPassword(reset, account.phoneOtp);
        assertEquals("newpass1", account.password);
    }
}
