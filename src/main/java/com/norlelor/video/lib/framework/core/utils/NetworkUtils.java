/*
 * Reports whether the active network is a connected Wi-Fi link, using the application context that
 * AppRuntimeEnv holds, so that must be set up before the first call.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

public class NetworkUtils {
    public static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppRuntimeEnv.get().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, or one of another type such as mobile or Ethernet, the result is
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
