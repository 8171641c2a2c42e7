/*
 * Shows the signed-in user's bookmarked agenda sessions as a list, fetched from a bookmarks
 * endpoint through the app's Volley request queue. onCreateView builds the request URL from the
 * user, the event and a language code, drops any cached copy of that URL when online, and calls
 * loadDataFromApi. Pull-to-refresh, a tap on the connection-problem view (through retry) and
 * activity result code 5553 all lead back to that same loader. Its success listener parses the
 * JSON with Gson, turns each entry into an Agenda with its speakers, appends them to the shared
 * agendaList and binds a new EventAgendaAdapter. When the event has started, isSessionActive
 * labels each session against the current time.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.adapter.EventAgendaAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.Agenda;
import com.model.ResMyFavrourite;
import com.model.SpeakerAndVisitorModel;
import com.model.TabData;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout wired up in onCreateView calls onRefresh
 * on this fragment when the user pulls down.
 */
public class AgendaFavourite extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private ProgressBar progressBar;
    private RecyclerView feedsRecyclerView;
    private TextView default_Msg;
    private View v_conProbelm;

    /**
     * Shared list of parsed sessions that the adapter is built over; onRefresh clears it before
     * reloading, while the loader itself only appends to it.
     */
    private List<Agenda> agendaList;
    private ListView lvAgenda;
    /**
     * Set to "All Days" in onCreateView and handed unchanged to the adapter.
     */
    private String days;
    /**
     * Reset to false on every online refresh.
     */
    private boolean isActiveFound = false;
    private boolean requestSent;
    EventAgendaAdapter adapter;
    private ImageView addIcon;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stays "en" for users whose subscription is "basic"; for everyone else onCreateView replaces
     * it with the device locale's language code, for example "fr" on a French device.
     */
    private String langString = "en";
    /**
     * Holds the last response body; the error listener shows the connection-problem view only
     * while this is still blank, so after one successful load later network errors leave the
     * existing list on screen.
     */
    String jsonString = null;
    TabData tabData;
    String date1 = null;
    String date2 = null;
    boolean loop = false;
    /**
     * Full request URL, also used as the key for removing the cached response before reloads.
     */
    private String agendaApi;
    /**
     * Read once in onCreateView; only the value "eventStarted" makes the loader assign a session
     * type to each entry.
     */
    private String eventStatus;
    /**
     * Lower-cased tab name that is placed in the empty-list message.
     */
    private String dynamicTabName;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; this one
     * only creates the TabData instance.
     */
    public AgendaFavourite() {
        tabData = new TabData();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views looked up below are kept in fields because the refresh, retry and network
        // callbacks all use them later.
        days = "All Days";
        System.out.println("View in filter agenda" + view);
        agendaList = new ArrayList<>();
        eventStatus = AppController.getInstance().getEventModel().getEventStatus();
        view = inflater.inflate(R.layout.agenda_all_days, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        swipeRefreshLayout.setOnRefreshListener(this);
        progressBar.setVisibility(View.VISIBLE);
        lvAgenda = (ListView) view.findViewById(R.id.lv_agenda);
        lvAgenda.setVisibility(View.GONE);
        default_Msg = (TextView) view.findViewById(R.id.defualt_message);
        v_conProbelm = view.findViewById(R.id.con_problem_view);
        User user = AppController.getInstance().getUser_2();
        // Basic subscribers keep the default "en"; any other subscription value switches the
        // request language to the device's.
        if (!user.getOdashSubscription().equals("basic")) {

            langString = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }
        // The string returned here is appended as-is to the end of the request URL.
        String key = AppController.getInstance().withoutQuestion("abc");

       // The tab name comes from the "tabName" argument when arguments are present; otherwise
       // "exhibitors" is used in the empty-list message.
       if (getArguments() != null) {
           dynamicTabName = getArguments().getString("tabName").toLowerCase();
       }else {
           dynamicTabName = "Exhibitors".toLowerCase();
       }
        addIcon =  (ImageView) view.findViewById(R.id.add_icon);
        // The URL carries the app key, the user and event IDs, the related lists to include, the
        // current edition and the language, followed by the extra key string.
        agendaApi = "https://api.eventsapp.example/index.php/v1/user/bookmarks/" + AppController.getInstance().getAppKey()
                + "?id=" + user.getUserID() + "&event=" + user.getEvent_id()
                + "&include=agenda,exhibitors,speakers&edition=current&ln=" + langString + key;
        // The list stays hidden behind the progress bar until the loader's success listener binds
        // data.
        progressBar.setVisibility(View.VISIBLE);
        lvAgenda.setVisibility(View.GONE);

        System.out.println("New tab count" + agendaApi);
        // When online, any cached response for this URL is removed first so the request goes to
        // the network. When offline, the loader still runs but the cache is left untouched. Both
        // online branches end in the same call.
        if(ConnectionProvider.isConnectingToInternet(getContext())){
            if(AppController.getInstance().getRequestQueue().getCache().get(agendaApi)!=null){
                AppController.getInstance().getRequestQueue().getCache().remove(agendaApi);
                loadDataFromApi();
            }
            else {
                loadDataFromApi();
            }
        }

        else {
            loadDataFromApi();
        }
        // Tapping the problem view hides it and calls retry, which shows it again if the device is
        // still offline.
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
     * Online, it hides the problem view and the empty message, shows the list and reloads.
     * Offline, it only makes sure the problem view is visible. Unlike onRefresh, it does not clear
     * agendaList or the cache before loading.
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

    /**
     * Online, it clears the shared list, removes the cached response (any failure there is only
     * logged) and reloads; the spinner is then stopped by the loader's listeners. Offline, it only
     * stops the spinner so it does not spin forever.
     */
    @Override
    public void onRefresh() {

        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            System.out.println("It is in on refresh");
            agendaList.clear();
            try{
            if(AppController.getInstance().getRequestQueue().getCache().get(agendaApi)!=null){
                AppController.getInstance().getRequestQueue().getCache().remove(agendaApi);
            }}
            catch (Exception e){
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

    /**
     * Records a screen view under the name "Agenda" every time the fragment resumes, then defers
     * to the framework.
     */
    @Override
    public void onResume() {
        System.out.println("It is in on filter agenda");

        AppController.getInstance().trackScreenView(getActivity(),"Agenda");
        super.onResume();
    }

    /**
     * Builds a GET request for agendaApi and queues it. The success listener rebuilds the list and
     * the error listener decides between silently stopping the indicators and showing the
     * connection-problem view.
     */
    private void loadDataFromApi() {
        CacheRequest jsonArrayRequest = new CacheRequest(Request.Method.GET,agendaApi,0L,new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                System.out.println("response of agenda is" + response);

                try {
                    // The body is decoded with the charset named in the response headers; an
                    // unsupported charset is caught below and only logged.
                    jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    // A blank body skips every UI update, so the indicators are left as they were.
                    if (StringChecker.isNotBlank(jsonString)) {
                        System.out.println("response of agenda is" + jsonString);
                        ResMyFavrourite response1 = new Gson()
                                .fromJson(jsonString, ResMyFavrourite.class);

                        try {
                            // If the parsed response, its data or its agenda list is null, the
                            // exception goes to the catch further down, which only stops the
                            // indicators and leaves the list unchanged.
                            List<ResMyFavrourite.Data.AgendaFav> agendaList1 = response1.data.agenda;
                            if (agendaList1.size() != 0) {

                                for (int i = 0; i < agendaList1.size(); i++) {
                                    Agenda agenda = new Agenda();
                                    // Each field is copied inside its own try block, so a failure
                                    // on one field is logged and the remaining fields of the same
                                    // session are still filled.
                                    Agenda agenda1 = new Agenda();

                                    try {
                                        if (StringChecker.isNotBlank(agendaList1.get(i).title)) {
                                            agenda1.setTitle(agendaList1.get(i).title);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        String des = agendaList1.get(i).description;
                                        if (StringChecker.isNotBlank(des)) {
                                            agenda1.setDes(des);
                                            // The selected flag depends only on description
                                            // length: 80 characters gives true, 75 or fewer gives
                                            // false, and a blank description gives false with an
                                            // empty text.
                                            if (agendaList1.get(i).description.length() > 75)
                                                agenda1.setSelected(true);
                                            else
                                                agenda1.setSelected(false);

                                        } else {
                                            agenda1.setDes("");
                                            agenda1.setSelected(false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        String hall = agendaList1.get(i).hall;
                                        if (StringChecker.isNotBlank(hall)) {
                                            agenda1.setHall(hall);
                                        } else
                                            agenda1.setHall("");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // A missing or failing ID falls back to an empty string rather
                                    // than leaving the value unset.
                                    try {
                                        String idagenda = agendaList1.get(i).id;
                                        if (StringChecker.isNotBlank(idagenda)) {
                                            agenda1.setAgendaID(idagenda);
                                        } else
                                            agenda1.setAgendaID("");
                                    } catch (Exception e) {
                                        agenda1.setAgendaID("");
                                    }
                                    try {
                                        String alertTime = agendaList1.get(i).alertTime;
                                        if (StringChecker.isNotBlank(alertTime)) {
                                            agenda1.setAlertTime(alertTime);
                                        } else
                                            agenda1.setAlertTime("");
                                    } catch (Exception e) {
                                        agenda1.setAlertTime("");
                                        e.printStackTrace();
                                    }
                                    try {
                                        String setBefore = agendaList1.get(i).setBefore;
                                        // Status mirrors whether setBefore is present: a non-blank
                                        // value gives status "1", a blank one gives "0" with an
                                        // empty setBefore.
                                        if (StringChecker.isNotBlank(setBefore)) {
                                            agenda1.setSetBefore(setBefore);
                                            agenda1.setStatus("1");
                                        } else {
                                            agenda1.setSetBefore("");
                                            agenda1.setStatus("0");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String day = null;
                                    try {
                                        day = agendaList1.get(i).days;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // A day in yyyy-MM-dd form is kept raw through setDateSimple
                                    // and also rendered in the device locale as the full weekday
                                    // name, a comma, then the two-digit day and the full month
                                    // name.
                                    if (StringChecker.isNotBlank(day)) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                                        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        SimpleDateFormat destinationFormat = new SimpleDateFormat(
                                                "dd MMMM");
                                        agenda1.setDateSimple(agendaList1.get(i).days);
                                        Date dt = null;
                                        try {
                                            dt = originalFormat.parse(day);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String detailedDay = sdf.format(dt) + ", " + destinationFormat.format(dt);
                                        agenda1.setDate(detailedDay);
                                    }

                                    try {
                                        // Both times must be present: "10:00 AM" and "11:30 AM"
                                        // give "10:00 AM to 11:30 AM". If either is blank, the
                                        // time text is empty and neither start nor end is set.
                                        if (StringChecker.isNotBlank(agendaList1.get(i).startTime) && StringChecker.isNotBlank(agendaList1.get(i).endTime)) {
                                            agenda1.setTime(agendaList1.get(i).startTime + " to " + agendaList1.get(i).endTime);
                                            agenda1.setStartTime(agendaList1.get(i).startTime);
                                            agenda1.setEndTime(agendaList1.get(i).endTime);
                                        } else
                                            agenda1.setTime("");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (StringChecker.isNotBlank(agendaList1.get(i).type)) {
                                            agenda1.setType(agendaList1.get(i).type);
                                        } else
                                            agenda1.setType("");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (StringChecker.isNotBlank(agendaList1.get(i).color)) {
                                            agenda1.setColor(agendaList1.get(i).color);
                                        } else
                                            agenda1.setColor("");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    // A session type is assigned only after the event has started
                                    // and only when day, start and end are all present. A result
                                    // of "error" from isSessionActive falls into the final else
                                    // and becomes "sessionEnd".
                                    if (eventStatus.equals("eventStarted")) {
                                        if (StringChecker.isNotBlank(agendaList1.get(i).days)
                                                && StringChecker.isNotBlank(agendaList1.get(i).startTime)
                                                && StringChecker.isNotBlank(agendaList1.get(i).endTime)) {


                                            String isActive = isSessionActive(agendaList1.get(i).days, agendaList1.get(i).startTime, agendaList1.get(i).endTime);
                                            System.out.println("It is in active event" + isActive);
                                            if (isActive.equals("sessionStarted")) {
                                                agenda1.setSessionType("sessionStarted");
                                            } else if (isActive.equals("priorToSession")) {
                                                agenda1.setSessionType("priorToSession");
                                            } else
                                                agenda1.setSessionType("sessionEnd");

                                        }
                                    }
                                    // Every session gets a speaker list, empty when it has no
                                    // delegates.
                                    ArrayList<SpeakerAndVisitorModel> listSpeaker = new ArrayList<>();
                                    List<ResMyFavrourite.Data.AgendaFav.Deligate> delegateList = null;
                                    try {
                                        delegateList = agendaList1.get(i).deligate;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The size is logged inside a try block because
                                        // delegateList can be null here; the null check on the
                                        // next condition then skips the loop.
                                        System.out.println("deligate size here" + delegateList.size());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (delegateList != null && delegateList.size() > 0) {
                                        for (int j = 0; j < delegateList.size(); j++) {
                                            SpeakerAndVisitorModel visitorModel = new SpeakerAndVisitorModel();
                                            String name = "";
                                            try {
                                                name = delegateList.get(j).name;
                                            } catch (Exception e) {
                                                name = "";
                                                e.printStackTrace();
                                            }
                                            String img_ur = null;
                                            try {
                                                img_ur = delegateList.get(j).image;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            String designation = null;
                                            try {
                                                designation = delegateList.get(j).title;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            String location = null;
                                            try {
                                                // The country sits inside a nested location object;
                                                // if that object is missing, the exception is caught
                                                // and location stays null.
                                                location = delegateList.get(j).location.country;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            String speakerId = null;
                                            try {
                                                speakerId = delegateList.get(j).id;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            String userId = null;
                                            try {
                                                userId = delegateList.get(j).userID;
                                            } catch (Exception e) {
                                                userId = null;
                                            }
                                            System.out.println("delegate fields is" + name + img_ur + designation + location);
                                            try {
                                                // A delegate with a user ID keeps only that ID;
                                                // without one, the user ID is set to an empty string
                                                // and the delegate's own ID is stored as the speaker
                                                // ID.
                                                if (StringChecker.isNotBlank(userId)) {
                                                    visitorModel.setUserID(userId);
                                                } else {
                                                    visitorModel.setUserID("");
                                                    visitorModel.setSpeakerID(speakerId);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                if (StringChecker.isNotBlank(name)) {
                                                    visitorModel.setName(name);
                                                } else
                                                    visitorModel.setName("");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                if (StringChecker.isNotBlank(img_ur)) {
                                                    visitorModel.setImg_url(img_ur);
                                                } else {
                                                    visitorModel.setImg_url("");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                if (StringChecker.isNotBlank(designation)) {
                                                    visitorModel.setDesignation(designation);
                                                } else {
                                                    visitorModel.setDesignation("");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                // A non-blank country is stored as the location; a
                                                // blank one leaves location unset and sets country
                                                // to an empty string.
                                                if (StringChecker.isNotBlank(location)) {
                                                    visitorModel.setLocation(location);
                                                } else {
                                                    visitorModel.setCountry("");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            listSpeaker.add(visitorModel);
                                        }
                                    }
                                    agenda1.setSpeaker(listSpeaker);
                                    agendaList.add(agenda1);
                                }
                                // After every entry has been appended, the spinner is stopped and
                                // a fresh adapter is built over the whole shared list. The adapter
                                // gets the days label and the "AgendaFavourite" tag, the
                                // empty-state views are hidden and the list is shown.
                                if (swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                adapter = new EventAgendaAdapter(getActivity(), R.layout.agenda_row, agendaList, days, "AgendaFavourite");
                                default_Msg.setVisibility(View.GONE);
                                addIcon.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                lvAgenda.setAdapter(adapter);
                                lvAgenda.setVisibility(View.VISIBLE);
                            } else {
                                if (swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                progressBar.setVisibility(View.GONE);
                                default_Msg.setVisibility(View.VISIBLE);
                                addIcon.setVisibility(View.VISIBLE);
                                default_Msg.setText(getString(R.string.you_have_not_setup) + " "+dynamicTabName+" "+ getString(R.string.reminder_yet));
                                default_Msg.setTextColor(getResources()
                                        .getColor(R.color.colorPrimary));
                                lvAgenda.setVisibility(View.GONE);
                            }
                        } catch (Exception e)

                        {
                            // any failure here abandons the whole response; the error is logged
                            // and the loading indicators are stopped
                            e.printStackTrace();
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error text comes from BaseActivity's getMessage. The problem view appears
                // only when that text matches the exact network-setting message and no body has
                // yet been received; other errors just stop the indicators.
                String errorMsg = (new BaseActivity()).getMessage(error);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);
                if (StringChecker.isBlank(jsonString) && errorMsg.equals("Please check your network setting!! ")) {
                    lvAgenda.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    v_conProbelm.setVisibility(View.VISIBLE);
                }



            }
        }) {

            // Adds no headers of its own; it returns whatever the parent request class supplies.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }


        };
        // The request runs on the app-wide queue, and its result arrives on the listeners above.
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Only result code 5553 triggers a reload: the spinner is shown first, then onRefresh clears
     * the list and the cache and fetches again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("It is in on activity result filter agenda" + requestCode + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5553) {
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }

            onRefresh();
            System.out.println("It is in on refresh");
        }
    }

    /**
     * Scratch values written by isSessionActive on each call; they are fields, so each call
     * overwrites the previous session's values.
     */
    String newTime;
    long startTimeMi;
    long endTimeMi;
    long currentTimeMi;

    /**
     * Converts the 12-hour start and end times to 24-hour form, joins each with the day into a
     * yyyy-MM-dd'T'HH:mm:ss string and parses it in the device's time zone. It then compares the
     * current time: before the start gives "priorToSession", from start to end inclusive gives
     * "sessionStarted", and later gives "sessionEnd". For example, "02:30 PM" becomes "14:30:00"
     * on the session's day. A time that does not parse in "hh:mm a" form returns "error".
     */
    private String isSessionActive(String DayName, String startTime, String endTime) {
        SimpleDateFormat shortTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            final Date dateObj2 = sdf.parse(startTime);
            System.out.println("time format in oldTime" + dateObj2);
            newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(dateObj2);
            System.out.println("time format in newTime" + newTime);
            startTimeMi = shortTime.parse(DayName + "T" + newTime).getTime();
            // The current time is read once, before the end time is parsed, and that single
            // reading is used for both comparisons.
            currentTimeMi = System.currentTimeMillis();
            System.out.println("time format with is active" + startTimeMi + "substracted time:" + currentTimeMi);
        } catch (ParseException e) {
            System.out.println("time format exception" + e.getMessage());
            e.printStackTrace();
            return "error";
        }

        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            final Date dateObj2 = sdf.parse(endTime);
            System.out.println("time format in oldTime" + dateObj2);
            newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(dateObj2);
            System.out.println("time format in newTime" + newTime);
            endTimeMi = shortTime.parse(DayName + "T" + newTime).getTime();
            System.out.println("time format with is active" + endTimeMi);
        } catch (ParseException e) {
            System.out.println("time format exception" + e.getMessage());
            e.printStackTrace();
            return "error";
        }
        // The boundaries count as started: a current time exactly equal to the start or the end
        // returns "sessionStarted".
        if (currentTimeMi < startTimeMi) {
            return "priorToSession";
        } else if (currentTimeMi >= startTimeMi & currentTimeMi <= endTimeMi) {
            return "sessionStarted";
        } else
            return "sessionEnd";
    }


}
