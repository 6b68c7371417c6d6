/*
 * Runs module API calls through ModuleManager's interceptors with proceedAll before the action
 * executes. A call to the MultiScreen API first loads the biz plugin and then runs. A Setting API
 * call runs without any plugin load. With a fake plugin center whose loads fail, the plugin-backed
 * call yields null, and the other call never triggers a load.
 */
package com.norlelor.video.lib.share.modulemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.module.extend.rx.MmAction;
import com.norlelor.video.module.extend.rx.MmObservable;
import com.norlelor.video.module.plugincenter.api.FakePluginCenter;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.plugincenter.PluginControllerTest;
import com.norlelor.video.plugincenter.sdk.PluginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ModuleInterceptorTest {
    @ModuleApi(id = 0x33400000, name = "MultiScreen")
    interface IMultiScreenApi {
    }

    @ModuleApi(id = 0x32400000, name = "Setting")
    interface ISettingApi {
    }

    /**
     * Returns a fixed marker so that a "called" result proves the action itself ran after the
     * interceptors.
     */
    private static final MmAction<String, Object> CALL = new MmAction<String, Object>() {
        @Override
        public String execute(Object module) {
            return "called";
        }
    };

    @After
    public void tearDown() {
        // Removes the fake plugin center so later tests do not inherit it.
        FakePluginCenter.uninstall();
    }

    @SuppressWarnings("unchecked")
    private static MmObservable<Object> throughInterceptors(Class<?> api) {
        return (MmObservable<Object>) ModuleManager.withModule((Class<Object>) api, CALL).proceedAll();
    }

    @Test
    public void multiScreenCallLoadsTheBizPluginFirst() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // No fake is installed here, so the real plugin center loads the plugin and the result
        // arrives asynchronously. waitFor blocks until the reference is set.
        throughInterceptors(IMultiScreenApi.class).subscribe(PluginControllerTest.recordInto(result));
        PluginControllerTest.waitFor(PluginControllerTest.isSet(result));

        assertEquals("called", result.get());
        assertTrue(PluginManager.getInstance(RuntimeEnvironment.getApplication()).isPluginLoaded("com.norlelor.video.plugin.biz"));
    }

    @Test
    public void onlyChildPluginModuleCallsLoadAndAFailedLoadFailsTheCall() {
        // A fake whose loads fail, with no route mappings, and loadCount counts load attempts.
        FakePluginCenter center = FakePluginCenter.install(false, Collections.<String, String>emptyMap());
        // Setting needs no plugin, so subscribe returns the action's result directly and no load
        // is attempted.
        assertEquals("called", throughInterceptors(ISettingApi.class).subscribe());
        assertEquals(0, center.loadCount);

        // The failed load makes the call yield null instead of running the action.
        assertNull(throughInterceptors(IMultiScreenApi.class).subscribe());
        assertTrue(center.loadCount > 0);
    }
}
