/*
 * Holds decoded resource bitmaps as soft references in a static map keyed by resource id, and
 * getBitmap reads and fills it under the class lock.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 资源图片的位图缓存：同一资源只解码一次，各处共用同一个位图（要修改时先 copy）
 */
public class BitmapCache {

    private static final Map<Integer, SoftReference<Bitmap>> cache = new HashMap<>();

    /**
     * @return 资源 resId 的位图；资源不是位图时为 null
     */
    public static synchronized Bitmap getBitmap(int resId) {
        SoftReference<Bitmap> ref = cache.get(resId);
        Bitmap bitmap = ref == null ? null : ref.get();
        // Decodes again when there is no entry, when the soft reference has been cleared, or when
        // the bitmap was recycled; a null result is not stored, so it is retried on the next call.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), resId);
            if (bitmap != null) {
                cache.put(resId, new SoftReference<>(bitmap));
            }
        }
        return bitmap;
    }
}
