/*
 * Keeps a list of T persisted as one JSON string under a key in an MMKV-backed preference file,
 * loading it lazily on the first getList and rewriting the whole list after every change. save
 * moves an item to the end by first removing one entry equal to it, remove drops the first equal
 * entry, and the bulk save either replaces the whole list or applies the single-item rule to each
 * element. Matching relies on T.equals.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;
import app.util.MmkvPreferences;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SpListCacher<T> {
    /**
     * Loaded once and then kept; later writes to the same key from elsewhere are not read again.
     */
    private List<T> list = null;
    private final Class<T> listClass;
    private final String key;
    private String preferenceName = "com.pelbevik.evrorel.tools.prefs";

    /**
     * @param key       存取的key
     * @param listClass json转换出来的类型
     */
    public SpListCacher(String key, Class<T> listClass) {
        this.key = key;
        this.listClass = listClass;
    }

    public SpListCacher(String key, Class<T> listClass, String preferenceName) {
        this.key = key;
        this.listClass = listClass;
        this.preferenceName = preferenceName;
    }

    /**
     * Stops after the first match, so a list already holding duplicates keeps the rest.
     */
    private void removeItem(T item) {
        for (Iterator<T> localIterator = getList().iterator(); localIterator
                .hasNext(); ) {
            T t = localIterator.next();
            if (t != null
                    && t.equals(item)) {
                localIterator.remove();
                return;
            }

        }
    }

    /**
     * Serializes and stores the full list each time, even after a one-item change.
     */
    private void updateSharePrefrence() {
        MmkvPreferences.putString(AppContext.getContext(), key, JsonUtil.getJsonString(getList()), preferenceName);
    }

    /**
     * 获取缓存数据
     *
     * @return
     */
    @NonNull
    public List<T> getList() {
        if (list == null) {
            // A missing or empty string, or a parse that returns null, leaves the list as a new
            // empty LinkedList.
            String cache = MmkvPreferences.getString(AppContext.getContext(), key, null, preferenceName);
            if (!TextUtils.isEmpty(cache)) {
                list = JsonUtil.readList(cache, listClass);
            }
        }
        if (list == null) {
            list = new LinkedList<>();
        }
        return list;
    }

    public void remove(T item) {
        removeItem(item);
        updateSharePrefrence();
    }

    public void save(T item) {
        removeItem(item);
        getList().add(item);
        updateSharePrefrence();
    }

    /**
     * Takes effect on the next read or write; an already loaded list stays in memory and is
     * written to the new file.
     */
    public void setPreferenceName(String preferenceName) {
        this.preferenceName = preferenceName;
    }

    /**
     * With isClear false, saving [b, c] into [a, b, c] gives [a, b, c]: each item is removed and
     * appended in order.
     */
    public void save(Collection<T> items, boolean isClear) {
        if (isClear) {
            getList().clear();
            if (items != null && !items.isEmpty()) {
                getList().addAll(items);
            }
        } else {
            if (items != null && !items.isEmpty()) {
                for (T item : items) {
                    removeItem(item);
                    getList().add(item);
                }
            }
        }
        updateSharePrefrence();
    }
}
