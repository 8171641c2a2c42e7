/*
 * Runs a chat or private-notes screen for one connection. It pages messages in from a conversation
 * endpoint, posts messages and accept, reject or report decisions to an auth endpoint, and builds
 * meeting requests that can go into the device calendar. onCreate reads the connection from a
 * Connection_Model extra or from the "id" and "isPrivate" extras, then loadMessage fetches page 1.
 * Scrolling to the top while idle calls loadMessageMore with a higher pageCount, and both fetchers
 * prepend into messageList, which the adapter renders. ShowScheduleMeetingDialog reads and writes
 * the activity's selection fields directly and ends in scheduleMeeting, which fills the input box.
 */
package com.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.ChatConversationAdapter;
import com.adapter.VenueListAdapter;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.enums.Connect;
import com.github.jhonnyx2012.horizontalpicker.DatePickerListener;
import com.github.jhonnyx2012.horizontalpicker.HorizontalPicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.model.CoachMarkScreenData;
import com.model.Connection_Model;
import com.model.EventModel;
import com.model.MessageModel;
import com.model.SpeakerAndVisitorModel;
import com.model.Threads;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.CalenderHelper;
import com.utils.CircleTransform;
import com.utils.CoachMarksSaveddData;
import com.utils.PermissionHandler;
import com.utils.StringChecker;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * Listens to its own ListView's scrolling to drive paging. It is also the date listener for both
 * meeting pickers, so onDateSelected is where every picked day lands in selectedDate.
 */
