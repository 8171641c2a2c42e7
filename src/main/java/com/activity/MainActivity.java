package com.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.activity.Fragment.ChatTab;
import com.activity.Fragment.EventInfoFragment;
import com.activity.Fragment.Feeds;
import com.activity.Fragment.Login;
import com.activity.Fragment.MoreTab;
import com.activity.Fragment.MyFavrouriteTab;
import com.activity.Fragment.NotificationFragment;
import com.activity.Fragment.SupportTab;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.baseActivity.BaseActivity;
import com.database.NotificationDBHandler;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.model.AppReviewModel;
import com.model.CoachMarkScreenData;
import com.model.EventModel;
import com.model.OrganiserModel;
import com.model.ResSponsors;
import com.model.Sponsers;
import com.model.TabsInfo;
import com.model.User;
import com.utils.AppReviewSavedData;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;
import com.utils.TabsDataController;
import com.valvinia.eapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher and the hub that the other screens return to. With no saved user it opens Login,
 * with no chosen event the event list in its main-entry mode, and otherwise the event's bottom
 * tabs, whose names come from the tabs that the event list saved.
 */
public class MainActivity extends BaseActivity {

    public String agendaTabName, visitorTabName, exhibitorTabName, speakerTabName, floorPlanTabName,
            mapTabName, organiserTabName, sponsorTabName, badgeTabName, FeedTab;
    public ArrayList<TabsInfo> tabsInfos = new ArrayList<>();
    public TabLayout bottomTab;
    public ViewPager bottomVpager;
    public RelativeLayout addMoreFragment;
    public TextView newFeedAdded;
    public int bottomTabPos;
    public int countForAds;
    public List<Sponsers> sponsersList = new ArrayList<>();
    public String sponsorsCount;
    public PublisherInterstitialAd mInterstitial;
    public boolean badge_show;

    private final List<Fragment> pages = new ArrayList<>();
    private EventModel eventModel;
    private OrganiserModel organiserModel;
    private boolean refreshAgenda, refreshFavTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = AppController.getInstance().getUser_2();
        if (user == null) {
            startActivity(new Intent(this, Login.class));
            finish();
            return;
        }
        if (StringChecker.isBlank(user.getEvent_id())) {
            Intent events = new Intent(this, SelectEventScreen.class);
            events.putExtra("activity", true);
            startActivity(events);
            finish();
            return;
        }
        // The check-in and the first connection each ask once to rate the app.
        AppReviewSavedData reviewSavedData = new AppReviewSavedData();
        if (reviewSavedData.getAppReviewScreen(this) == null) {
            List<AppReviewModel> screens = new ArrayList<>();
            for (String reviewName : new String[]{"checkin", "connection"}) {
                AppReviewModel model = new AppReviewModel();
                model.setReviewName(reviewName);
                model.setShow(true);
                screens.add(model);
            }
            reviewSavedData.saveAppReviewScreens(screens, this);
        }
        // Each screen's walkthrough shows once: the screens start marked to show.
        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();
        if (coachMarksSaveddData.getCoachMarkScreenData(this) == null) {
            ArrayList<CoachMarkScreenData> screens = new ArrayList<>();
            for (String screenName : new String[]{"EventDetail", "ChatActivity", "VBCard", "agendaTab",
                    "speakerTab", "visitorTab", "ExhibitorTab", "organiser", "moreTab"}) {
                CoachMarkScreenData screen = new CoachMarkScreenData();
                screen.setScreenName(screenName);
                screen.setShowCoachMark(true);
                screens.add(screen);
            }
            coachMarksSaveddData.saveCoachMarkData(screens, this);
        }
        setContentView(R.layout.activity_main);
        bottomTab = (TabLayout) findViewById(R.id.tabBottom);
        bottomVpager = (ViewPager) findViewById(R.id.bottom_vpager);
        addMoreFragment = (RelativeLayout) findViewById(R.id.add_more_fragment);
        newFeedAdded = (TextView) findViewById(R.id.new_feed_added);

        tabsInfos = new TabsDataController().getTabsData(this);
        for (TabsInfo tab : tabsInfos) {
            switch (tab.getTabId()) {
                case "10": agendaTabName = tab.getTabName(); break;
                case "11": visitorTabName = tab.getTabName(); break;
                case "12": exhibitorTabName = tab.getTabName(); break;
                case "13": speakerTabName = tab.getTabName(); break;
                case "14": badgeTabName = tab.getTabName(); badge_show = true; break;
                case "15": mapTabName = tab.getTabName(); break;
                case "16": sponsorTabName = tab.getTabName(); break;
                case "17": floorPlanTabName = tab.getTabName(); break;
                case "18": organiserTabName = tab.getTabName(); break;
                case "20": FeedTab = tab.getTabName(); break;
            }
        }

