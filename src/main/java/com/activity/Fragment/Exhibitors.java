/*
 * Shows the current event's exhibitors as a paged, searchable, sortable list, and lets the user
 * bookmark an exhibitor, ask for a meeting or send a stall booking request. onCreateView builds
 * the view once and starts the first load. loadData or searchExhibitor queues a Volley request,
 * and both parse the body with Gson into ResExhibitorNew and pass it to handlePostsList, which
 * appends rows to exhibitorList. The adapter reads that same list. Paging is driven by onScroll,
 * onScrollStateChanged and isScrollCompleted through the shared fields _pageCount, loadMore,
 * onScroll and dataLoaded. The inner adapter's makeConnectionAuth posts bookmark, unbookmark and
 * meeting requests, and a separate chain (requestForBooth, getVisitorId, submitAnswers,
 * sendStallBooking) handles stall booking.
 */
package com.activity.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.activity.ChatActivity;
import com.activity.ExhibitorsSearchApi;
import com.activity.VBCard;
import com.adapter.VenueListAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.github.jhonnyx2012.horizontalpicker.DatePickerListener;
import com.github.jhonnyx2012.horizontalpicker.HorizontalPicker;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.CoachMarkScreenData;
import com.model.EventModel;
import com.model.ExhibitorModel;
import com.model.ResExhibitorNew;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * The fragment is its own scroll listener for paging and header hiding, its own item click
 * listener for opening an exhibitor card, its own pull-to-refresh listener, and the date listener
 * of the horizontal picker in the meeting dialog.
 */
public class Exhibitors extends Fragment implements  AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, DatePickerListener {

    /**
     * Set by onScroll to true only while the last visible position reaches totalItemCount, which
     * counts the loading footer, i.e. the bottom of the list is on screen.
     */
    private boolean loadMore;
    /**
     * One-based page index sent as "&page=". It is reset to 1 by a new search, a sort change, a
     * refresh or clearing the search, and raised by one only in isScrollCompleted just before the
     * next page is requested.
     */
    private int _pageCount = 1;
    /**
     * apiUrl holds the last URL built, whether for the listing or for a search. header is the
     * User-Agent value sent by getData and searchExhibitor.
     */
    private String apiUrl, header;
    private ExhibitorListAdapter adapter;
    private TextView no_data_footer_txt;
    /**
     * onScroll is true when the last page held at least StringUtils.MAX_RESULT items, so another
     * page may exist. dataLoaded becomes true after an empty later page, a parse error or a
     * request error. isScrollCompleted asks for more only while onScroll is true and dataLoaded is
     * false.
     */
    private boolean onScroll,dataLoaded;
    private TextView default_Msg;
    private View no_data_footer_view;
    private User user;
    private int currentScrollState;
    /**
     * This instance is handed to the adapter, which reads it directly. Every clear or add here
     * changes what the adapter shows, and the ListView only redraws after notifyDataSetChanged.
     */
    private List<ExhibitorModel> exhibitorList;
    /**
     * Kept after the first inflate so that later onCreateView calls reuse the same hierarchy, list
     * contents and listeners instead of loading again.
     */
    private View view;
    private RelativeLayout rlMainView;
    private ListView listView;
    private View loading_footer_view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText searchExhibitors;
    private ImageView cross;
    /**
     * Stored in its URL-encoded form. While it is non-blank, isScrollCompleted pages through the
     * search URL instead of loadData.
     */
    private String searchText = "";
    private GuideView mGuideView;
    private GuideView.Builder builder;
    private LinearLayout  mainViewRL;
    private EventModel eventModel;
    private BaseFragment baseFragment;
    private LinearLayout headerBoxSearch;
    private View v_conProbelm;
    /**
     * First visible position recorded at the previous scroll-state change. onScrollStateChanged
     * compares the current one against it to tell scrolling down from scrolling up.
     */
    private int mLastFirstVisibleItem;
    private RelativeLayout ll_loader;
    private boolean mIsScrollingUp;
    private String tabName;
    private ImageView filter;
    private LinearLayout filterView;
    private AppCompatCheckBox nameSort,boothSort,defaulSort;
    private Animation close,open;
    private RelativeLayout searchBox;
    private TextView wantToExhibit;
    private BaseActivity baseActivity;
    /**
     * sortType is sent as "sortBy" by loadData. Its start value "name_asc" matches nameSort being
     * checked during onCreateView.
     */
    private String sortType = "name_asc",eventID, apiUrlWithQes,apiUrlWoutQues;
    private Boolean isStarted = false;
    private Boolean isVisible = false;
    int position = -1;
    private String langString="en";
    private int scrollStateVar;
    /**
     * Latest parsed response, stored by handlePostsList and read back inside its UI-thread
     * runnable.
     */
    ResExhibitorNew post;
    private TextView cancel;


    private HorizontalPicker picker;

    /**
     * Parsed from the event model each time the meeting dialog opens. They are read later by the
     * picker's offset calculation, onDateSelected and the schedule button's range check.
     */
    private DateTime jodaStartDate,jodaTEndDate;
    /**
     * selectedDate is the picker's date as text and goes into the meeting parameters. visitor_id
     * is filled by the getVisitorId response.
     */
    String selectedDate,visitor_id,jsonstring = null,selectedTime;

