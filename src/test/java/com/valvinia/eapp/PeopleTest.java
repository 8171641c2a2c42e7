/*
 * Drives the event app's people screens under Robolectric and checks what each screen shows and
 * what it sends. Each test builds the same start through home(): it saves the coach-mark list,
 * enters the event and selects a bottom tab. It then opens a row with openRow, which clicks it and
 * follows the started activity. Checks read row icons from their drawable resource ids, the text
 * of the latest toast, and the stub server's log file for request bodies. Dialog helpers always
 * act on the latest dialog shown, so a test must open a dialog before calling send.
 */
package com.valvinia.eapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.activity.ChatActivity;
import com.activity.MainActivity;
import com.activity.WebViewOpen;
import com.google.android.material.tabs.TabLayout;
import com.model.CoachMarkScreenData;
import com.utils.CoachMarksSaveddData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Speakers, visitors, organiser, sponsors, the support tab and the profile card. */
public class PeopleTest extends AppTestBase {

    /** Signs the user in, picks Tech Summit from the start's event list and shows the More tab. */
    private MainActivity home() throws InterruptedException {
        // The coach marks are saved before the event opens so the list adapters find them when
        // they first bind.
        seedCoachMarks();
        MainActivity main = enterEvent("5002", "Tech Summit");
        ((TabLayout) main.findViewById(R.id.tabBottom)).getTabAt(4).select();
        settle();
        return main;
    }

    /** Nothing in the app saves the coach-mark list that the list adapters read: saved here, as seen already. */
    private void seedCoachMarks() {
        ArrayList<CoachMarkScreenData> marks = new ArrayList<>();
        // Every one of these six screen names gets a mark with showCoachMark false.
        for (String screen : new String[]{"EventDetail", "agendaTab", "ExhibitorTab", "speakerTab", "visitorTab", "organiser"}) {
            CoachMarkScreenData mark = new CoachMarkScreenData();
            mark.setScreenName(screen);
            mark.setShowCoachMark(false);
            marks.add(mark);
        }
        new CoachMarksSaveddData().saveCoachMarkData(marks, app());
    }

    /** Taps the More tab's row of the tab id and starts the screen it opens. */
    private Activity openRow(MainActivity main, int tabId) throws InterruptedException {
        // View.performClick returns true only when a click listener ran, so this fails fast if the
        // row has no handler.
        assertTrue(main.findViewById(tabId).performClick());
        return follow(main);
    }

    private static int icon(View row) {
        // Reads the resource id that Robolectric recorded for the button's drawable, so callers
        // can compare it with R.drawable ids. A drawable not built from a resource does not match
        // any of them.
        return shadowOf(((ImageView) row.findViewById(R.id.connect_btn)).getDrawable()).getCreatedFromResId();
    }

