/*
 * Shows one event's home screen as a fragment hosted by MainActivity. It fetches the event detail
 * JSON, maps it into EventDetailData and EventModel, and fills the header, date, venue, visitor,
 * agenda, sponsor, member-stats and feed sections. onCreateView binds views and listeners, then
 * initView either runs a splash countdown or goes straight to loadEventDetail. The detail response
 * then flows through getData, getDetailNewApi, showEventDetailView, countDownStart, aboutEventNew
 * and finally loadFeeds. Check-in runs through a location permission, a GPS check and a bound
 * LocationService, whose broadcasts trigger check-in and at-location POST requests. Flags such as
 * been_here, atLocation, eventStarted, offset and loading live in fields that later callbacks
 * read, and the host activity is cast to MainActivity throughout, so this fragment cannot run
 * inside any other activity.
 */
package com.activity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.Listner.RegistrationCallBack;
import com.ResModel.ResEventStats;
import com.activity.Fragment.Badge;
import com.activity.Fragment.CompleteProfile;
import com.activity.Fragment.ExhibitorsFragment;
import com.activity.Fragment.Feeds;
import com.activity.Fragment.Login;
import com.activity.Fragment.MapActivity;
import com.activity.Fragment.Settings;
import com.activity.Fragment.Sponsors;
import com.activity.Fragment.Visitors;
import com.adapter.FeedsAdapter;
import com.adapter.SlideShowAdapter;
import com.adapter.ViewPagerAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.NetworkImageView;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.Agenda;
import com.model.AgendaTabFilter;
import com.model.AppData;
import com.model.AppReviewModel;
import com.model.BottomBarStatus;
import com.model.CoachMarkScreenData;
import com.model.EventDetailData;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.FloorModel;
import com.model.OrganiserModel;
import com.model.ResModelEventDetailNew;
import com.model.ResModelFeedsNew;
import com.model.SpeakerAndVisitorModel;
import com.model.SplashData;
import com.model.Sponsers;
import com.model.TabData;
import com.model.TabName;
import com.model.TabsInfo;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.AppReviewSavedData;
import com.utils.CoachMarksSaveddData;
import com.utils.Datepicker;
import com.utils.GoogleLocationApiTracker;
import com.utils.LocationService;
import com.utils.PermissionHandler;
import com.utils.RoundedCornerImage;
import com.utils.StringChecker;
import com.utils.StringUtils;
import com.utils.TabsDataController;
import com.valvinia.eapp.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * Acts as the feed's pull-to-refresh listener through onRefresh, as the RegistrationCallBack
 * target through onRegistrationComplete, and as a GoogleMap snapshot callback whose method body is
 * empty.
 */
