/*
 * Robolectric tests of the app's module registry after the application has started. Each module is
 * called two ways: through ModuleManager.getModule with its interface, and through Messenger with
 * a ModuleBean that carries a module id, a name, an action code and numbered arguments. The tests
 * check which modules the start registers, the gala provider's ping-back info and play history,
 * the screen saver's commands and queries, the voice-dispatch switch and the tab setting page
 * launch. The registry is static, and the screen saver test restores the value it changes.
 */
package com.norlelor.video.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norlelor.video.app.epg.opr.VoiceDispatchSetter;
import com.norlelor.video.lib.share.modulemanager.IModuleConstants;
import com.norlelor.video.lib.share.modulemanager.api.IGalaProviderApi;
import com.norlelor.video.lib.share.modulemanager.api.IOprDiffApi;
import com.norlelor.video.lib.share.modulemanager.api.ITabSettingApi;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.module.v2.internal.Messenger;
import com.norlelor.video.module.v2.internal.ModuleCenter;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's modules after its start, called as other parts of the app call them: through their
 * interfaces, or as ModuleBean requests that come from another process.
 */
@RunWith(RobolectricTestRunner.class)
public class AppModulesTest {
    /**
     * This is the application Robolectric created. Its start has already registered the modules
     * these tests call.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Arguments are stored under the keys arg0, arg1 and so on, in call order, and the modules
     * read them by these keys.
     */
    private static ModuleBean bean(int moduleId, String moduleName, int action, Object... args) {
        ModuleBean bean = ModuleBean.obtain(moduleId, moduleName, action);
        for (int i = 0; i < args.length; i++) {
            bean.putArg("arg" + i, args[i]);
        }
        return bean;
    }

    @Test
    public void theStartRegistersEachModule() {
        for (String name : new String[]{"message_dispatch", "GalaProvider", "ScreenSave", "OprDiff", "TabSetting", "AIWatch", "PushServiceMsg"}) {
            // For each name, the center's provider lookup and ModuleManager's registration check
            // must both succeed.
            assertNotNull(name, ModuleCenter.getInstance().getModuleProvider(name));
            assertTrue(name, ModuleManager.isModuleRegistered(name, false));
        }
        // The start does not register the AI recognition module.
        assertFalse(ModuleManager.isModuleRegistered(IModuleConstants.MODULE_NAME_AI_RECOGNITION, false));
    }

    @Test
    public void galaProviderAnswersThroughItsInterfaceAndItsRequests() throws JSONException {
        IGalaProviderApi api = ModuleManager.getModule(IGalaProviderApi.class);
        JSONObject info = api.getPingBackInfo();
        assertEquals(app.getPackageName(), info.getString("package_name"));
        JSONObject pingback = info.getJSONObject("pingback");
        assertTrue(pingback.has("rammode") && pingback.has("network") && pingback.has("pu") && pingback.has("hu"));
        // Only the length of the dfp string is checked, which is 32.
        assertEquals(32, info.getString("dfp").length());
        // A null record is refused, while an empty JSON object is accepted.
        assertFalse(api.putVideoPlayHistory(null));
        assertTrue(api.putVideoPlayHistory(new JSONObject()));
        // An unknown video id gives an empty JSON object, not null.
        assertEquals(0, api.getVideoPlayInfo(null, "no-such-video").length());
        // A record saved with tvid v1 is found again by that id, and it still carries its timems
        // of 1200.
        assertTrue(api.putVideoPlayHistory(new JSONObject().put("timems", 1200).put("qipuid", "a1").put("tvid", "v1")));
        assertEquals(1200, api.getVideoPlayInfo(null, "v1").getLong("timems"));

        int id = IModuleConstants.MODULE_ID_GALA_PROVIDER;
        String name = IModuleConstants.MODULE_NAME_GALA_PROVIDER;
        // Action 7 returns the same kind of info as getPingBackInfo, which the matching package
        // name shows.
        JSONObject viaBean = Messenger.getDataFromModuleLocal(bean(id, name, 7));
        assertEquals(app.getPackageName(), viaBean.getString("package_name"));
        // a missing argument, an unknown action and a request for another module get nothing
        assertNull(Messenger.getDataFromModuleLocal(bean(id, name, 4)));
        assertNull(Messenger.getDataFromModuleLocal(bean(id, name, 99)));
        // This bean names the gala provider but carries the opr diff module's id, and the mismatch
        // gives null.
        assertNull(Messenger.getDataFromModuleLocal(bean(IModuleConstants.MODULE_ID_OPR_DIFF, name, 7)));
    }

    @Test
    public void screenSaverTakesQueriesThroughGetDataAndCommandsThroughDoAction() {
        int id = IModuleConstants.MODULE_ID_SCREEN_SAVE;
        String name = IModuleConstants.MODULE_NAME_SCREEN_SAVE;
        // The finally block sends true back, because the registry outlives this test and later
        // tests would otherwise see the changed value.
        try {
            Messenger.sendDataToModuleLocal(bean(id, name, 7, false, "test"), null);
            // After action 7 is sent with false, queries 8 and 16 both report FALSE.
            assertEquals(Boolean.FALSE, Messenger.getDataFromModuleLocal(bean(id, name, 8)));
            assertEquals(Boolean.FALSE, Messenger.getDataFromModuleLocal(bean(id, name, 16)));
            // a command code asked as a query does nothing
            assertNull(Messenger.getDataFromModuleLocal(bean(id, name, 7, true, "test")));
            assertEquals(Boolean.FALSE, Messenger.getDataFromModuleLocal(bean(id, name, 8)));

            // Action 24 stores a string, and query 25 reads it back.
            Messenger.sendDataToModuleLocal(bean(id, name, 24, "e1"), null);
            assertEquals("e1", Messenger.getDataFromModuleLocal(bean(id, name, 25)));
            // a wrongly typed argument is refused
            Messenger.sendDataToModuleLocal(bean(id, name, 24, 5), null);
            assertEquals("e1", Messenger.getDataFromModuleLocal(bean(id, name, 25)));
        } finally {
            Messenger.sendDataToModuleLocal(bean(id, name, 7, true, "test"), null);
        }
        // After the restore in the finally block, query 8 reports TRUE again.
        assertEquals(Boolean.TRUE, Messenger.getDataFromModuleLocal(bean(id, name, 8)));
    }

    @Test
    public void oprDiffSwitchesTheVoiceDispatch() {
        // This controller is the one the opr diff module switches. The interface call with true
        // and bean action 1 with false flip it one way and then back.
        VoiceDispatchSetter.Controller controller = new VoiceDispatchSetter().getController();
        ModuleManager.getModule(IOprDiffApi.class).disableVoiceDispatch(true);
        assertTrue(controller.isDisabled());
        Messenger.sendDataToModuleLocal(bean(IModuleConstants.MODULE_ID_OPR_DIFF, IModuleConstants.MODULE_NAME_OPR_DIFF, 1, false), null);
        assertFalse(controller.isDisabled());
    }

    @Test
    public void tabSettingOpensItsPage() {
        // Robolectric records the started intent instead of launching an activity, so the test can
        // read it back from the application's shadow.
        ModuleManager.getModule(ITabSettingApi.class).startTabSetting(app, "menu");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The page is started by an action string, and the caller's label goes into the "from"
        // extra.
        assertEquals("com.norlelor.video.TabSettingActivity", intent.getAction());
        assertEquals("menu", intent.getStringExtra("from"));
    }
}
