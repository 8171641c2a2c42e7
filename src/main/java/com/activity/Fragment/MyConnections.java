/*
 * Shows the user's connections as a searchable, paged RecyclerView. If the "notesEnable" argument
 * is "notes", it shows the users that private notes are held on instead. The list can also be
 * exported to a spreadsheet. onCreateView wires the views and listeners and calls loadRequest,
 * which builds the page URL from type and pageCount and hands it to getData. getData's Volley
 * callback parses the JSON with Gson, appends Connection_Model rows to ConnectionModelArrayList
 * and refreshes the adapter. Scrolling to the end, pull-to-refresh, the error view, a
 * "new_message" broadcast and activity result 6001 all re-enter loadRequest, either for the next
 * page or after resetting to page 1. The export menu item rebuilds a SQLite database from the last
 * parsed response, then writes all of its tables to an .xls file.
 */
package com.activity.Fragment;

import android.annotation.SuppressLint;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.activity.ChatActivity;
import com.activity.MainActivity;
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
import com.model.AppReviewModel;
import com.model.Connection_Model;
import com.model.ExportConntectionModel;
import com.model.ResMyConnection;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AppReviewSavedData;
import com.utils.PermissionHandler;
import com.utils.StringChecker;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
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
import java.util.Random;
import java.util.TimeZone;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.joda.time.DateTime;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout calls onRefresh directly. The host must
 * be an AppCompatActivity for the toolbar to be set as action bar, and a MainActivity for the
 * visitor link and the review slider, because both are reached through casts of getActivity().
 */
