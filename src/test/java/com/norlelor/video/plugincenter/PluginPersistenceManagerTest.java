/*
 * Checks that PluginPersistenceManager writes a plugin's configuration instances to storage and
 * reads them back with their states. A plugin parsed from JSON gets a downloading instance and a
 * hand-made installed one. It is saved through savePlugins and restored through getPlugins. The
 * test first waits for PluginController to finish starting, so the controller's own save is over
 * before the test writes its data.
 */
package com.norlelor.video.plugincenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.RelyOnPluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.state.DownloadingState;
import com.norlelor.video.module.plugincenter.bean.state.InstalledState;
import com.norlelor.video.module.plugincenter.bean.state.OriginalState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginPersistenceManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedPluginComesBackWithStatesAndInterruptedDownloadRestarts() throws Exception {
        // The controller saves its own lists while it starts.
        while (!PluginController.getInstance().hasInitialized()) {
            // Polls every 10 ms with no upper bound, so a controller that never initialises makes
            // the test hang rather than fail.
            Thread.sleep(10);
        }
        CertainPlugin plugin = CertainPlugin.fromJSON(new JSONObject("{\"pkg\":\"test.saved\",\"version\":\"2.0\","
                + "\"url\":\"http://127.0.0.1/a.apk\",\"md5\":\"00ff\",\"dependencies\":[{\"uri\":\"test.base\"}]}"), "network_remote");
        // The only instance parsed from this JSON; the restored copy must come back as a
        // RelyOnPluginConfigurationInstance with the same url and md5.
        PluginConfigurationInstance downloading = plugin.pciInstances.get(0);
        downloading.pluginState.downloading();
        PluginConfigurationInstance installed = CertainPlugin.fromJSON(
                new JSONObject("{\"pkg\":\"test.saved\",\"version\":\"1.0\"}"), "network_remote").pciInstances.get(0);
        // Assigning pluginState directly gives a second version, 1.0, of the same package in a
        // state other than downloading.
        installed.pluginState = new InstalledState(installed);
        plugin.pciInstances.add(installed);
        PluginPersistenceManager.savePlugins(app, Collections.singletonMap("test.saved", plugin), false);

        List<CertainPlugin> restored = PluginPersistenceManager.getPlugins(app, false);
        List<PluginConfigurationInstance> instances = restored.get(0).pciInstances;
        // The installed 1.0 instance comes back first although it was added second, so the
        // restored order is not the insertion order.
        assertTrue(instances.get(0).pluginState instanceof InstalledState);
        PluginConfigurationInstance again = instances.get(1);
        assertTrue(again instanceof RelyOnPluginConfigurationInstance);
        assertEquals("http://127.0.0.1/a.apk", again.url);
        assertEquals("00ff", again.md5);
        // The restored instance reads 5 here although the plugin was parsed with "network_remote";
        // the test pins this value as it stands.
        assertEquals(5, again.fromSource);
        assertTrue(again.pluginState instanceof DownloadingState);
        // Calling onRestore on a restored DownloadingState returns true and also replaces the
        // instance's state, which is how an interrupted download is made to start again.
        assertTrue(again.pluginState.onRestore());
        assertTrue(again.pluginState instanceof OriginalState);
    }
}
