package com.activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Listner.RegistrationCallBack;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.model.Agenda;
import com.model.EventDetailData;
import com.model.EventModel;
import com.model.FloorModel;
import com.model.ResModelEventDetailNew;
import com.model.SplashData;
import com.model.TabName;
import com.model.TabsInfo;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.GoogleLocationApiTracker;
import com.utils.LocationService;
import com.utils.PermissionHandler;
import com.utils.StringChecker;
import com.utils.TabsDataController;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {

    private ProgressDialog pDialog;

    private RelativeLayout llEventTitle;

    private TableLayout agendaTableLayout;
    private RelativeLayout stats_for_attendee;

    /**
     * variable which contain wihout question string and description
     */
    private String queryWoutQues;

    private EventModel evModel;

    private EventDetailData evDetailData;

    private ProgressBar detailPDialog;
    private User user;


    private GoogleLocationApiTracker googleLocationApiTracker;
    List<Agenda> agendaList;
    private String website;
    private String facebookUrl;
    private String twitterUrl;

    private boolean been_here;

    private boolean eventStarted;
    long startTimeMi;
    long endTimeMi;
    long currentTimeMi;
    boolean gpsEnable;
    String newTime;
    LocationManager lm;

    double currentLat,
            currentLong;

    String description;
    private GuideView.Builder builder;

    /**
     * Method to call after getting response from api and after checking status =1;
     * whatever is in api response that is parsed over here and added to everywhere it required as
     * when required from "eventModel.class"
     *
     * @param response {@link ResModelEventDetailNew}
     */
    private void aboutEventNew(ResModelEventDetailNew response) {

        // Old agenda rows are cleared first so that a repeated call, for example after a refresh,
        // does not stack duplicates.
        agendaTableLayout.removeAllViews();
        System.out.println("it is in about event" + eventStarted);


        /**
         * here with every api call we are making stats_for_attendee visible because it is made for
         * attendee only
         */
        if (stats_for_attendee.getVisibility() == View.GONE) {
            stats_for_attendee.setVisibility(View.VISIBLE);

        }

        AppLog.d("@@@eventDesUrl==>" + queryWoutQues);

        description = "";
        try {
            // If any level of this path is missing, description keeps the empty string set above.
            description = response.data.basic.description;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.e("Description is ", description);

        // setting of agenda view
        List<ResModelEventDetailNew.Data.Schedule> schedule = response.data.schedule;
        try {
            // A failure while building the agenda is logged and does not stop floor plans or the
            // event model from being saved.
            setAgendaView(schedule);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        List<FloorModel> floorHallModel = new ArrayList<>();

        List<ResModelEventDetailNew.Data.FloorPlan> arrFloorHall = null;
        try {
            arrFloorHall = response.data.floorPlan;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        TabsDataController tdscController = new TabsDataController();
        final List<TabsInfo> arrTabs = tdscController.getTabsData(getActivity());
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            /* Floor Hall Json parsing */
            for (int m = 0; m < arrTabs.size(); m++) {

                try {
                    // A tab counts as the interactive floor plan by its name, ignoring case, or by
                    // tab ID "22". Interactive entries are added only when the device is online.
                    if (arrTabs.get(m).getTabName().equalsIgnoreCase("Interactive Floor Plan") || arrTabs.get(m).getTabId().equals("22")) {
                        FloorModel flrHall = new FloorModel();
                        flrHall.setType("dynamic");
                        // Only the first interactive floor plan entry is used. A blank URL is
                        // stored as "".
                        if (response.data.interactiveFloorPlan.size() > 0) {

                            if (StringChecker.isNotBlank(response.data.interactiveFloorPlan.get(0).url)) {
                                flrHall.setHallImage(response.data.interactiveFloorPlan.get(0).url);
                            } else {
                                flrHall.setHallImage("");
                            }
                            flrHall.setHallName(getString(R.string.interactive));
                            floorHallModel.add(flrHall);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Static floor plans are appended after the interactive one, so an interactive entry, when
        // present, is always first in the list.
        for (int index = 0; index < arrFloorHall.size(); index++) {
            FloorModel flrHall = new FloorModel();
            // Title and image are set in separate try blocks, so a failure on one still keeps the
            // other and the entry is added.
            try {
                flrHall.setHallName((arrFloorHall.get(index).title));
                flrHall.setType("static");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                flrHall.setHallImage((arrFloorHall.get(index).url));
            } catch (Exception e) {
                e.printStackTrace();
            }

            floorHallModel.add(flrHall);
        }

        evModel.setFloorModels(floorHallModel);

        String eventStatus = AppController.getInstance().getEventStatus();
        System.out.println("event status here is" + eventStatus);
        evModel.setEventStatus(eventStatus);


        TabName tabName = new TabName();

        // The host activity must be MainActivity. The tab names are copied from its fields.
        tabName.setAgendaTab(((MainActivity) getActivity()).agendaTabName);
        tabName.setVisitorTab(((MainActivity) getActivity()).visitorTabName);
        tabName.setExhibitorTab(((MainActivity) getActivity()).exhibitorTabName);
        tabName.setSpeakerTab(((MainActivity) getActivity()).speakerTabName);
        tabName.setFloorPanTab(((MainActivity) getActivity()).floorPlanTabName);
        tabName.setMapTab(((MainActivity) getActivity()).mapTabName);
        tabName.setOrganiserTab(((MainActivity) getActivity()).organiserTabName);
        tabName.setSponsorsTab(((MainActivity) getActivity()).sponsorTabName);
        tabName.setBadgeTab(((MainActivity) getActivity()).badgeTabName);
        evModel.setTabName(tabName);


        evModel.setFacebook(facebookUrl);
        evModel.setTwitter(twitterUrl);
        evModel.setWebsite(website);
        evModel.setAgendaList(agendaList);
        // The event model is published only after floor plans, status, tab names, links and agenda
        // are all set on it.
        AppController.getInstance().setEventModel(evModel);

        if (pDialog.isShowing())
            pDialog.dismiss();

        llEventTitle.setClickable(true);
        if (detailPDialog.getVisibility() == View.VISIBLE) {
            detailPDialog.setVisibility(View.GONE);
        }

        System.out.println("build type namerelease");

        /**
         * Coach marks are not shown for this user id
         */

        if (!user.getUserID().equals("33779715")) {
            System.out.println("build type name it is show coach marks");
            showCoachMarks();
        }


        // A non-blank sponsor tab name hands off to showSponsors, and no splash data is written in
        // that case.
        if (StringChecker.isNotBlank(((MainActivity) getActivity()).sponsorTabName)) {
            showSponsors();
        } else {
            // Without a sponsor tab the splash data is saved from the event details

            SplashData splashData = new SplashData();
            // The short name is preferred, and the full event name is the fallback.
            if (StringChecker.isNotBlank(evDetailData.getShortName())) {
                splashData.setEventName(evDetailData.getShortName());
            } else {
                splashData.setEventName(evDetailData.getEventName());
            }


            /*Date
            *If start & end date are equal i.e 01-07-2017*/
            if (evDetailData.getEventDatefull().equals(evDetailData.getEventEndDateFull())) {

                //01-07-2017
                splashData.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " +
                        evDetailData.getEventStartYear());


                /*If start & end date are not equal*/
            } else {

                /*End year is not equal to start year
                01-01-2017 - 01-01-2018*/
                if (!evDetailData.getEventEndYear().equals(evDetailData.getEventStartYear())) {

                    //01-01-2017 - 01-01-2018
                    splashData.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " +
                            evDetailData.getEventStartYear() + " - " + evDetailData.getEventEndDate() + " " +
                            evDetailData.getEventEndMonth() + " " + evDetailData.getEventEndYear());


                    /*Years are same*/
                } else {

                    /*Monthes are not same*/
                    if (!evDetailData.getEventEndMonth().equals(evDetailData.getEventStartMonth())) {

                        //01-06 - 06-2018
                        splashData.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " - " +
                                evDetailData.getEventEndDate() + " " + evDetailData.getEventEndMonth() + " " + evDetailData.getEventEndYear());


                        /*
                        * Monthes are same*/
                    } else {

                        //01 - 30 June 2018
                        splashData.setEventDate(evDetailData.getEventStartDate() + " - " + evDetailData.getEventEndDate() + " " + evDetailData.getEventEndMonth() + " " +
                                evDetailData.getEventEndYear());
                    }


                }

            }//End of date

            //New York, United States
            splashData.setEventVenue(evDetailData.getCity() + ", " + evDetailData.getCountry());
            splashData.setEventCount(user.getEventCount());
            AppController.getInstance().saveSplashData(splashData);
        }
        // loadFeeds runs on both branches, after the event model has been stored.
        loadFeeds();


    }//End of aboutEventNew


    private void CheckPermission() {
        // Below Android 6.0 (API 23) there is no runtime permission, so the flow goes directly to
        // the GPS check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkGpsConnection();
        } else {
            /*Function to check Location Permission*/
            checkLocationPermission();
        }
    }

    /**
     * checkLocationPermission method check permission and ask according to that
     */

    private void checkLocationPermission() {
        // When permission is missing, this only asks for it. checkGpsConnection is not called from
        // here in that case.
        if (PermissionHandler.checkPermission(getActivity(), 3)) {
            checkGpsConnection();
        } else {
            PermissionHandler.askForPermission(3, getActivity());
        }

    }

    /*
    * Function to check Gps Connection*/
    private void checkGpsConnection() {
        //Check if gps is On OR Off
        lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        gpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //Dilog Builder
        if (gpsEnable) {
            System.out.println("It is in check gps connection ON");
            startLocationService();
        } else {
            // With GPS off, a dialog that cannot be dismissed offers the location settings screen.
            // Cancel does nothing, so the location service is not started.
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);

            System.out.println("It is in check gps connection ON");
            dialog.setTitle(getString(R.string.location_service_off))
                    .setMessage(getString(R.string.enable_location_service))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The settings screen is opened with request code 1013, which comes
                            // back to this fragment's onActivityResult.
                            startActivityForResult(intent, 1013);
                            System.out.println("Request code" + 1013);
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }

    /**
     * Double checkUserLocation()
     *
     * @param venueLa   get venue lathiduge
     * @param venueLong get value longitude
     * @return get distance from location that is in miles or km
     */
    private double checkUserLocation(Double venueLa, Double venueLong, String venueLatText, String venueLongText) {
        if ((venueLa == null) || (venueLong == null)) {
            // When either venue coordinate is null, this returns 10.0 and also stores it in
            // checkInApiStatus.
            return checkInApiStatus = 10.0;
        } else {
            System.out.println("It is in check location current and venue" + currentLat + currentLong + venueLongText + venueLatText);
            Double early1 = 0.0;
            Double early2 = 0.0;
            Double distance = null;
            try {
                // currentLat and currentLong are fields and stay 0.0 until something assigns them.
                early1 = currentLat;
                early2 = currentLong;
            } catch (Exception ex) {
                Log.d("checking", " == " + ex);
            }
            try {
                // The numeric venue arguments only decide the null check above. The distance
                // itself uses the values parsed from the text arguments, which overwrite them.
                venueLa = Double.valueOf(venueLatText);
                venueLong = Double.valueOf(venueLongText);
                distance = distance(venueLa, venueLong, early1, early2);
                System.out.println("It is in try check location" + currentLat + currentLong + "distance" + distance);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every result is kept in checkInApiStatus as well as returned.
            return checkInApiStatus = distance;
        }

    }

    /**
     * declare location service broadcast
     */
    BroadcastReceiver locationUpdateReceiver;
    BroadcastReceiver predictedLocationReceiver;
    LocationService locationService;
    private ServiceConnection serviceConnection;

    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        // Spherical law of cosines. The first point's longitude minus the second's gives the
        // longitude gap theta.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // The central angle is in degrees. Each degree is 60 nautical miles, and each nautical
        // mile is 1.1515 statute miles. Two points one degree of latitude apart give 1 * 60 *
        // 1.1515 = 69.09 miles.
        double miles = dist * 60 * 1.1515;

        // Miles are converted to kilometres and rounded up to a whole number. 69.09 * 1.609344 =
        // 111.19, which is returned as 112.0.
        return Math.ceil(miles * 1.609344);
    }

    Double checkInApiStatus;

    private void checkInUser() {
        System.out.println("It is in checkin");
    }


    private boolean atLocation;

    /**
     * Synchronized only covers building and queueing the request. The response callback runs
     * later, outside this lock.
     */
    public synchronized void atLocationChange(String atLocationStatus) {
        System.out.println("It is in at location method" + atLocation);
        User userInfo = AppController.getInstance().getUser_2();
        Map<String, String> params = new HashMap<>();
        params.put("key", AppController.getInstance().getAppKey());
        params.put("user", "encode_" + userInfo.getUserID() + "_" + userInfo.getEncodeKey());
        params.put("meinfo", "MEINFO_KEY_PLACEHOLDER");
        params.put("atLocation", atLocationStatus);
        params.put("event_id", userInfo.getEvent_id());
        params.put("action", "updateAttend");
        params.put("euser", "1");
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());


        final String urlUnsubscribe = "https://api.events.example/index.php/v2/auth/";
        System.out.println("It is in at location method" + atLocation);
        final String finalAtLocationStatus = atLocationStatus;
        CustomRequest myReq = new CustomRequest(Request.Method.POST, urlUnsubscribe, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jObj) {
                        // optString returns "" when "status" is absent, so a missing status is
                        // handled like a failure and atLocation stays as it was.
                        String status = jObj.optString("status");
                        System.out.println("It is in at location method response" + jObj + status);
                        if (status.equals("1")) {
                            // The flag changes only after the server accepts the update, and only
                            // for "1" or "0". Any other status string leaves it unchanged.
                            if (finalAtLocationStatus.equals("1")) {
                                atLocation = true;
                            } else if (finalAtLocationStatus.equals("0")) {
                                atLocation = false;
                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network error only a toast is shown and atLocation keeps its previous
                // value.
                String message = new BaseActivity().getMessage(error);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return super.getHeaders();
            }
        };

        AppController.getInstance().addToRequestQueue(myReq);
    }


    /*
   * Check whether session is active or not*/
    private String isSessionActive(String date, String startTime, String endTime) {
        String chkSessionTime = "";
        // Both bounds are parsed in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date oldTime = null;
        Date endTimeDate = null;
        Date startTimeDate = null;
        try {
            //date given by server is AM/FM format so first convet time into Hours:munutes:seconds Format
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            oldTime = sdf.parse(startTime);
            System.out.println("time format in oldTime" + oldTime);
            newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(oldTime);
            System.out.println("time format in newTime" + newTime);
            // A 12-hour time is rewritten as 24-hour and joined to the date. For example, date
            // "2018-06-01" with "02:30 PM" becomes "2018-06-01T14:30:00".
            startTimeDate = formatter.parse(date + "T" + newTime);

            //getting time of start time in mili second
            startTimeMi = startTimeDate.getTime();
            // As side effects, this method overwrites the fields startTimeMi, endTimeMi,
            // currentTimeMi and newTime.
            currentTimeMi = System.currentTimeMillis();
            System.out.println("time format with is active" + startTimeMi + "substracted time:" + currentTimeMi);
        } catch (ParseException ex) {
            System.out.println("time format exception" + ex.getMessage());
            ex.printStackTrace();
            // If either time fails to parse, the result is "error" instead of a session state.
            return "error";

        }

        try {
            //date given by server is AM/FM format so first convet time into Hours:munutes:seconds Format
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            oldTime = sdf.parse(endTime);
            System.out.println("time format in oldTime" + oldTime);
            newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(oldTime);
            System.out.println("time format in newTime" + newTime);
            endTimeDate = formatter.parse(date + "T" + newTime);
            endTimeMi = endTimeDate.getTime();
            System.out.println("time format with is active" + endTimeMi);
        } catch (ParseException ex) {
            System.out.println("time format exception" + ex.getMessage());
            ex.printStackTrace();
            return "error";
        }

        // Both bounds are inclusive. A current time equal to the start or to the end counts as
        // "sessionStarted".
        if (currentTimeMi < startTimeMi) {
            chkSessionTime = "priorToSession";

        } else if ((currentTimeMi >= startTimeMi) & (currentTimeMi <= endTimeMi)) {
            chkSessionTime = "sessionStarted";
        } else {
            chkSessionTime = "sessionEnd";
        }

        return chkSessionTime;
    }


    /**
     * showDialogToCheckin is to let user to decide whether he has to checkin or not
     */
    private void showDialogToCheckin() {

        //Check if gps is On OR Off
        lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // GPS state is read before branching, and the second and third branches depend on it.
        gpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //Builder define
        final AlertDialog.Builder d = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        // if user has not checked in yet this is going to execute
        if (!been_here) {

            // use the short event name in the title when there is one
            if (StringChecker.isNotBlank(evDetailData.getShortName())) {
                d.setTitle(evDetailData.getShortName() + " is started!!");
            } else {
                d.setTitle(getString(R.string.event_started));
            }
            d.setMessage(getString(R.string.do_you_want_to_checkin));
            d.setCancelable(false);
            d.setPositiveButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The user ID "123456789" is sent to the login prompt instead of the
                            // location permission flow. The same rule applies in every branch
                            // below.
                            if (user.getUserID().equals("123456789")) {
                                AlertDialogController.AlertDialogController(getContext(), "login");
                            } else {
                                CheckPermission();
                            }

                        }
                    });
            d.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            d.show();
        }
        // user has checked in already but gps is off
        else if (!gpsEnable) {
            // Reached only when the user has already checked in and GPS is off.
            if (StringChecker.isNotBlank(evDetailData.getShortName())) {
                d.setTitle(evDetailData.getShortName() + getString(R.string.event_started));
            } else {
                d.setTitle(getString(R.string.event_started));
            }

            if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName.toLowerCase())) {
                d.setMessage(getString(R.string.do_you_want_to_see_nearby));
            } else {
                d.setMessage(R.string.do_you_want_to_see_nearby);
            }
            d.setCancelable(false);
            d.setPositiveButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            if (user.getUserID().equals("123456789")) {
                                AlertDialogController.AlertDialogController(getContext(), "login");

                            } else {
                                CheckPermission();

                            }
                        }
                    });
            d.setNegativeButton(getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (user.getUserID().equals("123456789")) {
                                AlertDialogController.AlertDialogController(getContext(), "login");
                            } else {

                                CheckPermission();

                            }
                        }
                    });

            d.show();
        } else {
            // Already checked in with GPS on: no dialog is shown, and the flow goes straight to
            // the permission check.
            if (user.getUserID().equals("123456789")) {
                AlertDialogController.AlertDialogController(getContext(), "login");
            } else {

                CheckPermission();

            }

        }
    }

    /**
     * startLocationService is used tun start location service to update location
     * because we have checked whether the gps is on or not
     */
    private void startLocationService() {
        Intent serviceIntent = new Intent(getContext(), LocationService.class);
        // Both venue coordinates must be non-blank. Otherwise no service starts and both receivers
        // stay null, so onDestroyView has nothing to unregister.
        if (StringChecker.isNotBlank(evDetailData.getVanueLat()) && StringChecker.isNotBlank(evDetailData.getVanueLong())) {
            getContext().startService(serviceIntent);

            System.out.println("latitude and logitude" + evDetailData.getVanueLat() + evDetailData.getVanueAdress());


            // These extras are added after startService and before bindService, so they travel
            // with the bind request.
            serviceIntent.putExtra("latitude", evDetailData.getVanueLat());
            serviceIntent.putExtra("longitude", evDetailData.getVanueLong());
            getContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

            locationUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Double distance = locationService.distance;

                    System.out.println("It is in location update" + distance);
                    // Within (0, 1.5] of the venue, a user who has not been here checks in. A user
                    // who has checked in but is not flagged at the location reports "1". A
                    // distance of exactly 0 matches neither branch. Exactly 1.5 counts as near,
                    // because these branches are tested before the leaving branch.
                    if (distance > 0 && distance <= 1.5 && !been_here) {

                        checkInUserApi();
                    }

                    else if (distance > 0 && distance <= 1.5 &&  been_here && !atLocation)
                    {
                        atLocationChange("1");
                    }

                    else if (distance >= 1.5 &&  atLocation && been_here  )
                    {
                        // The user is leaving: reached at 1.5 or more only while flagged at the
                        // location and already checked in.
                        atLocationChange("0");
                    }

                }
            };
            System.out.println("It is in api track" + googleLocationApiTracker);

            predictedLocationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Location gpsLocation = intent.getParcelableExtra("location");
                }
            };


            // Both receivers are local broadcasts, keyed by the action strings "LocationUpdated"
            // and "PredictLocation". They are removed in onDestroyView.
            LocalBroadcastManager.getInstance(getContext()).
                    registerReceiver(locationUpdateReceiver,
                            new IntentFilter("LocationUpdated"));
            LocalBroadcastManager.getInstance(getContext()).
                    registerReceiver(predictedLocationReceiver,
                            new IntentFilter("PredictLocation"));

        }

    }


    @Override
    public void onDestroyView() {
        try {
            if (locationUpdateReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationUpdateReceiver);
                // A user still flagged at the venue is reported as "0" when the view goes away.
                // This happens only when the location receiver was registered.
                if (atLocation)
                {
                   atLocationChange("0");
                }
            }
            if (predictedLocationReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(predictedLocationReceiver);
            }

        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }


        super.onDestroyView();
    }
}
