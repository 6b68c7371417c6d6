/*
 * Both public methods go through notifyResult, which broadcasts ACTION_INSTALL_RESULT carrying the
 * package_name and success extras; receivers filter on that action and read those two keys.
 */
package com.norlelor.video.lib.share.install;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app whether an app's install finished, by a broadcast within the app that carries the
 * package name and the result.
 */
public class AppInstallNotifier {
    public static final String ACTION_INSTALL_RESULT = "com.norlelor.video.action.APP_INSTALL_RESULT";

    public static void notifyInstallSucceeded(Context context, String packageName) {
        notifyResult(context, packageName, true);
    }

    public static void notifyInstallFailed(Context context, String packageName) {
        notifyResult(context, packageName, false);
    }

    private static void notifyResult(Context context, String packageName, boolean success) {
        Intent intent = new Intent(ACTION_INSTALL_RESULT);
        // Setting the package to the app's own name limits delivery to receivers within this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("package_name", packageName);
        intent.putExtra("success", success);
        context.sendBroadcast(intent);
    }
}
