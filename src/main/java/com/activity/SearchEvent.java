/*
 * Shows the signed-in user's events in two swipeable tabs, upcoming and past, along with a profile
 * picture, a search field and a QR scan entry point. onCreate binds the views and checks
 * connectivity. loadData then builds a request URL from the stored user, and getData fetches it
 * with Volley. handleData copies the Gson-parsed entries into two lists that MyEventAdapter later
 * hands to its fragments. For the user whose ID is 123456789 no request is made and the event tabs
 * are hidden, while showNetworkError, createTab and retry swap the content and the error view.
 */
package com.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ResModel.ResMyEvents;
import com.activity.Fragment.EditProfile;
import com.activity.Fragment.Login;
import com.activity.Fragment.MyEventListAll;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.MyEventList;
import com.model.User;
import com.network.ConnectionProvider;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.PermissionHandler;
import com.utils.StringChecker;
import com.zxing.CaptureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONObject;

public class SearchEvent extends AppCompatActivity {

    TabLayout eventTab;
    ViewPager viewPager;
    /**
     * Holds the parsed response; getData sets a fresh empty instance before each request, and
     * Gson's result replaces it when a response arrives.
     */
    ResMyEvents resMyEvents;
    private Gson gson;
    private CardView topBar;
    private ImageView userImage;
    private ProgressBar progressBar;
    private AppBarLayout appBarLayout;
    private RelativeLayout contentLayout;
    private CoordinatorLayout coordinatorLayout;
    private View noInternetConnection;
    /**
     * Set by loadData only for users other than 123456789; getData sends nothing while it is
     * blank.
     */
    private String url;
    /**
     * Read from AppController in onCreate and again in loadData, so a retry picks up the current
     * user.
     */
    private User user;
    /**
     * Filled by handleData with entries that have a non-blank appId and read by MyEventAdapter for
     * the Upcoming tab; myExpiredEventLists does the same for the Past tab.
     */
    private List<MyEventList> myUpcomingEventLists = new ArrayList<>();
    private List<MyEventList> myExpiredEventLists = new ArrayList<>();
    private LinearLayout myEventText;
    private AppCompatEditText searchAnyEvent;
    private ImageView helpScreen;

