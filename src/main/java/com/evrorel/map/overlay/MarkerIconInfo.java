/*
 * Describes a marker icon as either a ready bitmap or a drawable resource with a target size, plus
 * an anchor, a text color and a shadow color; the colors keep their defaults when a constructor
 * leaves them out. getBitmap returns the given bitmap if there is one, otherwise it asks
 * BitmapLoader for the resource at iconSize.
 */
package com.evrorel.map.overlay;

import app.util.DensityUtils;

import android.graphics.Bitmap;
import android.util.Log;

import com.evrorel.map.path.BitmapLoader;

public class MarkerIconInfo {
    public int anchor = 0;
    /**
     * The default text color is opaque, and the default shadow color has alpha 0xcc.
     */
    public int textColor = 0xfff9203f;
    public int shadowColor = 0xccffffff;

    private int resourceId;
    private Bitmap bitmap;
    private int iconSize;

    public MarkerIconInfo(int resourceId, int iconSize, int anchor) {
        this.resourceId = resourceId;
        // Only logs: a size above 150 dp in pixels is kept anyway, and the message asks whether a
        // side-length value was passed.
        if (iconSize > DensityUtils.dpToPx(150.0F))
            Log.e("MarkerIconInfo", "MarkerIconInfo  iconSize=" + iconSize + "太大，注意检测是否只是边长值");
        this.iconSize = iconSize;
        this.anchor = anchor;
    }

    public MarkerIconInfo(int resourceId, int iconSize, int anchor, int textColor) {
        this.resourceId = resourceId;
        if (iconSize > DensityUtils.dpToPx(150.0F))
            Log.e("MarkerIconInfo", "MarkerIconInfo  iconSize=" + iconSize + "太大，注意检测是否只是边长值");
        this.iconSize = iconSize;
        this.anchor = anchor;
        this.textColor = textColor;
    }

    public MarkerIconInfo(int resourceId, int iconSize, int anchor, int textColor, int shadowColor) {
        this.resourceId = resourceId;
        if (iconSize > DensityUtils.dpToPx(150.0F))
            Log.e("MarkerIconInfo", "MarkerIconInfo  iconSize=" + iconSize + "太大，注意检测是否只是边长值");
        this.iconSize = iconSize;
        this.anchor = anchor;
        this.textColor = textColor;
        this.shadowColor = shadowColor;
    }

    /**
     * The bitmap constructors leave resourceId and iconSize at 0, so getBitmap relies on the
     * bitmap not being null.
     */
    public MarkerIconInfo(Bitmap bitmap, int anchor) {
        this.bitmap = bitmap;
        this.anchor = anchor;
    }

    public MarkerIconInfo(Bitmap bitmap, int anchor, int textColor) {
        this.bitmap = bitmap;
        this.anchor = anchor;
        this.textColor = textColor;
    }

    public MarkerIconInfo(Bitmap bitmap, int anchor, int textColor, int shadowColor) {
        this.bitmap = bitmap;
        this.anchor = anchor;
        this.textColor = textColor;
        this.shadowColor = shadowColor;
    }

    public Bitmap getBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        // The loaded bitmap is not stored in the bitmap field, so every call goes through
        // BitmapLoader again.
        return BitmapLoader.loadBitmap(resourceId, iconSize);
    }
}
