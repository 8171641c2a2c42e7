/*
 * Shows the signed-in user's event badge and lets them scan other attendees' badges to connect. On
 * creation, event and user text come from AppController; loadData builds the user URL and getData
 * fetches it. The response chooses one screen: the badge (QR and barcode images), a generate
 * button, a not-available notice, a default message or a connection-problem view. generateBadge
 * posts an attend request and, on success with a badge, calls loadData again. Scanning runs from
 * the floating button through the camera permission check to CaptureActivity; onActivityResult
 * hands the text to getDataFromBadge, which sets badgeID, and UserAction posts the connect request
 * with it.
 */
package com.activity.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.activity.AppController;
import com.activity.VBCard;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.model.BadgeModel;
import com.model.EventModel;
import com.model.User;
import com.model.VCardModel;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.PermissionHandler;
import com.utils.StringChecker;
import com.zxing.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Badge extends AppCompatActivity {
    /**
     * Request code handed to PermissionHandler when asking for the camera and matched again in
     * onRequestPermissionsResult; both sides must use this same value or the grant result is
     * ignored.
     */
    private static final int PERMISSION_CAMERA = 401;
    /**
     * Request code for the CaptureActivity launch; onActivityResult only parses results that come
     * back with this code and RESULT_OK.
     */
    private static final int SCANNER_REQUEST_CODE = 5010;
    private Toolbar toolbar;
    private String apiUrl, eventStatus, tabName, header, apiUrlWithQes, apiUrlWoutQues;
    private EventModel eventModel;
    private User user;
    private TextView dateVanue, userName, userComapny, userDesignation;
    private BadgeModel badgeModel;
    private ImageView QR_code, Bar_code;
    private TextView defaultText, eventName;
    private RelativeLayout badgeLayout, noBadge;
    private CoordinatorLayout coordinatorLayout;
    private FloatingActionButton leadScan;
    private View v_conProbelm;
    private ProgressBar progressBar;
    private LinearLayout topHeader, centralHeader;
    private TextView noBadgeText, registrationID;
    private ImageView info;
    private Button buttonForBadge;
    String url,name,email,org,address,photo,note,type,number,why,what;
    /**
     * Holds the last successful badge response. The error listener treats null as nothing loaded
     * yet and, when also offline, switches to the connection-problem view instead of a snackbar.
     */
    NetworkResponse networkResponse;
    /**
     * Badge ID from the latest scan. getDataFromBadge resets it to null first, and UserAction
     * sends it as receiverBadge, so it must be set before UserAction runs.
     */
    private String badgeID;
    private LinearLayout ll_loading;
    private boolean leadEnabe = false;
    /**
     * Barcode URL from the last parsed ticket, kept across requests. The error listener shows the
     * default message only while this is still null, so a badge loaded earlier is not replaced
     * after a later failure.
     */
    String bar_code = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.badge);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Any exception in this chain, such as a null event model or null tab names, falls back to
        // "Badge"; a name that is present but blank is caught by the check below instead.
        try {
            tabName = AppController.getInstance().getEventModel().getTabName().getBadgeTab();
        } catch (Exception e) {
            tabName = "Badge";
            e.printStackTrace();
        }
        eventStatus = AppController.getInstance().getEventStatus();
        if (StringChecker.isNotBlank(tabName))
            toolbar.setTitle(tabName);
        else
            toolbar.setTitle("Badge");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow only finishes the activity, returning to whatever launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dateVanue = (TextView) findViewById(R.id.date_venue);
        v_conProbelm = findViewById(R.id.con_problem_view);

        QR_code = (ImageView) findViewById(R.id.qr_code);
        Bar_code = (ImageView) findViewById(R.id.barcode);
        progressBar = (ProgressBar) findViewById(R.id.loading_bar_img);
        // The URL suffixes and the User-Agent value are fetched once here; loadData appends
        // apiUrlWoutQues to the badge URL and getData sends header as the User-Agent.
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        badgeLayout = (RelativeLayout) findViewById(R.id.badgeLayout);
        topHeader = (LinearLayout) findViewById(R.id.topHeader);
        centralHeader = (LinearLayout) findViewById(R.id.centralHeader);
        user = AppController.getInstance().getUser_2();
        defaultText = (TextView) findViewById(R.id.defualt_message);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        eventName = (TextView) findViewById(R.id.event_short_name);
        userName = (TextView) findViewById(R.id.user_name);
        userComapny = (TextView) findViewById(R.id.user_company);
        leadScan = (FloatingActionButton) findViewById(R.id.lead_scan);
        userDesignation = (TextView) findViewById(R.id.user_designation);
        noBadge = (RelativeLayout) findViewById(R.id.no_badge_view);
        buttonForBadge = (Button) findViewById(R.id.button_for_badge);
        noBadgeText = (TextView) findViewById(R.id.badge_not_available);
        registrationID = (TextView) findViewById(R.id.registration_id);
        info = (ImageView) findViewById(R.id.info);
        // loadData starts an asynchronous request before badgeModel is created below. Volley
        // delivers the response on the main thread after onCreate returns, so badgeModel and the
        // click listeners exist by the time the listener runs.
        loadData();
        //retry if not connected to internet
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                retry();
            }
        });
        badgeModel = new BadgeModel();
        // The floating button starts the scan path: permission check, scanner, then
        // getDataFromBadge and UserAction.
        leadScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkQrCodeScanner();
            }
        });
        defaultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Fills the header text from the cached event model and user, then requests the badge. Without
     * a user it shows only the default message and sends nothing, since the URL needs the user's
     * ID and encode key. retry and a successful generateBadge also use it to reload.
     */
    private void loadData() {
        //showing progress bar until data comes
        progressBar.setVisibility(View.VISIBLE);
        eventModel = AppController.getInstance().getEventModel();

        if (null != eventModel) {
            System.out.println("It is in user badge"+eventModel.getBadgeEnabled());
            if (StringChecker.isNotBlank(eventModel.getEventName()))
                eventName.setText(eventModel.getEventName());
            else
                eventName.setVisibility(View.GONE);
            // Example: date "12", month "Mar" and venue "Hall A" with a non-blank address give "12
            // Mar, Hall A"; without the month, "12, Hall A"; with no venue or no address, just
            // "12". A blank date leaves the text view untouched.
            if (StringChecker.isNotBlank(eventModel.getEventDate())) {
                if (StringChecker.isNotBlank(eventModel.getVanueName()) && StringChecker.isNotBlank(eventModel.getVenueAddress())) {
                    if (StringChecker.isNotBlank(eventModel.getEventMonth()))
                        dateVanue.setText(eventModel.getEventDate() + " " + eventModel.getEventMonth() + ", " + eventModel.getVanueName());
                    else
                        dateVanue.setText(eventModel.getEventDate() + ", " + eventModel.getVanueName());
                } else
                    dateVanue.setText(eventModel.getEventDate());
            }

        }
        if (null != user) {
            if (StringChecker.isNotBlank(user.getUserName()))
                userName.setText(user.getUserName());
            else
                userName.setVisibility(View.GONE);
            if (StringChecker.isNotBlank(user.getDesignation()))
                userDesignation.setText(user.getDesignation());
            else
                userDesignation.setVisibility(View.GONE);
            if (StringChecker.isNotBlank(user.getCompanyName()))
                userComapny.setText(user.getCompanyName());
            else
                userComapny.setVisibility(View.GONE);
        }
        if (null == user) {
            badgeLayout.setVisibility(View.GONE);
            defaultText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // This string is also the cache key removed below, so the lookup, the removal and getData
        // must all use the same value.
        apiUrl = "https://api.eventapp.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" + AppController.getInstance().getAppKey() + "&badge=true&ctoken=" + user.getEncodeKey() + apiUrlWoutQues;
        Log.e("@@@ api in Badge-- ", "requesting user badge");
        // When online, any cached copy is dropped so the request does not return a stale badge,
        // for example right after one was generated. When offline the entry is left in place. Both
        // paths call getData.
        if (ConnectionProvider.isConnectingToInternet(Badge.this)) {
            try {

                if (null != AppController.getInstance().getRequestQueue().getCache().get(apiUrl)) {

                    AppController.getInstance().getRequestQueue().getCache().remove(apiUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData(apiUrl);
        } else {
            getData(apiUrl);
        }
    }

    //get url response
    private void getData(String url) {

        // getData sends a GET for the badge JSON with a User-Agent header and sorts the response
        // into one of several screens. Parse failures for data or ticket_detail fall through to
        // the default message; network errors go to the error listener further down.
        AppController.getInstance().getRequestQueue().getCache().get(url);
        CacheRequest jsonObjReq = new CacheRequest(Request.Method.GET, url, 60000L, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                if (null != response) {
                    try {
                        networkResponse = response;
                        // HttpHeaderParser.parseCharset reads the charset from Content-Type and
                        // falls back to ISO-8859-1. An unknown charset name throws
                        // UnsupportedEncodingException, handled at the end of this listener.
                        String jsonString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        Log.e("response in badge", response.toString());
                        JSONObject dataObject = null;
                        try {
                            dataObject = new JSONObject(jsonString).getJSONObject("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONArray ticket_details = null;
                        try {
                            if (null != dataObject)
                                ticket_details = dataObject.getJSONArray("ticket_detail");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A missing data object or ticket_detail array leaves this null. For
                        // example, a body without "data" never reaches the array lookup and ends
                        // on the default message.
                        if (null == ticket_details) {
                            badgeLayout.setVisibility(View.GONE);
                            defaultText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            return;
                        }

                        // For an empty ticket list, badgeEnabled "1" offers a generate button
                        // wired to generateBadge, and "0" shows the not-available text with the
                        // info icon. With tickets present, or with an empty list and any other
                        // flag value, the else branch shows the badge layout.
                        if(ticket_details.length()==0  && eventModel.getBadgeEnabled().equals("1")){
                            System.out.println("It is in generate badge condition");
                            if (badgeLayout.getVisibility() == View.VISIBLE)
                                badgeLayout.setVisibility(View.GONE);
                            if (progressBar.getVisibility() == View.VISIBLE)
                                progressBar.setVisibility(View.GONE);
                            if (buttonForBadge.getVisibility() == View.GONE)
                                buttonForBadge.setVisibility(View.VISIBLE);
                            if (noBadge.getVisibility() == View.GONE)

                                noBadge.setVisibility(View.VISIBLE);
                            if (info.getVisibility() == View.VISIBLE)
                                info.setVisibility(View.GONE);
                            // The button label is the generate string and the tab name joined by a
                            // space.
                            buttonForBadge.setText(getString(R.string.generate)+" "+tabName);
                            buttonForBadge.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    generateBadge();
                                }
                            });

                        }else if(ticket_details.length()==0  && eventModel.getBadgeEnabled().equals("0")){
                            System.out.println("It is in not generate badge condition create custom");
                            if (badgeLayout.getVisibility() == View.VISIBLE)
                                badgeLayout.setVisibility(View.GONE);
                            if (noBadge.getVisibility() == View.GONE)
                                noBadge.setVisibility(View.VISIBLE);
                            if (progressBar.getVisibility() == View.VISIBLE)
                                progressBar.setVisibility(View.GONE);
                            buttonForBadge.setVisibility(View.GONE);
                            noBadgeText.setVisibility(View.VISIBLE);
                            if (info.getVisibility() == View.GONE)
                                info.setVisibility(View.VISIBLE);
                            noBadgeText.setText(getString(R.string.badge_not)+" \n"+getString(R.string.contact_orgnaiser));
                        }
                        else {
                            System.out.println("It is in  generated badge condition");
                        // Each ticket overwrites the same badgeModel fields, so with several
                        // tickets only the last one's badge ID, QR and barcode URLs are shown. A
                        // key missing from a ticket sets that field to null rather than keeping
                        // the previous ticket's value.
                        for (int i = 0; i < ticket_details.length(); i++) {

                            JSONObject ticket = null;

                            try {
                                ticket = ticket_details.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String badge_id = null;

                            try {
                                badge_id = ticket.getString("badge_id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            badgeModel.setBadge_id(badge_id);
                            String qr = null;

                            try {
                                qr = ticket.getString("qr_code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            badgeModel.setQr_code(qr);


                                try {
                                    bar_code = ticket.getString("barcode");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                badgeModel.setBar_code(bar_code);

                        }
                        // Visibility switches to the badge screen only after the loop, hiding the
                        // generate button and not-available elements that an earlier response may
                        // have shown.
                        if (centralHeader.getVisibility() == View.GONE)
                            centralHeader.setVisibility(View.VISIBLE);
                        if (topHeader.getVisibility() == View.GONE)
                            topHeader.setVisibility(View.VISIBLE);
                        if (progressBar.getVisibility() == View.VISIBLE)
                            progressBar.setVisibility(View.GONE);
                        if (badgeLayout.getVisibility() == View.GONE)
                            badgeLayout.setVisibility(View.VISIBLE);

                        if (noBadge.getVisibility() == View.VISIBLE)
                            noBadge.setVisibility(View.GONE);

                        if (buttonForBadge.getVisibility() == View.VISIBLE)
                            buttonForBadge.setVisibility(View.GONE);
                        if (noBadgeText.getVisibility() == View.VISIBLE)
                            noBadgeText.setVisibility(View.GONE);
                        if (info.getVisibility() == View.VISIBLE)
                            info.setVisibility(View.GONE);
                        // A blank badge ID leaves the registration view as the layout or an
                        // earlier response left it.
                        if (StringChecker.isNotBlank(badgeModel.getBadge_id())) {
                            registrationID.setVisibility(View.VISIBLE);
                            registrationID.setText(badgeModel.getBadge_id());
                        }
                        // The QR image is decoded as RGB_565, which uses two bytes per pixel
                        // instead of four; the barcode loads with Picasso's default config.
                        Picasso.get().load(badgeModel.getQr_code()).config(Bitmap.Config.RGB_565).into(QR_code);
                        Picasso.get().load(badgeModel.getBar_code()).into(Bar_code);
                    }
                    } catch (UnsupportedEncodingException e) {
                        // Only charset failures reach this catch; JSON errors are caught locally
                        // above and handled by the null checks.
                        e.printStackTrace();
                        if (badgeLayout.getVisibility() == View.VISIBLE)
                            badgeLayout.setVisibility(View.GONE);
                        if (defaultText.getVisibility() == View.GONE)
                            defaultText.setVisibility(View.VISIBLE);
                        if (progressBar.getVisibility() == View.VISIBLE)
                            progressBar.setVisibility(View.GONE);
                    }

                }
            }
        }, new Response.ErrorListener() {
            // With no connection and no earlier response, the connection-problem view replaces the
            // content; otherwise the message from BaseActivity appears in a snackbar. Separately,
            // if no barcode has ever been parsed, the default message is shown, so in the offline
            // case both views can be visible together.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Badge error", String.valueOf(error));
                String message = new BaseActivity().getMessage(error);

                if (!ConnectionProvider.isConnectingToInternet(Badge.this)&&networkResponse==null) {
                    if (progressBar.getVisibility() == View.VISIBLE)
                        progressBar.setVisibility(View.GONE);

                    if (badgeLayout.getVisibility() == View.VISIBLE)
                        badgeLayout.setVisibility(View.GONE);
                    defaultText.setVisibility(View.GONE);
                    if (v_conProbelm.getVisibility() == View.GONE)
                        v_conProbelm.setVisibility(View.VISIBLE);

                } else {
                    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
                }
                if (bar_code == null) {
                    if (badgeLayout.getVisibility() == View.VISIBLE)
                        badgeLayout.setVisibility(View.GONE);
                    if (defaultText.getVisibility() == View.GONE)
                        defaultText.setVisibility(View.VISIBLE);
                    if (progressBar.getVisibility() == View.VISIBLE)
                        progressBar.setVisibility(View.GONE);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();

                // User-Agent is the only header sent; its value was read from AppController in
                // onCreate.
                params.put("User-Agent", header);
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Runs on taps on the connection-problem view. Online, it hides that view, shows the badge
     * layout again and reruns loadData, which also clears the cached response. Offline, it hides
     * the content and keeps the problem view visible.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(this)) {
            if (v_conProbelm.getVisibility() == View.VISIBLE)
                v_conProbelm.setVisibility(View.GONE);
            if (badgeLayout.getVisibility() == View.GONE)
                badgeLayout.setVisibility(View.VISIBLE);
            loadData();
        } else {
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            if (badgeLayout.getVisibility() == View.VISIBLE)
                badgeLayout.setVisibility(View.GONE);
            defaultText.setVisibility(View.GONE);
            if (v_conProbelm.getVisibility() == View.GONE)
                v_conProbelm.setVisibility(View.VISIBLE);
        }
    }

    //tracking screen view
    @Override
    public void onResume() {
        // Reports "Badge" as the screen name each time the activity comes to the foreground,
        // including the first launch.
        AppController.getInstance().trackScreenView(this, "Badge");
        super.onResume();
    }

    /**
     * Posts an attend action for the user. When status is "1" and "badge" is non-blank, loadData
     * fetches again so the new badge replaces the generate button. Other statuses change nothing
     * on screen, and network errors are ignored.
     */
    private void generateBadge() {
        //Progressbar while loading
        ProgressBar progress = new ProgressBar(Badge.this);
        // ProgressBar.setMin exists only from API 26, so the call is guarded by the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            progress.setMin(0);
        }
        progress.setMax(100);
        progress.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        // The user token is "encode_" + ID + "_" + encode key; for example, ID 42 and key k9 give
        // "encode_42_k9". UserAction builds the same value.
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("event_id", user.getEvent_id());
        params.put("action", "attend");
        params.put("attendFlag", "1");
        params.put("euser", "1");
        // The source is the api_user string followed directly by the app ID, with no separator
        // between them.
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());

        CustomRequest customRequest = new CustomRequest(Request.Method.POST, "https://api.eventapp.example/index.php/v2/auth/", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns "" for a missing key. A response without status does nothing,
                // and one without badge shows the toast, instead of throwing.
                if(response.optString("status").equals("1")){

                        if(StringChecker.isNotBlank(response.optString("badge"))){
                            loadData();
                        }else {
                            Toast.makeText(Badge.this,"No badge available for this event",Toast.LENGTH_LONG).show();
                        }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };

        AppController.getInstance().addToRequestQueue(customRequest);

    }

    private void startQrScanner() {
        try {
            // FLAG_ACTIVITY_CLEAR_TOP reuses a CaptureActivity already in the task and clears the
            // activities above it. The result arrives in onActivityResult under
            // SCANNER_REQUEST_CODE. If the scanner cannot be resolved, the exception is only
            // logged.
            Intent intent = new Intent(Badge.this, CaptureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, SCANNER_REQUEST_CODE);
        }catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }
    /**
     * Public entry point used by the floating button; it only delegates to the permission check.
     */
    public void checkQrCodeScanner() {
        checkPermissionOrToScan();
    }

    private void checkPermissionOrToScan() {
        // If permission is already held, the scanner opens at once; otherwise the outcome comes
        // back through onRequestPermissionsResult with PERMISSION_CAMERA.
        if (PermissionHandler.checkPermission(Badge.this,PERMISSION_CAMERA)){
            startQrScanner();
        }
        else{
            PermissionHandler.askForPermission(PERMISSION_CAMERA,Badge.this);
        }
    }

    /**
     * Turns scanned text into badgeID from one of three formats: a vCard starting with "BEGIN", a
     * string containing "Registration", or any other text taken whole as the ID. A non-blank ID
     * starts the connect request; otherwise the scan ends with at most a toast.
     */
    private void getDataFromBadge(String result) {
        Log.e("data can", "getDataFromBadge: "+result );
        badgeID = null;
        if (result.startsWith("BEGIN")) {
            VCardModel vCardModel = new VCardModel();
            StringBuilder sb = new StringBuilder();
            // Lines are matched by prefix, and the value is everything after the first colon, so
            // parameters before it are dropped; for example, "TEL;TYPE=CELL:555" gives "555".
            // Contact fields are copied into activity fields and vCardModel, but only the BID
            // property affects what happens next.
            String[] dataLine = result.split("\n");
            for (int i = 0; i < dataLine.length; i++) {
                System.out.println(" " + dataLine[i]);
                if (dataLine[i].startsWith("BEGIN:")) {
                    type = dataLine[i].substring(dataLine[i].indexOf(":") + 1);
                }
                else if (dataLine[i].startsWith("FN:")) {
                    name = dataLine[i].substring(dataLine[i].indexOf(":") + 1);
                    vCardModel.setFn(dataLine[i].substring(dataLine[i].indexOf(":") + 1));
                }
                else if (dataLine[i].startsWith("N:")) {
                    // Name parts are reversed and joined with spaces, so "N:Last;First" gives
                    // "First Last". String.split drops trailing empty parts, so "N:Last;First;;;"
                    // gives the same result. An N line that follows FN overwrites the full name,
                    // and the result is also shown as a toast.
                    String[] fn = dataLine[i].substring(dataLine[i].indexOf(":") + 1).split(";");
                    for (int j = fn.length - 1; j >= 0; j--) {
                        sb.append(" ");
                        sb.append(fn[j]);
                    }
                    vCardModel.setFn(sb.toString().trim());
                    Toast.makeText(getApplicationContext(),sb.toString().trim(),Toast.LENGTH_LONG).show();
                }
                else if (dataLine[i].startsWith("ORG:")) {
                    org = dataLine[i].substring(dataLine[i].indexOf(":") + 1);
                    vCardModel.setOrg(dataLine[i].substring(dataLine[i].indexOf(":") + 1));
                }
                else if (dataLine[i].startsWith("TEL;") || dataLine[i].startsWith("TEL:")) {
                    number = dataLine[i].substring(dataLine[i].indexOf(":") + 1);
                    String[] tempTel = result.split(":");
                    if (tempTel.length > 0 && tempTel[0].contains("TYPE=")) {
                        tempTel[0].substring(tempTel[0].indexOf("=") + 1);
                    }
                    vCardModel.setTel(number);
                }
                else if (dataLine[i].startsWith("URL:")) {
                    url = dataLine[i].substring(dataLine[i].indexOf(":") + 1);
                    vCardModel.setUrl(dataLine[i].substring(dataLine[i].indexOf(":") + 1));
                }
                else if (dataLine[i].startsWith("EMAIL:")) {
                    email = dataLine[i].substring(dataLine[i].indexOf(":") + 1);
                    vCardModel.setEmail(dataLine[i].substring(dataLine[i].indexOf(":") + 1));
                }
                else if (dataLine[i].startsWith("ADR:") || dataLine[i].startsWith("ADR;")) {
                    address = dataLine[i].substring(dataLine[i].indexOf(":") + 1);
                    vCardModel.setAdr(dataLine[i].substring(dataLine[i].indexOf(":") + 1));
                }
                else if (dataLine[i].startsWith("NOTE:")) {
                    note = dataLine[i].substring(dataLine[i].indexOf(":") + 1);
                    vCardModel.setNote(dataLine[i].substring(dataLine[i].indexOf(":") + 1));
                }
                else if (dataLine[i].startsWith("PHOTO:") || dataLine[i].startsWith("PHOTO;")) {
                    photo = dataLine[i].substring(dataLine[i].indexOf(":") + 1);
                    vCardModel.setPhoto(dataLine[i].substring(dataLine[i].indexOf(":") + 1));
                }
                else if (dataLine[i].startsWith("X-10TIMES-UID:") || dataLine[i].startsWith("X-10TIMES-UID;")) {
                    vCardModel.setUserId(dataLine[i].substring(dataLine[i].indexOf(":") + 1));
                }
                else if (dataLine[i].startsWith("X-10TIMES-BID:") || dataLine[i].startsWith("X-10TIMES-BID;")) {
                    // badgeID is set only when the card carries this property; otherwise it stays
                    // null.
                    badgeID = dataLine[i].substring(dataLine[i].indexOf(":") + 1);
                    vCardModel.setBadgeId(dataLine[i].substring(dataLine[i].indexOf(":") + 1));
                }

            }
            System.out.println("data after scan is" + vCardModel.getBadgeId() + vCardModel.getFn());

        } else if (result.contains("Registration")) {
            // Semicolons become commas so that either separator splits the text into fields, and
            // only the first field is used. For example, a 26-character first field yields its
            // last 6 characters as the badge ID. If "Registration" appears only in a later field,
            // the user gets "Incorrect Badge" and the ID stays null.
            String temp = result.replaceAll(";", ",");
            String[] A = temp.split(",");
            String B = A[0];
            try {
                if (A[0].contains("Registration")) {
                    // A first field shorter than 20 characters throws
                    // StringIndexOutOfBoundsException, which the catch below absorbs, leaving
                    // badgeID null.
                    badgeID = A[0].substring(20);
                } else {
                    badgeID = null;
                    Toast.makeText(getBaseContext(), "Incorrect Badge", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Any other scan, such as a bare code, is sent unchanged as the badge ID.
            badgeID = result;
        }
        // Null or blank IDs stop here, so UserAction always receives a usable badgeID.
        if (StringChecker.isNotBlank(badgeID)) {
            UserAction("autoConnect");
        }

    }
    /**
     * An empty grantResults array, returned when the request is interrupted, is treated like a
     * denial. A denial offers a dialog that opens this app's system settings page, where the
     * permission can be granted by hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == PERMISSION_CAMERA) {
            System.out.println("It is in permission"+requestCode);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startQrScanner();
            }
            else {
                new AlertDialog.Builder(Badge.this,R.style.AppCompatAlertDialogStyle)
                        .setTitle("Permission Denied")
                        .setMessage("Grant camera permission")
                        .setPositiveButton("go to setting", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The "package:<name>" URI points
                                // ACTION_APPLICATION_DETAILS_SETTINGS at this app rather than at a
                                // list of apps.
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }

    }
    /**
     * Posts a connect action with the scanned badgeID as receiverBadge while a non-cancelable
     * "Please wait" dialog covers the screen; both the response and error listeners close it
     * first. Users who are app organisers or event contacts also send checkIn and checkInSource
     * fields.
     */
    private void UserAction(final String connectStatus) {
        String eventStaus = AppController.getInstance().getEventStatus();
        final ProgressDialog postFeedback = new ProgressDialog(this);
        postFeedback.setMessage("Please wait");

        Map<String, String> params = new HashMap<String, String>();

        params.put("key", AppController.getInstance().getAppKey());
        params.put("event_id", user.getEvent_id());

        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("receiverBadge", badgeID);
        params.put("connectStatus", "1");
        params.put("euser", "1");
        params.put("action", "connect");
        if (user.isAPPOrganiser() || user.isEventContact()) {
            params.put("checkIn", "1");
            params.put("checkInSource", getString(R.string.api_user) + getString(R.string.app_id));
        }

        params.put("source", "eAPP-LCTool-" + AppController.getInstance().getAppID());
        params.put("message", "We both are connected now");
        params.put("attendFlag", "1");
        postFeedback.show();
        postFeedback.setCancelable(false);
        System.out.println("params in activity"+params.keySet());
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, "https://api.eventapp.example/index.php/v2/auth/", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                System.out.println("rating and review response" + response);
                if (postFeedback.isShowing())
                    postFeedback.cancel();

                try {
                    // getString throws when status is missing, which jumps to the outer catch
                    // after the dialog is already closed. Status values other than "1" and "0" do
                    // nothing further.
                    String status = response.getString("status");
                    if (status.equals("1")) {
                        System.out.println("it is in invalid badge");
                        if (postFeedback.isShowing())
                            postFeedback.cancel();
                        String connectRelation = response.optString("connectRelation");
                        // For "friend" or "request-sent", VBCard opens only when both receiver_id
                        // and connect_id are non-blank; since optString yields "" for missing
                        // keys, a missing one shows nothing. A receiver ID equal to the signed-in
                        // user's ID gets the "No user found" toast instead.
                        if (connectRelation.equals("friend") || connectRelation.equals("request-sent")) {

                            String receieverId = null;
                            try {
                                receieverId = response.optString("receiver_id");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String connectId = null;
                            try {
                                connectId = response.optString("connect_id");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (StringChecker.isNotBlank(receieverId) && StringChecker.isNotBlank(connectId)) {
                                Intent intent = new Intent(Badge.this, VBCard.class);
                                if (!receieverId.equals(user.getUserID())) {
                                    intent.putExtra("activity", "badge_scanned");
                                    intent.putExtra("user_id", receieverId);
                                    intent.putExtra("connect_id", connectId);
                                    startActivity(intent);
                                    Toast.makeText(getBaseContext(), "Successfully connected", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getBaseContext(), "No user found with this badge ID", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Any other relation value is echoed in the toast, so "pending" gives
                            // "Your request is pending"; a missing value leaves nothing after "is
                            // ".
                            Toast.makeText(getBaseContext(), "Your request is " + connectRelation, Toast.LENGTH_SHORT).show();
                        }

                    } else if (status.equals("0")) {
                        System.out.println("it is in no invalid badge");
                        Snackbar.make(coordinatorLayout, "Invalid badge for this event", Snackbar.LENGTH_SHORT).show();
                        if (postFeedback.isShowing())
                            postFeedback.cancel();
                        // Error handling
                        try {
                            // The snackbar is already shown, then error.invalidData is read. The
                            // loop keeps only the last entry's what and why, so with several
                            // entries only the last chooses the dialog. A missing error object or
                            // array throws JSONException, leaving just the snackbar.
                            JSONObject errorObject = response.getJSONObject("error");
                            JSONArray invalidData = errorObject.getJSONArray("invalidData");
                            what = null;
                            for (int i = 0; i < invalidData.length(); i++) {
                                JSONObject invalidEntry = invalidData.getJSONObject(i);
                                what = invalidEntry.getString("what");
                                why = invalidEntry.getString("why");
                            }

                            // "city" and "country" share the profile-completion dialog,
                            // "exceed-limit" shows the limit notice, and "phone" shows the
                            // server's why text; any other value adds no dialog.
                            if ("city".equals(what) || "country".equals(what)) {
                                new AlertDialog.Builder(Badge.this, R.style.AppCompatAlertDialogStyle)
                                        .setTitle("Please complete your profile!!")
                                        .setMessage("To make connection's you need to complete your profile")
                                        .setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else if ("exceed-limit".equals(what)) {
                                new AlertDialog.Builder(Badge.this, R.style.AppCompatAlertDialogStyle)
                                        .setTitle("Limit exceed!!")
                                        .setMessage("You have exhausted your daily limit.Please switch your emailId")
                                        .show();
                            } else if ("phone".equals(what)) {
                                new AlertDialog.Builder(Badge.this, R.style.AppCompatAlertDialogStyle)
                                        .setTitle("Phone number duplicate")
                                        .setMessage(why)
                                        .show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network failures only close the dialog and log the error; no message is shown to
                // the user.
                if (postFeedback.isShowing())
                    postFeedback.cancel();

                System.out.println("error in volley" + error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(customRequest);

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("result in main activity" + requestCode + resultCode);

        // Cancelled scans and other request codes are ignored; the scanner's text is read from the
        // "result" extra and passed to getDataFromBadge.
        if (requestCode == SCANNER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            Bundle bundle = data.getExtras();
            if (bundle != null) {
                System.out.println("result in case" + bundle.getString("result"));
                getDataFromBadge(bundle.getString("result"));
            }}
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
}
