package com.rilixtech.humorultimate.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * NetworkUtility class
 * <p>for checking the network state</p>
 */
public class NetworkUtility {

    /**
     * To know if there is an active, connected network
     *
     * @param context application context
     * @return true if connected, otherwise false
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network, which counts as not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
