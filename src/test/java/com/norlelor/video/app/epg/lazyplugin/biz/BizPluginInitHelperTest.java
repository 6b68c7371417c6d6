/*
 * Tests that initBizPlugin sets MultiScreenFlags.bizPluginInitialized at once, and that the
 * multiscreen module is registered with ModuleManager after the main looper runs. The module is
 * unregistered before and after the check so that the static registry begins empty for this test
 * and leaves nothing behind.
 */
package com.norlelor.video.app.epg.lazyplugin.biz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.IModuleConstants;
import com.norlelor.video.lib.share.multiscreen.MultiScreenFlags;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BizPluginInitHelperTest {
    @Test
    public void initMarksThePluginAndRegistersItsModule() {
        String multiScreen = IModuleConstants.MODULE_NAME_MULTISCREEN;
        // the module registry is static and outlives a test
        ModuleManager.unregisterModule(multiScreen);
        assertFalse(ModuleManager.isModuleLoaded(multiScreen));

        GetInterfaceTools.getIBizPluginInit().initBizPlugin();
        // The flag is checked before idling, so it must be set during the call itself.
        assertTrue(MultiScreenFlags.bizPluginInitialized);
        shadowOf(Looper.getMainLooper()).idle();
        // Registration is checked only after idling, so it may come from posted work.
        assertTrue(ModuleManager.isModuleLoaded(multiScreen));
        // Removes the module again so later tests see the registry as it was.
        ModuleManager.unregisterModule(multiScreen);
    }
}
