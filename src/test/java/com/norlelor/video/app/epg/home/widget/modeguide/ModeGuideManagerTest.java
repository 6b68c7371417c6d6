/*
 * Checks when ModeGuideManager allows the mode guide layer, using the dynamic config switch and
 * the counters in its shared preferences. The counters are changed directly in preferences so the
 * test reaches the limits without hundreds of shows. The last-show date is moved back a day to
 * stand for the next day. After each test, the config is reset to an empty object.
 */
package com.norlelor.video.app.epg.home.widget.modeguide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModeGuideManagerTest {
    @After
    public void resetSettings() {
        // With an empty config the guide switch is off, which is why the layer is not displayable
        // at the start of the first test.
        GetInterfaceTools.getIDynamicQDataProvider().updateDynamicData("{}");
    }

    private static void enableGuide() {
        GetInterfaceTools.getIDynamicQDataProvider().updateDynamicData("{\"enableElderModeGuide\":true}");
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("home_mode_guide_preference", Context.MODE_PRIVATE);
    }

    private static void moveLastShowDayToYesterday() {
        preferences().edit().putLong("home_mode_guide_preference_key_count_single_day_last_date",
                System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
    }

    @Test
    public void layerShowsOnceADayUntilTheTotalOf999() {
        ModeGuideManager manager = ModeGuideManager.getInstance();
        assertFalse(manager.isModeGuideLayerDisplayable());
        enableGuide();
        assertTrue(manager.isModeGuideLayerDisplayable());
        manager.onModeGuideLayerShow();
        // After one show the layer is held back for the rest of the day.
        assertFalse(manager.isModeGuideLayerDisplayable());

        moveLastShowDayToYesterday();
        assertTrue(manager.isModeGuideLayerDisplayable());
        // Setting the total to 998 means one more show makes 999, and from then on the layer stays
        // off even on a new day.
        preferences().edit().putInt("home_mode_guide_preference_key_count", 998).commit();
        manager.onModeGuideLayerShow();
        moveLastShowDayToYesterday();
        assertFalse(manager.isModeGuideLayerDisplayable());
    }

    @Test
    public void modeSwitchDialogShownTooOftenStopsTheLayer() {
        enableGuide();
        ModeGuideManager manager = ModeGuideManager.getInstance();
        // Starting the enter counter at 998 shows that a single increaseModeDialogShowCount is
        // enough to stop the layer.
        preferences().edit().putInt("home_mode_guide_preference_key_enter_count", 998).commit();
        assertTrue(manager.isModeGuideLayerDisplayable());
        manager.increaseModeDialogShowCount();
        assertFalse(manager.isModeGuideLayerDisplayable());
    }
}
