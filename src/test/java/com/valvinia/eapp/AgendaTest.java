/*
 * Drives the agenda screens of the running app under Robolectric, reading the visible texts
 * against the data the test server serves. Each test signs a seed user in, enters an event from
 * the start's list, opens the agenda from a bottom tab of the home, then clicks rows, dialogs and
 * cards. Each helper follows one pattern: perform a click, call settle so queued requests and
 * looper work finish, then follow the activity that was started. Session titles are filtered
 * through ALL, so dates, venues and speaker names in a row do not disturb list comparisons. The
 * row and card helpers only find rows that are currently laid out.
 */
package com.valvinia.eapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.activity.Fragment.ShowAllAgendaNotes;
import com.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The agenda, session reminders, the session card, session notes and favourite sessions. */
public class AgendaTest extends AppTestBase {

    /**
     * The six session titles in the order the agenda lists them for the whole event; titles()
     * keeps only row texts found here, and its result follows the list's order, not this one.
     */
    private static final List<String> ALL = Arrays.asList("Opening keynote", "Designing for small screens", "Data at the edge",
            "Robotics workshop", "Health apps panel", "Closing keynote");

    /** Signs in with no event and picks the event from the start's event list. */
    private MainActivity ben() throws InterruptedException {
        // Uses user 5002 and key k5002 through the base helper, which throws an AssertionError if
        // Tech Summit is not among the laid-out rows.
        return enterEvent("5002", "Tech Summit");
    }

