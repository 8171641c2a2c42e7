/*
 * Runs the profile and settings screen. It shows the signed-in user's header, the counts of
 * connections, notes and bookmarks, and switches for push notifications, phone verification,
 * profile visibility and the Facebook and LinkedIn links. onCreate fills the header from
 * AppController's stored user and starts two GET requests. Their replies set the counts and the
 * server-side switch states, and the connections reply then starts an agenda-notes request that
 * adds to the notes count. Taps either post straight to the auth endpoint or start another
 * activity, and onActivityResult sends each returning request code to its next step. A finished
 * crop is uploaded as multipart, and profileChange makes leaving the screen return result 1 to the
 * caller.
 */
package com.activity.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.Social_Login.Facebook_Login;
import com.Social_Login.LinkedInFetchData;
import com.Social_Login.LinkedInWebView;
import com.activity.AppController;
import com.activity.MyConnectionList;
import com.activity.MyFavouriteTabActivity;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.baseActivity.BaseActivity;
import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.model.EventModel;
import com.model.ExportConntectionModel;
import com.model.ResMyConnection;
import com.model.ResMyFavrourite;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.network.CustomMultiPartRequest;
import com.network.CustomRequest;
import com.network.PostDataToServerAuthCall;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.utils.AppLog;
import com.utils.PermissionHandler;
import com.utils.StringChecker;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the edit-profile icon, the one view in onCreate
 * registered with this as its listener. Every other control gets its own anonymous listener.
 */
public class Settings extends BaseActivity implements View.OnClickListener {
    /**
     * Wired in onCreate: mSwitch drives push notifications, fSwitch and lSwitch the Facebook and
     * LinkedIn links, mPhoneNumber phone verification, and mshowProfile profile visibility.
     */
    private SwitchCompat mSwitch;
    private SwitchCompat lSwitch;
    private SwitchCompat fSwitch;
    private SwitchCompat mPhoneNumber;
    private SwitchCompat mshowProfile;
    private ProgressBar progressBar;
    private Button notification_button;
    /**
     * A named preference file opened in onCreate. It is a different store from the
     * PreferenceManager default preferences that getPrefsBool and setPrefrenceBool use, so the
     * notification flag and USER_LOGGED_IN are kept in separate files.
     */
    public SharedPreferences mDefaultPrefs;
    /**
     * Passed to PostDataToServerAuthCall and LinkedInFetchData, which post their results back
     * through it. It is created in onCreate before any switch listener can start the LinkedIn
     * flow.
     */
    private Handler handler;
    private Button phoneNumberVerfication;
    private RelativeLayout fbViewRL;
    String jsonStringBookmark;
    /**
     * Static, so all instances share one editor; setPrefrenceBool replaces it on every call before
     * writing.
     */
    private static SharedPreferences.Editor editor;
    private Button signInFb;
    /**
     * Set only when EditProfile (request 7000) returns 1. The toolbar's up button and
     * onBackPressed then return result 1, so the calling screen knows the profile changed.
     */
    private boolean profileChange=false;
    private ActionBar mActionBar;
    private Toolbar toolbar;
    private ImageView profile, uploadPhoto, editProfile;
    private TextView UserName, UserTitle, UserLocation, UserCompany,connectionCount,notesCount,bookmarkCont;
    private User user;
    private TextView switchStatus;
    /**
     * Starts as the number of private notes in the connections reply. getAgenda then adds the
     * number of distinct agenda entries with notes. A value of 0 makes the notes row ignore taps.
     */
    private int notesCountValue = 0;
    /**
     * Sum of the agenda, exhibitor and speaker bookmark list sizes from the bookmarks reply; a
     * missing list counts as 0.
     */
    private int totalBookmark=0;
    private int connectionCountSize=0;
    private TextView connections, bookmarks,notes;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout connectionLayout,notesLayout,bookmarkLayout;
    private EventModel eventModel;
    private List<ExportConntectionModel> exportConntectionModels=new ArrayList<>();
    /**
     * Hold the last raw reply of the connections, agenda-notes and bookmarks requests, each
     * overwritten when its listener runs.
     */
    NetworkResponse networkResponse = null, networkResponseAgenda = null, networkResponseBookmark = null;
    String apiResponse = null;
    /**
     * Computed once in onCreate from AppController and added to the end of the connections and
     * bookmarks URLs. The agenda-notes URL does not get it.
     */
    private String header;
    /**
     * Uri given to the camera as EXTRA_OUTPUT. The request-1016 branch reads it back, because the
     * camera writes to this location.
     */
    private Uri file;
    /**
     * First the camera's target file, then replaced by the cropped image's path just before
     * uploadImageUsingVolley sends it as the "image" part.
     */
    private File imageFile;
    List<ResMyConnection.Data.PrivateNotes> privateNotes;
    /**
     * Distinct agenda entity ids that have notes. getAgenda creates a new list each time, and the
     * notes row hands it to NotesTab.
     */
    ArrayList<Integer> agendaNotesAlls;



