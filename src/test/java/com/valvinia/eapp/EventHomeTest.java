/*
 * Tests the event home and event info pages, check-in at the venue and the push hooks. Each test
 * enters an event as a seed user and compares what the screens show with what the test server
 * answers. The local enterEvent fills in a profile before launching and walks the event list by
 * adapter position, so rows off screen are reached. When the click starts nothing, it confirms the
 * attend dialog. stats() and server() query the test server directly, so state the app changed,
 * such as registration or check-in, is read from the server. Static OneSignal fields are written
 * by reflection and reset in a finally block, because later tests share them.
 */
package com.valvinia.eapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.CommentBox;
import com.activity.MainActivity;
import com.activity.TicketInfo;
import com.activity.Fragment.CompleteProfile;
import com.activity.Fragment.EventInfoFragment;
import com.google.android.material.tabs.TabLayout;
import com.model.User;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.utils.LocationService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/** The event home (first tab), check-in at the venue, event info (second tab) and push. */
public class EventHomeTest extends AppTestBase {

    /** Signs in as a seed user whose profile Login saved, with no event, and enters the named event. */
    private Activity enterEvent(String userId, String key, String eventName) throws InterruptedException {
        // signIn already fills name, designation and company from the seed file. They are
        // overwritten here, a city is added, and the user is saved again so the app reads these
        // values.
        User user = signIn(userId, key, "");
        user.setUserName("Seed User");
        user.setDesignation("Engineer");
        user.setCompanyName("Seed Co");
        user.setCityName("London");
        app().saveUser(user);
        Activity events = follow(launch());
        RecyclerView list = events.findViewById(R.id.recycler_view);
        // Scrolls to each adapter position, because only laid-out rows have a view holder. settle
        // lets the scroll lay the row out; otherwise findViewHolderForAdapterPosition would return
        // null.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(eventName)) {
                row.findViewById(R.id.event_details).performClick();
                settle();
                if (shadowOf(events).peekNextStartedActivity() == null) {
                    // not attending yet: the list asks "Do you want to attend ..."
                    clickOk();
                    settle();
                }
                // Follows from the event list, which starts the home either directly or after the
                // dialog.
                return follow(events);
            }
        }
        throw new AssertionError(eventName + " not listed");
    }

    /** What the stand-in server answers now to a GET (the app's hosts point at it). */
    private static JSONObject server(String pathAndQuery) throws Exception {
        // The URL uses the app's own host, so the request reaches the same test server the app
        // talks to.
        try (InputStream in = new URL("https://api.events.example/index.php/" + pathAndQuery).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    /**
     * Fetches the event detail with schedule for one user and returns its stats object. The tests
     * read userAction and userCheckInStatus from it.
     */
    private static JSONObject stats(String eventId, String userId) throws Exception {
        return server("v1/event/detail/local-api-key?id=" + eventId + "&include=schedule&user=" + userId)
                .getJSONObject("data").getJSONObject("stats");
    }

    private static void clickOk() {
        // android.R.id.button1 is the positive button of a platform AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void homeShowsTheEventItsAgendaAndFeed() throws Exception {
        Activity main = enterEvent("5002", "k5002", "Tech Summit");
        TextView name = main.findViewById(R.id.event_name);
        assertEquals("Tech Summit", name.getText().toString());
        String dates = ((TextView) main.findViewById(R.id.event_date)).getText().toString();
        // The event ends tomorrow, so the date text must contain tomorrow's day of month; only the
        // number is checked, not the date format.
        String endDay = String.valueOf(java.time.LocalDate.now().plusDays(1).getDayOfMonth());
        assertTrue(dates, dates.contains(endDay));
        assertEquals("Berlin, Germany", ((TextView) main.findViewById(R.id.vanue_name)).getText().toString());
        List<String> shown = texts(main.findViewById(R.id.event_detail_main));
        assertTrue(shown.toString(), shown.contains("6 sessions"));
        assertTrue(texts(main.findViewById(R.id.post_feed_list)).contains("Welcome to Tech Summit! Doors open at 9."));
        assertEquals("3 Sponsors", ((TextView) main.findViewById(R.id.sponsors_count)).getText().toString());
        assertTrue(((TabLayout) main.findViewById(R.id.tabBottom)).isShown());
    }

    @Test
    public void aUserNotAttendingIsRegisteredAndThenSeesTheHome() throws Exception {
        // Before entering, the server reports Register for user 5010 on event 1001; accepting the
        // attend dialog changes it to Attend.
        assertEquals("Register", stats("1001", "5010").getString("userAction"));
        Activity main = enterEvent("5010", "k5010", "Tech Summit");
        assertEquals("Attend", stats("1001", "5010").getString("userAction"));
        assertEquals("Tech Summit", ((TextView) main.findViewById(R.id.event_name)).getText().toString());
    }

    @Test
    public void aRegistrationRefusedForTheCityAsksForTheProfileAndBackingOutReloads() throws Exception {
        Activity main = enterEvent("5009", "k5009", "Tech Summit");
        // For user 5009 the home asks for the profile through startActivityForResult.
        Intent profile = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CompleteProfile.class.getName(), profile.getComponent().getClassName());
        // The cancelled result is handed back by hand; the home must then start CompleteProfile
        // again.
        shadowOf(main).receiveResult(profile, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(CompleteProfile.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void memberStatsShowTheServersCounts() throws Exception {
        Activity main = enterEvent("5002", "k5002", "Tech Summit");
        JSONObject counts = server("v1/event/detail/local-api-key?id=1001&infoType=stats").getJSONObject("data");
        int local = counts.getInt("Local");
        // The member count is Local plus International, and the percentage is local over total.
        // For example, 30 local and 10 international give "40 members" and "75.00%".
        int total = local + counts.getInt("International");
        assertEquals(total + " members", ((TextView) main.findViewById(R.id.count_member)).getText().toString());
        // Locale.ENGLISH fixes the decimal point so the expected text matches regardless of the
        // test machine's locale.
        assertEquals(String.format(Locale.ENGLISH, "%.2f%%", local * 100f / total),
                ((TextView) main.findViewById(R.id.local_member_percent)).getText().toString());
    }

    @Test
    public void onTheEventsDaysCheckInHappensAtTheVenueOnly() throws Exception {
        // Location permissions and an enabled GPS provider must be in place before the home starts
        // check-in.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Android binds the service with the venue the home passes; Robolectric needs the binding given.
        Intent bind = new Intent(app(), LocationService.class).putExtra("latitude", "52.5219").putExtra("longitude", "13.4132");
        // The service is created from the bind intent and its binder registered, so the app's
        // bindService connects to this instance.
        LocationService service = Robolectric.buildService(LocationService.class, bind).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), LocationService.class), service.onBind(bind));

        enterEvent("5007", "k5007", "Tech Summit");
        // On an event day the home shows a dialog on entry, which is confirmed before any location
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickOk();
        settle();

        // A fix far from the venue coordinates leaves the check-in status at 0.
        shadowOf(device).simulateLocation(at(48.1374, 11.5755));
        settle();
        assertEquals(0, stats("1001", "5007").getInt("userCheckInStatus"));

        // The looper clock moves on 11 seconds before the next fix; then a fix near the venue must
        // set the status to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        shadowOf(device).simulateLocation(at(52.5230, 13.4140));
        settle();
        assertEquals(1, stats("1001", "5007").getInt("userCheckInStatus"));
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix is
        // current by either clock.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void theWalkthroughShowsOnTheFirstVisitOnly() throws Exception {
        Activity main = enterEvent("5002", "k5002", "Tech Summit");
        // The walkthrough text is the home_page_content string. It shows on the first start, and a
        // second MainActivity started in the same app must not show it.
        String home = main.getString(R.string.home_page_content);
        assertTrue(texts(main).toString(), texts(main).contains(home));
        Activity again = start(new Intent(main, MainActivity.class));
        assertFalse(texts(again).contains(home));
    }

    @Test
    public void reviewWaitsForCheckInAndShareSendsTheEvent() throws Exception {
        Activity main = enterEvent("5004", "k5004", "Tech Summit");
        // User 5004 has not checked in, so tapping Review only shows the review_event_checkin
        // toast.
        assertTrue(texts(main.findViewById(R.id.went_event_view)).contains("Check in"));
        assertTrue(texts(main.findViewById(R.id.review_event_view)).contains("Review"));
        main.findViewById(R.id.review_event).performClick();
        assertEquals(main.getString(R.string.review_event_checkin), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.share_event).performClick();
        // Share starts a chooser whose EXTRA_INTENT carries the text intent; that text begins with
        // the event name.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Tech Summit"));
    }

    @Test
    public void eventInfoShowsTimingsFactsProductsAndItsTicketsOpenTicketInfo() throws Exception {
        Activity main = enterEvent("5002", "k5002", "Tech Summit");
        // The second page of the bottom pager, built beside the home.
        List<String> shown = texts(main.findViewById(R.id.bottom_vpager));
        assertTrue(shown.toString(), shown.contains("09:00 AM - 06:00 PM"));
        assertTrue(shown.toString(), shown.contains("12000 Sq.feet"));
        assertTrue(shown.toString(), shown.contains("Developer Tools"));

        // view_details starts TicketInfo, whose list shows the ticket name and its price as
        // separate texts.
        main.findViewById(R.id.view_details).performClick();
        Activity tickets = follow(main);
        assertTrue(tickets instanceof TicketInfo);
        List<String> rows = texts(tickets.findViewById(R.id.ticket_info_list));
        assertTrue(rows.toString(), rows.contains("Conference Pass") && rows.contains("EUR 199"));
    }

    @Test
    public void eventInfoWithoutProductsOrACommaInTheCoordinatesKeepsTheCategoriesAndHidesTheMap() throws Exception {
        Activity main = enterEvent("5002", "k5002", "Health Forum");
        View info = null;
        // The info fragment is found among the activity's fragments; if none matched, info would
        // stay null and the next lines would throw.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof EventInfoFragment) info = f.getView();
        assertTrue(texts(info).toString(), texts(info).contains("#Health"));
        // Health Forum has no products and coordinates without a comma, so both blocks are hidden
        // while the category tag still shows.
        assertEquals(View.GONE, info.findViewById(R.id.product_and_services).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.map_ll).getVisibility());
    }

    @Test
    public void theHomeRegistersTheDeviceForPush() throws Exception {
        // The OneSignal ids are set before entering so the home sends them in its device
        // registration. The finally block clears them even if entering fails.
        setOneSignal("userId", "player-7");
        setOneSignal("pushToken", "token-7");
        // ANDROID_ID supplies the deviceId the registration carries.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        try {
            enterEvent("5006", "k5006", "Tech Summit");
            settle();
        } finally {
            setOneSignal("userId", null);
            setOneSignal("pushToken", null);
        }
        // The test server writes each registration to LOG. The logged body must carry these four
        // fields with these names, in this order.
        String log = new String(Files.readAllBytes(StubServerProcess.LOG.toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("device registered: {\"onesignalId\":\"player-7\",\"userId\":\"5006\",\"userToken\":\"token-7\",\"deviceId\":\"device-7\""));
    }

    @Test
    public void anOpenedFeedPushOpensThatPost() throws Exception {
        enterEvent("5002", "k5002", "Tech Summit");
        // Builds the open result the app's handler receives, with additional data naming the feed
        // and post id 2.
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = new JSONObject().put("activity", "feed").put("id", "2");
        ((OneSignal.NotificationOpenedHandler) oneSignal("notificationOpenedHandler")).notificationOpened(result);

        // The intent is read from the application's started list, since the handler starts
        // CommentBox outside any test-held activity.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommentBox.class.getName(), next.getComponent().getClassName());
        Activity post = start(next);
        // Starting the intent shows post 2, whose text comes from the server.
        assertTrue(texts(post).contains("Slides of the opening keynote are up."));
    }

    /**
     * Writes a static OneSignal field by reflection; passing null clears it.
     */
    private static void setOneSignal(String field, String value) throws Exception {
        Field f = OneSignal.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
