package com.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Listner.RegistrationCallBack;
import com.activity.Fragment.CompleteProfile;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.model.EventDetailData;
import com.model.EventModel;
import com.model.OrganiserModel;
import com.model.ResModelEventDetailNew;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.StringChecker;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment shows one event's details and lets the user attend or check in. It also receives
 * pull-to-refresh, registration results and map snapshots.
 */
public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack,GoogleMap.SnapshotReadyCallback {

    String query,what,why;

    private CollapsingToolbarLayout collapsingToolbarLayout;

    private ProgressDialog pDialog;
    private User user;
    private ProgressBar detailPDialog;
    private LinearLayout llProgressbar;
    private View splash_view, v_conProbelm;
    private CoordinatorLayout coordinatorLayout;


    private EventDetailData evDetailData;
    private EventModel evModel;
    private OrganiserModel organiserModel;
    private TextView tv_eventName;
    private TextView tv_eventMonth;
    private TextView tv_vanue_name;
    private TextView viewOnMap;
    private TextView tv_eventDate;
    private String eventID;
    private boolean been_here;
    /**
     * Set only in countDownStart, while the current time is inside the event window.
     */
    private boolean eventStarted;
    private TextView checkinTxt;
    private ImageButton wentEvent;
    private ImageButton reviewEvent;
    private NestedScrollView scrollView1;

    private void checkUserData() {

        // Attending needs name, company, designation and city. If any is blank, no request is sent
        // and the profile screen opens instead. The caller is expected to have shown pDialog.
        if (StringChecker.isBlank(user.getUserName()) || StringChecker.isBlank(user.getCompanyName())
                || StringChecker.isBlank(user.getDesignation()) || StringChecker.isBlank(user.getCityName())) {

            pDialog.dismiss();
            startActivity(new Intent(getActivity(), CompleteProfile.class));
        } else {

            query = "?Screen=Event_Detail&user_id=" + user.getUserID() + "&event_id=" + eventID+"&action=attend&c_token"+user.getEncodeKey();
            Map<String, String> postParam = new HashMap<>();
            // The server identifies the user as "encode_<userID>_<encodeKey>".
            postParam.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
            postParam.put("key", AppController.getInstance().getAppKey());
            postParam.put("meinfo", "MEINFO_PLACEHOLDER");
            postParam.put("event_id", eventID);
            postParam.put("action","attend");
            postParam.put("attendFlag","1");
            postParam.put("euser","1");
            postParam.put("source", "track_"+getString(R.string.api_user)+AppController.getInstance().getAppID());

            System.out.println("It is in post attend");

            Log.e("in on responce post ","https://api.events-app.example/index.php/v2/auth/");

            CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://api.events-app.example/index.php/v2/auth/", postParam, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    pDialog.dismiss();
                    AppLog.d("in on responce ==> event detail page" + response+eventID);
                    if (response != null) {

                        String status;
                        status = response.optString("status");
                        Log.e("Status", status + response);
                        // Only "1" and "0" are acted on. Any other status, or a null response,
                        // only dismisses the progress dialog.
                        if (status.equals("1")) {

                            Snackbar.make(coordinatorLayout, getString(R.string.you_attending_this_event), Snackbar.LENGTH_SHORT).show();
                            loadEventDetail();
                        } else if (status.equals("0")) {

                            try {

                                // Every entry in invalidData is handled in turn, so several
                                // entries can open more than one screen or dialog. A missing
                                // "what" or "why" throws, and the remaining entries are skipped.
                                JSONArray jsonArray  = response.getJSONObject("error").getJSONArray("invalidData");

                                for(int i=0;i<jsonArray.length();i++){

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    what = jsonObject.getString("what");

                                    why = jsonObject.getString("why");
                                    if (what.equals("city")|| what.equals("country")){

                                        Intent we = new Intent(getContext(), CompleteProfile.class);
                                        // The same request code 1121 is used for every route to
                                        // CompleteProfile, so results from all of them arrive
                                        // together.
                                        startActivityForResult(we,1121);
                                        Toast.makeText(getContext(),(getString(R.string.complete_profile)+" \n"+getString(R.string.attend_complete_profile)),Toast.LENGTH_SHORT).show();
                                    }
                                    else if (what.equals("exceed-limit")){
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext(),R.style.AppCompatAlertDialogStyle);
                                        builder1.setTitle(why);
                                        builder1.setMessage(what);
                                        builder1.show();
                                    } else if(what.equals("phone")){
                                        new AlertDialog.Builder(getContext(),R.style.AppCompatAlertDialogStyle)
                                                .setTitle(why)
                                                .setCancelable(false)
                                                .setMessage("Please use other phone number for registration")
                                                .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent we = new Intent(getContext(), CompleteProfile.class);
                                                        startActivityForResult(we,1121);
                                                    }
                                                })
                                                .show();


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
                    pDialog.dismiss();
                    System.out.println("event error" + error);
                    Log.e("error---------", error.toString());
                    new BaseActivity().getMessage(error);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                    return headers;
                }

            };
            AppController.getInstance().addToRequestQueue(jsObjRequest);

        }
    }

    /**
     * The caller must have filled evDetailData, evModel and organiserModel; they are dereferenced
     * here without null checks. Overlays are hidden and content shown before any text is set.
     */
    public void showEventDetailView(ResModelEventDetailNew rmedn) {
        System.out.println("it is in show detail method");
        if (v_conProbelm.getVisibility() == View.VISIBLE) {
            v_conProbelm.setVisibility(View.GONE);
        }
        if (llProgressbar.getVisibility() == View.VISIBLE) {
            llProgressbar.setVisibility(View.GONE);
        }
        if (splash_view.getVisibility() == View.VISIBLE) {
            splash_view.setVisibility(View.GONE);
        }

        if (collapsingToolbarLayout.getVisibility() == View.GONE) {
            collapsingToolbarLayout.setVisibility(View.VISIBLE);
        }
        if (scrollView1.getVisibility() == View.GONE) {
            scrollView1.setVisibility(View.VISIBLE);
        }



        countDownStart();
        tv_eventName.setText(evDetailData.getEventName());


        // There are four date layouts: a single day, a span crossing years, a span crossing
        // months, and a span within one month. For a single day tv_eventMonth is not written, so
        // it keeps whatever text it had before.
        if (evDetailData.getEventDatefull().equals(evDetailData.getEventEndDateFull())) {
            tv_eventDate.setText(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear());
        } else {
            if (!evDetailData.getEventStartYear().equals(evDetailData.getEventEndYear())) {

                tv_eventDate.setText(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear() + " - " + evDetailData.getEventEndDate());
                tv_eventMonth.setText(" " + evDetailData.getEventMonth() + " " + evDetailData.getEventEndYear());

            } else {
                if (!evDetailData.getEventEndMonth().equals(evDetailData.getEventStartMonth())) {
                    tv_eventDate.setText(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " - " + evDetailData.getEventEndDate());
                    tv_eventMonth.setText(" " + evDetailData.getEventMonth() + " " + evDetailData.getEventYear());

                } else {
                    tv_eventDate.setText(evDetailData.getEventStartDate() + " - " + evDetailData.getEventEndDate());
                    tv_eventMonth.setText(" " + evDetailData.getEventMonth() + " " + evDetailData.getEventYear());
                }
            }
        }

        Log.e("Address is ", organiserModel.getCity() + organiserModel + evDetailData.getEventDate() + evDetailData.getEventMonth());

       // The venue shows "City, Country" when both are present and the city alone when the country
       // is blank. If the city is blank it shows the no_venue text even when a country exists.
       if (StringChecker.isNotBlank(evDetailData.getCity())) {
            if (StringChecker.isNotBlank(evDetailData.getCountry())){
                tv_vanue_name.setText(evDetailData.getCity() + ", " + evDetailData.getCountry());
            }
            else{

                tv_vanue_name.setText(evDetailData.getCity());
            }

        } else {
            tv_vanue_name.setText(R.string.no_venue);
        }
        aboutEventNew(rmedn);
    }

    /**
     * This is the mirror of showEventDetailView. It hides the spinners and content and shows the
     * error view, and its Retry action re-enters retry().
     */
    private void showConnectinoProblem() {
        System.out.println("event show error problem");

        if (detailPDialog.getVisibility() == View.VISIBLE) {
            detailPDialog.setVisibility(View.GONE);
        }
        if (llProgressbar.getVisibility() == View.VISIBLE) {
            llProgressbar.setVisibility(View.GONE);
        }
        if (scrollView1.getVisibility() == View.VISIBLE) {
            scrollView1.setVisibility(View.GONE);
        }
        if (v_conProbelm.getVisibility() == View.GONE) {
            v_conProbelm.setVisibility(View.VISIBLE);
        }
        Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_SHORT).setAction(getString(R.string.retry), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                retry();
            }
        }).show();

    }

    /**
     * Views are switched back and initView() reloads only when a connection exists. Otherwise the
     * error view and Retry snackbar are shown again, so each retry is started by the user.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
            }
            if (llProgressbar.getVisibility() == View.GONE) {
                llProgressbar.setVisibility(View.VISIBLE);
            }
            if (scrollView1.getVisibility() == View.GONE) {
                scrollView1.setVisibility(View.VISIBLE);
            }
            initView();

        } else {
            if (v_conProbelm.getVisibility() == View.GONE) {
                v_conProbelm.setVisibility(View.VISIBLE);
            }
            Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_SHORT).setAction(getString(R.string.retry), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    retry();
                }
            }).show();
        }

    }

    @Override
    public void onRegistrationComplete(boolean isRegistered, EventModel eventModel) {
        AppLog.i("Registration CallBack EventDetail");
        if (isRegistered) {
            evModel.setAttend(true);
        } else {
            evModel.setAttend(false);
            if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                Snackbar.make(coordinatorLayout, "Something Wrong \n While Registering for Event", Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(coordinatorLayout, "Something Wrong \n While Registering for Event", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The epoch is in seconds and is scaled to milliseconds, e.g. "86400" gives 86,400,000 ms. A
     * non-numeric string throws NumberFormatException. The result uses the device's default time
     * zone.
     */
    private String convertEpochToDate(String epoch) {
        AppLog.i("TimeStamp" + epoch);
        Timestamp timestamp = new Timestamp(Long.parseLong(epoch) * 1000);
        java.util.Date date = new java.util.Date(timestamp.getTime());
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Parsing and formatting use the same pattern, so a parsable input comes back zero-padded.
     * Unparsable input returns null.
     */
    private String convertDate(String dateTime) {
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        String str = null;

        try {
            date = sdfSource.parse(dateTime);

            sdfSource = new SimpleDateFormat("yyyy-MM-dd");
            str = sdfSource.format(date);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("date output" + str);
        return str;
    }


    @SuppressLint("NewApi")
    public Uri getCalenderUri() {
        Uri calendarURI = null;
        if ((Build.VERSION.SDK_INT < 8) && (Build.VERSION.SDK_INT > 13)) {
            if (Build.VERSION.SDK_INT >= 14) {
                calendarURI = CalendarContract.Events.CONTENT_URI;
            } else {
                calendarURI = Uri.parse("content://calendar/events");
            }
        } else {
            calendarURI = Uri.parse("content://com.android.calendar/events");
        }
        return calendarURI;
    }

    public void countDownStart() {
        try {

            // The pattern "MMMM" expects full month names in the device's default locale. A string
            // that doesn't match throws, is caught below, and leaves the buttons and event status
            // unchanged.
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MMMM-dd");
            java.util.Date future = null;
            long endeventdate = 0;
            long endplus = 0;

            future = date.parse(evDetailData.getEventDatefull());

            // The end date parses to midnight at its start. The endplus window adds 1440 min ×
            // 60,000 ms = 86,400,000 ms, so the whole end day counts as running.
            endeventdate = date.parse(evDetailData.getEventEndDateFull()).getTime();
            // the event counts as running until one day after its end date
            endplus = endeventdate + (1440 * 60000);
            System.out.println("event end data" + endeventdate + "event start date" + future);
            Log.e("Future date is 2017-", evDetailData.getEventDate() + "-" + evModel.getEventDate());

            long curendDate = System.currentTimeMillis();
            // Both values are epoch milliseconds, so days = diff / 86,400,000 truncated toward
            // zero. A start 36 hours away gives 1, but 20 hours away, or already past by less than
            // a day, gives 0 and falls to the else branch.
            long diff = future.getTime() - curendDate;
            final long days = diff / (1000 * 60 * 60 * 24);
            System.out.println("difference in days" + days);
            diff -= days * (1000 * 60 * 60 * 24);

            // This branch is taken only when the start is at least a full day ahead. Otherwise the
            // else branch compares the raw timestamps and still yields priorToEvent for a start
            // under a day away.
            if (days >= 1) {
                System.out.println("Date here current date is less than future date" + curendDate + "future date" + future.getTime());
                Log.d("days different", String.valueOf(days));
                AppController.getInstance().setEventStatus("priorToEvent");
                wentEvent.setSelected(false);
                wentEvent.setEnabled(false);
                reviewEvent.setSelected(false);
                reviewEvent.setEnabled(false);
            } else {
                System.out.println("Event date is less onecurent" + curendDate + "start date" + future.getTime() + "end date" + endeventdate);


                if (curendDate < future.getTime()) {
                    AppController.getInstance().setEventStatus("priorToEvent");

                    wentEvent.setSelected(false);
                    wentEvent.setEnabled(false);
                    reviewEvent.setSelected(false);
                    reviewEvent.setEnabled(false);
                } else if (curendDate >= future.getTime() && curendDate <= endplus) {
                    eventStarted = true;
                    AppController.getInstance().setEventStatus("eventStarted");
                    // been_here true means the user already checked in, so the map link and
                    // check-in button are left as they are.
                    if (!been_here) {
                            if (viewOnMap.getVisibility() == View.GONE) {
                                viewOnMap.setVisibility(View.VISIBLE);
                            }
                        }

                    if (!been_here) {
                        wentEvent.setBackground(getResources().getDrawable(R.drawable.share_event_bck));
                        checkinTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));
                        wentEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        wentEvent.setSelected(true);
                        wentEvent.setEnabled(true);
                        }
                    // The check-in prompt is shown on every pass that falls inside the running
                    // window.
                    showDialogToCheckin();

                } else {
                    System.out.println("It is in current date is More than End Date" + curendDate + "future date" + endeventdate+diff);
                     AppController.getInstance().setEventStatus("eventOver");

                    if (!been_here) {
                        wentEvent.setBackground(getResources().getDrawable(R.drawable.default_circle_bck));
                        wentEvent.setSelected(false);
                        wentEvent.setEnabled(false);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs in its own try, so member info still loads when date parsing fails above.
        try {
            loadMemberInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps the loaded event fields across configuration changes
        // instead of refetching.
        setRetainInstance(true);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Validates whether the given text is an email address
     *
     * @param target Charsequence required to validate
     * @return true if it is a valid email address
     */
    public static final boolean isValidEmail(CharSequence target) {
        // Null returns false; otherwise the whole text must match Patterns.EMAIL_ADDRESS.
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
