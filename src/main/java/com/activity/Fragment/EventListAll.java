/*
 * Loads the app's events from a web service with Volley, saves the returned tabs, and then either
 * opens the main screen directly or shows a list of events with All/Upcoming toggles. onCreateView
 * reads the arguments, wires the toggles, swipe refresh and retry view, and calls loadData when a
 * connection is available. loadData builds the request URL and getData parses the response into
 * eventListArrayList, which is handed to the adapter. checkEventStatus labels each event and sets
 * upcomongEvent, which the Upcoming toggle reads later. onRefresh and retry both go back through
 * loadData, and onRefresh empties the list first.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.activity.MainActivity;
import com.activity.SelectEventScreen;
import com.adapter.EventListAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.baseActivity.BaseActivity;
import com.google.android.material.snackbar.Snackbar;
import com.model.EventList;
import com.model.SplashData;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListAll extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "RecyclerViewExample";
    private RecyclerView eventAllRecycleView;
    private EventListAdapter adapter;
    /**
     * Passed to the adapter when it is created. getData appends to it on each successful load and
     * only onRefresh clears it. The error handler checks its size to decide between the
     * connection-problem view and a Snackbar.
     */
    private List<EventList> eventListArrayList = new ArrayList<>();
    private String apiUrlWithQes;
    private String apiUrlWoutQues;
    private View v_conProbelm;
    /**
     * Sent as the User-Agent header of the event request in getHeaders.
     */
    private String header;
    private ProgressBar progressBar;
    private TextView default_message;
    private SwipeRefreshLayout swipeRefreshLayout;
    private User user;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private View view;
    /**
     * Delay in milliseconds for the Handler posted when splash data reports one event.
     */
    private static int splash_time_out=1000;
    private TextView headline;
    private ToggleButton allEventToggle,upcomingEventToggle;
    private LinearLayout eventToggle;
    private String apiUrl;
    /**
     * Read from the fragment arguments. When it is blank the action-bar setup in onCreateView is
     * skipped; "moreTab" also installs this fragment's toolbar as the support action bar.
     */
    private String tabType;
    /**
     * Taken from the arguments, or set to "false" when the fragment has no arguments.
     */
    private String eventAdded;
    private boolean pastEvent=false;
    /**
     * Set to true by checkEventStatus whenever an event is labelled upcoming. The Upcoming toggle
     * shows the coming-soon message instead of the list while it is still false.
     */
    private boolean upcomongEvent=false;
    /**
     * The "id" of the response's appContact object. It is copied onto the user in the single-event
     * path and onto each EventList in the list path.
     */
    private int appContactEvent;
    /**
     * Kept only when the response carries a non-blank odashSubscription, so a blank value does not
     * overwrite an earlier one.
     */
    private String odashSubscriptionEvent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.event_list_all, container, false); 
        eventAllRecycleView = view.findViewById(R.id.recycler_view);
        eventAllRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        headline=(TextView)view.findViewById(R.id.headline);
        allEventToggle=(ToggleButton)view.findViewById(R.id.switch_event_upcoming);
        upcomingEventToggle=(ToggleButton)view.findViewById(R.id.switch_event_past);
        eventToggle=(LinearLayout)view.findViewById(R.id.event_switch);
        default_message = (TextView) view.findViewById(R.id.defualt_message);
        v_conProbelm =view.findViewById(R.id.con_problem_view);
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        user = AppController.getInstance().getUser_2();
        splashScreen=view.findViewById(R.id.splash_screen);
        // Looked up in the host activity rather than in this fragment's view, because it is the
        // anchor for the Snackbars shown by the error handler.
        coordinatorLayout=(CoordinatorLayout)getActivity().findViewById(R.id.coordinatorLayout);

        // Without arguments, eventAdded becomes "false" and tabType stays null, so the toolbar
        // block below does nothing.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            try {
                eventAdded = bundle.getString("eventAdded");
                tabType = bundle.getString("tabType");
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            eventAdded="false";
        }

        // All starts checked to match the "allEvents" mode the adapter is created with below.
        allEventToggle.setChecked(true);

        // A ToggleButton flips its own checked state before onClick runs. isChecked() being false
        // here therefore means the user tapped the already-selected All button. Both branches
        // force All on and Upcoming off, so one mode is always selected. The second branch also
        // undoes the coming-soon state the Upcoming handler may have left behind.
        allEventToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("toggle button status here"+allEventToggle.isChecked());
                if(!allEventToggle.isChecked()) {
                    allEventToggle.setChecked(true);
                    upcomingEventToggle.setChecked(false);
                    adapter.changeList("allEvents");
                }else{
                    if (default_message.getVisibility() == View.VISIBLE)
                        default_message.setVisibility(View.GONE);
                    if(eventAllRecycleView.getVisibility()==View.GONE)
                        eventAllRecycleView.setVisibility(View.VISIBLE);
                    allEventToggle.setChecked(true);
                    upcomingEventToggle.setChecked(false);
                    adapter.changeList("allEvents");
                }
            }
        });

        // Mirrors the All handler: re-checking after a tap on the already-selected button keeps
        // Upcoming on. On a real switch to Upcoming with no event labelled upcoming, the list is
        // hidden and the coming-soon message is shown. Otherwise the list is made visible again.
        upcomingEventToggle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                System.out.println("toggle button status here"+upcomingEventToggle.isChecked());
                if(!upcomingEventToggle.isChecked()){
                    upcomingEventToggle.setChecked(true);
                    allEventToggle.setChecked(false);
                    adapter.changeList("upcoming");
                }else{
                    if(!upcomongEvent){
                        if(default_message.getVisibility()==View.GONE)
                            default_message.setVisibility(View.VISIBLE);
                        if (eventAllRecycleView.getVisibility()==View.VISIBLE)
                            eventAllRecycleView.setVisibility(View.GONE);
                        default_message.setText(getString(R.string.coming_soon));
                        upcomingEventToggle.setChecked(true);
                        allEventToggle.setChecked(false);
                        adapter.changeList("upcoming");
                    }else{
                        if (default_message.getVisibility() == View.VISIBLE)
                            default_message.setVisibility(View.GONE);
                        if (eventAllRecycleView.getVisibility() == View.GONE)
                            eventAllRecycleView.setVisibility(View.VISIBLE);
                        upcomingEventToggle.setChecked(true);
                        allEventToggle.setChecked(false);
                        adapter.changeList("upcoming");
                    }
                }
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.grey_dark);
        // Pull-to-refresh calls onRefresh, which clears the list and reloads.
        swipeRefreshLayout.setOnRefreshListener(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.grey_bg));
        // The up/home buttons are enabled on whatever support action bar the activity has. Only
        // the "moreTab" case replaces that bar with this fragment's toolbar first.
        if(StringChecker.isNotBlank(tabType)) {
            if (tabType.equals("moreTab")) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        progressBar=(ProgressBar)view.findViewById(R.id.progress_bar);
        // The adapter's rows open events through the host, which is the event selection screen.
        adapter = new EventListAdapter((SelectEventScreen) getActivity(), eventListArrayList, "allEvents");
        // When offline, no request is sent: the list is hidden and the connection-problem view is
        // shown. Tapping that view runs retry.
        if (!ConnectionProvider.isConnectingToInternet(getContext())) {
            if (eventAllRecycleView.getVisibility() == View.VISIBLE)
                eventAllRecycleView.setVisibility(View.GONE);
            if (v_conProbelm.getVisibility() == View.GONE)
                v_conProbelm.setVisibility(View.VISIBLE);
        } else {
            // With splash data present, the progress bar is not shown here. For an event count of
            // 1 the posted runnable only logs after splash_time_out. Without splash data the
            // progress bar is shown. loadData runs in both cases.
            final SplashData splashData=AppController.getInstance().getSplashData();
            if (splashData!=null){
                if(splashData.getEventCount()==1){
                    System.out.println("It is in show splash");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("It is in show splash timer");
                        }
                    }, splash_time_out);
                }
            }else{
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
            }
            loadData();
        }

        // The connection-problem view acts as a retry button.
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });


        return view;
    }

    private void loadData() {
        // The URL carries the app ID and key from AppController as query parameters. onCreateView,
        // retry and onRefresh all load data through this method.
        apiUrl = "https://api.eventsapp.example/index.php/v2/app_events?appid=" + AppController.getInstance().getAppID() + "&appkey=" + AppController.getInstance().getAppKey();
        System.out.println("@@@Event list api "+apiUrl);
        getData(apiUrl);
    }

    private void getData(String apiUrl) {
        // Tabs are collected per request inside the response listener and either saved or, when
        // empty, cause the coming-soon message.
        List<TabsInfo> tabsData = new ArrayList<>();

        // Volley delivers the listener callbacks on the main thread, which is why they can change
        // views directly.
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, apiUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("Event data"+response);
                if (response != null) {
                    try {
                        // Both "events" and "tabs" are required. A response missing either throws
                        // into the outermost catch, which only hides the progress bar.
                        JSONArray eventsArray = response.getJSONArray("events");
                        System.out.println("@@@event all data" + eventsArray);

                        JSONArray tabsArray = response.getJSONArray("tabs");
                        System.out.println("tabs data" + tabsArray.length());

                        try{
                            // With app_privacy "1", a user who is neither verified nor the fixed
                            // user ID compared here is sent to Login with showLoginPage "3", and
                            // the host activity is finished. The return stops all further parsing.
                            // Exceptions in this check are swallowed so parsing continues.
                            String app_privacy= response.optString("app_privacy");
                            if((app_privacy.equals("1")||app_privacy.equals(1)) && (!user.getUserID().equals("33779715")) && (!user.isVerifiedUser())){
                                System.out.println("It is app verified"+app_privacy);
                                Intent verifiedIntent=new Intent(getActivity(),Login.class);
                                verifiedIntent.putExtra("showLoginPage","3");
                                startActivity(verifiedIntent);
                                getActivity().finish();
                                return;
                            }
                        }catch (Exception e){

                        }

                        try{
                            // A missing appContact object ends up in the catch, which leaves
                            // appContactEvent unchanged.
                            JSONObject jsonObject=response.optJSONObject("appContact");
                            int appContactValue=jsonObject.optInt("id");
                            if (jsonObject!=null){
                                appContactEvent=appContactValue;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try{
                            String odashSubscription=response.optString("odashSubscription");
                            if(StringChecker.isNotBlank(odashSubscription)){
                                odashSubscriptionEvent=odashSubscription;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // a malformed tab entry stops reading the remaining tabs
                        try {
                            // Each tab entry is an array: id, name and sequence at indices 0 to 2,
                            // then an object whose "detail" holds type, value and published. A
                            // missing detail object only skips those three fields, and the tab is
                            // still added with its first three values.
                            for (int j = 0; j < tabsArray.length(); j++) {
                                TabsInfo tabsData1 = new TabsInfo();
                                JSONArray addToTabsObjects = tabsArray.getJSONArray(j);
                                String tabId = addToTabsObjects.getString(0);
                                String tabName = addToTabsObjects.getString(1);
                                String tabSequences = addToTabsObjects.getString(2);
                                if (StringChecker.isNotBlank(tabId)) {
                                    tabsData1.setTabId(tabId);
                                }
                                if (StringChecker.isNotBlank(tabName)) {
                                    tabsData1.setTabName(tabName);
                                }
                                if (StringChecker.isNotBlank(tabSequences)) {
                                    tabsData1.setTabSeq(tabSequences);
                                }

                                try {
                                    JSONObject jsonObject = addToTabsObjects.getJSONObject(3);
                                    JSONObject addToDetailObject = jsonObject.getJSONObject("detail");
                                    String type = addToDetailObject.getString("type");
                                    if (StringChecker.isNotBlank(type)) {
                                        tabsData1.setType(type);
                                    }

                                    String value = addToDetailObject.getString("value");
                                    if (StringChecker.isNotBlank(value)) {
                                        tabsData1.setValue(value);
                                    }

                                    String published = addToDetailObject.getString("published");
                                    if (StringChecker.isNotBlank(published)) {
                                        tabsData1.setPublish(published);
                                    }
                                    System.out.println("tabs data all" + tabId+tabName+tabSequences+type+value+published);

                                } catch (JSONException e) {
                                    System.out.println("tabs data all ex" + e.getMessage());
                                    e.printStackTrace();
                                }

                                System.out.println("tabs data all" + tabId+tabName+tabSequences);
                                tabsData.add(tabsData1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            //Calling tabs Data controller for saving tabs data information
                            TabsDataController tabsController = new TabsDataController();
                            // With no tabs, nothing is saved, the coming-soon message replaces the
                            // spinner, and the events are not listed even if there are some.
                            if (tabsData.size() == 0) {
                                if (progressBar.getVisibility() == View.VISIBLE)
                                    progressBar.setVisibility(View.GONE);

                                if (default_message.getVisibility() == View.GONE)
                                    default_message.setVisibility(View.VISIBLE);
                                default_message.setText(getString(R.string.coming_soon));
                                return;
                            } else {
                                //save tab data to db
                                tabsController.SaveTabsData(tabsData, getContext());
                                System.out.println("It is in if");
                                // The list is shown when the event count is anything but exactly
                                // one. For example, 3 events or 0 events both lead to the list. A
                                // single event skips the list and goes straight to the main
                                // screen. For the fixed user ID compared here, the else branch is
                                // always taken and the first event is used whatever the count.
                                if ((eventsArray.length() != 1) && (!user.getUserID().equals("33779715"))) {
                                    toolbar.setTitle("Select Event");
                                    if (eventToggle.getVisibility() == View.GONE)
                                        eventToggle.setVisibility(View.VISIBLE);
                                }else{
                                    // The first event's details (contact id, subscription,
                                    // privacy, edition) are copied onto the user before mainScreen
                                    // saves it. Privacy and edition are each optional.
                                    JSONObject currentJson = eventsArray.getJSONObject(0);
                                    String eventId = currentJson.getString("event_id");
                                    try{
                                        user.setAppContact(appContactEvent);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    try{
                                        user.setOdashSubscription(odashSubscriptionEvent);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    try {
                                        String eventPrivacy = currentJson.getString("event_privacy");
                                        user.setEventPrivacy(eventPrivacy);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try{
                                        String editionId = currentJson.getString("edition_id");
                                        user.setEditionID(editionId);
                                    }catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }

                                    // The return leaves the list empty and the spinner as it is.
                                    // MainActivity is started on top of the host, which this
                                    // fragment does not finish.
                                    mainScreen(eventId, tabsData);
                                    return;
                                }
                            }

                            // event_name and event_id are required. If one is missing, the
                            // JSONException skips the remaining events and the adapter is never
                            // attached. The other fields have their own try blocks, so a missing
                            // optional field only leaves that property unset.
                            for (int i = 0; i < eventsArray.length(); i++) {
                                JSONObject currentJson = eventsArray.optJSONObject(i);
                                EventList eventModel = new EventList();
                                eventModel.setEventName(currentJson.getString("event_name"));
                                eventModel.setEventId(currentJson.getString("event_id"));
                                try{
                                    eventModel.setAppContactEvent(appContactEvent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                try{
                                    eventModel.setOdashSubscriptionEvent(odashSubscriptionEvent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                try {
                                    String eventPrivacy = currentJson.getString("event_privacy");
                                    if (StringChecker.isNotBlank(eventPrivacy)) {
                                        eventModel.setEvent_privacy(eventPrivacy);
                                    } else {
                                        eventModel.setEvent_privacy("");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try{
                                    String eventCountryName=currentJson.getString("event_country");
                                    eventModel.setCountryName(eventCountryName);
                                }catch (JSONException ex) {
                                    ex.printStackTrace();
                                }

                                try{
                                    String eventCountryName=currentJson.getString("event_city");
                                    eventModel.setCityName(eventCountryName);
                                }catch (JSONException ex) {
                                    ex.printStackTrace();
                                }

                                try{
                                    String editionId = currentJson.getString("edition_id");
                                    if(StringChecker.isNotBlank(editionId)) {
                                        eventModel.setEdition_id(editionId);
                                    }else
                                        eventModel.setEdition_id("");
                                }catch (JSONException ex) {
                                    ex.printStackTrace();
                                }

                                // The logo prefers wrapper_two_by_one and falls back to
                                // event_wrapper_image when it is blank or missing. If the fallback
                                // is also missing inside the catch, its exception escapes to the
                                // outer handler and ends the whole list build.
                                try {
                                    String logo_url = currentJson.getString("wrapper_two_by_one");
                                    if (StringChecker.isNotBlank(logo_url)) {
                                        eventModel.setLogoUrl(logo_url);
                                    } else {
                                        String logoUrl_2 = currentJson.getString("event_wrapper_image");
                                        eventModel.setLogoUrl(logoUrl_2);
                                    }
                                } catch (JSONException e) {
                                    String logoUrl_2 = currentJson.getString("event_wrapper_image");
                                    eventModel.setLogoUrl(logoUrl_2);
                                    e.printStackTrace();
                                }

                                // The status is only computed when a start date is present.
                                // checkEventStatus also sets the upcomongEvent/pastEvent flags
                                // that the Upcoming toggle depends on.
                                String eventStartDate = currentJson.optString("event_start_date");
                                String eventEndDate = currentJson.optString("event_end_date");
                                if (StringChecker.isNotBlank(eventStartDate)) {
                                    String eventStatus = null;
                                    System.out.println("event status in select event date set" + eventStatus + eventStartDate + eventEndDate);
                                    eventStatus = checkEventStatus(eventStartDate,eventEndDate);
                                    eventModel.setEventStatus(eventStatus);
                                    System.out.println("event status in select event date set" + eventStatus + eventStartDate + eventEndDate);
                                }
                                // Unlike the optString reads above, getString throws when a date
                                // is missing, which aborts the list build. The date text is a
                                // single day when start and end match, otherwise "start-end".
                                Datepicker datePicker = new Datepicker(currentJson.getString("event_start_date"), currentJson.getString("event_end_date"));
                                if (datePicker.getEventStartDate().equals(datePicker.getEventEndDate())) {
                                    eventModel.setEventDate(datePicker.eventStartDate);
                                } else {
                                    eventModel.setEventDate(datePicker.eventStartDate + "-" + datePicker.eventEndDate);
                                }

                                // The month label is the single month for a same-month event and
                                // "startMonth-endMonth" within one year. Across years it is the
                                // start month, a space, the start year, "-", then the end month
                                // and end year joined as returned.
                                if (datePicker.getEventStartYear().equals(datePicker.eventEndYear)) {
                                    if (datePicker.getEventStartMonth().equals(datePicker.getEventEndMonth())) {
                                        eventModel.setEvent_month((datePicker.getEventMonth()));
                                    } else {
                                        eventModel.setEvent_month((datePicker.getEventStartMonth()) + "-" + (datePicker.getEventEndMonth()));
                                    }
                                } else {
                                    eventModel.setEvent_month((datePicker.getEventStartMonth()) + " " + (datePicker.eventStartYear) + "-" + (datePicker.getEventEndMonth()) + (datePicker.eventEndYear));
                                }

                                eventListArrayList.add(eventModel);
                            }

                            // Reached when the events array was empty while tabs existed, for
                            // example when the fixed user takes the list path with no events. The
                            // coming-soon message is shown instead of the list.
                            if (eventListArrayList.size() == 0) {
                                if(progressBar.getVisibility()==View.VISIBLE)
                                    progressBar.setVisibility(View.GONE);

                                if (default_message.getVisibility() == View.GONE)
                                    default_message.setVisibility(View.VISIBLE);
                                default_message.setText(getString(R.string.coming_soon));
                                return;
                            }

                            // Success ends any pull-to-refresh spinner and the progress bar before
                            // the adapter is (re)attached and the list shown.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            if(progressBar.getVisibility()==View.VISIBLE)
                                progressBar.setVisibility(View.GONE);

                            eventAllRecycleView.setAdapter(adapter);

                            if(eventAllRecycleView.getVisibility()==View.GONE)
                                eventAllRecycleView.setVisibility(View.VISIBLE);

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error text comes from BaseActivity.getMessage. The same refresh and progress
                // cleanup as the success path follows, so no spinner is left running.
                System.out.println("error in network"+error.getMessage());
                String errormessage = new BaseActivity().getMessage(error);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if(progressBar.getVisibility()==View.VISIBLE)
                    progressBar.setVisibility(View.GONE);
                // For "No Internet connection." the connection-problem view is shown when no
                // events are loaded yet, and a Snackbar when some are already shown. Other
                // errors show a Snackbar.
                if(errormessage.equals("No Internet connection."))
                {
                    // The size check decides the feedback: with nothing loaded, the full-screen
                    // retry view is shown. With rows already present, they stay visible and a
                    // Snackbar reports the problem.
                    if (eventListArrayList.size() == 0) {
                        if(eventAllRecycleView.getVisibility()==View.VISIBLE)
                            eventAllRecycleView.setVisibility(View.GONE);
                        if(v_conProbelm.getVisibility()==View.GONE)
                            v_conProbelm.setVisibility(View.VISIBLE);
                    }else
                    {
                        Snackbar.make(coordinatorLayout, errormessage, Snackbar.LENGTH_LONG).show();
                    }

                }
                else
                {
                    Snackbar.make(coordinatorLayout, errormessage, Snackbar.LENGTH_LONG).show();
                }
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                // Only the User-Agent header is attached to the request.
                HashMap<String, String> headers = new HashMap<String, String>();
                AppController.getInstance().getPackageVersion("abc");
                headers.put("User-Agent", header);
                return headers;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjRequest);
    }

    /**
     * When a connection is available, the retry view is hidden, the list and progress bar are
     * shown, and the data is reloaded. When offline, the retry view simply stays on screen.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (v_conProbelm.getVisibility() == View.VISIBLE)
                v_conProbelm.setVisibility(View.GONE);
            if(eventAllRecycleView.getVisibility()==View.GONE)
                eventAllRecycleView.setVisibility(View.VISIBLE);
            if (progressBar.getVisibility() == View.GONE)
                progressBar.setVisibility(View.VISIBLE);
            loadData();
        }
        else {
            if (v_conProbelm.getVisibility() == View.GONE)
                v_conProbelm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Reports the "Events List" screen view on each resume, before the superclass call.
        AppController.getInstance().trackScreenView(getActivity(),"Events List");
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Clearing first prevents the reload from appending the same events a second time. The
        // list stays hidden until the response handler shows it again, and that handler or the
        // error handler stops the refresh spinner.
        eventListArrayList.clear();
        if(eventAllRecycleView.getVisibility()==View.VISIBLE)
            eventAllRecycleView.setVisibility(View.GONE);
        loadData();
    }

    /**
     * Marks the user as having one event with this ID, saves the user, and starts MainActivity
     * with tabDataRefresh false. The log reads the first tab, which is safe because getData only
     * calls this after confirming the tab list is not empty.
     */
    private void mainScreen(String eventId,List<TabsInfo> tabsDatas){
        System.out.println("It is in main screen call"+tabsDatas.get(0).getTabId()+tabsDatas);
        user.setEvent_id(eventId);
        user.setEventCount(1);
        AppController.getInstance().saveUser(user);
        Intent main = new Intent(getContext(), MainActivity.class);
        main.putExtra("tabDataRefresh",false);
        startActivity(main);
    }

    private RelativeLayout dateView,placeView;
    private TextView eventDate,eventVenue,eventName;
    private NetworkImageView sponsorOne,sponsorTwo,sponsorThree;
    private View splashScreen;
    private LinearLayout sponsorsLayout;
    /**
     * Fills the splash view from the given SplashData. It looks up its views on each call and
     * shows the event name when present. The sponsor row is shown only when all three logo URLs
     * are non-blank and is otherwise hidden. Finally the splash view is made visible.
     */
    private void showSplash(SplashData splashData){
        eventName=(TextView)view.findViewById(R.id.event_name);
        eventDate=(TextView)view.findViewById(R.id.date);
        eventVenue=(TextView)view.findViewById(R.id.place);

        sponsorOne=(NetworkImageView)view.findViewById(R.id.sponsor_one);
        sponsorTwo=(NetworkImageView)view.findViewById(R.id.sponsor_two);
        sponsorThree=(NetworkImageView)view.findViewById(R.id.sponsor_three);

        sponsorsLayout=(LinearLayout)view.findViewById(R.id.sponsors_logo);
        if(StringChecker.isNotBlank(splashData.getEventName())){
            eventName.setText(splashData.getEventName());
        }

        if(StringChecker.isNotBlank(splashData.getImageUrl1())&&StringChecker.isNotBlank(splashData.getImageUrl2())&&StringChecker.isNotBlank(splashData.getImageUrl3())){
            sponsorOne.setImageUrl(splashData.getImageUrl1(),AppController.getInstance().getImageLoader());
            sponsorTwo.setImageUrl(splashData.getImageUrl2(),AppController.getInstance().getImageLoader());
            sponsorThree.setImageUrl(splashData.getImageUrl3(),AppController.getInstance().getImageLoader());
            sponsorsLayout.setVisibility(View.VISIBLE);
        }else{
            sponsorsLayout.setVisibility(View.GONE);
        }

        if(progressBar.getVisibility()==View.GONE)
            progressBar.setVisibility(View.GONE);
        if(splashScreen.getVisibility()==View.GONE)
            splashScreen.setVisibility(View.VISIBLE);

    }

    /**
     * Dates are parsed as yyyy-MM-dd at local midnight. The result is only ever "upcoming" or
     * "past", and each return also sets the matching flag. If the end date fails to parse,
     * futureDate stays 0, so the limit is one day after the epoch and any event that has already
     * started counts as past.
     */
    private String checkEventStatus(String eventStartDate,String eventEndDate){
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate= null;
        try {
            startDate = myFormat.parse(eventStartDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long futureDate =0;
        try {
            Date endDate=myFormat.parse(eventEndDate);
            futureDate=endDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long endDateLimit=futureDate+86400000;//24 hours added so the whole end day still counts
        System.out.println("event end data"+futureDate+"event start date"+startDate);

        long currentDate=System.currentTimeMillis();
        // Whole days until the start, truncated toward zero. For example, a start 3.5 days away
        // gives 3, and one 10 hours away gives 0, which falls through to the else branch.
        long difference= (startDate.getTime()-currentDate)/86400000;
        System.out.println("difference in days"+difference);
        // Any event starting at least a full day ahead is upcoming, whichever formatting branch
        // runs.
        if(difference>=1) {
            System.out.println("Date here current date is less than future date" + currentDate + "future date" + startDate.getTime());
            if (String.format("%02d", difference).equals("00")) {
                upcomongEvent=true;
                return "upcoming";
            }else {
                upcomongEvent=true;
                return "upcoming";
            }
        }else{
            System.out.println("Event date is less onecurent"+currentDate+"start date"+startDate.getTime()+"end date"+futureDate);
            // For an event that started yesterday and ends today, the current time is between the
            // start and the end plus one day, so it is still upcoming. One that ended two days ago
            // is past.
            if(currentDate<startDate.getTime()){
                upcomongEvent=true;
                return "upcoming";
            }else if(currentDate>=startDate.getTime() && currentDate<=endDateLimit){
                upcomongEvent=true;
                return "upcoming";
            }else {
                pastEvent=true;
                return "past";
            }
        }

    }

    private void onBackPressed(){

    }
}
