/*
 * Runs the sign-in screen. It offers Google-account email, Facebook, LinkedIn, typed email with a
 * one-time code, and guest entry. When launched with a "showLoginPage" extra, it swaps in an event
 * email panel or a code-entry panel instead. Provider results arrive in onActivityResult or as
 * Messages on the shared handler, which either forwards the data through PostDataToServerAuthCall
 * or passes a server JSON reply to saveData, which stores a User and opens MainActivity.
 * Restriction "1" sends Facebook and Google results through getUserAttendRestriction, and a
 * matching event code can lead to registerForEvent. The login buttons stay unclickable until the
 * terms checkbox is ticked.
 */
package com.activity.Fragment;

import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.Social_Login.Facebook_Login;
import com.Social_Login.LinkedInFetchData;
import com.Social_Login.LinkedInWebView;
import com.activity.AppController;
import com.activity.MainActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.google.android.gms.common.AccountPicker;
import com.google.android.material.snackbar.Snackbar;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.network.PostDataToServerAuthCall;
import com.onesignal.OneSignal;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.RoundedCornerImage;
import com.utils.StringChecker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

public class Login extends BaseActivity {

    private TextView guestLogin;
    /**
     * These panels are switched with setVisibility to move between the main method list, the
     * typed-email sign-up form and the shared code/OTP entry panel, all within this one activity.
     */
    private LinearLayout loginMethods, llLoginBtn, customSignUpView, codeBaseLoginView;

