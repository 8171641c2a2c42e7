/*
 * Shows the signed-in user's connections that have private notes, loaded page by page from a
 * remote endpoint, with a search box, pull-to-refresh and spreadsheet export. onCreateView wires
 * the views and listeners and calls loadRequest, which builds the URL from type and pageCount and
 * hands it to getData. getData queues the request; a successful response appends one
 * Connection_Model per note entry to ConnectionModelArrayList, the same list the adapter shows,
 * and sets loadMore so the scroll listener can fetch the next page. onRefresh resets the page and
 * list, and a "new_message" broadcast registered in onResume and removed in onPause triggers it.
 * Export asks for permission 5, copies the most recently parsed response into a local SQLite
 * database in createDBForNotes, then downloadAsExcelFile writes that database to an .xls file
 * under external storage.
 */
package com.activity.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.adapter.MyConnectionAdapterWithRV;
import com.ajts.androidmads.library.SQLiteToExcel;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.database.ConnectionListDBHandler;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.model.Connection_Model;
import com.model.ExportConntectionModel;
import com.model.ResMyConnection;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.PermissionHandler;
import com.utils.StringChecker;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;

/**
 * Implementing OnRefreshListener lets the SwipeRefreshLayout call onRefresh directly when the user
 * pulls down.
 */
