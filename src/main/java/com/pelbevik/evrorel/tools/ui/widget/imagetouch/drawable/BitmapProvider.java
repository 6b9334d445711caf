/*
 * Lets a caller ask an object for the bitmap it holds.
 */
package com.pelbevik.evrorel.tools.ui.widget.imagetouch.drawable;

import android.graphics.Bitmap;

public interface BitmapProvider {

    Bitmap getBitmap();
}
