/*
 * Loads the signed-in user's profile into an edit form, validates and posts the edited fields to
 * the auth endpoint, and separately uploads a new profile picture. onCreate binds the views, fills
 * them from the cached User through showInfo, and then calls refreshDetails, whose response
 * overwrites the cached User and redraws the form. Saving runs submitForm, validateUserProfile,
 * saveChanges and postLoginData in that order, and the shared user field carries the values
 * between those steps. A picture change goes from the chooser dialog through permission checks,
 * the camera or gallery, the cropper and uploadImageUsingVolley, with request codes in
 * onActivityResult linking the steps. Result code 1 tells the caller that profile data changed on
 * the server.
 */
package com.activity.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.activity.AppController;
import com.activity.MainActivity;
import com.activity.VerifyMobileNumber;
import com.adapter.DesignationSuggestionAdapter;
import com.adapter.PlaceAutoCompleteAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.baseActivity.BaseActivity;
import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.model.DesignationSuggestion;
import com.model.GooglePlaceDetailHolder;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomMultiPartRequest;
import com.network.CustomRequest;
import com.onesignal.OneSignal;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.utils.AppLog;
import com.utils.CircleTransform;
import com.utils.PermissionHandler;
import com.utils.StringChecker;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields hold views bound once in onCreate. The rest carry state across asynchronous
 * callbacks, such as the capture URI kept between launching the camera and receiving its result.
 */
public class EditProfile extends BaseActivity {

    /**
     * Profile model taken from AppController. The save path changes it in place, sends its values
     * and writes it back with saveUser, so every step works on the same instance until showInfo
     * replaces it with a fresh copy from the cache.
     */
    private User user;
    private TextInputLayout emailLayout,textInputLayoutAbout,textInputLayoutPhone;
    private ImageView addImageEditIcon,profileEditImage;
    private RelativeLayout profilePicView;
    private SharedPreferences mDefaultPrefs;
    /**
     * Query suffixes from AppController. apiUrlWithQes is appended straight after a bare URL, and
     * apiUrlWoutQues is appended after a query string that already starts with "?".
     */
    private String apiUrlWithQes;
    private String apiUrlWoutQues;
    String appVersion;
    protected String cityName = null;
    protected String countryName = null;
    /**
     * Place id of the chosen location, set from a picked suggestion or from the cache in showInfo.
     * saveChanges copies it into the user, and postLoginData sends it as place_id.
     */
    protected String countryID;
    protected String cityID;
    private Button submitForm;
    private PlaceAutoCompleteAdapter placeAutoCompleteAdapter;
    private AutoCompleteTextView actv_designation,actv_location;
    private ArrayList<DesignationSuggestion> designationSuggestions;
    private DesignationSuggestionAdapter designationSuggestionAdapter;
    private Button btnEdit;
    /**
     * Camera target URI. It is set when the camera is launched and read again when request 1016
     * returns, so it must keep its value between those two moments.
     */
    private Uri file;
    /**
     * File given to the multipart upload. It first points at the camera output and is then
     * replaced by the cropped image's path just before uploading.
     */
    private File imageFile;
    private ImageView ivback;
    private TextView tvLogout,tvCountryChangeBtn;
    private CoordinatorLayout coordinatorLayout;
    private FrameLayout photoLayout;
    private Button btnLogout;
    public Bitmap bitmap;
    private String base64;
    private ByteArrayOutputStream bao;
    private byte[] imgByte = null;
    /**
     * Taken from the "phoneNumberVerification" extra. When true, a successful save that the server
     * marks as having a valid number closes the screen with result 1.
     */
    private boolean phoneVerfication=false;

