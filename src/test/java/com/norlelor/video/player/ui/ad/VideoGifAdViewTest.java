/*
 * Checks that VideoGifAdView ignores show, hide, reset and switchScreen until setData gives it an
 * ad, and only then applies screen mode and visibility. The constructor's last argument picks the
 * presenter: 9 gives WholeCornerAdPresenter and 3 gives DefaultAdPresenter. The visibility
 * listener records each change, so the test can prove that only the calls after setData were
 * reported.
 */
package com.norlelor.video.player.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norlelor.sdk.player.AdItem;
import com.norlelor.video.player.ads.DefaultAdPresenter;
import com.norlelor.video.player.ui.OverlayContext;
import com.norlelor.video.player.ui.ad.wholeconner.WholeCornerAdPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoGifAdViewTest {
    @Test
    public void doesNothingUntilSetDataThenReplaysWhatWasSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new VideoGifAdView(activity, null, new OverlayContext(), 9).getPresenter() instanceof WholeCornerAdPresenter);
        VideoGifAdView view = new VideoGifAdView(activity, null, new OverlayContext(), 3);
        assertTrue(view.getPresenter() instanceof DefaultAdPresenter);
        activity.setContentView(view);
        final List<Boolean> shown = new ArrayList<Boolean>();
        view.setOnOverlayVisibilityChangedListener(new OverlayVisibilityListener() {
            @Override
            public void onOverlayVisibilityChanged(boolean visible) {
                shown.add(visible);
            }
        });
        // These calls come before setData, so none of them adds a child, changes a region or
        // notifies the listener.
        view.switchScreen(false, 0.54f);
        view.show();
        view.hide();
        view.reset();
        assertEquals(0, view.getChildCount());
        assertFalse(view.isOverlayShown());
        assertNull(view.getAdArea());
        assertNull(view.getClickThroughBitmap());
        assertTrue(view.getRegion(0).isEmpty());

        view.setData(new AdItem());
        assertEquals(1, view.getChildCount());
        // The child gets a non-unit scale although switchScreen was called only before setData, so
        // the earlier screen setting is kept and applied once the ad view exists.
        assertEquals(0.445f, view.getChildAt(0).getScaleX(), 0.0001f);
        view.show();
        // Idling the main looper runs the work that show posts, and that must happen before
        // isOverlayShown turns true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isOverlayShown());
        assertFalse(view.getRegion(0).isEmpty());
        // The windowed mode set earlier allows no interaction ad; switching to full screen allows
        // it.
        assertFalse(view.canShowInteractionAd());
        view.switchScreen(true, 1f);
        assertTrue(view.canShowInteractionAd());
        view.hide();
        // Only the show and hide after setData reached the listener, in that order.
        assertEquals("[true, false]", shown.toString());
    }
}
