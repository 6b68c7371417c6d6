/*
 * Registers a lazily created singleton module behind IOprDiffApi. Its one override turns voice
 * dispatch on or off through the controller of a new VoiceDispatchSetter.
 */
package com.norlelor.video.app.epg.opr;

import android.support.annotation.Keep;

import com.norlelor.annotation.module.SingletonMethod;
import com.norlelor.video.lib.share.modulemanager.api.IOprDiffApi;

@Keep
@com.norlelor.annotation.module.Module(api = IOprDiffApi.class, v2 = true, value = "OprDiff")
public class OprDiffManager extends BaseOprDiffModule {
    private static volatile OprDiffManager oprDiffManager;

    private OprDiffManager() {
    }

    @SingletonMethod(false)
    public static synchronized OprDiffManager getInstance() {
        if (oprDiffManager == null) {
            synchronized (OprDiffManager.class) {
                if (oprDiffManager == null) {
                    oprDiffManager = new OprDiffManager();
                }
            }
        }
        return oprDiffManager;
    }

    @Override // com.norlelor.video.lib.share.modulemanager.api.IOprDiffApi
    public void disableVoiceDispatch(Boolean disable) {
        // Unboxing a null Boolean here throws NullPointerException.
        new VoiceDispatchSetter().getController().setDisabled(disable.booleanValue());
    }
}
