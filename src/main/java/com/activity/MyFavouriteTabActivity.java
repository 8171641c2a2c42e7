/*
 * Shows the user's favourites in a tab strip whose pages are agenda, exhibitor and speaker
 * fragments, chosen from configured tab data. onCreate binds the views and shows either a sign-in
 * prompt or the tab area, depending on the user ID. It then builds the pager through createTabs
 * and the inner adapter, which share the tabCount field as the page count. A separate path,
 * loadData to getData to handleData, builds a bookmarks URL, drops any cached copy, fetches it
 * through a Volley request, parses the JSON with Gson and converts exhibitors and speakers into
 * list models. Activity results flagged with request_sent are passed on to the attached fragments.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.activity.Fragment.AgendaFavourite;
import com.activity.Fragment.ExhibitorFavourite;
import com.activity.Fragment.Login;
import com.activity.Fragment.SpeakerFavourite;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.model.Agenda;
import com.model.ExhibitorModel;
import com.model.ResMyFavrourite;
import com.model.SpeakerAndVisitorModel;
import com.model.TabsInfo;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;
import com.utils.TabsDataController;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MyFavouriteTabActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<TabsInfo> tabsInfos = new ArrayList<>();
    private User user;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    /**
     * position holds the tab ID being examined in createTabs and is overwritten on each loop pass;
     * apiForFavrourite holds the bookmarks URL last built by loadData.
     */
    private String position, apiForFavrourite;
    /**
     * Counts the fragments added in createTabs and is what the adapter's getCount returns, so it
     * must stay equal to the adapter's list sizes; it starts at zero and is only ever increased.
     */
    private int tabCount = 0;
    private List<Agenda> agendaModelList = new ArrayList<>();
    /**
     * Filled by handleData, which appends one model per bookmarked exhibitor without clearing
     * earlier entries.
     */
    private List<ExhibitorModel> exhibitorModelsList = new ArrayList<>();
    /**
     * Filled by handleData, which appends one model per bookmarked speaker without clearing
     * earlier entries.
     */
    private List<SpeakerAndVisitorModel> speakerModelsList = new ArrayList<>();
    private MenuItem exportContact;
    private LinearLayout tabShow;
    private View signView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_favrourite_tab);
        tabLayout = (TabLayout) findViewById(R.id.tab_favourite);
        viewPager = (ViewPager) findViewById(R.id.non_swipe_page);
        // The ID check below dereferences this user straight away, so getUser_2 must return a user
        // with a non-null ID by the time onCreate runs.
        user = AppController.getInstance().getUser_2();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.my_favourite));

        tabShow=(LinearLayout)findViewById(R.id.tab_layout);

        signView = findViewById(R.id.sign_in_login);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.my_favourite));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A user ID equal to this fixed string shows the sign-in view with its Enter button and
        // hides the tab area and progress bar; any other ID hides the sign-in view and shows the
        // tabs.
        if (user.getUserID().equals("123456789")) {
            Button enter = (Button) signView.findViewById(R.id.enter);
            signView.setVisibility(View.VISIBLE);
            tabShow.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Login screen is started with guest_user set to true, and this activity
                    // is not finished, so it stays beneath Login on the back stack.
                    Intent loginIntent = new Intent(MyFavouriteTabActivity.this, Login.class);
                    loginIntent.putExtra("guest_user",true);
                    startActivity(loginIntent);
                }
            });

        } else {
            signView.setVisibility(View.GONE);
            tabShow.setVisibility(View.VISIBLE);
        }


        // Linking the tab strip before any adapter exists lets it rebuild its tabs from the
        // adapter's page titles once createTabs attaches one.
        tabLayout.setupWithViewPager(viewPager);
        progressBar.setVisibility(View.GONE);
        // Tabs are built on both branches above, so the fragments exist even when the tab area is
        // hidden behind the sign-in view.
        createTabs();
        if(exportContact!=null)
       exportContact.setVisible(false);

    }


    /**
     * Reads tab definitions from TabsDataController and adds one favourites fragment per
     * recognised tab ID, in the order returned. Each fragment gets its tab name under the key
     * tabName, and that name is also its page title. IDs other than the three handled are skipped
     * and are not counted. Example: tab IDs 10, 5, 13 give two pages, agenda then speaker, and
     * tabCount goes from 0 to 2.
     */
    private void createTabs() {
        MyFavouriteTabAdapter adapter = new MyFavouriteTabAdapter(getSupportFragmentManager());
        TabsDataController tabsController = new TabsDataController();
        tabsInfos = tabsController.getTabsData(getBaseContext());
        for (int i = 0; i < tabsInfos.size(); i++) {
            position = tabsInfos.get(i).getTabId();
            switch (position) {
                case "10":
                    AgendaFavourite agendaFavourite = new AgendaFavourite();
                    Bundle bundleAgendaFavourite = new Bundle();
                    bundleAgendaFavourite.putString("tabName", tabsInfos.get(i).getTabName());
                    agendaFavourite.setArguments(bundleAgendaFavourite);
                    adapter.addFragment(agendaFavourite, tabsInfos.get(i).getTabName());
                    tabCount += 1;
                    break;
                case "12":
                    ExhibitorFavourite exhibitorFavourite = new ExhibitorFavourite();
                    Bundle bundleExhibitorFavrourite = new Bundle();
                    bundleExhibitorFavrourite.putString("tabName", tabsInfos.get(i).getTabName());
                    exhibitorFavourite.setArguments(bundleExhibitorFavrourite);
                    adapter.addFragment(exhibitorFavourite, tabsInfos.get(i).getTabName());
                    tabCount += 1;
                    break;
                case "13":
                    SpeakerFavourite speakerFavrourite = new SpeakerFavourite();
                    Bundle bundleSpeakerFavrourite = new Bundle();
                    bundleSpeakerFavrourite.putString("tabName", tabsInfos.get(i).getTabName());
                    speakerFavrourite.setArguments(bundleSpeakerFavrourite);
                    adapter.addFragment(speakerFavrourite, tabsInfos.get(i).getTabName());
                    tabCount+=1;
                    break;
                default:
                    break;
            }

        }

        // The adapter is attached only after the loop, so getCount already reports the final
        // tabCount when the pager first asks for pages.
        viewPager.setAdapter(adapter);
        // Moves the tab indicator as the user swipes; tab taps already change pages through the
        // link made by setupWithViewPager, and the listener added below has empty handlers.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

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
     * Keeps fragments and titles in two parallel lists that addFragment fills together, so the
     * same position indexes both in getItem and getPageTitle. The page count comes from the
     * activity's tabCount rather than from the lists.
     */
    class MyFavouriteTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList = new ArrayList<>();
        private List<String> fragmentName = new ArrayList<>();

        public MyFavouriteTabAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions with no fragment already
            // attached, and a position at or past the list size throws.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        public void addFragment(Fragment fragment, String title) {
            System.out.println("It is in add fragment" + fragment + title);
            fragmentList.add(fragment);
            fragmentName.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentName.get(position);
        }
    }

    /**
     * Hold the last bookmarks response and its decoded body; each successful getData response
     * overwrites them.
     */
    NetworkResponse networkResponse;
    String jsonString;

    /**
     * Builds the bookmarks URL from the app key, user ID and event ID, asking for agenda, speakers
     * and exhibitors, and fetches it through getData. When online, any cache entry stored under
     * that URL is removed first. Offline, the request is queued with the cache left as it is. If
     * cache access throws, the fetch still runs from the catch block.
     */
    private void loadData() {

        System.out.println("response in loadData");

        apiForFavrourite = "https://api.events.example/index.php/v1/user/bookmarks/" + AppController.getInstance().getAppKey() + "?id=" + user.getUserID() + "&event=" + user.getEvent_id() + "&include=agenda,speakers,exhibitors";
        if (ConnectionProvider.isConnectingToInternet(MyFavouriteTabActivity.this)) {
            try {

                if (AppController.getInstance().getRequestQueue().getCache().get(apiForFavrourite) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(apiForFavrourite);
                }

                getData(apiForFavrourite);
            } catch (Exception e) {
                getData(apiForFavrourite);
                e.printStackTrace();
            }
        } else {
            getData(apiForFavrourite);
        }


    }

    /**
     * Does nothing for a blank URL. Otherwise it queues a GET CacheRequest, passing it 300000L. On
     * success the body is decoded, mapped with Gson onto ResMyFavrourite and handed to handleData;
     * on error the message is only printed.
     */
    private void getData(String urlVal) {
        System.out.println("response in get api" + urlVal);
        String url = urlVal;
        if (StringChecker.isNotBlank(url)) {
            CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url, 300000L, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    System.out.println("response in get data" + response.toString());
                    if (response != null) {
                        networkResponse = response;
                        try {
                            // The charset comes from the response headers, and Volley's parser
                            // falls back to its default when none is named; an unknown charset
                            // name throws UnsupportedEncodingException, which is printed, and the
                            // response is then dropped.
                            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            Gson gson = new Gson();
                            ResMyFavrourite resMyFavrourite = gson.fromJson(jsonString, ResMyFavrourite.class);
                            handleData(resMyFavrourite);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {

                    System.out.println("response in error listner" + error.getMessage());
                }

            });
            AppController.getInstance().addToRequestQueue(cacheRequest);
        }

    }

    /**
     * Converts parsed bookmarks into list models and appends them to the activity's lists, so
     * repeated calls add to earlier results. Each exhibitor is given status 1 and each speaker
     * connect status 1, with city and country read from the entry's location object. An entry
     * whose location is null throws a NullPointerException.
     */
    private void handleData(ResMyFavrourite resMyFavrourite) {
        System.out.println("response in handle data" + resMyFavrourite.data.exhibitors + resMyFavrourite.data);
        if (resMyFavrourite != null && resMyFavrourite.data != null) {
            List<ResMyFavrourite.Data.AgendaFav> agendaFavList = resMyFavrourite.data.agenda;
            if (agendaFavList.size() != 0) {
                for (ResMyFavrourite.Data.AgendaFav agendaFav : agendaFavList) {
                }
            }
            List<ResMyFavrourite.Data.ExhibitorsFav> exhibitorsFavList = resMyFavrourite.data.exhibitors;
            if (exhibitorsFavList.size() != 0) {
                for (ResMyFavrourite.Data.ExhibitorsFav exhibitorsFav : exhibitorsFavList) {
                    ExhibitorModel exhibitorModel = new ExhibitorModel();
                    exhibitorModel.setExbId(exhibitorsFav.id);
                    exhibitorModel.setExhibitor_status("1");
                    exhibitorModel.setLogo(exhibitorsFav.logo);
                    exhibitorModel.setName(exhibitorsFav.name);
                    exhibitorModel.setCity(exhibitorsFav.location.cityName);
                    exhibitorModel.setCountry(exhibitorsFav.location.countryName);
                    System.out.println();
                    exhibitorModelsList.add(exhibitorModel);


                }

                List<ResMyFavrourite.Data.SpeakersFav> speakersFavList = resMyFavrourite.data.speakers;
                if (speakersFavList.size() != 0) {
                    for (ResMyFavrourite.Data.SpeakersFav speakersFav : speakersFavList) {
                        SpeakerAndVisitorModel speakerModel = new SpeakerAndVisitorModel();
                        speakerModel.setConnectStatus("1");
                        speakerModel.setName(speakersFav.name);
                        speakerModel.setImg_url(speakersFav.profilePicture);
                        speakerModel.setTitle(speakersFav.title);
                        speakerModel.setCity(speakersFav.location.cityName);
                        speakerModel.setCountry(speakersFav.location.countryNmae);
                        speakerModelsList.add(speakerModel);

                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when the extras hold request_sent as true, with the same
        // request and result codes, to each fragment the support manager currently holds.
        if (data != null && data.getExtras() != null && data.getExtras().getBoolean("request_sent")) {
            try {

                // An exception from any fragment leaves the loop and is printed, so fragments
                // after it in the list do not receive the result.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public void onResume() {
        System.out.println("It in in on resume");

        super.onResume();


    }



}
