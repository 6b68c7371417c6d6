/*
 * A two-level cache: get checks memory first and, on a miss, reads the disk and copies a hit back
 * into memory; put writes both levels, memory first. A level is null when its config is closed,
 * and every method skips a null level, so with both closed nothing is stored and get returns null.
 * Only the memory level is registered with ShutdownHelper, so shutdown empties memory while the
 * disk files remain.
 */
package com.norlelor.video.lib.framework.core.cache2.ext;

import android.content.Context;
import android.util.LruCache;

import com.norlelor.video.lib.framework.core.cache2.config.DiskConfig;
import com.norlelor.video.lib.framework.core.cache2.config.MemoryConfig;
import com.norlelor.video.lib.framework.core.cache2.ext.cache.Cache;
import com.norlelor.video.lib.framework.core.cache2.utils.ShutdownHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A memory cache (least recently used entries go first) before a disk cache (serialized values in
 * files under the cache folder, the oldest files going first when they outgrow the limit). Reading
 * looks in memory, then on disk; writing goes to both.
 */
final class CacheImpl implements Cache {
    private static final String TAG = "CacheImpl";
    private final Cache memory;
    private final Cache disk;

    /**
     * The disk level lives in a cache2 folder under the app's cache dir, which is not created
     * until the first write.
     */
    CacheImpl(Context context, MemoryConfig memoryConfig, DiskConfig diskConfig) {
        memory = memoryConfig.open ? new MemoryCache(memoryConfig.maxSize) : null;
        disk = diskConfig.open ? new DiskCache(new File(context.getCacheDir(), "cache2"), diskConfig.maxSize) : null;
        if (memory != null) {
            ShutdownHelper.register(memory);
        }
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        // A value of the wrong type counts as a miss at each level, so the disk is still tried.
        T value = memory == null ? null : memory.get(key, type);
        if (value == null && disk != null) {
            value = disk.get(key, type);
            // Promoting the hit means the next get of this key is served from memory.
            if (value != null && memory != null) {
                memory.put(key, value);
            }
        }
        return value;
    }

    @Override
    public void put(String key, Object value) {
        // Memory is written even if the disk write then fails; a failed disk write only removes
        // its own file.
        if (memory != null) {
            memory.put(key, value);
        }
        if (disk != null) {
            disk.put(key, value);
        }
    }

    @Override
    public void clear() {
        if (memory != null) {
            memory.clear();
        }
        if (disk != null) {
            disk.clear();
        }
    }

    @Override
    public Cache memory() {
        return memory;
    }

    @Override
    public Cache disk() {
        return disk;
    }

    /**
     * Without an overridden sizeOf, LruCache counts entries, so maxSize is an entry count: with 2,
     * putting a, b and then c evicts a.
     */
    private static final class MemoryCache implements Cache {
        private final LruCache<String, Object> entries;

        MemoryCache(int maxSize) {
            entries = new LruCache<>(maxSize);
        }

        @Override
        public <T> T get(String key, Class<T> type) {
            Object value = entries.get(key);
            // isInstance of null is false, so a missing key and a wrong type both give null.
            return type.isInstance(value) ? type.cast(value) : null;
        }

        @Override
        public void put(String key, Object value) {
            // LruCache throws on a null key or value, so null cannot be stored.
            entries.put(key, value);
        }

        @Override
        public void clear() {
            entries.evictAll();
        }

        @Override
        public Cache memory() {
            return this;
        }

        @Override
        public Cache disk() {
            return null;
        }
    }

    /**
     * Each key is one file, named by the key under dir, holding one Java-serialized object. The
     * methods are synchronized on the instance, so a read never sees a half-written file from this
     * same instance.
     */
    private static final class DiskCache implements Cache {
        private final File dir;
        private final long maxSize;

        DiskCache(File dir, long maxSize) {
            this.dir = dir;
            this.maxSize = maxSize;
        }

        @Override
        public synchronized <T> T get(String key, Class<T> type) {
            // The key is used as a relative path, so a key with "/" lands in a subfolder, which
            // listFiles and trim also cover.
            File file = new File(dir, key);
            if (!file.isFile()) {
                return null;
            }
            // Any failure, including a missing class or a corrupt file, is logged and read as a
            // miss; the file is left in place.
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                Object value = in.readObject();
                return type.isInstance(value) ? type.cast(value) : null;
            } catch (Exception e) {
                LogUtils.e(TAG, "read ", key, e);
                return null;
            }
        }

        @Override
        public synchronized void put(String key, Object value) {
            File file = new File(dir, key);
            // Creates dir, and any subfolder the key names, before the stream opens.
            file.getParentFile().mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(value);
            } catch (Exception e) {
                LogUtils.e(TAG, "write ", key, e);
                file.delete();
            }
            // Trims after every write, including the one just made, which is itself deleted if it
            // alone exceeds maxSize.
            trim();
        }

        private void trim() {
            File[] files = listFiles(dir).toArray(new File[0]);
            // Oldest modification time comes first; files with equal times keep listing order,
            // because Arrays.sort on objects is stable.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            long size = 0;
            for (File file : files) {
                size += file.length();
            }
            // Deletes from the oldest until the total fits; e.g. files of 40, 30 and 50 bytes,
            // oldest first, with maxSize 100 total 120, so only the 40-byte file goes, leaving 80.
            for (int i = 0; size > maxSize && i < files.length; i++) {
                size -= files[i].length();
                files[i].delete();
            }
        }

        private static List<File> listFiles(File folder) {
            List<File> result = new ArrayList<>();
            // listFiles gives null for a folder that does not exist yet, which yields an empty
            // list.
            File[] children = folder.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        result.addAll(listFiles(child));
                    } else {
                        result.add(child);
                    }
                }
            }
            return result;
        }

        @Override
        public synchronized void clear() {
            // Deletes files only; folders made for keys with "/" stay.
            for (File file : listFiles(dir)) {
                file.delete();
            }
        }

        @Override
        public Cache memory() {
            return null;
        }

        @Override
        public Cache disk() {
            return this;
        }
    }
}
