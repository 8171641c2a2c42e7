/*
 * Shows the current user's bookmarked exhibitors in a paged ListView with pull-to-refresh and a
 * loading footer. onCreateView builds the views once and calls loadData, which puts _pageCount
 * into the request URL. getData queues a Volley CacheRequest, parses the body with Gson and hands
 * it to handlePostsList. That method appends rows to exhibitorModelList on the UI thread and picks
 * which of the list, the no-data text or the no-connection view to show. The flags dataLoaded,
 * onScroll and loadMore, set by those handlers and the scroll callbacks, decide in
 * onScrollStateChanged whether the next page is fetched. A row tap opens VBCard.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.activity.VBCard;
import com.adapter.ExhibitorListAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.ExhibitorModel;
import com.model.ResExhibitorNew;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBookmarks extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private View view;
    private ListView exhibitorList;
    private TextView noDataFooterText, noDataFound;
    /**
     * currentScrollState holds the last state passed to onScrollStateChanged; _pageCount is the
     * page number sent in the next request, raised only by scroll loads and set back to 1 by
     * onRefresh.
     */
    private int currentScrollState, _pageCount = 1;
    /**
     * onScroll is true when the last page came back full, so more may follow; dataLoaded is true
     * once a load failed or an empty page arrived after earlier rows, and it blocks further scroll
     * loads.
     */
    private boolean onScroll,  dataLoaded;
    private boolean asynIsRunning = false;
    /**
     * True while the last row of the list, footer included, is on screen; it is recomputed on
     * every scroll event.
     */
    private boolean loadMore;
    /**
     * Rows shown by the adapter, which receives this same list in its constructor; pages are
     * appended here and onRefresh clears it before reloading page 1.
     */
    private List<ExhibitorModel> exhibitorModelList;
    private View loading_footer_view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ExhibitorListAdapter exhibitorListAdapter;
    private RelativeLayout ll_loader;
    /**
     * Tab name from the fragment arguments; it only appears in the request log line.
     */
    private String listType;
    private RelativeLayout rlMain;
    private View noInternetConnection;
    private String url;
    private User user;
    private String event_id;
    private String apiWoutQuestion;
    private String apiWithQuestion;
    private String header;
    private RelativeLayout searchBox;
    ResExhibitorNew resModelExhibitorList;
    String jsonString;
    /**
     * Set by the first successful response and never reset; while it is still null, a failure
     * while offline switches to the no-connection view.
     */
    NetworkResponse networkResponse=null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept in a field, so when the fragment's view is created again the
        // same hierarchy, with its rows, is removed from the container and returned instead of
        // being rebuilt and reloaded.
        if (view != null) {
            container.removeView(view);
            return view;
        }
        view = inflater.inflate(R.layout.exhibitors, container, false);
        exhibitorList = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
        exhibitorModelList = new ArrayList<>();
        rlMain = (RelativeLayout) view.findViewById(R.id.main_view);
        noInternetConnection = view.findViewById(R.id.con_problem_view);
        noDataFound = (TextView) view.findViewById(R.id.defualt_message);

        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.grey_dark);

        loading_footer_view = View.inflate(getActivity(),
                R.layout.view_footerloading, null);
        noDataFooterText = (TextView) View.inflate(getActivity(),
                R.layout.view_footernodata, null).findViewById(
                R.id.no_data_footer_txt);

        // Request values come from AppController: apiWoutQuestion is appended to the end of every
        // page URL, and header becomes the User-Agent sent in getHeaders.
        apiWithQuestion = AppController.getInstance().withQuestion("abc");
        apiWoutQuestion = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        user = AppController.getInstance().getUser_2();
        // event_id and the user ID both go into the URL, so getUser_2 must return a user here.
        event_id = user.getEvent_id();

        searchBox = (RelativeLayout) view.findViewById(R.id.search_box);
        // The layout's search bar is hidden in this list.
        searchBox.setVisibility(View.GONE);

        ll_loader = (RelativeLayout) view
                .findViewById(R.id.loading_bar_inspeaker);
        exhibitorListAdapter = new ExhibitorListAdapter(getActivity(),
                R.layout.exhibitors_row, exhibitorModelList,"MyBookmark",ll_loader);
        exhibitorList.setAdapter(exhibitorListAdapter);
        // The footer is added after the adapter is set and stays until a non-empty page arrives or
        // scrolling finds nothing more to load.
        exhibitorList.addFooterView(loading_footer_view);
        exhibitorList.setOnScrollListener(this);
        exhibitorList.setOnItemClickListener(this);

        // The first page is requested right away, before the refresh listener is attached.
        loadData();

        swipeRefreshLayout.setOnRefreshListener(this);
        noInternetConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });

        return view;
    }

    /**
     * _pageCount is 1 on the first load and after a refresh. Each scroll-triggered load adds one,
     * for example 1, 2, 3.
     */
    private void loadData() {

        // Example: with _pageCount 3 the query carries &page=3, then &max= with MAX_RESULT and
        // &bookmarkedOnly=true, followed by apiWoutQuestion; listType is not part of the URL.
        url = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER +"index.php/v1/event/exhibitors/" + AppController.getInstance().getAppKey() +"?id="+ event_id +"&user=" + user.getUserID() + "&page=" + _pageCount + "&max="+ StringUtils.MAX_RESULT +"&bookmarkedOnly=true" + apiWoutQuestion;

        // When online, drop any cached copy so fresh bookmarks are fetched
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (AppController.getInstance().getRequestQueue().getCache().get(url) != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(url);
            }
            Log.e("@@@exhibitor bookmarks",url+listType);
        }
        getData(url);

    }

    /**
     * Queues one GET for the given URL: the success listener parses the body, the error listener
     * resets the loading UI, and getHeaders adds the User-Agent.
     */
    private void getData(String url) {

        CacheRequest jsObjRequest = new CacheRequest(
                Request.Method.GET, url, 60000L,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        if(response!=null) {
                            try {
                            // Stored before parsing, so any later failure knows this fragment has
                            // already had a response and keeps the current screen instead of the
                            // no-connection view.
                            networkResponse=response;
                            try {
                                // Bytes are decoded with the charset named in the response
                                // headers, or Volley's default charset when none is given.
                                jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                                Gson gson=new Gson();

                                resModelExhibitorList= new ResExhibitorNew();
                                // A body that is not valid JSON for ResExhibitorNew throws
                                // JsonSyntaxException, which is caught below.
                                resModelExhibitorList =gson.fromJson(jsonString, ResExhibitorNew.class);
                                handlePostsList(resModelExhibitorList);

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // Setting dataLoaded stops further scroll loads after a malformed
                            // page.
                            dataLoaded = true;
                        }
                    }

                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure marks loading as finished, so the next idle scroll does not request
                // again, and it stops both the refresh spinner and the loader.
                dataLoaded = true;
                System.out.println("error in response" + error+networkResponse);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (ll_loader.getVisibility() == View.VISIBLE) {
                    ll_loader.setVisibility(View.GONE);
                }

                BaseActivity baseActivity = new BaseActivity();
                baseActivity.getMessage(error);

                // Only when no response has ever arrived and the device is offline is the content
                // swapped for the no-connection view, whose click calls retry; otherwise the rows
                // already shown stay.
                if(networkResponse==null&&(!ConnectionProvider.isConnectingToInternet(getContext()))) {
                    if (ll_loader.getVisibility() == View.VISIBLE) {
                        ll_loader.setVisibility(View.GONE);
                    }
                    if (rlMain.getVisibility() == View.VISIBLE) {
                        rlMain.setVisibility(View.GONE);
                    }
                    if (exhibitorList.getVisibility() == View.VISIBLE) {
                        exhibitorList.setVisibility(View.GONE);
                    }

                    if (noInternetConnection.getVisibility() == View.GONE) {
                        noInternetConnection.setVisibility(View.VISIBLE);
                    }
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", header);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

    private void handlePostsList(ResExhibitorNew resModelExhibitorList) {
        this.resModelExhibitorList=resModelExhibitorList;
        if(this.resModelExhibitorList!=null && this.resModelExhibitorList.data!=null){
        // A full page means another may follow: if MAX_RESULT were 20, a 20-row page sets onScroll
        // true and a 15-row page sets it false, which ends scroll loading.
        onScroll = this.resModelExhibitorList.data.size() >= StringUtils.MAX_RESULT;}

        // If the fragment is no longer attached to an activity, the page is dropped without
        // touching the views.
        if (getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<ResExhibitorNew.Data> exhibitorsDataList = resModelExhibitorList.data;
                        System.out.println("exhibitors list size"+exhibitorsDataList.size());
                        // There are three cases: a non-empty page is appended; an empty page with
                        // no earlier rows shows the no-data text; an empty page after earlier rows
                        // means the end was reached and sets dataLoaded.
                        if (exhibitorsDataList.size() != 0) {
                            for (ResExhibitorNew.Data data : exhibitorsDataList) {
                                // Any received row clears dataLoaded, which re-enables scroll
                                // loads after an earlier end or error.
                                dataLoaded = false;
                                ExhibitorModel exhibitorModel = new ExhibitorModel();
                                exhibitorModel.setExbId(data.id);
                                exhibitorModel.setWebsite(data.website);
                                exhibitorModel.setName(data.name);
                                exhibitorModel.setCity(data.location.cityName);
                                exhibitorModel.setBoothNmbr(data.boothNo);
                                exhibitorModel.setCountry(data.location.countryName);
                                // Blank logos and null connect statuses become empty strings, so
                                // the model holds no null for them.
                                if (StringChecker.isNotBlank(data.logo)){
                                    exhibitorModel.setLogo(data.logo);
                                }else {
                                    exhibitorModel.setLogo("");
                                }
                                try {
                                    if (data.connectStatus != null) {
                                        exhibitorModel.setExhibitor_status(data.connectStatus);
                                    } else {
                                        exhibitorModel.setExhibitor_status("");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                exhibitorModelList.add(exhibitorModel);
                            }

                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                            try {
                                // The loading footer goes away once rows arrive; a failure to
                                // remove it is only logged.
                                exhibitorList.removeFooterView(loading_footer_view);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            if (ll_loader.getVisibility() == View.VISIBLE) {
                                ll_loader.setVisibility(View.GONE);
                            }
                            // Restores the content views that the no-connection path may have
                            // hidden.
                            if (rlMain.getVisibility() == View.GONE) {
                                rlMain.setVisibility(View.VISIBLE);
                            }
                            if (noDataFound.getVisibility() == View.VISIBLE) {
                                noDataFound.setVisibility(View.GONE);
                            }
                            if (exhibitorList.getVisibility() == View.GONE) {
                                exhibitorList.setVisibility(View.VISIBLE);
                            }
                            if (noInternetConnection.getVisibility() == View.VISIBLE) {
                                noInternetConnection.setVisibility(View.GONE);
                            }


                            exhibitorListAdapter.notifyDataSetChanged();

                        } else if (exhibitorModelList.size() == 0) {

                            if (exhibitorList.getVisibility() == View.VISIBLE) {
                                exhibitorList.setVisibility(View.GONE);
                            }
                            if (ll_loader.getVisibility() == View.VISIBLE) {
                                ll_loader.setVisibility(View.GONE);
                            }
                            if (noDataFound.getVisibility() == View.GONE) {
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                            // The empty-state message uses the coming_soon string.
                            noDataFound.setText(getString(R.string.coming_soon));
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }

                        } else {
                            // No more rows arrived: the footer is dropped, and dataLoaded blocks
                            // scroll requests until a later row clears it.
                            if (exhibitorList.getFooterViewsCount() != 0) {
                                try {
                                    exhibitorList.removeFooterView(loading_footer_view);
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
     * Pull-to-refresh reloads only when online: the page resets to 1 and the rows are cleared
     * first, so the reply replaces the list instead of being appended. Offline, the spinner is
     * simply stopped.
     */
    @Override
    public void onRefresh() {
        if (ConnectionProvider
                .isConnectingToInternet(getContext())) {
            _pageCount = 1;
            exhibitorModelList.clear();
            if (ll_loader.getVisibility() == View.VISIBLE) {
                ll_loader.setVisibility(View.GONE);
            }
            loadData();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }


    /**
     * Acts only when scrolling stops. The next page is fetched only if the last row is visible
     * (loadMore), the last page was full (onScroll) and loading has not ended (dataLoaded false);
     * otherwise the footer is removed. Example: after full pages 1 and 2, stopping at the bottom
     * raises _pageCount to 3 and loads it.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        this.currentScrollState = scrollState;
        if (this.currentScrollState == SCROLL_STATE_IDLE) {

            if (dataLoaded || !loadMore || !onScroll) {

                if (exhibitorList.getFooterViewsCount() != 0) {
                    try {
                        exhibitorList.removeFooterView(loading_footer_view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {

                // The loader is shown before the connectivity check; when offline it is hidden
                // again with the footer, and _pageCount is left unchanged.
                if (ll_loader.getVisibility() == View.GONE) {
                    ll_loader.setVisibility(View.VISIBLE);
                }
                if (ConnectionProvider
                        .isConnectingToInternet(getActivity())) {

                    _pageCount++;
                    loadData();

                } else {
                    try {
                        if (ll_loader.getVisibility() == View.VISIBLE) {
                            ll_loader.setVisibility(View.GONE);
                        }
                        exhibitorList
                                .removeFooterView(loading_footer_view);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        }

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // True when the last visible position reaches the end: first item 10 plus 8 visible
        // against 18 items gives true. The footer counts toward totalItemCount.
        loadMore = ((firstVisibleItem + visibleItemCount)) == totalItemCount;
    }

    /**
     * getItemAtPosition returns null for the footer row, and the null check skips it. Exhibitor
     * fields are mapped onto the speaker and visitor model that VBCard receives: booth number as
     * title, website as company and exhibitor ID as user ID.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ExhibitorModel connectionModel = (ExhibitorModel) parent.getItemAtPosition(position);

        if(connectionModel!=null) {
            SpeakerAndVisitorModel speakerAndVisitorModel = new SpeakerAndVisitorModel();
            speakerAndVisitorModel.setName(connectionModel.getName());
            speakerAndVisitorModel.setTitle(connectionModel.getBoothNmbr());
            speakerAndVisitorModel.setCity(connectionModel.getCity());
            speakerAndVisitorModel.setCountry(connectionModel.getCountry());
            speakerAndVisitorModel.setCompany(connectionModel.getWebsite());
            speakerAndVisitorModel.setImg_url(connectionModel.getLogo());
            speakerAndVisitorModel.setSummary(connectionModel.getProducts());
            speakerAndVisitorModel.setConnectStatus(connectionModel.getExhibitor_status());
            speakerAndVisitorModel.setUserID(connectionModel.getExbId());
            speakerAndVisitorModel.setConnectStatus(connectionModel.getExhibitor_status());
            Intent intent = new Intent(getContext(), VBCard.class);
            intent.putExtra("listData", speakerAndVisitorModel);
            intent.putExtra("position",position);
            intent.putExtra("activity", "exhibitor_list");
            // The request goes through the host activity, so the result for this request code
            // reaches the activity's onActivityResult rather than this fragment's.
            getActivity().startActivityForResult(intent,5552);
        }
    }

    /**
     * Called from the no-connection view and does nothing offline. Online, it sets the adapter
     * again, swaps the no-connection view for the loader and requests the current _pageCount
     * again; the list and main view come back once handlePostsList gets rows.
     */
    private void retry() {

        if (ConnectionProvider
                .isConnectingToInternet(getActivity())) {
            exhibitorList.setAdapter(exhibitorListAdapter);
            if (noInternetConnection.getVisibility() == View.VISIBLE) {
                noInternetConnection.setVisibility(View.GONE);
            }
            if (ll_loader.getVisibility() == View.GONE) {
                ll_loader.setVisibility(View.VISIBLE);
            }
            loadData();
        }

    }

    @Override
    public void onResume() {

        super.onResume();
        // Reports a screen view named My Bookmarks each time the fragment resumes.
        AppController.getInstance().trackScreenView(getActivity(),"My Bookmarks");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Reads the tabName argument before super.onCreate; without arguments, listType stays
        // null.
        if (getArguments() != null) {
            listType=getArguments().getString("tabName");
        }


        super.onCreate(savedInstanceState);
    }



}
