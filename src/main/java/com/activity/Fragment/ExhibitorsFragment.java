/*
 * Hosts a two-tab screen whose pager shows an Exhibitors list at position 0 and an
 * ExhibitorsProducts list at position 1, and both get the same tab_name argument. The first tab's
 * label comes from the event model's exhibitor tab name and falls back to "Exhibitors" when blank.
 * The second tab uses the countries string when that name is "Attendees" or "Attendee" and the
 * product_industry string otherwise. Listeners keep TabLayout and ViewPager in step in both
 * directions. A result with result code 5554 and request_sent set is passed up as this activity's
 * own result and forwarded to every attached fragment.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.activity.AppController;
import com.baseActivity.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.List;

public class ExhibitorsFragment extends BaseActivity{

    TabLayout tabLayout;
    ViewPager viewPager;
    private Toolbar toolbar;
    PagerAdapter adapter;
    private String tabName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibitors_fragment);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // If the lookup throws, the exception is printed and tabName keeps its previous value, so
        // the blank check below decides the fallback.
        try {
            tabName = AppController.getInstance().getEventModel().getTabName().getExhibitorTab();
        }catch (Exception e){e.printStackTrace();}
        if (!StringChecker.isNotBlank(tabName)){
            tabName = "Exhibitors";
        }
        toolbar.setTitle(tabName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout.addTab(tabLayout.newTab().setText(tabName));
        // Only the second tab's label changes with the name; the pager still puts
        // ExhibitorsProducts at position 1.
        if (tabName.equals("Attendees") || tabName.equals("Attendee")){
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.countries)));
    } else {
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.product_industry)));
    }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Page swipes move the tab indicator, and the tab listener below moves the pager, so
        // either control can drive the other.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                viewPager.getAdapter();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data){
        System.out.println("It is back in Exhibitors"+ requestCode+resultCode+ (data != null ? data.getExtras() : null));
        super.onActivityResult(requestCode, resultCode, data);
        // Tests the result code, not the request code, so any request that returns code 5554 with
        // request_sent set is handled.
        if(resultCode == 5554 && data != null && data.getExtras() != null){
            int position = data.getExtras().getInt("position");
            if(data.getExtras().getBoolean("request_sent")){
                // A card changed a bookmark: passed back so MoreTab refreshes the favourites tab.
                setResult(5554);
                try {
                    // Forwarding is wrapped in a try, so an exception in one fragment stops the
                    // loop for the fragments after it without closing the activity.
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    for(Fragment fragment:fragments){
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        }
    }
    /**
     * Builds a new fragment for each position; getCount fixes the pager at two pages to match the
     * two tabs added in onCreate.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            // Both cases give their fragment the current tabName as the tab_name argument, so the
            // name is the one resolved when the page is created.
            switch (position){
                case 0:
                     fragment = new Exhibitors();
                    Bundle args = new Bundle();
                    args.putString("tab_name",tabName);
                    fragment.setArguments(args);
                    saveState();
                    break;
                case 1:
                    ExhibitorsProducts exhibitorsProducts = new ExhibitorsProducts();
                    Bundle argsProducts = new Bundle();
                    argsProducts.putString("tab_name",tabName);
                    exhibitorsProducts.setArguments(argsProducts);
                    fragment = exhibitorsProducts;
                    saveState();
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the number of tabs added in onCreate; any other position would make
            // getItem return null.
            return 2;
        }
    }
}
