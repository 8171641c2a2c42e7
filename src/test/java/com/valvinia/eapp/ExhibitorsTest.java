/*
 * Drives the exhibitors screen of one event through Robolectric. Each test enters the event, opens
 * the exhibitors row on the More tab, and then works the list, the search box, bookmarks, the
 * meeting and stall dialogs, products and the autocomplete. The helpers here find the shared list
 * id, count rows without footers, submit searches, tap with raw touch events, and read the
 * server's replies and request log. Server state persists between the steps of a test, so later
 * assertions depend on what earlier clicks sent. settle follows each action so that posted work
 * and network answers land before anything is checked.
 */
package com.valvinia.eapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.activity.MainActivity;
import com.activity.Fragment.ExhibitorFavourite;
import com.activity.Fragment.MyFavrouriteTab;
import com.activity.Fragment.ExhibitorProductList;
import com.activity.Fragment.Exhibitors;
import com.activity.Fragment.ExhibitorsFragment;
import com.activity.Fragment.ExhibitorsProducts;
import com.activity.Fragment.ExhibitorsSearch;
import com.activity.Fragment.MyBookmarks;
import com.google.android.material.tabs.TabLayout;
import com.model.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Exhibitors, products, bookmarks and the exhibitor search. */
public class ExhibitorsTest extends AppTestBase {

    /**
     * Set by exhibitors() and used by exhibitorsTab and the bookmark test. Calling exhibitorsTab
     * before it is set throws a NullPointerException.
     */
    private MainActivity main;

    /** Picks Tech Summit from the start's event list, then More (5th tab) and its exhibitors row (tab id 12). */
    private ExhibitorsFragment exhibitors() throws InterruptedException {
        // User 5002 is signed in here, and the meeting test later checks that this id reaches the
        // server.
        main = enterEvent("5002", "Tech Summit");
        return exhibitorsTab();
    }

