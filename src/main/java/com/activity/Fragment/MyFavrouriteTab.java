/*
 * Hosts the favourites screen as a set of tabs, or a sign-in prompt when the current user has a
 * fixed ID. For other users, createTabs reads the tab list kept by the hosting MainActivity and
 * turns the ids "10", "12" and "13" into agenda, exhibitor and speaker favourite fragments. These
 * go into a FragmentPagerAdapter whose page count comes from the shared tabCount field. The
 * inflated view is kept in a field and returned again on later onCreateView calls, so the tabs are
 * built only once per fragment instance. Activity results that carry a true "request_sent" extra
 * are forwarded to every child fragment.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.activity.AppController;
import com.activity.MainActivity;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.model.ExhibitorModel;
import com.model.ResMyFavrourite;
import com.model.SpeakerAndVisitorModel;
import com.model.TabsInfo;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MyFavrouriteTab extends Fragment
{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout tabShow;
    private View signView;
    private User user;
    private MenuItem exportContact;
    private View view;
    private Toolbar toolbar;
    /**
     * Replaced in createTabs by the list held by MainActivity; it is not copied.
     */
    private ArrayList<TabsInfo> tabsInfos = new ArrayList<>();
    /**
     * Page count reported by the adapter. Each case in createTabs adds one fragment and raises
     * this by one, so the count stays equal to the adapter's list size.
     */
    private int tabCount = 0;
    String jsonString;
    private List<com.model.Agenda> agendaModelList = new ArrayList<>();
    private List<ExhibitorModel> exhibitorModelsList = new ArrayList<>();
    private List<SpeakerAndVisitorModel> speakerModelsList = new ArrayList<>();
    private String position;
    private ProgressBar progressBar;
    private String apiForFavrourite;
    NetworkResponse networkResponse;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState){

        // The stored view still belongs to its old parent. It is detached before being returned,
        // because Android throws if a view that already has a parent is added to another one.
        if (view != null) {
            container.removeView(view);
            return view;
        }

        //Inflating the view on my favourite
        view = inflater.inflate(R.layout.my_favrourite_tab, container, false);

        //Finding the view of tabs
        tabLayout = view.findViewById(R.id.tab_favourite);
        viewPager = view.findViewById(R.id.non_swipe_page);
        user = AppController.getInstance().getUser_2();
        progressBar = view.findViewById(R.id.progress_bar);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("My Favourite");
        tabShow = view.findViewById(R.id.tab_layout);
        signView = view.findViewById(R.id.sign_in_login);

        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);


        // The fixed user ID gets the sign-in view instead of the tabs. Its button opens Login with
        // "guest_user" set to true.
        if(user.getUserID().equals("123456789")) {
            Button enter = signView.findViewById(R.id.enter);
            signView.setVisibility(View.VISIBLE);
            tabShow.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.putExtra("guest_user", true);
                    getActivity().startActivity(intent);
                }
            });
        }else {
            signView.setVisibility(View.GONE);
            tabShow.setVisibility(View.VISIBLE);

            //Set tab layout setup
            tabLayout.setupWithViewPager(viewPager);

            progressBar.setVisibility(View.GONE);
            createTabs();

            if (exportContact != null) {
                exportContact.setVisible(false);
            }
        }



        return view;


    }

    /**
     * Builds one page for each supported tab id, in the order of the host's list, then attaches
     * the adapter and the listeners.
     */
    private void createTabs(){

        MyFavouriteTabAdapter adapter = new MyFavouriteTabAdapter(getChildFragmentManager());

        // Assumes the host activity is MainActivity; any other host fails here with a
        // ClassCastException.
        tabsInfos = ((MainActivity)getActivity()).tabsInfos;
        for(int i = 0; i<tabsInfos.size(); i++) {
            position = tabsInfos.get(i).getTabId();
            // Tab ids other than "10", "12" and "13" are skipped, so a page's position need not
            // equal its index in tabsInfos. Example: ids ["10", "5", "13"] give agenda at position
            // 0 and speaker at position 1.
            switch (position){
                case "10":
                    AgendaFavourite agendaFavourite = new AgendaFavourite();
                    // Each child fragment receives its tab title under "tabName".
                    Bundle b = new Bundle();
                    b.putString("tabName", tabsInfos.get(i).getTabName());
                    agendaFavourite.setArguments(b);
                    adapter.addFragment(agendaFavourite, tabsInfos.get(i).getTabName());
                    tabCount++;
                    break;
                case "12":
                    ExhibitorFavourite exhibitorFavourite = new ExhibitorFavourite();
                    Bundle b1 = new Bundle();
                    b1.putString("tabName", tabsInfos.get(i).getTabName());
                    exhibitorFavourite.setArguments(b1);
                    adapter.addFragment(exhibitorFavourite, tabsInfos.get(i).getTabName());
                    tabCount++;
                    break;
                case "13":
                    SpeakerFavourite speakerFavourite = new SpeakerFavourite();
                    Bundle b2 = new Bundle();
                    b2.putString("tabName", tabsInfos.get(i).getTabName());
                    speakerFavourite.setArguments(b2);
                    adapter.addFragment(speakerFavourite, tabsInfos.get(i).getTabName());
                    tabCount++;
                    break;
            }
        }

        viewPager.setAdapter(adapter);

        //Add change listener to viewpager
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
     * Holds pages and titles in two parallel lists indexed by position. getCount reads the outer
     * tabCount field, not the list size.
     */
    class MyFavouriteTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList = new ArrayList<>();
        private List<String> fragmentName = new ArrayList<>();

        public MyFavouriteTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return fragmentList.get(pos);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        /**
         * Both lists grow together, so getItem and getPageTitle stay aligned for the same
         * position.
         */
        public void addFragment(Fragment fragment, String name) {
            //Fragment is added
            System.out.println("It is in add fragment"+fragment+name);
            fragmentList.add(fragment);
            fragmentName.add(name);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentName.get(position);
        }
    }

    private void loadData(){
        System.out.println("response in loadData");
        // The bookmarks URL carries the app key, the user id and the event id, and asks for
        // agenda, speakers and exhibitors.
        apiForFavrourite = "https://api.events.example/index.php/v1/user/bookmarks/"+AppController.getInstance().getAppKey()+"?id="+user.getUserID()+"&event="+user.getEvent_id()+"&include=agenda,speakers,exhibitors";

        if (ConnectionProvider.isConnectingToInternet(getContext())) {
            try {
                // When online, the cached entry stored under this URL is removed before the
                // request is queued. Offline, the entry is left in place and the same request is
                // still queued. An exception from the cache lookup still falls through to the
                // request.
                if ((AppController.getInstance().getRequestQueue().getCache().get(apiForFavrourite) != null)) {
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

    private void getData(String url){
        System.out.println("response in get api"+url);
        if(StringChecker.isNotBlank(url)){
            // Volley request type that delivers the raw NetworkResponse.
            CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url, 300000L
                    , new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    System.out.println("response in get data"+response.toString());
                    if(response != null) {
                        networkResponse = response;
                        // Handle the fresh response here...
                        try {
                            // The body bytes are decoded with the charset named in the response
                            // headers. An UnsupportedEncodingException is logged, and handleData
                            // is not called.
                            jsonString = new String(networkResponse.data,
                                    HttpHeaderParser.parseCharset(networkResponse.headers));
                            Gson g = new Gson();
                            ResMyFavrourite responseData = new ResMyFavrourite();
                            responseData = g.fromJson(jsonString, ResMyFavrourite.class);
                            handleData(responseData);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("response in error listner"+error.getMessage());
                }
            });

            //add the request to the volley request queue
            AppController.getInstance().addToRequestQueue(cacheRequest);
        }
    }

    /**
     * Turns bookmarked exhibitors into ExhibitorModel entries with status "1", and speakers into
     * SpeakerAndVisitorModel entries with connect status "1". City and country names come from
     * each entry's location. Results are appended to the member lists, which are not cleared
     * first.
     */
    private void handleData(ResMyFavrourite Data){
        System.out.println("response in handle data"+Data.data.exhibitors+Data.data);
        if(Data != null){
            if(Data.data != null) {
                List<ResMyFavrourite.Data.AgendaFav> agendaFavList = Data.data.agenda;
                if (agendaFavList.size() != 0) {
                    for (ResMyFavrourite.Data.AgendaFav agenda : agendaFavList) {
                        
                    }
                }
                List<ResMyFavrourite.Data.ExhibitorsFav> exhibitorsFavs = Data.data.exhibitors;
                if (exhibitorsFavs.size() != 0) {
                    for(ResMyFavrourite.Data.ExhibitorsFav exhibitorFav : exhibitorsFavs){
                        ExhibitorModel temp = new ExhibitorModel();
                        temp.setExbId(exhibitorFav.id);
                        temp.setExhibitor_status("1");
                        temp.setLogo(exhibitorFav.logo);
                        temp.setName(exhibitorFav.name);
                        temp.setCity(exhibitorFav.location.cityName);
                        temp.setCountry(exhibitorFav.location.countryName);
                        System.out.println();
                        exhibitorModelsList.add(temp);
                    }
                    List<ResMyFavrourite.Data.SpeakersFav> speakersFavs = Data.data.speakers;
                    if(speakersFavs.size() != 0){
                        for(ResMyFavrourite.Data.SpeakersFav speakerFav : speakersFavs){
                            SpeakerAndVisitorModel temp = new SpeakerAndVisitorModel();
                            temp.setConnectStatus("1");
                            temp.setName(speakerFav.name);
                            temp.setImg_url(speakerFav.profilePicture);
                            temp.setTitle(speakerFav.title);
                            temp.setCity(speakerFav.location.cityName);
                            temp.setCountry(speakerFav.location.countryNmae);
                            speakerModelsList.add(temp);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
        // A null Intent or missing extras count as "request_sent" being false.
        extras = data != null ? data.getExtras() : null;
        boolean requestSent = extras != null && extras.getBoolean("request_sent"); //this boolean variables tell if request sent or not
        if(requestSent){
            try {
                // Each child fragment receives the same request code, result code and Intent. An
                // exception while forwarding is logged and ends the loop.
                List<Fragment> temp = getChildFragmentManager().getFragments();
                for(Fragment frag : temp){
                    frag.onActivityResult(requestCode, resultCode, data);
                }

            }
            catch (Exception e){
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
