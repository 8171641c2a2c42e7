/*
 * Shows one profile card for a visitor, speaker, exhibitor, chat contact, agenda session,
 * badge-scanned user or feed user, and offers the actions that fit it. The mode comes from the
 * "activity" intent extra. onCreate binds the views and reads the SpeakerAndVisitorModel (plus an
 * Agenda for sessions) from the intent. Badge and feed modes then return early and fill the card
 * from a network response; every other mode fills it in a per-mode switch. The two main buttons
 * route each mode to chat, notes, connect, follow, bookmark, reminder or meeting actions, and most
 * of these end in makeConnectionAuth, one POST whose reply is interpreted through the shared
 * typeofConnection field. A successful request sets requestSent, which the toolbar arrow and
 * onBackPressed turn into a result code for whichever list opened the card.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ResModel.ResAgendaFollow;
import com.ResModel.ResProfile;
import com.activity.Fragment.Visitors;
import com.adapter.VenueListAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.enums.Connect;
import com.github.jhonnyx2012.horizontalpicker.DatePickerListener;
import com.github.jhonnyx2012.horizontalpicker.HorizontalPicker;
import com.google.gson.Gson;
import com.model.Agenda;
import com.model.CoachMarkScreenData;
import com.model.Connection_Model;
import com.model.EventModel;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;

import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * Also serves as the DatePickerListener of the horizontal date picker in the exhibitor meeting
 * dialog; onDateSelected stores the chosen day, which the meetingSchedule request later sends.
 * Most fields below are shared between onCreate, click handlers and request callbacks, so a value
 * written by one flow is what the next flow reads.
 */
public class VBCard extends BaseActivity implements DatePickerListener {


    //TextView Declaration also the variable for user info
    private TextView name, email, phone, location, about,
            title, sessionBeforeButton, addMore,
            exhibitorProfileText, more,
            titileForNote, titleForSpeaker, titleForChat, timeStatus;
    /**
     * Only rateBarAfter's value is ever sent to the server, as the sessionRating request;
     * ratingBar only changes its own label and its send button never posts anything.
     */
    private RatingBar ratingBar, rateBarAfter;
    /**
     * loadReminderList chooses between these two layouts from the event status and the session
     * type, so at most one rating panel is meant to be visible on a session card.
     */
    private RelativeLayout rateUsBefore, rateUsAfter;
    /**
     * The labels and the meaning of both main buttons depend on the mode, for example Connect,
     * Follow, Bookmark or Set reminder for the first and Take note, Meeting or Notes for the
     * second, so their click handlers branch on the same activity string.
     */
    private Button secondButton;
    private Button firstButton, sendMessage;
    /**
     * secondRow is the icon of a reusable second row whose meaning changes per mode (company, web,
     * description or user company); visitorOne to visitorFive show checked-in avatars and
     * userCheckedStatus is the tinted check-in marker.
     */
    private ImageView secondRow, image, visitorOne, visitorTwo, visitorThree, visitorFour, visitorFive, userCheckedStatus;
    /**
     * phoneLayout and its phone text are reused as a general second row (company, title, session
     * description or badge title), and mailLayout is reused to show exhibitor products, so their
     * names do not limit what they display.
     */
    private LinearLayout profileLayout, addressLayout, phoneLayout, mailLayout, socialLayout, fields;
    private LinearLayout exhibitrProfileLayout, checkedInVisitors;
    private ProgressBar showProgressBar;
    private Toolbar toolbar;
    private MenuItem home;
    private FrameLayout frameLayout;
    private ImageView profileBackground;
    private ImageView liButton, fbButton;
    /**
     * Hidden while the feed-mode profile request runs and shown again by its response handler.
     */
    private NestedScrollView completeProfileView;
    private LinearLayout speakerLayout;
    private Animation rotateBackward, rotateForward, fabClose, fabOpen;
    //Date variable
    String timePost, newTime, timeRequireFormat, comingDate, currentDate;
    /**
     * timePost, newTime, timeRequireFormat, comingDate and currentDate are scratch fields written
     * by substractTime, getTime and getDate; because getTime returns the field itself, a failed
     * parse returns whatever the previous call left there.
     */
    Date dateFormat;
    //List variable and objects
    List<Agenda> agendaList = new ArrayList<>();
    /**
     * agendaTableView receives one row per entry of agendaList (sessions tagged on a speaker), and
     * each row's view id is its index in that list; tableLayoutSpeaker does the same for the
     * session's speakers.
     */
    private TableLayout tableLayoutSpeaker, agendaTableView;
    private RelativeLayout agendaLayout;
    //Adapter
    private VenueListAdapter venueScheduleAdapter, timeScheduleAdapter;
    //Verble of type string
    private String activity;
    /**
     * connectStatus holds the receiver's status as read when the first button is pressed, or the
     * status from the feed-mode profile response.
     */
    private String connectStatus;
    /**
     * Request kind for makeConnectionAuth, written at the start of each call and read again by
     * that call's response listener when the reply arrives.
     */
    String typeofConnection;
    /**
     * connectIdBadge is the chat id used when a badge-mode card opens ChatActivity; userIdBadge is
     * the user whose profile is fetched in badge and feed modes.
     */
    private String connectIdBadge;
    private String userIdBadge;
    //EventModel Model
    EventModel eventModel;
    /**
     * Title of the confirm dialog built by showDialogForUnbookmark, kept as a field because it is
     * assigned before the builder reads it.
     */
    String msgforUnfollow;
    /**
     * Speakers of the current session; checkForSpeaker gives each speaker row a view id equal to
     * its index here, and showSpeakerProfile reads the clicked id back as that index.
     */
    private List<SpeakerAndVisitorModel> speakerAndVisitorModels;
    private ListView speakerList;
    /**
     * Set only in agenda_list mode; reminder, rating, notes and checked-in visitor flows all
     * dereference it, so they must only run in that mode.
     */
    private Agenda agenda;
    /**
     * The person, exhibitor or session shown. Request responses change its connect status in place
     * so later taps see the new state, and feed mode replaces it with a model built from the
     * fetched profile.
     */
    private SpeakerAndVisitorModel vmpModelReceiverUser;
    /**
     * Signed-in user; its ID is compared against one fixed literal throughout, and a match sends
     * the tap to the login dialog instead of the action.
     */
    private User user;
    /**
     * Becomes true after any request answered with status "1"; the back handlers use it to choose
     * between a result carrying the list position and a neutral result.
     */
    private boolean requestSent = false;
    private Cursor localCursor;
    private long eventId;
    String query;
    String eventName;
    String eventIdAuth;
    /**
     * Kept as a field so the rating response handler can copy the exact value that was posted into
     * the agenda model.
     */
    Float rating;
    /**
     * List position passed in by the opener, defaulting to -1, and returned with the result so the
     * opener can refresh that row; nested speaker cards pass it on unchanged.
     */
    private int postionInList;
    private long rmStartTime;
    private long rmEndTime;
    private TextView sessionAfterButton;
    /**
     * Last "about" text from userAboutApi.
     */
    String aboutUser;
    //Coach mark button
    private GuideView.Builder builder;
    /**
     * Coach-mark guide built by showCoachMarks and anchored on firstButton.
     */
    private GuideView mguideView;
    /**
     * The three meeting slot labels, rebuilt each time the meeting dialog opens; a slot's index
     * here is the selectTimePosition value that makeConnectionAuth turns into start and end hours.
     */
    private List<String> timeSlotExhibitor = new ArrayList<>();
    /**
     * Set only by onDateSelected; the meeting request sends it followed by the slot's start hour,
     * and the schedule button does nothing while it is blank.
     */
    String selectedDate;
    /**
     * The picked day as a DateTime, compared against the event start and end when the schedule
     * button is pressed.
     */
    private DateTime selectedDateJoda;
    private HorizontalPicker picker;
    /**
     * Event start and end parsed when the meeting dialog opens; onDateSelected reads jodaTEndDate,
     * so the dialog must have set it before any picker callback runs.
     */
    private DateTime jodaTEndDate, jodaStartDate;
    String selectedTime;
    private Gson gson;
    ResProfile resProfile;
    ResAgendaFollow resAgendaFollow;

    /**
     * Follow entry for the tapped session from the last getAgendaFollowData response, or null when
     * the user does not follow it.
     */
    JSONObject agendaFollow = null;
    private RelativeLayout checkedInVisitorLL;
    /**
     * Index of the chosen meeting slot, 0 to 2; it defaults to 0, so the first slot is sent when
     * none is tapped.
     */
    int selectTimePosition = 0;
    private LinearLayout titleLayout;
    private ImageView mailIcon;
    /**
     * IDs of followers with a check-in time, filled by loadCheckedInVisitor and passed to the
     * Visitors screen so it knows who is already checked in.
     */
    private ArrayList<String> followerArray = new ArrayList<>();

    /**
     * Avatar URLs kept in the same order as followerArray; its size decides how many avatar views
     * are filled and whether a "+N" count appears.
     */
    ArrayList<String> visitorProfiles = new ArrayList<>();

    /**
     * Title and text for the coach mark, chosen by mode in showCoachMarks; modes other than
     * visitor_list and chat_list leave them unset.
     */
    String titleCoachMarks, contentCoachMarks;
    /**
     * Shared expand/collapse flag for the "read more" texts, true while the text is shortened;
     * speaker, exhibitor and agenda modes never coexist on one card, so only one truncated text
     * uses it at a time.
     */
    private boolean showLogic = false;
    private ImageView share;


