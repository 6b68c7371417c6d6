/*
 * Listens for package-added broadcasts and takes the package name from the intent's data URI. A
 * background task then compares that name with the package name in the cached promotion info. It
 * stores a "poker_app" flag only on a match.
 */
package com.norlelor.video.app.epg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norlelor.task.GalaTask;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionAppInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionCache;
import com.norlelor.video.lib.share.utils.PromotionAppUtils;

public class AppAddReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                // For a package URI, the scheme-specific part is the package name.
                final String packageName = data.getEncodedSchemeSpecificPart();
                // The cache lookup and the preference write run on a background task, not on the
                // receiver's thread.
                GalaTask.runBackground(new Runnable() {
                    @Override
                    public void run() {
                        AppAddReceiver.this.checkPokerApp(packageName, context);
                    }
                });
            }
        }
    }

    private void checkPokerApp(String packFromAction, Context context) {
        PromotionAppInfo pokerAppInfo = PromotionAppUtils.getPromotionAppInfo(PromotionCache.instance().getChinaPokerAppPromotion());
        // No cached promotion info means nothing is saved.
        if (pokerAppInfo != null) {
            String pokerPackageName = pokerAppInfo.getAppPckName();
            // Saves only when both names are non-empty and equal. An empty name on either side, or
            // any mismatch, leaves the flag untouched.
            if (!(TextUtils.isEmpty(pokerPackageName) || TextUtils.isEmpty(packFromAction) || !packFromAction.equals(pokerPackageName))) {
                PromotionAppUtils.saveBoolean(context, "poker_app", true);
            }
        }
    }
}
