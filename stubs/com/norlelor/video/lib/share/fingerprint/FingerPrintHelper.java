/*
 * Stand-in for the maker's device fingerprint (dfp) service: the fingerprint is made on the device,
 * as the hex MD5 of its maker, model and Android id, so it stays the same across starts.
 */
package com.norlelor.video.lib.share.fingerprint;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FingerPrintHelper {
    /**
     * Told the fingerprint when it is ready.
     */
    public interface Callback {
        void onResult(String fingerPrint);
    }

    /**
     * The fingerprint, given at once and also to the callback when there is one.
     */
    public String getFingerPrint(Context context, Callback callback) {
        String device = Build.MANUFACTURER + "/" + Build.MODEL + "/"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String fingerPrint;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(device.getBytes(StandardCharsets.UTF_8));
            fingerPrint = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (callback != null) {
            callback.onResult(fingerPrint);
        }
        return fingerPrint;
    }
}
