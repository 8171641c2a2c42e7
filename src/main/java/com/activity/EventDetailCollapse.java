package com.activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.view.animation.AlphaAnimation;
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
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.Listner.RegistrationCallBack;
import com.ResModel.ResEventStats;
import com.adapter.FeedsAdapter;
import com.adapter.SlideShowAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.model.Agenda;
import com.model.AgendaTabFilter;
import com.model.AppData;
import com.model.BottomBarStatus;
import com.model.EventDetailData;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.OrganiserModel;
import com.model.ResModelEventDetailNew;
import com.model.ResModelFeedsNew;
import com.model.User;
import com.utils.GoogleLocationApiTracker;
import com.utils.LocationService;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * Event detail screen as a Fragment. It is also the swipe-to-refresh listener, the registration
 * callback and the Google Map snapshot callback, so all of those callbacks run against this
 * fragment's fields.
 */
public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack,
        GoogleMap.SnapshotReadyCallback {
    //Constants Variable Declare
    private final String EVENT_DETAIL_TAG = "load event detail req";
    private final String EVENT_DES_TAG = "load event des req";
    public BottomBarStatus bottomBarStatus;
    NetworkResponse membersNetworkResponse;
    NetworkResponse networkResponseFeeds;
    int showSession;
    String reviewScreen = "checkin";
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
     * Read once, when the location service connects, as the argument to startUpdatingLocation.
     */
    private boolean been_here = false;
    private boolean eventStarted = false;
    private boolean isActiveFound = false;
    /**
     * Both coordinates hold 0 until a location value is stored in them.
     */
    double currentLat = 0;
    double currentLong = 0;
    private String aboutEventUrl;
    /**
     * Declare swipe layout. To refresh data
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean atLocation = false;
    private boolean isShowOnce = false;
    private NestedScrollView scrollView1 = null;

    private NetworkImageView sponsorOne, sponsorTwo, sponsorThree;

    private int offset = 0;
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

    long currentTimeMi;
    long startTimeMi;
    long endTimeMi;
    String jsonString;
    String base64;
    String description;
    String newTime;
    private int scrollPostion = 0;

    View view;
    private boolean asynIsRunning = false;
    private List<FeedNew> feedsList;
    private int dotsCount;
    /**
     * Starts as an empty list rather than null, so it can be read before any slide show data
     * arrives.
     */
    private List<String> slideShowImages = new ArrayList<>();
    int timeCounter = 6;
    BroadcastReceiver locationUpdateReceiver;
    BroadcastReceiver predictedLocationReceiver;
    private View feedListView;
    String langString = "en";
    String venueLat, venueLong;
    /**
     * These three lists start empty rather than null, so they can be read before the event detail
     * response fills them.
     */
    private ArrayList<String> daysArray = new ArrayList<>();
    private ArrayList<String> venues = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();
    private ResModelEventDetailNew dataAPI;
    List<ResModelEventDetailNew.Data.Schedule> agendaArray;
    private RelativeLayout addNewFeed;
    private RelativeLayout agendaLayoutRl;
    private String localMemberAPI;
    /**
     * Empty string, not null, until an action is stored.
     */
    String userAction = "";
    NetworkResponse aboutNetworkResponse;
    List<String> subvenue = new ArrayList<>();
    List<Agenda> agendaList = new ArrayList<>();
    private CollapsingToolbarLayout collapsingToolbarLayout;
    boolean showCheckinReviewDialog = false;
    boolean isAppContact = false;
    /**
     * Only prints the intent's data. It updates no field or view of the fragment.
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
        public void onServiceConnected(ComponentName className, IBinder service) {

            String clsName = className.getClassName();
            System.out.println("It is in location update is started");
            // The binder is cast to LocationService.LocationServiceBinder only when the connected
            // component's class name ends with LocationService. Any other component connected
            // through this object is ignored instead of failing the cast.
            if (clsName.endsWith("LocationService")) {
                // Kept so onServiceDisconnected can stop updates. It stays null until a matching
                // service connects.
                locationService = ((LocationService.LocationServiceBinder) service).getService();

                // Passes been_here as it is at connect time. A later change to the field is not
                // forwarded to a service that is already updating.
                locationService.startUpdatingLocation(been_here);

            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // The null check covers a disconnect for a service that never matched in
            // onServiceConnected. Android calls this only when the connection is lost, for example
            // when the service process dies. A normal unbindService does not reach this code.
            if (className.getClassName().endsWith("LocationService") && locationService != null) {
                locationService.stopUpdatingLocation();
                // Cleared so later code can tell that no service is connected.
                locationService = null;
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor.
     */
    public EventDetailCollapse() {
    }

}
