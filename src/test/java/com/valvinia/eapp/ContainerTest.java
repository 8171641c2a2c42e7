/*
 * Robolectric tests that drive the container build from sign-in to its SearchEvent home, then tap
 * through the tabs, profile, help, search, code capture, camera permission and live-page flows.
 * Each test seeds a signed-in user, uses follow to turn the screen a tap started into the next
 * activity, and calls settle before asserting anything that depends on queued requests or posted
 * UI work. Shared state lives on the application object. When a flow enters an app, getAppData's
 * app id and getUser_2's event id change, and later assertions read them. Expected titles, ids and
 * links come from the seeded data the signed-in users see.
 */
package com.valvinia.eapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activity.EventAppLiveDetail;
import com.activity.MainActivity;
import com.activity.HelpScreen;
import com.activity.SearchEvent;
import com.activity.SearchViewActivity;
import com.activity.SelectEventScreen;
import com.activity.Fragment.EditProfile;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The container build (app_id "28"): {@code mvn test -Pcontainer -Dtest=ContainerTest}.
 * Each test signs in and starts the launcher, which reaches the container's home (SearchEvent)
 * through the event picker, and taps its way to the screen under test.
 */
public class ContainerTest extends AppTestBase {

    /** Signs a seed user in with no event and follows the launcher to the container's home. */
    private Activity home(String userId) throws InterruptedException {
        // The app_id guard makes a run under another build profile stop here, instead of failing
        // later on a screen mismatch.
        assertEquals("28", app().getString(R.string.app_id));
        // The key is "k" plus the id, so user 5002 signs in with k5002. The empty third argument
        // is the "no event" of the javadoc.
        signIn(userId, "k" + userId, "");
        // launch leads to the event picker, and the picker's onward screen is the home, hence the
        // two nested follows.
        Activity home = follow(follow(launch()));
        assertTrue(home instanceof SearchEvent);
        return home;
    }

    /**
     * Pager fragments are tagged "android:switcher:<pager id>:<position>", so position 0 is
     * Upcoming and 1 is Past. Both fragments must already be created, or findFragmentByTag yields
     * no view to read.
     */
    private static List<String> page(Activity screen, int position) {
        return texts(((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.my_event_view_pager + ":" + position).getView());
    }

    @Test
    public void searchEventListsMyUpcomingAndPastEventsInTabsWithAvatarAndHelp() throws Exception {
        Activity screen = home("5002");
        TabLayout tabs = screen.findViewById(R.id.tab_event);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Upcoming", tabs.getTabAt(0).getText().toString());
        assertEquals("Past", tabs.getTabAt(1).getText().toString());
        // Upcoming must hold both future events and not Health Forum, which belongs only to the
        // Past page.
        List<String> upcoming = page(screen, 0);
        assertTrue(upcoming.toString(), upcoming.contains("Tech Summit") && upcoming.contains("Harbour Expo"));
        assertFalse(upcoming.toString(), upcoming.contains("Health Forum"));
        assertTrue(page(screen, 1).toString(), page(screen, 1).contains("Health Forum"));
        // Selecting a tab must move the pager, which shows the tabs are bound to it.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.my_event_view_pager)).getCurrentItem());

        screen.findViewById(R.id.user_image).performClick();
        // The avatar starts EditProfile for a result with request code 7000. Starting that intent
        // checks that the profile opens prefilled with the user's name.
        ShadowActivity.IntentForResult profile = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EditProfile.class.getName(), profile.intent.getComponent().getClassName());
        assertEquals(7000, profile.requestCode);
        Activity edit = start(profile.intent);
        assertEquals("Ben Carter", ((EditText) edit.findViewById(R.id.user_name)).getText().toString());
        // The help icon starts HelpScreen without expecting a result.
        screen.findViewById(R.id.help_screen).performClick();
        assertTrue(follow(screen) instanceof HelpScreen);
    }

