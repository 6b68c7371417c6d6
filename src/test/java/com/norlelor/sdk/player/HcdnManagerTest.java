package com.norlelor.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class HcdnManagerTest {
    @Test
    public void answersEmptyUntilTheNativeStartSucceeds() {
        HcdnManager manager = HcdnManager.getInstance();
        assertEquals("", manager.getCubeVersion());
        manager.stopHcdn();
        try {
            manager.startHcdn(8080, 1, 3);
            fail("no native library here");
        } catch (UnsatisfiedLinkError expected) {
            assertEquals("", manager.getCubeVersion());
        }
    }
}
