/*
 * Walks the More tab of an event and the screens its rows open. These are the profile header and
 * row list, settings switches, badge generation and lead scanning, favourites, documents, the
 * floor plan, the map and the help screen. Rows are found by numeric view ids and opened through
 * openRow, which asserts that the click was handled and returns the activity that follow yields.
 * Most tests start from moreTab, which enters the event as user 5002. Tests needing another user
 * pass their own entered event to the overload. Saved changes are checked by restarting a screen
 * from the same intent and reading it again.
 */
package com.valvinia.eapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.activity.EventDocs;
import com.activity.HelpScreen;
import com.activity.MainActivity;
import com.activity.MyFavouriteTabActivity;
import com.activity.OpenPDF;
import com.activity.SearchEvent;
import com.activity.VBCard;
import com.activity.Fragment.AgendaFavourite;
import com.activity.Fragment.Badge;
import com.activity.Fragment.ExhibitorFavourite;
import com.activity.Fragment.Exhibitors;
import com.activity.Fragment.ExhibitorsFragment;
import com.activity.Fragment.FloorPlan;
import com.activity.Fragment.Login;
import com.activity.Fragment.MapActivity;
import com.activity.Fragment.EditProfile;
import com.activity.Fragment.MyFavrouriteTab;
import com.activity.Fragment.Settings;
import com.activity.Fragment.SpeakerFavourite;
import com.google.android.material.tabs.TabLayout;
import com.utils.TouchImageView;
import com.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The More tab and the screens it opens. */
public class MoreTest extends AppTestBase {

    /** Signs Ben in without an event and picks Tech Summit from the start's event list. */
    private MainActivity openEvent() throws InterruptedException {
        return enterEvent("5002", "Tech Summit");
    }

    /** The event with the More tab (5th bottom tab) selected. */
    private MainActivity moreTab() throws InterruptedException {
        return moreTab(openEvent());
    }

