package com.app.shadow.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.shadow.TestSupport;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the sign-up, verification and reset tests: screens built from the intents the app starts. */
abstract class AuthScreens extends TestSupport {

    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen after UsernameActivity, with the bundle it hands on (chat sign-up needs a new email per test). */
    static Intent signUpIntent(Class<?> type, String email) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("user_name", "janedoe")
                .putExtra("user_email", email).putExtra("user_password", "secret1")
                .putExtra("first_name", "Jane").putExtra("last_name", "Doe");
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).peekNextStartedActivity() == null ? null : shadowOf(activity).getNextStartedActivity();
    }

    /** The shown dialog that has the view (the progress dialog may be shown after it). */
    static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        return null;
    }

    /** Taps a location field and types the place on the Places stand-in screen. */
    static void pickPlace(Activity activity, int fieldId, String place) {
        Intent request = click(activity, fieldId);
        AutocompleteActivity places = open(request);
        type(places, android.R.id.edit, place);
        places.findViewById(android.R.id.button1).performClick();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(places).getResultIntent());
    }

    static void chooseCountry(Activity activity, String dialCode) {
        Spinner spinner = activity.findViewById(com.app.shadow.R.id.spinner_country_code);
        waitFor(() -> spinner.getCount() > 0);
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).toString().endsWith("(" + dialCode + ")")) spinner.setSelection(i);
    }

    /** Waits for this toast: an earlier screen's toast may still be the latest. */
    static void expectToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, 800);
    }
}
