/*
 * Wraps one private SharedPreferences file, opened by name in the constructor. Reads go through
 * get overloads chosen by the type of the default value, and writes go through save overloads.
 * getInt, getLong, putInt and putLong are aliases for those overloads.
 */
package com.norlelor.video.lib.share.system.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file.
 */
public class PreferenceStore {
    private final SharedPreferences mPreferences;

    public PreferenceStore(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int get(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public String get(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /**
     * The int parameter makes get resolve to the int overload, so getInt(key, 5) returns the
     * stored int, or 5 when the key is absent.
     */
    public int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return get(key, defValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after save already sees the new value.
     */
    public void save(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void save(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void save(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        save(key, value);
    }

    public void putLong(String key, long value) {
        save(key, value);
    }

    /**
     * Removes every key in this file, not only the keys this class wrote.
     */
    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
