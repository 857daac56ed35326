/*
 * A singleton wrapper over the default MMKV instance, exposing typed getters with defaults and
 * chainable setters. initialize has to run before the first read or write, because the MMKV handle
 * is fetched lazily on first use and MMKV requires initialize to run first. The getters without a
 * default use false, 0 or null. Each put and remove returns the same instance, so several calls
 * can be chained.
 */
package app.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class CacheStore {
    private MMKV mmkv;

    private CacheStore() {
    }

    /**
     * Lazy, so that creating INSTANCE at class load does not touch MMKV before initialize has run.
     */
    private MMKV getMmkv() {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV();
        }
        return mmkv;
    }

    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    private static CacheStore INSTANCE = new CacheStore();

    public synchronized static CacheStore getInstance() {
        return INSTANCE;
    }

    public boolean contains(String key) {
        return getMmkv().contains(key);
    }

    public String[] getAllKeys() {
        return getMmkv().allKeys();
    }

    public boolean getBoolean(String key) {
        // Missing keys give false here, 0 for the numeric getters, and null from getString(key).
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getMmkv().getBoolean(key, defaultValue);
    }

    public float getFloat(String key) {
        return getFloat(key, 0);
    }

    public float getFloat(String key, float defaultValue) {
        return getMmkv().getFloat(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return getMmkv().getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return getMmkv().getLong(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return getMmkv().getStringSet(key, defValues);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return getMmkv().getString(key, defaultValue);
    }


    /**
     * Called from AppContext.init. It sets up MMKV only and does not load the handle.
     */
    public void initialize(Context context) {
        MMKV.initialize(context);
    }

    public CacheStore putBoolean(String key, boolean value) {
        // Returns this so writes can be chained, for example putInt(a, 1).putString(b, s).
        getMmkv().putBoolean(key, value);
        return this;
    }

    public CacheStore putFloat(String key, float value) {
        getMmkv().putFloat(key, value);
        return this;
    }

    public CacheStore putInt(String key, int value) {
        getMmkv().putInt(key, value);
        return this;
    }

    public CacheStore putLong(String key, long value) {
        getMmkv().putLong(key, value);
        return this;
    }

    public CacheStore putStringSet(String key, Set<String> values) {
        getMmkv().putStringSet(key, values);
        return this;
    }

    public CacheStore putString(String key, String value) {
        getMmkv().putString(key, value);
        return this;
    }

    public CacheStore removeKey(String key) {
        getMmkv().removeValueForKey(key);
        return this;
    }

    public CacheStore clearAll() {
        // Removes every key in the default MMKV instance, including values written by other
        // classes that use this store.
        getMmkv().clearAll();
        return this;
    }
}
