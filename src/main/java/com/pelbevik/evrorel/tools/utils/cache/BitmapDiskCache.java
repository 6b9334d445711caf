/*
 * Wraps a DiskLruCache that holds one file per entry. put writes a PNG through an editor and
 * commits it, get decodes the entry's file, and close shuts the cache down. Keys are the URL
 * hashed with Md5Util.md5. The public instance methods are synchronized, so one instance can be
 * shared across threads.
 */
package com.pelbevik.evrorel.tools.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.pelbevik.evrorel.tools.utils.AppInfoUtil;
import com.pelbevik.evrorel.tools.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 位图的磁盘缓存：以地址的 MD5 为键存成 PNG 文件，总大小超过上限时淘汰最久未用的
 */
public class BitmapDiskCache {
    private final DiskLruCache cache;

    private BitmapDiskCache(DiskLruCache cache) {
        this.cache = cache;
    }

    /** 打开缓存目录；打不开时返回 null */
    public static BitmapDiskCache open(Context context, File dir, long maxSize) {
        try {
            // The app version code is used as the cache version, so DiskLruCache clears old
            // entries after an app update. A value count of 1 gives each entry exactly one file.
            return new BitmapDiskCache(DiskLruCache.open(dir, AppInfoUtil.getVersionCode(context), 1, maxSize));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String keyOf(String url) {
        return Md5Util.md5(url);
    }

    public synchronized void put(String url, Bitmap bitmap) {
        DiskLruCache.Editor editor = null;
        try {
            editor = cache.edit(keyOf(url));
            // edit returns null while the same key is already being edited, and the write is then
            // skipped.
            if (editor == null) {
                return;
            }
            OutputStream out = new FileOutputStream(editor.getFile(0));
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (editor != null) {
                // If anything threw before commit, the edit is aborted so that no half-written
                // file becomes an entry.
                editor.abortUnlessCommitted();
            }
        }
    }

    /** 缓存的位图；没有时为 null */
    public synchronized Bitmap get(String url) {
        try {
            DiskLruCache.Value value = cache.get(keyOf(url));
            // decodeFile also returns null when the file cannot be decoded.
            return value == null ? null : BitmapFactory.decodeFile(value.getFile(0).getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void close() {
        try {
            cache.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