    /**
     * The overload lets a test pick the user first. Index 4 is the fifth bottom tab.
     */
    private MainActivity moreTab(MainActivity main) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tabBottom)).getTabAt(4).select();
        settle();
        return main;
    }

    /**
     * Asserting performClick's result fails fast when the row with that id has no click listener.
     */
    private Activity openRow(MainActivity main, int tabId) throws InterruptedException {
        assertTrue(main.findViewById(tabId).performClick());
        return follow(main);
    }

    /**
     * Clicks the toolbar's first ImageButton child as the Up button. A toolbar without one fails
     * the test.
     */
    private static void clickUp(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no Up button");
    }

    /**
     * The header name and row list come from the event and user. The exhibitor and speaker rows
     * show server counts 36 and 3.
     */
    @Test
    public void moreTabListsTheEventTabsAndLogsOut() throws Exception {
        MainActivity main = moreTab();
        assertEquals("Ben Carter", ((TextView) main.findViewById(R.id.name)).getText().toString());
        List<String> rows = texts(main.findViewById(R.id.moreTab));
        assertTrue(rows.toString(), rows.containsAll(List.of("Agenda", "Badge", "Map", "Floor Plan", "Documents", "Venue Guide")));
        // This event has a plain Floor Plan row but no interactive one.
        assertFalse(rows.contains("Interactive Floor Plan"));
        // the edition's counts from the server, beside the exhibitor and speaker rows
        assertEquals("36", ((TextView) main.findViewById(12).findViewById(R.id.count)).getText().toString());
        assertEquals("3", ((TextView) main.findViewById(13).findViewById(R.id.count)).getText().toString());

        // Row 30 opens a web view that loads the venue guide page.
        Activity web = openRow(main, 30);
        assertEquals("https://static.app.example/guide.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        main.findViewById(R.id.facebook_url).performClick();
        // The social link starts an external activity with the page URL as its data.
        assertEquals("https://www.facebook.com/techsummit", shadowOf(main).getNextStartedActivity().getDataString());

        // Logout clears the stored user and reaches Login through an intermediate activity, hence
        // the nested follow.
        main.findViewById(R.id.logout).performClick();
        assertNull(app().getUser_2());
        assertTrue(follow(follow(main)) instanceof Login);
    }

    /**
     * Counts, the push flag, profile visibility, the LinkedIn link and the locked phone switch,
     * with server-side changes read back by restarting the screen.
     */
    @Test
    public void settingsShowCountsSwitchPushAndProfileVisibility() throws Exception {
        MainActivity main = moreTab();
        main.findViewById(R.id.ll_profile).performClick();
        // The intent is peeked before follow consumes it, so the same settings screen can be
        // started again later.
        Intent settingsIntent = shadowOf(main).peekNextStartedActivity();
        Activity settings = follow(main);
        assertTrue(settings instanceof Settings);
        // Connections, notes and bookmarks for user 5002 as the server reports them.
        assertEquals("2", ((TextView) settings.findViewById(R.id.connection_count)).getText().toString());
        assertEquals("2", ((TextView) settings.findViewById(R.id.notes_count)).getText().toString());
        assertEquals("3", ((TextView) settings.findViewById(R.id.bookmark_count)).getText().toString());

        settings.findViewById(R.id.notification_switch).performClick();
        // The read defaults to true, so a false result proves the first tap wrote the off state.
        // The label changes to match.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("PREFRENCE_ON_OFF", true));
        assertEquals("Notifications are off", ((TextView) settings.findViewById(R.id.email_login_btn)).getText().toString());
        settings.findViewById(R.id.notification_switch).performClick();
        // Here the default is false, so true proves the second tap wrote the on state.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("PREFRENCE_ON_OFF", false));

        SwitchCompat show = (SwitchCompat) settings.findViewById(R.id.show_profile_switch);
        assertTrue(show.isChecked());
        show.performClick();
        settle();
        // A screen restarted from the kept intent loads visibility from the server, so its switch
        // shows what was saved rather than a local toggle.
        assertFalse(((SwitchCompat) start(settingsIntent).findViewById(R.id.show_profile_switch)).isChecked());
        show.performClick();
        settle();
        assertTrue(((SwitchCompat) start(settingsIntent).findViewById(R.id.show_profile_switch)).isChecked());

        // switching LinkedIn off unlinks it on the server
        assertTrue(((SwitchCompat) settings.findViewById(R.id.linkedin_switch)).isChecked());
        settings.findViewById(R.id.linkedin_switch).performClick();
        settle();
        assertFalse(((SwitchCompat) start(settingsIntent).findViewById(R.id.linkedin_switch)).isChecked());

        // Ben's number is verified on the server: the switch shows it and is locked; a tap opens
        // the profile to change it, once
        SwitchCompat phone = (SwitchCompat) settings.findViewById(R.id.phone_number_switch);
        assertTrue(phone.isChecked());
        assertFalse(phone.isClickable());
        // The switch is not clickable, so a down and up pair at (5,5) is dispatched to go through
        // its touch handling as a finger would.
        long now = android.os.SystemClock.uptimeMillis();
        phone.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        phone.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(EditProfile.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The second read is null, so the tap started exactly one activity, the profile editor.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /**
     * Row 14 opens the badge screen. Generating replaces the button with the registration id the
     * server returns.
     */
    @Test
    public void badgeIsGeneratedThenShown() throws Exception {
        Activity badge = openRow(moreTab(), 14);
        assertTrue(badge instanceof Badge);
        TextView generate = (TextView) badge.findViewById(R.id.button_for_badge);
        assertEquals("Generate Badge", generate.getText().toString());
        generate.performClick();
        settle();
        TextView id = (TextView) badge.findViewById(R.id.registration_id);
        assertEquals(View.VISIBLE, id.getVisibility());
        assertEquals("B-1001-5002", id.getText().toString());
        assertEquals(View.GONE, generate.getVisibility());
    }

    /** Scans with the stand-in scanner and hands its result back to the badge screen. */
    private Activity scan(Activity badge, String code) throws InterruptedException {
        badge.findViewById(R.id.lead_scan).performClick();
        // peek keeps the intent so that the result can later be delivered against the request that
        // started the scanner.
        Intent scanIntent = shadowOf(badge).peekNextStartedActivity();
        Activity capture = follow(badge);
        assertTrue(capture instanceof CaptureActivity);
        ((EditText) capture.findViewById(R.id.capture_text)).setText(code);
        capture.findViewById(R.id.capture_done).performClick();
        // Pressing done finishes the capture screen after it sets its result.
        assertTrue(capture.isFinishing());
        // The capture screen's result code and data are delivered to the badge screen by hand.
        shadowOf(badge).receiveResult(scanIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        settle();
        return badge;
    }

    @Test
    public void leadScanConnectsToTheBadgeHolder() throws Exception {
        // Camera permission is granted up front, so the scan button starts the scanner instead of
        // asking for permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        Activity badge = openRow(moreTab(), 14);

        // An empty code starts nothing.
        scan(badge, "");
        assertNull(shadowOf(badge).getNextStartedActivity());

        // A badge code opens the card of user 5001, marked as coming from a badge scan.
        scan(badge, "B-1001-5001");
        Intent card = shadowOf(badge).getNextStartedActivity();
        assertEquals(VBCard.class.getName(), card.getComponent().getClassName());
        assertEquals("5001", card.getStringExtra("user_id"));
        assertEquals("badge_scanned", card.getStringExtra("activity"));

        // a card without a badge line connects nobody, not the holder scanned before
        scan(badge, "BEGIN:VCARD\nFN:Ann Lee\nEND:VCARD");
        assertNull(shadowOf(badge).getNextStartedActivity());
    }

    /**
     * The favourites activity and the sixth bottom tab show the same bookmarks for user 5002.
     */
    @Test
    public void favouritesListTheBookmarks() throws Exception {
        MainActivity main = moreTab();
        main.findViewById(R.id.rl_bookmark).performClick();
        Activity favourites = follow(main);
        assertTrue(favourites instanceof MyFavouriteTabActivity);
        // Section titles plus one bookmarked session and one bookmarked exhibitor.
        List<String> shown = texts(favourites);
        assertTrue(shown.toString(), shown.containsAll(List.of("Agenda", "Exhibitors", "Speakers", "Data at the edge", "Gray Robotics")));

        // the same bookmarks in the favourites bottom tab (the 6th)
        ((TabLayout) main.findViewById(R.id.tabBottom)).getTabAt(5).select();
        settle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.bottom_vpager);
        View favTab = null;
        // The tab's fragment is found by type among main's fragments, because the pager gives no
        // direct handle to it.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MyFavrouriteTab) favTab = f.getView();
        assertTrue(texts(favTab).toString(), texts(favTab).containsAll(List.of("Data at the edge", "Gray Robotics")));
        // Pager item 5 matches the sixth tab that was selected.
        assertEquals(5, pager.getCurrentItem());
    }

    /**
     * User 5008 starts with empty favourites. Items added from other screens appear after a pull
     * to refresh.
     */
    @Test
    public void emptyFavouritesShowWhatWasBookmarkedSinceOnPullToRefresh() throws Exception {
        MainActivity main = moreTab(enterEvent("5008", "Tech Summit"));
        main.findViewById(R.id.rl_bookmark).performClick();
        FragmentActivity favourites = (FragmentActivity) follow(main);
        // the middle page keeps all three pages built
        ((ViewPager) favourites.findViewById(R.id.non_swipe_page)).setCurrentItem(1);
        settle();
        List<Fragment> pages = List.of(page(favourites, AgendaFavourite.class),
                page(favourites, ExhibitorFavourite.class), page(favourites, SpeakerFavourite.class));
        // With nothing saved, each of the three pages shows its add icon.
        for (Fragment page : pages) assertEquals(View.VISIBLE, page.getView().findViewById(R.id.add_icon).getVisibility());

        // a reminder set, an exhibitor bookmarked and a speaker followed from their lists meanwhile
        ViewPager days = openRow(main, 10).findViewById(R.id.agenda_view_pager);
        ListView sessions = page(days).getView().findViewById(R.id.lv_agenda);
        row(sessions, "Closing keynote").findViewById(R.id.agendaReminder).performClick();
        // Choosing thirty minutes sets the reminder that makes the session a favourite.
        ShadowDialog.getLatestDialog().findViewById(R.id.thirty_minutes).performClick();
        settle();
        ExhibitorsFragment exhibitorScreen = (ExhibitorsFragment) openRow(main, 12);
        ListView exhibitorList = (ListView) page(exhibitorScreen, Exhibitors.class).getView().findViewById(R.id.speaker_and_visitor_list);
        row(exhibitorList, "Cloudline").findViewById(R.id.connect_btn).performClick();
        settle();
        ListView speakerList = (ListView) openRow(main, 13).findViewById(R.id.speaker_and_visitor_list);
        row(speakerList, "Dana Fox").findViewById(R.id.connect_btn).performClick();
        settle();

        // Each page is refreshed as a pull would do it. Refreshing is set first, so the false
        // afterwards proves the page cleared the spinner when its answer came. The add icon and
        // empty message are then hidden.
        for (Fragment page : pages) {
            SwipeRefreshLayout swipe = page.getView().findViewById(R.id.refresh_layout);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
            settle();
            assertFalse(swipe.isRefreshing());
            assertEquals(View.GONE, page.getView().findViewById(R.id.add_icon).getVisibility());
            assertEquals(View.GONE, page.getView().findViewById(R.id.defualt_message).getVisibility());
        }
        assertTrue(texts(pages.get(0).getView()).contains("Closing keynote"));
        assertTrue(texts(pages.get(1).getView()).contains("Cloudline"));
        assertTrue(texts(pages.get(2).getView()).contains("Dana Fox"));
    }

    /**
     * Starts two refreshes and destroys the activity before their answers are handled.
     */
    @Test
    public void favouritesLeftBeforeTheirAnswersArriveDropThem() throws Exception {
        MainActivity main = moreTab(enterEvent("5007", "Tech Summit"));
        main.findViewById(R.id.rl_bookmark).performClick();
        // Built with an ActivityController so that the test can drive pause, stop and destroy
        // itself.
        ActivityController<MyFavouriteTabActivity> favourites =
                Robolectric.buildActivity(MyFavouriteTabActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        ((ViewPager) favourites.get().findViewById(R.id.non_swipe_page)).setCurrentItem(1);
        settle();
        Fragment exhibitors = page(favourites.get(), ExhibitorFavourite.class);
        Fragment speakers = page(favourites.get(), SpeakerFavourite.class);
        ((SwipeRefreshLayout.OnRefreshListener) exhibitors).onRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) speakers).onRefresh();

        // the user leaves while both answers are on their way; they arrive and are dropped
        favourites.pause().stop().destroy();
        // There is no assertion: the test passes if handling the late answers throws nothing.
        settle();
    }

    /**
     * Row 21 lists two documents in order. Tapping the first opens it in a web viewer titled with
     * its name.
     */
    @Test
    public void documentOpensInTheViewer() throws Exception {
        Activity docs = openRow(moreTab(), 21);
        assertTrue(docs instanceof EventDocs);
        RecyclerView list = (RecyclerView) docs.findViewById(R.id.docs_list);
        assertEquals(List.of("Event brochure", "Exhibitor manual"), texts(list));
        list.getChildAt(0).findViewById(R.id.docs_row).performClick();
        Activity pdf = follow(docs);
        assertTrue(pdf instanceof OpenPDF);
        assertEquals("Event brochure", ((Toolbar) pdf.findViewById(R.id.toolbar)).getTitle().toString());
        WebView webView = (WebView) pdf.findViewById(R.id.webView);
        // The PDF's address is URL-encoded into the url parameter of an embedded document viewer.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fstatic.app.example%2Fdocs%2Fbrochure.pdf",
                shadowOf(webView).getLastLoadedUrl());

        // a followed link loads once, in the viewer; Up closes the viewer
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://static.app.example/docs/page2.html"));
        assertEquals("https://static.app.example/docs/page2.html", shadowOf(webView).getLastLoadedUrl());
        clickUp(pdf);
        assertTrue(pdf.isFinishing());
    }

    /**
     * Row 17 opens the floor plan. The web plan loads followed links in place, and tab 1 holds a
     * zoomable image.
     */
    @Test
    public void floorPlanShowsTheWebPlanAndZoomableImages() throws Exception {
        Activity plan = openRow(moreTab(), 17);
        assertTrue(plan instanceof FloorPlan);
        TabLayout tabs = (TabLayout) plan.findViewById(R.id.tabs_floorPlan);
        assertEquals("Ground floor", tabs.getTabAt(1).getText().toString());
        ViewPager pager = (ViewPager) plan.findViewById(R.id.viewPageAndroid);
        WebView web = null;
        // The pager's children are scanned because its pages have no ids to look up.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i) instanceof WebView) web = (WebView) pager.getChildAt(i);
        assertEquals("https://static.app.example/plan/1001.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://static.app.example/plan/hall-a.html"));
        assertEquals("https://static.app.example/plan/hall-a.html", shadowOf(web).getLastLoadedUrl());

        // After tab 1 is selected, any child that is a TouchImageView counts, since the pager also
        // keeps neighbouring pages as children.
        tabs.getTabAt(1).select();
        settle();
        boolean image = false;
        for (int i = 0; i < pager.getChildCount(); i++)
            image |= pager.getChildAt(i) instanceof TouchImageView;
        assertTrue(image);
    }

    /**
     * Row 15 opens the map, which shows the event's venue name and address.
     */
    @Test
    public void mapShowsTheVenue() throws Exception {
        Activity map = openRow(moreTab(), 15);
        assertTrue(map instanceof MapActivity);
        assertEquals("Berlin Congress Hall", ((TextView) map.findViewById(R.id.tv_vanue)).getText().toString());
        assertEquals("Alexanderplatz 1, Berlin", ((TextView) map.findViewById(R.id.tv_vanue_address)).getText().toString());
    }

    /**
     * Signs in without an event (null third argument) and starts the event search screen directly,
     * where the help link is.
     */
    @Test
    public void helpScreenListsItsQuestions() throws Exception {
        signIn("5002", "k5002", null);
        Activity home = start(new Intent(app(), SearchEvent.class));
        home.findViewById(R.id.help_screen).performClick();
        Activity help = follow(home);
        assertTrue(help instanceof HelpScreen);
        List<String> shown = texts(help.findViewById(R.id.question_list));
        assertTrue(shown.toString(), shown.contains("How to find an event?"));
        // Book demo starts an external activity with the booking URL as its data.
        help.findViewById(R.id.book_demo).performClick();
        assertEquals("https://calendly.com/demo-account", shadowOf(help).getNextStartedActivity().getDataString());
    }
}
