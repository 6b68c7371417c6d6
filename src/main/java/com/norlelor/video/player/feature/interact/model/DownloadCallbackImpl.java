/*
 * Turns a finished script zip download into loader callbacks. It calls onLoadSuccess with the
 * parsed script and the target directory name, then onPackSuccess once unpacking ends. It calls
 * onLoadFailed instead when the download fails, no script is found or any step throws. The ZipFile
 * stays open from the entry scan until unzip completes and is closed in finally.
 */
package com.norlelor.video.player.feature.interact.model;

import android.content.Context;

import com.norlelor.video.player.feature.interact.model.bean.InteractVideoJsonData;

import org.json.JSONObject;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads a downloaded script zip: the script is the first .json file at the zip's top level. The
 * loader gets the script, then the zip is unpacked into a directory named after it, beside it.
 */
public class DownloadCallbackImpl {
    private final String path;
    private final IZipFileLoader loader;

    public DownloadCallbackImpl(Context context, IInteractScriptJsonDataListener listener, ZipParam param,
            String path, IZipFileLoader loader) {
        this.path = path;
        this.loader = loader;
    }

    public void onDownloadSuccess(String zipWholeName) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipWholeName);
            ZipEntry script = null;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // The loop stops at the first match, so if there are two top-level .json files, only
            // the earlier entry is used.
            while (script == null && entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Backslashes are turned into slashes so that an entry named with them still
                // counts as nested.
                String name = entry.getName().replace('\\', '/');
                if (name.endsWith(".json") && name.indexOf('/') < 0) {
                    script = entry;
                }
            }
            if (script == null) {
                loader.onLoadFailed("no script in " + zipWholeName);
                return;
            }
            InteractVideoJsonData data = new InteractVideoJsonData();
            data.parse(new JSONObject(InteractFileUtils.loadFromInputStream(zipFile.getInputStream(script))));
            String relativeDir = InteractFileUtils.getFileNameWithNoExt(new File(zipWholeName).getName());
            // The loader gets the data before unzipping starts, so the unpacked files exist only
            // once onPackSuccess follows.
            loader.onLoadSuccess(data, relativeDir, zipWholeName);
            InteractFileUtils.unzip(zipFile, new File(path, relativeDir));
            loader.onPackSuccess();
        } catch (Exception e) {
            // A failure during unzip lands here after onLoadSuccess was already called, so the
            // loader can receive both a success and a failure.
            loader.onLoadFailed(String.valueOf(e));
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onDownloadFailed(String msg) {
        loader.onLoadFailed(msg);
    }
}
