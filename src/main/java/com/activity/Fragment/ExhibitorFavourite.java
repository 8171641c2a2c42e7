/*
 * Shows the current user's bookmarked exhibitors in a pull-to-refresh list. onCreateView wires the
 * views and adapter, then calls loadData. loadData builds the bookmarks URL and, when online,
 * evicts any cached copy. getData then queues a cached GET, decodes the body with the charset from
 * its headers and parses it with Gson. handleData copies each bookmarked exhibitor into
 * exhibitorModelList, which the adapter renders, or shows an empty-state message. Pull-to-refresh,
 * the retry view and a qualifying activity result all lead back to loadData.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.adapter.ExhibitorListAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.model.EventModel;
import com.model.ExhibitorModel;
import com.model.ResMyFavrourite;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ExhibitorFavourite extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Starts as "en" and is replaced by the device locale's language in onCreateView unless the
     * subscription is "basic"; it is sent as the ln query parameter.
     */
    private String langString = "en";
    private User user;
    private View view,netWorkProblem;
    private ListView exhibitorList;
    private ExhibitorListAdapter adapter;
    /**
     * Cleared and refilled in place by onRefresh and handleData, each time followed by
     * notifyDataSetChanged on the adapter built over this list.
     */
    private List<ExhibitorModel> exhibitorModelList = new ArrayList<ExhibitorModel>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;

    private String apiUrlBookmark;
    private RelativeLayout rlMainView;
    private RelativeLayout ll_loader;
    private TextView defaultText;
    private RelativeLayout searchBox;
    private ImageView addIcon;
    private ProgressBar progressBar;
    private ImageView filter;

    private Gson gson;
    /**
     * Latest successful response and its decoded body, written on each onResponse.
     */
    NetworkResponse networkResponse;

    private EventModel eventModel;

    String jsonString;
    private String dynamicTabName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.exhibitors, container, false);
        // The same view id is looked up again for listView; the adapter and visibility code use
        // that field.
        exhibitorList = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
        // The user and its subscription string must be non-null here, since equals is called on
        // the subscription.
        user = AppController.getInstance().getUser_2();
        // Basic subscriptions stay on the default language
        if (!user.getOdashSubscription().equals("basic"))
            langString = getActivity().getApplicationContext().getResources().getConfiguration().locale.getLanguage();

        rlMainView = (RelativeLayout) view.findViewById(R.id.main_view);
        ll_loader = (RelativeLayout) view.findViewById(R.id.loading_bar_inspeaker);

        filter = (ImageView) view.findViewById(R.id.filter);

        listView = (ListView) view.findViewById(R.id.speaker_and_visitor_list);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        // With the fragment as listener, a pull gesture calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.grey_dark);

        addIcon = (ImageView) view.findViewById(R.id.add_icon);

        netWorkProblem = view.findViewById(R.id.con_problem_view);
        defaultText = (TextView) view.findViewById(R.id.defualt_message);

        searchBox = (RelativeLayout) view.findViewById(R.id.search_box);
        searchBox.setVisibility(View.GONE);

        filter.setVisibility(View.GONE);

        // The adapter is built over the still-empty list, so nothing shows until handleData fills
        // it.
        adapter = new ExhibitorListAdapter(getActivity(), R.layout.exhibitors_row,
                exhibitorModelList, "ExhibitorFavourite", ll_loader);
        listView.setAdapter(adapter);

        // When arguments exist they must carry "tabName", since toLowerCase is called on it; the
        // lowercased name is shown in the empty-state message.
        if(getArguments() != null){
            dynamicTabName = getArguments().getString("tabName").toLowerCase();
        } else {
            dynamicTabName = "Exhibitors".toLowerCase();
        }

        loadData();
        // A tap on the retry view reloads only when a connection is available; otherwise the tap
        // does nothing and the view stays.
        netWorkProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionProvider.isConnectingToInternet(
                        ExhibitorFavourite.this.getContext())) {
                    if (netWorkProblem.getVisibility() == View.VISIBLE) {
                        netWorkProblem.setVisibility(View.GONE);
                    }
                    loadData();

                }
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        System.out.println("It is in on refresh fav exhibitor");
        if (ConnectionProvider.isConnectingToInternet(
                ExhibitorFavourite.this.getContext())) {
            // Rows already shown are cleared before the reload; an empty list is reloaded as it
            // is, so bookmarks made since the "not bookmarked" screen appear.
            if (exhibitorModelList.size() > 0) {
                exhibitorModelList.clear();
                adapter.notifyDataSetChanged();
                // A reload started from onActivityResult rather than a swipe has no spinner yet,
                // so it is switched on here.
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);

                }
                // Hides the full-screen loader so only the swipe spinner marks the reload.
                if (ll_loader.getVisibility() == View.VISIBLE) {
                    ll_loader.setVisibility(View.GONE);
                }
                loadData();

            } else {
                loadData();
            }
        } else {
            // When offline, only the spinner stops and the rows already shown stay.
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    private void loadData() {
        String with_auth_token = AppController.getInstance().withoutQuestion("abc");

        // The full URL, including the ln value and the trailing suffix, is also the cache key
        // checked below; a change in language therefore gives a separate cache entry.
        apiUrlBookmark = "https://api.eventapp.example/index.php/v1/user/bookmarks/"
                + AppController.getInstance().getAppKey()
                + "?id=" + user.getUserID()
                + "&event=" + user.getEvent_id()
                + "&include=agenda,exhibitors,speakers&edition=current&ln="
                + langString + with_auth_token;

        // Drop any cached copy so the bookmarks are fetched fresh when online
        if (ConnectionProvider.isConnectingToInternet(
                ExhibitorFavourite.this.getContext())) {
            // Both branches call getData; they differ only in whether a cached entry is evicted
            // first, so an online load always reaches the network.
            if (AppController.getInstance().getRequestQueue().getCache().get(apiUrlBookmark) != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(apiUrlBookmark);
                getData();

            } else {
                getData();
            }

        } else {
            // When offline the cache is left alone, so the request queue can answer from a stored
            // entry for this URL if there is one.
            getData();
        }


    }

    private void getData() {
        System.out.println("It is in loadData"+apiUrlBookmark);
        if (StringChecker.isNotBlank(apiUrlBookmark)) {
            CacheRequest jsonRequest = new CacheRequest(Request.Method.GET, apiUrlBookmark,
                    300000L,

                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            System.out.println("It is in loadData"+response);
                            if (response != null) {
                                networkResponse = response;
                                try {
                                    // HttpHeaderParser.parseCharset takes the charset from the
                                    // Content-Type header and falls back to ISO-8859-1 when none
                                    // is given.
                                    jsonString = new String(networkResponse.data,
                                            HttpHeaderParser.parseCharset(networkResponse.headers));
                                    ExhibitorFavourite.this.gson = new Gson();
                                    // handleData receives whatever Gson yields and checks it for
                                    // null itself.
                                    ResMyFavrourite resMyFavrourite = gson.fromJson(jsonString, ResMyFavrourite.class);
                                    handleData(resMyFavrourite);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A BaseActivity is created only to call getMessage, which turns the
                            // Volley error into display text.
                            BaseActivity baseActivity = new BaseActivity();
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            if (ll_loader.getVisibility() == View.VISIBLE) {
                                ll_loader.setVisibility(View.GONE);
                            }

                            // Only this exact message shows the retry view; any other error only
                            // stops the loading.
                            if (baseActivity.getMessage(error).equals("No Internet connection.")) {
                                if (netWorkProblem.getVisibility() == View.GONE) {
                                    netWorkProblem.setVisibility(View.VISIBLE);
                                }
                            }


                        }
                    });

            AppController.getInstance().addToRequestQueue(jsonRequest);
        }


    }

    private void handleData(ResMyFavrourite resMyFavrourite) {
        // A response that arrives after the user has left the screen finds no activity.
        if (getActivity() == null)
            return;
        // A null result or a result with no data field returns here without touching any view.
        if(resMyFavrourite != null && resMyFavrourite.data != null){
            List<ResMyFavrourite.Data.AgendaFav> agendaFavList = resMyFavrourite.data.agenda;
            List<ResMyFavrourite.Data.ExhibitorsFav> exhibitorsFavList = resMyFavrourite.data.exhibitors;
            // The exhibitors list must be non-null once data is present, since size is called on
            // it.
            if (exhibitorsFavList.size() != 0){
                // The list is cleared again because the retry view and the first load call
                // loadData without clearing, so earlier rows would otherwise be shown twice.
                exhibitorModelList.clear();
                ExhibitorModel exhibitorModel;
                for(ResMyFavrourite.Data.ExhibitorsFav exhibitorsFav: exhibitorsFavList){
                    exhibitorModel = new ExhibitorModel();
                    exhibitorModel.setExbId(exhibitorsFav.id);
                    // Every row gets status "1", since each one comes from the bookmarks response.
                    exhibitorModel.setExhibitor_status("1");
                    exhibitorModel.setLogo(exhibitorsFav.logo);
                    exhibitorModel.setName(exhibitorsFav.name);
                    // Each exhibitor must carry a location object, since its city and country are
                    // read directly.
                    exhibitorModel.setCity(exhibitorsFav.location.cityName);
                    exhibitorModel.setCountry(exhibitorsFav.location.countryName);
                    exhibitorModel.setBoothNmbr(exhibitorsFav.boothNo);
                    exhibitorModel.setWebsite(exhibitorsFav.website);
                    System.out.println();
                    exhibitorModelList.add(exhibitorModel);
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

                if (defaultText.getVisibility() == View.VISIBLE) {
                    defaultText.setVisibility(View.GONE);
                }
                // The add icon belongs to the empty state, so it is hidden whenever rows are
                // shown.
                addIcon.setVisibility(View.GONE);

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The adapter is notified once, after all rows have been added.
                adapter.notifyDataSetChanged();
            }else {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                //Show no favourite exhibitor found
                if (addIcon.getVisibility() == View.GONE) {
                    addIcon.setVisibility(View.VISIBLE);
                }
                if (defaultText.getVisibility() == View.GONE) {
                    defaultText.setVisibility(View.VISIBLE);
                }
                if (ll_loader.getVisibility() == View.VISIBLE) {
                    ll_loader.setVisibility(View.GONE);
                }
                // The message joins two string resources around the lowercased tab name. For
                // example, with no arguments the middle word is "exhibitors".
                defaultText.setText
                        (getContext().getString(R.string.you_have_not_bookmarked)+" "+ dynamicTabName +" "+getString(R.string.yet));
                defaultText.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent or no extras is ignored, which also keeps the getExtras calls
        // below from failing.
        if (data == null || data.getExtras() == null) {
            return;
        }
        System.out.println("It is in on activity result fav"+requestCode+data.getExtras().toString());
        // Only request code 5554 with the extra request_sent set to true triggers a refresh;
        // onRefresh then clears any shown rows and reloads.
        if(requestCode == 5554 &&
                data.getExtras().getBoolean("request_sent")){
            onRefresh();
        }
    }

    /**
     * Shows the fixed text "No Data Found" and stops the spinner and loader. Unlike the empty case
     * in handleData, it does not show the add icon or change the text colour.
     */
    public void noItemView() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (defaultText.getVisibility() == View.GONE) {
            defaultText.setVisibility(View.VISIBLE);
        }
        if (ll_loader.getVisibility() == View.VISIBLE) {
            ll_loader.setVisibility(View.GONE);
        }
        defaultText.setText("No Data Found");
    }
}
