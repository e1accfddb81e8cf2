/*
 * Answers whether a network is connected, either from NetworkReceiver's own record or by asking
 * ConnectivityManager directly with a context. Listener registration and removal pass straight
 * through to NetworkReceiver.
 */
package com.elvolio.mylibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network availability and change listeners, over NetworkReceiver. */
public class NetworkUtils {

    /** onNetworkChanged returns true to be removed after that call. */
    public interface NetworkChangeListener extends NetworkReceiver.NetworkListener {
    }

    public static boolean isNetworkAvailable() {
        return NetworkReceiver.isNetworkAvailable();
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as no network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network (null info) and a network that is not yet connected both count as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static void addNetworkListener(NetworkChangeListener listener) {
        NetworkReceiver.addListener(listener);
    }

    public static void removeNetworkListener(NetworkChangeListener listener) {
        NetworkReceiver.removeListener(listener);
    }
}
