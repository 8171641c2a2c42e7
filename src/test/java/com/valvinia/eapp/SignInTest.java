/*
 * Robolectric tests drive the sign-in, profile and logout screens by clicking views and calling
 * follow to reach each next activity. They then check the saved user through app().getUser_2().
 * The helpers chain together: login() opens Login from the launcher, openEvent signs in with a
 * Google account name and enters an event by name, and editProfile walks the More tab into
 * EditProfile. Replies to requests for results go through answer, which takes the activity's next
 * pending request and delivers the reply. Server-side values such as the e-mailed OTP come from
 * the log that StubServerProcess writes.
 */
package com.valvinia.eapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Social_Login.Facebook_Login;
import com.Social_Login.LinkedInWebView;
import com.activity.MainActivity;
import com.activity.SelectEventScreen;
import com.activity.VerifyMobileNumber;
import com.activity.Fragment.CompleteProfile;
import com.activity.Fragment.EditProfile;
import com.activity.Fragment.Login;
import com.activity.Fragment.Settings;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Sign-in, event privacy login, profile, phone, photo and logout. */
public class SignInTest extends AppTestBase {

    /** The start with no saved user: the launcher opens Login. */
    private Login login() throws InterruptedException {
        // The cast throws ClassCastException if follow returns anything other than a Login, for
        // example when a saved user sends the launcher elsewhere.
        return (Login) follow(launch());
    }

    private static void acceptTerms(Login login) {
        // Tests that sign in by e-mail, Google, Facebook or LinkedIn click this first; the guest
        // and event-code tests do not.
        login.findViewById(R.id.terms_condition).performClick();
    }

