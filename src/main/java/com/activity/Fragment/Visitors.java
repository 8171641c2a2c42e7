/*
 * Shows an event's visitors as a paged list loaded from the visitors API, with search,
 * pull-to-refresh and a check-in mode. onCreate reads the launch intent and user settings, wires
 * the views and calls loadData, which builds the page URL and passes it to getData. Searches build
 * their own URL and go through searchVisitor(String). Both request paths end in handlePostsList,
 * which turns each returned entry into a SpeakerAndVisitorModel row and updates the loader, the
 * empty message and the footers. _pageCount, searchText, onScroll and loadMore are shared by these
 * paths: a page of exactly 30 entries lets isScrollCompleted fetch the next page once scrolling
 * stops at the bottom of the list.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.activity.ChatActivity;
import com.adapter.VisitorListAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.enums.Connect;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.Connection_Model;
import com.model.EventModel;
import com.model.ResVisitorNew;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own scroll listener, row-click listener and pull-to-refresh listener, so
 * paging, taps and refreshes all come back to the methods below.
 */
public class Visitors extends BaseActivity implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    private VisitorListAdapter adapter;
    /**
     * True when the last page held exactly 30 entries, so another page may follow. handlePostsList
     * sets it, and isScrollCompleted clears it before each next-page request so one scroll stop
     * starts only one fetch.
     */
    private boolean onScroll = false;
    Toolbar toolbar;
    /**
     * 1-based value sent as the page parameter. Search, cancel and refresh reset it to 1, and each
     * next-page load raises it by one.
     */
    private int _pageCount = 1;
    private Gson gson;
    private EditText vistorSearch;
    private RelativeLayout searchBox;
    /**
     * URL of the most recent list or search request; it is rebuilt before every fetch.
     */
    private String apiUrl;
    private String apiUrlWithQes;
    private String apiUrlWoutQues;
    private User user;
    private RelativeLayout rlMainView;
    private View no_data_footer_view, loading_footer_view;
    /**
     * User-Agent value that getData and searchVisitor(String) put on every request.
     */
    private String header;
    /**
     * True when the last onScroll call had the final list row on screen; footer rows count toward
     * the total.
     */
    private boolean loadMore;
    private String tabName;
    /**
     * Row that was tapped last; clickonConnectBtn reads it.
     */
    private SpeakerAndVisitorModel SVmodel;
    long time1, time2;
    private int currentScrollState;
    /**
     * Event status string. "eventStarted" or "eventOver" makes loadData show the check-in status
     * bar and sort by check-in time.
     */
    private String isEventStarted;
    private EventModel eventModel;
    private TextView tv_default;
    ResVisitorNew post;

    private Button clear;

    private Boolean isStarted = false;

    private Boolean isVisible = false;
    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView no_data_footer_txt;

    private View v_conProbelm;

    /**
     * Current search query. When it is not blank, next-page loads keep filtering by it instead of
     * loading the full list.
     */
    private String searchText;
    private LinearLayout ll_loader;
    private TextView cancel;
    private android.widget.LinearLayout checkInStatus;
    /**
     * Last successful list response. It stays null until one arrives, and getData's error path
     * uses that to show the connection-problem view only before any data has loaded.
     */
    NetworkResponse networkResponse = null;
    /**
     * Agenda passed in by the caller in check-in mode and handed to the adapter; null otherwise.
     */
    private String agendaId = null;
    /**
     * Launch mode taken from the "activity" extra; "checkinVisitors" turns on check-in labels and
     * row states.
     */
    private String activity;
    /**
     * User ids treated as checked in. It is replaced by the caller's "checkedInList" and grows
     * through addFollowerId.
     */
    private ArrayList<String> followerArray = new ArrayList<String>();
    /**
     * Set once addFollowerId runs, so leaving the screen reports result code 8001 to the caller.
     */
    private boolean setResult = false;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Language sent as the ln parameter; it stays "en" for basic subscriptions.
     */
    private String langString = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VolleyLog.DEBUG = false;
        time1 = System.currentTimeMillis();
        setContentView(R.layout.visitors);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Screen label comes from the event's tab configuration and falls back to "Visitors" below
        // when blank.
        tabName = AppController.getInstance().getEventModel().getTabName().getVisitorTab();
        // Extras are read only when a launch mode is given; the agenda id and checked-in list
        // matter only in that mode.
        try {
            if (getIntent() != null) {
                activity = getIntent().getStringExtra("activity");
                if (StringChecker.isNotBlank(activity)) {
                    agendaId = getIntent().getStringExtra("agenda_id");
                    followerArray = getIntent().getStringArrayListExtra("checkedInList");
                    System.out.println("checked in visitor here in visitor" + followerArray.size() + "agendaId" + agendaId);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the extras leaves the screen without an agenda id, so the
            // adapter below is built without one.
            agendaId = null;
            e.printStackTrace();
        }
        if (StringChecker.isBlank(tabName)) {
            tabName = "Visitors";
        }
        if (StringChecker.isNotBlank(tabName)) {
            // In check-in mode the title gets the check-in label in front. Any other non-blank
            // mode leaves the layout's title as is, and only a missing mode uses the plain tab
            // name.
            if (StringChecker.isNotBlank(activity)) {
                if (activity.equals("checkinVisitors")) {
                    toolbar.setTitle(getString(R.string.check_in_user) + " " + tabName);
                }
            } else {
                toolbar.setTitle(tabName);
            }
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation reports 8001 only if a visitor was added through addFollowerId
                // during this visit.
                if (setResult == true) {
                    setResult(8001);
                }
                finish();
            }
        });

        gson = new Gson();
        vistorSearch = (EditText) findViewById(R.id.search_visitor);
        clear = (Button) findViewById(R.id.clearable_button_clear);

        searchBox = (RelativeLayout) findViewById(R.id.search_box);

        isEventStarted = AppController.getInstance().getEventModel().getEventStatus();
        rlMainView = (RelativeLayout) findViewById(R.id.main_view);
        tv_default = (TextView) findViewById(R.id.defualt_message);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");

        // Fetched once here and reused in the headers of every request.
        header = AppController.getInstance().UserAgent("abc");
        cancel = (TextView) findViewById(R.id.cancel);
        checkInStatus = (LinearLayout) findViewById(R.id.checkin_status);
        swipeRefreshLayout.setOnRefreshListener(this);

        v_conProbelm = findViewById(R.id.con_problem_view);
        tv_default = (TextView) findViewById(R.id.defualt_message);

        eventModel = AppController.getInstance().getEventModel();

        listView = (ListView) findViewById(R.id.speaker_and_visitor_list);
        ll_loader = (LinearLayout) findViewById(R.id.loading_bar_inspeaker);
        loading_footer_view = View.inflate(this, R.layout.view_footerloading, null);
        no_data_footer_view = View.inflate(this, R.layout.view_footernodata, null);
        no_data_footer_txt = (TextView) no_data_footer_view.findViewById(R.id.no_data_footer_txt);

        // The loading footer is attached before setAdapter, which older ListView versions require
        // for footers; handlePostsList removes it once a page arrives.
        listView.addFooterView(loading_footer_view);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        gson = new Gson();
        // Only check-in launches that carry an agenda id give it to the adapter; every other
        // launch uses the plain constructor.
        if (StringChecker.isNotBlank(activity)) {
            if (StringChecker.isNotBlank(agendaId)) {
                adapter = new VisitorListAdapter(this, R.layout.visitors_row, agendaId);
            } else {
                adapter = new VisitorListAdapter(this, R.layout.visitors_row);
            }
        } else {
            adapter = new VisitorListAdapter(this, R.layout.visitors_row);
        }
        listView.setAdapter(adapter);

        user = AppController.getInstance().getUser_2();

        // Non-basic subscriptions request results in the device locale's language, for example
        // "de" on a German device; basic ones keep "en".
        if (!user.getOdashSubscription().equals("basic")) {
            langString = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }

        _pageCount = 1;
        // Tapping the connection-problem view tries the load again through retry.
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        if (ll_loader.getVisibility() == View.GONE)
            ll_loader.setVisibility(View.VISIBLE);

        // Touching the search field shows the cancel link. Returning false lets the EditText still
        // handle the touch for focus and cursor.
        vistorSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                cancel.setVisibility(View.VISIBLE);
                return false;
            }
        });

        vistorSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Search starts only when online and only for the Done, Search or Next keyboard
                // actions.
                if (ConnectionProvider.isConnectingToInternet(Visitors.this)) {
                    if ((actionId == EditorInfo.IME_ACTION_DONE) ||
                            (actionId == EditorInfo.IME_ACTION_SEARCH) ||
                            (actionId == EditorInfo.IME_ACTION_NEXT)) {
                        searchText = vistorSearch.getText().toString();
                        searchVisitor();
                    }
                } else
                    Toast.makeText(Visitors.this, "Please check your network setting!! ", Toast.LENGTH_SHORT).show();
                // Returning false lets the keyboard's default handling of the action run as well.
                return false;
            }
        });

        vistorSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("on text change in " + count + before + start);
                // Cancel stays visible while the field changes with text present. For example,
                // deleting the only character gives start 0 and count 0, which hides it.
                if (start > 0 || count > 0) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // When the field has text, cancel clears the query, empties the list and reloads page 1 of
        // the unfiltered list. When it has none, cancel only hides itself and resets the field.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                searchText = vistorSearch.getText().toString();
                if (StringChecker.isNotBlank(searchText)) {
                    cancel.setVisibility(View.GONE);
                    searchText = "";
                    vistorSearch.setText("");
                    adapter.clear();
                    _pageCount = 1;
                    ll_loader.setVisibility(View.VISIBLE);
                    loadData();
                } else {
                    cancel.setVisibility(View.GONE);
                    searchText = "";
                    vistorSearch.setText("");
                }
            }
        });
        // The clear button runs the same search as the keyboard action, using whatever text is in
        // the field.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText = vistorSearch.getText().toString();
                searchVisitor();
            }
        });

        if (ll_loader.getVisibility() == View.GONE) {
            ll_loader.setVisibility(View.VISIBLE);
        }

        // First load of page 1; the loader shown above stays up until handlePostsList or an error
        // hides it.
        loadData();
    }

    /**
     * Builds the unfiltered list URL for _pageCount with 30 entries per page and fetches it
     * through getData.
     */
    private void loadData() {
        // Once the event has started or ended, the check-in bar is shown and results are sorted by
        // check-in time (newest first), then by location.
        if (isEventStarted.equals("eventStarted") || isEventStarted.equals("eventOver")) {
            checkInStatus.setVisibility(View.VISIBLE);
            apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/visitors/" + AppController.getInstance().getAppKey() + "?id=" + user.getEvent_id() + "&profile=public&published=1&user=" + user.getUserID() + "&edition=" + user.getEditionID() + "&sortBy=checkInTime_desc,atLocation_asc&page=" + _pageCount + "&max=30&ln=" + langString;
        } else {
            apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/visitors/" + AppController.getInstance().getAppKey() + "?id=" + user.getEvent_id() + "&profile=public&published=1&user=" + user.getUserID() + "&edition=" + user.getEditionID() + "&page=" + _pageCount + "&max=30&ln=" + langString;
        }

        // When online, any cached copy of this exact URL is dropped from the Volley cache first,
        // so a fresh list is fetched. When offline, the same request goes out without evicting
        // anything.
        if (ConnectionProvider.isConnectingToInternet(this)) {
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(apiUrl) != null)
                    AppController.getInstance().getRequestQueue().getCache().remove(apiUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData(apiUrl);
        } else {
            getData(apiUrl);
        }
        Log.e("@@@ visitor list", apiUrl);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The state is stored before the check because isScrollCompleted acts only when the list
        // has come to rest.
        currentScrollState = scrollState;
        isScrollCompleted();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        AppLog.i("last item==>" + (firstVisibleItem + visibleItemCount));
        // Example: firstVisibleItem 20 and visibleItemCount 10 with totalItemCount 30 means the
        // last row is on screen, so loadMore becomes true.
        loadMore = (firstVisibleItem + visibleItemCount) == totalItemCount;
    }

    /**
     * Decides, when scrolling stops, whether to fetch the next page. A fetch needs the list at the
     * bottom (loadMore) and a last page that was full (onScroll).
     */
    private void isScrollCompleted() {
        System.out.println("It is in scroll state" + loadMore + onScroll + asynIsRunning + "adapter count" + adapter.getCount());
        // 29 rather than 30 still counts as a full first page when one of the 30 entries was the
        // current user, who is never added.
        if (adapter.getCount() >= 29) {
            // scrolling has stopped; load the next page if the last one was full
            if (currentScrollState == SCROLL_STATE_IDLE) {
                if (loadMore && onScroll) {
                    if (ll_loader.getVisibility() == View.GONE)
                        ll_loader.setVisibility(View.VISIBLE);
                    listView.addFooterView(loading_footer_view);
                    // The page is raised and onScroll cleared before the request, so another idle
                    // event cannot ask for the same page again.
                    _pageCount++;
                    onScroll = false;
                    // During a search the next page uses the same query parameters as
                    // searchVisitor() with the new page number; otherwise loadData fetches the
                    // next unfiltered page.
                    if (StringChecker.isNotBlank(searchText)) {
                        apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/visitors/" + AppController.getInstance().getAppKey() + "?id=" + user.getEvent_id() + "&user=" + user.getUserID() + "&edition=" + user.getEditionID() + "&profile=public&page=" + _pageCount + "&ln=" + langString + "&q=" + searchText;
                        searchVisitor(apiUrl);
                    } else {
                        loadData();
                    }
                } else {
                    // With no further page, the loading footer is taken off so the list ends at
                    // its last row.
                    listView.removeFooterView(loading_footer_view);
                    if (listView.getFooterViewsCount() == 0) {
                        no_data_footer_txt.setText(getString(R.string.no_more_result));
                        listView.removeFooterView(no_data_footer_view);
                    }
                }
            }
        }
    }

    /**
     * Turns one API response into list rows and updates the loader, the empty message and list
     * visibility. Both the list request and the search request call it.
     */
    public void handlePostsList(ResVisitorNew post) {
        this.post = post;
        Log.i("name", "" + post);
        // Only status code "1" is read as a list payload; any other code shows the "no ... found"
        // message.
        if (post.status.code.equals("1")) {
            List<ResVisitorNew.Data> data_items = this.post.data;
            System.out.println("It is in handle" + data_items.size());
            if (data_items.size() != 0) {
                // A page of exactly 30 entries (the max requested) allows scroll paging to ask for
                // another. For example, 30 entries set onScroll to true, and 12 set it to false.
                if (data_items.size() == 30)
                    onScroll = true;
                else
                    onScroll = false;
                System.out.println("It is vilist" + data_items.size() + onScroll);
                for (ResVisitorNew.Data value : data_items) {
                    Log.e("It is in for loop", String.valueOf(data_items));
                    SpeakerAndVisitorModel model = new SpeakerAndVisitorModel();
                    model.setName(value.name);
                    model.setTitle(value.title);
                    model.setUserID(value.userId);
                    model.setCity(value.location.cityName);
                    model.setCheckInStatus(value.checkIn);
                    model.setCheckInTime(value.checkInTime);
                    model.setAtLocationStatus(value.atLocation);
                    model.setEventID(user.getEvent_id());
                    try {
                        model.setEventName(eventModel.getEventName());
                    } catch (Exception e) {

                    }
                    model.setCountry(value.location.countryName);
                    String title = value.title;
                    // In check-in mode a row's state is "checkedIn" or "uncheckedIn" depending on
                    // whether its user id is in followerArray. Outside that mode the server's
                    // connect status and connection id are used, or an empty status when none is
                    // sent.
                    if (StringChecker.isNotBlank(activity)) {
                        if (activity.equals("checkinVisitors")) {
                            if (followerArray != null && followerArray.size() > 0) {
                                boolean checkedInVisitor = isCheckedInVisitor(value.userId);
                                System.out.println("checked in visitor here visitor list contain" +checkedInVisitor);

                                if (isCheckedInVisitor(value.userId)) {
                                    model.setConnectStatus("checkedIn");
                                } else {
                                    model.setConnectStatus("uncheckedIn");
                                }
                            } else {
                                model.setConnectStatus("uncheckedIn");
                            }
                        }
                    } else {
                        if (StringChecker.isNotBlank(value.connectStatus)) {
                            model.setConnectStatus(value.connectStatus);
                            model.setConnectionId(value.connectionId);
                        } else
                            model.setConnectStatus("");
                    }
                    // The trimmed title is used as the company; a blank title gives an empty
                    // company.
                    title = title.trim();
                    AppLog.i("Company Name of Visitor==>" + value.connectStatus);
                    if (title.equals("")) {
                        model.setCompany("");
                    } else {
                        model.setCompany(title);
                    }
                    model.setImg_url(value.profilePicture);
                    // the current user is not listed
                    if (!String.valueOf(user.getAppContact()).equals(model.getUserID())) {
                        adapter.add(model);
                    }
                }
                // Ends the pull-to-refresh spinner once new rows are in.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);

                }

                time2 = System.currentTimeMillis();
                long time = time2 - time1;

                listView.removeFooterView(loading_footer_view);

                if (ll_loader.getVisibility() == View.VISIBLE)
                    ll_loader.setVisibility(View.GONE);
                if (tv_default.getVisibility() == View.VISIBLE)
                    tv_default.setVisibility(View.GONE);
                if (rlMainView.getVisibility() == View.GONE) {
                    rlMainView.setVisibility(View.VISIBLE);
                }
                if (listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                }

                // The adapter is notified once, after the whole page has been added.
                adapter.notifyDataSetChanged();

                // The page had entries but none were added, for example when the only entry was
                // the current user, so the empty message is shown.
                if (adapter.getCount() == 0) {
                    if (ll_loader.getVisibility() == View.VISIBLE)
                        ll_loader.setVisibility(View.GONE);
                    tv_default.setVisibility(View.VISIBLE);
                    tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));
                }
            } else {
                // An empty page on an empty list means there are no results. On a list that
                // already has rows it just marks the end of paging, so only the loader is hidden.
                if (adapter.getCount() == 0) {
                    if (ll_loader.getVisibility() == View.VISIBLE)
                        ll_loader.setVisibility(View.GONE);
                    if (rlMainView.getVisibility() == View.GONE) {
                        rlMainView.setVisibility(View.VISIBLE);
                    }
                    if (tv_default.getVisibility() == View.GONE)
                        tv_default.setVisibility(View.VISIBLE);
                    tv_default.setText(getString(R.string.no) + " " + getString(R.string.found));
                } else {
                    ll_loader.setVisibility(View.GONE);
                    System.out.println("It is in scroll last count");
                }
            }
        } else {
            // A non-success status leaves the current rows in place and shows the empty message
            // over them.
            if (ll_loader.getVisibility() == View.VISIBLE)
                ll_loader.setVisibility(View.GONE);
            if (rlMainView.getVisibility() == View.GONE) {
                rlMainView.setVisibility(View.VISIBLE);
            }
            if (tv_default.getVisibility() == View.GONE)
                tv_default.setVisibility(View.VISIBLE);
            tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));
        }

    }

    private boolean asynIsRunning = false;

    private boolean _wating_for_connect = false;

    /**
     * Reloads the current page when online. When offline it shows an indefinite snackbar whose
     * Retry action calls this method again, so the user can keep retrying until a connection
     * exists.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(this)) {
            if (v_conProbelm.getVisibility() == View.VISIBLE)
                v_conProbelm.setVisibility(View.GONE);
            if (ll_loader.getVisibility() == View.GONE)
                ll_loader.setVisibility(View.VISIBLE);
            loadData();
        } else {
            Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            }).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 5552 with "request_sent" true reloads the whole list from page 1, so the new
        // connection state shows up.
        if (resultCode == 5552) {
            int position = data.getExtras().getInt("position");
            boolean result = data.getExtras().getBoolean("request_sent");
            if (result) {
                onRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        System.out.println("It is on resume visitor list");
        // Each time the screen comes to the front it is recorded under the name "Visitors".
        AppController.getInstance().trackScreenView(this, "Visitors");
        super.onResume();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The user is read again on each tap, in case it changed while another screen was open.
        user = AppController.getInstance().getUser_2();
        try {
            SVmodel = (SpeakerAndVisitorModel) parent.getItemAtPosition(position);
            AppLog.d("connect status =>" + SVmodel.getConnectStatus());
            // A pending connection goes straight to clickonConnectBtn.
            if (SVmodel.getConnectStatus().equals(Connect.PENDING.getStatus())) {
                clickonConnectBtn();
            } else {
                // A chat opens either when the row is someone else's and the status is FRIEND, or
                // whenever the status is "confirmed". The && terms bind before the ||.
                if (user != null
                        && (!user.getUserID().equals(SVmodel.getUserID()))
                        && SVmodel.getConnectStatus().equals(Connect.FRIEND.getStatus()) || SVmodel.getConnectStatus().equals("confirmed")) {

                    Connection_Model model = new Connection_Model();
                    model.setTitle(SVmodel.getTitle());
                    model.setConnectionId(SVmodel.getConnectionId());
                    model.setImg_url(SVmodel.getImg_url());
                    model.setName(SVmodel.getName());
                    model.setNote(false);
                    // ChatActivity receives only the row's connection id, under "id".
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("id", SVmodel.getConnectionId());
                    startActivity(intent);
                } else {
                    clickonConnectBtn();
                }
            }


        } catch (Exception e) {

        }
    }

    /**
     * The only action taken here is a toast when the tapped row is the current user's own.
     */
    private void clickonConnectBtn() {
        if (user != null && SVmodel.getUserID().equals(user.getUserID())) {
            Toast.makeText(this, getString(R.string.this_is_you), Toast.LENGTH_SHORT).show();

            return;
        }
    }

    /**
     * Sends a cached GET for the list URL and passes the parsed body to handlePostsList. The
     * request is tagged "visitor_list" in the shared queue.
     */
    private void getData(String url) {
        CacheRequest request = new CacheRequest(
                Request.Method.GET,
                url,
                300000L, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                System.out.println("Network response is" + networkResponse);
                if (response != null) {
                    // The response is kept so that later errors know data has already loaded at
                    // least once.
                    networkResponse = response;
                    System.out.println("Network response is" + networkResponse);
                    ResVisitorNew model = new ResVisitorNew();
                    String cache = null;
                    try {
                        // The body is decoded with the charset named in the response headers. If
                        // that charset is unsupported, cache stays null and the empty message is
                        // shown.
                        cache = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (cache != null) {
                        try {
                            // Malformed JSON is caught below and shown as an empty result instead
                            // of stopping the screen.
                            ResVisitorNew res = gson.fromJson(cache, ResVisitorNew.class);
                            AppLog.d("visitor=>" + gson.toJson(res));
                            handlePostsList(res);
                            asynIsRunning = false;
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            if (ll_loader.getVisibility() == View.VISIBLE)
                                ll_loader.setVisibility(View.GONE);
                            tv_default.setVisibility(View.VISIBLE);
                            tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));
                        }
                    } else {
                        if (ll_loader.getVisibility() == View.VISIBLE)
                            ll_loader.setVisibility(View.GONE);
                        tv_default.setVisibility(View.VISIBLE);
                        tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (ll_loader.getVisibility() == View.VISIBLE)
                    ll_loader.setVisibility(View.GONE);
                BaseActivity baseActivity = new BaseActivity();
                // The error text comes from BaseActivity.getMessage on a new BaseActivity
                // instance.
                String errMsg =baseActivity.getMessage(error);
                System.out.println("Network response error" + networkResponse + error + errMsg);
                // The full connection-problem view replaces the list only when nothing has ever
                // loaded and the error text matches "No Internet connection."; any other error is
                // shown briefly in a snackbar.
                if (networkResponse == null && errMsg.equals("No Internet connection.")) {
                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                    }
                    if (v_conProbelm.getVisibility() == View.GONE) {
                        v_conProbelm.setVisibility(View.VISIBLE);
                    }
                } else {
                    Snackbar.make(coordinatorLayout, errMsg, Snackbar.LENGTH_SHORT).show();
                }
            }
        })

        {
            @Override
            public Map<String, String> getHeaders() {
                // Every list request carries only the User-Agent header built in onCreate.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", header);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request, "visitor_list");
        return;
    }

    @Override
    public void onRefresh() {
        // Online, a refresh drops the query and all rows, hides the list until handlePostsList
        // shows it again, and loads page 1. Offline it stops the spinner and offers Retry in a
        // snackbar.
        if (ConnectionProvider.isConnectingToInternet(this)) {
            ll_loader.setVisibility(View.GONE);
            _pageCount = 1;
            adapter.clear();
            adapter.notifyDataSetChanged();
            searchText = "";
            vistorSearch.setText("");
            if (listView.getVisibility() == View.VISIBLE)
                listView.setVisibility(View.GONE);
            loadData();
        } else {
            Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            }).show();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);

            }
        }
    }

    /**
     * Sends a plain JSON GET for a search URL and reuses the list path by turning the JSONObject
     * back into text for Gson. The request is tagged "visitor_search".
     */
    private void searchVisitor(String apiUrl) {
        System.out.println("visitor search" + apiUrl);
        JsonObjectRequest searchVisitor = new JsonObjectRequest(Request.Method.GET, apiUrl,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("Network response is" + response + apiUrl);
                if (response != null) {
                    System.out.println("Network response is" + response);
                    ResVisitorNew model = new ResVisitorNew();

                    if (response != null) {
                        try {
                            // Search responses go through the same handlePostsList as list
                            // responses, so rows, paging and empty states behave the same way.
                            ResVisitorNew res = gson.fromJson(String.valueOf(response), ResVisitorNew.class);
                            AppLog.d("visitor=>" + gson.toJson(res));
                            handlePostsList(res);
                            asynIsRunning = false;
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            if (ll_loader.getVisibility() == View.VISIBLE)
                                ll_loader.setVisibility(View.GONE);
                            tv_default.setVisibility(View.VISIBLE);
                            tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));
                        }
                    } else {
                        if (ll_loader.getVisibility() == View.VISIBLE)
                            ll_loader.setVisibility(View.GONE);
                        tv_default.setVisibility(View.VISIBLE);
                        tv_default.setText(getString(R.string.no) + " " + tabName + " " + getString(R.string.found));
                    }
                } else {
                    ConnectionProvider.isConnectingToInternet(Visitors.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (ll_loader.getVisibility() == View.VISIBLE)
                    ll_loader.setVisibility(View.GONE);
                BaseActivity baseActivity = new BaseActivity();
                String errMsg = baseActivity.getMessage(error);
                System.out.println("Network response error" + networkResponse + error + errMsg);
                // Unlike getData, the connection-problem view here depends on a live connectivity
                // check rather than on the error text.
                if (networkResponse == null && !ConnectionProvider.isConnectingToInternet(Visitors.this)) {
                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                    }
                    if (v_conProbelm.getVisibility() == View.GONE) {
                        v_conProbelm.setVisibility(View.VISIBLE);
                    }
                } else {
                    Snackbar.make(coordinatorLayout, errMsg, Snackbar.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", header);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(searchVisitor, "visitor_search");
    }

    /**
     * Starts a new search from searchText at page 1. It hides the list and shows the loader until
     * the response arrives, then closes the keyboard.
     */
    private void searchVisitor() {
        if (ConnectionProvider.isConnectingToInternet(this)) {
            if (ll_loader.getVisibility() == View.GONE)
                ll_loader.setVisibility(View.VISIBLE);
            if (rlMainView.getVisibility() == View.VISIBLE)
                rlMainView.setVisibility(View.GONE);
            if (listView.getVisibility() == View.VISIBLE)
                listView.setVisibility(View.GONE);
            _pageCount = 1;
            // Example: "john smith" becomes "john+smith", while "john smith " (with a trailing
            // space) has every space removed and becomes "johnsmith".
            if (searchText.endsWith(" "))
                searchText = searchText.replace(" ", "");
            else
                searchText = searchText.replace(" ", "+");
            // The query is added to the URL as typed apart from the space handling above; no max
            // is sent for search pages.
            apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/visitors/" + AppController.getInstance().getAppKey() + "?id=" + user.getEvent_id() + "&edition=" + user.getEditionID() + "&user=" + user.getUserID() + "&profile=public&page=" + _pageCount + "&q=" + searchText + "&ln=" + langString;
            // The old rows are cleared before the request so the results replace them instead of
            // being appended.
            adapter.clear();
            System.out.println("search url" + apiUrl);
            searchVisitor(apiUrl);
            hideKeyboard();
        } else {
            Toast.makeText(this, "Please check your network setting!! ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("It is in on coachmarks on start");
        isStarted = true;
        if (isStarted) {
            isVisible.booleanValue();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved state is emptied after the superclass writes it, so a recreated activity
        // restores no view state and loads fresh data in onCreate.
        outState.clear();
    }

    private boolean isCheckedInVisitor(String userId) {
        // The membership test is exact string equality against followerArray.
        if (followerArray.contains(userId)) {
            return true;
        }
        return false;
    }

    /**
     * Marks a user as checked in for later rows and flags the screen to report 8001 when it
     * closes.
     */
    public void addFollowerId(String userId) {
        followerArray.add(userId);
        setResult = true;
    }

    @Override
    public void onBackPressed() {
        // Reports 8001 before finishing when a visitor was added through addFollowerId; otherwise
        // back behaves as usual.
        if (setResult) {
            setResult(8001);
            finish();
        }
        super.onBackPressed();
    }
}
