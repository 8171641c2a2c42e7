/*
 * Shows the current event's sponsors in a list and lets a logged-in user send a sponsorship
 * enquiry. onCreate wires up the views and calls loadData. loadData builds the detail URL, clears
 * any cached copy when online, and passes the URL to getData. getData's Volley listener appends
 * parsed entries to sponsersList, the same list the adapter holds, then shows the list, the empty
 * view through baseFragment, or an error. onRefresh and retry empty that list and notify the
 * adapter before reloading, so a reload does not stack new rows on old ones. The want-to-sponsor
 * link opens messageDialog, whose Send button calls sendMessage to POST the enquiry and then acts
 * on the returned status.
 */
package com.activity.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.model.ResSponsors;
import com.model.Sponsers;
import com.model.SponsersListAdapter;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing SwipeRefreshLayout.OnRefreshListener lets the pull-to-refresh gesture call
 * onRefresh once onCreate registers this activity as the listener.
 */
public class Sponsors extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "RecyclerViewExample";
    private RecyclerView sponsersRecycleview;
    private SponsersListAdapter adapter;
    /**
     * The adapter gets this exact list in onCreate, and getData appends to it in place. It must be
     * cleared, with the adapter notified, before any reload, or old and new rows are mixed.
     */
    private List<Sponsers> sponsersList = new ArrayList<>();
    private View v_conProbelm, blank_screen_ads;
    private TextView default_message;
    private LinearLayout eventSwitch;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;
    private String tabName;
    /**
     * apiUrl is rebuilt on every loadData call. header is read once in onCreate and sent as the
     * User-Agent of the sponsor list request.
     */
    private String apiUrl, header, apiUrlWithQes, apiUrlWoutQues;
    private CoordinatorLayout coordinatorLayout;
    private ProgressBar progressBar;
    private TextView wantToSposors;
    private User user;
    /**
     * Passed as the ln query parameter. It stays "en" for basic subscriptions and becomes the
     * device language for all others.
     */
    private String langString = "en";
    /**
     * Used here only as a helper. setView hands it the blank_screen_ads view and this activity,
     * and showView(tabName) later shows the empty state.
     */
    private BaseFragment baseFragment=new BaseFragment();
    /**
     * Overwritten for each invalidData entry while sendMessage handles a failed enquiry, so after
     * the loop they hold the last entry read.
     */
    String what, why;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sponsors);
        // The user is read once and reused by every request. Its subscription and user id have
        // equals called on them, so both must be non-null.
        user = AppController.getInstance().getUser_2();

        // Only non-basic subscriptions get localized content. For example, a device locale of
        // fr-FR gives "fr", while a basic user keeps "en".
        if (!user.getOdashSubscription().equals("basic")) {
            Locale current = getApplicationContext().getResources().getConfiguration().locale;
            String match_lang = current.getLanguage();
            langString = match_lang;
        }


        sponsersRecycleview = (RecyclerView) findViewById(R.id.recycler_view);
        sponsersRecycleview.setLayoutManager(new LinearLayoutManager(this));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A tab name that StringChecker sees as blank falls back to "Sponsors". The same value
        // becomes the toolbar title and the text given to showView on an empty list.
        tabName = AppController.getInstance().getEventModel().getTabName().getSponsorsTab();
        if (StringChecker.isBlank(tabName)) {
            tabName = "Sponsors";
        }
        if (StringChecker.isNotBlank(tabName)) {
            toolbar.setTitle(tabName);
        }
        // setSupportActionBar must run before getSupportActionBar below, otherwise there is no
        // action bar to enable the up arrow on.
        setSupportActionBar(toolbar);
        blank_screen_ads = findViewById(R.id.blank_screen_ads);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        default_message = (TextView) findViewById(R.id.defualt_message);
        eventSwitch = (LinearLayout) findViewById(R.id.event_switch);
        eventSwitch.setVisibility(View.GONE);
        v_conProbelm = findViewById(R.id.con_problem_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
        // These are computed from the app controller. Of the three, header is the one sent with
        // the sponsor request.
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        wantToSposors = (TextView) findViewById(R.id.want_to_sponsor);
        // The sponsorship link starts visible. The response handlers hide it again when no
        // sponsors come back.
        wantToSposors.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(this);
        // This must happen before loadData, because the response handlers call showView, which
        // depends on this view being set.
        baseFragment.setView(blank_screen_ads, this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The adapter is created now but attached to the RecyclerView only once a response has
        // rows to show.
        adapter = new SponsersListAdapter(this, sponsersList);
        loadData();

        // Tapping the connection-problem view runs the same reload path as the Retry snackbar
        // action.
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        wantToSposors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // the guest user id has to log in before sending a request
                if (!user.getUserID().equals("123456789")) {
                    // The marker string is appended after whatever the user types in the dialog
                    // before it is sent.
                    messageDialog("/*Sponsorship request*/");
                } else {
                    AlertDialogController.AlertDialogController(Sponsors.this, "login");
                }
            }
        });

    }

    /**
     * Builds the sponsor query from the app key, event id and edition, asking for sponsors sorted
     * by position ascending in langString.
     */
    private void loadData() {
        apiUrl = "https://api.sample-events.example/index.php/v1/event/detail/" + AppController.getInstance().getAppKey() + "?id=" + user.getEvent_id() +
                "&edition=" + user.getEditionID() + "&infoType=sponsors&sortBy=position&sortOrder=asc&ln=" + langString+"&publised=1";

        Log.e("Sponsor api ", apiUrl);
        // The default message is hidden first. The progress bar appears only when the swipe
        // spinner is not already showing, so the user never sees two loading indicators.
        if (default_message.getVisibility() == View.VISIBLE)
            default_message.setVisibility(View.GONE);
        if (progressBar.getVisibility() == View.GONE) {
            if (!swipeRefreshLayout.isRefreshing())
                progressBar.setVisibility(View.VISIBLE);
        }
        // When online, any cached response for this exact URL is evicted so the request fetches
        // fresh data. Offline, the cache entry is left alone and the same request is still issued.
        // Cache access errors are printed and ignored.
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
    }

    /**
     * These are shared across requests. getData replaces gson and resSponsors each time, and
     * stringResponse holds the last decoded body.
     */
    Gson gson;
    ResSponsors resSponsors;
    String stringResponse;
    private void getData(String apiUrl) {

        resSponsors = new ResSponsors();
        gson = new Gson();

        // The response is taken as a raw NetworkResponse and decoded by hand in the listener, not
        // parsed by the request itself.
        final CacheRequest sponsorsRequest = new CacheRequest(Request.Method.GET, apiUrl, 0L,
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        if (response != null) {
                            try {
                                // The bytes are decoded with the charset named in the response
                                // headers, then mapped onto ResSponsors by Gson.
                                stringResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                                resSponsors = gson.fromJson(stringResponse, ResSponsors.class);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            try {
                                // The data size is checked before the status code. An empty data
                                // array goes straight to the empty-state branch below, whatever
                                // the status.
                                if(resSponsors.data.size() >0 ){

                                    if(resSponsors.status.code.equals("1")){

                                        // Each entry becomes one row. The company name is the
                                        // title and the entry title is the content. The entry's
                                        // logo wins over the company logo, and the picture is left
                                        // unset if both are blank. For example, a blank entry logo
                                        // and a company logo of "x.png" give "x.png".
                                        for (ResSponsors.Data speaker:resSponsors.data){
                                            Sponsers sponsers = new Sponsers();
                                            sponsers.setTitle(speaker.company.name);
                                            sponsers.setContent(speaker.title);

                                            if (StringChecker.isNotBlank(speaker.logo)) {
                                                sponsers.setPic_url(speaker.logo);
                                            } else if (StringChecker.isNotBlank(speaker.company.logo)){
                                                sponsers.setPic_url(speaker.company.logo);
                                            }

                                            // This needs company.location to be present. A missing
                                            // nested object throws, and the catch below then shows
                                            // any rows added before the failure.
                                            sponsers.setCity(speaker.company.location.cityName);
                                            sponsers.setCountry(speaker.company.location.countryName);
                                            sponsers.setWebsite(speaker.company.website);

                                            sponsersList.add(sponsers);
                                        }

                                        if (sponsersList.size() == 0) {
                                            if (progressBar.getVisibility() == View.VISIBLE)
                                                progressBar.setVisibility(View.GONE);
                                            if (wantToSposors.getVisibility() == View.VISIBLE)
                                                wantToSposors.setVisibility(View.GONE);
                                            baseFragment.showView(tabName);
                                        } else {
                                            if (swipeRefreshLayout.isRefreshing())
                                                swipeRefreshLayout.setRefreshing(false);
                                            sponsersRecycleview.setAdapter(adapter);
                                            if (progressBar.getVisibility() == View.VISIBLE)
                                                progressBar.setVisibility(View.GONE);
                                            if (sponsersRecycleview.getVisibility() == View.GONE)
                                                sponsersRecycleview.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }else{

                                    // With no data, the sponsorship link is hidden along with the
                                    // progress bar, and baseFragment shows the empty view titled
                                    // with tabName.
                                    if (progressBar.getVisibility() == View.VISIBLE)
                                        progressBar.setVisibility(View.GONE);
                                    if (wantToSposors.getVisibility() == View.VISIBLE)
                                        wantToSposors.setVisibility(View.GONE);
                                    baseFragment.showView(tabName);
                                }
                            } catch (Exception e) {
                                // Any parse or field error ends up here. Rows appended before the
                                // error are still shown; with none, the empty view appears.
                                e.printStackTrace();
                                if (progressBar.getVisibility() == View.VISIBLE)
                                    progressBar.setVisibility(View.GONE);
                                if (swipeRefreshLayout.isRefreshing())
                                    swipeRefreshLayout.setRefreshing(false);
                                if (sponsersList.size() == 0) {
                                    baseFragment.showView(tabName);
                                } else {
                                    sponsersRecycleview.setAdapter(adapter);
                                    sponsersRecycleview.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, both loading indicators are stopped before the
                // outcome is chosen, so neither keeps spinning.
                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // Errors are surfaced whether or not the device is online. An empty list gets the
                // default message, while a filled list stays visible under a snackbar.
                String errorMsg = new BaseActivity().getMessage(error);
                if (sponsersList.size() == 0) {
                    if (sponsersRecycleview.getVisibility() == View.VISIBLE)
                        sponsersRecycleview.setVisibility(View.GONE);
                    if (default_message.getVisibility() == View.GONE)
                        default_message.setVisibility(View.VISIBLE);
                } else {
                    Snackbar.make(coordinatorLayout, errorMsg, Snackbar.LENGTH_INDEFINITE).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String userAgent = AppController.getInstance().getPackageVersion("abc");
                headers.put("User-Agent", header);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(sponsorsRequest);
    }




    /**
     * Online, the problem view is hidden and the list shown, then the rows are cleared and the
     * adapter notified before loadData refills them. Offline, an indefinite snackbar offers Retry,
     * which calls this method again, and any refresh spinner is stopped.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(this)) {
            if (v_conProbelm.getVisibility() == View.VISIBLE)
                v_conProbelm.setVisibility(View.GONE);
            if (sponsersRecycleview.getVisibility() == View.GONE)
                sponsersRecycleview.setVisibility(View.VISIBLE);
            sponsersList.clear();
            adapter.notifyDataSetChanged();
            loadData();
        } else {
            Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            }).show();
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Works like retry, except that the list stays hidden until a successful response makes it
     * visible again.
     */
    @Override
    public void onRefresh() {
        if (ConnectionProvider.isConnectingToInternet(this)) {
            sponsersList.clear();
            adapter.notifyDataSetChanged();
            if (sponsersRecycleview.getVisibility() == View.VISIBLE)
                sponsersRecycleview.setVisibility(View.GONE);
            loadData();
        } else {
            Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            }).show();
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        // The screen view is reported each time the activity resumes, before the superclass
        // handles onResume.
        AppController.getInstance().trackScreenView(this, "Sponsors");
        super.onResume();
    }

    /**
     * Shows a message box with the venue option hidden. Sending joins the typed text and the
     * request string, passes the user's app contact as the entity id, and closes the dialog.
     */
    private void messageDialog(final String request) {
        // inflate the message box view
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View promptView = layoutInflaterAndroid.inflate(R.layout.message_box, null);
        final EditText msgBox = (EditText) promptView.findViewById(R.id.message_box);
        Button send = (Button) promptView.findViewById(R.id.send);
        TextView addOtherVenue = (TextView) promptView.findViewById(R.id.add_other_venue);
        addOtherVenue.setVisibility(View.GONE);

        // create alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(getString(R.string.send_msg));
        alertDialogBuilder.setView(promptView);

        // show alert dialog
        final AlertDialog messageDialog = alertDialogBuilder.create();
        messageDialog.show();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String message = msgBox.getText().toString();
                // Blank input keeps the dialog open, marking the field with an error and showing a
                // toast with the same hint.
                if (StringChecker.isNotBlank(message)) {

                    sendMessage(message + request, String.valueOf(user.getAppContact()), "defaulMsg");
                    messageDialog.dismiss();
                } else {

                    msgBox.setError(getString(R.string.tap_for_message));
                    Toast.makeText(Sponsors.this, getString(R.string.tap_for_message), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Posts the enquiry as form parameters. The progress dialog cannot be cancelled, so it stays
     * up until the success or error callback dismisses it.
     */
    private void sendMessage(final String message, final String entityId, final String tag) {

        final ProgressDialog pdialog = new ProgressDialog(Sponsors.this);
        pdialog.setMessage("Please Wait.....");
        pdialog.show();
        pdialog.setCancelable(false);

        Map<String, String> params = new HashMap<>();
        // The user token joins the id and encode key with underscores. For example, id 42 and key
        // k give "encode_42_k".
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "MEINFO_KEY_PLACEHOLDER");
        params.put("entity_id", entityId);
        params.put("action", "enquiry");
        params.put("message", message);
        params.put("euser", "1");
        params.put("entity_type", "company");
        // The source is the api_user string resource followed by the app id.
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());

        // Only the parameter names are printed, not their values.
        System.out.println("params in send message" + params.keySet() + "url" + "https://api.sample-events.example/index.php/v2/auth/");
        CustomRequest enquiryRequest = new CustomRequest(Request.Method.POST, "https://api.sample-events.example/index.php/v2/auth/", params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The progress dialog is dismissed before anything else, so every response outcome
                // clears it.
                pdialog.dismiss();
                AppLog.d("in on responce ==>" + response);
                if (response != null) {
                    // optString returns an empty string when status is missing, so such a response
                    // matches neither branch and shows nothing.
                    String status = response.optString("status");
                    if (status.equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, user.getUserID());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Sponsorship Request");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Request send");
                        // The analytics event is logged only when the full sent message equals the
                        // sponsorship marker.
                        if (message.equals("/*Sponsorship request*/")) {
                            String id = getPackageName();
                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
                            mFirebaseAnalytics.logEvent("Sponsorship_request_sent", bundle);
                        }

                        Toast.makeText(Sponsors.this, "Successfully sent", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {

                        try {
                            JSONObject error = response.getJSONObject("error");
                            JSONArray invalidData = error.getJSONArray("invalidData");

                            for (int index = 0; index < invalidData.length(); index++) {

                                JSONObject obj = invalidData.getJSONObject(index);
                                what = obj.optString("what");
                                why = obj.optString("why");

                                if (StringChecker.isNotBlank(what) && StringChecker.isNotBlank(why)) {

                                    if (what.equals("city") || what.equals("country")) {
                                        if (progressBar.getVisibility() == View.VISIBLE)
                                            progressBar.setVisibility(View.GONE);
                                        Toast.makeText(Sponsors.this, "Please complete your profile!! \nTo attend this event you need to complete your profile", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(Sponsors.this, CompleteProfile.class);
                                        startActivity(intent);
                                    } else if (what.equals("exceed-limit")) {
                                        AlertDialog.Builder limitDialog = new AlertDialog.Builder(Sponsors.this, R.style.AppCompatAlertDialogStyle)
                                                .setTitle(what)
                                                .setMessage(why);
                                        limitDialog.show();
                                    } else if (what.equals("phone")) {
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(Sponsors.this, R.style.AppCompatAlertDialogStyle)
                                                .setTitle("Phone number duplicate")
                                                .setMessage(why);
                                        dialog.show();
                                    } else {
                                        Toast.makeText(Sponsors.this, "Failed to send", Toast.LENGTH_SHORT).show();

                                    }
                                }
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
                // Network failures dismiss the progress dialog and show a failure toast.
                pdialog.dismiss();
                Toast.makeText(Sponsors.this, "Failed to send", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // This request computes its User-Agent fresh at send time instead of reusing the
                // header field.
                String userAgent = AppController.getInstance().UserAgent("abc");
                headers.put("User-Agent", userAgent);
                return headers;
            }
        };

        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(enquiryRequest);

    }

}
