/*
 * Drives AIWatchAnimationContent inside a Robolectric activity. initView loads a default image
 * asynchronously and posts it back to the main looper, so the test sleeps and drains the looper
 * until a drawable appears. A DOWN switch to NEXT puts the given bitmap on the next-pre image and
 * makes it the current bitmap at once. The listener is called only when the animation ends on the
 * looper's fake clock. After the switch, the current image sits one narrow-screen height up and
 * the next image sits at zero. A later switch with no bitmap falls back to the default image.
 */
package com.norlelor.video.app.player.ui.overlay.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.aiwatch.OnAIProgramChangeListener;
import com.norlelor.video.app.player.aiwatch.data.tree.IAIWatchVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AIWatchAnimationContentTest {
    private Activity activity;
    private AIWatchAnimationContent content;

    @Before
    public void setUp() {
        // The activity is fully set up so the view is attached and can resolve its resources.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new AIWatchAnimationContent(activity);
        activity.setContentView(content);
    }

    /**
     * Throws if the image has no drawable or the drawable is not a BitmapDrawable, which makes a
     * missing image fail the test loudly.
     */
    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) content.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void swapsImagesWithTheDecodedDefaultForAMissingOne() throws Exception {
        content.initView();
        ImageView current = (ImageView) content.findViewById(R.id.image_current);
        // Polls at most 500 times with 10 ms sleeps, about five seconds, because the image arrives
        // from another thread.
        for (int i = 0; i < 500 && current.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(shown(R.id.image_current));

        final List<OnAIProgramChangeListener.Type> changes = new ArrayList<OnAIProgramChangeListener.Type>();
        content.setAnimationListener(new AIWatchAnimationContent.AnimationListener() {
            @Override
            public void onProgramChanged(OnAIProgramChangeListener.Type type, IAIWatchVideo video) {
                changes.add(type);
            }
        });
        // The tiny bitmap has its own identity, so assertSame can prove that this exact object is
        // displayed.
        Bitmap next = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // Selects the non-full-screen mode. The translation check below uses the dimen_441dp
        // height, which belongs with this mode.
        content.switchScreenMode(false, 0.54f);
        content.startSwitchAnimation(AIWatchAnimationContent.Direction.DOWN, null, next,
                OnAIProgramChangeListener.Type.NEXT, null);
        assertSame(next, shown(R.id.image_next_pre));
        assertSame(next, content.getCurrentVideoBitmap());
        // The bitmaps swap immediately, but the animation waits for the looper to advance.
        assertFalse(content.isAnimationEnd());

        // 600 ms of fake time is enough for the animation to finish and notify the listener
        // exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(content.isAnimationEnd());
        assertEquals(1, changes.size());
        int narrowHeight = activity.getResources().getDimensionPixelSize(R.dimen.dimen_441dp);
        // The current image has slid up by exactly one narrow height, and the next image has taken
        // its place at zero.
        assertEquals(-narrowHeight, content.findViewById(R.id.image_current).getTranslationY(), 0);
        assertEquals(0, content.findViewById(R.id.image_next_pre).getTranslationY(), 0);

        // With a null bitmap, the view shows the decoded default image, so the shown image is a
        // different object from the 3x3 one.
        content.startSwitch(null);
        assertNotNull(shown(R.id.image_next_pre));
        assertNotSame(next, shown(R.id.image_next_pre));
    }
}