    /** On the start's event list, taps the row of the event and follows into its tabs. */
    private MainActivity enter(Activity select, String eventName) throws InterruptedException {
        // Only rows currently laid out as children of the list are searched, so an event outside
        // them is not found and the AssertionError lists the screen's texts instead.
        RecyclerView list = (RecyclerView) select.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(eventName)) {
                row.findViewById(R.id.event_details).performClick();
                settle();
                // The latest dialog may be an old one, so it is confirmed only if it is still
                // showing; with no attend dialog the tap goes straight on to follow.
                AlertDialog attend = ShadowAlertDialog.getLatestAlertDialog();
                if (attend != null && attend.isShowing()) {
                    attend.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    settle();
                }
                return (MainActivity) follow(select);
            }
        }
        throw new AssertionError("no row " + eventName + " in " + texts(select));
    }

    /** Signs in with the Google account of the e-mail and enters the event from the start's list. */
    private MainActivity openEvent(String email, String eventName) throws InterruptedException {
        Login login = login();
        acceptTerms(login);
        login.findViewById(R.id.email_login_btn).performClick();
        // The account picker is answered the way it returns a choice: RESULT_OK and the account
        // name under KEY_ACCOUNT_NAME.
        answer(login, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        // Two follows leave Login and reach the event list, which the guest test asserts is
        // SelectEventScreen; enter then taps the event's row there.
        return enter(follow(follow(login)), eventName);
    }

    /**
     * Set by editProfile and kept so that a test can reopen EditProfile from the same Settings
     * screen after finishing the first one.
     */
    private Settings settings;

    /** More tab -> profile row -> Settings -> edit icon -> EditProfile. */
    private EditProfile editProfile(MainActivity main) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tabBottom)).getTabAt(4).select();
        // settle lets the tab switch finish, so the profile row is laid out before it is clicked.
        settle();
        main.findViewById(R.id.ll_profile).performClick();
        settings = (Settings) follow(main);
        settings.findViewById(R.id.edit_image).performClick();
        return (EditProfile) follow(settings);
    }

    /** Hands the activity's last request for a result the answer that the other side gives. */
    private static void answer(Activity from, int resultCode, Intent data) throws InterruptedException {
        // getNextStartedActivityForResult removes the request from the queue, so each answer
        // matches one click; with nothing queued it returns null and sent.intent throws
        // NullPointerException.
        ShadowActivity.IntentForResult sent = shadowOf(from).getNextStartedActivityForResult();
        // receiveResult finds the request code from the sent intent, so onActivityResult sees the
        // same code the activity asked with.
        shadowOf(from).receiveResult(sent.intent, resultCode, data);
        settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the validation message the screen set on the field; it is null when none is set.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    /**
     * Returns null when there is no dialog or the latest one is closed, so assertNotEquals on a
     * title also passes when no dialog appeared.
     */
    private static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        // AppCompat dialogs hold their title in alertTitle; platform dialogs fall back to
        // android.R.id.title.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        if (title == null) title = dialog.findViewById(android.R.id.title);
        return title == null ? null : title.getText().toString();
    }

    /** Picks the first suggestion the field's adapter gives for the text. */
    private static void pick(AutoCompleteTextView field, String text) throws InterruptedException {
        field.requestFocus();
        field.setText(text);
        ((android.widget.Filterable) field.getAdapter()).getFilter().filter(text);
        settle();
        field.showDropDown();
        settle();
        field.setListSelection(0);
        settle();
        // performCompletion puts the selected row 0 into the field and fires its item click. The
        // adapter's ordering therefore decides what is saved: for example, "Chief Tech" completes
        // to the full title that the later check expects.
        field.performCompletion();
        settle();
    }

    @Test
    public void guestLoginLandsOnTheEventTabs() throws Exception {
        Login login = login();
        // A guest needs no terms click; the guest user is saved before the event list opens.
        login.findViewById(R.id.guest_login).performClick();
        Activity select = follow(follow(login));
        assertTrue(select instanceof SelectEventScreen);
        assertEquals("Guest", app().getUser_2().getUserName());

        MainActivity main = enter(select, "Tech Summit");
        assertTrue(main.findViewById(R.id.tabBottom).isShown());
        // Entering the event stores its id on the saved user.
        assertEquals("1001", app().getUser_2().getEvent_id());
    }

    @Test
    public void emailOtpLoginTakesTheMailedCodeAndRefusesABadOneOrABadAddress() throws Exception {
        Login login = login();
        acceptTerms(login);
        // A malformed address is refused on the field, and the code form stays hidden.
        type(login, R.id.login_email_edit_custom, "not-an-address");
        login.findViewById(R.id.signup_btn_custom).performClick();
        settle();
        assertEquals(login.getString(R.string.error_for_email), error(login, R.id.login_email_edit_custom).toString());
        assertFalse(login.findViewById(R.id.event_code_base_login).isShown());

        type(login, R.id.login_email_edit_custom, "nora@mail.example");
        login.findViewById(R.id.signup_btn_custom).performClick();
        settle();
        assertTrue(login.findViewById(R.id.event_code_base_login).isShown());
        assertTrue(texts(login).toString(), texts(login).toString().contains("nora@mail.example"));
        // The code the server logged for this address, read from its log.
        String otp = StubServerProcess.lastOtpFor("nora@mail.example");

        // Picks a code sure to differ from the real one: "1111" when the logged code is "0000",
        // else "0000".
        type(login, R.id.event_code_custom, otp.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.enter_custom).performClick();
        settle();
        assertEquals(login.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
        // A refused code leaves no saved user.
        assertNull(app().getUser_2());

        login.findViewById(R.id.resent_otp).performClick();
        settle();
        // Resend makes the server log a second code, which the line count proves; lastOtpFor then
        // returns that newer one.
        assertEquals(2, mailsTo("nora@mail.example"));
        type(login, R.id.event_code_custom, StubServerProcess.lastOtpFor("nora@mail.example"));
        login.findViewById(R.id.enter_custom).performClick();
        settle();
        assertEquals("nora@mail.example", app().getUser_2().getEmailID());
        assertStarted(login, MainActivity.class);
    }

    /**
     * Counts the server's OTP lines for the address. The colon in the prefix keeps one address
     * from matching another that only starts with it, for example "a@b" and "a@bc". readAllLines
     * without a charset decodes as UTF-8.
     */
    private static long mailsTo(String email) throws Exception {
        return java.nio.file.Files.readAllLines(StubServerProcess.LOG.toPath()).stream()
                .filter(line -> line.startsWith("OTP for " + email + ": ")).count();
    }

    private static void assertStarted(Activity from, Class<? extends Activity> type) {
        // Consumes the next started intent, so a second call on the same activity checks the one
        // after it.
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleAccountLoginSignsInThePickedAccount() throws Exception {
        Login login = login();
        acceptTerms(login);
        login.findViewById(R.id.email_login_btn).performClick();
        Intent picked = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "chen@speaker.example");
        // The request is read before it is answered so that its code can be checked; the reply
        // reuses the same intent.
        ShadowActivity.IntentForResult sent = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(29740, sent.requestCode);
        shadowOf(login).receiveResult(sent.intent, Activity.RESULT_OK, picked);
        settle();
        // The id and name saved are the server's record for the picked account.
        assertEquals("5003", app().getUser_2().getUserID());
        assertEquals("Chen Li", app().getUser_2().getUserName());
        assertStarted(login, MainActivity.class);
    }

    @Test
    public void facebookAndLinkedInSignInFromTheProfileTheirHostsReturn() throws Exception {
        Login login = login();
        acceptTerms(login);
        login.findViewById(R.id.fb_login_button).performClick();
        // peek leaves the request queued for answer to consume.
        Intent facebook = shadowOf(login).peekNextStartedActivityForResult().intent;
        assertEquals(Facebook_Login.class.getName(), facebook.getComponent().getClassName());
        // Result code 1002 with no data makes Login show its error text and save no user.
        answer(login, 1002, null);
        assertTrue(texts(login).contains(login.getString(R.string.something_went_wrong)));
        assertNull(app().getUser_2());

        login.findViewById(R.id.fb_login_button).performClick();
        // Result code 1001 carries the profile as JSON under "callBack", and the saved name and
        // e-mail come from it.
        answer(login, 1001, new Intent().putExtra("callBack",
                "{\"id\":\"778\",\"name\":\"Omar Paz\",\"email\":\"omar@fb.example\"}"));
        assertEquals("Omar Paz", app().getUser_2().getUserName());
        assertEquals("omar@fb.example", app().getUser_2().getEmailID());

        // Removing the user and relaunching gives a fresh Login for the LinkedIn path.
        app().removeUser();
        login = login();
        acceptTerms(login);
        login.findViewById(R.id.linkedin_login_btn).performClick();
        Intent linkedIn = shadowOf(login).peekNextStartedActivityForResult().intent;
        assertEquals(LinkedInWebView.class.getName(), linkedIn.getComponent().getClassName());
        answer(login, Activity.RESULT_OK, new Intent().putExtra("access_token", "token-1"));
        // LinkedInFetchData asks the LinkedIn host, which is not here; its profile answer goes on.
        Bundle profile = new Bundle();
        profile.putString("metadata", "{\"id\":\"li-5\",\"firstName\":\"Dana\",\"lastName\":\"Fox\",\"emailAddress\":\"dana@speaker.example\"}");
        // The message is handed straight to Login's own handler, with what 0, arg1 122 and the
        // profile JSON under "metadata". The saved id comes from the server's record for that
        // address.
        Message message = Message.obtain(handlerOf(login), 0);
        message.arg1 = 122;
        message.setData(profile);
        message.sendToTarget();
        settle();
        assertEquals("5004", app().getUser_2().getUserID());
    }

    private static Handler handlerOf(Login login) throws Exception {
        // Login keeps its handler in a private field named handler; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field field = Login.class.getDeclaredField("handler");
        field.setAccessible(true);
        return (Handler) field.get(login);
    }

    @Test
    public void eventCodeLetsTheGuestIntoAPrivateEventOnlyWithTheEditionCode() throws Exception {
        Login start = login();
        start.findViewById(R.id.guest_login).performClick();
        MainActivity main = enter(follow(follow(start)), "Health Forum");
        // A guest entering this event is sent back to Login, whose intent carries showLoginPage
        // "2" and which shows only the event-code form.
        Login login = (Login) follow(main);
        assertEquals("2", login.getIntent().getStringExtra("showLoginPage"));
        assertTrue(login.findViewById(R.id.event_code_base_login).isShown());
        assertFalse(login.findViewById(R.id.guest_login).isShown());

        type(login, R.id.event_code_custom, "TS2001");
        login.findViewById(R.id.enter_custom).performClick();
        // No settle is needed here, because the check and the field error happen inside the click.
        assertEquals("Invalid event code", error(login, R.id.event_code_custom).toString());
        assertFalse(app().getUser_2().isVerifiedUser());

        type(login, R.id.event_code_custom, "2003");
        login.findViewById(R.id.enter_custom).performClick();
        // The right code verifies the user, and the next activity shows the tabs.
        assertTrue(app().getUser_2().isVerifiedUser());
        assertTrue(follow(login).findViewById(R.id.tabBottom).isShown());
    }

    @Test
    public void accessCodeIsTheAppIdInFourDigits() throws Exception {
        signIn("123456789", "123456789", null);
        // What the event list opens when the app is private (app_privacy "1"); the seed's app is not.
        Login login = (Login) start(new Intent(app(), Login.class).putExtra("showLoginPage", "3"));
        // Three digits are refused; the same digits with a leading zero, four in all, are
        // accepted.
        type(login, R.id.event_code_custom, "101");
        login.findViewById(R.id.enter_custom).performClick();
        assertEquals("Invalid app code", error(login, R.id.event_code_custom).toString());

        type(login, R.id.event_code_custom, "0101");
        login.findViewById(R.id.enter_custom).performClick();
        assertTrue(app().getUser_2().isVerifiedUser());
        assertStarted(login, MainActivity.class);
    }

    @Test
    public void emailRestrictedEventAdmitsOnlyARegisteredAddress() throws Exception {
        MainActivity main = openEvent("ben@visitor.example", "Design Expo");
        Login login = (Login) follow(main);
        // showLoginPage "1" brings up the restricted form for this event.
        assertEquals("1", login.getIntent().getStringExtra("showLoginPage"));
        assertTrue(login.findViewById(R.id.restricted_title).isShown());

        acceptTerms(login);
        login.findViewById(R.id.email_login_btn).performClick();
        // An address not registered for the event gets a message, and Login stays open.
        answer(login, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "gus@visitor.example"));
        assertTrue(texts(login).contains(login.getString(R.string.registered_email_msg)));
        assertFalse(login.isFinishing());

        login.findViewById(R.id.email_login_btn).performClick();
        // The registered address finishes Login, and the event's tabs open again.
        answer(login, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ben@visitor.example"));
        assertTrue(login.isFinishing());
        MainActivity again = (MainActivity) follow(login);
        assertTrue(texts(again).toString(), texts(again).contains("Design Expo"));
    }

    @Test
    public void cityErrorOnAttendOpensCompleteProfileAndTheSavedCityLetsTheUserIn() throws Exception {
        MainActivity main = openEvent("ivy@visitor.example", "Health Forum");
        Login login = (Login) follow(main);
        type(login, R.id.event_code_custom, "2003");
        login.findViewById(R.id.enter_custom).performClick();
        settle();
        // Only CompleteProfile answers the city error: no "Incorrect Information" dialog on top.
        assertNotEquals("Incorrect Information", latestDialogTitle());
        CompleteProfile complete = (CompleteProfile) follow(login);
        // CompleteProfile opens filled from the saved profile.
        assertEquals("Kane Studio", ((EditText) complete.findViewById(R.id.complete_company)).getText().toString());

        complete.findViewById(R.id.complete_submit).performClick();
        // Submitting with no city is refused on the location field.
        assertEquals(complete.getString(R.string.enter_city_error), error(complete, R.id.complete_location).toString());

        pick((AutoCompleteTextView) complete.findViewById(R.id.complete_location), "Munich");
        complete.findViewById(R.id.complete_submit).performClick();
        settle();
        assertTrue(complete.isFinishing());
        // The picked suggestion stores its city id on the user and closes CompleteProfile.
        assertEquals("city-munich", app().getUser_2().getCityID());

        // Pressing enter again on the still-open Login with the code already typed now passes,
        // since the user has a city.
        login.findViewById(R.id.enter_custom).performClick();
        settle();
        assertTrue(follow(login).findViewById(R.id.tabBottom).isShown());
    }

    @Test
    public void editProfileSavesWhatTheRefreshShowsAndRefusesAnEmptyCompany() throws Exception {
        EditProfile edit = editProfile(openEvent("gus@visitor.example", "Tech Summit"));
        assertEquals("Gus Ivers", ((EditText) edit.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Ivers GmbH", ((EditText) edit.findViewById(R.id.user_company)).getText().toString());

        type(edit, R.id.user_company, "");
        edit.findViewById(R.id.btn_submit).performClick();
        settle();
        // An empty company is refused on the field.
        assertEquals(edit.getString(R.string.enter_company_error), error(edit, R.id.user_company).toString());

        type(edit, R.id.user_company, "Ivers Labs");
        pick((AutoCompleteTextView) edit.findViewById(R.id.actv_designation), "Chief Tech");
        pick((AutoCompleteTextView) edit.findViewById(R.id.actv_loaction), "London");
        edit.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("Saved Successfully!", ShadowToast.getTextOfLatestToast());

        // Finishing the editor and reopening it from the kept Settings screen loads the profile
        // again, so the checks see what was saved.
        edit.finish();
        settings.findViewById(R.id.edit_image).performClick();
        EditProfile again = (EditProfile) follow(settings);
        assertEquals("Ivers Labs", ((EditText) again.findViewById(R.id.user_company)).getText().toString());
        // A suggestion picked from partial text is saved in full, and the location is saved as
        // city and country joined by a comma.
        assertEquals("Chief Technology Officer", ((EditText) again.findViewById(R.id.actv_designation)).getText().toString());
        assertEquals("London,United Kingdom", ((EditText) again.findViewById(R.id.actv_loaction)).getText().toString());
    }

    @Test
    public void phoneCheckRefusesAnInvalidOrTakenNumberAndReturnsAFreeOne() throws Exception {
        EditProfile edit = editProfile(openEvent("hana@visitor.example", "Tech Summit"));
        edit.findViewById(R.id.user_mobile_number).performClick();
        // The verify screen is started by hand from the editor's pending request, which stays
        // queued so answer can deliver its result later.
        VerifyMobileNumber verify = (VerifyMobileNumber) start(shadowOf(edit).peekNextStartedActivityForResult().intent);

        type(verify, R.id.phone_number, "123");
        verify.findViewById(R.id.submit_number).performClick();
        settle();
        AlertDialog invalid = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not a valid Phone number", shadowOf(invalid).getTitle().toString());
        // The invalid-number dialog is dismissed before the next try.
        invalid.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        type(verify, R.id.phone_number, "2212345603");
        verify.findViewById(R.id.submit_number).performClick();
        settle();
        assertEquals("Duplicate Phone number", latestDialogTitle());
        // A number already in use is refused, and the screen stays open.
        assertFalse(verify.isFinishing());

        type(verify, R.id.phone_number, "9812345678");
        verify.findViewById(R.id.submit_number).performClick();
        settle();
        assertTrue(verify.isFinishing());
        // The verify screen's own result is passed back to the editor, which shows the number with
        // its country prefix.
        answer(edit, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertEquals("+91-9812345678", ((EditText) edit.findViewById(R.id.user_mobile_number)).getText().toString());
    }

    @Test
    public void galleryPhotoIsCroppedAndUploaded() throws Exception {
        EditProfile edit = editProfile(openEvent("farah@speaker.example", "Tech Summit"));
        String before = app().getUser_2().getPicUrl();
        // The read permission is granted before the image click, so the click goes on to the
        // source chooser.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.user_image).performClick();
        // The chooser item at index 1 is the one that leads to picking a file here.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        // A real 40 by 30 PNG in the cache directory gives the crop screen an image it can decode.
        File picture = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(edit, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the pick, the editor asks a crop activity for a result; that activity is started
        // from the queued intent and its Crop button is pressed.
        Intent cropIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity crop = start(cropIntent);
        clickButton(crop, "Crop");
        // The crop result goes back to the editor, which uploads the image and saves the new
        // picture URL; the check needs only that the URL changes and lies under the upload path.
        answer(edit, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        String after = app().getUser_2().getPicUrl();
        assertNotEquals(before, after);
        assertTrue(after, after.startsWith("https://api.app.example/uploads/"));
    }

    private static void clickButton(Activity activity, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches text containing the label without regard to case, and the
        // first match is clicked; with no match, get(0) throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void logoutFromEditProfileOrTheMoreTabReturnsToLogin() throws Exception {
        EditProfile edit = editProfile(openEvent("eli@exhibitor.example", "Tech Summit"));
        edit.findViewById(R.id.hjd).performClick();
        // The control on EditProfile clears the saved user, and two follows lead back to Login.
        assertNull(app().getUser_2());
        assertTrue(follow(follow(edit)) instanceof Login);

        MainActivity main = openEvent("eli@exhibitor.example", "Tech Summit");
        ((TabLayout) main.findViewById(R.id.tabBottom)).getTabAt(4).select();
        settle();
        // The More tab's logout clears the user in the same way.
        main.findViewById(R.id.logout).performClick();
        assertNull(app().getUser_2());
        assertTrue(follow(follow(main)) instanceof Login);
    }
}