    /**
     * Reused on an event that is already entered, as the stall test does after finishing one
     * exhibitors screen. The fifth tab has to be selected first because the row with view id 12
     * lives on it. The click's result is asserted so that a missing listener fails here rather
     * than at the cast.
     */
    private ExhibitorsFragment exhibitorsTab() throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tabBottom)).getTabAt(4).select();
        settle();
        assertTrue(main.findViewById(12).performClick());
        // The cast fails the test if the row opened anything other than the exhibitors screen.
        return (ExhibitorsFragment) follow(main);
    }

    /**
     * Exhibitor, bookmark and product lists all use this id, so one helper serves every fragment.
     * getView is null until the fragment's view is created.
     */
    private static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.speaker_and_visitor_list);
    }

    /**
     * getCount includes footer views such as a loading row, so they are subtracted. For example,
     * 30 items plus one footer gives 31 - 1 = 30.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    /** Adds a fragment no first-commit screen hosts to the given activity. */
    private static <T extends Fragment> T host(FragmentActivity activity, T fragment) throws InterruptedException {
        // commitNow adds the fragment synchronously, placing it in the activity's content frame
        // before settle runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /**
     * setText alone only changes the text. The IME search action is what submits the query to the
     * exhibitors page, while the products page filters as the text changes.
     */
    private static void search(EditText box, String text) throws InterruptedException {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /**
     * Both events share the down time and hit (1,1) inside the view. The up event comes 50 ms
     * later, so it reads as a short tap and not a long press.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * The cast fails if the latest dialog is not an androidx AlertDialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** What the stand-in server answers to a GET (the app's hosts point at it). */
    private static JSONObject server(String url) throws Exception {
        // try-with-resources closes the stream. The body is decoded as UTF-8 and must be a JSON
        // object, otherwise JSONObject throws and the test fails.
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * The whole log is reread on each call and filtered by prefix, so counts include entries from
     * earlier steps of the same test. That is why the stall test's second submit sees 2.
     */
    private static List<String> serverLog(String prefix) throws Exception {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(StubServerProcess.LOG.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith(prefix)) out.add(line);
        }
        return out;
    }

    /**
     * The first page holds 30 rows sorted by name. Scrolling to the end adds the remaining 6 of
     * the 36 exhibitors, and changing the sort reloads from page one.
     */
    @Test
    public void theListPagesByThirtyAndSortsByNameOrBooth() throws Exception {
        ExhibitorsFragment screen = exhibitors();
        Exhibitors page = page(screen, Exhibitors.class);
        ListView list = list(page);
        assertEquals(30, rows(list));
        assertTrue(texts(list.getChildAt(0)).contains("Cloudline"));

        // Selecting the last row and then reporting an idle scroll is what requests the next page:
        // 30 + 6 = 36.
        list.setSelection(rows(list) - 1);
        settle();
        page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(36, rows(list));

        // filter opens the sort choices. Booth sort reloads the first page, so the count drops
        // back to 30 and the top row is the exhibitor at booth A01.
        page.getView().findViewById(R.id.filter).performClick();
        page.getView().findViewById(R.id.booth_sort).performClick();
        settle();
        assertEquals(30, rows(list));
        assertTrue(texts(list.getChildAt(0)).toString(), texts(list.getChildAt(0)).contains("Devkit Tools"));
        assertTrue(texts(list.getChildAt(0)).contains(screen.getString(R.string.booth) + "# A01"));

        // Switching back to name sort puts the alphabetically first exhibitor on top again.
        page.getView().findViewById(R.id.filter).performClick();
        page.getView().findViewById(R.id.name_sort).performClick();
        settle();
        assertTrue(texts(list.getChildAt(0)).contains("Cloudline"));
    }

    /**
     * Checks a match, a miss and the cancel button, including that cancel hides the soft keyboard.
     */
    @Test
    public void aSearchFindsOneExhibitorNothingShowsZeroFoundAndCancelReloads() throws Exception {
        ExhibitorsFragment screen = exhibitors();
        Exhibitors page = page(screen, Exhibitors.class);
        ListView list = list(page);
        EditText box = (EditText) page.getView().findViewById(R.id.search_exhibitors);

        // Matching is partial and ignores case here: a lowercase query of two partial words yields
        // exactly one row.
        search(box, "gray rob");
        assertEquals(1, rows(list));
        assertTrue(texts(list).contains("Gray Robotics"));

        // With no match, the message reads as count, not-found string and query, for example "0
        // <result_not_found> nothing".
        search(box, "nothing");
        TextView message = (TextView) page.getView().findViewById(R.id.defualt_message);
        assertTrue(message.isShown());
        assertEquals("0 " + screen.getString(R.string.result_not_found) + " nothing", message.getText().toString());

        // Cancel hides the keyboard of the screen that shows it and lists every exhibitor again.
        box.requestFocus();
        // The focused view is also set on the activity's shadow so that code reading
        // getCurrentFocus finds the box.
        shadowOf(screen).setCurrentFocus(box);
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the false after cancel proves that cancel hid it.
        keyboard.showSoftInput(box, 0);
        page.getView().findViewById(R.id.cancel).performClick();
        settle();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals("", box.getText().toString());
        // Cancel clears the box and reloads the first page: 30 rows again and the no-result
        // message hidden.
        assertEquals(30, rows(list));
        assertFalse(message.isShown());
    }

    /**
     * The first press bookmarks directly. A second press asks before unbookmarking.
     */
    @Test
    public void aBookmarkShowsInTheFavouritesAndMyBookmarksAndUnbookmarkRemovesIt() throws Exception {
        ExhibitorsFragment screen = exhibitors();
        ListView list = list(page(screen, Exhibitors.class));
        // On an unbookmarked row, connect_btn bookmarks with only a toast and no dialog.
        row(list, "Cloudline").findViewById(R.id.connect_btn).performClick();
        settle();
        assertEquals(screen.getString(R.string.successfully_bookmarked), ShadowToast.getTextOfLatestToast());

        // A bookmarked row asks before it unbookmarks; cancel keeps the bookmark.
        row(list, "Cloudline").findViewById(R.id.connect_btn).performClick();
        // The question is the unfollow string, a space, the exhibitor name and a question mark.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains(screen.getString(R.string.unfollow_exhibitor) + " Cloudline?"));
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // The screen's result is fed back to main by hand, using the intent that started the
        // screen and the screen's result code, so that the favourites tab reloads.
        screen.finish();
        // back on the More tab, the favourites bottom tab (6th) reloads with the new bookmark
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(screen).getResultCode(), null);
        ((TabLayout) main.findViewById(R.id.tabBottom)).getTabAt(5).select();
        settle();
        assertTrue(texts(page(main, MyFavrouriteTab.class).getView()).contains("Cloudline"));

        main.findViewById(R.id.rl_bookmark).performClick();
        FragmentActivity favourites = (FragmentActivity) follow(main);
        ListView favList = list(page(favourites, ExhibitorFavourite.class));
        // Two rows: one exhibitor already bookmarked for user 5002 in the server data, plus the
        // one just added.
        assertEquals(2, rows(favList));
        assertTrue(texts(favList).containsAll(List.of("Gray Robotics", "Cloudline")));

        // MyBookmarks is hosted over the favourites activity and lists the same two bookmarks.
        ListView bookmarks = list(host(favourites, new MyBookmarks()));
        assertEquals(2, rows(bookmarks));
        assertTrue(texts(bookmarks).containsAll(List.of("Gray Robotics", "Cloudline")));

        row(favList, "Cloudline").findViewById(R.id.connect_btn).performClick();
        // Here the positive button confirms the unbookmark, and the row leaves the list.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, rows(favList));
        assertFalse(texts(favList).contains("Cloudline"));

        // A new MyBookmarks instance loads again, showing that the removal stuck on the server.
        bookmarks = list(host(favourites, new MyBookmarks()));
        assertEquals(1, rows(bookmarks));
        assertTrue(texts(bookmarks).contains("Gray Robotics"));
    }

    /**
     * Bookmarks one more exhibitor than a page holds, then checks that the last one arrives by
     * scrolling.
     */
    @Test
    public void myBookmarksPageOnFromTheFirstPage() throws Exception {
        main = enterEvent("5007", "Tech Summit");
        // The ids come straight from the server, and max=100 covers all 36 exhibitors of event
        // 1001.
        JSONArray all = server("https://api.events.example/index.php/v1/event/exhibitors/local-api-key?id=1001&max=100").getJSONArray("data");
        // 31 is one more than the page size of 30, so the last bookmark only shows after a second
        // page loads.
        for (int i = 0; i < 31; i++) {
            // Each GET bookmarks one exhibitor for user 5007 directly on the server, without the
            // UI.
            server("https://api.events-host.example/index.php/v2/auth?action=exhibitorconnect&status=1&user=encode_5007_k5007&exhibitor="
                    + all.getJSONObject(i).getString("id"));
        }
        MyBookmarks page = host(main, new MyBookmarks());
        ListView bookmarks = list(page);
        assertEquals(30, rows(bookmarks));
        // Selecting the last of the 30 rows and reporting idle loads the remaining 1, giving 31.
        bookmarks.setSelection(rows(bookmarks) - 1);
        settle();
        page.onScrollStateChanged(bookmarks, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(31, rows(bookmarks));
    }

    /**
     * The date picker's day cells are clicked by index. Index 6 is refused and index 1 is
     * accepted, as the assertions that follow show.
     */
    @Test
    public void aMeetingInsideTheEventDatesIsSentAndOneOutsideIsRefused() throws Exception {
        ExhibitorsFragment screen = exhibitors();
        ListView list = list(page(screen, Exhibitors.class));

        row(list, "Devkit Tools").findViewById(R.id.exhibitor_invite).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The day cells sit two levels inside the picker, under its first child's first child.
        ViewGroup days = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.datePicker)).getChildAt(0)).getChildAt(0);
        days.getChildAt(6).performClick();
        dialog.findViewById(R.id.schedule_meeting).performClick();
        settle();
        // A refused date shows a toast beginning with the event-date message and leaves the dialog
        // open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.select_date_between_event_date)));
        assertTrue(dialog.isShowing());

        days.getChildAt(1).performClick();
        dialog.findViewById(R.id.schedule_meeting).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("Meeting request successfully sent", ShadowToast.getTextOfLatestToast());
        // Only the accepted attempt reaches the server: one request carrying exhibitor 803 and
        // user 5002.
        List<String> meetings = serverLog("meeting request: ");
        assertEquals(1, meetings.size());
        assertTrue(meetings.get(0), meetings.get(0).contains("\"exhibitorId\":\"803\"") && meetings.get(0).contains("\"userId\":\"5002\""));
    }

    /**
     * Submitting without an area shows an error. A second booking is made after clearing the
     * stored visitor id.
     */
    @Test
    public void theStallBookingFormNeedsAnAreaAndSends() throws Exception {
        ExhibitorsFragment screen = exhibitors();
        View want = page(screen, Exhibitors.class).getView().findViewById(R.id.want_to_exhibit);
        assertTrue(want.isShown());
        want.performClick();
        settle();
        Dialog form = ShadowDialog.getLatestDialog();
        Spinner area = (Spinner) form.findViewById(R.id.space_spinner);
        ((EditText) form.findViewById(R.id.comment_box)).setText("A corner stand please");

        // With no area chosen, the spinner's selected view gets an error and the form stays open.
        form.findViewById(R.id.submit_request).performClick();
        assertNotNull(((TextView) area.getSelectedView()).getError());
        assertTrue(form.isShowing());

        // Spinner index 2 is the entry that the server log shows as "18 sq.m".
        area.setSelection(2);
        settle();
        form.findViewById(R.id.submit_request).performClick();
        settle();
        assertEquals("Successfully sent", ShadowToast.getTextOfLatestToast());
        List<String> stalls = serverLog("stall booking: ");
        assertEquals(1, stalls.size());
        assertTrue(stalls.get(0), stalls.get(0).contains("\"requiredArea\":\"18 sq.m\"") && stalls.get(0).contains("A corner stand please"));

        // without a stored visitor id the mail goes with the one that the attend call returns
        User user = app().getUser_2();
        // The visitor id is cleared and saved so that the next submit goes through the attend
        // call.
        user.setVisitor_id("");
        app().saveUser(user);
        screen.finish();
        // A new exhibitors screen is opened from main so that it reads the saved user.
        page(exhibitorsTab(), Exhibitors.class).getView().findViewById(R.id.want_to_exhibit).performClick();
        settle();
        form = ShadowDialog.getLatestDialog();
        ((Spinner) form.findViewById(R.id.space_spinner)).setSelection(2);
        ((EditText) form.findViewById(R.id.comment_box)).setText("A corner stand please");
        settle();
        form.findViewById(R.id.submit_request).performClick();
        settle();
        assertEquals("Successfully sent", ShadowToast.getTextOfLatestToast());
        // The log is cumulative across both submits, so it now holds 2 bookings.
        assertEquals(2, serverLog("stall booking: ").size());
    }

    /**
     * The product list shows four products with exhibitor counts, filters as text is typed, and
     * opens the exhibitors of a tapped product.
     */
    @Test
    public void productsShowCountsFilterAndOpenTheirExhibitors() throws Exception {
        ExhibitorsFragment screen = exhibitors();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // Moving the pager selects the matching tab, and selecting a tab moves the pager. Both
        // directions are exercised.
        pager.setCurrentItem(1);
        settle();
        assertEquals(1, ((TabLayout) screen.findViewById(R.id.tabs)).getSelectedTabPosition());
        pager.setCurrentItem(0);
        settle();
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        settle();
        ExhibitorsProducts products = page(screen, ExhibitorsProducts.class);
        ListView list = list(products);
        List<String> shown = texts(list);
        assertEquals(4, rows(list));
        // The text right after a product's name in its row is its exhibitor count, 1 for this
        // product.
        assertTrue(shown.toString(), shown.indexOf("Robotics") >= 0 && shown.get(shown.indexOf("Robotics") + 1).equals("1"));

        ((EditText) products.getView().findViewById(R.id.search_exhibitors)).setText("rob");
        settle();
        assertEquals(1, rows(list));
        products.getView().findViewById(R.id.clearable_button_clear).performClick();
        settle();
        assertEquals(4, rows(list));

        View robotics = row(list, "Robotics");
        // performItemClick needs the adapter position, which is the child index plus the first
        // visible position.
        list.performItemClick(robotics, list.indexOfChild(robotics) + list.getFirstVisiblePosition(), 0);
        Activity ofProduct = follow(screen);
        assertTrue(ofProduct instanceof ExhibitorProductList);
        ListView exhibitorsOfProduct = (ListView) ofProduct.findViewById(R.id.speaker_and_visitor_list);
        // The opened list holds only that product's one exhibitor, and the header shows the
        // product name.
        assertEquals(1, rows(exhibitorsOfProduct));
        assertTrue(texts(exhibitorsOfProduct).contains("Gray Robotics"));
        assertEquals("Robotics", ((TextView) ofProduct.findViewById(R.id.product_name)).getText().toString());
    }

    @Test
    public void theAutocompleteListsMatchingExhibitorsOnEveryTap() throws Exception {
        ExhibitorsFragment screen = exhibitors();
        AutoCompleteTextView box = (AutoCompleteTextView) host(screen, new ExhibitorsSearch()).getView().findViewById(R.id.search_exhibitors);

        tap(box);
        box.setText("Devkit");
        settle();
        // A count of 1 means only the matching exhibitor passed the filter. getView builds that
        // suggestion row so its text can be read.
        assertEquals(1, box.getAdapter().getCount());
        assertTrue(texts(box.getAdapter().getView(0, null, (ViewGroup) box.getParent())).contains("Devkit Tools"));

        tap(box);
        box.setText("cloud");
        settle();
        assertEquals(1, box.getAdapter().getCount());
        View shown = box.getAdapter().getView(0, null, (ViewGroup) box.getParent());
        assertTrue(texts(shown).toString(), texts(shown).contains("Cloudline"));
    }
}
