/*
 * init fixes the directory under the app's cache directory and must come before apply, which uses
 * it. apply then trims that directory to the size given in MB.
 */
package com.norlelor.video.app.player.cache;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Where ad videos are cached, and how many MB they may take.
 */
public class AdCacheSetting {
    private final int mCacheSize;
    private File mDir;

    public AdCacheSetting(int cacheSize) {
        mCacheSize = cacheSize;
    }

    protected String getDirName() {
        return "ad_cache";
    }

    public void init(Context context) {
        mDir = new File(context.getCacheDir(), getDirName());
    }

    /**
     * Creates the cache directory, then removes its oldest files until they fit the size.
     */
    public void apply(Context context) {
        mDir.mkdirs();
        File[] files = mDir.listFiles();
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // Sorted by modification time, oldest first, so the trim loop removes the least recent
        // files.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // The size is widened to long before multiplying, so large MB values cannot overflow int.
        // Example: a limit of 10 is 10485760 bytes; with 12 MB of files, the oldest go until the
        // total is at most that.
        for (int i = 0; i < files.length && total > mCacheSize * 1024L * 1024L; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
