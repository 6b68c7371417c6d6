/*
 * Builds a PluginUpdateResult by hand and serialises it with serializedPluginUpdateResult. It then
 * parses the text back with parsePluginUpdateResult and checks the resulting PluginListInfo. The
 * bundle must become a CertainPlugin whose first configuration instance carries the package,
 * version, url, md5 and dependency uris. The test also reads platModel straight out of the
 * serialised text to exercise parsePlatmodel, and checks that empty or null input yields null
 * rather than an exception.
 */
package com.norlelor.video.plugincenter.download.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.RelyOnPluginConfigurationInstance;
import com.norlelor.video.module.plugincenter.bean.download.PluginBundle;
import com.norlelor.video.module.plugincenter.bean.download.PluginDependency;
import com.norlelor.video.module.plugincenter.bean.download.PluginListInfo;
import com.norlelor.video.module.plugincenter.bean.download.PluginPlatmodel;
import com.norlelor.video.plugincenter.download.network.entity.PluginUpdateResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void updateResultRoundTripsAndBadInputGivesNull() throws Exception {
        PluginBundle bundle = new PluginBundle();
        bundle.pkg = "test.json";
        bundle.uri = "app_json";
        bundle.version = "2.1";
        bundle.option = "";
        bundle.md5 = "0123";
        bundle.url = "http://127.0.0.1/test.json.apk";
        PluginDependency dependency = new PluginDependency();
        dependency.uri = "test.base";
        dependency.version = "1.0";
        // One dependency with both a uri and a version, to see which of them survives parsing.
        bundle.dependencies = Collections.singletonList(dependency);
        bundle.platModel = new PluginPlatmodel();
        bundle.platModel.type = "model";
        bundle.platModel.vals = Collections.singletonList("box");
        PluginUpdateResult result = new PluginUpdateResult();
        result.bundles = Collections.singletonList(bundle);

        String json = JsonParser.serializedPluginUpdateResult(result);
        PluginListInfo info = JsonParser.parsePluginUpdateResult(json);
        CertainPlugin plugin = info.certainPlugins.get(0);
        assertTrue(plugin.isHostPlugin());
        PluginConfigurationInstance pci = plugin.pciInstances.get(0);
        assertTrue(pci instanceof RelyOnPluginConfigurationInstance);
        assertEquals("test.json", pci.packageName);
        assertEquals("2.1", pci.pluginVer);
        assertEquals(bundle.url, pci.url);
        assertEquals(bundle.md5, pci.md5);
        // Dependencies come back as a plain list of uri strings, and the dependency's version
        // "1.0" is not part of it.
        assertEquals(Collections.singletonList("test.base"), pci.dependencies);
        // The path bundles[0].platModel shows the key names that the serialiser writes.
        JSONObject platModel = new JSONObject(json).getJSONArray("bundles").getJSONObject(0).getJSONObject("platModel");
        // The vals list survives serialisation and parsePlatmodel.
        assertEquals("box", JsonParser.parsePlatmodel(platModel).vals.get(0));

        // Empty text makes the parser return null instead of throwing.
        assertNull(JsonParser.parsePluginUpdateResult(""));
        // A null object also gives null.
        assertNull(JsonParser.parsePlatmodel(null));
    }
}
