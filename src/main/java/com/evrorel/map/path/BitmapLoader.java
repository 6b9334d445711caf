package com.evrorel.map.path;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.AppContext;

/**
 * Loads marker icons from resources.
 */
public class BitmapLoader {

    /** The resource image scaled so that its longer side is size pixels; null if it can't be decoded. */
    public static Bitmap loadBitmap(int resourceId, int size) {
        Bitmap bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), resourceId);
        if (bitmap == null || size <= 0) {
            return bitmap;
        }
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
