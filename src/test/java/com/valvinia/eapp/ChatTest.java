/*
 * Robolectric tests of connections, connection requests, chat, meeting requests, private notes,
 * exports and pushed alerts. Each test enters the event as a seed user, opens the chat tab's pages
 * or a chat screen, and drives them by clicks. It then checks what the screens show and, through
 * call, what the stub server stored, reading it the way another user's device would. Lists are
 * measured and laid out by hand so their rows bind, and a Calendar provider records calendar
 * inserts. Results and pushes that the framework would deliver are handed to the activities
 * directly.
 */
package com.valvinia.eapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.activity.ChatActivity;
import com.activity.MainActivity;
import com.activity.Fragment.NotesTab;
import com.activity.Fragment.Settings;
import com.adapter.ChatConversationAdapter;
import com.github.jhonnyx2012.horizontalpicker.HorizontalPicker;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Connections, requests, chat, meetings, connection notes, alerts. */
public class ChatTest extends AppTestBase {

    /**
     * Base of every server call the tests make themselves. The app's own requests go through its
     * Volley queue instead.
     */
    private static final String API = "https://api.eventapp.example/index.php";

    /** Signs in as a seed user with no event, picks Tech Summit (1001) and waits for the event home. */
    private MainActivity enter(String userId) throws Exception {
        MainActivity main = enterEvent(userId, "Tech Summit");
        // the event home saves the event (venues, dates, tab names) when its detail has arrived
        for (int i = 0; i < 10 && app().getEventModel() == null; i++) settle();
        return main;
    }

