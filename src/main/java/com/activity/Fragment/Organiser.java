/*
 * Shows an event organiser's header details and contact list, and lets the user send the organiser
 * a message or a stall booking request. onCreate binds the views and calls loadData, which fills
 * the header from the Intent's "organiserModel" extra and then calls getData. getData appends the
 * fetched contacts to organiserContacts, the list the RecyclerView adapter also holds. The
 * floating button opens a choice dialog; the index chosen there, kept in position, leads either to
 * messageDialog and sendMessage or to stallBookDialog. The stall form goes to requestForBooth,
 * which posts answers through submitAnswers and sends the stall mail through sendStallBooking,
 * after getVisitorId when the user has no visitor id.
 */
package com.activity.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AppController;
import com.adapter.OrgnaiserContactDetailRV;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.model.CoachMarkScreenData;
import com.model.OrganiserContact;
import com.model.OrganiserModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class Organiser extends BaseActivity {

    /**
     * Header and empty-state views; loadData, getData and retry switch them between VISIBLE and
     * GONE rather than rebuilding them.
     */
    private TextView tvOrgName, tvOrgAdd, tvOrgLoc, tvTitleDes, tvTitleOrg, default_message;
    private RecyclerView contactList;
    private OrgnaiserContactDetailRV organiserContactDetail;
    /**
     * Backing list handed to the adapter in onCreate. getData only appends to it and then calls
     * notifyDataSetChanged, so this same instance must stay in place for the list view to update.
     */
    private List<OrganiserContact> organiserContacts;
    private ProgressBar progressBar;
    private ImageView logo;
    private OrganiserModel organiserModel;
    private String tabName;
    private Toolbar toolbar;
    private FloatingActionButton contactOption;
    private View v_conProbelm;
    /**
     * Index picked in the contact dialog. It is reset to -1 each time the dialog opens, so -1
     * means nothing was picked when OK is pressed.
     */
    private int position=-1;
    private CoordinatorLayout coordinateLayout;
/**
 * Sent as the ln parameter of the contacts URL. It stays "en" for "basic" subscriptions; otherwise
 * onCreate replaces it with the device locale's language.
 */
private String langString="en";
    /**
     * visitor_id is filled from getVisitorId's response. what and why hold the last error entry
     * that sendMessage or the no-argument sendStallBooking read from an invalidData array.
     */
    String visitor_id, what, why;
    private GuideView mGuideView;
    /**
     * Kept as a field so the guide listener can build and show a new GuideView from it after a
     * dismiss.
     */
    private GuideView.Builder builder;
    private User user;
    private LinearLayout llOrgDetail;
    /**
     * Suffix for the sendMessage URL, set in onCreate from AppController.withQuestion. The
     * no-argument sendStallBooking overwrites it.
     */
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organiser);

        // Created before the adapter so that the adapter and getData share this one list.
        organiserContacts = new ArrayList<>();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The user is read once here, and every request below takes its IDs and keys from it. It
        // must be non-null, since its fields are dereferenced on the next line.
        user = AppController.getInstance().getUser_2();

        // Any subscription other than "basic" sends the device language; basic users keep the
        // default in langString.
        if (!user.getOdashSubscription().equals("basic")) {
            /**
             * get current language from the phone
             */

            langString = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }


        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        llOrgDetail = (LinearLayout) findViewById(R.id.ll_org_detail);
        tvOrgName = (TextView) findViewById(R.id.tv_org_name);
        tvOrgAdd = (TextView) findViewById(R.id.tv_org_add);
        tvOrgLoc = (TextView) findViewById(R.id.tv_org_loc);
        default_message = (TextView) findViewById(R.id.defualt_message);
        v_conProbelm = findViewById(R.id.con_problem_view);
        contactList = (RecyclerView) findViewById(R.id.organiser_contact_list);
        logo = (ImageView) findViewById(R.id.logo);
        contactOption = (FloatingActionButton) findViewById(R.id.contact_option);

        coordinateLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        organiserContactDetail = new OrgnaiserContactDetailRV(this, organiserContacts);

        LinearLayoutManager llm = new LinearLayoutManager(getBaseContext());

        contactList.setLayoutManager(llm);
        contactList.setAdapter(organiserContactDetail);

        // The title comes from the event's organiser tab name, with "Organiser" as the fallback
        // when that name is blank. After the fallback the isNotBlank check below always passes.
        tabName = AppController.getInstance().getEventModel().getTabName().getOrganiserTab();
        if (StringChecker.isBlank(tabName)) {
            tabName = "Organiser";
        }
        if (StringChecker.isNotBlank(tabName)) {
            toolbar.setTitle(tabName);
        }
        setSupportActionBar(toolbar);
        // Shows the up arrow; tapping the navigation icon just finishes this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        query = AppController.getInstance().withQuestion("abc");

        // The contact button is already bound at this point, which showCoachMarks needs because it
        // uses that button as its guide target.
        loadData();
        showCoachMarks();

        // Tapping the connection-problem view retries the whole load through retry.
        v_conProbelm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                retry();

            }
        });

        /**
         * depending on stall booking flag
         * 1->show contact temp as (sponsorship/other)
         * 0-> show contact temp as (stall booking/sponsorship/other)
         */
        final CharSequence[] request;

        // The flag changes the item indices used by the OK handler. With "1", index 0 is
        // sponsorship and 1 is other. Otherwise index 0 is stall booking, 1 sponsorship and 2
        // other.
        if (user.getExhibitorStallBook().equals("1")) {
            request = new CharSequence[]{getString(R.string.sponsorship), getString(R.string.other)};
        } else {
            request = new CharSequence[]{getString(R.string.stall_booking), getString(R.string.sponsorship), getString(R.string.other)};
        }

        contactOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A user whose ID equals this literal gets the login alert from
                // AlertDialogController instead of the contact dialog.
                if (!user.getUserID().equals("123456789")) {

                    // Cleared on every opening so that a choice from an earlier dialog is not
                    // reused.
                    position = -1;

                    final AlertDialog.Builder contact = new AlertDialog.Builder(Organiser.this, R.style.AppCompatAlertDialogStyle);
                    contact.setTitle(getString(R.string.contact_orgnaiser))
                            .setIcon(R.drawable.message_alert)
                            .setSingleChoiceItems(request, -1, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {

                                    // Only records the choice; nothing is sent until OK is
                                    // pressed.
                                    position = item;
                                    System.out.println("click here in single choice option" + position);
                                }
                            })
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // When there is no connectivity, OK does nothing and the
                                    // dialog simply closes.
                                    if (ConnectionProvider.isConnectingToInternet(Organiser.this)) {

                                        if (user.getExhibitorStallBook().equals("1")) {
                                            // Two-option list: index 1 sends a plain message, and
                                            // index 0 sends the message with the sponsorship tag
                                            // appended by messageDialog.
                                            if (position == 1) {

                                                messageDialog("");

                                            } else if (position == 0) {

                                                messageDialog("/*Sponsorship request*/");

                                            } else if (position == -1) {

                                                // OK with nothing chosen shows the same builder
                                                // again as a new dialog, and a snackbar asks the
                                                // user to pick an option.
                                                contact.show();
                                                Snackbar.make(coordinateLayout, getString(R.string.select_any_option), Snackbar.LENGTH_SHORT).show();
                                            }
                                        } else {

                                            // Three-option list: index 2 sends a plain message, 1
                                            // sends a sponsorship-tagged message, and 0 opens the
                                            // stall booking form.
                                            if (position == 2) {
                                                messageDialog("");
                                            } else if (position == 1) {

                                                messageDialog("/*Sponsorship request*/");

                                            } else if (position == 0) {

                                                stallBookDialog();


                                            } else if (position == -1) {
                                                contact.show();
                                                Snackbar.make(coordinateLayout, getString(R.string.select_any_option), Snackbar.LENGTH_SHORT).show();
                                            }
                                        }
                                    }


                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).show();
                } else {

                    AlertDialogController.AlertDialogController(Organiser.this, "login");
                }
            }
        });

    }


    /**
     * Fills the organiser header from the Intent, then builds the contacts URL. It calls getData
     * both online and offline; connectivity only decides whether the cached copy of that URL is
     * dropped first.
     */
    private void loadData() {

        organiserModel = new OrganiserModel();

        if (getIntent() != null) {
            // getSerializableExtra returns null when the extra is absent, which replaces the fresh
            // model with null and sends control into the empty-state branch below.
            organiserModel = (OrganiserModel) getIntent().getSerializableExtra("organiserModel");
        }

        // Without a model, the detail block is hidden and the default message is shown in its
        // place.
        if (organiserModel == null) {

            if (llOrgDetail.getVisibility() == View.VISIBLE) {
                llOrgDetail.setVisibility(View.GONE);
            }

            if (default_message.getVisibility() == View.GONE) {
                default_message.setVisibility(View.VISIBLE);
            }

            default_message.setText("");
        } else {


            tvOrgName.setText(organiserModel.getOrganiserName());
            tvOrgAdd.setText(organiserModel.getOrganiseAddress());

            String city = organiserModel.getCity();
            String country = organiserModel.getCountry();

            // With both parts the location reads "city, country". When one part is null the other
            // is shown alone; for example, city "Pune" with a null country shows "Pune". When both
            // are null the view is given null.
            if (city != null && country != null) {
                tvOrgLoc.setText(city + ", " + country);
            } else {
                if (city == null) {
                    tvOrgLoc.setText(country);
                }
                if (country == null) {
                    tvOrgLoc.setText(city);
                }
            }

            // A non-blank logo URL is loaded into the image by Picasso; a blank one hides the
            // image instead.
            if (StringChecker.isNotBlank(organiserModel.getLogo())) {
                Picasso.get().load(organiserModel.getLogo()).into(logo);
            } else {
                logo.setVisibility(View.GONE);
            }
        }

        String query_str_organiser = AppController.getInstance().withoutQuestion("abc");
        // Event id and language come first, followed by the suffix from withoutQuestion.
        String organiserUrl = "https://api.eventhub.example/index.php/listing/organizer_contacts?event=" + user.getEvent_id() + "&ln=" + langString+query_str_organiser;

        System.out.println("organiser url" + organiserUrl);
        if (ConnectionProvider.isConnectingToInternet(this)) {

            try {

                // When online, any Volley cache entry stored under this exact URL is removed
                // before the request, so the result is not taken from that stored entry. When
                // offline the entry is left in place.
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                Cache.Entry entry = cache.get(organiserUrl);

                if (entry != null) {
                    cache.remove(organiserUrl);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
                getData(organiserUrl);

        } else {
            getData(organiserUrl);
        }

    }


    /**
     * When online, it hides the problem view, restores the detail block and runs loadData again.
     * When offline, it only makes sure the problem view is showing.
     */
    public void retry() {

        if (ConnectionProvider.isConnectingToInternet(this)) {

            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
            }
            if (llOrgDetail.getVisibility() == View.GONE) {
                llOrgDetail.setVisibility(View.VISIBLE);
            }

            loadData();

        } else {

            if (v_conProbelm.getVisibility() == View.GONE) {
                v_conProbelm.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        // Records the screen view under "Organiser" before the superclass resume runs.
        AppController.getInstance().trackScreenView(this, "Organiser");
        super.onResume();
    }


    /**
     * Text of the last contacts response, written by getData's response listener.
     */
    String stringjson;


    /**
     * Queues a GET CacheRequest for the contacts URL with a User-Agent header. The response
     * listener turns the "contacts" array into OrganiserContact items and switches the list or
     * empty state into view. The error listener changes the UI only when the device is offline.
     */
    @SuppressWarnings("unchecked")
    private void getData(String url) {

        final String userAgent = AppController.getInstance().UserAgent("abc");

        CacheRequest jsObjRequest = new CacheRequest(Request.Method.GET, url, 0L, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {

                System.out.println("organiser response"+response);
                if (response != null) {

                    try {
                        // The charset is taken from the response's Content-Type header by
                        // HttpHeaderParser, which falls back to Volley's default when no charset
                        // is given.
                        stringjson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // When the body does not parse as JSON, jsonobject stays null. The array is
                    // then null, the loop is skipped and the empty-state branch shows.
                    JSONObject jsonobject = null;
                    try {
                        jsonobject = new JSONObject(stringjson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray array = jsonobject != null ? jsonobject.optJSONArray("contacts") : null;

                    for (int i = 0; array != null && i < array.length(); i++) {

                        JSONObject value = array.optJSONObject(i);

                        OrganiserContact contact = new OrganiserContact();

                        // Entries whose name is exactly "Booth Manager" are left out. The rest
                        // copy name, email, phone, designation and profilepicture, and optString
                        // yields "" for any missing key.
                        if (!value.optString("name").equals("Booth Manager")) {

                            contact.setName(value.optString("name"));
                            contact.setEmail(value.optString("email"));
                            contact.setContactNmbr(value.optString("phone"));
                            contact.setDesignation(value.optString("designation"));
                            contact.setProfilePicture(value.optString("profilepicture"));

                            organiserContacts.add(contact);
                        }
                    }


                    // An empty list after filtering shows the default message. This happens when
                    // there is no "contacts" key, or when every entry was a Booth Manager.
                    // Otherwise the adapter is notified and the list is made visible.
                    if (organiserContacts.size() == 0) {

                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }

                        if (default_message.getVisibility() == View.GONE) {
                            default_message.setVisibility(View.VISIBLE);
                        }

                        default_message.setText("");

                    } else {

                        organiserContactDetail.notifyDataSetChanged();
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }

                        if (contactList.getVisibility() == View.GONE) {
                            contactList.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error text comes from getMessage on a freshly created BaseActivity, not on
                // this activity.
                String str = new BaseActivity().getMessage(volleyError);

                // Only offline failures change the UI. With no contacts yet, the detail block and
                // spinner are hidden and the connection-problem view appears. With contacts
                // already shown, an indefinite snackbar carries the error text. Online failures
                // leave the screen as it is.
                if (!ConnectionProvider.isConnectingToInternet(Organiser.this)) {

                    if (organiserContacts.size() == 0) {
                        if (llOrgDetail.getVisibility() == View.VISIBLE) {
                            llOrgDetail.setVisibility(View.GONE);
                        }
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }

                        if (v_conProbelm.getVisibility() == View.GONE) {
                            v_conProbelm.setVisibility(View.VISIBLE);
                        }


                    } else {

                        Snackbar.make(coordinateLayout, str, Snackbar.LENGTH_INDEFINITE).show();

                    }

                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                AppController.getInstance().getPackageVersion("abc");
                map.put("User-Agent", userAgent);
                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }


    private void messageDialog(final String request) {

        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.message_box, null);

        final EditText msgBox = (EditText) view.findViewById(R.id.message_box);
        final Button submitButton = (Button) view.findViewById(R.id.send);
        final TextView tvAddOthrVenue = (TextView) view.findViewById(R.id.add_other_venue);

        tvAddOthrVenue.setVisibility(View.GONE);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Organiser.this, R.style.AppCompatAlertDialogStyle);

        alertDialog.setTitle(getString(R.string.send_msg));

        alertDialog.setView(view);

        final AlertDialog messageDialog = alertDialog.create();

        // The dialog is shown before the submit listener is set; the button cannot be clicked
        // until the listener is attached anyway.
        messageDialog.show();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String msg = msgBox.getText().toString();

                // A blank message leaves the dialog open, marks the box with an error and shows a
                // hint snackbar. Non-blank text is sent to the organiser id from loadData's model,
                // and the dialog closes.
                if (StringChecker.isNotBlank(msg)) {

                    sendMessage(msg+ request, organiserModel.getOrganiser_id(), "defaulMsg");

                    messageDialog.dismiss();
                } else {

                    msgBox.setError(getString(R.string.add_your_comment));

                    Snackbar.make(coordinateLayout, getString(R.string.tap_for_message), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Posts an enquiry to the auth endpoint with the query field on the URL. A non-cancelable
     * progress dialog stays up until either listener dismisses it. The response's status field
     * decides between a success message and walking the invalidData errors.
     */
    private void sendMessage(String msg, String id, final String msgType) {


        String api_url = "https://api.eventhub.example/index.php/v2/auth/"+query;
        final ProgressDialog pdialog = new ProgressDialog(Organiser.this);
        pdialog.setMessage(getString(R.string.please_wait_text));
        pdialog.show();

        pdialog.setCancelable(false);

        Map<String, String> params = new HashMap<>();
        // The user token joins the user ID and encode key; for example, ID "42" and key "k9" give
        // "encode_42_k9".
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("entity_id", id);
        params.put("action", "enquiry");
        params.put("message", msg);
        params.put("euser", "1");
        params.put("entity_type", "company");
        // The source is the api_user string followed by the app ID.
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());

        System.out.println("params in send message" + params.keySet() + "url" + api_url);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, api_url, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                pdialog.dismiss();

                AppLog.d("in on responce ==>" + response);

                if (response != null) {

                    // Status "1" shows success as both a snackbar and a toast. Status "0" walks
                    // the error list. Any other value, including a missing status, shows nothing.
                    String status = response.optString("status");
                    JSONObject error;

//success-1
                    if (status.equals("1")) {

                        Snackbar.make(coordinateLayout, getString(R.string.successfully_sent) , Snackbar.LENGTH_LONG).show();

                        Toast.makeText(Organiser.this, getString(R.string.successfully_sent), Toast.LENGTH_SHORT).show();


                    } else if (status.equals("0")) {

                        try {

                            error = response.getJSONObject("error");

                            JSONArray array = error.getJSONArray("invalidData");

                            // Each entry with non-blank what and why is handled. "city" or
                            // "country" opens CompleteProfile with a toast; "exceed-limit" shows a
                            // dialog titled with the what value; "phone" shows a duplicate-phone
                            // dialog; anything else shows a retry snackbar.
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                what = object.optString("what");
                                why = object.optString("why");

                                if (StringChecker.isNotBlank(what) && StringChecker.isNotBlank(why)) {

                                    if (!what.equals("city") && !what.equals("country")) {

                                        if (what.equals("exceed-limit")) {

                                            AlertDialog.Builder builder = new AlertDialog.Builder(Organiser.this, R.style.AppCompatAlertDialogStyle);
                                            builder.setTitle(what)
                                                    .setMessage(why)
                                                    .show();

                                        } else if (what.equals("phone")) {

                                            AlertDialog.Builder builder1 = new AlertDialog.Builder(Organiser.this, R.style.AppCompatAlertDialogStyle);
                                            builder1.setTitle("Phone number duplicate")
                                                    .setMessage(why)
                                                    .show();

                                        } else {

                                            Snackbar.make(coordinateLayout, getString(R.string.retry), Snackbar.LENGTH_SHORT).show();
                                        }


                                    } else {
                                        if (progressBar.getVisibility() == View.VISIBLE) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                        Intent profile = new Intent(Organiser.this, CompleteProfile.class);
                                        startActivity(profile);
                                        Toast.makeText(Organiser.this, "Please complete your profile!! \nTo attend this event you need to complete your profile", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            // A missing error object or invalidData array throws here, and the
                            // exception is only printed with no message to the user.
                            e.printStackTrace();
                        }

                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only closes the progress dialog; no message is shown.
                pdialog.dismiss();

            }


        }) {


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                // Each call asks AppController for the User-Agent value.
                map.put("User-Agent", AppController.getInstance().UserAgent("abc"));

                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * Posts an attend request with source "stall". It rewrites the query field, so any later
     * sendMessage call in this activity uses this query string instead of the one from onCreate.
     */
    private void sendStallBooking() {

        final String eventID = user.getEvent_id();

        query = "?Screen=Event_Detail&user_id=" + user.getUserID() + "&event_id=" + eventID + "&action=attend" + "&c_token" + user.getEncodeKey();
        String api_url = "https://api.eventhub.example/index.php/v2/auth/" + query;

        final ProgressDialog pdialog = new ProgressDialog(Organiser.this);
        pdialog.setMessage("Please Wait.....");
        pdialog.show();

        pdialog.setCancelable(false);
        Map<String, String> params = new HashMap<>();
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("event_id", eventID);
        params.put("euser", "1");
        params.put("action", "attend");
        params.put("source", "stall");

        System.out.println("stall booking request" + params.keySet());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, api_url, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                pdialog.dismiss();
                String status = "";
                AppLog.d("in on responce ==>" + response + eventID );

                if (response != null) {

                    // Only status "1" and "0" are handled; any other value just leaves the
                    // progress dialog closed.
                    status = response.optString("status");

                    JSONObject error;

                    if (status.equals("1")) {

                        Snackbar.make(coordinateLayout, getString(R.string.successfully_sent), Snackbar.LENGTH_LONG).show();
                        Toast.makeText(Organiser.this, getString(R.string.successfully_sent), Toast.LENGTH_SHORT).show();


                    } else if (status.equals("0")) {


                        try {

                            error = response.getJSONObject("error");

                            JSONArray array = error.getJSONArray("invalidData");

                            // For each entry: "exceed-limit" shows a dialog, and "phone" shows why
                            // in a toast and opens EditProfile. "city" or "country" shows a
                            // profile toast without opening a screen; other what values are
                            // ignored.
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                what = object.optString("what");
                                why = object.optString("why");

                                if (StringChecker.isNotBlank(what) && StringChecker.isNotBlank(why)) {

                                    if (!what.equals("city") && !what.equals("country")) {

                                        if (what.equals("exceed-limit")) {

                                            AlertDialog.Builder builder = new AlertDialog.Builder(Organiser.this, R.style.AppCompatAlertDialogStyle);
                                            builder.setTitle(what)
                                                    .setMessage(why)
                                                    .show();

                                        } else if (what.equals("phone")) {

                                            Toast.makeText(getApplicationContext(), why, Toast.LENGTH_LONG).show();
                                            Snackbar.make(coordinateLayout, getString(R.string.complete_profile), Snackbar.LENGTH_LONG).show();

                                            Intent editProfile = new Intent(Organiser.this, EditProfile.class);
                                            startActivity(editProfile);
                                        }

                                    } else {
                                        if (progressBar.getVisibility() == View.VISIBLE) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                        Toast.makeText(Organiser.this, "Please complete your profile!! \nTo attend this event you need to complete your profile", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing error or invalidData object shows a "Failed to send"
                            // snackbar after the stack trace.
                            Snackbar.make(coordinateLayout, "Failed to send", Snackbar.LENGTH_LONG).show();
                        }

                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pdialog.dismiss();


            }


        }) {


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                map.put("User-Agent", AppController.getInstance().UserAgent("abc"));

                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);


    }


    /**
     * Loads the saved coach-mark list and looks for entries named "organiser". If the entry's flag
     * is set, a guide over the contact button is shown and the flag is cleared. The list is saved
     * back whenever such an entry is found, so the guide appears only once.
     */
    public void showCoachMarks() {

        CoachMarksSaveddData saveData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> coachMarkScreenData = saveData.getCoachMarkScreenData(this);

        if (coachMarkScreenData != null) {

            for (int i = 0; i < coachMarkScreenData.size(); i++) {

                if ("organiser".equals(coachMarkScreenData.get(i).getScreenName())) {

                    if (coachMarkScreenData.get(i).isShowCoachMark()) {

                        builder = new GuideView.Builder(Organiser.this)
                                .setTitle(getString(R.string.contact_orgnaiser))
                                .setContentText(getString(R.string.contact_organiser_stall_booking))
                                .setTargetView(contactOption)
                                .setGravity(GuideView.Gravity.center)
                                .setDismissType(GuideView.DismissType.outside)
                                .setGuideListener(new GuideView.GuideListener() {
                                    @Override
                                    public void onDismiss(View view) {

                                        // A dismiss on the contact button itself ends the guide. A
                                        // dismiss anywhere else builds a new guide from the same
                                        // builder and shows it again.
                                        if (view.getId() == contactOption.getId()) {
                                            return;
                                        }

                                        mGuideView = builder.build();
                                        builder.setGravity(GuideView.Gravity.center);
                                        mGuideView.show();
                                    }
                                });

                        mGuideView = builder.build();
                        mGuideView.show();

                        // The flag is only cleared in memory here; saveCoachMarkData on the next
                        // step writes it out.
                        coachMarkScreenData.get(i).setShowCoachMark(false);
                    }
                    saveData.saveCoachMarkData(coachMarkScreenData, this);
                }

            }
        }
    }

    /**
     * Shows the stall_booking form with a subtitle made of the user's name and the littleInfo
     * string. Spinner changes are recorded in spinnerPosition, and submit checks the area first
     * and then the comment before calling requestForBooth.
     */
    private void stallBookDialog() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View promptsView = inflater.inflate(R.layout.stall_booking, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

        builder.setView(promptsView);

        final AlertDialog alertDialog = builder.create();

        alertDialog.show();

        final AppCompatSpinner spinner = (AppCompatSpinner) promptsView.findViewById(R.id.space_spinner);
        final TextInputEditText message = (TextInputEditText) promptsView.findViewById(R.id.comment_box);
        Button done_btn = (Button) promptsView.findViewById(R.id.submit_request);
        TextView tv_subTitile = (TextView) promptsView.findViewById(R.id.subtitle);


        tv_subTitile.setText(user.getUserName() + ", " + getString(R.string.littleInfo)
        );


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                spinnerPosition = position;
                System.out.println("item selected in want to exhibit" + position + id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                System.out.println("item selected in want to exhibit but nothing");

            }
        });

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String Commentstring = message.getText().toString();

                // Index 0 counts as no area picked, so the error is set on the spinner's selected
                // row view. Then a blank comment sets an error on the comment box. Only when both
                // pass is the request sent and the dialog closed.
                if (spinnerPosition == 0) {

                    TextView selectedTextView = (TextView) spinner.getSelectedView();
                    selectedTextView.setError("Please select Area....");

                } else if (StringChecker.isBlank(Commentstring)) {

                    message.setError("Enter your message");

                } else {

                    // Passes the spinner item's text, not its index, as the chosen area.
                    requestForBooth(spinner.getSelectedItem().toString(), message.getText().toString());
                    alertDialog.dismiss();

                }


            }
        });


    }

    /**
     * Last spinner index reported by the stall form's listener; 0 is treated as no area chosen.
     */
    int spinnerPosition = 0;

    /**
     * Area and comment parked by requestForBooth so that getVisitorId's response listener can send
     * the stall mail later, after requestForBooth has returned.
     */
    private String pendingStallTxt, pendingCommentTxt;

    /**
     * Stores the chosen area and the comment as answers, then sends the stall mail. Both branches
     * build the same answer object. Without a visitor id, the mail is sent once getVisitorId
     * receives one.
     */
    private void requestForBooth(String selectedStallTxt, String commentTxt) {

        String visitor_Id = user.getVisitor_id();

        JSONObject object = new JSONObject();

// if visitor id is not  present
        if (!StringChecker.isNotBlank(visitor_Id)) {

            try {
                // A put failure is only printed, and the answer object is still submitted with
                // whatever keys went in.
                object.put("491", selectedStallTxt);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                object.put("148", commentTxt);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // These are set before getVisitorId queues its request. The listener runs later on the
            // main thread, so it reads these values.
            pendingStallTxt = selectedStallTxt;
            pendingCommentTxt = commentTxt;
            getVisitorId();

            // The answers are queued right after the visitor-id request, without waiting for its
            // result, because submitAnswers sends the user ID rather than the visitor id.
            submitAnswers(object);

        } else {

// post answer to visitor_id and sent stall enquiery mail
            try {
                object.put("491", selectedStallTxt);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                object.put("148", commentTxt);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            submitAnswers(object);
            // With a known visitor id, the answers and the stall mail are queued back to back.
            sendStallBooking(visitor_Id, selectedStallTxt, commentTxt);

        }

    }

    /**
     * Posts an attend request with source "stall". On status "1" the response's visitor_id is
     * stored in the visitor_id field and the pending stall mail is sent with it.
     */
    private String getVisitorId() {

        String api_url = "https://api.eventhub.example/index.php/v2/auth/";

        Map<String, String> params = new HashMap<>();
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("action", "attend");
        params.put("source", "stall");
        params.put("euser", "1");
        params.put("event_id", user.getEvent_id());

        System.out.println("getVisitor id in exhibitor" + params.keySet());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, api_url, params,

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // Only status "1" leads to the stall mail; any other status is just
                        // printed, and the parked area and comment are never sent.
                        String status = response.optString("status");
                        if (status.equals("1")) {

                            visitor_id = response.optString("visitor_id");

                            System.out.println("in getVisitor" + response + status + visitor_id);
                            // Sends the mail with the visitor id that has just been stored in the
                            // field.
                            sendStallBooking(visitor_id, pendingStallTxt, pendingCommentTxt);

                        }
                        System.out.println("response in getVisitor" + response + status);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failure is only printed, so no stall mail goes out for this attempt.
                System.out.println("response in getVisitor" + volleyError.getMessage());

            }
        });

        AppController.getInstance().addToRequestQueue(jsObjRequest);

        // Returns the field's value at the time the request is queued, before the response has set
        // it.
        return visitor_id;
    }

    /**
     * Posts the answer object as a string, together with the user and event IDs, to the
     * visitor-answer endpoint with the app key in the path. The response's data.status code is
     * read but does not change anything on screen.
     */
    private void submitAnswers(JSONObject jsonObject) {

        final ProgressDialog progressDialog = new ProgressDialog(Organiser.this);
        progressDialog.setTitle(getString(R.string.submitting_answer));
        progressDialog.setMessage(getString(R.string.please_wait_text));
        progressDialog.setCancelable(false);

        String post_url = "https://api.eventhub.example/index.php/v1//user/visitorAnswer/" + AppController.getInstance().getAppKey();

        Map<String, String> params = new HashMap<>();
        params.put("user", user.getUserID());
        params.put("event", user.getEvent_id());
        // For example, area "Hall A" and comment "Corner" are sent as {"491":"Hall
        // A","148":"Corner"}.
        params.put("answers", jsonObject.toString());

        System.out.println("It is in post answer" + jsonObject.toString() + params);

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, post_url, params,

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("in answer post here" + response);
                        JSONObject data_post_answer = response.optJSONObject("data");
                        if (data_post_answer != null) {

                            JSONObject status_post_answer = data_post_answer.optJSONObject("status");

                            if (status_post_answer != null) {
                                status_post_answer.optInt("code");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("in answer post here error" + volleyError.getMessage());

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Unlike the other requests in this activity, this one adds no User-Agent and uses
                // the headers from the superclass as they are.
                Map<String, String> headers = super.getHeaders();
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }

    /**
     * Posts the stall mail request with the visitor id, area and comment, with user and event
     * details also carried in the URL query. Success is signalled by a "success" field equal to
     * "true". A "success" value of "0" walks the invalidData errors.
     */
    private void sendStallBooking(String visitor_Id, String selectedStallTxt, String commentTxt) {

        final String eventID = user.getEvent_id();

        String stallQuery = "?Screen=Event_Detail&user_id=" + user.getUserID() + "&event_id=" + eventID + "" +
                "&action=sendStallbooking&c_token" + user.getEncodeKey();
        String api_url = "https://api.eventhub.example/index.php/v2/sendStallMail" + stallQuery;

        final ProgressDialog pdialog = new ProgressDialog(Organiser.this);
        pdialog.setMessage("Please Wait.....");
        pdialog.show();

        pdialog.setCancelable(false);
        Map<String, String> params = new HashMap<>();
        params.put("visitor_id", visitor_Id);
        params.put("key", AppController.getInstance().getAppKey());
        params.put("event_id", eventID);

        params.put("euser", "1");
        params.put("message", commentTxt);
        params.put("requiredArea", selectedStallTxt);
        params.put("responseFlag", "2");
        params.put("source", "stall_attend");

        System.out.println("stall booking request" + params.keySet());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, api_url, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                pdialog.dismiss();
                String status = "";
                AppLog.d("in on responce ==>" + response + eventID);

                if (response != null) {

                    // The result is read from the "success" key, not "status" as in the other
                    // handlers.
                    status = response.optString("success");

                    JSONObject error;

                    if (status.equals("true")) {

                        Toast.makeText(getBaseContext(), "Successfully sent", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {


                        try {

                            error = response.getJSONObject("error");

                            JSONArray array = error.getJSONArray("invalidData");

                            // "exceed-limit" shows a dialog and "city" or "country" opens
                            // CompleteProfile with a toast. Any other what value shows "Failed to
                            // send".
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);
                                String what = object.optString("what");
                                String why = object.optString("why");

                                if (StringChecker.isNotBlank(what) && StringChecker.isNotBlank(why)) {

                                    if (!what.equals("city") && !what.equals("country")) {

                                        if (what.equals("exceed-limit")) {

                                            new AlertDialog.Builder(Organiser.this, R.style.AppCompatAlertDialogStyle)
                                                    .setTitle(what)
                                                    .setMessage(why)
                                                    .show();

                                        } else {

                                            Toast.makeText(getBaseContext(), "Failed to send", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {

                                        Intent profile = new Intent(Organiser.this, CompleteProfile.class);
                                        startActivity(profile);
                                        Toast.makeText(getBaseContext(), "Please complete your profile!! \nTo attend this event you need to complete your profile", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            // A missing error or invalidData object also ends in a "Failed to
                            // send" toast.
                            Toast.makeText(getBaseContext(), "Failed to send", Toast.LENGTH_SHORT).show();
                        }

                    }


                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only closes the progress dialog; no message is shown.
                pdialog.dismiss();


            }


        }) {


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                map.put("User-Agent", AppController.getInstance().UserAgent("abc"));

                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }

}