public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack,
        GoogleMap.SnapshotReadyCallback {
    //Constants Variable Declare
    private final String EVENT_DETAIL_TAG = "load event detail req";
    private final String EVENT_DES_TAG = "load event des req";
    /**
     * Created in initView; getDetailNewApi sets its exhibitor status to true when the response
     * carries exhibitor stats and to false when it does not.
     */
    public BottomBarStatus bottomBarStatus;
    NetworkResponse membersNetworkResponse;
    NetworkResponse networkResponseFeeds;
    /**
     * Counts the sessions that setAgendaView finds started or still upcoming, in list order. It is
     * reset to 0 at the start of each call and caps the agenda rows shown once the event is
     * running.
     */
    int showSession;
    /**
     * Review screen name that showCheckinDialog looks for among the saved AppReviewModel entries
     * before asking the host activity to show its review slider.
     */
    String reviewScreen = "checkin";
    /**
     * Holds the last result of checkUserLocation: the venue distance in whole kilometres, or 10.0
     * when one of the first two arguments is null.
     */
    Double checkInApiStatus;
    //Resource Adapter Model Declaration
    ResEventStats resEventStats;
    private ResModelFeedsNew resModelFeedsNew;
    private EventDetailData evDetailData;
    private User user;
    private EventModel evModel;
    private OrganiserModel organiserModel;
    private AppData appData;
    /**
     * True once the user counts as checked in. It is set either from userCheckInStatus >= 1 in the
     * detail response or from a successful checkInUserApi call. The check-in button, the check-in
     * dialog, countDownStart and the location receiver all branch on it.
     */
    private boolean been_here = false;
    /**
     * Set by countDownStart when the current time lies between the event start and one day after
     * its end. setAgendaView reads it to choose which sessions get a row, so countDownStart must
     * run before aboutEventNew builds the agenda.
     */
    private boolean eventStarted = false;
    private boolean isActiveFound = false;
    /**
     * Device position read by CheckIn and checkUserLocation. Both start at 0.
     */
    double currentLat = 0;
    double currentLong = 0;
    private String aboutEventUrl;
    /**
     * Declare swipe layout. To refresh data
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Mirrors the server's at-location flag. It is set from stats.atLocation in the detail
     * response, to true by a successful checkInUserApi, and to the sent value by each successful
     * atLocationChange. The location receiver and onDestroyView read it to decide whether to send
     * another change.
     */
    private boolean atLocation = false;
    private boolean isShowOnce = false;
    private NestedScrollView scrollView1 = null;

    private NetworkImageView sponsorOne, sponsorTwo, sponsorThree;

    /**
     * Start index of the next feed page. The scroll listener adds 30 before each extra load and
     * onRefresh resets it to 0, matching the max=30 page size that loadFeeds asks for.
     */
    private int offset = 0;
    /**
     * Gate for loading another feed page. The scroll listener clears it before requesting, and the
     * feed response sets it back to true only when a full page of 30 or more items arrives, so a
     * short page stops further paging.
     */
    private boolean loading = true;
    public Gson gson;
    private Cursor localCursor;
    //ProgressBar Detail
    private ProgressBar detailPDialog, localMemberProgress, progressBar, interMemberProgress;
    private TableRow.LayoutParams tableRowParams;
    private String appName;
    String appVersion;
    private byte[] imageByteData = null;
    private String eventID;
    //Responses
    NetworkResponse networkResponse;
    private ProgressDialog pDialog;
    private AlertDialog Profile = null;
    //Visitor Propertry
    private TextView visitorCTAHeading, visitorComment, visitorMemberCount;
    private Button visitorCountButton;
    private ImageView visitorImage1, visitorImage2, visitorImage3, visitorImage4, visitorImage5, visitorImage6, visitorImage7;
    private AlertDialog emailDialog = null;
    //App Feeds Listview
    private RecyclerView feedsRecyclerView;
    private ImageView wrapperImage, imageSelected, rotateImage;
    private Uri file;
    private FeedsAdapter adapter;
    private TextView defaultMsg;
    private int totalVisibleCount;
    private int pastVisibleCount;
    private int visibleItemCount;
    private int currentScrollState;
    ProgressDialog progressDialog;
    //Slide show event Property
    private ViewPager slideShowViewPager;
    private AlphaAnimation blinkanimation;
    /**
     * Used by the feed response to turn each post's created value into a time string and a day
     * label.
     */
    private VBCard vbCardForTime;
    private LinearLayout horizontalScrollViewImages, localMemberView, internationView, cntdwn, sponsorsLayout,
            sponsorsLayoutSplash, agendaLayout;
    private TableLayout tlStats, tlPastEdition;
    private ImageButton wentEvent, reviewEvent;
    private RelativeLayout wentEventView, reviewEventView;
    private ViewPager sponsorsImage;
    private ImageView[] dots;
    private String header;
    String why;
    String what;
    private TableLayout agendaTableLayout;
    private RelativeLayout memberTypeView, visitorCtaView;
    private View no_data_footer_view, loading_footer_view, splash_view;
    private View v_conProbelm;
    private File imageFile;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private RelativeLayout previewBox;
    private TextView checkinTxt, locatalMemberPer, followingTxt,
            eventNameSplash, eventDateSplash, eventVenueSplash, totalMemberCount, sponsorsTitle,
            agendaHeading, agendaCTAHeading, fullAgendaButton, interntnMbrPer, nmbrOfAttending;
    private TextView sponsorsComment, sponsorsCTAHeadinf, sponsorsCount, agendaCount,
            skipTime, tv_vanue_name, tvOrgLoc, atendingTxt, fullSchedule,
            viewOnMap, commentMember, reviewTxt;
    private Button submit, exhibitorCountButton;
    LinearLayout skipAll;
    /**
     * Running day number used by setAgendaView for the "Day N" labels. It is set to 1 at the first
     * session and incremented each time the days value changes from the previous session.
     */
    private int dayTpe;
    Bitmap bitmap;
    private TextView fullMember;
    private AgendaTabFilter agendaTabFilter;
    private String appLive;
    boolean isorgnaiser;
    private ImageView clearImage;

    private RelativeLayout dateView;
    String apiUrlQuery;
    private String queryWoutQues;
    private EditText textBox;
    /**
     * Last "Day N" label produced in setAgendaView, reused for a session whose days value equals
     * the one before it.
     */
    private String daysType;
    private GoogleLocationApiTracker googleLocationApiTracker;
    private String website, facebookUrl, eventFrequency, twitterUrl;
    private String eventEditionNumber;
    private GuideView mGuideView;
    private GuideView.Builder builder;
    private View guide5;
    private EditText enterEmail;
    private ImageView attendingUser;

    private TabLayout pageIndicator;

    private RelativeLayout placeView;

    private TabLayout bottom_tab;
    private ImageView userImage;
    private TextView tv_eventName;
    private TextView tv_eventDate;
    private TextView tv_eventMonth;
    private ImageView badge;
    private ImageView eventInfoProfile, visitorProfile, agendaProfile, sponsorsProfile;
    private LinearLayoutManager layoutManager;

    private int likedFeed = 0;
    private int spamFeed = 0;

    String wrapperTwoByOne;
    /**
     * Index handed to the slide-show pager on the next timer tick. createSlideShow resets it to 0
     * and the tick wraps it back to 0 once it reaches the image count.
     */
    private int page = 0;

    private LinearLayout llOrgDetail;
    private RelativeLayout llEventTitle;
    private LinearLayout eventNameAdd;
    private ImageView followingUser;

    private String apiUrl;
    private String apiUrlWoutQues;
    private String apiUrlWithQes;

    boolean subscribed;
    String query;
    private RelativeLayout stats_for_attendee;
    boolean gpsEnable;
    LocationManager lm;
    LocationService locationService;
    private LinearLayout llProgressbar;
    private RelativeLayout eventDetailMain;
    String stringjson;
    SlideShowAdapter sliderAdapter;
    /**
     * Timer that drives the slide show. createSlideShow cancels any earlier timer before making a
     * new one, and onDestroy cancels the current one, so at most one timer posts page changes.
     */
    private Timer slideTimer;

    long currentTimeMi;
    long startTimeMi;
    long endTimeMi;
    String jsonString;
    String base64;
    String description;
    String newTime;
    private int scrollPostion = 0;

    /**
     * Inflated root view. It is kept so that onCreateView can hand back the same view instead of
     * inflating again while the fragment instance is retained.
     */
    View view;
    private boolean asynIsRunning = false;
    /**
     * Backing list shared with the FeedsAdapter. Feed responses append to it and onRefresh clears
     * it, so every change is followed by notifyDataSetChanged on the adapter.
     */
    private List<FeedNew> feedsList;
    private int dotsCount;
    private List<String> slideShowImages = new ArrayList<>();
    /**
     * Splash countdown value, starting at 6. The splash runnable decrements it once per tick, and
     * the skip button sets it to 1 so that the next tick ends the countdown.
     */
    int timeCounter = 6;
    /**
     * Set in startLocationService and registered with LocalBroadcastManager, then unregistered in
     * onDestroyView. While it is non-null, onDestroyView also treats the location service as
     * started and bound and tears it down.
     */
    BroadcastReceiver locationUpdateReceiver;
    BroadcastReceiver predictedLocationReceiver;
    private View feedListView;
    /**
     * Language code sent as the ln parameter of the detail URLs. It stays "en" unless
     * loadEventDetail reads the device locale for a subscription other than "basic". The value
     * "zh" switches View on map to a static Baidu map link.
     */
    String langString = "en";
    String venueLat, venueLong;
    private ArrayList<String> daysArray = new ArrayList<>();
    private ArrayList<String> venues = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();
    /**
     * Last parsed event detail response. getData overwrites it on each successful parse and passes
     * it to getDetailNewApi. It starts as the empty instance made in onCreateView.
     */
    private ResModelEventDetailNew dataAPI;
    List<ResModelEventDetailNew.Data.Schedule> agendaArray;
    private RelativeLayout addNewFeed;
    private RelativeLayout agendaLayoutRl;
    /**
     * URL for the member stats request in loadMemberInfo, built at the end of onCreateView from
     * the user's event ID and edition ID.
     */
    private String localMemberAPI;
    /**
     * Copy of stats.userAction from the detail response. The value "Attend" lets getDetailNewApi
     * fill the screen; any other value routes the user to registration or login. For user ID
     * 123456789 it is never read from the response, so it keeps its earlier value, "" at first.
     */
    String userAction = "";
    NetworkResponse aboutNetworkResponse;
    /**
     * Sub-venue names collected in getDetailNewApi, with the other-venue string appended after
     * them, then handed to EventModel.
     */
    List<String> subvenue = new ArrayList<>();
    /**
     * Agenda items that setAgendaView builds for every session, including those not shown in the
     * table. aboutEventNew stores the list in EventModel.
     */
    List<Agenda> agendaList = new ArrayList<>();
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Set when the detail response says the user is already checked in. loadMemberInfo then calls
     * showCheckinDialog after it has filled the stats.
     */
    boolean showCheckinReviewDialog = false;
    /**
     * Set to true by getEventContact when the user's ID appears among the contacts or
     * company_contacts. Nothing in this class sets it back to false, so a match holds for the life
     * of the instance.
     */
    boolean isAppContact = false;
    /**
     * Registered for the "new_feed" action in onResume and unregistered in onPause. It only logs
     * the intent's data.
     */
    private BroadcastReceiver mFeedReceiverService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("it is on event detail collpase on broadcast" + intent.getData());
        }
    };

    /**
     * Starts location updates once the location service is bound and stops them when it disconnects.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Only a component whose class name ends with "LocationService" is accepted. Its binder is
        // cast to LocationService.LocationServiceBinder, and updates start with the current
        // been_here value.
        public void onServiceConnected(ComponentName className, IBinder service) {

            String clsName = className.getClassName();
            System.out.println("It is in location update is started");
            if (clsName.endsWith("LocationService")) {
                locationService = ((LocationService.LocationServiceBinder) service).getService();

                locationService.startUpdatingLocation(been_here);

            }
        }

        // Stops updates and drops the reference only while one is held, so a disconnect after
        // onDestroyView has cleared locationService does nothing.
        public void onServiceDisconnected(ComponentName className) {
            if (className.getClassName().endsWith("LocationService") && locationService != null) {
                locationService.stopUpdatingLocation();
                locationService = null;
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor.
     */
    public EventDetailCollapse() {
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Keeps this fragment instance across configuration changes, so the view field and all
		// loaded state survive between onCreateView calls.
		setRetainInstance(true);

		// When an earlier call already inflated the view, that view is returned at once. No
		// listener below is attached twice and no new load starts.
		if (view != null) {
			container.removeView(view);
			return view;
		}
		System.out.println("It is in event detail fragment");
		view = inflater.inflate(R.layout.event_detail_new_collapsing,
				container, false);
		v_conProbelm = view.findViewById(R.id.con_problem_view);
		eventDetailMain = (RelativeLayout) view
				.findViewById(R.id.event_detail_main);
		// Package version string, sent later as version_num in the OneSignal tags and as version
		// when the device is registered.
		appVersion = AppController.getInstance().getPackageVersion("abc");
		// sopnosrs Image gallary
		sponsorsImage = (ViewPager) view.findViewById(R.id.slideshow);

		visitorCTAHeading = (TextView) view.findViewById(R.id.visitor_heading);

		// appBar Collapsing Details
		appBarLayout = (AppBarLayout) view
				.findViewById(R.id.collapsing_toolbar);
		fullSchedule = (TextView) view.findViewById(R.id.full_schedule);

		userImage = (ImageView) view.findViewById(R.id.user_image);
		agendaProfile = (ImageView) view.findViewById(R.id.agenda_profileImage);
		visitorProfile = (ImageView) view
				.findViewById(R.id.visitor_profileImage);
		eventInfoProfile = (ImageView) view
				.findViewById(R.id.event_info_logoImage);

		// The user read here is used by the click listeners below and by initView. loadEventDetail
		// reads it again before building the request URL.
		user = AppController.getInstance().getUser_2();
		Picasso.get().load(R.drawable.event_logo).resize(100, 100).transform(new CropCircleTransformation()).into(eventInfoProfile);

		sponsorsProfile = (ImageView) view
				.findViewById(R.id.sponsor_profileImage);
		visitorCountButton = view.findViewById(R.id.visitor_count_button);
		exhibitorCountButton = view.findViewById(R.id.exhibitor_count_button);

		collapsingToolbarLayout = (CollapsingToolbarLayout) view
				.findViewById(R.id.collapse_toolbar);

			((MainActivity) getActivity()).newFeedAdded.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Scrolls the outer scroll view so the feed section sits at the top; see
					// scrollToTop for how that position is found.
					System.out.println("collapse toolbar here is" + collapsingToolbarLayout.getCollapsedTitleGravity());

					scrollToTop();
				}
			});
		memberTypeView = (RelativeLayout) view
				.findViewById(R.id.member_type_view);

		localMemberView = (LinearLayout) view.findViewById(R.id.local_member);
		internationView = (LinearLayout) view
				.findViewById(R.id.international_member);
		localMemberProgress = (ProgressBar) view
				.findViewById(R.id.local_member_progress);
		interMemberProgress = (ProgressBar) view
				.findViewById(R.id.international_member_progress);
		locatalMemberPer = (TextView) view.findViewById(R.id.local_member_percent);
		interntnMbrPer = (TextView) view
				.findViewById(R.id.international_member_percentage);
		totalMemberCount = (TextView) view.findViewById(R.id.count_member);
		commentMember = (TextView) view.findViewById(R.id.event_member_comment);
		visitorMemberCount = (TextView) view
				.findViewById(R.id.visitor_exhibitor_count);
		visitorComment = (TextView) view.findViewById(R.id.visitor_comment);
		feedListView = view.findViewById(R.id.post_feed_list);
		sponsorsCount = (TextView) view.findViewById(R.id.sponsors_count);
		sponsorsComment = (TextView) view.findViewById(R.id.sponsors_comment);
		sponsorsLayout = (LinearLayout) view
				.findViewById(R.id.slideshow_layout);
		wentEvent = (ImageButton) view.findViewById(R.id.went);
		agendaTableLayout = (TableLayout) view.findViewById(R.id.agenda_view);
		agendaLayout = (LinearLayout) view.findViewById(R.id.agenda_layout);
		attendingUser = (ImageView) view.findViewById(R.id.attending);
		atendingTxt = (TextView) view.findViewById(R.id.attending_txt);
		followingTxt = (TextView) view.findViewById(R.id.following_txt);
		followingUser = (ImageView) view
				.findViewById(R.id.following_event_img);
		agendaLayoutRl = (RelativeLayout) view.findViewById(R.id.rl_agenda);
		visitorCtaView = (RelativeLayout) view
				.findViewById(R.id.visitor_cta_view);
		agendaHeading = (TextView) view.findViewById(R.id.agenda_heading);
		agendaCount = (TextView) view.findViewById(R.id.count_agenda);
		badge = (ImageView) view.findViewById(R.id.badge);
		TextView tv_adipter = (TextView) view.findViewById(R.id.member_title);
		// For app_id 28, the name and Android status come from the stored AppData when it exists.
		// appLive stays null when AppData is absent, and every other app uses the app_name string
		// resource.
		if (getString(R.string.app_id).equals("28")) {
            appData = AppController.getInstance().getAppData();
            if (appData != null) {
                appName = appData.getName();
                appLive = appData.getAndroidStatus();
            } else {
                appName = getString(R.string.app_name);
            }
        } else {
            appName = getString(R.string.app_name);

        }
        System.out.println("app name in event detail" + appName);
        badge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// User ID 123456789 gets the login prompt from AlertDialogController; every other
				// user opens the Badge screen.
				if (user.getUserID().equals("123456789")) {
					AlertDialogController.AlertDialogController(getContext(), "login");
				} else {
					Intent i = new Intent(getContext(), Badge.class);
					startActivity(i);
				}
			}
		});
		agendaLayoutRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), com.activity.Fragment.Agenda.class);
				// Both agenda entry points, this row and the full-agenda text below, start the
				// Agenda screen with request code 5553.
				startActivityForResult(i, 5553);
			}
		});

		// fades from fully visible (1) to invisible (0)
		blinkanimation = new AlphaAnimation(1, 0);
		// Each fade takes 1200 ms. With REVERSE mode and 1000 repeats, the animation plays 1001
		// passes, about 1201 seconds, so the ongoing-session marker in agenda rows blinks for
		// roughly twenty minutes.
		blinkanimation.setDuration(1200);
		// do not alter
		// animation
		// rate
		blinkanimation.setInterpolator(new LinearInterpolator());
		blinkanimation.setRepeatCount(1000);
		blinkanimation.setRepeatMode(Animation.REVERSE);
		wentEventView = (RelativeLayout) view
				.findViewById(R.id.went_event_view);
		reviewEventView = (RelativeLayout) view
				.findViewById(R.id.review_event_view);
		ImageButton shareEvent = (ImageButton) view
				.findViewById(R.id.share_event);

		checkinTxt = (TextView) view.findViewById(R.id.checkin_text);
		reviewTxt = (TextView) view.findViewById(R.id.review_text);
		sponsorsTitle = (TextView) view.findViewById(R.id.sponsor_heading);
		// Sponsor tab name from the host activity. showSponsors and aboutEventNew read the live
		// field again, and a blank value means the sponsor section is not built.
		String sponsorTabName1 = ((MainActivity) getActivity()).sponsorTabName;
		stats_for_attendee = (RelativeLayout) view.findViewById(R.id.stats_for_attendee);
		visitorImage1 = view.findViewById(R.id.image1);
		visitorImage2 = (ImageView) view.findViewById(R.id.image2);
		visitorImage3 = (ImageView) view.findViewById(R.id.image3);
		visitorImage4 = view.findViewById(R.id.image4);
		visitorImage5 = view.findViewById(R.id.image5);
		visitorImage6 = view.findViewById(R.id.image6);
		visitorImage7 = view.findViewById(R.id.image7);
		nmbrOfAttending = (TextView) view.findViewById(R.id.nmbr_attendees);
		splash_view = view.findViewById(R.id.splash_screen);
		// The bottom tab bar belongs to the activity layout. It is hidden here and shown again by
		// getDetailNewApi once the detail has been filled, so it stays hidden if the load stops
		// early.
		bottom_tab = (TabLayout) getActivity().findViewById(R.id.tabBottom);
		dataAPI = new ResModelEventDetailNew();
		if (bottom_tab.getVisibility() == View.VISIBLE) {
			bottom_tab.setVisibility(View.GONE);
		}

    shareEvent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((MainActivity) getActivity()).shareAndInvide();
      }
    });

    reviewEvent = (ImageButton) view.findViewById(R.id.review_event);
    reviewEvent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The review button is selected only after check-in. Before that, a tap shows the
        // review-after-check-in toast instead of fetching previous feedback.
        if (reviewEvent.isSelected()) {
          ((MainActivity) getActivity()).getPreviousFeedback();
        } else {
          Toast.makeText(getContext(),
              getString(R.string.review_event_checkin), Toast.LENGTH_LONG)
              .show();
        }
      }
		});
		// Section headings show the app name chosen above instead of text from the response.
		agendaHeading.setText(appName);
		visitorCTAHeading.setText(appName);

		sponsorsTitle.setText(appName);
		tv_adipter.setText(appName);
		coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);
		wrapperImage = (ImageView) view.findViewById(R.id.wrapper_image);
		slideShowViewPager = (ViewPager) view
				.findViewById(R.id.wrapper_image_slider);

    horizontalScrollViewImages = (LinearLayout) view
        .findViewById(R.id.horizontalScrollView);
    scrollView1 = (NestedScrollView) view.findViewById(R.id.scrollview1);

		// Query suffix without a leading question mark. It is stored here and read by nothing
		// later in onCreateView.
		apiUrlQuery = AppController.getInstance().withoutQuestion("abc");
		detailPDialog = (ProgressBar) view.findViewById(R.id.loadingbar_anim);


    llOrgDetail = (LinearLayout) view.findViewById(R.id.ll_org_detail);
    tvOrgLoc = (TextView) view.findViewById(R.id.tv_org_loc);
    tv_eventDate = (TextView) view.findViewById(R.id.event_date);
    tv_eventName = (TextView) view.findViewById(R.id.event_name);
    viewOnMap = (TextView) view.findViewById(R.id.map_view);
    tv_vanue_name = (TextView) view.findViewById(R.id.vanue_name);
    llProgressbar = (LinearLayout) view.findViewById(R.id.loading_bar);
    tv_eventMonth = (TextView) view.findViewById(R.id.event_month);
    llEventTitle = (RelativeLayout) view.findViewById(R.id.bacground_image);

    memberTypeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The visitor section opens the Visitors screen only when the host defines a visitor tab
        // name. Start failures are caught and printed.
        if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
          try {
            Intent intent = new Intent(getContext(), Visitors.class);
            startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
		});
		// herThis is progess Dialog------------
		pDialog = new ProgressDialog(getContext());

		// The badge icon is hidden by default and shown only when the host defines a badge tab
		// name.
		if (StringChecker.isNotBlank(((MainActivity) getActivity()).badgeTabName )) {
			badge.setVisibility(View.VISIBLE);
		}
		fullAgendaButton = (TextView) view.findViewById(R.id.check_full_agenda);
		fullMember = (TextView) view.findViewById(R.id.check_member);
		fullAgendaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), com.activity.Fragment.Agenda.class);
				startActivityForResult(i, 5553);
			}
		});
		String visitorTabname= ((MainActivity)getActivity()).visitorTabName;
		// With a visitor tab, the member link reads "tap to see all" plus the tab name; without
		// one the link is removed.
		if(StringChecker.isNotBlank(visitorTabname)){
			fullMember.setText(getString(R.string.tap_to_see_all) + " " + visitorTabname);
		}else {
			fullMember.setVisibility(View.GONE);
		}

		visitorCtaView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
					try {
						Intent intent = new Intent(getContext(), Visitors.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		visitorCountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
					try {
						Intent intent = new Intent(getContext(), Visitors.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// The exhibitor count button opens ExhibitorsFragment, gated on the visitor tab name being
		// set.
		exhibitorCountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
					try {
						Intent intent = new Intent(getActivity(), ExhibitorsFragment.class);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		wentEvent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before check-in, a persistent snackbar asks the user to confirm being at the
				// venue. Its OK action either prompts user ID 123456789 to log in or starts the
				// permission and GPS chain through CheckPermission. After check-in, only a toast
				// is shown.
				if (!been_here) {
					Snackbar snackbar = Snackbar
							.make(coordinatorLayout, getString(R.string.at_Event_venue), Snackbar.LENGTH_INDEFINITE)
							.setAction(getString(R.string.ok),
									new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											if (user.getUserID().equals("123456789")) {
												AlertDialogController.AlertDialogController(getContext(), "login");
											} else {
												CheckPermission();
											}
										}
									});

					// Changing message text color

					View sbView = snackbar.getView();
					sbView.setBackgroundResource(R.color.white);
					TextView textView = (TextView) sbView
							.findViewById(R.id.snackbar_text);
					textView.setTextSize(13);
					// Restyles the snackbar to a white background with small dark text.
					textView.setTextColor(getResources().getColor(
							R.color.grey_dark));
					snackbar.show();

				} else if (been_here) {
					Toast.makeText(getContext(),
							getString(R.string.cant_checkin), Toast.LENGTH_LONG)
							.show();
				}
			}

		});
		// initView may call loadEventDetail, whose callbacks use the header views bound above. The
		// feed views bound below are safe too, because Volley delivers responses on the main
		// thread only after onCreateView has returned.
		initView();

    v_conProbelm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        retry();
      }
    });

    viewOnMap.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // For "zh", the static image URL puts longitude before latitude in both the center and
        // markers parameters. Other languages open MapActivity. A missing handler for the view
        // intent is caught and ignored.
        if (langString.equals("zh")) {
          String googleMapUri = "http://api.map.baidu.com/staticimage?center="
              + evModel.getLongi() + "," + evModel.getLat()
              + "&width=720&height=480&zoom=15&markers="
              + evModel.getLongi() + "," + evModel.getLat();
          Intent intentViewMap = new Intent(Intent.ACTION_VIEW,
              Uri.parse(googleMapUri));

          try {
            startActivity(intentViewMap);

          } catch (ActivityNotFoundException ex) {

          }

          System.out.println("map here is" + googleMapUri);
        } else {
          Intent mapIntent = new Intent(getActivity(), MapActivity.class);
          startActivity(mapIntent);
        }
      }
    });

    // The feed list, its progress bar, the refresh layout and the URL parts below are set after
    // initView, but before any response can arrive on the main thread.
    feedsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    v_conProbelm = view.findViewById(R.id.con_problem_view);
    progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
    swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);
    apiUrlWithQes = AppController.getInstance().withQuestion("abc");
    apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
    // User-Agent value kept in a field and sent by the feed request's getHeaders.
    header = AppController.getInstance().UserAgent("abc");
    coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);
    loading_footer_view = View.inflate(getActivity(), R.layout.view_footerloading, null);
    no_data_footer_view = View.inflate(getActivity(), R.layout.view_footernodata, null);
    feedsList = new ArrayList<FeedNew>();
    new Feeds();

    defaultMsg = (TextView) view.findViewById(R.id.defualt_message);
    resModelFeedsNew = new ResModelFeedsNew();

    gson = new Gson();
    addNewFeed = (RelativeLayout) view.findViewById(R.id.add_new_feed);

    // The feed list never scrolls by itself. Scrolling happens in the outer NestedScrollView,
    // whose listener below pages in more feeds.
    layoutManager = new LinearLayoutManager(getActivity()) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }

    };
		feedsRecyclerView.setLayoutManager(layoutManager);
		adapter = new FeedsAdapter(getContext(),
				feedsList, this);
		feedsRecyclerView.setAdapter(adapter);
		// Pull-to-refresh calls onRefresh, which clears the list and reloads feeds from offset 0.
		swipeRefreshLayout.setOnRefreshListener(this);
		vbCardForTime = new VBCard();

			// loads the next page of feeds once the scroll view reaches its bottom
			scrollView1.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

				@Override
				public void onScrollChanged() {
					// diff is the gap between the bottom of the scroll content and the bottom of
					// the visible area. For example, content bottom 3000, view height 1200 and
					// scrollY 1800 give 0. Only exactly 0, while online, can start a load.
					View view = scrollView1.getChildAt(scrollView1.getChildCount() - 1);
					int diff = (view.getBottom() - (scrollView1.getHeight() + scrollView1.getScrollY()));

					System.out.println("difference here in on scroll" + diff + "view to top" + view.getTop());
					if (diff == 0 && ConnectionProvider.isConnectingToInternet(getActivity())) {

						if (loading) {
							System.out.println("it is here in on scroll and loading is" + diff + loading);
							// offset grows by 30 before the request, so the first page fetched
							// here uses offset 30, following the initial load at 0. loading stays
							// false until the response proves a full page came back.
							offset += 30;
							loading = false;
							detailPDialog.setVisibility(View.VISIBLE);
							loadFeeds();
						} else {
							detailPDialog.setVisibility(View.GONE);
						}
					}
				}
			});

      v_conProbelm.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          retry();
        }
      });

      addNewFeed.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Posting needs a user ID other than 123456789; that ID gets the login prompt instead of
          // the full-screen feed dialog.
          if (!user.getUserID().equals("123456789")) {
            feedDialogFull();
          } else {
            AlertDialogController.AlertDialogController(getContext(), "login");
          }
        }
      });
      // The user's own picture is loaded as a 150x150 circle with a placeholder. User ID 123456789
      // gets the placeholder image alone.
      if (!user.getUserID().equals("123456789")) {
        Picasso.get().load(user.getPicUrl())
            .resize(150, 150).
            transform(new CropCircleTransformation()).
            placeholder(R.drawable.profile_demo).
            into(userImage);
      } else {
        Picasso.get().load(R.drawable.profile_demo).into(userImage);
      }
      userImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!user.getUserID().equals("123456789")) {
            Intent settingIntent = new Intent(getActivity(), Settings.class);
            // Settings is opened with request code 7000; tapping the picture as user ID 123456789
            // shows the login prompt.
            startActivityForResult(settingIntent, 7000);
          } else {
            AlertDialogController.AlertDialogController(getContext(), "login");
          }
        }
      });

      // Nested scrolling is turned off so the outer scroll view alone handles drags over the feed.
      ViewCompat.setNestedScrollingEnabled(feedsRecyclerView, false);

      System.out.println("organiser array list here" + user.isEventContact());
      // Built after initView, which may already have queued the detail request. loadMemberInfo
      // runs only from countDownStart inside that response, so it always sees this value set.
      localMemberAPI = "https://api.eventhub.example/index.php/v1/event/detail/"
          + AppController.getInstance().getAppKey()
          + "?id=" + user.getEvent_id()
          + "&infoType=stats&edition=" + user.getEditionID();

		return view;
	}

    /**
     * Decides whether to show the splash before loading. The splash appears only when all of these
     * hold: the app ID is not 28, the user ID is not 33779715, saved SplashData exists, its event
     * count is 1, and the app ID is not 274. Every other path hides the splash, shows the toolbar
     * and calls loadEventDetail right away. retry calls this method again.
     */
    private void initView() {
        llEventTitle.setClickable(false);
        tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        // One-pixel margins and weight 1 for table rows. Agenda rows use their own wrap-content
        // params instead.
        tableRowParams.setMargins(1, 1, 1, 1);
        tableRowParams.weight = 1;
        // Fresh event, organiser and bottom-bar models on each call, so retry starts from empty
        // event data rather than from the previous load.
        evModel = new EventModel();
        organiserModel = new OrganiserModel();
        bottomBarStatus=new BottomBarStatus();
        if (!getString(R.string.app_id).equals("28") && !user.getUserID().equals("33779715")) {
            SplashData splashData = null;
            try {
                // A failure reading the saved splash data leaves splashData null, which takes the
                // no-splash path below.
                splashData = AppController.getInstance().getSplashData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (splashData != null) {
                if (splashData.getEventCount() == 1 && !AppController.getInstance().getAppID().equals("274")) {
                        eventNameSplash = view.findViewById(R.id.event_name_splash);
                        eventDateSplash = view.findViewById(R.id.event_date_splash);
                        eventVenueSplash = view.findViewById(R.id.event_venue_splash);
                        skipTime = view.findViewById(R.id.skip_counter);
                        sponsorOne = view.findViewById(R.id.sponsor_one);
                        sponsorTwo = view.findViewById(R.id.sponsor_two);
                        sponsorThree = view.findViewById(R.id.sponsor_three);
                        sponsorsLayoutSplash = view.findViewById(R.id.sponsors_logo);
                        skipAll = view.findViewById(R.id.skip_ll);
                        ImageView logoImage = view.findViewById(R.id.splash_logo);
                    skipAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting the counter to 1 makes the next tick decrement it to 0,
                            // which is not above 1, so loadEventDetail runs within a second.
                            timeCounter = 1;
                            skipTime.setVisibility(View.INVISIBLE);
                            skipAll.setVisibility(View.GONE);
                        }
                    });

                        RoundedCornerImage roundedCornerImage = new RoundedCornerImage();
                        // The splash logo is the bundled event logo with corners rounded at radius
                        // 20.
                        logoImage.setImageBitmap(roundedCornerImage.roundCornerImage(BitmapFactory.decodeResource(getResources(), R.drawable.event_logo), 20f));
                        if (StringChecker.isNotBlank(splashData.getEventName())) {
                            eventNameSplash.setText(splashData.getEventName());
                        }
                        if (StringChecker.isNotBlank(splashData.getEventDate())) {
                            eventDateSplash.setText(splashData.getEventDate());
                        }
                        if (StringChecker.isNotBlank(splashData.getEventVenue())) {
                            eventVenueSplash.setText(splashData.getEventVenue());
                        }
                        // Sponsor logos appear on the splash only when all three URLs are set;
                        // showSponsors saves them only when at least three sponsors exist.
                        if (StringChecker.isNotBlank(splashData.getImageUrl1()) && StringChecker.isNotBlank(splashData.getImageUrl2()) && StringChecker.isNotBlank(splashData.getImageUrl3())) {
                            sponsorOne.setImageUrl(splashData.getImageUrl1(), AppController.getInstance().getImageLoader());
                            sponsorTwo.setImageUrl(splashData.getImageUrl2(), AppController.getInstance().getImageLoader());
                            sponsorThree.setImageUrl(splashData.getImageUrl3(), AppController.getInstance().getImageLoader());
                            sponsorsLayoutSplash.setVisibility(View.VISIBLE);
                        } else {
                            sponsorsLayoutSplash.setVisibility(View.GONE);
                        }
                        // The loading bar and spinner are hidden while the splash covers the
                        // screen; the splash is then shown and the collapsing toolbar hidden.
                        if (llProgressbar.getVisibility() == View.VISIBLE) {
                            llProgressbar.setVisibility(View.GONE);
                        }
                        if (detailPDialog.getVisibility() == View.VISIBLE) {
                            detailPDialog.setVisibility(View.GONE);
                        }
                    AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
                        if (splash_view.getVisibility() == View.GONE) {
                            splash_view.setVisibility(View.VISIBLE);
                        }
                        if (collapsingToolbarLayout.getVisibility() == View.VISIBLE) {
                            collapsingToolbarLayout.setVisibility(View.GONE);
                        }
                        // Splash countdown: ticks every second, then loads the event detail
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Worked timing: the first tick runs after 10 ms and turns 6 into
                                // 5. Ticks then follow every 1000 ms, showing 4, 3, 2 and 1, and
                                // the tick that reaches 1 calls loadEventDetail, about four
                                // seconds after the splash appears.
                                timeCounter = timeCounter - 1;
                                skipTime.setText(getString(R.string.formatted_time, timeCounter));
                                System.out.println("It is in delay for splash");
                                // Only values above 1 repost the runnable, so loadEventDetail is
                                // called exactly once per countdown.
                                if (timeCounter > 1) {
                                    handler.postDelayed(this, 1000);
                                } else {
                                    loadEventDetail();
                                }
                            }
                        }, 10);

                    } else {
                        if (splash_view.getVisibility() == View.VISIBLE) {
                            splash_view.setVisibility(View.GONE);
                        }
                        if (collapsingToolbarLayout.getVisibility() == View.GONE) {
                            collapsingToolbarLayout.setVisibility(View.VISIBLE);
                        }
                        loadEventDetail();
                    }
            } else {
                if (splash_view.getVisibility() == View.VISIBLE) {
                    splash_view.setVisibility(View.GONE);
                }
                if (collapsingToolbarLayout.getVisibility() == View.GONE) {
                    collapsingToolbarLayout.setVisibility(View.VISIBLE);
                }
                loadEventDetail();
            }
        } else {
            if (splash_view.getVisibility() == View.VISIBLE) {
                splash_view.setVisibility(View.GONE);
            }
            if (collapsingToolbarLayout.getVisibility() == View.GONE) {
                collapsingToolbarLayout.setVisibility(View.VISIBLE);
            }
            loadEventDetail();
        }
    }

    /**
     * Builds aboutEventUrl for the current user and language. When online, it drops any cached
     * Volley entry for that URL so the response is fresh, queues the request through getData and
     * sends OneSignal tags. It then starts the organiser contact request, which runs alongside the
     * detail request.
     */
    private void loadEventDetail() {
        // Re-reads the stored user, so changes saved elsewhere, such as an event ID or profile
        // fields, apply to this load.
        user = AppController.getInstance().getUser_2();
        // Only a subscription other than "basic" takes the device language; "basic" keeps the
        // current langString, "en" unless changed.
        if (!user.getOdashSubscription().equals("basic")) {
            langString = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }
        System.out.println("locale in event detail page is" + langString);
        if (user.getUserID().equals("123456789")) {
            System.out.println("organiser array list here" + isorgnaiser+user.isAPPOrganiser()+user.getUserID());
        } else {
            // A user ID other than 123456789 gets the attend and following circles restyled, with
            // grey labels.
            attendingUser.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
            attendingUser.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
            atendingTxt.setTextColor(getResources().getColor(R.color.grey_medium));
            followingUser.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
            followingTxt.setTextColor(getResources().getColor(R.color.grey_medium));
        }
        queryWoutQues = AppController.getInstance().withoutQuestion("abc");
        eventID = user.getEvent_id();
        System.out.println("it is in loadEvent" + user.getUserID() + user.getEncodeKey());

        // pDialog is configured but not shown here; callbacks only dismiss or cancel it when it
        // happens to be showing.
        pDialog.setMessage(getString(R.string.please_wait_text));
        pDialog.setCancelable(false);

        if (user.getUserID().equals("123456789")) {
            // For user ID 123456789 the URL carries no user parameter and no query suffix; every
            // other user adds user=<id> and the suffix from withoutQuestion.
            aboutEventUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + AppController.getInstance().getAppKey() + "?id=" + eventID + "&include=schedule,visitors,timing,pastEditions,floorPlan,subVenues,interativeFloorPlan,schedule"+ "&ln=" + langString;

        } else {
            aboutEventUrl = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + AppController.getInstance().getAppKey() + "?id=" + eventID + "&include=schedule,visitors,timing,pastEditions,floorPlan,subVenues,interativeFloorPlan,schedule"+ "&user=" + user.getUserID() + "&ln=" + langString+queryWoutQues;

        }

        // Check For Internet Connection
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {
                // Removing the cached entry forces the next response to come from the network;
                // failures reading the cache are printed and ignored.
                if (AppController.getInstance().getRequestQueue().getCache().get(aboutEventUrl) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(aboutEventUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData();
            try {
                // OneSignal registration runs only on the online path, and its failures cannot
                // stop the detail load.
                oneSignalTagAndDeviceAdd(user.getUserID());
            } catch (Exception e) {
                e.printStackTrace(); }
        } else {
            Log.d("url", "" + aboutEventUrl);
            // Offline, the same request is queued without touching the cache.
            getData();
        }
        // Runs on every detail load, online or not, to refresh whether the user is an organiser
        // contact.
        loadOrganiserData();
    }

    /**
     * Requests the event detail and parses it into dataAPI with Gson. A blank body stops here.
     * Status code 0 shows the not-permitted toast and stops. Anything else goes to
     * getDetailNewApi. If Gson throws, dataAPI keeps its earlier value, which is the empty
     * instance at first.
     */
    private void getData() {
        System.out.println("it is in get data" + aboutEventUrl);
        CacheRequest aboutCacheRequest = new CacheRequest(Request.Method.GET, aboutEventUrl, 5 * 60 * 1000, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                String resString = null;
                try {
                    aboutNetworkResponse = networkResponse;
                    // The body is decoded with the charset from the response headers; an unknown
                    // charset leaves resString null, and the blank check below then skips parsing.
                    resString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                    System.out.println("it is in response in event detail" + resString);
                } catch (UnsupportedEncodingException e) {
                    System.out.println("it is in error in event detail" + resString+e.getMessage());
                    e.printStackTrace();
                }
                System.out.println("response on event detail" + networkResponse);
                Log.d("event details", "" + networkResponse);
                if (StringChecker.isNotBlank(resString)) {
                    gson = new Gson();
                    try {
                        dataAPI = gson.fromJson(resString, ResModelEventDetailNew.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    try {
                        // A parsed object without a status throws inside this try and is printed,
                        // so such a response still reaches getDetailNewApi.
                        if (dataAPI.status.code == 0) {
                            Toast.makeText(getContext(), getString(R.string.not_permitted), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    getDetailNewApi(dataAPI);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error, pDialog is closed. If the device is online, or a detail response was
                // seen before, only a timeout message gets a retry snackbar and other errors stay
                // silent. Otherwise the connection-problem view is shown.
                Log.e("event error", error.toString());
                System.out.println("event detail error" + error + aboutNetworkResponse);
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                String errorMessage = new BaseActivity().getMessage(error);
                if (ConnectionProvider.isConnectingToInternet(getContext()) || aboutNetworkResponse != null) {
                    if (errorMessage.equals("Connection time out.Please try again.")) {
                        Snackbar.make(coordinatorLayout, errorMessage, Snackbar.LENGTH_LONG).setAction(getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                retry();
                            }
                        }).show();
                    }
                } else {
                    showConnectinoProblem();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Every request in this class sends the app's User-Agent string from
                // AppController, except the agenda refresh, which uses the default headers.
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        // Volley retry policy with a 0 ms initial timeout and the library's default retry count
        // and backoff multiplier.
        aboutCacheRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(aboutCacheRequest, "load event detail req");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Logs the screen view to Firebase Analytics and to AppController on every resume.
        FirebaseAnalytics analytics =FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(getActivity(),"Event Detail",getClass().getSimpleName());

        System.out.println("It is in on resume");
        // When the host activity flags the agenda as changed, only the schedule is fetched again;
        // onPause clears the flag.
        if (((MainActivity) getActivity()).isRefreshAgenda()) {
            getNewDataFromEventAgenda();
        }
        // The check uses the user read earlier. The user is then re-read so a picture changed in
        // Settings shows on return.
        if (!user.getUserID().equals("123456789")) {
            user = AppController.getInstance().getUser_2();
            String image = user.getPicUrl();
            Picasso.get().load(image).resize(150, 150).transform(new CropCircleTransformation()).placeholder(R.drawable.profile_demo).into(userImage);
        }
        AppController.getInstance().trackScreenView(getActivity(),"Event Detail");
        super.onResume();
        // Registered after super.onResume and paired with the unregister call in onPause, so each
        // resume and pause balance.
        getContext().registerReceiver(mFeedReceiverService, new IntentFilter("new_feed"));
        System.out.println("it is on event detail collpase on resume");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancelling all the requests when the fragment is destroyed
        AppController.getInstance().cancelPendingRequests("load event des req");
        // getData queues the detail request under the "load event detail req" tag, so this cancels
        // it if it is still pending when the fragment is destroyed.
        AppController.getInstance().cancelPendingRequests("load event detail req");
        // Without this cancel, the timer thread would keep posting page changes to a pager that no
        // longer belongs to a live fragment.
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("it is in activity result in event detail" + requestCode + resultCode + data);
        switch (requestCode) {
            // Result from a feed detail screen. When feedChange is true, the returned FeedNew
            // replaces the adapter item at "position", which defaults to 0.
            case 6001:
                if (data != null) {
                    final boolean feedChange = data.getExtras().getBoolean("feedChange");
                    if (feedChange) {
                        FeedNew feedDetail = (FeedNew) data.getExtras().getSerializable("feedModel");
                        int postion = data.getIntExtra("position", 0);
                        adapter.updateDataCustom(feedDetail, postion);
                    }
                }
                break;
            // Crop result from CropImage. On success the bitmap goes into the feed dialog views
            // most recently bound by feedDialogOpen or feedDialogFull, and the bitmap field
            // becomes what that dialog's submit button encodes.
            case 203:
                CropImage.ActivityResult result1 = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result1.getUri();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), resultUri);
                        imageSelected.setImageBitmap(bitmap);
                        previewBox.setVisibility(View.VISIBLE);
                        rotateImage.setVisibility(View.VISIBLE);
                        clearImage.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result1.getError();
                }
                break;
            // Gallery pick started by checkPermissionforImage or the permission callback. A
            // returned URI goes to the cropper.
            case 3017:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();

                        if (uri != null) {
                            startCrop(uri);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.unable_to_select_image), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // Camera capture. The photo was written to the file URI chosen before the capture
            // intent started; a null URI shows the unable-to-select toast.
            case 3016:
                if (resultCode == Activity.RESULT_OK) {
                    if (file != null) {
                        startCrop(file);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.unable_to_select_image), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Login screen started by showLoginPage. Result code 0 sends the user to event search:
            // the stored event ID is cleared, app data removed, the user saved, and every activity
            // in the task finished.
            case 9002:
                if (resultCode == 0) {
                    Intent mainIntent = new Intent(getActivity(), SearchEvent.class);
                    startActivity(mainIntent);
                    User user1 = AppController.getInstance().getUser_2();
                    user1.setEvent_id("");
                    AppController.getInstance().removeAppData();
                    AppController.getInstance().saveUser(user1);
                    getActivity().finishAffinity();
                }
                break;
            case 1131:
                // Request code 1131 simply reloads the detail.
                loadEventDetail();
                break;
            // Returning from the location settings screen. lm was set by checkGpsConnection before
            // that screen opened, and GPS is checked again.
            case 1013:
                gpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsEnable) {
                    startLocationService();
                } else {
                    Toast.makeText(getContext(), getString(R.string.device_location_off), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1121:
                // Both branches reload the detail. Only result code 0 also dismisses the Profile
                // dialog, when one is set.
                if (resultCode == 0) {
                    if (Profile != null && Profile.isShowing()) {
                        Profile.cancel();
                    }
                    loadEventDetail();
                } else {
                    loadEventDetail();
                }
                break;
        }
    }

    /**
     * A null user is sent to Login and this activity is finished; otherwise the profile is checked
     * and the attend request sent.
     */
    public void registerForEvent() {
        if (user != null) {
            checkUserData();
        } else {
            startActivity(new Intent(getActivity(), Login.class));
            getActivity().finish();
        }
    }

    /**
     * Sends the attend request once the profile is complete. A blank name, company, designation or
     * city opens CompleteProfile instead. City is required here even though getDetailNewApi checks
     * only name, designation and company.
     */
    private void checkUserData() {

        if (StringChecker.isBlank(user.getUserName()) || StringChecker.isBlank(user.getCompanyName())
                || StringChecker.isBlank(user.getDesignation()) || StringChecker.isBlank(user.getCityName())) {

            pDialog.dismiss();
            startActivity(new Intent(getActivity(), CompleteProfile.class));
        } else {

            query = "?Screen=Event_Detail&user_id=" + user.getUserID() + "&event_id=" + eventID+"&action=attend&c_token"+user.getEncodeKey();
            Map<String, String> postParam = new HashMap<>();
            // The user parameter joins the ID and encode key as encode_<id>_<key>; the check-in
            // and at-location requests use the same form.
            postParam.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
            postParam.put("key", AppController.getInstance().getAppKey());
            postParam.put("meinfo", "MEINFO_PLACEHOLDER");
            postParam.put("event_id", eventID);
            postParam.put("action","attend");
            postParam.put("attendFlag","1");
            postParam.put("euser","1");
            // The source value is "track_" followed by the api_user string and the app ID.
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
                        // Status "1" means the user now attends. The detail is reloaded, which
                        // this time takes the filled-screen path in getDetailNewApi.
                        if (status.equals("1")) {

                            Snackbar.make(coordinatorLayout, getString(R.string.you_attending_this_event), Snackbar.LENGTH_SHORT).show();
                            loadEventDetail();
                        } else if (status.equals("0")) {

                            try {

                                // Each invalidData entry names a field in "what" and a reason in
                                // "why". "city" or "country" opens CompleteProfile with code 1121,
                                // whose result reloads the detail. "exceed-limit" shows a dialog
                                // titled with the reason. "phone" shows a dialog that cannot be
                                // cancelled and whose OK opens CompleteProfile.
                                JSONArray jsonArray  = response.getJSONObject("error").getJSONArray("invalidData");

                                for(int i=0;i<jsonArray.length();i++){

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    what = jsonObject.getString("what");

                                    why = jsonObject.getString("why");
                                    if (what.equals("city")|| what.equals("country")){

                                        Intent we = new Intent(getContext(), CompleteProfile.class);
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
                    // pDialog is closed on error too, and getMessage is called with its result
                    // discarded, so a failed attend request leaves the screen as it was.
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
     * Switches from loading to content. countDownStart runs first so that eventStarted and the
     * event status are set, then the title, date and venue lines are written, and aboutEventNew
     * fills the rest.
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



        // Must run before aboutEventNew: setAgendaView reads eventStarted, and aboutEventNew
        // stores the event status this call sets.
        countDownStart();
        tv_eventName.setText(evDetailData.getEventName());


        // Date line rules. Equal full start and end dates show "start month year" and leave the
        // month line alone. Different years show "start month year - end" plus " month endYear".
        // Same year with different months shows "start month - end" plus " month year". Same month
        // shows "start - end" plus " month year".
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

       // Venue line: "city, country" when both are set, the city alone when the country is blank,
       // and the no-venue string when the city is blank.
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
     * Shown when a request fails offline and no earlier response exists. It hides the spinners and
     * the content and shows the connection-problem view with a retry snackbar.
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
     * Online, this hides the error view, shows the loading bar and runs initView again, which
     * rebuilds the models and may replay the splash. Offline, it keeps the error view and shows
     * another snackbar whose action calls retry again.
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

    /**
     * Only the attend flag on evModel changes. Both failure branches show the same snackbar
     * whether or not the device is online.
     */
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
     * The epoch value is in seconds and multiplied by 1000 before formatting as yyyy-MM-dd in the
     * default time zone. Non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    private String convertEpochToDate(String epoch) {
        AppLog.i("TimeStamp" + epoch);
        Timestamp timestamp = new Timestamp(Long.parseLong(epoch) * 1000);
        java.util.Date date = new java.util.Date(timestamp.getTime());
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Parses and reformats with the same yyyy-MM-dd pattern, so a value like yyyy-M-d comes back
     * zero-padded as yyyy-MM-dd. Unparseable text returns null.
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

    /**
     * Sets the event status and the check-in and review buttons from today's time relative to the
     * start and end dates. The three outcomes are prior to the event, running (also shows the
     * check-in dialog), and over. loadMemberInfo always runs afterwards in its own try.
     */
    public void countDownStart() {
        try {

            // Full dates are parsed as yyyy-MMMM-dd. Text that does not match throws
            // ParseException; the catch then skips every status and button update, but
            // loadMemberInfo below still runs.
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MMMM-dd");
            java.util.Date future = null;
            long endeventdate = 0;
            long endplus = 0;

            future = date.parse(evDetailData.getEventDatefull());

            endeventdate = date.parse(evDetailData.getEventEndDateFull()).getTime();
            // the event counts as running until one day after its end date
            endplus = endeventdate + (1440 * 60000);
            System.out.println("event end data" + endeventdate + "event start date" + future);
            Log.e("Future date is 2017-", evDetailData.getEventDate() + "-" + evModel.getEventDate());

            long now = System.currentTimeMillis();
            // days is the whole number of days until the start, truncated toward zero. A start 30
            // hours ahead gives 1, one 20 hours ahead gives 0, and a start already passed gives 0
            // or a negative number.
            long diff = future.getTime() - now;
            final long days = diff / (1000 * 60 * 60 * 24);
            System.out.println("difference in days" + days);
            diff -= days * (1000 * 60 * 60 * 24);

            // At least a full day before the start, both buttons are disabled and the status is
            // priorToEvent.
            if (days >= 1) {
                System.out.println("Date here current date is less than future date" + now + "future date" + future.getTime());
                Log.d("days different", String.valueOf(days));
                AppController.getInstance().setEventStatus("priorToEvent");
                wentEvent.setSelected(false);
                wentEvent.setEnabled(false);
                reviewEvent.setSelected(false);
                reviewEvent.setEnabled(false);
            } else {
                System.out.println("Event date is less onecurent" + now + "start date" + future.getTime() + "end date" + endeventdate);


                // Less than a day ahead but not yet started: still priorToEvent, with both buttons
                // disabled.
                if (now < future.getTime()) {
                    AppController.getInstance().setEventStatus("priorToEvent");

                    wentEvent.setSelected(false);
                    wentEvent.setEnabled(false);
                    reviewEvent.setSelected(false);
                    reviewEvent.setEnabled(false);
                } else if (now >= future.getTime() && now <= endplus) {
                    // The running window lasts from the start until the end date plus 1440 × 60000
                    // = 86,400,000 ms. If the end date parses to midnight, a visit at noon on the
                    // day after the end still counts as running.
                    eventStarted = true;
                    AppController.getInstance().setEventStatus("eventStarted");
                    // Before check-in, the map link is shown and the check-in button is enabled
                    // with primary-colour tint.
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
                    // Runs on every detail load while the event is running, so the check-in prompt
                    // can appear each time the screen reloads.
                    showDialogToCheckin();

                } else {
                    System.out.println("It is in current date is More than End Date" + now + "future date" + endeventdate+diff);
                     // After the window the status is eventOver. A user who is not checked in gets
                     // a disabled button with the default background.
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

        try {
            loadMemberInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Repeats the retain request made in onCreateView before the superclass handles the
        // activity creation.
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
        // A null argument returns false before the platform email pattern is applied.
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Posts a check-in with checkIn=1 and atLocation=1 for the loaded event. On status "1" it
     * switches the buttons to the checked-in look, enables review, hides the map link and sets
     * been_here and atLocation. Status "0" changes nothing. A response without a status shows the
     * error toast.
     */
    public void checkInUserApi() {
        System.out.println("It is in checkIn api" + evDetailData.getEventID() + user.getUserID());
        // The query carries the user's email, the app ID and the app key, and is appended to the
        // auth URL.
        query = "?Screen=EventBasedLogin&LoginType=RegisteredEmail&email=" + user.getEmailID() + "&app_id=" + AppController.getInstance().getAppID() + "&auth_key=" + AppController.getInstance().getAppKey();
        String url = "https://api.events.example/index.php/v2/auth/" + query;
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        dialog.setTitle("Submitting CheckIn");
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("key", getString(R.string.api_key));
        params.put("event_id", evDetailData.getEventID());
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("action", "updateAttend");
        params.put("checkIn", "1");
        params.put("checkInSource", getString(R.string.api_user) + getString(R.string.app_id));
        params.put("euser", "1");
        params.put("atLocation", "1");
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("rating and review response" + response);
                        dialog.cancel();
                        try {
                            String status = response.getString("status");
                            if (status.equals("1")) {
                                wentEvent.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
                                wentEvent.setImageDrawable(getResources().getDrawable(R.drawable.tick_white));
                                wentEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                                reviewEvent.setBackground(getResources().getDrawable(R.drawable.share_event_bck));
                                reviewEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                reviewTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));
                                checkinTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));
                                reviewEvent.setEnabled(true);
                                reviewEvent.setSelected(true);
                                wentEvent.setEnabled(false);
                                wentEvent.setSelected(false);
                                been_here = true;
                                if(viewOnMap.getVisibility() == View.VISIBLE){
                                    viewOnMap.setVisibility(View.GONE);
                                }
                                atLocation = true;
                                Toast.makeText(getContext(), getString(R.string.checked_in_successfully), Toast.LENGTH_SHORT).show();
                            } else if (status.equals("0")) {
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                System.out.println("error in volley" + error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String userAgent = AppController.getInstance().UserAgent("abc");
                // Starts from the superclass headers and overrides only the User-Agent.
                Map<String, String> params = new HashMap<>(super.getHeaders());
                params.put("User-Agent", userAgent);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(customRequest);
    }

    /**
     * Closes pDialog if it is showing and opens Login with the event privacy value as the
     * showLoginPage extra. The result arrives as request code 9002.
     */
    private void showLoginPage(String value) {
        if (pDialog.isShowing()) {
            pDialog.cancel();
        }
        Intent intent = new Intent(getActivity(), Login.class);
        intent.putExtra("showLoginPage", value);
        System.out.println("it is in loginpage");
        startActivityForResult(intent, 9002);

    }

    /**
     * Builds the sponsor section from the host's list. An empty list hides the section. Otherwise
     * the pager adapter is set, splash data is saved when conditions allow, and one tappable row
     * per sponsor is inflated, each opening the Sponsors screen.
     */
    private void showSponsors() {
        List<Sponsers> sponsersList;
        // The list comes from the host activity, so this fragment must be hosted by MainActivity
        // or the cast throws.
        sponsersList = ((MainActivity) getActivity()).sponsersList;
        System.out.println("event list size" + user.getEventCount() + sponsersList.size());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getContext(), sponsersList);
        if (sponsersList.size() == 0) {
            sponsorsLayout.setVisibility(View.GONE);
        } else {
            Picasso.get().load(R.drawable.event_logo).resize(100, 100).transform(new CropCircleTransformation()).into(sponsorsProfile);
            if (sponsorsLayout.getVisibility() == View.GONE) {
                sponsorsLayout.setVisibility(View.VISIBLE);
            }
            sponsorsImage.setAdapter(adapter);
            if(!getString(R.string.app_id).equals("28")) {
                SplashData data = new SplashData();
                if (StringChecker.isNotBlank(evDetailData.getEventName())) {
                    data.setEventName(evDetailData.getEventName());
                } else {
                    data.setEventName(evDetailData.getEventName());
                }
                // Splash date text follows the same rules as showEventDetailView, except that the
                // end month and year are written out in full on the range forms.
                if (evDetailData.getEventDatefull().equals(evDetailData.getEventEndDateFull())) {
                    data.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear());
                } else if (!evDetailData.getEventEndYear().equals(evDetailData.getEventStartYear())) {
                    data.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear() + " - " + evDetailData.getEventEndDate() + " " + evDetailData.getEventEndMonth() + " " + evDetailData.getEventEndYear());
                } else if (!evDetailData.getEventEndMonth().equals(evDetailData.getEventStartMonth())) {
                    data.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " - " + evDetailData.getEventEndDate() + " " + evDetailData.getEventEndMonth() + " " + evDetailData.getEventEndYear());
                } else {
                    data.setEventDate(evDetailData.getEventStartDate() + " - " + evDetailData.getEventEndDate() + " " + evDetailData.getEventEndMonth() + " " + evDetailData.getEventEndYear());
                }
                data.setEventVenue(evDetailData.getCity() + ", " + evDetailData.getCountry());
                data.setEventCount(user.getEventCount());
                // At least three sponsors are needed, because the splash shows exactly three logos
                // and initView requires all three URLs.
                if(sponsersList.size() > 2) {
                    data.setImageUrl1(sponsersList.get(0).getPic_url());
                    data.setImageUrl2(sponsersList.get(1).getPic_url());
                    data.setImageUrl3(sponsersList.get(2).getPic_url());
                    AppController.getInstance().saveSplashData(data);
                }
            }
            // Old rows are removed first so a reload does not duplicate them.
            horizontalScrollViewImages.removeAllViews();
            for (int i = 0; i < sponsersList.size(); i++) {
                System.out.println("It is in show sponsors");
                final View v = LayoutInflater.from(getContext()).inflate(R.layout.slideshow_row, horizontalScrollViewImages, false);
                final ImageView image = (ImageView) v.findViewById(R.id.image);
                Picasso.get().load(sponsersList.get(i).getPic_url()).into(image);
                TextView sponsorsName = v.findViewById(R.id.sponsors_name);
                sponsorsName.setText(sponsersList.get(i).getTitle());
                horizontalScrollViewImages.addView(v);
                // The count and comment are rewritten on each pass with the same values, so the
                // final text reflects the list size.
                sponsorsCount.setText(sponsersList.size() + " " + ((MainActivity)getActivity()).sponsorTabName);
                sponsorsComment.setText(getString(R.string.tap_to_see_all)+ " " + ((MainActivity)getActivity()).sponsorTabName);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), Sponsors.class);
                        intent.putExtra("tab_name",((MainActivity)getActivity()).sponsorTabName);
                        startActivity(intent);
                    }
                });
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Decides, from the response and the user's state, whether to fill the screen or send the user
     * elsewhere. An incomplete profile opens CompleteProfile. A blank userAction stops early. A
     * user who does not attend is registered or sent to login according to event privacy.
     * Otherwise every detail field is copied into EventDetailData and EventModel and
     * showEventDetailView runs.
     */
    private void getDetailNewApi(ResModelEventDetailNew dataAPI) {

        System.out.println("data in api event new" + dataAPI);

        if (!user.getUserID().equals("123456789")) {
            // For users other than 123456789, a blank name, designation or company opens
            // CompleteProfile with a toast and stops before anything is shown.
            if (StringChecker.isBlank(user.getUserName()) || StringChecker.isBlank(user.getDesignation()) || StringChecker.isBlank(user.getCompanyName())) {
                pDialog.dismiss();
                startActivity(new Intent(getActivity(), CompleteProfile.class));
                Toast.makeText(getContext(), getString(R.string.complete_profile) + "\n" + getString(R.string.attend_complete_profile), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // A response without data shows the no-event toast and calls showNoEvent.
        if (dataAPI.data != null) {
            if (!user.getUserID().equals("123456789")) {
                try {
                    userAction = dataAPI.data.stats.userAction;
                    System.out.println("data in api event new and userAction" + dataAPI + userAction);
                } catch (Exception e) {
                    userAction = "";
                    e.printStackTrace();
                }
                // A blank action for such users returns before any view is filled, so the loading
                // views stay as they are.
                if (StringChecker.isBlank(userAction)) {
                    return;
                }
            }
            // Registration or login runs when the action is not "Attend". For user ID 123456789
            // this happens only when the event privacy is "1".
            if (!userAction.equals("Attend") && (!user.getUserID().equals("123456789") || user.getEventPrivacy().equals("1"))) {
                evModel.setAttend(false);
                try {
                    String eventPrivacy = user.getEventPrivacy();
                    if (StringChecker.isNotBlank(eventPrivacy)) {
                        System.out.println("it is here in attend" + eventPrivacy);

                        // Privacy "0", or user ID 33779715, registers directly through
                        // registerForEvent.
                        if (eventPrivacy.equals("0") || user.getUserID().equals("33779715")) {
                            registerForEvent();
                        } else if (eventPrivacy.equals("1") || eventPrivacy.equals("2")) {
                            // Privacy "1" or "2" opens EventAppLiveDetail when AppData exists and
                            // appLive is "1"; otherwise the login page is shown with that privacy
                            // value.
                            if (appData != null) {
                                if (StringChecker.isNotBlank(appLive) && appLive.equals("1")) {
                                    Intent intent = new Intent(getActivity(), EventAppLiveDetail.class);
                                    startActivity(intent);
                                } else {
                                    showLoginPage(eventPrivacy);
                                }
                            } else {
                                showLoginPage(eventPrivacy);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("it is here in is verfied check" + user.isVerifiedUser() + user.getEventPrivacy());

                // For user ID 123456789 with privacy "2" and no verification, the login page is
                // shown unless AppData exists with appLive "1", which opens EventAppLiveDetail and
                // continues filling the screen.
                if (!user.isVerifiedUser() && user.getEventPrivacy().equals("2") && user.getUserID().equals("123456789")) {
                    if (appData == null) {
                        showLoginPage(user.getEventPrivacy());
                        return;
                    } else {
                        if (!appLive.equals("1")) {
                            showLoginPage(user.getEventPrivacy());
                            return;
                        } else {
                            Intent intent = new Intent(getActivity(), EventAppLiveDetail.class);
                            startActivity(intent);
                        }
                    }
                }

                System.out.println("data in api event new" + dataAPI);
                int userCheckInStatus = 0;
                try {
                    // A missing stats object leaves the status at 0, which counts as not checked
                    // in.
                    userCheckInStatus = dataAPI.data.stats.userCheckInStatus;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("data in api event new" + dataAPI);
                // Any status of 1 or more marks the user checked in. The check-in button shows a
                // tick and is disabled, review is enabled, and the check-in review dialog is
                // queued for loadMemberInfo.
                if (userCheckInStatus >= 1) {

                    wentEvent.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
                    wentEvent.setImageDrawable(getResources().getDrawable(R.drawable.tick_white));
                    wentEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));

                    reviewEvent.setBackground(getResources().getDrawable(R.drawable.share_event_bck));
                    reviewEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));

                    reviewTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));
                    checkinTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));

                    reviewEvent.setEnabled(true);
                    reviewEvent.setSelected(true);
                    wentEvent.setEnabled(false);
                    wentEvent.setSelected(false);
                    been_here = true;
                    showCheckinReviewDialog = true;
                    if (viewOnMap.getVisibility() == View.VISIBLE) {
                        viewOnMap.setVisibility(View.GONE);
                    }
                }
                String regId = null;
                try {
                    regId = dataAPI.data.stats.userRegistrationId;
                    System.out.println("data in api event new" + regId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-blank registration ID is saved as the user's visitor ID.
                if (StringChecker.isNotBlank(regId)) {
                    user.setVisitor_id(regId);
                    AppController.getInstance().saveUser(user);
                }
                // Reaching this point reveals the main layout and the activity's bottom tab bar.
                if (eventDetailMain.getVisibility() == View.GONE) {
                    eventDetailMain.setVisibility(View.VISIBLE);
                }
                if (bottom_tab.getVisibility() == View.GONE) {
                    bottom_tab.setVisibility(View.VISIBLE);
                }
                // User ID 123456789 never counts as attending; every other user reaching this
                // point does.
                if (user.getUserID().equals("123456789")) {
                    evModel.setAttend(false);
                } else {
                    evModel.setAttend(true);
                }

                // A new EventDetailData is made for each response, so fields missing from a later
                // response do not keep older values.
                evDetailData = new EventDetailData();
                System.out.println("data in api event new" + regId);
                if (dataAPI.data.basic.id != null)
                    evDetailData.setEventID(dataAPI.data.basic.id);
                else
                    evDetailData.setEventID("");

                if (dataAPI.data.basic.name != null)
                    evDetailData.setEventName(dataAPI.data.basic.name);
                else
                    evDetailData.setEventName("");
                try {
                    wrapperTwoByOne = dataAPI.data.basic.wrapper_two_by_one;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    wrapperTwoByOne = dataAPI.data.basic.wrapper_two_by_one;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (StringChecker.isNotBlank(dataAPI.data.basic.editionNumber)) {
                    eventEditionNumber = dataAPI.data.basic.editionNumber;
                }
                if (StringChecker.isNotBlank(dataAPI.data.basic.frequency)) {
                    eventFrequency = dataAPI.data.basic.frequency;
                }

                System.out.println("event edition is" + eventFrequency + eventEditionNumber);

                // Both edition number and frequency are needed for the comment line. For example,
                // edition "21" becomes "21st" through get_suffix.
                if (StringChecker.isNotBlank(eventEditionNumber) && StringChecker.isNotBlank(eventFrequency)) {
                    String suffix = get_suffix(Integer.parseInt(eventEditionNumber));
                    commentMember.setText(getString(R.string.its) + " " + suffix + " " + getString(R.string.heppens_frequency) + " " + eventFrequency + " " + getString(R.string.event));
                    commentMember.setVisibility(View.VISIBLE);
                } else {
                    commentMember.setVisibility(View.GONE);
                }

                // The 2:1 wrapper is preferred; the plain wrapper is used only when the 2:1 value
                // is blank, and "" when both are missing.
                if (StringChecker.isNotBlank(wrapperTwoByOne))
                    evDetailData.setEventImage(wrapperTwoByOne);
                else if (dataAPI.data.basic.wrapper != null) {
                    evDetailData.setEventImage(dataAPI.data.basic.wrapper);
                } else {
                    evDetailData.setEventImage("");
                }

                System.out.println("wrapper image 2 by 1" + wrapperTwoByOne + "or image in mobile wrapper" + evDetailData.getEventImage());

                if (dataAPI.data.basic.eventEdition != null)
                    evDetailData.setEventEditionID(dataAPI.data.basic.eventEdition);
                else
                    evDetailData.setEventEditionID("");

                if (StringChecker.isNotBlank(dataAPI.data.basic.website))
                    website = dataAPI.data.basic.website;
                else
                    website = "";

                // The Twitter link is built from the handle; the Facebook value is stored as
                // given.
                if (StringChecker.isNotBlank(dataAPI.data.basic.twitterId))
                    twitterUrl = "https://twitter.com/" + dataAPI.data.basic.twitterId;
                else
                    twitterUrl = "";
                if (StringChecker.isNotBlank(dataAPI.data.basic.facebookId))
                    facebookUrl = dataAPI.data.basic.facebookId;
                else
                    facebookUrl = "";

                if (dataAPI.data.basic.shortName != null)
                    evDetailData.setShortName(dataAPI.data.basic.shortName);
                else
                    evDetailData.setShortName("");

                if (dataAPI.data.basic.url != null)
                    evDetailData.setEventUrl(dataAPI.data.basic.url);
                else
                    evDetailData.setEventUrl("");

                if (StringChecker.isNotBlank(dataAPI.data.basic.badgeEnabled))
                    evDetailData.setBadgeEnable(dataAPI.data.basic.badgeEnabled);

                if (dataAPI.data.location.cityName != null)
                    evDetailData.setCity(dataAPI.data.location.cityName);
                else
                    evDetailData.setCity("");

                if (dataAPI.data.location.countryName != null)
                    evDetailData.setCountry(dataAPI.data.location.countryName);
                else
                    evDetailData.setCountry("");
                eventID = evDetailData.getEventID();
                String eventStatus = dataAPI.data.basic.status;
                try {
                    // A follower estimate shows the tap-to-see line, naming the visitor and
                    // exhibitor tabs, with the estimated-count label; otherwise the attendee
                    // number is hidden.
                    if (StringChecker.isNotBlank(dataAPI.data.stats.followers)) {
                        visitorComment.setText(getString(R.string.tap_to_see_all) + " " + ((MainActivity) getActivity()).visitorTabName + " " + getString(R.string.and) + " " + ((MainActivity) getActivity()).exhibitorTabName);
                        visitorMemberCount.setText(getString(R.string.estimated_count));
                        nmbrOfAttending.setText(dataAPI.data.stats.followers);
                    } else {
                        nmbrOfAttending.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String at_location = dataAPI.data.stats.atLocation;
                    if (StringChecker.isNotBlank(at_location)) {
                        // Only a non-blank value overwrites atLocation, and only "1" counts as
                        // true.
                        atLocation = at_location.equals("1");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // Organiser fields are copied into organiserModel; without an organiser block
                    // the organiser row is hidden. Failures here only log.
                    if (dataAPI.data.organizer != null) {
                        if (dataAPI.data.organizer.name != null) {
                            Log.e("result of organiser", dataAPI.data.organizer.name);
                            organiserModel.setOrganiserName(dataAPI.data.organizer.name);
                        } else {
                            organiserModel.setOrganiserName("");
                        }
                        if (dataAPI.data.organizer.address != null) {
                            Log.e("result of organiser", dataAPI.data.organizer.address);
                            try {
                                organiserModel.setOrganiseAddress(dataAPI.data.organizer.address);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            organiserModel.setOrganiseAddress("");
                        }
                        String city = dataAPI.data.organizer.cityName;
                        organiserModel.setCity(city);
                        String country = dataAPI.data.organizer.countryName;
                        organiserModel.setOrganiser_id(dataAPI.data.organizer.id);
                        organiserModel.setLogo(dataAPI.data.organizer.logo);
                        organiserModel.setCountry(country);

                        // With both city and country set, the location text is not written here.
                        // With only one of them set, that one is shown.
                        if (city != null && country != null) {

                        } else if (city == null) {
                            tvOrgLoc.setText(country);
                        } else if (country == null) {
                            tvOrgLoc.setText(city);
                        }
                    } else {
                        if (llOrgDetail.getVisibility() == View.VISIBLE) {
                            llOrgDetail.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    AppLog.e("Organiser detail blank exception");
                }

                try {
                    ((MainActivity) getActivity()).setOrganiserModel(organiserModel);
                    try {

                        List<?> visitors = dataAPI.data.visitors;
                        System.out.println("It is in visitor list size" + visitors.size());
                        String visitorTabName = ((MainActivity) getActivity()).visitorTabName;

                        Picasso.get()
                                .load(R.drawable.event_logo)
                                .resize(100, 100)
                                .transform(new CropCircleTransformation())
                                .into(visitorProfile);

                        // The visitor strip needs at least seven visitors, one per image slot, and
                        // a visitor tab name; otherwise it is hidden.
                        if (visitors.size() < 7 || StringChecker.isBlank(visitorTabName)) {
                            visitorCtaView.setVisibility(View.GONE);
                        } else {
                            // Each avatar tries the profile URL with "?type=large" first, then the
                            // plain URL, then the bundled user_profile image, each as a circle.
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(0).profilePicture + "?type=large")
                                    .fit()
                                    .transform(new CropCircleTransformation())
                                    .into(visitorImage1, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(0).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage1, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage1);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(1).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage2, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(1).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage2, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage2);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(2).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage3, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(2).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage3, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage3);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(3).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage4, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(3).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage4, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage4);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(4).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage5, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(4).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage5, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage5);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(5).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage6, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(5).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage6, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage6);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(6).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage7, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(6).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage7, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage7);
                                                        }
                                                    });
                                        }
                                    });
                            visitorCtaView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Datepicker splits the start and end dates into the day, month and year parts
                    // that the date lines use.
                    Datepicker datepicker = new Datepicker(dataAPI.data.basic.startDate, dataAPI.data.basic.endDate);
                    evDetailData.setEventMonth(datepicker.getEventMonth());
                    evDetailData.setEventYear(datepicker.getEventStartYear());
                    evDetailData.setEventDate(datepicker.getEventStartDate() + " - " + datepicker.getEventEndDate());
                    evDetailData.setEventEndDate(datepicker.getEventEndDate());
                    evDetailData.setEventStartDate(datepicker.getEventStartDate());
                    Log.e("Event full date", datepicker.getEventStartYear() + "-" + datepicker.getEventMonth() + "-" + datepicker.getEventStartDate());
                    // Full dates are joined as year-month-day. countDownStart parses them with a
                    // yyyy-MMMM-dd pattern.
                    evDetailData.setEventDatefull(datepicker.getEventStartYear() + "-" + datepicker.getEventStartMonth() + "-" + datepicker.getEventStartDate());
                    evDetailData.setEventEndDateFull(datepicker.getEventEndYear() + "-" + datepicker.getEventEndMonth() + "-" + datepicker.getEventEndDate());

                    evDetailData.setEventStartMonth(datepicker.getEventStartMonth());
                    evDetailData.setEventEndMonth(datepicker.getEventEndMonth());

                    evDetailData.setEventStartYear(datepicker.getEventStartYear());
                    evDetailData.setEventEndYear(datepicker.getEventEndYear());
                    // Coordinates are parsed only when there is a venue name. geoCoordinate is
                    // split at its first comma. For example, "12.5,77.1" gives
                    // lat "12.5" and lng "77.1". A nonblank value with no comma stores a blank lat,
                    // so the venue position counts as unknown. A blank value stores "0.0" for both.
                    if (StringChecker.isNotBlank(dataAPI.data.location.venueName)) {
                        System.out.println("venue name and address" + dataAPI.data.location.venueName + dataAPI.data.location.venueAddress);
                        String geoInfo = dataAPI.data.location.geoCoordinate;
                        if (StringChecker.isNotBlank(geoInfo)) {
                            String lat = geoInfo.substring(0, Math.max(geoInfo.indexOf(","), 0));
                            String lng = geoInfo.substring(geoInfo.indexOf(",") + 1, geoInfo.length());
                            evDetailData.setVanueLat(lat);
                            evModel.setLat(lat);
                            evDetailData.setVanueLong(lng);
                            evModel.setLongi(lng);
                        } else {
                            evDetailData.setVanueLat("0.0");
                            evModel.setLat("0.0");
                            evDetailData.setVanueLong("0.0");
                            evModel.setLongi("0.0");
                        }

                        if (dataAPI.data.location.venueName != null) {
                            evDetailData.setVanueName(dataAPI.data.location.venueName);
                        } else
                            evDetailData.setVanueName("");
                        if (dataAPI.data.location.venueAddress != null) {
                            // Venue address and ID go to both models; missing values become "".
                            evDetailData.setVanueAdress(dataAPI.data.location.venueAddress);
                            evModel.setVenueAddress(dataAPI.data.location.venueAddress);
                        } else {
                            evDetailData.setVanueAdress("");
                            evModel.setVenueAddress("");
                        }
                        if (dataAPI.data.location.venueId != null) {
                            evDetailData.setVenueId(dataAPI.data.location.venueId);
                            evModel.setVenueId(dataAPI.data.location.venueId);
                        } else {
                            evDetailData.setVenueId("");
                            evModel.setVenueId("");
                        }
                    } else {
                        // Without a venue name, no coordinates are stored, so startLocationService
                        // sees blank coordinates and does not start the service.
                        if (dataAPI.data.location.venueName != null) {
                            evDetailData.setVanueName(dataAPI.data.location.venueName);
                        } else {
                            evDetailData.setVanueName("");
                        }
                        if (dataAPI.data.location.venueAddress != null) {
                            evDetailData.setVanueAdress(dataAPI.data.location.venueAddress);


                            evModel.setVenueAddress(dataAPI.data.location.venueAddress);
                        } else {
                            evDetailData.setVanueAdress("");

                            evModel.setVenueAddress("");
                        }
                        AppLog.i("Vanue Lat=>" + evDetailData.getVanueLat() + "--Vanue Long==>" + evDetailData.getVanueLong());
                    }

                    // The visitor button shows "<count> <visitor tab>*" only when both the count
                    // and the tab name are set; otherwise it is hidden, and a missing visitor
                    // block stores "0".
                    if (dataAPI.data.stats.visitor != null) {
                        evDetailData.setVisitorCount(dataAPI.data.stats.visitor.total_count);

                        if (StringChecker.isNotBlank(dataAPI.data.stats.visitor.total_count)) {
                            if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
                                visitorCountButton.setText(dataAPI.data.stats.visitor.total_count + " " + ((MainActivity) getActivity()).visitorTabName + "*");
                            } else {
                                visitorCountButton.setVisibility(View.GONE);
                            }
                        }else {
                            visitorCountButton.setVisibility(View.GONE);
                        }
                    } else {
                        evDetailData.setVisitorCount("0");
                        visitorCountButton.setVisibility(View.GONE);
                    }

                    if (dataAPI.data.stats.speakers != null) {
                        evDetailData.setSpeakerCount(dataAPI.data.stats.speakers);

                    } else {
                        evDetailData.setSpeakerCount("0");
                    }

                    // Exhibitor stats set both the exhibitor button and the bottom-bar exhibitor
                    // status; a missing block stores "0", marks the status false and hides the
                    // button.
                    if (dataAPI.data.stats.exhibitor != null) {
                        evDetailData.setExhibitorCount(dataAPI.data.stats.exhibitor.total_count);
                        System.out.println("here in exhibitor count" + dataAPI.data.stats.exhibitor.total_count);
                        if (StringChecker.isNotBlank(dataAPI.data.stats.exhibitor.total_count)) {
                            String exhibitorTabName = ((MainActivity) getActivity()).exhibitorTabName;
                            if (StringChecker.isNotBlank(exhibitorTabName)) {
                                exhibitorCountButton.setText(dataAPI.data.stats.exhibitor.total_count + " " + exhibitorTabName + "*");
                            } else {
                                exhibitorCountButton.setVisibility(View.GONE);
                            }
                        }else{
                            exhibitorCountButton.setVisibility(View.GONE);
                        }

                        bottomBarStatus.setExhibitorStatus(true);
                    } else {
                        evDetailData.setExhibitorCount("0");
                        bottomBarStatus.setExhibitorStatus(false);
                        exhibitorCountButton.setVisibility(View.GONE);
                    }
                    try {
                        // Blank sub-venue names are skipped; a missing list is caught and leaves
                        // only the other-venue entry.
                        if (dataAPI.data.location.subVenues.size() > 0) {
                            for (int i = 0; i < dataAPI.data.location.subVenues.size(); i++) {
                                if (StringChecker.isNotBlank(dataAPI.data.location.subVenues.get(i).name)) {
                                    subvenue.add(dataAPI.data.location.subVenues.get(i).name);
                                }
                                System.out.println("It is in add subvenue" + dataAPI.data.location.subVenues.get(i).name);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Add other venue option to subvenue list
                    subvenue.add(getString(R.string.other_venue));

                    evModel.setSubvenue(subvenue);
                    evModel.setEventID(evDetailData.getEventID());
                    evModel.setEventName(evDetailData.getEventName());
                    evModel.setShortName(evDetailData.getShortName());
                    evModel.setVanueName(evDetailData.getVanueName());
                    evModel.setEventDate(evDetailData.getEventDate());
                    evModel.setEventMonth(evDetailData.getEventMonth());
                    evModel.setEventEndDate(evDetailData.getEventEndDate());
                    evModel.setEventStartDate(evDetailData.getEventStartDate());
                    evModel.setEventStartMonth(evDetailData.getEventStartMonth());
                    evModel.setEventEndMonth(evDetailData.getEventEndMonth());
                    evModel.setEventStartYear(evDetailData.getEventStartYear());
                    evModel.setEventYear(evDetailData.getEventYear());
                    evModel.setEventEndYear(evDetailData.getEventEndYear());
                    evModel.setEventEditionID(evDetailData.getEventEditionID());
                    evModel.setEventUrl(evDetailData.getEventUrl());
                    if (StringChecker.isNotBlank(dataAPI.data.stats.exhibitors)) {
                        evModel.setExhibitorCount(dataAPI.data.stats.exhibitors);
                    } else {
                        evModel.setExhibitorCount("");
                    }
                    if (StringChecker.isNotBlank(dataAPI.data.stats.visitors)) {
                        // App ID 4 uses the follower count as the follow count when visitors are
                        // present; other apps use the visitor count.
                        if (AppController.getInstance().getAppID().equals("4")) {
                            evModel.setFollowCount(dataAPI.data.stats.followers);
                        } else {
                            evModel.setFollowCount(dataAPI.data.stats.visitors);
                        }
                    } else {
                        evModel.setFollowCount("");
                    }
                    if (StringChecker.isNotBlank(dataAPI.data.stats.speakers)) {
                        evModel.setSpeakerCount(dataAPI.data.stats.speakers);
                    } else {
                        evModel.setSpeakerCount("");
                    }
                    evModel.setBadgeEnabled(evDetailData.getBadgeEnable());
                    evModel.setFullStartDate(evDetailData.getEventDatefull());
                    evModel.setFullEndDate(evDetailData.getEventEndYear() + "-" + evDetailData.getEventEndMonth() + "-" + evDetailData.getEventEndDate());
                    evModel.setVenueId(evDetailData.getVenueId());
                    // The single wrapper image is loaded but hidden at once; the header shows the
                    // slide show built below instead.
                    if (evDetailData.getEventImage() != null) {
                        Picasso.get().load(evDetailData.getEventImage()).
                                error(R.drawable.dummy_image).into(wrapperImage);
                        wrapperImage.setVisibility(View.GONE);
                    }
                    // wrapper2by1 must be non-null. Nonblank URLs are appended to slideShowImages,
                    // which is cleared first. createSlideShow runs even if every URL was blank.
                    // With an empty list, a nonblank single wrapper becomes the only slide.
                    slideShowImages.clear();
                    if (dataAPI.data.basic.wrapper2by1.size() > 0) {
                        System.out.println("It is here in slide show" + dataAPI.data.basic.wrapper2by1.get(0).url);
                        for (ResModelEventDetailNew.Data.Basic.wrapper2by1 wrapper2by : dataAPI.data.basic.wrapper2by1) {
                            if (StringChecker.isNotBlank(wrapper2by.url)) {
                                slideShowImages.add(wrapper2by.url);
                            }
                        }
                        createSlideShow();
                    } else {
                        if (StringChecker.isNotBlank(dataAPI.data.basic.wrapper)) {
                            slideShowImages.add(dataAPI.data.basic.wrapper);
                            createSlideShow();
                        }
                    }

                    if (llEventTitle.getVisibility() == View.GONE) {
                        llEventTitle.setVisibility(View.VISIBLE);
                    }
                    ((MainActivity) getActivity()).setEventModel(evModel);
                    // The detail view is shown only after the event model is published to the host
                    // activity.
                    showEventDetailView(dataAPI);

                } catch (Exception e) {
                    // errors here leave the view partly filled
                }
            }
        } else {
            Toast.makeText(getActivity(), "No Event found for this app", Toast.LENGTH_LONG).show();
            showNoEvent();
        }

    }

    /**
     * Method to call after getting response from api and after checking status =1;
     * whatever is in api response that is parsed over here and added to everywhere it required as
     * when required from "eventModel.class"
     *
     * @param response {@link ResModelEventDetailNew}
     */
    private void aboutEventNew(ResModelEventDetailNew response) {

        // Clears the agenda table before rebuilding it, then fills the floor plans, tab names and
        // links in the event model and publishes it to AppController.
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
            // A missing description leaves "".
            description = response.data.basic.description;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.e("Description is ", description);

        // setting of agenda view
        List<ResModelEventDetailNew.Data.Schedule> schedule = response.data.schedule;
        // Agenda failures are printed and do not stop the floor plans, event model and feeds that
        // follow.
        try {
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
        TabsDataController tabsDataController = new TabsDataController();
        // Tabs come from TabsDataController. The interactive floor plan is added only while
        // online, and only when its tab exists and the response has at least one entry.
        final List<TabsInfo> arrTabs = tabsDataController.getTabsData(getActivity());
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            /* Floor Hall Json parsing */
            for (int m = 0; m < arrTabs.size(); m++) {

                try {
                    // The tab is matched by the name "Interactive Floor Plan", ignoring case, or
                    // by tab ID "22".
                    if (arrTabs.get(m).getTabName().equalsIgnoreCase("Interactive Floor Plan") || arrTabs.get(m).getTabId().equals("22")) {
                        FloorModel flrHall = new FloorModel();
                        flrHall.setType("dynamic");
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

        // Static floor plans follow the interactive one in response order, each typed "static".
        for (int index = 0; index < arrFloorHall.size(); index++) {
            FloorModel flrHall = new FloorModel();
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

        // Reads the status that countDownStart stored earlier in this same response handling.
        String eventStatus = AppController.getInstance().getEventStatus();
        System.out.println("event status here is" + eventStatus);
        evModel.setEventStatus(eventStatus);


        // Tab names from the host activity are copied so later screens can use the same labels.
        TabName tabName = new TabName();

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
        // Publishes the filled model to AppController after the tab names, links and agenda list
        // are set.
        AppController.getInstance().setEventModel(evModel);

        if (pDialog.isShowing())
            pDialog.dismiss();

        // The title area becomes clickable only once the detail is complete; initView disables it
        // at the start.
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
            // Coach marks are skipped for user ID 33779715.
            showCoachMarks();
        }


        // With a sponsor tab, showSponsors builds the section and may save splash data. Without
        // one, splash data is saved here from the event details alone, without sponsor logos.
        if (StringChecker.isNotBlank(((MainActivity) getActivity()).sponsorTabName)) {
            showSponsors();
        } else {
            // Without a sponsor tab the splash data is saved from the event details

            SplashData splashData = new SplashData();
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
        // The first feed page loads after the detail, using the current offset, which is 0 unless
        // the list was paged or refreshed.
        loadFeeds();


    }//End of aboutEventNew

    /**
     * Below Android M no runtime permission is needed, so the GPS check runs directly.
     */
    private void CheckPermission() {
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
        // Permission code 3 is the one that onRequestPermissionsResult handles by running
        // checkGpsConnection when it is granted.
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
        // GPS on starts the location service. GPS off shows a dialog that cannot be cancelled,
        // whose OK opens location settings with request code 1013.
        gpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //Dilog Builder
        if (gpsEnable) {
            System.out.println("It is in check gps connection ON");
            startLocationService();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);

            System.out.println("It is in check gps connection ON");
            dialog.setTitle(getString(R.string.location_service_off))
                    .setMessage(getString(R.string.enable_location_service))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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
        // The first two arguments are only checked for null. When either is null the result is
        // 10.0; otherwise the venue position comes from the text arguments and is compared with
        // currentLat and currentLong.
        if ((venueLa == null) || (venueLong == null)) {
            return checkInApiStatus = 10.0;
        } else {
            System.out.println("It is in check location current and venue" + currentLat + currentLong + venueLongText + venueLatText);
            Double early1 = 0.0;
            Double early2 = 0.0;
            Double distance = null;
            try {
                early1 = currentLat;
                early2 = currentLong;
            } catch (Exception ex) {
                Log.d("checking", " == " + ex);
            }
            try {
                // Text that cannot be parsed is caught and printed, leaving distance null.
                venueLa = Double.valueOf(venueLatText);
                venueLong = Double.valueOf(venueLongText);
                distance = distance(venueLa, venueLong, early1, early2);
                System.out.println("It is in try check location" + currentLat + currentLong + "distance" + distance);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return checkInApiStatus = distance;
        }

    }

    /**
     * Great-circle distance by the spherical law of cosines. The angle in degrees times 60 gives
     * nautical miles, times 1.1515 gives statute miles, and times 1.609344 gives kilometres,
     * rounded up. For example, one degree of latitude gives 69.09 miles, 111.19 km, and returns
     * 112.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        double miles = dist * 60 * 1.1515;

        // Rounding up makes any separation from just above 0 up to 1 km return 1.
        return Math.ceil(miles * 1.609344);
    }

    private void checkInUser() {
        System.out.println("It is in checkin");
    }

    /**
     * Posts the at-location flag for the stored user and event. Only on status "1" does the local
     * atLocation follow the sent value, "1" to true and "0" to false. Errors show a toast and
     * leave the flag unchanged.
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
                        String status = jObj.optString("status");
                        System.out.println("It is in at location method response" + jObj + status);
                        if (status.equals("1")) {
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

                String message = new BaseActivity().getMessage(error);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(myReq);
    }

    /*
   * Check whether session is active or not*/
    private String isSessionActive(String date, String startTime, String endTime) {
        // Classifies a session against the current time. Times such as "02:30 PM" are turned into
        // "14:30:00" and joined to the yyyy-MM-dd day with "T". The result is "priorToSession",
        // "sessionStarted" (inclusive at both ends) or "sessionEnd", and "error" when either time
        // fails to parse.
        String chkSessionTime = "";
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
            startTimeDate = formatter.parse(date + "T" + newTime);

            //getting time of start time in mili second
            startTimeMi = startTimeDate.getTime();
            // The start, end and current times are kept in fields, so each call overwrites the
            // values from the previous session.
            currentTimeMi = System.currentTimeMillis();
            System.out.println("time format with is active" + startTimeMi + "substracted time:" + currentTimeMi);
        } catch (ParseException ex) {
            System.out.println("time format exception" + ex.getMessage());
            ex.printStackTrace();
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
        // Three cases. Not checked in: a dialog offers check-in. Checked in with GPS off: a dialog
        // whose both buttons lead to CheckPermission. Checked in with GPS on: CheckPermission runs
        // at once. User ID 123456789 gets the login prompt in place of CheckPermission.
        gpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //Builder define
        final AlertDialog.Builder d = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        // if user has not checked in yet this is going to execute
        if (!been_here) {

            // use the short event name in the title when there is one
            if (StringChecker.isNotBlank(evDetailData.getShortName())) {
                // The title uses the short name when one exists.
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
            // Already checked in with GPS on: location tracking restarts without asking.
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
        // Starts and binds LocationService only when the venue coordinates are non-blank, then
        // listens for "LocationUpdated" and "PredictLocation" broadcasts.
        Intent serviceIntent = new Intent(getContext(), LocationService.class);
        if (StringChecker.isNotBlank(evDetailData.getVanueLat()) && StringChecker.isNotBlank(evDetailData.getVanueLong())) {
            getContext().startService(serviceIntent);

            System.out.println("latitude and logitude" + evDetailData.getVanueLat() + evDetailData.getVanueAdress());


            // The coordinates are added to the intent after startService and before bindService.
            serviceIntent.putExtra("latitude", evDetailData.getVanueLat());
            serviceIntent.putExtra("longitude", evDetailData.getVanueLong());
            getContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

            // Earlier receivers are unregistered first, so repeated calls leave one registration
            // of each.
            if (locationUpdateReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationUpdateReceiver);
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(predictedLocationReceiver);
            }
            locationUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The distance comes from the bound service, so an update that arrives before
                    // onServiceConnected sets locationService has no service to read.
                    Double distance = locationService.distance;

                    System.out.println("It is in location update" + distance);
                    // A distance above 0 and up to 1.5 before check-in checks the user in, for
                    // example 0.8. Within that range after check-in, it marks the user at the
                    // location if not already. At 1.5 or more while marked at location, it clears
                    // the mark, for example 2.0. Exactly 0 does nothing in the first two cases.
                    if (distance > 0 && distance <= 1.5 && !been_here) {

                        checkInUserApi();
                    }

                    else if (distance > 0 && distance <= 1.5 &&  been_here && !atLocation)
                    {
                        atLocationChange("1");
                    }

                    else if (distance >= 1.5 &&  atLocation && been_here  )
                    {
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
        // Tears down tracking while the context is still available. If the receiver was
        // registered, an at-location user is marked away, updates stop, the service is stopped and
        // unbound. An IllegalArgumentException from unregistering or unbinding is caught.
        try {
            if (locationUpdateReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationUpdateReceiver);
                if (atLocation)
                {
                   atLocationChange("0");
                }
                if (locationService != null) {
                    locationService.stopUpdatingLocation();
                    locationService = null;
                }
                getContext().stopService(new Intent(getContext(), LocationService.class));
                getContext().unbindService(serviceConnection);
                locationUpdateReceiver = null;
            }
            if (predictedLocationReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(predictedLocationReceiver);
            }

        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }


        super.onDestroyView();
    }

    /**
     * Tags the OneSignal device with user, device, version, package and app data and turns the
     * subscription on. For users other than 123456789 who have both a push token and a OneSignal
     * user ID, it also posts the device to the userDevices endpoint.
     */
    private void oneSignalTagAndDeviceAdd(final String loginUserId) {

        String deviceId = null;
        try {

            // ANDROID_ID from Settings.Secure identifies the device in the tags and the device
            // post; a failure leaves it null.
            deviceId = android.provider.Settings.Secure.getString(getContext().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            System.out.println("android_id" + deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject obj = new JSONObject();
        try {

            obj.put("user_id", loginUserId);
        } catch (JSONException jsonExp) {
            jsonExp.printStackTrace();
        }
        try {

            obj.put("device_id", deviceId);
        } catch (JSONException jsonExp) {
            jsonExp.printStackTrace();
        }
        try {

            obj.put("login_value", true);
        } catch (JSONException jsonExp) {
            jsonExp.printStackTrace();
        }
        try {

            obj.put("version_num", appVersion);
        } catch (JSONException jsonExp) {
            jsonExp.printStackTrace();
        }

        try {

            String PackageName = AppController.getInstance().getPackageName("abc");


            System.out.println("package_name" + PackageName);

            obj.put("package_name", PackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            obj.put("appId", AppController.getInstance().getAppID());
        } catch (Exception e) {

        }
        OneSignal.sendTags(obj);
        OneSignal.setSubscription(true);
        if (!loginUserId.equals("123456789")) {

            // Each field is read in its own try, so one missing value does not stop the others.
            OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
            boolean hasPrompted = false;
            try {
                hasPrompted = status.getPermissionStatus().getEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                subscribed = status.getSubscriptionStatus().getSubscribed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                status.getSubscriptionStatus().getUserSubscriptionSetting();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String userId = null;
            try {
                userId = status.getSubscriptionStatus().getUserId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String pushToken = null;
            try {
                pushToken = status.getSubscriptionStatus().getPushToken();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (StringChecker.isNotBlank(pushToken) && StringChecker.isNotBlank(userId)) {

                String api = "https://api.events.example/index.php/v1/others/userDevices/" + AppController.getInstance().getAppKey();
                Map<String, String> MY_params = new HashMap<>();

                MY_params.put("onesignalId", userId);
                MY_params.put("userId", loginUserId);
                MY_params.put("userToken", pushToken);
                MY_params.put("deviceId", deviceId);
                MY_params.put("version", appVersion);
                // The subscription state and whether notifications are enabled are sent as "1" or
                // "0".
                if (subscribed) {

                    MY_params.put("subscibed", "1");
                } else {

                    MY_params.put("subscibed", "0");
                }
                if (hasPrompted) {

                    MY_params.put("loginStatus", "1");

                } else {

                    MY_params.put("loginStatus", "0");
                }

                MY_params.put("appId", AppController.getInstance().getAppID());

                System.out.println("params to post in user device" + MY_params + subscribed);

                CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, api, MY_params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                System.out.println("in on response from user deivce" + response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                System.out.println("error in volley" + error.getMessage());
                            }
                        }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));

                        return headers;
                    }
                };
                AppController.getInstance().addToRequestQueue(jsonObjectRequest);
            }

        }
    }

    /**
     * Shows the event-detail coach marks once. When the saved entry for "EventDetail" allows it, a
     * GuideView chain walks the bottom tabs, the badge and the profile picture, and the entry is
     * then saved as shown. Afterwards the host may ask its questions for real users.
     */
    private void showCoachMarks() {
        String EventStatus = AppController.getInstance().EventStatus;
        System.out.println("Event status is" + EventStatus);
        CoachMarksSaveddData ShowTimes = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> screenData = ShowTimes.getCoachMarkScreenData(getContext());
        if (screenData != null) {
            for (int i = 0; i < screenData.size(); i++) {
                if ("EventDetail".equals(screenData.get(i).getScreenName())) {
                    if (screenData.get(i).isShowCoachMark()) {
                        // Needs five tabs with custom views; the views are tagged so the dismiss
                        // listener can tell which step ended.
                        final View guide1 = bottom_tab.getTabAt(0).getCustomView();
                        guide1.setTag("tag1");

                        final View guide2 = bottom_tab.getTabAt(1).getCustomView();
                        guide2.setTag("tag2");
                        final View guide3 = bottom_tab.getTabAt(2).getCustomView();
                        guide3.setTag("tag3");

                        final View guide4 = bottom_tab.getTabAt(3).getCustomView();

                        guide4.setTag("tag4");
                        final View guide5 = bottom_tab.getTabAt(4).getCustomView();
                        guide5.setTag("tag5");
                        final View guide6 = badge;
                        guide6.setTag("tag6");
                        final View guide7 = userImage;
                        guide7.setTag("tag7");
                        final View guide8 = addNewFeed;
                        guide8.setTag("tag8");
                        builder = new GuideView.Builder(getActivity())
                                .setTitle(getString(R.string.home_page_title))
                                .setContentText(getString(R.string.home_page_content))
                                .setDismissType(GuideView.DismissType.outside)
                                .setTargetView(guide1)
                                .setGravity(GuideView.Gravity.center)

                                .setGuideListener(new GuideView.GuideListener() {
                                    @Override
                                    public void onDismiss(View view) {
                                        System.out.println("It is in dismiss" + view.getTag());
                                        // Each dismiss moves the shared builder to the next
                                        // target. After the fifth tab, the badge step runs only
                                        // when the host's badge_show is set; any other dismiss
                                        // ends the chain.
                                        if (view.getTag() == guide1.getTag()) {
                                            builder.setTargetView(guide2);

                                            builder.setTitle(getString(R.string.event_info_title));
                                            builder.setContentText(getString(R.string.event_info_content));

                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == guide2.getTag()) {
                                            builder.setTargetView(guide3);
                                            builder.setTitle(getString(R.string.chat_title));
                                            builder.setContentText(getString(R.string.chat_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == guide3.getTag()) {
                                            builder.setTargetView(guide4);
                                            builder.setTitle(getString(R.string.announcement_title));
                                            builder.setContentText(getString(R.string.announcement_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == guide4.getTag()) {

                                            builder.setTargetView(guide5);
                                            builder.setTitle(getString(R.string.more_tab_title));
                                            builder.setContentText(getString(R.string.more_tab_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == guide5.getTag()
                                                && ((MainActivity) getActivity()).badge_show) {
                                            builder.setTargetView(guide6);
                                            builder.setTitle(getString(R.string.badge_title));
                                            builder.setContentText(getString(R.string.badge__content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == guide6.getTag()) {
                                            builder.setTargetView(guide7);
                                            builder.setTitle(getString(R.string.my_profile_title));
                                            builder.setContentText(getString(R.string.my_profile_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else {

                                            return;
                                        }
                                        mGuideView = builder.build();
                                        builder.setGravity(GuideView.Gravity.center);
                                        mGuideView.show();


                                    }
                                });
                        mGuideView = builder.build();
                        mGuideView.show();
                        // Marking the entry false before saving is what keeps the guide from
                        // showing on later loads.
                        screenData.get(i).setShowCoachMark(false);
                    } else {
                        isShowOnce = true;
                    }
                }
            }
            ShowTimes.saveCoachMarkData(screenData, getContext());
        }
        // Questions are checked only online and only for user IDs other than 123456789 and
        // 33779715.
        if (ConnectionProvider.isConnectingToInternet(getContext()) && !user.getUserID().equals("123456789") && !user.getUserID().equals("33779715")) {
            ((MainActivity) getActivity()).checkQuestions();
        }
    }

    /**
     * View holder for one agenda table row; each row stores its holder as the view tag.
     */
    public class AgendaHolder {
        public TextView agendaTitle;
        public View onGoingView;
        public TextView agendaStartTime;
        public LinearLayout agendaLayout;
        public ImageView speakerTwo;
        public TextView agendaHAllNo;
        public TextView agendaEndTime;
        public ImageView agendaReminder;
        public ImageView speakerOne;
        public TextView moreSpeakerText;
        public View typeView;
        public TextView agendaDate;
    }

    /**
     * Rebuilds the agenda preview and filters from the schedule. Every session becomes an Agenda
     * item in agendaList, while only a few get a table row. The day, venue and type filter lists
     * are then collected into an AgendaTabFilter on evModel. An empty schedule or a blank agenda
     * tab name hides the section.
     */
    private void setAgendaView(List<ResModelEventDetailNew.Data.Schedule> agendaArrayList) {
        String agendaTabName;
        fullSchedule.setText(getString(R.string.full_agenda) + " " + ((MainActivity)getActivity()).agendaTabName);
        TabData mTabData;
        mTabData = new TabData();

        // The table views, agendaList, daysArray, venues, types and showSession are reset here.
        agendaTableLayout.removeAllViews();
        agendaList.clear();
        daysArray.clear();
        venues.clear();
        types.clear();
        showSession = 0;
        Agenda mAgenda = new Agenda();

        AppLog.d("agenda =>" + agendaArrayList.size());
        String agenda_id = "";

        agendaTabName=((MainActivity) getActivity()).agendaTabName;
        if (StringChecker.isNotBlank(agendaTabName)) {
            fullAgendaButton.setText(getString(R.string.tap_to_see_all) + " " + agendaTabName);
            Picasso.get().load(R.drawable.event_logo).resize(100, 100).transform(new CropCircleTransformation()).into(agendaProfile);
        }

        // Sessions are processed only when the schedule is non-empty and the host defines an
        // agenda tab.
        if (agendaArrayList.size() != 0 && StringChecker.isNotBlank(agendaTabName)) {

            agendaCount.setText(agendaArrayList.size() + " " + getString(R.string.sessions));

            for (int i = 0; i < agendaArrayList.size(); i++) {
                String agenda_title = "";
                String agenda_description = "";
                LayoutInflater mInflater;
                View mainView;
                Agenda mAgenda1 = new Agenda();
                try {
                    if (StringChecker.isNotBlank(agendaArrayList.get(i).title)) {
                        agenda_title = agendaArrayList.get(i).title;
                        mAgenda1.setTitle(agenda_title);
                    }
                    mAgenda1.setTitle(agendaArrayList.get(i).title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String str;
                if (i > 0) {
                    // Labels count changes, not distinct days. Days A, A, B, A become Day 1, Day
                    // 1, Day 2, Day 3.
                    if (agendaArrayList.get(i).days.equals(agendaArrayList.get(i - 1).days)) {
                        str = daysType;
                        mAgenda1.setDays(str);
                    } else {
                        dayTpe++;
                        str = "Day " + String.valueOf(dayTpe);
                        daysType = str;
                        mAgenda1.setDays(str);
                    }
                } else {
                    dayTpe = i + 1;
                    str = "Day " + String.valueOf(dayTpe);
                    daysType = str;
                    mAgenda1.setDays(str);
                }

                try {
                    agenda_description = agendaArrayList.get(i).description;
                    if (StringChecker.isNotBlank(agenda_description)) {
                        mAgenda1.setDes(agenda_description);

                        // Descriptions longer than 75 characters mark the item selected; shorter
                        // or blank ones do not.
                        if (agendaArrayList.get(i).description.length() > 75) {
                            mAgenda1.setSelected(true);
                        } else {
                            mAgenda1.setSelected(false);
                        }
                    } else {

                        mAgenda1.setDes("");
                        mAgenda1.setSelected(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String hall = "";
                try {
                    hall = agendaArrayList.get(i).hall;
                    if (StringChecker.isNotBlank(hall)) {
                        mAgenda1.setHall(hall);
                        // Halls are stored in upper case so the venue filter removes duplicates
                        // regardless of case.
                        venues.add(hall.toUpperCase());
                    } else {
                        mAgenda1.setHall("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    agenda_id = String.valueOf(agendaArrayList.get(i).id);
                    if (StringChecker.isNotBlank(agenda_id)) {
                        mAgenda1.setAgendaID(agenda_id);
                    } else {
                        mAgenda1.setAgendaID("");
                    }
                } catch (Exception e) {
                    mAgenda1.setAgendaID("");
                }
                try {

                    String alertTime=null;

                    // follow fields are read in separate tries, so a session without a follow
                    // block gets "" for alert time and status.
                    alertTime=agendaArrayList.get(i).follow.alertTime;

                    if (StringChecker.isNotBlank(alertTime)) {

                        mAgenda1.setAlertTime(alertTime);
                    } else {

                        mAgenda1.setAlertTime("");
                    }
                } catch (Exception e) {
                        mAgenda1.setAlertTime("");
                    e.printStackTrace();
                }
                try {

                    String status=null;

                    status=agendaArrayList.get(i).follow.status;

                    if (StringChecker.isNotBlank(status)) {

                        mAgenda1.setStatus(status);
                    } else {

                        mAgenda1.setStatus("");
                    }
                } catch (Exception e) {
                    mAgenda1.setStatus("");
                    e.printStackTrace();
                }
                try {

                    String sessionRating=null;

                    sessionRating=agendaArrayList.get(i).follow.rating;

                    if (StringChecker.isNotBlank(sessionRating)) {

                        mAgenda1.setSessionRating(sessionRating);
                    } else {

                        mAgenda1.setSessionRating("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    String setBefore=null;

                    setBefore=agendaArrayList.get(i).follow.setBefore;

                    if (StringChecker.isNotBlank(setBefore)) {

                        mAgenda1.setSetBefore(setBefore);
                    } else {

                        mAgenda1.setSetBefore("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String days = null;
                try {
                    days = agendaArrayList.get(i).days;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A yyyy-MM-dd day becomes "<weekday name>, <two-digit day> <month name>" in the
                // device locale, and the raw value is kept as the simple date.
                if (StringChecker.isNotBlank(days)) {
                    daysArray.add(days.toUpperCase());
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMMM");
                    mAgenda1.setDateSimple(agendaArrayList.get(i).days);
                    Date date = null;
                    try {
                        date = sdf2.parse(days);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mAgenda1.setDate(sdf.format(date) + ", " + sdf3.format(date));
                }

                try {
                    // Start and end times are kept only when both are set; otherwise the combined
                    // time is "".
                    if (StringChecker.isNotBlank(agendaArrayList.get(i).Start_time) && StringChecker.isNotBlank(agendaArrayList.get(i).end_time)) {
                        mAgenda1.setTime(agendaArrayList.get(i).Start_time + " to " + agendaArrayList.get(i).end_time);
                        mAgenda1.setStartTime(agendaArrayList.get(i).Start_time);
                        mAgenda1.setEndTime(agendaArrayList.get(i).end_time);
                    } else {
                        mAgenda1.setTime("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String agendaType=null;

                try {
                    if (StringChecker.isNotBlank(agendaArrayList.get(i).type)) {
                        agendaType=agendaArrayList.get(i).type;
                        mAgenda1.setType(agendaType);
                        types.add(agendaType.toUpperCase());

                    } else {
                        mAgenda1.setType("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String typeColor;

                try {
                    if (StringChecker.isNotBlank(agendaArrayList.get(i).color)) {
                        typeColor=agendaArrayList.get(i).color;
                        // Spaces are removed from the colour before Color.parseColor uses it; a
                        // blank colour falls back to #bfbfbf.
                        mAgenda1.setColor(typeColor.replaceAll(" ", ""));

                    } else {

                        mAgenda1.setColor("#bfbfbf");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String eventStatus = "";
                // Session status is computed only once the event has started and the session has a
                // day and both times; otherwise the session type stays unset.
                if (eventStarted &&
                        StringChecker.isNotBlank(agendaArrayList.get(i).days) &&
                        StringChecker.isNotBlank(agendaArrayList.get(i).Start_time) &&
                        StringChecker.isNotBlank(agendaArrayList.get(i).end_time)) {
                    eventStatus = isSessionActive(agendaArrayList.get(i).days, agendaArrayList.get(i).Start_time, agendaArrayList.get(i).end_time);
                    System.out.println("It is in active event" + eventStatus);
                    if (eventStatus.equals("sessionStarted")) {
                        mAgenda1.setSessionType("sessionStarted");
                        showSession++;
                    } else if (eventStatus.equals("priorToSession")) {
                        showSession++;
                        mAgenda1.setSessionType("priorToSession");
                    } else {
                        mAgenda1.setSessionType("sessionEnd");
                    }
                }

                ArrayList<SpeakerAndVisitorModel> mSpeakerAndVisitorModels = new ArrayList<>();
                List<ResModelEventDetailNew.Data.Schedule.Delegate> delegate = null;
                try {
                    delegate = agendaArrayList.get(i).delegate;
                    System.out.println("deligate size here"+delegate.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each delegate becomes a SpeakerAndVisitorModel; missing fields are caught one by
                // one and left blank or unset.
                if(delegate != null && delegate.size() > 0){
                    for (int j =0 ;j<delegate.size();j++) {
                        SpeakerAndVisitorModel mSpeakerAndVisitorModel = new SpeakerAndVisitorModel();
                        String speakerName="",speakerImage="",designation="",countryname="",companyName="",summary = "";
                        String linkedInId = null, fbId = null;
                        String userId ="", speaker_id=null;

                        try {
                            speakerName = delegate.get(j).name;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            speakerImage = delegate.get(j).image;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            designation = delegate.get(j).title;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            countryname = delegate.get(j).location.country;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String city;
                        try {
                            if(StringChecker.isNotBlank(delegate.get(j).about)){
                                summary = delegate.get(j).about;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if(StringChecker.isNotBlank(delegate.get(j).website)){
								companyName=delegate.get(j).website;
							}
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if(StringChecker.isNotBlank(delegate.get(j).linkedIn)){
                                linkedInId=delegate.get(j).linkedIn;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if(StringChecker.isNotBlank(delegate.get(j).facebook)){
                                fbId=delegate.get(j).facebook;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            speaker_id = delegate.get(j).id;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
						try {
                            userId = String.valueOf(delegate.get(j).userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        city = delegate.get(j).location.city;

                        if (StringChecker.isNotBlank(city)) {
                            mSpeakerAndVisitorModel.setCity(city);
                        }
                        System.out.println("delegate fields is"+ speakerName+speakerImage+designation+countryname);
                        try {
                            // A delegate with a user ID keeps it; without one, the user ID is ""
                            // and the speaker ID is stored instead.
                            if (StringChecker.isNotBlank(userId)) {
                                mSpeakerAndVisitorModel.setUserID(userId);
                            }else{
                                mSpeakerAndVisitorModel.setUserID("");
                                mSpeakerAndVisitorModel.setSpeakerID(speaker_id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            if(StringChecker.isNotBlank(speakerName)){
                                mSpeakerAndVisitorModel.setName(speakerName);
                            }else{
                                mSpeakerAndVisitorModel.setName("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if(StringChecker.isNotBlank(speakerImage)){
                                mSpeakerAndVisitorModel.setImg_url(speakerImage);
                            }else{
                                mSpeakerAndVisitorModel.setImg_url("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            if(StringChecker.isNotBlank(designation)){
                                mSpeakerAndVisitorModel.setDesignation(designation);
                            }else{
                                mSpeakerAndVisitorModel.setDesignation("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            if(StringChecker.isNotBlank(countryname)){
                                mSpeakerAndVisitorModel.setCountry(countryname);
                            }else{
                                mSpeakerAndVisitorModel.setCountry("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

						if (StringChecker.isNotBlank(summary)) {
                            mSpeakerAndVisitorModel.setSummary(summary);
                        }

						if (StringChecker.isNotBlank(companyName)) {
                            mSpeakerAndVisitorModel.setCompany(companyName);
                        }
                        if (StringChecker.isNotBlank(linkedInId)) {
                            mSpeakerAndVisitorModel.setLinkedinUrl(linkedInId);
                        }
                        if (StringChecker.isNotBlank(fbId)) {
                            mSpeakerAndVisitorModel.setFbUrl(fbId);
                        }
                        mSpeakerAndVisitorModels.add(mSpeakerAndVisitorModel);
                    }
                }
                mAgenda1.setSpeaker(mSpeakerAndVisitorModels);
                System.out.println("speaker added in it"+eventStarted+mAgenda1.getSessionType());

                if ((eventStarted && mAgenda1.getSessionType().equals("sessionStarted")) || (eventStarted && mAgenda1.getSessionType().equals("priorToSession"))) {
                    System.out.println("speaker added in it");
                    // showSession counts started and upcoming sessions in list order and is reset
                    // at the start of this method. Once the event has started, only the first three of
                    // those get a row, and ended sessions are skipped without using a slot.
                    if (showSession <= 3) {
                        System.out.println("speaker added in it");
                        final TableRow rows = new TableRow(getActivity());
                        final TableRow.LayoutParams lp3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                        rows.setLayoutParams(lp3);
                        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        mainView = mInflater.inflate(R.layout.home_table_agenda, null);
                        AgendaHolder agendaHolder = new AgendaHolder();
                        agendaHolder.agendaTitle = (TextView) mainView.findViewById(R.id.tv_agenda_title);
                        agendaHolder.agendaStartTime = (TextView) mainView.findViewById(R.id.tv_agenda_time);
                        agendaHolder.agendaLayout = (LinearLayout) mainView.findViewById(R.id.ll_agenda_bg);
                        agendaHolder.agendaEndTime = (TextView) mainView.findViewById(R.id.agenda_endtime);
                        agendaHolder.agendaHAllNo = (TextView) mainView.findViewById(R.id.tv_agenda_des);
                        agendaHolder.agendaReminder = (ImageView) mainView.findViewById(R.id.agendaReminder);
                        agendaHolder.speakerOne = (ImageView) mainView.findViewById(R.id.speaker_one);
                        agendaHolder.speakerTwo = (ImageView) mainView.findViewById(R.id.speaker_two);
                        agendaHolder.moreSpeakerText = (TextView) mainView.findViewById(R.id.more_speaker);
                        agendaHolder.typeView = mainView.findViewById(R.id.color_view);
                        agendaHolder.onGoingView = mainView.findViewById(R.id.on_going);
                        if (StringChecker.isNotBlank(mAgenda1.getStartTime()) && StringChecker.isNotBlank(mAgenda1.getEndTime())) {
                            agendaHolder.agendaStartTime.setText(mAgenda1.getStartTime());
                            agendaHolder.agendaEndTime.setText(mAgenda1.getEndTime());
                        }

                        if (StringChecker.isNotBlank(mAgenda1.getTitle())) {
                            agendaHolder.agendaTitle.setText(mAgenda1.getTitle());
                        } else {
                            agendaHolder.agendaTitle.setVisibility(View.GONE);
                        }

                        if (StringChecker.isNotBlank(mAgenda1.getHall())) {

                            agendaHolder.agendaHAllNo.setText(mAgenda1.getHall());
                        } else {
                            agendaHolder.agendaHAllNo.setVisibility(View.GONE);
                        }

                        // One or two speakers show their pictures. More than two show the first
                        // two plus a "+N" label, so five speakers give " +3" followed by the
                        // "more" string.
                        if (mAgenda1.getSpeaker().size() == 1) {
                            if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                                agendaHolder.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).
                                        transform(new CropCircleTransformation()).into(agendaHolder.speakerOne);
                            }
                        } else if (mAgenda1.getSpeaker().size() == 2) {
                            if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                                agendaHolder.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).
                                        transform(new CropCircleTransformation()).into(agendaHolder.speakerOne);
                            }

                            if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(1).getImg_url())) {

                                agendaHolder.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(mAgenda1.getSpeaker().get(1).getImg_url()).
                                        transform(new CropCircleTransformation()).into(agendaHolder.speakerTwo);
                            }
                        } else if(mAgenda1.getSpeaker().size() > 2){
                            if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                                agendaHolder.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).
                                        transform(new CropCircleTransformation()).into(agendaHolder.speakerOne);
                            }
                            if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(1).getImg_url())) {

                                agendaHolder.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(mAgenda1.getSpeaker().get(1).getImg_url()).
                                        transform(new CropCircleTransformation()).into(agendaHolder.speakerTwo);
                            }

                            agendaHolder.moreSpeakerText.setVisibility(View.VISIBLE);
                            String more = String.valueOf(mAgenda1.getSpeaker().size() - 2);
                            agendaHolder.moreSpeakerText.setText(" +" + more+getString(R.string.more));
                        }

                        if (StringChecker.isNotBlank(mAgenda1.getColor())) {
                            // The type colour darkens the colour bar's background drawable.
                            agendaHolder.typeView.getBackground().setColorFilter(Color.parseColor(mAgenda1.getColor()), PorterDuff.Mode.DARKEN);
                        }
                        // Event Started
                        if (AppController.getInstance().getEventStatus().equals("eventStarted")) {
                            // An ongoing session gets the blinking marker and no reminder icon; an
                            // ended one is dimmed to half opacity.
                            if (mAgenda1.getSessionType().equals("sessionStarted")) {
                                agendaHolder.onGoingView.setVisibility(View.VISIBLE);
                                agendaHolder.onGoingView.setAnimation(blinkanimation);
                                agendaHolder.agendaReminder.setVisibility(View.GONE);
                            } else if (mAgenda1.getSessionType().equals("sessionEnd")) {
                                agendaHolder.agendaLayout.setAlpha(0.5f);
                                agendaHolder.agendaReminder.setVisibility(View.GONE);
                            }
                            agendaHolder.agendaReminder.setSelected(false);
                            agendaHolder.agendaReminder.setEnabled(false);
                        }

                        mainView.setTag(agendaHolder);
                        rows.addView(mainView,lp3);
                        agendaTableLayout.addView(rows);
                    }
                } else if(!eventStarted && i < 3){
                    // Before the event starts, the first three sessions by position get rows.
                    System.out.println("it is here in agenda not started"+eventStarted);
                    final TableRow rows = new TableRow(getActivity());
                    final TableRow.LayoutParams lp3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    rows.setLayoutParams(lp3);
                    mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mainView = mInflater.inflate(R.layout.home_table_agenda, null);
                    AgendaHolder agendaHolder = new AgendaHolder();
                    agendaHolder.agendaTitle = (TextView) mainView.findViewById(R.id.tv_agenda_title);
                    agendaHolder.agendaStartTime = (TextView) mainView.findViewById(R.id.tv_agenda_time);
                    agendaHolder.agendaLayout = (LinearLayout) mainView.findViewById(R.id.ll_agenda_bg);
                    agendaHolder.agendaEndTime = (TextView) mainView.findViewById(R.id.agenda_endtime);
                    agendaHolder.agendaHAllNo = (TextView) mainView.findViewById(R.id.tv_agenda_des);
                    agendaHolder.speakerOne = (ImageView) mainView.findViewById(R.id.speaker_one);
                    agendaHolder.speakerTwo = (ImageView) mainView.findViewById(R.id.speaker_two);
                    agendaHolder.moreSpeakerText = (TextView) mainView.findViewById(R.id.more_speaker);
                    agendaHolder.agendaReminder = (ImageView) mainView.findViewById(R.id.agendaReminder);
                    agendaHolder.typeView = mainView.findViewById(R.id.color_view);
                    agendaHolder.onGoingView = mainView.findViewById(R.id.on_going);
                    if (mAgenda1.getSpeaker().size() == 1) {
                        if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                            agendaHolder.speakerOne.setVisibility(View.VISIBLE);
                            // Speaker pictures in these rows are resized to 50x50 before the
                            // circle crop.
                            Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).resize(50, 50).
                                    transform(new CropCircleTransformation()).into(agendaHolder.speakerOne);
                        }
                    } else if (mAgenda1.getSpeaker().size() == 2) {
                        if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                            agendaHolder.speakerOne.setVisibility(View.VISIBLE);
                            Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).resize(50, 50).
                                    transform(new CropCircleTransformation()).into(agendaHolder.speakerOne);
                        }

                        if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(1).getImg_url())) {

                            agendaHolder.speakerTwo.setVisibility(View.VISIBLE);
                            Picasso.get().load(mAgenda1.getSpeaker().get(1).getImg_url()).resize(50, 50).
                                    transform(new CropCircleTransformation()).into(agendaHolder.speakerTwo);
                        }
                    } else if(mAgenda1.getSpeaker().size() > 2){
                        if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                            agendaHolder.speakerOne.setVisibility(View.VISIBLE);
                            Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).resize(50, 50).
                                    transform(new CropCircleTransformation()).into(agendaHolder.speakerOne);
                        }
                        if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(1).getImg_url())) {

                            agendaHolder.speakerTwo.setVisibility(View.VISIBLE);
                            Picasso.get().load(mAgenda1.getSpeaker().get(1).getImg_url()).resize(50, 50).
                                    transform(new CropCircleTransformation()).into(agendaHolder.speakerTwo);
                        }

                        agendaHolder.moreSpeakerText.setVisibility(View.VISIBLE);
                        String more = String.valueOf(mAgenda1.getSpeaker().size() - 2);
                        agendaHolder.moreSpeakerText.setText(" +" + more+getString(R.string.more));
                    }

                    if (StringChecker.isNotBlank(mAgenda1.getStartTime()) && StringChecker.isNotBlank(mAgenda1.getEndTime())) {
                        agendaHolder.agendaStartTime.setText(mAgenda1.getStartTime());
                        agendaHolder.agendaEndTime.setText(mAgenda1.getEndTime());
                    }

                    if (StringChecker.isNotBlank(mAgenda1.getTitle())) {
                        agendaHolder.agendaTitle.setText(mAgenda1.getTitle());
                    } else {
                        agendaHolder.agendaTitle.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(mAgenda1.getHall())) {

                        agendaHolder.agendaHAllNo.setText(mAgenda1.getHall());
                    } else {
                        agendaHolder.agendaHAllNo.setVisibility(View.GONE);
                    }

                    if (StringChecker.isNotBlank(mAgenda1.getColor())) {
                        agendaHolder.typeView.getBackground().setColorFilter(Color.parseColor(mAgenda1.getColor()), PorterDuff.Mode.DARKEN);
                    }

                    String s = AppController.getInstance().getEventStatus();
                    System.out.println("it is here in agenda not started" + s);
                    // After the event every preview row is dimmed. During it, ongoing rows blink,
                    // ended rows are dimmed and reminders are hidden.
                    if(s.equals("eventOver")){
                        agendaHolder.agendaLayout.setAlpha(0.5f);
                    } else
                        // Event started
                        if (s.equals("eventStarted")) {
                        if (mAgenda1.getSessionType().equals("sessionStarted")) {
                            agendaHolder.onGoingView.setVisibility(View.VISIBLE);
                            agendaHolder.onGoingView.setAnimation(blinkanimation);
                        } else if (mAgenda1.getSessionType().equals("sessionEnd")) {
                            agendaHolder.agendaLayout.setAlpha(0.5f);
                        }
                        agendaHolder.agendaReminder.setVisibility(View.GONE);
                        agendaHolder.agendaReminder.setSelected(false);
                        agendaHolder.agendaReminder.setEnabled(false);
                    }

                    // Status "1" shows the alarm-added icon on the reminder.
                    if (mAgenda1.getStatus().equals("1")) {
                        agendaHolder.agendaReminder.setImageDrawable(getContext().getResources().getDrawable(R.drawable.alarm_added));
                    }
                    agendaHolder.agendaReminder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    System.out.println("it is in set agenda view before");
                    mainView.setTag(agendaHolder);
                    rows.addView(mainView,lp3);
                    agendaTableLayout.addView(rows);
                }

                // Every session is added whether or not it got a row.
                agendaList.add(mAgenda1);
                System.out.println("it is in set agenda view after");
            }
            System.out.println("it is in loop count"+agendaList.size());
            // Distinct days become "ALL DAYS" followed by "DAY 1" to "DAY N". For example, five
            // sessions on two distinct days give ALL DAYS, DAY 1, DAY 2.
            if (daysArray.size() > 0) {
                Set<String> mSet = new HashSet<>();
                mSet.addAll(daysArray);
                daysArray.clear();
                daysArray.add("ALL DAYS");
                for (int i1 = 0; i1 < mSet.size(); i1++) {
                    daysArray.add("DAY " + (i1 + 1));
                    System.out.println("data in days array" + daysArray.toString());
                }
                System.out.println("data in days array" + daysArray.toString());
            } else {
                daysArray.add("ALL DAYS");
            }
            // The whole venue list, including "ALL VENUES", is sorted, so the first position
            // follows alphabetical order. A venue named ACADEMY would sort ahead of it.
            if (venues.size() > 0) {
                Set<String> mSet = new HashSet<>();
                mSet.addAll(venues);
                System.out.println("data in all venues array" + daysArray.toString());
                venues.clear();
                venues.add("ALL VENUES");
                venues.addAll(mSet);
                Collections.sort(venues);
                System.out.println("data in all venues array" + venues.toString());
            } else {
                venues.add("ALL VENUES");
            }
            if (types.size() > 0) {
                Set<String> mSet = new HashSet<>();
                mSet.addAll(types);
                System.out.println("data in all type array" + types.toString());
                types.clear();
                types.add("ALL TYPES");
                types.addAll(mSet);
                Collections.sort(types);
                System.out.println("data in all type array" + types.toString());
            } else {
                types.add("ALL TYPES");
            }

                // A new filter is built on each call and stored on evModel.
                agendaTabFilter=new AgendaTabFilter();


            agendaTabFilter.setDays(daysArray);
            agendaTabFilter.setTypes(types);
            agendaTabFilter.setVenues(venues);

            evModel.setAgendaTabFilter(agendaTabFilter);

            agendaLayoutRl.setVisibility(View.VISIBLE);
        } else {
            agendaLayoutRl.setVisibility(View.GONE);
        }
        // Closes both progress indicators even when no agenda rows were built.
        pDialog.dismiss();
        detailPDialog.setVisibility(View.GONE);
    }

    /**
     * Fetches only the schedule after the host flags an agenda change, dropping the cached
     * response first. Offline it does nothing.
     */
    private void getNewDataFromEventAgenda() {

String url = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + AppController.getInstance().getAppKey()  + "?id=" + user.getEvent_id() + "&include=schedule&user=" + user.getUserID() + "&ln=" + langString ;

        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            try {
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                if (cache.get(url) != null) {
                    cache.remove(url);

                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            getDatafromEventDetail(url);


        }
    }

    /**
     * Shows the spinner, then rebuilds the agenda from the fresh schedule; parse failures are
     * ignored and the spinner is hidden in every outcome.
     */
    private void getDatafromEventDetail(String url) {

        if (detailPDialog.getVisibility() == View.GONE) {
            detailPDialog.setVisibility(View.VISIBLE);
        }
        CacheRequest sr = new CacheRequest(Request.Method.GET,
                url, 300000L, new Response.Listener<NetworkResponse>() {


            @Override
            public void onResponse(NetworkResponse response) {
                System.out.println("response of agenda is" + response);
                try {
                    jsonString = new String(response.data,
                            HttpHeaderParser
                                    .parseCharset(response.headers));
                    if (StringChecker.isNotBlank(jsonString)) {
                        System.out.println("response of agenda is" + jsonString);


                        ResModelEventDetailNew resModelEdn;

                        resModelEdn = new Gson().fromJson(jsonString, ResModelEventDetailNew.class);
                        try {
                            agendaArray = resModelEdn.data.schedule;
                            if (detailPDialog.getVisibility() == View.VISIBLE) {
                                detailPDialog.setVisibility(View.GONE);
                            }
                            setAgendaView(agendaArray);
                        } catch (Exception e) {

                        }

                    }

                    detailPDialog.setVisibility(View.GONE);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                detailPDialog.setVisibility(View.GONE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                // Uses the default request headers, without the custom User-Agent.
                return super.getHeaders();
            }


        };


        AppController.getInstance().addToRequestQueue(sr);

    }

    /**
     * Checks whether the user is an organiser contact; online, the cached response is removed
     * first.
     */
    private void loadOrganiserData() {

        String org_url;

        String withoutAlpha = AppController.getInstance().withoutQuestion("abc");

        org_url = "https://api.eventhub.example/index.php/listing/organizer_contacts?event="
                + user.getEvent_id()
                + withoutAlpha;

        System.out.println("organiser url" + org_url);
        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            try {
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                if (cache.get(org_url) != null) {
                    cache.remove(org_url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getEventContact(org_url);

        } else {
            getEventContact(org_url);
        }
    }

    /**
     * Looks for the user's ID among "contacts" and then "company_contacts". Any match saves the
     * user as an event contact; otherwise the saved flag follows isAppContact.
     */
    private void getEventContact(String url) {
        final String header = AppController.getInstance().UserAgent("abc");
        CacheRequest sr = new CacheRequest(Request.Method.GET, url, 300000L, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                System.out.println("organiser response" + response);
                if (response != null) {

                    try {
                        stringjson = new String(response.data,
                                HttpHeaderParser
                                        .parseCharset(response.headers));


                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    try {
                        JSONObject jsonObject = new JSONObject(stringjson);

                        JSONArray contactArray = jsonObject.getJSONArray("contacts");

                        for (int l = 0; l < contactArray.length(); l++) {
                            JSONObject contactobject = contactArray.optJSONObject(l);
                            int eventContact = contactobject.optInt("id");


                            System.out.println("event Contact here is" + eventContact);
                            // The user ID is compared as an int, so an ID that is not numeric
                            // throws NumberFormatException, which this catch for JSONException
                            // does not handle.
                            if (eventContact == Integer.parseInt(user.getUserID())) {
                                isAppContact = true;

                                break;
                            }


                        }
                        if (!isAppContact)
                        {
                            JSONArray companyArray = jsonObject.optJSONArray("company_contacts");
                            if (companyArray != null && companyArray.length() > 0) {
                                for (int l = 0; l < companyArray.length(); l++) {
                                    JSONObject companyContact = companyArray.optJSONObject(l);
                                    int eventCompanyContact = companyContact.optInt("id");


                                    System.out.println("event Contact here is" + eventCompanyContact);

                                    if (eventCompanyContact == Integer.parseInt(user.getUserID())) {
                                        isAppContact = true;

                                        break;
                                    }


                                }

                            }
                        }

                        // The result is written back to the stored user, so other screens read it
                        // from AppController.
                        user.setEventContact(isAppContact);


                        AppController.getInstance().saveUser(user);


                    } catch (JSONException e) {
                        // malformed response: contact state is left unchanged
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new BaseActivity().getMessage(error);


            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                AppController.getInstance().getPackageVersion("abc");

                headers.put("User-Agent", header);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);
    }

    @Override
    public void onPause() {
        // Clears the agenda-refresh flag so the next resume does not refetch, then unregisters the
        // receiver added in onResume.
        if (((MainActivity) getActivity()).isRefreshAgenda()) {
            ((MainActivity) getActivity()).setRefreshAgenda(false);
        }
        super.onPause();
        getContext().unregisterReceiver(mFeedReceiverService);
        System.out.println("it is on event detail collpase pause");

    }

    /**
     * Requests one feed page of up to 30 items from the current offset. For example, offset 60
     * asks for the third page. Online, the cached copy is removed first.
     */
    private void loadFeeds() {


        apiUrl = "https://api.eventhub.example/index.php/v1/event/feeds/" +
                AppController.getInstance().getAppKey()  + "?id=" + user.getEvent_id() +
                "&user=" + user.getUserID() + "&&offset=" + offset + "&max=30"
                + apiUrlWoutQues;

        Log.e("Feed api", apiUrl);
        System.out.println("@@@@ feed api in event detail" + apiUrl);
        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            try {
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                if (cache.get(apiUrl) != null) {
                    cache.remove(apiUrl);

                }
            } catch (Exception e) {

                e.printStackTrace();
            }

            getData(apiUrl);


        } else {
            getData(apiUrl);


        }

    }

    /**
     * Parses a feed page and appends posts that are not marked spam to feedsList. A non-success
     * status or an empty page ends refreshing and shows the empty message when the list is empty.
     * A full page of 30 re-enables paging.
     */
    private void getData(String paramUrl) {
        CacheRequest getRequest = new CacheRequest(0, paramUrl, 60000L, new Response.Listener<NetworkResponse>()

        {
            @Override
            public void onResponse(NetworkResponse response) {

                if (response != null) {
                    try {

                        networkResponseFeeds = response;

                        String jsonString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        System.out.println("It is data feed" + jsonString);

                        try {
                            // If Gson throws, resModelFeedsNew keeps its previous value, so the
                            // status check below reads the last good response.
                            resModelFeedsNew = gson.fromJson(jsonString, ResModelFeedsNew.class);
                            System.out.println("It is data feed" + resModelFeedsNew.status.code);
                        } catch (JsonSyntaxException e) {
                            System.out.println("It is data feed catch" + resModelFeedsNew.status.code);
                            e.printStackTrace();
                        }


                        if (resModelFeedsNew.status.code != 1) {

                            swipeRefreshLayout.setRefreshing(false);


                            if (detailPDialog.getVisibility() == View.VISIBLE) {
                                detailPDialog.setVisibility(View.GONE);
                            }
                            if (feedsList.size() == 0) {
                                if (defaultMsg.getVisibility() == View.GONE) {
                                    defaultMsg.setVisibility(View.VISIBLE);
                                }
                                defaultMsg.setText("");
                            }

                            return;
                        }

                        List<ResModelFeedsNew.DataFeed> feedsnew = resModelFeedsNew.data;
                        System.out.println("It is data feed" + feedsnew.size());
                        // Exactly 30 or more items allow another page; fewer stop paging until a
                        // refresh.
                        if (feedsnew.size() >= 30) {
                            loading = true;
                        } else {
                            loading = false;
                        }

                        // Parsing json
                        if (feedsnew.size() > 0) {

                            // a failure outside the per-field guards ends parsing and skips the list refresh
                            for (int i = 0; i < feedsnew.size(); i++) {
                                System.out.println("It is data" + feedsnew.get(i).comment);
                                FeedNew f = new FeedNew();

                                try {
                                    f.setId(feedsnew.get(i).id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    f.setUserID(feedsnew.get(i).userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    f.setUserName(feedsnew.get(i).userName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    f.setComment(feedsnew.get(i).comment);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    f.setLikes(feedsnew.get(i).likes);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    f.setSource(feedsnew.get(i).source);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    f.setComments(feedsnew.get(i).comments);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String fetchTime = null;
                                try {
                                    fetchTime = vbCardForTime.getTime(feedsnew.get(i).created);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                System.out.println("it is here in get time" + fetchTime);
                                String flatDate = null;
                                try {
                                    flatDate = vbCardForTime.getDate(feedsnew.get(i).created);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Posts from "today" show only the time; others show "<day> at
                                // <time>".
                                if (StringChecker.isNotBlank(flatDate)) {
                                    if (flatDate.equals("today")) {

                                        f.setCreatedDate(fetchTime);
                                    } else {
                                        f.setCreatedDate(flatDate + " at " + fetchTime);
                                    }
                                }
                                try {
                                    f.setProfilePic(feedsnew.get(i).profilePicture);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Only the first media item is used as the post image.
                                    f.setImage(feedsnew.get(i).media.get(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {

                                    likedFeed = feedsnew.get(i).userAction.Userlike;
                                    f.setUserLike(likedFeed);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    spamFeed = feedsnew.get(i).userAction.spam;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (defaultMsg.getVisibility() == View.VISIBLE) {
                                    defaultMsg.setVisibility(View.GONE);
                                }


                                // spamFeed is a field, so it keeps its last value when the spam
                                // field is missing.
                                if (spamFeed != 1) {
                                    feedsList.add(f);
                                }

                            }

                        } else {


                            swipeRefreshLayout.setRefreshing(false);
                            if (detailPDialog.getVisibility() == View.VISIBLE) {
                                detailPDialog.setVisibility(View.GONE);
                            }
                            if (feedsList.size() != 0) {
                                loading = false;
                            } else {
                                if (defaultMsg.getVisibility() == View.GONE) {
                                    defaultMsg.setVisibility(View.VISIBLE);
                                }
                                defaultMsg.setText("");
                            }
                            return;



                        }


                        swipeRefreshLayout.setRefreshing(false);


                        if (feedsRecyclerView.getVisibility() == View.GONE) {
                            feedsRecyclerView.setVisibility(View.VISIBLE);
                        }
                        if (feedListView.getVisibility() == View.GONE) {
                            feedListView.setVisibility(View.VISIBLE);

                        }


                        if (detailPDialog.getVisibility() == View.VISIBLE) {
                            detailPDialog.setVisibility(View.GONE);
                        }


                        // A successful page ends here after refreshing the adapter; the code below
                        // runs only when parsing threw.
                        adapter.notifyDataSetChanged();
                        return;

                    } catch (Exception e) {
                        // falls through to reset the refresh state below
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    if (detailPDialog.getVisibility() == View.VISIBLE) {
                        detailPDialog.setVisibility(View.GONE);
                    }

                    if (feedsList.size() == 0) {
                        if (defaultMsg.getVisibility() == View.GONE) {
                            defaultMsg.setVisibility(View.VISIBLE);
                        }
                        defaultMsg.setText("");
                    }
                }
            }
        }


                , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                String errorMessage = new BaseActivity().getMessage(error);
                // Offline with no earlier feed response, the connection view and a retry snackbar
                // are shown; otherwise the error message is shown.
                if (!ConnectionProvider.isConnectingToInternet(getContext()) && networkResponseFeeds == null) {


                    if (v_conProbelm.getVisibility() == View.GONE) {
                        v_conProbelm.setVisibility(View.VISIBLE);
                    }
                    if (feedsRecyclerView.getVisibility() == View.VISIBLE) {
                        feedsRecyclerView.setVisibility(View.GONE);
                    }
                    if (feedListView.getVisibility() == View.VISIBLE) {
                        feedListView.setVisibility(View.VISIBLE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    if (detailPDialog.getVisibility() == View.VISIBLE) {
                        detailPDialog.setVisibility(View.GONE);
                    }
                    Snackbar.make(coordinatorLayout, "No Internet connection.",
                            Snackbar.LENGTH_LONG).setAction(getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retry();
                        }
                    }).show();
                } else {
                    Snackbar.make(coordinatorLayout, errorMessage, Snackbar.LENGTH_LONG).show();

                }


                detailPDialog.setVisibility(View.GONE);


            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("User-Agent", header);

                return headers;
            }
        };

        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(getRequest);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        System.out.println("it is here in on refresh");
        // Fetching data from server
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            feedsList.clear();

            if (feedsRecyclerView.getVisibility() == View.VISIBLE) {
                feedsRecyclerView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            loadFeeds();
        } else {
            Snackbar.make(coordinatorLayout, "No Internet connection.", Snackbar.LENGTH_LONG).setAction(getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            }).show();

            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

    }

    /**
     * The argument is not read; the host's current model is returned.
     */
    public EventModel eventModel(EventModel eventModel){
        return ((MainActivity)getActivity()).getEventModel();
    }

    /**
     * Dialog variant for a new post. The picture views are bound to fields, so crop results from
     * onActivityResult land in this dialog. Submit needs non-blank text and includes the bitmap
     * only while the preview is visible.
     */
    private void feedDialogOpen(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.feed_custom_dialog,null);
        final ImageView uploadFromGallary = (ImageView)view.findViewById(R.id.upload_galary_image);
        final ImageView openCamera = (ImageView)view.findViewById(R.id.upload_camera_image);
        imageSelected = (ImageView)view.findViewById(R.id.image_selected);
        previewBox = (RelativeLayout)view.findViewById(R.id.preview_image);
        clearImage = (ImageView)view.findViewById(R.id.remove_img);
        textBox = (EditText)view.findViewById(R.id.comment_text);
        submit = (Button)view.findViewById(R.id.submit_post);
        rotateImage = (ImageView)view.findViewById(R.id.rotate_image);
        rotateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap rotates the current bitmap a quarter turn counterclockwise.
                bitmap = rotateBitmap(bitmap, -90);
                imageSelected.setImageBitmap(bitmap);
            }
        });
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage.setVisibility(View.GONE);
                clearImage.setVisibility(View.GONE);
                previewBox.setVisibility(View.GONE);
            }
        });
        openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionforImage("camera");
            }
        });

        uploadFromGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionforImage("gallary");
            }
        });
        android.app.AlertDialog.Builder feedImage = new android.app.AlertDialog.Builder(getContext(),R.style.full_screen_dialog);
        feedImage.setView(view);
        final android.app.AlertDialog alertDialog = feedImage.create();
        alertDialog.show();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringChecker.isBlank(textBox.getText().toString())){
                    textBox.setError(getString(R.string.add_your_comment));
                }else{
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setTitle(getString(R.string.please_wait_text));
                    progressDialog.setMessage(getString(R.string.add_your_comment));
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    alertDialog.dismiss();
                    if(bitmap!=null && previewBox.getVisibility() == View.VISIBLE) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The picture is sent as base64 JPEG at quality 50.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        byte[] imageBytes = baos.toByteArray();
                        base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    }else{
                        base64 = "";
                    }
                    System.out.println("It in in upload method");
                    uploadImageUsingVolley(base64,textBox.getText().toString());
                }

            }
        });
    }

    /**
     * Full-screen post dialog. It binds the same picture fields as feedDialogOpen and uploads with
     * the same rules, closing after the request is queued.
     */
    private void feedDialogFull(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.feed_dialog_full_screen,null);
        final Dialog feedDialog = new Dialog(getContext(), android.R.style.Theme_Light_NoTitleBar);
        feedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedDialog.setContentView(view);
        feedDialog.show();
        ImageView userImageView = (ImageView)view.findViewById(R.id.userImage);
        ImageView close_dialog = (ImageView)view.findViewById(R.id.close_dialog);
        Picasso.get().load(user.getPicUrl()).resize(100,100).transform(new CropCircleTransformation()).placeholder(R.drawable.profile_demo).into(userImageView);
        imageSelected = (ImageView)view.findViewById(R.id.image_selected);
        previewBox = (RelativeLayout)view.findViewById(R.id.preview_image);
        clearImage = (ImageView)view.findViewById(R.id.remove_img);
        textBox = (EditText)view.findViewById(R.id.comment_text);
        submit = (Button)view.findViewById(R.id.submit_post);
        rotateImage = (ImageView)view.findViewById(R.id.rotate_image);
        final ImageView uploadFromGallary = (ImageView)view.findViewById(R.id.upload_galary_image);
        final ImageView openCamera = (ImageView)view.findViewById(R.id.upload_camera_image);
        rotateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitmap = rotateBitmap(bitmap, -90);
                imageSelected.setImageBitmap(bitmap);
            }
        });
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage.setVisibility(View.GONE);
                clearImage.setVisibility(View.GONE);
                previewBox.setVisibility(View.GONE);
            }
        });
        openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionforImage("camera");
            }
        });

        uploadFromGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionforImage("gallary");
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringChecker.isBlank(textBox.getText().toString())){
                    textBox.setError(getString(R.string.add_your_comment));
                }else{
                    progressDialog = new ProgressDialog(getContext());
                    progressDialog.setTitle(getString(R.string.please_wait_text));
                    progressDialog.setMessage(getString(R.string.uploading_image));
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    if(bitmap!=null && previewBox.getVisibility() == View.VISIBLE) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        byte[] imageBytes = baos.toByteArray();
                        base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    }else{
                        base64 = "";
                    }
                    System.out.println("It in in upload method");
                    uploadImageUsingVolley(base64,textBox.getText().toString());
                    feedDialog.dismiss();
                }

            }
        });
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedDialog.dismiss();
            }
        });

    }

    /**
     * "gallary" opens an image picker with code 3017 once permission 1 is held. "camera" needs
     * permissions 4 and 5, writes to a new file from getOutputMediaFile and starts capture with
     * code 3016.
     */
    private void checkPermissionforImage(String imageSource){
        if(imageSource.equals("gallary")) {
            if(PermissionHandler.checkPermission(getActivity(),1)) {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(i, "Select Picture"), 3017);
            }else{
                PermissionHandler.askForPermission(1,getActivity());
            }
        }else if(imageSource.equals("camera")){
            if(PermissionHandler.checkPermission(getActivity(),4)) {
                if(PermissionHandler.checkPermission(getActivity(),5)) {
                    // create Intent to take a picture and return control to the calling application
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        imageFile = getOutputMediaFile();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        // file keeps the capture URI so that request code 3016 can hand it to the
                        // cropper.
                        file = Uri.fromFile(imageFile); // create a file to save the image
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, file); // set the image file name
                    // start the image capture Intent
                    startActivityForResult(intent, 3016);
                }else{
                    PermissionHandler.askForPermission(5,getActivity());
                }
            }else{
                PermissionHandler.askForPermission(4,getActivity());
            }
        }
    }

    /**
     * Posts a feed entry with the comment and an optional base64 picture. On status code 1 it logs
     * a Firebase event and refreshes the feed; in every case the progress dialog closes.
     */
    private void uploadImageUsingVolley(String bitmap, String text){
        AppController appController;
        appController = AppController.getInstance();
        User user = appController.getUser_2();
        String headerParam = AppController.getInstance().UserAgent("Abc");
        System.out.println("It is in image upload" + bitmap + text);
        String url= "https://api.events-host.example/index.php/v1/event/feeds/"+ AppController.getInstance().getAppKey();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user", user.getUserID());
        params.put("event", user.getEvent_id());
        params.put("euser", "1");
        // A non-blank picture is sent with a data-URI prefix; without one, media[] is sent empty.
        if(StringChecker.isNotBlank(bitmap))
            params.put("media[]", "data:image/png;base64,"+bitmap);
        else
            params.put("media[]", "");
        params.put("comment", text);
        // logged before the app key is added
        System.out.println("It is in post image" + params);
        params.put("key", AppController.getInstance().getAppKey());
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("It is in response feed" + response);
                        if(response!=null && response.optJSONObject("status").optInt("code") == 1){
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Post Feed");
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, user.getUserName());
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, user.getUserID());
                            FirebaseAnalytics.getInstance(getContext()).logEvent("Feeds", bundle);
                            onRefresh();
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                BaseActivity baseActivity = new BaseActivity();
                String errorMessage = baseActivity.getMessage(error);
                Snackbar.make(coordinatorLayout,errorMessage,Snackbar.LENGTH_SHORT).show();
                System.out.println("It is in error feed"+ error.getMessage());
            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String>  params = new HashMap<String, String>();
                    params.put("User-Agent",headerParam);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionsList, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionsList, grantResults);
        System.out.println("It is in on request permission result feed" + requestCode + permissionsList);
        // Mirrors the request codes used above: 3 continues to the GPS check, 1 opens the gallery,
        // and 4 and 5 continue the camera flow. A denial of 1 asks again, and a denial of 5 asks
        // for 4.
        switch (requestCode) {
            case 3: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkGpsConnection();
                }
                break;
            }
            case 1: {
                if (grantResults.length > 0 ) {
                    if( grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent i = new Intent();
                        i.setType("image/*");
                        i.setAction(Intent.ACTION_GET_CONTENT);

                        startActivityForResult(Intent.createChooser(i, "Select Picture"), 3017);
                    }else{
                        PermissionHandler.askForPermission(1,getActivity());

                    }
                }
                break;
            }
            case 4:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(PermissionHandler.checkPermission(getActivity(),5)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            imageFile = getOutputMediaFile();
                            file = Uri.fromFile(imageFile);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                        startActivityForResult(intent, 3016);
                    }else{
                        PermissionHandler.askForPermission(5,getActivity());
                    }
                }
                break;
            }
            case 5:{
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            imageFile = getOutputMediaFile();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            file = Uri.fromFile(imageFile);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
                        startActivityForResult(intent, 3016);
                    } else {
                        PermissionHandler.askForPermission(4,getActivity());
                    }
                }
                break;
            }
            default:
                break;
        }
        System.out.println("It is in on request permission result" + requestCode + permissionsList);
    }

    /**
     * Chooses a path in the public Pictures directory, under a CameraDemo folder, named
     * IMG_<yyyyMMdd_HHmmss>.jpg. It returns null only when the folder cannot be created; the file
     * itself is not created here.
     */
    private static File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CameraDemo");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile;
        String mImageName = "IMG_" + timeStamp + ".jpg";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + mImageName);

        return mediaFile;
    }

    /**
     * Shrinks the image in place. The first pass reads only the bounds, the scale doubles while
     * both halves stay at least 75, and the result overwrites the file. If the first pass reports
     * 1200x900, the scale goes 2, 4, 8 and stops at 8, because 900/16 is below 75.
     */
    public File saveBitmapToFile(File file){
        try {

            // BitmapFactory options to downsize the image
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            // factor of downsizing the image

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE=75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            while(o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            // here i override the original image file
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);

            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100 , outputStream);

            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A negative angle turns the image counterclockwise; the returned bitmap is a new one built
     * with filtering.
     */
    private static Bitmap rotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Only the exact strings "GONE" and "VISIBLE" change the spinner.
     */
    public void progressBarControll(String param){
        System.out.println("It is in event detail page" + param);
        if(param.equals("GONE"))
            detailPDialog.setVisibility(View.GONE);
        else if(param.equals("VISIBLE"))
            detailPDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears everything the superclass wrote, so no fragment state travels in the bundle.
        outState.clear();

    }

    /**
     * Loads local and international member counts and shows their shares. For example, 1 local and
     * 2 international give a total of 3, progress values 33 and 66, and labels "33.33%" and
     * "66.67%". Both counts must be non-blank.
     */
    private void loadMemberInfo() {
        resEventStats = new ResEventStats();
        System.out.println("it is here in load data" + localMemberAPI);
        CacheRequest localMemberRequest = new CacheRequest(Request.Method.GET,
                localMemberAPI, 5 * 60 * 1000, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse statsResponse) {
                membersNetworkResponse = statsResponse;
                try {
                    String jsonString = new String(statsResponse.data,

                            HttpHeaderParser.parseCharset(statsResponse.headers));

                    resEventStats = gson.fromJson(jsonString, ResEventStats.class);
                    if (resEventStats.status.code == 1) {

                        if (StringChecker.isNotBlank(resEventStats.data.Local) && StringChecker.isNotBlank(resEventStats.data.International)) {
                            int localCount = Integer.parseInt(resEventStats.data.Local);
                            int internationalCount = Integer.parseInt(resEventStats.data.International);
                            int total = localCount + internationalCount;

                            double locPer = (localCount / (double) total) * 100;
                            double interPer = (internationalCount / (double) total) * 100;


                            System.out.println("it is here in load data" + locPer + " " + interPer + " " + localCount + internationalCount);

                            /*--local member percentage--*/
                            try {
                                localMemberProgress.setProgress((int) locPer);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            /*--international member percentage----*/
                            try {
                                interMemberProgress.setProgress((int) interPer);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            String preLocalMember = null;
                            String internationalPercentText = null;

                            try {
                                preLocalMember = String.format("%.2f", locPer);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                internationalPercentText = String.format("%.2f", interPer);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                            try {
                                locatalMemberPer.setText(preLocalMember + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                interntnMbrPer.setText(internationalPercentText + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                totalMemberCount.setText(total + " " + getActivity().getString(R.string.members));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            memberTypeView.setVisibility(View.VISIBLE);
                            // The check-in review prompt waits for the stats, so it appears only
                            // after a successful stats response.
                            if (showCheckinReviewDialog) {
                                showCheckinDialog();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity baseActivity = new BaseActivity();
                String toastMessage = baseActivity.getMessage(error);
                // Offline with no earlier stats response, the connection-problem view is shown; a
                // timeout offers retry.
                if ((!ConnectionProvider.isConnectingToInternet(getContext())) && (membersNetworkResponse == null)) {
                    showConnectinoProblem();
                } else if (toastMessage.equals("Connection time out.Please try again.")) {
                    Snackbar.make(coordinatorLayout, toastMessage, Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retry();
                                }
                            }).show();
                }

            }
        });
        AppController.getInstance().addToRequestQueue(localMemberRequest);
    }

    public void scrollToTop() {
        // The feed's offset inside the scroll content is its grandparent's top plus its own top,
        // which assumes the feed sits two levels below the scroll child.
        int top = ((View) feedListView.getParent().getParent()).getTop() + feedListView.getTop();
        System.out.println("position of scroll view" + top);
        scrollView1.smoothScrollTo(0, top);
    }

    private void startCrop(@NonNull Uri imageUri) {
        System.out.println("it is here in crop image" + imageUri);
        // The crop result returns to onActivityResult as request code 203, the library's crop
        // request code.
        CropImage.activity(imageUri)
                .setAllowRotation(true)
                .setBackgroundColor(R.color.colorPrimary)
                .setActivityTitle("Upload Image")
                .setAllowFlipping(false)
                .start(getContext(), this);

    }

    /**
     * Binds the pager to slideShowImages and hides the dots for a single image. A timer then moves
     * one page every 4 seconds through the main-thread handler.
     */
    private void createSlideShow() {
        pageIndicator = (TabLayout) view.findViewById(R.id.viewPagerCountDots);
        sliderAdapter = new SlideShowAdapter(getContext(), slideShowImages);
        slideShowViewPager.setAdapter(sliderAdapter);
        pageIndicator.setupWithViewPager(slideShowViewPager, true);
        if (slideShowImages.size() == 1) {
            pageIndicator.setVisibility(View.GONE);
        }

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {

                // page is used and then incremented. With three images, ticks show 0, 1, 2 and
                // then 0 again, so the first visible move happens at about 8 seconds.
                slideShowViewPager.setCurrentItem(page++, true);

                if (page == slideShowImages.size()) {
                    page = 0;
                }
                sliderAdapter.notifyDataSetChanged();

            }
        };


        if (slideTimer != null) {
            slideTimer.cancel();
        }
        page = 0;
        slideTimer = new Timer();
        // The first tick fires after 4000 ms and then repeats every 4000 ms on the timer thread,
        // which only posts to the handler.
        slideTimer.schedule(new TimerTask() {


            @Override
            public void run() {
                handler.post(Update);

            }
        }, 4000, 4000);


    }

    /**
     * Asks the host to show its check-in review slider when the saved entry for reviewScreen is
     * marked to show; a missing context or list does nothing.
     */
    private void showCheckinDialog() {
        AppReviewSavedData appReviewSavedData = new AppReviewSavedData();
        if (getContext() != null) {
            List<AppReviewModel> appReviewModeList = appReviewSavedData.getAppReviewScreen(getContext());
            if (appReviewModeList != null) {
                for (int i = 0; i < appReviewModeList.size(); i++) {
                    if (reviewScreen.equals(appReviewModeList.get(i).getReviewName()) && appReviewModeList.get(i).isShow()) {
                        ((MainActivity) getActivity()).showAppSliderForConnection("checkin");
                    }
                }
            }
        }
    }

    /**
     * Days above 20 use their last digit, so 21 gives "21st", 23 "23rd" and 2 "2nd", while 11 to
     * 13 fall to the default and give "11th" to "13th".
     */
    public String get_suffix(int day) {

        int num = day > 20 ? day % 10 : day;
        switch (num) {
            case 1:
                return day + "st";
            case 2:
                return day + "nd";
            case 3:
                return day + "rd";
            default:
                return day + "th";
        }
    }

    /**
     * Background check of how far the user is from the venue, using checkUserLocation with the
     * stored venue coordinates.
     */
    public class CheckIn extends AsyncTask<Void, Void, Double> {

        @Override
        protected Double doInBackground(Void... voids) {
            venueLat = evDetailData.getVanueLat();
            venueLong = evDetailData.getVanueLong();
            System.out.println("It is in distance in do in background" + currentLat + currentLong + gpsEnable + venueLat + venueLong);
            double distance = checkUserLocation(currentLat, currentLong, venueLat, venueLong);
            return distance;
        }

        @Override
        protected void onPostExecute(Double value) {

            // A result up to 1, which after rounding up means within 1 km, counts as at the venue
            // and needs a connection; anything farther shows the at-location toast.
            if (value <= 1) {
                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                    System.out.println("It is at location");

                } else {
                    Toast.makeText(getContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getContext(), getString(R.string.checkin_at_location), Toast.LENGTH_SHORT).show();
            }


            super.onPostExecute(value);
        }
    }

    /**
     * Converts degrees to radians for the trigonometry in distance.
     */
    private double deg2rad(double degree) {
        return (degree * Math.PI / (double) 180);
    }

    /**
     * The snapshot bitmap is not used.
     */
    @Override
    public void onSnapshotReady(Bitmap snapshot) {

    }

    /**
     * Converts the central angle back to degrees before distance turns it into miles.
     */
    private double rad2deg(double rad) {
        return (rad * (double) 180 / Math.PI);
    }

    /**
     * Holder grouping text and layout views for a timing row.
     */
    public class TimeHolder {
        public TextView type;
        public TextView spaker;
        public TextView time;
        public TextView days;
        public LinearLayout llSpeaker;
        public LinearLayout llExhibitor;
        public LinearLayout llVisitors;
        public LinearLayout llArea;
    }

    /**
     * Called when the detail response has no data; it changes no view.
     */
    private void showNoEvent() {
    }
}
