/*
 * File helpers for script downloads. They name a downloaded file after its url, read text from
 * streams and files, and unpack a zip under a directory without letting any entry land outside it.
 */
package com.norlelor.video.player.feature.interact.model;

import com.norlelor.tvapi.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InteractFileUtils {
    /**
     * The last part of the url's path, as the downloaded file's name.
     */
    public static String generateFileName(String url) {
        // Drops the query and fragment first, so "a/b/s.zip?v=2" gives "s.zip"; a url with no
        // slash gives the whole path back.
        String path = url.replaceAll("[?#].*$", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileNameWithNoExt(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Using dot > 0 keeps a leading dot as part of the name: ".zip" stays ".zip", while
        // "s.zip" gives "s".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * The stream's text, read as UTF-8; the stream is closed.
     */
    public static String loadFromInputStream(InputStream in) throws IOException {
        return StreamUtils.readFully(in).toString("UTF-8");
    }

    /**
     * The file's text; null when it can't be read.
     */
    public static String loadFromLocalDesFile(String fileName) {
        try {
            return loadFromInputStream(new FileInputStream(fileName));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Unpacks the zip into dir. Entries that would land outside dir are skipped.
     */
    public static void unzip(ZipFile zipFile, File dir) throws IOException {
        // The trailing separator stops a sibling such as "dir2" from passing the prefix test for
        // "dir".
        String base = dir.getCanonicalPath() + File.separator;
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            // Backslashes become slashes so that entries stored with them still make
            // subdirectories.
            File file = new File(dir, entry.getName().replace('\\', '/'));
            // Canonical paths resolve ".." and links, so an entry such as "../x" ends up outside
            // base and fails this test.
            if (!file.getCanonicalPath().startsWith(base)) {
                continue;
            }
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // Parents are made here too, because a zip need not list a directory entry before the
            // files inside it.
            file.getParentFile().mkdirs();
            InputStream in = zipFile.getInputStream(entry);
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(StreamUtils.readFully(in).toByteArray());
            } finally {
                out.close();
            }
        }
    }
}
