/*
 * Shows a paged list of the user's connections in a RecyclerView, keeping only rows whose
 * isOrganiser flag is 1. onCreateView wires the views and calls loadRequest, which builds the URL
 * for the current pageCount and hands it to getData. The Volley callback in getData parses the
 * JSON, appends rows to ConnectionModelArrayList (the list the adapter reads) and sets loadMore
 * from the page size. The scroll listener advances pageCount and calls loadRequest when the last
 * row comes into view and loadMore is true, while onRefresh restarts at page one with an emptied
 * list. Failed requests either show the connection-problem view, which retries when tapped, or are
 * reissued after a timeout.
 */
package com.activity.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.activity.MainActivity;
import com.adapter.MyConnectionAdapterWithRV;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.Connection_Model;
import com.model.ResMyConnection;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;

import java.io.UnsupportedEncodingException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportTab extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    private View view;
    private View loading_footer_view;
    private RecyclerView listByRecycler;
    private Gson gson;
    private ResMyConnection myConnection;
    private RelativeLayout defalutMsg;
    private LinearLayoutManager layoutManager;
    /**
     * Recomputed from the layout manager on every downward scroll and read only by the end-of-list
     * check in onScrolled.
     */
    private int visibleItemCount, totalVisibleCount, pastVisibleCount;
    private MyConnectionAdapterWithRV recyclerViewAdapter;

    private Context mcontext;
    /**
     * Tag handed to cancelPendingRequests in onStop.
     */
    private final String connection_req = "connection_req";
    private View vNetworkError;
    /**
     * This instance is given to the adapter in onCreateView, so rows are cleared and added here
     * and then shown through notifyDataSetChanged; assigning a new list would leave the adapter
     * reading the old one.
     */
    private ArrayList<Connection_Model> ConnectionModelArrayList;
    private LinearLayout llProgressBar;
    private User user;
    private SharedPreferences mDefaultprefs;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String apiUrlWithQes, apiUrlWoutQues;
    private String header;
    /**
     * One-based page number sent as the page query parameter; reset to 1 on view creation and on
     * refresh, and incremented only by the scroll listener.
     */
    private int pageCount = 1;
    /**
     * Pagination gate: a successful response sets it, and the scroll listener clears it before
     * requesting the next page, so further scroll events while that request is in flight cannot
     * request another page.
     */
    boolean loadMore = false;
    String jsonString = "";
    /**
     * Set by the first successful response and never cleared, so the error listener shows the
     * problem view only if no response has arrived since the fragment was created.
     */
    NetworkResponse networkResponse = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.swipe_tab, null);
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        // Appended to every feed URL in loadRequest; header below is sent as the User-Agent in
        // getData.
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        mDefaultprefs = getActivity().getSharedPreferences("defualt preferece", 0);
        mcontext = getContext();

        loading_footer_view = View.inflate(getContext(), R.layout.view_footerloading, null);
        listByRecycler = view.findViewById(R.id.list_by_recycler);
        vNetworkError = view.findViewById(R.id.con_problem_view);
        defalutMsg = view.findViewById(R.id.default_connection_msg);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        // changing color of swipe refresh layout
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        listByRecycler.setLayoutManager(layoutManager);
        // Starts each new view at the first page, even if the fragment instance held a higher page
        // before.
        pageCount = 1;
        gson = new Gson();
        myConnection = new ResMyConnection();
        llProgressBar = view.findViewById(R.id.loading_bar);
        user = AppController.getInstance().getUser_2();
        ConnectionModelArrayList = new ArrayList<>();

        recyclerViewAdapter = new MyConnectionAdapterWithRV(getActivity(), "my_connection", ConnectionModelArrayList);
        listByRecycler.setAdapter(recyclerViewAdapter);


        // The first page is requested before the listeners below exist; the response is handled on
        // the main thread, after onCreateView has returned.
        loadRequest();
        // Tapping the problem view hides it and requests the current page again.
        vNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vNetworkError.getVisibility() == View.VISIBLE) {
                    vNetworkError.setVisibility(View.GONE);
                }

                loadRequest();
            }
        });

        // Stores the current time plus 6000 ms under connection_last_seen each time the view is
        // created; commit writes synchronously before the view is returned.
        long time = System.currentTimeMillis();

        long newTime = time+6000;
        SharedPreferences.Editor editor = mDefaultprefs.edit();
        editor.putLong("connection_last_seen",newTime);

        editor.commit();

        defalutMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host activity to be MainActivity; any other host throws
                // ClassCastException on tap.
                Intent Visitors = new Intent(getContext(), Visitors.class);
                Visitors.putExtra("tab_name", ((MainActivity) getActivity()).visitorTabName);
                startActivity(Visitors);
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

                // Only downward scrolling can trigger a page load; upward scrolls and layout
                // passes with dy of 0 skip the check.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalVisibleCount = layoutManager.getItemCount();
                    pastVisibleCount = layoutManager.findFirstVisibleItemPosition();
                    if (loadMore) {
                        // The last row is visible when the first visible position plus the visible
                        // child count reaches the item count, e.g. 30 items, first visible 22 and
                        // 8 children on screen give 22 + 8 = 30, so page 2 is requested.
                        if ((totalVisibleCount == (visibleItemCount + pastVisibleCount))) {

                            pageCount++;
                            // Cleared before the request so the next scroll event cannot fire
                            // again; only the next successful response can set it back.
                            loadMore = false;
                            if (llProgressBar.getVisibility() == View.GONE) {
                                llProgressBar.setVisibility(View.VISIBLE);
                            }
                            loadRequest();
                            // Do pagination.. i.e. fetch new data
                        }
                    }
                }
                System.out.println("It is in on scrolled" + dx + dy);
            }

        });

        return view;

    }

    private void loadRequest() {
        // max_result=30 matches the threshold of 30 in getData that decides whether another page
        // is expected.
        String feedURL = "https://api.events-platform.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" + AppController.getInstance().getAppKey() +
                "&connect=friends&max_result=30&appId=" + AppController.getInstance().getAppID()+"&page="+pageCount + apiUrlWoutQues;
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            Cache.Entry entry = null;
            try {
                entry = AppController.getInstance().getRequestQueue().getCache().get(feedURL);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When online, the cached copy of this exact URL is dropped so the request cannot be
            // answered from it; offline, the entry is kept and the same request is still queued.
            if (entry != null) AppController.getInstance().getRequestQueue().getCache().remove(feedURL);

            getData(feedURL);

        } else {
            getData(feedURL);

        }
    }

    /**
     * Online, hides the problem view, shows the progress bar and reloads the current page;
     * offline, it only hides the progress bar.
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
        } else if (llProgressBar.getVisibility() == View.VISIBLE) {
            llProgressBar.setVisibility(View.GONE);
        }
    }

    public void showConnectionProblemView() {
        // Posts to the UI thread, so it may be called from any thread while the fragment is
        // attached to an activity.
        getActivity().runOnUiThread(new Runnable() {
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
        AppController.getInstance().cancelPendingRequests(connection_req);
        super.onStop();
    }

    /**
     * Turns a server timestamp into "hh:mm" when it falls on today's calendar day, otherwise into
     * the two-digit day followed by the full month name from the default locale.
     */
    private String getDateorTime(String tempClaimDate) {
        String finalDate;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyy-MM-dd hh:mm:ss");
        Date date = new Date();
        try {
            // On ParseException date keeps its initial value of now, so an unparsable string is
            // shown as the current time; other exceptions reach the caller, whose catch leaves the
            // row's date unset.
            date = inputFormat.parse(tempClaimDate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        String checkOnlyDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

        Date date1 = new Date();
        String CurrentDate = new SimpleDateFormat("yyyy-MM-dd").format(date1);
        // Only equals decides here, because two strings produced by separate format calls are
        // normally different instances.
        if (CurrentDate == checkOnlyDate || CurrentDate.equals(checkOnlyDate)) {

            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm");
            finalDate = outputFormat.format(date);

        } else {
            String monthNo = new SimpleDateFormat("MM").format(date);
            int monthInt = Integer.parseInt(monthNo);
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            // Month numbers run from 1 to 12 while getMonths is zero-based, e.g. month 3 reads
            // months[2], the third month name.
            String monthName = months[monthInt - 1];
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd");
            finalDate = outputFormat.format(date) + " " + monthName;

        }
        return finalDate;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the fragment as visible to the user each time its state is saved.
        setUserVisibleHint(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports this screen under the name "My Connection" every time the fragment resumes.
        AppController.getInstance().trackScreenView(getActivity(), "My Connection");
    }

    @Override
    public void onRefresh() {
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (llProgressBar.getVisibility() == View.VISIBLE) {
                llProgressBar.setVisibility(View.GONE);
            }
            // Restarting at page one with an empty list makes the next response replace the rows
            // instead of appending to them; the list stays hidden until that response shows it
            // again.
            pageCount = 1;
            ConnectionModelArrayList.clear();
            if (listByRecycler.getVisibility() == View.VISIBLE) {
                listByRecycler.setVisibility(View.GONE);
            }
            loadRequest();

        } else if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Reassigned to a new object for every row, so each added row is a distinct instance.
     */
    Connection_Model model;
    private void getData(final String feedURL) {

        CacheRequest connectionRequest = new CacheRequest(Request.Method.GET, feedURL,60000L, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                networkResponse = response;

                    try {
                        // Decodes the body using the charset from the response headers; on
                        // UnsupportedEncodingException jsonString keeps the previous response's
                        // text.
                        jsonString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                myConnection = gson.fromJson(jsonString, ResMyConnection.class);
                String status = myConnection.data.status;
                System.out.println("my support response" + myConnection.data);
                // Any other status leaves the list, the progress bar and the refresh spinner
                // unchanged.
                if (status.equals("true")) {

                    List<ResMyConnection.Data.Connection.Friends.Detail> detail = myConnection.data.connections.friends.detail;
                    // An empty page turns paging off, adds no rows and, like any page, hides the
                    // progress bar and the refresh indicator below.
                    loadMore = detail.size() >= 30;

                    for (ResMyConnection.Data.Connection.Friends.Detail myConnection : detail) {

                        model = new Connection_Model();

                        // Each field is set in its own try so that one failing value does not stop
                        // the others from being copied.
                        try {
                            model.setName(myConnection.name);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            model.setSender_ID(myConnection.id);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            model.setConnectionId(myConnection.connect_id);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            model.setMessage(myConnection.last_message);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            model.setImg_url(myConnection.profile_picture);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            model.setMsgCount(myConnection.unseen_message);
                            model.setNote(false);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            model.setTitle(myConnection.title);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        String tempClaimDate = null;
                        try {
                            tempClaimDate = myConnection.last_message_date;
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            // Depends on last_message_date matching the pattern in getDateorTime;
                            // if conversion throws, the row is still kept, just without a date.
                            String finalDate = getDateorTime(tempClaimDate);
                            model.setDate(finalDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int isOrganizer = 0;
                        try {
                            isOrganizer = myConnection.isOrganiser;
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        // Only organiser rows are kept, so a full page of 30 may add few or no
                        // rows while loadMore still stays true and the next page can be fetched.
                        if (isOrganizer == 1) {
                            ConnectionModelArrayList.add(model);

                        }

                    }
                    if (llProgressBar.getVisibility() == View.VISIBLE) {
                        llProgressBar.setVisibility(View.GONE);
                    }

                    if (listByRecycler.getVisibility() == View.GONE) {
                        listByRecycler.setVisibility(View.VISIBLE);
                    }
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Redraws from the shared list after the whole page has been processed.
                    recyclerViewAdapter.notifyDataSetChanged();

                }
                } catch (Exception e) {
                    // malformed response is ignored
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new BaseActivity().getMessage(error);


                // The problem view appears only when the device is offline and no successful
                // response has ever arrived; otherwise the rows already shown stay visible.
                if (!ConnectionProvider.isConnectingToInternet(getContext()) && networkResponse == null) {
                    showConnectionProblemView();
                }
                // On timeout the request for the same page is issued again.
                if (error instanceof TimeoutError) {
                    loadRequest();

                }
            }

        }) {
            @Override
            public Map<String, String> getHeaders() {
                // A fresh map on each call carrying only the User-Agent taken from AppController.
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", header);
                return headers;
            }
        };
        // The request is queued without a tag in this method.
        AppController.getInstance().addToRequestQueue(connectionRequest);

    }



}
