package com.activity.Fragment;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.activity.AppController;
import com.baseActivity.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.model.EventModel;
import com.utils.StringChecker;
import com.valvinia.eapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's notes in two tabs: notes kept with connections (MyConnectionNotes) and notes on
 * agenda sessions (ShowAllAgendaNotes). Optional extras: "tab_name" (the event's agenda tab name,
 * else read from the event), "connection_notes" (the connections' private notes) and
 * "notes_count" (the session ids with notes); the two lists only add their counts to the tab
 * titles.
 */
public class NotesTab extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_tab);
        tabLayout = (TabLayout) findViewById(R.id.notes_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.notes_view_pager);
        // The toolbar is the action bar, which shows the export item of MyConnectionNotes.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.notes));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String tabName = getIntent().getStringExtra("tab_name");
        if (StringChecker.isBlank(tabName)) {
            EventModel eventModel = AppController.getInstance().getEventModel();
            if (eventModel != null && eventModel.getTabName() != null) {
                tabName = eventModel.getTabName().getAgendaTab();
            }
        }
        if (StringChecker.isBlank(tabName)) {
            tabName = "Agenda";
        }

        String connectionTitle = getString(R.string.connection);
        Serializable connectionNotes = getIntent().getSerializableExtra("connection_notes");
        if (connectionNotes instanceof List) {
            connectionTitle += " (" + ((List<?>) connectionNotes).size() + ")";
        }
        ArrayList<Integer> notesCount = getIntent().getIntegerArrayListExtra("notes_count");
        if (notesCount != null) {
            tabName += " (" + notesCount.size() + ")";
        }

        NotesTabAdapter adapter = new NotesTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyConnectionNotes(), connectionTitle);
        adapter.addFragment(new ShowAllAgendaNotes(), tabName);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class NotesTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList = new ArrayList<>();
        private List<String> fragmentName = new ArrayList<>();

        public NotesTabAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentName.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentName.get(position);
        }
    }
}
