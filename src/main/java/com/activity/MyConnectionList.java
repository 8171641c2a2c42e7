/*
 * Shows the signed-in user's connections as a paged, searchable list and can export them to a
 * spreadsheet. onCreate wires the views and calls loadRequest, which builds the page URL from
 * pageCount and hands it to getData. getData's Volley callback parses the JSON with Gson into
 * myConnection and turns each friend into a Connection_Model in ConnectionModelArrayList, or into
 * the pinned support view for the organiser, then tells the adapter. Scrolling to the end bumps
 * pageCount and loads the next page while loadMore allows it, and a swipe or broadcast goes back
 * to page 1 through onRefresh. The export menu item writes the most recently loaded page into a
 * local SQLite database in createDBForNotes, and downloadAsExcelFile then turns that database into
 * an .xls file, with runtime permission checks in front of both steps.
 */
package com.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.Fragment.Visitors;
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
import com.squareup.picasso.Picasso;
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
import java.util.Random;
import java.util.TimeZone;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class MyConnectionList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private EditText searchConnection;
    private ImageView clearButton;
    private Context mcontext;
    private Toolbar toolbar;
    /**
     * Backing list for the adapter: getData appends to it page by page, onRefresh clears it, and
     * filter reads it to build the visible subset, so it always holds the unfiltered rows.
     */
    private ArrayList<Connection_Model> ConnectionModelArrayList;
    private View vNetworkError;
    private LinearLayout llProgressBar;
    private RecyclerView listByRecycler;
    private SharedPreferences mDefaultprefs;
    private RelativeLayout defalutMsg;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout searchBox;
    private LinearLayoutManager layoutManager;
    private MyConnectionAdapterWithRV recyclerViewAdapter;
    /**
     * Holds only the last parsed response, not all pages, so createDBForNotes exports just the
     * page loaded most recently.
     */
    private  ResMyConnection myConnection;
    private View loading_footer_view;
    private Gson gson;
    private CoordinatorLayout coordinatorLayout;
    private  String apiUrlWithQes,apiUrlWoutQues,header;
    private int visibleItemCount,totalVisibleCount,pastVisibleCount;
    /**
     * Page number sent in the URL; starts at 1, onScrolled increments it before each further load
     * and onRefresh resets it to 1.
     */
    private int pageCount = 1;
    private User user;
    /**
     * Gate for infinite scrolling: getData sets it true only when a page brings 30 or more
     * friends, and onScrolled clears it before requesting the next page so only one page load is
     * triggered per scroll to the end.
     */
    boolean loadMore = false;
    /**
     * Never reassigned in this class, so getData always takes the friends branch rather than the
     * notes branch.
     */
    private String type = "my_connection";
    private final String connection_req = "connection_req";
    Connection_Model model;
    private ExportConntectionModel exportConntectionModel ;
    Date convertDate,cDate;
    String jsonString = "";
    private MenuItem exportContact;
    /**
     * Stays null until the first successful response arrives; onErrorResponse uses that to show
     * the connection-problem view only when nothing has ever loaded.
     */
    NetworkResponse networkResponse = null;
    String url;
    SQLiteToExcel sqliteToExcel;
    String directory_path ;
    /**
     * Any broadcast delivered to this receiver triggers a full reload from page 1 through
     * onRefresh.
     */
    private BroadcastReceiver mMessageRecver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swipe_tab);

        // These suffixes come from AppController; apiUrlWoutQues is appended to every page URL in
        // loadRequest and header is sent as the User-Agent in getData.
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Connections");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish(); // close this activity and return to preview activity (if there is any)
            }
        });

        // Private preferences file; only the connection_last_seen timestamp is written to it here.
        mDefaultprefs = getSharedPreferences("defualt preferece", MODE_PRIVATE);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // loading footer view
        loading_footer_view = View.inflate(this, R.layout.view_footerloading, null);
        searchConnection = (EditText) findViewById(R.id.search_friend);
        clearButton = (ImageView) findViewById(R.id.clearable_button);
        searchBox = (RelativeLayout) findViewById(R.id.search_box);
        searchBox.setVisibility(View.VISIBLE);
        listByRecycler = (RecyclerView)findViewById(R.id.list_by_recycler);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("My Connections");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish(); // close this activity and return to preview activity (if there is any)
            }
        });
        // Export folder on external storage named after the app, with a trailing slash so
        // SQLiteToExcel writes files inside it.
        directory_path = Environment.getExternalStorageDirectory().getPath()+"/"+getString(R.string.app_name)+"/";

        vNetworkError =  findViewById(R.id.con_problem_view);
        defalutMsg = (RelativeLayout) findViewById(R.id.default_connection_msg);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.grey_dark);
        swipeRefreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(this);
        listByRecycler.setLayoutManager(layoutManager);
        pageCount = 1;
        gson = new Gson();
        myConnection = new ResMyConnection();