    /**
     * Binds views and listeners, then fills the card from the intent. Views are bound first
     * because the loaders called from the intent block (reminders, speakers, tagged sessions,
     * check-ins) write into them. Badge and feed modes return before the image and switch code, so
     * their cards are filled only by their network callbacks.
     */
    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vb_card);

        //id for layout
        name = (TextView) findViewById(R.id.user_profile_name);
        image = (ImageView) findViewById(R.id.user_profile_photo);
        sendMessage = (Button) findViewById(R.id.send_message);
        email = (TextView) findViewById(R.id.email);
        phone = (TextView) findViewById(R.id.phone);
        title = (TextView) findViewById(R.id.designation);
        profileBackground = (ImageView) findViewById(R.id.blurry_image);
        addressLayout = (LinearLayout) findViewById(R.id.location_layout);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        mailLayout = (LinearLayout) findViewById(R.id.mail_layout);
        socialLayout = (LinearLayout) findViewById(R.id.social_link_layout);
        completeProfileView = (NestedScrollView) findViewById(R.id.complete_profile);
        firstButton = (Button) findViewById(R.id.first_button);
        secondButton = (Button) findViewById(R.id.second_button);

        exhibitrProfileLayout = (LinearLayout) findViewById(R.id.exhibtor_desrcitpion_ll);
        exhibitorProfileText = (TextView) findViewById(R.id.exhibitor_profile_text);
        fbButton = (ImageView) findViewById(R.id.fb_login_button);
        liButton = (ImageView) findViewById(R.id.linkedin_login_btn);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        secondRow = (ImageView) findViewById(R.id.second_row_icon);
        frameLayout = (FrameLayout) findViewById(R.id.flProfileView);
        profileLayout = (LinearLayout) findViewById(R.id.profile_layout);
        rateUsBefore = (RelativeLayout) findViewById(R.id.rate_session_before_ll);
        rateUsAfter = (RelativeLayout) findViewById(R.id.rate_session_after_ll);
        sessionBeforeButton = (TextView) findViewById(R.id.session_before_button);
        sessionAfterButton = (TextView) findViewById(R.id.rate_session_after_button);
        ratingBar = (RatingBar) findViewById(R.id.rate_session_before);
        rateBarAfter = (RatingBar) findViewById(R.id.rate_session_after);
        // Local labels captured by the two rating listeners below; each one shows the text for the
        // star count on its own bar.
        TextView status = findViewById(R.id.status);
        TextView statusAfter = findViewById(R.id.status_after);
        userCheckedStatus = (ImageView) findViewById(R.id.user_status);
        timeStatus = findViewById(R.id.time_status);
        // Shared parser for the profile and agenda-follower responses.
        gson = new Gson();

        rotateBackward = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.rotate_backward);
        rotateForward = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.rotate_forward);
        fabClose = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fab_close);
        fabOpen = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fab_open);

        titileForNote = (TextView) findViewById(R.id.title_for_note);
        fields = (LinearLayout) findViewById(R.id.fields);
        agendaTableView = (TableLayout) findViewById(R.id.agenda_view);
        agendaLayout = (RelativeLayout) findViewById(R.id.rl_agenda);


        showProgressBar = (ProgressBar) findViewById(R.id.show_progress);

        mailIcon = (ImageView) findViewById(R.id.mail_icon);
        titleForSpeaker = (TextView) findViewById(R.id.title_text);

        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        // Maps whole star values to a label: 1 hated, 2 dislike, 3 ok, 4 liked, 5 loved. A value
        // of 4.0 shows liked_it; any value outside those five, such as 0, leaves the previous
        // label unchanged.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                if (v == 1) {
                    status.setText(getString(R.string.hated_it));
                } else if (v == 2) {
                    status.setText(getString(R.string.dislike_it));
                } else if (v == 3) {
                    status.setText(getString(R.string.it_ok));
                } else if (v == 4) {
                    status.setText(getString(R.string.liked_it));
                } else if (v == 5) {
                    status.setText(getString(R.string.loved_it));
                }
                System.out.println("rating bar" + ratingBar + "v" + v + "b" + b);
            }
        });
        // Same mapping for the after-session bar, whose value is the one posted by the
        // sessionRating request.
        rateBarAfter.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

                if (v == 1) {
                    statusAfter.setText(getString(R.string.hated_it));
                } else if (v == 2) {
                    statusAfter.setText(getString(R.string.dislike_it));
                } else if (v == 3) {
                    statusAfter.setText(getString(R.string.it_ok));
                } else if (v == 4) {
                    statusAfter.setText(getString(R.string.liked_it));
                } else if (v == 5) {
                    statusAfter.setText(getString(R.string.loved_it));
                }
                System.out.println("rating bar" + ratingBar + "v" + v + "b" + b);
            }
        });

        // Read before any click can happen, because every listener below compares this user's ID
        // against the fixed literal to decide between the action and the login dialog.
        user = AppController.getInstance().getUser_2();


        // The before-session panel never posts a rating; a signed-in user only gets a toast that
        // the session has not finished, while the literal user ID gets the login dialog.
        sessionBeforeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!user.getUserID().equals("123456789")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.session_not_complete_yet), Toast.LENGTH_LONG).show();

                } else {
                    AlertDialogController.AlertDialogController(VBCard.this, "login");
                }

            }
        });
        // A rating of 0 sends nothing and shows no message; any positive value posts sessionRating
        // for the session whose ID the receiver model carries.
        sessionAfterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!user.getUserID().equals("123456789")) {
                    if (rateBarAfter.getRating() > 0) {
                        makeConnectionAuth(vmpModelReceiverUser, "sessionRating");
                    }
                } else {
                    AlertDialogController.AlertDialogController(VBCard.this, "login");
                }

            }
        });
        if (getIntent() != null) {
            // The listData extra supplies the receiver model for every mode; the button handlers
            // and most switch cases dereference it.
            vmpModelReceiverUser = (SpeakerAndVisitorModel) getIntent().getSerializableExtra("listData");
            // The mode string. Nearly every handler calls equals on it, so the opener must always
            // supply this extra.
            activity = getIntent().getStringExtra("activity");
            // Session cards read the agenda extra first because the three loaders below all use
            // it. Checked-in visitors load only once the event status is past priorToEvent;
            // reminders and speakers load always.
            if (activity.equals("agenda_list")) {
                agenda = (Agenda) getIntent().getSerializableExtra("agendaModel");
                if (!AppController.getInstance().getEventStatus().equals("priorToEvent")) {
                    loadCheckedInVisitor();
                }
                loadReminderList();
                checkForSpeaker();
            } else if (activity.equals("speaker_list")) {
                // Speaker cards list the sessions carried inside the speaker model itself.
                checkForTaggedAgenda(vmpModelReceiverUser);
            }
            try {
                // -1 when the opener passed no position.
                postionInList = getIntent().getIntExtra("position", -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("it is here in detail and activity is " + activity);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar arrow mirrors onBackPressed. After a successful request it returns the
            // position with a code chosen by the opening list: agenda 5553, exhibitor 5554,
            // speaker 5557, visitor 5552; other modes set no result in that branch. Otherwise it
            // returns 5552 with position -1 and request_sent false.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("info in back" + postionInList + requestSent);
                    if (requestSent) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("position", postionInList);
                        returnIntent.putExtra("request_sent", true);
                        if (activity.equals("agenda_list")) {
                            setResult(5553, returnIntent);
                        } else if (activity.equals("exhibitor_list")) {
                            setResult(5554, returnIntent);
                        } else if (activity.equals("speaker_list")) {
                            setResult(5557, returnIntent);
                        } else if (activity.equals("visitor_list")) {
                            setResult(5552, returnIntent);
                        }
                        finish();
                    } else {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("position", -1);
                        returnIntent.putExtra("request_sent", false);
                        setResult(5552, returnIntent);
                        finish();
                    }
                }
            });

            user = AppController.getInstance().getUser_2();

            getWindow().getDecorView().findViewById(android.R.id.content);
            location = (TextView) findViewById(R.id.location);
            about = (TextView) findViewById(R.id.user_profile_short_bio);
            // The second button's action is chosen by mode, and every path first requires a
            // signed-in ID and a network connection.
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!user.getUserID().equals("123456789")) {
                        boolean isConnected = ConnectionProvider.isConnectingToInternet(getBaseContext());
                        if (isConnected) {
                            System.out.println("activity here is" + activity);
                            // From a chat list, only a connected contact (friend or confirmed)
                            // hands control back: result 6000 with the notes flag, and the card
                            // closes; any other status does nothing.
                            if (activity.equals("chat_list")) {
                                if (vmpModelReceiverUser.getConnectStatus().equals("friend") || vmpModelReceiverUser.getConnectStatus().equals("confirmed")) {
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("notes", true);
                                    setResult(6000, returnIntent);
                                    finish();
                                }

                            } else if (activity.contains("exhibitor_list")) {
                                // Any mode string containing exhibitor_list opens the meeting
                                // scheduler, which ends in a meetingSchedule request once a date
                                // and slot are chosen.
                                showScheduleMeetingDialog();
                            } else if (activity.equals("agenda_list")) {
                                AppController.getInstance().getEventStatus();
                                // On session cards the second button opens the notes screen for
                                // the session.
                                saveNotes();
                            } else if (activity.equals("badge_scanned")) {
                                System.out.println("It is here in notes view");
                                // Badge cards open a private chat keyed by the connect id taken
                                // from the intent.
                                Intent intent = new Intent(VBCard.this, ChatActivity.class);
                                intent.putExtra("id", connectIdBadge);
                                intent.putExtra("isPrivate", "1");
                                startActivity(intent);

                            } else {

                                // Remaining modes (visitor list, feed and others): a connected
                                // contact opens chat with a note-flagged Connection_Model, a
                                // pending one only shows a toast, and anyone else gets a
                                // connection request.
                                if (vmpModelReceiverUser.getConnectStatus().equals(Connect.FRIEND.getStatus()) || vmpModelReceiverUser.getConnectStatus().equals("confirmed")) {
                                    Connection_Model connection_pending_model = new Connection_Model();
                                    connection_pending_model.setTitle(vmpModelReceiverUser.getTitle());
                                    connection_pending_model.setConnectionId(vmpModelReceiverUser.getConnectionId());
                                    connection_pending_model.setImg_url(vmpModelReceiverUser.getImg_url());
                                    connection_pending_model.setName(vmpModelReceiverUser.getName());
                                    connection_pending_model.setNote(true);
                                    Intent intent = new Intent(getBaseContext(), ChatActivity.class);
                                    intent.putExtra("Connection_Pending_model", connection_pending_model);
                                    startActivity(intent);
                                } else if (vmpModelReceiverUser.getConnectStatus().equals(Connect.PENDING.getStatus())) {
                                    Toast.makeText(getBaseContext(), "Request Pending", Toast.LENGTH_SHORT).show();
                                } else {
                                    makeConnectionAuth(vmpModelReceiverUser, "visitorConnect");
                                }


                            }


                        } else {
                            Toast.makeText(getBaseContext(), "Please enable your Internet connection to connect", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        AlertDialogController.AlertDialogController(VBCard.this, "login");
                    }

                }
            });
            // The first button's action is chosen by mode; every path first requires a signed-in
            // ID, and most require a network connection.
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!user.getUserID().equals("123456789")) {
                        // People modes share one flow driven by the receiver's connect status,
                        // read at tap time so it reflects any earlier request from this card.
                        if (activity.equals("visitor_list") || (activity.equals("chat_list") || activity.equals("home_feed"))) {
                            connectStatus = vmpModelReceiverUser.getConnectStatus();
                            boolean isConnected = ConnectionProvider.isConnectingToInternet(getBaseContext());
                            if (isConnected) {
                                System.out.println("it is here in connection" + connectStatus);
                                // friend, confirmed and connected all count as connected. The
                                // visitor list opens chat directly, while chat_list and home_feed
                                // return the model with result 6000 so the opener handles it.
                                if (connectStatus.equals("friend") || (connectStatus.equals("confirmed") || connectStatus.equals("connected"))) {
                                    Connection_Model connection_pending_model = new Connection_Model();
                                    connection_pending_model.setTitle(vmpModelReceiverUser.getTitle());
                                    connection_pending_model.setConnectionId(vmpModelReceiverUser.getConnectionId());
                                    connection_pending_model.setImg_url(vmpModelReceiverUser.getImg_url());
                                    connection_pending_model.setName(vmpModelReceiverUser.getName());
                                    if (activity.equals("visitor_list"))
                                    {
                                        Intent intent = new Intent(getBaseContext(), ChatActivity.class);
                                        intent.putExtra("Connection_Pending_model", connection_pending_model);
                                        startActivity(intent);
                                    } else {
                                        Intent returnIntent = new Intent();
                                        returnIntent.putExtra("Connection_Pending_model", connection_pending_model);
                                        setResult(6000, returnIntent);
                                        finish();
                                    }

                                } else if (connectStatus.equals(Connect.PENDING.getStatus()) || connectStatus.equals("no action")) {
                                    // "no action" is handled like pending: no request is sent.
                                    Toast.makeText(getBaseContext(), "Request Pending", Toast.LENGTH_SHORT).show();
                                } else {
                                    makeConnectionAuth(vmpModelReceiverUser, "visitorConnect");
                                }


                            } else {
                                Toast.makeText(getBaseContext(), "Please enable your Internet connection to connect", Toast.LENGTH_SHORT).show();
                            }


                        } else if (activity.equals("exhibitor_list")) {
                            // Exhibitor status "1" means already bookmarked, so a tap asks to
                            // remove the bookmark; any other value sends a bookmark request.
                            boolean isConnected = ConnectionProvider.isConnectingToInternet(getBaseContext());
                            if (isConnected) {
                                if (vmpModelReceiverUser.getConnectStatus().equals("1")) {
                                    showDialogForUnbookmark("unbookmarkExhibitor", vmpModelReceiverUser);
                                } else {
                                    makeConnectionAuth(vmpModelReceiverUser, "exhibitorConnect");
                                }
                            } else {
                                Toast.makeText(getBaseContext(), "Please enable your Internet connection to connect", Toast.LENGTH_SHORT).show();
                            }
                        } else if (activity.equals("speaker_list")) {
                            // Speaker status "1" means already followed, so a tap asks to
                            // unfollow; any other value sends a follow request.
                            boolean isConnected = ConnectionProvider.isConnectingToInternet(getBaseContext());
                            if (isConnected) {
                                if (vmpModelReceiverUser.getConnectStatus().equals("1")) {
                                    showDialogForUnbookmark("unfollowSpeaker", vmpModelReceiverUser);
                                } else {
                                    makeConnectionAuth(vmpModelReceiverUser, "speakerConnect");
                                }
                            } else {
                                Toast.makeText(getBaseContext(), "Please enable your Internet connection to connect", Toast.LENGTH_SHORT).show();
                            }
                        } else if (activity.equals("agenda_list")) {
                            // Reminder gating: during the event a reminder can be set only while
                            // the session type is still priorToSession; after the event it is
                            // refused; any other event status, such as before the event, opens the
                            // dialog.
                            System.out.println("agenda get in agenda reminder" + vmpModelReceiverUser.getUserID());
                            boolean isConnected = ConnectionProvider.isConnectingToInternet(getBaseContext());
                            if (isConnected) {
                                String eventStatus = AppController.getInstance().getEventModel().getEventStatus();
                                if (eventStatus.equals("eventStarted")) {
                                    if (agenda.getSessionType().equals("priorToSession")) {
                                        showReminderBoxDialog();
                                    } else {
                                        Toast.makeText(getBaseContext(), "Set alert before session start", Toast.LENGTH_LONG).show();
                                    }
                                } else if (eventStatus.equals("eventOver")) {
                                    Toast.makeText(getBaseContext(), "Set alert before event start", Toast.LENGTH_LONG).show();
                                } else {
                                    showReminderBoxDialog();
                                }
                            } else {
                                Toast.makeText(getBaseContext(), "Please enable your Internet to set reminder", Toast.LENGTH_LONG).show();
                            }
                        } else if (activity.equals("badge_scanned")) {

                            // Badge cards open chat with the connect id but without the private
                            // flag that the second button adds.
                            Intent intent = new Intent(VBCard.this, ChatActivity.class);
                            intent.putExtra("id", connectIdBadge);
                            startActivity(intent);
                        }
                    } else {
                        AlertDialogController.AlertDialogController(VBCard.this, "login");
                    }


                }
            });

            // Opens the stored profile address in the in-app web view; a blank value makes the tap
            // do nothing.
            fbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl())) {
                        System.out.println("web url" + vmpModelReceiverUser.getFbUrl());
                        Intent intent = new Intent(getApplicationContext(), WebViewOpen.class);
                        intent.putExtra("url", vmpModelReceiverUser.getFbUrl());
                        startActivity(intent);


                    }
                }
            });
            liButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                        // A value is opened as is only when it already contains the full site
                        // prefix, so a stored value of "someone" is sent as the profile path with
                        // "someone" appended.
                        if (vmpModelReceiverUser.getLinkedinUrl().contains("https://www.linkedin.com")) {
                            Intent intent = new Intent(getApplicationContext(), WebViewOpen.class);
                            intent.putExtra("url", vmpModelReceiverUser.getLinkedinUrl());
                            startActivity(intent);
                        } else {
                            // A bare profile identifier is turned into a full profile URL
                            Intent intent = new Intent(getApplicationContext(), WebViewOpen.class);
                            intent.putExtra("url", "https://www.linkedin.com/in/" + vmpModelReceiverUser.getLinkedinUrl());
                            startActivity(intent);
                        }


                    }
                }
            });
            // Badge mode reads user_id and connect_id, requests the profile and hides sendMessage.
            // It then returns, so none of the model-based image and switch code below runs for
            // this mode.
            if (activity.equals("badge_scanned")) {
                Intent intent = getIntent();
                if (intent != null) {
                    try {
                        userIdBadge = intent.getStringExtra("user_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        connectIdBadge = intent.getStringExtra("connect_id");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    userAboutApi();

                    sendMessage.setVisibility(View.GONE);

                }
                return;
            }
            // Feed mode requests the profile only when user_id is non-blank and returns either
            // way, so a blank ID leaves the layout's default content.
            if (activity.equals("home_feed")) {
                System.out.println();
                Intent intent = getIntent();
                if (intent != null) {

                    userIdBadge = intent.getStringExtra("user_id");

                }
                if (StringChecker.isNotBlank(userIdBadge)) {
                    userAboutWithId();
                }
                System.out.println("it is in feed api" + userIdBadge + activity);
                return;
            }
            // Session cards and receivers without a picture skip image loading and use the
            // collapsed header in the else branch.
            if (!activity.equals("agenda_list") && StringChecker.isNotBlank(vmpModelReceiverUser.getImg_url())) {
                if (StringChecker.isNotBlank(vmpModelReceiverUser.getImg_url())) {
                    System.out.println("image here is" + vmpModelReceiverUser.getImg_url());
                }


                // Avatar fallback chain: the URL with "?type=large" first, then the plain URL,
                // then the default drawable, each cropped to a circle. The first two are resized
                // to 200 by 200.
                Picasso.get().load((vmpModelReceiverUser.getImg_url() + "?type=large")).transform(new CropCircleTransformation()).resize(200, 200).into(image, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d("imageloaded", "true");
                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(vmpModelReceiverUser.getImg_url()).transform(new CropCircleTransformation()).resize(200, 200).into(image, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                Picasso.get().load(R.drawable.profile_default).transform(new CropCircleTransformation()).into(image);
                            }


                        });
                    }
                });
                // The blurred header background follows the same three-step fallback chain as the
                // avatar.
                Picasso.get().load((vmpModelReceiverUser.getImg_url() + "?type=large")).transform(new BlurTransformation(getBaseContext(), 5, 20)).into(profileBackground, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(vmpModelReceiverUser.getImg_url()).transform(new BlurTransformation(getBaseContext(), 5, 20)).into(profileBackground, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                Picasso.get().load(R.drawable.profile_default).transform(new BlurTransformation(getBaseContext(), 5, 20)).into(profileBackground);
                            }


                        });
                    }
                });

            } else {
                // Without an image the photo frame is removed and the background and profile
                // layouts wrap their content. Exhibitor cards read the color resource as its
                // string form so parseColor can take it, which is why onCreate suppresses the
                // ResourceType lint check.
                frameLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = profileBackground.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                profileBackground.setLayoutParams(params);

                ViewGroup.LayoutParams params2 = profileLayout.getLayoutParams();
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                profileLayout.setLayoutParams(params2);
                if (activity.equals("exhibitor_list")) {
                    profileLayout.setBackgroundColor(Color.parseColor(getString(R.color.background_image)));
                }

            }

            if (StringChecker.isNotBlank(vmpModelReceiverUser.getName()))

            {
                name.setText(vmpModelReceiverUser.getName());

            }

            System.out.println("activity here " + activity);
            // Fills the card per mode. Each field either fills its row or hides it; a hidden row
            // stays hidden because the layout is fresh for each card.
            switch (activity) {

                case "visitor_list":
                    // The visitor's about text is fetched in the background and only when online;
                    // until it arrives, the about view keeps its layout content.
                    if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
                        userAboutApi();
                    }

                    // Company goes in the reusable second row with the company icon; a blank
                    // company hides the row.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getCompany())) {
                        secondRow.setImageResource(R.drawable.company);
                        phone.setText(vmpModelReceiverUser.getCompany());
                        phoneLayout.setVisibility(View.VISIBLE);
                    } else {
                        phoneLayout.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getTitle())) {
                        if (title.getVisibility() == View.GONE) {
                            title.setVisibility(View.VISIBLE);
                        }
                        title.setText(vmpModelReceiverUser.getTitle());

                    } else {
                        if (title.getVisibility() == View.VISIBLE) {
                            title.setVisibility(View.GONE);
                        }
                    }

                    // Location appears only when both city and country are present, as "City,
                    // Country"; if either is missing the row is hidden.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity()) && StringChecker.isNotBlank(vmpModelReceiverUser.getCountry()))

                    {
                        location.setText(vmpModelReceiverUser.getCity() + ", " + vmpModelReceiverUser.getCountry());

                    } else {
                        if (addressLayout.getVisibility() == View.VISIBLE) {
                            addressLayout.setVisibility(View.GONE);
                        }

                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getgMailID()))

                    {
                        email.setText(vmpModelReceiverUser.getgMailID());

                    } else {
                        if (mailLayout.getVisibility() == View.VISIBLE) {
                            mailLayout.setVisibility(View.GONE);
                        }

                    }
                    // The social row stays if either address exists, and each button is shown or
                    // hidden on its own; with neither address the whole row is hidden.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl()) || StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl()))

                    {
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl())) {
                            if (fbButton.getVisibility() == View.GONE) {
                                fbButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            fbButton.setVisibility(View.GONE);
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                            if (liButton.getVisibility() == View.GONE) {
                                liButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (liButton.getVisibility() == View.VISIBLE) {
                                liButton.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        if (socialLayout.getVisibility() == View.VISIBLE) {
                            socialLayout.setVisibility(View.GONE);
                        }

                    }


                    // Viewing one's own card hides both action buttons.
                    if (user.getUserID().equals(vmpModelReceiverUser.getUserID())) {
                        firstButton.setVisibility(View.GONE);
                        secondButton.setVisibility(View.GONE);
                    } else {
                        // Labels follow the status: pending shows one "request pending" button,
                        // friend or confirmed shows message and note, and anything else, including
                        // blank, shows connect.
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getConnectStatus())) {
                            if (vmpModelReceiverUser.getConnectStatus().equals("pending")) {
                                firstButton.setText(getString(R.string.request_pending));
                                secondButton.setVisibility(View.GONE);
                            } else if (vmpModelReceiverUser.getConnectStatus().equals("friend") || vmpModelReceiverUser.getConnectStatus().equals("confirmed")) {
                                firstButton.setVisibility(View.VISIBLE);
                                secondButton.setVisibility(View.VISIBLE);
                                firstButton.setText(getString(R.string.send_msg));
                                secondButton.setText(getString(R.string.take_note));
                            } else {
                                if (user.getUserID().equals(vmpModelReceiverUser.getUserID())) {
                                    firstButton.setVisibility(View.GONE);
                                    secondButton.setVisibility(View.GONE);
                                } else {
                                    firstButton.setText(getString(R.string.connect));
                                    secondButton.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            firstButton.setText(getString(R.string.connect));
                            secondButton.setVisibility(View.GONE);
                        }
                    }
                    // The check-in marker is considered only after the event has started and when
                    // both check-in flags are present.
                    String eventStatus = AppController.getInstance().getEventModel().getEventStatus();
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getCheckInStatus())
                            && StringChecker.isNotBlank(vmpModelReceiverUser.getAtLocationStatus())
                            && !eventStatus.equals("priorToEvent")) {
                        // Checked in and at the location ("1" and "1") gives a green marker and
                        // the "at event" text.
                        if (vmpModelReceiverUser.getCheckInStatus().equals("1") &&
                                vmpModelReceiverUser.getAtLocationStatus().equals("1")) {
                            userCheckedStatus.setVisibility(View.VISIBLE);
                            userCheckedStatus.setColorFilter(getResources().getColor(R.color.green));
                            timeStatus.setVisibility(View.VISIBLE);
                            timeStatus.setText(getString(R.string.at_event));
                        } else if (vmpModelReceiverUser.getAtLocationStatus().equals("0") &&
                                vmpModelReceiverUser.getCheckInStatus().equals("1") && StringChecker.isNotBlank(vmpModelReceiverUser.getCheckInTime())) {
                            userCheckedStatus.setVisibility(View.VISIBLE);
                            userCheckedStatus.setColorFilter(getResources().getColor(R.color.tentimes));
                            // Checked in but no longer at the location: time and date are parsed
                            // separately. If getDate fails, date stays null and the label is
                            // hidden. If date matches the "today" string ignoring case, the clock
                            // time is shown; otherwise getDate's text, such as "yesterday", is
                            // shown.
                            String time = null;
                            String date = null;
                            try {
                                time = getTime(vmpModelReceiverUser.getCheckInTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                date = getDate(vmpModelReceiverUser.getCheckInTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            System.out.println("time and date checkin" + time + date);
                            timeStatus.setVisibility(View.VISIBLE);
                            if (date == null) {
                                timeStatus.setVisibility(View.GONE);
                            } else if (date.equalsIgnoreCase(getString(R.string.today))) {
                                timeStatus.setText(getString(R.string.last_check_in)
                                        + " " + time);
                            } else {
                                timeStatus.setText(getString(R.string.last_check_in)
                                        + " " + date);
                            }

                        }


                    }
                    break;
                // Speaker cards never show the second button. The title goes in titleForSpeaker,
                // and the plain title view is hidden.
                case "speaker_list":
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getTitle())) {
                        if (titleLayout.getVisibility() == View.GONE) {
                            titleLayout.setVisibility(View.VISIBLE);
                        }
                        secondButton.setVisibility(View.GONE);
                        // A blank or "0" user ID hides the follow button, so no speakerConnect
                        // request can be sent with that ID.
                        if (StringChecker.isBlank(vmpModelReceiverUser.getUserID()) || vmpModelReceiverUser.getUserID().equals("0")) {
                            firstButton.setVisibility(View.GONE);
                        }

                        title.setVisibility(View.GONE);
                        // Titles longer than 77 characters show the first 76, then "...", then a
                        // colored read-more link. A 100-character title therefore shows characters
                        // 0 to 75 plus the link.
                        if (vmpModelReceiverUser.getTitle().length() > 77) {
                            String text = "<font color='#03a9f4'>" + getString(R.string.read_more) + "</font>";
                            showLogic = true;
                            titleForSpeaker.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getTitle(), 76) + "..." + text));
                        } else {
                            titleForSpeaker.setText(vmpModelReceiverUser.getTitle());
                        }
                        // Each tap flips showLogic: expanding passes the full length to
                        // getShortDescription, so the whole title shows followed by "..." and
                        // "show less"; collapsing returns to 76 characters and "show more".
                        titleForSpeaker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (vmpModelReceiverUser.getTitle().length() > 77) {
                                    if (showLogic) {
                                        String text = "<font color='#03a9f4'>" + getString(R.string.show_less) + "</font>";
                                        showLogic = false;
                                        titleForSpeaker.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getTitle(), vmpModelReceiverUser.getTitle().length()) + "..." + text));
                                    } else if (!showLogic) {
                                        String text = "<font color='#03a9f4'>" + getString(R.string.show_more) + "</font>";
                                        showLogic = true;
                                        titleForSpeaker.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getTitle(), 76) + "..." + text));
                                    }
                                }

                            }
                        });

                    } else {
                        if (titleLayout.getVisibility() == View.VISIBLE) {
                            titleLayout.setVisibility(View.GONE);
                        }
                        title.setVisibility(View.GONE);

                    }
                    // Speaker company uses the web icon in the second row; a blank company hides
                    // the row.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getCompany())) {
                        phone.setText(vmpModelReceiverUser.getCompany());
                        secondRow.setImageResource(R.drawable.web_view);
                    } else {
                        phoneLayout.setVisibility(View.GONE);

                    }
                    // Summary is shown in quotes. A blank summary makes the view INVISIBLE rather
                    // than GONE, so its space in the layout remains.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getSummary())) {
                        about.setText("\"" + vmpModelReceiverUser.getSummary() + "\" ");
                    } else {
                        if (about.getVisibility() == View.VISIBLE) {
                            about.setVisibility(View.INVISIBLE);

                        }
                    }
                    System.out.println("location in speaker" + vmpModelReceiverUser.getLocation());
                    // Location falls back in order: "City, Country" when both exist, then city
                    // alone, then country alone; with neither, the row is hidden.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity()) && StringChecker.isNotBlank(vmpModelReceiverUser.getCountry())) {
                        location.setText(vmpModelReceiverUser.getCity() + ", " + vmpModelReceiverUser.getCountry());

                    } else if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity())) {
                        location.setText(vmpModelReceiverUser.getCity());
                    } else if (StringChecker.isNotBlank(vmpModelReceiverUser.getCountry())) {
                        location.setText(vmpModelReceiverUser.getCountry());

                    } else {
                        if (addressLayout.getVisibility() == View.VISIBLE) {
                            addressLayout.setVisibility(View.GONE);
                        }

                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getgMailID())) {
                        email.setText(vmpModelReceiverUser.getgMailID());

                    } else {
                        if (mailLayout.getVisibility() == View.VISIBLE) {
                            mailLayout.setVisibility(View.GONE);
                        }

                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl()) || StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl())) {
                            if (fbButton.getVisibility() == View.GONE) {
                                fbButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            fbButton.setVisibility(View.GONE);
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                            if (liButton.getVisibility() == View.GONE) {
                                liButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (liButton.getVisibility() == View.VISIBLE) {
                                liButton.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        if (socialLayout.getVisibility() == View.VISIBLE) {
                            socialLayout.setVisibility(View.GONE);
                        }

                    }
                    // "0" shows Follow and "1" shows Following; any other value leaves the
                    // layout's default label.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getConnectStatus())) {
                        if (vmpModelReceiverUser.getConnectStatus().equals("0")) {
                            firstButton.setText(getString(R.string.follow));
                        } else if (vmpModelReceiverUser.getConnectStatus().equals("1")) {
                            firstButton.setText(getString(R.string.following));
                        }
                    }
                    break;
                case "chat_list":
                    // Chat cards put the title in both the second row, with the user-company icon,
                    // and the header.
                    secondRow.setImageResource(R.drawable.user_company);
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getTitle())) {
                        phone.setText(vmpModelReceiverUser.getTitle());
                    } else {
                        if (phoneLayout.getVisibility() == View.VISIBLE) {
                            phoneLayout.setVisibility(View.GONE);
                        }

                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getTitle())) {
                        if (title.getVisibility() == View.GONE) {
                            title.setVisibility(View.VISIBLE);
                        }
                        title.setText(vmpModelReceiverUser.getTitle());
                    } else {
                        if (title.getVisibility() == View.VISIBLE) {
                            title.setVisibility(View.GONE);
                        }
                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getSummary())) {
                        about.setText("\"" + vmpModelReceiverUser.getSummary() + "\" ");
                    } else {
                        if (about.getVisibility() == View.VISIBLE) {
                            about.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Only the city is required; the country is appended after the comma even when
                    // it is blank.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity())) {
                        location.setText(vmpModelReceiverUser.getCity() + ", " + vmpModelReceiverUser.getCountry());
                    } else {
                        if (addressLayout.getVisibility() == View.VISIBLE) {
                            addressLayout.setVisibility(View.GONE);
                        }

                    }
                    // Email and social rows are always hidden on chat cards.
                    mailLayout.setVisibility(View.GONE);
                    socialLayout.setVisibility(View.GONE);
                    // Same label rules as the visitor list, except every branch sets the first
                    // button visible again; a blank status leaves both buttons as the layout
                    // defines them.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getConnectStatus())) {
                        if (vmpModelReceiverUser.getConnectStatus().equals("pending")) {
                            firstButton.setVisibility(View.VISIBLE);
                            firstButton.setText(getString(R.string.request_pending));
                            secondButton.setVisibility(View.GONE);
                        } else if (vmpModelReceiverUser.getConnectStatus().equals("friend") || vmpModelReceiverUser.getConnectStatus().equals("confirmed")) {
                            firstButton.setVisibility(View.VISIBLE);
                            secondButton.setVisibility(View.VISIBLE);
                            firstButton.setText(getText(R.string.send_msg));
                            secondButton.setText(getText(R.string.take_note));
                        } else {
                            firstButton.setVisibility(View.VISIBLE);
                            firstButton.setText(getString(R.string.connect));
                            secondButton.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "exhibitor_list":
                    secondRow.setImageResource(R.drawable.company);
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getCompany())) {
                        phone.setText(vmpModelReceiverUser.getCompany());
                    } else {
                        if (phoneLayout.getVisibility() == View.VISIBLE) {
                            phoneLayout.setVisibility(View.GONE);
                        }

                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getTitle())) {
                        if (title.getVisibility() == View.GONE) {
                            title.setVisibility(View.VISIBLE);
                        }
                        // The exhibitor's title field is shown as a booth number.
                        title.setText("Booth# " + vmpModelReceiverUser.getTitle());
                    } else {
                        if (title.getVisibility() == View.VISIBLE) {
                            title.setVisibility(View.GONE);
                        }
                    }
                    // The summary is written into about but about is hidden in both branches; the
                    // summary is shown instead in the mail row further down.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getSummary())) {
                        about.setText("\"" + vmpModelReceiverUser.getSummary() + "\" ");
                        about.setVisibility(View.GONE);
                    } else {
                        if (about.getVisibility() == View.VISIBLE) {
                            about.setVisibility(View.GONE);
                        }
                    }
                    // The model's event-name field carries the exhibitor's profile text here.
                    // Texts longer than 150 characters show 149 characters plus a "show more"
                    // link, and a tap on the layout toggles them in the same way as the speaker
                    // title.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getEventName())) {
                        exhibitrProfileLayout.setVisibility(View.VISIBLE);
                        if (vmpModelReceiverUser.getEventName().length() > 150) {
                            String text = "<font color='#03a9f4'>" + getString(R.string.show_more) + "</font>";
                            showLogic = true;
                            exhibitorProfileText.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getEventName(), 149) + "..." + text));
                            exhibitrProfileLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (vmpModelReceiverUser.getEventName().length() > 150) {
                                        if (showLogic) {
                                            String text = "<font color='#03a9f4'>" + getString(R.string.show_less) + "</font>";
                                            showLogic = false;
                                            exhibitorProfileText.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getEventName(), vmpModelReceiverUser.getEventName().length()) + "..." + text));
                                        } else if (!showLogic) {
                                            String text = "<font color='#03a9f4'>" + getString(R.string.show_more) + "</font>";
                                            showLogic = true;
                                            exhibitorProfileText.setText(Html.fromHtml(getShortDescription(vmpModelReceiverUser.getEventName(), 149) + "..." + text));
                                        }
                                    }

                                }
                            });
                        } else {
                            exhibitorProfileText.setText(vmpModelReceiverUser.getEventName());

                        }
                    } else {
                        exhibitrProfileLayout.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity()) && StringChecker.isNotBlank(vmpModelReceiverUser.getCountry())) {
                        location.setText(vmpModelReceiverUser.getCity() + ", " + vmpModelReceiverUser.getCountry());

                    } else if (StringChecker.isNotBlank(vmpModelReceiverUser.getCity())) {
                        location.setText(vmpModelReceiverUser.getCity());
                    } else if (StringChecker.isNotBlank(vmpModelReceiverUser.getCountry())) {
                        location.setText(vmpModelReceiverUser.getCountry());

                    } else {
                        if (addressLayout.getVisibility() == View.VISIBLE) {
                            addressLayout.setVisibility(View.GONE);
                        }

                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getgMailID())) {
                        email.setText(vmpModelReceiverUser.getgMailID());

                    } else {
                        if (mailLayout.getVisibility() == View.VISIBLE) {
                            mailLayout.setVisibility(View.GONE);
                        }

                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl()) || StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl())) {
                            if (fbButton.getVisibility() == View.GONE) {
                                fbButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            fbButton.setVisibility(View.GONE);
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                            if (liButton.getVisibility() == View.GONE) {
                                liButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (liButton.getVisibility() == View.VISIBLE) {
                                liButton.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        if (socialLayout.getVisibility() == View.VISIBLE) {
                            socialLayout.setVisibility(View.GONE);
                        }

                    }


                    System.out.println("Connect status here" + vmpModelReceiverUser.getConnectStatus() + vmpModelReceiverUser.getSummary());

                    // Status "1" shows Bookmarked and any other value shows Bookmark; the second
                    // button always offers a meeting.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getConnectStatus())) {
                        if (vmpModelReceiverUser.getConnectStatus().equals("0")) {
                            firstButton.setText(getString(R.string.bookmark_vb));
                            secondButton.setText(getString(R.string.exhibitor_meeting));
                        } else if (vmpModelReceiverUser.getConnectStatus().equals("1")) {
                            firstButton.setText(getString(R.string.bookmarked));
                            secondButton.setText(R.string.exhibitor_meeting);

                        } else {
                            firstButton.setText(getString(R.string.bookmark_vb));
                            secondButton.setText(getString(R.string.exhibitor_meeting));
                        }
                    } else {
                        firstButton.setText(getString(R.string.bookmark_vb));
                        secondButton.setText(getString(R.string.exhibitor_meeting));
                    }

                    // The mail row is reused for products: a non-blank summary replaces the email
                    // text set above and swaps in the products icon.
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getSummary())) {
                        mailLayout.setVisibility(View.VISIBLE);
                        mailIcon.setImageResource(R.drawable.products);
                        email.setText(vmpModelReceiverUser.getSummary());
                    }
                    break;

                // Session cards read their content from the agenda extra; the receiver model
                // supplies only email, social links and the ID that rating and reminder requests
                // send.
                case "agenda_list":
                    // The description is rendered as HTML in the second row. Descriptions longer
                    // than 200 characters show 199 characters plus "show more", and shorter ones
                    // are still rendered as HTML.
                    if (StringChecker.isNotBlank(agenda.getDes())) {
                        secondRow.setImageResource(R.drawable.description);
                        if (agenda.getDes().length() > 200) {
                            String text = "<font color='#03a9f4'>" + getString(R.string.show_more) + "</font>";
                            showLogic = true;
                            phone.setText(Html.fromHtml(getShortDescription(agenda.getDes(), 199) + "..." + text));
                        } else {
                            phone.setText(Html.fromHtml(agenda.getDes()));
                        }
                        // The listener is installed for every description but does nothing unless
                        // the description is longer than 200 characters.
                        phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (agenda.getDes().length() > 200) {
                                    if (showLogic) {
                                        String text = "<font color='#03a9f4'>" + getString(R.string.show_less) + "</font>";
                                        showLogic = false;
                                        phone.setText(Html.fromHtml(getShortDescription(agenda.getDes(), agenda.getDes().length()) + "..." + text));
                                    } else if (!showLogic) {
                                        String text = "<font color='#03a9f4'>" + getString(R.string.show_more) + "</font>";
                                        showLogic = true;
                                        phone.setText(Html.fromHtml(getShortDescription(agenda.getDes(), 199) + "..." + text));
                                    }
                                }

                            }
                        });
                        phoneLayout.setVisibility(View.VISIBLE);
                    } else {
                        phoneLayout.setVisibility(View.GONE);
                    }
                    // The session time goes in the header title line.
                    if (StringChecker.isNotBlank(agenda.getTime())) {
                        if (title.getVisibility() == View.GONE) {
                            title.setVisibility(View.VISIBLE);
                        }
                        title.setText(agenda.getTime());
                    } else {
                        if (title.getVisibility() == View.VISIBLE) {
                            title.setVisibility(View.GONE);
                        }

                    }
                    if (StringChecker.isNotBlank(agenda.getType())) {
                        about.setText("\"" + agenda.getType() + "\" ");//this card is opened from agenda list
                    } else {
                        if (about.getVisibility() == View.VISIBLE) {
                            about.setVisibility(View.GONE);
                        }
                    }
                    if (StringChecker.isNotBlank(agenda.getHall())) {
                        location.setText(agenda.getHall());
                    } else {
                        if (addressLayout.getVisibility() == View.VISIBLE) {
                            addressLayout.setVisibility(View.GONE);
                        }

                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getgMailID())) {
                        email.setText(vmpModelReceiverUser.getgMailID());

                    } else {
                        if (mailLayout.getVisibility() == View.VISIBLE) {
                            mailLayout.setVisibility(View.GONE);
                        }

                    }
                    if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl()) || StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getFbUrl())) {
                            if (fbButton.getVisibility() == View.GONE) {
                                fbButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            fbButton.setVisibility(View.GONE);
                        }
                        if (StringChecker.isNotBlank(vmpModelReceiverUser.getLinkedinUrl())) {
                            if (liButton.getVisibility() == View.GONE) {
                                liButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (liButton.getVisibility() == View.VISIBLE) {
                                liButton.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        if (socialLayout.getVisibility() == View.VISIBLE) {
                            socialLayout.setVisibility(View.GONE);
                        }

                    }
                    // Pre-fills the after-session bar with the stored rating; parseFloat throws if
                    // the stored value is not numeric.
                    if (StringChecker.isNotBlank(agenda.getSessionRating())) {
                        rateBarAfter.setRating(Float.parseFloat(agenda.getSessionRating()));
                    }
                    break;
                case "badge_scanned":
                    System.out.println("It is here in badge scanned case");
                    userAboutApi();

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Posts one action to the auth endpoint, with form parameters built from the request kind,
     * while a progress dialog blocks the screen. On status "1" it updates the receiver model, the
     * button label and requestSent. Kinds are matched with equals, except agendaReminder kinds,
     * which use contains so that "agendaReminder 10", "30", "60" and "agendaReminder noAlert"
     * share one branch and are told apart again in the response.
     */
    private void makeConnectionAuth(final SpeakerAndVisitorModel vpModel, String typeofConnection) {
        // Stored in the field because the response listener reads VBCard.this.typeofConnection
        // when the reply arrives, not the argument.
        this.typeofConnection = typeofConnection;
        query = "?Screen=Profile&&action=connection" + AppController.getInstance().withoutQuestion("abc");
        // Event name and ID are refreshed only when an event model exists; the event ID is sent
        // only with visitorConnect and the name only inside its greeting.
        if (AppController.getInstance().getEventModel() != null) {
            eventName = AppController.getInstance().getEventModel().getEventName();
            eventIdAuth = AppController.getInstance().getEventModel().getEventID();
        }
        AppController.getInstance().getPackageVersion("abc");
        // Greeting text, posted only as the message of a visitorConnect request.
        String msg1 = "Hi " + vpModel.getName() + ", " + "As both of us are attending " + eventName + ", I would like to meet you during this event.";
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        String source = getString(R.string.api_user) + AppController.getInstance().getAppID();
        Map<String, String> params1 = null;
        params1 = new HashMap<>();
        // Identifies the signed-in user as "encode_" followed by the user ID, "_" and the encode
        // key.
        params1.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params1.put("key", AppController.getInstance().getAppKey());
        params1.put("euser", "1");//for pending connection list of same event
        params1.put("meinfo", "YOUR_MEINFO_KEY");
        params1.put("source", source);
        // Visitor connection posts the receiver's ID with connectStatus "0" and the greeting.
        // Every caller passes vmpModelReceiverUser as vpModel, so both names refer to the same
        // receiver.
        if (this.typeofConnection.equals("visitorConnect")) {
            params1.put("action", "connect");
            params1.put("receiver", vmpModelReceiverUser.getUserID());
            params1.put("attendFlag", "1");
            params1.put("event_id", eventIdAuth);
            params1.put("connectStatus", "0");
            params1.put("message", msg1);
        } else if (this.typeofConnection.equals("speakerConnect")) {
            // Follow and unfollow use the same action and speaker_id; only the unfollowSpeaker
            // branch adds status "2".
            params1.put("action", "speaker");
            params1.put("speaker_id", vpModel.getUserID());
        } else if (this.typeofConnection.equals("unfollowSpeaker")) {
            params1.put("action", "speaker");
            params1.put("speaker_id", vpModel.getUserID());
            params1.put("status", "2");
        } else if (this.typeofConnection.equals("exhibitorConnect")) {
            // Bookmarking sends status "1" and removing a bookmark sends "0", both on
            // exhibitorconnect.
            params1.put("action", "exhibitorconnect");
            params1.put("exhibitor", vpModel.getUserID());
            params1.put("status", "1");//1 for bookmark
        } else if (this.typeofConnection.equals("unbookmarkExhibitor")) {
            params1.put("action", "exhibitorconnect");
            params1.put("exhibitor", vpModel.getUserID());
            params1.put("status", "0");
        } else if (this.typeofConnection.equals("sessionRating")) {
            // The entity is "agenda_" plus the receiver's user ID; on session cards that ID holds
            // the agenda ID, because moveToAgenda copies it there.
            params1.put("action", "agenda_follow");
            params1.put("entity", "agenda_" + vmpModelReceiverUser.getUserID());
            rating = rateBarAfter.getRating();
            params1.put("rating", rating.toString());
        } else if (this.typeofConnection.contains("agendaReminder")) {
            // A blank agenda ID closes the dialog and stops before any request is queued.
            params1.put("action", "agenda_follow");
            params1.put("entity", "agenda_" + vmpModelReceiverUser.getUserID());
            if (StringChecker.isBlank(vmpModelReceiverUser.getUserID())) {
                progressDialog.dismiss();
                return;
            }
            // "noAlert" removes the reminder with status "2". The other kinds send the alert time
            // that the reminder dialog stored in the agenda just before this call.
            if (this.typeofConnection.contains("noAlert")) {
                params1.put("status", "2");
            } else {
                params1.put("alert_time", agenda.getPostTime());
            }
        } else if (this.typeofConnection.equals("meetingSchedule")) {
            // A meeting request also marks the exhibitor as bookmarked (status "1"), which the
            // response mirrors in the label.
            params1.put("status", "1");
            params1.put("exhibitor", vpModel.getUserID());
            params1.put("action", "exhibitorconnect");
            // selectTimePosition indexes timeSlotExhibitor. For example, position 1 with
            // selectedDate D sends meeting "D 12:00" and time "15:00"; any index above 1 falls to
            // the last slot.
            if (selectTimePosition == 0) {
                //9 am to 12 pm
                params1.put("meeting", selectedDate + " 09:00");
                params1.put("time", "12:00");
            } else if (selectTimePosition == 1) {
                //12 pm to 3 pm
                params1.put("meeting", selectedDate + " 12:00");
                params1.put("time", "15:00");
            } else {
                //3 pm to 6 pm
                params1.put("meeting", selectedDate + " 15:00");
                params1.put("time", "18:00");
            }

        }
        System.out.println("timing in auth key" + vmpModelReceiverUser.getAccessKey() + vmpModelReceiverUser.getUserID());
        System.out.println("It is on post data" + "https://api.eventapp.example/index.php/v2/auth/" + query);

        // Custom POST request carrying params1 as its body; replies arrive as JSONObject.
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                "https://api.eventapp.example/index.php/v2/auth/", params1,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppLog.d("in on responce ==>" + response);
                        if (response != null) {

                            String status = response.optString("status");
                            System.out.println("Status" + status + response);
                            // Status "1" marks requestSent before the kind-specific updates, so
                            // the back result reports a change even for kinds that show no toast.
                            if (status.equals("1")) {
                                requestSent = true;
                                progressDialog.dismiss();
                                // The pending status is written to both references of the receiver
                                // so a second tap shows "Request Pending" instead of sending
                                // again.
                                if (VBCard.this.typeofConnection.equals("visitorConnect")) {
                                    vpModel.setConnectStatus("pending");
                                    vmpModelReceiverUser.setConnectStatus("pending");
                                    firstButton.setText(getString(R.string.request_pending));
                                    Toast.makeText(getApplicationContext(), getString(R.string.successfully_sent) + vpModel.getName(), Toast.LENGTH_SHORT).show();
                                } else if (VBCard.this.typeofConnection.equals("speakerConnect")) {
                                    vmpModelReceiverUser.setConnectStatus("1");
                                    firstButton.setText(getString(R.string.following));
                                    Toast.makeText(getBaseContext(), getString(R.string.you_are_following) + " " + vpModel.getName(), Toast.LENGTH_SHORT).show();
                                } else if (VBCard.this.typeofConnection.equals("exhibitorConnect")) {
                                    vmpModelReceiverUser.setConnectStatus("1");
                                    firstButton.setText(getString(R.string.bookmarked));

                                    Toast.makeText(getBaseContext(), getText(R.string.successfully_bookmarked) + " " + vpModel.getName(), Toast.LENGTH_SHORT).show();
                                } else if (VBCard.this.typeofConnection.equals("unbookmarkExhibitor")) {
                                    firstButton.setText(getString(R.string.bookmark_vb));
                                    vmpModelReceiverUser.setConnectStatus("0");
                                } else if (VBCard.this.typeofConnection.equals("unfollowSpeaker")) {
                                    firstButton.setText(getString(R.string.follow));
                                    vmpModelReceiverUser.setConnectStatus("0");
                                } else if (VBCard.this.typeofConnection.equals("meetingSchedule")) {
                                    // The label changes only when the exhibitor was not already
                                    // bookmarked; the success toast shows in both cases.
                                    if (vmpModelReceiverUser.getConnectStatus().equals("0")) {
                                        vmpModelReceiverUser.setConnectStatus("1");
                                        firstButton.setText(getString(R.string.bookmarked));
                                    }
                                    Toast.makeText(VBCard.this, getString(R.string.successfully_sent) + " ", Toast.LENGTH_SHORT).show();
                                } else if (VBCard.this.typeofConnection.equals("sessionRating")) {
                                    Toast.makeText(getBaseContext(), getString(R.string.successfully_sent) + " ", Toast.LENGTH_SHORT).show();
                                    agenda.setSessionRating(rating.toString());
                                } else if (VBCard.this.typeofConnection.contains("agendaReminder")) {
                                    // The reminder offset is recovered from the kind string and
                                    // checked for "10" before "30" and "60". For example,
                                    // "agendaReminder 30" stores "30 minutes", status "1" and the
                                    // modify label.
                                    if (VBCard.this.typeofConnection.contains("10")) {
                                        agenda.setSetBefore("10 minutes");
                                        agenda.setStatus("1");
                                        firstButton.setText(getString(R.string.modify_reminder));
                                        Toast.makeText(getBaseContext(), getString(R.string.your_reminder_successfully_added) + " ", Toast.LENGTH_SHORT).show();
                                    } else if (VBCard.this.typeofConnection.contains("30")) {
                                        agenda.setSetBefore("30 minutes");
                                        agenda.setStatus("1");
                                        firstButton.setText(getString(R.string.modify_reminder));
                                        Toast.makeText(getBaseContext(), getString(R.string.your_reminder_successfully_added) + " ", Toast.LENGTH_SHORT).show();
                                    } else if (VBCard.this.typeofConnection.contains("60")) {
                                        agenda.setSetBefore("60 minutes");
                                        agenda.setStatus("1");
                                        firstButton.setText(getString(R.string.modify_reminder));
                                        Toast.makeText(getBaseContext(), getString(R.string.your_reminder_successfully_added) + " ", Toast.LENGTH_SHORT).show();
                                    } else if (VBCard.this.typeofConnection.contains("noAlert")) {
                                        // Removing the reminder resets status to "0" and setBefore
                                        // to empty, so the next dialog shows no tick and the
                                        // button offers to set a reminder again.
                                        Toast.makeText(getBaseContext(), getString(R.string.your_reminder_successfully_added) + " ", Toast.LENGTH_SHORT).show();
                                        agenda.setStatus("0");
                                        agenda.setSetBefore("");
                                        firstButton.setText(getString(R.string.set_reminder_vb));
                                    }


                                }

                            } else if (status.equals("0")) {
                                // Status "0" closes the dialog and shows the server's message.
                                progressDialog.dismiss();
                                try {
                                    String message = response.optString("message");
                                    System.out.println("in on response error" + message);
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only close the dialog; the card and model keep their previous
                // state.
                progressDialog.dismiss();
                System.out.println("error---------" + error);
            }

        }) {
            // The only header sent is the app's User-Agent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params1 = new HashMap<String, String>();
                params1.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return params1;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * Sets up rating panels and the reminder label for a session card. Event over shows the after
     * panel. During the event the after panel shows only when the session type is sessionEnd, and
     * a blank type changes neither panel. Before the event the before panel shows.
     */
    private void loadReminderList() {
        String status = agenda.getStatus();
        String eventStatus = AppController.getInstance().getEventModel().getEventStatus();
        if (eventStatus.equals("eventStarted") || eventStatus.equals("eventOver")) {
            if (eventStatus.equals("eventOver")) {
                rateUsBefore.setVisibility(View.GONE);
                rateUsAfter.setVisibility(View.VISIBLE);
            } else {
                if (StringChecker.isNotBlank(agenda.getSessionType())) {
                    if (agenda.getSessionType().equals("sessionEnd")) {
                        rateUsBefore.setVisibility(View.GONE);
                        rateUsAfter.setVisibility(View.VISIBLE);
                    } else {
                        rateUsBefore.setVisibility(View.VISIBLE);
                    }
                }
            }


        } else {
            rateUsBefore.setVisibility(View.VISIBLE);
        }

        // "Modify reminder" requires status "1" and a stored alert time; every other combination,
        // including a blank status, offers to set a reminder.
        if (StringChecker.isNotBlank(status)) {
            if (status.equals("1")) {
                if (StringChecker.isNotBlank(agenda.getAlertTime())) {
                    firstButton.setText(getString(R.string.modify_reminder));
                } else {
                    firstButton.setText(getString(R.string.set_reminder_vb));
                }
            } else {
                firstButton.setText(getString(R.string.set_reminder_vb));
            }
        } else {
            firstButton.setText(getString(R.string.set_reminder_vb));
        }
    }


    /**
     * Exposes the bio text view to outside callers.
     */
    public TextView getAbout() {
        return about;
    }


    /**
     * Builds one table row per session speaker from the speakers_row layout, tints the profile
     * header with the session color, and makes each row open that speaker's card.
     */
    private void checkForSpeaker() {


        // The speaker section header takes its text from the event's configured speaker tab name.
        speakerLayout = (LinearLayout) findViewById(R.id.speaker);
        tableLayoutSpeaker = (TableLayout) findViewById(R.id.speaker_table);
        ((TextView) findViewById(R.id.speaker_name)).setText(AppController.getInstance().getEventModel().getTabName().getSpeakerTab());
        // The session color is parsed as a color string; a missing or malformed value is caught
        // and the header keeps its layout color.
        try {
            profileLayout.setBackgroundColor(Color.parseColor(agenda.getColor()));

        } catch (Exception e) {
            System.out.println("exception is ");
            System.out.println("exception is ");
            e.printStackTrace();
        }

        // The agenda's speaker list must be non-null, since its size is read directly; an empty
        // list leaves the speaker section hidden.
        speakerAndVisitorModels = agenda.getSpeaker();
        if (speakerAndVisitorModels.size() > 0) {
            speakerLayout.setVisibility(View.VISIBLE);
            for (int j = 0; j < speakerAndVisitorModels.size(); j++) {

                System.out.println("here is speaker list is" + speakerAndVisitorModels.get(j).getConnectStatus());
                // Each row is created new and weighted to fill the table width.
                final TableRow tableRow = new TableRow(this);
                TableRow.LayoutParams tableRowParams =
                        new TableRow.LayoutParams
                                (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                tableRow.setLayoutParams(tableRowParams);
                int marginInDp = 1;
                tableRowParams.setMargins(marginInDp, marginInDp, marginInDp, marginInDp);
                tableRowParams.weight = 1;
                LayoutInflater inflater =
                        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(R.layout.speakers_row, null);
                SpeakerHolder viewHolder = new SpeakerHolder();
                viewHolder.name = (TextView) rowView.findViewById(R.id.title);
                viewHolder.name = (TextView) rowView.findViewById(R.id.title);
                viewHolder.title = (TextView) rowView.findViewById(R.id.content);
                viewHolder.city = (TextView) rowView.findViewById(R.id.location);
                viewHolder.speakerImage = (ImageView) rowView.findViewById(R.id.profile_pic);
                viewHolder.bookmark = (ImageView) rowView.findViewById(R.id.connect_btn);
                // Rows do not show their follow icon.
                viewHolder.bookmark.setVisibility(View.GONE);
                final String imageUrl = speakerAndVisitorModels.get(j).getImg_url();
                if (StringChecker.isNotBlank(speakerAndVisitorModels.get(j).getName())) {
                    viewHolder.name.setText(speakerAndVisitorModels.get(j).getName());
                }
                if (StringChecker.isNotBlank(speakerAndVisitorModels.get(j).getDesignation())) {
                    viewHolder.title.setText(speakerAndVisitorModels.get(j).getDesignation());
                } else {
                    // A blank designation shows "Individual".
                    viewHolder.title.setText("Individual");
                }
                // Location falls back the same way as on speaker cards: "City, Country", then
                // either part alone; with neither, the line is hidden.
                if (StringChecker.isNotBlank(speakerAndVisitorModels.get(j).getCity()) && StringChecker.isNotBlank(speakerAndVisitorModels.get(j).getCountry())) {
                    viewHolder.city.setText(speakerAndVisitorModels.get(j).getCity() + ", " + speakerAndVisitorModels.get(j).getCountry());

                } else if (StringChecker.isNotBlank(speakerAndVisitorModels.get(j).getCity())) {
                    viewHolder.city.setText(speakerAndVisitorModels.get(j).getCity());
                } else if (StringChecker.isNotBlank(speakerAndVisitorModels.get(j).getCountry())) {
                    viewHolder.city.setText(speakerAndVisitorModels.get(j).getCountry());

                } else {
                    viewHolder.city.setVisibility(View.GONE);

                }

                if (StringChecker.isNotBlank(speakerAndVisitorModels.get(j).getImg_url())) {

                    // Avatar loads as an 80 by 80 circle; on failure the same URL is retried
                    // without resizing.
                    Picasso.get().load(imageUrl).transform(new CropCircleTransformation()).resize(80, 80).into(viewHolder.speakerImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            Log.d("imageloaded", "true");
                        }

                        @Override
                        public void onError(Exception e) {
                            Picasso.get().load(imageUrl).transform(new CropCircleTransformation()).into(viewHolder.speakerImage);
                        }
                    });

                }


                rowView.setTag(viewHolder);
                tableRow.addView(rowView, tableRowParams);
                // Taps do nothing while offline. The literal user ID gets the login dialog;
                // otherwise the row's view id is passed on as the speaker index.
                tableRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("speaker list item click" + view.getId());
                        boolean isConnected = ConnectionProvider.isConnectingToInternet(getBaseContext());
                        if (isConnected) {
                            if (!user.getUserID().equals("123456789")) {
                                showSpeakerProfile(view.getId());
                            } else {
                                AlertDialogController.AlertDialogController(VBCard.this, "login");
                            }

                        }

                    }
                });
                // The view id equals the loop index, which is what lets the click handler pick
                // speakerAndVisitorModels.get(view.getId()).
                tableRow.setId(j);
                tableLayoutSpeaker.addView(tableRow);
            }
        }

    }

    /**
     * View holder for the session rows built in checkForTaggedAgenda; each inflated row keeps one
     * as its tag.
     */
    public class AgendaHolder {
        public TextView tv_date;
        public TextView agendaTitle;
        public TextView agendaStartTime;
        public TextView agendaEndTime;
        public TextView agendaHAllNo;
        public LinearLayout agendaLayout;
        public ImageView agendaReminder;
        public View typeView;
        public LinearLayout dateLayout;
        public View onGoingView;
        public TextView agendaDate;

    }

    /**
     * Shows the reminder dialog with 10, 30 and 60 minute options plus a no-alert option. A timed
     * choice computes the alert time, stores it on the agenda, then posts the request and closes
     * the dialog.
     */
    private void showReminderBoxDialog() {
        String title = getBaseContext().getString(R.string.set_reminder_title);
        // A session already reminded (status "1") gets the modify title instead of the set title.
        if (agenda.getStatus().equals("1")) {
            title = getString(R.string.modify_reminder_alert);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.AppCompatAlertDialogStyle);
        LayoutInflater mLayoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.set_reminder_dialog, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        ImageView tenMinutes = (ImageView) view.findViewById(R.id.ten_minutes);
        ImageView thirtyMinutes = (ImageView) view.findViewById(R.id.thirty_minutes);
        ImageView sixtyMinutes = (ImageView) view.findViewById(R.id.sixty_minutes);
        ImageView noAlert = (ImageView) view.findViewById(R.id.no_alert);
        TextView subject = (TextView) view.findViewById(R.id.text_subject);
        ImageView tickTen = (ImageView) view.findViewById(R.id.tick_ten);
        ImageView tickThirty = (ImageView) view.findViewById(R.id.tick_thirty);
        ImageView tickSixty = (ImageView) view.findViewById(R.id.tick_sixty);
        // Ticks the option matching the stored setBefore text, checking "10" first, then "30",
        // then "60".
        if (StringChecker.isNotBlank(agenda.getSetBefore())) {
            if (agenda.getSetBefore().contains("10")) {
                tickTen.setVisibility(View.VISIBLE);
            } else if (agenda.getSetBefore().contains("30")) {
                tickThirty.setVisibility(View.VISIBLE);
            } else if (agenda.getSetBefore().contains("60")) {
                tickSixty.setVisibility(View.VISIBLE);
            }

        }
        subject.setText(title);

        // No alert sends a removal only when a reminder exists (status "1"); otherwise it just
        // closes the dialog.
        noAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agenda.getStatus().equals("1")) {
                    makeConnectionAuth(vmpModelReceiverUser, "agendaReminder noAlert");
                }
                alertDialog.dismiss();
            }
        });

        tenMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 600000 ms is 10 minutes before the session start. A null result means the date
                // or time did not parse, and the dialog closes without a request.
                String postTime = substractTime(agenda.getDateSimple(), agenda.getStartTime(), 600000);
                if (postTime == null) {
                    alertDialog.dismiss();
                    return;
                }
                System.out.println("timing in reminder" + postTime);
                agenda.setPostTime(postTime);
                makeConnectionAuth(vmpModelReceiverUser, "agendaReminder 10");
                alertDialog.dismiss();
            }
        });

        thirtyMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("timing in reminder before substract" + agenda.getDateSimple() + agenda.getStartTime());
                // 1800000 ms is 30 minutes before the start; the same null rule applies.
                String postTime = substractTime(agenda.getDateSimple(), agenda.getStartTime(), 1800000);
                if (postTime == null) {
                    alertDialog.dismiss();
                    return;
                }
                System.out.println("timing in reminder" + postTime);
                agenda.setPostTime(postTime);
                makeConnectionAuth(vmpModelReceiverUser, "agendaReminder 30");
                alertDialog.dismiss();
            }
        });

        sixtyMinutes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 3600000 ms is 60 minutes before the start; the same null rule applies.
                String postTime = substractTime(agenda.getDateSimple(), agenda.getStartTime(), 3600000);
                if (postTime == null) {
                    alertDialog.dismiss();
                    return;
                }
                System.out.println("timing in reminder" + postTime);
                agenda.setPostTime(postTime);
                makeConnectionAuth(vmpModelReceiverUser, "agendaReminder 60");
                alertDialog.dismiss();
            }
        });


        alertDialog.show();

    }

    /**
     * Turns a session date and a 12-hour start time into the alert time that is millis earlier,
     * formatted as "yyyy-MM-dd HH:mm:ss". Returns null when either part fails to parse. Both the
     * result and the intermediate 24-hour time are kept in fields.
     */
    private String substractTime(String date1, String time, long millis) {


        SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The start time must be 12-hour with an English AM/PM marker, for example "02:30 PM".
        SimpleDateFormat oldFormatter = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            Date date = oldFormatter.parse(time);
            System.out.println("time format in oldTime" + date);
            // Converts to 24-hour form, so "02:30 PM" becomes "14:30:00", which is joined to the
            // date as date1 + "T" + time.
            newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(date);
            System.out.println("time format in newTime" + newTime);
            Date dateNew = postFormater.parse(date1 + "T" + newTime);
            long timeMil = dateNew.getTime();
            // Works on epoch milliseconds, so day boundaries are handled. "14:30:00" minus 600000
            // gives 14:20 the same day, and "12:10 AM" minus 1800000 gives 23:40 on the previous
            // day.
            long res = timeMil - millis;
            timePost = String.valueOf(res);
            // The Timestamp and Date steps keep the same milliseconds; only the final format
            // changes the text.
            Timestamp timestamp = new Timestamp(Long.parseLong(timePost));
            Date date2 = new Date(timestamp.getTime());
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String postDate = dateformat.format(date2);
            timePost = postDate;

            System.out.println("time format in mis" + timeMil + "substracted time:" + res + "postDate:" + postDate);
        } catch (ParseException e) {
            // Any parse failure returns null, which each reminder option treats as "close without
            // sending".
            System.out.println("time format exception" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return timePost;
    }

    /**
     * Fetches a user's auth profile. In visitor_list mode it runs quietly and fills only the bio.
     * In badge mode it shows a blocking dialog and fills the whole card from the response.
     */
    private void userAboutApi() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        // Badge cards hide the field block until the response re-shows it, so no half-filled
        // fields are seen.
        if (activity.equals("badge_scanned")) {
            fields.setVisibility(View.GONE);
        }

        String source = getString(R.string.api_user) + AppController.getInstance().getAppID();
        Map<String, String> params1 = null;
        params1 = new HashMap<>();
        // Visitor mode posts the receiver's ID and shows no dialog; every other mode posts
        // userIdBadge behind a dialog that cannot be cancelled.
        if (activity.equals("visitor_list")) {
            params1.put("user", "encode_" + vmpModelReceiverUser.getUserID());
        } else {
            params1.put("user", "encode_" + userIdBadge);
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
        params1.put("key", AppController.getInstance().getAppKey());
        params1.put("meinfo", "YOUR_MEINFO_KEY");
        params1.put("source", source);
        params1.put("euser", "1");
        System.out.println("auth params is" + params1);

        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                "https://api.eventapp.example/index.php/v2/auth/", params1,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("response in badge scan"+response.toString());
                        String status = response.optString("status");

                        // Only status "1" fills anything; the dialog is closed for every response
                        // further down.
                        if (status.equals("1")) {
                            JSONObject userData = response.optJSONObject("userData");
                            // Visitor mode updates only the quoted bio; a blank bio makes it
                            // INVISIBLE so the layout keeps its space.
                            if (activity.equals("visitor_list")) {
                                aboutUser = userData.optString("about");

                                if (StringChecker.isNotBlank(aboutUser)) {
                                    about.setText("\"" + aboutUser + "\" ");
                                    if (about.getVisibility() == View.GONE) {
                                        about.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    if (about.getVisibility() == View.VISIBLE) {
                                        about.setVisibility(View.INVISIBLE);
                                    }
                                }

                            } else if (activity.equals("badge_scanned")) {
                                // Badge mode fills name, picture, title, bio and location from
                                // userData. Several values are read but never used, and email and
                                // social rows are always hidden.
                                aboutUser = userData.optString("");


                                String name = userData.optString("name");
                                userData.optString("id");
                                String profilePicture = userData.optString("profilepicture");
                                userData.optString("title");
                                String cityName = userData.optString("cityName");
                                String country = userData.optString("countryName");
                                userData.optString("phone");
                                userData.optString("email");
                                String about = userData.optString("about");
                                String designation = userData.optString("designation");
                                String user_company = userData.optString("userCompany");
                                // The title is built as designation + " at " + company, so
                                // designation "Lead" and company "Sales" give "Lead at Sales".
                                String title = designation + " at " + user_company;
                                userData.optString("facebookid");
                                userData.optString("linkedinid");

                                if (StringChecker.isNotBlank(name)) {
                                    VBCard.this.name.setText(name);
                                } else {
                                    VBCard.this.name.setVisibility(View.GONE);
                                }

                                System.out.println("It is here in badge" + profilePicture);
                                if (StringChecker.isNotBlank(profilePicture)) {
                                    String request = profilePicture + "?type=large";
                                    Picasso.get().load(request).transform(new CropCircleTransformation()).into(image, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            Log.d("imageloaded", "true");
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get().load(profilePicture).transform(new CropCircleTransformation()).into(image);
                                        }
                                    });
                                    Picasso.get().load((request)).transform(new BlurTransformation(getBaseContext(), 5, 20)).into(profileBackground);

                                }
                                secondRow.setImageResource(R.drawable.company);
                                if (StringChecker.isNotBlank(title)) {
                                    phone.setText(title);
                                } else {
                                    if (phoneLayout.getVisibility() == View.VISIBLE) {
                                        phoneLayout.setVisibility(View.GONE);
                                    }

                                }
                                // The title is placed in the second row and the header, and is
                                // written into the bio first; a non-blank about text then replaces
                                // the bio.
                                if (StringChecker.isNotBlank(title)) {
                                    if (VBCard.this.title.getVisibility() == View.GONE) {
                                        VBCard.this.title.setVisibility(View.VISIBLE);
                                    }
                                    VBCard.this.title.setText(title);
                                    VBCard.this.about.setText(title);
                                } else {
                                    if (VBCard.this.title.getVisibility() == View.VISIBLE) {
                                        VBCard.this.title.setVisibility(View.GONE);
                                    }
                                }
                                if (StringChecker.isNotBlank(about)) {
                                    VBCard.this.about.setText("\"" + about + "\" ");
                                } else {
                                    if (VBCard.this.about.getVisibility() == View.VISIBLE) {
                                        VBCard.this.about.setVisibility(View.INVISIBLE);
                                    }
                                }
                                // Only the city is required; the country is appended after the
                                // comma even when blank.
                                if (StringChecker.isNotBlank(cityName)) {
                                    location.setText(cityName + ", " + country);
                                } else {
                                    if (addressLayout.getVisibility() == View.VISIBLE) {
                                        addressLayout.setVisibility(View.GONE);
                                    }
                                }

                                if (mailLayout.getVisibility() == View.VISIBLE) {
                                    mailLayout.setVisibility(View.GONE);
                                }

                                // Re-shows the field block hidden when the request started.
                                if (fields.getVisibility() == View.GONE) {
                                    fields.setVisibility(View.VISIBLE);
                                }
                                socialLayout.setVisibility(View.GONE);
                                // Badge cards always offer message and note, whatever the
                                // connection state.
                                firstButton.setText(getString(R.string.send_msg));
                                secondButton.setText(getString(R.string.take_note));
                                progressDialog.cancel();
                            }


                        }

                        // Closes the dialog for every response, whatever its status.
                        progressDialog.dismiss();
                        System.out.println("auth api response" + response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are shown as a toast only outside visitor_list, so the quiet background
                // bio fetch never interrupts the user.
                progressDialog.dismiss();
                if (!activity.equals("visitor_list")) {
                    String errorMessage = (new BaseActivity()).getMessage(error);
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Feed mode: loads the profile by userIdBadge through a GET request. It fills the card and
     * replaces vmpModelReceiverUser with a model built from the response, then hides every action
     * button.
     */
    private void userAboutWithId() {
        resProfile = new ResProfile();
        // The profile view stays hidden until a response arrives, so the user never sees the empty
        // layout.
        showProgressBar.setVisibility(View.GONE);
        completeProfileView.setVisibility(View.GONE);
        // The query carries the profile ID plus the app key, key user, the signed-in user's encode
        // key and ID, and asks for page 1.
        String profileInfoUrl = "https://api.eventapp.example/index.php/v2//profile?type=user&id=" + userIdBadge + "&key=" + AppController.getInstance().getAppKey() + "&keyuser=" + getString(R.string.api_user)
                + AppController.getInstance().getAppID() + "&ctoken=" + user.getEncodeKey() + "&user_id=" + user.getUserID() + "&page=1";


        JsonObjectRequest profileInfoReq = new JsonObjectRequest(Request.Method.GET,
                profileInfoUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (response != null) {

                    // Gson maps the whole response; only status "1" fills the card.
                    resProfile = gson.fromJson(response.toString(), ResProfile.class);
                    if (resProfile.status.equals("1")) {


                        SpeakerAndVisitorModel model = new SpeakerAndVisitorModel();
                        model.setUserID(resProfile.dataList.profileData.basicInfo.id);


                        if (StringChecker.isNotBlank(resProfile.dataList.profileData.basicInfo.name)) {
                            name.setText(resProfile.dataList.profileData.basicInfo.name);
                            model.setName(resProfile.dataList.profileData.basicInfo.name);

                        } else {
                            name.setVisibility(View.GONE);
                        }
                        // Replaced before the rest is filled. The picture and company set further
                        // down go into this same object, so later handlers see the fetched ID,
                        // name, picture and company.
                        vmpModelReceiverUser = model;

                        if (StringChecker.isNotBlank(resProfile.dataList.profileData.basicInfo.profilepicture)) {
                            model.setImg_url(resProfile.dataList.profileData.basicInfo.profilepicture);
                            String request = resProfile.dataList.profileData.basicInfo.profilepicture + "?type=large";
                            Picasso.get().load(request).transform(new CropCircleTransformation()).into(image, new Callback() {
                                @Override
                                public void onSuccess() {
                                    Log.d("imageloaded", "true");
                                }

                                @Override
                                public void onError(Exception e) {
                                    Picasso.get().load(resProfile.dataList.profileData.basicInfo.profilepicture).transform(new CropCircleTransformation()).into(image);
                                }
                            });
                            Picasso.get().load((request)).transform(new BlurTransformation(getBaseContext(), 5, 20)).into(profileBackground);

                        }
                        // The second row shows the company alone first, and is overwritten with
                        // the combined text below when a designation is also present.
                        secondRow.setImageResource(R.drawable.company);
                        if (StringChecker.isNotBlank(resProfile.dataList.profileData.basicInfo.userCompany)) {
                            model.setCompany(resProfile.dataList.profileData.basicInfo.userCompany);

                            phone.setText(resProfile.dataList.profileData.basicInfo.userCompany);
                        } else {
                            if (phoneLayout.getVisibility() == View.VISIBLE) {
                                phoneLayout.setVisibility(View.GONE);
                            }

                        }
                        // With both designation and company present, "designation at company"
                        // appears in the second row and the header; otherwise the header line is
                        // hidden.
                        if (StringChecker.isNotBlank(resProfile.dataList.profileData.basicInfo.userCompany)&&StringChecker.isNotBlank(resProfile.dataList.profileData.basicInfo.designation)) {
                            if (title.getVisibility() == View.GONE) {
                                title.setVisibility(View.VISIBLE);
                            }
                            phone.setText(resProfile.dataList.profileData.basicInfo.designation+" at "+resProfile.dataList.profileData.basicInfo.userCompany);
                            title.setText(resProfile.dataList.profileData.basicInfo.designation+" at "+resProfile.dataList.profileData.basicInfo.userCompany);
                        } else {
                            if (title.getVisibility() == View.VISIBLE) {
                                title.setVisibility(View.GONE);
                            }
                        }
                        if (StringChecker.isNotBlank(resProfile.dataList.profileData.basicInfo.about)) {
                            about.setText("\"" + resProfile.dataList.profileData.basicInfo.about + "\" ");
                        } else {
                            if (about.getVisibility() == View.VISIBLE) {
                                about.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Country is required; the city is placed in front with a comma when
                        // present.
                        if (StringChecker.isNotBlank(resProfile.dataList.profileData.basicInfo.countryName)) {
                            if(StringChecker.isNotBlank(resProfile.dataList.profileData.basicInfo.cityName)){
                                location.setText(resProfile.dataList.profileData.basicInfo.cityName + ", " + resProfile.dataList.profileData.basicInfo.countryName);
                            }else {
                                location.setText(resProfile.dataList.profileData.basicInfo.countryName);
                            }

                        } else {
                            if (addressLayout.getVisibility() == View.VISIBLE) {
                                addressLayout.setVisibility(View.GONE);
                            }
                        }

                        if (mailLayout.getVisibility() == View.VISIBLE) {
                            mailLayout.setVisibility(View.GONE);
                        }

                        if (fields.getVisibility() == View.GONE) {
                            fields.setVisibility(View.VISIBLE);
                        }
                        socialLayout.setVisibility(View.GONE);
                        // The send button label is chosen from the status (connected, pending or
                        // no action, anything else), but every action button, the send button
                        // included, ends up hidden on feed cards.
                        connectStatus = resProfile.dataList.profileData.basicInfo.connectStatus;
                        if (resProfile.dataList.profileData.basicInfo.connectStatus.equals("connected")) {
                            sendMessage.setText(getString(R.string.send_msg));

                        } else if (resProfile.dataList.profileData.basicInfo.connectStatus.equals("pending") || resProfile.dataList.profileData.basicInfo.connectStatus.equals("no action")) {
                            sendMessage.setText(getString(R.string.request_pending));
                        } else {
                            sendMessage.setText(getString(R.string.connect));
                        }
                        firstButton.setVisibility(View.GONE);
                        secondButton.setVisibility(View.GONE);
                        sendMessage.setVisibility(View.GONE);
                        showProgressBar.setVisibility(View.GONE);
                    }
                }
                // Shown once any response arrives, including statuses other than "1".
                completeProfileView.setVisibility(View.VISIBLE);
                System.out.println("check response" + response.toString());


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the toast shows the message from BaseActivity.getMessage, and
                // the profile view stays hidden.
                String errorMessage = (new BaseActivity()).getMessage(error);
                showProgressBar.setVisibility(View.GONE);

                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(profileInfoReq);
    }

    /**
     * View holder for the speaker rows built in checkForSpeaker.
     */
    private class SpeakerHolder {
        public TextView name;
        public TextView title;
        public TextView city;
        public ImageView speakerImage;
        public ImageView bookmark;
    }

    /**
     * Opens the tapped speaker's card. index is the row's view id, so it must be a valid position
     * in speakerAndVisitorModels.
     */
    private void showSpeakerProfile(int index) {
        System.out.println("user id and speaker id here on click" + speakerAndVisitorModels.get(index).getUserID() + " ," + speakerAndVisitorModels.get(index).getSpeakerID() + "index is" + index);
        // model is the list element itself, so setting the title to the designation changes the
        // stored speaker in place.
        final SpeakerAndVisitorModel model = speakerAndVisitorModels.get(index);
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(index).getDesignation())) {
            model.setTitle(speakerAndVisitorModels.get(index).getDesignation());
        }
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(index).getFbUrl())) {
            model.setFbUrl(speakerAndVisitorModels.get(index).getFbUrl());
        }
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(index).getLinkedinUrl())) {
            model.setLinkedinUrl(speakerAndVisitorModels.get(index).getLinkedinUrl());
        }
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(index).getSummary())) {
            model.setSummary(speakerAndVisitorModels.get(index).getSummary());
        }
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(index).getCompany())) {
            model.setCompany(speakerAndVisitorModels.get(index).getCompany());
        }

        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(index).getCity())) {
            model.setCity(speakerAndVisitorModels.get(index).getCity());
        }
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(index).getCountry())) {
            model.setCountry(speakerAndVisitorModels.get(index).getCountry());
        }

        // A non-blank ID must be numeric, since it is parsed as an int for the follow lookup; a
        // blank ID opens the card straight away with the status already stored.
        if (StringChecker.isNotBlank(speakerAndVisitorModels.get(index).getUserID())) {
            getSpeakerData(Integer.parseInt(speakerAndVisitorModels.get(index).getUserID()), model);
        } else {
            moveToSpeakerProfile(speakerAndVisitorModels.get(index));
        }

    }

    /**
     * Turns a "yyy-MM-dd hh:mm:ss" check-in stamp into "hh:mm a" text. A parse failure returns
     * timeRequireFormat unchanged from the previous call, which is null on first use.
     */
    public String getTime(String checkedTime) {
        SimpleDateFormat postFormater = new SimpleDateFormat("yyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        try {
            Date date = postFormater.parse(checkedTime);
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            timeRequireFormat = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeRequireFormat;
    }

    /**
     * Labels a check-in stamp by elapsed whole 24-hour periods rather than calendar days: 0 gives
     * "today", 1 gives "yesterday", and anything else gives two spaces, the day of month and the
     * full month name in the default locale. A stamp 30 hours old counts as 1 and reads
     * "yesterday".
     */
    public String getDate(String checkedTime) {
        SimpleDateFormat postFormater1 = new SimpleDateFormat("yyy-MM-dd hh:mm:ss");

        try {
            dateFormat = postFormater1.parse(checkedTime);
            SimpleDateFormat format1 = new SimpleDateFormat("yyy-MM-dd");
            comingDate = format1.format(dateFormat);
            currentDate = format1.format(System.currentTimeMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Uses the parsed date from the field; if parsing failed, the field still holds whatever
        // the previous call stored.
        long time = dateFormat.getTime();
        long today = System.currentTimeMillis();

        // Integer division truncates toward zero, so a stamp 12 hours in the future gives 0 and
        // also reads "today".
        long days = (today - time) / (24 * 60 * 60 * 1000);
        System.out.println("system time is" + time + today + "days" + days);
        if (days == 0) {
            return "today";
        } else if (days == 1) {
            return "yesterday";
        } else {
            // The month number is 1 to 12 and is shifted to index DateFormatSymbols' 0-based month
            // array.
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            int monthInt = Integer.parseInt(monthFormat.format(dateFormat));
            String month_name = new DateFormatSymbols().getMonths()[monthInt - 1];
            System.out.println("system time month" + month_name + monthInt);
            String monthString = month_name;
            new SimpleDateFormat("yyy").format(dateFormat);
            String day_ = new SimpleDateFormat("dd").format(dateFormat);

            return "  " + day_ + " " + monthString;
        }
    }

    /**
     * Checks whether the signed-in user follows speakerId, then always opens the speaker card:
     * status "1" when the following map holds 1 for that ID, "0" otherwise, including on errors
     * and non-1 responses.
     */
    private void getSpeakerData(final int speakerId, final SpeakerAndVisitorModel model) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait");
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Asks for up to 1000 followed entries of the signed-in user in a single response.
        String speakerData = "https://api.eventapp.example/index.php/v1/user/actions/" + AppController.getInstance().getAppKey() +
                "?id=" + user.getUserID() + "&include=following&max=1000";
        System.out.println("response contain speaker id" + speakerId + "api" + speakerData);
        JsonObjectRequest speakerDaoListJson = new JsonObjectRequest(Request.Method.GET,
                speakerData, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                System.out.println("response contain speaker data" + response);
                // The status code sits inside a nested status object, unlike the auth endpoint's
                // flat status string.
                int status = response.optJSONObject("status").optInt("code");
                if (status == 1) {
                    JSONObject response1 = response.optJSONObject("data").optJSONObject("following");
                    int following = 0;
                    try {
                        // Following entries are keyed by the speaker ID as text; a missing key
                        // reads as 0.
                        following = response1.optInt(String.valueOf(speakerId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    progressDialog.dismiss();
                    if (following == 1) {
                        model.setConnectStatus("1");
                        moveToSpeakerProfile(model);
                    } else {
                        model.setConnectStatus("0");
                        moveToSpeakerProfile(model);
                    }

                } else {
                    progressDialog.dismiss();
                    model.setConnectStatus("0");
                    moveToSpeakerProfile(model);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = (new BaseActivity()).getMessage(error);
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                model.setConnectStatus("0");
                moveToSpeakerProfile(model);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };
        AppController.getInstance().addToRequestQueue(speakerDaoListJson);
    }

    /**
     * Opens a nested speaker card of this same activity. FLAG_ACTIVITY_FORWARD_RESULT hands this
     * card's result target to the new card, so whatever it returns goes to this card's opener.
     */
    private void moveToSpeakerProfile(SpeakerAndVisitorModel model) {
        Intent intent = new Intent(this, VBCard.class);
        intent.putExtra("listData", model);
        System.out.println("speaker list data is" + model.getUserID() + model.getConnectStatus());
        intent.putExtra("activity", "speaker_list");
        intent.putExtra("position", postionInList);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
    }

    /**
     * Only the check-in screen started by checkinVisitors uses 8001, and both codes must match
     * before the visitor strip reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("it is here in back result" + requestCode + resultCode);
        if (requestCode == 8001 && resultCode == 8001) {
            loadCheckedInVisitor();
        }
    }

    /**
     * Copies a session's fields into the model shape the agenda card reads: title to name, time to
     * title, type to summary, description to company, tab to city, agenda ID to user ID, status to
     * access key. The model passed in is changed in place; from checkForTaggedAgenda that is this
     * card's own receiver model.
     */
    private void moveToAgenda(SpeakerAndVisitorModel vpModel, Agenda agenda) {
        System.out.println("time in agenda click" + agenda.getTime());
        vpModel.setName(agenda.getTitle());
        vpModel.setTitle(agenda.getTime());
        vpModel.setSummary(agenda.getType());
        vpModel.setCompany(agenda.getDes());
        vpModel.setCity(agenda.getTab());
        vpModel.setFbUrl("");
        vpModel.setLinkedinUrl("");
        // The agenda ID becomes the model's user ID because rating and reminder requests send
        // "agenda_" plus that ID.
        vpModel.setUserID(agenda.getAgendaID());
        vpModel.setAccessKey(agenda.getStatus());
        Intent intent = new Intent(this, VBCard.class);
        intent.putExtra("listData", vpModel);
        intent.putExtra("agendaModel", agenda);
        intent.putExtra("activity", "agenda_list");
        startActivityForResult(intent, 5553);
    }

    /**
     * Looks up whether the signed-in user follows the tapped session, writes status, reminder
     * offset and alert time into the agenda, then opens its card. Every path, failures included,
     * ends in moveToAgenda.
     */
    private void getAgendaFollowData(final SpeakerAndVisitorModel speakerAndVisitor, final Agenda agendaModel, final int agendaID) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Asks for the signed-in user's followed agenda entries.
        String agendaFollowUrl = "https://api.eventapp.example/index.php/v1/user/actions/" + AppController.getInstance().getAppKey() +
                "?id=" + user.getUserID() + "&include=agenda";
        JsonObjectRequest speakerDaoListJson = new JsonObjectRequest(Request.Method.GET,
                agendaFollowUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("response in getAgendaFollow" + agendaFollowUrl + "response" + agendaID);
                int status = response.optJSONObject("status").optInt("code");
                if (status == 1) {
                    JSONObject response1 = response.optJSONObject("data").optJSONObject("agenda");
                    if (response1 == null) {
                        agendaModel.setStatus("0");
                        moveToAgenda(speakerAndVisitor, agendaModel);
                        progressDialog.cancel();
                    }

                    try {
                        // Follow entries are keyed by the agenda ID as text.
                        agendaFollow = response1.optJSONObject(String.valueOf(agendaID));
                        if (agendaFollow != null) {
                            agendaModel.setStatus("1");
                            String setBefore = agendaFollow.optString("setBefore");
                            System.out.println("response in getAgendaFollowsetBefore" + setBefore);
                            // A followed session counts as reminded only when setBefore is
                            // non-blank; a follow entry without it is opened with status "0".
                            if (StringChecker.isNotBlank(setBefore)) {
                                System.out.println("response in getAgendaFollowsetBefore" + setBefore);
                                String remindertime = agendaFollow.optString("alertTime");
                                agendaModel.setAlertTime(remindertime);
                                agendaModel.setSetBefore(setBefore);
                                agendaModel.setStatus("1");
                                moveToAgenda(speakerAndVisitor, agendaModel);
                                progressDialog.cancel();
                            } else {
                                agendaModel.setStatus("0");
                                moveToAgenda(speakerAndVisitor, agendaModel);
                                progressDialog.cancel();
                            }
                        } else {
                            agendaModel.setStatus("0");
                            moveToAgenda(speakerAndVisitor, agendaModel);
                            progressDialog.cancel();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    agendaModel.setStatus("0");
                    moveToAgenda(speakerAndVisitor, agendaModel);
                    progressDialog.cancel();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = (new BaseActivity()).getMessage(error);
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                agendaModel.setStatus("0");
                moveToAgenda(speakerAndVisitor, agendaModel);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };

        AppController.getInstance().addToRequestQueue(speakerDaoListJson);
    }

    /**
     * Shows the first-button coach mark at most once per device, using the stored per-screen flag.
     * The title and text depend on the mode.
     */
    private void showCoachMarks() {
        CoachMarksSaveddData coachMarks = new CoachMarksSaveddData();
        if (activity.equals("visitor_list")) {
            titleCoachMarks = getString(R.string.start_networking);
            contentCoachMarks = getString(R.string.visitor_button);
        } else if (activity.equals("chat_list")) {
            titleCoachMarks = getString(R.string.agenda_coach);
            contentCoachMarks = getString(R.string.agenda_coah_desc);
        }

        // A null saved list shows nothing.
        ArrayList<CoachMarkScreenData> coachMarksSaveddData = coachMarks.getCoachMarkScreenData(this);
        if (coachMarksSaveddData != null) {
            for (int i = 0; i < coachMarksSaveddData.size(); i++) {
                // Only the entry named "VBCard" matters. Its flag is cleared after showing, and
                // the list is saved back each time that entry is found.
                if (coachMarksSaveddData.get(i).getScreenName().equals("VBCard")) {
                    if (coachMarksSaveddData.get(i).isShowCoachMark()) {
                        builder = new GuideView.Builder(this);
                        builder.setTitle(titleCoachMarks)
                                .setContentText(contentCoachMarks)
                                .setGravity(GuideView.Gravity.center)//optional
                                .setTargetView(firstButton)
                                .setTitleTextSize(15)
                                .setContentTextSize(15)
                                .setDismissType(GuideView.DismissType.outside).setGuideListener(new GuideView.GuideListener() {
                            @Override
                            public void onDismiss(View view) {
                            }
                        }); //optional
                        mguideView = builder.build();
                        builder.setGravity(GuideView.Gravity.center);
                        mguideView.show();
                        coachMarksSaveddData.get(i).setShowCoachMark(false);
                    }
                    coachMarks.saveCoachMarkData(coachMarksSaveddData, this);
                }
            }
        }

    }

    /**
     * Clearing the bundle after super drops everything, view state included, so a recreated card
     * rebuilds only from its intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Asks for confirmation before an unbookmark or unfollow; OK sends makeConnectionAuth with the
     * same kind, and Cancel only closes the dialog.
     */
    private void showDialogForUnbookmark(final String unfollowType, final SpeakerAndVisitorModel vpModel) {

        if (unfollowType.equals("unbookmarkExhibitor")) {
            msgforUnfollow = getString(R.string.unfollow_exhibitor) + " " + vpModel.getName() + "?";
        } else if (unfollowType.equals("unfollowSpeaker")) {
            msgforUnfollow = getString(R.string.unfollow_exhibitor) + " " + vpModel.getName() + "?";
        }
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(msgforUnfollow)
                .setNegativeButton((getString(R.string.cancel)), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton((getString(R.string.ok)), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        makeConnectionAuth(vpModel, unfollowType);

                    }
                }).show();


    }

    /**
     * Returns the same results as the toolbar arrow, then finishes.
     */
    @Override
    public void onBackPressed() {
        System.out.println("info in back" + postionInList + requestSent + activity);
        // After a successful request the opener receives the list position and a code tied to its
        // own list; otherwise it receives 5552 with position -1.
        if (requestSent) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("position", postionInList);
            returnIntent.putExtra("request_sent", true);
            if (activity.equals("agenda_list")) {

                setResult(5553, returnIntent);
            } else if (activity.equals("exhibitor_list")) {
                setResult(5554, returnIntent);
            } else if (activity.equals("speaker_list")) {
                setResult(5557, returnIntent);
            } else if (activity.equals("visitor_list")) {
                setResult(5552, returnIntent);
            }
            finish();
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("position", -1);
            returnIntent.putExtra("request_sent", false);
            setResult(5552, returnIntent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Lists the sessions tagged on a speaker as table rows with date headers; tapping a row looks
     * up its reminder state and opens its card.
     */
    private void checkForTaggedAgenda(final SpeakerAndVisitorModel vpModel) {
        // The speaker's agenda list must be non-null, since its size is read; an empty list leaves
        // the section hidden.
        agendaList = vpModel.getAgenda();
        if (agendaList.size() > 0) {
            agendaLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < agendaList.size(); i++) {

                final TableRow tableRow = new TableRow(this);
                TableRow.LayoutParams tableRowParams =
                        new TableRow.LayoutParams
                                (TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                tableRow.setLayoutParams(tableRowParams);
                LayoutInflater inflater =
                        (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View rowView = inflater.inflate(R.layout.agenda_row, null);


                final Agenda agenda1 = agendaList.get(i);
                final AgendaHolder viewHolder1 = new AgendaHolder();
                viewHolder1.tv_date = (TextView) rowView.findViewById(R.id.tv_agenda_date);
                viewHolder1.dateLayout = (LinearLayout) rowView.findViewById(R.id.datelayout);

                viewHolder1.agendaTitle = (TextView) rowView.findViewById(R.id.tv_agenda_title);
                viewHolder1.agendaStartTime = (TextView) rowView.findViewById(R.id.tv_agenda_time);
                viewHolder1.agendaLayout = (LinearLayout) rowView.findViewById(R.id.ll_agenda_bg);
                viewHolder1.agendaEndTime = (TextView) rowView.findViewById(R.id.agenda_endtime);
                viewHolder1.agendaHAllNo = (TextView) rowView.findViewById(R.id.tv_agenda_des);
                viewHolder1.agendaReminder = (ImageView) rowView.findViewById(R.id.agendaReminder);
                viewHolder1.typeView = rowView.findViewById(R.id.color_view);
                viewHolder1.onGoingView = rowView.findViewById(R.id.on_going);
                viewHolder1.agendaReminder.setVisibility(View.GONE);
                if (StringChecker.isNotBlank(agenda1.getDate())) {
                    System.out.println("tab date is" + agenda1.getDate());
                    try {

                        // The first row always shows its date header. A later row shows one only
                        // when its date differs from the previous row's; an exception while
                        // comparing hides the date block of that row.
                        if (i == 0) {
                            viewHolder1.tv_date.setText(agenda1.getDate());
                            viewHolder1.tv_date.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                            viewHolder1.tv_date.setVisibility(View.VISIBLE);
                        } else {
                            // Consecutive sessions on the same date share one date header
                            if (agendaList.get(i - 1).getDate().equals(agenda1.getDate())) {

                                // A repeated date keeps its text but hides the whole date block.
                                viewHolder1.tv_date.setText(agenda1.getDate());
                                viewHolder1.dateLayout.setVisibility(View.GONE);
                            } else {
                                viewHolder1.tv_date.setText(agenda1.getDate());
                                viewHolder1.tv_date.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                                viewHolder1.tv_date.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (Exception e) {
                        viewHolder1.dateLayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                // The row id equals the loop index, which is what lets the click handler fetch
                // agendaList.get(view.getId()).
                tableRow.setId(i);
                if (StringChecker.isNotBlank(agenda1.getStartTime()) && StringChecker.isNotBlank(agenda1.getEndTime())) {
                    viewHolder1.agendaStartTime.setText(agenda1.getStartTime());
                    viewHolder1.agendaEndTime.setText(agenda1.getEndTime());
                }
                if (StringChecker.isNotBlank(agenda1.getTitle())) {
                    viewHolder1.agendaTitle.setText(agenda1.getTitle());
                } else {
                    viewHolder1.agendaTitle.setVisibility(View.GONE);
                }
                if (StringChecker.isNotBlank(agenda1.getHall())) {
                    viewHolder1.agendaHAllNo.setText(agenda1.getHall());
                } else {
                    viewHolder1.agendaHAllNo.setVisibility(View.GONE);
                }
                // Tints the type marker with the session color using DARKEN; a malformed color
                // string throws.
                if (StringChecker.isNotBlank(agenda1.getColor())) {
                    viewHolder1.typeView.getBackground().setColorFilter(Color.parseColor(agenda1.getColor()), PorterDuff.Mode.DARKEN);
                }
                rowView.setTag(viewHolder1);

                tableRow.addView(rowView, tableRowParams);
                agendaTableView.addView(tableRow);

                // The literal user ID gets the login dialog. Otherwise, when online, the follow
                // lookup runs for that session, and its agenda ID must be numeric because it is
                // parsed as an int.
                tableRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!user.getUserID().equals("123456789")) {

                            int id = view.getId();
                            boolean isConnected = ConnectionProvider.isConnectingToInternet(getBaseContext());
                            if (isConnected) {
                                getAgendaFollowData(vpModel, agendaList.get(id), Integer.parseInt(agenda1.getAgendaID()));

                            } else {
                                Toast.makeText(getApplicationContext(), "Please check your network setting!! ", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            AlertDialogController.AlertDialogController(VBCard.this, "login");
                        }


                    }
                });


            }
        }
    }

    /**
     * Returns the first length characters; empty or null text is returned unchanged. length must
     * not exceed the text length, which is why callers cut only after checking the text is longer,
     * and passing the full length returns the whole text.
     */
    private String getShortDescription(String s, int length) {
        if (!TextUtils.isEmpty(s)) {
            s.length();
            s = s.substring(0, length);
        }
        return s;
    }

    /**
     * Opens the notes screen with the current session.
     */
    private void saveNotes() {
        Intent intent = new Intent(this, SaveNotes.class);
        intent.putExtra("agenda_model", agenda);
        startActivity(intent);
    }

    /**
     * Picker callback: stores the picked day as text and as a DateTime. The day difference from
     * the event end is computed here but only logged.
     */
    @Override
    public void onDateSelected(DateTime dateSelected) {
        long difference = dateSelected.getMillis() - jodaTEndDate.getMillis();
        difference = difference / (1000 * 60 * 60 * 24);
        int difference_int = (int) difference;
        System.out.println("Difference in date selected" + difference + "int" + difference_int);
        // This text is later sent followed by the slot's start hour as the meeting value.
        String date = new SimpleDateFormat("yyy-MMM-dd").format(dateSelected.toDate());
        System.out.println("date time parse" + date);
        selectedDate = date;
        selectedDateJoda = dateSelected;

    }

    /**
     * Builds the exhibitor meeting dialog: a day picker spanning the event and three time slots.
     * Scheduling is allowed only for a day inside the event's start and end dates.
     */
    private void showScheduleMeetingDialog() {
        eventModel = AppController.getInstance().getEventModel();
        // Cleared first so repeated openings do not pile up duplicate slots.
        timeSlotExhibitor.clear();
        timeSlotExhibitor.add("9:00 AM-12:00 PM");
        timeSlotExhibitor.add("12:00 PM-15:00 PM");
        timeSlotExhibitor.add("15:00 PM-18:00 PM");
        try {
            // Event start and end use the "yyyy-MMM-dd" pattern; if either fails to parse, the
            // dialog is not shown.
            jodaStartDate = DateTimeFormat.forPattern("yyyy-MMM-dd").parseDateTime(eventModel.getFullStartDate());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            jodaTEndDate = DateTimeFormat.forPattern("yyyy-MMM-dd").parseDateTime(eventModel.getFullEndDate());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        timeScheduleAdapter = new VenueListAdapter(timeSlotExhibitor, R.layout.time_slot_horizontal);
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this,
                R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(false);
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.schedule_meeting_exhibitor, null);

        TextView titleMain = (TextView) view.findViewById(R.id.title_main);
        picker = (HorizontalPicker) view.findViewById(R.id.datePicker);
        TextView scheduleMeeting = (TextView) view.findViewById(R.id.schedule_meeting);
        RecyclerView scheduleList1 = (RecyclerView) view.findViewById(R.id.schedule_list);
        scheduleList1.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        scheduleList1.setAdapter(timeScheduleAdapter);
        titleMain.setText(getString(R.string.schedule_meeting));
        // Whole days from start to end; an event from one day to two days later gives 2.
        int size = (int) (jodaTEndDate.getMillis() - jodaStartDate.getMillis()) / (1000 * 60 * 60 * 24);
        DateTime dt = new DateTime();
        // Whole days from now to the event start, truncated toward zero, so it turns negative once
        // the start has passed.
        long d1 = jodaStartDate.getMillis() - dt.getMillis();
        long d2 = d1 / (1000 * 60 * 60 * 24);
        int offset =(int) d2;
        // Spans over 8 days show exactly size days, and the pre-decrement leaves offset one lower
        // while offset minus 2 is passed. Shorter spans are padded to 7 days with the offset
        // negated, so a start 4 days ahead with size 2 gives 7 days and offset -4.
        if (size > 8) {
            picker.setListener(this).setDays(size).setOffset(--offset - 1).showTodayButton(false).init();
        } else {
            int diff = 7 - size;
            picker.setListener(this).setDays(size + diff).setOffset(-offset).showTodayButton(false).init();
        }
        System.out.println("it is here in picker minus" + size + "offset" + offset + "add days" + jodaStartDate.minusDays(2));

        picker.setGravity(Gravity.CENTER_HORIZONTAL);
        // The picker opens on the event's first day; selectedDate stays empty until the listener
        // fires.
        picker.setDate(jodaStartDate);
        picker.setMotionEventSplittingEnabled(false);
        builder.setView(view);
        final android.app.AlertDialog alertDialogSchedule = builder.create();
        alertDialogSchedule.show();
        ImageView launchBooth = (ImageView) view.findViewById(R.id.close_dialog);
        System.out.println("Date here in today" + dt.getMillis() + "event date" + jodaStartDate.getMillis() + "difference in dates" + d2 + "difference in offset" + offset + "difference long" + d1 + "size " + picker.getDays());
        // Tapping a slot stores its label and index; an untapped dialog keeps the previous index,
        // which starts at 0.
        scheduleList1.addOnItemTouchListener(new ChatActivity.RecyclerTouchListener(this, scheduleList1, new ChatActivity.ClickListner() {
            @Override
            public void onClick(View view, int position) {
                selectedTime = timeSlotExhibitor.get(position);
                selectTimePosition = position;
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        launchBooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogSchedule.cancel();

            }
        });
        scheduleMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a date is picked. The picked day must fall between the
                // start and end, both ends included, or a toast gives the allowed range.
                if (StringChecker.isNotBlank(selectedDate)) {
                    if (selectedDateJoda.getMillis() >= jodaStartDate.getMillis() && selectedDateJoda.getMillis() <= jodaTEndDate.getMillis()) {
                        alertDialogSchedule.cancel();
                        makeConnectionAuth(vmpModelReceiverUser, "meetingSchedule");
                    } else {
                        // A one-day event toast names only the start day and month; longer events
                        // name both ends.
                        if (jodaStartDate.getMillis() == jodaTEndDate.getMillis()) {
                            Toast.makeText(getApplicationContext(), getString(R.string.schedue_meeting_exhiitor) + " "
                                            + jodaStartDate.getDayOfMonth()
                                            + " " + eventModel.getEventStartMonth()
                                    , Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.schedue_meeting_exhiitor) + " "
                                            + jodaStartDate.getDayOfMonth()
                                            + " " + eventModel.getEventStartMonth() + " to "
                                            + jodaTEndDate.getDayOfMonth() + " "
                                            + eventModel.getEventEndMonth()
                                    , Toast.LENGTH_SHORT).show();
                        }

                    }
                }

            }
        });

    }


    /**
     * Opens the check-in screen for this session when online, with the agenda ID from the receiver
     * model and the IDs already checked in. Request code 8001 makes onActivityResult reload the
     * strip when it returns 8001.
     */
    private void checkinVisitors() {

        boolean isConnected = ConnectionProvider.isConnectingToInternet(getApplicationContext());
        if (isConnected) {
            Intent intent = new Intent(getApplicationContext(), Visitors.class);
            intent.putExtra("agenda_id", vmpModelReceiverUser.getUserID());
            intent.putExtra("activity", "checkinVisitors");
            intent.putStringArrayListExtra("checkedInList", followerArray);

            startActivityForResult(intent, 8001);

        }

    }

    /**
     * Loads the followers of this session who have a check-in time and shows up to five avatars
     * with a "+N" count. Organisers and event contacts also get the button that opens the check-in
     * screen.
     */
    private void loadCheckedInVisitor() {
        // Both lists are cleared first so a reload after returning from the check-in screen does
        // not duplicate entries.
        if (visitorProfiles != null) {
            visitorProfiles.clear();
        }
        if (followerArray != null) {
            followerArray.clear();
        }


        // The strip's views are bound here rather than in onCreate because only session cards use
        // them.
        checkedInVisitorLL = (RelativeLayout) findViewById(R.id.checked_in_visitors_ll);
        checkedInVisitors = (LinearLayout) findViewById(R.id.checked_in_visitors);
        checkedInVisitors.setVisibility(View.VISIBLE);
        visitorOne = (ImageView) findViewById(R.id.visitor_one);
        visitorTwo = (ImageView) findViewById(R.id.visitor_two);
        visitorThree = (ImageView) findViewById(R.id.visitor_three);
        visitorFour = (ImageView) findViewById(R.id.visitor_four);
        visitorFive = (ImageView) findViewById(R.id.visitor_five);
        more = (TextView) findViewById(R.id.visitor_six);
        addMore = (TextView) findViewById(R.id.add_more);
        resAgendaFollow = new ResAgendaFollow();
        AppController.getInstance().getEventStatus();
        if (checkedInVisitorLL.getVisibility() == View.GONE) {
            checkedInVisitorLL.setVisibility(View.VISIBLE);
        }
        if (more.getVisibility() == View.GONE) {
            more.setVisibility(View.VISIBLE);
        }
        // Visibility changed by a previous load is reset before the new result decides again.
        visitorTwo.setVisibility(View.VISIBLE);
        visitorThree.setVisibility(View.VISIBLE);
        visitorFour.setVisibility(View.VISIBLE);
        addMore.setText(getString(R.string.check_in_user));

        if (showProgressBar.getVisibility() == View.GONE) {
            showProgressBar.setVisibility(View.VISIBLE);
        }
        // The add button is only for organisers and event contacts; its click still sends the
        // literal user ID to the login dialog.
        if (user.isAPPOrganiser() || user.isEventContact()) {
            addMore.setVisibility(View.VISIBLE);
        } else {
            addMore.setVisibility(View.GONE);
        }
        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.getUserID().equals("123456789")) {
                    AlertDialogController.AlertDialogController(getBaseContext(), "login");
                } else {
                    checkinVisitors();
                }
            }
        });
        if (user.isEventContact() || user.isAPPOrganiser()) {
            addMore.setVisibility(View.VISIBLE);
        }

        // Asks for the followers of the current session by its agenda ID.
        String checkedVisitor = "https://api.eventapp.example/index.php/v1//agenda/follower/" + AppController.getInstance().getAppKey() + "?agendaId=" + agenda.getAgendaID();
        System.out.println("api here for agenda checkin" + checkedVisitor);
        JsonObjectRequest loadCheckedInVisitor = new JsonObjectRequest(Request.Method.GET,
                checkedVisitor, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("checked in visitor here" + checkedVisitor + "reponse" + response);
                // A response without a status object is ignored apart from hiding the progress
                // bar.
                if (response.optJSONObject("status") != null) {
                    resAgendaFollow = gson.fromJson(response.toString(), ResAgendaFollow.class);
                    if (resAgendaFollow.status.code == 1) {
                        if (resAgendaFollow.data.size() > 0) {

                            // Only followers with a non-blank check-in time count, and their ID
                            // and avatar are appended together so both lists keep the same order.
                            for (int i = 0; i < resAgendaFollow.data.size(); i++) {

                                String userId = resAgendaFollow.data.get(i).followerId;
                                if (StringChecker.isNotBlank(resAgendaFollow.data.get(i).checkinTime)) {
                                    followerArray.add(userId);
                                    String img_url = resAgendaFollow.data.get(i).followerData.profilePicture;
                                    visitorProfiles.add(img_url);

                                }

                            }

                        }
                        // More than five check-ins fill all five avatars and show the remainder,
                        // so 8 shows five avatars and "+3"; five or fewer fill that many and hide
                        // the count.
                        if (visitorProfiles.size() > 5) {
                            Picasso.get().load(visitorProfiles.get(0)).fit().transform(new CropCircleTransformation()).into(visitorOne);
                            Picasso.get().load(visitorProfiles.get(1)).fit().transform(new CropCircleTransformation()).into(visitorTwo);
                            Picasso.get().load(visitorProfiles.get(2)).fit().transform(new CropCircleTransformation()).into(visitorThree);
                            Picasso.get().load(visitorProfiles.get(3)).fit().transform(new CropCircleTransformation()).into(visitorFour);
                            Picasso.get().load(visitorProfiles.get(4)).fit().transform(new CropCircleTransformation()).into(visitorFive);
                            more.setText("+" + String.valueOf(visitorProfiles.size() - 5));
                        } else if (visitorProfiles.size() == 5) {
                            Picasso.get().load(visitorProfiles.get(0)).fit().transform(new CropCircleTransformation()).into(visitorOne);
                            Picasso.get().load(visitorProfiles.get(1)).fit().transform(new CropCircleTransformation()).into(visitorTwo);
                            Picasso.get().load(visitorProfiles.get(2)).fit().transform(new CropCircleTransformation()).into(visitorThree);
                            Picasso.get().load(visitorProfiles.get(3)).fit().transform(new CropCircleTransformation()).into(visitorFour);
                            Picasso.get().load(visitorProfiles.get(4)).fit().transform(new CropCircleTransformation()).into(visitorFive);
                            more.setVisibility(View.GONE);
                        } else if (visitorProfiles.size() == 4) {
                            Picasso.get().load(visitorProfiles.get(0)).fit().transform(new CropCircleTransformation()).into(visitorOne);
                            Picasso.get().load(visitorProfiles.get(1)).fit().transform(new CropCircleTransformation()).into(visitorTwo);
                            Picasso.get().load(visitorProfiles.get(2)).fit().transform(new CropCircleTransformation()).into(visitorThree);
                            Picasso.get().load(visitorProfiles.get(3)).fit().transform(new CropCircleTransformation()).into(visitorFour);
                            more.setVisibility(View.GONE);
                        } else if (visitorProfiles.size() == 3) {
                            Picasso.get().load(visitorProfiles.get(0)).fit().transform(new CropCircleTransformation()).into(visitorOne);
                            Picasso.get().load(visitorProfiles.get(1)).fit().transform(new CropCircleTransformation()).into(visitorTwo);
                            Picasso.get().load(visitorProfiles.get(2)).fit().transform(new CropCircleTransformation()).into(visitorThree);
                            visitorFour.setVisibility(View.GONE);
                            more.setVisibility(View.GONE);
                        } else if (visitorProfiles.size() == 2) {
                            Picasso.get().load(visitorProfiles.get(0)).fit().transform(new CropCircleTransformation()).into(visitorOne);
                            Picasso.get().load(visitorProfiles.get(1)).fit().transform(new CropCircleTransformation()).into(visitorTwo);
                            visitorThree.setVisibility(View.GONE);
                            visitorFour.setVisibility(View.GONE);
                            more.setVisibility(View.GONE);
                        } else if (visitorProfiles.size() == 1) {
                            Picasso.get().load(visitorProfiles.get(0)).fit().transform(new CropCircleTransformation()).into(visitorOne);
                            visitorTwo.setVisibility(View.GONE);
                            visitorThree.setVisibility(View.GONE);
                            visitorFour.setVisibility(View.GONE);
                            more.setVisibility(View.GONE);

                        } else {
                            // With no check-ins the strip is hidden. Organisers keep the add
                            // button with a start prompt; everyone else loses it.
                            if (user.isAPPOrganiser() || user.isEventContact()) {
                                checkedInVisitorLL.setVisibility(View.GONE);
                                addMore.setText("Start checked-In " + tabNameModel.getVisitorTab());
                            } else {
                                addMore.setVisibility(View.GONE);
                                checkedInVisitorLL.setVisibility(View.GONE);
                            }
                        }


                    } else {
                        // A status code other than 1 is treated the same as an empty list.
                        if (user.isEventContact() || user.isAPPOrganiser()) {

                            checkedInVisitorLL.setVisibility(View.GONE);
                            addMore.setText("Start checked-In " + tabNameModel.getVisitorTab());
                        } else {
                            addMore.setVisibility(View.GONE);
                            checkedInVisitorLL.setVisibility(View.GONE);
                        }
                    }

                }
                // The progress bar is hidden after any response, whether or not it carried a
                // status.
                if (showProgressBar.getVisibility() == View.VISIBLE) {
                    showProgressBar.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error text from getMessage is compared with a fixed connection-error message
                // to choose between the no-internet toast and the generic one.
                String errorMessage = getMessage(error);
                if (errorMessage.equals("Connection error.Please try again.")) {
                    Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                }

                if (showProgressBar.getVisibility() == View.VISIBLE) {
                    showProgressBar.setVisibility(View.GONE);
                }
                System.out.println("checked in visitor here" + error);

            }

        });
        AppController.getInstance().addToRequestQueue(loadCheckedInVisitor);
    }
}
