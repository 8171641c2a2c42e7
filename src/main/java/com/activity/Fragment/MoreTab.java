/*
 * Builds the More screen: a profile header, social and website icons for the current event, a few
 * shortcut rows, and one table row per configured tab, each of which opens its screen when tapped.
 * onCreateView inflates the layout once and keeps it in the view field. It pulls shared widgets,
 * the event model, the tab list and ad state from the hosting MainActivity, which it casts on
 * every use, so the host must be a MainActivity. Each tab row carries its tab id as its view id,
 * and one shared click listener switches on that id to start an activity, open a web link or push
 * the Feeds fragment. Exhibitor and speaker counts arrive later from a network request and are
 * written into the count views captured while the rows were built. Coach marks run once both
 * onStart and setUserVisibleHint have fired, and results from launched screens set refresh flags
 * on MainActivity.
 */
package com.activity.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ResModel.ResExhibitorSpeakerCount;
import com.activity.AppController;
import com.activity.EventDocs;
import com.activity.MainActivity;
import com.activity.MyFavouriteTabActivity;
import com.activity.OpenPDF;
import com.activity.SearchEvent;
import com.activity.SelectEventScreen;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.CoachMarkScreenData;
import com.model.EventModel;
import com.model.TabsInfo;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * Fragment whose view, listeners and tab rows are built in a single onCreateView pass and reused
 * afterwards. Most state is copied or referenced from MainActivity at that time.
 */
public class MoreTab extends Fragment {

    /**
     * Inflated root view, kept so later onCreateView calls return it instead of rebuilding the
     * rows and listeners. It is null until the first call.
     */
    private View view;
    private Toolbar toolbar;
    private ImageView userImage;
    private TextView name;
    private TextView title;
    private RelativeLayout rlSelectEvent;
    private User user;
    private ImageView eventListImage;
    private EventModel eventModel;
    private ImageView webisteUrl;
    private ImageView twitterUrl;
    private List<String> nameTab = new ArrayList<>();
    private ImageView faceBookUrl;
    private ImageView settingImage;
    private TextView exhibitorCount;
    private TextView speakerCount;
    private TextView swithEventText;
    /**
     * Bottom-tab position copied from MainActivity when the view is built. It is a plain int, so
     * later changes in the host are not seen here.
     */
    public int bottomTabPos;
    /**
     * Host container that the Feeds fragment is added into. The Feeds row makes it visible when it
     * is GONE.
     */
    public RelativeLayout addMoreFragment;
    private View bottomView;
    private TabLayout bottomTab;
    private ViewPager bottomVpager;
    /**
     * The guide currently shown. It is replaced when the dismiss listener chains the second coach
     * mark.
     */
    private GuideView mGuideView;
    /**
     * Kept as a field because the dismiss listener reconfigures this same builder to build the
     * follow-up guide.
     */
    private GuideView.Builder builder;
    private ImageView bookmarkImage;
    public int mainTabPos = 0;
    private ImageView notificationImage;
    private ImageView backgroundImage;
    private TextView version;
    /**
     * The host's tab list, held by reference. Rows are built from it, and the default click branch
     * searches it again by tab id.
     */
    private ArrayList<TabsInfo> tabsInfo;
    private RelativeLayout rlBookmark;
    private RelativeLayout rlNotification;
    private RelativeLayout rlSetting;
    private TableLayout tabsName;
    private TextView unreadNotification;
    private View logout;
    /**
     * Filled from MainActivity.initNotificationCount while the view is built.
     */
    private int notificationCount = 0;
    private LinearLayout editProfile;

    private TextView demoBook;
    /**
     * Name of the tab with id "21", captured while building rows and passed as tab_name when the
     * docs screen opens.
     */
    private String docsTabName;

    /**
     * The host's interstitial ad, possibly null. A row tap that reaches the ad threshold creates
     * and loads a new one through the host when this is null.
     */
    private PublisherInterstitialAd mInterstitial;
    /**
     * Counts tab-row taps for basic subscribers, starting from the host's countForAds. At 5 or
     * more, the next tap triggers the ad and resets it to 0. Example: starting at 3, taps raise it
     * to 4 and then 5, and the third tap shows the ad.
     */
    private int adsCount;
    /**
     * Key compared with each stored coach-mark entry's screen name to find this screen's entry.
     */
    private String screenName = "moreTab";
    /**
     * Set by onStart. Coach marks need this flag and isVisible both true, and either lifecycle
     * call may come first.
     */
    private Boolean isStarted = false;
    private Boolean isVisible = false;
    /**
     * Distinct agenda entity ids from the last notes response, rebuilt by getDataNotes on each
     * call.
     */
    ArrayList<Integer> agendaNotesAlls;
    /**
     * Running total of distinct note ids. It is never reset, so each getDataNotes response adds to
     * it.
     */
    private int notesCountValue = 0;
    /**
     * Stays "en" for basic subscriptions. Otherwise it takes the device locale's language, and
     * "zh" switches the map tab to a static-map URL.
     */
    private String langString = "en";