public class MyConnectionNotes extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView list_by_recycler;
    private Context mcontext;
    /**
     * This list is passed by reference to the adapter, so appending to it or clearing it and then
     * calling notifyDataSetChanged changes what is shown; filter hands the adapter a separate list
     * so this one keeps every loaded row.
     */
    private ArrayList<Connection_Model> ConnectionModelArrayList;
    Connection_Model model;
    private MyConnectionAdapterWithRV recyclerViewAdapter;
    private Gson gson;
    /**
     * Replaced by each parsed response, so it holds only the latest page; createDBForNotes exports
     * from this object, not from the accumulated list.
     */
    private ResMyConnection myConnection;
    private String apiUrlWithQes;
    private String apiUrlWoutQues;
    private String header;
    private LinearLayout llProgressBar;
    private CoordinatorLayout coordinatorLayout;
    String directory_path;
    SQLiteToExcel sqliteToExcel;
    private int visibleItemCount;
    private int pastVisibleCount;
    private int totalVisibleCount;
    /**
     * Sent as the page query parameter; it starts at 1, the scroll listener increments it, and
     * onRefresh resets it to 1.
     */
    private int pageCount = 1;
    private View loading_footer_view;
    private LinearLayoutManager layoutManager;
    private SharedPreferences mDefaultprefs;
    private TextView defaultText;
    private ImageView connectionImage;
    private EditText searchConnection;
    private ImageView clearButton;
    /**
     * True only after a response returned at least 100 entries, the page size requested in the
     * URL; the scroll listener clears it before asking for the next page so one page end starts a
     * single request.
     */
    boolean loadMore = false;
    private RelativeLayout defalutMsg;
    private View vNetworkError;
    private RelativeLayout searchBox;
    private MenuItem exportContact;
    private User user;
    /**
     * loadRequest assigns url only when this value is "notes".
     */
    private String type = "notes";
    /**
     * Sent as the ln parameter; it stays "en" for users whose subscription is "basic" and
     * otherwise becomes the device locale language.
     */
    private String langString = "en";
    /**
     * Stays null until the first successful response; the error listener uses this to show the
     * connection-problem view offline only when nothing has loaded yet.
     */
    NetworkResponse networkResponse = null;
    /**
     * Written by loadRequest; when type does not select a URL the previous value is reused.
     */
    String url;
    String jsonString = "";
    ExportConntectionModel exportConntectionModel;
    private final String connection_req = "connection_req";
    /**
     * Shared by getDateorTime: convertDate holds the parsed timestamp and cDate the current time.
     */
    Date cDate, convertDate;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the same view is returned at the end of this method.
        view = inflater.inflate(R.layout.swipe_tab, null);
        // The string from withoutQuestion is appended to the end of the request URL, and UserAgent
        // becomes the User-Agent header set in getHeaders.
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        this.header = AppController.getInstance().UserAgent("abc");
        mDefaultprefs = getActivity().getSharedPreferences("defualt preferece", 0);
        mcontext = getContext();
        loading_footer_view = View.inflate(getContext(), R.layout.view_footerloading, null);
        searchConnection = view.findViewById(R.id.search_friend);
        clearButton = view.findViewById(R.id.clearable_button);
        searchBox = view.findViewById(R.id.search_box);
        searchBox.setVisibility(View.VISIBLE);

        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        // Export target folder: the external storage root plus the app name; downloadAsExcelFile
        // creates it if it is missing.
        directory_path = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/";
        list_by_recycler = view.findViewById(R.id.list_by_recycler);
        defaultText = view.findViewById(R.id.tv_1);
        connectionImage = view.findViewById(R.id.imageView1);
        vNetworkError = view.findViewById(R.id.con_problem_view);
        defalutMsg = view.findViewById(R.id.default_connection_msg);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        swipeRefreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(getContext());
        list_by_recycler.setLayoutManager(layoutManager);

        pageCount = 1;
        gson = new Gson();
        myConnection = new ResMyConnection();
        setHasOptionsMenu(true);
        llProgressBar = view.findViewById(R.id.loading_bar);
        user = AppController.getInstance().getUser_2();
        // Non-basic subscribers get results in the device language; basic ones keep the default
        // "en".
        if (!user.getOdashSubscription().equals("basic")) {
            langString = getActivity().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }
        ConnectionModelArrayList = new ArrayList<>();
        // Created before any data arrives and fed later through the shared list, so the first
        // response only has to notify the adapter.
        recyclerViewAdapter = new MyConnectionAdapterWithRV(getActivity(), type, ConnectionModelArrayList);
        list_by_recycler.setAdapter(recyclerViewAdapter);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only when there is text avoids resetting the adapter for an already
                // empty box.
                if (StringChecker.isNotBlank(searchConnection.getText())) {
                    searchConnection.setText("");
                    filter("");
                }
            }
        });

        searchConnection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The query is lowercased here, and filter lowercases each name before its
                // substring check, so matching ignores case.
                filter(charSequence.toString().toLowerCase(Locale.ENGLISH));

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        // First page request; later pages come from the scroll listener and a reset comes from
        // onRefresh.
        loadRequest();
        vNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the error view hides it and retries the same page.
                if (vNetworkError.getVisibility() == View.VISIBLE) {
                    vNetworkError.setVisibility(View.GONE);
                }
                loadRequest();
            }
        });
        // Stores the current time plus 6000 milliseconds under connection_last_seen; commit writes
        // synchronously before the view is returned.
        long currentTime = System.currentTimeMillis() + (1000 * 6);
        SharedPreferences.Editor editor = mDefaultprefs.edit();
        editor.putLong("connection_last_seen", currentTime);
        editor.commit();

        list_by_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println("It is in on scroll listner");

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls can reach the end of the list, so upward movement never
                // triggers paging.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalVisibleCount = layoutManager.getItemCount();
                    pastVisibleCount = layoutManager.findFirstVisibleItemPosition();

                    if (loadMore) {
                        // True when the last adapter item is on screen: with 100 items, 8 visible
                        // rows and the first visible at position 92, 8 + 92 = 100 and the next
                        // page is requested.
                        if ((totalVisibleCount == visibleItemCount + pastVisibleCount)) {

                            // Cleared before the request so further scroll events do not queue
                            // duplicate pages; getData sets it again only if the new page is full.
                            loadMore = false;
                            pageCount++;
                            if (llProgressBar.getVisibility() == View.GONE) {
                                llProgressBar.setVisibility(View.VISIBLE);
                            }

                            loadRequest();
                        }
                    }
                }
                System.out.println("It is in on scrolled" + dx + dy);
            }
        });

        return view;
    }

    /**
     * Loading data from url
     **/
    private void loadRequest() {

        // Only the "notes" type builds a URL; it asks for up to 100 private-note connections for
        // the given page and language.
        if (StringChecker.isNotBlank(type)) {

            if (type.equals("notes")) {

                url = "https://api.events.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" + AppController.getInstance().getAppKey() + "&connect=friends&isPrivate=1&max_result=100&appId=" + AppController.getInstance().getAppID() + "&page=" + pageCount + "&ln=" + langString + apiUrlWoutQues;
            }
        }


        // Online, any cached entry stored under this URL is removed before the request is queued;
        // offline, the entry is left in place and the same request is queued.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            Cache.Entry entry = null;
            try {
                // Cache lookup errors are printed and treated as no entry.
                entry = AppController.getInstance().getRequestQueue().getCache().get(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (entry != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(url);
            }
            System.out.println("@@my connection" + url);
            Log.e("@@my connection", url);
            getData(url);
        } else {
            getData(url);
        }
    }

    /**
     * Online, this hides the error view, shows the progress bar and reloads the current page;
     * offline it only hides the progress bar.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            if (vNetworkError.getVisibility() == View.VISIBLE) {
                vNetworkError.setVisibility(View.GONE);
            }
            if (llProgressBar.getVisibility() == View.GONE) {
                llProgressBar.setVisibility(View.VISIBLE);
            }
            loadRequest();

        } else {
            if (llProgressBar.getVisibility() == View.VISIBLE) {
                llProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public void showConnectionProblemView() {
        // Routed through runOnUiThread because it is called from the network error callback and
        // changes views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (llProgressBar.getVisibility() == View.VISIBLE) {
                    llProgressBar.setVisibility(View.GONE);
                }
                if (vNetworkError.getVisibility() == View.GONE) {
                    vNetworkError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onStop() {

        // Cancels requests queued under the "connection_req" tag when the fragment stops.
        AppController.getInstance().cancelPendingRequests("connection_req");

        super.onStop();
    }

    /**
     * Parses a server timestamp read in the Asia/Kolkata zone and returns "HH:mm" when its date
     * matches today's, or the day and full month name otherwise; the day-of-month and "HH:mm" are
     * formatted in the device zone.
     */
    private String getDateorTime(String timestamp) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        String API_TIMEZONE = "Asia/Kolkata";
        sdf.setTimeZone(TimeZone.getTimeZone(API_TIMEZONE));
        try {
            convertDate = sdf.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat df_show_formatter = new SimpleDateFormat("yyyy-MM-dd");
        String formateDateFromstring = df_show_formatter.format(convertDate);


        //get your current date
        cDate = Calendar.getInstance().getTime();

        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);


        String result;
        // The equals check decides this; the identity comparison alone would not match two
        // separately formatted strings.
        if ((currentDate == formateDateFromstring) || currentDate.equals(formateDateFromstring)) {
            SimpleDateFormat showFormatFortime = new SimpleDateFormat("HH:mm");
            result = showFormatFortime.format(convertDate);


        } else {

            SimpleDateFormat formatter = new SimpleDateFormat("MM");
            String s = formatter.format(convertDate);
            // "MM" yields 1 to 12 while getMonths is zero-based, so month 3 reads months[2] and
            // the result looks like "05 " followed by that month's name in the default locale.
            int month = Integer.parseInt(s);
            String[] months = new DateFormatSymbols().getMonths();
            String name = months[month - 1];
            SimpleDateFormat showFormatFordate = new SimpleDateFormat("dd");
            result = showFormatFordate.format(convertDate) + " " + name;
        }

        System.out.println("time format in my connection" + timestamp + "time zone server" + convertDate + "now show" + result);
        return result;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After the superclass saves state, the fragment is marked visible to the user again.
        setUserVisibleHint(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so new-message broadcasts refresh the list
        // only while the fragment is resumed.
        getContext().registerReceiver(mMessageRecver, new IntentFilter("new_message"));

        AppController.getInstance().trackScreenView(getActivity(), "My Connection");

    }

    @Override
    public void onRefresh() {
        // Online, the list is emptied and hidden and page 1 is reloaded; getData makes the list
        // visible again when entries arrive. Offline, only the refresh spinner is stopped and the
        // current rows stay.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (llProgressBar.getVisibility() == View.VISIBLE) {
                llProgressBar.setVisibility(View.GONE);
            }
            pageCount = 1;
            ConnectionModelArrayList.clear();
            recyclerViewAdapter.notifyDataSetChanged();
            if (list_by_recycler.getVisibility() == View.VISIBLE) {
                list_by_recycler.setVisibility(View.GONE);
            }
            loadRequest();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

        }
    }

    private void getData(String url) {

        System.out.println("It is in getData" + url);

        // GET request through CacheRequest with 60000L passed as its third argument; both
        // listeners run with the fragment's views.
        CacheRequest strReq = new CacheRequest(Request.Method.GET, url, 60000L,
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse networkResponse) {

                        try {
                            // Recording the response before parsing marks that this fragment has
                            // received data, which the error listener checks.
                            MyConnectionNotes.this.networkResponse = networkResponse;
                            try {
                                // Decodes the body bytes with the charset named in the response
                                // headers; if that charset is unsupported, jsonString keeps its
                                // previous value.
                                jsonString = new String(networkResponse.data,
                                        HttpHeaderParser.parseCharset(networkResponse.headers));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }


                            myConnection = gson.fromJson(jsonString, ResMyConnection.class);
                            System.out.println("It is in getData call" + myConnection);
                            // A missing data object leaves status null, and the equals call below
                            // then throws into the outer catch, leaving the screen as it was.
                            String status = null;
                            try {
                                status = myConnection.data.status;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (status.equals("true")) {

                                List<ResMyConnection.Data.PrivateNotes> privateNotes = myConnection.data.privateNotesUser;
                                // A full page means more may follow: 100 entries sets loadMore, 37
                                // clears it and stops paging.
                                loadMore = privateNotes.size() >= 100;
                                if (privateNotes.size() > 0) {
                                    // Rows are appended, so pages accumulate until onRefresh
                                    // clears the list; each row shows the note count and the first
                                    // note as its message.
                                    for (ResMyConnection.Data.PrivateNotes notesData : privateNotes) {

                                        model = new Connection_Model();
                                        model.setName(notesData.name);
                                        model.setConnectionId(notesData.connectionId);
                                        model.setNote(true);

                                        // getNotes must hold at least one note for get(0);
                                        // otherwise the outer catch ends processing of this
                                        // response.
                                        model.setNotesCount(notesData.notes.size());
                                        model.setMessage(notesData.notes.get(0));

                                        model.setImg_url(notesData.profilePicture);
                                        model.setTitle(notesData.title);
                                        model.setSender_ID(notesData.id);

                                        ConnectionModelArrayList.add(model);
                                    }
                                    // Once rows exist, progress and refresh indicators stop, the
                                    // empty message is hidden, and the search box and list are
                                    // shown before the adapter is notified.
                                    if (llProgressBar.getVisibility() == View.VISIBLE) {
                                        llProgressBar.setVisibility(View.GONE);

                                    }
                                    if (swipeRefreshLayout.isRefreshing()) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }

                                    if (defalutMsg.getVisibility() == View.VISIBLE) {
                                        defalutMsg.setVisibility(View.GONE);
                                    }


                                    if (searchBox.getVisibility() == View.GONE) {
                                        searchBox.setVisibility(View.VISIBLE);
                                    }

                                    if (list_by_recycler.getVisibility() == View.GONE) {
                                        list_by_recycler.setVisibility(View.VISIBLE);
                                    }
                                    list_by_recycler.setVisibility(View.VISIBLE);
                                    recyclerViewAdapter.notifyDataSetChanged();

                                } else {
                                    //setup your layout for no result
                                    defalutMsg.setVisibility(View.VISIBLE);
                                    // No entries on this page: the empty-state text replaces the
                                    // list, search box, progress bar and image, and the keyboard
                                    // is closed because the search box is hidden.
                                    list_by_recycler.setVisibility(View.GONE);
                                    searchBox.setVisibility(View.GONE);
                                    llProgressBar.setVisibility(View.GONE);
                                    connectionImage.setVisibility(View.GONE);
                                    hideKeyboard();
                                    defaultText.setText(getString(R.string.create_notes_from_my_connection));
                                }

                                System.out.println("private notes list" + privateNotes.size());

                            }

                        } catch (Exception e) {
                            System.out.println("It is in getData catch" + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error is passed to a new BaseActivity's getMessage before the UI is updated.
                new BaseActivity().getMessage(error);

                if (!ConnectionProvider.isConnectingToInternet(getContext())) {
                    // Offline, the connection-problem view appears only when no response has yet
                    // been received by this fragment.
                    if (networkResponse == null) {
                        System.out.println("It is in getData catch on error" + error.getMessage());
                        showConnectionProblemView();
                    }
                }
                // A timeout queues the same page again through loadRequest; this code sets no
                // limit on repeats.
                if (error instanceof TimeoutError) {
                    loadRequest();
                } else {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Other errors while online stop the spinner and show the connection-problem
                    // view; offline, only the first-load check above can show it.
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {
                        showConnectionProblemView();
                    }
                }

            }
        }) {

            @Override
            public Map<String, String> getHeaders()   {
                Map<String, String> params = new HashMap<>();
                params.put("User-Agent", header);

                return params;
            }

        };
        // Queued through AppController.
        AppController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Any "new_message" broadcast runs onRefresh, which reloads from page 1 when online.
     */
    private BroadcastReceiver mMessageRecver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            MyConnectionNotes.this.onRefresh();


        }
    };

    @Override
    public void onPause() {
        System.out.println("It is in on pause");
        super.onPause();
        mcontext.unregisterReceiver(mMessageRecver);
    }

    /**
     * Updates every loaded row whose connection id matches: its message count string is parsed and
     * incremented ("4" becomes "5"), its date comes from getDateorTime and its message is
     * replaced, then the adapter is refreshed for each match.
     */
    private void searchByConnectionId(String connectionId, String message, String msgTime) {

        for (int i = 0; i < ConnectionModelArrayList.size(); i++) {
            if (connectionId.equals(ConnectionModelArrayList.get(i).getConnectionId())) {
                int count;
                count = Integer.parseInt(ConnectionModelArrayList.get(i).getMsgCount()) + 1;
                String msgCount = String.valueOf(count);


                String timePhase = getDateorTime(msgTime);

                ConnectionModelArrayList.get(i).setDate(timePhase);
                ConnectionModelArrayList.get(i).setMsgCount(msgCount);
                ConnectionModelArrayList.get(i).setMessage(message);
                recyclerViewAdapter.notifyDataSetChanged();

            }
        }

    }

    /**
     * Empty text restores the full list; otherwise rows whose lowercased name contains the text go
     * into a new list, so "an" keeps both "Anna" and "Dan" while ConnectionModelArrayList is left
     * whole.
     */
    private void filter(String text) {

        //new array list that will hold the filtered data
        if (text.length() == 0) {
            recyclerViewAdapter.filterList(ConnectionModelArrayList);
        } else {
            ArrayList<Connection_Model> filterdNames = new ArrayList<>();
            for (Connection_Model c : ConnectionModelArrayList) {
                if (c.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                    filterdNames.add(c);

                }
            }
            recyclerViewAdapter.filterList(filterdNames);
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.notes_tab, menu);
        exportContact = menu.findItem(R.id.export_contact);
        // The export item is shown when the app id is "20" or the user is an event contact or app
        // organiser.
        if (AppController.getInstance().getAppID().equals("20") || user.isEventContact() || user.isAPPOrganiser()) {
            exportContact.setVisible(true);

        } else {
            exportContact.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.export_contact) {

            // Permission code 5 must be granted and at least one row loaded before the database is
            // built; otherwise the user is asked for permission or told to save notes first.
            if (PermissionHandler.checkPermission(getActivity(), 5)) {
                if (ConnectionModelArrayList.size() > 0) {
                    createDBForNotes();

                } else {

                    Snackbar.make(coordinatorLayout, getString(R.string.please_save_personal_notes), Snackbar.LENGTH_SHORT).show();
                }

            } else {
                PermissionHandler.askForPermission(5, getActivity());
            }
        }

        // The superclass result is returned, so the selection is not marked as handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the export database from myConnection, then calls downloadAsExcelFile; when
     * myConnection or its data is null, the export runs on whatever the database already holds.
     */
    private void createDBForNotes() {

        if (myConnection != null && myConnection.data != null) {

            if (llProgressBar.getVisibility() == View.GONE) {
                llProgressBar.setVisibility(View.VISIBLE);
            }
            ConnectionListDBHandler db = new ConnectionListDBHandler(getActivity());
            File databasePath = getActivity().getDatabasePath("connectionListDBHandler.db");
            // An existing database file with this name is deleted before rows are added, so the
            // export does not start from rows left by an earlier run.
            if (databasePath.exists()) {
                System.out.println("it is here in export contact delete" + databasePath.getAbsolutePath());
                getActivity().deleteDatabase("connectionListDBHandler.db");
            }


            String status = null;
            try {
                status = myConnection.data.status;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Note rows carry contact fields plus the notes list as a single string from its
            // toString.
            if (status.equals("true")) {

                System.out.println("It is here in export contact" + myConnection.data);


                List<ResMyConnection.Data.PrivateNotes> privateNotes = myConnection.data.privateNotesUser;
                if (privateNotes.size() > 0) {
                    for (ResMyConnection.Data.PrivateNotes notesData : privateNotes) {

                        exportConntectionModel = new ExportConntectionModel();

                        exportConntectionModel.setId(notesData.id);
                        exportConntectionModel.setName(notesData.name);
                        exportConntectionModel.setEmail(notesData.emailId);
                        exportConntectionModel.setPhone(notesData.phone);
                        exportConntectionModel.setTitle(notesData.title);
                        exportConntectionModel.setCompany(notesData.company);
                        exportConntectionModel.setDesignation(notesData.designation);
                        exportConntectionModel.setCityName(notesData.cityName);
                        exportConntectionModel.setCountryName(notesData.countryName);
                        exportConntectionModel.setNote(notesData.notes.toString());


                        db.addConnections(exportConntectionModel);


                    }

                }

                System.out.println("private notes list" + privateNotes.size());

            }

            // Friend connections are added as well, whatever the status was, each with note and
            // source set to "-".
            List<ResMyConnection.Data.Connection.Friends.Detail> friendList = myConnection.data.connections.friends.detail;
            if(friendList.size() != 0){

                for (ResMyConnection.Data.Connection.Friends.Detail dataFriendMyConnection : friendList) {
                    System.out.println("It is in getData call" + friendList);
                    exportConntectionModel = new ExportConntectionModel();
                    // Each field is set inside its own try so a failure on one field still lets
                    // the rest of the row be written; a blank name becomes "Individual".
                    try {
                        if (StringChecker.isNotBlank(dataFriendMyConnection.name)) {
                            exportConntectionModel.setName(dataFriendMyConnection.name);
                        } else {
                            exportConntectionModel.setName("Individual");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        exportConntectionModel.setId(dataFriendMyConnection.id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setNote("-");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        exportConntectionModel.setTitle(dataFriendMyConnection.title);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setCountryName(dataFriendMyConnection.country);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        exportConntectionModel.setCityName(dataFriendMyConnection.city);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only non-basic subscribers get real phone and email values; basic ones get
                    // the "Go to Premium" placeholder in both columns.
                    if (!user.getOdashSubscription().equals("basic")) {
                        try {
                            exportConntectionModel.setPhone(dataFriendMyConnection.phone);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            exportConntectionModel.setEmail(dataFriendMyConnection.email);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        exportConntectionModel.setPhone("Go to Premium");
                        exportConntectionModel.setEmail("Go to Premium");
                    }
                    try {
                        exportConntectionModel.setDesignation(dataFriendMyConnection.designation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setCompany(dataFriendMyConnection.company);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setSource("-");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    db.addConnections(exportConntectionModel);
                }
            }

        }
        downloadAsExcelFile();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 5 is the one the export item requests, so the permission answer leads straight into
        // building the database.
        if (requestCode == 5) {

            createDBForNotes();
        }
    }


    private void downloadAsExcelFile() {

        // Writing the file needs permission code 1; without it the user is asked and nothing is
        // exported.
        if (PermissionHandler.checkPermission(getActivity(), 1)) {

            ConnectionListDBHandler db = new ConnectionListDBHandler(getActivity());
            // Reads back every row stored by createDBForNotes; with none, a message naming the
            // export folder is shown instead.
            List<com.model.ExportConntectionModel> connectionList = db.getAllContacts();
            System.out.println("connection list here" + connectionList.size());

            if (connectionList.size() > 0) {
                File file = new File(directory_path);
                if (!file.exists()) {

                    boolean dirMade = file.mkdirs();

                    Log.v("File Created", String.valueOf(dirMade));
                }

                sqliteToExcel = new SQLiteToExcel(getActivity(), "connectionListDBHandler.db", directory_path);
                DateTime dt = new DateTime();
                // The name joins "MyConnection", the DateTime's string form and ".xls", and every
                // table of connectionListDBHandler.db is written to that file in directory_path.
                String fileName = "MyConnection" + dt + ".xls";
                sqliteToExcel.exportAllTables(fileName, new SQLiteToExcel.ExportListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted(String filePath) {
                        // Both completion and error callbacks hide the progress bar before showing
                        // their message.
                        if (llProgressBar.getVisibility() == View.VISIBLE) {
                            llProgressBar.setVisibility(View.GONE);
                        }
                        Snackbar.make(coordinatorLayout, getString(R.string.saved_at) + " " + getString(R.string.app_name) + " " + getString(R.string.folder), Snackbar.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Exception e) {
                        if (llProgressBar.getVisibility() == View.VISIBLE) {
                            llProgressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(getActivity(), getString(R.string.failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                Snackbar.make(coordinatorLayout, getString(R.string.no_notes_saved_with_connection) + directory_path, Snackbar.LENGTH_SHORT).show();
            }

        } else {
            PermissionHandler.askForPermission(1, getActivity());
        }


        // Runs on every path out of this method, including the permission and empty-list branches.
        if (llProgressBar.getVisibility() == View.VISIBLE) {
            llProgressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Closes the soft keyboard for whichever view has focus; with no focused view nothing happens.
     */
    public void hideKeyboard() {
        // Check if no view has focus:
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