    private static void bottomTab(MainActivity main, int position) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tabBottom)).getTabAt(position).view.performClick();
        settle();
    }

    /** The chat tab's page (0 my connections, 1 requests) and its list. */
    private static RecyclerView chatList(MainActivity main, int page) throws InterruptedException {
        // Bottom tab 2 holds the chat pager.
        bottomTab(main, 2);
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        settle();
        View pageView = null;
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // The page view is taken from the pager adapter's item for the page, and only once the
            // chat tab fragment exists.
            if (tab instanceof com.activity.Fragment.ChatTab) pageView = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        }
        RecyclerView list = pageView.findViewById(R.id.list_by_recycler);
        // The list is measured and laid out at 1080 by 3000 so the RecyclerView binds its rows.
        // Rows that are not bound are not children and could not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(name)) return row;
        }
        throw new AssertionError(name + " not in " + texts(list));
    }

    private Activity openChat(MainActivity main, String name) throws Exception {
        RecyclerView list = chatList(main, 0);
        if (name.equals("Support / Help")) {
            View page = list;
            while (page.findViewById(R.id.support_view) == null) page = (View) page.getParent();
            page.findViewById(R.id.support_view).performClick();
        } else {
            row(list, name).findViewById(R.id.total_row).performClick();
        }
        return follow(main);
    }

    private static List<String> bubbles(Activity chat) {
        // Messages are read from the adapter rather than from views, so messages scrolled out of
        // sight count too. The list's adapter is wrapped, so the real one is unwrapped first.
        ChatConversationAdapter adapter = (ChatConversationAdapter) ((android.widget.HeaderViewListAdapter)
                ((ListView) chat.findViewById(R.id.listView1)).getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add(adapter.getItem(i).getMsg());
        return out;
    }

    private static void send(Activity chat, String text) throws InterruptedException {
        ((EditText) chat.findViewById(R.id.chatText)).setText(text);
        chat.findViewById(R.id.buttonSend).performClick();
        settle();
    }

    // ---- the stand-in server, read and written as another device would

    private static JSONObject call(String method, String path, String form) throws Exception {
        // A plain HttpURLConnection, outside the app's queue, so settle does not wait for these
        // calls.
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The \A delimiter reads the whole body as one token, and an empty body becomes an empty
        // JSON object.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.hasNext() ? s.next() : "{}");
        }
    }

    /** The conversation as the given user reads it, newest first (private notes when notes is set). */
    private static JSONObject conversation(String connectionId, String userId, boolean notes) throws Exception {
        // Page 1 with up to 500 entries, newest first, so index 0 is the latest message.
        return call("GET", "/v2/conversation?type=message&connect_id=" + connectionId + (notes ? "&isPrivate=1" : "")
                + "&max_result=500&page=1&user_id=" + userId, null).getJSONObject("data");
    }

    private static List<String> messages(String connectionId, String userId) throws Exception {
        JSONArray detail = conversation(connectionId, userId, false).getJSONObject("conversation").getJSONArray("detail");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < detail.length(); i++) out.add(detail.getJSONObject(i).getString("msg"));
        return out;
    }

    private static JSONObject post(String userId, String form) throws Exception {
        // Sends an action as the given user, with credentials built from the id the same way
        // signIn's key is. For example, user 5004 is sent as encode_5004_k5004.
        return call("POST", "/v2/auth/", "user=encode_" + userId + "_k" + userId + "&key=k&euser=1&" + form);
    }

    private static String enc(String text) throws Exception {
        // Form values are URL-encoded, so the line breaks and colons of meeting texts reach the
        // server intact.
        return URLEncoder.encode(text, "UTF-8");
    }

    // ---- my connections

    @Test
    public void myConnectionsListTheFriendsWithTheSupportRowPinnedAndSearchNarrowsThem() throws Exception {
        MainActivity main = enter("5002");
        RecyclerView list = chatList(main, 0);
        // The list sits in a page that also holds the pinned support row and the search box, found
        // by climbing parents.
        View page = (View) list.getParent();
        while (page.findViewById(R.id.support_view) == null) page = (View) page.getParent();
        assertTrue(page.findViewById(R.id.support_view).isShown());
        assertTrue(texts(page.findViewById(R.id.support_view)).toString(), texts(page.findViewById(R.id.support_view)).contains("Support / Help"));
        List<String> rows = texts(list);
        assertTrue(rows.toString(), rows.contains("Chen Li"));
        // The organiser appears only in the pinned row, and incoming requests belong on the
        // requests page instead.
        assertFalse("the organiser is pinned, not listed: " + rows, rows.contains("Anna Berg"));
        assertFalse("requests are not connections: " + rows, rows.contains("Hana Jones"));

        EditText search = page.findViewById(R.id.search_friend);
        // A query with no match empties the adapter. The upper-case query that follows still finds
        // one friend, so the filter ignores case.
        search.setText("ZZ");
        list.layout(0, 0, 1080, 3000);
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("CHEN");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // ---- chat

    @Test
    public void aChatOpensWithItsMessagesAndASentMessageReachesTheOtherUser() throws Exception {
        Activity chat = openChat(enter("5002"), "Chen Li");
        assertTrue(chat instanceof ChatActivity);
        List<String> shown = bubbles(chat);
        assertTrue(shown.toString(), shown.contains("Good to meet you at the keynote."));
        assertTrue(chat.findViewById(R.id.form).isShown());
        assertTrue(texts(chat).toString(), texts(chat).contains("Chen Li"));

        send(chat, "See you at the booth");
        // The receiver, user 5003, reads the sent text as the newest message of connection 602.
        assertEquals("See you at the booth", messages("602", "5003").get(0));
        int count = messages("602", "5003").size();
        // A text of spaces only adds nothing to the conversation.
        send(chat, "   ");
        assertEquals("an empty message is not sent", count, messages("602", "5003").size());

        // a pushed message of this chat is shown at once, one of another chat is not
        Intent push = new Intent("new_message").setPackage(app().getPackageName());
        // Both broadcasts go to the app's own package, each with its connection id under
        // "conection_id". Only the one for 602, the open chat, is shown, and it is appended last.
        app().sendBroadcast(new Intent(push).putExtra("message", "Other chat").putExtra("time", "2026-12-15 10:00:00").putExtra("conection_id", "601"));
        app().sendBroadcast(new Intent(push).putExtra("message", "On my way").putExtra("time", "2026-12-15 10:00:00").putExtra("conection_id", "602"));
        settle();
        shown = bubbles(chat);
        assertEquals("On my way", shown.get(shown.size() - 1));
        assertFalse(shown.contains("Other chat"));

        chat.onBackPressed();
        // Going back sets result code 1.
        assertEquals(1, shadowOf(chat).getResultCode());
    }

    @Test
    public void olderMessagesLoadWhenTheChatIsScrolledToTheTop() throws Exception {
        // Five hundred messages posted by user 5001 fill the first page the chat loads, pushing
        // the older seed messages out of it.
        for (int i = 0; i < 500; i++) post("5001", "action=conversation&connection_id=601&message=Update+" + i);
        ChatActivity chat = (ChatActivity) openChat(enter("5002"), "Support / Help");
        assertEquals(500, bubbles(chat).size());
        assertFalse(bubbles(chat).contains("Thanks Anna!"));

        ListView list = chat.findViewById(R.id.listView1);
        list.setSelection(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        // Reporting the first visible item as 0, followed by an idle scroll state, is what asks
        // for the next page.
        chat.onScroll(list, 0, 5, list.getCount());
        chat.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        List<String> shown = bubbles(chat);
        // The count of 502 means two older seed messages were prepended: the oldest comes first
        // and the last posted update stays last.
        assertEquals(502, shown.size());
        assertEquals("Welcome, Ben! Ask me anything about the event.", shown.get(0));
        assertEquals("Update 499", shown.get(shown.size() - 1));
    }

    // ---- requests

    @Test
    public void aRequestIsConfirmedFromTheList() throws Exception {
        MainActivity main = enter("5002");
        RecyclerView requests = chatList(main, 1);
        assertTrue(texts(requests).toString(), texts(requests).contains("Hana Jones"));
        // Confirming shows a toast, removes the request from the list, and sets the connection's
        // status to "1" on the server.
        row(requests, "Gus Ivers").findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("You are now connected with Gus Ivers", ShadowToast.getTextOfLatestToast());
        // Laying out again rebinds the rows after the adapter has changed.
        requests.layout(0, 0, 1080, 3000);
        assertFalse(texts(requests).contains("Gus Ivers"));
        assertEquals("1", conversation("603", "5002", false).getString("connect_status"));
    }

    @Test
    public void aRequestIsDeclinedOrReportedFromTheChatScreen() throws Exception {
        // Two fresh requests to user 5002, from users 5004 and 5005.
        post("5004", "action=connect&receiver=5002&event_id=1001&message=Hello+from+Dana");
        post("5005", "action=connect&receiver=5002&event_id=1001&message=Buy+robots");
        MainActivity main = enter("5002");
        // Each case holds the requester's name, the button to tap, the expected connect_status and
        // the expected toast.
        String[][] cases = {{"Dana Fox", "cancel", "-1", "You rejected connection with Dana Fox"},
                {"Eli Gray", "report", "-2", "You reported Eli Gray as a spam user"}};
        for (String[] c : cases) {
            row(chatList(main, 1), c[0]).findViewById(R.id.total_row).performClick();
            Activity chat = follow(main);
            // A pending request opens the chat with the pending bar shown and no message form.
            assertTrue(chat.findViewById(R.id.pending_layout).isShown());
            assertFalse(chat.findViewById(R.id.form).isShown());
            // The connection id comes from the pending model in the chat's extra, because these
            // requests were created during this test.
            String connectionId = ((com.model.Connection_Model) chat.getIntent().getSerializableExtra("Connection_Pending_model")).getConnectionId();
            chat.findViewById(c[1].equals("cancel") ? R.id.cancel : R.id.report).performClick();
            settle();
            assertTrue(chat.isFinishing());
            // The chat finishes with result code 1042 after either answer.
            assertEquals(1042, shadowOf(chat).getResultCode());
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertEquals(c[2], conversation(connectionId, "5002", false).getString("connect_status"));
            // The result is handed to the main activity with request code 6001, as Android would
            // on return, after which the request is gone from the list.
            shadowOf(main).callOnActivityResult(6001, 1042, null);
            settle();
            assertFalse(texts(chatList(main, 1)).contains(c[0]));
        }
    }

    // ---- meetings

    /** The device's calendar: one account calendar, and the events added to it. */
    public static class Calendar extends ContentProvider {
        /**
         * Static so the test can read the inserts afterwards. The list is emptied in onCreate,
         * which runs each time the provider is set up.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            events.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/calendars")) {
                // One row with id 3 and an account name. The values are matched to the requested
                // columns by position.
                cursor.addRow(new Object[]{"3", "ben@visitor.example"});
            } else {
                for (ContentValues e : events) {
                    // Only rows inserted into events whose eventLocation equals args[0] are
                    // returned. The test relies on this so that a second add for the same place
                    // finds the first one.
                    if (!"events".equals(e.getAsString("table")) || !e.getAsString("eventLocation").equals(args[0])) continue;
                    List<Object> row = new ArrayList<>();
                    // Columns are copied in projection order, and a column that was never inserted
                    // comes back null.
                    for (String column : projection) row.add(e.get(column));
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // The target table is the last path segment, such as events, so event inserts can be
            // told apart from any others.
            row.put("table", uri.getLastPathSegment());
            // Ids start at 1: the first insert gets _id 1 and a returned URI ending in 1.
            row.put("_id", events.size() + 1);
            events.add(row);
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aMeetingRequestIsComposedSentAndAddedToTheCalendarOnce() throws Exception {
        // Registered under the calendar authority, so the app's calendar queries and inserts land
        // in this provider.
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ChatActivity chat = (ChatActivity) openChat(enter("5002"), "Chen Li");
        EditText box = chat.findViewById(R.id.chatText);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x 5000, far to the right of the box, opens the meeting dialog that the
        // lookups below read.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5000, 10, 0));
        settle();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.schedule_meeting);
        HorizontalPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.datePicker);
        ViewGroup days = (ViewGroup) ((HorizontalScrollView) picker.getChildAt(0)).getChildAt(0);
        // Picks the second day in the picker. The text checked below expects tomorrow's date.
        days.getChildAt(1).performClick();
        // the venue row ends with the custom venue, which asks for its name
        RecyclerView venues = ShadowDialog.getLatestDialog().findViewById(R.id.venue_list);
        // Scrolling to the last venue lays it out so it can be touched.
        venues.scrollToPosition(venues.getAdapter().getItemCount() - 1);
        settle();
        View other = venues.getChildAt(venues.getChildCount() - 1);
        // The centre of the last venue row, in the list's coordinates.
        float x = other.getLeft() + other.getWidth() / 2f, y = other.getTop() + other.getHeight() / 2f;
        now = SystemClock.uptimeMillis();
        // A down and an up event are dispatched 50 ms apart, as a real tap would produce.
        venues.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        venues.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.message_box)).setText("Lounge 4");
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        // Tapping the sheet's schedule view writes the request text into the chat box.
        sheet.performClick();
        settle();
        String day = new org.joda.time.DateTime().plusDays(1).toString("dd MMM yyyy", java.util.Locale.getDefault());
        String text = box.getText().toString();
        // The text carries tomorrow's date and the 09:00 AM default time, and it ends with the
        // custom place.
        assertTrue(text, text.contains("Day: " + day) && text.contains("Time: 09:00 AM") && text.endsWith("Place: Lounge 4"));
        send(chat, text);
        assertEquals(text, messages("602", "5003").get(0));

        // the own request offers the calendar; its venue and slot are read back from the text
        ListView list = chat.findViewById(R.id.listView1);
        // Layout binds the rows, and the last child is the newest message: the request just sent.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View request = list.getChildAt(list.getChildCount() - 1);
        View add = request.findViewById(R.id.add_to_calender_sender);
        assertTrue(add.getVisibility() == View.VISIBLE);
        // Adds twice. The first submit inserts the event; the second finds it by place and only
        // shows the already-added toast.
        for (int attempt = 0; attempt < 2; attempt++) {
            add.performClick();
            settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.submit_to_calender).performClick();
            settle();
        }
        assertEquals("Already added in your calender", ShadowToast.getTextOfLatestToast());
        List<ContentValues> added = new ArrayList<>();
        for (ContentValues e : Calendar.events) if ("events".equals(e.getAsString("table"))) added.add(e);
        assertEquals(1, added.size());
        // The calendar_id of 3 comes from the provider's single calendars row.
        assertEquals(3, (int) added.get(0).getAsInteger("calendar_id"));
        // The start is 09:00 tomorrow in local time, matching the default slot of the request.
        assertEquals(new org.joda.time.DateTime().plusDays(1).withTimeAtStartOfDay().plusHours(9).getMillis(), (long) added.get(0).getAsLong("dtstart"));
    }

    @Test
    public void anIncomingMeetingRequestIsAnsweredFromItsRow() throws Exception {
        // User 5006 requests a connection to 5002, which accepts it. 5006 then sends a meeting
        // request in the app's Day, Time, Place form.
        String id = post("5006", "action=connect&receiver=5002&event_id=1001").getString("connect_id");
        post("5002", "action=connect_response&status=1&connection_id=" + id);
        post("5006", "action=conversation&connection_id=" + id + "&message=" + enc("I would like to schedule a meeting with you. \n Day: 20 Dec 2030 \n Time: 12:30 AM \n Place: Hall B"));
        ChatActivity chat = (ChatActivity) openChat(enter("5002"), "Farah Haddad");
        ListView list = chat.findViewById(R.id.listView1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View request = list.getChildAt(list.getChildCount() - 1);
        // An incoming request row shows answer buttons. They only fill the box with Declined or
        // Accepted, without sending anything.
        assertTrue(request.findViewById(R.id.predictive_text_layout).isShown());
        request.findViewById(R.id.denied).performClick();
        assertEquals("Declined", ((EditText) chat.findViewById(R.id.chatText)).getText().toString());
        request.findViewById(R.id.accept).performClick();
        assertEquals("Accepted", ((EditText) chat.findViewById(R.id.chatText)).getText().toString());
    }

    // ---- NotesTab: private notes

    @Test
    public void aPrivateNoteIsListedInTheNotesTabAndExported() throws Exception {
        MainActivity main = enter("5001");
        // A chat opened with isPrivate "1" on connection 601 writes private notes instead of
        // messages.
        Intent noteIntent = new Intent(main, ChatActivity.class).putExtra("id", "601").putExtra("isPrivate", "1");
        Activity notes = start(noteIntent);
        send(notes, "Ben wants a booth");
        notes.finish();
        // The note is stored with the private flag and is absent from what the other user reads in
        // the normal conversation.
        JSONArray stored = conversation("601", "5001", true).getJSONObject("conversation").getJSONArray("detail");
        assertEquals("Ben wants a booth", stored.getJSONObject(0).getString("msg"));
        assertTrue(messages("601", "5002").indexOf("Ben wants a booth") < 0);

        Activity settings = settings(main);
        settings.findViewById(R.id.notes_ll).performClick();
        Activity tab = follow(settings);
        assertTrue(tab instanceof NotesTab);
        List<String> shown = texts(tab);
        assertTrue(shown.toString(), shown.contains("Ben Carter") && shown.contains("Ben wants a booth"));

        // The notes tab exports the same name and note text that it lists.
        String exported = export(tab);
        assertTrue(exported, exported.contains("Ben Carter") && exported.contains("Ben wants a booth"));
    }

    @Test
    public void theConnectionsExportWritesAnXlsFile() throws Exception {
        Activity settings = settings(enter("5001"));
        settings.findViewById(R.id.connection_ll).performClick();
        String exported = export(follow(settings));
        assertTrue(exported, exported.contains("Ben Carter"));
    }

    /** Settings, opened from the profile header of the More tab. */
    private Activity settings(MainActivity main) throws Exception {
        bottomTab(main, 4);
        main.findViewById(R.id.ll_profile).performClick();
        Activity settings = follow(main);
        assertTrue(settings instanceof Settings);
        return settings;
    }

    /** Taps the export item on the screen's bar (shown to event contacts) and reads back the .xls file it writes. */
    private String export(Activity screen) throws Exception {
        // Writing the file to external storage needs this permission granted first.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.view.Menu bar = ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        assertTrue(bar.findItem(R.id.export_contact).isVisible());
        // Runs the menu action the way a tap on the item would.
        bar.performIdentifierAction(R.id.export_contact, 0);
        // A fixed pause comes before settling, because settle only tracks Volley requests and the
        // main looper.
        Thread.sleep(1500);
        settle();
        File folder = new File(Environment.getExternalStorageDirectory(), app().getString(R.string.app_name));
        // Both exports name their file MyConnection….xls, and exactly one such file must exist in
        // the folder named after the app.
        File[] files = folder.listFiles((dir, name) -> name.startsWith("MyConnection") && name.endsWith(".xls"));
        assertNotNull(files);
        assertEquals(1, files.length);
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(files[0]))) {
            StringBuilder all = new StringBuilder();
            // Every cell of the first sheet is joined with '|' so the asserts can search one
            // string.
            for (org.apache.poi.ss.usermodel.Row r : book.getSheetAt(0)) for (org.apache.poi.ss.usermodel.Cell cell : r) all.append(cell.toString()).append('|');
            return all.toString();
        }
    }

    // ---- local notifications

    @Test
    public void aReceivedChatPushIsListedInAlertsAndOpensTheChat() throws Exception {
        MainActivity main = enter("5002");
        OSNotification push = new OSNotification();
        // The push is received while the app is in focus, with the chat target carried in
        // additionalData.
        push.isAppInFocus = true;
        push.payload = new OSNotificationPayload();
        push.payload.title = "Chen Li";
        push.payload.body = "Are you at the keynote?";
        push.payload.additionalData = new JSONObject().put("activity", "chat").put("id", "602").put("message", "Are you at the keynote?");
        ((OneSignal.NotificationReceivedHandler) oneSignal("notificationReceivedHandler")).notificationReceived(push);
        settle();
        // Bottom tab 6 lists the alerts.
        bottomTab(main, 6);
        RecyclerView list = main.findViewById(R.id.notification_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        assertTrue(texts(list).toString(), texts(list).contains("Are you at the keynote?"));
        // Tapping the alert opens the chat of connection 602.
        list.getChildAt(0).findViewById(R.id.notification_view).performClick();
        Activity chat = follow(main);
        assertTrue(bubbles(chat).contains("Good to meet you at the keynote."));
        assertTrue(texts(chat).toString(), texts(chat).contains("Chen Li"));
    }

    @Test
    public void aChatOpenedFromAPushAfterAnEarlierChatClosedStaysOpen() throws Exception {
        enter("5002");
        Intent open = new Intent(app(), ChatActivity.class).putExtra("id", "602");
        // A first chat is opened and fully destroyed before the push arrives.
        Robolectric.buildActivity(ChatActivity.class, open).setup().pause().stop().destroy();
        // The same intent with the flags a push adds. The new chat must stay open rather than
        // finish itself.
        Intent push = new Intent(open).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Activity chat = start(push);
        assertFalse(chat.isFinishing());
        assertTrue(bubbles(chat).contains("Good to meet you at the keynote."));
    }
}