    /**
     * Binds the views, installs the click and touch handlers, picks the avatar by user ID, then
     * starts loadData or shows the error view depending on connectivity. The spinner is shown
     * before loading and is hidden again by loadData, handleData or the error listener, depending
     * on the path taken.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_event);
        eventTab = findViewById(R.id.tab_event);
        viewPager = findViewById(R.id.my_event_view_pager);
        gson = new Gson();
        topBar = findViewById(R.id.top_bar);
        userImage = findViewById(R.id.user_image);
        progressBar = findViewById(R.id.progress_bar);
        contentLayout = findViewById(R.id.content_view);
        noInternetConnection = findViewById(R.id.connection_error);
        user = AppController.getInstance().getUser_2();
        coordinatorLayout = findViewById(R.id.coordinator);
        myEventText = findViewById(R.id.my_event_ll);
        appBarLayout = findViewById(R.id.app_bar);
        searchAnyEvent = findViewById(R.id.search_any_event);
        helpScreen = findViewById(R.id.help_screen);
        helpScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchEvent.this,HelpScreen.class);
                startActivity(intent);
            }
        });
        searchAnyEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchEvent.this, SearchViewActivity.class);
                startActivity(intent);
            }
        });

        // A tap on the right-hand drawable of the search field opens the QR scanner
        searchAnyEvent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, and a release
                    // counts when its raw X lies within that drawable's width of the field's right
                    // edge. For example, with getRight() at 1000 and a 64-pixel icon, any release
                    // at x ≥ 936 triggers the scan.
                    if (event.getRawX() >= (searchAnyEvent.getRight() - searchAnyEvent.getCompoundDrawables()[2].getBounds().width())) {
                        checkPermissionOrToScan();
                        // Returning true consumes the release, so the field's click listener does
                        // not also open SearchViewActivity.
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        progressBar.setVisibility(View.VISIBLE);
        noInternetConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
        // With no user the avatar keeps its layout image, and loadData later sends that case to
        // Login.
        if (user != null) {
            if (user.getUserID().equals("123456789")) {
                eventTab.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                myEventText.setVisibility(View.GONE);
                Picasso.get().load(R.drawable.user_profile).resize(150, 150).transform(new CropCircleTransformation()).into(userImage);
            } else {
                Picasso.get().load(user.getPicUrl()).resize(150, 150).transform(new CropCircleTransformation()).into(userImage);
            }

        }

        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 123456789 user gets a login dialog from AlertDialogController; everyone else
                // goes to EditProfile under request 7000, and onActivityResult reloads the avatar
                // when it returns result code 1.
                if (user != null) {
                    if (user.getUserID().equals("123456789")) {
                        AlertDialogController.AlertDialogController(SearchEvent.this, "login");
                    } else {
                        Intent intent = new Intent(SearchEvent.this, EditProfile.class);
                        startActivityForResult(intent, 7000);
                    }
                }
            }
        });
        if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
            loadData();
        } else {
            showNetworkError();
        }
    }

    /**
     * Attaches a new MyEventAdapter and two tabs to the pager, links tabs and pages, then shows
     * the top bar and content and hides the error view. It has to run after handleData has filled
     * the lists, because the adapter reads them when it first creates each fragment.
     */
    private void createTab() {
        MyEventAdapter myEventAdapter = new MyEventAdapter(getSupportFragmentManager());
        eventTab.addTab(eventTab.newTab().setText("Upcoming"));
        eventTab.addTab(eventTab.newTab().setText("Past"));
        viewPager.setAdapter(myEventAdapter);
        // This listener moves the tab indicator when the user swipes; the tab listener below does
        // the reverse, moving the page when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(eventTab));
        eventTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        if (topBar.getVisibility() == View.GONE) {
            topBar.setVisibility(View.VISIBLE);
        }
        if (contentLayout.getVisibility() == View.GONE) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        if (noInternetConnection.getVisibility() == View.VISIBLE) {
            noInternetConnection.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the top bar and content and shows the error view, whose click calls retry; each check
     * changes a view only when it is in the opposite state.
     */
    private void showNetworkError() {
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setVisibility(View.GONE);
        }
        if (contentLayout.getVisibility() == View.VISIBLE) {
            contentLayout.setVisibility(View.GONE);
        }
        if (noInternetConnection.getVisibility() == View.GONE) {
            noInternetConnection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * retry loads the events again through loadData, which builds the tabs once data arrives.
     */
    private void retry() {
        if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
            if (noInternetConnection.getVisibility() == View.VISIBLE) {
                noInternetConnection.setVisibility(View.GONE);
            }
            // The top bar and content are shown as soon as loadData returns, before any response;
            // if that request fails, its error listener hides them again through showNetworkError.
            loadData();
            if (topBar.getVisibility() == View.GONE) {
                topBar.setVisibility(View.VISIBLE);
            }
            if (contentLayout.getVisibility() == View.GONE) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * Re-reads the user and takes one of three paths. With no user it opens Login and finishes
     * this screen. For ID 123456789 it hides the spinner and builds the tabs from the empty lists.
     * Any other user gets a request URL and, when online, a call to getData.
     */
    private void loadData() {
        user = AppController.getInstance().getUser_2();
        if (user != null) {
            if (!user.getUserID().equals("123456789")) {
                // The query carries the user ID, the app key, the api_user string joined with the
                // app ID, and the user's encoded token, and asks for up to 500 events of every
                // kind on page 1.
                url = "https://api.events.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" + AppController.getInstance().getAppKey() + "&keyuser=" + getString(R.string.api_user) + AppController.getInstance().getAppID() + "&ctoken=" + user.getEncodeKey() + "&max_result=500&page=1&event=all";
                if (ConnectionProvider.isConnectingToInternet(this)) {
                    progressBar.setVisibility(View.VISIBLE);
                    getData();
                } else {
                    // The check avoids calling showNetworkError again when the error view is
                    // already up; the Snackbar shows either way.
                    if (noInternetConnection.getVisibility() == View.GONE) {
                        showNetworkError();
                    }
                    Snackbar
                            .make(coordinatorLayout, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG)
                            .show();
                }
            } else {
                progressBar.setVisibility(View.GONE);
                if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
                    createTab();
                } else {
                    showNetworkError();
                }
            }
        } else {
            startActivity(new Intent(SearchEvent.this, Login.class));
            finish();
        }
    }

    /**
     * Queues a single GET through AppController; Volley runs both callbacks later on the main
     * thread. A response whose status is "true" passes the combined upcoming/expired block to
     * handleData. A network or HTTP error hides the spinner, shows BaseActivity's message for it
     * in a Snackbar, and switches to the error view.
     */
    private void getData() {
        if (StringChecker.isNotBlank(url)) {
            resMyEvents = new ResMyEvents();
            System.out.println("search event list here url");
            JsonObjectRequest myEventRequest = new JsonObjectRequest(Request.Method.GET, url,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println("search event list here response " + response);
                            try {
                                resMyEvents = gson.fromJson(response.toString(), ResMyEvents.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            // Gson returns null for a literal JSON null, and the status is
                            // compared as the string "true", not as a boolean.
                            if (resMyEvents != null && resMyEvents.data.status.equals("true")) {
                                handleData(resMyEvents.data.event.all);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.GONE);
                    String error_message = new BaseActivity().getMessage(error);
                    Snackbar
                            .make(coordinatorLayout, error_message, Snackbar.LENGTH_LONG)
                            .show();
                    showNetworkError();
                }
            });
            AppController.getInstance().addToRequestQueue(myEventRequest);

        }
    }

    /**
     * Turns each upcoming and expired entry with a non-blank appId into a MyEventList in the
     * matching list, then hides the spinner and builds the tabs. Entries without an appId are
     * dropped, so a tab can be empty even when the server sent rows. If both server lists are
     * empty, createTab is never reached and no tabs are added.
     */
    private void handleData(ResMyEvents.Data.Events.All detail) {
        // The spinner is hidden early if either list is empty. The branch below hides it again
        // when there are upcoming or past events.
        if (detail.expired.detail.size() == 0 || detail.upcoming.detailList.size() == 0) {
            progressBar.setVisibility(View.GONE);
        }
        if (detail.upcoming.detailList.size() > 0 || detail.expired.detail.size() > 0) {
            for (ResMyEvents.Data.Events.All.Upcoming.Detail detailList : detail.upcoming.detailList) {
                if (StringChecker.isNotBlank(detailList.appId)) {
                    MyEventList myEventList = new MyEventList();
                    myEventList.setId(String.valueOf(detailList.id));
                    myEventList.setName(detailList.name);
                    myEventList.setCity(detailList.city);
                    myEventList.setCountry(detailList.country);
                    myEventList.setEdition(detailList.edition);
                    myEventList.setStart_date(detailList.start_date);
                    myEventList.setEnd_date(detailList.end_date);
                    myEventList.setAppId(detailList.appId);
                    myUpcomingEventLists.add(myEventList);
                }

            }
            for (ResMyEvents.Data.Events.All.Expired.Detail expiredListData : detail.expired.detail) {
                if (detail.expired.detail.size() > 0 && StringChecker.isNotBlank(expiredListData.appId)) {
                    MyEventList myEventExpiredList = new MyEventList();
                    myEventExpiredList.setId(String.valueOf(expiredListData.id));
                    myEventExpiredList.setName(expiredListData.name);
                    myEventExpiredList.setCity(expiredListData.city);
                    myEventExpiredList.setCountry(expiredListData.country);
                    myEventExpiredList.setEdition(String.valueOf(expiredListData.edition));
                    myEventExpiredList.setStart_date(expiredListData.start_date);
                    myEventExpiredList.setEnd_date(expiredListData.end_date);
                    myEventExpiredList.setAppId(expiredListData.appId);
                    myExpiredEventLists.add(myEventExpiredList);
                }

            }
            progressBar.setVisibility(View.GONE);
            createTab();
        }
        System.out.println("search event upcoming list" + myUpcomingEventLists.size() + "expirelist" + myExpiredEventLists.size());
    }

    /**
     * Supplies two MyEventListAll fragments: position 0 gets eventType "upcoming" with the
     * upcoming list, and position 1 gets "past" with the expired list. The list goes under
     * "my_event_data" only when it is non-empty, so a fragment with no events sees no such key.
     */
    public class MyEventAdapter extends FragmentPagerAdapter {

        public MyEventAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            Bundle bundle;
            switch (position) {
                case 0:
                    MyEventListAll myEventListAll = new MyEventListAll();
                    bundle = new Bundle();
                    bundle.putString("eventType", "upcoming");
                    if (myUpcomingEventLists.size() > 0) {
                        bundle.putSerializable("my_event_data", (Serializable) myUpcomingEventLists);
                    }
                    myEventListAll.setArguments(bundle);
                    return myEventListAll;
                case 1:
                    MyEventListAll myEventListAll2 = new MyEventListAll();
                    bundle = new Bundle();
                    bundle.putString("eventType", "past");
                    if (myExpiredEventLists.size() > 0) {
                        bundle.putSerializable("my_event_data", (Serializable) myExpiredEventLists);
                    }
                    myEventListAll2.setArguments(bundle);
                    return myEventListAll2;
                // Not reached while getCount returns 2.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Matches the two tabs that createTab adds.
            return 2;
        }
    }


    /**
     * Opens CaptureActivity with the extra activity=event_search under request 5010;
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance in the task.
     */
    private void startQrScanner() {
        try {

            Intent intent = new Intent(SearchEvent.this, CaptureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("activity", "event_search");
            startActivityForResult(intent, 5010);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the scanner at once when PermissionHandler reports request 401 as granted; otherwise
     * it asks, and onRequestPermissionsResult finishes the flow under the same code.
     */
    private void checkPermissionOrToScan() {
        if (PermissionHandler.checkPermission(SearchEvent.this, 401)) {
            startQrScanner();
        } else {
            PermissionHandler.askForPermission(401, SearchEvent.this);
        }
    }

    /**
     * For request 401, a granted first result starts the scanner. A denied result, or an empty one
     * (which Android delivers when the request is interrupted), shows a dialog that can open this
     * app's system settings page so the camera permission can be granted there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 401) {
            System.out.println("It is in permission" + requestCode);
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startQrScanner();
            } else {
                new AlertDialog.Builder(SearchEvent.this, R.style.AppCompatAlertDialogStyle)
                        .setTitle("Permission Denied")
                        .setMessage("Grant camera permission")
                        .setPositiveButton("go to setting", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A package: URI with this app's package name points the settings
                                // screen at this app.
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * When EditProfile returns result code 1 for request 7000, the avatar is reloaded from the
     * stored user's picture URL with the same 150x150 circular crop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7000 && resultCode == 1) {
            String pic = AppController.getInstance().getUser_2().getPicUrl();
            Picasso.get().load(pic).resize(150, 150).transform(new CropCircleTransformation()).into(userImage);
        }
    }
}
