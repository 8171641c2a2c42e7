/*
 * Shows the signed-in user's profile screen: name, bio, role, location and a round avatar taken
 * from the stored user, plus counts of connections, notes and bookmarks loaded from the server.
 * onCreateView wires the views and starts the connections load and the bookmarks load; a
 * successful connections response sets the Facebook, LinkedIn and phone switches and then chains
 * an agenda-notes load that adds distinct agenda entries to the notes count. Switches drive the
 * push subscription, linking or unlinking a Facebook profile through the auth endpoint, and phone
 * verification. Changing the avatar goes camera or gallery, then the crop screen, then a multipart
 * upload, and onActivityResult routes each step by its request code. Fields such as
 * notesCountValue, privateNotes and agendaNotesAlls are filled by response callbacks and read
 * later by click handlers.
 */
package com.activity.Fragment;

import android.app.Activity;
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
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.Social_Login.Facebook_Login;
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
import java.util.Set;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OnClickListener this class implements is registered only on the edit-profile icon, so
 * onClick below handles just that icon.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Distinct agenda entity ids that carry notes. getDataNotes replaces it with a new list when
     * it starts, and it is handed to NotesTab under "notes_count". It stays null until that first
     * call.
     */
    ArrayList<Integer> agendaNotesAlls;
    private EventModel eventModel;
    private List<ExportConntectionModel> exportConntectionModels = new ArrayList<>();
    ResMyConnection resMyConnection;
    /**
     * Private notes from the connections response, passed to NotesTab as a Serializable extra when
     * the notes row is tapped.
     */
    List<ResMyConnection.Data.PrivateNotes> privateNotes;
    private TextView bookmarks;
    /**
     * A named private preferences file, separate from the default preferences used by getPrefsBool
     * and setPrefrenceBool. Only the upload handler writes to it.
     */
    public SharedPreferences mDefaultPrefs;
    String jsonStringBookmark;
    private TextView switchStatus, connectionCount, notesCount, connections, notes;
    private SwitchCompat mSwitch, fSwitch, lSwitch, mPhoneNumber;
    private LinearLayout bookmarkLayout, connectionLayout, notesLayout;
    private TextView bookmarkCont;
    NetworkResponse networkResponseBookmark;
    private Toolbar toolbar;
    private ActionBar mActionBar;
    /**
     * Set by getData to the number of private notes, then raised by getDataNotes with the count of
     * distinct agenda notes. While it is zero, tapping the notes row does nothing.
     */
    private int notesCountValue = 0;
    /**
     * Sum of the agenda, exhibitor and speaker bookmark lists from the last bookmarks response.
     */
    private int totalBookmark = 0;
    private int connectionCountSize = 0;
    private ProgressBar progressBar;
    private CoordinatorLayout coordinatorLayout;
    private Button signInFb, notification_button, phoneNumberVerfication;
    private User user;
    /**
     * A result code compared against resultCode in onActivityResult, not a request code.
     * FB_LOGIN_REQUEST_CODE below identifies the Facebook_Login launch.
     */
    private static final int FB_LOGIN_RESULT_SUCCESS = 1001;
    private static final int FB_LOGIN_REQUEST_CODE = 1007;
    private ImageView profile, editProfile, uploadPhoto;
    /**
     * Camera output Uri, set before the capture intent is sent and read when REQUEST_TAKE_PHOTO
     * returns, to start cropping.
     */
    private Uri file;
    /**
     * First the camera target file, then replaced by the path of the cropped image, which
     * uploadImageUsingVolley sends.
     */
    private File imageFile;
    private static final int REQUEST_TAKE_PHOTO = 1016;
    private static final int REQUEST_TAKE_GALLERY = 1017;
    /**
     * Raw responses from the most recent connections and agenda-notes loads. In this class they
     * are only ever assigned.
     */
    NetworkResponse networkResponse = null, networkResponseAgenda = null;
    String apiResponse = null;
    private static final int PHONE_NUMBER_VERIFICATION = 7001;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuses the tree inflated on the first call, so the switches, counts and listeners keep
        // their state and none of the loads below run again. It is detached from container first
        // so that it can be attached once more.
        if (view != null) {
            ((ViewGroup) container).removeView(view);
            return view;
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.setting_times, container, false);
        mDefaultPrefs = getActivity().getSharedPreferences("defualt preferece", Context.MODE_PRIVATE);
        // The stored user supplies the header texts and the id, event and encode key used in every
        // request URL and form below. All of this code expects it to be non-null.
        user = AppController.getInstance().getUser_2();
        profile = view.findViewById(R.id.user_image);
        editProfile = view.findViewById(R.id.edit_image);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("My Profile");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        uploadPhoto = view.findViewById(R.id.upload_photo);
        notification_button = view.findViewById(R.id.email_login_btn);
        mPhoneNumber = view.findViewById(R.id.phone_number_switch);
        phoneNumberVerfication = view.findViewById(R.id.phone_number);




        // Click listeners run after the switch has toggled. A tap that leaves the switch checked
        // opens EditProfile in verification mode for a result, and onActivityResult handles result
        // codes 1 and 0.
        mPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mPhoneNumber.isChecked()==true)
                {
                    Intent intent = new Intent(getActivity(), EditProfile.class);
                    intent.putExtra("phoneNumberVerification", true);
                    startActivityForResult(intent, PHONE_NUMBER_VERIFICATION);
                }



            }
        });


        // A touch listener runs before the click toggles the switch, so on finger lift this sees
        // the state from before the tap. It also runs when the switch has been made non-clickable
        // after verification, and that is how a verified user reaches EditProfile to change the
        // number. If the switch is clickable and unchecked, this does nothing and the click
        // listener above takes over. Returning false lets the normal toggle and click handling go
        // on.
        mPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mPhoneNumber.isChecked()==true) {
                    Intent intent = new Intent(getActivity(), EditProfile.class);
                    intent.putExtra("phoneNumberVerification", true);
                    startActivity(intent);
                }
                return false;
            }
        });

        editProfile.setOnClickListener(this);
        signInFb = view.findViewById(R.id.fb_login_button);
        progressBar = view.findViewById(R.id.progress_bar);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);

        TextView name = view.findViewById(R.id.name_text);
        TextView bio = view.findViewById(R.id.about_user);
        TextView designation = view.findViewById(R.id.designation);
        TextView location = view.findViewById(R.id.location);
        connectionCount = view.findViewById(R.id.connection_count);
        notesCount = view.findViewById(R.id.notes_count);
        connectionLayout = view.findViewById(R.id.connection_ll);
        notesLayout = view.findViewById(R.id.notes_ll);
        bookmarkCont = view.findViewById(R.id.bookmark_count);
        bookmarkLayout = view.findViewById(R.id.bookmark_ll);
        connections = view.findViewById(R.id.connections);
        bookmarks = view.findViewById(R.id.bookmarks);
        notes = view.findViewById(R.id.notes);
        eventModel = AppController.getInstance().getEventModel();
        // Header fields that are blank leave the layout's own text in place. The bio is instead
        // hidden entirely.
        if (StringChecker.isNotBlank(user.getUserName())) {
            name.setText(user.getUserName());
        }
        if (StringChecker.isNotBlank(user.getAboutUser())) {
            bio.setText("\"" + user.getAboutUser() + "\" ");
        } else {
            bio.setVisibility(View.GONE);
        }
        // The role line is filled only when the company name is non-blank.
        if (StringChecker.isNotBlank(user.getCompanyName())) {
            designation.setText(user.getDesignation() + " at " + user.getCompanyName());
        }
        // With city "Pune" and country "India" this shows "Pune, India". With only one of them,
        // that one is shown alone, and with neither the location text is left unchanged.
        if (StringChecker.isNotBlank(user.getCityName()) && StringChecker.isNotBlank(user.getCountryName())) {
            location.setText(user.getCityName() + ", " + user.getCountryName());
        } else if (StringChecker.isNotBlank(user.getCityName())) {
            location.setText(user.getCityName());
        } else if (StringChecker.isNotBlank(user.getCountryName())) {
            location.setText(user.getCountryName());
        }

        // Requests the large variant of the stored picture URL, resizes it to 200 by 200 and crops
        // it to a circle.
        Picasso.get()
                .load(user.getPicUrl() + "?type=large")
                .transform(new CropCircleTransformation())
                .resize(200, 200).into(profile);

        mSwitch = view.findViewById(R.id.notification_switch);
        fSwitch = view.findViewById(R.id.facebook_switch);
        lSwitch = view.findViewById(R.id.linkedin_switch);
        // The id callback only logs the ids it receives.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug", "User:" + userId);
                if (registrationId != null)
                    Log.d("debug", "registrationId:" + registrationId);
            }
        });
        // The stored choice under PREFRENCE_ON_OFF defaults to true, so a user with no saved value
        // starts subscribed. The subscription is applied to OneSignal again every time the view is
        // built.
        if (getPrefsBool(getActivity(), "PREFRENCE_ON_OFF", true)) {
            OneSignal.setSubscription(true);
            mSwitch.setChecked(true);
            notification_button.setText("Notification Enabled");

        } else {
            OneSignal.setSubscription(false);
            mSwitch.setChecked(false);
            notification_button.setText("Notification Disabled");

        }
        // This listener is attached after the initial setChecked above, so restoring the saved
        // state does not write it back. Each toggle after that updates OneSignal, saves the choice
        // and changes the label.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    OneSignal.setSubscription(true);
                    setPrefrenceBool(getActivity(), "PREFRENCE_ON_OFF", true);
                    notification_button.setText("Notification Enabled");


                } else {
                    OneSignal.setSubscription(false);
                    setPrefrenceBool(getActivity(), "PREFRENCE_ON_OFF", false);
                    notification_button.setText("Notification Disabled");
                }

            }

        });

        // Reads the state after the toggle. Checked starts the Facebook login. Unchecked shows
        // progress and sends a delete request with empty metadata and id. getData's
        // setChecked(true) does not reach this listener, because a click listener does not run on
        // programmatic changes.
        fSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("It is in on click fb" + fSwitch.isChecked());
                if (fSwitch.isChecked()) {

                    loginWithFacebook();

                } else if (!fSwitch.isChecked()) {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);


                    addDeleteSocialProfile("facebook", "delete", "", "");

                }

            }
        });

        // Both loads start at once and complete in any order. Only the connections load chains the
        // agenda-notes load, so the notes count is first set from private notes and then raised.
        getConnectionAndNotes();
        getBookMarks();
        connectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(getActivity(), MyConnectionList.class);
                startActivity(mIntent);
            }
        });
        notesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero notes: the tap is ignored.
                if (notesCountValue == 0) {


                } else {
                    // Opens NotesTab only when the event defines an agenda tab name. The check
                    // reads the event model from AppController, while the extra reads the copy
                    // captured in onCreateView.
                    if (StringChecker.isNotBlank(AppController.getInstance().getEventModel().getTabName().getAgendaTab())) {
                        Intent fetchNote = new Intent(getActivity(), NotesTab.class);
                        fetchNote.putExtra("tab_name", eventModel.getTabName().getAgendaTab());
                        fetchNote.putExtra("connection_notes", (Serializable) privateNotes);
                        fetchNote.putIntegerArrayListExtra("notes_count", (ArrayList<Integer>) agendaNotesAlls);
                        startActivity(fetchNote);
                    }
                }

            }
        });

        bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), MyFavouriteTabActivity.class);
                startActivity(mIntent);
            }
        });

        // The avatar and the upload icon open the same chooser dialog.
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogToUploadImage();
            }
        });
        uploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogToUploadImage();
            }
        });


        return view;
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
     * Reads from the app's default SharedPreferences, not from mDefaultPrefs.
     */
    public static boolean getPrefsBool(Context context, String key, boolean defaultVal) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultVal);
    }

    /**
     * A single static editor shared by all instances, replaced on each setPrefrenceBool call.
     */
    private static SharedPreferences.Editor editor;

    /**
     * commit writes synchronously and returns only once the value is stored. Here it runs on the
     * UI thread on every switch toggle.
     */
    public static void setPrefrenceBool(Context context, String key, boolean value) {
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();

    }

    @Override
    public void onClick(View v) {
        // Every click opens EditProfile without extras. The view id is only printed.
        System.out.println(v.getId());
        Intent intent = new Intent(getActivity(), EditProfile.class);
        startActivity(intent);
    }

    private void getConnectionAndNotes() {
        // The token from withoutQuestion is appended exactly as returned, with no separator added
        // here.
        String headerToken = AppController.getInstance().withoutQuestion("abc");
        StringBuilder url = new StringBuilder("https://api.eventhub.example/index.php/v2/get?type=user&id=");
        url.append(user.getUserID());
        url.append("&key=");
        url.append(AppController.getInstance().getAppKey());
        // Asks for up to 2000 friend connections, including the private part of the profile, which
        // carries private notes and linked social ids.
        url.append("&connect=friends&max_result=2000");
        url.append("&isPrivate=1");
        url.append("&appId=" + AppController.getInstance().getAppID());
        url.append(headerToken);

        System.out.println("It is in response my connection" + url);

        // When online, any cached entry stored under this exact URL is removed first so the
        // request goes to the network. When offline, the entry is left in place for the request
        // queue to use. Both branches then call getData with the same URL, and any failure while
        // reading the cache is only logged.
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(url.toString()) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(url.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData(url.toString());
        } else {
            getData(url.toString());
        }
    }

    /**
     * Builds the bookmarks URL with the app key in the path, then user id, event id and the three
     * bookmark groups requested, followed by the token. The cache handling matches
     * getConnectionAndNotes.
     */
    private void getBookMarks() {
        String headerToken = AppController.getInstance().withoutQuestion("abc");
        StringBuilder url = new StringBuilder("https://api.eventhub.example/index.php/v1/user/bookmarks/");
        url.append(AppController.getInstance().getAppKey());
        url.append("?");
        url.append("id=").append(user.getUserID()).append("&event=");
        url.append(user.getEvent_id());
        url.append("&");
        url.append("include=agenda,speakers,exhibitors");
        url.append(headerToken);
        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(url.toString()) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(url.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getDataBookmark(url.toString());
        } else {
            getDataBookmark(url.toString());
        }
    }

    private void getDataBookmark(String mUrl) {
        System.out.println("response in get api" + mUrl);

        // A blank URL sends no request, and the bookmark count keeps its layout text.
        if (StringChecker.isNotBlank(mUrl)) {
            CacheRequest sampleRequest = new CacheRequest(Request.Method.GET,
                    mUrl, 300000L, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    System.out.println("response in get data" + response.toString());
                    if (response != null) {
                        networkResponseBookmark = response;
                        try {
                            // Decodes the body using the charset named in the response headers.
                            jsonStringBookmark = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            Gson gson2 = new Gson();
                            ResMyFavrourite resMyFav = new ResMyFavrourite();
                            // If the body parses to null or has no data object, each access below
                            // throws inside its own try and that list stays null, which the sum
                            // then counts as zero.
                            resMyFav = gson2.fromJson(jsonStringBookmark, ResMyFavrourite.class);
                            List<ResMyFavrourite.Data.AgendaFav> agendaPojoList = null;
                            try {
                                agendaPojoList = resMyFav.data.agenda;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            List<ResMyFavrourite.Data.ExhibitorsFav> exhibitorPojoList = null;
                            try {
                                exhibitorPojoList = resMyFav.data.exhibitors;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            List<ResMyFavrourite.Data.SpeakersFav> speakerPojoList = null;
                            try {
                                speakerPojoList = resMyFav.data.speakers;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // a missing bookmark group counts as empty
                            totalBookmark = (agendaPojoList != null ? agendaPojoList.size() : 0)
                                    + (exhibitorPojoList != null ? exhibitorPojoList.size() : 0)
                                    + (speakerPojoList != null ? speakerPojoList.size() : 0);
                            bookmarkCont.setText(String.valueOf(totalBookmark));
                            // Plural only above one: 0 and 1 show "Bookmark", 2 shows "Bookmarks".
                            // The connections and notes labels use the same rule.
                            if (totalBookmark > 1){
                                bookmarks.setText("Bookmarks");
                            }else{
                                bookmarks.setText("Bookmark");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("response in error listner" + error.getMessage());
                }
            });

            AppController.getInstance().addToRequestQueue(sampleRequest);
        }

    }


    /**
     * Loads the connections response, fills the counts and social switches, and then starts the
     * agenda-notes load. Requests carry the User-Agent header built in getHeaders.
     */
    private void getData(String url) {
        Gson gson = new Gson();
        resMyConnection = new ResMyConnection();
        CacheRequest sampleRequest = new CacheRequest(Request.Method.GET,
                url, 60000L, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    networkResponse = response;
                    try {
                        String jsonString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        resMyConnection = gson.fromJson(jsonString, ResMyConnection.class);
                        // Each of these chains expects every nested level to be present. A missing
                        // level throws and is caught by the outer catch, which leaves counts and
                        // switches as they were and skips both hiding the progress bar and the
                        // agenda-notes load.
                        connectionCountSize = resMyConnection.data.connections.friends.detail.size();
                        notesCountValue = resMyConnection.data.privateNotesUser.size();
                        privateNotes = resMyConnection.data.privateNotesUser;
                        connectionCount.setText(String.valueOf(connectionCountSize));
                        if (connectionCountSize > 1){
                            connections.setText("Connections");
                        }else{
                            connections.setText("Connection");
                        }
                        if (notesCountValue > 1){
                            notes.setText("Notes");
                        }else{
                            notes.setText("Note");
                        }
                        notesCount.setText(String.valueOf(notesCountValue));
                        // A non-blank Facebook id turns the switch on and offers removal. A blank
                        // id leaves the switch and label untouched, so this never unchecks it.
                        String fId = resMyConnection.data.basic_info.facebookid;
                        System.out.println("It is in response my connection" + resMyConnection.data.connections.friends.detail.size() + fId);
                        if (StringChecker.isNotBlank(fId)) {
                            fSwitch.setChecked(true);
                            signInFb.setText("Remove Facebook Profile");
                        }
                        String lId = resMyConnection.data.basic_info.linkedinid;
                        if (StringChecker.isNotBlank(lId)) {
                            lSwitch.setChecked(true);
                        }
                        // numberValid counts as verified only when it is the exact string "true".
                        // Null, a missing value or any other text leave the switch clickable and
                        // do not change its checked state.
                        String phoneNumberChecker =null;
                        try
                        {
                            phoneNumberChecker = resMyConnection.data.basic_info.numberValid;
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        if ("true".equals(phoneNumberChecker))
                        {
                            mPhoneNumber.setChecked(true);
                            phoneNumberVerfication.setText("Change Phone Number");
                            // After verification, taps no longer toggle the switch. The touch
                            // listener in onCreateView then opens EditProfile to change the
                            // number.
                            mPhoneNumber.setClickable(false);

                        }else {
                            mPhoneNumber.setClickable(true);
                        }


                        if (progressBar.getVisibility() == View.VISIBLE)
                            progressBar.setVisibility(View.GONE);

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
                // BaseActivity is created only to turn the error into a message. Only the exact
                // no-connection message is shown in a Snackbar; other errors just hide the
                // progress bar.
                BaseActivity baseActivity = new BaseActivity();
                String response = baseActivity.getMessage(error);
                if (response.equals("No Internet connection.")) {
                    Snackbar.make(coordinatorLayout, response, Snackbar.LENGTH_SHORT).show();
                }
                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                String userAgent = AppController.getInstance().UserAgent("abc");
                header.put("User-Agent", userAgent);
                return header;
            }

        };

        AppController.getInstance().addToRequestQueue(sampleRequest);
    }

    /**
     * Facebook_Login is opened in login mode. A successful result returns FB_LOGIN_RESULT_SUCCESS
     * with the profile JSON string in the "callBack" extra.
     */
    private void loginWithFacebook() {

        Intent mIntent = new Intent(getActivity(), Facebook_Login.class);
        mIntent.putExtra("fblogin", true);
        startActivityForResult(mIntent, FB_LOGIN_REQUEST_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("it is in on result setting" + resultCode + requestCode);
        if (requestCode == FB_LOGIN_REQUEST_CODE) {
            System.out.println("it is in on result setting" + resultCode);
            // The payload is read only when the result code equals FB_LOGIN_RESULT_SUCCESS. Any
            // other code, a null intent, unparsable JSON or a blank "id" puts the switch and label
            // back into the add state.
            if (resultCode == FB_LOGIN_RESULT_SUCCESS) {
                if (data != null) {
                    System.out.println("it is in on result setting" + data.getStringExtra("callBack") + data);
                    String fbJson = data.getStringExtra("callBack");
                    try {
                        JSONObject json = new JSONObject(fbJson);
                        System.out.println("it is in on result setting fab jsm" + json);
                        // optString gives an empty string when "id" is absent, so a missing id
                        // falls into the same branch as a blank one. On success, the whole JSON
                        // text is sent as metadata and the id as facebookId.
                        String id = json.optString("id");
                        if (StringChecker.isNotBlank(id)) {
                            if (progressBar.getVisibility() == View.GONE)
                                progressBar.setVisibility(View.VISIBLE);
                            addDeleteSocialProfile("facebook", "add", fbJson, id);
                        } else {
                            fSwitch.setChecked(false);
                            signInFb.setText("Add Facebook Profile");
                        }
                    } catch (JSONException e) {
                        fSwitch.setChecked(false);
                        signInFb.setText("Add Facebook Profile");
                        e.printStackTrace();
                    }

                } else {
                    fSwitch.setChecked(false);
                    signInFb.setText("Add Facebook Profile");
                }

            } else {
                fSwitch.setChecked(false);
                signInFb.setText("Add Facebook Profile");
            }
        }

        // Result 1 marks the number verified and locks the switch. Result 0, the cancel code,
        // unchecks it so the user can try again. Other codes leave it unchanged.
        if (requestCode == PHONE_NUMBER_VERIFICATION && resultCode == 1) {
            mPhoneNumber.setChecked(true);
            mPhoneNumber.setClickable(false);
            phoneNumberVerfication.setText("Change Phone Number");

        } else if (requestCode == PHONE_NUMBER_VERIFICATION && resultCode == 0) {
            mPhoneNumber.setChecked(false);
        }

        // The camera writes to the EXTRA_OUTPUT Uri instead of returning data, so the crop starts
        // from the saved field file. Only RESULT_OK is handled.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {

            try{
                if (file != null) {
                    startCrop(file);
                } else {
                    Toast.makeText(getActivity(), "Unable to select image", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // The gallery branch does not check resultCode. It relies on a cancelled pick returning no
        // intent or no data Uri.
        if (requestCode == REQUEST_TAKE_GALLERY && data != null && data.getData() != null) {
            Uri uri = data.getData();
            if (uri != null) {
                startCrop(uri);
            } else {
                Toast.makeText(getActivity(), "Unable to select image", Toast.LENGTH_SHORT).show();
            }
        }

        // On success, the cropped image is shown at once at 150 by 150 in a circle, imageFile is
        // pointed at its path and the upload starts. The error branch only reads the error and
        // does nothing more with it.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {

                Uri resultUri = result.getUri();
                Picasso.get().load(resultUri).transform(new CropCircleTransformation()).resize(150, 150).into(profile);
                imageFile = new File(resultUri.getPath());

                uploadImageUsingVolley();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    /**
     * Every request carries fixed euser and meinfo values, the app key, keyuser and source built
     * from the api_user string plus the app id, and user as "encode_" + id + "_" + encodeKey (id
     * 42 with key k9 gives "encode_42_k9"). A Facebook or LinkedIn add also sends metadata and the
     * social id, and a delete sends only a remove flag. Any other provider or action sends just
     * the common fields.
     */
    private void addDeleteSocialProfile(String provider, final String typeOfProvider, String postData, String socialId) {


        Map<String, String> params = new HashMap<String, String>();
        params.put("euser", "1");
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "MEINFO_KEY_PLACEHOLDER");
        params.put("keyuser", getString(R.string.api_user) + AppController.getInstance().getAppID());
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());

        if (provider.equals("facebook")) {
            if (typeOfProvider.equals("add")) {
                params.put("metadata", postData);
                params.put("facebookId", socialId);
            } else if (typeOfProvider.equals("delete")) {
                params.put("removeFacebook", "1");
            }
        }

        if (provider.equals("linkedin")) {

            if (typeOfProvider.equals("add")) {
                params.put("metadata", postData);
                params.put("linkedinId", socialId);
            } else if (typeOfProvider.equals("delete")) {
                params.put("removeLinkedIn", "1");
            }
        }

        // Success is assumed from any JSON reply, since the body is only printed. The label is set
        // from the requested action alone.
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, "https://api.eventhub.example/index.php/v2/auth/", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {


                        System.out.println("It is in response result" + response);


                        if (progressBar.getVisibility() == View.VISIBLE)
                            progressBar.setVisibility(View.GONE);
                        // Only the Facebook label is updated here, whatever provider was passed.
                        if (typeOfProvider.equals("delete")) {
                            signInFb.setText("Add Facebook Profile");
                        } else {
                            signInFb.setText("Remove Facebook Profile");
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                BaseActivity baseActivity = new BaseActivity();
                String response = baseActivity.getMessage(error);
                Snackbar.make(coordinatorLayout, response, Snackbar.LENGTH_SHORT).show();

                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                // Any error unchecks the switch. After a failed add the label still reads "Remove
                // Facebook Profile", and after a failed delete it reads "Add Facebook Profile".
                fSwitch.setChecked(false);
                if (typeOfProvider.equals("delete")) {
                    signInFb.setText("Add Facebook Profile");
                } else {
                    signInFb.setText("Remove Facebook Profile");
                }
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> header = new HashMap<String, String>();
                String userAgent = AppController.getInstance().UserAgent("abc");
                header.put("User-Agent", userAgent);
                return header;
            }


        };
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Offers camera, gallery or cancel. The camera needs permission checks 402 and 501 to both
     * pass, the gallery needs 101, and a failed check asks for that code instead.
     * onRequestPermissionsResult then opens the chosen source once the code is granted.
     */
    private void showDialogToUploadImage() {
        final CharSequence[] items = {"Take Photo",
                "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    if (PermissionHandler.checkPermission(getActivity(), 402)) {
                        if (PermissionHandler.checkPermission(getActivity(), 501)) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                // getOutputMediaFile returns null if the directory cannot be made,
                                // and Uri.fromFile then throws. Both failures are only logged, so
                                // file keeps its previous value, and that value is what
                                // EXTRA_OUTPUT carries.
                                imageFile = getOutputMediaFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                file = Uri.fromFile(imageFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                            startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
                        } else {
                            PermissionHandler.askForPermission(501, getActivity());
                        }
                    } else {
                        PermissionHandler.askForPermission(402, getActivity());
                    }

                } else if (items[item].equals("Choose from Library")) {
                    if (PermissionHandler.checkPermission(getActivity(), 101)) {
                        Intent intent = new Intent();
                        // Any image type through ACTION_GET_CONTENT, wrapped in a chooser so the
                        // user picks the app.
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);

                        startActivityForResult(
                                Intent.createChooser(intent, "Select Picture"),
                                REQUEST_TAKE_GALLERY);
                    } else {
                        PermissionHandler.askForPermission(101, getActivity());
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * Builds a path in a "CameraDemo" folder under the public Pictures directory, creating the
     * folder if needed, and returns null if that fails. The file itself is not created here; the
     * camera writes it. The yyyyMMdd_HHmmss stamp has one-second resolution, so two calls in the
     * same second return the same path.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraDemo");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("It is in request permission result" + requestCode + requestCode);

        // Each case acts only when the first result is granted. A denial or an unknown code does
        // nothing. 402 checks 502 before opening the camera, 502 opens the camera directly, and
        // 101 opens the gallery chooser.
        switch (requestCode) {
            case 402:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionHandler.checkPermission(getActivity(), 502)) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                        startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
                    } else {
                        PermissionHandler.askForPermission(502, getActivity());
                    }
                }

                break;

            case 502:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                    startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
                }

                break;

            case 101:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    startActivityForResult(
                            Intent.createChooser(intent, "Select Picture"),
                            REQUEST_TAKE_GALLERY);
                }

                break;
        }

    }

    /**
     * Crop the Image Uri selected
     *
     * @param sourceUri selected image URI
     */
    private void startCrop(@NonNull Uri sourceUri) {
        // Opens the crop screen with rotation allowed and flipping disabled. The background colour
        // is passed as the resource id itself. The result comes back under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(sourceUri)
                .setAllowRotation(true)
                .setBackgroundColor(R.color.colorPrimary)
                .setActivityTitle("Edit profile Image")
                .setAllowFlipping(false)
                .start(getActivity());
    }

    private void uploadImageUsingVolley() {
        System.out.println("It is in image upload");
        // A modal dialog that cannot be cancelled blocks the screen until either callback below
        // cancels it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Uploading Image...");
        progressDialog.show();
        progressDialog.setCancelable(false);


        MultipartEntity entity = new MultipartEntity();

        // A failure while adding parts is only logged, and the request is still sent with whatever
        // parts were added before it.
        try {

            entity.addPart("image", new FileBody(imageFile));
            entity.addPart("key", new StringBody(AppController.getInstance().getAppKey()));
            entity.addPart("euser", new StringBody("1"));
            entity.addPart("user", new StringBody("encode_" + user.getUserID() + "_" + user.getEncodeKey()));
            System.out.println("params here for image");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Volley.newRequestQueue(getActivity());
        CustomMultiPartRequest mCustomRequest = new CustomMultiPartRequest("https://api.eventhub.example/index.php/v2/auth/",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        progressDialog.cancel();

                        System.out.println("image upload error" + volleyError.getMessage());
                        Log.d("post image error", volleyError.toString());

                    }
                }, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                progressDialog.cancel();
                String s = response.toString();

                try {
                    JSONObject jsonObj = new JSONObject(s);
                    // Only status "1" counts as success. The new picture URL in
                    // userData.profilepicture is saved into the stored user and USER_LOGGED_IN is
                    // set in mDefaultPrefs. Any other status shows a Snackbar, and a reply that is
                    // not JSON is only logged.
                    String status = jsonObj.getString("status");
                    if (status.equals("1")) {

                        try {
                            JSONObject jsonObjrec = jsonObj.getJSONObject("userData");
                            String profileupadte = jsonObjrec.getString("profilepicture");

                            System.out.println("response after updating picture" + s + profileupadte);
                            user.setPicUrl(profileupadte);
                            AppController.getInstance().saveUser(user);
                            SharedPreferences.Editor editor = mDefaultPrefs.edit();
                            editor.putBoolean("USER_LOGGED_IN", true);
                            editor.commit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Snackbar.make(coordinatorLayout, "Failed to upload Image", Snackbar.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("post image success" + response);
            }
        }, entity);
        AppController.getInstance().addToRequestQueue(mCustomRequest);

    }

    /**
     * Shows progress, then builds the agenda-notes URL from app key, user id, entity type and
     * event id. No header token is appended here. The cache handling matches the other loads.
     */
    private void getAgendaNotes() {
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        StringBuilder url = new StringBuilder("https://api.eventhub.example/index.php/v1/");
        url.append("user/notes/");
        url.append(AppController.getInstance().getAppKey());
        url.append("?");
        url.append("user=").append(user.getUserID());
        url.append("&");
        url.append("entityType=agenda");
        url.append("&");
        url.append("event=").append(user.getEvent_id());
        System.out.println("here in show all agenda" + url);

        if (ConnectionProvider.isConnectingToInternet(getActivity())) {

            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(url.toString()) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(url.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getDataNotes(url.toString());
        } else {
            getDataNotes(url.toString());
        }
    }

    private void getDataNotes(String mUrl) {
        // The list is replaced as soon as the request is queued, before any response arrives, so
        // NotesTab sees an empty list until the reply is parsed.
        agendaNotesAlls = new ArrayList<>();
        CacheRequest sampleRequest = new CacheRequest(Request.Method.GET,
                mUrl, 60000L, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                if (response != null) {
                    networkResponseAgenda = response;
                    try {
                        apiResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (apiResponse != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(apiResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null) {
                            // optInt yields 0 when "code" is missing, so a missing code is treated
                            // the same as a failed status.
                            int status = jsonObject.optJSONObject("status").optInt("code");
                            if (status == 1) {
                                JSONObject jObject = jsonObject.optJSONObject("data");
                                // Notes are grouped under the current event id, so notes for other
                                // events in the same reply are ignored.
                                JSONObject jData = jObject != null ? jObject.optJSONObject(user.getEvent_id()) : null;
                                if (jData != null) {
                                    JSONArray jsonArray = jData.optJSONArray("notes");
                                    if (jsonArray.length() > 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // A note without entityId is counted under id 0.
                                            int idEntityID = jsonArray.optJSONObject(i).optInt("entityId");

                                            if (progressBar.getVisibility() == View.VISIBLE) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            agendaNotesAlls.add(idEntityID);
                                        }
                                        // keep each agenda entry only once
                                        Set<Integer> hs = new HashSet<>();
                                        hs.addAll(agendaNotesAlls);
                                        agendaNotesAlls.clear();
                                        agendaNotesAlls.addAll(hs);
                                        notesCountValue = notesCountValue + hs.size();
                                        notesCount.setText(String.valueOf(notesCountValue));
                                        System.out.println("here unique agendaNote" +hs.size());
                                    }
                                }
                            }
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }) {
            // Uses the default headers, so unlike the other loads this request sends no custom
            // User-Agent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(sampleRequest);
    }

    private void showAddRomoveProfileDialog(String title, String msg) {
    }

}
