/*
 * Tests SpotlightPresenter against AdScreen, a fake NewGiantAdContract.View2 that records calls.
 * onRestart shows a cover and brings a VideoPlayer into the play layout; playback then hides the
 * cover and reports positions. onResume restarts a paused player. scheduleStop releases the
 * player, empties the layout and ends the position reports. A screen reporting itself invisible
 * gets no player and falls back to image mode. Tests wait with Thread.sleep for steps that idling
 * the looper alone does not finish. They idle the main looper to run posted and timed work.
 */
package com.norlelor.video.app.epg.newgiantad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.video.lib.share.sdk.player.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpotlightPresenterTest {
    private Activity activity;
    private FrameLayout playLayout;
    private AdScreen screen;
    private SpotlightPresenter presenter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        playLayout = new FrameLayout(activity);
        activity.setContentView(playLayout);
        screen = new AdScreen();
        presenter = new SpotlightPresenter(activity, 15000);
        // setUp relies on attachView to hand the presenter to the screen through attachPresenter,
        // which the first test checks.
        presenter.attachView(screen, NewGiantAdData.createTestData());
    }

    @Test
    public void walksPrepareStartPositionResumeAndStop() throws InterruptedException {
        assertTrue(screen.presenter == presenter);
        presenter.onRestart();
        // The cover is shown during onRestart itself, before any waiting.
        assertTrue(screen.coverShown);
        VideoPlayer player = waitForPlayer();
        // The player's view sits in playLayout as its only child.
        assertEquals(1, playLayout.getChildCount());

        // After 2100 ms the player is playing, the cover is hidden, and at least two positions
        // have been reported, the last at 2000 or more.
        idle(2100);
        assertTrue(player.isPlaying());
        assertTrue(screen.coverHidden);
        assertTrue(screen.positions.size() >= 2);
        assertTrue(screen.positions.get(screen.positions.size() - 1) >= 2000);

        idle(2000);
        // Two seconds later the presenter still hasn't switched to image mode, so playback began
        // in time.
        assertFalse("prepared in time", screen.imageMode);

        player.pause();
        presenter.onResume();
        // A 10 ms idle is enough for onResume to restart the paused player.
        idle(10);
        assertTrue(player.isPlaying());

        presenter.scheduleStop();
        // 250 ms lets the scheduled stop run: the player field is cleared, playback ends and the
        // layout is emptied.
        idle(250);
        assertNull(presenter.player);
        assertFalse(player.isPlaying());
        assertEquals(0, playLayout.getChildCount());
        int reported = screen.positions.size();
        // The count of reports stays the same over three more seconds, so position updates stopped
        // with the player.
        idle(3000);
        assertEquals(reported, screen.positions.size());
    }

    @Test
    public void hiddenScreenMakesNoPlayerAndFallsBackToImage() throws InterruptedException {
        screen.visible = false;
        presenter.onRestart();
        // Waits up to about a second, without idling the looper, until the presenter has asked
        // isVisible.
        for (int i = 0; i < 100 && !screen.askedVisible; i++) {
            Thread.sleep(10);
        }
        // By 3600 ms the presenter has fallen back to image mode without creating a player.
        idle(3600);
        assertNull(presenter.player);
        assertTrue(screen.imageMode);
        // onResume doesn't create a player for a hidden screen either.
        presenter.onResume();
        idle(10);
        assertNull(presenter.player);
    }

    private VideoPlayer waitForPlayer() throws InterruptedException {
        // Up to 200 rounds of 10 ms, about two seconds, each running main-looper tasks that are
        // already due, until the presenter holds a player.
        for (int i = 0; i < 200 && presenter.player == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertNotNull(presenter.player);
        return presenter.player;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Inner class so it can hand back the test's playLayout and activity. The lifecycle callbacks
     * are left empty because only the recorded flags and positions are asserted.
     */
    private class AdScreen implements NewGiantAdContract.View2 {
        NewGiantAdContract.Presenter presenter;
        /**
         * visible and askedVisible are volatile so that a write on one thread is seen by a read on
         * another, since the test polls askedVisible while sleeping.
         */
        volatile boolean visible = true;
        volatile boolean askedVisible;
        boolean coverShown;
        boolean coverHidden;
        boolean imageMode;
        final List<Long> positions = new ArrayList<Long>();

        @Override
        public void attachPresenter(NewGiantAdContract.Presenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void attachPlayer(VideoPlayer player) {
        }

        @Override
        public ViewGroup getPlayLayout() {
            return playLayout;
        }

        @Override
        public void switchToImageMode() {
            imageMode = true;
        }

        @Override
        public void showCoverImage(Bitmap cover) {
            coverShown = true;
        }

        @Override
        public void hideCoverImage() {
            coverHidden = true;
        }

        @Override
        public void startCountDown() {
        }

        @Override
        public void stopCountDown() {
        }

        @Override
        public void onStop(boolean isFinished, int stopReason) {
        }

        @Override
        public void updatePlayPosition(long position) {
            positions.add(position);
        }

        @Override
        public boolean isVisible() {
            // Marks that visibility was asked, which the hidden-screen test waits for before
            // moving time on.
            askedVisible = true;
            return visible;
        }

        @Override
        public void onStart() {
        }

        @Override
        public Context provideContext() {
            return activity;
        }
    }
}
