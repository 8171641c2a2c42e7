/*
 * Asks the system ConnectivityManager for the active network and reports whether it is connected.
 * It is one static call with no state.
 */
package com.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/* Class to check the device's network connection */

public class ConnectionProvider {

    /**
     * True when the device has an active network that is connected. It says nothing about whether
     * the server can be reached.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and the device is then treated as offline.
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }
}
