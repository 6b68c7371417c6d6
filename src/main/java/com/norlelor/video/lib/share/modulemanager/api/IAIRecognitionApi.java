/*
 * Declares the AI recognition module's calls as an IMMApi bound by @ModuleApi to its ID and name
 * constants. Each method carries a numeric id, with 1 to 7 used once each; the void calls are
 * SEND, while the one returning a value is GET.
 */
package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_ID_AI_RECOGNITION;
import static com.norlelor.video.lib.share.modulemanager.IModuleConstants.MODULE_NAME_AI_RECOGNITION;

@ModuleApi(id = MODULE_ID_AI_RECOGNITION, name = MODULE_NAME_AI_RECOGNITION)
public interface IAIRecognitionApi extends IMMApi
{
    @Method(id = 1, type = MethodType.SEND)
    void init(Context context);

    @Method(id = 2, type = MethodType.SEND)
    void startRecognize();

    @Method(id = 3, type = MethodType.SEND)
    void startVoiceRecognize(String text, Boolean isFinal);

    @Method(id = 4, type = MethodType.SEND)
    void onHomeaiRenderInfoList(String onHomeaiRenderInfoList);

    @Method(id = 5, type = MethodType.SEND)
    void hide();

    @Method(id = 6, type = MethodType.SEND)
    void release();

    /**
     * The only GET here, as it is the only method returning a value.
     */
    @Method(id = 7, type = MethodType.GET)
    boolean isSupportAIRecognize();
}
