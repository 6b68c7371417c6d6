/*
 * Tests TurnDownTipsManager against dynamic config that holds two tip texts and a frequency.
 * getTipsText hands out each text once, the second only after the first, and returns an empty
 * string otherwise. shouldShowTips follows the time since the stored last show time, as refreshed
 * by checkCrossDay, and onTipsDismissed turns it off. The helper backdates that stored time
 * directly, and the test relies on the manager reading the same preference store and key.
 */
package com.norlelor.video.app.epg.home.widget.turnDownTips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.system.preference.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TurnDownTipsManagerTest {
    /**
     * Moves last_show_time back by whole days from the server time. The (long) cast makes the
     * multiplication long, so a large day count can't overflow int. For example, days 2 stores the
     * server time minus 2 × MILLIS_PER_DAY.
     */
    private static void shownDaysAgo(int days) {
        new PreferenceStore(RuntimeEnvironment.getApplication(), "home_vip_turn_down_tips")
                .putLong("last_show_time", DeviceUtils.getServerTimeMillis() - days * (long) TurnDownTipsManager.MILLIS_PER_DAY);
    }

    @Test
    public void handsOutEachTipOnceAndOnlyWhenTipsMayShow() {
        // The vipTurnDownTips value is itself a JSON string inside the outer JSON, which is why
        // its quotes are escaped twice.
        GetInterfaceTools.getIDynamicQDataProvider().updateDynamicData(
                "{\"vipTurnDownTips\":\"{\\\"fq\\\":\\\"2\\\",\\\"text1\\\":\\\"first\\\",\\\"text2\\\":\\\"second\\\"}\"}");
        TurnDownTipsManager tips = TurnDownTipsManager.getInstance();
        assertTrue(tips.shouldShowTips());

        // the second tip waits for the first
        assertEquals("", tips.getTipsText(6));
        assertEquals("first", tips.getTipsText(2));
        // Each text is handed out once, so asking again with the same argument gives an empty
        // string.
        assertEquals("", tips.getTipsText(2));
        assertEquals("second", tips.getTipsText(6));
        assertEquals("", tips.getTipsText(6));
        // Once both texts are used up, every argument returns empty, including 3, which never gave
        // a text.
        assertEquals("", tips.getTipsText(3));

        // fq is two days
        tips.saveLastShowTime();
        // The show time was just saved, so checkCrossDay sees no elapsed days and the tips stay
        // off.
        tips.checkCrossDay();
        assertFalse(tips.shouldShowTips());
        shownDaysAgo(1);
        tips.checkCrossDay();
        assertFalse(tips.shouldShowTips());
        shownDaysAgo(2);
        tips.checkCrossDay();
        assertTrue(tips.shouldShowTips());

        // Dismissal turns the tips off even though two days have passed.
        tips.onTipsDismissed();
        assertFalse(tips.shouldShowTips());
    }
}
