/*
 * Hosts two chat tabs, connections and pending requests, in a pager under a toolbar. For one fixed
 * user ID, onCreateView instead shows a sign-in panel whose button opens Login, and returns before
 * any tabs are added. onActivityResult passes selected results down to the child fragments.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.activity.AppController;
import com.google.android.material.tabs.TabLayout;
import com.model.User;
import com.valvinia.eapp.R;

import java.util.ArrayList;
import java.util.List;

public class ChatTab extends Fragment {

    private TabLayout tabLayout;
    private ViewPager chatViewpager;
    private TabAdapter tabAdapter;
    private Toolbar toolbar;
    private MenuItem exportContact;
    private View alertDialog;
    private User user;
    private LinearLayout tabLL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps this fragment object and its fields alive across
        // configuration changes instead of recreating it.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.connection_tab, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        user = AppController.getInstance().getUser_2();

        chatViewpager = view.findViewById(R.id.viewpager);
        // The pager is bound before it has an adapter; the tabs fill in when setAdapter runs
        // below, because the TabLayout follows the pager's adapter.
        tabLayout.setupWithViewPager(chatViewpager);
        tabAdapter = new TabAdapter(getChildFragmentManager());
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.chat));
        tabLL = view.findViewById(R.id.tab_layout);

        alertDialog = view.findViewById(R.id.sign_in_login);

        // For this fixed ID the sign-in panel replaces the tabs and the method returns early. The
        // toolbar is then never installed as the action bar and no pages are added.
        if (user.getUserID().equals("123456789")) {
            Button enter = alertDialog.findViewById(R.id.enter);
            alertDialog.setVisibility(View.VISIBLE);
            tabLL.setVisibility(View.GONE);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(),Login.class);
                    intent.putExtra("guest_user",true);
                    getContext().startActivity(intent);
                }
            });
            return view;
        }else {

            alertDialog.setVisibility(View.GONE);
            tabLL.setVisibility(View.VISIBLE);
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The order of these calls sets the tab order: connections first, then requests.
        tabAdapter.addFragment(new MyConnections(), getString(R.string.my_connection));
        tabAdapter.addFragment(new MyPendingRequests(),getString(R.string.request));
        chatViewpager.setAdapter(tabAdapter);
        chatViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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
        return view;
    }


    /**
     * Forwards only result code 1042, or request 6001 with result 1, to every child fragment;
     * other results stop at the superclass. An exception in one child's handler stops the
     * forwarding for the children after it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("result in chat tab fragment" + requestCode + resultCode);
        if (resultCode == 1042 || (requestCode == 6001 && resultCode == 1)) {
            try {
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps the pages it creates in the child manager. The two lists are
     * parallel, and addFragment appends to both so positions line up.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();
        List<String> fragmentName = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentName.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentName.add(title);
        }
    }
}
