/*
 * Activity version of the venue map screen. It takes the event from AppController instead of an
 * intent, adds an up button that closes the screen, and opens the marker's info window once the
 * marker is placed. onCreate sets the toolbar title, then loadData fills in the venue name and
 * address and requests the map when both coordinates are non-blank. Without a connection and
 * without an event it shows a connection-problem view instead. Tapping that view runs retry, which
 * starts MainActivity when the device is online.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.activity.AppController;
import com.activity.MainActivity;
import com.baseActivity.BaseActivity;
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

public class MapActivity extends BaseActivity {
   private GoogleMap map;
   private LinearLayout mapView;
   private View connectionProb;
   private Marker mapMarker;
   private LatLng EVENT_LOCATION;
   private TextView tvVanueAdd, tvVanueName;
   private EventModel evDetailData;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);

        // Taken from the shared AppController rather than from the intent, so this screen shows
        // whichever event is current there.
        evDetailData = AppController.getInstance().getEventModel();
        tvVanueName = (TextView) findViewById(R.id.tv_vanue);
        tvVanueAdd = findViewById(R.id.tv_vanue_address);
        toolbar = findViewById(R.id.toolbar);
        connectionProb = findViewById(R.id.con_problem_view);
        mapView = (LinearLayout) findViewById(R.id.mapView);

        new MainActivity();
        // This line accepts a null event model or null tab names, as loadData accepts a null
        // evDetailData.
        String mapTabName = (evDetailData != null && evDetailData.getTabName() != null) ? evDetailData.getTabName().getMapTab() : null;
        if (StringChecker.isNotBlank(mapTabName)) {
            toolbar.setTitle(mapTabName);
        } else {
            toolbar.setTitle("Map");
        }

        // setSupportActionBar must come first because the next line reads the action bar it
        // installs; the navigation click then finishes the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadData();

        connectionProb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void loadData() {
        // An error view appears only when offline with no event; venue details appear whenever an
        // event exists, and the no-venue text appears otherwise.
        if (!ConnectionProvider.isConnectingToInternet(this) && evDetailData == null) {
            if (mapView.getVisibility() == View.VISIBLE) {
                mapView.setVisibility(View.GONE);
            }

            if (connectionProb.getVisibility() == View.GONE) {
                connectionProb.setVisibility(View.VISIBLE);
            }
        } else {

            if (evDetailData != null) {
                tvVanueName.setText(evDetailData.getVanueName());
                tvVanueAdd.setText(evDetailData.getVenueAddress());
                if (StringChecker.isNotBlank(evDetailData.getLat()) && StringChecker.isNotBlank(evDetailData.getLongi())) {
                    // The map fragment is declared in this activity's layout, so the support
                    // fragment manager finds it by its id.
                    SupportMapFragment mapManager = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
                    mapManager.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {

                            if (evDetailData.getLat() != null && evDetailData.getLongi() != null) {
                                EVENT_LOCATION = new LatLng(Float.parseFloat(evDetailData.getLat()),
                                        Float.parseFloat(evDetailData.getLongi()));
                                AppLog.i("Event Location=>" + String.valueOf(EVENT_LOCATION));

                                mapMarker = googleMap.addMarker(new MarkerOptions().position(EVENT_LOCATION).title(evDetailData.getEventName()));
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                builder.include(mapMarker.getPosition());
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(EVENT_LOCATION, 16f));
                                // Opens the marker's title bubble straight away, so the event name
                                // shows without a tap.
                                mapMarker.showInfoWindow();

                                // Returning false keeps the map's default marker-click handling,
                                // which centres the camera on the marker and opens its info
                                // window.
                                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                                    @Override
                                    public boolean onMarkerClick(Marker marker) {
                                        return false;
                                    }
                                });
                            }

                        }
                    });
                }
            } else {
                tvVanueName.setText(R.string.no_venue);
            }
        }
    }

    /**
     * Online, it hides the error view, restores the map area and starts MainActivity, even if the
     * error view was already hidden; offline, it only makes the error view visible.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(this)) {
            if (connectionProb.getVisibility() == View.VISIBLE) {
                connectionProb.setVisibility(View.GONE);
            }

            if (mapView.getVisibility() == View.GONE) {
                mapView.setVisibility(View.VISIBLE);
            }
            Intent i = new Intent(MapActivity.this, MainActivity.class);
            startActivity(i);

        } else {
            if (connectionProb.getVisibility() == View.GONE) {
                connectionProb.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onResume() {
        // Reports the screen as "Map" on every resume, before the superclass resume runs.
        AppController.getInstance().trackScreenView(MapActivity.this, "Map");
        super.onResume();
    }
}
