package com.activity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Listner.RegistrationCallBack;
import com.activity.Fragment.Login;
import com.adapter.FeedsAdapter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.NetworkImageView;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.BottomBarStatus;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.OrganiserModel;
import com.model.ResModelEventDetailNew;
import com.model.SplashData;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.utils.RoundedCornerImage;
import com.utils.StringChecker;
import com.utils.StringUtils;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {
    private CoordinatorLayout coordinatorLayout;
    private ProgressBar detailPDialog;
    private LinearLayout llProgressbar;
    private ProgressDialog pDialog;
    private User user;
    private EventModel evModel;
    private RelativeLayout llEventTitle, previewBox;
    private AlertDialog Profile;
    private String eventID, queryWoutQues;
    private String aboutEventUrl;
    private ImageView userImage;
    private FeedsAdapter adapter;
    String langString;
    NetworkResponse aboutNetworkResponse;
    public Gson gson;
    private ResModelEventDetailNew dataAPI;
    private OrganiserModel organiserModel;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView attendingUser;
    private ImageView followingUser;
    private TextView atendingTxt;
    private TextView followingTxt;
    private TableRow.LayoutParams tableRowParams;
    private View splash_view;
    private TextView eventNameSplash, eventDateSplash, eventVenueSplash, skipTime;
    private LinearLayout sponsorsLayoutSplash;
    LinearLayout skipAll;
    private NetworkImageView sponsorOne, sponsorTwo, sponsorThree;
    private ImageView imageSelected, rotateImage, clearImage;
    private Uri file;
    boolean isorgnaiser;
    Bitmap bitmap;
    LocationManager lm;
    boolean gpsEnable;
    private BroadcastReceiver mFeedReceiverService;
    View view;
    int timeCounter;
    public BottomBarStatus bottomBarStatus;

    private void initView() {
        llEventTitle.setClickable(false);
        tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        tableRowParams.setMargins(1, 1, 1, 1);
        tableRowParams.weight = 1;
        evModel = new EventModel();
        organiserModel = new OrganiserModel();
        bottomBarStatus=new BottomBarStatus();
        // The splash is shown only when the app id is not "28", the user ID is not "33779715",
        // splash data exists, its event count is exactly 1 and the app ID is not "274". Every
        // other path hides the splash, shows the toolbar and loads immediately. user must already
        // be non-null here, because it is read before loadEventDetail refreshes it.
        if (!getString(R.string.app_id).equals("28") && !user.getUserID().equals("33779715")) {
            SplashData splashData = null;
            // Any failure reading splash data is treated as having none.
            try {
                splashData = AppController.getInstance().getSplashData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (splashData != null) {
                if (splashData.getEventCount() == 1 && !AppController.getInstance().getAppID().equals("274")) {
                        eventNameSplash = view.findViewById(R.id.event_name_splash);
                        eventDateSplash = view.findViewById(R.id.event_date_splash);
                        eventVenueSplash = view.findViewById(R.id.event_venue_splash);
                        skipTime = view.findViewById(R.id.skip_counter);
                        sponsorOne = view.findViewById(R.id.sponsor_one);
                        sponsorTwo = view.findViewById(R.id.sponsor_two);
                        sponsorThree = view.findViewById(R.id.sponsor_three);
                        sponsorsLayoutSplash = view.findViewById(R.id.sponsors_logo);
                        skipAll = view.findViewById(R.id.skip_ll);
                        ImageView logoImage = view.findViewById(R.id.splash_logo);
                    skipAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting the counter to 1 makes the next tick drop it to 0, which
                            // fails the > 1 test and loads the detail at once instead of waiting
                            // out the countdown.
                            timeCounter = 1;
                            skipTime.setVisibility(View.INVISIBLE);
                            skipAll.setVisibility(View.GONE);
                        }
                    });

                        RoundedCornerImage roundedCornerImage = new RoundedCornerImage();
                        logoImage.setImageBitmap(roundedCornerImage.roundCornerImage(BitmapFactory.decodeResource(getResources(), R.drawable.event_logo), 20f));
                        if (StringChecker.isNotBlank(splashData.getEventName())) {
                            eventNameSplash.setText(splashData.getEventName());
                        }
                        if (StringChecker.isNotBlank(splashData.getEventDate())) {
                            eventDateSplash.setText(splashData.getEventDate());
                        }
                        if (StringChecker.isNotBlank(splashData.getEventVenue())) {
                            eventVenueSplash.setText(splashData.getEventVenue());
                        }
                        // Sponsor logos are shown only when all three URLs are non-blank. With any
                        // one missing, the whole row is hidden.
                        if (StringChecker.isNotBlank(splashData.getImageUrl1()) && StringChecker.isNotBlank(splashData.getImageUrl2()) && StringChecker.isNotBlank(splashData.getImageUrl3())) {
                            sponsorOne.setImageUrl(splashData.getImageUrl1(), AppController.getInstance().getImageLoader());
                            sponsorTwo.setImageUrl(splashData.getImageUrl2(), AppController.getInstance().getImageLoader());
                            sponsorThree.setImageUrl(splashData.getImageUrl3(), AppController.getInstance().getImageLoader());
                            sponsorsLayoutSplash.setVisibility(View.VISIBLE);
                        } else {
                            sponsorsLayoutSplash.setVisibility(View.GONE);
                        }
                        // Both progress indicators are hidden so they do not sit over the splash.
                        if (llProgressbar.getVisibility() == View.VISIBLE) {
                            llProgressbar.setVisibility(View.GONE);
                        }
                        if (detailPDialog.getVisibility() == View.VISIBLE) {
                            detailPDialog.setVisibility(View.GONE);
                        }
                    AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
                        if (splash_view.getVisibility() == View.GONE) {
                            splash_view.setVisibility(View.VISIBLE);
                        }
                        if (collapsingToolbarLayout.getVisibility() == View.VISIBLE) {
                            collapsingToolbarLayout.setVisibility(View.GONE);
                        }
                        // Splash countdown: ticks every second, then loads the event detail
                        final Handler handler = new Handler();
                        // The first tick runs after 10 ms, so the counter text updates almost as
                        // soon as the splash is shown.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                timeCounter = timeCounter - 1;
                                skipTime.setText(getString(R.string.formatted_time, timeCounter));
                                System.out.println("It is in delay for splash");
                                // Worked example: if timeCounter starts at 5, ticks at about 10,
                                // 1010, 2010 and 3010 ms show 4, 3, 2 and 1. The tick that shows 1
                                // stops rescheduling and calls loadEventDetail, so the detail
                                // loads about 3 s after the splash appears.
                                if (timeCounter > 1) {
                                    handler.postDelayed(this, 1000);
                                } else {
                                    loadEventDetail();
                                }
                            }
                        }, 10);

                    } else {
                        if (splash_view.getVisibility() == View.VISIBLE) {
                            splash_view.setVisibility(View.GONE);
                        }
                        if (collapsingToolbarLayout.getVisibility() == View.GONE) {
                            collapsingToolbarLayout.setVisibility(View.VISIBLE);
                        }
                        loadEventDetail();
                    }
            } else {
                if (splash_view.getVisibility() == View.VISIBLE) {
                    splash_view.setVisibility(View.GONE);
                }
                if (collapsingToolbarLayout.getVisibility() == View.GONE) {
                    collapsingToolbarLayout.setVisibility(View.VISIBLE);
                }
                loadEventDetail();
            }
        } else {
            if (splash_view.getVisibility() == View.VISIBLE) {
                splash_view.setVisibility(View.GONE);
            }
            if (collapsingToolbarLayout.getVisibility() == View.GONE) {
                collapsingToolbarLayout.setVisibility(View.VISIBLE);
            }
            loadEventDetail();
        }
    }

    /**
     * Reloads the user, builds the detail URL, fetches it and then loads organiser data. This runs
     * after the splash and again on several activity results.
     */
    private void loadEventDetail() {
        user = AppController.getInstance().getUser_2();
        // For a "basic" subscription, langString is not set here and keeps its current value,
        // which is appended as the ln parameter.
        if (!user.getOdashSubscription().equals("basic")) {
            langString = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }
        System.out.println("locale in event detail page is" + langString);
        if (user.getUserID().equals("123456789")) {
            System.out.println("organiser array list here" + isorgnaiser+user.isAPPOrganiser()+user.getUserID());
        } else {
            attendingUser.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
            attendingUser.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
            atendingTxt.setTextColor(getResources().getColor(R.color.grey_medium));
            followingUser.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
            followingTxt.setTextColor(getResources().getColor(R.color.grey_medium));
        }
        queryWoutQues = AppController.getInstance().withoutQuestion("abc");
        eventID = user.getEvent_id();
        System.out.println("it is in loadEvent" + user.getUserID() + user.getEncodeKey());

        pDialog.setMessage(getString(R.string.please_wait_text));
        pDialog.setCancelable(false);

        // For user ID "123456789", the URL carries no user parameter and no query suffix.
        if (user.getUserID().equals("123456789")) {
            aboutEventUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + AppController.getInstance().getAppKey() + "?id=" + eventID + "&include=schedule,visitors,timing,pastEditions,floorPlan,subVenues,interativeFloorPlan,schedule"+ "&ln=" + langString;

        } else {
            aboutEventUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + AppController.getInstance().getAppKey() + "?id=" + eventID + "&include=schedule,visitors,timing,pastEditions,floorPlan,subVenues,interativeFloorPlan,schedule"+ "&user=" + user.getUserID() + "&ln=" + langString+queryWoutQues;

        }

        // Check For Internet Connection
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {
                // The cached entry is dropped only when online, so a connected user always gets a
                // fresh fetch. Offline, the entry stays for CacheRequest to use.
                if (AppController.getInstance().getRequestQueue().getCache().get(aboutEventUrl) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(aboutEventUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData();
            // Failures while tagging the device are swallowed so loadOrganiserData still runs.
            try {
                oneSignalTagAndDeviceAdd(user.getUserID());
            } catch (Exception e) {
                e.printStackTrace(); }
        } else {
            // Offline, getData still runs so a cached response can be shown. If none exists, the
            // error listener shows the connection problem.
            Log.d("url", "" + aboutEventUrl);
            getData();
        }
        loadOrganiserData();
    }

    private void getData() {
        System.out.println("it is in get data" + aboutEventUrl);
        // The cache time passed to CacheRequest is 5 * 60 * 1000 = 300,000 ms, i.e. five minutes.
        CacheRequest aboutCacheRequest = new CacheRequest(Request.Method.GET, aboutEventUrl, 5 * 60 * 1000, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                String resString = null;
                try {
                    aboutNetworkResponse = networkResponse;
                    // If the charset is unsupported, resString stays null and the blank check
                    // below skips parsing.
                    resString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                    System.out.println("it is in response in event detail" + resString);
                } catch (UnsupportedEncodingException e) {
                    System.out.println("it is in error in event detail" + resString+e.getMessage());
                    e.printStackTrace();
                }
                System.out.println("response on event detail" + networkResponse);
                Log.d("event details", "" + networkResponse);
                if (StringChecker.isNotBlank(resString)) {
                    gson = new Gson();
                    // On malformed JSON, dataAPI keeps whatever value the field already held, so
                    // getDetailNewApi can receive the previous response's model.
                    try {
                        dataAPI = gson.fromJson(resString, ResModelEventDetailNew.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // If dataAPI or its status is null, the exception is caught here and
                    // getDetailNewApi still runs. Only an explicit status code of 0 stops
                    // processing, after showing the not-permitted toast.
                    try {
                        if (dataAPI.status.code == 0) {
                            Toast.makeText(getContext(), getString(R.string.not_permitted), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    getDetailNewApi(dataAPI);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("event error", error.toString());
                System.out.println("event detail error" + error + aboutNetworkResponse);
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                String errorMessage = new BaseActivity().getMessage(error);
                // aboutNetworkResponse holds the last successful response. With one already
                // received, or while online, the error is treated as a server or timeout failure
                // rather than a lost connection.
                if (ConnectionProvider.isConnectingToInternet(getContext()) || aboutNetworkResponse != null) {
                    // Only this exact message text gets a retry snackbar. Every other error only
                    // cancels the progress dialog.
                    if (errorMessage.equals("Connection time out.Please try again.")) {
                        Snackbar.make(coordinatorLayout, errorMessage, Snackbar.LENGTH_LONG).setAction(getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retry();
                            }
                        }).show();
                    }
                } else {
                    showConnectinoProblem();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        // This tag must match the one onDestroy cancels, or the request can deliver after the
        // fragment is gone.
        aboutCacheRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(aboutCacheRequest, "load event detail req");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        FirebaseAnalytics analytics =FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(getActivity(),"Event Detail",getClass().getSimpleName());

        System.out.println("It is in on resume");
        // The host activity must be MainActivity, or this cast throws.
        if (((MainActivity) getActivity()).isRefreshAgenda()) {
            getNewDataFromEventAgenda();
        }
        // For user ID "123456789", the avatar is not loaded and the cached user is not refreshed.
        if (!user.getUserID().equals("123456789")) {
            user = AppController.getInstance().getUser_2();
            String image = user.getPicUrl();
            Picasso.get().load(image).resize(150, 150).transform(new CropCircleTransformation()).placeholder(R.drawable.profile_demo).into(userImage);
        }
        AppController.getInstance().trackScreenView(getActivity(),"Event Detail");
        super.onResume();
        getContext().registerReceiver(mFeedReceiverService, new IntentFilter("new_feed"));
        System.out.println("it is on event detail collpase on resume");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancelling all the requests when the fragment is destroyed
        AppController.getInstance().cancelPendingRequests("load event des req");
        // Only this tag matches the request queued in getData.
        AppController.getInstance().cancelPendingRequests("load event detail req");
        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("it is in activity result in event detail" + requestCode + resultCode + data);
        switch (requestCode) {
            case 6001:
                if (data != null) {
                    // The 6001 branch expects a "feedChange" extra. With a change, "feedModel" and
                    // "position" (default 0) replace that row in the adapter.
                    final boolean feedChange = data.getExtras().getBoolean("feedChange");
                    if (feedChange) {
                        FeedNew feedDetail = (FeedNew) data.getExtras().getSerializable("feedModel");
                        int postion = data.getIntExtra("position", 0);
                        adapter.updateDataCustom(feedDetail, postion);
                    }
                }
                break;
            case 203:
                // The crop result is read before resultCode is checked, so it is also available
                // for the error branch.
                CropImage.ActivityResult result1 = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result1.getUri();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), resultUri);
                        imageSelected.setImageBitmap(bitmap);
                        previewBox.setVisibility(View.VISIBLE);
                        rotateImage.setVisibility(View.VISIBLE);
                        clearImage.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        // If decoding fails, the preview box and its rotate and clear controls
                        // stay hidden.
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result1.getError();
                }
                break;
            case 3017:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();

                        if (uri != null) {
                            startCrop(uri);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.unable_to_select_image), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 3016:
                if (resultCode == Activity.RESULT_OK) {
                    // file must have been set before the capture started. Otherwise there is
                    // nothing to crop.
                    if (file != null) {
                        startCrop(file);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.unable_to_select_image), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 9002:
                // Result code 0 clears the event id and app data and saves the user. It then opens
                // SearchEvent and finishes every activity in the task. startActivity comes first
                // so a screen remains after finishAffinity.
                if (resultCode == 0) {
                    Intent mainIntent = new Intent(getActivity(), SearchEvent.class);
                    startActivity(mainIntent);
                    User user1 = AppController.getInstance().getUser_2();
                    user1.setEvent_id("");
                    AppController.getInstance().removeAppData();
                    AppController.getInstance().saveUser(user1);
                    getActivity().finishAffinity();
                }
                break;
            case 1131:
                loadEventDetail();
                break;
            case 1013:
                gpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsEnable) {
                    startLocationService();
                } else {
                    Toast.makeText(getContext(), getString(R.string.device_location_off), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1121:
                // Both branches reload the detail. Only result code 0 also dismisses the Profile
                // dialog.
                if (resultCode == 0) {
                    if (Profile.isShowing()) {
                        Profile.cancel();
                    }
                    loadEventDetail();
                } else {
                    loadEventDetail();
                }
                break;
        }
    }

    public void registerForEvent() {
        // With no user, this opens Login and finishes the host activity.
        if (user != null) {
            checkUserData();
        } else {
            startActivity(new Intent(getActivity(), Login.class));
            getActivity().finish();
        }
    }
}
