/*
 * Stream and file helpers that report failure by return value instead of exceptions, and release
 * what they open through closeQuietly.
 */
package com.norlelor.basecore.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileUtils {

    /**
     * Ignores null and swallows any error from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes the stream over target, making the target's folder first, and closes the stream.
     */
    public static boolean copy(InputStream in, File target) {
        OutputStream out = null;
        try {
            // The mkdirs result is ignored, because an existing folder also returns false; a
            // folder that can't be made shows up as the FileOutputStream failure.
            target.getParentFile().mkdirs();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in chunks of up to 8 KB until read reports no more bytes.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed in every case, so the caller gives up the input stream on
            // any call, even a failed one.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Lower-case hex MD5 of the file, null when it cannot be read.
     */
    public static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            // Each of the 16 digest bytes becomes two lower-case hex digits, giving 32 characters:
            // byte 0x0f appends "0f".
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
