/*
 * Offers an auto-complete search box whose ExhibitorSearchAdapter is attached only while a
 * connection is available. Gaining focus and a finger-up touch on the box each build a new adapter
 * with the application context and the exhibitors_row layout, replacing any adapter attached
 * before.
 */
package com.activity.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.adapter.ExhibitorSearchAdapter;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;

public class ExhibitorsSearch extends Fragment {

    private AutoCompleteTextView searchExhibitors;
    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        System.out.println("It is in exhibitor search");
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.exhibitors_search, container, false);

        searchExhibitors= (AutoCompleteTextView) view.findViewById(R.id.search_exhibitors);

        // Only gaining focus while online attaches an adapter; losing focus, or gaining it
        // offline, leaves the current adapter, or none, in place.
        searchExhibitors.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus && (ConnectionProvider.isConnectingToInternet(getContext()))) {

                    searchExhibitors.setAdapter(new ExhibitorSearchAdapter(getContext().getApplicationContext(), R.layout.exhibitors_row));

                }
            }
        });
        // The touch listener runs before the view's own touch handling, so a tap on the box that
        // already has focus also attaches a fresh exhibitor adapter.
        searchExhibitors.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 1 is MotionEvent.ACTION_UP
                if (1==event.getAction())
                {
                    // Offline, the tap does nothing here and the earlier adapter, if any, keeps
                    // serving suggestions.
                    if (ConnectionProvider.isConnectingToInternet(getContext()))
                        searchExhibitors.setAdapter(new ExhibitorSearchAdapter(getContext().getApplicationContext(), R.layout.exhibitors_row));

                }

                // Returning false passes the touch on to the text view, so focus, cursor placement
                // and the keyboard still work.
                return false;
            }

        });

        return view;
    }


}