    @Test
    public void aUserWithOnlyPastEventsGetsBothTabsWithThePastOneFilled() throws Exception {
        // User 5010 signs in first so the attend request below carries that user's credentials,
        // built from the same id and key.
        signIn("5010", "k5010", "");
        // Attending event 1003 before the home loads gives this user a past event and no upcoming
        // ones. settle lets the queued request complete.
        app().addToRequestQueue(new StringRequest(Request.Method.GET,
                "https://api.events.example/index.php/v2/auth?action=attend&user=encode_5010_k5010&event_id=1003", r -> { }, e -> { }));
        settle();
        Activity screen = home("5010");
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tab_event)).getTabCount());
        // The Upcoming tab still exists but is empty, while Past holds Health Forum.
        assertFalse(page(screen, 0).toString(), page(screen, 0).contains("Health Forum"));
        assertTrue(page(screen, 1).toString(), page(screen, 1).contains("Health Forum"));
    }

    @Test
    public void searchWithFourLettersListsMatchingAppsAndThreeNoneAndATapEntersThatAppsEvent() throws Exception {
        Activity home = home("5002");
        home.findViewById(R.id.search_any_event).performClick();
        Activity search = follow(home);
        assertTrue(search instanceof SearchViewActivity);
        SearchView field = search.findViewById(R.id.search_view);
        RecyclerView list = search.findViewById(R.id.search_list);

        // A four-letter query ("Harb") returns matching apps only, so Event App must not appear.
        field.setQuery("Harb", false);
        settle();
        List<String> found = texts(list);
        assertTrue(found.toString(), found.contains("Harbour Expo"));
        assertFalse(found.toString(), found.contains("Event App"));

        // Three letters ("Har") leave the adapter empty rather than showing the last results.
        field.setQuery("Har", false);
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(texts(list).isEmpty());

        // Harbour Expo's app is not live on Android: the container enters its one event itself
        field.setQuery("Harbour", false);
        settle();
        // The first result opens the picker, which switches the current app to 102 and passes
        // straight on to MainActivity with that app's single event, 1004.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity picker = follow(search);
        assertTrue(picker instanceof SelectEventScreen);
        assertEquals("102", app().getAppData().getAppId());
        assertTrue(follow(picker) instanceof MainActivity);
        assertEquals("1004", app().getUser_2().getEvent_id());
    }

    @Test
    public void findByCodeFromTheFieldsCameraIconReachesTheApp() throws Exception {
        // Camera is granted before the home opens, so the icon tap starts the scanner instead of
        // asking for permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = home("5002");
        View field = home.findViewById(R.id.search_any_event);
        // A synthetic ACTION_UP at x = getRight() - 2, y = 5 lands at the field's trailing edge,
        // where the camera icon is detected.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getRight() - 2, 5, 0));
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started for result with request code 5010, and its "activity" extra tells
        // it the caller is event_search.
        assertEquals(5010, scan.requestCode);
        assertEquals("event_search", scan.intent.getStringExtra("activity"));

        Activity scanner = start(scan.intent);
        ((EditText) scanner.findViewById(R.id.capture_text)).setText("ZZ-NO-SUCH-99");
        scanner.findViewById(R.id.capture_done).performClick();
        settle();
        assertEquals("0 results found for ZZ-NO-SUCH-99", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        ((EditText) scanner.findViewById(R.id.capture_text)).setText("Event App");
        scanner.findViewById(R.id.capture_done).performClick();
        settle();
        Activity picker = follow(scanner);
        assertTrue(picker instanceof SelectEventScreen);
        assertEquals("101", app().getAppData().getAppId());
        assertTrue(follow(picker) instanceof EventAppLiveDetail);
    }

    @Test
    public void aFoundAppThatIsLiveWithOneEventOpensTheEventsLivePageWithTheDownloadLink() throws Exception {
        Activity home = home("5002");
        home.findViewById(R.id.search_any_event).performClick();
        Activity search = follow(home);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("Design", false);
        settle();
        RecyclerView list = search.findViewById(R.id.search_list);
        assertEquals(texts(list).toString(), 1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity picker = follow(search);
        // The picker receives app_live true, and the app id becomes 103.
        assertTrue(picker.getIntent().getBooleanExtra("app_live", false));
        assertEquals("103", app().getAppData().getAppId());

        Activity live = follow(picker);
        assertTrue(live instanceof EventAppLiveDetail);
        // App 103 has one event, so the live page opens in single_event mode. settle lets its
        // event details load before reading the texts.
        assertEquals("single_event", live.getIntent().getStringExtra("event_type"));
        settle();
        List<String> shown = texts(live);
        // The quoted title is compared with its trailing space, exactly as the page renders it.
        assertTrue(shown.toString(), shown.contains("Design Expo") && shown.contains("Riverside Centre")
                && shown.contains("An exhibition of product and interface design.") && shown.contains("\"Design in practice\" "));
        live.findViewById(R.id.download_app).performClick();
        // The download button starts an intent whose data is the app's store link.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.designexpo", shadowOf(live).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDeniedCameraShowsTheDialogWhoseButtonOpensTheAppSettings() throws Exception {
        // With camera denied, the code icon requests the permission, and the result is then fed in
        // by hand.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        Activity home = home("5002");
        home.findViewById(R.id.search_any_event).performClick();
        Activity search = follow(home);
        search.findViewById(R.id.search_event_code).performClick();
        // Clearing started activities ensures the later getNextStartedActivity returns only the
        // settings intent opened from the dialog.
        shadowOf(search).clearNextStartedActivities();
        // Request code 401 is the one the screen's onRequestPermissionsResult handles. A denied
        // result must raise the dialog.
        search.onRequestPermissionsResult(401, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = shadowOf(search).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this package's details page through a "package:" URI.
        assertEquals("package:" + app().getPackageName(), settings.getData().toString());
    }

    @Test
    public void aTappedLiveEventOpensItsAppsLivePageWithTheDownloadLink() throws Exception {
        Activity home = home("5002");
        // The Upcoming page's grid is read directly, because the tap goes to one of its items.
        RecyclerView grid = ((AppCompatActivity) home).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.my_event_view_pager + ":0").getView().findViewById(R.id.my_event_data);
        // The two upcoming events may render in either order, so Tech Summit is at position 0 if
        // the first child shows it, otherwise at 1.
        int tech = texts(grid.getChildAt(0)).contains("Tech Summit") ? 0 : 1;
        grid.findViewHolderForAdapterPosition(tech).itemView.performClick();
        Activity picker = follow(home);
        assertTrue(picker instanceof SelectEventScreen);
        assertTrue(picker.getIntent().getBooleanExtra("app_live", false));
        // Tech Summit belongs to app 101, which is live and has several events.
        assertEquals("101", app().getAppData().getAppId());

        // the app has several events: the live page shows the app, and its link opens the store
        Activity live = follow(picker);
        assertTrue(live instanceof EventAppLiveDetail);
        // With several events, the live page opens in multi_event mode and shows the app's name
        // rather than an event's details.
        assertEquals("multi_event", live.getIntent().getStringExtra("event_type"));
        assertTrue(texts(live).toString(), texts(live).contains("Event App"));
        live.findViewById(R.id.download_app).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.valvinia.eapp", shadowOf(live).getNextStartedActivity().getDataString());
    }
}
