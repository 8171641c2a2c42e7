/*
 * Shows an event's speakers in a list that pages in more rows as the user scrolls and reloads on
 * pull-to-refresh. loadData builds the request URL from the current user, page counter and
 * language, then getData issues a Volley request. The response is decoded with Gson and passed to
 * handlePostsList, which turns each speaker and its agenda into SpeakerAndVisitorModel rows,
 * appends them to the adapter and sorts them by name. The scroll callbacks and the response's
 * next-page marker share the loadMore, onScroll and _pageCount state that decides when the next
 * page is fetched. Tapping a row opens VBCard for a result, and a reported sent request triggers a
 * refresh and is passed back when this screen closes.
 */
package com.activity.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.activity.VBCard;
import com.adapter.SpeakerListAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.model.ResourceModelSpeaker;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.CircleTransform;
import com.utils.Datepicker;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own list scroll listener, item click listener and swipe refresh listener, so all
 * paging and refresh logic lives in this activity.
 */
public class Speaker extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ListView listView;
    private SpeakerListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View loading_footer_view;
    private TextView no_data_footer_txt, tv_default, account;
    String stringJson;
    /**
     * isStarted is set in onStart; both flags gate only a debug print in handlePostsList.
     */
    private Boolean isStarted = false, isVisible = false;
    private String apiUrl, apiUrlWithQes, apiUrlWoutQues, header;
    private User user;
    private View v_conProbelm;
    private LinearLayout ll_button, ll_loader, odashAccount;
    private Toolbar toolbar;
    private PublisherAdView publisherAdView;
    private View blank_adsView;
    /**
     * Raw speaker list of the most recent response only; rows already shown live in the adapter.
     */
    List<ResourceModelSpeaker.Data.Speaker> speakers;
    private BaseFragment baseFragment;
    private CoordinatorLayout coordinatorLayout;
    private Gson gson;
    private String url;
    private ProgressDialog loadingBar;
    private View no_data_footer_view;
    private List<SpeakerAndVisitorModel> speakerAndVisitorModelList = new ArrayList<>();
    /**
     * loadMore is true when the list is scrolled to its end or a response reports a next page;
     * onScroll is true only while the latest response reported a next page.
     */
    private boolean onScroll, loadMore;
    ResourceModelSpeaker resourceModelSpeaker;
    /**
     * Last state reported by onScrollStateChanged; paging runs only when it is SCROLL_STATE_IDLE.
     */
    private int currentScrollState, eventStatus;
    private String eventStatusMsg;
    /**
     * Sent as the ln parameter; stays "en" for basic subscriptions and otherwise becomes the
     * device locale's language code.
     */
    private String langString = "en";
    private String tabName;
    private ImageView addIcon;
    private TextView headingForOrganiser;
    private TextView contentForOrganiser;
    private Button actionForOrganiser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speakers);


        /**
         * hooks defined
         */
        gson = new Gson();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Any failure while reading the configured tab name, such as a missing event model, leaves
        // tabName null so the fallback below applies.
        try {
            tabName = AppController.getInstance().getEventModel().getTabName().getSpeakerTab();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or blank configured name falls back to the fixed title.
        if (StringChecker.isBlank(tabName)) {

            tabName = "Speakers";
        }
        toolbar.setTitle(tabName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Toolbar back passes the result code on to the caller only after VBCard reported a sent
        // request, matching onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(requestSent){
                    setResult(5557);
                }
                finish();
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        tv_default = (TextView) findViewById(R.id.defualt_message);
        headingForOrganiser = (TextView) findViewById(R.id.heading_for_organiser);
        contentForOrganiser = (TextView) findViewById(R.id.content_for_organiser);
        actionForOrganiser = (Button) findViewById(R.id.action_for_organiser);
        blank_adsView = findViewById(R.id.blank_screen_ads);
        publisherAdView = (PublisherAdView) findViewById(R.id.publisherAdView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        addIcon = (ImageView) findViewById(R.id.add_icon_plus);
        account = (TextView) findViewById(R.id.account);
        baseFragment = new BaseFragment();
        baseFragment.setView(blank_adsView, Speaker.this);

        odashAccount = (LinearLayout) findViewById(R.id.odash_account);
        // The user must already be stored in AppController, because its subscription is read right
        // away and its event and user IDs go into every request URL.
        user = AppController.getInstance().getUser_2();

        // Non-basic subscriptions request text in the device language, for example "de" on a
        // German device; basic ones keep "en".
        if (!user.getOdashSubscription().equals("basic")) {
            langString = getApplicationContext().getResources()
                    .getConfiguration().locale.getLanguage();
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        // The query suffix is appended in loadData, and header becomes the User-Agent value that
        // getData sends.
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        swipeRefreshLayout.setOnRefreshListener(this);

        // Tapping the connection-problem view hides it and tries the load again.
        v_conProbelm = findViewById(R.id.con_problem_view);
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v_conProbelm.getVisibility() == View.VISIBLE) {
                    v_conProbelm.setVisibility(View.GONE);
                }
                retry();
            }
        });

        ll_button = (LinearLayout) findViewById(R.id.button_);
        listView = (ListView) findViewById(R.id.speaker_and_visitor_list);
        ll_loader = (LinearLayout) findViewById(R.id.loading_bar_inspeaker);

        // The loading footer is added before setAdapter, because older platform versions only
        // accepted footers added before the adapter was set.
        loading_footer_view = View.inflate(this, R.layout.view_footerloading, null);
        loadingBar = new ProgressDialog(this);
        loadingBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingBar.setCanceledOnTouchOutside(false);
        loadingBar.setCancelable(false);

        no_data_footer_view = View.inflate(this, R.layout.view_footernodata, null);
        no_data_footer_txt = (TextView) no_data_footer_view.findViewById(R.id.no_data_footer_txt);
        // While this footer is the only item, listView.getCount() is 1, which retry and the error
        // handler use to mean that no speaker rows are loaded.
        listView.addFooterView(loading_footer_view);


        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        adapter = new SpeakerListAdapter(this, R.layout.speakers_row, false, "speaker");
        listView.setAdapter(adapter);

        // Paging starts at page 1 and the first page is requested straight away.
        _pageCount = 1;

        loadData();
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v_conProbelm.getVisibility() == View.VISIBLE) {
                    v_conProbelm.setVisibility(View.GONE);
                }
                retry();

            }
        });

        // Opens the account website in a browser, picking one of two pages by subscription level.
        actionForOrganiser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (user.getOdashSubscription().equals("basic")) {
                    url = "https://login.eventportal.example/plans";
                } else {
                    url = "https://login.eventportal.example/login";
                }


                Intent customTabsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                customTabsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Chrome is tried first; if that launch throws, for example because Chrome is not
                // installed, the package is cleared and any app that handles the link is used.
                customTabsIntent.setPackage("com.android.chrome");
                try {
                    startActivity(customTabsIntent);
                } catch (Exception e) {
                    customTabsIntent.setPackage(null);
                    startActivity(customTabsIntent);
                    e.printStackTrace();
                }
            }
        });

    }


    private void loadData() {
        // Each page asks for up to 500 published speakers with their agendas for the current
        // edition; with _pageCount 2 the query contains "&max=500&page=2".
        apiUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER
                + "index.php/v1/event/speakers/" + AppController.getInstance().getAppKey() + "?id="
                + user.getEvent_id() + "&max=" + "500" + "&page=" + _pageCount + apiUrlWoutQues + "&published=1&include=agenda&edition=current" + "&user=" +
                user.getUserID() + "&ln=" + langString;
        AppLog.i("URL==>" + apiUrl);

        // When online, any cached response for this exact URL is evicted first so the list shows
        // fresh data; offline the cache entry is kept and the same request is still made.
        if (ConnectionProvider.isConnectingToInternet(Speaker.this)) {
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(apiUrl) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(apiUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            getData(apiUrl); // volleyLibrary function for getting data ..

        } else {
            getData(apiUrl);
        }
    }

    /**
     * One-based page number sent in the URL; it goes up when scrolling pages forward and returns
     * to 1 on refresh.
     */
    int _pageCount = 1;
    /**
     * Blocks paging while true; it is cleared after each successful parsed response.
     */
    private boolean asynIsRunning = false;

    /**
     * functionality for scrolling list item
     */

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Index just past the last visible item; with firstVisibleItem 10 and 6 visible rows out
        // of 16 it is 16, so the end is reached and loadMore becomes true. totalItemCount includes
        // footer views.
        final int lastItem = firstVisibleItem + visibleItemCount;
        AppLog.i("last item==>" + lastItem);
        if (lastItem == totalItemCount) {
            loadMore = true;
        } else
            loadMore = false;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The actual paging decision waits for the scroll state, since onScroll fires many times
        // during a fling.
        currentScrollState = scrollState;
        isScrollCompleted();
    }

    private void isScrollCompleted() {
        // Paging is considered only once at least StringUtils.MAX_RESULT rows are loaded and no
        // load is running.
        if (adapter.getCount() >= StringUtils.MAX_RESULT && !asynIsRunning) {
            if (this.currentScrollState == SCROLL_STATE_IDLE) {

                // Both conditions are needed: the user is at the bottom and the last response said
                // another page exists.
                if (loadMore && onScroll) {
                    listView.removeFooterView(no_data_footer_view);
                    // The loading footer is re-added only when no footer remains, so it never
                    // appears twice.
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(loading_footer_view);
                    }

                    if (ConnectionProvider.isConnectingToInternet(Speaker.this)) {
                        _pageCount++;
                        // onScroll stays false until handlePostsList sets it back for a
                        // response that has a next page.
                        onScroll = false;
                        loadData();
                    } else {
                        listView.removeFooterView(loading_footer_view);
                        Toast.makeText(this, "Please check your network setting!! ", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    listView.removeFooterView(loading_footer_view);
                    if (listView.getFooterViewsCount() == 0) {
                        no_data_footer_txt.setText(getString(R.string.no_more_result));
                        listView.removeFooterView(no_data_footer_view);
                    }
                }
            }

        }
    }


    public void handlePostsList(ResourceModelSpeaker s) {
        // Called from the response listener; the whole response is kept so the UI runnable below
        // can read its next-page marker.
        resourceModelSpeaker = s;
        speakers = resourceModelSpeaker.data.speakers;
        // A non-null next page forces loadMore on; a null one leaves whatever the scroll callbacks
        // last set.
        if (resourceModelSpeaker.data.stats.nextPage != null) {
            loadMore = true;
        }


        // With no speakers list nothing below runs, so the loader, footer and refresh spinner stay
        // as they were.
        if (speakers != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rows are built and added on the UI thread because the adapter and views may
                    // only be changed there.
                    for (ResourceModelSpeaker.Data.Speaker model : speakers) {

                        SpeakerAndVisitorModel speakerAndVisitorModel = new SpeakerAndVisitorModel();
                        List<com.model.Agenda> list = new ArrayList<>();
                        speakerAndVisitorModel.setName(model.name);
                        // Each optional field sits in its own try block, so a missing part such as
                        // a null location skips only that field and not the whole row.
                        try {
                            String s=model.title;
                            // The speaker's title fills both the designation and the title of the
                            // row model.
                            speakerAndVisitorModel.setDesignation(s);
                            speakerAndVisitorModel.setTitle(s);
                        } catch (Exception e) {
                        }
                        try {
                            String c=model.location.countryName;
                            if (c!=null)
                            speakerAndVisitorModel.setCountry(c);
                        } catch (Exception e) {
                        }
                        try {
                            speakerAndVisitorModel.setCity(model.location.cityName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String Bio=model.about;
                            if (Bio!=null)
                            speakerAndVisitorModel.setSummary(Bio);
                        } catch (Exception e) {
                        }
                        try {
                            // Empty LinkedIn strings are dropped, so the model's LinkedIn URL is
                            // either null or non-empty.
                            String url=model.linkedinProfile;
                            if( url!=null && !url.isEmpty())
                            speakerAndVisitorModel.setLinkedinUrl(url);
                        } catch (Exception e) {
                        }
                        try {
                            String imgUrl=model.profilePicture;
                            if (imgUrl!=null)
                            speakerAndVisitorModel.setImg_url(imgUrl);
                        } catch (Exception e) {
                        }
                        // These fields are copied without checks, so null values pass straight
                        // into the model.
                        speakerAndVisitorModel.setUserID(model.ID);
                        speakerAndVisitorModel.setCompany(model.website);
                        speakerAndVisitorModel.setFbUrl(model.facebookProfile);
                        speakerAndVisitorModel.setConnectStatus(model.isFollowing);
                        /**
                         * Taking agenda details
                         */
                        if (model.agenda.size() > 0) {
                            for (int i = 0; i < model.agenda.size(); i++) {
                                com.model.Agenda agenda = new com.model.Agenda();
                                agenda.setAgendaID(model.agenda.get(i).id);
                                agenda.setDes(model.agenda.get(i).description);
                                agenda.setColor(model.agenda.get(i).color);
                                // Datepicker parses each session's start and end times in "time"
                                // mode and supplies the start and end times, a simple date, and
                                // the day, date and month parts joined into the display date.
                                Datepicker datepicker = new Datepicker(model.agenda.get(i).startTime, model.agenda.get(i).endTime, "time");
                                agenda.setStartTime(datepicker.startTime);
                                agenda.setDateSimple(datepicker.getDateSimpe());
                                agenda.setEndTime(datepicker.endTime);
                                agenda.setTitle(model.agenda.get(i).title);
                                agenda.setType(model.agenda.get(i).type);
                                agenda.setHall(model.agenda.get(i).hall);
                                agenda.setDate(datepicker.getEventStartDay() + ", " + datepicker.getEventStartDate() + " " + datepicker.getEventStartMonth());
                                list.add(agenda);
                            }
                            speakerAndVisitorModel.setAgenda(list);
                        }

                        // Rows are appended to what is already in the adapter, so pages accumulate
                        // until onRefresh clears them.
                        adapter.add(speakerAndVisitorModel);
                    }
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // The next-page marker alone sets onScroll, re-enabling scroll paging only
                    // when more data exists.
                    onScroll = resourceModelSpeaker.data.stats.nextPage != null;
                    // The footer comes off after each page and is re-added by isScrollCompleted
                    // when the next page starts loading.
                    listView.removeFooterView(loading_footer_view);
                    ll_loader.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Sorting is by name, ignoring case. Entries with a blank name come after
                    // named ones and compare as equal among themselves.
                    adapter.sort(new Comparator<SpeakerAndVisitorModel>() {
                        @Override
                        public int compare(SpeakerAndVisitorModel obj1, SpeakerAndVisitorModel obj2) {
                            // With names "bob" and "" the else branch returns
                            // Boolean.compare(false, true), which is -1, so "bob" sorts first;
                            // "Ann" and "bob" compare ignoring case, giving Ann before bob.
                            if (!StringChecker.isBlank(obj1.getName()) && !StringChecker.isBlank(obj2.getName())) {

                                return obj1.getName().compareToIgnoreCase(obj2.getName());
                            } else {
                                return Boolean.compare(StringChecker.isBlank(obj1.getName()), StringChecker.isBlank(obj2.getName()));
                            }
                        }
                    });
                    adapter.notifyDataSetChanged();

                    if (adapter.getCount() > 1) {
                        if (isStarted && isVisible) {
                            System.out.println("itms in adapter" + listView.getRootView().getId());


                        }

                    }

                    // When no rows exist after a response, the loader is hidden and baseFragment
                    // shows its empty view titled with the tab name.
                    if (adapter.getCount() == 0) {

                        if (ll_loader.getVisibility() == View.VISIBLE) {
                            ll_loader.setVisibility(View.GONE);
                        }

                        baseFragment.showView(tabName);

                    }

                }
            });


        }


    }


    /**
     * Replaces the loader with the connection-problem view, which retries when tapped.
     */
    public void failedLoadingPosts() {
        if (ll_loader.getVisibility() == View.VISIBLE) {
            ll_loader.setVisibility(View.GONE);
        }
        if (v_conProbelm.getVisibility() == View.GONE) {
            v_conProbelm.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Online, this hides the error view, shows the loader and reloads the current page number; it
     * does not reset paging.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(Speaker.this)) {

            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
            }

            if (ll_loader.getVisibility() == View.GONE) {
                ll_loader.setVisibility(View.VISIBLE);
            }

            loadData();


        } else {
            // check for list size ...
            if (listView.getCount() == 1) {
                failedLoadingPosts();
            } else {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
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
    public void onResume() {


        // The analytics screen name is fixed and does not follow the configured tab name.
        AppController.getInstance().trackScreenView(this, "Speakers");
        super.onResume();

    }

    /**
     * Builds a dialog with the speaker's photo, name, designation, summary, location and an
     * optional LinkedIn link.
     */
    private void showMore(SpeakerAndVisitorModel sModel) {
        LayoutInflater layoutInflater1 = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View eventView = layoutInflater1.inflate(R.layout.view_speaker_more, null);
        LinearLayout root = (LinearLayout) eventView.findViewById(R.id.layout_root);
        TextView tv_Name = (TextView) eventView.findViewById(R.id.name);
        TextView tv_Designation = (TextView) eventView.findViewById(R.id.designation);
        TextView tv_Summary = (TextView) eventView.findViewById(R.id.tv_summary);
        TextView tv_Location = (TextView) eventView.findViewById(R.id.location);
        ImageView iv_speaker = (ImageView) eventView.findViewById(R.id.profile_pic);
        // Picasso loads the profile picture in the background, scaled to 100 by 100 and cropped to
        // a circle.
        Picasso.get().load(sModel.getImg_url()).resize(100, 100).transform(new CircleTransform())
                .into(iv_speaker);
        tv_Name.setText(sModel.getName());

        /**
         * AlertUil for view user Info
         */
        final TextView tv_btnDismiss = (TextView) eventView.findViewById(R.id.btn_dismiss);
        final ImageView iv_linkedin = (ImageView) eventView.findViewById(R.id.iv_linkedin);
        // The LinkedIn icon is shown only when a URL was stored, which handlePostsList limits to
        // non-empty strings.
        if (sModel.getLinkedinUrl() != null) {
            iv_linkedin.setVisibility(View.VISIBLE);
            iv_linkedin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sModel.getLinkedinUrl()));
                    startActivity(intent);
                }
            });
        } else {
            iv_linkedin.setVisibility(View.GONE);
        }
        // Null designation, summary or location leave the layout's own text in place.
        if (sModel.getDesignation() != null) {
            tv_Designation.setText(sModel.getDesignation());
        }
        if (sModel.getSummary() != null) {
            tv_Summary.setText(sModel.getSummary());
        }
        if (sModel.getLocation() != null) {
            tv_Location.setText(sModel.getLocation());
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(eventView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // The dismiss click is wired after create(), so it can refer to the built dialog.
        tv_btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The row model goes to VBCard as an extra together with its position and a source tag.
        final SpeakerAndVisitorModel sModel = (SpeakerAndVisitorModel) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, VBCard.class);
        intent.putExtra("listData", sModel);
        System.out.println("info of model is " + sModel + "position" + position);
        intent.putExtra("activity", "speaker_list");
        intent.putExtra("position", position);
        // The same number used as the request code here is the result code onActivityResult
        // expects back.
        startActivityForResult(intent, 5557);

    }


    private void getData(final String url) {
        // Volley delivers both callbacks on the main thread; the success listener gets the raw
        // NetworkResponse so the body is decoded here.
        CacheRequest jsonReq = new CacheRequest(Request.Method.GET,
                url, 0, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                System.out.println("speaker data" + response);

                try {
                    // The body is decoded with the charset named in the response headers.
                    stringJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    try {
                        String code = new JSONObject(stringJson).getJSONObject("status").getString("code");
                        // A status code of "0" ends handling at once, so nothing is added to the
                        // list and the loader is not hidden.
                        if (code.equals("0")) {
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ResourceModelSpeaker temp = gson.fromJson(stringJson, ResourceModelSpeaker.class);
                    AppLog.d("speaker=>" + gson.toJson(temp));
                    handlePostsList(temp);
                    asynIsRunning = false;

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failed request stops scroll paging until a later response sets loadMore
                // again.
                loadMore = false;
                System.out.println("speaker data error" + error);

                if (ll_loader.getVisibility() == View.VISIBLE) {
                    ll_loader.setVisibility(View.GONE);
                }


                new BaseActivity().getMessage(error);
                // The connection-problem view is shown only when offline and the list holds just
                // its footer; otherwise loaded rows stay on screen.
                if (!ConnectionProvider.isConnectingToInternet(Speaker.this)) {
                    // check for list size ...
                    if (listView.getCount() == 1) {
                        failedLoadingPosts();
                    }

                }

            }
        }) {


            @Override
            public Map<String, String> getHeaders() {
                // Every request carries the User-Agent value built in onCreate.
                Map<String, String> headers = new HashMap<String, String>();
                AppController.getInstance().getPackageVersion("abc");
                headers.put("User-Agent", header);
                return headers;
            }
        };


        /* Add your Requests to the RequestQueue to execute */
        AppController.getInstance().addToRequestQueue(jsonReq);

    }


    /**
     * on SwipeRefresh
     */
    @Override
    public void onRefresh() {
        // Online, refresh restarts at page 1 and empties the adapter; the list stays hidden until
        // handlePostsList adds the new rows and shows it again.
        if (ConnectionProvider.isConnectingToInternet(Speaker.this)) {
            _pageCount = 1;
            adapter.clear();
            adapter.notifyDataSetChanged();
            if (listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.GONE);
            }
            loadData();
        } else {
            // Offline, the refresh is dropped and only the spinner is stopped, so the current rows
            // remain.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
    /**
     * Set from VBCard's result; it makes the toolbar back and the back key pass the result code on
     * to the caller.
     */
    boolean requestSent = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("result in speaker fragment" + requestCode + resultCode );
        // Only the matching result code is handled, and then data must be non-null with extras,
        // since they are read without checks.
        if(resultCode==5557){
            data.getExtras().getInt("position");
            boolean result = data.getExtras().getBoolean("request_sent");
            requestSent = result;
            System.out.println("result in speaker fragment" + requestCode +resultCode +requestSent );
            // When VBCard sent a request, the result is passed on at once and the list is reloaded
            // from page 1 to show the new follow state.
            if(result){
               setResult(5557);
                onRefresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Passes the result code on when VBCard reported a sent request, as the toolbar back does.
        if(requestSent){
           setResult(5557);
        }
        super.onBackPressed();
    }
}
