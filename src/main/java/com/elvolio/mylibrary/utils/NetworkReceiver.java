/*
 * Watches connectivity for the whole app through static state. register adds one receiver for
 * CONNECTIVITY_ACTION on the application context, and each broadcast recomputes availability by
 * scanning all networks. Listeners live in a shared list created on first add. addListener,
 * removeListener and onReceive change or walk that list under listenerLock, and onReceive drops
 * each listener whose onNetworkChanged returns true.
 */
package com.elvolio.mylibrary.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import log.Logger;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Set before registration so later register calls return at once; nothing in this class resets
     * it.
     */
    public static volatile boolean registered = false;
    public static NetworkReceiver instance;

    public interface NetworkListener {
        // 如果需要删除监听器，返回 true
        boolean onNetworkChanged(boolean isConnected);
    }

    public static List<NetworkListener> listeners;
    public static Object listenerLock = new Object();

    public static void addListener(NetworkListener listener) {
        synchronized (listenerLock) {
            if (null == listeners) {
                listeners = new ArrayList<>();
            }
            // Duplicates are not checked, so one listener added twice is notified twice.
            listeners.add(listener);
        }
    }

    public static void removeListener(NetworkListener listener) {
        if (null != listeners) {
            synchronized (listenerLock) {
                Iterator<NetworkListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    NetworkListener networkListener = iterator.next();
                    // Matches by identity and removes only the first occurrence.
                    if (listener == networkListener) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppUtils.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) return false;
        try {
            // Available means at least one network reports CONNECTED. A missing
            // ConnectivityManager or any exception gives false.
            Network[] networks = cm.getAllNetworks();
            if (null != networks) {
                for (Network network : networks) {
                    NetworkInfo nf = cm.getNetworkInfo(network);
                    if (null != nf && nf.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void register() {
        if (registered) return;
        registered = true;
        instance = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppUtils.getAppContext().registerReceiver(NetworkReceiver.instance, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean available = isNetworkAvailable();
        Logger.log("netlog", "onReceive networkAvailable=" + available);
        if (null != listeners) {
            synchronized (NetworkReceiver.listenerLock) {
                Iterator<NetworkListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    NetworkListener networkListener = iterator.next();
                    // Listeners run while listenerLock is held, and the lock is reentrant. So a
                    // listener that calls addListener or removeListener on this thread changes the
                    // list mid-iteration, and the iterator throws ConcurrentModificationException.
                    // Returning true is the way to unsubscribe here.
                    if (networkListener.onNetworkChanged(available)) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
