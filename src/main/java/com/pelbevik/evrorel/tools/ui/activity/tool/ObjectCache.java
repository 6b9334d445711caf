/*
 * Holds arbitrary objects by string key in one process-wide HashMap, reached through a lazily
 * created singleton.
 */
package com.pelbevik.evrorel.tools.ui.activity.tool;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 内存变量缓存器
 */
public class ObjectCache {

    private volatile static ObjectCache instance;

    private HashMap<String, Object> cache = new HashMap<String, Object>();

    private ObjectCache() {

    }

    /**
     * Double-checked locking on the volatile field creates the instance at most once, even when
     * the first calls race.
     */
    public static ObjectCache getInstance() {
        if (instance == null) {
            synchronized (ObjectCache.class) {
                if (instance == null) {
                    instance = new ObjectCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object get(String key) {
        Object obj = cache.get(key);
        if (obj != null) {
            return obj;
        }
        return null;
    }

    public void put(String key, Object object) {
        cache.put(key, object);
    }

    /**
     * Null or empty keys and an empty map are skipped; otherwise the entry is dropped if present.
     */
    public void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (!cache.isEmpty()) {
                cache.remove(key);
            }
        }
    }
}
