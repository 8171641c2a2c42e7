/*
 * Shows one filtered slice of an event's agenda in a ListView with pull-to-refresh. On creation it
 * takes the host activity's agenda list and, from its arguments, a filter type, a filter text and
 * a pre-filtered list. onActivityCreated binds that filtered list to an EventAgendaAdapter, shows
 * either the list or the empty message, and starts a separate JSON request that checks reminders.
 * A swipe, the connection-problem view or a child activity's 5553 result fetches the schedule
 * again. setAgendaView turns each schedule entry into a com.model.Agenda with its day label,
 * times, session state and speakers, then binds a new adapter chosen by the filter. agendaList,
 * agendaTabList, jsonString and the day counters are fields shared by these callbacks, which all
 * run on the main thread.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.adapter.EventAgendaAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.ResModelEventDetailNew;
import com.model.SpeakerAndVisitorModel;
import com.model.TabData;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

//RecyclerView is not used in this fragment
public class FilterAgenda extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View view;
    private ListView lvAgenda;
    private TextView default_Msg;
    /**
     * Starts as the very list object held by the host activity, not a copy, so clear() and add()
     * here also change the activity's list.
     */
    private List<com.model.Agenda> agendaList = new ArrayList<>();
    EventAgendaAdapter adapter;
    private View v_conProbelm;
    private ProgressBar progressBar;
    private boolean isActiveFound = false;
    /**
     * Built once in onCreateView. The same string is both the URL of the two GET requests and the
     * key of the cache entry removed before a refresh.
     */
    private String agendaApi;
    /**
     * Millisecond scratch values written by isSessionActive for the entry it is checking; they are
     * not per entry.
     */
    long startTimeMi;
    long endTimeMi;
    long currentTimeMi;
    private Boolean isStarted = false, isVisible = false;
    /**
     * The filtered subset. It comes from the "agendaArray" argument, backs the first adapter, is
     * refilled by setAgendaView for DAYS, TYPES and VENUES filters, and is the list
     * checkForReminderUpdate compares against.
     */
    private List<com.model.Agenda> agendaTabList = new ArrayList<>();

    /**
     * Running day label and counter used while setAgendaView walks the schedule. They reset when
     * entry 0 is processed.
     */
    private String daysType;
    private int dayTpe;

    /**
     * Read once in onCreateView. Session states are computed only when it equals "eventStarted".
     */
    private String eventStatus;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Both filter strings are upper-cased on arrival, e.g. type "days" and text "Day 2" become
     * "DAYS" and "DAY 2". Matching later uses equalsIgnoreCase, so "DAY 2" still matches the label
     * "Day 2".
     */
    private String filterText;
    public String filterType;
    /**
     * Sent as the ln query parameter. It stays "en" for "basic" subscriptions and otherwise
     * becomes the device locale's language code.
     */
    private String langString = "en";
    private User user;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        try {
            // Assumes the host is the Agenda activity. Any exception in this block, such as a
            // failed cast or a null state bundle, is printed and agendaList keeps its current
            // value.
            agendaList = ((Agenda) getActivity()).agendaList;
            if (agendaList.size() == 0) {
                // Falls back to a list saved under "agendaList" only when the host's list is
                // empty.
                agendaList = (List<com.model.Agenda>) savedInstanceState.getSerializable("agendaList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //for filtering Agenda
        if (bundle != null) {
            // Both "type" and "text" must be present when arguments exist, because toUpperCase
            // runs on each value directly.
            filterType = bundle.getString("type").toUpperCase();
            filterText = bundle.getString("text").toUpperCase();
            System.out.println("It is in on filter" + filterText + "Type" + filterType);
            // Replaces the empty default list with the caller's pre-filtered list.
            agendaTabList = (List<com.model.Agenda>) bundle.getSerializable("agendaArray");
        }

        System.out.println("View in filter agenda" + agendaTabList.size());
        // eventStatus and user are snapshots taken here. The event id and user id used in the URL
        // are read again from AppController a few lines below.
        eventStatus = AppController.getInstance().getEventModel().getEventStatus();
        user = AppController.getInstance().getUser_2();
        view = inflater.inflate(R.layout.agenda_all_days, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        swipeRefreshLayout.setOnRefreshListener(this);
        progressBar.setVisibility(View.VISIBLE);
        lvAgenda = view.findViewById(R.id.lv_agenda);
        lvAgenda.setVisibility(View.GONE);
        default_Msg = view.findViewById(R.id.defualt_message);
        v_conProbelm = view.findViewById(R.id.con_problem_view);
        String eventId = AppController.getInstance().getUser_2().getEvent_id();
        AppController.getInstance().withoutQuestion("abc");
        String user_id = AppController.getInstance().getUser_2().getUserID();
        // The user must have a non-null subscription string, since equals is called on it.
        if (!user.getOdashSubscription().equals("basic")) {
            langString = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }
        // Example result: the base header followed by
        // "index.php/v1/event/detail/<appKey>?id=<eventId>&include=schedule&user=<userId>&ln=en".
        agendaApi = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + AppController.getInstance().getAppKey() + "?id=" + eventId + "&include=schedule&user=" + user_id + "&ln=" + langString;
        // Tapping the connection-problem view hides it and retries. retry shows the view again if
        // the device is still offline.
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v_conProbelm.getVisibility() == View.VISIBLE) {
                    v_conProbelm.setVisibility(View.GONE);
                }
                retry();
            }
        });

        return view;
    }

    /**
     * Chooses what to show from agendaList, the full list, not from the filtered list the adapter
     * holds. An empty list shows the default message; otherwise the list is shown and autoscroll
     * runs.
     */
    private void loadData() {
        if (agendaList.size() < 1) {
            lvAgenda.setVisibility(View.GONE);
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            default_Msg.setVisibility(View.VISIBLE);
        } else {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            lvAgenda.setVisibility(View.VISIBLE);
            if (default_Msg.getVisibility() == View.VISIBLE) {
                default_Msg.setVisibility(View.GONE);
            }
            checkForAutoScroll();
        }

    }

    /**
     * Online, this clears the problem and empty-message views, shows the list and fetches.
     * Offline, it only shows the problem view, leaving the lists as they are.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
            }
            if (default_Msg.getVisibility() == View.VISIBLE) {
                default_Msg.setVisibility(View.GONE);
            }
            if (lvAgenda.getVisibility() == View.GONE) {
                lvAgenda.setVisibility(View.VISIBLE);
            }
            loadDataFromApi();
        } else {
            if (v_conProbelm.getVisibility() == View.GONE) {
                v_conProbelm.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onRefresh() {
        // A swipe only stops its own spinner when offline. Online, the spinner keeps running until
        // the response or error handler clears it.
        System.out.println("It is in on refresh");
        // Removing the queue's cache entry stored under agendaApi before fetching keeps a stored
        // copy of the schedule from being the one reloaded. Cache errors are printed and the fetch
        // still goes ahead.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(agendaApi) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(agendaApi);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            isActiveFound = false;
            loadDataFromApi();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onResume() {
        System.out.println("It is in on filter agenda");
        // Screen tracking uses the label "Agenda" for every filter tab.
        AppController.getInstance().trackScreenView(getActivity(), "Agenda");
        super.onResume();
    }


    /**
     * Runs after onCreateView, so the views and filter fields already exist. The first display
     * uses the lists handed in; the schedule endpoint is queried only by checkReminder until a
     * refresh or retry.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        progressBar.setVisibility(View.VISIBLE);
        lvAgenda.setVisibility(View.GONE);
        System.out.println("New tab count");
        // The adapter receives filterType, while the adapters built after a fetch receive
        // filterText.
        adapter = new EventAgendaAdapter(getActivity(), R.layout.agenda_row, agendaTabList, filterType, "AgendaList");
        lvAgenda.setAdapter(adapter);
        loadData();
        // Starts the reminder comparison; its result arrives later on the main thread.
        checkReminder();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Clears both lists before the request is queued, so the screen's data is empty until the
     * response arrives. Because agendaList shares the host's list, the host's copy is emptied too.
     */
    private void loadDataFromApi() {

        if (agendaList.size() >= 1) {
            agendaList.clear();
        }
        // agendaTabList can be null when the "agendaArray" argument was missing.
        if (agendaTabList != null) {
            if (agendaTabList.size() >= 1) {
                agendaTabList.clear();
            }
        }


        CacheRequest agendaRequest = new CacheRequest(Request.Method.GET, agendaApi, 0L, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                System.out.println("response of agenda is" + response);
                try {
                    // Decodes the raw bytes with the charset named in the response headers. An
                    // unsupported charset is printed and leaves every view unchanged.
                    String responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    // Kept in a field so the error listener can tell whether any response has been
                    // received. The field is not reset, so it stays non-null after the first
                    // success.
                    jsonString = responseString;
                    // A blank body skips everything below, so the spinner and progress bar keep
                    // their current state.
                    if (StringChecker.isNotBlank(jsonString)) {
                        System.out.println("response of agenda is" + jsonString);
                        Gson gson = new Gson();
                        // A missing data or schedule object makes the next statement throw, which
                        // lands in the catch and shows the empty message.
                        ResModelEventDetailNew eventDetail = gson.fromJson(jsonString, ResModelEventDetailNew.class);
                        try {
                            List<ResModelEventDetailNew.Data.Schedule> scheduleList = eventDetail.data.schedule;
                            // Cleared again so entries added since the request was sent are not
                            // duplicated when setAgendaView appends.
                            agendaList.clear();
                            setAgendaView(scheduleList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            progressBar.setVisibility(View.GONE);
                            lvAgenda.setVisibility(View.GONE);
                            default_Msg.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity obj = new BaseActivity();
                // getMessage turns the VolleyError into the user-facing text that the check below
                // compares exactly.
                String message = obj.getMessage(error);

                // The connection-problem view appears only when no response has reached this
                // fragment yet and the message matches exactly, including the trailing space. Any
                // other failure shows the empty message.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (StringChecker.isBlank(jsonString) && message.equals("Please check your network setting!! ")) {

                    lvAgenda.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    v_conProbelm.setVisibility(View.VISIBLE);

                } else {
                    lvAgenda.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    default_Msg.setVisibility(View.VISIBLE);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(agendaRequest);
    }

    TabData tabData = new TabData();
    /**
     * Scratch value holding the 24-hour time string most recently built by isSessionActive.
     */
    String newTime;
    /**
     * Null until the first successful decode in loadDataFromApi.
     */
    String jsonString = null;


    /**
     * A child activity signals a change with result code 5553 and a "request_sent" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("It is in on activity result filter agenda and refresh tab is" + requestCode + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // data and its extras must be non-null whenever the result code is 5553.
        if (resultCode == 5553) {
            data.getExtras().getInt("position");
            requestSent = data.getExtras().getBoolean("request_sent");
            if (requestSent) {
                this.agendaRefreshVBTab();
                // Passes the same 5553 code on to the host activity's own result, so its caller
                // can refresh as well.
                getActivity().setResult(5553);
                System.out.println("It is in on refresh");
            }

        }

    }

    String date1 = null;
    String date2 = null;

    boolean loop = false;

    /**
     * Returns "priorToSession", "sessionStarted", "sessionEnd" or "error". Both times parse as
     * "hh:mm a" and are joined to the "yyyy-MM-dd" date in the default time zone. Example: start
     * "09:30 AM" and end "10:15 AM" become "09:30:00" and "10:15:00". Now at 10:00 gives
     * "sessionStarted", 09:00 gives "priorToSession" and 10:20 gives "sessionEnd". Either parse
     * failing gives "error".
     */
    private String isSessionActive(String dateS, String startTimeS, String endTimeS) {
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        try {
            Date oldTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(startTimeS);
            System.out.println("time format in oldTime" + oldTime);
            newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(oldTime);
            System.out.println("time format in newTime" + newTime);
            // The end is placed on the same date as the start. For "11:00 PM" to "01:00 AM", the
            // end falls before the start, so any time after 11 PM yields "sessionEnd".
            Date fullDate = oldFormat.parse(dateS + "T" + newTime);
            startTimeMi = fullDate.getTime();
            currentTimeMi = System.currentTimeMillis();
            System.out.println("time format with is active" + startTimeMi + "substracted time:" + currentTimeMi);
        } catch (final ParseException e) {
            System.out.println("time format exception" + e.getMessage());
            e.printStackTrace();
            return "error";
        }
        try {
            Date oldTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(endTimeS);
            System.out.println("time format in oldTime" + oldTime);
            newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(oldTime);
            System.out.println("time format in newTime" + newTime);
            Date fullDate = oldFormat.parse(dateS + "T" + newTime);
            endTimeMi = fullDate.getTime();
            System.out.println("time format with is active" + endTimeMi);
        } catch (final ParseException e) {
            System.out.println("time format exception" + e.getMessage());
            e.printStackTrace();
            return "error";
        }
        // The start bound is inclusive on both comparisons, so at exactly the start millisecond
        // the result is "sessionStarted".
        if(currentTimeMi < startTimeMi) {
            return "priorToSession";
        } else {
            boolean val = (currentTimeMi >= startTimeMi) & (currentTimeMi <= endTimeMi);
            if(val){
                return "sessionStarted";
            } else {
                return "sessionEnd";
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isStarted) {
            if (isVisible) {
                //this actiivty is now visible
            } else {
                //this fragment is hidden
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isStarted) {
            if (isVisible) {
                //this actiivty is now visible
            } else {
                //this fragment is hidden
            }
        }

    }

    //update SwipeRefresh at tab or fragment
    private void agendaRefreshVBTab() {
        // Same steps as onRefresh, but it turns the spinner on itself because no swipe started it.
        // Offline, it only stops a running spinner.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {

                if (AppController.getInstance().getRequestQueue().getCache().get(agendaApi) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(agendaApi);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
            isActiveFound = false;
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
            loadDataFromApi();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /*
    Scrolls the list to the last session that has started
     */
    int scrollPosition = 0;

    /**
     * Scrolls the list to the last session that has started. With started sessions at rows 2 and
     * 5, scrollPosition ends at 5. This runs only while the event status read from AppController
     * is "eventStarted".
     */
    private void checkForAutoScroll() {
        System.out.println("It is in all days check scroll");
        if (AppController.getInstance().getEventModel().getEventStatus().equals("eventStarted")) {
            // The three ALL filter types scan the full agendaList; any other filterType scans
            // agendaTabList. The adapter bound by then shows the matching list.
            if (filterType.equals("ALL DAYS") || filterType.equals("ALL VENUES") || filterType.equals("ALL TYPES")) {
                System.out.println("It is in all days");
                for (int i = 0; i < agendaList.size(); i++) {
                    // Every entry scanned must already have a session type, since equals is called
                    // on it.
                    if (agendaList.get(i).getSessionType().equals("sessionStarted")) {
                        System.out.println("It is in all days session found" + i);
                        scrollPosition = i;


                    }
                }
            } else {
                for (int i = 0; i < agendaTabList.size(); i++) {
                    if (agendaTabList.get(i).getSessionType().equals("sessionStarted")) {
                        System.out.println("It is in all days session found" + i);
                        scrollPosition = i;

                    }

                }
            }
            System.out.println("It is in all days session found and scroll id " + scrollPosition);
            // A position of 0 leaves the list where it is; row 0 is already at the top.
            if (scrollPosition != 0) {
                System.out.println("It is in all days session found scroll to this");
                lvAgenda.setSelection(scrollPosition);
                lvAgenda.smoothScrollToPosition(scrollPosition);
            }
        }
    }


    /*
    Setting agenda List View here by passing List of ResModelEventDetailNew.Data.Schedule
     */
    private void setAgendaView(List<ResModelEventDetailNew.Data.Schedule> scheduleList) {
        // Appends one com.model.Agenda per schedule entry to agendaList, in order, then binds an
        // adapter for the current filter. Most fields are read inside their own try block, so a
        // missing value leaves a default and the loop continues. An empty schedule shows the empty
        // message and binds nothing.
        if (scheduleList.size() != 0) {
            for (int i = 0; i < scheduleList.size(); i++) {
                com.model.Agenda agenda = new com.model.Agenda();
                try {
                    if (StringChecker.isNotBlank(scheduleList.get(i).title)) {
                        agenda.setTitle(scheduleList.get(i).title);
                    }
                    agenda.setTitle(scheduleList.get(i).title);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Day labels count changes between neighbouring entries, not distinct dates. Dates
                // A, A, B, A give "Day 1", "Day 1", "Day 2", "Day 3", so the schedule is expected
                // to arrive grouped by date.
                if (i > 0) {
                    if (scheduleList.get(i).days.equals(scheduleList.get(i - 1).days)) {
                        agenda.setDays(daysType);
                    } else {
                        dayTpe = dayTpe + 1;
                        daysType = "Day " + String.valueOf(dayTpe);
                        agenda.setDays(daysType);
                    }
                } else {

                    dayTpe = i + 1;
                    daysType = "Day " + String.valueOf(dayTpe);
                    agenda.setDays(daysType);
                }
                try {

                    String des = scheduleList.get(i).description;
                    if (StringChecker.isNotBlank(des)) {
                        agenda.setDes(des);
                        // Marked selected only when the description is longer than 75 characters:
                        // 76 characters is flagged, 75 is not.
                        if (scheduleList.get(i).description.length() > 75) {
                            agenda.setSelected(true);
                        } else {
                            agenda.setSelected(false);
                        }
                    } else {
                        agenda.setDes("");
                        agenda.setSelected(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String hall = scheduleList.get(i).hall;
                    if (StringChecker.isNotBlank(hall)) {
                        agenda.setHall(hall);
                    } else {
                        agenda.setHall("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String agendaID = String.valueOf(scheduleList.get(i).id);
                    if (StringChecker.isNotBlank(agendaID)) {
                        agenda.setAgendaID(agendaID);
                    } else {
                        agenda.setAgendaID("");
                    }
                } catch (Exception e) {
                    agenda.setAgendaID("");
                }

                try {
                    // A null follow object throws here. Alert time and status then fall back to
                    // "", while rating and setBefore are left unset.
                    String alarmTime = scheduleList.get(i).follow.alertTime;
                    if (StringChecker.isNotBlank(alarmTime)) {
                        agenda.setAlertTime(alarmTime);
                    } else {
                        agenda.setAlertTime("");
                    }
                } catch (Exception e) {
                    agenda.setAlertTime("");
                    e.printStackTrace();
                }
                try {
                    String status = scheduleList.get(i).follow.status;
                    if (StringChecker.isNotBlank(status)) {
                        agenda.setStatus(status);
                    } else {
                        agenda.setStatus("");
                    }
                } catch (Exception e) {
                    agenda.setStatus("");
                    e.printStackTrace();
                }
                try {
                    String rating = scheduleList.get(i).follow.rating;
                    if (StringChecker.isNotBlank(rating)) {
                        agenda.setSessionRating(rating);
                    } else {
                        agenda.setSessionRating("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String setBefore = scheduleList.get(i).follow.setBefore;
                    if (StringChecker.isNotBlank(setBefore)) {
                        agenda.setSetBefore(setBefore);
                    } else {
                        agenda.setSetBefore("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String date = null;
                try {
                    date = scheduleList.get(i).days;

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (StringChecker.isNotBlank(date)) {

                    // The display date is the weekday name, a comma, the two-digit day and the
                    // full month name. No locale is passed, so the names follow the device
                    // default.
                    SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");                  // to get day
                    SimpleDateFormat date1 = new SimpleDateFormat("yyyy-MM-dd"); // to get date
                    SimpleDateFormat date2 = new SimpleDateFormat("dd MMMM");    // to get month name
                    agenda.setDateSimple(scheduleList.get(i).days);
                    Date date_1 = null;
                    try {
                        date_1 = date1.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    agenda.setDate(dayFormat.format(date_1) + ", " + date2.format(date_1));
                }

                try {
                    // The display time joins the two raw strings, e.g. "09:30 AM to 10:15 AM".
                    // Start and end are stored only when both are present.
                    if (StringChecker.isNotBlank(scheduleList.get(i).Start_time) && StringChecker.isNotBlank(scheduleList.get(i).end_time)) {
                        agenda.setTime(scheduleList.get(i).Start_time + " to " + scheduleList.get(i).end_time);
                        agenda.setStartTime(scheduleList.get(i).Start_time);
                        agenda.setEndTime(scheduleList.get(i).end_time);
                    } else {
                        agenda.setTime("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (StringChecker.isNotBlank(scheduleList.get(i).type)) {
                        agenda.setType(scheduleList.get(i).type);
                    } else {
                        agenda.setType("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (StringChecker.isNotBlank(scheduleList.get(i).color)) {
                        agenda.setColor(scheduleList.get(i).color);
                    } else {
                        // Entries without a color get a fixed light grey.
                        agenda.setColor("#bfbfbf");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Session type is set only for a started event whose date, start and end are all
                // present. The "error" result from isSessionActive is stored as "sessionEnd".
                if (eventStatus.equals("eventStarted")) {
                    if (StringChecker.isNotBlank(scheduleList.get(i).days) && StringChecker.isNotBlank(scheduleList.get(i).Start_time) && StringChecker.isNotBlank(scheduleList.get(i).end_time)) {
                        String active = isSessionActive(scheduleList.get(i).days, scheduleList.get(i).Start_time, scheduleList.get(i).end_time);
                        System.out.println("It is in active event" + active);
                        if (active.equals("sessionStarted")) {
                            agenda.setSessionType("sessionStarted");
                        } else if(active.equals("priorToSession")) {
                            agenda.setSessionType("priorToSession");
                        } else{
                            agenda.setSessionType("sessionEnd");
                        }

                    }
                }
                // Builds the speaker list for this entry. A null delegate list is caught at the
                // size() print and leaves the list empty.
                ArrayList<SpeakerAndVisitorModel> dataList = new ArrayList<>();
                List<ResModelEventDetailNew.Data.Schedule.Delegate> deligates = null;
                try {
                    deligates = scheduleList.get(i).delegate;
                    System.out.println("deligate size here" + deligates.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (deligates != null && deligates.size() > 0) {
                    for (int j = 0; j < deligates.size(); j++) {
                        SpeakerAndVisitorModel data = new SpeakerAndVisitorModel();

                        // Name, image, title and country start as "" and stay so if their read
                        // throws. Summary, website, links and ids start as null.
                        String name = "";
                        try {
                            name = deligates.get(j).name;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String imgUrl = "";
                        try {
                            imgUrl = deligates.get(j).image;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String desination = "";
                        try {
                            desination = deligates.get(j).title;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String country = "";
                        try {
                            country = deligates.get(j).location.country;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String summary = null;
                        try {
                            summary = deligates.get(j).about;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String company = null;
                        try {
                            company = deligates.get(j).website;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String linked = null;
                        try {
                            linked = deligates.get(j).linkedIn;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String fbUrl = null;
                        try {
                            fbUrl = deligates.get(j).facebook;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String speakerID = null;
                        try {
                            speakerID = deligates.get(j).id;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String userID = null;
                        try {
                            userID = String.valueOf(deligates.get(j).userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String city = deligates.get(j).location.city;
                        if (StringChecker.isNotBlank(city)) {
                            data.setCity(city);
                        }
                        System.out.println("delegate fields is" + name + imgUrl + desination + country);

                        // A non-blank user id is stored alone. Otherwise the user id is "" and the
                        // speaker id is stored instead.
                        try {
                            if (StringChecker.isNotBlank(userID)) {
                                data.setUserID(userID);
                            } else {
                                data.setUserID("");
                                data.setSpeakerID(speakerID);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(name)) {
                                data.setName(name);
                            } else {
                                data.setName("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(imgUrl)) {
                                data.setImg_url(imgUrl);
                            } else {
                                data.setImg_url("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(desination)) {
                                data.setDesignation(desination);
                            } else {
                                data.setDesignation("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (StringChecker.isNotBlank(country)) {
                                data.setCountry(country);
                            } else {
                                data.setCountry("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These four are set only when non-blank, so the model keeps its own
                        // defaults for them otherwise.
                        if (StringChecker.isNotBlank(summary)) {
                            data.setSummary(summary);
                        }
                        if (StringChecker.isNotBlank(company)) {
                            data.setCompany(company);
                        }

                        if (StringChecker.isNotBlank(linked)) {
                            data.setLinkedinUrl(linked);
                        }
                        if (StringChecker.isNotBlank(fbUrl)) {
                            data.setFbUrl(fbUrl);
                        }

                        dataList.add(data);
                    }
                }

                // Every entry gets a speaker list, possibly empty.
                agenda.setSpeaker(dataList);


                agendaList.add(agenda);


            }


            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            // The ALL choice is keyed on filterText here, so type "DAYS" with text "ALL DAYS"
            // still shows the full list. Other filters fill agendaTabList, which loadDataFromApi
            // emptied before the request.
            if (filterText.equals("ALL DAYS") || filterText.equals("ALL VENUES") || filterText.equals("ALL TYPES")) {
                adapter = new EventAgendaAdapter(getActivity(), R.layout.agenda_row, agendaList, filterText, "AgendaList");
            } else {

                // Only the loop whose filterType matches adds anything. For a type other than
                // DAYS, TYPES or VENUES, adapter stays the one set earlier.
                for (int i = 0; i < agendaList.size(); i++) {
                    if (filterType.equals("DAYS")) {
                        if (filterText.equalsIgnoreCase(agendaList.get(i).getDays())) {
                            com.model.Agenda agendaTab = agendaList.get(i);
                            agendaTabList.add(agendaTab);
                        }
                        adapter = new EventAgendaAdapter(getActivity(), R.layout.agenda_row, agendaTabList, filterText, "AgendaList");
                    }
                }
                for (int i = 0; i < agendaList.size(); i++) {
                    if (filterType.equals("TYPES")) {
                        if (filterText.equalsIgnoreCase(agendaList.get(i).getType())) {
                            com.model.Agenda agendaTab = agendaList.get(i);
                            agendaTabList.add(agendaTab);
                        }
                        adapter = new EventAgendaAdapter(getActivity(), R.layout.agenda_row, agendaTabList, filterText, "AgendaList");
                    }
                }
                for (int i = 0; i < agendaList.size(); i++) {
                    if (filterType.equals("VENUES")) {
                        if (filterText.equalsIgnoreCase(agendaList.get(i).getHall())) {
                            com.model.Agenda agendaTab = agendaList.get(i);
                            agendaTabList.add(agendaTab);
                        }
                        adapter = new EventAgendaAdapter(getActivity(), R.layout.agenda_row, agendaTabList, filterText, "AgendaList");
                    }
                }
            }
            default_Msg.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Replaces the adapter set in onActivityCreated, so later reminder updates go to this
            // one.
            lvAgenda.setAdapter(adapter);
            lvAgenda.setVisibility(View.VISIBLE);
            checkForAutoScroll();
        } else {
            // An empty schedule does not touch the spinner, which onRefresh leaves running while
            // online.
            progressBar.setVisibility(View.GONE);
            default_Msg.setVisibility(View.VISIBLE);
            lvAgenda.setVisibility(View.GONE);
        }
    }

    /*
    Fetches the schedule again, parses it with GSON and updates changed reminders
     */
    ResModelEventDetailNew resModelEventDetailNew;
    /**
     * Set from the "request_sent" extra in onActivityResult.
     */
    private boolean requestSent;
    Gson gson;
    /**
     * Sends a second, uncached-path GET for the same URL as a JSONObject straight to the request
     * queue, then compares reminder data with the displayed list. Failures are ignored and nothing
     * on screen changes.
     */
    private void checkReminder() {
        resModelEventDetailNew = new ResModelEventDetailNew();
        gson = new Gson();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, agendaApi, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("It is here in response" + response);
                        // A JSON syntax problem is printed and skips the comparison; a null
                        // schedule also skips it.
                        if (response != null) {
                            try {
                                resModelEventDetailNew = gson.fromJson(response.toString(), ResModelEventDetailNew.class);
                                if (resModelEventDetailNew.data.schedule != null) {
                                    checkForReminderUpdate(resModelEventDetailNew.data.schedule);
                                    System.out.println("It is here in response size" + resModelEventDetailNew.data.schedule.size());
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
                );
        AppController.getInstance().getRequestQueue().add(jsObjRequest);
    }

    /**
     * For each server schedule entry, finds the agendaTabList rows with the same id and a non-null
     * follow status, and sends changed reminder data to the adapter. The adapter must already
     * exist, which onActivityCreated ensures before checkReminder runs.
     */
    private void checkForReminderUpdate(List<ResModelEventDetailNew.Data.Schedule> list) {
        System.out.println("It is here in check for reminder update" + list + agendaApi);
        for (ResModelEventDetailNew.Data.Schedule schedule : list
        ) {
            for (int i = 0; i < agendaTabList.size(); i++) {
                if (String.valueOf(schedule.id).equals(agendaTabList.get(i).getAgendaID()) && schedule.follow != null && schedule.follow.status != null) {

                    // When the server status is "1", an update is sent if the alert time differs
                    // or the local status is "0". Example: server "1" with alert X and local "1"
                    // with alert Y sends id, X, setBefore and status "1".
                    if (schedule.follow.status.equals("1")) {
                        if (!schedule.follow.alertTime.equals(agendaTabList.get(i).getAlertTime()) || (schedule.follow.status.equals("1") && agendaTabList.get(i).getStatus().equals("0")) || (schedule.follow.status.equals("0") && agendaTabList.get(i).getStatus().equals("1"))) {
                            com.model.Agenda agenda = new com.model.Agenda();
                            agenda.setAgendaID(String.valueOf(schedule.id));
                            agenda.setAlertTime(schedule.follow.alertTime);
                            agenda.setSetBefore(schedule.follow.setBefore);
                            agenda.setStatus(schedule.follow.status);
                            adapter.updateReminder(agenda);
                            System.out.println("it is here in different follow" + schedule.follow.alertTime + schedule.follow.status + agendaTabList.get(i).getStatus());
                        }
                    } else if ((schedule.follow.status.equals("1") && agendaTabList.get(i).getStatus().equals("0")) || (schedule.follow.status.equals("0") && agendaTabList.get(i).getStatus().equals("1"))) {
                        // When the server status is "0" and the local status is "1", the update
                        // carries only the id and the new status, with no alert time or setBefore.
                        com.model.Agenda agenda = new com.model.Agenda();
                        agenda.setAgendaID(String.valueOf(schedule.id));
                        if (schedule.follow.status.equals("1")) {
                            agenda.setAlertTime(schedule.follow.alertTime);
                            agenda.setSetBefore(schedule.follow.setBefore);
                        }
                        agenda.setStatus(schedule.follow.status);
                        adapter.updateReminder(agenda);
                        System.out.println("it is here in different follow" + schedule.follow.alertTime + schedule.follow.status + agendaTabList.get(i).getStatus());

                    }
                }
            }
        }


    }

}
