/*
 * A small stand-in for the maker's commons library, which no registry here serves: keeps
 * whether the device is connected, from the connectivity broadcasts.
 */
package com.oblelix.android.commons.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class NetStateManager {

    private static boolean sConnected;

    private static final BroadcastReceiver RECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        }
    };

    public static void init(Context context) {
        context.registerReceiver(RECEIVER, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void onExit(Context context) {
        context.unregisterReceiver(RECEIVER);
    }
}
