package com.norlelor.video.lib.share.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.lib.share.appdownload.EmptyActivity;
import com.norlelor.video.module.internal.ModuleSpec;
import com.norlelor.video.module.plugincenter.api.IPluginCenterApi;
import com.norlelor.video.module.plugincenter.api.IPluginInstallCallback;
import com.norlelor.video.module.plugincenter.api.IPluginLoadCallback;
import com.norlelor.video.module.v2.internal.ModuleCenter;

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
    private final NavigationCallback callback = new NavigationCallback() {
        @Override
        public void onLost(Context context, Postcard postcard) {
            lost.add(postcard);
        }
    };

    /** A plugin center whose plugin, once loaded, brings the route in (or fails to load). */
    private static final class FakePluginCenter implements IPluginCenterApi {
        private final boolean loads;

        FakePluginCenter(boolean loads) {
            this.loads = loads;
        }

        public boolean isPluginInstalled(Context context, String packageName) {
            return false;
        }

        public boolean isPluginLoaded(Context context, String packageName) {
            return false;
        }

        public void loadPluginByPackageName(Context context, String packageName, IPluginLoadCallback loadCallback) {
            if (loads) {
                ARouter.register(Collections.singletonMap("/xassports/home", EmptyActivity.class.getName()));
            }
            loadCallback.onResult(packageName, loads);
        }

        public boolean installPlugin(Context context, String packageName, IPluginInstallCallback installCallback) {
            return false;
        }
    }

    private static void installPluginCenter(boolean loads) {
        ModuleCenter.getInstance().registerModule(ModuleSpec.of(IPluginCenterApi.class).getModuleName(), new FakePluginCenter(loads));
    }

    @Test
    public void lostPluginRouteLoadsThePluginAndRetriesOnce() {
        installPluginCenter(true);
        Postcard postcard = new Postcard("/xassports/home");
        postcard.navigation(app, callback);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), started.getComponent().getClassName());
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
        assertEquals(1, postcard.getExtras().getInt("router_retry_times"));

        postcard.navigation(app, callback);
        new Postcard("/other/page").navigation(app, callback);
        ShadowLooper.idleMainLooper();
        assertEquals(1, lost.size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
