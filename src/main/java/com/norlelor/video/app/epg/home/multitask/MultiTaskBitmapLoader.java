/*
 * Loads multi-task images from the app's private files folder.
 */
package com.norlelor.video.app.epg.home.multitask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;

/**
 * The art of the multi-task pages, kept as image files by name in the app's files folder
 * "multitask".
 */
public class MultiTaskBitmapLoader {
    /**
     * The named image, or null when it isn't there or can't be decoded.
     */
    public static Bitmap getBitmap(String name) {
        // The name "bg.png" resolves to the files folder's multitask/bg.png; the file is decoded
        // on the calling thread on every call, with no caching.
        File file = new File(new File(AppRuntimeEnv.get().getApplicationContext().getFilesDir(), "multitask"), name);
        // isFile is false for a missing path and for a folder, so neither case reaches the
        // decoder.
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
