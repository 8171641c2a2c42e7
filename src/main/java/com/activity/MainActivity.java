package com.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import com.baseActivity.BaseActivity;
import com.database.NotificationDBHandler;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.model.AppReviewModel;
import com.model.EventModel;
import com.model.OrganiserModel;
import com.model.Sponsers;
import com.model.TabsInfo;
import com.model.User;
import com.utils.AppReviewSavedData;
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

        final List<String> titles = new ArrayList<>();
        final List<Fragment> pages = new ArrayList<>();
        addBottomTabs(titles, pages);
        bottomVpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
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
        bottomTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                bottomTabPos = tab.getPosition();
                addMoreFragment.setVisibility(View.GONE);
                bottomVpager.setVisibility(View.VISIBLE);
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

    public EventModel getEventModel() {
        return AppController.getInstance().getEventModel();
    }

    public void setEventModel(EventModel eventModel) {
        AppController.getInstance().setEventModel(eventModel);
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
