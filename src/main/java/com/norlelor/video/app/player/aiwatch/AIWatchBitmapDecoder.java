/*
 * Decodes the default AI-watch background from the app resources, through the context that
 * ResourceUtil gives; every call returns a newly decoded bitmap, never a shared one.
 */
package com.norlelor.video.app.player.aiwatch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlelor.video.app.player.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class AIWatchBitmapDecoder {
    /**
     * The picture shown for a program that has none. Decoding takes time: call it off the UI
     * thread.
     */
    public static Bitmap decodeDefaultBitmap() {
        return BitmapFactory.decodeResource(ResourceUtil.getContext().getResources(), R.drawable.player_aiwatch_default_bg);
    }
}
