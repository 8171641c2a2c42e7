/*
 * Loads the app's events from a remote JSON endpoint and decides whether to list them, open one
 * directly or leave this screen. onCreate wires the views and the two filter toggles, then calls
 * loadData when online; loadData builds the request URL and hands it to getData. getData queues a
 * Volley GET whose callback may send the user to login, saves the returned tabs, and then either
 * stores the single event on the user and calls mainScreen, fills the shared event list for the
 * adapter, or shows a no-data dialog. onRefresh and retry run loadData again, and onActivityResult
 * handles what the login and app-live screens return.
 */
package com.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.Fragment.Login;
import com.adapter.EventListAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.google.android.material.snackbar.Snackbar;
import com.model.AppData;
import com.model.EventList;
import com.model.TabsInfo;
import com.model.User;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.Datepicker;
import com.utils.StringChecker;
import com.utils.TabsDataController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also serves as its own swipe-to-refresh listener, so a pull on the list calls
 * onRefresh.
 */
public class SelectEventScreen extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "RecyclerViewExample";
    private RecyclerView eventAllRecycleView;
    private ToggleButton allEventToggle, upcomingEventtoggle;
    private Toolbar toolbar;
    private TextView headline, default_message;
    private View v_conProbelm;
    private LinearLayout eventToggle;
    private ProgressBar progressBar;
    private EventListAdapter adapter;
    /**
     * The same list instance is handed to EventListAdapter in onCreate and filled in place by
     * getData, so the adapter shows whatever rows were added. onRefresh clears it, and the error
     * listener uses its size to choose between the connection-problem view and a snackbar.
     */
    private List<EventList> eventListArrayList = new ArrayList<>();
    private User user;
    /**
     * header is sent as the User-Agent on the event request. odashSubscriptionEvent,
     * eventMembership and androidDomain start as null, are filled from the server response in
     * getData, and are read later in the same callback or in showEventAppLive.
     */
    private String eventAdded, apiUrlWithQes, apiUrlWoutQues, header, apiUrl, odashSubscriptionEvent, androidDomain, eventMembership, apiHeader;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    /**
     * upcomongEvent becomes true once checkEventStatus finds any event that has not ended, and the
     * upcoming toggle reads it. mainActivity comes from the "activity" extra: it hides the up
     * arrow, hides the toolbar in loadData and turns back presses into an exit prompt.
     */
    private boolean upcomongEvent = false, pastEvent = false, mainActivity = false;
    /**
     * Stays "en" unless the stored user has a non-blank subscription other than "basic", in which
     * case loadData swaps in the device locale's language.
     */
    private String langString = "en";
    /**
     * Read from the "app_live" extra; mainScreen uses it to choose between MainActivity and the
     * app-live detail screen.
     */
    private boolean isAppLive = false;
    /**
     * Id read from the response's appContact object and copied onto the user or onto each
     * EventList row; it keeps its earlier value (0 at first) when that object can't be read.
     */
    private int appContactEvent;
    /**
     * Overwritten by each checkEventStatus call. When a date fails to parse, the value from the
     * previous call stays and is used for the current event.
     */
    long eventStartDateInEpoch = 0, eventEndDateInEpoch = 0;
    /**
     * Filled only when the intent carried extras and the lookup did not throw, so it is null
     * otherwise. Null sends the user to login or to SearchEvent in the branches for app_id "28".
     */
    private AppData appData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_event);
        eventAllRecycleView = (RecyclerView) findViewById(R.id.recycler_view);
        eventAllRecycleView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headline = (TextView) findViewById(R.id.headline);
        default_message = (TextView) findViewById(R.id.defualt_message);
        v_conProbelm = findViewById(R.id.con_problem_view);
        // These values come from AppController; only header is read again, as the User-Agent in
        // getHeaders.
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        user = AppController.getInstance().getUser_2();
        allEventToggle = (ToggleButton) findViewById(R.id.switch_event_upcoming);
        upcomingEventtoggle = (ToggleButton) findViewById(R.id.switch_event_past);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        apiHeader = AppController.getInstance().withoutQuestion("abc");

        // Each extra is read in its own try block, so one failing read leaves the other flags at
        // their defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                eventAdded = bundle.getString("eventAdded");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mainActivity = bundle.getBoolean("activity", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                isAppLive = bundle.getBoolean("app_live", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                appData = AppController.getInstance().getAppData();
            } catch (Exception e) {
            }

        } else {
            // Without extras, mainActivity and isAppLive stay false and appData stays null.
            eventAdded = "false";
        }
        // When the app_id string resource equals "28", the toolbar is hidden from the start.
        if (getString(R.string.app_id).equals("28")) {
            toolbar.setVisibility(View.GONE);
        }
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        swipeRefreshLayout.setOnRefreshListener(this);


        // The toolbar must be set as the action bar before getSupportActionBar is used below, or
        // that call has no bar to return.
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.select_events));
        if (!mainActivity) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The two toggles work as a pair and exactly one is checked. The list opens with every
        // event selected.
        allEventToggle.setChecked(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A ToggleButton flips its checked state before onClick runs, so isChecked false means the
        // user tapped the toggle that was already active. Both branches end with this toggle
        // checked, the other unchecked and the adapter set to "allEvents". Only a real switch also
        // hides the message and shows the list.
        allEventToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("toggle button status here" + allEventToggle.isChecked());
                if (allEventToggle.isChecked() == false) {
                    allEventToggle.setChecked(true);
                    upcomingEventtoggle.setChecked(false);
                    adapter.changeList("allEvents");
                } else {
                    if (default_message.getVisibility() == View.VISIBLE) {
                        default_message.setVisibility(View.GONE);
                    }
                    if (eventAllRecycleView.getVisibility() == View.GONE) {
                        eventAllRecycleView.setVisibility(View.VISIBLE);
                    }

                    adapter.changeList("allEvents");
                    allEventToggle.setChecked(true);
                    upcomingEventtoggle.setChecked(false);
                }
            }
        });

        // A false state means the user tapped this toggle while it was already active, so the
        // "upcoming" filter is applied again. On a real switch, upcomongEvent decides the view. If
        // checkEventStatus never marked an event as upcoming, which includes taps before any
        // response arrives, the list is hidden and the coming-soon text is shown instead.
        upcomingEventtoggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("toggle button status here" + upcomingEventtoggle.isChecked());
                if (upcomingEventtoggle.isChecked() == false) {
                    adapter.changeList("upcoming");
                    upcomingEventtoggle.setChecked(true);
                    allEventToggle.setChecked(false);
                } else {
                    if (!upcomongEvent) {
                        if (default_message.getVisibility() == View.GONE) {
                            default_message.setVisibility(View.VISIBLE);
                        }
                        if (eventAllRecycleView.getVisibility() == View.VISIBLE) {
                            eventAllRecycleView.setVisibility(View.GONE);
                        }
                        default_message.setText(getString(R.string.coming_soon));
                        upcomingEventtoggle.setChecked(true);
                        allEventToggle.setChecked(false);
                    } else {
                        if (default_message.getVisibility() == View.VISIBLE) {
                            default_message.setVisibility(View.GONE);
                        }
                        if (eventAllRecycleView.getVisibility() == View.GONE) {
                            eventAllRecycleView.setVisibility(View.VISIBLE);
                        }
                        adapter.changeList("upcoming");
                        upcomingEventtoggle.setChecked(true);
                        allEventToggle.setChecked(false);
                    }
                }

            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The adapter is created here so the toggle listeners above always have one to call once
        // onCreate returns. It is only attached to the RecyclerView when several events have been
        // parsed.
        adapter = new EventListAdapter(this, eventListArrayList, "allEvents");
        // Offline at launch, no request is made. The connection-problem view takes the list's
        // place, and tapping it calls retry.
        if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            loadData();
        } else {
            if (eventAllRecycleView.getVisibility() == View.VISIBLE) {
                eventAllRecycleView.setVisibility(View.GONE);
            }
            if (v_conProbelm.getVisibility() == View.GONE) {
                v_conProbelm.setVisibility(View.VISIBLE);
            }

        }
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });


    }

    /**
     * Builds the event URL and starts the request. onCreate, retry and onRefresh all call it, and
     * each caller sets up the loading views first.
     */
    private void loadData() {

        // When opened as the main screen, the toolbar and progress bar are hidden right away, so
        // the load runs with no visible progress indicator.
        if (mainActivity) {
            toolbar.setVisibility(View.GONE);
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }
        // The null and blank checks come first in the condition, so getOdashSubscription().equals
        // is only reached with a non-null value.
        if ((user != null && StringChecker.isNotBlank(user.getOdashSubscription())) && !user.getOdashSubscription().equals("basic")) {
            langString = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }
        // The query carries the app id and key from AppController and the language chosen above.
        apiUrl = "https://api.eventapp.example/index.php/v2/app_events?appid=" + AppController.getInstance().getAppID() + "&appkey=" + AppController.getInstance().getAppKey() + "&ln=" + langString;

        System.out.println("@@@Event list api " + apiUrl + isAppLive);
        getData(apiUrl);
    }


    /**
     * Sends one GET for the event list and handles the whole response in the callback. Tabs are
     * collected into arrayList and saved before any navigation happens.
     */
    private void getData(String apiurl) {
        List<TabsInfo> arrayList = new ArrayList<>();
        // No request body is sent. Volley delivers both listeners on the main thread, so they can
        // touch the views directly.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
                apiurl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("Event data" + response);
                        if (response != null) {
                            try {
                                // Both "events" and "tabs" are required. If either is missing,
                                // getJSONArray throws and the outer catch only hides the progress
                                // bar.
                                JSONArray jsonArray = response.getJSONArray("events");
                                System.out.println("@@@event all data" + jsonArray);
                                JSONArray tabsList = response.getJSONArray("tabs");
                                System.out.println("tabs data" + tabsList.length());
                                try {
                                    // Sends the user to login when app_privacy is "1", the user id
                                    // is not the fixed one checked below, and the user is not
                                    // verified. For app_id "28", the login opens for result 9002
                                    // unless appData reports an android status of "1". Every path
                                    // that opens login returns, so no tabs or events are handled.
                                    // Any exception in this block, for example from a null user,
                                    // is swallowed and parsing continues.
                                    String app_privacy = response.optString("app_privacy");

                                    if (app_privacy.equals("1") || app_privacy.equals(1)) {
                                        if (!user.getUserID().equals("33779715")) {
                                            if (!user.isVerifiedUser()) {

                                                if (!getString(R.string.app_id).equals("28")) {
                                                    System.out.println("It is app verified" + app_privacy);
                                                    Intent login = new Intent(SelectEventScreen.this, Login.class);
                                                    login.putExtra("showLoginPage", "3");
                                                    login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(login);
                                                    return;
                                                } else {
                                                    if (appData != null) {
                                                        if (!appData.getAndroidStatus().equals("1")) {
                                                            Intent login = new Intent(SelectEventScreen.this, Login.class);
                                                            login.putExtra("showLoginPage", "3");
                                                            startActivityForResult(login, 9002);
                                                            return;
                                                        }
                                                    } else {
                                                        Intent login = new Intent(SelectEventScreen.this, Login.class);
                                                        login.putExtra("showLoginPage", "3");
                                                        startActivityForResult(login, 9002);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception ex) {

                                }
                                try {
                                    // When appContact is absent or not an object, the exception is
                                    // caught and appContactEvent keeps its previous value.
                                    JSONObject appContact = response.optJSONObject("appContact");
                                    int id = appContact.optInt("id");
                                    if (appContact != null)
                                        appContactEvent = id;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    // optString returns an empty string for a missing key, so
                                    // androidDomain is never null after this line.
                                    // showEventAppLive treats a blank value as absent.
                                    androidDomain = response.optString("android_domain");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    // A blank value leaves odashSubscriptionEvent as it was, which
                                    // is null on first load. The subscription rule below treats
                                    // that as "basic".
                                    String odashSubscription = response.optString("odashSubscription");
                                    if (StringChecker.isNotBlank(odashSubscription))
                                        odashSubscriptionEvent = odashSubscription;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A malformed tab entry stops reading the tabs, but the tabs read so far are still used
                                try {
                                    // Each tab entry is a positional array: id, name and sequence
                                    // at indexes 0 to 2, then an object at index 3 whose "detail"
                                    // holds type, value and published. For example,
                                    // ["5","Agenda","2",{"detail":{...}}] gives a tab with id 5,
                                    // name Agenda and sequence 2, plus the detail fields.
                                    for (int j = 0; j < tabsList.length(); j++) {

                                        TabsInfo tabsInfo = new TabsInfo();
                                        JSONArray entry = tabsList.getJSONArray(j);
                                        String tabId = entry.getString(0);
                                        String tabName = entry.getString(1);
                                        String tabSeq = entry.getString(2);

                                        if (StringChecker.isNotBlank(tabId)) {
                                            tabsInfo.setTabId(tabId);
                                        }
                                        if (StringChecker.isNotBlank(tabName)) {
                                            tabsInfo.setTabName(tabName);
                                        }
                                        if (StringChecker.isNotBlank(tabSeq)) {
                                            tabsInfo.setTabSeq(tabSeq);
                                        }

                                        // A missing or partial detail object is caught here, so
                                        // the tab is still added with the fields read before the
                                        // error.
                                        try {
                                            JSONObject dataObject = entry.getJSONObject(3);
                                            JSONObject detailObject = dataObject.getJSONObject("detail");
                                            String type = detailObject.getString("type");

                                            if (StringChecker.isNotBlank(type))
                                                tabsInfo.setType(type);

                                            String value = detailObject.getString("value");
                                            if (StringChecker.isNotBlank(value))
                                                tabsInfo.setValue(value);

                                            String publish = detailObject.getString("published");
                                            if (StringChecker.isNotBlank(publish))
                                                tabsInfo.setPublish(publish);
                                            System.out.println("tabs data all" + tabId + tabName + tabSeq + type + value + publish);
                                        } catch (JSONException ex) {
                                            System.out.println("tabs data all ex" + ex.getMessage());
                                            ex.printStackTrace();

                                        }


                                        System.out.println("tabs data all" + tabId + tabName + tabSeq);

                                        arrayList.add(tabsInfo);

                                    }
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                TabsDataController tabsDataController = new TabsDataController();
                                // With no tabs, the event is not opened at all. The no-data dialog
                                // clears the stored event and closes the screen. The message view
                                // is shown and hidden again right away, so only the dialog stays
                                // visible.
                                if (arrayList.size() == 0) {
                                    if (progressBar.getVisibility() == View.VISIBLE) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    if (default_message.getVisibility() == View.GONE) {
                                        default_message.setVisibility(View.VISIBLE);

                                    }
                                    noEventfoundDialog();
                                    default_message.setVisibility(View.GONE);
                                    default_message.setText("No more Tabs found");
                                    return;
                                }
                                // Tabs are persisted before mainScreen runs, because the next
                                // screen is opened with tabDataRefresh false.
                                tabsDataController.SaveTabsData(arrayList, getBaseContext());
                                System.out.println("It is in if");
                                String event_id = null;
                                // A single event, or the fixed user id whatever the count, opens
                                // the first event directly. With that user id and an empty events
                                // array, getJSONObject(0) throws and the outer catch only hides
                                // the progress bar.
                                if (jsonArray.length() == 1 || user.getUserID().equals("33779715")) {
                                    JSONObject eventObject = jsonArray.getJSONObject(0);
                                    event_id = eventObject.getString("event_id");


                                    String memberShip = eventObject.optString("membership");

                                    if (StringChecker.isNotBlank(memberShip))
                                        eventMembership = memberShip;

                                    try {
                                        String event_privacy = eventObject.getString("event_privacy");
                                        user.setEventPrivacy(event_privacy);

                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                    String exhibitoreStallBooking = null;
                                    try {
                                        JSONObject settings = eventObject.optJSONObject("settings");
                                        // optInt gives 0 when "eappExh" is missing, which becomes
                                        // "0". A missing settings object throws instead, so the
                                        // value stays null and the user's setting is not changed.
                                        exhibitoreStallBooking = String.valueOf(settings.optInt("eappExh"));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (StringChecker.isNotBlank(exhibitoreStallBooking))
                                        user.setExhibitorStallBook(exhibitoreStallBooking);
                                    try {
                                        user.setAppContact(appContactEvent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The subscription is "basic" only when the server says
                                        // "basic" and membership is "0". For example, "basic" with
                                        // membership "1" gives "nonbasic". If either value is
                                        // still null, equals throws and the catch falls back to
                                        // "basic".
                                        if (odashSubscriptionEvent.equals("basic") && eventMembership.equals("0")) {
                                            user.setOdashSubscription("basic");
                                        } else {
                                            user.setOdashSubscription("nonbasic");
                                        }

                                    } catch (Exception e) {
                                        user.setOdashSubscription("basic");
                                        e.printStackTrace();
                                    }

                                    try {
                                        String edition_id = eventObject.getString("edition_id");

                                        user.setEditionID(edition_id);

                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }

                                    // The user now holds privacy, stall booking, contact,
                                    // subscription and edition taken from this event. mainScreen
                                    // adds the event id and saves them all.
                                    mainScreen(event_id, arrayList);
                                } else if (jsonArray.length() > 1) {
                                    // Several events: for apps other than app_id "28", one
                                    // EventList row is built per event and the list is shown. For
                                    // app_id "28", the user is sent to another screen instead.
                                    if (!getString(R.string.app_id).equals("28")) {

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject eventObject = jsonArray.optJSONObject(i);
                                            String dateForView = "", eventDate = null, eventName, id, status = null;
                                            EventList eventList = new EventList();
                                            // Makes the toolbar visible again, undoing the hide
                                            // done in loadData when this screen is the main
                                            // activity.
                                            toolbar.setVisibility(View.VISIBLE);
                                            // event_name and event_id are required. If either is
                                            // missing, the outer catch abandons all remaining rows
                                            // and the adapter is never attached.
                                            eventName = eventObject.getString("event_name");
                                            eventList.setEventName(eventName);
                                            id = eventObject.getString("event_id");
                                            eventList.setEventId(id);

                                            String memberShip = eventObject.optString("membership");

                                            // eventMembership is a field shared across iterations,
                                            // so an event without "membership" is judged with the
                                            // previous event's value.
                                            if (StringChecker.isNotBlank(memberShip))
                                                eventMembership = memberShip;
                                            try {
                                                eventList.setAppContactEvent(appContactEvent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                // Same subscription rule as the single-event path,
                                                // applied to each row instead of to the user.
                                                if (odashSubscriptionEvent.equals("basic") && eventMembership.equals("0")) {
                                                    eventList.setOdashSubscriptionEvent("basic");
                                                } else {
                                                    eventList.setOdashSubscriptionEvent("nonbasic");
                                                }

                                            } catch (Exception e) {
                                                eventList.setOdashSubscriptionEvent("basic");
                                                e.printStackTrace();
                                            }
                                            try {
                                                String event_privacy = eventObject.getString("event_privacy");
                                                if (StringChecker.isNotBlank(event_privacy)) {
                                                    eventList.setEvent_privacy(event_privacy);
                                                } else {
                                                    eventList.setEvent_privacy("");
                                                }

                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                            }
                                            String exhibitoreStallBooking = null;
                                            try {
                                                JSONObject settings = eventObject.optJSONObject("settings");
                                                exhibitoreStallBooking = String.valueOf(settings.optInt("eappExh"));

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (StringChecker.isNotBlank(exhibitoreStallBooking))
                                                eventList.setExhibitorStallBooking(exhibitoreStallBooking);
                                            try {
                                                eventList.setCountryName(eventObject.getString("event_country"));

                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                            }
                                            try {
                                                eventList.setCityName(eventObject.getString("event_city"));

                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                            }
                                            try {
                                                String edition_id = eventObject.getString("edition_id");
                                                if (StringChecker.isNotBlank(edition_id)) {
                                                    eventList.setEdition_id(edition_id);
                                                } else {
                                                    eventList.setEdition_id("");
                                                }

                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                            }
                                            try {
                                                // The logo prefers wrapper_two_by_one and falls back
                                                // to event_wrapper_image. If the fallback key is
                                                // also missing, the getString inside the catch
                                                // throws to the outer handler and stops the loop.
                                                String wrapper_two_by_one = eventObject.getString("wrapper_two_by_one");
                                                if (StringChecker.isNotBlank(wrapper_two_by_one)) {
                                                    eventList.setLogoUrl(wrapper_two_by_one);
                                                } else {
                                                    eventList.setLogoUrl(eventObject.getString("event_wrapper_image"));
                                                }
                                            } catch (JSONException ex) {
                                                eventList.setLogoUrl(eventObject.getString("event_wrapper_image"));
                                                ex.printStackTrace();
                                            }


                                            // optString yields an empty string for a missing date,
                                            // and the status is only computed when the start date
                                            // is present. The Datepicker call below still needs
                                            // both keys through getString.
                                            String event_start_date = eventObject.optString("event_start_date");
                                            String event_end_date = eventObject.optString("event_end_date");

                                            if (StringChecker.isNotBlank(event_start_date)) {
                                                System.out.println("event status in select event date set" + eventDate + event_start_date + event_end_date);

                                                status = checkEventStatus(event_start_date, event_end_date);

                                                eventList.setEventStatus(status);
                                                System.out.println("event status in select event date set" + status + event_start_date + event_end_date);

                                            }
                                            Datepicker datepicker = new Datepicker(eventObject.getString("event_start_date"), eventObject.getString("event_end_date"));

                                            // A one-day event shows a single date. Otherwise the
                                            // text is the start and end joined by "-".
                                            if (datepicker.getEventStartDate().equals(datepicker.getEventEndDate())) {
                                                eventDate = datepicker.eventStartDate;
                                                eventList.setEventDate(eventDate);
                                            } else {
                                                eventDate = datepicker.eventStartDate + "-" + datepicker.eventEndDate;
                                                eventList.setEventDate(eventDate);
                                            }
                                            // Same year and month uses getEventMonth. Same year
                                            // but different months gives "startMonth-endMonth".
                                            // Different years gives "startMonth
                                            // startYear-endMonthendYear", with no space between
                                            // the end month and the end year.
                                            if (datepicker.getEventStartYear().equals(datepicker.eventEndYear)) {
                                                if (datepicker.getEventStartMonth().equals(datepicker.getEventEndMonth())) {
                                                    dateForView = datepicker.getEventMonth();
                                                    eventList.setEvent_month(dateForView);
                                                } else {
                                                    dateForView = datepicker.getEventStartMonth() + "-" + datepicker.getEventEndMonth();
                                                    eventList.setEvent_month(dateForView);
                                                }

                                            } else {
                                                dateForView = datepicker.getEventStartMonth() + " " + datepicker.eventStartYear + "-" + datepicker.getEventEndMonth() + datepicker.eventEndYear;
                                                eventList.setEvent_month(dateForView);
                                            }
                                            eventListArrayList.add(eventList);
                                        }

                                        if (eventListArrayList.size() == 0) {
                                            if (progressBar.getVisibility() == View.VISIBLE) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            if (default_message.getVisibility() == View.GONE) {
                                                default_message.setVisibility(View.VISIBLE);

                                            }
                                            default_message.setText("No more events found");
                                        } else {

                                            // The refresh spinner and progress bar stop only once
                                            // rows exist. The adapter is attached at this point,
                                            // so the list first appears with its full contents.
                                            if (swipeRefreshLayout.isRefreshing()) {
                                                swipeRefreshLayout.setRefreshing(false);
                                            }
                                            if (progressBar.getVisibility() == View.VISIBLE) {
                                                progressBar.setVisibility(View.GONE);
                                            }

                                            eventAllRecycleView.setAdapter(adapter);
                                            if (eventAllRecycleView.getVisibility() == View.GONE)
                                                eventAllRecycleView.setVisibility(View.VISIBLE);

                                        }

                                    } else {
                                        // For app_id "28" with several events, the app-live screen
                                        // opens when appData exists. Otherwise SearchEvent
                                        // replaces this screen.
                                        if (appData != null) {
                                            showEventAppLive("multi_event");
                                        } else {
                                            Intent searchEvent = new Intent(SelectEventScreen.this, SearchEvent.class);
                                            startActivity(searchEvent);
                                            finish();
                                        }


                                    }
                                } else {
                                    // An empty events array with tabs present still shows the
                                    // no-data dialog, which clears the event and finishes.
                                    noEventfoundDialog();
                                }

                            } catch (JSONException e) {
                                // A JSON error in the response hides only the progress bar. The
                                // refresh spinner, list and message keep their current state.
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress bar and refresh spinner are hidden first. For no connection, with
                // nothing loaded the connection-problem view replaces the list; otherwise an
                // indefinite snackbar appears over the existing list. Other errors show a snackbar.
                System.out.println("error in network" + error.getMessage());
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // getMessage turns the VolleyError into display text. The offline branch depends
                // on that text matching "No Internet connection." exactly.
                String msg = new BaseActivity().getMessage(error);
                if (msg.equals("No Internet connection.")) {
                    if (eventListArrayList.size() == 0) {
                        if (eventAllRecycleView.getVisibility() == View.VISIBLE) {
                            eventAllRecycleView.setVisibility(View.GONE);
                        }
                        if (v_conProbelm.getVisibility() == View.GONE)
                            v_conProbelm.setVisibility(View.VISIBLE);
                    } else {
                        // LENGTH_INDEFINITE keeps the offline notice over the loaded list until it
                        // is dismissed or replaced.
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_INDEFINITE);
                        snackbar.show();
                    }
                } else {
                    Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).show();
                }
            }
        }
        ) {
            // Replaces Volley's default headers with a map holding only the User-Agent value read
            // in onCreate.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                AppController.getInstance().getPackageVersion("abc");
                headers.put("User-Agent", header);
                return headers;
            }
        };
        // The request runs asynchronously on AppController's queue, so the UI changes above happen
        // later, in the listeners.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Called from the connection-problem view. When online, it swaps that view for the list and
     * progress bar and reloads. When still offline, it leaves the problem view showing. Rows
     * already in the list are not cleared here.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
            }
            if (eventAllRecycleView.getVisibility() == View.GONE) {
                eventAllRecycleView.setVisibility(View.VISIBLE);
            }
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            loadData();
        } else {
            if (v_conProbelm.getVisibility() == View.GONE)
                v_conProbelm.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        // Reports this screen under the name "Events List" each time it comes to the foreground.
        AppController.getInstance().trackScreenView(this, "Events List");
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Clearing first makes the reload rebuild the rows rather than append duplicates. The list
        // stays hidden until the multi-event branch shows it again, and the swipe spinner serves
        // as the progress indicator.
        eventListArrayList.clear();
        if (eventAllRecycleView.getVisibility() == View.VISIBLE) {
            eventAllRecycleView.setVisibility(View.GONE);
        }

        loadData();
    }

    /**
     * Stores the chosen event on the user with an event count of 1 and saves it before leaving. A
     * normal launch opens MainActivity on top of a cleared stack. When the app is live, the
     * app-live screen opens instead, as single_event only when event_id is non-blank.
     */
    private void mainScreen(String event_id, List<TabsInfo> tabsList) {
        user.setEvent_id(event_id);
        user.setEventCount(1);
        AppController.getInstance().saveUser(user);
        if (!isAppLive) {
            Intent main = new Intent(getBaseContext(), MainActivity.class);
            main.putExtra("tabDataRefresh", false);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);
        } else {
            if (StringChecker.isNotBlank(event_id))
                showEventAppLive("single_event");
            else
                showEventAppLive("multi_event");
        }

    }

    /**
     * Sorts an event as "upcoming" if it has not ended yet, counting events in progress, and
     * "past" otherwise. Any non-past result also sets upcomongEvent for the upcoming toggle. Dates
     * are read as yyyy-MM-dd and resolve to midnight in the device's default time zone.
     */
    private String checkEventStatus(String startDate, String endDate) {
        String status = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.ENGLISH);
        try {
            eventStartDateInEpoch = simpleDateFormat.parse(startDate).getTime();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        try {
            eventEndDateInEpoch = simpleDateFormat.parse(endDate).getTime();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        long todayDateEpoch = System.currentTimeMillis();
        long diff = eventStartDateInEpoch - todayDateEpoch;
        // Moves the end to midnight after the last day, so an event counts as running through its
        // whole final day.
        eventEndDateInEpoch = eventEndDateInEpoch + 24 * 60 * 60 * 1000;
        long day = 24 * 60 * 60 * 1000;
        // Integer division truncates toward zero. A start 2 days and 5 hours away gives 2, while a
        // start 10 hours away gives 0 and is caught by the next branch instead.
        long remDay = (diff / day);
        System.out.println("date in select event screen difference" + remDay + "start date" + eventStartDateInEpoch + "end date" + eventEndDateInEpoch + "current date" + todayDateEpoch);
        // One or more whole days before the start always gives "upcoming", whatever the formatted
        // day count is.
        if (remDay >= 1) {
            String timeResults = String.format("%02d", remDay);
            if (timeResults.equals("00")) {
                upcomongEvent = true;
                status = "upcoming";
                return status;
            } else {
                upcomongEvent = true;
                status = "upcoming";
                return status;
            }

        } else if (todayDateEpoch < eventStartDateInEpoch) {
            upcomongEvent = true;
            status = "upcoming";
            return status;
        } else if (todayDateEpoch >= eventStartDateInEpoch && todayDateEpoch <= eventEndDateInEpoch) {
            upcomongEvent = true;
            status = "upcoming";
            return status;
        } else {
            pastEvent = true;
            status = "past";
            return status;
        }
    }

    @Override
    public void onBackPressed() {
        System.out.println("it is here on back press" + mainActivity);
        if (mainActivity) {
            showExitAlert();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * OK opens the home screen with ACTION_MAIN and CATEGORY_HOME, which moves the app to the
     * background without finishing this activity. Cancel only closes the dialog.
     */
    private void showExitAlert() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder1.setTitle(getString(R.string.exit_message));

        builder1.setNegativeButton(
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();


                    }
                }

        );
        builder1.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);

                    }
                });
        builder1.show();
    }

    /**
     * Flips the progress bar between visible and gone, based on its current state.
     */
    public void showHideProgressBar() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For single_event, the event_type extra is added only when the response gave a non-blank
     * android_domain. Otherwise the screen opens without that extra. The result comes back under
     * request code 9003.
     */
    private void showEventAppLive(String type) {
        Intent appLive = new Intent(this, EventAppLiveDetail.class);
        if (type.equals("single_event")) {
            if (StringChecker.isNotBlank(androidDomain))
                appLive.putExtra("event_type", "single_event");
        } else {
            appLive.putExtra("event_type", "multi_event");
        }
        startActivityForResult(appLive, 9003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the login started for 9002 sends the user to SearchEvent. It clears the
        // event id on the user fetched fresh from AppController, removes app data, saves, and
        // closes this screen. Cancelling the app-live screen (9003) just closes this screen. Any
        // other result is ignored.
        if (9002 == requestCode && resultCode == Activity.RESULT_CANCELED) {
            Intent searchEvent = new Intent(SelectEventScreen.this, SearchEvent.class);
            startActivity(searchEvent);
            User user = AppController.getInstance().getUser_2();
            user.setEvent_id("");
            AppController.getInstance().removeAppData();
            AppController.getInstance().saveUser(user);
            finish();
        }
        if (9003 == requestCode && resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Not cancelable, so OK is the only way out. OK removes the stored app data, clears the user's
     * event id, saves the user and closes this screen.
     */
    private void noEventfoundDialog() {

        final AlertDialog alertDialog_logout = new AlertDialog.Builder(this).create();
        alertDialog_logout.setTitle("No screen found for this event.");
        alertDialog_logout.setMessage("Data is not available for this event.");

        alertDialog_logout.setCancelable(false);
        alertDialog_logout.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog_logout.dismiss();
                AppController.getInstance().removeAppData();
                user.setEvent_id("");
                AppController.getInstance().saveUser(user);
                finish();
            }
        });

        alertDialog_logout.show();
    }

}
