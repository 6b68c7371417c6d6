/*
 * Checks that when ARouter loses a route, RouterRetryService asks the plugin center to load and
 * then navigates once more. It records router_retry_times = 1. If the load succeeds, the mapped
 * activity starts and onLost is not called. If it fails, onLost is reported once. Renavigating
 * that postcard, or a different path, then neither reports again nor starts an activity.
 */
package com.norlelor.video.lib.share.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.norlelor.video.lib.share.appdownload.EmptyActivity;
import com.norlelor.video.module.plugincenter.api.FakePluginCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterRetryServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Postcard> lost = new ArrayList<>();
    /**
     * Records every postcard that navigation finally reports as lost.
     */
    private final NavigationCallback callback = new NavigationCallback() {
        @Override
        public void onLost(Context context, Postcard postcard) {
            lost.add(postcard);
        }
    };

    @After
    public void tearDown() {
        FakePluginCenter.uninstall();
    }

    private static void installPluginCenter(boolean loads) {
        // The fake maps the sports path to EmptyActivity, so that route resolves once a load
        // succeeds.
        FakePluginCenter.install(loads, Collections.singletonMap("/xassports/home", EmptyActivity.class.getName()));
    }

    @Test
    public void lostPluginRouteLoadsThePluginAndRetriesOnce() {
        installPluginCenter(true);
        Postcard postcard = new Postcard("/xassports/home");
        postcard.navigation(app, callback);
        // The retry runs on the main looper, so it must be drained before the started activity is
        // checked.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), started.getComponent().getClassName());
        // A count of 1 shows that exactly one retry was made.
        assertEquals(1, started.getIntExtra("router_retry_times", 0));
        assertEquals(0, lost.size());
    }

    @Test
    public void failedLoadReportsLostAndNoSecondRetry() {
        installPluginCenter(false);
        Postcard postcard = new Postcard("/opr/plugin/page");
        postcard.navigation(app, callback);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(postcard), lost);
        // The retry count is written into the postcard's own extras even when the retry fails.
        assertEquals(1, postcard.getExtras().getInt("router_retry_times"));

        postcard.navigation(app, callback);
        new Postcard("/other/page").navigation(app, callback);
        ShadowLooper.idleMainLooper();
        // Still one: neither the renavigated postcard nor the new path produced another onLost.
        assertEquals(1, lost.size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