    /**
     * Builds the screen in one pass: it binds views, fills the header from the stored user, and
     * restores the notification switch. Listeners are attached before the two GET requests start,
     * so their replies find every switch already wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_times);
        // USER_LOGGED_IN is written to this store later, after a successful picture upload.
        mDefaultPrefs = getSharedPreferences("defualt preferece", MODE_PRIVATE);
        user = AppController.getInstance().getUser_2();
        header=AppController.getInstance().withoutQuestion("abc");
        profile = (ImageView) findViewById(R.id.user_image);
        mshowProfile=(SwitchCompat)findViewById(R.id.show_profile_switch);
        fbViewRL=(RelativeLayout)findViewById(R.id.fb_ll);
        // The Facebook row is hidden only when the app ID equals "437"; it is shown for every
        // other ID.
        if(AppController.getInstance().getAppID().equals("437")){
            fbViewRL.setVisibility(View.GONE);
        }else {
            fbViewRL.setVisibility(View.VISIBLE);
        }
        editProfile = (ImageView) findViewById(R.id.edit_image);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.setting_titile));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 1 is set only after an edit saved in EditProfile. Otherwise the activity
                // finishes without setting a result.
                if(profileChange)
                setResult(1);
                finish();
            }
        });
        uploadPhoto = (ImageView) findViewById(R.id.upload_photo);
        notification_button = (Button) findViewById(R.id.email_login_btn);
        mPhoneNumber = (SwitchCompat) findViewById(R.id.phone_number_switch);
        phoneNumberVerfication = (Button) findViewById(R.id.phone_number);
        mPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the move to checked opens EditProfile for verification. Request code 7001
                // lets onActivityResult keep or undo the checked state depending on whether
                // verification finished.
                if(mPhoneNumber.isChecked()){
                    Intent intent=new Intent(Settings.this, EditProfile.class);
                    intent.putExtra("phoneNumberVerification",true);
                    startActivityForResult(intent,7001);
                }
            }
        });
        // Returning false leaves the touch unconsumed, so the switch still toggles and its click
        // listener still runs. EditProfile opens once, when the finger lifts.
        mPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP && mPhoneNumber.isChecked()){
                Intent intent = new Intent(Settings.this, EditProfile.class);
                intent.putExtra("phoneNumberVerification", true);
                startActivity(intent);
            }
                return false;
            }
        });
        editProfile.setOnClickListener(this);
        signInFb = (Button) findViewById(R.id.fb_login_button);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        UserName = (TextView) findViewById(R.id.name_text);
        UserTitle = (TextView) findViewById(R.id.about_user);
        UserCompany = (TextView) findViewById(R.id.designation);
        UserLocation = (TextView) findViewById(R.id.location);
        connectionCount=(TextView)findViewById(R.id.connection_count);
        notesCount=(TextView)findViewById(R.id.notes_count);
        connectionLayout=(LinearLayout)findViewById(R.id.connection_ll);
        notesLayout=(LinearLayout)findViewById(R.id.notes_ll);
        bookmarkCont=(TextView)findViewById(R.id.bookmark_count);
        bookmarkLayout=(LinearLayout)findViewById(R.id.bookmark_ll);
        connections=(TextView)findViewById(R.id.connections);
        bookmarks=(TextView)findViewById(R.id.bookmarks);
        notes=(TextView)findViewById(R.id.notes);
        eventModel=AppController.getInstance().getEventModel();
        // Each field is written only when it is non-blank; blank values leave the layout's default
        // text, except the about line, which is hidden.
        if (StringChecker.isNotBlank(user.getUserName()))
            UserName.setText(user.getUserName());
        if (StringChecker.isNotBlank(user.getAboutUser())) {
            // The about text is shown wrapped in double quotes with a trailing space.
            UserTitle.setText("\"" + user.getAboutUser() + "\" ");
        } else {
            UserTitle.setVisibility(View.GONE);
        }
        // The line depends only on the company name being non-blank and reads "<designation> at
        // <company>". The designation is not checked.
        if (StringChecker.isNotBlank(user.getCompanyName()))
            UserCompany.setText(user.getDesignation() + " at " + user.getCompanyName());
        // One location line is chosen. With city and country it reads "city, country"; with only
        // one of them, that one alone; with neither, the view is not set.
        if (StringChecker.isNotBlank(user.getCityName()) && StringChecker.isNotBlank(user.getCountryName())) {
            UserLocation.setText(user.getCityName() + ", " + user.getCountryName());
        } else if (StringChecker.isNotBlank(user.getCityName())) {
            UserLocation.setText(user.getCityName());
        } else if (StringChecker.isNotBlank(user.getCountryName())) {
            UserLocation.setText(user.getCountryName());
        }
        // "?type=large" is appended to the stored picture URL before Picasso scales the image to
        // 200x200 and crops it to a circle.
        Picasso.get()
                .load(user.getPicUrl()+"?type=large")
                .transform(new CropCircleTransformation())
                .resize(200, 200)
                .into(profile);
        mSwitch = (SwitchCompat) findViewById(R.id.notification_switch);
        fSwitch = (SwitchCompat) findViewById(R.id.facebook_switch);
        lSwitch = (SwitchCompat) findViewById(R.id.linkedin_switch);
        // Only logs the push ids when the OneSignal library reports them; nothing is stored.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId);
                if (registrationId != null)
                    Log.d("debug", "registrationId:" + registrationId);

            }
        });
        // Restores the notification choice; it defaults to on when never saved. This runs before
        // the checked-change listener below is attached, so setChecked here neither fires that
        // listener nor writes the preference again.
        if (getPrefsBool(Settings.this, "PREFRENCE_ON_OFF", true)) {
            OneSignal.setSubscription(true);
            mSwitch.setChecked(true);
            notification_button.setText(getString(R.string.notification_enable));
        } else {
            OneSignal.setSubscription(false);
            mSwitch.setChecked(false);
            notification_button.setText(getString(R.string.notification_disable));
        }
        // The LinkedIn profile (arg1 122 from LinkedInFetchData) runs a LinkedIn signup save with
        // the message's data bundle; the save's own reply comes back here too and is not re-posted.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.arg1 == 122)
                    new PostDataToServerAuthCall(Settings.this, handler, msg.getData()).SaveDataToAuth("signup", "li");
                return false;
            }
        });
        // Fires on every change of the checked state, including any later setChecked from code. It
        // keeps the OneSignal subscription, the stored preference and the button label in step.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    OneSignal.setSubscription(true);
                    setPrefrenceBool(Settings.this, "PREFRENCE_ON_OFF", true);
                    notification_button.setText(getString(R.string.notification_enable));

                } else {
                    OneSignal.setSubscription(false);
                    setPrefrenceBool(Settings.this, "PREFRENCE_ON_OFF", false);
                    notification_button.setText(getString(R.string.notification_disable));

                }

            }

        });
        // A click listener rather than a checked-change listener, so the setChecked calls made
        // from the connections reply show the server state without starting a login or a delete.
        fSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("It is in on click fb" + fSwitch.isChecked());
                if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
                    // isChecked already holds the state after the user's toggle. Checked means the
                    // user is linking and starts the login activity (request 1007); unchecked
                    // sends a delete.
                    if (fSwitch.isChecked()) {
                        loginWithFacebook();
                    } else if (!fSwitch.isChecked()) {
                        if(progressBar.getVisibility()==View.GONE){
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        addDeleteSocialProfile("facebook", "delete", "", "");
                    }
                } else {
                    // Offline, the switch is set from its selected state instead of keeping the
                    // toggled value, and a snackbar reports the lost connection.
                    if (fSwitch.isSelected()){
                        fSwitch.setChecked(true);
                    }else {
                        fSwitch.setChecked(false);
                    }
                    Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        mshowProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
                    // Sends "1" or "0" as the showme value. The switch already shows the new state
                    // before the request finishes.
                    if (mshowProfile.isChecked()) {
                       setShowProfile("1");
                    } else if (!mshowProfile.isChecked()) {
                        setShowProfile("0");
                    }
                } else {
                    if (mshowProfile.isSelected()){
                       mshowProfile.setChecked(true);
                    }else {
                        mshowProfile.setChecked(false);
                    }
                    Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_SHORT).show();

                }
            }
        });
        lSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionProvider.isConnectingToInternet(Settings.this)) {
                    // Switching LinkedIn on starts its sign-in flow; switching it off removes the
                    // link, as the Facebook switch does.
                    if (lSwitch.isChecked()) {
                        loginWithLinkedIN();
                    } else {
                        if(progressBar.getVisibility()==View.GONE){
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        addDeleteSocialProfile("linkedin", "delete", "", "");
                    }
                } else {
                    if (lSwitch.isSelected()){
                        lSwitch.setChecked(true);
                    }else {
                        lSwitch.setChecked(false);
                    }
                    Snackbar.make(coordinatorLayout, "Please check your network setting!! ", Snackbar.LENGTH_LONG).show();

                }

            }
        });
        // Both requests are queued at once; their replies can arrive in either order because each
        // updates only its own views.
        getConnectionAndNotes();
        getBookMarks();
        connectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Settings.this,MyConnectionList.class);
                startActivity(intent);
            }
        });
        notesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the connections reply or the agenda reply has made the count
                // non-zero. NotesTab then gets the agenda tab name, the private notes list and the
                // agenda entity ids.
                if(notesCountValue!=0){
                    String tabName=AppController.getInstance().getEventModel().getTabName().getAgendaTab();
                    Intent intent=new Intent(Settings.this,NotesTab.class);
                    intent.putExtra("tab_name",eventModel.getTabName().getAgendaTab());
                    // The list is put in the intent as Serializable, so the list object the Gson
                    // parse returns must be serializable at runtime.
                    intent.putExtra("connection_notes", (Serializable) privateNotes);
                    intent.putIntegerArrayListExtra("notes_count",agendaNotesAlls);
                    startActivity(intent);
                }

            }
        });
        bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Settings.this,MyFavouriteTabActivity.class);
                startActivity(intent);
            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogToUploadImage();
            }
        });
        uploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogToUploadImage();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.d("in on start of event fragment");


    }

    /**
     * Reads from the default shared preferences, not from mDefaultPrefs. The default value is
     * returned when the key was never written.
     */
    public static boolean getPrefsBool(Context context, String key, boolean defValue) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * commit writes at once on the calling thread; its boolean result is not checked.
     */
    public static void setPrefrenceBool(Context context, String key, boolean value) {
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Reached only from the edit icon. Request code 7000 lets onActivityResult reload the header
     * when EditProfile returns 1.
     */
    @Override
    public void onClick(View view) {
        System.out.println(view.getId());
        Intent intent = new Intent(Settings.this, EditProfile.class);
        startActivityForResult(intent, 7000);


    }
    /**
     * Builds the connections URL from the user ID, app key, app ID and header suffix, with
     * max_result=2000 and isPrivate=1, then hands it to getData.
     */
    private void getConnectionAndNotes() {
        String url="https://api.eventhub.example/index.php/v2/get?type=user&id="+user.getUserID()+"&key="+AppController.getInstance().getAppKey()+"&connect=friends&max_result=2000&isPrivate=1&appId="+AppController.getInstance().getAppID()+header;
        System.out.println("It is in response my connection"+url);
        // Online, the cached entry for this exact URL is removed so the queue goes to the network.
        // Offline, the cache stays, so an entry stored by an earlier call may still answer the
        // request.
        if (ConnectionProvider.isConnectingToInternet(Settings.this)) {

            // Drop the cached response so fresh data is fetched while online
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(url) != null) {

                    AppController.getInstance().getRequestQueue().getCache().remove(url);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData(url);
        }else {
            getData(url);
        }
    }

    /**
     * Same cache handling as getConnectionAndNotes, for the bookmarks URL with agenda, speakers
     * and exhibitors included.
     */
    private void getBookMarks(){

        String url="https://api.eventhub.example/index.php/v1/user/bookmarks/"+AppController.getInstance().getAppKey()+"?id="+user.getUserID()+"&event="+user.getEvent_id()+"&include=agenda,speakers,exhibitors"+header;
        if (ConnectionProvider.isConnectingToInternet(Settings.this)) {

            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(url) != null) {

                    AppController.getInstance().getRequestQueue().getCache().remove(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getDataBookmark(url);
        }else {
            getDataBookmark(url);
        }


    }


    /**
     * A blank URL queues nothing, so the bookmark count keeps its layout default.
     */
    private void getDataBookmark(String url) {
        System.out.println("response in get api"+url);
        if (StringChecker.isNotBlank(url)) {
            // The duration argument is 5 * 60 * 1000 = 300000, five minutes in milliseconds,
            // compared with 60000 for the connections and agenda requests.
            CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url, 5 * 60 * 1000, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    System.out.println("response in get data"+response.toString());
                    if (response != null) {
                        networkResponseBookmark = response;
                        try {
                            jsonStringBookmark = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            Gson gson = new Gson();
                            ResMyFavrourite resMyFavrourite=new ResMyFavrourite();
                            resMyFavrourite=gson.fromJson(jsonStringBookmark,ResMyFavrourite.class);
                            // Each list is read in its own try block, so a reply without a data
                            // object leaves all three lists null and the total at 0 instead of
                            // failing the whole listener.
                            List<ResMyFavrourite.Data.AgendaFav> agendaFavList=null;
                            try{
                                agendaFavList=resMyFavrourite.data.agenda;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            List<ResMyFavrourite.Data.ExhibitorsFav> exhibitorsFavList=null;
                            try{
                                exhibitorsFavList=resMyFavrourite.data.exhibitors;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            List<ResMyFavrourite.Data.SpeakersFav> speakersFavList=null;
                            try{
                                speakersFavList=resMyFavrourite.data.speakers;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                                // Missing lists count as zero. For example, 2 agenda items, no
                                // exhibitors list and 3 speakers give 2 + 0 + 3 = 5.
                                totalBookmark= (agendaFavList != null ? agendaFavList.size() : 0)
                                        + (exhibitorsFavList != null ? exhibitorsFavList.size() : 0)
                                        + (speakersFavList != null ? speakersFavList.size() : 0);
                                bookmarkCont.setText(String.valueOf(totalBookmark));
                            if(totalBookmark>1){
                                bookmarks.setText(getString(R.string.bookmarks));
                            }else {
                                bookmarks.setText(getString(R.string.bookmarks));

                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; the count and label keep their earlier values.
                    System.out.println("response in error listner"+error.getMessage());
                }
            });
            AppController.getInstance().addToRequestQueue(cacheRequest);
        }

    }

    /**
     * Fetches the user's connections and reads everything the screen needs from the one reply: the
     * connection count, private notes, the linked Facebook and LinkedIn ids, the
     * profile-visibility and phone-verified flags. It then starts the agenda-notes fetch.
     */
    private void getData(String url) {
        resMyConnection=new ResMyConnection();
        final Gson gson = new Gson();
        final CacheRequest jsonReq = new CacheRequest(Request.Method.GET,
              url, 60 * 1000, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    networkResponse = response;
                    try {
                        String jsonStringnew = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        // The reads below walk nested objects without null checks. A field missing
                        // from the reply throws into the outer catch, which leaves the later views
                        // as they were and skips getAgendaNotes.
                        resMyConnection = gson.fromJson(jsonStringnew, ResMyConnection.class);
                        connectionCountSize = resMyConnection.data.connections.friends.detail.size();
                         // Sets the count instead of adding to it, so getAgenda's later addition
                         // always starts from the private notes in this reply.
                         notesCountValue = resMyConnection.data.privateNotesUser.size();
                        privateNotes=resMyConnection.data.privateNotesUser;
                        connectionCount.setText(String.valueOf(connectionCountSize));
                            if(connectionCountSize>1){
                                connections.setText(getString(R.string.connection));
                            }else {
                                connections.setText(getString(R.string.connection));
                            }
                            if(notesCountValue>1){
                                notes.setText(getString(R.string.notes));
                            }else {
                                notes.setText(getString(R.string.notes));

                            }
                        notesCount.setText(String.valueOf(notesCountValue));
                        String fid=resMyConnection.data.basic_info.facebookid;
                        System.out.println("It is in response my connection"+resMyConnection.data.connections.friends.detail.size()+fid);
                        // A non-blank Facebook id turns the switch on and relabels the button; a
                        // blank one leaves both unchanged. Because fSwitch listens for clicks,
                        // this setChecked starts no request.
                        if (StringChecker.isNotBlank(fid)) {
                            fSwitch.setChecked(true);
                            signInFb.setText(getString(R.string.remove_fb));
                        }
                        if (StringChecker.isNotBlank(resMyConnection.data.basic_info.linkedinid)) {
                            lSwitch.setChecked(true);
                        }
                        String phoneNumber =null;
                        try{
                            phoneNumber=resMyConnection.data.basic_info.numberValid;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The visibility switch is updated only when the flag is present: "1"
                        // turns it on and any other value turns it off.
                        if (StringChecker.isNotBlank(resMyConnection.data.basic_info.showProfile)) {
                            if(resMyConnection.data.basic_info.showProfile.equals("1")){
                                mshowProfile.setChecked(true);
                            }else {
                                mshowProfile.setChecked(false);
                            }
                        }
                        // When the number is verified, the switch is locked on and the button
                        // offers a number change. Otherwise it stays clickable so the user can
                        // start verification.
                        if (phoneNumber.equals("true")) {
                            mPhoneNumber.setChecked(true);
                            phoneNumberVerfication.setText(getString(R.string.change_phone));
                            mPhoneNumber.setClickable(false);
                        }else {
                            mPhoneNumber.setClickable(true);
                        }
                        if(progressBar.getVisibility()== View.VISIBLE){
                            progressBar.setVisibility(View.GONE);
                        }
                            // Chained here so the agenda notes are added to the count this reply
                            // has just set.
                            getAgendaNotes();

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the no-connection message is shown to the user; any other error just hides
                // the progress bar.
                String errorDetail = new BaseActivity().getMessage(error);

                if(errorDetail.equals("No Internet connection.")){
                    Snackbar.make(coordinatorLayout, errorDetail, Snackbar.LENGTH_SHORT).show();
                }
                if(progressBar.getVisibility()== View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }


            }
        }) {
            // Adds the app's User-Agent to the connections request; the same header is built for
            // the auth posts below.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonReq);
    }
    ResMyConnection resMyConnection;
    /**
     * The "fblogin" extra is passed to Facebook_Login. Its reply comes back under request code
     * 1007 and is read in onActivityResult.
     */
    private void loginWithFacebook() {
        Intent intent = new Intent(this, Facebook_Login.class);
        intent.putExtra("fblogin", true);
        startActivityForResult(intent, 1007);
    }

    /**
     * The web view's reply comes back under 4010 and carries the LinkedIn access token.
     */
    private void loginWithLinkedIN() {
        Intent intent = new Intent(this, LinkedInWebView.class);
        startActivityForResult(intent, 4010);
    }
    /**
     * Sends each returning request code to its next step. The branches are separate ifs, and each
     * checks a different request code, so exactly one of them runs for any result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("it is in on result setting" + resultCode + requestCode);

        // Facebook: only result code 1001 with data whose "callBack" JSON has a non-blank "id"
        // posts the link. Every other outcome unchecks the switch and restores the add label, so
        // the switch never stays on without a linked account.
        if (requestCode == 1007) {
            System.out.println("it is in on result setting" + resultCode);
            if (resultCode == 1001) {
                if (data != null) {
                    System.out.println("it is in on result setting" + data.getStringExtra("callBack")+data);

                    String fbMataData = data.getStringExtra("callBack");
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(fbMataData);
                        System.out.println("it is in on result setting fab jsm" + jsonObject);
                        // optString returns an empty string when "id" is absent, which sends the
                        // flow into the else branch below.
                        String fbId = jsonObject.optString("id");
                        if (StringChecker.isNotBlank(fbId)) {
                            if(progressBar.getVisibility()==View.GONE){
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            // The whole callBack JSON string is sent as metadata, together with
                            // the extracted id.
                            addDeleteSocialProfile("facebook", "add", fbMataData, fbId);
                        }else {
                            fSwitch.setChecked(false);
                            signInFb.setText(getString(R.string.add_fb));
                        }
                    } catch (JSONException e) {
                        fSwitch.setChecked(false);
                        signInFb.setText(getString(R.string.add_fb));
                        e.printStackTrace();
                    }
                }else {
                    fSwitch.setChecked(false);
                    signInFb.setText(getString(R.string.add_fb));
                }
            }else {
                fSwitch.setChecked(false);
                signInFb.setText(getString(R.string.add_fb));
            }
        }
        // LinkedIn: a token in the extras starts LinkedInFetchData. It posts the profile to
        // handler, and handler's arg1 122 branch saves the signup.
        if (requestCode == 4010 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null
                    && StringChecker.isNotBlank(data.getExtras().getString("access_token"))) {
                new LinkedInFetchData(this, handler).FetchEmailFromLinkedin(data.getExtras().getString("access_token"));
            }else {
                Snackbar.make(coordinatorLayout, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
            }
        }
        // Phone verification: result 1 locks the switch on. Result 0, which is also
        // Activity.RESULT_CANCELED when the user backs out, unchecks it again.
        if (requestCode == 7001 && resultCode == 1) {
            mPhoneNumber.setChecked(true);
            mPhoneNumber.setClickable(false);
            phoneNumberVerfication.setText(getString(R.string.change_phone));

        } else if (requestCode == 7001 && resultCode == 0) {
            mPhoneNumber.setChecked(false);

        }
        // Camera: the image is at the file Uri chosen before launch, not in data. A null Uri shows
        // a toast instead of cropping.
        if (requestCode == 1016 && resultCode == RESULT_OK) {
            try {
                if (file != null)
                    startCrop(file);
                else
                    Toast.makeText(Settings.this, "Unable to select image", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Gallery: the picked image's Uri comes in data. Without it the branch does nothing.
        if (requestCode == 1017)
            if ((data != null) && (data.getData() != null)) {
                Uri fileNew = data.getData();
                if (fileNew != null)
                    startCrop(fileNew);
                else
                    Toast.makeText(Settings.this, "Unable to select image", Toast.LENGTH_SHORT).show();

            }
        // Cropper reply: on success the preview is shown at once at 150x150 and the file is
        // uploaded; a crop error is read but not shown.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Picasso.get()
                        .load(resultUri)
                        .transform(new CropCircleTransformation())
                        .resize(150, 150)
                        .into(profile);

                 // The cropped result's path replaces imageFile, so the upload sends the cropped
                 // file instead of the raw camera file.
                 imageFile = new File(resultUri.getPath());
                uploadImageUsingVolley();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
        // EditProfile saved: the user is reloaded from AppController, and the header is rebuilt
        // with the same rules onCreate uses. profileChange then makes leaving the screen return 1.
        if (requestCode == 7000 && resultCode == 1) {
            user=AppController.getInstance().getUser_2();
            profileChange=true;
            if (StringChecker.isNotBlank(user.getUserName()))
                UserName.setText(user.getUserName());
            if (StringChecker.isNotBlank(user.getAboutUser())) {
                UserTitle.setText("\"" + user.getAboutUser() + "\" ");
            } else {
                UserTitle.setVisibility(View.GONE);
            }
            if (StringChecker.isNotBlank(user.getCompanyName()))
                UserCompany.setText(user.getDesignation() + " at " + user.getCompanyName());
            if (StringChecker.isNotBlank(user.getCityName()) && StringChecker.isNotBlank(user.getCountryName())) {
                UserLocation.setText(user.getCityName() + ", " + user.getCountryName());
            } else if (StringChecker.isNotBlank(user.getCityName())) {
                UserLocation.setText(user.getCityName());
            } else if (StringChecker.isNotBlank(user.getCountryName())) {
                UserLocation.setText(user.getCountryName());
            }
            Picasso.get()
                    .load(user.getPicUrl()+"?type=large")
                    .transform(new CropCircleTransformation())
                    .resize(200, 200)
                    .into(profile);

        }
    }

    /**
     * Posts a link or unlink to the auth endpoint. provider selects the Facebook or LinkedIn keys
     * and action selects "add" (metadata plus id) or "delete" (a remove flag). Any other values
     * post only the common identity params.
     */
    private void addDeleteSocialProfile(final String provider, final String action, String data, String setData) {
        Map<String, String> params = new HashMap<>();
        params.put("euser", "1");
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("keyuser", getString(R.string.api_user) + AppController.getInstance().getAppID());
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());
        // The user is sent as "encode_" + ID + "_" + encode key; an ID of 42 with key "k9" becomes
        // "encode_42_k9".
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        // The two provider checks are separate ifs, but a provider string can equal only one of
        // them, so at most one set of keys is added.
        if (provider.equals("facebook")) {
            if (action.equals("add")) {
                params.put("metadata", data);
                params.put("facebookId", setData);
            } else if (action.equals("delete")) {
                params.put("removeFacebook", "1");

            }

        } if (provider.equals("linkedin")) {
            if (action.equals("add")) {
                params.put("metadata", data);
                params.put("linkedinId", setData);
            } else if (action.equals("delete")) {
                params.put("removeLinkedIn", "1");

            }

        }

        CustomRequest jsonReq = new CustomRequest(Request.Method.POST,
                "https://api.eventhub.example/index.php/v2/auth/", params, new Response.Listener<JSONObject>() {
            @Override

            public void onResponse(JSONObject response) {
                System.out.println("It is in response result" + response);
                if(progressBar.getVisibility()== View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
                // The button text and the Facebook SDK logout depend only on action, whichever
                // provider was sent.
                if (action.equals("delete")) {
                    signInFb.setText(getString(R.string.add_fb));
                    LoginManager.getInstance().logOut();
                } else {
                    signInFb.setText(getString(R.string.remove_fb));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure is shown in a snackbar and the Facebook switch is turned off. The
                // button label is then set from the action that failed.
                String errorDetail = new BaseActivity().getMessage(error);
                Snackbar.make(coordinatorLayout, errorDetail, Snackbar.LENGTH_SHORT).show();
                if(progressBar.getVisibility()== View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
                fSwitch.setChecked(false);

                if (action.equals("delete")) {
                 signInFb.setText(getString(R.string.add_fb));
                } else {
                    signInFb.setText(getString(R.string.remove_fb));
                }
            }
        })

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Offers camera, library or cancel. Each option is matched by comparing the tapped label with
     * the same string resource, so the order of items does not matter.
     */
    private void showDialogToUploadImage() {

        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.chose_lib),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.add_photo));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.take_photo))) {
                    // The camera needs permission codes 402 and 501. The first one missing is
                    // requested, and onRequestPermissionsResult continues the flow once it is
                    // granted.
                    if (PermissionHandler.checkPermission(Settings.this, 402)) {
                        if (PermissionHandler.checkPermission(Settings.this, 501)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // A failure while making the file or Uri is only printed. file then
                            // keeps its previous value, which the camera and the 1016 branch use.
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
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                            startActivityForResult(intent, 1016);
                        } else {
                            PermissionHandler.askForPermission(501, Settings.this);
                        }
                    } else {
                        PermissionHandler.askForPermission(402, Settings.this);
                    }
                } else if (items[item].equals(getString(R.string.chose_lib))) {
                    // The gallery needs only permission code 101; without it the code asks and the
                    // result handler opens the chooser.
                    if (PermissionHandler.checkPermission(Settings.this, 101)) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1017);
                    } else {
                        PermissionHandler.askForPermission(101, Settings.this);
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }
    /**
     * Returns a new path under the public Pictures directory in a "CameraDemo" folder, or null
     * when that folder cannot be created. Callers wrap Uri.fromFile in a try block for that case.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraDemo");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // The name has one-second resolution ("IMG_" + yyyyMMdd_HHmmss + ".jpg"), so two captures
        // in the same second map to the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }
    /**
     * Resumes the action that asked for the permission once it is granted: 101 opens the gallery
     * chooser, 402 moves on to 502, and 502 starts the camera. A denial, or empty results, does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("It is in request permission result" + requestCode + requestCode);
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1017);


                }

                break;
            // After 402 is granted the code checks 502, not 501 as the dialog did. If 502 is
            // missing it asks for it, and the 502 case below then starts the camera.
            case 402:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionHandler.checkPermission(Settings.this, 502)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                        startActivityForResult(intent, 1016);
                    } else {
                        PermissionHandler.askForPermission(502, Settings.this);
                    }

                }
                break;
            case 502:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                    startActivityForResult(intent, 1016);

                }
                break;
        }
    }
    /**
     * Opens the cropper with a fixed 1:1 ratio, rotation allowed and flipping off. Its result
     * comes back under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCrop(@NonNull Uri uri) {
        CropImage.activity(uri)
                .setAllowRotation(true)
                .setBackgroundColor(R.color.colorPrimary)
                .setActivityTitle("Edit profile Image")
                .setAllowFlipping(false)
                .setAspectRatio(1, 1)
                .start(Settings.this);
    }
    /**
     * Uploads imageFile with the app key and encoded user to the auth endpoint. On status "1" it
     * stores the returned picture URL in the saved user.
     */
    private void uploadImageUsingVolley() {
        System.out.println("It is in image upload");
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setTitle("Please wait");
        progress.setMessage("Uploading Image...");
        progress.show();

        // Not cancelable, so the dialog stays up until the request's success or error listener
        // cancels it.
        progress.setCancelable(false);
        String requestURL = "https://api.eventhub.example/index.php/v2/auth/";
        // Parts: "image" (the file), "key", "euser" = "1" and "user" in the encode_ID_key form. A
        // failure while adding a part is only printed, and the request is still sent.
        MultipartEntity multipart = new MultipartEntity();
        try {
            multipart.addPart("image", new FileBody(imageFile));
            multipart.addPart("key", new StringBody(AppController.getInstance().getAppKey()));
            multipart.addPart("euser",new StringBody("1"));
            multipart.addPart("user",new StringBody("encode_" + user.getUserID() + "_" + user.getEncodeKey()));
            System.out.println("params here for image");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Volley.newRequestQueue(Settings.this);
        CustomMultiPartRequest customMultiPartRequest = new CustomMultiPartRequest(requestURL, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.cancel();
                System.out.println("image upload error" + error.getMessage());
                Log.d("post image error", error.toString());
            }
        }, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                progress.cancel();
                String jsonString = response.toString();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonString);
                    // On status "1" the new URL from userData.profilepicture is saved through
                    // AppController, and USER_LOGGED_IN is set in mDefaultPrefs. Any other status
                    // shows a failure snackbar.
                    if(jsonObject.getString("status").equals("1")){
                       try {
                           JSONObject jsonObject1=jsonObject.getJSONObject("userData");
                           String picImage=jsonObject1.getString("profilepicture");
                           System.out.println("response after updating picture"+jsonString+picImage);
                           user.setPicUrl(picImage);
                           AppController.getInstance().saveUser(user);
                           SharedPreferences.Editor editor = mDefaultPrefs.edit();
                           editor.putBoolean("USER_LOGGED_IN", true);
                           editor.commit();
                       }catch (JSONException e){
                           e.printStackTrace();
                       }
                    }else {
                        Snackbar.make(coordinatorLayout, "Failed to upload Image", Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                System.out.println("post image success" + response);
            }
        }, multipart);

        AppController.getInstance().addToRequestQueue(customMultiPartRequest);


    }

    /**
     * Shows the progress bar, then fetches the user's agenda notes for the current event with the
     * same online-eviction rule as the other GETs.
     */
    private void getAgendaNotes(){
        if(progressBar.getVisibility()==View.GONE){
            progressBar.setVisibility(View.VISIBLE);
        }
            String AgendaURL="https://api.eventhub.example/index.php/v1/user/notes/"+AppController.getInstance().getAppKey()+"?user="+user.getUserID()+"&entityType=agenda&event="+user.getEvent_id();
            System.out.println("here in show all agenda"+AgendaURL);
            if (ConnectionProvider.isConnectingToInternet(Settings.this)) {
                try {
                    if (AppController.getInstance().getRequestQueue().getCache().get(AgendaURL) != null) {
                        AppController.getInstance().getRequestQueue().getCache().remove(AgendaURL);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getAgenda(AgendaURL);

            } else {
                getAgenda(AgendaURL);

            }
    }
    /**
     * Counts the distinct agenda entries that have notes for the user's event and adds that number
     * to notesCountValue. It expects data keyed by the event ID, holding a "notes" array of
     * objects with "entityId".
     */
    private void getAgenda(String url) {
        agendaNotesAlls=new ArrayList<>();
        // Method 0 is Volley's GET, and the cache duration is 60000 ms, one minute.
        CacheRequest cacheRequest = new CacheRequest(0, url, 1 * 60 * 1000, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                if (response != null) {
                    networkResponseAgenda = response;
                    try {
                        apiResponse = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                  if (apiResponse != null) {
                        JSONObject jsonObject=null;
                        try {
                            jsonObject = new JSONObject(apiResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                      if (jsonObject != null) {
                            // optInt gives 0 when "code" is absent, so only an explicit 1 is
                            // handled as success.
                            int status = jsonObject.optJSONObject("status").optInt("code");
                            if (status == 1) {
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                // Notes are looked up under the user's event ID as the key;
                                // another event's entry is ignored.
                                JSONObject eventObj = dataObj.optJSONObject(user.getEvent_id());
                                if (eventObj != null) {
                                    JSONArray notesJsonArray = eventObj.optJSONArray("notes");
                                    // A missing "entityId" reads as 0 and is counted like any
                                    // other id.
                                    if (notesJsonArray.length() > 0) {
                                        for (int j = 0; j < notesJsonArray.length(); j++) {
                                            JSONObject jObj = notesJsonArray.optJSONObject(j);
                                            int entityId = jObj.optInt("entityId");
                                            if(progressBar.getVisibility()==View.VISIBLE){
                                                progressBar.setVisibility(View.GONE);
                                            }

                                            agendaNotesAlls.add(entityId);
                                        }

                                        // Keep each agenda entry only once
                                        HashSet<Integer> hs = new HashSet<>();
                                        hs.addAll(agendaNotesAlls);
                                        agendaNotesAlls.clear();
                                        agendaNotesAlls.addAll(hs);
                                        // Each agenda entry counts once however many notes it has:
                                        // with 3 private notes and entityIds [12, 12, 40], the set
                                        // holds {12, 40}, so the count becomes 3 + 2 = 5. The
                                        // list's order after this follows the HashSet, not the
                                        // reply.
                                        notesCountValue=notesCountValue+hs.size();
                                        notesCount.setText(String.valueOf(notesCountValue));

                                        System.out.println("here unique agendaNote" + hs.size());
                                    }
                                }

                            }
                          if(progressBar.getVisibility()==View.VISIBLE){
                              progressBar.setVisibility(View.GONE);
                          }

                        }

                    }


                }
                // The bar is hidden on every path through the listener, including null replies and
                // failed parses.
                if(progressBar.getVisibility()==View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressBar.getVisibility()==View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
            }
        }) {
            // Unlike the other requests here, it adds no User-Agent and sends whatever headers
            // CacheRequest supplies.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(cacheRequest);
    }

    /**
     * Like the toolbar's up button, it returns result 1 only after a saved profile edit.
     */
    @Override
    public void onBackPressed() {
        if(profileChange)
        setResult(1);
        finish();
        super.onBackPressed();
    }

    /**
     * Posts the profile-visibility choice ("1" shown, "0" hidden) to the auth endpoint with action
     * "signup" and the encoded user. Neither reply path changes the switch; both only hide the
     * progress bar.
     */
    private void setShowProfile(final String show){
        if(progressBar.getVisibility()==View.GONE){
            progressBar.setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("key", AppController.getInstance().getAppKey());
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());
        params.put("meinfo","YOUR_MEINFO_KEY");
        params.put("user","encode_"+user.getUserID()+"_"+user.getEncodeKey());
        params.put("showme",show);
        params.put("action","signup");
        params.put("euser","1");
        final String finalUrl = "https://api.eventhub.example/index.php/v2/auth/";
        System.out.println("it is here in show profile"+finalUrl);
        CustomRequest request = new CustomRequest(Request.Method.POST, finalUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("it is here in show profile"+response.toString());
                // The status is read, but a "1" triggers nothing beyond hiding the progress bar
                // like every other reply.
                if (response != null) {

                    String status = response.optString("status");
                    if (status.equals("1")) {

                    }
                }
                if(progressBar.getVisibility()==View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressBar.getVisibility()==View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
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
        AppController.getInstance().addToRequestQueue(request);
    }
    private void  showAddRomoveProfileDialog(String title,String msg){

    }
}
