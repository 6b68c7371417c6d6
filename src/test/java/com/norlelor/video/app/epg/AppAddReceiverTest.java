/*
 * Checks that a package-added broadcast sets the poker_app flag in the promotion preferences only
 * when the added package is the one named by PromotionCache.
 */
package com.norlelor.video.app.epg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload.PromotionCache;
import com.norlelor.video.lib.share.utils.PromotionAppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppAddReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(PromotionAppUtils.PREFERENCE_NAME, 0);

    /**
     * Hands the broadcast for the given package to every matching receiver, then returns the flag.
     */
    private boolean pokerAppAfterAdding(String packageName) throws InterruptedException {
        // The receiver that the manifest registers for the broadcast (the host hands such
        // broadcasts to manifest receivers only when sent to them by name).
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(app, intent);
        }
        // Polls up to 20 times at 25 ms, about half a second, for the flag to turn true, so a
        // receiver that sets it off this thread is still seen.
        for (int i = 0; i < 20 && !prefs.getBoolean("poker_app", false); i++) {
            Thread.sleep(25);
        }
        return prefs.getBoolean("poker_app", false);
    }

    @Test
    public void pokerAppIsSetOnlyWhenThePromotedPackageIsAdded() throws Exception {
        // Order matters: nothing here clears the flag, so the cases that must not set it run
        // before the one that does.
        assertFalse(pokerAppAfterAdding("com.example.poker"));

        PromotionCache.instance().setChinaPokerAppPromotion("{\"appPckName\":\"com.example.poker\"}");
        assertFalse(pokerAppAfterAdding("com.example.other"));
        assertTrue(pokerAppAfterAdding("com.example.poker"));
    }
}