    /**
     * Last raw notes response and its decoded body, written by the getDataNotes callback.
     */
    NetworkResponse networkResponseAgenda = null;
    String apiResponse = null;
    Gson gson;
    /**
     * Parsed count response, and the speaker and exhibitor tab names read in setCountData to
     * decide which counts to show.
     */
    ResExhibitorSpeakerCount resExhibitorSpeakerCount;
    String speakerTab = null;
    String exhibitorTab = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        System.out.println("It is in on more tab createView");

        // When the view already exists, it is removed from container before being returned so it
        // can be attached again. This path dereferences container, so container must be non-null
        // here.
        if (view != null) {
            container.removeView(view);
            return view;
        }

        view = inflater.inflate(R.layout.more_tab_layout, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Clears the title before the toolbar becomes the activity's action bar, so no default
        // title text appears.
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        userImage = (ImageView) view.findViewById(R.id.profileImage);
        name = (TextView) view.findViewById(R.id.name);
        title = (TextView) view.findViewById(R.id.title);
        rlBookmark = (RelativeLayout) view.findViewById(R.id.rl_bookmark);
        rlNotification = (RelativeLayout) view.findViewById(R.id.rl_notification);
        rlSetting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        rlSelectEvent = (RelativeLayout) view.findViewById(R.id.rl_select_event);
        tabsName = (TableLayout) view.findViewById(R.id.moreTab);
        backgroundImage = (ImageView) view.findViewById(R.id.background_image);
        unreadNotification = (TextView) view.findViewById(R.id.announcement_text);
        demoBook = (TextView) view.findViewById(R.id.demo_book);
        editProfile =  (LinearLayout)view.findViewById(R.id.ll_profile);
        bookmarkImage = (ImageView) view.findViewById(R.id.bookmark_image);
        notificationImage = (ImageView) view.findViewById(R.id.announcement_image);
        settingImage = (ImageView) view.findViewById(R.id.setting_img);
        eventListImage = (ImageView) view.findViewById(R.id.select_event);
        // Copies the host's ad counter once. Later increments change only this fragment's copy.
        adsCount = ((MainActivity) getActivity()).countForAds;
        faceBookUrl = (ImageView) view.findViewById(R.id.facebook_url);
        twitterUrl = (ImageView) view.findViewById(R.id.twitter_url);
        webisteUrl = (ImageView) view.findViewById(R.id.website_url);
        mInterstitial = ((MainActivity) getActivity()).mInterstitial;
        logout = view.findViewById(R.id.logout);
        swithEventText = (TextView) view.findViewById(R.id.select_event_text);
        // When the app_id resource is "28", the select-event row uses the switch_event_title text
        // instead of the layout's text.
        if (getString(R.string.app_id).equals("28")){
            swithEventText.setText(R.string.switch_event_title);

        }

        TextView tentimes = (TextView) view.findViewById(R.id.tentimesApp);
        version = (TextView) view.findViewById(R.id.version);
        try {
            // Shows "v" plus the package version. Any exception leaves the label as the layout set
            // it.
            String versionCode = AppController.getInstance().getPackageVersion("abc");
            version.setText("v" + versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shares the host's bottom pager, tab layout and overlay container, so the Feeds row can
        // toggle them directly.
        bottomVpager = ((MainActivity) getActivity()).bottomVpager;
        bottomTab = ((MainActivity) getActivity()).bottomTab;
        addMoreFragment = ((MainActivity) getActivity()).addMoreFragment;
        bottomTabPos = ((MainActivity) getActivity()).bottomTabPos;
        eventModel = ((MainActivity) getActivity()).getEventModel();
        notificationCount = ((MainActivity) getActivity()).initNotificationCount();

        // The Facebook icon is hidden when the event has no Facebook link. Its listener is still
        // attached but cannot be tapped while hidden.
        if (!StringChecker.isNotBlank(eventModel.getFacebook())) {
            faceBookUrl.setVisibility(View.GONE);
        }

        faceBookUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openLink(eventModel.getFacebook(), "Facebook");

            }
        });


        if (StringChecker.isNotBlank(eventModel.getTwitter())) {
            System.out.println("twitter url here is" + eventModel.getTwitter());
        } else {
            twitterUrl.setVisibility(View.GONE);
        }

        twitterUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every "@" is stripped from the handle before it is parsed as a URI, so "@name"
                // becomes "name". Both branches build the same ACTION_VIEW intent; the
                // installed-app check only decides whether FLAG_ACTIVITY_NEW_TASK is added.
                if (StringChecker.isNotBlank(eventModel.getTwitter())) {
                    System.out.println("twitter url here is" + eventModel.getTwitter());
                    Intent intent = null;
                    String url = null;

                    if (eventModel.getTwitter().contains("@")) {
                        url = eventModel.getTwitter().replace("@", "");
                    } else {
                        url = eventModel.getTwitter();
                    }

                    /* Check if application twitter installed or not */
                    try {
                        getActivity().getPackageManager().getPackageInfo(
                                "com.twitter.android", 0);

                        /* not exception occur that means application installed */
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    } catch (Exception e) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    }


