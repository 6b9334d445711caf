/*
 * Keeps a process-wide pool of spare objects keyed by runtime class. add files a batch under one
 * class's linked list, and get takes one object out or returns null. The map and each list have
 * separate locks, so edits on different classes do not block each other.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 对象缓存池
 */
public class ObjectCacher {
    /**
     * Per-class cap: once a list holds 10000 objects, any further objects passed to add are
     * silently dropped.
     */
    private static final int MaxCacheNum = 10000;
    /**
     * 单例对象
     */
    private static volatile ObjectCacher instance;
    private HashMap<Class, List<Object>> caches = new HashMap<>();

    private ObjectCacher() {

    }

    private void ensureClassList(Class clz) {
        synchronized (caches) {
            if (!caches.containsKey(clz)) {
                caches.put(clz, new LinkedList<Object>());
            }
        }
    }


    /**
     * 获取单例对象
     * <p>
     * 只会在第一次调用该方法的时候去实例化一个新的对象，起码了一个单例的作用，提高资源的利用率。
     */
    public static ObjectCacher getInstace() {
        synchronized (ObjectCacher.class) {
            if (instance == null) {
                instance = new ObjectCacher();
            }
        }
        return instance;
    }

    /**
     * 添加缓存对象，缓存池未满时加入缓存池中。
     *
     * @param objs 同一类型的对象列表
     */
    public void add(@NonNull List<Object> objs) {
        if (objs.isEmpty()) {
            return;
        }
        // The key comes from the first element only, so every element of objs lands in that
        // class's list even if its own class differs.
        Class clz = objs.get(0).getClass();
        List<Object> objList;
        synchronized (caches) {
            ensureClassList(clz);
            objList = caches.get(clz);
        }
        synchronized (objList) {
            for (Object obj : objs) {
                if (objList.size() < MaxCacheNum) {
                    objList.add(obj);
                }
            }
        }
    }

    /**
     * 清空缓存池
     */
    public void clear() {
        synchronized (caches) {
            caches.clear();
        }
    }

    /**
     * 从缓存池中获取该对象，如果没有对象，则返回null
     */
    public Object get(@NonNull Class clz) {
        List<Object> objList;
        synchronized (caches) {
            objList = caches.get(clz);
        }
        if (objList == null) {
            return null;
        } else {
            synchronized (objList) {
                // Takes from the head of the list, so objects come back in the order they were
                // added.
                return objList.isEmpty() ? null : objList.remove(0);
            }
        }
    }
}
