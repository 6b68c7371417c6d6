/*
 * Declares the HomePingback module's calls as an IMMApi bound by @ModuleApi. getTabName, id 0, is
 * GET and returns a String; ids 1 and 2 are void SEND calls that each take one string.
 */
package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_ID_HOME_PINGBACK;
import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_NAME_HOME_PINGBACK;

@ModuleApi(id = MODULE_ID_HOME_PINGBACK, name = MODULE_NAME_HOME_PINGBACK)
public interface IHomePingbackApi extends IMMApi
{
    @Method(id = 0, type = MethodType.GET)
    String getTabName();

    @Method(id = 1, type = MethodType.SEND)
    void updatePlayerSDKCommonPingbackField(String query);

    @Method(id = 2, type = MethodType.SEND)
    void sendElderPageShowPingBack(String tabName);
}
