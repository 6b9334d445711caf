/*
 * Checks that centerSquareScaleBitmap turns a 301x300 picture, one pixel wider than tall, into an
 * exact 300x300 square.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumBitmapCacheHelperTest {

    @Test
    public void aPictureOnePixelWiderIsCroppedToASquare() {
        Bitmap square = AlbumBitmapCacheHelper.centerSquareScaleBitmap(Bitmap.createBitmap(301, 300, Bitmap.Config.ARGB_8888), 300);
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());
    }
}
