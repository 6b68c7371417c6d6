/*
 * A module API with one send command, id 1, taking a Boolean that says whether voice dispatch is
 * disabled.
 */
package com.norlelor.video.lib.share.modulemanager.api;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_ID_OPR_DIFF;
import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_NAME_OPR_DIFF;

/**
 * What operator builds change in the app.
 */
@ModuleApi(id = MODULE_ID_OPR_DIFF, name = MODULE_NAME_OPR_DIFF)
public interface IOprDiffApi extends IMMApi {
    /**
     * SEND marks a command that returns nothing, as in the screen saver API.
     */
    @Method(id = 1, type = MethodType.SEND)
    void disableVoiceDispatch(Boolean disable);
}
