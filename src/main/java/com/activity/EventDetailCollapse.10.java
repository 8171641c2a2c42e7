package com.activity;
import android.content.BroadcastReceiver;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Listner.RegistrationCallBack;
import com.adapter.FeedsAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.FeedNew;
import com.model.ResModelEventDetailNew;
import com.model.ResModelFeedsNew;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;
import com.utils.StringUtils;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment showing an event's agenda and feed list. It also checks whether the user is listed as
 * an organiser or company contact and saves that result on the user.
 */
public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack,
        GoogleMap.SnapshotReadyCallback {

    private FeedsAdapter adapter;
    List<ResModelEventDetailNew.Data.Schedule> agendaArray;
    private String apiUrl;
    private String apiUrlWoutQues;
    private CoordinatorLayout coordinatorLayout;
    private TextView defaultMsg;
    private ProgressBar detailPDialog;
    private View feedListView;
    private List<FeedNew> feedsList;
    private RecyclerView feedsRecyclerView;
    public Gson gson;
    private String header;
    String jsonString;
    NetworkResponse networkResponseFeeds;
    private ResModelFeedsNew resModelFeedsNew;
    String stringjson;
    private SwipeRefreshLayout swipeRefreshLayout;
    private User user;
    private View v_conProbelm;
    private VBCard vbCardForTime;
    private int offset;
    private boolean loading;
    String langString;
    String userAction;
    boolean isAppContact;
    private BroadcastReceiver mFeedReceiverService;
    private int likedFeed;
    private int spamFeed;

    private void getNewDataFromEventAgenda() {

String url = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + AppController.getInstance().getAppKey()  + "?id=" + user.getEvent_id() + "&include=schedule&user=" + user.getUserID() + "&ln=" + langString ;

        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            // The cache entry is evicted so the agenda is always fetched fresh. When offline
            // nothing is requested at all, unlike the feed and organiser loads.
            try {
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                if (cache.get(url) != null) {
                    cache.remove(url);

                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            getDatafromEventDetail(url);


        }
    }


    /**
     * Shows the spinner for the duration of the request; every response path and the error path
     * hide it again.
     */
    private void getDatafromEventDetail(String url) {

        if (detailPDialog.getVisibility() == View.GONE) {
            detailPDialog.setVisibility(View.VISIBLE);
        }
        CacheRequest sr = new CacheRequest(Request.Method.GET,
                url, 300000L, new Response.Listener<NetworkResponse>() {


            @Override
            public void onResponse(NetworkResponse response) {
                System.out.println("response of agenda is" + response);
                try {
                    jsonString = new String(response.data,
                            HttpHeaderParser
                                    .parseCharset(response.headers));
                    if (StringChecker.isNotBlank(jsonString)) {
                        System.out.println("response of agenda is" + jsonString);


                        ResModelEventDetailNew resModelEdn = new ResModelEventDetailNew();

                        resModelEdn = new Gson().fromJson(jsonString, ResModelEventDetailNew.class);
                        try {
                            // A response without data or schedule throws here. It is swallowed,
                            // and the spinner is still hidden just below.
                            agendaArray = resModelEdn.data.schedule;
                            if (detailPDialog.getVisibility() == View.VISIBLE) {
                                detailPDialog.setVisibility(View.GONE);
                            }
                            setAgendaView(agendaArray);
                        } catch (Exception e) {

                        }

                    }

                    // Runs for blank bodies too, so the spinner never stays visible after a
                    // response.
                    detailPDialog.setVisibility(View.GONE);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner is cleared; the previous agenda stays on screen.
                detailPDialog.setVisibility(View.GONE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                return super.getHeaders();
            }


        };


        AppController.getInstance().addToRequestQueue(sr);

    }

    /**
     * Builds the organiser contacts URL and starts the contact check, online or offline.
     */
    private void loadOrganiserData() {

        String org_url;

        String withoutAlpha = AppController.getInstance().withoutQuestion("abc");

        org_url = "https://api.eventhub.example/index.php/listing/organizer_contacts?event="
                + user.getEvent_id()
                + withoutAlpha;

        System.out.println("organiser url" + org_url);
        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            try {
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                if (cache.get(org_url) != null) {
                    cache.remove(org_url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getEventContact(org_url);

        } else {
            // Offline, the request is still made against any cached response, so contact status
            // can be restored without a network.
            getEventContact(org_url);
        }
    }


    private void getEventContact(String url) {
        // This local header shadows the field of the same name. getHeaders below uses this one,
        // while the feed request uses the field.
        final String header = AppController.getInstance().UserAgent("abc");
        CacheRequest sr = new CacheRequest(Request.Method.GET, url, 300000L, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                System.out.println("organiser response" + response);
                if (response != null) {

                    try {
                        stringjson = new String(response.data,
                                HttpHeaderParser
                                        .parseCharset(response.headers));


                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    try {
                        JSONObject jsonObject = new JSONObject(stringjson);

                        // "contacts" is required: if it is absent, getJSONArray throws and the
                        // user is neither updated nor saved. "company_contacts" is optional and
                        // only searched when "contacts" gave no match.
                        JSONArray contactArray = jsonObject.getJSONArray("contacts");

                        for (int l = 0; l < contactArray.length(); l++) {
                            JSONObject contactobject = contactArray.optJSONObject(l);
                            int eventContact = contactobject.optInt("id");


                            System.out.println("event Contact here is" + eventContact);
                            // optInt returns 0 when an entry has no "id", so such entries match
                            // only a user ID of "0".
                            if (eventContact == Integer.parseInt(user.getUserID())) {
                                isAppContact = true;

                                break;
                            }


                        }
                        // isAppContact is only ever set to true here and never reset, so once a
                        // match is found it stays true for later calls on this fragment.
                        if (!isAppContact)
                        {
                            JSONArray companyArray = jsonObject.optJSONArray("company_contacts");
                            if (companyArray != null && companyArray.length() > 0) {
                                for (int l = 0; l < companyArray.length(); l++) {
                                    JSONObject companyContact = companyArray.optJSONObject(l);
                                    int eventCompanyContact = companyContact.optInt("id");


                                    System.out.println("event Contact here is" + eventCompanyContact);

                                    if (eventCompanyContact == Integer.parseInt(user.getUserID())) {
                                        isAppContact = true;

                                        break;
                                    }


                                }

                            }
                        }

                        // The flag is stored on the user and persisted in the same step, so the
                        // saved user reflects the result of both lists.
                        user.setEventContact(isAppContact);


                        AppController.getInstance().saveUser(user);


                    } catch (JSONException e) {
                        // malformed response: contact state is left unchanged
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new BaseActivity().getMessage(error);


            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                AppController.getInstance().getPackageVersion("abc");

                headers.put("User-Agent", header);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);
    }


    @Override
    public void onPause() {
        // The agenda refresh request is cleared when the fragment leaves the screen, so it is not
        // carried into the next visit.
        if (((MainActivity) getActivity()).isRefreshAgenda()) {
            ((MainActivity) getActivity()).setRefreshAgenda(false);
        }
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // every pause must follow a matching registration.
        getContext().unregisterReceiver(mFeedReceiverService);
        System.out.println("it is on event detail collpase pause");

    }


    /**
     * Builds the feed URL for the current offset and loads one page.
     */
    private void loadFeeds() {


        // Paging uses offset with a page size of 30; the size check after parsing depends on this
        // max.
        apiUrl = "https://api.eventhub.example/index.php/v1/event/feeds/" +
                AppController.getInstance().getAppKey()  + "?id=" + user.getEvent_id() +
                "&user=" + user.getUserID() + "&&offset=" + offset + "&max=30"
                + apiUrlWoutQues;

        Log.e("Feed api", apiUrl);
        System.out.println("@@@@ feed api in event detail" + apiUrl);
        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            // When online the cached entry is removed first so the request goes to the network
            // instead of returning the stored copy.
            try {
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                if (cache.get(apiUrl) != null) {
                    cache.remove(apiUrl);

                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            getData(apiUrl);


        } else {
            // When offline the request is still queued without evicting the cache, so a cached
            // response can fill the list.
            getData(apiUrl);


        }

    }

    private void getData(String paramUrl) {
        // Feed responses are kept with a lifetime of 60000, shorter than the 300000 used for the
        // agenda and organiser requests.
        CacheRequest getRequest = new CacheRequest(0, paramUrl, 60000L, new Response.Listener<NetworkResponse>()

        {
            @Override
            public void onResponse(NetworkResponse response) {

                if (response != null) {
                    try {

                        networkResponseFeeds = response;

                        String jsonString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        System.out.println("It is data feed" + jsonString);

                        try {
                            resModelFeedsNew = gson.fromJson(jsonString, ResModelFeedsNew.class);
                            System.out.println("It is data feed" + resModelFeedsNew.status.code);
                        } catch (JsonSyntaxException e) {
                            System.out.println("It is data feed catch" + resModelFeedsNew.status.code);
                            e.printStackTrace();
                        }


                        // Any status code other than 1 is treated as "no feed": the spinners stop
                        // and the empty-state message is shown only if the list is still empty.
                        if (resModelFeedsNew.status.code != 1) {

                            swipeRefreshLayout.setRefreshing(false);


                            if (detailPDialog.getVisibility() == View.VISIBLE) {
                                detailPDialog.setVisibility(View.GONE);
                            }
                            if (feedsList.size() == 0) {
                                if (defaultMsg.getVisibility() == View.GONE) {
                                    defaultMsg.setVisibility(View.VISIBLE);
                                }
                                defaultMsg.setText("");
                            }

                            return;
                        }

                        List<ResModelFeedsNew.DataFeed> feedsnew = resModelFeedsNew.data;
                        System.out.println("It is data feed" + feedsnew.size());
                        // A full page (30 items, matching max=30 in the URL) sets loading, meaning
                        // more pages may follow; a short page, e.g. 12 items, marks the end.
                        if (feedsnew.size() >= 30) {
                            loading = true;
                        } else {
                            loading = false;
                        }

                        // Parsing json
                        if (feedsnew.size() > 0) {

                            // a failure outside the per-field guards ends parsing and skips the list refresh
                            for (int i = 0; i < feedsnew.size(); i++) {
                                System.out.println("It is data" + feedsnew.get(i).comment);
                                FeedNew f = new FeedNew();

                                // Each field is guarded separately, so a missing or malformed
                                // value leaves that field at its default and the item is still
                                // built.
                                try {
                                    f.setId(feedsnew.get(i).id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    f.setUserID(feedsnew.get(i).userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    f.setUserName(feedsnew.get(i).userName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    f.setComment(feedsnew.get(i).comment);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    f.setLikes(feedsnew.get(i).likes);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    f.setSource(feedsnew.get(i).source);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    f.setComments(feedsnew.get(i).comments);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Time and date are parsed separately; either may stay null if
                                // "created" cannot be read.
                                String fetchTime = null;
                                try {
                                    fetchTime = vbCardForTime.getTime(feedsnew.get(i).created);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                System.out.println("it is here in get time" + fetchTime);
                                String flatDate = null;
                                try {
                                    flatDate = vbCardForTime.getDate(feedsnew.get(i).created);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The created date is set only when a date could be derived.
                                // "today" shows only the time, otherwise e.g. "Mon at 10:30".
                                if (StringChecker.isNotBlank(flatDate)) {
                                    if (flatDate.equals("today")) {

                                        f.setCreatedDate(fetchTime);
                                    } else {
                                        f.setCreatedDate(flatDate + " at " + fetchTime);
                                    }
                                }
                                try {
                                    f.setProfilePic(feedsnew.get(i).profilePicture);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Only the first media entry is used; null or empty media
                                    // leaves the image unset.
                                    f.setImage(feedsnew.get(i).media.get(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {

                                    // likedFeed and spamFeed are fields, not locals, so when an
                                    // item has no userAction the value left by the previous item
                                    // is reused for this one.
                                    likedFeed = feedsnew.get(i).userAction.Userlike;
                                    f.setUserLike(likedFeed);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    spamFeed = feedsnew.get(i).userAction.spam;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The empty-state message is hidden as soon as any item is parsed,
                                // even if that item is later dropped as spam.
                                if (defaultMsg.getVisibility() == View.VISIBLE) {
                                    defaultMsg.setVisibility(View.GONE);
                                }


                                // Items whose spam flag is 1 are dropped after being fully parsed;
                                // every other value, including 0 from a missing field, keeps the
                                // item.
                                if (spamFeed != 1) {
                                    // Items are appended to feedsList, so each page extends the
                                    // list; nothing here clears it.
                                    feedsList.add(f);
                                }

                            }

                        } else {


                            swipeRefreshLayout.setRefreshing(false);
                            if (detailPDialog.getVisibility() == View.VISIBLE) {
                                detailPDialog.setVisibility(View.GONE);
                            }
                            // An empty page after earlier pages only stops paging. The default
                            // message appears only when nothing has been loaded at all.
                            if (feedsList.size() != 0) {
                                loading = false;
                            } else {
                                if (defaultMsg.getVisibility() == View.GONE) {
                                    defaultMsg.setVisibility(View.VISIBLE);
                                }
                                defaultMsg.setText("");
                            }
                            return;



                        }


                        // Reached only after at least one item was parsed; the list views are made
                        // visible before the adapter is refreshed.
                        swipeRefreshLayout.setRefreshing(false);


                        if (feedsRecyclerView.getVisibility() == View.GONE) {
                            feedsRecyclerView.setVisibility(View.VISIBLE);
                        }
                        if (feedListView.getVisibility() == View.GONE) {
                            feedListView.setVisibility(View.VISIBLE);

                        }


                        if (detailPDialog.getVisibility() == View.VISIBLE) {
                            detailPDialog.setVisibility(View.GONE);
                        }


                        adapter.notifyDataSetChanged();
                        return;

                    } catch (Exception e) {
                        // falls through to reset the refresh state below
                    }
                    // Reached only when the outer try threw; the refresh and spinner state is
                    // reset so the screen does not stay in a loading state.
                    swipeRefreshLayout.setRefreshing(false);
                    if (detailPDialog.getVisibility() == View.VISIBLE) {
                        detailPDialog.setVisibility(View.GONE);
                    }

                    if (feedsList.size() == 0) {
                        if (defaultMsg.getVisibility() == View.GONE) {
                            defaultMsg.setVisibility(View.VISIBLE);
                        }
                        defaultMsg.setText("");
                    }
                }
            }
        }


                , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                String errorMessage = new BaseActivity().getMessage(error);
                // The offline view is shown only when there is no connection and no feed response
                // has ever arrived in this fragment. Otherwise the list stays and only a snackbar
                // reports the error.
                if (!ConnectionProvider.isConnectingToInternet(getContext()) && networkResponseFeeds == null) {


                    if (v_conProbelm.getVisibility() == View.GONE) {
                        v_conProbelm.setVisibility(View.VISIBLE);
                    }
                    if (feedsRecyclerView.getVisibility() == View.VISIBLE) {
                        feedsRecyclerView.setVisibility(View.GONE);
                    }
                    if (feedListView.getVisibility() == View.VISIBLE) {
                        feedListView.setVisibility(View.VISIBLE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    if (detailPDialog.getVisibility() == View.VISIBLE) {
                        detailPDialog.setVisibility(View.GONE);
                    }
                    Snackbar.make(coordinatorLayout, "No Internet connection.",
                            Snackbar.LENGTH_LONG).setAction(getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retry();
                        }
                    }).show();
                } else {
                    Snackbar.make(coordinatorLayout, errorMessage, Snackbar.LENGTH_LONG).show();

                }


                // The spinner is hidden on both error branches.
                detailPDialog.setVisibility(View.GONE);


            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("User-Agent", header);

                return headers;
            }
        };

        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(getRequest);
    }


}
