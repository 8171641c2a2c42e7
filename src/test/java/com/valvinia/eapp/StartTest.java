/*
 * Robolectric tests check where the launcher goes: with no saved user it finishes and starts
 * Login, and with a signed-in user and no event, following it reaches the event list. signIn
 * prepares the saved user before launch, and follow or start runs the next activity so that texts
 * can read its views.
 */
package com.valvinia.eapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.SelectEventScreen;
import com.activity.Fragment.Login;

import org.junit.Test;

import java.util.List;

/** The start routes by the saved user and event; events are picked and entered. */
public class StartTest extends AppTestBase {

    @Test
    public void withNoSavedUserTheStartOpensLogin() throws Exception {
        Activity main = launch();
        // The launcher finishes itself after starting Login.
        assertTrue(main.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoEventTheStartListsTheEventsAndUpcomingHidesThePastOne() throws Exception {
        signIn("5002", "k5002", "");
        Activity events = follow(launch());
        assertTrue(events instanceof SelectEventScreen);
        RecyclerView list = events.findViewById(R.id.recycler_view);
        List<String> all = texts(list);
        assertTrue(all.toString(), all.contains("Tech Summit") && all.contains("Health Forum"));

        // The switch moves the list to upcoming events, and the past event drops out.
        events.findViewById(R.id.switch_event_past).performClick();
        settle();
        List<String> upcoming = texts(list);
        assertNotEquals(all, upcoming);
        assertFalse(upcoming.toString(), upcoming.contains("Health Forum"));
    }

    @Test
    public void aListedEventIsEnteredAfterTheUserActionsCheck() throws Exception {
        signIn("5002", "k5002", "");
        Activity events = follow(launch());
        RecyclerView list = events.findViewById(R.id.recycler_view);
        // The first row's holder; it is null if that row is not laid out.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.event_details).performClick();
        settle();
        Intent next = shadowOf(events).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", app().getUser_2().getEvent_id());

        // The intent is started by hand to check that the tabs show the entered event.
        Activity tabs = start(next);
        assertTrue(texts(tabs).toString(), texts(tabs).contains("Tech Summit"));
    }

    @Test
    public void theSingleEventPathGoesStraightIntoTheEventTabs() throws Exception {
        signIn("33779715", "k33779715", "");
        Activity events = follow(launch());
        Intent next = shadowOf(events).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes a missing extra fail, so the event list must pass
        // tabDataRefresh as false itself.
        assertFalse(next.getBooleanExtra("tabDataRefresh", true));
        assertEquals("1001", app().getUser_2().getEvent_id());
    }
}
