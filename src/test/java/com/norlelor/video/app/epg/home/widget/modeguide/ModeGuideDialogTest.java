/*
 * Checks how ModeGuideLayerView and ModeGuideDialog end and how each reports its end on EventBus2.
 * One observer is registered under both event names, so finishedLayers records which one ended, in
 * order. The layer tests drive the main looper clock around the ten-second timeout and an early
 * dismiss. The dialog test shows that opening the dialog ends the layer, that left is consumed
 * without closing, and that up closes it.
 */
package com.norlelor.video.app.epg.home.widget.modeguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.norlelor.video.lib.framework.core.bus.EventBus2;
import com.norlelor.video.lib.framework.core.bus.EventSubscriber;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModeGuideDialogTest {
    /**
     * These names both subscribe the observer and are what it receives, so an entry in
     * finishedLayers identifies the source.
     */
    private static final String LAYER = "mode_guide_layer";
    private static final String DIALOG_LAYER = "home_mode_guide_dialog";
    private final List<String> finishedLayers = new ArrayList<>();
    private final EventSubscriber.Callback2<String> layerObserver = new EventSubscriber.Callback2<String>() {
        @Override
        public void onUpdate(String name) {
            finishedLayers.add(name);
        }
    };
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(QBaseActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        // Registering here and unregistering in tearDown keeps the observer from hearing events in
        // later tests.
        EventBus2.getDefault().register(LAYER, layerObserver);
        EventBus2.getDefault().register(DIALOG_LAYER, layerObserver);
    }

    @After
    public void tearDown() {
        EventBus2.getDefault().unregister(LAYER, layerObserver);
        EventBus2.getDefault().unregister(DIALOG_LAYER, layerObserver);
    }

    private ModeGuideLayerView showLayer() {
        ModeGuideLayerView layer = new ModeGuideLayerView(activity);
        // The layer is attached before show so that its removal can be seen through getParent.
        root.addView(layer);
        layer.show();
        return layer;
    }

    @Test
    public void layerHidesAfterTenSecondsAndReportsItsEnd() {
        ModeGuideLayerView layer = showLayer();
        // At 9.9 s the layer is still attached and nothing has been reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertSame(root, layer.getParent());
        assertTrue(finishedLayers.isEmpty());

        // 500 ms more brings the clock to 10.4 s, past the ten-second timeout, so the layer
        // detaches and reports once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(layer.getParent());
        assertEquals(1, finishedLayers.size());
        assertEquals(LAYER, finishedLayers.get(0));
    }

    @Test
    public void dismissRemovesTheLayerAndStopsItsTimer() {
        ModeGuideLayerView layer = showLayer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Dismissing at 1 s removes the layer and reports it; the ten seconds of looper time after
        // that prove the stopped timer adds no second report.
        layer.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(layer.getParent());
        assertEquals(1, finishedLayers.size());
    }

    @Test
    public void dialogShowsEndsTheLayerAndLeavesOnUp() {
        ModeGuideDialog.show(activity.getFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The static show adds the fragment under this tag, which is how the test finds it.
        ModeGuideDialog dialogFragment = (ModeGuideDialog) activity.getFragmentManager().findFragmentByTag("HomeModeGuide-ModeGuideDialog");
        Dialog dialog = dialogFragment.getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(ModeGuideManager.getInstance().isDialogShown());
        // Showing the dialog ended the layer first, so the layer's name is the first report.
        assertEquals(LAYER, finishedLayers.get(0));

        // Left is consumed and keeps the dialog open; up, after the looper drains, closes it and
        // reports the dialog name last.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(DIALOG_LAYER, finishedLayers.get(finishedLayers.size() - 1));
    }
}
