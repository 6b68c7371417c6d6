/*
 * Runs a TimeSharingPlayer inside a container of a real Robolectric activity and records what it
 * reports. Every PlayerListener callback is added to heard as a string, and every
 * ScreenModeChangeEvent posted on the default EventBus is added to posted. Both tests compare
 * those lists, in order, with the expected sequence. The first test walks through start, resume,
 * fullscreen, error, exiting fullscreen and pause. The second lets a prepared slot play on its own
 * and advances the main looper clock by the album length until the end is reported.
 */
package com.norlelor.video.app.epg.home.eldermode.timesharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.epg.home.component.play.ScreenModeChangeEvent;
import com.norlelor.video.app.epg.home.eldermode.timesharing.model.TimeSharingPlayData;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live.OprLiveScreenMode;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeSharingPlayerTest {
    /**
     * Order matters, since the lists are compared through their toString form.
     */
    private final List<String> heard = new ArrayList<>();
    private final List<OprLiveScreenMode> posted = new ArrayList<>();

    private final TimeSharingContract.PlayerListener listener = new TimeSharingContract.PlayerListener() {
        @Override
        public void onVideoStarted(IVideo video) {
            // The content type is appended so the test can tell which album started; the main
            // album is given type 2.
            heard.add("started " + video.getAlbum().contentType);
        }

        @Override
        public void onVideoSwitched(IVideo video) {
            heard.add("switched");
        }

        @Override
        public void onPlaybackFinished() {
            heard.add("finished");
        }

        @Override
        public void onError() {
            heard.add("error");
        }

        @Override
        public void onAdStarted() {
            heard.add("ad");
        }

        @Override
        public void onScreenModeSwitched(ScreenMode screenMode) {
            heard.add(screenMode.name());
        }

        @Override
        public void onStartRendering() {
            heard.add("rendering");
        }

        @Override
        public void onGenerateBundle() {
            heard.add("bundle");
        }
    };

    @Subscribe
    public void onScreenModeChange(ScreenModeChangeEvent event) {
        posted.add(event.getScreenMode());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void playStatusFollowsThePlayerAndScreenModesArePosted() {
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The explicit 400x300 layout params give the player view a size inside the container.
        TimeSharingPlayer player = new TimeSharingPlayer(container, listener, activity, new FrameLayout.LayoutParams(400, 300));
        Album album = new Album();
        album.contentType = 2;

        player.startPlay(new TimeSharingPlayData(album, new Album(), 3), ScreenMode.WINDOWED);
        assertTrue(player.isStarted());
        // Starting play adds exactly one child view to the container.
        assertEquals(1, container.getChildCount());
        player.resume();
        assertTrue(player.isPlaying());
        // The expected start sequence is: bundle generated, ad, the main album started with
        // content type 2, then rendering.
        assertEquals("[bundle, ad, started 2, rendering]", heard.toString());

        player.enterFullScreen();
        // Only the module and code have values; every string accessor returns null, so the
        // player's error path must cope with null ids.
        player.onError(null, new ISdkError() {
            @Override
            public int getModule() {
                return 10000;
            }

            @Override
            public int getCode() {
                return 1000;
            }

            @Override
            public String getUniqueId() {
                return null;
            }

            @Override
            public String toUniqueCode() {
                return null;
            }

            @Override
            public String getExtra1() {
                return null;
            }

            @Override
            public String getExtra2() {
                return null;
            }
        });
        assertFalse(player.isStartedOrPlaying());
        // subList(4, ...) skips the four start callbacks: the fullscreen switch is heard, then a
        // return to windowed, then the error.
        assertEquals("[FULLSCREEN, WINDOWED, error]", heard.subList(4, heard.size()).toString());

        player.exitFullScreen();
        // Only two events were posted across fullscreen, error and exit, so exitFullScreen after
        // the error-driven return to windowed posts nothing more.
        assertEquals("[FULLSCREEN, WINDOWED]", posted.toString());
        player.pause();
        // Hiding the container happens on the main looper, so it is drained before the visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(player.isStartedOrPlaying());
    }

    @Test
    public void aSlotPlaysByItselfOncePreparedAndHearsTheEnd() {
        Activity activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TimeSharingPlayer player = new TimeSharingPlayer(container, listener, activity, new FrameLayout.LayoutParams(400, 300));
        Album album = new Album();
        album.len = "3";

        player.startPlay(new TimeSharingPlayData(album, new Album(), 3), ScreenMode.WINDOWED);
        // Draining the looper lets preparation finish, after which the slot plays with no resume()
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // The clock moves by the same three seconds as the album's len, after which the last
        // callback must be finished and the player stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("finished", heard.get(heard.size() - 1));
        assertFalse(player.isStartedOrPlaying());
    }
}
