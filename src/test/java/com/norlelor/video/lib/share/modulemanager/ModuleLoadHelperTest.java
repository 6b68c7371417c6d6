/*
 * Checks that ModuleLoadHelper answers from two fixed lists. hasHostModule is true only for exact
 * names in the host list. getChildPluginPackage returns the child plugin package for names in the
 * child list and null for any other name. A name listed only for the child plugin does not count
 * as a host module.
 */
package com.norlelor.video.lib.share.modulemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleLoadHelperTest {
    @Test
    public void answersFromItsPluginLists() {
        ModuleLoadHelper helper = ModuleLoadHelper.getInstance();
        assertTrue(helper.hasHostModule(IModuleConstants.MODULE_NAME_GALA_PROVIDER));
        assertTrue(helper.hasHostModule(IModuleConstants.MODULE_NAME_FEEDBACK));
        // names match exactly
        assertFalse(helper.hasHostModule("Feedback"));
        // in neither list, or only in the child plugin's
        assertFalse(helper.hasHostModule(IModuleConstants.MODULE_NAME_AI_RECOGNITION));
        // MultiScreen is listed only for the child plugin, so it is not a host module.
        assertFalse(helper.hasHostModule(IModuleConstants.MODULE_NAME_MULTISCREEN));

        assertEquals("com.norlelor.video.plugin.biz", helper.getChildPluginPackage(IModuleConstants.MODULE_NAME_MULTISCREEN));
        assertNull(helper.getChildPluginPackage(IModuleConstants.MODULE_NAME_GALA_PROVIDER));
        // This name is in neither list, so no package is returned.
        assertNull(helper.getChildPluginPackage(IModuleConstants.MODULE_NAME_SCCN_PLUGIN));
    }
}
