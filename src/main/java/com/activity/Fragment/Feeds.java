/*
 * Shows a paged list of feed posts for the current user's event, fetched 30 at a time over Volley,
 * and lets the user post a comment with an optional image. onCreateView builds the view once and
 * calls loadData, which builds the page URL from offset and the stored user and passes it to
 * getData. getData parses the JSON into FeedNew items and appends them to feedsList, which the
 * adapter shares and displays. Scrolling, swipe-to-refresh and retry all lead back to loadData,
 * coordinated through the shared offset and loading fields. The post dialog takes text and a
 * gallery or camera image (through permission checks and onActivityResult), encodes the image as
 * base64 PNG and posts it; a successful post reloads from the first page.
 */
package com.activity.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.activity.MainActivity;
import com.activity.VBCard;
import com.adapter.FeedsAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.ResModelFeedsNew;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.valvinia.eapp.R;
import com.utils.PermissionHandler;
import com.utils.StringChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that a swipe gesture on swipeRefreshLayout calls onRefresh,
 * which clears the list and reloads from offset 0.
 */
public class Feeds extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * apiUrl keeps the last feed URL built by loadData; apiUrlWoutQues is appended to every feed
     * query, and header is sent as the User-Agent of the GET request.
     */
    private String apiUrl, apiUrlWithQes, apiUrlWoutQues, header;
    private Toolbar toolbar;
    private TextView defaultMsg;
    private View v_conProbelm, view;
    private RecyclerView feedsRecyclerView;
    private LinearLayoutManager layoutManager;
    private FeedsAdapter adapter;
    private CoordinatorLayout coordinatorLayout;
    /**
     * pastVisibleCount, visibleItemCount and totalVisibleCount are recomputed on each downward
     * scroll and only used to detect that the last item is on screen.
     */
    private int pastVisibleCount;
    private View loading_footer_view, no_data_footer_view;
    /**
     * The same list instance is handed to the adapter, so appending in getData or clearing in
     * onRefresh followed by notifyDataSetChanged is what changes the rows on screen.
     */
    private List<FeedNew> feedsList;
    private int visibleItemCount;
    private int totalVisibleCount;
    private FloatingActionButton addNewFeed;
    private Gson gson;
    /**
     * Read once in onCreateView; its event id and user id go into every feed URL and every post.
     */
    User user;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ResModelFeedsNew resModelFeedsNew;
    /**
     * Used only to turn each post's created value into the date and time strings shown on the
     * card.
     */
    private VBCard vbCardForTime;
    private int currentScrollState;
    private MenuItem export_contact;
    /**
     * Start index of the next page requested; advanced by 30 per scroll-triggered load and reset
     * to 0 by onRefresh, so with three pages loaded the next request asks for offset 90.
     */
    private int offset = 0;
    /**
     * Paging gate: true after a page of 30 or more items, meaning more may follow; cleared when a
     * scroll load starts and when a page comes back short or empty, which stops further scroll
     * loads.
     */
    private boolean loading = true;
    private ImageView clearImage,imageSelected;
    ProgressDialog progressDialog;
    /**
     * Holds the PNG image of the post as base64 at submit time, or an empty string when no image
     * is attached.
     */
    String base64;
    private Button submit;
    private LinearLayout previewBox;
    /**
     * Uri of the file the camera app is asked to write into; onActivityResult reads the captured
     * image back from it for request 3016.
     */
    private Uri file;
    private TextInputEditText textBox;
    private File imageFile;
    private ImageView rotateImage;
    /**
     * The image currently chosen for a post; set from the gallery or camera, replaced on each
     * rotation and replaced again by its 750x750 scaled copy at submit.
     */
    private Bitmap bitmap;
    /**
     * Keeps the last successful feed response received by getData.
     */
    NetworkResponse networkResponse;
    private byte[] imageByteData = null;
    private boolean asynIsRunning = false;

    /**
     * Builds the view only on the first call and keeps it in the view field; later calls return
     * the same view without reinflating it or reloading the feed, so scroll position and loaded
     * pages survive.
     */
    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An already built view is removed from the container first so the framework can attach it
        // again without a parent conflict.
        if (view != null) {
            container.removeView(view);
        } else {
            System.out.println("It is in Feeds fragment");
            view = inflater.inflate(R.layout.feeds, container, false);
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            String title = null;
            try {
                // The title comes from the host MainActivity; any failure (another host type, for
                // example) is caught and the fixed title "Feeds" is used instead.
                title = ((MainActivity) getActivity()).FeedTab;
            }
            catch (Exception e){
                e.printStackTrace();
            }
            if (StringChecker.isNotBlank(title)) {
                toolbar.setTitle(title);
            }
            else
                toolbar.setTitle("Feeds");
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

            feedsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            feedsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            v_conProbelm = view.findViewById(R.id.con_problem_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
            // These three values come from AppController; only apiUrlWoutQues and header are used
            // by the requests in this class.
            apiUrlWithQes = AppController.getInstance().withQuestion("abc");
            apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
            header = AppController.getInstance().UserAgent("abc");
            coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);
            loading_footer_view = View.inflate(getActivity(), R.layout.view_footerloading, null);
            no_data_footer_view = View.inflate(getActivity(), R.layout.view_footernodata, null);
            feedsList = new ArrayList<>();
            // The adapter gets the same feedsList reference that getData appends to, plus this
            // fragment.
            adapter = new FeedsAdapter(getContext(), feedsList,this);
            feedsRecyclerView.setAdapter(adapter);
            defaultMsg = (TextView) view.findViewById(R.id.defualt_message);
            resModelFeedsNew = new ResModelFeedsNew();
            gson = new Gson();
            addNewFeed = (FloatingActionButton) view.findViewById(R.id.add_new_feed);
            // This manager replaces the one set above; onScrolled depends on it being the
            // recycler's actual manager, or the counts it reads would be wrong.
            layoutManager = new LinearLayoutManager(getContext());
            feedsRecyclerView.setLayoutManager(layoutManager);
            swipeRefreshLayout.setOnRefreshListener(this);
            vbCardForTime = new VBCard();

            // Implements endless scrolling: when the last item becomes visible while paging is
            // allowed, the next page of 30 is requested.
            feedsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The dragging state is only logged; paging is decided in onScrolled.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        System.out.println("It is in on scroll");
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls (positive dy) can trigger a page load; scrolling up
                    // never does.
                    if (dy > 0) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalVisibleCount = layoutManager.getItemCount();
                        pastVisibleCount = layoutManager.findFirstVisibleItemPosition();
                        // load the next page once the last item is visible
                        if (loading) {
                            // True when the last item is on screen: with the first visible at 25,
                            // 5 rows visible and 30 items loaded, 25 + 5 equals 30 and the next
                            // page loads.
                            if ((pastVisibleCount + visibleItemCount) == totalVisibleCount) {
                                if (progressBar.getVisibility() == View.GONE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                // Advance to the next page and close the gate before calling
                                // loadData, so further scroll events while the request is in
                                // flight cannot request the same page again.
                                offset = offset + 30;
                                loading = false;
                                System.out.println("on scroll" + visibleItemCount + totalVisibleCount + apiUrl);
                                loadData();
                            }
                        }
                    }
                }
            });
            // Tapping the connection problem view retries the same page through retry.
            v_conProbelm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retry();
                }
            });
            // The post dialog opens only when a connection is present; otherwise a short Snackbar
            // is shown and nothing else happens.
            addNewFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {
                        feedDialogOpen();
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(coordinatorLayout, "Please check your network setting!! ", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }

                }
            });
            // The user must be present here; its fields are read by loadData and the log line
            // below.
            user = AppController.getInstance().getUser_2();
            System.out.println("organiser array list here" + user.isEventContact());
            addNewFeed.setVisibility(View.VISIBLE);
            // Initial load of the first page, since offset starts at 0.
            loadData();
        }
        return view;
    }

    /**
     * Builds the page URL from the user's event and user ids, offset and a page size of 30, then
     * fetches it with getData; when online, the cached copy of that URL is removed first.
     */
    private void loadData() {
        // The base URL ends with the app key from AppController, and the same base is used for
        // posting in uploadImageUsingVolley.
        String url = "https://api.events.example/index.php/v1/event/feeds/" + AppController.getInstance().getAppKey();
        // The query carries the current offset and a fixed max of 30, which matches the page size
        // used by the scroll listener and the full page check in getData.
        String stringPath = "?id="+user.getEvent_id()+"&user="+user.getUserID()+"&&offset="+offset+"&max=30" +apiUrlWoutQues;
        apiUrl = url+stringPath;
        Log.e("Feed api", apiUrl);
        System.out.println("@@@@ feed api"+apiUrl);
        // Only when online is the Volley cache entry for this exact URL removed, so the request
        // goes to the network; offline the entry is left as it is and the same request is still
        // issued.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {
                // Cache lookup or removal failures are printed and ignored so the fetch below
                // still runs.
                if (AppController.getInstance().getRequestQueue().getCache().get(apiUrl) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(apiUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData(apiUrl);

        }
        else {
            getData(apiUrl);
        }
    }

    /**
     * Issues a GET for one feed page with a User-Agent header and, on success, converts each
     * returned item into a FeedNew appended to feedsList, then updates the list, progress bar,
     * refresh spinner, empty message and paging flag.
     */
    private void getData(String url) {
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url, 60000L,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // A null response is ignored entirely, leaving spinners and the progress
                        // bar as they were.
                        if (response != null) {
                            try {
                                networkResponse = response;
                                // The body is decoded with the charset named in the response
                                // headers, which HttpHeaderParser falls back on when none is
                                // given.
                                String responseData = new String(networkResponse.data, HttpHeaderParser.parseCharset(response.headers));
                                System.out.println("It is data feed" + responseData);
                                try {
                                    // Gson maps the whole body into ResModelFeedsNew; status.code
                                    // and the data list are read from it below.
                                    resModelFeedsNew = gson.fromJson(responseData, ResModelFeedsNew.class);
                                    System.out.println("It is data feed" + resModelFeedsNew.status.code);
                                } catch (JsonSyntaxException e) {
                                    System.out.println("It is data feed catch" + resModelFeedsNew.status.code);
                                    e.printStackTrace();
                                }
                                // A status code of 1 is the only case that adds items; any other
                                // code is treated like an empty response.
                                if(resModelFeedsNew.status.code == 1) {
                                    List<ResModelFeedsNew.DataFeed> data = resModelFeedsNew.data;
                                    System.out.println("It is data feed" + data.size());
                                    // A full page (30 or more items) reopens the gate for the next
                                    // scroll load; for example 12 items means this was the last
                                    // page and scrolling stops requesting more.
                                    if (data.size() >= 30) {
                                        loading = true;
                                    } else {
                                        loading = false;
                                    }
                                    if (data.size() > 0) {
                                        for (int i = 0; i < data.size(); i++) {
                                            System.out.println("It is data"+data.get(i).comment);
                                            // Each field is copied inside its own try, so a
                                            // missing or malformed field leaves just that property
                                            // unset instead of dropping the whole post.
                                            FeedNew feed = new FeedNew();
                                            try {
                                                feed.setId(data.get(i).id);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                feed.setUserID(data.get(i).userId);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                feed.setUserName(data.get(i).userName);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                feed.setComment(data.get(i).comment);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                feed.setLikes(data.get(i).likes);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                feed.setSource(data.get(i).source);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                feed.setComments(data.get(i).comments);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Date and time are derived separately from the same
                                            // created value; either stays null if VBCard throws.
                                            String createdTime = null;
                                            try {
                                                createdTime = vbCardForTime.getTime(data.get(i).created);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            String createdDate = null;
                                            try {
                                                createdDate = vbCardForTime.getDate(data.get(i).created);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // A blank date leaves the created date unset; "today"
                                            // shows only the time, and any other date is shown as
                                            // the date followed by " at " and the time.
                                            if (StringChecker.isNotBlank(createdDate)) {
                                                if (createdDate.equals("today")) {
                                                    feed.setCreatedDate(createdTime);
                                                } else {
                                                    feed.setCreatedDate(createdDate + " at " + createdTime);
                                                }
                                            }

                                            try {
                                                feed.setProfilePic(data.get(i).profilePicture);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                // Only the first media entry becomes the card image;
                                                // a post with no media throws here and is caught, so
                                                // it simply has no image.
                                                feed.setImage(data.get(i).media.get(0));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                feed.setUserLike(data.get(i).userAction.Userlike);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Hides the empty state message as soon as at least
                                            // one post has arrived.
                                            if (defaultMsg.getVisibility() == View.VISIBLE) {
                                                defaultMsg.setVisibility(View.GONE);
                                            }
                                            // Items are appended, never replaced, so each page
                                            // adds below the pages already loaded; onRefresh
                                            // clears the list before a fresh load.
                                            feedsList.add(feed);
                                        }
                                        // After a non-empty page the spinner stops, the list is
                                        // shown again (onRefresh hides it) and the footer progress
                                        // bar is hidden before notifying the adapter.
                                        swipeRefreshLayout.setRefreshing(false);
                                        if (feedsRecyclerView.getVisibility() == View.GONE) {
                                            feedsRecyclerView.setVisibility(View.VISIBLE);
                                        }
                                        if (progressBar.getVisibility() == View.VISIBLE) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page with an empty list shows the coming soon
                                        // message; an empty page after earlier pages only hides
                                        // the progress bar and stops further paging.
                                        swipeRefreshLayout.setRefreshing(false);
                                        if (feedsList.size() == 0) {
                                            if (progressBar.getVisibility() == View.VISIBLE) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            if (feedsList.size() == 0) {
                                                if (defaultMsg.getVisibility() == View.GONE) {
                                                    defaultMsg.setVisibility(View.VISIBLE);
                                                }
                                                defaultMsg.setText(getString(R.string.coming_soon));
                                            }
                                        } else {
                                            if (progressBar.getVisibility() == View.VISIBLE) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            loading = false;

                                        }
                                    }
                                }
                                else {
                                    // A non-success status stops the spinners and shows the coming
                                    // soon message only when nothing has been loaded yet.
                                    swipeRefreshLayout.setRefreshing(false);

                                    if (progressBar.getVisibility() == View.VISIBLE) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    if (feedsList.size() == 0) {
                                        if (defaultMsg.getVisibility() == View.GONE) {
                                            defaultMsg.setVisibility(View.VISIBLE);
                                        }
                                        defaultMsg.setText(getString(R.string.coming_soon));
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while handling the response, such as missing data,
                                // ends in the same empty state, using a literal text instead of
                                // the string resource.
                                swipeRefreshLayout.setRefreshing(false);
                                if (progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                if (feedsList.size() == 0) {
                                    if (defaultMsg.getVisibility() == View.GONE) {
                                        defaultMsg.setVisibility(View.VISIBLE);
                                    }
                                    defaultMsg.setText("Coming Soon!!");
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error text is obtained through a BaseActivity instance created here just for
                // this call.
                String errorMeassage = new BaseActivity().getMessage(error);
                // Without a connection the list is swapped for the connection problem view and a
                // Snackbar offers retry; with a connection only the error message is shown.
                if (!ConnectionProvider.isConnectingToInternet(getContext())) {
                    if(v_conProbelm.getVisibility() == View.GONE) {
                        v_conProbelm.setVisibility(View.VISIBLE);
                    }
                    if(feedsRecyclerView.getVisibility() == View.VISIBLE) {
                        feedsRecyclerView.setVisibility(View.GONE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    if(progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retry();
                                }
                            });

                    snackbar.show();
                }
                else {
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, errorMeassage, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                // The footer progress bar is hidden in both branches.
                progressBar.setVisibility(View.GONE);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", header);
                return headers;
            }

        };
        // Queued on the application-wide Volley queue; Volley delivers both listeners on the main
        // thread, which is why they can touch views directly.
        AppController.getInstance().addToRequestQueue(cacheRequest);
    }


    /**
     * Hides the connection problem view, shows the list and reloads; offset is not reset, so it
     * asks again for the same page that failed.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
            }
            if (feedsRecyclerView.getVisibility() == View.GONE) {
                feedsRecyclerView.setVisibility(View.VISIBLE);
            }
            loadData();
        } else {
            // Without a connection a Snackbar is shown whose action calls retry again, so the user
            // can keep retrying from it.
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            retry();
                        }
                    });

            snackbar.show();
        }
    }

    /**
     * Resets paging to the first page, clears the list and reloads it; when offline it only shows
     * a retry Snackbar and stops the spinner, but offset is still left at 0 so a later retry
     * starts from the first page.
     */
    @Override
    public void onRefresh() {
        offset = 0;
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            // The list is cleared and hidden before the reload; getData shows it again once a
            // non-empty page arrives.
            feedsList.clear();
            if (feedsRecyclerView.getVisibility() == View.VISIBLE) {
                feedsRecyclerView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            loadData();
        } else {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            retry();
                        }
                    });

            snackbar.show();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

    }

    /**
     * Returns the host MainActivity's event model; the host must be a MainActivity or the cast
     * throws ClassCastException.
     */
    public EventModel eventModel(EventModel eventModel) {
        return ((MainActivity) getActivity()).getEventModel();
    }
    @Override
    public void onResume() {
        System.out.println("It is in on resume");
        // Reports this screen to AppController's screen tracking each time the fragment resumes.
        AppController.getInstance().trackScreenView(getActivity(),"Feed's");
        super.onResume();

    }
    /**
     * Builds and shows the post dialog; its views are kept in fragment fields because
     * onActivityResult must put the picked or captured image into the same preview.
     */
    private void feedDialogOpen() {
        final View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.feed_custom_dialog, null);
        ImageView imageGallery = (ImageView) dialogLayout.findViewById(R.id.upload_galary_image);
        ImageView imageCamera = (ImageView) dialogLayout.findViewById(R.id.upload_camera_image);
        imageSelected = (ImageView) dialogLayout.findViewById(R.id.image_selected);
        previewBox = (LinearLayout) dialogLayout.findViewById(R.id.preview_image);
        clearImage = (ImageView) dialogLayout.findViewById(R.id.remove_img);
        textBox = (TextInputEditText) dialogLayout.findViewById(R.id.comment_text);
        submit = (Button) dialogLayout.findViewById(R.id.submit_post) ;
        rotateImage = (ImageView) dialogLayout.findViewById(R.id.rotate_image);
        rotateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap rotates the current bitmap by -90 degrees and replaces it, so four taps
                // bring it back to the starting orientation.
                bitmap =  rotateBitmap(bitmap, -90);
                imageSelected.setImageBitmap(bitmap);
            }
        });
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only hides the preview and its controls; bitmap is kept, but submit
                // attaches an image only while the preview is visible, so nothing is sent.
                rotateImage.setVisibility(View.GONE);
                clearImage.setVisibility(View.GONE);
                previewBox.setVisibility(View.GONE);
            }
        });
        imageCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The strings "camera" and "gallary" are the only values checkPermissionforImage
                // reacts to.
                checkPermissionforImage("camera");
            }
        });
        imageGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionforImage("gallary");
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.AppCompatAlertDialogStyle);
        builder.setView(dialogLayout);

        // The dialog must be a final local so the submit listener can dismiss it after starting
        // the upload.
        final AlertDialog feedAdd = builder.create();

        feedAdd.show();
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A blank comment sets an error on the field and returns, leaving the dialog open;
                // an image alone cannot be posted.
                if (StringChecker.isBlank(textBox.getText().toString())) {
                    textBox.setError(getString(R.string.comment_here));
                    return;
                }

                // The progress dialog is not cancelable and is dismissed only by the upload's
                // success or error listener.
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setTitle(getString(R.string.please_wait_text));
                progressDialog.setMessage(getString(R.string.uploading_image));
                progressDialog.show(); // Display Progress Dialog
                progressDialog.setCancelable(false);
                // The image is stretched to exactly 750x750 whatever its aspect ratio and encoded
                // as PNG, for which the quality argument of 100 has no effect.
                if (bitmap != null && previewBox.getVisibility() == View.VISIBLE) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 750, 750, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageData = baos.toByteArray();
                    base64 = Base64.encodeToString(imageData, Base64.DEFAULT);
                } else
                    base64 = "";
                System.out.println("It in in upload method");
                // The upload starts before the dialog closes; the post dialog's state is not
                // needed after this point.
                uploadImageUsingVolley(base64,textBox.getText().toString());
                feedAdd.dismiss();
            }
        });
    }

    /**
     * Opens the gallery picker (request 3017) or the camera (request 3016) once the required
     * PermissionHandler checks pass; otherwise it asks for the missing one, and
     * onRequestPermissionsResult continues the flow.
     */
    private void checkPermissionforImage(String type) {
        if (type.equals("gallary")) {
            if (PermissionHandler.checkPermission(getActivity(), 1)) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);  //Pick an item from the data, returning what was selected.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3017);
            } else {
                PermissionHandler.askForPermission(1, getActivity());
            }


        } else if (type.equals("camera")) {
            // The camera needs both checks 4 and 5; the first that fails is requested, 4 before 5.
            if (PermissionHandler.checkPermission(getActivity(), 4)) {
                if (PermissionHandler.checkPermission(getActivity(), 5)) {
                    Intent intent_1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // Failures in creating the target file or its Uri are printed and ignored;
                        // if Uri.fromFile throws, file keeps its previous value.
                        imageFile = getOutputMediaFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        file = Uri.fromFile(imageFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The camera writes the full image into file instead of returning it in the
                    // result intent, so onActivityResult reads it from there.
                    intent_1.putExtra(MediaStore.EXTRA_OUTPUT, file);
                    startActivityForResult(intent_1, 3016);
                } else {
                    PermissionHandler.askForPermission(5, getActivity());
                }
            } else {
                PermissionHandler.askForPermission(4, getActivity());
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("It is in on activity result feed" + requestCode + "result code" + resultCode);
        // The gallery result gives a content Uri in the intent; its image is decoded and the
        // preview with its rotate and clear controls is shown.
        if (requestCode == 3017 && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri);
                imageSelected.setImageBitmap(bitmap);
                previewBox.setVisibility(View.VISIBLE);
                rotateImage.setVisibility(View.VISIBLE);
                clearImage.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // For the camera the image is read from file, the Uri chosen before the capture started,
        // since the intent carries no data for it.
        if (requestCode == 3016 && resultCode == Activity.RESULT_OK) {
            if (file != null) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), file);
                    imageSelected.setImageBitmap(bitmap);
                    previewBox.setVisibility(View.VISIBLE);
                    rotateImage.setVisibility(View.VISIBLE);
                    clearImage.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Request 6001 updates one row only when the returned extras mark feedChange true; the
        // position defaults to 0 if it is missing.
        if(requestCode == 6001) {
            if (data != null && data.getExtras().getBoolean("feedChange")) {
                    FeedNew fnModel = (FeedNew) data.getExtras().getSerializable("feedModel");
                    int postion = data.getIntExtra("position",0);
                    System.out.println("feed item count here is on activity result" + fnModel.getComments() + "likes" + fnModel.getLikes() +"postion"+ postion);
                    adapter.updateDataCustom(fnModel,postion);
               }
        }
        System.out.println("It in feeds permission result" + resultCode + requestCode);

    }

    /**
     * Posts a new feed entry as form parameters: user, event, euser, the comment, the app key, and
     * media[] holding a PNG data URI, or an empty string when no image was attached.
     */
    private  void uploadImageUsingVolley(String compressedImage,String comment) {
        String img = compressedImage;
        // User and User-Agent header are read again here rather than taken from the fragment
        // fields.
        User user = AppController.getInstance().getUser_2();
        String header = AppController.getInstance().UserAgent("Abc");
        System.out.println("It is in image upload" + compressedImage + comment);
        String url = "https://api.events.example/index.php/v1/event/feeds/" + AppController.getInstance().getAppKey();
        Map<String, String> params = new HashMap<>();
        params.put ("user", user.getUserID());
        params.put ("event", user.getEvent_id());
        params.put("euser","1");
        // A non-blank image is prefixed with the PNG data URI header matching the PNG encoding
        // done at submit.
        if (StringChecker.isNotBlank(img)){
            params.put ("media[]","data:image/png;base64,"+img);
        }else {
            params.put ("media[]","");
        }
        params.put ("comment", comment);
        params.put ("key", AppController.getInstance().getAppKey());
        System.out.println("It is in post image" + params);
        CustomRequest postRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("It is in response feed" + response);

                        if(response != null){
                            JSONObject status  = response.optJSONObject("status");
                            int code = status.optInt("code");
                            // Status code 1 reloads the feed from the first page through onRefresh
                            // so the new post shows up; either way the progress dialog is closed.
                            if(code == 1){
                                onRefresh();
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Closes the progress dialog if one exists and shows the error text from
                        // BaseActivity in a short Snackbar.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String errorMeassage = new BaseActivity().getMessage(error);
                        Snackbar snackbar = Snackbar
                                .make(coordinatorLayout, errorMeassage, Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        System.out.println("It is in error feed" + error.getMessage());

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", header);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("It is in on request permission result feed" + requestCode + permissions);
        switch (requestCode) {
            case 4:
                // A denied or empty result for 4 ends the chain silently, so the camera does not
                // open.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionHandler.checkPermission(getActivity(), 5)) {
                        Intent intent_3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            imageFile = getOutputMediaFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            file = Uri.fromFile(imageFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent_3.putExtra(MediaStore.EXTRA_OUTPUT, file);
                        startActivityForResult(intent_3, 3016);
                    } else {
                        PermissionHandler.askForPermission(5, getActivity());
                    }
                }
                break;
            case 5:
                // Each case first checks that grantResults is non-empty, since an interrupted
                // request can return an empty array.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent_2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            imageFile = getOutputMediaFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            file = Uri.fromFile(imageFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent_2.putExtra(MediaStore.EXTRA_OUTPUT, file);
                        startActivityForResult(intent_2, 3016);
                    } else {
                        PermissionHandler.askForPermission(4, getActivity());
                    }
                }
                break;
            case 1:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);  //Pick an item from the data, returning what was selected.
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3017);
                    } else {
                        PermissionHandler.askForPermission(1, getActivity());
                    }
                }
                break;
        }
        System.out.println("It is in on request permission result" + requestCode + permissions);

    }

    /**
     * Returns a new timestamped JPEG file in a CameraDemo folder under the public Pictures
     * directory, creating the folder if needed, or null when the folder cannot be created.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraDemo");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        String mImageName = "IMG_" + timeStamp + ".jpg";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }

    /**
     * Shrinks the image stored in file and writes it back over the same file as JPEG, returning
     * the file, or null on any exception.
     */
    public File saveBitmapToFile(File file) {
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first decode reads only the dimensions into o without allocating pixels, which
            // the scale loop below needs.
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Doubles the scale while halving again would keep both sides at 75 or more; if the
            // bounds pass reports 1200x900 the loop goes 1, 2, 4, 8 and stops at 8, since 900 / 8
            // / 2 = 56 is below 75.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            // The second decode applies the chosen power-of-two sample size, giving roughly
            // 150x112 for the 1200x900 example.
            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            // overwrite the original image file
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);

            // The reduced bitmap overwrites the original file contents as JPEG at quality 100.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            return file;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Returns a new bitmap rotated by angle degrees around the origin; with filtering on, a 90
     * degree turn swaps width and height, and the source bitmap is left as it is.
     */
    private static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Public switch for the footer progress bar; only the exact strings "GONE" and "VISIBLE"
     * change it, and any other value is ignored.
     */
    public void progressBarControll(String type) {
        System.out.println("It is in feeds detail page");
        if(type.equals("GONE")) {
            progressBar.setVisibility(View.GONE);
        } else if(type.equals("VISIBLE")) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
