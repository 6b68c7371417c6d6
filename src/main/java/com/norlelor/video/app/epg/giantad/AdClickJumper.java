/*
 * Turns a click on a giant-screen ad into navigation, based on the ad's jump type.
 */
package com.norlelor.video.app.epg.giantad;

import android.content.Context;

import com.norlelor.video.app.epg.newgiantad.NewGiantAdContract;
import com.norlelor.video.app.epg.web.WebEntry;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.HomeAdPingbackModel;

/**
 * Opens what a click on a giant-screen ad leads to; an H5 ad opens its page.
 */
public class AdClickJumper {
    public void jump(Context context, GiantScreenAdModel model, HomeAdPingbackModel pingbackModel) {
        // The model is dereferenced here, so it must not be null; the pingback model is only
        // logged.
        LogUtils.i("AdClickJumper", "jump ", model.jumpType, " ", model.clickUrl, " ", pingbackModel);
        // Any other jump type, or an H5 ad with no url, does nothing here.
        if (model.jumpType == NewGiantAdContract.JumpType.H5 && model.clickUrl != null) {
            new WebEntry().onClickWebURI(context, model.clickUrl);
        }
    }
}
