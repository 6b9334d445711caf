/*
 * Caches decoded resource bitmaps by resource id behind weak references. A bitmap is shared while
 * something still holds it. It is decoded again from the application context's resources once it
 * has been collected or once clear has run.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 描述：将一直需要使用的比较重要的图片资源加载到内存，减少每次加载图片文件，提升UI响应效率
 */
public class BitmapCacher {
    private static HashMap<Integer, WeakReference<Bitmap>> bitmapCaches = new HashMap<Integer, WeakReference<Bitmap>>();

    public static void clear() {
        bitmapCaches.clear();
    }

    /**
     * 通过图片id获取指定的图片
     *
     * @param id    图片id
     */
    public static Bitmap getBitmapById(int id) {
        // A live reference returns the cached bitmap. A missing or cleared one falls through to
        // decoding and overwrites the entry.
        WeakReference<Bitmap> ref = bitmapCaches.get(id);
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(ContextHolder.getContext().getResources(), id);
        bitmapCaches.put(id, new WeakReference<Bitmap>(bitmap));
        return bitmap;
    }
}