    private ImageView emailLogin, FBLoginButton, LILoginButton, closeButton, logoImage, close;
    private LinearLayout ll_webview;
    /**
     * Default shared preferences. Every successful login path, and the guest button, writes
     * "islogout" = false here with commit() before MainActivity opens.
     */
    SharedPreferences Logout;
    String appVersion;
    private TextView versionNumber, termsOFService, privacyPolicy;
    private OAuthService service;
    private Token requestToken;
    /**
     * settings and service are read only by the OAuth branch in onResume, which runs only when
     * both are non-null together with the intent's data Uri.
     */
    private SharedPreferences settings;
    private EditText codeText;
    ProgressBar progressBar;
    private LinearLayout llCancel;
    private TextView cancle, orGuest;
    CoordinatorLayout coordinatorLayout;
    private Button customEmail;
    private TextView orView, resendOtp;
    private AppCompatCheckBox acceptTerms;
    private TextView sign_in_msg, msg;
    private TextView eventCodeHeading, eventCodeMsg, cancelOTP;
    private AppCompatEditText box2;
    /**
     * guestUser comes from the "guest_user" extra and makes showExitAlert fall back to normal back
     * handling. otpViewForEmail turns true once the OTP panel has been shown. eventPrivacyView
     * turns true when a non-blank restriction extra is present. The cancel button and
     * onBackPressed both branch on these flags.
     */
    private boolean guestUser = false, otpViewForEmail = false, eventPrivacyView = false;
    private Animation loginPageAnimDown, loginPageAnimUp;
    /**
     * Value of the "showLoginPage" extra. "1" selects the event email panel and routes Facebook
     * and Google results through getUserAttendRestriction. "2" selects event-code entry and "3"
     * selects access-code entry. Any other non-blank value sets eventPrivacyView but changes no
     * panel.
     */
    private String restriction;
    /**
     * Hold the "what" and "why" strings of the invalidData entry being handled; each loop pass in
     * the error branches overwrites them.
     */
    String what, why;
    String query;
    /**
     * Stored user loaded in onCreate. registerForEvent, getUserAttendRestriction and the
     * code-entry listener read and mutate this same object, while saveData builds a fresh User
     * instead.
     */
    User user;
    public MainActivity activity;
    int linked_count = 0;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread constructing
     * the activity, the main thread, which lets every case touch views. Senders pick the branch
     * with message.arg1 and put the server reply under "response" in the data bundle. Returning
     * false lets Handler's own empty handleMessage run afterwards, which changes nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            System.out.println("message data in login screen" + message.arg1);
            // Cases 0, 2 and 9 all treat "response" as a login reply for saveData. Case 1 looks
            // for an OTP mail notice, 8 opens the OTP panel, 122 forwards LinkedIn data, 404 shows
            // a message and 212 shows the reset-link dialog. Unknown codes are ignored.
            switch (message.arg1) {
                case 0:
                    // Only case 0 checks for a missing response string; cases 9 and 2 pass
                    // whatever getString returns straight to saveData.
                    if (message.getData() != null && message.getData().getString("response") != null) {
                        saveData(message.getData().getString("response"), getBaseContext());

                    }
                    break;

                // The reply is expected to look like
                // {"userData":{"userExists":…,"mail_send":"otp"}}. Only when mail_send equals
                // "otp" is a new message with arg1 8 posted carrying the same bundle, so the OTP
                // panel opens on a later pass of the message loop. A missing key or any other
                // mail_send value does nothing, and malformed JSON is only printed.
                case 1:
                    if (message.getData() != null &&
                            message.getData().getString("response") != null) {
                        try {
                            Log.d("wereve", " -1- ");
                            JSONObject object = new JSONObject(message.getData().getString("response"));

                            if (object.has("userData")) {
                                Log.d("wereve", " -2- " + object.getJSONObject("userData"));
                                JSONObject object1 = object.getJSONObject("userData");
                                if (object1.has("userExists")) {
                                    object1.getInt("userExists");
                                    if (object1.has("mail_send")) {
                                        Log.d("wereve", " -3- " + object1.getString("mail_send"));

                                        if (object1.getString("mail_send").equals("otp")) {
                                            Log.d("wereve", " -4- ");

                                            // obtain(handler) sets this same handler as the
                                            // target, so sendToTarget queues the message back into
                                            // this switch under case 8.
                                            Message message2 = Message.obtain(handler);
                                            message2.arg1 = 8;
                                            message2.setData(message.getData());
                                            message2.sendToTarget();
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Besides showing the panel, the flag makes the cancel button return to the method
                // list and makes back open the exit prompt instead of doing nothing.
                case 8:
                    OTPView();
                    otpViewForEmail = true;
                    break;
                case 9:
                    String response = message.getData().getString("response");
                    saveData(response, getBaseContext());
                    break;
                // The incoming bundle is reused unchanged as the payload of a "signup" call with
                // method "li", so whatever keys the sender put in it go to
                // PostDataToServerAuthCall.
                case 122:
                    Bundle bundle = message.getData();
                    PostDataToServerAuthCall task = new PostDataToServerAuthCall(Login.this,
                            handler, bundle);
                    task.SaveDataToAuth("signup", "li");
                    break;
                case 2:
                    String response2 = message.getData().getString("response");
                    saveData(response2, getBaseContext());
                    break;

                // Shows the "msg" text from the bundle in a long snackbar; a null message shows
                // nothing.
                case 404:
                    String msg = message.getData().getString("msg");
                    if (msg != null) {
                        final Snackbar s = Snackbar.make(coordinatorLayout,
                                msg, Snackbar.LENGTH_LONG);
                        s.show();
                    }
                    break;
                case 212:
                    showDialog("Password reset link is sent to your email id");
                    break;

                default:
                    break;
            }
            return false;
        }
    });
    String emailId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page_revamp);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        // Kept for the "version_num" tag that getUserAttendRestriction sends to OneSignal.
        appVersion = AppController.getInstance().getPackageVersion("abc");
        // May be null: onResume checks it before use, while registerForEvent,
        // getUserAttendRestriction and the code-entry listener dereference it directly.
        user = AppController.getInstance().getUser_2();
        customSignUpView = (LinearLayout) findViewById(R.id.custom_signUp_view);
        box2 = (AppCompatEditText) findViewById(R.id.login_email_edit_custom);
        eventCodeHeading = (TextView) findViewById(R.id.event_code_heading);
        eventCodeMsg = (TextView) findViewById(R.id.event_code_msg);
        resendOtp = (TextView) findViewById(R.id.resent_otp);
        orGuest = (TextView) findViewById(R.id.or_guest);
        closeButton = (ImageView) findViewById(R.id.close_button);
        loginMethods = (LinearLayout) findViewById(R.id.login_methods);
        acceptTerms = (AppCompatCheckBox) findViewById(R.id.terms_condition);
        termsOFService = (TextView) findViewById(R.id.term_service);
        privacyPolicy = (TextView) findViewById(R.id.privacy_policy);
        // With the event panel up and the app_id string resource equal to "28", the close button
        // explicitly returns RESULT_CANCELED to the caller before finishing; any other state just
        // finishes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check reads the app_id string resource, whereas the 437 checks elsewhere
                // read AppController.getAppID(), so the two come from different sources.
                if (eventPrivacyView && getString(R.string.app_id).equals("28")) {
                    setResult(RESULT_CANCELED);
                    finish();

                } else {

                    finish();
                }


            }
        });
        Logout = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        versionNumber = (TextView) findViewById(R.id.version_number);
        emailLogin = (ImageView) findViewById(R.id.email_login_btn);

        FBLoginButton = (ImageView) findViewById(R.id.fb_login_button);
        LILoginButton = (ImageView) findViewById(R.id.linkedin_login_btn);
        ll_webview = (LinearLayout) findViewById(R.id.ll_webview);
        llLoginBtn = (LinearLayout) findViewById(R.id.ll_login_btn);
        codeBaseLoginView = (LinearLayout) findViewById(R.id.event_code_base_login);
        close = (ImageView) findViewById(R.id.close);
        llCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        cancle = (TextView) findViewById(R.id.cancel);

        customEmail = (Button) findViewById(R.id.signup_btn_custom);
        orView = (TextView) findViewById(R.id.or_view);
        logoImage = (ImageView) findViewById(R.id.title);
        codeText = (EditText) findViewById(R.id.event_code_custom);
        msg = (TextView) findViewById(R.id.option_text);
        guestLogin = (TextView) findViewById(R.id.guest_login);
        // ADJUST_PAN shifts the window so the focused email or code field stays visible above the
        // keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_PAN);
        cancelOTP = (TextView) findViewById(R.id.cancel_otp);


        //some animations

        loginPageAnimDown = AnimationUtils.loadAnimation(getBaseContext(), R.anim.push_up_in);
        // loginPageAnimUp is attached to the custom sign-up panel by setViewForEventEmail.
        loginPageAnimUp = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_left_to_right);

        // For app id "437" the provider button row is hidden here. The cancel and close handlers
        // repeat this check so they never bring it back.
        if (AppController.getInstance().getAppID().equals("437"))
            llLoginBtn.setVisibility(View.GONE);

        else
            llLoginBtn.setVisibility(View.VISIBLE);


        // Ticking the box restores full opacity and makes the Facebook, LinkedIn and Google-email
        // icons clickable; unticking dims customEmail to 0.2 and the row to 0.1 and blocks the
        // icons. customEmail itself stays clickable when dimmed, which is why its own listener
        // checks isChecked again.
        acceptTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {

                    customEmail.setAlpha(1f);
                    llLoginBtn.setAlpha(1f);
                    FBLoginButton.setClickable(true);
                    LILoginButton.setClickable(true);
                    emailLogin.setClickable(true);

                }
                // A plain if rather than else; since b is a boolean, exactly one of the two blocks
                // runs per change.
                if (!b) {
                    customEmail.setAlpha(.2f);
                    llLoginBtn.setAlpha(.1f);
                    FBLoginButton.setClickable(false);
                    LILoginButton.setClickable(false);
                    emailLogin.setClickable(false);
                }
            }
        });

        // Terms of service and privacy policy both open the same page through openPrivacyPolicy.
        termsOFService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });


        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });


        // In OTP mode outside the event panel, cancel returns to the method list and hides the
        // code panel. With the event panel and app_id "28" it finishes with RESULT_CANCELED. With
        // any other event panel it also restores the method list. When neither flag is set it does
        // nothing.
        cancelOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("it is here in login"+restriction);
                if (otpViewForEmail && !eventPrivacyView) {

                    if (loginMethods.getVisibility() == View.GONE)
                        loginMethods.setVisibility(View.VISIBLE);
                    if(!AppController.getInstance().getAppID().equals("437"))
                     if (llLoginBtn.getVisibility() == View.GONE)
                        llLoginBtn.setVisibility(View.VISIBLE);


                    if (codeBaseLoginView.getVisibility() == View.VISIBLE)
                        codeBaseLoginView.setVisibility(View.GONE);

                } else if (eventPrivacyView && getString(R.string.app_id).equals("28")) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if (eventPrivacyView) {

                    if (loginMethods.getVisibility() == View.GONE)
                        loginMethods.setVisibility(View.VISIBLE);
                    if(!AppController.getInstance().getAppID().equals("437"))
                        if (llLoginBtn.getVisibility() == View.GONE)
                            llLoginBtn.setVisibility(View.VISIBLE);



                    if (codeBaseLoginView.getVisibility() == View.VISIBLE)
                        codeBaseLoginView.setVisibility(View.GONE);

                }
            }
        });

        // The extras are read inside try blocks, so a failure in one only prints and leaves
        // guestUser false or restriction null.
        Intent mIntent = getIntent();
        if (mIntent != null) {

            try {
                guestUser = mIntent.getBooleanExtra("guest_user", false);
                if (guestUser) {
                    closeButton.setVisibility(View.VISIBLE);
                    guestLogin.setVisibility(View.GONE);
                    orGuest.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                restriction = mIntent.getStringExtra("showLoginPage");
            } catch (Exception e) {
                e.printStackTrace();
            }

            System.out.println("it is in login screen"+restriction);

            // isNotBlank accepts any value, so an extra such as "5" still sets eventPrivacyView
            // and changes how back and cancel behave, even though setUpPrivacyWithCode alters no
            // views for it.
            if (StringChecker.isNotBlank(restriction)) {

                eventPrivacyView = true;
                setUpPrivacyWithCode();

            }
        }
        // Guest entry needs no network. It saves a local User whose id and encode key are both
        // "123456789" and whose name is "Guest". The code-entry listener later recognises that
        // same id to skip server registration for guests.
        guestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                User user = new User();

                user.setUserID("123456789");
                user.setEncodeKey("123456789");
                user.setUserName("Guest");

                SharedPreferences.Editor editLogout = Logout.edit();
                editLogout.putBoolean("islogout", false);
                // commit() writes synchronously, so the flag is stored before MainActivity starts.
                editLogout.commit();

                AppController.getInstance().saveUser(user);

                Intent mainIntent = new Intent(Login.this, MainActivity.class);
                startActivity(mainIntent);
                finish();

            }
        });


        RelativeLayout loginLayout = (RelativeLayout) findViewById(R.id.loginLayout);
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.zoom_in);
        // The zoom-in animation plays once on the whole login layout when the screen is created.
        loginLayout.startAnimation(animation);

        // Checks only connectivity, not the terms box; the terms requirement here rests on the
        // button being unclickable until the box is ticked. The chosen account returns under
        // request code 29740.
        emailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectionProvider.isConnectingToInternet(getBaseContext()))
                    registrationScreen();
                else {
                    final Snackbar s = Snackbar.make(coordinatorLayout,
                            "Please check your network setting!! ", Snackbar.LENGTH_LONG);
                    s.show();
                }

            }

        });

        // Like the email icon, this relies on clickability for the terms requirement; the result
        // comes back through the resultCode 1001 branch of onActivityResult.
        FBLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ConnectionProvider.isConnectingToInternet(getApplicationContext()))
                    loginWithFacebook();
                else {
                    final Snackbar s = Snackbar.make(coordinatorLayout,
                            "Please check your network setting!! ", Snackbar.LENGTH_LONG);
                    s.show();
                }


            }
        });

        // Order of checks: connectivity, then the terms box, then signUpAuth's validation of the
        // typed email. A missing tick shows the concatenated accept/terms/and/privacy strings in
        // one snackbar.
        customEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {

                    if (acceptTerms.isChecked()) {

                        signUpAuth();

                    } else {
                        final Snackbar s = Snackbar.make(coordinatorLayout,
                                getString(R.string.accept) + getString(R.string.terms_condition) + getString(R.string.and) + getString(R.string.privacy_policy), Snackbar.LENGTH_LONG);
                        s.show();
                    }


                } else {
                    final Snackbar s = Snackbar.make(coordinatorLayout,
                            "Please check your network setting!! ", Snackbar.LENGTH_LONG);
                    s.show();
                }
            }
        });
        // Returns from the typed-email form to the method list and clears the typed address.
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("it is here in click cancel");
                setUpMainLoginView();

            }
        });



        // The LinkedIn web view is expected to return an "access_token" extra with RESULT_OK under
        // request code 4010.
        LILoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {

                    Intent mIntent = new Intent(Login.this, LinkedInWebView.class);
                    startActivityForResult(mIntent, 4010);
                } else {
                    final Snackbar s = Snackbar.make(coordinatorLayout,
                            "Please check your network setting!! ", Snackbar.LENGTH_LONG);
                    s.show();
                }


            }
        });

        try {
            String package_name = AppController.getInstance().getPackageVersion("abc");
            versionNumber.setText(package_name);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Decodes the bundled logo and rounds its corners with radius 20 before display.
        RoundedCornerImage roundedCornerImage = new RoundedCornerImage();
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.event_logo);
        Bitmap logo = roundedCornerImage.roundCornerImage(logoBitmap, 20f);
        logoImage.setImageBitmap(logo);

        // Hides the web view container if open and shows the provider row again, except for app id
        // "437".
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_webview.getVisibility() == View.VISIBLE)
                    ll_webview.setVisibility(View.GONE);

                if(!AppController.getInstance().getAppID().equals("437"))
                   llLoginBtn.setVisibility(View.VISIBLE);

            }
        });

        // Login buttons stay disabled until the terms are accepted
        FBLoginButton.setClickable(false);
        // Attaching the checkbox listener does not invoke it for the box's initial state, so these
        // calls set the starting unclickable state that the listener otherwise would not.
        LILoginButton.setClickable(false);

        emailLogin.setClickable(false);


    }

    /**
     * Starts Facebook_Login with "fblogin" set to true under request code 1001. The outcome is
     * read from the result code in onActivityResult, not from the request code.
     */
    public void loginWithFacebook() {
        progressBar = new ProgressBar(getBaseContext());
            Intent mIntent = new Intent(this, Facebook_Login.class);
            mIntent.putExtra("fblogin", true);
            startActivityForResult(mIntent, 1001);

    }

    /**
     * The blocks below are independent. The first chain branches on resultCode alone (1001
     * success, 1002 and 1003 failure) whatever the request code was. The later blocks require both
     * a request code and RESULT_OK, which is -1, so they never overlap with 1001–1003.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("it is in on result login" + resultCode + data + requestCode);

        // The "callBack" extra is sent as login metadata. Restriction "1" checks event attendance
        // with method "fb"; a blank restriction and any other value take the same plain "signup"
        // path.
        if (resultCode == 1001) {
            String callBack = data.getStringExtra("callBack");
            System.out.println("iside request code 1111---------" + callBack);

            if (StringChecker.isNotBlank(restriction)) {
                if (restriction.equals("1")) {
                    getUserAttendRestriction(callBack, "fb");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("metadata", callBack);
                    PostDataToServerAuthCall task = new PostDataToServerAuthCall(
                            Login.this, handler, bundle);
                    task.SaveDataToAuth("signup", "fb");
                }

            } else {

                Bundle bundle = new Bundle();
                bundle.putString("metadata", callBack);
                PostDataToServerAuthCall task = new PostDataToServerAuthCall(
                        Login.this, handler, bundle);
                task.SaveDataToAuth("signup", "fb");

            }

        } else if (resultCode == 1003) {
            Log.d("it is in request cancle", "");
            final Snackbar s = Snackbar.make(coordinatorLayout,
                    getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG);
            s.show();
        } else if (resultCode == 1002) {

            final Snackbar s = Snackbar.make(coordinatorLayout,
                    getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG);
            s.show();
        }


        // AccountPicker returns the chosen account name, which is the email address; a blank name
        // sends nothing.
        if (requestCode == 29740 && resultCode == RESULT_OK) {

            Log.d("selectedemail", data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
            String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (StringChecker.isNotBlank(email)) {

                if (StringChecker.isNotBlank(restriction)) {
                    if (restriction.equals("1")) {
                        getUserAttendRestriction(email, "email");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("email_id", email);
                        PostDataToServerAuthCall task = new PostDataToServerAuthCall(
                                Login.this, handler, bundle);
                        task.SaveDataToAuth("signup", "Gmail");
                    }

                } else {


                    Bundle bundle = new Bundle();
                    bundle.putString("email_id", email);
                    PostDataToServerAuthCall task = new PostDataToServerAuthCall(
                            Login.this, handler, bundle);
                    task.SaveDataToAuth("signup", "Gmail");

                }
            }
        }

        // Request 3672 is only logged; no login step follows it.
        if (requestCode == 3672 && resultCode == RESULT_OK) {
            System.out.println("It is in result code" + resultCode + requestCode + data);
        }

        // LinkedIn login result: fetch the email with the returned access token
        if (requestCode == 4010 && resultCode == RESULT_OK) {

            // Without extras or with a blank token, a generic error snackbar is shown. Otherwise
            // LinkedInFetchData is given this handler to report back on.
            if (data != null && data.getExtras() != null
                    && StringChecker.isNotBlank(data.getExtras().getString("access_token"))) {
                new LinkedInFetchData(this, handler)
                        .FetchEmailFromLinkedin(data.getExtras().getString("access_token"));
            } else {
                final Snackbar s = Snackbar.make(coordinatorLayout,
                        getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG);
                s.show();
            }

        }
    }

    @Override
    public void onResume() {
        AppController.getInstance().trackScreenView(this, "Login Screen");
        super.onResume();
        if (user != null) {

            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null && settings != null && service != null) {
                    String verifier = uri
                            .getQueryParameter("oauth_verifier");

                    Verifier v = new Verifier(verifier);
                    SharedPreferences prefs = settings;

                    // Restore the request token
                    requestToken = new Token(prefs.getString("requestToken",
                            null), prefs.getString("requestSecret", null));

                    // Get the access token and save it
                    Token accessToken = service.getAccessToken(requestToken, v);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("requestToken");
                    editor.remove("requestSecret");
                    editor.putString("accessToken", accessToken.getToken());
                    editor.putString("accessSecret", accessToken.getSecret());

                    editor.commit();
                }
            }

        }
    }

    /**
     * Opens the Play services account chooser limited to the two listed account types, without
     * forcing the prompt. The selection is delivered to onActivityResult under request code 29740.
     */
    public void registrationScreen() {
        String accountTypes[] = new String[1];
        accountTypes[0] = "com.google";
        String[] mStringArray = new String[2];
        mStringArray[0] = "com.google";
        mStringArray[1] = "com.google.android.legacyimap";
        startActivityForResult(AccountPicker.newChooseAccountIntent(null, null,
                mStringArray, false, null, null, null, null),
                29740);

    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Called from the event-code listener after a matching code for a non-guest user. A blank
     * name, designation or company sends the user to CompleteProfile with a toast and no request.
     * Otherwise it posts an "attend" request for user.getEvent_id() and reacts to the status in
     * the JSON reply.
     */
    private void registerForEvent() {

        if (StringChecker.isBlank(user.getUserName()) || StringChecker.isBlank(user.getDesignation()) ||
                StringChecker.isBlank(user.getCompanyName())) {

            startActivity(new Intent(Login.this, CompleteProfile.class));
            Toast.makeText(getBaseContext(),
                    getString(R.string.complete_profile) + "\n" + getString(R.string.attend_complete_profile),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Non-cancelable, so the user waits until the success or error listener dismisses it.
            final ProgressDialog pdialog = new ProgressDialog(Login.this);
            pdialog.setTitle(getString(R.string.please_wait_text));
            pdialog.setMessage(getString(R.string.attending_event));
            pdialog.setCancelable(false);
            pdialog.show();

            query = "?Screen=LoginEmailRestriction&user_id=" + user.getUserID() +
                    "&event_id=" + user.getEvent_id() +
                    "&action=attend&c_token" + user.getEncodeKey();

            Map<String, String> params = new HashMap<>();

            // The user parameter joins id and encode key: id "42" with key "k9" becomes
            // "encode_42_k9".
            params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
            params.put("key", AppController.getInstance().getAppKey());
            params.put("meinfo", "MEINFO_KEY_PLACEHOLDER");
            params.put("event_id", user.getEvent_id());
            params.put("action", "attend");
            params.put("attendFlag", "1");
            params.put("euser", "1");
            // For example, an api_user string "ios" and app id "12" give "track_ios12".
            params.put("source", "track_" + getString(R.string.api_user)
                    + AppController.getInstance().getAppID());
            String apiUrl = "https://api.eventapp.example/index.php/v2/auth/";

            Log.e("It is on post data", apiUrl);
            // CustomRequest carries params as the POST body, and the anonymous subclass adds a
            // User-Agent header from AppController. The request runs once it is added to the
            // app-wide queue at the end.
            CustomRequest jsObjRequest = new CustomRequest(
                    Request.Method.POST, apiUrl, params,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            pdialog.dismiss();

                            AppLog.d("in on responce ==>" + response+user.getEvent_id());
                            if (response != null) {
                                String status = response.optString("status");
                                Log.e("Status", status + response);

                                // Status "1" shows a snackbar and replaces this screen with
                                // MainActivity; any status other than "1" or "0" only dismisses
                                // the dialog.
                                if (status.equals("1")) {

                                    final Snackbar s = Snackbar.make(coordinatorLayout,
                                            "You are Attending this event", Snackbar.LENGTH_SHORT);
                                    s.show();
                                    try {
                                        Intent mainIntent = new Intent(getBaseContext(),
                                                MainActivity.class);
                                        finish();
                                        startActivityForResult(mainIntent, 1131);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (status.equals("0")) {
                                    try {
                                        JSONArray names = response.getJSONObject("error").getJSONArray("invalidData");
                                        for (int i = 0; i < names.length(); i++) {
                                            JSONObject object = names.getJSONObject(i);
                                            what = object.getString("what");
                                            why = object.getString("why");
                                            if (what.equals("city") || what.equals("country")) {

                                                startActivity(new Intent(Login.this, CompleteProfile.class));
                                                Toast.makeText(getBaseContext(), getString(R.string.complete_profile)
                                                        + " \n" + getString(R.string.attend_complete_profile), Toast.LENGTH_SHORT).show();
                                            } else if (what.equals("exceed-limit")) {
                                                new AlertDialog.Builder(Login.this, R.style.AppCompatAlertDialogStyle)
                                                        .setTitle(what)
                                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        })
                                                        .setMessage(why).show();
                                            } else if (what.equals("phone") && why.equals("This phone number is already registered for this event")) {

                                                new AlertDialog.Builder(Login.this, R.style.AppCompatAlertDialogStyle)
                                                        .setTitle("Duplicate Phone number")
                                                        .setMessage("This phone number is Already exist.Do you want to continue with the same phone number ?")
                                                        .setCancelable(false)
                                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                try {

                                                                    Intent mainIntent = new Intent(Login.this,
                                                                            CompleteProfile.class);
                                                                    startActivity(mainIntent);
                                                                } catch (Exception e) {
                                                                    AppLog.d("in on response exception  ==>"+e.getMessage());
                                                                }


                                                            }
                                                        })
                                                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {

                                                                Intent mainIntent = new Intent(getBaseContext(),
                                                                        MainActivity.class);
                                                                finish();
                                                                startActivityForResult(mainIntent, 1131);

                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                new AlertDialog.Builder(Login.this, R.style.AppCompatAlertDialogStyle)
                                                        .setTitle("Incorrect Information")
                                                        .setMessage(why)
                                                        .setCancelable(false)
                                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();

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
                    pdialog.dismiss();
                    System.out.println("event error" + error);

                    Log.e("error---------", error.toString());
                    // Network failures are passed to getMessage on a newly constructed
                    // BaseActivity rather than on this activity.
                    BaseActivity mAct = new BaseActivity();
                    mAct.getMessage(error);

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


    private void getUserAttendRestriction(String email, String msg) {

        System.out.println("get user id from email to attend");
        final ProgressDialog pDialog = new ProgressDialog(Login.this);
        pDialog.setTitle(getString(R.string.checking_registration));
        pDialog.setMessage(getString(R.string.please_wait_text));
        pDialog.show();
        pDialog.setCancelable(false);

        // App id and auth key travel in the URL query string, while the key and attendance fields
        // also go in the POST body.
        query = "?Screen=EventBasedLogin&LoginType=RegisteredEmail&=" + email +
                "&app_id=" + AppController.getInstance().getAppID() +
                "&auth_key=" + AppController.getInstance().getAppKey();
        String apiUrl = "https://api.eventapp.example/index.php/v2/auth/"
                + query;

        Map<String, String> post_params = new HashMap<>();
        post_params.put("key", AppController.getInstance().getAppKey());

        if (msg.equals("li") || msg.equals("fb")) {
            post_params.put("metadata", email);
            post_params.put("loginMethod", msg);

        } else {
            post_params.put("user", "em_" + email);

        }
        post_params.put("action", "attend");
        post_params.put("event_id", user.getEvent_id());
        post_params.put("meinfo", "MEINFO_KEY_PLACEHOLDER");
        post_params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());
        post_params.put("euser", "1");


        CustomRequest jsObjRequest = new CustomRequest(
                Request.Method.POST, apiUrl, post_params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissing can throw if the window is already gone, so failures are
                        // swallowed here.
                        try {
                            pDialog.dismiss();
                        } catch (Exception e) {

                        }
                       AppLog.d("in on responce ==>");
                        if (response != null) {
                            String status = response.optString("status");

                            // Read before the status is checked; a reply without "encodeuser"
                            // leaves the key null and only prints the exception.
                            String encodeKey = null;
                            try {
                                encodeKey = response.getString("encodeuser");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            System.out.println("Status" + status);
                            // Each userData field is read in its own try block, so one missing key
                            // nulls only that value while the rest are still copied onto the
                            // shared user field.
                            if (status.equals("1")) {

                                JSONObject userdata = null;
                                try {
                                    userdata = response.getJSONObject("userData");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                pDialog.dismiss();
                                String id = null;
                                try {
                                    id = userdata.getString("id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String name = null;
                                try {
                                    name = userdata.getString("name");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String city = null;
                                try {
                                    city = userdata.getString("city");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String country = null;
                                try {
                                    country = userdata.getString("country");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String company = null;
                                try {
                                    company = userdata.getString("userCompany");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String about = null;
                                try {
                                    about = userdata.getString("about");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String profile_pic = null;
                                try {
                                    profile_pic = userdata.getString("profilepicture");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String designation = null;
                                try {
                                    designation = userdata.getString("designation");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String city_name = null;
                                try {
                                    city_name = userdata.getString("cityName");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String country_name = null;
                                try {
                                    country_name = userdata.getString("countryName");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String ph = null;
                                try {
                                    ph = userdata.getString("phone");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                String emailID = null;
                                try {
                                    emailID = userdata.getString("email");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                System.out.println("Data Prev" + id + name + city + country +
                                        company + about + profile_pic + designation + city_name + country_name);


                                user.setUserID(id);
                                user.setUserName(name);
                                user.setCityName(city_name);
                                user.setCountryName(country_name);
                                user.setCityID(city);
                                user.setCountryID(country);
                                user.setCompanyName(company);
                                user.setDesignation(designation);
                                user.setEncodeKey(encodeKey);

                                if (profile_pic.contains("graph.facebook.com")) {
                                    profile_pic = profile_pic.replace("http:",
                                            "https:");
                                    profile_pic.trim();
                                }
                                user.setPicUrl(profile_pic);
                                user.setAboutUser(about);
                                user.setEmailID(emailID);
                                user.setPhoneNumber(ph);
                                user.setEncodeKey(encodeKey);

                                // Saves the mutated shared user, so fields not in this reply, such
                                // as the event id, keep their earlier values; saveData instead
                                // starts from an empty User.
                                AppController.getInstance().saveUser(user);


                                // device id for the OneSignal tags
                                String android_id = null;
                                // ANDROID_ID lookup failures only print, leaving device_id null in
                                // the tags.
                                try {
                                    android_id = android.provider.Settings.Secure.getString(
                                            getBaseContext().getContentResolver(),
                                            android.provider.Settings.Secure.ANDROID_ID);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Tags sent to OneSignal: user_id, device_id, login_value true,
                                // version_num and package_name. The later puts have separate try
                                // blocks, so one failure does not drop the others.
                                JSONObject extra = new JSONObject();
                                try {
                                    extra.put("user_id", id);
                                    extra.put("device_id", android_id);
                                    extra.put("login_value", true);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    extra.put("version_num", appVersion);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String package_name = AppController.getInstance().getPackageName("abc");
                                    System.out.println("packageName" + package_name);
                                    extra.put("package_name", package_name);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                OneSignal.sendTags(extra);
                                System.out.println("email configure complete");
                                try {
                                    Intent mainIntent = new Intent(getBaseContext(),
                                            MainActivity.class);
                                    finish();
                                    startActivityForResult(mainIntent, 1131);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } else if (status.equals("0")) {

                                try {
                                    JSONArray names = response.getJSONObject("error").getJSONArray("invalidData");
                                    for (int i = 0; i < names.length(); i++) {
                                        JSONObject object = names.getJSONObject(i);

                                        what = object.getString("what");
                                        why = object.getString("why");

                                        if (what.equals("city") || what.equals("country")) {

                                            startActivity(new Intent(Login.this, CompleteProfile.class));
                                            Toast.makeText(getBaseContext(), getString(R.string.complete_profile)
                                                    + " \n" + getString(R.string.attend_complete_profile), Toast.LENGTH_SHORT).show();
                                        }

                                        if (what.equals("exceed-limit")) {
                                            new AlertDialog.Builder(Login.this, R.style.AppCompatAlertDialogStyle)
                                                    .setTitle(what)
                                                    .setMessage(why).show();
                                        }
                                        if (what.equals("user") && why.equals("Not Permitted")) {

                                            final Snackbar s = Snackbar.make(coordinatorLayout,
                                                    getString(R.string.registered_email_msg), Snackbar.LENGTH_LONG);
                                            s.show();
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }
                }, new Response.ErrorListener() {

            // An indefinite snackbar stays on screen until dismissed or replaced, so the
            // connection error remains visible.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                System.out.println("error---------" + error);

                final Snackbar s = Snackbar.make(coordinatorLayout,
                        "Error In Connection", Snackbar.LENGTH_INDEFINITE);
                s.show();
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

    /**
     * Resets the typed-email form: clears the address and shows the method list in place of the
     * custom sign-up panel.
     */
    private void setUpMainLoginView(){

       box2.setText("");

        System.out.println("it is here in main page setup");

        loginMethods.setVisibility(View.VISIBLE);

        if(customSignUpView.getVisibility()==View.VISIBLE)
            customSignUpView.setVisibility(View.GONE);

    }

    /**
     * Blank and badly formed addresses both put the same error on the field and focus it. A valid
     * address is posted as "signup" with method "SignUp"; an OTP reply arriving as case 1 later
     * opens the OTP panel, which reads this same field.
     */
    private void signUpAuth() {
        if (StringChecker.isNotBlank(box2.getText().toString())) {
            if (box2.getText() != null && isValidEmail(box2.getText().toString())) {
                Bundle bundle = new Bundle();
                bundle.putString("email_id", box2.getText().toString());


                PostDataToServerAuthCall task = new PostDataToServerAuthCall(
                        Login.this, handler, bundle);
                task.SaveDataToAuth("signup", "SignUp");
            }
            else{
                box2.setError(getString(R.string.error_for_email));
                box2.requestFocus();
            }
        } else {
            box2.setError(getString(R.string.error_for_email));
            box2.requestFocus();
        }
    }

    /**
     * Plain alert with a single "ok" button; used by handler case 212.
     */
    void showDialog(String msg) {

        new AlertDialog.Builder(Login.this)
                .setMessage(msg)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Parses a login reply. Only status "1" stores anything, and a top-level parse failure is only
     * printed. On success it builds a new User from userData, saves it, clears the "islogout" flag
     * and hands over to oneSignalTagAndDeviceAdd, which opens MainActivity.
     */
    private void saveData(String response, Context mContext) {
        try {
            JSONObject mainobject = new JSONObject(response);
            AppLog.d("in on responce ==>");
            String status = mainobject.optString("status");

            String encodeKey = null;
            try {
                encodeKey = mainobject.getString("encodeuser");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("Status" + status);
            if (status.equals("1")) {

                JSONObject userdata = null;
                try {
                    userdata = mainobject.getJSONObject("userData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("userdata" + userdata);
                String id = null;
                try {
                    id = userdata.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String name = null;
                try {
                    name = userdata.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String city = null;
                try {
                    city = userdata.getString("city");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String country = null;
                try {
                    country = userdata.getString("country");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String company = null;
                try {
                    company = userdata.getString("userCompany");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String about = null;
                try {
                    about = userdata.getString("about");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String profile_pic = null;
                try {
                    profile_pic = userdata.getString("profilepicture");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String designation = null;
                try {
                    designation = userdata.getString("designation");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String city_name = null;
                try {
                    city_name = userdata.getString("cityName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String country_name = null;
                try {
                    country_name = userdata.getString("countryName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String ph = null;
                try {
                    ph = userdata.getString("phone");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String emailID = null;
                try {
                    emailID = userdata.getString("email");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                System.out.println("Data Prev" + id + name + city + country +
                        company + about + profile_pic + designation + city_name + country_name);


                User user = new User();

                user.setUserID(id);
                user.setUserName(name);
                user.setCityName(city_name);
                user.setCountryName(country_name);
                user.setCityID(city);
                user.setCountryID(country);
                user.setCompanyName(company);
                user.setDesignation(designation);
                if (profile_pic.contains("graph.facebook.com") && !profile_pic.contains("https")) {
                    profile_pic = profile_pic.replace("http",
                            "https");
                    profile_pic.trim();
                }
                user.setPicUrl(profile_pic);
                user.setAboutUser(about);
                user.setEmailID(emailID);
                user.setPhoneNumber(ph);
                user.setEncodeKey(encodeKey);

                // The new User replaces the stored one, so fields absent from this reply are not
                // carried over.
                AppController.getInstance().saveUser(user);


                SharedPreferences.Editor editLogout = Logout.edit();
                editLogout.putBoolean("islogout", false);
                editLogout.commit();
                System.out.println("Data saved" + user.getCityName() + user.getPicUrl() + user
                        .getPhoneNumber());

                oneSignalTagAndDeviceAdd(id);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Reuses the code-entry panel for the emailed one-time code: it hides the method list, sets
     * heading, message and hint, and shows the panel. Its listeners replace any set earlier on the
     * same enter button, so the last configured panel decides what enter does.
     */
    private void OTPView() {


        System.out.println("it is in OTP view");

        // The code field is shared with event-code entry, so it is cleared to keep an earlier
        // value from being sent as the OTP.
        codeText.setText("");
        if (loginMethods.getVisibility() == View.VISIBLE)
            loginMethods.setVisibility(View.GONE);

        // The address is captured now, so later edits to the email box do not change where the
        // code is checked, while the resend link reads the box live.
        emailId = box2.getText().toString();

        Button enter = (Button) findViewById(R.id.enter_custom);
        eventCodeHeading.setText(getText(R.string.otp_code));
        eventCodeMsg.setText(getText(R.string.otp_msg) + " " +
                emailId + " " + getString(R.string.check_email));
        codeText.setHint(getString(R.string.otp_code));

        if (codeBaseLoginView.getVisibility() == View.GONE)
            codeBaseLoginView.setVisibility(View.VISIBLE);

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both the captured address and a typed code. They are posted as "email_id"
                // and "password" with method "OTP", and the reply comes back through the handler.
                String pass = codeText.getText().toString();
                if (StringChecker.isNotBlank(emailId))
                    if (StringChecker.isNotBlank(pass)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("email_id", emailId);
                        bundle.putString("password", pass);
                        PostDataToServerAuthCall task = new PostDataToServerAuthCall(
                                Login.this, handler, bundle);
                        task.SaveDataToAuth("signup", "OTP");

                    } else {
                        Toast.makeText(getBaseContext(), getString(R.string.correct_otp),
                                Toast.LENGTH_SHORT).show();

                    }
                else {
                    Toast.makeText(getBaseContext(), getString(R.string.error_for_email),
                            Toast.LENGTH_SHORT).show();

                }
            }
        });


        // Resending repeats the original "SignUp" call for the address currently in the email box.
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("email_id", box2.getText().toString());

                PostDataToServerAuthCall task = new PostDataToServerAuthCall(
                        Login.this, handler, bundle);
                task.SaveDataToAuth("signup", "SignUp");
            }
        });


    }



    /**
     * Starts MainActivity and closes this screen. The second finish runs even if starting throws,
     * so the login screen closes either way.
     */
    private void oneSignalTagAndDeviceAdd(String id) {

        try {
            startActivity(new Intent(Login.this, MainActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }




    /**
     * super.onBackPressed is never called directly. OTP mode outside the event panel and a
     * non-"28" event panel ask before leaving; app_id "28" with the event panel just finishes; any
     * other state ignores the back press.
     */
    @Override
    public void onBackPressed() {

      if (otpViewForEmail && !eventPrivacyView) {


          showExitAlert();

        } else if (eventPrivacyView && getString(R.string.app_id).equals("28")) {
            finish();
        } else if (eventPrivacyView) {

            showExitAlert();
        }

    }

    /**
     * For non-guests, OK sends the user to the home screen with ACTION_MAIN/CATEGORY_HOME and
     * leaves this activity unfinished. Guests get the default back behaviour instead of the
     * prompt.
     */
    private void showExitAlert() {
        if (!guestUser)
            new AlertDialog.Builder(Login.this, R.style.AppCompatAlertDialogStyle)
                    .setTitle(getString(R.string.exit_message))
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent a = new Intent(Intent.ACTION_MAIN);
                            a.addCategory(Intent.CATEGORY_HOME);
                            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(a);
                        }
                    })
                    .show();
        else
            super.onBackPressed();
    }

    /**
     * NEW_TASK lets the external viewer open in its own task.
     */
    private void openPrivacyPolicy() {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://eventapp.example/privacy-policy"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Called only from onCreate after restriction was found non-blank, so equals never sees null
     * here. "1" hides the code panel and shows the event email view; "2" and "3" show the code
     * panel configured for that code type; other values change nothing.
     */
    private void setUpPrivacyWithCode() {
        if (restriction.equals("1")) {
            if(codeBaseLoginView.getVisibility()==View.VISIBLE)
                codeBaseLoginView.setVisibility(View.GONE);

            setViewForEventEmail();
        }
        else if(restriction.equals("2")){
            if(codeBaseLoginView.getVisibility()==View.GONE)
                codeBaseLoginView.setVisibility(View.VISIBLE);

            setViewForEventCode(restriction);
        }

        else if(restriction.equals("3")){
            if(codeBaseLoginView.getVisibility()==View.GONE)
                codeBaseLoginView.setVisibility(View.VISIBLE);

            setViewForEventCode("3");
        }

    }

    /**
     * Shows the restricted title and message, hides the logo and both guest options, and adds the
     * close button for app_id "28". setAnimation attaches the slide without starting it, so it
     * plays when the sign-up panel is next drawn.
     */
    private void setViewForEventEmail(){


        TextView title = (TextView) findViewById(R.id.restricted_title);
        TextView msg = (TextView) findViewById(R.id.restricted_msg);
        if (getString(R.string.app_id).equals("28"))
            closeButton.setVisibility(View.VISIBLE);
        if (msg.getVisibility() == View.GONE)
            msg.setVisibility(View.VISIBLE);
        if (title.getVisibility() == View.GONE)
            title.setVisibility(View.VISIBLE);

        if (logoImage.getVisibility() == View.VISIBLE)
            logoImage.setVisibility(View.GONE);

        if (orGuest.getVisibility() == View.VISIBLE)
            orGuest.setVisibility(View.GONE);

        if (guestLogin.getVisibility() == View.VISIBLE)
            guestLogin.setVisibility(View.GONE);

        customSignUpView.setAnimation(loginPageAnimUp);

    }


    /**
     * The parameter shadows the restriction field, and the enter listener below reads this
     * parameter. The button row and the resend link are hidden because only the code box applies
     * to this panel.
     */
    private void setViewForEventCode(String restriction) {

        System.out.println("it is here in show app restriction"+restriction);
        if(loginMethods.getVisibility()==View.VISIBLE)
            loginMethods.setVisibility(View.GONE);
        if(guestLogin.getVisibility()==View.VISIBLE)
            guestLogin.setVisibility(View.GONE);
        if (orGuest.getVisibility() == View.VISIBLE)
            orGuest.setVisibility(View.GONE);

        eventCodeHeading.setText(getText(R.string.invite_code));

        if (restriction.equals("2")) {
            eventCodeMsg.setText(getText(R.string.invite_code_msg));
            codeText.setHint(R.string.enter_event_code);

        } else if(restriction.equals("3")) {
            eventCodeMsg.setText(R.string.enter_event_code_by_orgnaiser);
            codeText.setHint(R.string.enter_access_code);
        }

        llLoginBtn.setVisibility(View.GONE);

        if (resendOtp.getVisibility() == View.VISIBLE)
            resendOtp.setVisibility(View.GONE);

        Button enter = (Button) findViewById(R.id.enter_custom);

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed text must equal the edition id exactly, including case and spaces. A
                // match by the guest id "123456789" marks the user verified locally; any other
                // user goes through registerForEvent.
                if (restriction.equals("2")) {
                    System.out.println("edition id is " + user.getEditionID() + codeText.getText().toString());
                    String appCode = codeText.getText().toString();
                    if (user.getEditionID().equals(appCode)) {
                        // register user
                        if (user.getUserID().equals("123456789")) {
                            user.setVerifiedUser(true);
                            AppController.getInstance().saveUser(user);
                            Intent mainIntent = new Intent(Login.this, MainActivity.class);
                            startActivity(mainIntent);
                            finish();
                        } else {
                            registerForEvent();
                        }
                    } else {
                        codeText.setError("Invalid event code");
                    }

                } else {
                    // Worked examples: app id "7" gives "0007", "42" gives "0042" and "512" gives
                    // "0512"; ids of four or more characters are compared unchanged.
                    String msg = codeText.getText().toString();
                    // the access code is the app id padded to four digits
                    String authCode = AppController.getInstance().getAppID();

                    if (authCode.length() == 1)
                        authCode = "000" + authCode;
                    else if (authCode.length() == 2)
                        authCode = "00" + authCode;
                    else if (authCode.length() == 3)
                        authCode = "0" + authCode;


                    // A match marks the stored user verified and saves it, then replaces this
                    // screen with MainActivity under request code 1131.
                    if (authCode.equals(msg)) {
                        user.setVerifiedUser(true);
                        AppController.getInstance().saveUser(user);
                        try {
                            Intent mainIntent = new Intent(getApplicationContext(),
                                    MainActivity.class);
                            finish();
                            startActivityForResult(mainIntent, 1131);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        codeText.setError("Invalid app code");
                    }
                }

            }
        });

    }

}