    private String postINdustryId="";
    private boolean boolConnection=false;
    private LocationManager lm;
    public String place_id = "";
    private boolean isIndexed = false;
    private EditText etName, etEmail;
    private  EditText etComapny, etAbout, etDesignation, et_mobileNumber,et_country;
    private String CityName = null;
    private String CountryName = null;
    /**
     * Copied from the user in showInfo and written back in saveChanges, so a save keeps whatever
     * sign-up type the cache held.
     */
    private Integer signUpType;
    private ProgressBar progressBar;
    /**
     * Becomes true once the server accepts an update. Back and up navigation then report result 1.
     */
    private boolean profileRefreshes = false;
    private Pattern pattern;
    private Matcher matcher;
    private final String SCREEN_NAME = "Profile Page Screen";
    private Toolbar toolbar;
    private String countryCodeSave;
    private String phoneNumberSave;
    /**
     * Holds userData.numberValid from the latest update response. It stays null until a response
     * carries that key.
     */
    String numberValid;
    String querys;
    String City = null;
    private String header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        imgByte=null;
        if(getIntent()!=null)
        {
            // getBooleanExtra falls back to false when the extra is absent.
            phoneVerfication=getIntent().getBooleanExtra("phoneNumberVerification",false);
        }



        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.edit_profile));
        progressBar=(ProgressBar)findViewById(R.id.progress_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        profilePicView =findViewById(R.id.flProfileView);
        profilePicView.setVisibility(View.VISIBLE);
        // The up arrow reports result 1 only after a successful update, so the caller reloads only
        // when something changed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {

                if(profileRefreshes){
                    setResult(1);
                }
                finish();
            }
        });
        // Pan mode keeps the focused field visible above the keyboard without resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The cached user must be read here, before the views are filled and before refreshDetails
        // is called at the end of onCreate.
        user = AppController.getInstance().getUser_2();
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        submitForm=(Button)findViewById(R.id.btn_submit);
        submitForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });




        // The update and upload callbacks write USER_LOGGED_IN into this same preferences file.
        mDefaultPrefs = getSharedPreferences("defualt preferece",
                Context.MODE_PRIVATE);


        apiUrlWithQes=AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues=AppController.getInstance().withoutQuestion("abc");
        textInputLayoutAbout = (TextInputLayout) findViewById(R.id.il_about);
        textInputLayoutPhone = (TextInputLayout) findViewById(R.id.il_mobile_number);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        profileEditImage=(ImageView)findViewById(R.id.user_image);
        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.coordinatorLayout);
        profileEditImage.setVisibility(View.VISIBLE);
        designationSuggestions=new ArrayList<>();

        actv_designation=(AutoCompleteTextView)findViewById(R.id.actv_designation);
        actv_location=(AutoCompleteTextView)findViewById(R.id.actv_loaction);

        // Location suggestions come from PlaceAutoCompleteAdapter. The listeners below only ask it
        // to refresh when a network is present.
        placeAutoCompleteAdapter=new PlaceAutoCompleteAdapter(getBaseContext());
        actv_location.setAdapter(placeAutoCompleteAdapter);
        appVersion=AppController.getInstance().getPackageVersion("abc");
        // When the field gains focus, the suggestions are refreshed if the device is online.
        // Otherwise a Snackbar appears whose Retry action calls setMobileDataEnabled with false
        // through reflection. Any exception from that reflective call is printed and swallowed.
        actv_location.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("edit proofile searc"+hasFocus);
                if(hasFocus){
                    System.out.println("edit proofile searc ");
                    if(ConnectionProvider.isConnectingToInternet(EditProfile.this)) {
                        placeAutoCompleteAdapter.notifyDataSetChanged();
                    }
                    else{
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                                .setAction("Retry", new View.OnClickListener() {
                                    @Override public void onClick(View view) {
                        try {
                            setMobileDataEnabled(EditProfile.this, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                                    }
                                });

                        snackbar.setActionTextColor(Color.RED);
                        snackbar.show();
                    }
                }
            }
        });

        // Runs the same check as the focus listener, but on finger lift, so tapping a field that
        // already has focus still refreshes the suggestions. Returning false leaves the event to
        // the view's normal handling, so the cursor and keyboard keep working.
        actv_location.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    if(ConnectionProvider.isConnectingToInternet(EditProfile.this)) {
                        placeAutoCompleteAdapter.notifyDataSetChanged();
                    }
                    else{
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                                .setAction("Retry", new View.OnClickListener() {
                                    @Override public void onClick(View view) {
                                        try {
                                            setMobileDataEnabled(EditProfile.this, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        snackbar.setActionTextColor(Color.RED);
                        snackbar.show();
                    }
                }
                return false;
            }
        });

        // For Next, Done or Go, the company field is made focusable. Returning false lets the
        // keyboard's default action still run.
        actv_designation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE|| actionId == EditorInfo.IME_ACTION_GO) {
                    etComapny.setFocusable(true);
                }
                return false;
            }
        });

        // Starts the asynchronous load that fills designationSuggestions. The list stays empty
        // until the response arrives.
        getDesignationData();

        // A new adapter is built over the shared list each time the field gains focus. Suggestions
        // that arrive after onCreate therefore appear the next time the field is focused.
        actv_designation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    actv_designation.setAdapter(new DesignationSuggestionAdapter(EditProfile.this,designationSuggestions));
                }
            }
        });


        // Picking a suggestion puts its description in the field and stores its place id in
        // cityID. saveChanges later sends that id as place_id.
        actv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GooglePlaceDetailHolder googlePlaceDetailHolder = (GooglePlaceDetailHolder) parent.getItemAtPosition(position);
                cityName = googlePlaceDetailHolder.getDescrpition();
                actv_location.setText(cityName);
               cityID = googlePlaceDetailHolder.getPlaceid();
                System.out.println("it is in search location result"+cityName);

            }
        });


        etName = (EditText) findViewById(R.id.user_name);
        etEmail = (EditText) findViewById(R.id.user_email);
        etComapny = (EditText) findViewById(R.id.user_company);
        // Binds the same view as actv_location.
        et_country = (EditText)findViewById(R.id.actv_loaction);

        btnLogout = (Button)findViewById(R.id.hjd);
        // The logout button is hidden only when the app_id resource is not "28" and the user's
        // event privacy equals "1".
        if(!getString(R.string.app_id).equals("28")&&user.getEventPrivacy().equals("1")){
            btnLogout.setVisibility(View.GONE);
        }
        // Logout clears the cached user and app data, tags the push profile as logged out and
        // unsubscribes it, records islogout, and signs out of the Facebook LoginManager. It then
        // starts MainActivity, and finishAffinity closes every activity in this task, so Back
        // cannot return to a signed-in screen.
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.getInstance().removeUser();
                AppController.getInstance().removeAppData();
                if(true){

                    JSONObject tags = new JSONObject();
                    try {
                        tags.put("login_value", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OneSignal.sendTags(tags);
                    OneSignal.setSubscription(false);
                }
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(EditProfile.this).edit();

                edit.putBoolean("islogout", true);
                // commit writes synchronously, so the flag is stored before MainActivity starts.
                edit.commit();
                try{
                    // A failure here is printed and ignored, so the rest of the logout still runs.
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(EditProfile.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishAffinity();
            }
        });
        et_mobileNumber=(EditText)findViewById(R.id.user_mobile_number);
        etAbout=(EditText)findViewById(R.id.user_about_edit);
        // Tapping the phone field opens VerifyMobileNumber with request 7001. The progress bar
        // stays visible until onActivityResult hides it for result 1 or 0.
        et_mobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(EditProfile.this,VerifyMobileNumber.class);
                startActivityForResult(intent,7001);

            }
        });
        // Fills the form from the cache at once, so the screen shows data while refreshDetails is
        // still running. For example, city "Pune" with country "India" gives "Pune, India", while
        // a blank city with country "India" gives just "India".
        if (user != null) {
            user = AppController.getInstance().getUser_2();
            showInfo();

            CityName = user.getCityName();
            CountryName = user.getCountryName();
            etName.setText(user.getUserName());
            if (CityName != null && !CityName.equals("")) {
                if (CountryName != null) {
                    Log.d("It is in if looc", CityName);
                    actv_location.setText(CityName + ", " + CountryName);
                } else {
                    actv_location.setText(CityName);
                }
            } else if (CountryName != null) {
                actv_location.setText(CountryName);
            } else {
                actv_location.setText("");
            }
            Log.i("Mydata", "Mydata ===== " + user.getPicUrl());

        }


        // Tapping the picture opens the Take Photo / Choose from Library / Cancel chooser.
        profileEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                showDialogToUploadImage();
                        }
        });

        // Fetches the latest profile from the server. Its response overwrites user and calls
        // showInfo again.
        refreshDetails(user.getUserID());

    }

    /**
     * Requests the designation JSON array and fills designationSuggestions with text/code pairs.
     * It returns the same list object right away, before the request completes, so the returned
     * list is empty or still holds the previous load. Each response clears the list first, so
     * repeated calls do not duplicate entries. An element without "text" or "code" is skipped and
     * its exception printed.
     */
    private List<DesignationSuggestion> getDesignationData(){
        Log.d("indesigautocomplete", "true");
        String designationurl = "https://static.app.example/json/designation.json" + apiUrlWithQes;
        JsonArrayRequest req = new JsonArrayRequest(designationurl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        designationSuggestions.removeAll(designationSuggestions);
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject object = (JSONObject) response
                                        .get(i);
                                String designation = object.getString("text");
                                String designationId = object.getString("code");

                                designationSuggestions.add(new DesignationSuggestion(designation,designationId));



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.d("designationsuggestions", response.toString());

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error of volley is"+error.getMessage());
            }
        }) {

            // This request and the other requests in this class set the User-Agent header from the
            // header field.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                AppController.getInstance().getPackageVersion("abc");
                headers.put("User-Agent",header);
                return headers;
            }

        };
        Log.d("suggestionlist", designationSuggestions.toString());

        AppController.getInstance().addToRequestQueue(req);
        return designationSuggestions;

    }

    /**
     * Loads the cached picture URL at 150x150 with a circle transform. When the URL is null, the
     * bundled placeholder drawable is shown instead.
     */
    private void setUserProfilePic() {
        String s = user.getPicUrl();
        Log.d("imagepath", s);
        if (s != null) {
            Picasso.get().load(s).resize(150,150).
                    transform(new CircleTransform()).into(this.profileEditImage);
        } else {
            this.profileEditImage.setImageResource(R.drawable.profile_demo);
        }
    }

    /**
     * Handler for the submit button. When online it validates and then saves. When offline it
     * shows a Snackbar and leaves the form untouched.
     */
    public void submitForm() {
        if (isNetworkAvailable()) {
            if (validateUserProfile()) {
                saveChanges();
            }
        } else {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("Retry", new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            try {
                                setMobileDataEnabled(EditProfile.this, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
        }
    }



    /**
     * Reaches the hidden mService object inside ConnectivityManager through reflection and invokes
     * its setMobileDataEnabled(boolean) method. A missing class, field or method surfaces as one
     * of the declared checked exceptions, and every caller in this class catches and prints it.
     */
    private void setMobileDataEnabled(Context context, boolean enabled) throws ClassNotFoundException, NoSuchFieldException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        final ConnectivityManager conman = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final Class conmanClass = Class.forName(conman.getClass().getName());
        final Field iConnectivityManagerField = conmanClass
                .getDeclaredField("mService");
        iConnectivityManagerField.setAccessible(true);
        final Object iConnectivityManager = iConnectivityManagerField
                .get(conman);
        final Class iConnectivityManagerClass = Class
                .forName(iConnectivityManager.getClass().getName());
        final Method setMobileDataEnabledMethod = iConnectivityManagerClass
                .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
        setMobileDataEnabledMethod.setAccessible(true);
        setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
    }

    /**
     * Clears the same cached data as the logout button, but it skips the push tags and the
     * Facebook sign-out, and finish closes only this activity.
     */
    private void logout(View v) {
        AppController.getInstance().removeUser();
        AppController.getInstance().removeAppData();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Checks the fields in a fixed order: location, name, email, company, designation, about, then
     * phone. It stops at the first failure, focuses that field, sets its error and clears errors
     * on some of the others. It returns true only from the phone checks, so every successful path
     * requires a valid phone number.
     */
    private boolean validateUserProfile() {

        String name = etName.getText().toString();
        String email = etEmail.getText().toString();
        String company = etComapny.getText().toString();
        String designation = actv_designation.getText().toString();
        // The location must have at least 5 characters. "Pune" (4) fails and "Pune, India" passes.
        // This check runs on the raw text, so spaces count.
        if (actv_location.getText().toString().length() < 5) {
            etName.setError(null);
            actv_designation.setError(null);
            etComapny.setError(null);
            actv_location.requestFocus();
            actv_location.setError(getString(R.string.enter_city_error));
            return false;
        }

        String about = etAbout.getText().toString();



        name = name.trim();
        email = email.trim();
        company = company.trim();
        designation = designation.trim();
        // The length is measured on the untrimmed text, so leading or trailing spaces count toward
        // the three-character minimum.
        if (etName.getText().toString().length() < 3 ||
                StringChecker.isBlank(name)) {
            etName.requestFocus();
            actv_designation.setError(null);
            etComapny.setError(null);
            etName.setError(getString(R.string.name_error));

            return false;
        }

        // An invalid email only moves focus to the field. No error message is set, unlike the
        // other fields.
        if (!isEmailValid(email)) {

            etEmail.requestFocus();
            return false;
        }
        if (company.length() == 0 || company.equals("")) {
            etComapny.requestFocus();
            etName.setError(null);
            actv_designation.setError(null);
            etComapny.setError(getString(R.string.enter_company_error));

            return false;
        }

        if (designation.length() == 0 || designation.equals("")) {
            actv_designation.requestFocus();
            etName.setError(null);
            etComapny.setError(null);
            actv_designation.setError(getString(R.string.enter_designation_error));

            return false;
        }

        // The about text is required only when the cached user already had one. Clearing an
        // existing about text fails, while leaving an empty one empty passes.
        if (StringChecker.isNotBlank(user.getAboutUser())&&StringChecker.isBlank(etAbout.getText().toString())) {

            etName.setError(null);
            etComapny.setError(null);
            actv_designation.setError(null);
            etAbout.setError(getString(R.string.enter_about_error));
            return false;
        }

        // With a stored phone, the field must match isValidPhone. Without one, the field must be
        // non-blank and also match, which isValidPhone already requires, so both branches demand a
        // valid number.
        if(StringChecker.isNotBlank(user.getPhoneNumber()))
        {
            if(isValidPhone(et_mobileNumber.getText().toString()))
            {
                return true;
            }

            else
            {
                et_mobileNumber.requestFocus();
                etName.setError(null);
                actv_designation.setError(null);
                etComapny.setError(null);
                et_mobileNumber.setError(getString(R.string.enter_valid_phone));
                return false;
            }
        }
        else
        {
             if (StringChecker.isNotBlank(et_mobileNumber.getText().toString()) && isValidPhone(et_mobileNumber.getText().toString())) {
                   return true;
              } else {
                et_mobileNumber.requestFocus();
                etName.setError(null);
                actv_designation.setError(null);
                etComapny.setError(null);
                et_mobileNumber.setError(getString(R.string.enter_valid_phone));
                return false;
            }
   }

    }

    /**
     * Copies the trimmed form values into user and then posts them. The location text is split at
     * commas: "Pune, India" gives city "Pune" and country "India". Without a comma, index 1 does
     * not exist, the exception is printed and country stays null; the later trim on null is caught
     * the same way. With "A, B, C" only the first two parts are used.
     */
    private void saveChanges() {



        String email =  etEmail.getText().toString();
        email=email.trim();

        String name = etName.getText().toString();
        String company = etComapny.getText().toString();
        String designation = actv_designation.getText().toString();
        String city_country = actv_location.getText().toString();
        String countriesName[] = city_country.split(",");
        String country=null;
        try {
           country = countriesName[1];
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        String city = countriesName[0];
        String mobileNumber = et_mobileNumber.getText().toString();
        String about = etAbout.getText().toString();

        name =name.trim();
        email = email.trim();
        company = company.trim();
        designation = designation.trim();
        about = about.trim();
        try {
            country=country.trim();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        city = city.trim();
        mobileNumber = mobileNumber.trim();
        // The website is always stored as an empty string.
        String website = "".trim();
        Log.d("details",email+name+company+designation+about+countryID+cityID+user.getUserID());
        user.setUserName(name);
        user.setAboutUser(about);

        user.setCompanyName(company);
        user.setDesignation(designation);
        user.setCountryName(country);
        user.setCityName(city);

        user.setWebsite(website);
        // cityID comes from the last picked suggestion or from the cached value loaded in
        // showInfo, not from the typed text. Editing the text without picking a suggestion keeps
        // the old id.
        user.setCityID(cityID);

        user.setEvent_id(user.getEvent_id());
        user.setSignUpType(signUpType);

        postLoginData("editDetail");



    }

    /**
     * Posts to the auth endpoint with an Update_Details query. The key, source, meinfo and the
     * user token "encode_<id>_<encodeKey>" are always sent. The "editDetail" action adds the
     * profile fields, and the phone is read straight from the field rather than from user. Any
     * other action, such as "phoneNumber" from getAccount, sends only the base parameters. The
     * non-cancelable dialog is dismissed on every response and error path.
     */
    private void postLoginData(String action) {

        querys = "?Screen=Edit_Profile&User_id=" + user.getUserID()+"&action=Update_Details"+apiUrlWoutQues;
        String urlll = "https://api.app.example/index.php/v2/auth/" + querys;

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.please_wait_text));
        pDialog.show();
        pDialog.setCancelable(false);
        Map<String, String> params = new HashMap<>();
         params.put("key", AppController.getInstance().getAppKey());
        params.put("source", getString(R.string.api_user)
                + AppController.getInstance().getAppID());
        params.put("meinfo", "MEINFO_PLACEHOLDER");

        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
            if (action.equals("editDetail")) {


                params.put("name", user.getUserName());
                params.put("euser", "1");
                params.put("place_id", user.getCityID());
                params.put("company", user.getCompanyName());
                params.put("designation", user.getDesignation());
                params.put("about", user.getAboutUser());
                params.put("phone", et_mobileNumber.getText().toString());
            }


        System.out.println("params here is "+params.keySet());
        Log.i("Mydata", "Mydata ==== " + params.get("country") +
                params.get("city")+params.get("company")+urlll);


        CustomRequest mLoginRequest = new CustomRequest(Request.Method.POST,
                urlll, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                System.out.println("in on response edit profile"+response);

                AppLog.d("in on responce ==>"+response);

               try{
                   // A status of "0" means the server rejected the update, and the first entry of
                   // error.invalidData says why. Only what=phone with why=invalid shows a message;
                   // its RETRY re-runs validation and save when online. Any other rejection just
                   // dismisses the dialog. A missing error object or array throws inside this try,
                   // which the catch turns into dismiss-and-return.
                   if(response.optString("status").equals("0")){
                       JSONObject errorObject = response.optJSONObject("error");
                       JSONArray invaliDataArray =errorObject.optJSONArray("invalidData");
                        JSONObject firstObject = invaliDataArray.optJSONObject(0);

                        String what = firstObject.optString("what");
                       String why = firstObject.optString("why");
                       System.out.println("in on resoonse edit profile error found"+what+why);
                        if(what.equals("phone")&&why.equals("invalid")){
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, "Invalid phone number", Snackbar.LENGTH_LONG)
                                    .setAction("RETRY", new View.OnClickListener() {
                                        @Override public void onClick(View view) {
                                            try {
                                                if (isNetworkAvailable()) {
                                                    if (validateUserProfile()) {
                                                        saveChanges();
                                                    }
                                                }
                                            }
                                            catch (Exception e){
                                                e.printStackTrace();
                                            }


                                        }
                                    });

                            snackbar.setActionTextColor(EditProfile.this.getResources().getColor(R.color.colorPrimary));
                            snackbar.show();

                       }
                        pDialog.dismiss();
                        return;
                    }
               }
               catch (Exception e){
                   e.printStackTrace();
                   pDialog.dismiss();
                   return;
               }
                // On success, stores the new encode key and user id and marks the profile as
                // refreshed. numberValid has its own try, so a response without it keeps the
                // previous value. A JSONException elsewhere in this block skips the remaining
                // reads but does not stop the save below.
                try {

                    JSONObject c = response.getJSONObject("userData");
                    user.setEncodeKey(response.getString("encodeuser"));
                    String userID = c.getString("id");
                    user.setUserID(userID);
                    profileRefreshes = true;
                    try {
                        numberValid= c.getString("numberValid");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("number valid is"+numberValid+" "+c);

                    user.setPicUrl(c.getString("profilepicture"));
                    if(user.getSignUpType()!=0&&user.getSignUpType()!=1&&user.getSignUpType()!=3){
                        user.setPicUrl(c.getString("profilepicture"));
                    }
                    AppLog.d("in on response user Id  ==>" + userID);
                } catch (JSONException e) {
                    AppLog.d("in on response exception  ==>" + e.getMessage());
                }



                // The user is saved and the logged-in flag committed even if parsing above stopped
                // early.
                AppController.getInstance().saveUser(user);
                SharedPreferences.Editor editor = mDefaultPrefs.edit();
                editor.putBoolean("USER_LOGGED_IN", true);
                editor.commit();
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "Saved Successfully!", Toast.LENGTH_SHORT).show();
               // Closes the screen only when it was opened for phone verification and the server
               // reported a numberValid other than "0". Otherwise the screen stays open after the
               // toast.
               if(phoneVerfication&&numberValid!=null&&!numberValid.equals("0")) {
                   setResult(1);
                   finish();
               }


            }
        }, new Response.ErrorListener() {

            // On a network or server error, the dialog is dismissed and a Snackbar offers RETRY.
            // RETRY re-validates and resubmits only when a network is available; offline it does
            // nothing.
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();
                System.out.println("in on resoonse edit profile"+error);
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "Could not update details", Snackbar.LENGTH_LONG)
                        .setAction("RETRY", new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                try {
                                    if (isNetworkAvailable()) {
                                        if (validateUserProfile()) {
                                            saveChanges();
                                        }
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                snackbar.setActionTextColor(Color.RED);
                snackbar.show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", header);
                return headers;
            }

        };




        AppController.getInstance().addToRequestQueue(mLoginRequest);

    }


    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    private boolean isEmailValid(String email) {
        if (email.length() < 0) {

            return false;
        }

        // The pattern is compiled on each call and stored, along with its matcher, in fields.
        pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$", Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Closes the screen without setting a result, unlike the up and back paths, which report 1
     * after an update.
     */
    public void back(View view) {
        finish();
    }



    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each request code below is checked by its own if statement. A single result is therefore
     * matched against every block, and more than one block could act on it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        Log.d("activity", "onactivityresult");
        System.out.println("It is in on activity result edit profile" + requestCode + resultCode);

        // For request 1016 the camera writes to the URI held in file, so the returned data intent
        // is not used. A null file means no capture target was set when the camera was launched.
        if (requestCode == 1016  && resultCode == RESULT_OK) {
            try {
                if (file != null) {
                    startCrop(file);
                } else {
                    Toast.makeText(this, "Unable to select image", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
        // For request 1017 the result code is not checked. A cancelled pick arrives without data
        // and is skipped by the null tests.
        if (requestCode == 1017 && data != null && data.getData() != null) {

            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                startCrop(selectedImage);

            } else {
                Toast.makeText(this, "Unable to select image", Toast.LENGTH_SHORT).show();

            }



        }



        // After a successful crop, the preview shows the cropped image, imageFile is pointed at
        // the cropped path, and the upload starts. On the error result code the error is read but
        // not used.
        if(requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE )
        {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if(resultCode ==RESULT_OK)
            {

                Uri croppedImageUri = result.getUri();
                Picasso.get().load(croppedImageUri).transform(new CropCircleTransformation()).resize(150,150).into(profileEditImage);
                imageFile = new File(croppedImageUri.getPath());
              uploadImageUsingVolley();

            }
            else if(resultCode==CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
            {
                result.getError();
            }
        }


        // For request 7001, result 1 puts the returned phone number into the field, but only when
        // it is non-blank. Result 0 just hides the spinner. Any other result code leaves the
        // spinner visible.
        if(requestCode==7001&&resultCode==1){
            progressBar.setVisibility(View.GONE);
            String phoneNumberGet = data.getStringExtra("phoneNumber");
            if(StringChecker.isNotBlank(phoneNumberGet)){
                et_mobileNumber.setText(phoneNumberGet);
            }
            System.out.println("phone number verify"+phoneNumberGet);
        }

        if(requestCode==7001&&resultCode==0){
            progressBar.setVisibility(View.GONE);
        }

        // For request 1010, the spinner is hidden. On RESULT_OK the current Firebase user's phone
        // number is read only to log it.
        if(requestCode == 1010){
            if(progressBar.getVisibility()==View.VISIBLE){
                progressBar.setVisibility(View.GONE);
            }
            if(resultCode == RESULT_OK) {
               FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
               System.out.println("phone number data here is"+firebaseUser.getPhoneNumber()+"country code is");

            }
        }
    }

    /**
     * Resends the update with the values already on user, without validating the form again.
     */
    public void retry() {

            postLoginData("editDetail");

    }

    /**
     * Writes the bitmap as a quality-100 JPEG into an eApp folder, deleting any existing file with
     * the same name first. Existence is checked under the external storage path, but the folder is
     * created at the fixed "/sdcard/eApp/" path. Write errors are printed, and the File is
     * returned either way.
     */
    private File createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {

        File direct = new File(Environment.getExternalStorageDirectory() + "/eApp");

        if (!direct.exists()) {
            File wallpaperDirectory = new File("/sdcard/eApp/");
            wallpaperDirectory.mkdirs();
        }

        File file = new File(new File("/sdcard/eApp/"), fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return file;
    }


    /**
     * Posts Refresh_Details with the user token. On status "1" each userData field is read in its
     * own try, so a missing key leaves only that value null. The values are then copied into user,
     * the user is saved, the push tags are updated and the form is redrawn. Any other status and
     * any error only dismiss the dialog.
     */
    public void refreshDetails(String userID){
        querys = "?Screen=Edit_Profile&User_id=" + user.getUserID()+"&action=Refresh_Details"+apiUrlWoutQues;
        String urlll = "https://api.app.example/index.php/v2/auth/" + querys;

        mDefaultPrefs = getSharedPreferences("defualt preferece",
                Context.MODE_PRIVATE);
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);
        Map<String, String> params = new HashMap<>();
        params.put("user", "encode_" + userID + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "MEINFO_PLACEHOLDER");
        params.put("action", "signup");
        params.put("source", getString(R.string.api_user)
                + AppController.getInstance().getAppID());
        CustomRequest refreshRequest=  new CustomRequest(Request.Method.POST,urlll, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                AppLog.d("in on responce ==>" + response);
                if (response != null) {
                    String status = response.optString("status");
                    String encodeuser = null;

                    try {
                         encodeuser = response.getString("encodeuser");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (status.equals("1")) {


                        JSONObject c = null;
                        try {
                            c = response.getJSONObject("userData");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String id = null;
                        try {
                            id = c.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String name = null;
                        try {
                            name = c.getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The "city" and "country" keys are later stored as the city and country
                        // IDs. The display names come from "cityName" and "countryName".
                        try {
                            City = c.getString("city");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try{
                            c.getString("country");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String Company = null;
                        try {
                            Company = c.getString("userCompany");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String about = null;
                        try {
                            about = c.getString("about");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String imagePath = null;
                        try {
                            imagePath = c.getString("profilepicture");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String designation = null;
                        try {
                            designation = c.getString("designation");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String cityName = null;
                        try{
                            cityName = c.getString("cityName");
                        } catch(JSONException e){
                            e.printStackTrace();
                        }
                        String countryName = null;
                        try{
                            countryName = c.getString("countryName");
                        } catch (JSONException e){
                            e.printStackTrace();
                        }
                        String phoneNumber=null;
                        try {
                            phoneNumber=c.getString("phone");
                            System.out.println("phone number here is"+phoneNumber);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String city=null;
                        try {
                            city=c.getString("city");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String country=null;
                        try {
                            country=c.getString("country");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        String email =null;

                        try {
                            email = c.getString("email");
                        } catch (JSONException e) {
                        }

                        user.setUserID(id);
                        user.setEmailID(email);
                        user.setUserName(name);
                        user.setCityName(cityName);
                        user.setCountryName(countryName);
                        user.setCityID(city);
                        user.setCountryID(country);
                        user.setCompanyName(Company);
                        user.setDesignation(designation);
                        // These four calls reassign the user's current values, so they stay
                        // unchanged.
                        user.setVerifiedUser(user.isVerifiedUser());
                        user.setEvent_id(user.getEvent_id());
                        user.setEventPrivacy(user.getEventPrivacy());
                        user.setAPPOrganiser(user.isAPPOrganiser());
                        user.setPhoneNumber(phoneNumber);

                        if (imagePath.contains("graph.facebook.com")) {
                            String imageFBResolution = "https";
                            imagePath = imagePath.replace("http:", imageFBResolution + ":");
                        }
                        user.setPicUrl(imagePath);
                        user.setEncodeKey(encodeuser);
                        user.setAboutUser(about);

                        AppController.getInstance().saveUser(user);
                        // The push profile receives user_id, login_value true, the app version and
                        // the package name. Each put has its own try, so one failure does not drop
                        // the other tags.
                        JSONObject tags = new JSONObject();
                        try {
                            tags.put("user_id",id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            tags.put("login_value", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            tags.put("version_num",appVersion);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            tags.put("package_name",AppController.getInstance().getPackageName("abc"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        OneSignal.sendTags(tags);


                        // showInfo reloads user from AppController, which has just saved the
                        // refreshed copy, and fills the form from it.
                        showInfo();

            Toast.makeText(EditProfile.this,"Profile Refreshed",Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", header);
                return headers;
            }

        };


        AppController.getInstance().addToRequestQueue(refreshRequest);


    }

    /**
     * Reloads user from AppController and writes it into the fields. For about, company and
     * designation, null values and the literal text "null" are skipped, so a JSON null is never
     * shown. The location text is set twice: first from the names with ", ", then, when a city ID
     * exists, overwritten as "city,country" with no space. For example, with both IDs set and
     * names "Pune" and "India", the field ends as "Pune,India". The IDs are also copied into the
     * fields that saveChanges reads.
     */
    private void showInfo() {
        if (user != null) {
            user = AppController.getInstance().getUser_2();
            if (StringChecker.isNotBlank(user.getUserName())) {
                etName.setText(user.getUserName());
            }
            String city = user.getCityName();
            String country = user.getCountryName();

            if (city != null && !city.equals("")) {
                if (country != null) {
                    Log.d("It is in if looc", city);
                    actv_location.setText(city + ", " + country);
                } else {
                    actv_location.setText(city);
                }
            } else if (country != null) {
                actv_location.setText(country);
            } else {
                actv_location.setText("");
            }

            // With no email, the field keeps its previous text and is made focusable.
            if (user.getEmailID() != null) {
                etEmail.setText(user.getEmailID());
            } else {
                etEmail.setFocusable(true);
            }
            signUpType = user.getSignUpType();
            if (user.getAboutUser() != null && !user.getAboutUser().equals("null")) {
                textInputLayoutAbout.setHint(getString(R.string.about_urself));
                etAbout.setText(user.getAboutUser());
            }
            if (user.getCompanyName() != null && !user.getCompanyName().equals("null")) {
                etComapny.setText(user.getCompanyName());
            }
            if (user.getDesignation() != null && !user.getDesignation().equals("null")) {
                actv_designation.setText(user.getDesignation());
            }
            // The phone field is cleared when the stored number is null or the literal "null".
            if(user.getPhoneNumber()!=null&&!user.getPhoneNumber().equals("null")) {
                textInputLayoutPhone.setHint(getString(R.string.mobile_number));

                et_mobileNumber.setText(user.getPhoneNumber());
            }
            else
            {
                et_mobileNumber.setText("");
            }
            cityID=user.getCityID();
            cityName=user.getCityName();
            countryID=user.getCountryID();
            Log.d("locationid",cityID+countryID+user.getPhoneNumber());
            countryName=user.getCountryName();
            if(cityID!=null&&!cityID.equals("null")){
                if(countryID!=null){
                    actv_location.setText(cityName+","+countryName);
                }
                else {
                    actv_location.setText(cityName);
                }
            }
            else if(countryID!=null){
                actv_location.setText(countryName);
            }



            // Loads the picture at 300x300 with a circle transform. Both callbacks log the same
            // line, and a failed load leaves the previous image in place.
            Picasso.get().load(user.getPicUrl()).transform(new CircleTransform())
                    .resize(300, 300).into(profileEditImage, new Callback() {
                @Override
                public void onSuccess() {
                    Log.d("imageloaded", "true");

                }
                @Override
                public void onError(Exception e) {
                    Log.d("imageloaded", "true");

                }
            });
        }
    }

    /**
     * The screen view is reported before the superclass's onResume runs.
     */
    @Override
    public void onResume() {
        AppController.getInstance().trackScreenView(this, "Edit Profile");
        super.onResume();
    }

    /**
     * Handles permission results by code. 101 opens the gallery chooser with request 1017. 402
     * launches the camera if code 502 is already granted and asks for 502 otherwise. 502 launches
     * the camera. Denials and any other code do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // user has allowed this permission
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1017);
                }

                break;
            case 402:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (PermissionHandler.checkPermission(this, 502)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        try {
                            // Launches the camera in a fixed order: create the target file, wrap
                            // it in a URI, pass it as EXTRA_OUTPUT, then start request 1016. If
                            // creating the file or URI fails, the exception is printed and the
                            // camera still starts with the previous value of file.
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
                        PermissionHandler.askForPermission(502, EditProfile.this);

                    }
                }
                break;
            case 502:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // user has allowed this permission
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
            default:
                break;

        }
    }


    /**
     * Create a File for saving an image or video
     */
    private static File getOutputMediaFile() {
        // The file goes under the public Pictures directory in a CameraDemo folder. The method
        // returns null when that folder cannot be created. Names follow "IMG_yyyyMMdd_HHmmss.jpg",
        // so two captures in the same second get the same name.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CameraDemo");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());

        // For unique file name appending current timeStamp with file name
        File mediaFile;

        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");


        return mediaFile;

    }

    /**
     * Resolves a content URI to the file path in its DATA column. Returns null when the query
     * yields no rows.
     */
    private String getPath(Uri uri) {

        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        String path = cursor.moveToFirst()
                ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;

        cursor.close();

        return path;

    }

    /**
     * The items are matched by their label text, so any label change must be made both in the
     * array and in the comparisons below.
     */
    private void showDialogToUploadImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    // Take Photo needs permission code 402 and then 501. A missing one is
                    // requested, and the result comes back to onRequestPermissionsResult.
                    if (PermissionHandler.checkPermission(EditProfile.this, 402)) {
                        if (PermissionHandler.checkPermission(EditProfile.this, 501)) {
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
                        else {
                            PermissionHandler.askForPermission(501, EditProfile.this);

                        }

                    } else {
                        PermissionHandler.askForPermission(402, EditProfile.this);

                    }

                } else if (items[item].equals("Choose from Library")) {

                    // Choose from Library needs permission code 101 before the gallery chooser
                    // opens with request 1017.
                    if (PermissionHandler.checkPermission(EditProfile.this, 101)) {

                        // user has allowed this permission
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1017);

                    } else {
                        PermissionHandler.askForPermission(101, EditProfile.this);

                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Opens the cropper with a 1:1 aspect ratio, rotation allowed and flipping disabled. The
     * result returns to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCrop(@NonNull Uri uri) {
        CropImage.activity(uri)
                .setAllowRotation(true)
                .setBackgroundColor(R.color.colorPrimary)
                .setActivityTitle("Edit profile Image")
                .setAllowFlipping(false)
                .setAspectRatio(1, 1)
                .start(this);
    }

    /**
     * Blank input returns false. Otherwise the input must fully match android.util.Patterns.PHONE,
     * which is loose: "+1 415 555 0100" matches, and so does a three-digit string such as "123".
     */
    private static boolean isValidPhone(String phone)
    {
        if(StringChecker.isBlank(phone)) return false;

        return Patterns.PHONE.matcher(phone).matches();

    }


    /**
     * Puts the number into the field and splits it with libphonenumber, using an empty default
     * region, so only numbers that start with "+" parse. "+14155550100" gives country code 1 and
     * national number 4155550100. On a parse failure, the whole string is kept as the national
     * number and countryCodeSave keeps its earlier value. The post uses the "phoneNumber" action,
     * which sends only the base parameters.
     */
    private void getAccount(String number) {


        et_mobileNumber.setText(number);




        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(mContext);
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(number, "");
             countryCodeSave=String.valueOf(phoneNumber.getCountryCode());
             phoneNumberSave=  String.valueOf(phoneNumber.getNationalNumber());


        } catch (NumberParseException e) {
            phoneNumberSave=number;

        }

        System.out.println("phone number after verfication"+countryCodeSave
                +"country code"+phoneNumberSave);
         postLoginData("phoneNumber");
    }

    /**
     * After an update, this sets result 1 and finishes before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if(profileRefreshes){
            setResult(1);
            finish();
        }
        super.onBackPressed();
    }


    /**
     * Builds a multipart body with the image file, the app key, euser and the user token, then
     * posts it to the auth base URL. If building a part fails, the exception is printed and the
     * request is still sent. On status "1" the new picture URL is saved with the user and result 1
     * is set, so the caller reloads even if the form is never submitted. Any other status shows a
     * Snackbar, and a non-JSON response is only printed. The dialog is cancelled on every path.
     */
    private void uploadImageUsingVolley() {
        System.out.println("It is in image upload");
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Uploading Image...");
        progressDialog.show();
        progressDialog.setCancelable(false);
        MultipartEntity entity = new MultipartEntity();

        try {
            entity.addPart("image", new FileBody(imageFile));
            entity.addPart("key", new StringBody(AppController.getInstance().getAppKey()));
            entity.addPart("euser", new StringBody("1"));
            entity.addPart("user", new StringBody("encode_" + user.getUserID() + "_" + user.getEncodeKey()));
            System.out.println("params here for image"+entity);


        } catch (Exception e) {
            e.printStackTrace();
        }
        Volley.newRequestQueue(this);


      String  post_url = "https://api.app.example/index.php/v2/auth/";

        final CustomMultiPartRequest custom = new CustomMultiPartRequest(post_url,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                        System.out.println("image upload error"+error.getMessage());
                        Log.d("post image error", error.toString());
                    }
                }, new Response.Listener<Object>() {

            @Override
            public void onResponse(Object arg1) {
                progressDialog.cancel();
                final String responseString = arg1.toString();

                try {
            JSONObject jsonObject=new JSONObject(responseString);
            if (jsonObject.getString("status").equals("1")) {

                    try {
                        JSONObject c = jsonObject.getJSONObject("userData");
                        String imgUrl = c.getString("profilepicture");
                        System.out.println("response after updating picture"+responseString+imgUrl);
                        user.setPicUrl(imgUrl);
                        AppController.getInstance().saveUser(user);
                        SharedPreferences.Editor editor = mDefaultPrefs.edit();
                        editor.putBoolean("USER_LOGGED_IN", true);
                        editor.commit();
                        setResult(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


            }
            else {

                Snackbar.make(coordinatorLayout,"Failed to upload Image", Snackbar.LENGTH_SHORT).show();
                progressDialog.cancel();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
                System.out.println("post image success"+arg1);
            }
        }, entity);

        AppController.getInstance().addToRequestQueue(custom);

        }

}