public class ChatActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, DatePickerListener {
    /**
     * Static flag shared by every instance. It is set by the first onCreate that gets past the
     * reorder check and cleared when a chat screen is destroyed.
     */
    private static boolean activityStarted;
    private ImageView senderImg;
    /**
     * User-Agent value from AppController; each request built here puts it in its headers.
     */
    private String Urlheader;
    private String name;
    /**
     * Profile fields of the other user, filled from the "user" object of each loadMessage
     * response. profileSection will not open the card until name, recieverId, title, city, company
     * and image_url are all set.
     */
    private String recieverId;
    private String title;
    private String company;
    private String city;
    private String country;
    private String image_url;
    private String phnNmbr;
    private String summary;
    private String fbUrl;
    private String liUrl;
    private String gMail;
    private Context context;
    private Button buttonSend;
    private EditText chatText;
    private ChatConversationAdapter chatArrayAdapter;
    private ListView listView;
    private TextView senderName;
    private TextView senderTitle;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Shown when connect_status is neither "1" nor contains "-2". It holds the accept, reject and
     * report controls and is hidden again after a successful accept.
     */
    private RelativeLayout pendingConection;
    /**
     * Made visible when connect_status is "1" or after an accept succeeds.
     */
    private LinearLayout chat_connection; // layout that show connect or notes
    private Button accept, reject;
    private TextView report, chatToggle, typeText;
    private SpeakerAndVisitorModel smModel;
    private User user;
    private String msg;
    private View loading_footer_view;
    /**
     * Connection passed as the "Connection_Pending_model" extra. When it is null, onCreate falls
     * back to the "id" extra and fetches the header details with getDatafromApi.
     */
    Connection_Model CN_model = null;
    String query, queryReq, appVersion, appVersionReq;
    /**
     * Backing list shared with chatArrayAdapter. Every parsed message is inserted at index 0, so
     * each later page ends up above the rows already listed.
     */
    private ArrayList<MessageModel> messageList = new ArrayList<MessageModel>();
    private boolean side = false;
    private GuideView.Builder builder;
    /**
     * True while the first visible row is position 0; onScroll keeps it current and
     * onScrollStateChanged reads it.
     */
    private boolean loadMore;
    /**
     * Set after a page comes back empty or fails to parse, which stops further paging until a
     * later page parses and clears it.
     */
    private boolean dataLoaded;
    private int currentScrollState;
    private ViewGroup header;
    /**
     * Value sent as the page parameter. It starts at 1, is raised before each paging request and
     * is lowered again when one fails.
     */
    private int pageCount = 1;
    /**
     * isAppOrganiser marks the support thread, for which profileSection fills the model but opens
     * no card. isPrivate switches both the screen and the requests into notes mode.
     */
    private boolean isAppOrganiser, isPrivate = false;
    private String apiUrlWithQes, apiUrlWoutQues;
    private String connectionId;
    private Toolbar toolbar;
    private GuideView mGuideView;
    private View vNetworkError;
    /**
     * Both lists are read by position, so selectTimePosition and selectVenuePosition index into
     * them.
     */
    private List<String> timeSlotModels = new ArrayList<>(), venueList; // hold list of time slots and venues
    /**
     * selectedDate holds a "dd MMM yyy" string from onDateSelected or updateMeetingRequest.
     * meetingType holds the word passed to openScheduleMeeting until scheduleMeeting replaces it
     * with a localized one.
     */
    private String selectedDate, selectedTime, selectedVenue, meetingType;
    private VenueListAdapter scheduleListAdpater, venueListAdapter;
    public EventModel eventModel;
    private DateTime jodaTime;
    /**
     * Picker selections by list position. Whenever the time position is 8, both schedule buttons
     * replace selectedTime with a fixed slot before checking the values.
     */
    private int selectTimePosition = 8, selectVenuePosition = 0, startdate, startmonth, startyear, endDate, endMonth, endyear;
    /**
     * Stays "en" for the "basic" subscription; other subscriptions use the device locale's
     * language, for example "de" on a German device, and it goes into the ln parameter.
     */
    private String langString = "en"; //language string
    private boolean chatMessageRefresh = false;
    /**
     * Used by onItemClick: the tapped row scrolls to 0 px from the top over 500 ms.
     */
    int duration = 500;
    int offset = 0;
    /**
     * Status holds the code from the last requestToAuth call; url holds the last URL built by
     * loadMessage or getDatafromApi.
     */
    String Status = null, url;
    /**
     * True when no paging request is outstanding. It is set once page 1 is shown, or once a later
     * page parses or fails, and it is cleared just before loadMessageMore.
     */
    private boolean isScroll;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        venueList = new ArrayList<>();
        Intent intent = getIntent();
        // A new instance finishes straight away when another chat screen has already set
        // activityStarted and the intent carries FLAG_ACTIVITY_REORDER_TO_FRONT, so no views are
        // built or requests sent for it.
        if (activityStarted && getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {

            finish();
            return;
        }
        activityStarted = true;

        // Resizing rather than panning keeps the input row and the latest messages above the soft
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Base context used to register and unregister mMessageReceiver; onResume and onPause must
        // use the same object for the unregister to match.
        context = this.getBaseContext();
        setContentView(R.layout.chat);
        user = AppController.getInstance().getUser_2();
        if (!user.getOdashSubscription().equals("basic")) {
            langString = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }
        buttonSend = (Button) findViewById(R.id.buttonSend);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        pendingConection = (RelativeLayout) findViewById(R.id.pending_layout);

        chat_connection = (LinearLayout) findViewById(R.id.form);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        accept = (Button) findViewById(R.id.accept);
        reject = (Button) findViewById(R.id.cancel);
        report = (TextView) findViewById(R.id.report);
        senderImg = (ImageView) findViewById(R.id.sender_img);
        // Suffix that is appended to every conversation and auth query built below; it is read
        // once here from AppController.
        apiUrlWithQes = AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        Urlheader = AppController.getInstance().UserAgent("abc");
        listView = (ListView) findViewById(R.id.listView1);
        senderName = (TextView) findViewById(R.id.sender_name);
        typeText = (TextView) findViewById(R.id.typeText);
        senderTitle = (TextView) findViewById(R.id.sender_title);
        smModel = new SpeakerAndVisitorModel();
        chatText = (EditText) findViewById(R.id.chatText);

        /*Initialize View*/
        loading_footer_view = View.inflate(mContext, R.layout.view_footerloading, null);
        LayoutInflater inflater = getLayoutInflater();
        vNetworkError = findViewById(R.id.con_problem_view);
        // Loading row shown at the top of the list while a page is fetched. Paging adds and
        // removes it as a header view, and several handlers also toggle its visibility.
        header = (ViewGroup) inflater.inflate(R.layout.view_footerloading, listView, false);


        /*support actionbar*/
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CN_model = (Connection_Model) intent.getSerializableExtra("Connection_Pending_model");


        // If reading the event model or its sub-venues throws, the exception is caught and
        // venueList keeps the empty list created at the top of onCreate.
        try {
            eventModel = AppController.getInstance().getEventModel();
            venueList = eventModel.getSubvenue();

        } catch (Exception e) {
            e.printStackTrace();
        }


        if (CN_model != null) {

            // The support thread gets a fixed name, subtitle and drawable instead of the model's
            // profile.
            if (CN_model.isOrganiser()) {
                isAppOrganiser = true;
                senderName.setText(getString(R.string.support_help));
                senderTitle.setText(getString(R.string.message_chat));

                Picasso.get()
                        .load(R.drawable.support)
                        .into(senderImg);

            } else {
                /*Set image of sender*/
                senderName.setText(CN_model.getName());
                senderTitle.setText(CN_model.getTitle());
                // Asks for the large variant first; if that load fails, onError loads the plain
                // URL with a circular crop instead.
                Picasso.get().load(CN_model.getImg_url() + "?type=large")

                        .transform(new CircleTransform())
                        .into(senderImg, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {

                                Picasso.get().load(CN_model.getImg_url())
                                        .transform(new CropCircleTransformation())
                                        .into(senderImg);

                            }
                        });

            }

            // Selecting the title lets it scroll as a marquee when its layout sets marquee
            // ellipsizing.
            senderTitle.setSelected(true);
            //set Connection ID
            connectionId = CN_model.getConnectionId();

            /*Set toolbar*/
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Up navigation finishes the screen, returning result 1 only if a send or an accept
            // succeeded while it was open.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatMessageRefresh)
                        setResult(1);
                    finish();
                }
            });

            /*Set type text*/
            isPrivate = CN_model.isNote();
            if (isPrivate) {
                chatText.setHint(getString(R.string.private_note));
                typeText.setVisibility(View.VISIBLE);
                chatText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                chatText.setHint(getString(R.string.tap_for_message));
            }


            chatArrayAdapter = new ChatConversationAdapter(this, R.layout.chat_message_right, messageList, isPrivate, ChatActivity.this);

        } else {
            /*check if Private note */
            Intent in = getIntent();
            // Without a model the connection comes from the "id" extra. A missing "isPrivate"
            // extra makes getStringExtra return null; the exception thrown by equals is caught,
            // and isPrivate stays false.
            connectionId = in.getStringExtra("id");

            try {
                if (in.getStringExtra("isPrivate").equals("1"))
                    isPrivate = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isPrivate) {
                chatText.setHint(getString(R.string.private_note));
                typeText.setVisibility(View.VISIBLE);
                chatText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                chatText.setHint(getString(R.string.tap_for_message));
            }
            chatArrayAdapter = new ChatConversationAdapter(this, R.layout.chat_message_right, messageList, isPrivate, ChatActivity.this);
            //get Data
            getDatafromApi();

        }

        // The header is attached before setAdapter; older ListView versions only accept headers
        // that are added before an adapter is set.
        listView.addHeaderView(header);
        listView.setAdapter(chatArrayAdapter);
        listView.setOnScrollListener(this);
        // Fills timeSlotModels with the 48 slots once; the dialogs index into it by position.
        createTimeList();

        // Fetches page 1 on both paths; the response also sets which connection layout is shown.
        loadMessage();

        // The three buttons differ only in the action word, which requestToAuth turns into status
        // "1", "-1" or "-2".
        accept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestToAuth(connectionId, "accept");
            }
        });

        reject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestToAuth(connectionId, "reject");
            }
        });
        report.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestToAuth(connectionId, "report");
            }
        });

        // On finger up, a touch whose raw X lies within the right drawable's width of the field's
        // right edge opens the schedule sheet. Notes mode skips the check because its drawables
        // were removed. Returning false lets the EditText still handle the touch for focus and the
        // cursor.
        chatText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isPrivate) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (chatText.getRight() - chatText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            openScheduleMeeting("Schedule");
                        }
                    }
                }
                return false;
            }
        });

        buttonSend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Restores the focus and click state that scheduleMeeting turns off, so the field
                // is editable again once a meeting text is sent.
                chatText.setFocusableInTouchMode(true);
                chatText.setFocusable(true);
                chatText.setClickable(true);
                String chatTextMsg = chatText.getText().toString().trim();
                // Whitespace-only input is dropped after trimming; otherwise the box is cleared
                // before the send starts.
                if (chatTextMsg == null || chatTextMsg.length() == 0) {
                    return;
                }

                chatText.setText("");
                sendMsgAuth(chatTextMsg);
            }
        });
        chatText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the toolbar opens the profile card once loadMessage has filled the
                // fields it needs.
                profileSection();
            }
        });
        vNetworkError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry hides the error view, brings back the loading header and the list, and
                // requests the current pageCount again.
                if (vNetworkError.getVisibility() == View.VISIBLE)
                    vNetworkError.setVisibility(View.GONE);
                if (header.getVisibility() == View.GONE)
                    header.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                loadMessage();
            }
        });
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, int scrollState) {
        currentScrollState = scrollState;

        if (currentScrollState == SCROLL_STATE_IDLE) {

            // Paging fires only when all of these hold: the list has settled, its first row is on
            // screen (loadMore), the last page did not come back empty or broken (dataLoaded
            // false), and no page request is outstanding (isScroll). isScroll is cleared here and
            // set again once a page parses or fails, so one idle event cannot queue two requests.
            if (!dataLoaded && loadMore && isScroll) {
                if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
                    // The page number is raised before the request is sent. A failed request
                    // steps it back in the error handler.
                    pageCount = pageCount + 1;
                    // An earlier response may have removed the header, so it is put back only if
                    // it is absent.
                    if (listView.getHeaderViewsCount() == 0)
                        listView.addHeaderView(header);
                    isScroll = false;
                    loadMessageMore();

                } else {
                    // When offline, the header is removed and pageCount is left unchanged, so the
                    // same page is tried on the next idle event.
                    listView.removeHeaderView(header);
                }
            } else {
                // Any idle state that does not page removes the loading header.
                if (listView.getHeaderViewsCount() != 0)
                    listView.removeHeaderView(header);

            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // firstVisibleItem counts header views, so 0 means either the loading header or, once it
        // is removed, the first message row is at the top.
        if (firstVisibleItem == 0) {
            AppLog.d("load more" + loadMore);
            header.setVisibility(View.VISIBLE);
            loadMore = true;
        } else {
            loadMore = false;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Scrolls the tapped row to offset pixels from the top in duration milliseconds.
        listView.smoothScrollToPositionFromTop(i, offset, duration);
    }

    public void loadMessage() {

        // Both variants ask for up to 500 messages of page pageCount; only notes mode adds
        // isPrivate=1.
        if (isPrivate) {
            url = "https://api.eventapp.example/index.php/v2/conversation?type="
                    + "" + "message&connect_id=" + connectionId + "&isPrivate=1&key=" + AppController.getInstance().getAppKey() + "&max_result=500&page=" + pageCount + "&ln=" + langString + apiUrlWoutQues;
        } else {
            url = "https://api.eventapp.example/index.php/v2/conversation?type="
                    + "" + "message&connect_id=" + connectionId + "&key=" + AppController.getInstance().getAppKey() + "&max_result=500&page=" + pageCount + "&ln=" + langString + apiUrlWoutQues;
        }

        System.out.println("@@@chat message" + url);
        /*Get List from url*/
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // An empty JSON object counts as the end of the data: dataLoaded is set and paging
                // stops.
                if (response.length() != 0) {

                    dataLoaded = false;
                    if (vNetworkError.getVisibility() == View.VISIBLE)
                        vNetworkError.setVisibility(View.GONE);
                    if (listView.getHeaderViewsCount() != 0) {
                        listView.removeHeaderView(header);
                    }
                    try {
                        // Any missing key in "data", "user" or "conversation" throws
                        // JSONException, which lands in the catch below and also stops paging.
                        JSONObject mainObj = response.getJSONObject("data");
                        JSONObject jsonObject = mainObj.getJSONObject("user");
                        recieverId = jsonObject.getString("id");
                        title = jsonObject.getString("title");
                        name = jsonObject.getString("name");
                        company = jsonObject.getString("company");
                        city = jsonObject.getString("city");
                        country = jsonObject.getString("country");
                        image_url = jsonObject.getString("profile_picture");
                        phnNmbr = jsonObject.getString("phone");
                        summary = jsonObject.getString("about");
                        fbUrl = jsonObject.getString("facebookId");
                        liUrl = jsonObject.getString("linkedinId");
                        gMail = jsonObject.getString("email");
                        String status = mainObj.getString("connect_status");
                        // On non-English screens the header title is replaced with the title from
                        // this response.
                        if (!langString.equals("en")) {
                            senderTitle.setText(title);
                        }

                        // "1" marks a connected user and opens the chat row. Any status containing
                        // "-2" keeps the pending state and shows an indefinite notice that notes
                        // cannot be added. Anything else, such as "0" or "-1", shows the accept,
                        // reject and report panel.
                        if (status.equals("1")) {
                            smModel.setConnectStatus(Connect.FRIEND.getStatus());
                            chat_connection.setVisibility(View.VISIBLE);

                        } else if (status.contains("-2")) {
                            smModel.setConnectStatus(Connect.PENDING.getStatus());
                            Snackbar.make(coordinatorLayout, "You can not add notes for this user.", Snackbar.LENGTH_INDEFINITE).show();

                        } else {
                            smModel.setConnectStatus(Connect.PENDING.getStatus());
                            pendingConection.setVisibility(View.VISIBLE);
                        }


                        JSONObject data = mainObj.getJSONObject("conversation");
                        JSONArray jsonDetail = data.getJSONArray("detail");
                        Gson gson = new Gson();

                        List<Threads> threadsList = new ArrayList<Threads>();
                        // Gson maps each object in "detail" to a Threads. Its id is the sender's
                        // id, which is compared with the current user's id to mark the user's own
                        // messages.
                        Threads[] listData = gson.fromJson(jsonDetail.toString(), Threads[].class);
                        threadsList = Arrays.asList(listData);

                        // Each message is inserted at index 0, which reverses the page: details
                        // [A, B, C] become [C, B, A] ahead of the rows already listed. A blank
                        // isPrivate becomes "0", and every row gets the other user's picture.
                        for (Threads threads : threadsList) {


                            MessageModel model = new MessageModel();
                            String senderId = threads.id;
                            String date = getDate(threads.date);
                            String time = getTime(threads.date);
                            if (senderId.equals(user.getUserID())) {
                                model.setSelf(true);
                                model.setMsg(threads.msg);
                                if (StringChecker.isNotBlank(threads.isPrivate)) {
                                    model.setIsPrivate(threads.isPrivate);
                                } else {
                                    model.setIsPrivate("0");
                                }
                                model.setDate(date);
                                model.setTime(time);
                            } else {
                                model.setSelf(false);
                                model.setMsg(threads.msg);
                                if (StringChecker.isNotBlank(threads.isPrivate)) {
                                    model.setIsPrivate(threads.isPrivate);
                                } else {
                                    model.setIsPrivate("0");
                                }
                                model.setDate(date);
                                model.setTime(time);
                            }
                            model.setSender_pic(image_url);
                            messageList.add(0, model);
                        }

                        // isScroll re-arms paging only at this point. Stacking from the bottom and
                        // selecting the last row bring the last row into view, and then the coach
                        // marks are offered.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isScroll = true;
                                listView.setStackFromBottom(true);
                                listView.setSelection(chatArrayAdapter.getCount() - 1);
                                if (header.getVisibility() == View.VISIBLE)
                                    header.setVisibility(View.GONE);
                                chatArrayAdapter.notifyDataSetChanged();
                                showCoachMarks();

                            }
                        });


                    } catch (JSONException ex) {
                        dataLoaded = true;
                        if (listView.getHeaderViewsCount() != 0) {
                            listView.removeHeaderView(header);
                        }
                        ex.printStackTrace();
                    }

                } else {
                    dataLoaded = true;
                    if (listView.getHeaderViewsCount() != 0) {
                        listView.removeHeaderView(header);
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Errors are acted on only while no messages are shown. A NetworkError swaps in
                // the retry view. A timeout steps back the page being paged in, then reloads. Any
                // other error shows the retry view. Once messages are on screen, failures are ignored.
                if (messageList.size() == 0) {

                    if (error instanceof NetworkError) {
                        showConnectionProblemView();
                    } else if (error instanceof TimeoutError) {
                        if (loadMore)
                            pageCount = pageCount - 1;
                        loadMessage();
                    } else showConnectionProblemView();
                }
            }
        }) {
            // Each request sends the User-Agent taken from Urlheader as its only added header.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Urlheader);
                return headers;
            }

        };
                    /*Add Request*/
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, "json_array_req");
    }

    /**
     * Hides the loading header. It swaps the list for the retry view only when nothing is listed
     * and the retry view is not already showing.
     */
    public void showConnectionProblemView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (header.getVisibility() == View.VISIBLE)
                    header.setVisibility(View.GONE);

                if (messageList != null && messageList.size() == 0 && vNetworkError.getVisibility() == View.GONE) {
                    listView.setVisibility(View.GONE);
                    vNetworkError.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Builds a day label. The input is parsed as "yyy-MM-dd hh:mm:ss" in English; on failure the
     * current time is used, which yields "Today". A day equal to today's yyyy-MM-dd gives "Today";
     * otherwise the label is the day, the full month name and the year. The month name comes from
     * the default locale, so month "03" reads months[2], which is "March" in English.
     */
    public String getDate(String beforeDateText) {
        SimpleDateFormat inFormat = new SimpleDateFormat("yyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        try {
            date = inFormat.parse(beforeDateText);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        String givenDateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
        Date date1 = new Date();
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(date1);
        String dateLabel;
        if (todayDate == givenDateString || todayDate.equals(givenDateString)) {
            dateLabel = "Today";
        } else {

            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            int month = Integer.parseInt(monthFormat.format(date));
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            String monthName = months[month - 1];
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyy");
            String year = yearFormat.format(date);

            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            String dayOfMonth = dayFormat.format(date);
            dateLabel = dayOfMonth + " " + monthName + " " + year;
        }


        return dateLabel;
    }

    /**
     * Returns the hour and minute of a server timestamp. The input is parsed as Asia/Kolkata time
     * and formatted in the device's zone, so 10:00 in the input shows as 04:30 on a device set to
     * UTC.
     */
    private String getTime(String beforeTimeText) {

        String convertTime = "";
        SimpleDateFormat beforeFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        beforeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            convertDate = beforeFormat.parse(beforeTimeText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat afterFormat = new SimpleDateFormat("HH:mm");
        convertTime = afterFormat.format(convertDate);
        return convertTime;

    }

    /**
     * Instant parsed by getTime, kept as a field between calls.
     */
    Date convertDate;

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        // Clears the shared flag so the next onCreate passes the reorder check.
        activityStarted = false;
        super.onDestroy();
    }

    /**
     * Posts one message. When online, the adapter shows it straight away, before the server
     * answers. The server's status only decides between setting chatMessageRefresh and showing a
     * failure notice.
     */
    private void sendMsgAuth(String msg) {

        this.msg = msg;
        query = "?Screen=" + "Chat" + "&SenderId=" + user.getUserID() + "&ConnectionID=" + connectionId + "&action=chat" + apiUrlWoutQues;

        appVersion = AppController.getInstance().getPackageVersion("abc");

        // Form fields for the conversation action. "user" is "encode_" plus the user id, "_" and
        // the encode key, and "isPrivate" is sent only in notes mode.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "MEINFO_PLACEHOLDER");
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());
        if (isPrivate) {
            params.put("isPrivate", "1");
        }
        params.put("action", "conversation");
        params.put("event_id", user.getEvent_id());
        params.put("euser", "1");
        params.put("connection_id", connectionId);
        params.put("message", this.msg);
        System.out.println("params in auth" + params.keySet() + "chat api" + "https://api.eventapp.example/index.php/v2/auth/");

        // When offline, the message is not added to the list, but the request is still queued and
        // its error shows in a snackbar.
        if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
            chatArrayAdapter.updateReceiptsList(this.msg);
            listView.setSelection(chatArrayAdapter.getCount() - 1);
        }

        CustomRequest customRequest = new CustomRequest(Request.Method.POST,
                "https://api.eventapp.example/index.php/v2/auth/", params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                AppLog.d("in on responce chat ==>" + response);
                if (response != null) {

                    String status = response.optString("status");
                    if (status.equals("1")) {
                        chatMessageRefresh = true; // refresh Message list

                    } else {
                        Snackbar.make(coordinatorLayout, "Failed to send message,Please try again.", Snackbar.LENGTH_LONG).show();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The failure text from getMessage appears in a snackbar; a message already added
                // to the list stays there.
                String msgError = getMessage(error);
                Snackbar.make(coordinatorLayout, msgError, Snackbar.LENGTH_LONG).show();

            }
        }) {
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Urlheader);
                return headers;
            }

        };
        AppController.getInstance().addToRequestQueue(customRequest);
    }

    /**
     * Copies the cached profile into smModel and opens the card with request code 6000. Until
     * loadMessage has filled every checked field, it only shows "Please wait". Country, summary
     * and the link fields are not checked and may still be null.
     */
    private void profileSection() {

        if (name != null && recieverId != null && title != null && city != null && company != null && image_url != null) {

            smModel.setName(name);
            smModel.setUserID(recieverId);
            smModel.setTitle(title);
            smModel.setCity(city);
            smModel.setCountry(country);
            smModel.setCompany(company);
            smModel.setImg_url(image_url);
            smModel.setSummary(summary);
            smModel.setLinkedinUrl(liUrl);
            smModel.setPhnNmbr(phnNmbr);
            smModel.setFbUrl(fbUrl);
            smModel.setgMailID(gMail);
            smModel.setConnectionId(connectionId);

            // The support thread never opens a card.
            if (!isAppOrganiser) {
                Intent intent = new Intent(this, VBCard.class);
                intent.putExtra("listData", smModel);
                intent.putExtra("activity", "chat_list");
                startActivityForResult(intent, 6000);
            }


        } else {

            Toast.makeText(this, "Please wait", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Lighter fetch used when no model came with the intent. It sends ctoken and sender, asks for
     * no page, and uses only the user's name, title and picture for the header. Errors and parse
     * failures change nothing on screen.
     */
    private void getDatafromApi() {

        if (isPrivate) {
            url = "https://api.eventapp.example/index.php/v2/conversation?type="
                    + "" + "message&connect_id=" + connectionId + "&key=" + AppController.getInstance().getAppKey() + "&ctoken=" + user.getEncodeKey() + "&sender=" + user.getUserID()
                    + "&isPrivate=1&max_result=500" + "&ln=" + langString + apiUrlWoutQues;
        } else {
            url = "https://api.eventapp.example/index.php/v2/conversation?type="
                    + "" + "message&connect_id=" + connectionId + "&key=" + AppController.getInstance().getAppKey() + "&ctoken=" + user.getEncodeKey() + "&sender=" + user.getUserID() + "&max_result=500"
                    + "&ln=" + langString + apiUrlWoutQues;
        }

        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (response.length() != 0) {
                    try {
                        JSONObject mainObj = response.getJSONObject("data");
                        JSONObject jsonObject = mainObj.getJSONObject("user");
                        title = jsonObject.getString("title");
                        name = jsonObject.getString("name");
                        image_url = jsonObject.getString("profile_picture");

                        senderName.setText(name);
                        senderTitle.setText(title);
                        senderTitle.setSelected(true);

                        Picasso.get().load(image_url + "?type=large")
                                .transform(new CircleTransform())
                                .into(senderImg);


                    } catch (JSONException ex) {


                        ex.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        /*Add Request*/
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, "json_array_req");
    }

    /**
     * Sends one connection decision. The action word maps to Status "1", "-1" or "-2" and a null
     * word to "0"; any other word leaves Status as the previous call set it. Status goes into both
     * the query and the "status" field, and a progress dialog that cannot be cancelled stays up
     * until the response or the error.
     */
    private void requestToAuth(String connectionId, String string) {

        this.connectionId = connectionId;
        if (string != null) {
            switch (string) {
                case "accept":
                    Status = "1";
                    break;
                case "reject":
                    Status = "-1";
                    break;
                case "report":
                    Status = "-2";
                    break;
            }

        } else {
            Status = "0";
        }
        queryReq = "?Screen=" + "Chat_screen" + "&SenderId=" + user.getUserID() + "&Connection_ID=" + connectionId + "&action=" + Status + apiUrlWoutQues;

        String url = "https://api.eventapp.example/index.php/v2/auth/" + queryReq;

        appVersionReq = AppController.getInstance().getPackageVersion("abc");

        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);

        dialog.show();


        Map<String, String> params = new HashMap<String, String>();
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "MEINFO_PLACEHOLDER");
        params.put("action", "connect_response");
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());
        params.put("euser", "1");
        params.put("status", Status);
        params.put("event_id", user.getEvent_id());
        params.put("connection_id", connectionId);

        CustomRequest customRequest = new CustomRequest(Request.Method.POST,
                url, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                AppLog.d("in on responce ==>" + response);
                if (response != null) {

                    String status = response.optString("status");
                    // Each outcome needs a server status of "1" and the matching Status. Accept
                    // hides the pending panel and opens the chat row; reject and report return
                    // result 1042 and close the screen. Anything else reports a connection
                    // problem.
                    if (status.equals("1") && Status.equals("1")) {
                        chatMessageRefresh = true; // refresh Message list
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "You are now connected with " + name, Toast.LENGTH_SHORT).show();
                        pendingConection.setVisibility(View.GONE);
                        chat_connection.setVisibility(View.VISIBLE);

                    } else if (status.equals("1") && Status.equals("-1")) {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "You rejected connection with " + name, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        setResult(1042, intent);
                        finish();

                    } else if (status.equals("1") && Status.equals("-2")) {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "You reported " + name + " as a spam user", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        setResult(1042, intent);
                        finish();

                    } else {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Connection problem", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Connection problem", Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                String msgError = getMessage(error);
                Snackbar.make(coordinatorLayout, msgError, Snackbar.LENGTH_LONG).show();

            }
        }) {
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Urlheader);
                return headers;
            }

        };
        AppController.getInstance().addToRequestQueue(customRequest, "request");
    }

    /**
     * Fetches the next older page with the same URL shape as loadMessage. It refreshes fewer
     * profile fields, leaves the connection layouts alone, prepends the messages in the same
     * reversed order and re-arms paging. With an empty list, errors recover through loadMessage or
     * the retry view. With messages listed, pageCount steps back and paging re-arms, so the next
     * scroll asks for the same page.
     */
    public void loadMessageMore() {

        String url = isPrivate ? "https://api.eventapp.example/index.php/v2/conversation?type="
                + "" + "message&connect_id=" + connectionId + "&isPrivate=1&key=" + AppController.getInstance().getAppKey() + "&max_result=500&page=" + pageCount + "&ln=" + langString + apiUrlWoutQues : "https://api.eventapp.example/index.php/v2/conversation?type="
                + "" + "message&connect_id=" + connectionId + "&key=" + AppController.getInstance().getAppKey() + "&max_result=500&page=" + pageCount + "&ln=" + langString + apiUrlWoutQues;

        System.out.println("chat api in load more data" + url);
        /*Get List from url*/
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (response.length() != 0) {

                    dataLoaded = false;
                    if (vNetworkError.getVisibility() == View.VISIBLE)
                        vNetworkError.setVisibility(View.GONE);
                    if (listView.getHeaderViewsCount() != 0) {
                        listView.removeHeaderView(header);
                    }
                    try {
                        JSONObject mainObj = response.getJSONObject("data");
                        JSONObject jsonObject = mainObj.getJSONObject("user");
                        recieverId = jsonObject.getString("id");
                        title = jsonObject.getString("title");
                        name = jsonObject.getString("name");
                        company = jsonObject.getString("company");
                        city = jsonObject.getString("city");
                        image_url = jsonObject.getString("profile_picture");
                        JSONObject data = mainObj.getJSONObject("conversation");
                        JSONArray jsonDetail = data.getJSONArray("detail");
                        Gson gson = new Gson();

                        List<Threads> threadsList = new ArrayList<Threads>();
                        Threads[] listData = gson.fromJson(jsonDetail.toString(), Threads[].class);
                        threadsList = Arrays.asList(listData);


                        for (Threads threads : threadsList) {
                            MessageModel model = new MessageModel();
                            String senderId = threads.id;
                            String date = getDate(threads.date);
                            String time = getTime(threads.date);
                            if (senderId.equals(user.getUserID())) {
                                model.setSelf(true);
                                model.setMsg(threads.msg);
                                if (StringChecker.isNotBlank(threads.isPrivate)) {
                                    model.setIsPrivate(threads.isPrivate);
                                } else {
                                    model.setIsPrivate("0");
                                }
                                model.setDate(date);
                                model.setTime(time);
                            } else {
                                model.setSelf(false);
                                model.setMsg(threads.msg);
                                model.setDate(date);
                                if (StringChecker.isNotBlank(threads.isPrivate)) {
                                    model.setIsPrivate(threads.isPrivate);
                                } else {
                                    model.setIsPrivate("0");
                                }
                                model.setTime(time);
                            }
                            model.setSender_pic(image_url);
                            messageList.add(0, model);
                        }
                        int firstVisiblePosition = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(listView.getHeaderViewsCount());
                        int top = (v == null) ? 0 : v.getTop();
                        chatArrayAdapter.notifyDataSetChanged();
                        isScroll = true;
                        System.out.println("It is in load msg more" + chatArrayAdapter.getCount() + messageList.size());


                    } catch (JSONException ex) {
                        dataLoaded = true;
                        if (listView.getHeaderViewsCount() != 0) {
                            listView.removeHeaderView(header);
                        }
                        ex.printStackTrace();
                    }

                } else {
                    dataLoaded = true;
                    if (listView.getHeaderViewsCount() != 0) {
                        listView.removeHeaderView(header);
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (messageList.size() == 0) {

                    if (error instanceof NetworkError) {
                        showConnectionProblemView();
                    } else if (error instanceof TimeoutError) {
                        if (loadMore)
                            pageCount = pageCount - 1;
                        loadMessage();
                    } else loadMessage();
                } else {
                    pageCount = pageCount - 1;
                    isScroll = true;
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Urlheader);
                return headers;
            }

        };
                    /*Add Request*/
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, "json_array_req");
    }

    /**
     * The action bar's home item finishes the screen; other items go to the base class.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is resumed, so pushed messages are added only while it
        // is in front; RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
        ContextCompat.registerReceiver(context, mMessageReceiver, new IntentFilter("new_message"), ContextCompat.RECEIVER_NOT_EXPORTED);
        AppController.getInstance().trackScreenView(this, "Chat Screen");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume on the same context.
        context.unregisterReceiver(mMessageReceiver);
    }

    /**
     * Appends a pushed message when the "message", "time" and "conection_id" extras are all
     * non-blank and the id equals this screen's connectionId. The row gets the other user's
     * picture and isPrivate "0", and the list jumps to the last row. Any exception is printed and
     * dropped.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Extract data included in the Intent
                String message = intent.getStringExtra("message");
                String datetime = intent.getStringExtra("time");
                String connectionid = intent.getStringExtra("conection_id");

                if (StringChecker.isNotBlank(message) && StringChecker.isNotBlank(datetime) && StringChecker.isNotBlank(connectionid)) {
                    if (connectionid.equals(connectionId) || connectionid == connectionId) {
                        String date = getDate(datetime);
                        String time = getTime(datetime);
                        MessageModel model = new MessageModel();
                        model.setSender_pic(image_url);
                        model.setDate(date);
                        model.setMsg(message);
                        model.setIsPrivate("0");
                        model.setTime(time);
                        // Pushed messages enter the adapter through updateSenderList, while sent
                        // ones go through updateReceiptsList in sendMsgAuth.
                        chatArrayAdapter.updateSenderList(model);
                        listView.setSelection(chatArrayAdapter.getCount() - 1);

                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }
    };


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Maps calendar names to calendar ids as strings, filled by CalenderHelper.listOfCalendarId.
     * addToCalenderDailog offers only the keys that look like email addresses and parses the
     * chosen value with Integer.parseInt.
     */
    private Hashtable<String, String> calenderIdTable;

    /**
     * Dialog form of the scheduler. It rebuilds the time list, defaults the picker to the event's
     * start date parsed as "yyyy-MMM-dd", spans 500 days and restores earlier picks. Its schedule
     * button sets the time to index 7, "08:30 AM", when the position is 8, and the venue to the
     * first entry at position 0. It then needs date, time and venue to be non-blank before calling
     * scheduleMeeting.
     */
    private void customDialogforCalender() {
        EventModel eventModel = AppController.getInstance().getEventModel();
        timeSlotModels.clear();
        createTimeList();
        try {
            /*Set Date as per Joda */
            DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MMM-dd");
            jodaTime = dtf.parseDateTime(eventModel.getFullStartDate());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        scheduleListAdpater = new VenueListAdapter(timeSlotModels, R.layout.time_slot_horizontal);

        venueListAdapter = new VenueListAdapter(venueList, R.layout.venue_list);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.schedule_meeting_dialog, null);

        TextView schedular = (TextView) layout.findViewById(R.id.schedule_meeting);
        final RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.schedule_list); // recycle view for time slots
        // Time slots lay out as a two-row horizontal grid, so consecutive slots fill each column
        // top to bottom.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayout.HORIZONTAL, false));
        recyclerView.setAdapter(scheduleListAdpater);
        // Highlights the stored time position; with the default 8 that is "09:00 AM".
        scheduleListAdpater.selectPosition(selectTimePosition);  // select time as per selected

        RecyclerView venueListView = (RecyclerView) layout.findViewById(R.id.venue_list); // recycle view for venues
        venueListView.setAdapter(venueListAdapter);
        venueListAdapter.selectPosition(selectVenuePosition);  //  set venue position

        // A venue position one past the end means a custom venue was chosen earlier, so an "other
        // venue:" entry carrying customVenue is appended and the position points at it.
        if (selectVenuePosition == venueList.size()) {
            venueList.add(selectVenuePosition, "other venue:" + customVenue);
            venueListAdapter.notifyDataSetChanged();
        }


        venueListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        HorizontalPicker picker = (HorizontalPicker) layout.findViewById(R.id.datePicker);
        // initialize it and attach a listener
        picker
                .setListener(this)
                .setDays(500)
                .setOffset(0)
                .showTodayButton(false)
                .init();
        // A date picked earlier is parsed back with the same "dd MMM yyy" pattern that
        // onDateSelected writes; otherwise the event start date is shown.
        if ((StringChecker.isNotBlank(selectedDate))) {
            DateTimeFormatter dtf = DateTimeFormat.forPattern("dd MMM yyy");
            jodaTime = dtf.parseDateTime(selectedDate);
            picker.setDate(jodaTime);
            picker.setMotionEventSplittingEnabled(false);
        } else {
            picker.setDate(jodaTime);
            picker.setMotionEventSplittingEnabled(false);
        }

        builder.setView(layout);
        final AlertDialog alertDialogSchedule = builder.create();
        alertDialogSchedule.show();
        ImageView close = (ImageView) layout.findViewById(R.id.close_dialog);// close dialog

        venueListView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), venueListView, new ClickListner() {
            @Override
            public void onClick(View view, int position) {

                // Tapping an entry that contains "other venue:" opens the custom venue prompt for
                // that position.
                selectedVenue = venueList.get(position);
                selectVenuePosition = position;
                if (selectedVenue.contains("other venue:")) {
                    showCustomAddDialog(position);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListner() {
            @Override
            public void onClick(View view, int position) {
                selectedTime = timeSlotModels.get(position);
                selectTimePosition = position;


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogSchedule.cancel();
            }
        });

        schedular.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectTimePosition == 8) {
                    selectedTime = timeSlotModels.get(7);
                }
                if (selectVenuePosition == 0) {
                    selectedVenue = venueList.get(0);
                }
                if (StringChecker.isNotBlank(selectedDate) && StringChecker.isNotBlank(selectedTime) && StringChecker.isNotBlank(selectedVenue)) {

                    alertDialogSchedule.cancel();
                    scheduleMeeting(selectedTime, selectedVenue, selectedDate); //schedule meeting function

                } else {
                    // The toast joins the three values, so a null one appears as "null".
                    Toast.makeText(getBaseContext(), selectedDate + selectedTime + selectedVenue, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    // Date picker listener
    @Override
    public void onDateSelected(DateTime dateSelected) {

        System.out.println("selected date and position" + selectedDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyy");

        // Stores the picked day as "dd MMM yyy" in the default locale. SimpleDateFormat prints the
        // full year for "yyy", and the dialogs parse the text back with the same Joda pattern.
        selectedDate = sdf.format(dateSelected.toDate());

    }

    // For scheduling timme list
    private void createTimeList() {
        // Appends 48 half-hour slots: 05:00 AM through 11:30 PM, then 12:00 AM through 04:30 AM.
        // selectTimePosition stores positions in this list, so index 7 is "08:30 AM" and index 8
        // is "09:00 AM". The method never clears the list, so any caller that rebuilds it must
        // clear it first, as customDialogforCalender does.
        timeSlotModels.add("05:00 AM");
        timeSlotModels.add("05:30 AM");
        timeSlotModels.add("06:00 AM");
        timeSlotModels.add("06:30 AM");
        timeSlotModels.add("07:00 AM");
        timeSlotModels.add("07:30 AM");
        timeSlotModels.add("08:00 AM");
        timeSlotModels.add("08:30 AM");
        timeSlotModels.add("09:00 AM");
        timeSlotModels.add("09:30 AM");
        timeSlotModels.add("10:00 AM");
        timeSlotModels.add("10:30 AM");
        timeSlotModels.add("11:00 AM");
        timeSlotModels.add("11:30 AM");
        timeSlotModels.add("12:00 PM");
        timeSlotModels.add("12:30 PM");
        timeSlotModels.add("01:00 PM");
        timeSlotModels.add("01:30 PM");
        timeSlotModels.add("02:00 PM");
        timeSlotModels.add("02:30 PM");
        timeSlotModels.add("03:00 PM");
        timeSlotModels.add("03:30 PM");
        timeSlotModels.add("04:00 PM");
        timeSlotModels.add("04:30 PM");
        timeSlotModels.add("05:00 PM");
        timeSlotModels.add("05:30 PM");
        timeSlotModels.add("06:00 PM");
        timeSlotModels.add("06:30 PM");
        timeSlotModels.add("07:00 PM");
        timeSlotModels.add("07:30 PM");
        timeSlotModels.add("08:00 PM");
        timeSlotModels.add("08:30 PM");
        timeSlotModels.add("09:00 PM");
        timeSlotModels.add("09:30 PM");
        timeSlotModels.add("10:00 PM");
        timeSlotModels.add("10:30 PM");
        timeSlotModels.add("11:00 PM");
        timeSlotModels.add("11:30 PM");

        timeSlotModels.add("12:00 AM");
        timeSlotModels.add("12:30 AM");
        timeSlotModels.add("01:00 AM");
        timeSlotModels.add("01:30 AM");
        timeSlotModels.add("02:00 AM");
        timeSlotModels.add("02:30 AM");
        timeSlotModels.add("03:00 AM");
        timeSlotModels.add("03:30 AM");
        timeSlotModels.add("04:00 AM");
        timeSlotModels.add("04:30 AM");

    }

    /* Put meeting request text into the message box */
    private void scheduleMeeting(String time, String vanueType, String date) {
        chatText.setFocusable(false);
        chatText.setFocusableInTouchMode(false);
        chatText.setClickable(false);
        // meetingType is replaced by the localized schedule or reschedule word;
        // openScheduleMeeting sets it again before each sheet.
        if (meetingType.equalsIgnoreCase("schedule")) {
            meetingType = getString(R.string.schedule);
        } else {
            meetingType = getString(R.string.reschedule);
        }
        if (vanueType.contains("other venue:")) {
            String venue = vanueType.replaceAll("other venue:", "");
            chatText.setText("");
            chatText.setText(getString(R.string.meeting__first) + " " + meetingType.toLowerCase() + " " + getString(R.string.meeting_middle) + " \n " + getString(R.string.day) + ": " + selectedDate + " \n " + getString(R.string.time) + ": " + selectedTime + " \n " + getString(R.string.place) + ": " + venue);
        } else {
            chatText.setText("");
            chatText.setText(getString(R.string.meeting__first) + " " + meetingType.toLowerCase() + " " + getString(R.string.meeting_middle) + " \n " + getString(R.string.day) + ": " + selectedDate + " \n " + getString(R.string.time) + ": " + selectedTime + " \n " + getString(R.string.place) + ": " + vanueType);
        }


    }

    /**
     * Bottom sheet for picking a day, a time slot and a venue. It must be hosted by a
     * ChatActivity, because every selection is read from and written to that activity's fields.
     * Its own state is only the inflated view and the sheet behavior, which is set when the dialog
     * shows.
     */
    public static class ShowScheduleMeetingDialog extends BottomSheetDialogFragment {

        View view;
        BottomSheetBehavior behavior;
        ChatActivity chatActivity;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            System.out.println("It is here in schedule meeting");


            chatActivity = ((ChatActivity) getActivity());

            view = inflater.inflate(R.layout.schedule_meeting_dialog, container, false);

            chatActivity = ((ChatActivity) getActivity());


            try {
                /*Set Date as per Joda */
                DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MMM-dd");
                chatActivity.jodaTime = dtf.parseDateTime(chatActivity.eventModel.getFullStartDate());
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Each time the sheet opens, new adapters are built over the activity's shared lists
            // and replace the activity's adapter references.
            chatActivity.scheduleListAdpater = new VenueListAdapter(chatActivity.timeSlotModels, R.layout.time_slot_horizontal);
            chatActivity.venueListAdapter = new VenueListAdapter(chatActivity.venueList, R.layout.venue_list);

            TextView title = (TextView) view.findViewById(R.id.title_main);
            TextView schedular = (TextView) view.findViewById(R.id.schedule_meeting);

            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.schedule_list); // recycle view for time slots
            recyclerView.setLayoutManager(new GridLayoutManager(chatActivity, 2, LinearLayout.HORIZONTAL, false));
            recyclerView.scrollToPosition(chatActivity.selectTimePosition);
            recyclerView.setAdapter(chatActivity.scheduleListAdpater);
            // The title says schedule or reschedule, depending on the meetingType given to
            // openScheduleMeeting.
            if (chatActivity.meetingType.equalsIgnoreCase("schedule")) {
                title.setText(getString(R.string.schedule) + " " + getString(R.string.meeting));
            } else {
                title.setText(getString(R.string.rescheule) + " " + getString(R.string.meeting));
            }
            chatActivity.scheduleListAdpater.selectPosition(chatActivity.selectTimePosition);  // select time as per selected

            RecyclerView venueListView = (RecyclerView) view.findViewById(R.id.venue_list); // recycle view for venues
            venueListView.setAdapter(chatActivity.venueListAdapter);
            chatActivity.venueListAdapter.selectPosition(chatActivity.selectVenuePosition);  //  set venue position

            // Same custom-venue append as in customDialogforCalender, so a stored custom position
            // still has an entry.
            if (chatActivity.selectVenuePosition == chatActivity.venueList.size()) {
                chatActivity.venueList.add(chatActivity.selectVenuePosition, "other venue:" + chatActivity.customVenue);
                chatActivity.venueListAdapter.notifyDataSetChanged();
            }
            venueListView.setLayoutManager(new LinearLayoutManager(chatActivity, LinearLayoutManager.HORIZONTAL, false));
            venueListView.scrollToPosition(chatActivity.selectVenuePosition);


            // The sheet's picker spans 900 days from its start, and each pick goes to the
            // activity's onDateSelected.
            HorizontalPicker picker = (HorizontalPicker) view.findViewById(R.id.datePicker);
            // initialize it and attach a listener
            picker
                    .setListener(chatActivity)
                    .setDays(900)
                    .setOffset(0)
                    .showTodayButton(false)
                    .init();

            // A previous pick is restored when selectedDate parses; a parse failure leaves
            // jodaTime at the event start date.
            if (StringChecker.isNotBlank(chatActivity.selectedDate)) {
                DateTimeFormatter dtf = DateTimeFormat.forPattern("dd MMM yyy");
                try {
                    chatActivity.jodaTime = dtf.parseDateTime(chatActivity.selectedDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                picker.setDate(chatActivity.jodaTime);

            } else {
                picker.setDate(chatActivity.jodaTime);
            }

            ImageView close = (ImageView) view.findViewById(R.id.close_dialog);// close dialog

            venueListView.addOnItemTouchListener(new RecyclerTouchListener(chatActivity, venueListView, new ClickListner() {
                @Override
                public void onClick(View view, int position) {
                    chatActivity.selectedVenue = chatActivity.venueList.get(position);
                    chatActivity.selectVenuePosition = position;
                    if (chatActivity.selectedVenue.contains("other venue:")) {
                        chatActivity.showCustomAddDialog(position);
                    }

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(chatActivity, recyclerView, new ClickListner() {
                @Override
                public void onClick(View view, int position) {
                    chatActivity.selectedTime = chatActivity.timeSlotModels.get(position);
                    chatActivity.selectTimePosition = position;


                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });


            schedular.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // At position 8 the time is set to index 8, "09:00 AM", and at position 0 the
                    // venue is set to the first entry. A bare "other venue:" with no name stops
                    // with a prompt; if any value is still blank, the sheet stays open.
                    if (chatActivity.selectTimePosition == 8) {
                        chatActivity.selectedTime = chatActivity.timeSlotModels.get(8);
                    }
                    if (chatActivity.selectVenuePosition == 0) {
                        chatActivity.selectedVenue = chatActivity.venueList.get(0);
                    }
                    if (chatActivity.selectedVenue.equals("other venue:")) {
                        Toast.makeText(getContext(), "Please enter your custom venue", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (StringChecker.isNotBlank(chatActivity.selectedDate) && StringChecker.isNotBlank(chatActivity.selectedTime) && StringChecker.isNotBlank(chatActivity.selectedVenue)) {

                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        chatActivity.scheduleMeeting(chatActivity.selectedTime, chatActivity.selectedVenue, chatActivity.selectedDate); //schedule meeting function

                    }


                }
            });

            return view;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // On show, the sheet's frame is found by the Material id design_bottom_sheet and fully
            // expanded; after the two calls, skipCollapsed ends up false.
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

            bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                    behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setSkipCollapsed(false);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }
            });
            return bottomSheetDialog;
        }

        public static ShowScheduleMeetingDialog newInstance() {
            return new ShowScheduleMeetingDialog();
        }
    }

    /**
     * Lets the adapter put text into the input box.
     */
    public void getResponseFromAdapter(String addQuesStr) {
        chatText.setText(addQuesStr);

    }

    /**
     * Takes [date, time, venue], and each entry is read in its own try. A list of two therefore
     * sets the date and time, and the out-of-range error from the third read is caught. Blank
     * entries leave the field as it was, and the positions are then recomputed so the sheet opens
     * on these values.
     */
    public void updateMeetingRequest(List<String> valueList) {

        if (valueList.size() != 0) {


            try {
                if (StringChecker.isNotBlank(valueList.get(0))) {
                    System.out.println("selected date and position" + selectedDate);
                    selectedDate = valueList.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (StringChecker.isNotBlank(valueList.get(1))) {
                    selectedTime = valueList.get(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (StringChecker.isNotBlank(valueList.get(2))) {
                    selectedVenue = valueList.get(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            System.out.println("selected date and position" + selectedDate);
            getPostionTimeAndVenue(selectedTime, selectedVenue);


        }

    }

    /**
     * Stores the type word used by the sheet title and by scheduleMeeting, then shows the sheet
     * under the tag "add_meeting_request_dialog".
     */
    public void openScheduleMeeting(String type) {

        meetingType = type;
        ShowScheduleMeetingDialog.newInstance().show(getSupportFragmentManager(), "add_meeting_request_dialog");
    }

    /**
     * Maps values back to positions. The time takes the first slot containing it, and the venue
     * the first entry containing it. If no entry matches, the last entry is overwritten with
     * "other venue: " plus the value and customVenue is set. With ["Hall A", "other venue:"] and
     * "Cafe", index 1 becomes "other venue: Cafe". An empty venue list leaves the positions
     * unchanged.
     */
    private void getPostionTimeAndVenue(String selectedTime, String selectedVenue) {

        if (StringChecker.isNotBlank(selectedTime)) {
            for (int i = 0; i < timeSlotModels.size(); i++) {
                if (timeSlotModels.get(i).contains(selectedTime)) {
                    selectTimePosition = i;
                    break;
                }
            }
        }


        if (StringChecker.isNotBlank(selectedVenue)) {

            for (int j = 0; j < venueList.size(); j++) {

                if (venueList.get(j).contains(selectedVenue)) {
                    selectVenuePosition = j;

                    break;
                } else {
                    if (j == venueList.size() - 1) {
                        selectVenuePosition = j;
                        this.customVenue = selectedVenue;

                        try {
                            venueList.set(venueList.size() - 1, "other venue: " + selectedVenue);
                        } catch (Exception e) {
                            venueList.add("other venue: " + selectedVenue);
                            e.printStackTrace();

                        }
                    }

                }
            }

        }

    }

    /**
     * Name typed for the "other venue" entry; it prefills the prompt and rebuilds that entry when
     * a dialog reopens.
     */
    private String customVenue = "";

    /**
     * Prompts for a custom venue name, prefilled with the last one. A non-blank name replaces the
     * entry at position with "other venue:" plus the name, sets selectedVenue, hides the keyboard
     * and closes the prompt. A blank name shows a field error and keeps the prompt open.
     */
    private void showCustomAddDialog(int position) {
        LayoutInflater addInflater = LayoutInflater.from(this);
        View entryView = addInflater.inflate(R.layout.message_box, null);
        final EditText msgBox = (EditText) entryView.findViewById(R.id.message_box);
        final Button button = (Button) entryView.findViewById(R.id.send);


        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setView(entryView);

        if (StringChecker.isNotBlank(customVenue)) {
            msgBox.setText(customVenue);
        } else {
            msgBox.setHint(getString(R.string.enter_venue_name));
        }


        final androidx.appcompat.app.AlertDialog messageDialog = builder.create();
        messageDialog.show();
        button.setText(getString(R.string.submit));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String customVenueModel = msgBox.getText().toString();
                if (StringChecker.isNotBlank(customVenueModel)) {

                    customVenue = customVenueModel;
                    selectedVenue = customVenue;
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    // Removing and then adding at the same index replaces the entry in place, so
                    // every other venue keeps its position.
                    venueList.remove(position);
                    venueList.add(position, "other venue:" + customVenue);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    messageDialog.dismiss();
                    venueListAdapter.notifyDataSetChanged();

                } else {
                    msgBox.setError(getString(R.string.enter_venue) + " ");
                }


            }
        });

    }

    private void hideKeyboard(View view) {
             /*Hide Keyboard*/
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Appends the bare "other venue:" entry, which the pickers treat as the custom venue slot.
     */
    private void getSubVenueAPI() {

        venueList.add("other venue:");

    }

    /**
     * Shows the guide on the input box once. The saved entry for "ChatActivity" with its flag set
     * produces the guide, the flag is cleared and the list is saved back. Since loadMessage calls
     * this after each page-1 load, later loads find the flag cleared.
     */
    private void showCoachMarks() {
        CoachMarksSaveddData coachMarksScreenData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> coachMarkScreenDataList = coachMarksScreenData.getCoachMarkScreenData(this);
        if (coachMarkScreenDataList != null) {
            for (int i = 0; i < coachMarkScreenDataList.size(); i++) {
                if (coachMarkScreenDataList.get(i).getScreenName().equals("ChatActivity")) {
                    if (coachMarkScreenDataList.get(i).isShowCoachMark()) {

                        builder = new GuideView.Builder(this)
                                .setTitle(getString(R.string.chat_title_activity))
                                .setTitleTextSize(15)
                                .setContentTextSize(15)
                                .setContentText(getString(R.string.chat_content))
                                .setTargetView(chatText)
                                .setDismissType(GuideView.DismissType.outside)
                                .setGuideListener(new GuideView.GuideListener() {
                                    @Override
                                    public void onDismiss(View view) {
                                    }
                                });
                        mGuideView = builder.build();
                        builder.setGravity(GuideView.Gravity.center);
                        mGuideView.show();
                        coachMarkScreenDataList.get(i).setShowCoachMark(false);

                    }
                    coachMarksScreenData.saveCoachMarkData(coachMarkScreenDataList, this);

                }

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("it is here in chat" + data + requestCode);
        // Compares the result code, not the request code, with 6000. The card's "notes" extra
        // switches notes mode when it differs, and a null data throws and is caught.
        if (resultCode == 6000) {
            try {
                boolean isPrivilegeSettings = data.getBooleanExtra("notes", false);
                if (isPrivilegeSettings != isPrivate) {
                    isPrivate = isPrivilegeSettings;
                    refreshView();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Notes mode removes the compound drawables. Normal mode restores the calendar icon as the
     * right drawable, which the input's touch listener treats as the schedule button. Both
     * branches pass the new mode to the adapter.
     */
    private void refreshView() {
        System.out.println("It is in refresh view" + isPrivate);
        if (isPrivate) {
            chatText.setHint(getString(R.string.private_note));
            typeText.setVisibility(View.VISIBLE);
            chatText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            chatArrayAdapter.myNotes(isPrivate);
        } else {
            typeText.setVisibility(View.GONE);
            chatText.setHint(getString(R.string.tap_for_message));
            chatArrayAdapter.myNotes(isPrivate);
            chatText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.calender_icon, 0);
        }
    }


    //Calender code
    String dateCalender, timeCalender, venues;
    /**
     * Index of the right drawable in the left, top, right, bottom array returned by
     * getCompoundDrawables.
     */
    final int DRAWABLE_RIGHT = 2;
    /**
     * Meeting start in epoch milliseconds, from getDateTime; the calendar entry runs one hour from
     * here.
     */
    long timeInLong;

    /**
     * Stores the meeting's date, time and venue and converts the date and time to milliseconds. It
     * then checks permission codes 2 and 201 through PermissionHandler and asks for whichever is
     * missing. With both granted, it loads the calendar table and opens the dialog only for a
     * start later than now; a parse failure gives 0, which is always in the past.
     */
    public void addValuesToGoogleCalender(String date, String timeInString, String eventVenue) {
        System.out.println("date and time for calender add" + date + timeInString + eventVenue);
        dateCalender = date;
        timeCalender = timeInString;
        try {
            timeInLong = getDateTime(date, timeInString);

        } catch (Exception e) {
            e.printStackTrace();
        }
        final long millis = System.currentTimeMillis();
        System.out.println("Please select current date" + millis + "meeting date" + timeInLong);
        venues = eventVenue;
        if (PermissionHandler.checkPermission(this, 2)) {
            if (PermissionHandler.checkPermission(this, 201)) {
                if (timeInLong > millis) {
                    calenderIdTable = CalenderHelper.listOfCalendarId(this);
                    addToCalenderDailog();
                } else {
                    Toast.makeText(getApplicationContext(), "Please select correct date for meeting", Toast.LENGTH_SHORT).show();
                }

            } else {

                PermissionHandler.askForPermission(201, this);
            }


        } else {
            PermissionHandler.askForPermission(2, this);

        }
    }

    /**
     * When code 2 is granted, the code goes on to ask for 201. When 201 is granted, it loads the
     * calendar table and opens the dialog. Empty or denied results change nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For asking phone calender permission
        if (requestCode == 2) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 201 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        calenderIdTable = CalenderHelper.listOfCalendarId(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    addToCalenderDailog();
                } else {
                    PermissionHandler.askForPermission(201, this);
                }
            }
        }

        // for asking event calender permission

        if (requestCode == 201) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    calenderIdTable = CalenderHelper.listOfCalendarId(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                addToCalenderDailog();
            }
        }
    }


    // convert both into time milli second
    private long getDateTime(String date, String timeInString) {
        // Joins selectedDate with a slot such as "09:00 AM" and parses the result in the device's
        // default zone. On a parse failure it returns 0, which the caller treats as a past time.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd MMM yyy h:mm a");

        try {
            // The joined text reads like the date followed by " 09:00 AM"; the "h" field also
            // accepts the two-digit hours the slots use.
            jodaTime = formatter.parseDateTime(date + " " + timeInString);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return jodaTime.getMillis();
    }

    /**
     * Reminder in minutes: spinner positions 0, 1 and 2 give 10, 30 and 60, and any other position
     * keeps the previous value.
     */
    private int reminderTime = 10;

    /**
     * Shows the confirm dialog, titled with the other user's name, the date and the time. The
     * spinner lists only calendar keys that match an email pattern and is hidden when the table is
     * null. Submit needs a non-empty table and a selected key; it parses that key's id and looks
     * for an existing one-hour event at that start and the event venue. It creates one only if
     * none is found, and only that path dismisses the dialog.
     */
    private void addToCalenderDailog() {
        List<String> emailList = new ArrayList<>();
        LayoutInflater addInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogview = addInflater.inflate(R.layout.add_to_calender, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setView(dialogview);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView title_calender = (TextView) dialogview.findViewById(R.id.title);
        final Button button = (Button) dialogview.findViewById(R.id.submit_to_calender);
        title_calender.setText("Meeting with " + name + " on " + dateCalender + " at " + timeCalender);

        final AppCompatSpinner emailIds = (AppCompatSpinner) dialogview.findViewById(R.id.email_ids);
        if (calenderIdTable != null) {
            if (calenderIdTable.size() > 0) {

                Enumeration calenderEmail = calenderIdTable.keys();
                while (calenderEmail.hasMoreElements()) {
                    String emailValue = (String) calenderEmail.nextElement();
                    if (getEmail(emailValue))
                        emailList.add(emailValue);

                }
                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, emailList);
                dataAdapter2.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                emailIds.setAdapter(dataAdapter2);


            }
        } else {
            emailIds.setVisibility(View.GONE);

        }

        final AppCompatSpinner reminder = (AppCompatSpinner) dialogview.findViewById(R.id.reminder);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (calenderIdTable != null) {
                    if (calenderIdTable.size() > 0 && emailIds.getSelectedItem() != null) {
                        if (reminder.getSelectedItemPosition() == 0) {
                            reminderTime = 10;
                        } else if (reminder.getSelectedItemPosition() == 1) {
                            reminderTime = 30;
                        } else if (reminder.getSelectedItemPosition() == 2) {
                            reminderTime = 60;
                        }

                        System.out.println("selected Item" + emailIds.getSelectedItem().toString() + reminder.getSelectedItem().toString() + timeInLong + eventModel.getVenueAddress());

                        String calenderEmailString = emailIds.getSelectedItem().toString();
                        int calenderId = Integer.parseInt(calenderIdTable.get(calenderEmailString)); // get calender id

                        System.out.println("selected Item" + emailIds.getSelectedItem().toString() + reminder.getSelectedItem().toString() + "venues" + eventModel.getVenueAddress());
                        // 60 * 60 * 1000 is 3,600,000 ms, so the lookup and the new entry both
                        // span one hour from timeInLong.
                        boolean checkPresence = CalenderHelper.gettingDataFromEventCalender(ChatActivity.this, timeInLong, timeInLong + (60 * 60 * 1000), eventModel.getVenueAddress());
                        if (!checkPresence) {
                            CalenderHelper.MakeNewCalendarEntry(ChatActivity.this, "Meeting with " + name, "You schedule a meeting with " + name + " at " + eventModel.getEventName(), eventModel.getVenueAddress(), timeInLong, timeInLong + (60 * 60 * 1000), false, true, calenderId, reminderTime);
                            Toast.makeText(getBaseContext(), "Successfully added to your calender", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getBaseContext(), "Already added in your calender", Toast.LENGTH_SHORT).show();
                        }

                        System.out.println("checkPresence in clander" + checkPresence);

                        alertDialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * True only for non-blank text that fully matches the platform's email address pattern.
     */
    private boolean getEmail(String email) {
        if (StringChecker.isBlank(email))
            return false;
        Pattern pattern = Patterns.EMAIL_ADDRESS;

        Matcher matcher = pattern.matcher(email);

        return matcher.matches();


    }


    /**
     * Back returns result 1 if a send or an accept succeeded, the same as the toolbar's up arrow.
     */
    @Override
    public void onBackPressed() {
        if (chatMessageRefresh)
            setResult(1);
        finish();
        super.onBackPressed();
    }

    /**
     * Callback pair that RecyclerTouchListener calls with the child view and its adapter position.
     */
    public interface ClickListner {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns taps and long presses on RecyclerView rows into ClickListner calls. Each touch goes
     * through the gesture detector, and a single tap over a child calls onClick with that child's
     * adapter position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListner clickListner;

        public RecyclerTouchListener(Context appContext, RecyclerView recyclerView, final ClickListner clickListener) {
            this.clickListner = clickListener;
            gestureDetector = new GestureDetector(appContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Reporting the single tap is what makes onInterceptTouchEvent fire onClick on
                    // the finger-up event.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    // A long press looks up the child under the press point; a press between rows
                    // does nothing.
                    View chilsView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (chilsView != null && clickListener != null) {
                        clickListener.onLongClick(chilsView, recyclerView.getChildAdapterPosition(chilsView));
                    }
                }

            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && clickListner != null && gestureDetector.onTouchEvent(e)) {
                clickListner.onClick(childView, rv.getChildAdapterPosition(childView));
            }
            // Returning false leaves the event with the RecyclerView, so scrolling and the rows'
            // own handling carry on and onTouchEvent here is not called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
