/*
 * Making the folder executable for all users lets other users enter it, and making the file
 * readable for all lets them read it. The returned booleans are ignored.
 */
package com.norlelor.video.lib.share.appdownload;

import java.io.File;

/**
 * Makes a downloaded APK in the app's own folder readable by the system installer.
 */
public class ApkFileHelper {
    public static void prepareApkFile(File apkFile) {
        apkFile.getParentFile().setExecutable(true, false);
        apkFile.setReadable(true, false);
    }
}