    DateTime selectedDateJoda;
    /**
     * Set by the first listing response that reaches getData and never cleared. Both error
     * handlers replace the list with the connection problem view only while it is still null.
     */
    NetworkResponse networkResponse = null;
    private boolean asynIsRunning = false;
    private final String SCREEN_NAME = "Exhibitor-LIST SCREEN";
    /**
     * Three slot labels rebuilt each time the meeting dialog opens. A tapped label's index becomes
     * selectTimePosition, which makeConnectionAuth maps to start and end times.
     */
    private List<String> timeSlotExhibitor = new ArrayList<>();
    private VenueListAdapter timeScheduleAdapter,venueScheduleAdapter;
    /**
     * Defaults to 0, so the first slot (09:00 to 12:00) is sent if the user never taps a slot. The
     * field keeps its value across dialogs.
     */
    int selectTimePosition = 0;
    CharSequence sequences[] ={"Stall Booking Request"};
    /**
     * Index chosen in the stall booking spinner. The submit button treats 0 as nothing chosen.
     */
    int spinnerPosition = 0;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The cached view is taken out of the container and returned as it is, so the list, scroll
        // paging state and listeners survive and no second first-page load starts.
        if (view!= null) {
            container.removeView(view);
            return view;
        }
        view = inflater.inflate(R.layout.exhibitors, container, false);
        // The "tab_name" argument names the empty-state view shown by baseFragment.showView when
        // the first page is empty. A missing or blank value falls back to "Exhibitors".
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tab_name");
        }
        if (StringChecker.isBlank(tabName)) {
            tabName = "Exhibitors";
        }
        exhibitorList = new ArrayList<>();
        rlMainView = (RelativeLayout) view.findViewById(R.id.main_view);
        v_conProbelm = view.findViewById(R.id.con_problem_view);
        cross = (ImageView) view.findViewById(R.id.clearable_button_clear);
        default_Msg = (TextView)view.findViewById(R.id.defualt_message);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.grey_dark);
        // Query-string suffix and User-Agent are read once here. Every listing and search URL
        // appends apiUrlWoutQues, and every listing and search request sends header.
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        ll_loader = (RelativeLayout)view.findViewById(R.id.loading_bar_inspeaker);
        searchBox = view.findViewById(R.id.search_box);
        wantToExhibit = view.findViewById(R.id.want_to_exhibit);
        eventModel = AppController.getInstance().getEventModel();
        filterView = view.findViewById(R.id.filter_view);
        filter = view.findViewById(R.id.filter);
        open = AnimationUtils.loadAnimation(getContext(), R.anim.fab_open);
        close = AnimationUtils.loadAnimation(getContext(), R.anim.fab_close);
        nameSort = view.findViewById(R.id.name_sort);
        boothSort = view.findViewById(R.id.booth_sort);
        defaulSort = view.findViewById(R.id.default_sort);
        // baseFragment is bound to this view so that handlePostsList can later ask it to show the
        // tab's empty-state view.
        baseFragment = new BaseFragment();
        baseFragment.setView(view, getActivity());
        headerBoxSearch = (LinearLayout) view.findViewById(R.id.header_box);
        baseActivity = (BaseActivity) getActivity();
        mainViewRL = (LinearLayout)view.findViewById(R.id.main_view_ll);
        listView = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
        ll_loader = (RelativeLayout) view.findViewById(R.id.loading_bar_inspeaker);
        loading_footer_view = View.inflate(getActivity(), R.layout.view_footerloading, null);
        no_data_footer_view = View.inflate(getActivity(), R.layout.view_footernodata, null);
        no_data_footer_txt = (TextView) no_data_footer_view.findViewById(R.id.no_data_footer_txt);
        searchExhibitors = (EditText)view.findViewById(R.id.search_exhibitors);
        // The adapter gets the fragment's own exhibitorList, which is still empty at this point.
        adapter = new ExhibitorListAdapter(getContext(), R.layout.exhibitors_row, exhibitorList, Exhibitors.this);
        user = AppController.getInstance().getUser_2();
        // A stall-book flag of "1" hides the "want to exhibit" button for good.
        // onScrollStateChanged leaves it alone in that case, so scrolling up never brings it back.
        if (user.getExhibitorStallBook().equals("1")) {
            wantToExhibit.setVisibility(View.GONE);
        } else {
            wantToExhibit.setVisibility(View.VISIBLE);
        }
        // A "basic" subscription keeps langString at "en". Any other subscription sends the device
        // locale's language code as "&ln=", for example "fr" on a French locale.
        if (!user.getOdashSubscription().equals("basic")) {
            langString = getActivity().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }
        cancel = view.findViewById(R.id.cancel);
        filter = view.findViewById(R.id.filter);
        eventID = user.getEvent_id();
        System.out.println("It is in exhibitors");
        listView.setTextFilterEnabled(true);
        listView.setAdapter(adapter);
        // The loading footer is attached before the first request so it shows at the bottom while
        // page 1 loads. handlePostsList removes it once rows arrive.
        listView.addFooterView(loading_footer_view);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        // The full-screen loader is shown up front. It is hidden by handlePostsList or by an error
        // listener.
        if (ll_loader.getVisibility() == View.GONE) {
            ll_loader.setVisibility(View.VISIBLE);
        }
        // Touching the search field hides the sort panel and the filter button and shows cancel.
        // Returning false lets the EditText still handle the touch, so it gains focus as usual.
        searchExhibitors.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cancel.setVisibility(View.VISIBLE);
                filterView.setAnimation(close);
                filterView.setVisibility(View.GONE);
                filter.setVisibility(View.GONE);
                return false;
            }
        });

        // Toggles the sort panel. Opening starts the open animation at once; closing only attaches
        // the close animation before the panel is set to GONE.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterView.getVisibility() == View.GONE) {
                    filterView.startAnimation(open);
                    filterView.setVisibility(View.VISIBLE);
                } else {
                    filterView.setAnimation(close);
                    filterView.setVisibility(View.GONE);
                }
            }
        });

        // Plays the close animation whenever the sort panel loses focus.
        filterView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("It is in on focus change" + hasFocus);
                if (!hasFocus) {
                    filterView.startAnimation(close);
                }
            }
        });

        // A user whose id equals the fixed value in the test gets the "login" alert. Anyone else
        // gets the stall booking dialog.
        wantToExhibit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!user.getUserID().equals("123456789")) {
                    stallBookDialog();
                }
                else {
                    AlertDialogController.AlertDialogController(getContext(),"login");
                }
            }
        });


        // Only the search, next and done IME actions start a search, and only when the device is
        // online. Returning false leaves the action unconsumed.
        searchExhibitors.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (ConnectionProvider.isConnectingToInternet(getContext())) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                        if (ll_loader.getVisibility() == View.GONE) {
                            ll_loader.setVisibility(View.VISIBLE);
                        }
                        if (rlMainView.getVisibility() == View.GONE) {
                            rlMainView.setVisibility(View.VISIBLE);
                        }
                        // The list stays hidden until handlePostsList has results to show. A
                        // search with no results leaves it hidden and shows the message instead.
                        listView.setVisibility(View.GONE);

                        System.out.println("search in");
                        _pageCount= 1;

                        exhibitorList.clear();

                        searchText =  searchExhibitors.getText().toString();

                        // Spaces are encoded for the query. With a trailing space all spaces are
                        // dropped, so "red apple " becomes "redapple". Otherwise each space
                        // becomes '+', so "red apple" becomes "red+apple".
                        if (searchText.endsWith(" ")) {
                            searchText = searchText.replace(" ", "");
                        } else {
                            searchText = searchText.replace(" ", "+");
                        }

                        System.out.println("search text" + searchText);

                        // The search URL uses StringUtils.MAX_RESULT as its page size, as does the
                        // plain listing in loadData.
                        apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/exhibitors/" + AppController.getInstance().getAppKey() + "?id=" + eventID + "&user=" + user.getUserID() + "&edition=" + user.getEditionID() + "&q=" + searchText + "&page=" + _pageCount + "&max=" + StringUtils.MAX_RESULT + "&ln=" + langString + apiUrlWoutQues;
                        System.out.println("search api" + apiUrl);
                        // The search response goes through handlePostsList, which appends to the
                        // list just cleared above.
                        searchExhibitor(apiUrl);
                    }
                }else {
                    Toast.makeText(getContext(),"Please check your network setting!! ",Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        });
        searchExhibitors.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing the first character arrives as start 0, count 1 and shows cancel.
                // Clearing the field, including setText(""), arrives as start 0, count 0 and hides
                // it.
                if (start > 0 || count > 0) {
                    cancel.setVisibility(View.VISIBLE);
                }else {
                    cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        System.out.println("checked in data" + nameSort.isChecked() + boothSort.isChecked());
        // Checking name sort unchecks the others and sorts by name. Unchecking it keeps booth
        // order if booth is still checked, otherwise falls back to the default order and re-checks
        // default. Every path calls filterData, which reloads from page 1.
        nameSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameSort.isChecked()) {
                    boothSort.setChecked(false);
                    defaulSort.setChecked(false);
                    filterData(nameSort.isChecked(),"nameSort");
                } else if (boothSort.isChecked()) {
                    filterData(nameSort.isChecked(),"boothSort");
                } else {
                    filterData(nameSort.isChecked(),"defaultSort");
                    defaulSort.setChecked(true);
                }
                filterView.setAnimation(close);
                filterView.setVisibility(View.GONE);
            }

        });

        // Mirrors the name sort handler with booth and name swapped: checking booth sorts by booth
        // number, and unchecking it falls back to name if name is checked, else to default.
        boothSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (boothSort.isChecked()) {
                    nameSort.setChecked(false);
                    defaulSort.setChecked(false);
                    filterData(boothSort.isChecked(),"boothSort");

                } else if (nameSort.isChecked()) {
                    filterData(boothSort.isChecked(),"nameSort");
                } else {
                    filterData(boothSort.isChecked(), "defaultSort");
                    defaulSort.setChecked(true);
                }
                filterView.setAnimation(close);
                filterView.setVisibility(View.GONE);
            }

        });

        // Only a click that leaves default checked reloads. A click that unchecks it just closes
        // the panel and keeps the current sortType.
        defaulSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defaulSort.isChecked()) {
                    boothSort.setChecked(false);
                    nameSort.setChecked(false);
                    filterData(defaulSort.isChecked(), "defaultSort");
                }
                filterView.setAnimation(close);
                filterView.setVisibility(View.GONE);
            }
        });
        // setChecked does not fire the click listener, so this triggers no extra load. It only
        // makes the checkbox agree with the starting sortType "name_asc".
        nameSort.setChecked(true);
        loadData();

        showCoachMarks();
        // Runs the same search as the IME action, but every space becomes '+' even when trailing,
        // and the keyboard is hidden afterwards.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ConnectionProvider.isConnectingToInternet(getContext())) {
                    if (ll_loader.getVisibility() == View.GONE) {
                        ll_loader.setVisibility(View.VISIBLE);
                    }
                    if (rlMainView.getVisibility() == View.GONE) {
                        rlMainView.setVisibility(View.VISIBLE);
                    }

                    listView.setVisibility(View.GONE);

                    System.out.println("search in");
                    _pageCount= 1;

                    exhibitorList.clear();

                    searchText =  searchExhibitors.getText().toString();

                    searchText = searchText.replace(" ", "+");

                    System.out.println("search text" + searchText);
                    apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/exhibitors/" + AppController.getInstance().getAppKey() + "?id=" + eventID + "&edition=" + user.getEditionID() + "&user=" + user.getUserID() + "&q=" + searchText + "&page=" + _pageCount + "&max=" + StringUtils.MAX_RESULT + "&ln=" + langString + apiUrlWoutQues;
                    System.out.println("search api" + apiUrl);
                    searchExhibitor(apiUrl);
                    baseActivity.hideKeyboard();
                }else {
                    Toast.makeText(getContext(),"Please check your network setting!! ",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Hides the keyboard and restores the filter button. When online with text in the field,
        // it clears the search and reloads the plain listing from page 1. With an empty field it
        // only hides cancel. Offline, the field is left as it is.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.hideKeyboard();
                filter.setVisibility(View.VISIBLE);
                if (ConnectionProvider.isConnectingToInternet(getContext())) {
                    searchText = searchExhibitors.getText().toString();
                    if (StringChecker.isNotBlank(searchText)) {

                        cancel.setVisibility(View.GONE);
                        searchText = "";
                        searchExhibitors.setText("");
                        exhibitorList.clear();
                        _pageCount = 1;
                        ll_loader.setVisibility(View.VISIBLE);
                        rlMainView.setVisibility(View.VISIBLE);
                        loadData();
                    } else
                    {
                        cancel.setVisibility(View.GONE);
                        searchText = "";
                        searchExhibitors.setText("");
                    }
                }
            }

        });

        swipeRefreshLayout.setOnRefreshListener(this);

        // Tapping the connection problem view retries the current listing page.
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the host activity rather than popping this fragment.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadData() {
        // Builds the listing URL from sort, event, user, edition, shared suffix, page, page size
        // and language. For example, page 2 with name order gives
        // "...?&sortBy=name_asc&id=<event>...&page=2&max=<MAX_RESULT>&ln=en". The suffix sits
        // before "&page=", unlike in the search URLs.
        apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/exhibitors/" + AppController.getInstance().getAppKey()+ "?&sortBy="+ sortType +"&id="+user.getEvent_id()+ "&profile=public&user="+ user.getUserID()+"&edition="+user.getEditionID()+ apiUrlWoutQues+"&page="+_pageCount+"&max="+StringUtils.MAX_RESULT+"&ln="+langString;

        // When online, any cached entry for this exact URL is removed from the Volley cache first,
        // so the page is fetched fresh. When offline, the entry is kept and the same request is
        // queued anyway.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                Cache.Entry entry = cache.get(apiUrl);
                if (entry != null) {
                    cache.remove(apiUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("@@@@url in exhibitor",apiUrl);
            getData(apiUrl);
        } else {
            getData(apiUrl);

        }
    }

    private void getData(String apiUrl) {

        // The body is decoded with the charset taken from the response headers, parsed by Gson
        // into ResExhibitorNew and handed to handlePostsList. A JsonSyntaxException sets
        // dataLoaded so paging stops. The error listener handles failures.
        CacheRequest request = new CacheRequest(Request.Method.GET, apiUrl, 60*1000, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                if (response != null) {
                    try {
                        // Recorded before parsing, so even a body that fails to parse counts as a
                        // response having arrived when the error listeners decide whether to show
                        // the connection problem view.
                        networkResponse = response;
                        try {
                            jsonstring = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            Gson gson = new Gson();
                            ResExhibitorNew post = new ResExhibitorNew();
                            ResExhibitorNew newPost = gson.fromJson(jsonstring, ResExhibitorNew.class);
                            post = newPost;
                            handlePostsList(post);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                        dataLoaded=true;
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Any error ends paging for now and hides the loader. A failed pull-to-refresh stops
            // the spinner and, if the list was emptied, shows the connection problem view.
            // Otherwise that view replaces the list only when no listing response has ever arrived
            // and the device is offline.
            @Override
            public void onErrorResponse(VolleyError error) {
                dataLoaded = true;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (exhibitorList.isEmpty()) {
                        v_conProbelm.setVisibility(View.VISIBLE);
                    }
                }
                System.out.println("error in response" + error +networkResponse);
                if (ll_loader.getVisibility() == View.VISIBLE) {
                    ll_loader.setVisibility(View.GONE);
                }
                // The message built from the error is not used here. searchExhibitor's error
                // listener compares it instead.
                new BaseActivity().getMessage(error);
                if (networkResponse == null && !ConnectionProvider.isConnectingToInternet(getContext())) {
                    if (ll_loader.getVisibility() == View.VISIBLE) {
                        ll_loader.setVisibility(View.GONE);
                    }
                    if (rlMainView.getVisibility() == View.VISIBLE) {
                        rlMainView.setVisibility(View.GONE);
                    }

                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                    }
                    if (v_conProbelm.getVisibility() == View.GONE) {
                        v_conProbelm.setVisibility(View.VISIBLE);
                    }
                }

            }
        }) {
            // The only header added is the User-Agent read once in onCreateView.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", header);
                return headers;
            }
        };


        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // lastItem is one past the last visible position. For example, first 15, visible 6 and
        // total 21 give lastItem 21, so loadMore becomes true. Total 30 would leave it false.
        final int lastItem = firstVisibleItem + visibleItemCount;
        AppLog.i("last item==>" + lastItem);
        if(lastItem == totalItemCount)
            loadMore = true;
        else
            loadMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView _view, int scrollState) {

        // The state is kept in a field because isScrollCompleted reads it from there rather than
        // from a parameter.
        scrollStateVar = scrollState;
        System.out.println("scroll state" + scrollState);
        if (scrollState==SCROLL_STATE_IDLE) {
            Log.i("a", "scrolling stopped...");
        }

        // Direction is judged only at scroll-state changes, by comparing first visible positions.
        // Moving down hides the search box, filter button and (unless the stall-book flag is "1")
        // the exhibit button. Moving up shows them again. An unchanged position leaves them as
        // they are.
        if (_view.getId() == listView.getId()) {
            final int currentFirstVisibleItem = listView.getFirstVisiblePosition();
            if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                mIsScrollingUp = false;

                if (searchBox.getVisibility() == View.VISIBLE) {
                    searchBox.setVisibility(View.GONE);
                }
                if(!user.getExhibitorStallBook().equals("1")) {
                    if (wantToExhibit.getVisibility() == View.VISIBLE) {
                        wantToExhibit.setVisibility(View.GONE);
                    }
                }
                if (filter.getVisibility() == View.VISIBLE) {
                    filter.setVisibility(View.GONE);
                }

                Log.i("a", "scrolling down...");
            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                mIsScrollingUp = true;
                Log.i("a", "scrolling up...");
                if (searchBox.getVisibility() == View.GONE) {
                    searchBox.setVisibility(View.VISIBLE);
                }
                if(!user.getExhibitorStallBook().equals("1")) {
                    if (wantToExhibit.getVisibility() == View.GONE) {
                        wantToExhibit.setVisibility(View.VISIBLE);
                    }
                }
                if (filter.getVisibility() == View.GONE) {
                    filter.setVisibility(View.VISIBLE);
                }
            }
            mLastFirstVisibleItem = currentFirstVisibleItem;
        }
        // The paging check runs on every state change, but it only acts once the state is idle.
        isScrollCompleted();
    }

    /**
     * Requests the next page only when the list is idle and holds at least MAX_RESULT rows, the
     * last page was full (onScroll), no empty or failed page has come back (dataLoaded), and the
     * bottom is visible (loadMore). For example, with a page size of 20, a first page of 20 rows
     * scrolled to the bottom asks for page 2, while a first page of 13 never pages.
     */
    private void isScrollCompleted() {
        currentScrollState=scrollStateVar;
        System.out.println("inside on scroll changed--------------"+ dataLoaded + loadMore + onScroll +"adapter count"+adapter.getCount());
        if (currentScrollState ==  SCROLL_STATE_IDLE &&  adapter.getCount()>= StringUtils.MAX_RESULT) {
            if(!dataLoaded && loadMore && onScroll) {
                if (ll_loader.getVisibility() == View.GONE) {
                    ll_loader.setVisibility(View.VISIBLE);
                }
                // Offline, the page number is not raised, so a later attempt asks for the same
                // page. The loader shown just above and the footer are removed again.
                if(ConnectionProvider.isConnectingToInternet(getActivity())){
                    _pageCount+=1;
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(loading_footer_view);
                    }
                    // Cleared before the request goes out so that a second idle event before the
                    // response cannot raise _pageCount again. handlePostsList sets it from the
                    // next page's size.
                    onScroll=false;
                    if (StringChecker.isNotBlank(searchText)) {

                        // searchText was encoded when the search started, so it normally holds no
                        // spaces by now and these replacements leave it unchanged.
                        if (searchText.endsWith(" ")) {
                            searchText = searchText.replace(" ", "");
                        } else {
                            searchText = searchText.replace(" ", "+");
                        }
                        apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/exhibitors/" + AppController.getInstance().getAppKey() + "?id=" + eventID + "&user=" + user.getUserID() + "&edition=" + user.getEditionID() + "&q=" + searchText + "&page=" + _pageCount + "&max=" + StringUtils.MAX_RESULT + "&ln=" + langString + apiUrlWoutQues;
                        searchExhibitor(apiUrl);
                    } else {
                        loadData();
                    }
                } else {
                    try {
                        if (ll_loader.getVisibility() == View.VISIBLE) {
                            ll_loader.setVisibility(View.GONE);
                        }
                        listView.removeFooterView(loading_footer_view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else if(listView.getFooterViewsCount()!=0){
                try {
                    listView.removeFooterView(loading_footer_view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRefresh() {

        // A refresh only reloads when online and the list already has rows. It resets to page 1,
        // clears the list and search, and shows the swipe spinner instead of the full loader. The
        // spinner is stopped by handlePostsList or by the error listener. With an empty list or no
        // connection, the spinner is simply stopped.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if(exhibitorList.size()!=0){
                _pageCount=1;
                exhibitorList.clear();
                adapter.notifyDataSetChanged();

                searchText = "";
                searchExhibitors.setText("");
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                if (ll_loader.getVisibility() == View.VISIBLE) {
                    ll_loader.setVisibility(View.GONE);
                }
                loadData();
            }else if(swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Applies one parsed page on the UI thread and picks one of four cases: a non-empty page is
     * appended and the list shown; an empty search result shows a "0 … not found" message; an
     * empty first listing page shows the tab's empty view; any other empty page ends paging. A
     * NullPointerException anywhere in this, for example a response without data, is caught and
     * the page is dropped.
     */
    public void handlePostsList(final ResExhibitorNew post) {
        this.post = post;
        // After the fragment has left its activity the response is ignored, so no view is touched.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<ResExhibitorNew.Data> data = Exhibitors.this.post.data;
                        System.out.println("exhibitors list size" + data.size());
                        if (data.size() != 0) {

                            // Decides whether another page may exist. With a page size of 20, a
                            // 20-item page sets onScroll to true, and a 13-item page sets it to
                            // false and is treated as the last one.
                            onScroll = data.size() >= StringUtils.MAX_RESULT;

                            for (ResExhibitorNew.Data exhibitors: data) {
                                // Any non-empty page clears dataLoaded, which re-enables paging
                                // after an earlier failure.
                                dataLoaded=false;
                                ExhibitorModel exhibitorModel = new ExhibitorModel();
                                exhibitorModel.setExbId(exhibitors.id);
                                exhibitorModel.setWebsite(exhibitors.website);
                                exhibitorModel.setProducts(exhibitors.products);
                                exhibitorModel.setName(exhibitors.name);
                                // Each item needs a non-null location. Otherwise the outer
                                // NullPointerException catch ends the handling of this page.
                                exhibitorModel.setCity(exhibitors.location.cityName);
                                exhibitorModel.setBoothNmbr(exhibitors.boothNo);
                                exhibitorModel.setCountry(exhibitors.location.countryName);

                                // A missing company is caught here, so only the profile is lost. A
                                // blank profile leaves the model's profile unset.
                                try {
                                    String profile = exhibitors.company.profile;
                                    if (StringChecker.isNotBlank(profile)) {
                                        exhibitorModel.setProfile(profile);
                                    }
                                    System.out.println("company data here" + profile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A blank logo is stored as "", which makes getView hide the
                                // image.
                                if (StringChecker.isNotBlank(exhibitors.logo)) {
                                    exhibitorModel.setLogo(exhibitors.logo);
                                }else {

                                    exhibitorModel.setLogo("");
                                }

                                try {
                                    // A null connect status is stored as "", so the connect
                                    // button's click handler can compare it with "1" without a
                                    // null check and the row keeps its default icon.
                                    if (exhibitors.connectStatus != null) {
                                        exhibitorModel.setExhibitor_status(exhibitors.connectStatus);
                                    } else {
                                        exhibitorModel.setExhibitor_status("");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                exhibitorList.add(exhibitorModel);
                            }
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            try {
                                // The loading footer may already have been removed, hence the
                                // guarded call.
                                listView.removeFooterView(loading_footer_view);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (ll_loader.getVisibility() == View.VISIBLE) {
                                ll_loader.setVisibility(View.GONE);
                            }
                            if (rlMainView.getVisibility() == View.GONE) {
                                rlMainView.setVisibility(View.VISIBLE);
                            }

                            if (default_Msg.getVisibility() == View.VISIBLE) {
                                default_Msg.setVisibility(View.GONE);
                            }

                            if (listView.getVisibility() == View.GONE) {
                                listView.setVisibility(View.VISIBLE);
                            }

                            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                                v_conProbelm.setVisibility(View.GONE);
                            }

                            if (headerBoxSearch.getVisibility() == View.GONE) {
                                headerBoxSearch.setVisibility(View.VISIBLE);
                            }

                            // Called once after the whole page has been appended, rather than once
                            // per item.
                            adapter.notifyDataSetChanged();

                        } else if (_pageCount >= 1 && StringChecker.isNotBlank(searchText) && data.size() == 0) {
                            if (listView.getVisibility() == View.VISIBLE) {
                                listView.setVisibility(View.GONE);
                            }
                            if (ll_loader.getVisibility() == View.VISIBLE) {
                                ll_loader.setVisibility(View.GONE);
                            }
                            if (default_Msg.getVisibility() == View.GONE) {
                                default_Msg.setVisibility(View.VISIBLE);
                            }

                            default_Msg.setText("0 " + getString(R.string.result_not_found) + " " + searchText);

                        }else if(_pageCount == 1 && data.size() == 0){
                            if (listView.getVisibility() == View.VISIBLE) {
                                listView.setVisibility(View.GONE);
                            }
                            if (headerBoxSearch.getVisibility() == View.VISIBLE) {
                                headerBoxSearch.setVisibility(View.GONE);
                            }
                            if (ll_loader.getVisibility() == View.VISIBLE) {
                                ll_loader.setVisibility(View.GONE);
                            }
                            baseFragment.showView(tabName);
                        } else {
                            if (listView.getFooterViewsCount() != 0) {

                                try {
                                    listView.removeFooterView(loading_footer_view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            if (ll_loader.getVisibility() == View.VISIBLE) {
                                ll_loader.setVisibility(View.GONE);
                            }
                            dataLoaded = true;
                        }
                    }catch (NullPointerException ignored){}
                }
            });
        }

    }

    /**
     * Shows the "coming soon" text only while the adapter is still empty, so rows that are already
     * loaded stay on screen.
     */
    public void failedLoadingPosts() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.getCount() == 0) {
                        ll_loader.setVisibility(View.GONE);
                        if (default_Msg.getVisibility() == View.GONE) {
                            default_Msg.setVisibility(View.VISIBLE);
                            default_Msg.setText(getString(R.string.coming_soon));
                        }
                    }
                }
            });
        }
    }
    /**
     * Does nothing when offline. Otherwise it re-attaches the adapter, swaps the problem view for
     * the loader and reloads with the current page number and sort.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            listView.setAdapter(adapter);
            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
            }
            if (ll_loader.getVisibility() == View.GONE) {
                ll_loader.setVisibility(View.VISIBLE);
            }
            loadData();
        }
    }

    /**
     * A positive count reveals the list and hides the message and loader. Zero or less shows the
     * "no such exhibitor" text over the main view.
     */
    public void searchComplete(int count) {
        if (count > 0) {
            if (default_Msg.getVisibility() == View.VISIBLE) {
                default_Msg.setVisibility(View.GONE);
            }
            if (ll_loader.getVisibility() == View.VISIBLE) {
                ll_loader.setVisibility(View.GONE);
            }
            if (rlMainView.getVisibility() == View.GONE) {
                rlMainView.setVisibility(View.VISIBLE);
            }

            if (listView.getVisibility() == View.GONE) {
                listView.setVisibility(View.VISIBLE);
            }

        } else {
            if (ll_loader.getVisibility() == View.VISIBLE) {
                ll_loader.setVisibility(View.GONE);
            }
            if (default_Msg.getVisibility() == View.GONE) {
                default_Msg.setVisibility(View.VISIBLE);
            }
            default_Msg.setText(getString(R.string.no_such_exhibitor_found));
            rlMainView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isStarted && isVisible) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("exhibitor fragment"+requestCode+resultCode+data);
        if (resultCode == 5554) {
            data.getExtras().getInt("position");
            boolean requestSent = data.getExtras().getBoolean("request_sent");
            if(requestSent) {
                onRefresh();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the loading footer yields a null item, because the footer was added without
        // data, so the null check skips it.
        ExhibitorModel speakerAndVisitorModel = (ExhibitorModel) parent.getItemAtPosition(position);
        if (speakerAndVisitorModel != null) {
            // Exhibitor fields are mapped onto the card model's slots: booth number as title,
            // website as company, products as summary, exhibitor id as user id and profile as
            // event name. VBCard receives it under "listData", together with the row position and
            // the "exhibitor_list" tag.
            SpeakerAndVisitorModel model = new SpeakerAndVisitorModel();
            model.setName(speakerAndVisitorModel.getName());
            model.setTitle(speakerAndVisitorModel.getBoothNmbr());
            model.setCity(speakerAndVisitorModel.getCity());
            model.setCountry(speakerAndVisitorModel.getCountry());
            model.setCompany(speakerAndVisitorModel.getWebsite());
            model.setImg_url(speakerAndVisitorModel.getLogo());
            model.setSummary(speakerAndVisitorModel.getProducts());
            model.setConnectStatus(speakerAndVisitorModel.getExhibitor_status());
            model.setUserID(speakerAndVisitorModel.getExbId());
            model.setEventName(speakerAndVisitorModel.getProfile());
            model.setConnectStatus(speakerAndVisitorModel.getExhibitor_status());
            Intent intent = new Intent(getContext(),VBCard.class);
            intent.putExtra("listData", model);
            intent.putExtra("position",position);
            intent.putExtra("activity","exhibitor_list");
            // Started through the host activity with request code 5554, the same code
            // onActivityResult checks as the result code.
            getActivity().startActivityForResult(intent, 5554);
        }
    }

    @Override
    public void onResume() {
        // Records a screen view named "Exhibitors" each time the fragment resumes.
        AppController.getInstance().trackScreenView(getActivity(), "Exhibitors");
        super.onResume();
    }
    /**
     * Array adapter whose data lives in the fragment's list rather than in the superclass.
     * getCount and getItem are overridden to read that list directly, since the superclass was
     * given no items. It also builds each row and sends bookmark and meeting requests.
     */
    class ExhibitorListAdapter extends ArrayAdapter<ExhibitorModel> implements Filterable {

        private LayoutInflater layoutInflater;
        private Context mcontext;
        private int mresourceID;
        private List<ExhibitorModel> exhibitorList;
        private ExhibitorsSearchApi eSearchApi = new ExhibitorsSearchApi();
        private Fragment fragment;
        private PublisherAdRequest publisherAdRequest;
        /**
         * Filled once in the constructor, at which point the fragment's list is still empty.
         */
        private List<ExhibitorModel> dublicateList = new ArrayList<>();
        String what,why;
        private String from;
        Holder holder = null;

        public ExhibitorListAdapter(Context context, int resource, List<ExhibitorModel> exhibitorList, Exhibitors fragment) {
            super(context, resource);
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.fragment = fragment;
            this.exhibitorList = exhibitorList;
            this.dublicateList.addAll(exhibitorList);
            this.mresourceID = resource;
            this.mcontext = context;
            // One ad request is built per adapter and reused by every row that shows an ad.
            publisherAdRequest = new PublisherAdRequest.Builder().build();
        }

        @Override
        public int getCount() {
            return exhibitorList.size();
        }

        @Override
        public ExhibitorModel getItem(int position) {
            return exhibitorList.get(position);
        }

        /**
         * Inflates a new row on every call instead of reusing convertView. Because of that, a view
         * hidden for one exhibitor cannot carry over to another row.
         */
        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            View row = layoutInflater.inflate(mresourceID, parent, false);
            holder = new Holder();
            holder.name = (TextView) row.findViewById(R.id.title);
            holder.location = (TextView) row.findViewById(R.id.content);
            holder.eLogo = (ImageView) row.findViewById(R.id.exhibitor_logo);
            holder.calenderInvite = (ImageView) row.findViewById(R.id.exhibitor_invite);
            holder.boothNmbr = (TextView) row.findViewById(R.id.boothnmbr);
            holder.connect = (ImageView) row.findViewById(R.id.connect_btn);
            holder.products = (TextView) row.findViewById(R.id.products);
            holder.productLL = (LinearLayout) row.findViewById(R.id.products_ll);
            holder.showMore = (TextView) row.findViewById(R.id.show);
            holder.fullRow = (LinearLayout) row.findViewById(R.id.full_row);
            holder.adsRow = (PublisherAdView) row.findViewById(R.id.publisherAdView);

            // Only "basic" subscribers see an ad, and only in the third row (position 2). All
            // other rows and subscriptions hide the ad view.
            if (user.getOdashSubscription().equals("basic")) {
                if (position==2) {
                    holder.adsRow.setVisibility(View.VISIBLE);
                    holder.adsRow.loadAd(publisherAdRequest);
                }else {
                    holder.adsRow.setVisibility(View.GONE);
                }
            }else {
                holder.adsRow.setVisibility(View.GONE);
            }


            holder.calenderInvite.setVisibility(View.VISIBLE);
            row.setTag(holder);
            if (holder.fullRow.getVisibility() == View.GONE) {
                holder.fullRow.setVisibility(View.VISIBLE);
            }
            ExhibitorModel model = getItem(position);
            if (holder.location.getVisibility() == View.GONE) {
                holder.location.setVisibility(View.VISIBLE);
            }
            if (holder.productLL.getVisibility() == View.VISIBLE) {
                holder.productLL.setVisibility(View.GONE);
            }
            // Picasso loads a non-blank logo URL into the image. A blank one, stored as "" by
            // handlePostsList, hides the image.
            if (StringChecker.isNotBlank(model.getLogo())) {
                Picasso.get().load(model.getLogo()).into(holder.eLogo);
            } else {
                if (holder.eLogo.getVisibility() == View.VISIBLE) {
                    holder.eLogo.setVisibility(View.GONE);
                }
            }
            holder.name.setText(model.getName());
            // Empty products hide both the products text and its "show more" link.
            if (StringChecker.isNotBlank(model.getProducts())) {
                holder.products.setText(model.getProducts());
            } else {
                holder.products.setText("");
                holder.products.setVisibility(View.GONE);
                holder.showMore.setVisibility(View.GONE);
            }

            // Location text prefers "city, country", for example "Lyon, France". It falls back to
            // the country alone, then the city alone, and hides the field when both are blank.
            if (StringChecker.isNotBlank(model.getCity()) && StringChecker.isNotBlank(model.getCountry())) {
                holder.location.setText(model.getCity() + ", " + model.getCountry());
            } else {
                if (StringChecker.isNotBlank(model.getCountry())) {
                    holder.location.setText(model.getCountry());
                } else if (StringChecker.isNotBlank(model.getCity())) {
                    holder.location.setText(model.getCity());
                } else {
                    holder.location.setVisibility(View.GONE);
                }
            }
            // A booth number gives the localized booth label followed by "# " and the number. A
            // null number leaves only the label and "#".
            if (model.getBoothNmbr() != null) {
                holder.boothNmbr.setText(getString(R.string.booth) + "# " + model.getBoothNmbr());
            } else {
                holder.boothNmbr.setText(getString(R.string.booth)+"#");
            }
            // Status "1" shows the bookmarked icon, and any other non-blank status shows the
            // unbookmarked one. A blank status keeps the layout's default icon.
            if (StringChecker.isNotBlank(model.getExhibitor_status())) {
                if (model.getExhibitor_status().equals("1")) {
                    holder.connect.setImageResource(R.drawable.bookmarked);
                } else {
                    holder.connect.setImageResource(R.drawable.unbookmark);
                }

            }

            // The invite icon opens the meeting dialog for this exhibitor, except for the fixed
            // user id, which gets the "login" alert.
            holder.calenderInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!user.getUserID().equals("123456789")) {
                        System.out.println("It is here in schedule click");
                        scheduleExhibitorMeeting(model);
                    } else {
                        AlertDialogController.AlertDialogController(getContext(), "login");
                    }
                }
            });

            // A bookmarked exhibitor (status "1") first asks for confirmation before
            // unbookmarking. Any other status bookmarks at once. Both paths need a connection and
            // exclude the fixed user id.
            holder.connect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!user.getUserID().equals("123456789")) {
                        if (ConnectionProvider.isConnectingToInternet(getContext())) {

                            if (model.getExhibitor_status().equals("1")) {
                                System.out.println("It is here in connect click");
                                showDialogforUnbookmark(model, "unBookmark");
                            } else {
                                makeConnectionAuth(model, "bookmark", "connection");
                            }
                        } else {
                            Toast.makeText(getContext(), "Please enable your Internet connection to connect", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        AlertDialogController.AlertDialogController(getContext(),"login");
                    }
                }
            });

            // Toggles the model's show-more flag between unlimited lines and one line, then asks
            // the list to redraw.
            holder.showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!model.isShowMore()){
                        holder.products.setMaxLines(Integer.MAX_VALUE);
                        model.setShowMore(true);
                    }else {
                        holder.products.setMaxLines(1);
                        model.setShowMore(false);
                    }
                    notifyDataSetChanged();
                }
            });

            return row;
        }

        /**
         * Posts one exhibitor action. For a "meetingSchedule" request it sends status 1 plus the
         * meeting start and end built from selectedDate and selectTimePosition. Otherwise it sends
         * status 1 for "bookmark" and 0 for "unbookmark". On a status "1" reply the model's status
         * is updated and the row redrawn. On status "0" the server's invalidData entries choose an
         * explanatory dialog.
         */
        public void makeConnectionAuth(ExhibitorModel exModel, final String type,final String request) {

            final User  user = AppController.getInstance().getUser_2();
            String qs = AppController.getInstance().withoutQuestion("abc");
            final String callingActivity = "Exhibitor_list", action = "exhibitorconnect";
            // The query names this screen, the user, the exhibitor as receiver, the event and the
            // action, then appends the shared suffix.
            String QS = "?Screen=" + callingActivity + "&User=" + user.getUserID() + "&ReceiverID=" + exModel.getExbId() + "&EventId=" + user.getEvent_id() + "&action=" + action + qs;
            String apiURL = "https://api.events.example/index.php/v2/auth/" + QS;

            AppController.getInstance().getPackageVersion("abc");
            //show dialog
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.please_wait_text));
            progressDialog.show();
            String source = getContext().getString(R.string.api_user) + AppController.getInstance().getAppID();

            Map<String, String> params = new HashMap<String, String>();
            // The user parameter combines the id and the encode key as "encode_<id>_<key>".
            params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
            params.put("key", AppController.getInstance().getAppKey());
            params.put("meinfo", "YOUR_MEINFO_KEY");
            params.put("source", source);
            params.put("euser", "1");
            params.put("exhibitor", exModel.getExbId());
            params.put("action", action);
            if (request.equals("meetingSchedule")) {
                params.put("status", "1");
                // Slot index to times: 0 sends "<date> 09:00" with end "12:00", 1 sends "<date>
                // 12:00" with end "15:00", and any other index sends "<date> 15:00" with end
                // "18:00".
                if (selectTimePosition == 0) {
                    params.put("meeting", selectedDate + " 09:00");
                    params.put("time", "12:00");
                } else if (selectTimePosition == 1){
                    params.put("meeting", selectedDate + " 12:00");
                    params.put("time", "15:00");
                }else {
                    params.put("meeting", selectedDate + " 15:00");
                    params.put("time", "18:00");
                }
            }else {
                // For connection requests the type decides the status. Any other type adds no
                // status parameter.
                if (type.equals("bookmark")) {
                    params.put("status", "1");
                } else if (type.equals("unbookmark")) {
                    params.put("status", "0");
                }

            }
            System.out.println("params in follow");
            CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, apiURL, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppLog.d("in on responce ==>" + response);
                    if (response != null) {
                        String status = response.optString("status");
                        // On success the progress dialog closes, the local model takes the new
                        // status so the icon changes on redraw, and the host activity's result is
                        // set to 5554.
                        if (status.equals("1")) {
                            progressDialog.dismiss();
                            if (request.equals("meetingSchedule")) {
                                exModel.setExhibitor_status("1");
                                Toast.makeText(getContext(), "Meeting request successfully sent", Toast.LENGTH_SHORT).show();
                            } else if (type.equals("bookmark")) {
                                exModel.setExhibitor_status("1");
                                Toast.makeText(getContext(), getString(R.string.successfully_bookmarked), Toast.LENGTH_SHORT).show();
                            } else if (type.equals("unbookmark")) {
                                exModel.setExhibitor_status("0");
                                Toast.makeText(getContext(), getString(R.string.successfully_unbookmarked), Toast.LENGTH_SHORT).show();
                            }

                            // The bookmark changed: MoreTab refreshes the favourites tab on 5554.
                            getActivity().setResult(5554);
                            notifyDataSetChanged();
                        } else if (status.equals("0")) {
                            progressDialog.dismiss();
                            try {
                                JSONObject error = response.getJSONObject("error");
                                JSONArray invalid = error.getJSONArray("invalidData");
                                what = null;
                                for (int i = 0; i < invalid.length(); i++) {
                                    JSONObject eachObject = invalid.getJSONObject(i);
                                    what = eachObject.getString("what");
                                    why = eachObject.getString("why");
                                }

                                // A missing city or country shows a dialog asking the user to
                                // complete the profile. Both of its buttons just close it.
                                if ("city".equals(what) || "country".equals(what)) {
                                    final AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                                            .setTitle("Please complete your profile!!")
                                            .setMessage("To make connection's you need to complete your profile")
                                            .setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {


                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });

                                    dialog.show();
                                } else if ("exceed-limit".equals(what)) {
                                    final AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                                            .setTitle("Limit exceed!!")
                                            .setMessage("You have exhausted your daily limit");

                                    dialog.show();
                                }else if("phone".equals(what)) {
                                    // A duplicate phone number shows the server's own reason as
                                    // the dialog message.
                                    final AlertDialog.Builder dialog = new AlertDialog.Builder(mcontext, R.style.AppCompatAlertDialogStyle)
                                            .setTitle("Phone number duplicate")
                                            .setMessage(why);

                                    dialog.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            }) {
                // Sends the User-Agent fetched fresh from AppController rather than the fragment's
                // cached header.
                public Map<String, String> getHeaders() {
                    final Map<String, String> headers = new HashMap<String, String>();
                    headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(jsObjRequest);
        }

        /**
         * Holds the views of one row as found in getView. A new instance is made for every row.
         */
        class Holder {
            TextView name, location,boothNmbr,showMore,products;
            LinearLayout fullRow,productLL;
            ImageView calenderInvite, eLogo, connect;
            PublisherAdView adsRow;
        }
    }

    /**
     * The confirmation dialog cannot be dismissed by tapping outside it. Only OK sends the
     * unbookmark request, and Cancel just closes it.
     */
    private void showDialogforUnbookmark(final ExhibitorModel exhibitorModel, final String action) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(),R.style.AppCompatAlertDialogStyle);

        // set title
        String title = getString(R.string.unfollow_exhibitor)  +" "+ exhibitorModel.getName()+"?";

        alertDialogBuilder.setTitle(title).setCancelable(false);

        alertDialogBuilder.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapter.makeConnectionAuth(exhibitorModel, "unbookmark","connection");
            }

        });

        alertDialogBuilder.show();
    }

    private void scheduleExhibitorMeeting(ExhibitorModel exhibitorModel) {
        System.out.println("It is here in schedule meeting exhibitor");
        showScheduleMeetingDialog(exhibitorModel);
    }

    @Override
    public void onDateSelected(final DateTime dateSelected) {

        long dif = (dateSelected.getMillis() - jodaTEndDate.getMillis()) / (1000 * 60 * 60 * 24);

        String dateForResult = (new SimpleDateFormat("yyy-MMM-dd").format(dateSelected.toDate ()));
        System.out.println("date time parse" + dateForResult);
        selectedDate = dateForResult;
        selectedDateJoda = dateSelected;
    }

    /**
     * Rebuilds the three slot labels, parses the event's start and end dates, sizes and offsets
     * the horizontal date picker, and shows a non-cancelable dialog. The schedule button sends the
     * meeting request only for a date inside the event.
     */
    private void showScheduleMeetingDialog(ExhibitorModel exhibitorModel) {
        timeSlotExhibitor.clear();
        timeSlotExhibitor.add("9:00 AM-12:00 PM");
        timeSlotExhibitor.add("12:00 PM-15:00 PM");
        timeSlotExhibitor.add("15:00 PM-18:00 PM");

        // Event dates are parsed with the pattern "yyyy-MMM-dd": a four-digit year, a short month
        // name and the day. A parse failure is logged and the dialog is not shown.
        try {
            jodaStartDate = DateTimeFormat.forPattern("yyyy-MMM-dd").parseDateTime(eventModel.getFullStartDate());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            jodaTEndDate = DateTimeFormat.forPattern("yyyy-MMM-dd").parseDateTime(eventModel.getFullEndDate());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        timeScheduleAdapter = new VenueListAdapter(timeSlotExhibitor,R.layout.time_slot_horizontal);

        android.app.AlertDialog.Builder alertDialogScheduleBuilder = new android.app.AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        alertDialogScheduleBuilder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View scheduleLayout = inflater.inflate(R.layout.schedule_meeting_exhibitor, null);

        TextView titleTV = scheduleLayout.findViewById(R.id.title_main);
        picker = (HorizontalPicker) scheduleLayout.findViewById(R.id.datePicker);
        TextView scheduleMeeting = (TextView) scheduleLayout.findViewById(R.id.schedule_meeting);
        RecyclerView scheduleMeetingTime = (RecyclerView) scheduleLayout.findViewById(R.id.schedule_list);
        scheduleMeetingTime.setLayoutManager(new GridLayoutManager(getContext(),  1,GridLayoutManager.HORIZONTAL, false));
        scheduleMeetingTime.setAdapter(timeScheduleAdapter);
        titleTV.setText(getString(R.string.schedule_meeting));

        // The millisecond span is cast to int before the division. For example, an end two days
        // after the start gives 172,800,000 / 86,400,000 = 2 days.
        int numberOfDates =  (int) (jodaTEndDate.getMillis() - jodaStartDate.getMillis()) / (24 * 60 * 60 * 1000);

        DateTime dateTime = new DateTime();
        long dif = jodaStartDate.getMillis() - dateTime.getMillis();
        // Whole days from now until the event starts, truncated toward zero. For example, a start
        // 3.5 days away gives 3, and an event that has already begun gives 0 or less.
        long diff = (jodaStartDate.getMillis() - dateTime.getMillis()) / (1000 * 60 * 60 * 24);
        int daysUntilStart = (int) diff;

        // More than 8 event days shows that many days with an offset of daysUntilStart minus 2
        // (one decrement, then minus 1). Otherwise it always shows 7 days, since numberOfDates +
        // (7 - numberOfDates) = 7, with the offset -daysUntilStart. For example, a two-day event
        // starting in 3 days gives setDays(7) and setOffset(-3).
        if (numberOfDates >8) {
            daysUntilStart--;
            picker.setListener(this).setDays(numberOfDates).setOffset(daysUntilStart-1).showTodayButton(false).init();
        }else {
            picker.setListener(this).setDays(numberOfDates+(7-numberOfDates)).setOffset(-daysUntilStart).showTodayButton(false).init();
        }
        picker.setGravity(Gravity.CENTER_HORIZONTAL);
        // The picker opens on the event's start date.
        picker.setDate(jodaStartDate);
        picker.setSelected(true);


        alertDialogScheduleBuilder.setView(scheduleLayout);
        final android.app.AlertDialog alertDialogSchedule = alertDialogScheduleBuilder.create();
        alertDialogSchedule.show();

        ImageView closeImage = (ImageView) scheduleLayout.findViewById(R.id.close_dialog);

        System.out.println("Date here in today"+dateTime.getMillis()+"event date"+jodaStartDate.getMillis()+"difference in dates"+diff+"difference in offset"+daysUntilStart+"difference long"+dif+"size "+picker.getDays());

        // A tap on a slot records its label and its index. The index (0, 1 or 2) decides the
        // meeting times sent.
        scheduleMeetingTime.addOnItemTouchListener(new ChatActivity.RecyclerTouchListener(getContext(), scheduleMeetingTime, new ChatActivity.ClickListner() {
            @Override
            public void onClick(View view, final int position) {
                selectedTime = timeSlotExhibitor.get(position);
                selectTimePosition = position;
            }

            @Override
            public void onLongClick(View view, int position) {

            }

        }));

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogSchedule.cancel();
            }
        });

        scheduleMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing happens until a date has been picked. selectedDate and selectedDateJoda
                // are fields, so a date picked in an earlier dialog still counts here.
                if (StringChecker.isNotBlank(selectedDate)) {

                    // The picked date must lie between the parsed start and end, both ends
                    // included, measured in milliseconds. Inside that range the dialog closes and
                    // the meeting request is sent with an empty type.
                    if (selectedDateJoda.getMillis() >= jodaStartDate.getMillis() && selectedDateJoda.getMillis() <= jodaTEndDate.getMillis()) {
                        alertDialogSchedule.cancel();
                        //lets talk to sever and send meeting details to them
                        adapter.makeConnectionAuth(exhibitorModel,"","meetingSchedule");
                    } else {

                        // Out of range, a one-day event gets a message naming its single day. A
                        // longer event gets a message naming the first and last days with their
                        // month names.
                        if (jodaStartDate.getMillis() == jodaTEndDate.getMillis()) {
                            String msg = getString(R.string.schedue_meeting_exhiitor) + " " + jodaStartDate.getDayOfMonth() + " " + eventModel.getEventStartMonth();
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        } else {
                            String msg = getString(R.string.select_date_between_event_date) + " " + jodaStartDate.getDayOfMonth() + " " + eventModel.getEventStartMonth()
                                    + " to " + jodaTEndDate.getDayOfMonth() + " " + eventModel.getEventEndMonth();
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            }
        });

    }

    /**
     * Posts the chosen area and message as a stall booking for the visitor. A "success" of "true"
     * shows a confirmation. A "success" of "0" walks every invalidData entry whose what and why
     * are both non-blank: a missing city or country opens CompleteProfile, an exceeded limit shows
     * the server's text, and anything else shows a failure toast.
     */
    private void sendStallBooking(String visiotrID,String spinnerSelectedValue,String comments) {

        // This local event id is used instead of the field of the same name, though both come from
        // the same user.
        String eventID = user.getEvent_id();


        String QS = "?Screen=Event_Detail&user_id="+user.getUserID()+"&event_id="+eventID+"&action=sendStallbooking&c_token"+user.getEncodeKey();
        String apiURL = "https://api.events.example/index.php/v2/sendStallMail" + QS;

        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please Wait.....");
        pdialog.show();
        // The progress dialog cannot be cancelled by the user. Both the response and error
        // listeners dismiss it.
        pdialog.setCancelable(false);

        final Map<String, String> params = new HashMap<String, String>();
        params.put("visitor_id", visiotrID);
        params.put("key", AppController.getInstance().getAppKey());
        params.put("event_id", eventID);
        params.put("euser", "1");
        params.put("message", comments);
        params.put("requiredArea", spinnerSelectedValue);
        params.put("responseFlag", "2");
        params.put("source", "stall_attend");
        System.out.println("stall booking request"+params);

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, apiURL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pdialog.dismiss();
                AppLog.d("in on responce ==>" + response+eventID);
                if (response != null) {
                    String status = response.optString("success");
                    if (status.equals("true")) {
                        Toast.makeText(getContext(), "Successfully sent", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        try {
                            JSONObject error = response.getJSONObject("error");
                            JSONArray invalid = error.getJSONArray("invalidData");
                            for (int i=0; i<invalid.length(); i++) {
                                JSONObject eachObject = invalid.getJSONObject(i);
                                String what = eachObject.optString("what");
                                String why = eachObject.optString("why");

                                if (StringChecker.isNotBlank(what) && StringChecker.isNotBlank(why)) {
                                    if (what.equals("city") || what.equals("country")) {
                                        if (ll_loader.getVisibility()==View.VISIBLE){
                                            ll_loader.setVisibility(View.GONE);
                                        }
                                        Intent intent = new Intent(getActivity(), CompleteProfile.class);
                                        startActivity(intent);

                                        // A duration of 0 is Toast.LENGTH_SHORT.
                                        Toast.makeText(getContext(), "Please complete your profile!! \nTo attend this event you need to complete your profile", 0).show();


                                    } else if (what.equals("exceed-limit")) {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                                        builder.setTitle(what).setMessage(why).show();

                                    }else {
                                        Toast.makeText(getContext(), "Failed to send", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Failed to send", Toast.LENGTH_SHORT).show();

                        }

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
            }
        }) {
            public Map<String, String> getHeaders() {
                final Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }

        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * Looks up the saved entry for "ExhibitorTab". If its flag is set, it points a guide at the
     * filter button, shows it and clears the flag. The list is saved back whenever that entry is
     * found. When the guide is dismissed for a view other than the filter button, a new guide is
     * built and shown.
     */
    public void showCoachMarks() {
        CoachMarksSaveddData saveddData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> coachMarkScreenDataArrayList = saveddData.getCoachMarkScreenData(getContext());
        if (coachMarkScreenDataArrayList != null) {
            for (int i = 0; i < coachMarkScreenDataArrayList.size(); i++) {
                if ("ExhibitorTab".equals(coachMarkScreenDataArrayList.get(i).getScreenName())) {
                    if (coachMarkScreenDataArrayList.get(i).isShowCoachMark()) {
                        builder = new GuideView.Builder(getContext())
                                .setTitle(getString(R.string.exhbitor_coachmarks_title))
                                .setContentText(getString(R.string.exhibitor_coachmarks_desc))
                                .setTargetView(filter)
                                .setGravity(GuideView.Gravity.center)
                                .setDismissType(GuideView.DismissType.outside)
                                .setGuideListener(new GuideView.GuideListener() {
                                    @Override
                                    public void onDismiss(View view) {
                                        if (view.getId() != filter.getId()) {
                                            mGuideView = builder.build();
                                            builder.setGravity(GuideView.Gravity.center);
                                            mGuideView.show();
                                        }
                                    }
                                });
                        mGuideView = builder.build();
                        mGuideView.show();
                        coachMarkScreenDataArrayList.get(i).setShowCoachMark(false);
                    }
                    saveddData.saveCoachMarkData(coachMarkScreenDataArrayList, getContext());
                }
            }
        }
    }
    /**
     * Maps the checkbox to a sortBy value ("nameSort" gives "name_asc", "boothSort" gives
     * "boothNo_asc", anything else gives an empty value). It then clears the list and the search
     * and reloads page 1 behind the swipe spinner instead of the full loader.
     */
    private void filterData(boolean isChecked,String checkBoxType) {
            switch (checkBoxType) {
                case "nameSort":
                    sortType = "name_asc";
                    break;
                case "boothSort":
                    sortType = "boothNo_asc";
                    break;
                default:
                    sortType = "";
                    break;
            }
            _pageCount = 1;
            exhibitorList.clear();
            adapter.notifyDataSetChanged();
            searchText = "";
            // Clearing the field also fires the text watcher, which hides the cancel button.
            searchExhibitors.setText("");
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
            if (ll_loader.getVisibility() == View.VISIBLE) {
                ll_loader.setVisibility(View.GONE);
            }
            loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only passes the hint to the superclass.
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Queues a search request and runs it through the same handlePostsList path as the listing,
     * re-parsing the JSONObject's text with Gson. On error it stops paging and hides the loader.
     * The connection problem view replaces the list only if no listing response has ever arrived
     * and the error message equals "No Internet connection.".
     */
    private void searchExhibitor(String url) {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {

                    try {
                        System.out.println("search response"+response.toString());
                        Gson gson = new Gson();
                        ResExhibitorNew post = new ResExhibitorNew();
                        ResExhibitorNew newPost = gson.fromJson(response.toString(), ResExhibitorNew.class);
                        post = newPost;
                        handlePostsList(post);
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                        dataLoaded=true;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dataLoaded = true;
                System.out.println("error in response" + error + networkResponse);
                if (ll_loader.getVisibility() == View.VISIBLE) {
                    ll_loader.setVisibility(View.GONE);
                }
                String message = new BaseActivity().getMessage(error);
                if(networkResponse == null && message.equals("No Internet connection.")) {
                    if (ll_loader.getVisibility() == View.VISIBLE) {
                        ll_loader.setVisibility(View.GONE);
                    }
                    if (rlMainView.getVisibility() == View.VISIBLE) {
                        rlMainView.setVisibility(View.GONE);
                    }
                    if(listView.getVisibility()==View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                    }
                    if (v_conProbelm.getVisibility() == View.GONE) {
                        v_conProbelm.setVisibility(View.VISIBLE);
                    }
                }

            }
        }) {
            // The same cached User-Agent as getData.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", header);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Shows the stall booking form with the user's name in its subtitle. Submitting needs a
     * spinner choice other than position 0 and a non-blank message. Only then does it call
     * requestForBooth with the selected item's text and the message, and close the form.
     */
    private void stallBookDialog() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View scheduleLayout = inflater.inflate(R.layout.stall_booking, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setView(scheduleLayout);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        final AppCompatSpinner spinner = (AppCompatSpinner) scheduleLayout.findViewById(R.id.space_spinner);
        final TextInputEditText commentBox = scheduleLayout.findViewById(R.id.comment_box);
        Button submitRequest = scheduleLayout.findViewById(R.id.submit_request);
        TextView subtitle = scheduleLayout.findViewById(R.id.subtitle);
        subtitle.setText(user.getUserName()+", "+getString(R.string.littleInfo));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerPosition = position;
                System.out.println("item selected in want to exhibit"+position+id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                System.out.println("item selected in want to exhibit but nothing");

            }
        });

        submitRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comments  = commentBox.getText().toString();
                if (spinnerPosition == 0) {
                    // The error is set on the spinner's selected view, which must be a TextView
                    // for this cast to work.
                    TextView errorText = (TextView)spinner.getSelectedView();
                    errorText.setError("Please select Area....");
                }else if (StringChecker.isBlank(comments)) {
                    commentBox.setError("Enter your message");
                }else {

                    requestForBooth(spinner.getSelectedItem().toString(),commentBox.getText().toString());
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Hold the area and message until getVisitorId's response can send the stall mail with the new
     * visitor id.
     */
    private String pendingStallTxt, pendingCommentTxt;

    /**
     * Sends the area and message twice: as answers under the keys "491" and "148" through
     * submitAnswers, and as a stall booking mail. A stored visitor id is used when present;
     * otherwise the mail is sent once getVisitorId receives one.
     */
    private void requestForBooth(String selectedValue,String comments) {

        String visitorID = user.getVisitor_id();
        JSONObject jsonObject = new JSONObject();
        if (StringChecker.isNotBlank(visitorID)) {
            try {
                jsonObject.put("491", selectedValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put("148", comments);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            submitAnswers(jsonObject);
            sendStallBooking(visitorID,selectedValue,comments);
        }else {
            try {
                jsonObject.put("491", selectedValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put("148", comments);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pendingStallTxt = selectedValue;
            pendingCommentTxt = comments;
            // Both requests are only queued here. The stall mail goes out later from
            // getVisitorId's response, and only when that response reports status "1".
            getVisitorId();
            submitAnswers(jsonObject);
        }

    }

    /**
     * Posts an attend action for the event and, on status "1", stores the returned visitor_id in
     * the field and sends the pending stall mail with it. The method returns the field's value as
     * it stands when the call returns.
     */
    private String getVisitorId() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("action", "attend");
        params.put("source", "stall");
        params.put("euser", "1");
        params.put("event_id",user.getEvent_id());
        System.out.println("getVisitor id in exhibitor");
        CustomRequest jsobjreq = new CustomRequest(Request.Method.POST, "https://api.events.example/index.php/v2/auth/", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only status "1" stores the visitor id and sends the pending stall mail. Any
                // other status, or a network error, only logs, and no booking mail is sent.
                String status = response.optString("status");
                if (status.equals("1")) {
                    visitor_id = response.optString("visitor_id");
                    System.out.println("in getVisitor"+response+status+visitor_id);
                    sendStallBooking(visitor_id, pendingStallTxt, pendingCommentTxt);
                }
                System.out.println("response in getVisitor" + response + status);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("response in getVisitor" + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(jsobjreq);
        return visitor_id;
    }

    /**
     * Posts the user, the event and the answers object as a JSON string to the visitor answer
     * endpoint. The response is read but not acted on, and errors are only logged.
     */
    private void submitAnswers(JSONObject jsonObject) {

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle(getString(R.string.submitting_answer));
        progressDialog.setMessage(getString(R.string.please_wait_text));
        progressDialog.setCancelable(false);

        String apiURL = "https://api.events.example/index.php/v1//user/visitorAnswer/" + AppController.getInstance().getAppKey();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user", user.getUserID());
        params.put("event", user.getEvent_id());
        params.put("answers", jsonObject.toString());
        System.out.println("It is in post answer" + jsonObject.toString()+params);

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, apiURL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                System.out.println("in answer post here" + response);
                JSONObject object = response.optJSONObject("data");

                if (object != null) {
                    JSONObject status = object.optJSONObject("status");
                    if (status != null) {
                        status.optInt("code");
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("in answer post here error" +  error.getMessage());
            }
        }) {
            // Defers to the request's own headers, so this request does not add the User-Agent
            // that the other requests send.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }


}
