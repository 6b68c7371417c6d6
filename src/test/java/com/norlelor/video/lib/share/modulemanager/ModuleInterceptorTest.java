package com.norlelor.video.lib.share.modulemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.module.extend.rx.MmAction;
import com.norlelor.video.module.plugincenter.api.FakePluginCenter;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ModuleInterceptorTest {
    @ModuleApi(id = 0x33400000, name = "MultiScreen")
    interface IMultiScreenApi {
    }

    @ModuleApi(id = 0x32400000, name = "Setting")
    interface ISettingApi {
    }

    private static final MmAction<String, Object> CALL = new MmAction<String, Object>() {
        @Override
        public String execute(Object module) {
            return "called";
        }
    };

    private static Object callThroughInterceptors(Class<?> api) {
        @SuppressWarnings("unchecked")
        Class<Object> type = (Class<Object>) api;
        return ModuleManager.withModule(type, CALL).proceedAll().subscribe();
    }

    @Test
    public void childPluginModuleCallWaitsForThePluginLoad() {
        FakePluginCenter center = FakePluginCenter.install(true, Collections.<String, String>emptyMap());
        assertEquals("called", callThroughInterceptors(IMultiScreenApi.class));
        // Each start of the app in this test run has registered its interceptor once.
        int loads = center.loadCount;
        assertTrue(loads > 0);

        assertEquals("called", callThroughInterceptors(ISettingApi.class));
        assertEquals(loads, center.loadCount);

        FakePluginCenter.install(false, Collections.<String, String>emptyMap());
        assertNull(callThroughInterceptors(IMultiScreenApi.class));
    }
}
