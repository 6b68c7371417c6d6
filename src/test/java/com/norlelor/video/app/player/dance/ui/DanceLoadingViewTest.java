/*
 * Checks that DanceLoadingView shows itself and bounces its child with id
 * player_iv_dance_loading_real while loading. The animation's timing is sampled by hand at its
 * midpoint. A repeated start reuses the running animation, while a start after stopLoading builds
 * a new one.
 */
package com.norlelor.video.app.player.dance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.norlelor.video.app.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DanceLoadingViewTest {
    @Test
    public void bouncesTheTeachViewOnceUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanceLoadingView loading = new DanceLoadingView(activity);
        // The view finds the image by this id, so the test supplies its own child carrying it.
        ImageView teach = new ImageView(activity);
        teach.setId(R.id.player_iv_dance_loading_real);
        loading.addView(teach);
        activity.setContentView(loading);
        // The view stays hidden until startLoading.
        assertEquals(View.INVISIBLE, loading.getVisibility());

        loading.startLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        Animation animation = teach.getAnimation();
        assertEquals(542, animation.getDuration());
        assertEquals(Animation.INFINITE, animation.getRepeatCount());
        assertEquals(Animation.REVERSE, animation.getRepeatMode());
        // initialize plus a fixed start time let getTransformation be sampled at a chosen moment
        // without waiting for frames.
        animation.initialize(10, 10, 10, 10);
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        // 271 ms is half of the 542 ms duration. At that point the translation is expected to be
        // half of the 26 dp distance, upward, within half a pixel.
        animation.getTransformation(271, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        int distance = activity.getResources().getDimensionPixelSize(R.dimen.dimen_26dp);
        assertEquals(-distance / 2f, values[Matrix.MTRANS_Y], 0.5f);

        loading.startLoading();
        // A second start while loading keeps the same animation object.
        assertSame(animation, teach.getAnimation());

        loading.stopLoading();
        assertEquals(View.INVISIBLE, loading.getVisibility());
        loading.startLoading();
        // After stopLoading, a start replaces the animation.
        assertNotSame(animation, teach.getAnimation());
    }
}