public class MyConnections extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page number sent as the page query parameter, starting at 1. onRefresh resets it to 1, and
     * the scroll listener raises it by one each time it asks for more.
     */
    private int pageCount = 1;
    /**
     * Becomes true only after a connections page returns 30 or more rows. The scroll listener sets
     * it back to false before requesting, so reaching the end of the list starts at most one
     * request until the next response sets it again.
     */
    boolean loadMore = false;
    /**
     * Rows shown by the adapter: handed to the adapter at creation and to filterList. Each
     * successful response appends to it, and only onRefresh clears it.
     */
    private ArrayList<Connection_Model> ConnectionModelArrayList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyConnectionAdapterWithRV recyclerViewAdapter;
    private RecyclerView listByRecycler;
    private LinearLayoutManager layoutManager;
    /**
     * type picks the notes or connection mode for the URL, the parsing branch and the adapter.
     * header is the User-Agent value that getHeaders puts on each request.
     */
    private String header, type = "my_connection";
    private Context mcontext;
    private EditText et_Search;
    private View view, vNetworkError;
    private RelativeLayout defalutMsg, searchBox;
    private SharedPreferences mDefaultprefs;
    private Gson gson;
    /**
     * Most recent parsed response. createDBForNotes exports from this object, so an export covers
     * only the last page that loaded, not every row in the list.
     */
    private ResMyConnection myConnection;
    private LinearLayout llProgressBar;
    private User user;
    Date cDate;
    private Toolbar toolbar;
    /**
     * Folder for the exported spreadsheet: the external storage root, then a folder named after
     * the app_name string, ending with a slash.
     */
    String directory_path;
    private View loading_footer_view;
    private MenuItem exportContact;
    Date convertDate;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Scroll metrics that onScrolled rewrites on every downward scroll; they are kept as fields
     * only to be compared in the same call.
     */
    private int visibleItemCount;
    private int totalVisibleCount;
    private int pastVisibleCount;
    /**
     * apiUrlWoutQues is appended to the end of both URL forms in loadRequest.
     */
    private String apiUrlWithQes, apiUrlWoutQues;
    /**
     * Tag passed to AppController.cancelPendingRequests in onStop.
     */
    private final String connection_req = "connection_req";
    Connection_Model model;
    String url, jsonString = "";
    private ExportConntectionModel exportConntectionModel;
    /**
     * Last response received. While it is null, an offline error shows the connection problem
     * view. Once any response has arrived, later offline errors leave that view hidden.
     */
    NetworkResponse networkResponse = null;
    SQLiteToExcel sqliteToExcel;
    private ImageView cancelBtn;
    /**
     * Set when a connections page has more than ten rows. Nothing here clears it, so every later
     * successful response repeats the app review check.
     */
    boolean showConnectionDialog = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout supplies the search box, the list, the toolbar, the error view, the
        // empty-state message, the pinned support row and the progress bar that the rest of the
        // class looks up.
        view = inflater.inflate(R.layout.swipe_tab, null);
        // Both the URL suffix and the User-Agent value come from AppController. They are read once
        // here and reused for every request this fragment makes.
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        // Default preference
        mDefaultprefs = getActivity().getSharedPreferences("defualt preferece",
                0);

        mcontext = getContext();
        // Footer view inflated for a loading row; nothing in this class attaches it to the list.
        loading_footer_view = View.inflate(getContext(), R.layout.view_footerloading, null);
        et_Search = view.findViewById(R.id.search_friend);
        cancelBtn = (ImageView) view.findViewById(R.id.clearable_button);
        searchBox = (RelativeLayout) view.findViewById(R.id.search_box);
        searchBox.setVisibility(View.VISIBLE);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        // Resolved once per view creation. The folder itself is created only when an export finds
        // rows.
        directory_path = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/";

        listByRecycler = (RecyclerView) view.findViewById(R.id.list_by_recycler);
        toolbar = view.findViewById(R.id.toolbar);
        vNetworkError = view.findViewById(R.id.con_problem_view);
        defalutMsg = (RelativeLayout) view.findViewById(R.id.default_connection_msg);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getContext());

        listByRecycler.setLayoutManager(layoutManager);
        // Needed for onPrepareOptionsMenu to be called, which is where the export item gets its
        // listener.
        setHasOptionsMenu(true);
        pageCount = 1;
        gson = new Gson();
        myConnection = new ResMyConnection();
        llProgressBar = (LinearLayout) view.findViewById(R.id.loading_bar);
        user = AppController.getInstance().getUser_2();
        ConnectionModelArrayList = new ArrayList<>();

        // If there are no arguments, the NullPointerException is caught and type keeps
        // "my_connection". If the key is absent, type becomes null, equals throws, and the blank
        // check below restores the default. In notes mode the toolbar is hidden but still
        // installed as the support action bar.
        try {
            type = getArguments().getString("notesEnable");
            if (type.equals("notes")) {
                toolbar.setVisibility(View.GONE);
                toolbar.setTitle("My Notes");
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

            } else {
                toolbar.setTitle("My Connections");
                toolbar.setVisibility(View.VISIBLE);
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every later equals("notes") call on type relies on this fallback to keep it non-null.
        if (StringChecker.isBlank(type)) {
            type = "my_connection";
        }
        System.out.println("type here in connection list is" + type);
        // The adapter receives the mode string as well, so notes rows and connection rows can be
        // drawn differently.
        recyclerViewAdapter = new MyConnectionAdapterWithRV(getActivity(), type, ConnectionModelArrayList);
        listByRecycler.setAdapter(recyclerViewAdapter);
        // Clearing the text also fires the TextWatcher, so filter("") runs twice. Both calls hand
        // the full list back to the adapter.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringChecker.isNotBlank(et_Search.getText())) {
                    et_Search.setText("");
                    filter("");
                }
            }
        });
        et_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is lowercased in the English locale, while filter lowercases names in
                // the default locale. The match is a substring test, so "an" matches both "Anna"
                // and "Dan".
                String string = s.toString().toLowerCase(Locale.ENGLISH);
                filter(string);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // First request, for page 1. Its callback fills the list, so the listeners set up below
        // can be registered after it without missing any data.
        loadRequest();

        // Tapping the error view hides it and retries the same page number. Unlike retry, it does
        // not check connectivity first.
        vNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vNetworkError.getVisibility() == View.VISIBLE) {
                    vNetworkError.setVisibility(View.GONE);
                }
                loadRequest();
            }
        });
        // Stores the current time plus 6000 ms under "connection_last_seen". commit writes
        // synchronously before the view is returned.
        long time = System.currentTimeMillis() + 6000;
        SharedPreferences.Editor mEditor = mDefaultprefs.edit();
        mEditor.putLong("connection_last_seen", time);
        mEditor.commit();

        // The empty-state message opens Visitors, passing the tab name held by the host
        // MainActivity.
        defalutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), Visitors.class);
                intent.putExtra("tab_name", ((MainActivity) getActivity()).visitorTabName);
                startActivity(intent);
            }
        });


        listByRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                System.out.println("It is in on scroll listner");
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) can trigger paging. Upward scrolls and layout
                // passes with dy == 0 are ignored.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalVisibleCount = layoutManager.getItemCount();
                    pastVisibleCount = layoutManager.findFirstVisibleItemPosition();

                    // Fires when the last item is visible. For example, with 30 items loaded, 8
                    // children on screen and the first visible at position 22, 8 + 22 == 30, so
                    // page 2 is requested. The check is strict equality, so it relies on the
                    // layout reporting exactly the final position.
                    if (loadMore && totalVisibleCount == (visibleItemCount + pastVisibleCount)) {

                        loadMore = false;
                        pageCount++;

                        if (llProgressBar.getVisibility() == View.GONE) {
                            llProgressBar.setVisibility(View.VISIBLE);

                        }
                        loadRequest();
                    }
                }

                System.out.println("It is in on scrolled" + dx + dy);
            }
        });
        return view;
    }

    /**
     * Builds the URL for the current type and pageCount, then queues it through getData. When the
     * device reports a connection, it first evicts any Volley cache entry stored under that exact
     * URL.
     */
    private void loadRequest() {
        // Notes mode adds isPrivate=1; otherwise the two URLs are identical. Both carry the user
        // id, the app key and id from AppController, max_result=1000 and the current page.
        if (StringChecker.isNotBlank(type) && type.equals("notes")) {
            url = "https://api.events.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" +
                    AppController.getInstance().getAppKey() + "&connect=friends&isPrivate=1&max_result=1000&appId=" +
                    AppController.getInstance().getAppID() + "&page=" + pageCount + apiUrlWoutQues;
        } else {
            url = "https://api.events.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" +
                    AppController.getInstance().getAppKey() + "&connect=friends&max_result=1000&appId=" +
                    AppController.getInstance().getAppID() + "&page=" + pageCount + apiUrlWoutQues;
        }
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            Cache.Entry entry = null;
            try {
                // Cache lookup failures are caught, so a missing or broken cache only skips the
                // eviction step.
                entry = AppController.getInstance().getRequestQueue().getCache().get(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Drop the cached copy so that fresh data is fetched while online
            if (entry != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(url);
            }
            System.out.println("@@my connection" + url);
            Log.e("@@my connection", url);
            getData(url);
        } else {
            // Offline, the request is still queued with the same URL, without touching the cache.
            getData(url);
        }
    }

    /**
     * Public entry point for a retry. When online, it swaps the error view for the progress bar
     * and reloads the current page. When offline, it only hides the progress bar and leaves the
     * error view as it is.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            if (vNetworkError.getVisibility() == View.VISIBLE)
                vNetworkError.setVisibility(View.GONE);
            if (llProgressBar.getVisibility() == View.GONE)
                llProgressBar.setVisibility(View.VISIBLE);
            loadRequest();
        } else {
            if (llProgressBar.getVisibility() == View.VISIBLE)
                llProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread. It hides the progress bar and
     * shows the error view only if each is not already in the target state.
     */
    public void showConnectionProblemView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (llProgressBar.getVisibility() == View.VISIBLE)
                    llProgressBar.setVisibility(View.GONE);
                if (vNetworkError.getVisibility() == View.GONE) {

                    vNetworkError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Cancels queued requests under this tag before the fragment stops, so their callbacks do
        // not touch the views after that.
        AppController.getInstance().cancelPendingRequests(connection_req);
        super.onStop();
    }

    /**
     * Turns a server timestamp into a short label. A message from today, judged in the device's
     * default time zone, shows as hour and minute. An older one shows as the two-digit day of
     * month, a space, then the full month name.
     */
    private String getDateorTime(String time) {
        String showTime = "";
        // The three-letter year pattern still parses a four-digit year. The input is read as
        // Asia/Kolkata wall-clock time and becomes an absolute Date.
        SimpleDateFormat dateFormatUTC = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        dateFormatUTC.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            convertDate = dateFormatUTC.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both dates are formatted in the default zone. The comparison below is therefore about
        // the device's calendar day, not the server's.
        @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String str11 = formatter.format(convertDate);
        cDate = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") DateFormat formatter12 = new SimpleDateFormat("yyyy-MM-dd");
        String str22 = formatter12.format(cDate);

        // The == check compares references and only short-circuits. The result is decided by
        // equals on the yyyy-MM-dd strings.
        if (str22 == str11 || str22.equals(str11)) {

            DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

            showTime = simpleDateFormat.format(convertDate);

        } else {
            // MM yields 1 to 12, and getMonths() is zero-based, hence month - 1. For example,
            // month 3 reads index 2, the third month name in the default locale.
            int month = Integer.parseInt(new SimpleDateFormat("MM").format(convertDate));
            String monthString = new DateFormatSymbols().getMonths()[month - 1];
            DateFormat simpleDateFormat = new SimpleDateFormat("dd");
            showTime = simpleDateFormat.format(convertDate) + " " + monthString;

        }
        System.out.println("time format in my connection" + time + "time zone server" + convertDate + "now show" + showTime);
        return showTime;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Re-asserts the visible hint on every state save.
        setUserVisibleHint(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so "new_message" broadcasts refresh the
        // list only while the fragment is resumed.
        getContext().registerReceiver(mMessageRecver,
                new IntentFilter("new_message"));
        AppController.getInstance().trackScreenView(getActivity(), "My Connection");
    }

    /**
     * Called by pull-to-refresh, the broadcast receiver and onActivityResult. When online, it
     * restarts from page 1 with an empty list and hides the list until the response makes it
     * visible again. When offline, it only stops the spinner, leaving the existing rows in place.
     */
    @Override
    public void onRefresh() {

        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (llProgressBar.getVisibility() == View.VISIBLE) {
                llProgressBar.setVisibility(View.GONE);
            }
            pageCount = 1;
            // Clearing before the request means rows from the old pages are not duplicated when
            // page 1 is appended again.
            ConnectionModelArrayList.clear();
            recyclerViewAdapter.notifyDataSetChanged();
            if (listByRecycler.getVisibility() == View.VISIBLE) {
                listByRecycler.setVisibility(View.GONE);
            }
            loadRequest();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

    }

    /**
     * Queues one GET request for url. The success listener parses and appends rows, then restores
     * the progress, refresh and list visibility states. The error listener picks between showing
     * the offline view, reloading on timeout, or just restoring the list.
     */
    private void getData(String url) {
        System.out.println("It is in getData" + url);
        // 60 * 1000 is a millisecond count passed straight to CacheRequest, which delivers the raw
        // NetworkResponse to the listener below.
        CacheRequest connectionsRequest = new CacheRequest(Request.Method.GET, url, 60 * 1000, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    // Recording the response here is what later stops the error listener from
                    // showing the offline view.
                    MyConnections.this.networkResponse = networkResponse;

                    try {
                        // The charset comes from the response's Content-Type header through
                        // Volley's HttpHeaderParser. If the charset is unsupported, jsonString
                        // keeps its previous value.
                        jsonString = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    myConnection = gson.fromJson(jsonString, ResMyConnection.class);
                    System.out.println("It is in getData call" + myConnection);
                    String status = null;
                    try {
                        status = myConnection.data.status;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the string "true" counts as success. Any other status leaves the list,
                    // the progress bar and the spinner untouched. A missing status makes equals
                    // throw, and the outer catch logs it.
                    if (status.equals("true")) {
                        if (MyConnections.this.type.equals("notes")) {
                            // Notes mode: each entry becomes a row flagged as a note. Its note
                            // count is the size of its notes list and its first note is shown as
                            // the message. paging is not updated in this branch.
                            List<ResMyConnection.Data.PrivateNotes> privateNotesUser = myConnection.data.privateNotesUser;

                            if (privateNotesUser.size() > 0) {
                                for (ResMyConnection.Data.PrivateNotes notesUser : privateNotesUser) {

                                    model = new Connection_Model();
                                    model.setName(notesUser.name);
                                    model.setConnectionId(notesUser.connectionId);
                                    model.setNote(true);
                                    model.setNotesCount(notesUser.notes.size());
                                    model.setMessage(notesUser.notes.get(0));
                                    model.setImg_url(notesUser.profilePicture);
                                    model.setTitle(notesUser.title);
                                    model.setSender_ID(notesUser.id);
                                    ConnectionModelArrayList.add(model);
                                }
                            }
                            System.out.println("private notes list" + privateNotesUser.size());

                        } else {
                            // Connections mode: paging is decided from this page's size before its
                            // rows are added.
                            List<ResMyConnection.Data.Connection.Friends.Detail> listUser = myConnection.data.connections.friends.detail;
                            // More than ten connections marks the account for the app review
                            // prompt checked after the list is updated.
                            if (listUser.size() > 10) {
                                showConnectionDialog = true;
                            }
                            // A page with fewer than 30 rows is treated as the last one. For
                            // example, 29 rows stops paging and hides the progress bar, while 30
                            // rows leaves loadMore true so the next scroll to the end asks for
                            // page 2.
                            if (listUser.size() < 30) {
                                loadMore = false;
                                if (llProgressBar.getVisibility() == View.VISIBLE)
                                    llProgressBar.setVisibility(View.GONE);
                            } else {
                                loadMore = true;
                            }
                            if (listUser.size() != 0) {
                                for (ResMyConnection.Data.Connection.Friends.Detail data : listUser) {
                                    System.out.println("It is in getData call" + listUser);
                                    model = new Connection_Model();
                                    boolean topView = false;
                                    try {
                                        // Each field is copied in its own try, so a failure on one
                                        // field still leaves the others set on the row. A blank
                                        // name is shown as "Individual".
                                        if (StringChecker.isNotBlank(data.name)) {
                                            model.setName(data.name);
                                        } else {
                                            model.setName("Individual");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setSender_ID(data.id);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setConnectionId(data.connect_id);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setMessage(data.last_message);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setImg_url(data.profile_picture);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setMsgCount(data.unseen_message);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setTitle(data.title);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String msgDate = null;
                                    try {
                                        msgDate = data.last_message_date;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The label comes from getDateorTime. If it throws, the
                                        // row simply has no date.
                                        String time = getDateorTime(msgDate);
                                        model.setDate(time);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    int isOrganiser = 0;
                                    try {
                                        isOrganiser = data.isOrganiser;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The organiser is shown in the pinned support row instead of the list
                                    if (isOrganiser == 1) {
                                        model.setOrganiser(true);
                                        topView = true;
                                        // supportModel is the same object as model. It is captured
                                        // final for the click listener, so resetting its count
                                        // there changes the row that is passed to ChatActivity.
                                        Connection_Model supportModel = model;
                                        // The pinned row is filled from fixed strings and a
                                        // bundled image. Only the unseen count comes from the
                                        // server, and the server's time is hidden.
                                        View view1 = view.findViewById(R.id.support_view);
                                        if (view1.getVisibility() == View.GONE) {

                                            view1.setVisibility(View.VISIBLE);

                                        }
                                        TextView name = view.findViewById(R.id.name);
                                        TextView msg = view.findViewById(R.id.message);
                                        ImageView profilePic = view.findViewById(R.id.profile_pic);
                                        TextView time = view.findViewById(R.id.support_msg_date);
                                        RelativeLayout badgeCount = view.findViewById(R.id.support_badgeCount);
                                        TextView textBadgeCount = (TextView) view.findViewById(R.id.badgeCountText);

                                        time.setVisibility(View.GONE);

                                        // A count of "0" hides the badge. Any other string is
                                        // shown as is. A null count makes equals throw, and the
                                        // outer catch ends processing of this response.
                                        if (supportModel.getMsgCount().equals("0") || supportModel.getMsgCount() == "0") {
                                            if (badgeCount.getVisibility() == View.VISIBLE) {
                                                badgeCount.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (badgeCount.getVisibility() == View.GONE) {
                                                badgeCount.setVisibility(View.VISIBLE);
                                            }
                                            textBadgeCount.setText(supportModel.getMsgCount());
                                        }
                                        name.setText(getString(R.string.support_help));
                                        msg.setText(getString(R.string.message_chat));
                                        Picasso.get().load(R.drawable.support).transform(new CropCircleTransformation()).into(profilePic);
                                        // Opening the chat resets the count to "0" and hides the
                                        // badge before starting ChatActivity with the model as a
                                        // serializable or parcelable extra. It then asks the
                                        // adapter to redraw.
                                        view1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                supportModel.setMsgCount("0");
                                                Intent intent = new Intent(getContext(), ChatActivity.class);
                                                intent.putExtra("Connection_Pending_model", supportModel);
                                                badgeCount.setVisibility(View.GONE);
                                                startActivity(intent);
                                                recyclerViewAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                    // The organiser row is kept out of the scrolling list, so it
                                    // appears only in the pinned support view.
                                    if (!topView) {
                                        ConnectionModelArrayList.add(model);

                                    }
                                }
                            }
                        }

                        // Runs for both modes once the rows are appended. It stops the progress
                        // bar and spinner and makes the list visible, which onRefresh hid.
                        if (MyConnections.this.llProgressBar.getVisibility() == View.VISIBLE)
                            MyConnections.this.llProgressBar.setVisibility(View.GONE);
                        if (swipeRefreshLayout.isRefreshing()) {

                            swipeRefreshLayout.setRefreshing(false);
                        }
                        listByRecycler.setVisibility(View.VISIBLE);
                        recyclerViewAdapter.notifyDataSetChanged();
                        // Shows the review slider only when the fragment is still attached. The
                        // saved review entries must contain one named "connection" whose isShow is
                        // true, and each such entry triggers the slider on the host MainActivity.
                        if (showConnectionDialog) {
                            AppReviewSavedData preferenceHandler = new AppReviewSavedData();
                            if (getContext() == null) {
                                return;
                            }
                            List<AppReviewModel> appReviewModel = preferenceHandler.getAppReviewScreen(getContext());
                            System.out.println("it is here in app review saved data" + appReviewModel.size());
                            if (appReviewModel == null) {
                                return;
                            }
                            for (int i = 0; i < appReviewModel.size(); i++) {
                                if (("connection").equals(appReviewModel.get(i).getReviewName())) {
                                    if (appReviewModel.get(i).isShow()) {
                                        ((MainActivity) getActivity()).showAppSliderForConnection("connection");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or binding ends up here. The message is printed,
                    // and the rest of the response handling is skipped.
                    System.out.println("It is in getData catch" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error handling is delegated to a fresh BaseActivity instance's getMessage,
                // before the checks below.
                new BaseActivity().getMessage(error);
                // The offline view is shown only when offline and before any response has ever
                // arrived. Later offline failures keep the last loaded rows on screen.
                if (!ConnectionProvider.isConnectingToInternet(getContext())) {
                    if (MyConnections.this.networkResponse == null) {
                        System.out.println("It is in getData catch on error" + error.getMessage());
                        showConnectionProblemView();
                    }
                }
                if (error instanceof TimeoutError) {

                    // On a timeout the request is rebuilt for the same page number. Nothing limits
                    // how many times this repeats.
                    loadRequest();
                } else {
                    // Non-timeout errors stop the spinner and make the list visible again, so a
                    // failed refresh still shows whatever rows the list holds.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    listByRecycler.setVisibility(View.VISIBLE);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", header);
                return params;
            }
        };

        // The request goes through AppController's shared queue, which is the same queue whose
        // cache loadRequest evicts from.
        AppController.getInstance().

                addToRequestQueue(connectionsRequest);
    }

    /**
     * Any "new_message" broadcast triggers a full onRefresh, reloading from page 1.
     */
    private BroadcastReceiver mMessageRecver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            onRefresh();
        }
    };

    @Override
    public void onPause() {
        System.out.println("It is in on pause");
        super.onPause();
        // Uses the context saved in onCreateView, matching the registration made through
        // getContext in onResume.
        mcontext.unregisterReceiver(mMessageRecver);

    }


    /**
     * For each row whose connection id equals messageId, it adds one to the unseen count and
     * replaces the date label and last message. For example, count "2" becomes "3". A non-numeric
     * count throws NumberFormatException to the caller, and a null messageId throws at equals.
     */
    private void searchByConnectionId(String messageId, String last_message, String date) {


        for (int i = 0; i < ConnectionModelArrayList.size(); i++) {
            if (messageId.equals(ConnectionModelArrayList.get(i).getConnectionId())) {
                String msgCountString = ConnectionModelArrayList.get(i).getMsgCount();
                int msgCount = Integer.parseInt(msgCountString);
                int newMsgCount = msgCount + 1;
                String newMAgCount = String.valueOf(newMsgCount);
                String time = getDateorTime(date);
                ConnectionModelArrayList.get(i).setDate(time);
                ConnectionModelArrayList.get(i).setMsgCount(newMAgCount);
                ConnectionModelArrayList.get(i).setMessage(last_message);
                recyclerViewAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Empty text hands the full backing list to the adapter. Otherwise it builds a new list of the
     * rows whose lowercased name contains text, and leaves ConnectionModelArrayList unchanged.
     */
    private void filter(String text) {


        if (text.length() == 0) {
            recyclerViewAdapter.filterList(ConnectionModelArrayList);
        } else {

            ArrayList<Connection_Model> filterdNames = new ArrayList<>();


            for (Connection_Model s : ConnectionModelArrayList) {
                // A row with a null name throws here.
                if (s.getName().toLowerCase(Locale.getDefault()).contains(text)) {

                    filterdNames.add(s);
                }
            }
            recyclerViewAdapter.filterList(filterdNames);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("result in my connection" + requestCode + resultCode);
        System.out.println("");
        // Only request code 6001 with result code 1 reloads the list from page 1.
        if (requestCode == 6001 && resultCode == 1) {
            onRefresh();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // setVisible returns the item itself, so the export item is hidden and kept in one step.
        // Its listener is reattached each time the menu is prepared.
        exportContact = menu.findItem(R.id.export_contact_chat).setVisible(false);
        exportContact.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // With permission 5 granted, the export runs at once. Otherwise permission is
                // requested, and onRequestPermissionsResult resumes the export for that code.
                if (PermissionHandler.checkPermission(getActivity(), 5)) {
                    createDBForNotes();
                } else {
                    PermissionHandler.askForPermission(5, getActivity());

                }
                // Returning false leaves the click unconsumed, so normal menu dispatch still runs
                // after the export starts.
                return false;
            }
        });
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Fills a fresh connectionListDBHandler.db from myConnection and then calls
     * downloadAsExcelFile. Notes rows are written only when the status is "true". Connection rows
     * are written whenever the parsed response has a connections list, and the spreadsheet step
     * runs even when myConnection is null.
     */
    private void createDBForNotes() {
        if (myConnection != null) {
            if (llProgressBar.getVisibility() == View.GONE) {
                llProgressBar.setVisibility(View.VISIBLE);
            }
            ConnectionListDBHandler connectionListDBHandler = new ConnectionListDBHandler(getActivity());
            Context context = getContext();
            // Deleting any existing database file first means each export contains only the rows
            // added below, not those of earlier exports.
            if (context.getDatabasePath("connectionListDBHandler.db").exists()) {
                context.deleteDatabase("connectionListDBHandler.db");
            }
            String status = null;
            try {
                status = myConnection.data.status;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null status makes equals throw here, and nothing in this method catches it.
            if (status.equals("true")) {
                System.out.println("It is here in export contact" + myConnection.data);
                List<ResMyConnection.Data.PrivateNotes> privateNotesUser = myConnection.data.privateNotesUser;

                if (privateNotesUser.size() > 0) {
                    for (ResMyConnection.Data.PrivateNotes notesUser : privateNotesUser) {

                        exportConntectionModel = new ExportConntectionModel();
                        exportConntectionModel.setId(notesUser.id);
                        exportConntectionModel.setName(notesUser.name);
                        exportConntectionModel.setEmail(notesUser.emailId);
                        exportConntectionModel.setPhone(notesUser.phone);
                        exportConntectionModel.setTitle(notesUser.title);
                        exportConntectionModel.setCompany(notesUser.company);
                        exportConntectionModel.setDesignation(notesUser.designation);
                        exportConntectionModel.setCityName(notesUser.cityName);
                        exportConntectionModel.setCountryName(notesUser.countryName);
                        // The full notes list is stored as its toString text, not just the first
                        // note as in the list view.
                        exportConntectionModel.setNote(notesUser.notes.toString());
                        connectionListDBHandler.addConnections(exportConntectionModel);
                    }
                }
                System.out.println("private notes list" + privateNotesUser.size());

            }
            // Connection rows are exported outside the status check. Each gets "-" for note and
            // source, because those fields do not apply to plain connections.
            List<ResMyConnection.Data.Connection.Friends.Detail> list = myConnection.data.connections.friends.detail;
            if (list.size() != 0) {

                for (ResMyConnection.Data.Connection.Friends.Detail data : list) {
                    System.out.println("It is in getData call" + list);
                    exportConntectionModel = new ExportConntectionModel();
                    try {
                        if (StringChecker.isNotBlank(data.name)) {
                            exportConntectionModel.setName(data.name);
                        } else {
                            exportConntectionModel.setName("Individual");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setId(data.id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        exportConntectionModel.setNote("-");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setTitle(data.title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setCountryName(data.country);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setCityName(data.city);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On the "basic" subscription, phone and email are replaced with "Go to
                    // Premium". Other subscriptions export the real values. A null subscription
                    // throws at equals.
                    if (user.getOdashSubscription().equals("basic")) {
                        exportConntectionModel.setPhone("Go to Premium");
                        exportConntectionModel.setEmail("Go to Premium");
                    } else {
                        try {
                            exportConntectionModel.setPhone(data.phone);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            exportConntectionModel.setEmail(data.email);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        exportConntectionModel.setDesignation(data.designation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setCompany(data.company);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setSource("-");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    connectionListDBHandler.addConnections(exportConntectionModel);

                }
            }
        }
        downloadAsExcelFile();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            createDBForNotes();
        }
    }

    /**
     * Needs permission 1 first. Without it, it only requests the permission and the export must be
     * started again. With it, it reads back every stored row and exports all tables of the
     * database into directory_path.
     */
    private void downloadAsExcelFile() {

        if (PermissionHandler.checkPermission(getActivity(), 1)) {
            ConnectionListDBHandler connectionListDBHandler = new ConnectionListDBHandler(getActivity());
            List<ExportConntectionModel> connectionModels = connectionListDBHandler.getAllContacts();

            System.out.println("connection list here" + connectionModels.size());
            // An empty database shows a snackbar with the target path instead of writing an empty
            // file.
            if (connectionModels.size() > 0) {
                File folder = new File(directory_path);

                if (!folder.exists()) {
                    // mkdirs creates any missing parent folders as well. Its result is only
                    // logged, and the export still runs if it returns false.
                    boolean wasSuccessful = folder.mkdirs();
                    Log.v("File Created", String.valueOf(wasSuccessful));

                }
                sqliteToExcel = new SQLiteToExcel(getContext(), "connectionListDBHandler.db", directory_path);
                DateTime dateTime = new DateTime();
                // The name is "MyConnection", then three random characters, then ".xls". The
                // random part makes repeated exports unlikely to reuse a file name.
                String fileName = "MyConnection" + new String(generateExtensionPart(3)) + ".xls";
                sqliteToExcel.exportAllTables(fileName, new SQLiteToExcel.ExportListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted(String filePath) {
                        // The success and failure callbacks each hide the progress bar again, in
                        // case it is visible when they run.
                        if (llProgressBar.getVisibility() == View.VISIBLE) {
                            llProgressBar.setVisibility(View.GONE);
                        }
                        Snackbar.make(coordinatorLayout, "Successfully saved at " + getString(R.string.app_name) + " Folder", Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Exception e) {
                        if (llProgressBar.getVisibility() == View.VISIBLE) {
                            llProgressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(getActivity(), "Failed" + e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
            } else {
                Snackbar.make(coordinatorLayout, "No notes found with your connections" + directory_path, Snackbar.LENGTH_SHORT).show();

            }
        } else {
            PermissionHandler.askForPermission(1, getActivity());
        }
        // Hides the progress bar on every path out of this method, including the permission and
        // empty cases.
        if (llProgressBar.getVisibility() == View.VISIBLE) {
            llProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns size characters, each picked independently from the ten digits by java.util.Random.
     * With size 3 there are 1000 possible results. size 0 gives an empty array.
     */
    private char[] generateExtensionPart(int size) {
        String letterSet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String letterSet1 = "abcdefghijklmnopqrstuvwxyz";
        String letterSet2 = "0123456789";
        String finalString = letterSet + letterSet1 + letterSet2;
        Random random = new Random();
        char[] otp = new char[size];


        for (int i = 0; i < size; i++) {
            otp[i] =
                    letterSet2.charAt(random.nextInt(letterSet2.length()));
        }
        return otp;
    }
}
