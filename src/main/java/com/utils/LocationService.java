/*
 * Clients bind, get the service through LocationServiceBinder, call startUpdatingLocation, then
 * read distance or listen for the broadcasts. When the service was only bound, unbinding the last
 * client destroys it, and onDestroy removes the listener. The venue fields and distance are
 * written in onBind and in the listener and read by clients. Updates are delivered on the main
 * Looper.
 */
package com.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Bound service that follows the device location from LocationManager and reports how far the
 * device is from the venue. The venue comes with the bind intent as the String extras "latitude"
 * and "longitude". Each location fix updates distance and sends the local broadcast
 * "LocationUpdated"; the last known location, if any, is sent at the start as "PredictLocation".
 * Both carry the Location as the extra "location".
 */
public class LocationService extends Service {

    /* minimum time (ms) and movement (m) between two updates */
    private static final long MIN_TIME = 10 * 1000;
    private static final float MIN_DISTANCE = 10f;

    /**
     * One binder for the service; every client gets this same instance.
     */
    private final IBinder binder = new LocationServiceBinder();
    private LocationManager locationManager;
    /**
     * Null until onBind parses the extras; the listener computes a distance only when both are
     * set.
     */
    private Double venueLatitude, venueLongitude;

    /**
     * Distance from the venue in kilometres, from the latest fix. 0.0 until the first fix, or when
     * the venue is unknown.
     */
    public Double distance = 0.0;

    public class LocationServiceBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // If either coordinate failed to parse, distance keeps its previous value, but the fix
            // is still broadcast.
            if (venueLatitude != null && venueLongitude != null) {
                float[] results = new float[1];
                Location.distanceBetween(venueLatitude, venueLongitude, location.getLatitude(), location.getLongitude(), results);
                // distanceBetween puts metres into results[0]; for example, 2500 m becomes 2.5 km.
                distance = results[0] / 1000.0;
            }
            sendLocation("LocationUpdated", location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting the service without binding does nothing, and the system is not asked to
        // recreate it after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        try {
            // A missing extra makes Double.valueOf throw NullPointerException, and non-numeric
            // text makes it throw NumberFormatException. Both end in the catch below.
            venueLatitude = Double.valueOf(intent.getStringExtra("latitude"));
            venueLongitude = Double.valueOf(intent.getStringExtra("longitude"));
        } catch (Exception e) {
            // Without a venue there is no distance to report; fixes are still broadcast.
            e.printStackTrace();
        }
        // The system caches this binder per intent, and extras are not part of intent matching, so
        // a later bind while the service runs does not re-read the venue.
        return binder;
    }

    /**
     * Starts listening to the GPS and network providers that are enabled. beenHere is whether
     * the user has already checked in; the updates are the same either way, the caller decides
     * from distance what to do. Without location permission nothing is started.
     */
    public void startUpdatingLocation(boolean beenHere) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location lastKnown = null;
            // GPS comes first, so its last fix is the one used when both providers are enabled and
            // have one.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, locationListener, Looper.getMainLooper());
                    if (lastKnown == null) {
                        // The last known fix may be old; it is broadcast once, as a first
                        // estimate, before any live update.
                        lastKnown = locationManager.getLastKnownLocation(provider);
                    }
                }
            }
            if (lastKnown != null) {
                sendLocation("PredictLocation", lastKnown);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stopUpdatingLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    private void sendLocation(String action, Location location) {
        Intent intent = new Intent(action);
        intent.putExtra("location", location);
        // Receivers must register with LocalBroadcastManager to get these intents.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        stopUpdatingLocation();
        super.onDestroy();
    }
}
