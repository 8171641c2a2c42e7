/*
 * Shows the event venue's name and address and places a map marker at its location. The event
 * comes from the host activity's intent extra "Event Model", and the toolbar title comes from
 * MainActivity. loadData fills in the venue text and, when both coordinates are present, asks the
 * nested map fragment for a map and marks the location. With no connection and no event it
 * replaces the map area with a connection-problem view, and tapping that view runs retry.
 */
package com.activity.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.activity.AppController;
import com.activity.MainActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.model.EventModel;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.StringChecker;

public class Map extends Fragment{
   private GoogleMap map;
   private LinearLayout mapView;
   private View connectionProb;
   private Marker mapMarker;
   private LatLng EVENT_LOCATION;
   private TextView tvVanueAdd,tvVanueName;
   private EventModel evDetailData;
   Context context;

    private View view;
    Toolbar toolbar;
    public Map()
    {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.map,container,false);
        // A missing extra leaves evDetailData null, which loadData treats either as the offline
        // case or as having no venue.
        evDetailData = (EventModel) getActivity().getIntent().getSerializableExtra("Event Model");
        context = getContext();

        tvVanueName = (TextView) view.findViewById(R.id.tv_vanue);
        tvVanueAdd = view.findViewById(R.id.tv_vanue_address);
        toolbar = view.findViewById(R.id.toolbar);
        connectionProb = view.findViewById(R.id.con_problem_view);
        mapView = (LinearLayout) view.findViewById(R.id.mapView);

        // The cast requires the host activity to be MainActivity; a blank tab name falls back to
        // the title "Map".
        String mapTabName = ((MainActivity)getActivity()).mapTabName;
        if (StringChecker.isNotBlank(mapTabName)) {
            toolbar.setTitle(mapTabName);
        } else {
            toolbar.setTitle("Map");
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        loadData();

        connectionProb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void loadData(){
        // Only offline with no event shows the error view. An event already in hand is shown even
        // offline, and online without an event shows the no-venue text.
        if(!ConnectionProvider.isConnectingToInternet(getContext()) && evDetailData == null)
        {
            if(mapView.getVisibility() == View.VISIBLE)
            {
                mapView.setVisibility(View.GONE);
            }

            if(connectionProb.getVisibility() == View.GONE)
            {
                connectionProb.setVisibility(View.VISIBLE);
            }
        }else{

            if(evDetailData != null)
            {
                tvVanueName.setText(evDetailData.getVanueName());
                tvVanueAdd.setText(evDetailData.getVenueAddress());
                // The map is requested only if both coordinates are non-blank. The marker needs both
                // coordinates non-null, and Float.parseFloat throws on text that is not numeric.
                if(StringChecker.isNotBlank(evDetailData.getLat()) && StringChecker.isNotBlank(evDetailData.getLongi())){
                   // The map fragment is nested in this fragment's layout, so it is looked up
                   // through the child fragment manager, not the activity's.
                   SupportMapFragment mapManager = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
                    // onMapReady runs later, once the map is ready, so it reads evDetailData as it
                    // stands at that moment.
                    mapManager.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {

                            if(evDetailData.getLat() != null && evDetailData.getLongi() != null)
                            {
                                EVENT_LOCATION = new LatLng(Float.parseFloat(evDetailData.getLat()),
                                        Float.parseFloat(evDetailData.getLongi()));
                                AppLog.i("Event Location=>" + String.valueOf(EVENT_LOCATION));

                                mapMarker = googleMap.addMarker(new MarkerOptions().position(EVENT_LOCATION).title(evDetailData.getEventName()));
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                builder.include(mapMarker.getPosition());
                                // Moves the camera to the venue at zoom level 16.
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(EVENT_LOCATION, 16f));
                            }

                        }
                    });
                }
            }
            else{
                tvVanueName.setText(R.string.no_venue);

            }
        }


    }

    /**
     * Online, it hides the error view, restores the map area and starts MainActivity, even if the
     * error view was already hidden; offline, it only makes the error view visible.
     */
    public void retry()
    {
        if(ConnectionProvider.isConnectingToInternet(getContext()))
        {
            if(connectionProb.getVisibility() == View.VISIBLE)
            {
                connectionProb.setVisibility(View.GONE);
            }

            if(mapView.getVisibility() == View.GONE)
            {
                mapView.setVisibility(View.VISIBLE);
            }
            Intent i=new Intent(getActivity(),MainActivity.class);
            startActivity(i);

        }else{
            if(connectionProb.getVisibility() == View.GONE)
            {
                connectionProb.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onResume() {
        // Reports the screen as "Map" on every resume, whatever title the toolbar shows.
        AppController.getInstance().trackScreenView(getActivity(), "Map");
        super.onResume();
    }
}