    /**
     * Selects a tab of the home's bottom TabLayout and returns the root view of the fragment the
     * bottom pager then shows. settle runs before the pager is read, so the page switch and any
     * requests it fires have finished. The tests use index 4 for the page holding the agenda row
     * and the bookmark, and 5 for a page with a favourites list.
     */
    private View bottomTab(MainActivity main, int index) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tabBottom)).getTabAt(index).select();
        settle();
        ViewPager pager = main.findViewById(R.id.bottom_vpager);
        return page(pager).getView();
    }

    /** More tab, row of tab id 10. */
    private Activity openAgenda(MainActivity main) throws InterruptedException {
        bottomTab(main, 4);
        // View id 10 is looked up across the whole activity, not only the page just returned; the
        // click starts the agenda, which follow then launches and settles.
        main.findViewById(10).performClick();
        return follow(main);
    }

    /**
     * The list is looked up afresh from the pager's current page each time, so a ListView taken
     * before selectTab or regroup may belong to a page no longer shown.
     */
    private static ListView sessions(Activity agenda) {
        return page((ViewPager) agenda.findViewById(R.id.agenda_view_pager)).getView().findViewById(R.id.lv_agenda);
    }

    /**
     * The tab titles in order, as the texts of visible TextViews under the agenda TabLayout;
     * texts() skips hidden views.
     */
    private static List<String> tabs(Activity agenda) {
        return texts(agenda.findViewById(R.id.tabs_agenda));
    }

    /**
     * Matches ignoring case, so "Day 2" finds a tab shown as "DAY 2"; with no match the error
     * lists the tabs that do exist.
     */
    private static void selectTab(Activity agenda, String title) throws InterruptedException {
        TabLayout tabs = agenda.findViewById(R.id.tabs_agenda);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getText().toString().equalsIgnoreCase(title)) {
                tabs.getTabAt(i).select();
                settle();
                return;
            }
        }
        throw new AssertionError("no tab " + title + " in " + tabs(agenda));
    }

    /**
     * Opens the filter dialog, clicks the item at the given position and confirms with the
     * positive button. In the tests choice 1 gives venue tabs and 2 gives type tabs. settle lets
     * the agenda rebuild its tabs and list before the caller reads them.
     */
    private static void regroup(Activity agenda, int choice) throws InterruptedException {
        agenda.findViewById(R.id.filter).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(choice);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Keeps only row texts that are titles in ALL, in list order. A title that appears in two rows
     * is kept twice, and a title in a hidden view is missing because texts() skips it.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (String t : texts(list)) if (ALL.contains(t)) out.add(t);
        return out;
    }

    /**
     * Clicks the reminder icon of the row holding the title and returns the dialog Robolectric
     * recorded last. If the click opened no dialog, an earlier one is returned instead.
     */
    private static Dialog reminderDialog(ListView list, String title) {
        row(list, title).findViewById(R.id.agendaReminder).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * host must be the activity whose list holds the row, since follow starts whatever host
     * started last.
     */
    private Activity card(Activity host, ListView list, String title) throws InterruptedException {
        row(list, title).findViewById(R.id.ll_main).performClick();
        return follow(host);
    }

    /** Leaves the card by its toolbar and hands its result to the agenda, as Android would. */
    private static void back(Activity card, Activity agenda) throws InterruptedException {
        // The intent is taken before the toolbar click because receiveResult needs the intent the
        // agenda passed to startActivityForResult. It routes the card's result code and data to
        // the agenda's onActivityResult.
        Intent started = shadowOf(agenda).getNextStartedActivityForResult().intent;
        ((Toolbar) card.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        // Robolectric does not pass a finished card's result back on its own, so it is delivered
        // here by hand.
        shadowOf(agenda).receiveResult(started, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        settle();
    }

    /**
     * Checks day tabs, then venue tabs (choice 1) and type tabs (choice 2). It then checks that a
     * past and a coming session differ in alpha and in whether the reminder shows.
     */
    @Test
    public void agendaShowsSessionsByDayVenueAndTypeWithLiveStatus() throws Exception {
        Activity agenda = openAgenda(ben());
        // Tabs are lowercased before comparing, so the check does not depend on how the tab layout
        // cases its text.
        assertEquals(Arrays.asList("all days", "day 1", "day 2", "day 3"), lower(tabs(agenda)));
        assertEquals(ALL, titles(sessions(agenda)));
        selectTab(agenda, "Day 2");
        assertEquals(Arrays.asList("Data at the edge", "Robotics workshop", "Health apps panel"), titles(sessions(agenda)));

        // Regrouping by venue yields an all-venues tab followed by Hall A and Hall B.
        regroup(agenda, 1);
        assertEquals(Arrays.asList("all venues", "hall a", "hall b"), lower(tabs(agenda)));
        selectTab(agenda, "Hall B");
        assertEquals(Arrays.asList("Designing for small screens", "Robotics workshop"), titles(sessions(agenda)));

        regroup(agenda, 2);
        // containsAll rather than equals: the order of the type tabs and any further types are not
        // checked.
        assertTrue(lower(tabs(agenda)).containsAll(Arrays.asList("all types", "keynote", "talk", "workshop", "panel")));
        selectTab(agenda, "Keynote");
        assertEquals(Arrays.asList("Opening keynote", "Closing keynote"), titles(sessions(agenda)));

        // The event runs from yesterday to tomorrow: yesterday's sessions are over, tomorrow's to come.
        View ended = row(sessions(agenda), "Opening keynote");
        // An ended row is dimmed to half alpha and loses its reminder icon; the delta of 0.01
        // absorbs float rounding.
        assertEquals(0.5f, ended.findViewById(R.id.ll_agenda_bg).getAlpha(), 0.01f);
        assertEquals(View.GONE, ended.findViewById(R.id.agendaReminder).getVisibility());
        View coming = row(sessions(agenda), "Closing keynote");
        assertEquals(1f, coming.findViewById(R.id.ll_agenda_bg).getAlpha(), 0.01f);
        assertEquals(View.VISIBLE, coming.findViewById(R.id.agendaReminder).getVisibility());
    }

    /**
     * Lowercases in the default locale; the expected tab names are plain ASCII.
     */
    private static List<String> lower(List<String> in) {
        List<String> out = new java.util.ArrayList<>();
        for (String s : in) out.add(s.toLowerCase());
        return out;
    }

    /**
     * A thirty-minute reminder set on a coming session is reported back when the agenda is opened
     * again. The session then shows among the favourites, and choosing no alert there removes it
     * from the list.
     */
    @Test
    public void reminderIsKeptByTheServerAndRemovingItDropsTheFavourite() throws Exception {
        MainActivity main = ben();
        Activity agenda = openAgenda(main);
        Dialog dialog = reminderDialog(sessions(agenda), "Closing keynote");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Set a reminder"));
        // Picking the thirty-minute option sets the reminder; settle waits for the request it
        // sends.
        dialog.findViewById(R.id.thirty_minutes).performClick();
        settle();
        // Finishing and reopening makes the agenda load its list again, so the dialog's title and
        // tick below come from reloaded data.
        agenda.finish();

        Activity again = openAgenda(main);
        dialog = reminderDialog(sessions(again), "Closing keynote");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Modify your reminder"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tick_thirty).getVisibility());
        dialog.dismiss();
        again.finish();

        // rl_bookmark on the same bottom page opens the favourites screen, whose pager page holds
        // a list with the same lv_agenda id.
        bottomTab(main, 4).findViewById(R.id.rl_bookmark).performClick();
        Activity favouritesScreen = follow(main);
        ListView favourites = page((ViewPager) favouritesScreen.findViewById(R.id.non_swipe_page)).getView().findViewById(R.id.lv_agenda);
        // "Data at the edge" is a favourite before the test starts (see the favourites test); the
        // reminder just set adds "Closing keynote".
        assertEquals(Arrays.asList("Data at the edge", "Closing keynote"), titles(favourites));
        // Choosing no alert removes the reminder. The same ListView is read again afterwards, so
        // the list must update in place.
        reminderDialog(favourites, "Closing keynote").findViewById(R.id.no_alert).performClick();
        settle();
        assertEquals(Arrays.asList("Data at the edge"), titles(favourites));
    }

    /**
     * Opens a card and follows its first speaker, then rates an ended session and checks that the
     * rating shows when the card is opened again.
     */
    @Test
    public void sessionCardShowsSpeakersAndTakesARating() throws Exception {
        Activity agenda = openAgenda(ben());
        Activity card = card(agenda, sessions(agenda), "Data at the edge");
        assertTrue(texts(card).containsAll(Arrays.asList("Data at the edge", "Chen Li", "Farah Haddad")));
        ((android.view.ViewGroup) card.findViewById(R.id.speaker_table)).getChildAt(0).performClick();
        settle();
        // The speaker screen gets "speaker_list" in its "activity" extra when opened from the
        // card's speaker table.
        Activity speaker = follow(card);
        assertEquals("speaker_list", speaker.getIntent().getStringExtra("activity"));
        assertTrue(texts(speaker).toString(), texts(speaker).contains("Chen Li"));
        // Returning through the toolbar hands the card's result to the agenda before the next card
        // is opened.
        back(card, agenda);

        card = card(agenda, sessions(agenda), "Opening keynote");
        // The rating block shows for "Opening keynote", a session that is already over.
        assertEquals(View.VISIBLE, card.findViewById(R.id.rate_session_after_ll).getVisibility());
        ((RatingBar) card.findViewById(R.id.rate_session_after)).setRating(4);
        card.findViewById(R.id.rate_session_after_button).performClick();
        settle();
        back(card, agenda);

        // A newly started card reads the rating back, so 4 here means the rating was stored, not
        // just left in the old RatingBar.
        card = card(agenda, sessions(agenda), "Opening keynote");
        assertEquals(4f, ((RatingBar) card.findViewById(R.id.rate_session_after)).getRating(), 0.01f);
    }

    /**
     * A note written from a session card shows in the card's notes screen at once. It is also
     * listed later under the second page of the notes pager reached from settings, next to a
     * seeded note on another session.
     */
    @Test
    public void noteAddedOnASessionIsListedThereAndInAllAgendaNotes() throws Exception {
        MainActivity main = ben();
        Activity agenda = openAgenda(main);
        Activity card = card(agenda, sessions(agenda), "Designing for small screens");
        assertEquals("Take Note", ((TextView) card.findViewById(R.id.second_button)).getText().toString());
        card.findViewById(R.id.second_button).performClick();
        Activity notes = follow(card);
        assertTrue(texts(notes).contains("No notes found"));
        ((EditText) notes.findViewById(R.id.noteText)).setText("Ask about small screens");
        notes.findViewById(R.id.buttonSend).performClick();
        settle();
        // default_text holds the empty-list message and is hidden once the list has a note.
        assertEquals(View.GONE, notes.findViewById(R.id.default_text).getVisibility());
        assertTrue(texts(notes.findViewById(R.id.notes_list)).contains("Ask about small screens"));
        notes.finish();
        card.finish();
        agenda.finish();

        main.findViewById(R.id.ll_profile).performClick();
        Activity settings = follow(main);
        settings.findViewById(R.id.notes_ll).performClick();
        Activity notesTab = follow(settings);
        ViewPager pager = notesTab.findViewById(R.id.notes_view_pager);
        // Page 1 of the notes pager is the agenda-notes list; after setCurrentItem and settle,
        // page() returns its fragment.
        pager.setCurrentItem(1);
        settle();
        List<String> all = texts(page(pager).getView());
        // "Read the keynote paper" on the opening keynote is seeded; the new note must appear
        // together with its session title.
        assertTrue(all.toString(), all.containsAll(Arrays.asList("Opening keynote", "Read the keynote paper", "Designing for small screens", "Ask about small screens")));
    }

    @Test
    public void allAgendaNotesThatWereEmptyShowANoteTakenSinceOnPullToRefresh() throws Exception {
        // Ben's notes (a private one on a connection) open the notes; none is on this event's sessions
        MainActivity main = enterEvent("5002", "Health Forum");
        bottomTab(main, 4).findViewById(R.id.ll_profile).performClick();
        Activity settings = follow(main);
        settings.findViewById(R.id.notes_ll).performClick();
        ViewPager pager = follow(settings).findViewById(R.id.notes_view_pager);
        pager.setCurrentItem(1);
        settle();
        // The fragment is kept so onRefresh can be called directly instead of simulating a swipe.
        ShowAllAgendaNotes all = (ShowAllAgendaNotes) page(pager);
        SwipeRefreshLayout swipe = all.getView().findViewById(R.id.refresh_layout);
        assertTrue(texts(all.getView()).contains("Create notes from Agenda"));

        // a refresh that finds no notes still ends
        swipe.setRefreshing(true);
        all.onRefresh();
        settle();
        assertFalse(swipe.isRefreshing());

        // The agenda is opened from main while the notes screen stays alive, so swipe and all
        // still refer to its views.
        Activity agenda = openAgenda(main);
        Activity card = card(agenda, sessions(agenda), "Digital health today");
        card.findViewById(R.id.second_button).performClick();
        Activity notes = follow(card);
        ((EditText) notes.findViewById(R.id.noteText)).setText("Bring the kit");
        notes.findViewById(R.id.buttonSend).performClick();
        settle();

        swipe.setRefreshing(true);
        // The same fragment reloads; the new note and its session replace the "Create notes from
        // Agenda" text.
        all.onRefresh();
        settle();
        assertFalse(swipe.isRefreshing());
        List<String> shown = texts(all.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Digital health today", "Bring the kit")));
        assertFalse(shown.contains("Create notes from Agenda"));
    }

    @Test
    public void favouriteSessionsListTheSessionsWithReminders() throws Exception {
        // Bottom tab 5 lists this user's favourites with no reminder set by the test.
        ListView favourites = bottomTab(ben(), 5).findViewById(R.id.lv_agenda);
        assertEquals(Arrays.asList("Data at the edge"), titles(favourites));
        // The favourite row also carries the session's venue.
        assertTrue(texts(row(favourites, "Data at the edge")).contains("Hall A"));
    }

    @Test
    public void organiserChecksInAVisitorFromTheSessionCard() throws Exception {
        // User 5001 sees the check-in control on a session card. Checking one visitor in fills the
        // checked-in block with that visitor only.
        Activity agenda = openAgenda(enterEvent("5001", "Tech Summit"));
        Activity card = card(agenda, sessions(agenda), "Robotics workshop");
        assertEquals(View.GONE, card.findViewById(R.id.checked_in_visitors_ll).getVisibility());
        TextView checkIn = card.findViewById(R.id.add_more);
        assertEquals("Start checked-In Visitors", checkIn.getText().toString());
        checkIn.performClick();
        Activity visitors = follow(card);
        // Read after follow: follow pops the application's started queue, while this reads the
        // card's for-result queue, so both hold the visitors screen.
        Intent started = shadowOf(card).getNextStartedActivityForResult().intent;
        row((ListView) visitors.findViewById(R.id.speaker_and_visitor_list), "Ben Carter").findViewById(R.id.connect_btn).performClick();
        settle();
        visitors.onBackPressed();
        // The visitors screen's result code after back is passed to the card with null data.
        shadowOf(card).receiveResult(started, shadowOf(visitors).getResultCode(), null);
        settle();
        assertEquals(View.VISIBLE, card.findViewById(R.id.checked_in_visitors_ll).getVisibility());
        // visitor_two stays hidden because only one visitor was checked in.
        assertEquals(View.GONE, card.findViewById(R.id.visitor_two).getVisibility());
    }
}