    private static AlertDialog dialog() {
        // The latest dialog is cast to the androidx AlertDialog, so this throws ClassCastException
        // if another dialog type was shown last.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Writes the message into the message box dialog and taps send. */
    private static void send(String message) throws InterruptedException {
        // Both the text box and the send button are looked up inside the latest dialog, so a
        // message dialog must already be open.
        Dialog box = dialog();
        ((EditText) box.findViewById(R.id.message_box)).setText(message);
        box.findViewById(R.id.send).performClick();
        settle();
    }

    private static String serverLog() throws Exception {
        // Reads the whole log file as UTF-8 each time, so later checks see every request logged so
        // far.
        return new String(Files.readAllBytes(StubServerProcess.LOG.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void speakersListAndFollowUnfollow() throws Exception {
        MainActivity main = home();
        Activity speakers = openRow(main, 13);
        ListView list = (ListView) speakers.findViewById(R.id.speaker_and_visitor_list);
        List<String> shown = texts(list);
        // The indexOf chain checks both presence and order: a missing later name gives -1 and
        // fails its comparison, for example when the second name is at 2 and the third is absent.
        assertTrue(shown.toString(), shown.indexOf("Chen Li") >= 0 && shown.indexOf("Chen Li") < shown.indexOf("Dana Fox")
                && shown.indexOf("Dana Fox") < shown.indexOf("Farah Haddad"));
        assertEquals(R.drawable.bookmarked, icon(row(list, "Chen Li")));
        assertEquals(R.drawable.unbookmark, icon(row(list, "Dana Fox")));

        // An unbookmarked speaker is followed at once, with a toast that ends with the name.
        row(list, "Dana Fox").findViewById(R.id.connect_btn).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Dana Fox"));
        assertEquals(R.drawable.bookmarked, icon(row(list, "Dana Fox")));

        // Unfollowing a bookmarked speaker first asks for confirmation, and the icon changes only
        // after the positive button.
        row(list, "Chen Li").findViewById(R.id.connect_btn).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(R.drawable.unbookmark, icon(row(list, "Chen Li")));

        // The screen is opened again so the swapped icons come from a fresh load, not from row
        // views the clicks changed.
        ListView again = (ListView) openRow(main, 13).findViewById(R.id.speaker_and_visitor_list);
        assertEquals(R.drawable.bookmarked, icon(row(again, "Dana Fox")));
        assertEquals(R.drawable.unbookmark, icon(row(again, "Chen Li")));
    }

    @Test
    public void visitorsPageBy30AndSearchByName() throws Exception {
        Activity visitors = openRow(home(), 11);
        ListView list = (ListView) visitors.findViewById(R.id.speaker_and_visitor_list);
        // 30 a page; the app contact (Anna Berg) is not listed
        assertEquals(29, rows(list));
        assertFalse(texts(list).contains("Anna Berg"));
        scrollToEnd(visitors, list);
        int all = rows(list);
        // The second page must add between 1 and 29 rows, which makes it short. For example, if it
        // adds 20 rows, all becomes 49.
        assertTrue("second page: " + all, all > 29 && all < 59);
        scrollToEnd(visitors, list);
        assertEquals("a short page ends the paging", all, rows(list));

        EditText search = (EditText) visitors.findViewById(R.id.search_visitor);
        search.setText("dana");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, rows(list));
        assertTrue(texts(list).contains("Dana Fox"));
    }

    private static int rows(ListView list) {
        // Footer views are subtracted so a loading footer at the end of the list is not counted as
        // a visitor.
        return list.getCount() - list.getFooterViewsCount();
    }

    private static void scrollToEnd(Activity screen, ListView list) throws InterruptedException {
        // Selecting the last position puts the list at its end before the idle scroll event is
        // delivered.
        list.setSelection(list.getCount() - 1);
        settle();
        ((AbsListView.OnScrollListener) screen).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    @Test
    public void connectionRequestToAVisitorShowsAsPending() throws Exception {
        MainActivity main = home();
        ListView list = (ListView) openRow(main, 11).findViewById(R.id.speaker_and_visitor_list);
        // A visitor without a connection shows the connect icon, and one tap turns it into
        // pending.
        assertEquals(R.drawable.connect, icon(row(list, "Dana Fox")));
        row(list, "Dana Fox").findViewById(R.id.connect_btn).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Dana Fox"));
        assertEquals(R.drawable.pending, icon(row(list, "Dana Fox")));

        row(list, "Dana Fox").findViewById(R.id.connect_btn).performClick();
        // The second tap on a pending row toasts without a settle, so that toast is raised during
        // the click itself.
        assertEquals(main.getString(R.string.request_pending), ShadowToast.getTextOfLatestToast());

        ListView again = (ListView) openRow(main, 11).findViewById(R.id.speaker_and_visitor_list);
        assertEquals(R.drawable.pending, icon(row(again, "Dana Fox")));
    }

    @Test
    public void visitorCardShowsProfileAndOpensChatWithAConnection() throws Exception {
        MainActivity main = home();
        Activity visitors = openRow(main, 11);
        ListView list = (ListView) visitors.findViewById(R.id.speaker_and_visitor_list);
        row(list, "Chen Li").findViewById(R.id.visitor_profile).performClick();
        Activity card = follow(visitors);
        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.contains("Chen Li") && shown.contains("Mumbai, India")
                && shown.contains("\"Talks about data.\" "));

        card.findViewById(R.id.first_button).performClick();
        // getNextStartedActivity inspects the chat intent without starting it, which is enough to
        // check its target and extra.
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The card passes the whole connection object as a serializable extra, while the row tap
        // below passes only the id string.
        assertEquals("602", ((com.model.Connection_Model) chat.getSerializableExtra("Connection_Pending_model")).getConnectionId());
    }

    @Test
    public void visitorRowTapOpensChatWithAFriendAndKnowsTheUser() throws Exception {
        Activity visitors = openRow(home(), 11);
        ListView list = (ListView) visitors.findViewById(R.id.speaker_and_visitor_list);
        View chen = row(list, "Chen Li");
        list.performItemClick(chen, list.getPositionForView(chen), 0);
        Intent chat = shadowOf(visitors).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("602", chat.getStringExtra("id"));

        // A tap on the signed-in user's own row must start nothing, and null here means no intent
        // was queued.
        View me = row(list, "Ben Carter");
        list.performItemClick(me, list.getPositionForView(me), 0);
        assertNull(shadowOf(visitors).getNextStartedActivity());
        assertEquals(visitors.getString(R.string.this_is_you), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void organiserShowsContactsAndSendsAnEnquiry() throws Exception {
        Activity organiser = openRow(home(), 18);
        List<String> shown = texts(organiser);
        assertTrue(shown.toString(), shown.contains("Berg Events") && shown.contains("Anna Berg")
                && shown.contains("anna@organiser.example"));

        organiser.findViewById(R.id.contact_option).performClick();
        AlertDialog choice = dialog();
        ListView options = choice.getListView();
        int other = -1;
        // The option is found by its text, so it does not depend on the order of the choices in
        // the list.
        for (int i = 0; i < options.getCount(); i++) {
            if (organiser.getString(R.string.other).equals(String.valueOf(options.getItemAtPosition(i)))) other = i;
        }
        options.performItemClick(options.getChildAt(other), other, other);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        Dialog box = dialog();
        // A whitespace-only message counts as empty: the box stays open and the field gets an
        // error.
        send("  ");
        assertTrue("an empty message stays in the box", box.isShowing());
        assertTrue(((EditText) box.findViewById(R.id.message_box)).getError() != null);

        send("Please send the stand plan");
        assertFalse(box.isShowing());
        assertEquals(organiser.getString(R.string.successfully_sent), ShadowToast.getTextOfLatestToast());
        // The log is matched as an exact JSON fragment, so the key order and the lack of spaces in
        // the body matter.
        assertTrue(serverLog().contains("\"entityId\":\"401\",\"entityType\":\"company\",\"message\":\"Please send the stand plan\""));
    }

    @Test
    public void sponsorsListAndWantToSponsor() throws Exception {
        Activity sponsors = openRow(home(), 16);
        List<String> shown = texts(sponsors);
        assertTrue(shown.toString(), shown.indexOf("Cloudline") >= 0 && shown.indexOf("Cloudline") < shown.indexOf("Gray Robotics")
                && shown.contains("Gold Sponsor") && shown.contains("Tech Weekly"));
        // a sponsor opens its website under its own name
        ViewGroup list = sponsors.findViewById(R.id.recycler_view);
        // Rows are found by their text rather than by position, and a click on the matching row
        // starts the website screen.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains("Cloudline")) list.getChildAt(i).performClick();
        Activity web = follow(sponsors);
        assertTrue(web instanceof WebViewOpen);
        // The web screen's action bar title is the sponsor's own name.
        assertEquals("Cloudline", ((androidx.appcompat.app.AppCompatActivity) web).getSupportActionBar().getTitle().toString());

        sponsors.findViewById(R.id.want_to_sponsor).performClick();
        send("We would like the gold package");
        assertEquals("Successfully sent", ShadowToast.getTextOfLatestToast());
        // The logged message is the typed text with a sponsorship marker appended, sent as a
        // company entity.
        assertTrue(serverLog().contains("\"entityId\":\"5001\",\"entityType\":\"company\",\"message\":\"We would like the gold package/*Sponsorship request*/\""));
    }

    @Test
    public void supportTabListsTheOrganiserConnections() throws Exception {
        MainActivity main = home();
        ((TabLayout) main.findViewById(R.id.tabBottom)).getTabAt(7).select();
        settle();
        List<String> shown = texts(main.findViewById(R.id.list_by_recycler));
        assertTrue(shown.toString(), shown.contains("Anna Berg"));
        assertFalse(shown.toString(), shown.contains("Chen Li"));
    }

    @Test
    public void speakerCardLinkedInOpensInWebViewOpen() throws Exception {
        Activity speakers = openRow(home(), 13);
        ListView list = (ListView) speakers.findViewById(R.id.speaker_and_visitor_list);
        View chen = row(list, "Chen Li");
        // An item click on a speaker row opens the speaker's card.
        list.performItemClick(chen, list.getPositionForView(chen), 0);
        Activity card = follow(speakers);
        assertTrue(texts(card).contains("Chen Li"));

        card.findViewById(R.id.linkedin_login_btn).performClick();
        Activity web = follow(card);
        assertTrue(web instanceof WebViewOpen);
        // The profile link is loaded in the app's own WebView, which is checked through
        // Robolectric's record of the last loaded URL.
        assertEquals("https://www.linkedin.com/in/chen-li",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
