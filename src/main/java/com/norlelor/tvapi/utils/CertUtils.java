/*
 * Finds the CA file under the app's files folder, through AppRuntimeEnv's application context.
 */
package com.norlelor.tvapi.utils;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;

/**
 * The CA certificate that https calls verify against: cert/cacert.pem in the app's files folder.
 */
public class CertUtils {

    public static String getCertFilePath() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // With no context the path is empty text, which isCertFileExist then reports as missing.
        return context == null ? "" : new File(context.getFilesDir(), "cert/cacert.pem").getAbsolutePath();
    }

    public static boolean isCertFileExist() {
        String path = getCertFilePath();
        // isFile is false both for a missing file and for a folder with that name.
        return !StringUtils.isEmpty(path) && new File(path).isFile();
    }
}