        if (StringChecker.isNotBlank(sponsorTabName)) {
            loadSponsors(user);
        } else {
            showBottomTabs();
        }
    }

    /**
     * The bottom tabs: the event home and the tab screens.
     */
    private void showBottomTabs() {
        final List<String> titles = new ArrayList<>();
        addBottomTabs(titles, pages);
        bottomVpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment page = (Fragment) super.instantiateItem(container, position);
                pages.set(position, page);
                return page;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        bottomTab.setupWithViewPager(bottomVpager);
        for (int i = 0; i < bottomTab.getTabCount(); i++) {
            TextView tabView = new TextView(this);
            tabView.setText(titles.get(i));
            bottomTab.getTabAt(i).setCustomView(tabView);
        }
        // A pending-request push opens the chat tab, an announcement push the announcements tab.
        if ("connectionfrag".equals(getIntent().getStringExtra("work"))) {
            bottomVpager.setCurrentItem(2);
        } else if (getIntent().hasExtra("id")) {
            bottomVpager.setCurrentItem(3);
        }
        bottomTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                bottomTabPos = tab.getPosition();
                addMoreFragment.setVisibility(View.GONE);
                bottomVpager.setVisibility(View.VISIBLE);
                // The favourites tab reloads once its lists may have changed elsewhere.
                Fragment page = pages.get(bottomTabPos);
                if (refreshFavTab && page instanceof MyFavrouriteTab && page.isAdded()) {
                    refreshFavTab = false;
                    getSupportFragmentManager().beginTransaction().detach(page).attach(page).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The event's sponsors, which the home's sponsor strip and the More tab's count read: the tabs
     * come once they are here.
     */
    private void loadSponsors(User user) {
        String url = "https://api.sample-events.example/index.php/v1/event/detail/" + AppController.getInstance().getAppKey() + "?id=" + user.getEvent_id()
                + "&edition=" + user.getEditionID() + "&infoType=sponsors&sortBy=position&sortOrder=asc&ln=en&publised=1";
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, response -> {
            ResSponsors resSponsors = gson.fromJson(response, ResSponsors.class);
            if (resSponsors.data != null && "1".equals(resSponsors.status.code)) {
                for (ResSponsors.Data sponsor : resSponsors.data) {
                    Sponsers sponsers = new Sponsers();
                    sponsers.setTitle(sponsor.company.name);
                    sponsers.setContent(sponsor.title);
                    sponsers.setPic_url(StringChecker.isNotBlank(sponsor.logo) ? sponsor.logo : sponsor.company.logo);
                    sponsers.setWebsite(sponsor.company.website);
                    sponsersList.add(sponsers);
                }
                sponsorsCount = String.valueOf(sponsersList.size());
            }
            showBottomTabs();
        }, error -> showBottomTabs()));
    }

    /**
     * The event home and the tab screens, in the order of the bottom bar: the home's coach marks
     * walk the first five (home, event info, chat, announcements, more).
     */
    private void addBottomTabs(List<String> titles, List<Fragment> pages) {
        titles.add(getString(R.string.home_page_title));
        pages.add(new EventDetailCollapse());
        titles.add(getString(R.string.event_info_title));
        pages.add(new EventInfoFragment());
        titles.add(getString(R.string.chat_title));
        pages.add(new ChatTab());
        titles.add(StringChecker.isNotBlank(FeedTab) ? FeedTab : getString(R.string.announcement_title));
        pages.add(new Feeds());
        titles.add(getString(R.string.more_tab_title));
        pages.add(new MoreTab());
        titles.add(getString(R.string.my_favourite));
        pages.add(new MyFavrouriteTab());
        titles.add(getString(R.string.alerts));
        pages.add(new NotificationFragment());
        titles.add(getString(R.string.support_help));
        pages.add(new SupportTab());
    }

    /**
     * A screen that a tab's list started from this activity (a chat, say) answers here: the
     * result goes on to the tab that is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0 && !pages.isEmpty()) {
            Fragment page = pages.get(bottomVpager.getCurrentItem());
            if (page.isAdded()) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.getInstance().setAppRunning(true);
    }

    @Override
    protected void onPause() {
        AppController.getInstance().setAppRunning(false);
        super.onPause();
    }

    /**
     * The home hands its event model here as soon as the detail is read; the saved one (with the
     * tab names) stands in until then.
     */
    public EventModel getEventModel() {
        return eventModel != null ? eventModel : AppController.getInstance().getEventModel();
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public OrganiserModel getOrganiserModel() {
        return organiserModel;
    }

    public void setOrganiserModel(OrganiserModel organiserModel) {
        this.organiserModel = organiserModel;
    }

    public boolean isRefreshAgenda() {
        return refreshAgenda;
    }

    public void setRefreshAgenda(boolean refreshAgenda) {
        this.refreshAgenda = refreshAgenda;
    }

    public void setRefrshFavTab(boolean refreshFavTab) {
        this.refreshFavTab = refreshFavTab;
    }

    /**
     * Asks to rate the app in the store, once per review screen ("checkin", "connection"): the
     * screen's entry in AppReviewSavedData is marked as shown.
     */
    public void showAppSliderForConnection(String reviewName) {
        AppReviewSavedData savedData = new AppReviewSavedData();
        List<AppReviewModel> screens = savedData.getAppReviewScreen(this);
        for (AppReviewModel model : screens) {
            if (reviewName.equals(model.getReviewName())) {
                model.setShow(false);
            }
        }
        savedData.saveAppReviewScreens(screens, this);
        new AlertDialog.Builder(this)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_app, (dialog, which) -> openStore())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void getPreviousFeedback() {
        showAppSliderForConnection("review");
    }

    public void shareAndInvide() {
        EventModel eventModel = getEventModel();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, (eventModel != null ? eventModel.getEventName() + "\n" : "")
                + "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, getString(R.string.share_event)));
    }

    public void checkQuestions() {
    }

    public void openSponsorsTab() {
        Intent sponsors = new Intent(this, com.activity.Fragment.Sponsors.class);
        sponsors.putExtra("tab_name", sponsorTabName);
        startActivity(sponsors);
    }

    public void bookDemo() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://calendly.com/demo-account")));
    }

    public PublisherInterstitialAd newInterstitialAd() {
        mInterstitial = new PublisherInterstitialAd(this);
        mInterstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        return mInterstitial;
    }

    public void loadInterstitial() {
        mInterstitial.loadAd(new PublisherAdRequest.Builder().build());
    }

    public void showAdd() {
        if (mInterstitial != null && mInterstitial.isLoaded()) {
            mInterstitial.show();
        }
    }

    public int initNotificationCount() {
        return new NotificationDBHandler(this).getContactsCount();
    }

    private void openStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
