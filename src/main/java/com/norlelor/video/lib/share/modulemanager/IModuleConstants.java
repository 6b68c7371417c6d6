/*
 * Assigns each module a numeric ID and a name string; the module API interfaces pass these
 * constants to @ModuleApi, and ModuleLoadHelper's built-in configuration lists modules by the same
 * name strings.
 */
package com.norlelor.video.lib.share.modulemanager;

import android.support.annotation.Keep;

/**
 * Modules' IDs/Name should be defined in this interface.
 * @note !!!!! It's important to keep it a 'pure' interface, not a 'static' class.
 * Ensure all elements are 'public static final' by default.
 */
@Keep
public interface IModuleConstants
{
    /**
     * The IDs are the thirteen multiples of 0x00400000 from 0x32400000 up to 0x35400000, each used
     * once, though they are not declared in ascending order.
     */
    int MODULE_ID_SETTING              = 0x32400000;
    String MODULE_NAME_SETTING         = "Setting";

    int MODULE_ID_TABSETTING           = 0x32800000;
    String MODULE_NAME_TABSETTING      = "TabSetting";

    int MODULE_ID_NETDIAGNOSE          = 0x33000000;
    String MODULE_NAME_NETDIAGNOSE     = "NetDiagnose";

    int MODULE_ID_MULTISCREEN          = 0x33400000;
    String MODULE_NAME_MULTISCREEN     = "MultiScreen";

    int MODULE_ID_GALA_PROVIDER        = 0x33800000;
    String MODULE_NAME_GALA_PROVIDER   = "GalaProvider";

    int MODULE_ID_AI_RECOGNITION       = 0x34000000;
    String MODULE_NAME_AI_RECOGNITION  = "AIRecognition";

    /**
     * SccnPlugin and AIRecognition appear in neither module_name list of ModuleLoadHelper, so
     * lookups by these names find nothing.
     */
    int MODULE_ID_SCCN_PLUGIN          = 0x33C00000;
    String MODULE_NAME_SCCN_PLUGIN     = "SccnPlugin";

    int MODULE_ID_HOME_PINGBACK        = 0x34C00000;
    String MODULE_NAME_HOME_PINGBACK   = "HomePingback";

    int MODULE_ID_HOME_UPGRADE         = 0x34400000;
    String MODULE_NAME_HOME_UPGRADE    = "HomeUpgrade";

    int MODULE_ID_SCREEN_SAVE          = 0x34800000;
    String MODULE_NAME_SCREEN_SAVE     = "ScreenSave";

    int MODULE_ID_FEEDBACK             = 0x32C00000;
    String MODULE_NAME_FEEDBACK        = "FeedBack";

    int MODULE_ID_OPR_DIFF             = 0x35400000;
    String MODULE_NAME_OPR_DIFF        = "OprDiff";

    int MODULE_ID_AI_WATCH             = 0x35000000;
    String MODULE_NAME_AI_WATCH        = "AIWatch";
}
