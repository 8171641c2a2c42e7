/*
 * Serves as the app's process-wide singleton. Startup sets up analytics, ads and push handling,
 * and code elsewhere reaches it through getInstance(). It gives out one lazily built Volley queue
 * and image loader, and every queued request gets a 15-second retry policy. It stores the user,
 * app data, event and splash data as Gson JSON in SharedPreferences. The saved user and
 * credentials are turned into API query strings. Two inner handlers store incoming push messages
 * and route taps on them to screens, using the saved user and the isAppRunning flag that other
 * code keeps up to date.
 */
package com.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.database.NotificationDBHandler;
import com.model.AgendaTabFilter;
import com.model.AppData;
import com.model.EventModel;
import com.model.NotificationModel;
import com.model.SplashData;
import com.model.User;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.valvinia.eapp.R;
import com.utils.LruBitmapCache;
import com.utils.StringChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class AppController extends MultiDexApplication {

    public static final String TAG = AppController.class.getSimpleName();
    /**
     * Holds "priorToEvent" until setEventStatus changes it; the value lives only in memory and is
     * not saved to preferences.
     */
    String EventStatus = "priorToEvent";

    public String getEventStatus() {
        return EventStatus;
    }

    public void setEventStatus(String eventStatus) {
        EventStatus = eventStatus;
    }

    /**
     * One Gson instance is shared by every save and load method below.
     */
    Gson gson = new Gson();

    private RequestQueue mRequestQueue;

    /**
     * Assigned in onCreate, so getInstance() returns null for anything that runs before the
     * application object is created.
     */
    private static AppController mInstance;


    String activity = null;
    /**
     * Written by NotificationOpenedHandler from the "receiver" key and compared with the saved
     * user's id to choose a route; it keeps its old value when a later notification has no
     * "receiver".
     */
    String receiverId = null;
    /**
     * Title of the last chat notification seen in focus; the posted toast reads this field when
     * the Runnable runs, not when it is queued.
     */
    String msg = null;


    String User_Agent;
    String appVersion;

    private ImageLoader imageLoader;
    String query;
    /**
     * Filled from string resources in onCreate; getAppID and getAppKey may later replace them with
     * values from the saved AppData.
     */
    private String appID, appKey;
    private EventModel eventModel;
    private boolean isAppRunning;
    private AgendaTabFilter agendaTabFilter;

    private FirebaseAnalytics mfirebaseAnlytics;

    /**
     * Sets an empty VM policy (no detections, no penalties) before super.onCreate, then publishes
     * the singleton and reads the credentials. Ads and OneSignal start only when the app_id
     * resource is not "28". Finally, any notifications this app left in the tray are cleared, and
     * a failure there is only printed.
     */
    @Override
    public void onCreate() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        super.onCreate();
        VolleyLog.DEBUG = false;
        mInstance = this;
        mfirebaseAnlytics = FirebaseAnalytics.getInstance(getApplicationContext());
        appID = getString(R.string.app_id);
        appKey = getString(R.string.api_key);
        if (!getString(R.string.app_id).equals("28")) {
            // OneSignal shows pushes as system notifications even while the app is in front and
            // unsubscribes when the user turns notifications off. Both handler instances are
            // created once here and live for the whole process, so their fields persist between
            // notifications.
            MobileAds.initialize(this, "ca-mb-app-pub-0000000000000000");
            // OneSignal initialisation
            OneSignal.startInit(this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .setNotificationOpenedHandler(new NotificationOpenedHandler())
                    .setNotificationReceivedHandler(new NotificationReceivedHandler())
                    .init();
        }

        try {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Tags the request with TAG so cancelPendingRequests(TAG) can drop it. The policy starts at
     * 15000 ms with Volley's default retry count and backoff multiplier, so with the library
     * defaults of 1 retry and 1.0 the retry waits 15000 + 15000 × 1 = 30000 ms.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        req.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(req);
    }

    /**
     * Same as the one-argument form, except a null or empty tag falls back to TAG, so such
     * requests are cancelled together with untagged ones.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if the queue was never created, because nothing could have been queued without
     * it.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Lazily creates the queue on first use with the application context, so it is not tied to any
     * Activity. Every caller, including getImageLoader, shares this one queue.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Stores the user as JSON under the key "login_detail" in the preferences file of the same
     * name. apply() writes to disk in the background, while the in-memory value is visible at once
     * to getUser_2.
     */
    public void saveUser(User user) {
        SharedPreferences preferences = getSharedPreferences("login_detail", MODE_PRIVATE);
        String value = gson.toJson(user);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("login_detail", value);
        editor.apply();
    }

    /**
     * Returns null both when no user was saved and when the stored JSON fails to parse. Callers
     * such as withQuestion treat null as "not logged in".
     */
    public User getUser_2() {
        SharedPreferences preferences = getSharedPreferences("login_detail", MODE_PRIVATE);
        String value = preferences.getString("login_detail", null);
        System.out.println("user data" + (value != null));
        if (value != null) {
            try {
                return gson.fromJson(value, User.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Same JSON-in-preferences scheme as saveUser, using the "app_data" file and key.
     */
    public void saveAppData(AppData appData) {
        SharedPreferences preferences = getSharedPreferences("app_data", MODE_PRIVATE);
        String value = gson.toJson(appData);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("app_data", value);
        editor.apply();
    }

    /**
     * Returns null when nothing is stored or the JSON is malformed. With the "28" build, getAppID
     * and getAppKey then fall back to the resource values.
     */
    public AppData getAppData() {
        SharedPreferences preferences = getSharedPreferences("app_data", MODE_PRIVATE);
        String value = preferences.getString("app_data", null);
        if (value != null) {
            try {
                return gson.fromJson(value, AppData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * clear() in the same edit empties the whole "app_data" file, not just the named key. commit()
     * writes synchronously, so a read right after sees no data.
     */
    public void removeAppData() {
        SharedPreferences preferences = getSharedPreferences("app_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("app_data");
        editor.clear();
        editor.commit();
    }

    /**
     * Reads the event saved by setEventModel and returns null if it is absent or fails to parse.
     */
    public EventModel getEventModel() {
        SharedPreferences preferences = getSharedPreferences("event_detail", MODE_PRIVATE);
        String value = preferences.getString("event_detail", null);
        EventModel user = null;
        if (value != null) {
            try {
                user = gson.fromJson(value, EventModel.class);
                System.out.println("event model in appcontroller get" + user.getTabName().getMapTab() + user.getEventName());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
        return user;
    }

    /**
     * eventModel and its tab name must be non-null, because the log line dereferences both before
     * apply() runs.
     */
    public void setEventModel(EventModel eventModel) {
        SharedPreferences preferences = getSharedPreferences("event_detail", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("event_detail", gson.toJson(eventModel));
        System.out.println("event model in appcontroller set" + eventModel.getTabName().getMapTab());
        editor.apply();
    }

    /**
     * Same JSON-in-preferences scheme as saveUser, using the "splash_screen" file and key.
     */
    public void saveSplashData(SplashData data) {

        SharedPreferences preferences = getSharedPreferences("splash_screen", MODE_PRIVATE);
        String value = gson.toJson(data);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("splash_screen", value);
        editor.apply();
    }

    /**
     * Returns null when no splash data was saved or the stored JSON cannot be parsed.
     */
    public SplashData getSplashData() {
        SharedPreferences preferences = getSharedPreferences("splash_screen", MODE_PRIVATE);
        String value = preferences.getString("splash_screen", null);
        if (value != null) {
            try {
                return gson.fromJson(value, SplashData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
        return null;
    }


    /**
     * Returns the installed versionName. defaultVersion is returned only if the package manager
     * cannot find this app's own package.
     */
    public String getPackageVersion(String defaultVersion) {
        String version = defaultVersion;
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Logs out by wiping the whole "login_detail" file synchronously, so getUser_2 returns null
     * afterwards and withQuestion stops adding user parameters.
     */
    public void removeUser() {
        SharedPreferences preferences = getSharedPreferences("login_detail", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("login_detail");
        editor.clear();
        editor.commit();
    }

    /**
     * getRequestQueue() is called first because the loader reads mRequestQueue directly and needs
     * it to be non-null. The loader and its in-memory bitmap cache are built once and reused.
     */
    public ImageLoader getImageLoader() {
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.mRequestQueue,
                    new LruBitmapCache());
        }
        return this.imageLoader;
    }

    public boolean isAppRunning() {
        return isAppRunning;
    }

    /**
     * Set by other code; NotificationOpenedHandler reads it and only reacts to a tap while the app
     * is in focus if it is true.
     */
    public void setAppRunning(boolean appRunning) {
        isAppRunning = appRunning;
    }

    /**
     * Only when the app_id resource is "28" does a non-blank app id from the saved AppData win; it
     * is also cached into appID. In every other case the value read in onCreate is returned.
     */
    public String getAppID() {
        if (getString(R.string.app_id).equals("28")) {
            AppData appData = getAppData();
            if (appData != null) {
                if (StringChecker.isNotBlank(appData.getAppId())) {
                    appID = appData.getAppId();
                    return appID;
                }
            }
        }
        return appID;
    }

    /**
     * Mirrors getAppID: for the "28" build a non-blank saved app key replaces and overwrites the
     * field, otherwise the resource value from onCreate is returned.
     */
    public String getAppKey() {
        if (getString(R.string.app_id).equals("28")) {
            AppData appData = getAppData();
            if (appData != null) {
                if (StringChecker.isNotBlank(appData.getAppKey())) {
                    appKey = appData.getAppKey();
                    return appKey;
                }
            }
        }
        return appKey;
    }

    /**
     * With no saved user the caller's default is returned unchanged. Otherwise a full query string
     * starting with "?" is built. keyuser is the api_user string directly followed by the app id,
     * so "u" and "7" give "keyuser=u7". The result is also left in the query field.
     */
    public String withQuestion(String defaultQuery) {
        User user = getUser_2();
        query = defaultQuery;
        if (user != null) {
            query = "?event_id=" + user.getEvent_id() + "&ctoken=" + user.getEncodeKey() + "&user_id=" + user.getUserID() + "&authkey=" + getAppKey() + "&keyuser=" + getString(R.string.api_user) + getAppID();
        }

        return query;
    }

    /**
     * Builds the same parameters as withQuestion but starting with "&", for URLs that already
     * carry a query string. The query field is set only to the default, never to the built string.
     */
    public String withoutQuestion(String defaultQuery) {
        User user = getUser_2();
        query = defaultQuery;
        if (user != null) {
            return "&event_id=" + user.getEvent_id() + "&ctoken=" + user.getEncodeKey() + "&user_id=" + user.getUserID() + "&authkey=" + getAppKey() + "&keyuser=" + getString(R.string.api_user) + getAppID();
        }
        return query;
    }

    /**
     * The returned agent is built only from the app id and the installed version, with "abc" used
     * if the version lookup fails; the userAgent argument is overwritten before return. Example:
     * app id 7 and version 2.1 give the fixed prefix followed by "(7,android,2.1)".
     */
    public String UserAgent(String userAgent) {
        User_Agent = userAgent;
        appVersion = getPackageVersion("abc");
        User_Agent = "10TimesEApp(" + getAppID() + ",android," + appVersion + ")";
        return User_Agent;
    }

    /**
     * A one-argument overload that returns this package's name from PackageInfo, or defaultName if
     * the lookup fails. It is separate from Context.getPackageName(), which the store fallback
     * below calls.
     */
    public String getPackageName(String defaultName) {
        String version = defaultName;
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            version = pInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Reports the given screen name to Firebase Analytics for this activity, with no screen class
     * override.
     */
    public void trackScreenView(Activity activity, String name) {
        mfirebaseAnlytics.setCurrentScreen(activity, name, null);
    }

    /**
     * Loads the secondary dex files before onCreate runs, so classes in them can be resolved
     * during startup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * This runs for every received notification and stores each one for the Alerts list. The rest
     * acts only when the app is in focus and additionalData has a non-blank "activity", and only
     * "chat" produces any output.
     */
    private class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

        /**
         * The stored copy keeps the title and body, plus "activity" and "id" from additionalData;
         * optString gives "" when a key is missing. When additionalData is null, the optString
         * call in the focus branch throws. That exception is caught, activity stays null, and
         * nothing further happens.
         */
        @Override
        public void notificationReceived(OSNotification notification) {

            System.out.println("It is here in notification receiver handler" + notification.payload);
            NotificationModel received = new NotificationModel();
            received.setTitle(notification.payload.title);
            received.setMessage(notification.payload.body);
            if (notification.payload.additionalData != null) {
                received.setActivity(notification.payload.additionalData.optString("activity"));
                received.setActionId(notification.payload.additionalData.optString("id"));
            }
            new NotificationDBHandler(getApplicationContext()).addContact(received);
            //If the app is in foreground and the received notification is chat, then show the received message in a toast message.
            if (notification.isAppInFocus) {
                try {
                    JSONObject data;
                    String activity = null;
                    try {
                        data = notification.payload.additionalData;
                        activity = data.optString("activity");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (StringChecker.isNotBlank(activity)) {

                        try {
                            JSONObject obj = notification.payload.toJSONObject();
                            msg = obj.getString("title");
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                        // Reading "activity" again with get() throws JSONException if the key is
                        // absent; the outer catch only prints it.
                        Object c = notification.payload.additionalData.get("activity");
                        if (c.equals("chat")) {
                            // The toast is posted to the main looper because this callback may run
                            // off the UI thread.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                                }
                            });

                            // The system notification is removed, since the toast and broadcast
                            // replace it while the app is in front.
                            OneSignal.cancelNotification(notification.androidNotificationId);

                            String host = null;
                            try {
                                host = notification.payload.additionalData.getString("id");

                            } catch (JSONException e) {
                                System.out.println("It is in exception 2" + e.getMessage());
                                e.printStackTrace();
                            }
                            try {
                                // The "new_message" broadcast carries message, time and the chat
                                // id under "conection_id"; a missing key only leaves that extra
                                // null. setPackage limits delivery to receivers inside this app.
                                Intent runnableIntent = new Intent("new_message");
                                System.out.println("It is in application broadcast receiver");
                                String message = null;
                                try {
                                    message = notification.payload.additionalData.getString("message");
                                } catch (JSONException e) {
                                    System.out.println("It is in exception 3" + e.getMessage());
                                    e.printStackTrace();
                                }
                                String time = null;
                                try {
                                    time = notification.payload.additionalData.getString("time");
                                } catch (JSONException e) {
                                    System.out.println("It is in exception 4" + e.getMessage());
                                    e.printStackTrace();
                                }

                                runnableIntent.putExtra("message", message);
                                runnableIntent.putExtra("time", time);
                                runnableIntent.putExtra("conection_id", host);
                                runnableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                runnableIntent.setPackage(getApplicationContext().getPackageName());
                                getApplicationContext().sendBroadcast(runnableIntent);

                                // A second toast shows the "message" field. Any exception here,
                                // including a missing key, is printed as exception 5 and ends the
                                // chat handling.
                                Toast toast = Toast.makeText(getBaseContext(), notification.payload.additionalData.getString("message"), Toast.LENGTH_LONG);
                                toast.show();

                            } catch (Exception e) {
                                System.out.println("It is in exception 5" + e.getMessage());

                            }
                        }
                    }
                } catch (JSONException e) {
                    System.out.println("It is in exception 6" + e.getMessage());
                    e.printStackTrace();
                }

            } else {
                System.out.println("It is in exception else");
            }


        }
    }

    /**
     * Routes a tapped notification using additionalData's "activity" and "receiver" keys, the
     * saved user, whether the app was in focus, and isAppRunning. The activity field lives on the
     * single handler instance created in onCreate.
     */
    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

        String activity;

        /**
         * The saved user's id is read first. With no user the NullPointerException is swallowed
         * and userID stays null, which sends later branches to MainActivity. When additionalData
         * exists but has no "activity" key, nothing is opened.
         */
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            System.out.println("It is here in notification opened handler" + result.notification.payload);
            System.out.println("notification received msg and time" + result.notification.payload.additionalData + "running status" + isAppRunning + result.notification.isAppInFocus);

            String host = null;
            String userID = null;
            try {
                User user = AppController.getInstance().getUser_2();
                userID = user.getUserID();
                System.out.println("Additional data" + result.notification.payload.additionalData + userID + " -- ");
            } catch (Exception e) {

            }
            if (result.notification.payload.additionalData != null) {
                if (result.notification.payload.additionalData.has("activity")) {
                    try {
                        activity = result.notification.payload.additionalData.getString("activity");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        receiverId = result.notification.payload.additionalData.getString("receiver");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // "update_app" opens the store listing through the market: scheme and
                        // falls back to the web URL if no app handles it. It returns before any
                        // other routing.
                        if (activity != null && activity.equals("update_app")) {
                            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Out of focus, a receiver equal to the saved user selects the targeted
                    // routes. For example, {"activity":"chat","receiver":"42","id":"7"} with user
                    // 42 opens ChatActivity with id "7". With receiver "43", the same payload
                    // falls through to the default case below and opens MainActivity.
                    if (!result.notification.isAppInFocus) {
                        System.out.println("it is here in feed case first\u0192" + activity + userID);
                        if (activity != null && userID != null && receiverId != null && receiverId.equals(userID)) {
                            switch (activity) {
                                case "chat":
                                    try {
                                        host = result.notification.payload.additionalData.getString("id");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    Log.d("notificationtest", "inside activity And chat" + host);
                                    Intent runnableIntent2 = new Intent(getApplicationContext(), ChatActivity.class);
                                    runnableIntent2.putExtra("id", host);
                                    runnableIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(runnableIntent2);
                                    break;
                                case "pending":
                                    Log.d("notificationtest", "inside activity And pending");
                                    // "pending" opens MainActivity with work=connectionfrag so it
                                    // can show the connection screen.
                                    runnableIntent2 = new Intent(getApplicationContext(), MainActivity.class);
                                    runnableIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    runnableIntent2.putExtra("work", "connectionfrag");
                                    startActivity(runnableIntent2);
                                    break;
                                case "announcement":
                                    try {
                                        host = result.notification.payload.additionalData.getString("id");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    Log.d("notificationtest", "inside activity and event" + host);
                                    runnableIntent2 = new Intent(getApplicationContext(), MainActivity.class);
                                    runnableIntent2.putExtra("id", host);
                                    runnableIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(runnableIntent2);
                                    break;
                                default:
                                    Log.d("notificationtest", "inside activity And default main activity");
                                    runnableIntent2 = new Intent(getApplicationContext(), MainActivity.class);
                                    runnableIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(runnableIntent2);
                                    break;
                            }
                        } else {
                            // Notifications not addressed to this user are still routed while
                            // someone is logged in: "feed" opens the comment screen for the post
                            // id, and anything else opens MainActivity.
                            if (activity != null && userID != null) {
                                System.out.println("it is here in feed case" + activity + result.notification.payload.additionalData);
                                switch (activity) {
                                    case "feed":
                                        System.out.println("it is here in feed case" + activity + result.notification.payload.additionalData);
                                        try {
                                            // optString returns "" rather than throwing when "id"
                                            // is missing, so CommentBox may get an empty feed_id.
                                            host = result.notification.payload.additionalData.optString("id");
                                        } catch (Exception e) {
                                            System.out.println("it is here in feed case exception" + activity + result.notification.payload.additionalData + "exception" + e);
                                            e.printStackTrace();
                                        }
                                        Intent runnableIntent2 = new Intent(getApplicationContext(), CommentBox.class);
                                        runnableIntent2.putExtra("activity", "notification");
                                        runnableIntent2.putExtra("feed_id", host);
                                        runnableIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        startActivity(runnableIntent2);
                                        break;
                                    default:
                                        Log.d("notificationtest", "inside activity And default no receiver");
                                        runnableIntent2 = new Intent(getApplicationContext(), MainActivity.class);
                                        runnableIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        startActivity(runnableIntent2);
                                        break;
                                }

                            } else {
                                System.out.println("it is here in feed case else" + activity + result.notification.payload.additionalData);
                                Log.d("notificationtest", "inside else no activity and no user ");
                                Intent runnableIntent3 = new Intent(getApplicationContext(), MainActivity.class);
                                runnableIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(runnableIntent3);
                            }

                        }
                    } else {
                        // In focus, a tap is handled only while isAppRunning is true. The toast
                        // uses additionalData's "title", not the payload title, and is null when
                        // that key is absent.
                        String paymessage = null;
                        if (isAppRunning && activity != null) {
                            try {
                                paymessage = result.notification.payload.additionalData.getString("title");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Toast toast = Toast.makeText(getApplicationContext(), paymessage, Toast.LENGTH_SHORT);
                            toast.show();
                            if (activity.equals("chat")) {
                                String connectionId = null;
                                try {
                                    connectionId = result.notification.payload.additionalData.getString("id");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Unlike the received handler, a missing "message" or "time"
                                    // here throws, and the catch skips the whole broadcast
                                    // silently.
                                    Intent runnableIntent = new Intent("new_message");
                                    System.out.println("It is in application broadcast receiver");
                                    String message = result.notification.payload.additionalData.getString("message");
                                    String time = result.notification.payload.additionalData.getString("time");
                                    runnableIntent.putExtra("message", message);
                                    runnableIntent.putExtra("time", time);
                                    runnableIntent.putExtra("conection_id", connectionId);
                                    runnableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    runnableIntent.setPackage(getApplicationContext().getPackageName());
                                    getApplicationContext().sendBroadcast(runnableIntent);
                                } catch (Exception ex) {
                                }


                            }
                            // A "feed" tap in focus opens the comment screen, the same way as when
                            // the app is in the background.
                            if (activity.equals("feed")) {

                                try {
                                    host = result.notification.payload.additionalData.optString("id");
                                } catch (Exception e) {
                                    System.out.println("it is here in feed case exception" + activity + result.notification.payload.additionalData + "exception" + e);
                                    e.printStackTrace();
                                }
                                Intent runnableIntent2 = new Intent(getApplicationContext(), CommentBox.class);
                                runnableIntent2.putExtra("activity", "notification");
                                runnableIntent2.putExtra("feed_id", host);
                                runnableIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(runnableIntent2);
                            }

                        }


                    }

                    System.out.println("it is here in feed case else else" + activity + result.notification.payload.additionalData);

                }
            } else {
                // Without additionalData there is nothing to route on, so the tap simply brings
                // MainActivity forward.
                System.out.println("it is here in feed case else else" + activity + result.notification.payload.additionalData);
                Log.d("notificationtest", "inside no addition data and no user");
                Intent runnableIntent2 = new Intent(getApplicationContext(), MainActivity.class);
                runnableIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(runnableIntent2);
            }
        }
    }
}
