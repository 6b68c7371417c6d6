package com.norlelor.afinal.bitmap.core;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.norlelor.imageprovider.internal.BitmapModel;
import com.norlelor.imageprovider.internal.BitmapValue;
import com.norlelor.imageprovider.internal.CloseableReference;
import com.norlelor.imageprovider.internal.ImageValue;
import com.norlelor.tvapi.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Decoded bitmaps in memory, by cache key, and downloaded image files on disk, by url.
 */
public class BitmapCache {
    private final File mDiskCacheDir;
    private final LruCache<String, CloseableReference<ImageValue>> mMemoryCache;

    public BitmapCache(File diskCacheDir) {
        mDiskCacheDir = diskCacheDir;
        mMemoryCache = new LruCache<String, CloseableReference<ImageValue>>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, CloseableReference<ImageValue> reference) {
                ImageValue value = reference.get();
                Bitmap bitmap = value instanceof BitmapValue ? ((BitmapValue) value).getBitmapModel().getBitmap() : null;
                return bitmap != null ? bitmap.getByteCount() : 1;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, CloseableReference<ImageValue> oldValue,
                                        CloseableReference<ImageValue> newValue) {
                CloseableReference.close(oldValue);
            }
        };
    }

    public static CloseableReference<ImageValue> getCloseableImageReference4Art(BitmapModel bitmapModel) {
        return CloseableReference.<ImageValue>of(new BitmapValue(bitmapModel, false));
    }

    public static CloseableReference<ImageValue> getCloseableImageReference4Dalvik(BitmapModel bitmapModel) {
        return CloseableReference.<ImageValue>of(new BitmapValue(bitmapModel, true));
    }

    /**
     * The cache owns the reference it is given; without one it makes its own.
     */
    public void addToMemoryCache(String key, BitmapModel bitmapModel, CloseableReference<ImageValue> reference) {
        mMemoryCache.put(key, reference != null ? reference : getCloseableImageReference4Art(bitmapModel));
    }

    /**
     * A new reference that the caller closes, or null.
     */
    public CloseableReference<ImageValue> getCloseableReferenceFromMemoryCache(String key) {
        return CloseableReference.clone(mMemoryCache.get(key));
    }

    public void addToDiskCache(String url, byte[] data) throws IOException {
        File file = getDiskFile(url);
        File parent = file.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("can't create " + parent);
        }
        File temp = new File(parent, file.getName() + ".tmp");
        FileOutputStream out = new FileOutputStream(temp);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        if (!temp.renameTo(file)) {
            throw new IOException("can't write " + file);
        }
    }

    /**
     * The stored file's bytes, or null when the url is not on disk.
     */
    public byte[] getFromDiskCache(String url) {
        File file = getDiskFile(url);
        if (!file.isFile()) {
            return null;
        }
        try {
            return StreamUtils.readFully(new FileInputStream(file)).toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private File getDiskFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(mDiskCacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
