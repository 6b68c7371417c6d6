package com.norlelor.video.app.epg;

import android.app.Application;

import com.norlelor.video.app.epg.startup.StartupTimer;
import com.norlelor.video.lib.share.bus.HomeObservableManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: the host (Robolectric) creates GalaApplication from the manifest and runs its
 * onCreate; this prints what started. Run with
 * mvn -q -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        System.out.println("EPG start steps took " + StartupTimer.getEpgInitCost() + " ms");
        System.out.println("Home replay event fired: " + HomeObservableManager.getInstance().replayEvent.create().test().values());
    }
}