                    startActivity(intent);
                }
            }
        });

        // The website icon is hidden when the event has no website.
        if (!StringChecker.isNotBlank(eventModel.getWebsite())) {
            webisteUrl.setVisibility(View.GONE);
        }

        webisteUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(eventModel.getWebsite(), "Website");
            }
        });

        // The current user is read once here. getOdashSubscription is called with equals directly,
        // so it must be non-null at this point.
        user = AppController.getInstance().getUser_2();

        if (!user.getOdashSubscription().equals("basic")) {

            String locale = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
            langString = locale;
        }

        // For the fixed user id checked throughout this class, the logout control is hidden, and
        // other actions show the login dialog instead.
        if (user.getUserID().equals("123456789")) {
            logout.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.VISIBLE);
        }

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored user and app data, sets the push tag login_value to false and
                // unsubscribes, then writes islogout synchronously with commit. Only then is
                // MainActivity restarted with CLEAR_TOP and every activity in the task affinity
                // finished.
                AppController.getInstance().removeUser();
                AppController.getInstance().removeAppData();

                JSONObject data = new JSONObject();
                try {
                    data.put("login_value", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OneSignal.sendTags(data);
                OneSignal.setSubscription(false);
                SharedPreferences savePreference = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor settingsEd = savePreference.edit();
                settingsEd.putBoolean("islogout", true);
                settingsEd.commit();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finishAffinity();
            }
        });

        // The demo-booking link is shown only when AppController's app id is "-1". Booking goes
        // through MainActivity, and the fixed user id gets the login dialog instead.
        if (AppController.getInstance().getAppID().equals("-1")) {
            demoBook.setVisibility(View.VISIBLE);
            demoBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!user.getUserID().equals("123456789")) {
                        ((MainActivity) getActivity()).bookDemo();
                    }
                    else {
                        AlertDialogController.AlertDialogController(getContext(), "login");
                    }
                }
            });

        } else {
            demoBook.setVisibility(View.GONE);
        }


        // With exactly one event (Integer equality with 1) and an app_id other than "28", the
        // notes row replaces the select-event row. Example: count 1 with app_id "28" still shows
        // select-event, because both conditions must hold.
        if (user.getEventCount().equals(1)&& !getString(R.string.app_id).equals("28")) {
            rlSelectEvent.setVisibility(View.GONE);
            rlNotification.setVisibility(View.VISIBLE);
        } else {
            rlSelectEvent.setVisibility(View.VISIBLE);
            rlNotification.setVisibility(View.GONE);
        }

        setUserProfile();

        tentimes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the app's store page through the market
                                            // scheme. If no app handles that scheme, it falls back
                                            // to the store's web page.
                                            Uri uri = Uri.parse("market://details?id=com.valvinia");
                                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                                            try {
                                                startActivity(goToMarket);
                                            } catch (ActivityNotFoundException e) {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("http://play.google.com/store/apps/details?id=com.valvinia")));
                                            }
                                        }
                                    }

        );

        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only users other than the fixed id reach the settings screen, which is started
                // for a result so onActivityResult can refresh the header.
                if(!user.getUserID().equals("123456789")) {
                    showSettingScreen();
                }
                else {
                    AlertDialogController.AlertDialogController(getContext(),"login");
                }
            }
        });

            // Builds one row per tab, skipping tabs named "Interactive Floor Plan" (any case) and
            // the tab with id "22". Each tab id must parse as an int, because it becomes the row's
            // view id; a non-numeric id throws NumberFormatException and ends the build.
            tabsInfo = ((MainActivity) getActivity()).tabsInfos;
            for (int i = 0; i < tabsInfo.size(); i++) {
                if (!tabsInfo.get(i).getTabName().equalsIgnoreCase("Interactive Floor Plan") && !tabsInfo.get(i).getTabId().equals("22")) {
                    final TableRow row = new TableRow(getActivity());
                    TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    row.setLayoutParams(params);

                    LayoutInflater rowInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent, so the row's layout params come from params when it
                    // is added to the TableRow.
                    View rowView = rowInflater.inflate(R.layout.tab_row, null);
                    TabHolder tabHolder = new TabHolder();
                    tabHolder.tabName = (TextView) rowView.findViewById(R.id.tab_name);
                    tabHolder.rowBottom = rowView.findViewById(R.id.row_view);
                    tabHolder.img1 = (ImageView) rowView.findViewById(R.id.image1);
                    tabHolder.countData = (TextView) rowView.findViewById(R.id.count);

                    tabHolder.tabName.setText(tabsInfo.get(i).getTabName());
                    // The holder is stored as the row view's tag so its child views stay reachable
                    // from the row.
                    rowView.setTag(tabHolder);
                    row.addView(rowView, params);
                    // The click switch below reads this id. A tab id outside the handled cases
                    // falls to the web-link lookup.
                    row.setId(Integer.parseInt(tabsInfo.get(i).getTabId()));
                    // Picks each row's icon by tab id. Ids 11 and 16 fill counts at once from the
                    // event model and the host; ids 12 and 13 keep their count views for
                    // setCountData; id 21 keeps its name. Any other id gets the web arrow icon.
                    switch (tabsInfo.get(i).getTabId()) {
                        case "10":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.agenda_grey));
                            break;

                        case "11":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.visitor_trans_grey));
                            if (StringChecker.isNotBlank(eventModel.getFollowCount())) {
                                tabHolder.countData.setText(eventModel.getFollowCount());
                            }
                            break;

                        case "12":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.company_grey));
                            // If several tabs share id 12, the last row built owns this reference.
                            exhibitorCount = tabHolder.countData;
                            break;

                        case "13":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.speaker_grey));
                            speakerCount = tabHolder.countData;
                            break;

                        case "14":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.qr_code_top));
                            break;

                        case "15":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.gmap_grey));
                            break;

                        case "16":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.sponsor_grey));
                            if (StringChecker.isNotBlank(((MainActivity) getActivity()).sponsorsCount)) {
                                tabHolder.countData.setText(((MainActivity) getActivity()).sponsorsCount);
                            }
                            break;

                        case "17":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.floor_plan_filled));
                            break;

                        case "18":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.organiser_grey));
                            break;

                        case "19":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.share_filed_grey));
                            break;

                        case "20":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.feed_grey));
                            break;

                        case "21":
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.docs_folder));
                            docsTabName = tabsInfo.get(i).getTabName();
                            break;

                        default:
                            tabHolder.img1.setImageDrawable(getResources().getDrawable(R.drawable.webview_arrow));
                    }

                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only basic subscribers are counted toward interstitial ads. A blank
                            // subscription skips the counting entirely.
                            if (StringChecker.isNotBlank(user.getOdashSubscription()) && user.getOdashSubscription().equals("basic")) {
                                System.out.println("It is in show add" + adsCount);
                                if (adsCount >= 5) {

                                    System.out.println("It is in show add is greater" + adsCount);
                                    // With no interstitial yet, this tap only creates and loads
                                    // one through the host. Otherwise the host shows it. The
                                    // counter resets to 0 either way.
                                    if (mInterstitial == null) {
                                        mInterstitial = ((MainActivity) getActivity()).newInterstitialAd();
                                        ((MainActivity) getActivity()).loadInterstitial();
                                    } else {
                                        ((MainActivity) getActivity()).showAdd();
                                    }
                                    adsCount = 0;
                                } else {
                                    adsCount = adsCount + 1;
                                }
                            }

                            switch (v.getId()) {
                                case 10:
                                    Intent agendaIntent = new Intent(getActivity(), Agenda.class);
                                    // Agenda, exhibitors and speakers are started for a result.
                                    // onActivityResult acts on the result codes these screens
                                    // return.
                                    startActivityForResult(agendaIntent, 5553);
                                    break;

                                case 11:
                                    Intent visitorItent = new Intent(getContext(), Visitors.class);
                                    visitorItent.putExtra("tab_name", ((MainActivity) getActivity()).visitorTabName);
                                    startActivity(visitorItent);
                                    break;

                                case 12:
                                    Intent exhibitorIntent = new Intent(getActivity(), ExhibitorsFragment.class);
                                    exhibitorIntent.putExtra("tab_name", ((MainActivity) getActivity()).exhibitorTabName);
                                    startActivityForResult(exhibitorIntent, 5554);
                                    break;

                                case 13:
                                    Intent speakerIntent = new Intent(getActivity(), Speaker.class);
                                    startActivityForResult(speakerIntent, 5557);
                                    break;

                                case 14:
                                    // The badge screen is open only to users other than the fixed
                                    // id. The fixed id gets the login dialog instead.
                                    if( !user.getUserID().equals("123456789")) {
                                        Intent badgeIntent = new Intent(getContext(), Badge.class);
                                        startActivity(badgeIntent);
                                    }
                                    else {
                                        AlertDialogController.AlertDialogController(getContext(),"login");
                                    }
                                    break;

                                case 15:
                                    // For a "zh" language, this builds a Baidu static-map URL,
                                    // putting longitude before latitude for both the center and
                                    // the marker. If no app can view it, the exception is
                                    // swallowed and nothing opens.
                                    if(langString.equals("zh")){
                                        String hereMap = "http://api.map.baidu.com/staticimage?center="+eventModel.getLongi()+","+eventModel.getLat() +"&width=300&height=300&zoom=15&markers="+eventModel.getLongi()+","+eventModel.getLat();
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( hereMap));
                                        try {
                                            startActivity(intent);
                                        } catch(ActivityNotFoundException ex) {
                                        }
                                        System.out.println("map here is"+hereMap);
                                    }
                                    else {
                                        Intent mapintent = new Intent(getActivity(), MapActivity.class);
                                        startActivity(mapintent);
                                    }
                                    break;

                                case 16:
                                    System.out.println("It is in sponsors");
                                    ((MainActivity) getActivity()).openSponsorsTab();
                                    break;

                                case 17:
                                    Intent floorplanIntent = new Intent(getContext(), FloorPlan.class);
                                    floorplanIntent.putExtra("tab_name", ((MainActivity) getActivity()).floorPlanTabName);
                                    startActivity(floorplanIntent);
                                    break;

                                case 18:
                                    // If the host has no organiser model, the tap does nothing.
                                    if (((MainActivity) getActivity()).getOrganiserModel() == null) {
                                        break;
                                    }
                                    Intent organiserIntent = new Intent(getContext(), Organiser.class);
                                    organiserIntent.putExtra("tab_name", ((MainActivity) getActivity()).organiserTabName);
                                    organiserIntent.putExtra("organiserModel", ((MainActivity) getActivity()).getOrganiserModel());
                                    startActivity(organiserIntent);
                                    break;

                                case 19:
                                    ((MainActivity) getActivity()).shareAndInvide();
                                    break;

                                case 20:
                                    System.out.println("on click which is feeds module" +v.getId());
                                    // Shows the overlay container, hides the bottom pager, then
                                    // adds Feeds over the container with back-stack name "Feeds",
                                    // so Back removes the fragment.
                                    if(addMoreFragment.getVisibility() == View.GONE){
                                        addMoreFragment.setVisibility(View.VISIBLE);
                                    }

                                    if (bottomVpager.getVisibility()==View.VISIBLE){
                                        bottomVpager.setVisibility(View.GONE);
                                    }
                                    getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Feeds").add(R.id.add_more_fragment, new Feeds()).commit();

                                    break;

                                case 21:
                                    Intent docsIntent = new Intent(getActivity(), EventDocs.class);
                                    if(StringChecker.isNotBlank(docsTabName)){
                                        docsIntent.putExtra("tab_name", docsTabName);
                                    }

                                    startActivity(docsIntent);
                                    // falls through to the web link lookup below

                                default:
                                    System.out.println("on click which is"+v.getId());
                                    for(int i =0; i<=tabsInfo.size(); i++){

                                        if (v.getId() == Integer.parseInt(tabsInfo.get(i).getTabId())){

                                            String webViewLink = tabsInfo.get(i).getType();
                                            System.out.println("on click tab web view"+v.getId() +webViewLink);

                                            if(webViewLink.equals("weblink") || webViewLink.equals("contain")){

                                                    if(tabsInfo.get(i).getValue().contains("www.facebook.com")){

                                                        try {
                                                            Intent fbIntent = new Intent(Intent.ACTION_VIEW);
                                                            // If starting the Facebook intent throws, for
                                                            // example because no app handles the fb scheme, the
                                                            // link falls back to OpenPDF with the tab name as
                                                            // its headline.
                                                            fbIntent.setData(Uri.parse(getFacebookPageURL(getContext(), tabsInfo.get(i).getValue())));
                                                            startActivity(fbIntent);
                                                        }catch (Exception e){

                                                            Intent intent = new Intent(getActivity(), OpenPDF.class);
                                                            intent.putExtra("url", tabsInfo.get(i).getValue());
                                                            intent.putExtra("headline", tabsInfo.get(i).getTabName());
                                                            startActivity(intent);
                                                        }

                                                    }else {
                                                        Intent intent = new Intent(getActivity(), OpenPDF.class);
                                                        intent.putExtra("url", tabsInfo.get(i).getValue());
                                                        intent.putExtra("headline", tabsInfo.get(i).getTabName());
                                                        startActivity(intent);
                                                    }

                                                break;
                                            }
                                            else {
                                                break;
                                            }
                                        }
                                    }
                            }

                        }

                    });
                    // Rows are appended in tabsInfo order, so the table shows tabs in the order
                    // the host listed them.
                    tabsName.addView(row);

                    bottomView = tabHolder.rowBottom;
                }
            }



        rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rlNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Users other than the fixed id open the notes tab. The fixed id gets the login
                // dialog.
                if( !user.getUserID().equals("123456789")) {
                    Intent notesIntent = new Intent(getContext(), NotesTab.class);
                    startActivity(notesIntent);
                }
               else {
                    AlertDialogController.AlertDialogController(getContext(),"login");
                }
            }
        });

        rlBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( !user.getUserID().equals("123456789")) {
                    Intent favtabIntent = new Intent(getActivity(), MyFavouriteTabActivity.class);
                    // Uses the same request code as the agenda row. Any refresh depends on the
                    // result code the favourites screen returns.
                    startActivityForResult(favtabIntent, 5553);
                }
                else {
                    AlertDialogController.AlertDialogController(getContext(),"login");
                }
            }
        });

        rlSelectEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When app_id is "28", app data is cleared before the event search opens.
                // Otherwise the event list opens and the current data is kept.
                if(getContext().getString(R.string.app_id).equals("28")) {
                    Intent selectEvent = new Intent(getContext(), SearchEvent.class);
                    AppController.getInstance().removeAppData();
                    startActivity(selectEvent);
                }
                else {
                    Intent selectEvent = new Intent(getContext(), SelectEventScreen.class);
                    startActivity(selectEvent);

                }
            }
        });


        // Counts are fetched only when online. Offline, the count views keep whatever the layout
        // or row build put there.
        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            getExhibitorpeakerCount();
        }

        return view;
    }


    @Override
    public void onResume() {
        System.out.println("It is in on more tab resume ");
        // These views are null until onCreateView binds them, so the header is refreshed only
        // after the view exists. The user is re-read so the header matches the currently stored
        // user.
        if (userImage != null && backgroundImage != null && name != null && title != null) {
            user = AppController.getInstance().getUser_2();
            setUserProfile();
        }

        super.onResume();
    }



    /**
     * Fills the header from user. The picture loads at 180x180, cropped to a circle, with
     * profile_demo on error; a blank URL leaves the current image. The name is set only when the
     * user name is non-blank. For the fixed id the welcome-guest and login texts are used, and a
     * non-blank designation then overwrites that title.
     */
    private void setUserProfile() {
        if (StringChecker.isNotBlank(user.getPicUrl())) {
            Picasso.get().load(user.getPicUrl()).resize(180, 180).error(R.drawable.profile_demo).transform(new CropCircleTransformation()).into(userImage);
        }

        if (StringChecker.isNotBlank(user.getUserName())) {
            if(user.getUserID().equals("123456789")){
                name.setText(getString(R.string.welcome_guest)+"!");
                title.setText(getString(R.string.login_signup));
            } else {
                name.setText(user.getUserName());
            }

        }

        if (StringChecker.isNotBlank(user.getDesignation())) {
            title.setText(user.getDesignation());
        }

    }


    /**
     * Returns one of three links. If the Facebook app's versionCode is at or above the constant
     * below, the faceweb scheme wraps the given URL. If it is below, a fixed page scheme is
     * returned. If the app is not installed, the URL comes back unchanged.
     */
    public String getFacebookPageURL(Context context, String FACEBOOK_URL) {
        String facebookUrl = FACEBOOK_URL;
        String facebookUrlScheme = "fb://page/Facebook";
        String facewebUrlScheme = "fb://facewebmodal/f?href=" +FACEBOOK_URL ;
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return facewebUrlScheme;
            } else { //older versions of fb app
                return facebookUrlScheme;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return facebookUrl; //normal web url
        }
    }

    /**
     * Marks the fragment started, and if it is already visible, posts showCoachMarks to this
     * thread's looper so it runs on a later message turn rather than inside onStart.
     */
    @Override
    public void onStart() {
        System.out.println("It is in on more tab start" + isStarted +isVisible);
        super.onStart();
        isStarted = true;
        if (isVisible && isStarted) {
            Handler handler = new Handler();
            handler.post(new Runnable()  {
                @Override
                public void run() {
                    showCoachMarks();
                }
            });
        }
    }

    /**
     * Records visibility and shows coach marks once the fragment has also started. isStarted is
     * never cleared here, so each later visible hint calls showCoachMarks again; the stored flag
     * keeps the guide from repeating.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        System.out.println("It is in on more tab  user visible hint" + isVisible +isStarted);
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;

        if (isStarted && isVisible) {
            System.out.println("It is in coach marks on set user visible hint" );
            showCoachMarks();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Loads the saved coach-mark list and finds entries named "moreTab". When an entry's flag is
     * set, it shows a guide on the bookmark icon and clears the flag. The whole list is saved for
     * every matching entry, even one already cleared.
     */
    private void showCoachMarks() {

        System.out.println("It is in show coach marks more tab ");
        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> coachMarkScreenData = coachMarksSaveddData.getCoachMarkScreenData(getContext());
        if (coachMarkScreenData != null) {
            for (int i = 0; i < coachMarkScreenData.size(); i++) {
                if (StringChecker.isNotBlank(coachMarkScreenData.get(i).getScreenName())) {
                    if (coachMarkScreenData.get(i).getScreenName().equals(screenName)) {
                        if (coachMarkScreenData.get(i).isShowCoachMark()) {
                            // The content text joins the visitor, speaker and exhibitor tab names
                            // from AppController's event model, so that model and its tab names
                            // must be present.
                            builder = new GuideView.Builder(getActivity())
                                    .setTitle(getString(R.string.more_title))
                                    .setTitleTextSize(15)
                                    .setContentTextSize(15)
                                    .setContentText(getString(R.string.speaker_description) + " "+AppController.getInstance().getEventModel().getTabName().getVisitorTab()+"\n "+AppController.getInstance().getEventModel().getTabName().getSpeakerTab()+", " +AppController.getInstance().getEventModel().getTabName().getExhibitorTab())
                                    .setTargetView(bookmarkImage)
                                    .setGravity(GuideView.Gravity.center)
                                    .setDismissType(GuideView.DismissType.outside)
                                    .setGuideListener(new GuideView.GuideListener() {
                                        @Override
                                        public void onDismiss(View view) {
                                            // Only the dismissal whose view id matches the
                                            // bookmark icon chains the second guide. The second
                                            // guide comes from the same builder, so it carries
                                            // this listener, but its dismissal fails the id check
                                            // and the chain stops after two guides.
                                            if(view.getId() == bookmarkImage.getId()) {

                                                // With one event or none, the follow-up points at
                                                // the notes icon. With more, it points at the
                                                // event-list icon, matching which row is shown.
                                                if(user.getEventCount()<=1) {
                                                    builder.setTargetView(notificationImage);
                                                    builder.setTitle(getString(R.string.manage_notes_title));
                                                    builder.setContentText(getString(R.string.manage_notes_descrip));
                                                    builder.setGravity(GuideView.Gravity.center);
                                                }else {
                                                    builder.setTargetView(eventListImage);
                                                    builder.setTitle(getString(R.string.event_list_title));
                                                    builder.setContentText(getString(R.string.switch_event_title));
                                                    builder.setGravity(GuideView.Gravity.center);
                                                }
                                                mGuideView = builder.build();
                                                builder.setGravity(GuideView.Gravity.center);
                                                mGuideView.show();
                                            }
                                        }
                                    });
                            mGuideView = builder.build();
                            mGuideView.show();

                            coachMarkScreenData.get(i).setShowCoachMark(false);
                        }

                        coachMarksSaveddData.saveCoachMarkData(coachMarkScreenData, getContext());
                    }
                }
            }
        }
    }

    /**
     * Branches on resultCode for 5553, 5554 and 5557, setting favourite-tab refresh (and agenda
     * refresh for 5553) on the host and passing the same code on as the activity's result. The
     * 7000 branch also checks the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        System.out.println("It is in on activity result more tab"+resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 5553) {
            ((MainActivity) getActivity()).setRefreshAgenda(true);
            ((MainActivity) getActivity()).setRefrshFavTab(true);
            getActivity().setResult(5553);

        }

        if (resultCode == 5554) {

            getActivity().setResult(5554);
            ((MainActivity) getActivity()).setRefrshFavTab(true);
        }

        if (resultCode == 5557) {
            ((MainActivity) getActivity()).setRefrshFavTab(true);
            getActivity().setResult(5557);
        }

        // After settings returns 1, the header is reloaded the same way as setUserProfile, but
        // with fixed English texts instead of string resources.
        if (requestCode == 7000 && resultCode == 1) {
            user = AppController.getInstance().getUser_2();
            if (StringChecker.isNotBlank(user.getPicUrl())) {
                Picasso.get().load(user.getPicUrl()).resize(180, 180).error(R.drawable.profile_demo).transform(new CropCircleTransformation()).into(userImage);
            }

            if (StringChecker.isNotBlank(user.getUserName())) {
                if(user.getUserID().equals("123456789")){
                    name.setText("Welcome Guest!");
                    title.setText("Login / Signup");
                } else {
                    name.setText(user.getUserName());
                }
            }

            if (StringChecker.isNotBlank(user.getDesignation())) {
                title.setText(user.getDesignation());
            }
        }
    }
    /**
     * Request code 7000 pairs this launch with the header reload in onActivityResult.
     */
    private void showSettingScreen() {
        Intent showSetting = new Intent(getActivity(), Settings.class);
        startActivityForResult(showSetting, 7000);
    }


    /**
     * Routes a link three ways: Facebook links go through getFacebookPageURL with fallback to the
     * in-app viewer, twitter links open with ACTION_VIEW, and everything else opens in OpenPDF
     * with the headline. url must be non-null because contains is called on it.
     */
    private void openLink(String url, String headline) {
        Intent intent;
        if (url.contains("www.facebook.com")) {
            try {
                Intent fbIntent = new Intent(Intent.ACTION_VIEW);
                fbIntent.setData(Uri.parse(getFacebookPageURL(getContext(), url)));
                fbIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(fbIntent);
            } catch (Exception e){

                Intent fbintent = new Intent(getActivity(), OpenPDF.class);
                fbintent.putExtra("url", url);
                fbintent.putExtra("headline", headline);
                startActivity(fbintent);
            }
        } else if(url.contains("twitter")) {

            String twitterUrl;
            if(url.equals("@")){
                twitterUrl= url.replace("@", "");
            }
            else {
                twitterUrl = url;
            }

            /* Check if application twitter installed or not */
            try {
                // The package lookup only decides whether FLAG_ACTIVITY_NEW_TASK is added. Both
                // paths view the same URI.
                System.out.println("it is here in open twitter"+twitterUrl);
                getActivity().getPackageManager().getPackageInfo(
                        "com.twitter.android", 0);

                /* not exception occur that means application installed */
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse( twitterUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            } catch (Exception e) {

                intent = new Intent(Intent.ACTION_VIEW, Uri.parse( twitterUrl));

            }

            startActivity(intent);

        } else {


            intent = new Intent(getActivity(), OpenPDF.class);
            intent.putExtra("url", url);
            intent.putExtra("headline", headline);
            startActivity(intent);
        }
    }


    /**
     * Builds the agenda-notes URL from the app key, user id and event id. When online, any cached
     * entry for that URL is evicted first so the request fetches fresh data. Offline, the request
     * is queued without evicting.
     */
    private void getAgendaNotes(){

        String speaker_url = "https://api.events.example/index.php/v1/user/notes/" + AppController.getInstance().getAppKey() + "?user=" + user.getUserID() + "&entityType=agenda" + "&event=" + user.getEvent_id();
        System.out.println("here in show all agenda"+speaker_url);

        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(speaker_url) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(speaker_url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getDataNotes(speaker_url);
        }else {
            getDataNotes(speaker_url);
        }
    }


    /**
     * Resets the id list, then queues a GET. A response with status code 1 has its data object for
     * the user's event read, and its notes entityIds collected and de-duplicated.
     */
    private void getDataNotes(String url) {
        agendaNotesAlls = new ArrayList<>();
        CacheRequest speakerRequest = new CacheRequest(Request.Method.GET, url, 60000L,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        if (response != null) {
                            networkResponseAgenda = response;
                            try {
                                // The body is decoded with the charset from the response headers.
                                // If decoding fails, apiResponse keeps its previous value.
                                apiResponse = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            if (apiResponse != null) {
                                JSONObject jsonObjectResult = null;
                                try {
                                    jsonObjectResult = new JSONObject(apiResponse);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if ((jsonObjectResult != null) && (jsonObjectResult.optJSONObject("status").optInt("code")) == 1) {
                                    JSONObject resultJSONObject = jsonObjectResult.optJSONObject("data");
                                    JSONObject eventObj = resultJSONObject.optJSONObject(user.getEvent_id());

                                    if(eventObj !=null){

                                        JSONArray jsonArray = eventObj.optJSONArray("notes");
                                        if (jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                int jsonObject = jsonArray.optJSONObject(i).optInt("entityId");
                                                agendaNotesAlls.add(jsonObject);
                                            }

                                            // remove repeating value
                                            Set<Integer> set = new HashSet<>();
                                            set.addAll(agendaNotesAlls);

                                            agendaNotesAlls.clear();
                                            agendaNotesAlls.addAll(set);
                                            notesCountValue = notesCountValue + set.size();
                                            System.out.println("here unique agendaNote"+set.size());

                                        }
                                    }

                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Failed requests are ignored, leaving the list empty and the count unchanged.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns the parent request's headers unchanged, so no extra headers are sent.
                Map<String, String> headers = super.getHeaders();
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(speakerRequest);
    }

    /**
     * Holds the views of one inflated tab row. It is stored as the row's tag, and the count views
     * are copied out for later updates.
     */
    private class TabHolder {
        public TextView tabName;
        public View rowBottom;
        public ImageView img1;
        public TextView countData;
    }


    /**
     * The same sign-out sequence as the logout button's listener, plus a LoginManager logout,
     * without setting an activity result.
     */
    private void logout(View view) {

        AppController.getInstance().removeUser();
        AppController.getInstance().removeAppData();
        JSONObject data = new JSONObject();
        try {
            data.put("login_value", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OneSignal.sendTags(data);
        OneSignal.setSubscription(false);
        SharedPreferences savePreference = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor settingsEd = savePreference.edit();
        settingsEd.putBoolean("islogout", true);
        settingsEd.commit();

        LoginManager.getInstance().logOut();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finishAffinity();

    }


    /**
     * Requests the user's event edition with exhibitor and speaker counts included, maps the JSON
     * through Gson, and passes the data list to setCountData only when status code is 1. Volley
     * failures and malformed JSON leave the count views unchanged.
     */
    private void getExhibitorpeakerCount() {
        resExhibitorSpeakerCount = new ResExhibitorSpeakerCount();
        gson = new Gson();
        String api_url = "https://api.events.example/index.php/v1//event/editions/" + AppController.getInstance().getAppKey() + "?" + "id=" + user.getEvent_id() + "&include=exhibitorCount,speakerCount" + "&max=100";
        System.out.println("it is here in count"+api_url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, api_url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                resExhibitorSpeakerCount = gson.fromJson(response.toString(), ResExhibitorSpeakerCount.class);
                                // status is dereferenced directly, so a response without a status
                                // object throws here, and that exception is not of the type caught
                                // below.
                                if (resExhibitorSpeakerCount.status.code == 1) {

                                    setCountData(resExhibitorSpeakerCount.dataList);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        System.out.println("it is here in count"+response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Reads the speaker and exhibitor tab names, each in its own try so a missing model leaves
     * that name null. It then writes counts only for entries whose id equals the user's edition id
     * parsed as an int, which needs a numeric edition id.
     */
    private void setCountData(List<ResExhibitorSpeakerCount.Data> dataList) {


        try{

            speakerTab = AppController.getInstance().getEventModel().getTabName().getSpeakerTab();

        }catch (Exception e){
            e.printStackTrace();
        }

        try{

            exhibitorTab = AppController.getInstance().getEventModel().getTabName().getExhibitorTab();
        }catch (Exception e){
            e.printStackTrace();
        }


        if (dataList.size()>0){

            for (ResExhibitorSpeakerCount.Data data : dataList) {
                // Example: edition id "512" and an entry with id 512, speakerCount 34 and
                // exhibitorCount 10 set the rows to "34" and "10", provided both tab names are
                // non-blank.
                if (Integer.valueOf(user.getEditionID()).intValue() == data.id) {
                    if(StringChecker.isNotBlank(String.valueOf(data.speakerCount)) && StringChecker.isNotBlank(speakerTab)){
                        // A failure in setText, such as no speaker row being built, is caught so
                        // the loop carries on to the exhibitor count.
                        try{
                            speakerCount.setText(String.valueOf(data.speakerCount));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // The exhibitor view is null when no tab with id 12 was built, so it is
                    // checked before use.
                    if(exhibitorCount != null && StringChecker.isNotBlank(String.valueOf(data.exhibitorCount)) && StringChecker.isNotBlank(exhibitorTab)){
                        exhibitorCount.setText(String.valueOf(data.exhibitorCount));
                    }
                }
            }
        }

    }

}
