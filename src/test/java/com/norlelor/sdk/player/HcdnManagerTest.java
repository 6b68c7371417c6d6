/*
 * Runs the HcdnManager singleton through start, idle and stop in one test. The empty version
 * before start holds only if nothing earlier in the same process started it.
 */
package com.norlelor.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HcdnManagerTest {
    @Test
    public void startsGoesIdleAndStops() {
        HcdnManager manager = HcdnManager.getInstance();
        assertEquals("", manager.getCubeVersion());
        manager.startHcdn(8080, 1, 3);
        manager.setHcdnIdleState(true);
        // Once started, the version comes from the HCDN library rather than the empty default.
        assertNotEquals("", manager.getCubeVersion());
        manager.stopHcdn();
    }
}
