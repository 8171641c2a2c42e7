/*
 * Shows the signed-in user's pending connection requests where the user is the sender, loaded page
 * by page from a web API into a RecyclerView. onCreateView builds the views once and starts the
 * first load. loadRequest builds the URL for the current pageCount, and getData sends it and
 * appends one Connection_Model row per returned detail to the list shared with the adapter.
 * Scrolling to the end bumps pageCount while loadMore is set; pull-to-refresh and some activity
 * results go back to page one with an emptied list. isLoadingPage blocks overlapping page loads
 * and lets onStart resend a page that onStop cancelled.
 */
package com.activity.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.adapter.MyConnectionAdapterWithRV;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.Connection_Model;
import com.model.ResModelPending;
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

public class MyPendingRequests extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView reqList;
    private RecyclerView listRecycerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout defaultMsg;
    private MyConnectionAdapterWithRV adapter_;
    private View view;
    private ArrayList<Connection_Model> connection_modelList;
    /**
     * Refreshed on every scroll event; the end of the list is reached when the first visible
     * position plus the visible count equals the total count.
     */
    private int visibleItemCount,totalItemCount,pastVisibleCount,currentScrollState;
    /**
     * loadMore is set only by the response handler: true after a page of 30 or more rows, false
     * after a shorter one, so it gates further page loads.
     */
    private boolean loadMore,isScroll,dataMore;
    /**
     * True from the moment a page load is triggered until a response or error arrives; it stops
     * repeated scroll events from stacking requests.
     */
    private boolean isLoadingPage;
    private View loading_footer_view;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Used as the request-queue tag for every page request, so onStop can cancel them as a group.
     */
    private String req_json="request json";
    private LinearLayout llProgressBar;
    private Context mcontext;
    protected View vNetworkError;
    /**
     * One-based page number sent as the page query parameter.
     */
    private int pageCount = 1;
    private String apiUrlWithQes, apiUrlWoutQues,header;
    private final String confirmRefTag = "confirm_reqest";
    Connection_Model model;
    /**
     * Stays null until the first successful response; the error listener shows the
     * connection-problem view only while it is still null, so a failure after data has loaded
     * keeps the current list on screen.
     */
    NetworkResponse networkResponse = null;
    SwipeRefreshLayout swipeRefreshLayout;

    private User user;
    private ResModelPending resModelPending;
    private Gson gson;
    String jsonData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root view is cached in a field, so later calls detach it from the old container and
        // return it as it is, without rebuilding the views or reloading.
        if(view!=null){
            container.removeView(view);
            return view;
        }
        // The adapter gets this same list object, so rows added or cleared here change what it
        // shows once it is notified.
        connection_modelList=new ArrayList<>();
        view = inflater.inflate(R.layout.swipe_tab, null);
        listRecycerView = (RecyclerView)view.findViewById(R.id.list_by_recycler);
        adapter_ = new MyConnectionAdapterWithRV(getActivity(), "pending_request", connection_modelList);
        layoutManager = new LinearLayoutManager(getContext());
        listRecycerView.setLayoutManager(layoutManager);
        listRecycerView.setAdapter(adapter_);
        vNetworkError = view.findViewById(R.id.con_problem_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.grey_dark);
        defaultMsg = (LinearLayout) view.findViewById(R.id.layout_no_request);
        swipeRefreshLayout.setOnRefreshListener(this);


        // Fetched once: apiUrlWoutQues is appended to every page URL, and header is sent as the
        // User-Agent on every request.
        apiUrlWithQes=AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues=AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        mcontext=getContext();
        loading_footer_view=View.inflate(mcontext,R.layout.view_footerloading, null);
        llProgressBar=(LinearLayout)view.findViewById(R.id.loading_bar);
        coordinatorLayout=(CoordinatorLayout)getActivity().findViewById(R.id.coordinatorLayout);

        resModelPending=new ResModelPending();
        gson=new Gson();

        pageCount = 1;
        user=AppController.getInstance().getUser_2();
        // The URL needs a user ID, so without one nothing is requested and the empty-state message
        // is shown with the spinner hidden.
        if(user!=null&&user.getUserID()!=null)
        {
            loadRequest();
        }
        else
        {
            if(defaultMsg.getVisibility()==View.GONE){
                defaultMsg.setVisibility(View.VISIBLE);
            }

            if(llProgressBar.getVisibility()==View.VISIBLE){
                llProgressBar.setVisibility(View.GONE);
            }
        }


        vNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view hides it and requests the current pageCount again.
                if(vNetworkError.getVisibility()==View.VISIBLE){
                    vNetworkError.setVisibility(View.GONE);
                }
                loadRequest();
            }
        });

        listRecycerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount =layoutManager.getItemCount();
                pastVisibleCount =layoutManager.findFirstVisibleItemPosition();

                if (loadMore && !isLoadingPage) {
                    // Example: with rows 25 to 29 on screen, 25 + 5 = 30 equals a total of 30, so
                    // the next page is requested.
                    if ((totalItemCount == (visibleItemCount+pastVisibleCount))) {
                        // Set before the request goes out so later scroll events during the load
                        // don't trigger it again; pageCount is raised first so the URL asks for
                        // the next page.
                        isLoadingPage = true;
                        pageCount++;
                        loadRequest();
                        if(llProgressBar.getVisibility()==View.GONE)
                        {
                            llProgressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        });



        return view;
    }

    private void loadRequest(){
       // Asks for at most 30 rows per page, matching the 30-row test in the response handler that
       // decides whether more pages may follow.
       String  pendingConnectionurl = "https://api.eventlist.example/index.php/v2/get?type=user&id="+user.getUserID()+"&key="+AppController.getInstance().getAppKey()+"&connect=sender&max_result=30&page="+pageCount+apiUrlWoutQues;
        // When online, any stored Volley cache entry for this exact URL is removed first so it
        // can't answer the request; offline the same request is sent without touching the cache.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            Cache.Entry entry = cache.get(pendingConnectionurl);
            if (entry != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(pendingConnectionurl);
            }
            Log.e("@@my pending","page="+pageCount);
            getData(pendingConnectionurl);
        }
        else
        {
            getData(pendingConnectionurl);
        }
    }

    @Override
    public void onActivityResult (int myrequestCode, int resultCode, Intent data)
    {

        System.out.println("on activity result chat"+myrequestCode);
        super.onActivityResult(myrequestCode,resultCode,data);
        // Result code 1042, or request 6001 with result 1, triggers a full reload when online:
        // back to page one, the list emptied and hidden until the first page arrives. Offline
        // nothing changes.
        if (resultCode == 1042 || (myrequestCode == 6001 && resultCode == 1))
        {
            System.out.println("on activity result chat ok"+myrequestCode);
            if (ConnectionProvider.isConnectingToInternet(getContext())) {
                pageCount = 1;
                if(llProgressBar.getVisibility()==View.VISIBLE)
                {  llProgressBar.setVisibility(View.GONE);
                }
                connection_modelList.clear();
                if(listRecycerView.getVisibility()==View.VISIBLE)
                {
                    listRecycerView.setVisibility(View.GONE);
                }
                loadRequest();
            }

        }
    }

    public void  showConnectionProblemView() {

        // The view changes run on the UI thread through the activity, so this needs the fragment
        // to be attached; it hides the spinner and list and shows the error view.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if(llProgressBar.getVisibility()==View.VISIBLE){
                    llProgressBar.setVisibility(View.GONE);
                }
                if(listRecycerView.getVisibility()==View.VISIBLE)
                {
                    listRecycerView.setVisibility(View.GONE);
                }
                if(vNetworkError.getVisibility()==View.GONE)
                {
                    vNetworkError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Turns a timestamp string into a short label: the clock time when it falls on today,
     * otherwise the day of month followed by the month name from the default locale.
     */
    private String getDateorTime(String dataValue) {
        Date currentDate = new Date();
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd hh:mm:ss");
        String currentDate1;
        try {
            // On a parse failure the stack trace is printed and d keeps the current time, so the
            // label becomes today's clock time.
            d = sdf.parse(dataValue);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        String label = new SimpleDateFormat("yyyy-MM-dd").format(d);
        currentDate1 = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);


        String newmonth="";
        int monthInt=0;
        // Both sides are formatted the same way, so equal date strings mean the same calendar day.
        if(currentDate1==label||currentDate1.equals(label)) {
            label = new SimpleDateFormat("hh:mm").format(d);
        }
        else{

            // The formatted month runs 1 to 12 while getMonths() is zero-based, hence the minus
            // one; for example month 03 reads index 2, the third month name.
            monthInt=Integer.parseInt(new SimpleDateFormat("MM").format(d));
            String[] monthNames = new DateFormatSymbols().getMonths();
            newmonth = monthNames[monthInt-1];
            label = new SimpleDateFormat("dd").format(d)+" "+newmonth;

        }

        return label;
    }

    @Override
    public void onStop() {
        // Cancels queued requests under both tags. Volley delivers no callback for a cancelled
        // request, so a page load cut off here leaves isLoadingPage set for onStart to act on.
        AppController.getInstance().cancelPendingRequests(confirmRefTag);
        AppController.getInstance().cancelPendingRequests(req_json);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A page request cancelled by onStop is sent again.
        if (isLoadingPage) {
            loadRequest();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @Override
    public void onResume() {
        AppController.getInstance().trackScreenView(getActivity(),"Pending Request");
        super.onResume();
    }
    private void getData(String url)
    {
        // Sends a GET for the given URL, tagged with req_json, and handles the reply in the
        // listeners below.
        CacheRequest jsonReq = new CacheRequest(Request.Method.GET, url, 60000L,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String list_size;
                        try
                        {
                            // Cleared first so any reply, usable or not, lets the next scroll
                            // trigger a load.
                            isLoadingPage = false;
                            networkResponse = response;
                            if(response==null)
                                return;

                            try {
                                // The body is decoded with the charset from the response headers;
                                // if that fails, jsonData keeps the previous reply's text.
                                jsonData = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            resModelPending=gson.fromJson(jsonData,ResModelPending.class);
                            // Only a status of "true" leads to changes in the list; any other
                            // status, or an exception from missing fields, leaves the views as
                            // they were, and exceptions are printed by the outer catch.
                            list_size=resModelPending.data.status;
                            System.out.println("list size in pending request"+connection_modelList.size()+list_size);
                            if(list_size.equals("true"))
                            {
                                List<ResModelPending.Data.Connection.Pending.Sender.Detail> conn=resModelPending.data.connection.pending.sender.detail;
                                // An empty page only changes the views while the list is still
                                // empty, showing the empty-state message and stopping the refresh
                                // and spinner; an empty later page keeps the rows already shown.
                                if(conn.size()==0)
                                {
                                    if(connection_modelList.size()==0)
                                    {
                                        if(defaultMsg.getVisibility()==View.GONE){
                                            defaultMsg.setVisibility(View.VISIBLE);
                                        }

                                        if(swipeRefreshLayout.isRefreshing())
                                        {
                                            swipeRefreshLayout.setRefreshing(false);
                                        }

                                        if(llProgressBar.getVisibility()==View.VISIBLE){
                                            llProgressBar.setVisibility(View.GONE);
                                        }

                                    }
                                    return;
                                }
                                // A page shorter than 30 rows is taken as the last one, so
                                // scrolling stops asking for more; a full page of 30 means another
                                // may follow.
                                if(conn.size()<30){
                                    loadMore=false;
                                }else{
                                    loadMore=true;
                                }

                                for(ResModelPending.Data.Connection.Pending.Sender.Detail sender:conn)
                                {
                                    model = new Connection_Model();
                                    // Each field is copied in its own try, so one failing value
                                    // doesn't drop the whole row.
                                    try {
                                    model.setName(sender.name);}catch(Exception e){e.printStackTrace();}
                                    try {
                                    model.setConnectionId(sender.connect_id);}catch(Exception e){e.printStackTrace();}
                                    try {
                                    model.setImg_url(sender.profile_picture);}catch(Exception e){e.printStackTrace();}
                                    try {
                                    model.setTitle(sender.title);}catch(Exception e){e.printStackTrace();}
                                    try {
                                        model.setMessage(sender.last_message);}catch(Exception e){e.printStackTrace();}
                                    String day=null;
                                    try {
                                        // If building the label throws, day stays null and the row
                                        // is still added with a null date.
                                        day = getDateorTime(sender.last_message_date);}catch(Exception e){e.printStackTrace();}
                                    model.setDate(day);
                                    connection_modelList.add(model);
                                }

                                System.out.println("list size in pending request"+connection_modelList.size());
                                // New rows are appended after the existing ones, so pages
                                // accumulate; after notifying, the refresh indicator, empty
                                // message and spinner are cleared and the list is shown.
                                adapter_.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                    if(defaultMsg.getVisibility()==View.VISIBLE){
                                        defaultMsg.setVisibility(View.GONE);
                                    }

                                    if(listRecycerView.getVisibility()==View.GONE)
                                    {
                                        listRecycerView.setVisibility(View.VISIBLE);
                                    }
                                    if(llProgressBar.getVisibility()==View.VISIBLE){
                                        llProgressBar.setVisibility(View.GONE);
                                    }
                            }
                        }
                        catch(Exception e){

                            System.out.println("exception in pending request"+e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Cleared so a later scroll or retry can start a new load.
                        isLoadingPage = false;
                        String volleyError = new BaseActivity().getMessage(error);
                        // Compares the message text from BaseActivity with this exact string, and
                        // shows the connection-problem view only if no reply has ever arrived.
                        if(volleyError.equals("No Internet connection.") )
                        {
                            if(networkResponse==null){
                                showConnectionProblemView();
                            }
                        }

                        // On a timeout, and only while more pages are expected, the same pageCount
                        // is requested again at once, with isLoadingPage set so scrolling doesn't
                        // add a second request.
                        if (error instanceof TimeoutError) {
                            if(loadMore) {
                                isLoadingPage = true;
                                loadRequest();
                            }

                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                AppController.getInstance().getPackageVersion("abc");
                // The header map holds only the User-Agent, taken from header.
                params.put("User-Agent", header);
                return params;
            }
        };
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Adding the request to the queue
        AppController.getInstance().addToRequestQueue(jsonReq, req_json);
    }

    @Override
    public void onRefresh() {
        // Online, the list is emptied and reloaded from page one, and the refresh indicator keeps
        // spinning until the response handler stops it; offline the indicator is stopped and the
        // current rows stay.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            pageCount = 1;
            if(llProgressBar.getVisibility()==View.VISIBLE)
            {  llProgressBar.setVisibility(View.GONE);
            }
            connection_modelList.clear();
            if(listRecycerView.getVisibility()==View.VISIBLE)
            {
                listRecycerView.setVisibility(View.GONE);
            }
            loadRequest();
        } else {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Online, this hides the error view, shows the spinner and requests the current pageCount
     * again; offline it only hides the spinner and leaves the error view as it is.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            if(vNetworkError.getVisibility()==View.VISIBLE){
                vNetworkError.setVisibility(View.GONE);
            }
            if(llProgressBar.getVisibility()==View.GONE){
                llProgressBar.setVisibility(View.VISIBLE);
            }
            loadRequest();
        } else {
            if(llProgressBar.getVisibility()==View.VISIBLE){
                llProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
