/*
 * Shows an event's agenda as swipeable tabs grouped by day, venue or type. onCreate reads the
 * agenda list and tab filter from the shared event model. When a filter with days exists it builds
 * the pager; when there is no filter it hands the blank-screen layout to BaseFragment, which shows
 * an empty-state or ad view. setupViewPager builds one FilterAgenda page per filter value, and the
 * filter dialog changes position and rebuilds the pages. requestSent, set from a child's 5553
 * result, decides whether this screen also returns 5553 when it closes.
 */
package com.activity.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.activity.AppController;
import com.baseActivity.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.model.AgendaTabFilter;
import com.model.User;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Agenda extends BaseActivity {

    /**
     * Full agenda from the event model; the All tabs receive it whole and every other tab receives
     * a subset of it.
     */
    public List<com.model.Agenda> agendaList = new ArrayList<>();
    private TabLayout tabLayout_agenda;
    private ViewPager viewPager_agenda;
    private Toolbar toolbar;
    private User user;
    private TextView defualtMessage;
    /**
     * Holds the day, venue and type value lists that become tab titles. It is null when the model
     * lookup fails, which hides the filter button and shows the empty-state view instead of tabs.
     */
    private AgendaTabFilter agendaTabFilter;
    private ImageView filterAgenda;
    private List<String> tabDatas = new ArrayList<>();
    /**
     * Grouping chosen in the dialog: 0 by days, 1 by venues, 2 by types. It also sets which dialog
     * option starts checked.
     */
    private int position = 0;
    private View adsLayout;
    private BaseFragment baseFragment;
    /**
     * Set only from a 5553 result. When true, leaving through the back press or the toolbar arrow
     * returns 5553 to this activity's caller.
     */
    boolean requestSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = AppController.getInstance().getUser_2();
        setContentView(R.layout.agenda);


        // Any exception from the lookup leaves agendaTabFilter null, which the checks below treat
        // as having no tabs.
        try {
            agendaTabFilter = AppController.getInstance().getEventModel().getAgendaTabFilter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The size print on the next line needs this list to be non-null.
        agendaList = AppController.getInstance().getEventModel().getAgendaList();
        System.out.println("agenda list size here is" + agendaList.size());
        defualtMessage = findViewById(R.id.defualt_message);
        filterAgenda = findViewById(R.id.filter);
        toolbar = findViewById(R.id.toolbar);
        adsLayout = findViewById(R.id.blank_screen_ads);
        String TabName = AppController.getInstance().getEventModel().getTabName().getAgendaTab();
        if(agendaTabFilter == null){
            filterAgenda.setVisibility(View.GONE);
        }
        // A blank or missing tab name falls back to the literal title.
        if (StringChecker.isNotBlank(TabName)) {
            toolbar.setTitle(TabName);
        } else {
            toolbar.setTitle("Agenda");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("request code here back press"+requestSent);
                // Uses the same result rule as onBackPressed, so both exit paths report alike.
                if(requestSent) {
                    setResult(5553);
                 }
                finish();
            }
        });
        filterAgenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilerDialog();
            }
        });
        // BaseFragment is a plain helper, not an Android fragment. setView must run before
        // showView because showView uses the views and user that setView stores.
        baseFragment = new BaseFragment();
        baseFragment.setView(adsLayout, this);
        tabLayout_agenda = findViewById(R.id.tabs_agenda);
        viewPager_agenda = findViewById(R.id.agenda_view_pager);
        // When the filter exists but lists no days, neither the pager nor the empty-state view is
        // set up.
        if (agendaTabFilter != null){
            if (agendaTabFilter.getDays().size()>0){
                setupViewPager(viewPager_agenda);
                tabLayout_agenda.setupWithViewPager(viewPager_agenda);
            }
        }else {
            baseFragment.showView(TabName);
            toolbar.setTitle(TabName);
        }

    }


    /**
     * Acts only on result code 5553. The returned request_sent extra updates requestSent, and when
     * it is true the same result is passed to every fragment the support manager holds. Any other
     * code reaches only the superclass. A 5553 result must carry extras, since getExtras() is
     * dereferenced directly.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        System.out.println("It is in on activity result agenda fragment" + requestCode + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5553) {

            data.getExtras().getInt("position");
            requestSent = data.getExtras().getBoolean("request_sent");
            System.out.println("request code here back press"+requestSent);
            if(requestSent) {

                try {
                    // The catch sits outside the loop, so an exception in one fragment's handler
                    // is logged rather than crashing the activity, but the fragments after it are
                    // then skipped.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        }



    @Override
    public void onResume() {
        System.out.println("It is in on resume agenda resume");
        AppController.getInstance().trackScreenView(this.getParent(), "Agenda");
        super.onResume();
    }

    /**
     * Builds a fresh adapter on each call, so pressing OK in the dialog replaces every tab. Each
     * filter value becomes one page. A value equal, ignoring case, to the All label gets the full
     * list, and any other value gets only the items whose field equals it ignoring case. Example:
     * days [All Days, Day 1] with items on day 1, day 2 and Day 1 gives two tabs, the second
     * holding the two day 1 items.
     */
    private void setupViewPager(ViewPager viewPager) {
        Agenda.ViewPagerAdapter adapter = new Agenda.ViewPagerAdapter(getSupportFragmentManager());
        if (position == 0) {
            System.out.println("it is here in setup view pager" + agendaList.size());
            if(defualtMessage.getVisibility()==View.VISIBLE){
                defualtMessage.setVisibility(View.GONE);
            }
            for (int i = 0; i < agendaTabFilter.getDays().size(); i++) {
                if (agendaTabFilter.getDays().get(i).equalsIgnoreCase("All Days")) {
                    FilterAgenda filterForAgenda = new FilterAgenda();
                    Bundle bundles = new Bundle();
                    // The cast succeeds only if the model's list implementation is Serializable;
                    // the filtered lists built below are ArrayList, which is.
                    bundles.putSerializable("agendaArray", (Serializable) agendaList);
                    // text carries the tab label and type carries the grouping; the FilterAgenda
                    // page receives both alongside the item list.
                    bundles.putString("text", "All Days");
                    bundles.putString("type", "days");
                    filterForAgenda.setArguments(bundles);
                    getSupportFragmentManager().beginTransaction().commit();
                    adapter.addFrag(filterForAgenda, agendaTabFilter.getDays().get(i));
                } else {
                    List<com.model.Agenda> dayWiseAgenda = new ArrayList<>();
                    for (int j = 0; j < agendaList.size(); j++) {
                        // Items are matched on their day field, so an item whose day matches no
                        // filter value appears only under All Days.
                        if (agendaTabFilter.getDays().get(i).equalsIgnoreCase(agendaList.get(j).getDays())) {
                            System.out.println("it is here in setup view pager add tab not all" + agendaList.get(j).getDays() + "loop" + j);
                            dayWiseAgenda.add(agendaList.get(j));
                        }
                    }

                    FilterAgenda filterForAgenda = new FilterAgenda();
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("agendaArray", (Serializable) dayWiseAgenda);
                    bundles.putString("text", agendaTabFilter.getDays().get(i));
                    bundles.putString("type", "days");
                    filterForAgenda.setArguments(bundles);
                    getSupportFragmentManager().beginTransaction().commit();
                    adapter.addFrag(filterForAgenda, agendaTabFilter.getDays().get(i));

                }
            }

        }


        if (position == 1) {

            for (int i = 0; i < agendaTabFilter.getVenues().size(); i++) {
                if (agendaTabFilter.getVenues().get(i).equalsIgnoreCase("All Venues")) {
                    FilterAgenda filterForAgenda = new FilterAgenda();
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("agendaArray", (Serializable) agendaList);
                    bundles.putString("text", "All Venues");
                    bundles.putString("type", "venues");
                    filterForAgenda.setArguments(bundles);
                    getSupportFragmentManager().beginTransaction().commit();
                    adapter.addFrag(filterForAgenda, agendaTabFilter.getVenues().get(i));
                } else {
                    List<com.model.Agenda> venueWiseAgenda = new ArrayList<>();
                    for (int j = 0; j < agendaList.size(); j++) {
                        System.out.println("it is here in setup view pager add tab not all" + agendaList.get(j).getHall() + agendaTabFilter.getVenues().get(i) + "loop" + j);
                        // Venue tabs match against each item's hall field rather than a field
                        // named after venues.
                        if (agendaTabFilter.getVenues().get(i).equalsIgnoreCase(agendaList.get(j).getHall())) {
                            System.out.println("it is here in setup view pager add tab not all" + agendaList.get(j).getHall() + "loop" + j);
                            venueWiseAgenda.add(agendaList.get(j));
                        }
                    }
                    FilterAgenda filterForAgenda = new FilterAgenda();
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("agendaArray", (Serializable) venueWiseAgenda);
                    bundles.putString("text", agendaTabFilter.getVenues().get(i));
                    bundles.putString("type", "venues");
                    filterForAgenda.setArguments(bundles);
                    getSupportFragmentManager().beginTransaction().commit();
                    adapter.addFrag(filterForAgenda, agendaTabFilter.getVenues().get(i));
                }
            }
        }


        if (position == 2) {

            for (int i = 0; i < agendaTabFilter.getTypes().size(); i++) {
                if (agendaTabFilter.getTypes().get(i).equalsIgnoreCase("All Types")) {
                    FilterAgenda filterForAgenda = new FilterAgenda();
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("agendaArray", (Serializable) agendaList);
                    bundles.putString("text", "All Types");
                    bundles.putString("type", "types");
                    filterForAgenda.setArguments(bundles);
                    getSupportFragmentManager().beginTransaction().commit();
                    adapter.addFrag(filterForAgenda, agendaTabFilter.getTypes().get(i));
                } else {
                    List<com.model.Agenda> typeWiseAgenda = new ArrayList<>();
                    for (int j = 0; j < agendaList.size(); j++) {
                        System.out.println("it is here in setup view pager add tab type not equal" + agendaList.get(j).getType() + agendaTabFilter.getTypes().get(i) + "loop" + j);
                        // The filter value is the receiver, so a null type on an item does not
                        // match.
                        if (agendaTabFilter.getTypes().get(i).equalsIgnoreCase(agendaList.get(j).getType())) {
                            System.out.println("it is here in equal" + agendaList.get(j).getType() + agendaTabFilter.getTypes().get(i));
                            typeWiseAgenda.add(agendaList.get(j));
                        }
                    }
                    FilterAgenda filterForAgenda = new FilterAgenda();
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("agendaArray", (Serializable) typeWiseAgenda);
                    bundles.putString("text", agendaTabFilter.getTypes().get(i));
                    bundles.putString("type", "types");
                    filterForAgenda.setArguments(bundles);
                    getSupportFragmentManager().beginTransaction().commit();
                    adapter.addFrag(filterForAgenda, agendaTabFilter.getTypes().get(i));
                }
            }
        }
        // setAdapter swaps in the new pages. Because tabLayout_agenda is bound to this same pager
        // in onCreate, its tabs follow the new adapter's titles.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout_agenda));

        tabLayout_agenda.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Clearing after super discards what the superclass wrote, including saved fragment state.
        // A recreated activity therefore rebuilds its tabs from the event model in onCreate
        // instead of restoring old pages.
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Options are listed in the same order as the position branches in setupViewPager, so choosing
     * By Venues stores 1 and OK then builds venue tabs.
     */
    private void showFilerDialog() {
        /*user chooses the grouping of the agenda tabs from a list*/


        CharSequence colors[] = new CharSequence[]{"By Days", "By Venues", "By Type"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.show_topic));
        builder.setSingleChoiceItems(colors, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {

                // A tap stores the index at once, and cancelling does not undo it. The next dialog
                // opens with that option checked, though the tabs change only on OK.
                position = which;

            }
        });
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                setupViewPager(viewPager_agenda);
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }


    /**
     * Keeps pages and titles in two parallel lists; addFrag appends to both, so index i of each
     * describes the same tab. Its tab listener methods are empty.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter implements TabLayout.OnTabSelectedListener {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Sets the 5553 result only when a child reported a request, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if(requestSent) {
            System.out.println("request code here back press"+requestSent);
            setResult(5553);
        }
        finish();
        super.onBackPressed();
    }


}
