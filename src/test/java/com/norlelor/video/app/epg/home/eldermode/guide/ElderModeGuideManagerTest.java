/*
 * Drives ElderModeGuideManager's show limits through the dynamic config switch and its shared
 * preferences. Before each test, elder mode and the guide are switched on; after each test, the
 * config is reset to an empty JSON object. Instead of waiting a day, the tests move the stored
 * last-show date back 24 hours.
 */
package com.norlelor.video.app.epg.home.eldermode.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElderModeGuideManagerTest {
    private static void setGuideSwitch(boolean on) {
        // The boolean is concatenated into the JSON as a bare true or false literal.
        GetInterfaceTools.getIDynamicQDataProvider().updateDynamicData("{\"enableElderMode\":true,\"enableElderModeGuide\":" + on + "}");
    }

    @Before
    public void enableGuide() {
        setGuideSwitch(true);
    }

    @After
    public void resetSettings() {
        GetInterfaceTools.getIDynamicQDataProvider().updateDynamicData("{}");
    }

    private static void moveLastShowDayToYesterday() {
        RuntimeEnvironment.getApplication().getSharedPreferences("elder_mode_guide_preference", Context.MODE_PRIVATE).edit()
                .putLong("elder_mode_guide_preference_key_count_single_day_last_date", System.currentTimeMillis() - 24 * 3600 * 1000L)
                .commit();
    }

    @Test
    public void guideShowsTwiceADayAndFourTimesInAll() {
        ElderModeGuideManager manager = ElderModeGuideManager.getInstance();
        for (int day = 0; day < 2; day++) {
            for (int show = 0; show < 2; show++) {
                assertTrue(manager.shouldShowGuide());
                // isLastGuideShow is true only before the fourth show in total (the second show on
                // the second day), which marks four as the overall cap.
                assertEquals(day == 1 && show == 1, manager.isLastGuideShow());
                manager.onGuideShown();
            }
            // After two shows on one day, the guide is held back for the rest of that day.
            assertFalse(manager.shouldShowGuide());
            moveLastShowDayToYesterday();
        }
        assertFalse(manager.shouldShowGuide());
        // Even with the total cap reached, the single-day count has gone back to 0 after the day
        // rolled over.
        assertEquals(0, manager.getGuideShowCountSingleDay());
    }

    @Test
    public void guideSwitchAndSecondEntryIntoElderModeEachStopTheGuide() {
        ElderModeGuideManager manager = ElderModeGuideManager.getInstance();
        // One entry into elder mode still allows the guide, the switch turned off blocks it, and a
        // second entry blocks it even with the switch back on.
        manager.increaseEnterCount();
        assertTrue(manager.shouldShowGuide());
        setGuideSwitch(false);
        assertFalse(manager.shouldShowGuide());
        setGuideSwitch(true);
        manager.increaseEnterCount();
        assertFalse(manager.shouldShowGuide());
    }
}
