/*
 * Declares the tab-setting module's API for the module manager. The class annotation ties it to
 * the module's id and name constants, and startTabSetting is exposed as method 1 of type SEND,
 * taking a context and a from string.
 */
package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_ID_TABSETTING;
import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_NAME_TABSETTING;

@ModuleApi(id = MODULE_ID_TABSETTING, name = MODULE_NAME_TABSETTING)
public interface ITabSettingApi extends IMMApi {
    @Method(id = 1, type = MethodType.SEND)
    void startTabSetting(Context context, String from);
}
