/*
 * Starts the app under the test host and prints what came up, then opens the player library screen
 * by its route and lists its rows. Nothing is asserted, since the printed output is the result.
 */
package com.norlelor.video.app.epg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.norlelor.video.app.epg.startup.StartupTimer;
import com.norlelor.video.app.player.PlayerLibraryActivity;
import com.norlelor.video.app.player.ui.widget.LibraryItemView;
import com.norlelor.video.lib.share.bus.HomeObservableManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: the host (Robolectric) creates GalaApplication from the manifest and runs its
 * onCreate; this prints what started, then opens the player lab screen through its route and
 * prints its rows. Run with
 * mvn -q -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        System.out.println("EPG start steps took " + StartupTimer.getEpgInitCost() + " ms");
        // test() subscribes to the stream at once, and values() lists what it has emitted by then.
        System.out.println("Home replay event fired: " + HomeObservableManager.getInstance().replayEvent.create().test().values());

        // The shadow application records the activity start instead of running it, so the intent
        // is fetched and the activity is built from it by hand.
        new Postcard("/player/library").navigation(app, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PlayerLibraryActivity lab = Robolectric.buildActivity(PlayerLibraryActivity.class, intent).setup().get();
        ViewGroup rows = lab.findViewById(com.norlelor.video.app.player.R.id.player_activity_library_player_container);
        System.out.println("Opened " + intent.getComponent().getClassName() + ", " + rows.getChildCount() + " rows:");
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every child of the container is cast to LibraryItemView, so any other view there
            // would stop the run.
            LibraryItemView row = (LibraryItemView) rows.getChildAt(i);
            // Rows that cannot be selected are marked as locked.
            System.out.println("  " + row.getTitle() + ": " + row.getSelectedOption() + (row.isCanSelected() ? "" : " (locked)"));
        }
    }
}