// Logic for load more
        llProgressBar = (LinearLayout) findViewById(R.id.loading_bar);
        user = AppController.getInstance().getUser_2();
        ConnectionModelArrayList = new ArrayList<>();
        System.out.println("type here in connection list is"+type);
        // The list passed here is the one getData appends to and onRefresh clears, each followed
        // by notifyDataSetChanged so the adapter redraws.
        recyclerViewAdapter = new MyConnectionAdapterWithRV(this,type,ConnectionModelArrayList);
        listByRecycler.setAdapter(recyclerViewAdapter);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only clears when there is text, so tapping the button on an empty box does
                // nothing.
                if (StringChecker.isNotBlank(searchConnection.getText())) {
                    searchConnection.setText("");
                    filter("");
                }
            }
        });
        searchConnection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke; the query is lowercased here and filter lowercases
                // names, so matching ignores case.
                filter(s.toString().toLowerCase(Locale.ENGLISH));
            }
        });
        // First load uses pageCount 1, set a few lines above.
        loadRequest();
        vNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view hides it and retries the same page, since loadRequest
                // leaves pageCount alone.
                if(vNetworkError.getVisibility() == View.VISIBLE){
                    vNetworkError.setVisibility(View.GONE);
                }
                loadRequest();
            }
        });
        // Stores the current time plus 6 * 1000 ms, that is six seconds ahead, under
        // connection_last_seen.
        long connection_LastSeen = System.currentTimeMillis()+6*1000;
        SharedPreferences.Editor editor = mDefaultprefs.edit();
        editor.putLong("connection_last_seen",connection_LastSeen);
        // commit writes synchronously, so the value is on disk before onCreate continues.
        editor.commit();

        defalutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyConnectionList.this,Visitors.class);
                startActivity(intent);
            }
        });
        listByRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println("It is in on scroll listner");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger loading; upward and horizontal
                // scrolls are ignored.
                if(dy >0){
                    visibleItemCount = layoutManager.getChildCount();
                    totalVisibleCount = layoutManager.getItemCount();
                    pastVisibleCount = layoutManager.findFirstVisibleItemPosition();
                    if(loadMore) {
                            // True when the last item is on screen: for example 30 items loaded, 8
                            // child views visible and the first visible at position 22 give 8 + 22
                            // = 30, so page 2 is requested.
                            if ((totalVisibleCount) == (visibleItemCount + pastVisibleCount)) {
                                // Cleared before the request so further scroll events cannot queue
                                // the same page again; getData sets it back once the new page is
                                // known to be full.
                                loadMore = false;
                                pageCount++;
                                if(llProgressBar.getVisibility() == View.GONE) {
                                    llProgressBar.setVisibility(View.VISIBLE);
                                }
                                loadRequest();
                          }
                        }

                }
                System.out.println("It is in on scrolled"+dx+dy);

            }
        });
    }
    /**
     * Builds the URL for pageCount with the user ID, app key and app ID, then always ends in
     * getData; the online and offline branches differ only in the cache step.
     */
    private void loadRequest(){
        url = "https://api.eventapp.example/index.php/v2/get?type=user&id="+user.getUserID()+"&key="+AppController.getInstance().getAppKey()+"&connect=friends&isPrivate=1&max_result=2000&appId="+AppController.getInstance().getAppID()+"&page="
                +pageCount+apiUrlWoutQues;
        if(ConnectionProvider.isConnectingToInternet(this)){
            Cache.Entry entry = null;
            try{
                // A failure reading the cache is logged and treated as no entry.
                entry= AppController.getInstance().getRequestQueue().getCache().get(url);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Online, the stored Volley cache entry for this exact URL is removed first, so the
            // queue's cache has no response for it; offline the entry is kept and the same request
            // is queued.
            if(entry != null)
                AppController.getInstance().getRequestQueue().getCache().remove(url);
            System.out.println("@@my connection page "+pageCount);
            Log.e("@@my connection","page "+pageCount);
            getData(url);
        }else{
            getData(url);
        }
    }

    /**
     * Online it hides the error view, shows the progress bar and reloads the current page; offline
     * it only hides the progress bar.
     */
    public void retry(){
        if(ConnectionProvider.isConnectingToInternet(this)){
            if(vNetworkError.getVisibility() == View.VISIBLE){
                vNetworkError.setVisibility(View.GONE);
            }
            if(llProgressBar.getVisibility() == View.GONE){
                llProgressBar.setVisibility(View.VISIBLE);
            }
            loadRequest();
        }else{
            if(llProgressBar.getVisibility() == View.VISIBLE){
                llProgressBar.setVisibility(View.GONE);
            }
        }
    }
    public void  showConnectionProblemView(){
        // Wrapped in runOnUiThread so it can be called from a callback off the main thread and
        // still touch views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(llProgressBar.getVisibility() == View.VISIBLE){
                    llProgressBar.setVisibility(View.GONE);
                }
                if(vNetworkError.getVisibility() == View.GONE){
                    vNetworkError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onStop(){
        // Drops requests still pending under the connection_req tag when the activity is no longer
        // visible.
        AppController.getInstance().cancelPendingRequests(connection_req);
        super.onStop();
    }
    /**
     * Turns a server timestamp into a label: the time as HH:mm when it falls on today's date,
     * otherwise day and month name. For example a timestamp at 14:05 today gives "14:05", while
     * one on day 7 of month 03 of another day gives "07 March" in an English locale.
     */
    private String getDateorTime(String follow_Time){
        String dateTime = "";
        String format = "yyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The input is read as Asia/Kolkata time; the outputs below use the device's default zone.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

        try {
            // Stored in the field rather than a local; a parse failure is only logged.
            convertDate = sdf.parse(follow_Time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String convertDateStr = new SimpleDateFormat("yyyy-MM-dd").format(convertDate);
        cDate = Calendar.getInstance().getTime();
        String dayStr = new SimpleDateFormat("yyyy-MM-dd").format(cDate);
        // today: show the time, otherwise day and month name
        if (dayStr == convertDateStr || dayStr.equals(convertDateStr)) {
            SimpleDateFormat formatNowTime = new SimpleDateFormat("HH:mm");
            dateTime =formatNowTime.format(convertDate);
        } else {
            SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
            int month_num = Integer.parseInt(formatMonth.format(convertDate));
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            // MM yields 01 to 12, and getMonths is zero-based, so month 03 maps to index 2.
            String month_name = months[month_num - 1];
            SimpleDateFormat format_day = new SimpleDateFormat("dd");
            dateTime =    format_day.format(convertDate)+" "+month_name;
        }
        System.out.println("time format in my connection"+follow_Time+"time zone server"+convertDate+"now show"+dateTime);
        return  dateTime;
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Online, it clears the loaded rows, hides the list and reloads from page 1; offline it only
     * stops the swipe spinner and keeps the rows already shown.
     */
    @Override
    public void onRefresh() {
        if(ConnectionProvider.isConnectingToInternet(this)){
            if(llProgressBar.getVisibility() == View.VISIBLE){
                llProgressBar.setVisibility(View.GONE);
            }
            pageCount = 1;
            ConnectionModelArrayList.clear();
            // Notifies right after clearing so the adapter does not keep drawing rows that are no
            // longer in the list.
            recyclerViewAdapter.notifyDataSetChanged();
            if(listByRecycler.getVisibility() == View.VISIBLE){
                listByRecycler.setVisibility(View.GONE);
            }
            loadRequest();
        }else {
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
    private void getData(String url){
        System.out.println("It is in getData");
        // The request takes the URL, a 60000 ms value handed to CacheRequest, and the success and
        // error listeners defined below; headers are added by overriding getHeaders.
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url, 60000L, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    networkResponse = response;
                    try {
                        // Decodes the body with the charset named in the response headers, falling
                        // back to HttpHeaderParser's default; on an encoding error jsonString
                        // keeps its previous text.
                        jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    myConnection = gson.fromJson(jsonString,ResMyConnection.class);
                    System.out.println("It is in getData call"+String.valueOf(myConnection));

                    String status = null;
                    try{
                        // A response without data makes status null; equals on it below then
                        // throws, and the outer catch just logs, leaving the list and views as
                        // they were.
                        status = myConnection.data.status;
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    if(status.equals("true")){
                        if(type.equals("notes")) {
                            // Notes branch: one row per private-notes entry, showing the count and
                            // the first note; it is not taken here because type is fixed.
                            List<ResMyConnection.Data.PrivateNotes> privateNotes = myConnection.data.privateNotesUser;
                            if (privateNotes.size() > 0) {
                                for (ResMyConnection.Data.PrivateNotes details : privateNotes) {
                                    model = new Connection_Model();
                                    model.setName(details.name);
                                    model.setConnectionId(details.connectionId);
                                    model.setNote(true);
                                    model.setNotesCount(details.notes.size());
                                    model.setMessage(details.notes.get(0));
                                    model.setImg_url(details.profilePicture);
                                    model.setTitle(details.title);
                                    model.setSender_ID(details.id);
                                    ConnectionModelArrayList.add(model);
                                }
                            }
                            System.out.println("private notes list" + privateNotes.size());
                        }else{
                            List<ResMyConnection.Data.Connection.Friends.Detail> friends = myConnection.data.connections.friends.detail;
                            // A page size below 30 marks the last page: 12 friends stop paging and
                            // hide the bar, 30 keep it on for the next scroll.
                            if(friends.size() < 30){
                                loadMore = false;
                                if(llProgressBar.getVisibility() == View.VISIBLE){
                                    llProgressBar.setVisibility(View.GONE);
                                }
                            }else{
                                loadMore = true;
                            }
                            // Fields are copied one at a time, each in its own try, so one bad
                            // field is logged and skipped without losing the rest of the row.
                            if(friends.size() !=0){
                                for (ResMyConnection.Data.Connection.Friends.Detail details : friends) {
                                    System.out.println("It is in getData call"+friends);
                                    model = new Connection_Model();

                                    try {
                                            // A blank or missing name is shown as "Individual", so
                                            // filter never meets a null name from this branch.
                                            if(StringChecker.isNotBlank(details.name)){
                                            model.setName(details.name);
                                        } else {
                                            model.setName("Individual");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setSender_ID(details.id);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setConnectionId(details.connect_id);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setMessage(details.last_message);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setImg_url(details.profile_picture);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setMsgCount(details.unseen_message);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        model.setTitle(details.title);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String date = null;
                                    try {
                                        date = details.last_message_date;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The label comes from getDateorTime; if the date is
                                        // missing or unparseable, the exception is caught here and
                                        // the row is left without a date.
                                        String msTime = getDateorTime(date);
                                        model.setDate(msTime);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    int isOrganiser = 0;
                                    try{
                                        // Defaults to 0, so a row without the flag goes into the
                                        // list as an ordinary connection.
                                        isOrganiser = details.isOrganiser;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    // the organiser is shown in the pinned support view instead of the list
                                    if (isOrganiser == 1) {
                                        model.setOrganiser(true);
                                        // Final copy so the click listener below can use this
                                        // model after the loop has moved on to a new one.
                                        final Connection_Model supportModel = model;

                                        View view = findViewById(R.id.support_view);
                                        if (view.getVisibility() == View.GONE) {
                                            view.setVisibility(View.VISIBLE);
                                        }
                                        TextView name = (TextView) findViewById(R.id.name);
                                        TextView message = (TextView) findViewById(R.id.message);
                                        ImageView profileIcon = (ImageView) findViewById(R.id.profile_pic);

                                        final TextView date1 = (TextView) findViewById(R.id.support_msg_date);
                                        final RelativeLayout badge = (RelativeLayout) findViewById(R.id.support_badgeCount);
                                        final TextView badgeCount = (TextView) findViewById(R.id.badgeCountText);
                                        date1.setVisibility(View.GONE);
                                        // The badge is hidden when the unseen count is "0" and
                                        // shown with the count otherwise; a null count throws here
                                        // and is caught by the outer catch.
                                        if (supportModel.getMsgCount().equals("0") || supportModel.getMsgCount() == "0") {
                                            if (badge.getVisibility() == View.VISIBLE) {
                                                badge.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (badge.getVisibility() == View.GONE) {
                                                badge.setVisibility(View.VISIBLE);
                                            }
                                            badgeCount.setText(supportModel.getMsgCount());
                                        }
                                        // The support row always shows fixed text and the support
                                        // drawable, not the organiser's own name, message or
                                        // picture.
                                        name.setText(getString(R.string.support_help));
                                        message.setText(getString(R.string.message_chat));
                                        Picasso.get().load(R.drawable.support)
                                                .transform(new CropCircleTransformation()).into(profileIcon);
                                        view.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View view) {
                                                // Opening the chat zeroes the count and hides the
                                                // badge before the ChatActivity starts, with the
                                                // model passed as the Connection_Pending_model
                                                // extra.
                                                supportModel.setMsgCount("0");
                                                Intent connection = new Intent(MyConnectionList.this, ChatActivity.class);
                                                connection.putExtra("Connection_Pending_model", supportModel);
                                                badge.setVisibility(View.GONE);
                                                startActivity(connection);
                                                recyclerViewAdapter.notifyDataSetChanged();
                                            }
                                        });

                                    } else {
                                        ConnectionModelArrayList.add(model);
                                    }

                                }
                            }
                        }
                        // Runs after either branch: hides the bar, stops the spinner, shows the
                        // list that onRefresh may have hidden, and redraws.
                        if(llProgressBar.getVisibility() == View.VISIBLE){
                            llProgressBar.setVisibility(View.GONE);
                        }
                        if(swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        listByRecycler.setVisibility(View.VISIBLE);
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    System.out.println("It is in getData catch"+e.getMessage());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Error handling passes through a new BaseActivity's getMessage before the checks
                // below.
                BaseActivity baseActivity = new BaseActivity();
                baseActivity.getMessage(error);
                // The error view appears only when the device is offline and no response has
                // succeeded yet, so an offline page-2 failure keeps the rows already shown.
                if(!ConnectionProvider.isConnectingToInternet(MyConnectionList.this) && networkResponse == null){
                    System.out.println("It is in getData catch on error"+error.getMessage());
                    showConnectionProblemView();
                }
                // On a timeout, the same page is requested again.
                // loadRequest does not change pageCount itself.
                if(error instanceof TimeoutError){
                    loadRequest();
                }else{
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Makes the list visible again after onRefresh hid it, even though no new rows
                    // arrived.
                    listByRecycler.setVisibility(View.VISIBLE);
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The only header sent; its value is the User-Agent string fetched from
                // AppController in onCreate.
                headers.put("User-Agent", header);
                return headers;
            }

        };
        AppController.getInstance().addToRequestQueue(cacheRequest);
    }

    @Override
    public void onPause() {
        System.out.println("It is in on pause");
        super.onPause();
    }

    /**
     * For every row whose connection ID matches, adds one to the unseen count parsed as an integer
     * ("2" becomes "3"), sets the new date label and last message, then redraws; a non-numeric
     * count throws.
     */
    private void searchByConnectionId(String vConnectionId,String txt,String msg_time){
        for(int i=0;i<ConnectionModelArrayList.size();i++){
            if(vConnectionId.equals(ConnectionModelArrayList.get(i).getConnectionId())){
                String msgCount = String.valueOf(Integer.parseInt(ConnectionModelArrayList.get(i).getMsgCount())+1);
                String msTime = getDateorTime(msg_time);
                ConnectionModelArrayList.get(i).setDate(msTime);
                ConnectionModelArrayList.get(i).setMsgCount(msgCount);
                ConnectionModelArrayList.get(i).setMessage(txt);
                recyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * An empty query restores the full list; otherwise it keeps rows whose lowercased name
     * contains the query, so "an" matches both "Anna" and "Dan". The full list itself is never
     * changed.
     */
    private void filter(String text){
        if(text.length() == 0){
            recyclerViewAdapter.filterList(ConnectionModelArrayList);
        }else{
            ArrayList<Connection_Model> myModel = new ArrayList<Connection_Model>();
            for(Connection_Model temp : ConnectionModelArrayList){
                // The query is lowercased with Locale.ENGLISH in the watcher but names with the
                // default locale.
                String newName = temp.getName().toLowerCase(Locale.getDefault());
                if(newName.contains(text)){
                    myModel.add(temp);
                }
            }
            recyclerViewAdapter.filterList(myModel);
        }
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notes_tab, menu);
        exportContact = menu.findItem(R.id.export_contact);
        // The export item is shown when the app ID is "20" or the user is an event contact or an
        // app organiser, and hidden otherwise.
        if(AppController.getInstance().getAppID().equals("20") || user.isEventContact() || user.isAPPOrganiser()){
            exportContact.setVisible(true);
        }else{
            exportContact.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.export_contact:{
                // Request code 5 ties this permission check to the case handled in
                // onRequestPermissionsResult.
                if (PermissionHandler.checkPermission(MyConnectionList.this, 5)) {
                    createDBForNotes();
                } else {
                    PermissionHandler.askForPermission(5, MyConnectionList.this);
                }
            }
            // The export case has no break or return, so after it runs control continues here and
            // returns the superclass's result.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Rebuilds the export database from myConnection, private-notes rows first and then friends,
     * and finishes by calling downloadAsExcelFile, which runs even when myConnection is null.
     */
    private void createDBForNotes(){
        if(myConnection!=null) {
            ConnectionListDBHandler connectionListDBHandler = new ConnectionListDBHandler(this);
            // Deletes the file left by an earlier export, so rows from that export are not carried
            // into this one.
            if (getApplicationContext().getDatabasePath("connectionListDBHandler.db").exists()) {
                getApplicationContext().deleteDatabase("connectionListDBHandler.db");
            }

            String status = null;
            try {
                status = myConnection.data.status;
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Written as "true".equals(status) so a null status just skips the notes rows instead
            // of throwing.
            if ("true".equals(status)) {
                System.out.println("It is here in export contact"+myConnection.data);
                List<ResMyConnection.Data.PrivateNotes> privateNotes = myConnection.data.privateNotesUser;
                if (privateNotes.size() > 0) {
                    for (ResMyConnection.Data.PrivateNotes details : privateNotes) {
                        exportConntectionModel = new ExportConntectionModel();
                        exportConntectionModel.setId(details.id);
                        exportConntectionModel.setName(details.name);
                        exportConntectionModel.setEmail(details.emailId);
                        exportConntectionModel.setPhone(details.phone);
                        exportConntectionModel.setTitle(details.title);
                        exportConntectionModel.setCompany(details.company);
                        exportConntectionModel.setDesignation(details.designation);
                        exportConntectionModel.setCityName(details.cityName);
                        exportConntectionModel.setCountryName(details.countryName);
                        // The whole notes list is stored as the single string its toString gives.
                        exportConntectionModel.setNote(details.notes.toString());
                        connectionListDBHandler.addConnections(exportConntectionModel);
                    }
                }
                System.out.println("private notes list" + privateNotes.size());
            }


            // Friends are exported whether or not status was "true". A missing connections block
            // exports no friends.
            List<ResMyConnection.Data.Connection.Friends.Detail> connection = null;
            try {
                // Any missing level on the way to the detail list is caught, leaving connection
                // null so the loop below is skipped.
                connection = myConnection.data.connections.friends.detail;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null && connection.size() != 0) {
                for (ResMyConnection.Data.Connection.Friends.Detail details : connection) {
                    System.out.println("It is in getData call"+connection);
                    exportConntectionModel = new ExportConntectionModel();

                    try {
                        if(StringChecker.isNotBlank(details.name)){
                            exportConntectionModel.setName(details.name);
                        } else {
                            exportConntectionModel.setName("Individual");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setId(details.id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Friends have no notes or source, so both columns get "-" to keep the row
                        // complete.
                        exportConntectionModel.setNote("-");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setTitle(details.title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setCountryName(details.country);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setCityName(details.city);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Phone and email are exported only for subscriptions other than "basic";
                    // basic users get the "Go to Premium" text in both columns instead.
                    if(!user.getOdashSubscription().equals("basic")) {
                        try {
                            exportConntectionModel.setPhone(details.phone);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            exportConntectionModel.setEmail(details.email);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        exportConntectionModel.setPhone("Go to Premium");
                        exportConntectionModel.setEmail("Go to Premium");
                    }
                    try {
                        exportConntectionModel.setDesignation(details.designation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        exportConntectionModel.setCompany(details.company);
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
        // Called after the rows are written, because the spreadsheet is built from this database
        // file.
        downloadAsExcelFile();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 5 the export runs again whatever grantResults holds, and downloadAsExcelFile
        // does its own permission check with code 1.
        switch (requestCode) {
            case 5: {
                createDBForNotes();
            }
        }
    }
    /**
     * Exports every table of the database to an .xls file in directory_path after checking the
     * storage permission under code 1, or asks for that permission instead.
     */
    private void downloadAsExcelFile() {

        if(llProgressBar.getVisibility() == View.GONE) {
            llProgressBar.setVisibility(View.VISIBLE);
        }
        // Export SQLite DB as EXCEL FILE
        if (PermissionHandler.checkPermission(MyConnectionList.this, 1)) {
            ConnectionListDBHandler connectionListDBHandler = new ConnectionListDBHandler(MyConnectionList.this);
            // An empty table means nothing was written by createDBForNotes, so a snackbar reports
            // it instead of writing an empty file.
            List<ExportConntectionModel> connectionListDBHandlerList = connectionListDBHandler.getAllContacts();
            System.out.println("connection list here"+connectionListDBHandlerList.size());
            if(connectionListDBHandlerList.size() > 0) {

                File f = new File(directory_path);
                // mkdirs creates any missing parent folders; its result is only logged.
                if (!f.exists()) {
                    Log.v("File Created",String.valueOf(f.mkdirs()));
                }

                sqliteToExcel = new SQLiteToExcel(getApplicationContext(), "connectionListDBHandler.db", directory_path);
                // The name is "MyConnection" plus three random digits, for example
                // MyConnection482.xls; String.valueOf on the char array turns the digits into
                // text.
                String FileName = "MyConnection" + String.valueOf(generateExtensionPart(3)) +".xls";
                sqliteToExcel.exportAllTables(FileName, new SQLiteToExcel.ExportListener() {
                    @Override
                    public void onStart() {
                        llProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCompleted(String filePath) {
                        // Success and error both hide the bar; success reports the folder in a
                        // snackbar, failure shows the exception message in a toast.
                        if(llProgressBar.getVisibility() == View.VISIBLE){
                            llProgressBar.setVisibility(View.GONE);
                        }
                        Snackbar.make(coordinatorLayout, "Successfully saved at " + getString(R.string.app_name) + " Folder" , Snackbar.LENGTH_LONG).show();

                    }

                    @Override
                    public void onError(Exception e) {
                        if(llProgressBar.getVisibility() == View.VISIBLE){
                            llProgressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(MyConnectionList.this, "Failed" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                Snackbar.make(coordinatorLayout, "No notes found with your connections" + directory_path, Snackbar.LENGTH_LONG).show();
            }

        } else {
            PermissionHandler.askForPermission(1, MyConnectionList.this);
        }

        // Runs right after exportAllTables returns, so the bar's final state depends on whether
        // this line or the export callbacks run last.
        if(llProgressBar.getVisibility() == View.VISIBLE){
            llProgressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Returns length characters, each a decimal digit picked with Random, so length 3 gives values
     * from "000" to "999" and two exports can get the same name.
     */
    private char[] generateExtensionPart(int length) {

        String upperChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String lowerChar = upperChar.toLowerCase();
        String number = "0123456789";

        String dataForRandomString = upperChar + lowerChar + number;

        Random random = new Random();
        char[] otp = new char[length];

        // digits only
        for (int i = 0; i < length; i++) {
            // nextInt(10) gives 0 to 9, an index into the digit string.
            otp[i] = number.charAt(random.nextInt(number.length()));
        }
        return otp;
    }
}
