/*
 * Drives the profile-editing screens through Robolectric against the store that TestSupport
 * provides, checking both what the screens show and what ends up in the stored accounts. Each test
 * opens a screen with ProfileTest.open, which signs in the given account id. It then waits for the
 * fetched profile to fill the form before tapping anything. Picker dialogs are reached only
 * through the latest shown dialog, so a test must hold on to a dialog's views before the next one
 * opens. The photo helper walks the whole gallery-then-crop result chain and is shared by the user
 * save and the company save.
 */
package com.app.shadow.profile;

import static com.app.shadow.profile.ProfileTest.open;
import static com.app.shadow.profile.ProfileTest.row;
import static com.app.shadow.profile.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shadow.R;
import com.app.shadow.TestSupport;
import com.app.shadow.adapter.SchoolListAdapter;
import com.app.shadow.server.Store;
import com.app.shadow.views.dashboard.DashboardActivity;
import com.app.shadow.views.profile.editprofile.EditProfileBaseActivity;
import com.app.shadow.views.profile.editprofile.EditProfileUserActivity;
import com.app.shadow.views.profile.editprofile.EditSchoolCompanyProfileActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends TestSupport {

    /**
     * Signs in as account 1, whose seeded company fills the company field only once the profile
     * fetch has answered; waiting on that text keeps every caller from tapping a half-filled form.
     */
    private EditProfileUserActivity edit() {
        EditProfileUserActivity edit = open(EditProfileUserActivity.class, "1");
        waitFor(() -> text(edit, R.id.edit_text_add_comp).equals("Acme Corp"));
        return edit;
    }

    private static RecyclerView dialogList(int id) {
        // Polls because the dialog and its list are built after the click returns; it always reads
        // the newest dialog, so the caller must keep the returned list before another dialog
        // opens.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Only for EditText views; any other view id fails the cast.
     */
    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void editScreenLoadsProfileAndLevels() {
        EditProfileUserActivity edit = edit();
        assertEquals("Alice", text(edit, R.id.text_view_user_name));
        assertEquals("in/alice-walker", text(edit, R.id.edit_text_url1));
        assertEquals(1, ((GridView) edit.findViewById(R.id.grid_view_occupations)).getAdapter().getCount());
        assertEquals(2, ((GridView) edit.findViewById(R.id.grid_view_interests)).getAdapter().getCount());
        // Tapping the school label opens the level picker, which offers three levels for this
        // account.
        edit.findViewById(R.id.tv_school).performClick();
        waitFor(() -> dialogList(R.id.recycler_view_skills_to_add).getAdapter().getItemCount() == 3);
    }

    @Test
    public void occupationAndInterestPickersMoveOneItemAndFillTheGrid() {
        EditProfileUserActivity edit = edit();
        // Each row is {add button, grid, count the picker first offers}. For occupations, 5 are
        // offered and picking one leaves 4; the query narrows them to 1, and Done grows the grid
        // from 1 to 2. For interests, 3 are offered and picking one leaves 2; the query still
        // leaves 2, and Done grows the grid from 2 to 3.
        int[][] pickers = {{R.id.iv_plus_occupations, R.id.grid_view_occupations, 5}, {R.id.iv_plus_interests, R.id.grid_view_interests, 3}};
        for (int[] p : pickers) {
            edit.findViewById(p[0]).performClick();
            RecyclerView available = dialogList(R.id.recycler_view_skills_to_add);
            // The picker's list gets its adapter only after the options arrive.
            waitFor(() -> available.getAdapter() != null);
            assertEquals(p[2], available.getAdapter().getItemCount());
            // A picked option leaves the offered list at once, before Done is pressed.
            row(available, 0).performClick();
            assertEquals(p[2] - 1, available.getAdapter().getItemCount());
            ((SearchView) ShadowDialog.getLatestDialog().findViewById(R.id.search_view_occupations)).setQuery("nur", false);
            // Both pickers are searched through the same view id, but only the occupation list is
            // expected to narrow on the typed text; the interest list keeps its count.
            assertEquals(p[0] == R.id.iv_plus_occupations ? 1 : p[2] - 1, available.getAdapter().getItemCount());
            // Done commits the picked option into the screen's grid.
            ShadowDialog.getLatestDialog().findViewById(R.id.button_done_skills).performClick();
            assertEquals(p[1] == R.id.grid_view_occupations ? 2 : 3, ((GridView) edit.findViewById(p[1])).getAdapter().getCount());
        }
    }

    @Test
    public void levelsAndTheSchoolOfALevelArePicked() {
        EditProfileUserActivity edit = edit();
        // Picking the first of the three levels and pressing Done adds a second school row next to
        // the one the account already has.
        edit.findViewById(R.id.tv_school).performClick();
        RecyclerView levels = dialogList(R.id.recycler_view_skills_to_add);
        waitFor(() -> levels.getAdapter().getItemCount() == 3);
        row(levels, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_done_skills).performClick();
        RecyclerView rows = edit.findViewById(R.id.rv_school);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Tapping the new row's school name opens a school picker for that row's level; the test
        // waits until its two schools arrive.
        row(rows, 1).findViewById(R.id.edit_school_name).performClick();
        RecyclerView schools = dialogList(R.id.recycler_view_school);
        waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getItemCount() == 2);
        row(schools, 0).performClick();
        // Reads the adapter's schools list directly: the first row keeps its school and the second
        // takes the picked one, so a pick for one row must not overwrite another.
        SchoolListAdapter adapter = (SchoolListAdapter) rows.getAdapter();
        assertEquals(Arrays.asList("Lincoln High School", "Riverside University"),
                Arrays.asList(adapter.schools.get(0).getName(), adapter.schools.get(1).getName()));
    }

    /** Lays the list out, which binds its rows (the last one asks for more), and counts them. */
    private static int shown(RecyclerView list) {
        // A 1000 by 5000 pixel window, taller than the one row uses, so more rows are bound at
        // once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        // Counts the items the adapter holds, not the rows on screen; this is 0 while no adapter
        // is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void schoolPickerLoadsMoreRowsAndANewKeywordStartsFromTheFirst() {
        // Adds 18 schools at level 501 with ids 901 to 9018; the %02d padding names school 1
        // Academy 01, which the last check reads back.
        for (int i = 1; i <= 18; i++) {
            Store.Item school = new Store.Item();
            school.id = "90" + i;
            school.name = String.format("Academy %02d", i);
            school.level = "501";
            store.schools.add(school);
        }
        EditProfileUserActivity edit = edit();
        // Row 0 is the account's existing school, so this opens the picker for that row's level.
        row(edit.findViewById(R.id.rv_school), 0).findViewById(R.id.edit_school_name).performClick();
        RecyclerView schools = dialogList(R.id.recycler_view_school);
        // Because shown lays the list out inside the condition, each check binds rows again and
        // lets the last bound row ask for more, until 20 schools are held.
        waitFor(() -> shown(schools) == 20);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text_search)).setText("academy");
        // A keyword replaces the list instead of appending to it: only the 18 matching schools
        // remain, and the first row is again the first match.
        waitFor(() -> shown(schools) == 18);
        assertEquals("Academy 01", ((TextView) row(schools, 0).findViewById(R.id.text_view_school_name)).getText().toString());
    }

    @Test
    public void editedProfileIsSavedAndShown() {
        EditProfileUserActivity edit = edit();
        set(edit, R.id.edit_text_add_company_bio, "Now a data person.");
        set(edit, R.id.edit_text_add_comp, "Glo");
        // Typing part of a company name fills a suggestion list under the field; tapping the first
        // suggestion writes its full name back into the field.
        RecyclerView companies = edit.findViewById(R.id.rv_company);
        waitFor(() -> companies.getAdapter() != null);
        row(companies, 0).performClick();
        assertEquals("Globex", text(edit, R.id.edit_text_add_comp));
        edit.findViewById(R.id.iv_add_social_media).performClick();
        RecyclerView links = dialogList(R.id.recycler_view_skills_to_add);
        // The account already has one link in the first url field, so the first two taps add links
        // and the third is refused with the toast below.
        for (int i = 0; i < 3; i++) row(links, 0).performClick();
        assertEquals("You can add at most three links", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_done_skills).performClick();
        // Saving while the two new link fields are still empty is stopped with a toast.
        edit.findViewById(R.id.image_view_save).performClick();
        assertEquals("Please enter url", ShadowToast.getTextOfLatestToast());
        set(edit, R.id.edit_text_url2, "alice.w");
        set(edit, R.id.edit_text_url3, "alicew");
        choosePhoto(edit);
        // The photo was chosen before this save, so the upload can set the profileImageUrl checked
        // below.
        edit.findViewById(R.id.tv_view_save).performClick();
        Store.Account alice = store.account("1");
        // The save answers later; the success toast marks that the store has been written, and the
        // screen then closes itself.
        waitFor(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        assertEquals("Now a data person.", alice.bio);
        assertEquals("Globex", alice.companyName);
        // The handle typed into url2 is stored as a full address, with the site's base address put
        // in front of it.
        assertEquals("https://www.facebook.com/alice.w", alice.facebookUrl);
        assertEquals("https://www.linkedin.com/in/alice-walker", alice.linkedInUrl);
        assertEquals(Arrays.asList("Robotics", "Design"), alice.interests);
        assertEquals(1, alice.schools.size());
        assertNotNull(alice.profileImageUrl);
        // A freshly opened dashboard fetches the profile again, so it shows the new bio and
        // company only if they reached the store.
        Activity home = ProfileTest.loaded(open(DashboardActivity.class, "1"), "Alice");
        assertEquals("Now a data person.", text(home, R.id.text_view_bio));
        assertEquals("Globex", text(home, R.id.text_view_comp));
    }

    private void choosePhoto(EditProfileBaseActivity edit) {
        // Granting these first keeps the screen from stopping at a permission request when the
        // picture choice is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri picture = Uri.parse("content://com.app.shadow.test/picture");
        // The shadow content resolver serves these fixed bytes to whatever opens the content URI
        // during the gallery and crop steps.
        shadowOf(edit.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(java.util.Base64.getDecoder()
                .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")));
        edit.findViewById(R.id.rl_add_image).performClick();
        // Item 1, the second entry of the source chooser, must start the gallery for a result with
        // request code 291.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(291, gallery.requestCode);
        // Handing back the picture URI makes the screen start the crop activity next.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // Runs the real crop screen with the intent it was sent; button1 confirms the crop and
        // sets the result intent, which is then fed back as the crop's answer.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.findViewById(android.R.id.button1).performClick();
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // userImage is set only after the crop result has been handled.
        assertNotNull(edit.userImage);
    }

    @Test
    public void aCompanysNewPhotoIsSavedAndShownAtHome() {
        // open signs account 6 in with the COMPANY role, so the company edit screen shows the
        // company name once it has been fetched.
        EditSchoolCompanyProfileActivity company = open(EditSchoolCompanyProfileActivity.class, "6");
        waitFor(() -> text(company, R.id.edit_text_name).equals("Acme Corp"));
        choosePhoto(company);
        company.findViewById(R.id.tv_view_save).performClick();
        // The upload finishes in the background, so the test waits for the stored image URL before
        // opening the dashboard.
        waitFor(() -> store.account("6").profileImageUrl != null);
        ImageView photo = open(DashboardActivity.class, "6").findViewById(R.id.iv_user_profile);
        // The dashboard loads the image from the stored URL, which also takes time.
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void backClosesUnlessThereAreUnsavedEdits() {
        EditProfileUserActivity edit = edit();
        set(edit, R.id.edit_text_add_company_bio, "changed");
        // An edited field makes back show a confirmation dialog instead of finishing.
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Account 7 is opened and left untouched, so back finishes at once.
        EditProfileUserActivity untouched = open(EditProfileUserActivity.class, "7");
        waitFor(() -> text(untouched, R.id.text_view_user_name).equals("Superadmin"));
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());
    }

    @Test
    public void schoolAndCompanyAccountsSaveWithTheirChecks() {
        EditSchoolCompanyProfileActivity school = open(EditSchoolCompanyProfileActivity.class, "5");
        waitFor(() -> text(school, R.id.edit_text_name).equals("Lincoln High School"));
        set(school, R.id.edit_text_web_url, "not a url");
        // The school url check runs on the click itself, so its toast can be read without waiting.
        school.findViewById(R.id.image_view_save).performClick();
        assertEquals("Please enter valid school url", ShadowToast.getTextOfLatestToast());
        set(school, R.id.edit_text_web_url, "lincoln.example.edu");
        set(school, R.id.edit_text_name, "Lincoln High");
        school.findViewById(R.id.image_view_save).performClick();
        // The save answers later, so the test polls for the name before it reads the url.
        waitFor(() -> "Lincoln High".equals(store.account("5").schoolName));
        assertEquals("lincoln.example.edu", store.account("5").schoolUrl);
        EditSchoolCompanyProfileActivity company = open(EditSchoolCompanyProfileActivity.class, "6");
        waitFor(() -> text(company, R.id.edit_text_name).equals("Acme Corp"));
        set(company, R.id.edit_text_name, "");
        // An empty company name is refused at once with a toast.
        company.findViewById(R.id.image_view_save).performClick();
        assertEquals("Please enter company name", ShadowToast.getTextOfLatestToast());
        set(company, R.id.edit_text_name, "Acme Labs");
        company.findViewById(R.id.image_view_save).performClick();
        waitFor(() -> "Acme Labs".equals(store.account("6").companyName));
    }
}
