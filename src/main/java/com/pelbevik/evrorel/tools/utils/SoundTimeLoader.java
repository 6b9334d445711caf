/*
 * Looks up audio durations through SoundTimeUtil.getDuration on a two-thread pool and caches
 * positive results in a static LRU cache. loadTime returns a cached value at once; otherwise it
 * registers the callback under the path, submits a task and returns 0, and the task later hands
 * the duration to every callback waiting on that path. Two maps guarded by one lock tie each
 * callback to at most one pending path, so a callback that asks for a new path is dropped from its
 * old path's list. destroyCache clears all state and shuts the pool down, after which no further
 * tasks can be submitted.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.collection.LruCache;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SoundTimeLoader {
    /**
     * Static, so the cache is shared by every loader instance; each entry counts as 1, capping the
     * cache at 100 paths.
     */
    private static LruCache<String, Long> mMemoryCache = new LruCache<String, Long>(100) {
        protected int sizeOf(String key, Long timeLong) {
            return 1;
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Long oldValue, Long newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    };
    private ExecutorService executor = null;
    /**
     * Path to the callbacks still waiting for that path's duration.
     */
    private HashMap<String, ArrayList<SoundTimeCallback>> mCallbacks = new HashMap<String, ArrayList<SoundTimeCallback>>();
    /**
     * Reverse index, callback to its pending path, used to unhook a callback when it re-registers
     * or is removed.
     */
    private HashMap<SoundTimeCallback, String> paths = new HashMap<SoundTimeCallback, String>();
    private Lock lock = new ReentrantLock();


    public SoundTimeLoader() {
        executor = Executors.newFixedThreadPool(2);
    }

    /**
     * 关闭线程池,清除缓存
     */
    public void destroyCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
        }
        mCallbacks.clear();
        paths.clear();
        // shutdownNow interrupts running lookups and discards queued ones, so their callbacks are
        // never called.
        SoundTimeUtil.releaseMediaPlayer();
        if (executor != null) {
            executor.shutdownNow();
        }

    }

    /**
     * 通过路径加载文件播放时长
     *
     * @param path
     */
    public long loadTime(String path, SoundTimeCallback callback) {
        // An empty path returns 0 without registering the callback or starting a task.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        // Read outside the lock; LruCache synchronizes its own get and put.
        Long cached = mMemoryCache.get(path);
        if (cached != null) { // 缓存命中
            return cached;
        }


        lock.lock();
        try {
            // A callback waiting on another path is moved: for example, one pending on "a" that
            // asks for "b" is taken off the "a" list and will only hear about "b".
            if (paths.containsKey(callback)) {
                String oldPath = paths.remove(callback);
                if (!TextUtils.isEmpty(oldPath)) {
                    ArrayList<SoundTimeCallback> callbacks = mCallbacks
                            .get(oldPath);
                    if (callbacks != null) {
                        callbacks.remove(callback);
                    }
                }
            }
            // 添加到待处理列表
            paths.put(callback, path);
            ArrayList<SoundTimeCallback> callbacks = mCallbacks.get(path);
            if (callbacks == null) {
                callbacks = new ArrayList<SoundTimeCallback>();
                mCallbacks.put(path, callbacks);
            }
            // Asking twice for the same path removes and re-adds the callback, so it is listed
            // once, but each call submits another task.
            callbacks.add(callback);
            // load
            executor.submit(new SoundTimeLoadTask(path));
        } finally {
            lock.unlock();
        }
        // 0 means the duration is not known yet and will arrive through the callback.
        return 0;
    }

    public void removeCallback(SoundTimeCallback callback) {
        lock.lock();
        try {
            if (paths.containsKey(callback)) {
                String oldPath = paths.remove(callback);
                if (!TextUtils.isEmpty(oldPath)) {
                    ArrayList<SoundTimeCallback> callbacks = mCallbacks
                            .get(oldPath);
                    if (callbacks != null) {
                        callbacks.remove(callback);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    private class SoundTimeLoadTask implements Runnable {

        private String filePath;

        public SoundTimeLoadTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void run() {
            // The lookup runs before the lock is taken, so slow files do not block loadTime
            // callers.
            long time = SoundTimeUtil.getDuration(filePath);
            // Zero or negative durations are not cached, so a later loadTime for that path queries
            // the file again.
            if (time > 0) {
                mMemoryCache.put(filePath, time);
            }
            lock.lock();
            try {
                ArrayList<SoundTimeCallback> callbacks = mCallbacks
                        .get(filePath);
                if (callbacks == null) {
                    return;
                }
                for (SoundTimeCallback callback : callbacks) {
                    // Callbacks run on a pool thread while the lock is held, so they must not
                    // expect the UI thread.
                    callback.timeLoaded(time, filePath);
                    paths.remove(callback); // 移除
                }
                // Clearing the list means a second task for the same path finds nobody waiting and
                // notifies no one.
                callbacks.clear();
            } finally {
                lock.unlock();
            }
        }

    }

    public interface SoundTimeCallback {
        void timeLoaded(long time, String path);
    }
}
