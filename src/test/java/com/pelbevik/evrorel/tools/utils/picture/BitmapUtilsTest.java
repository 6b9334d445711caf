/*
 * Checks the bitmap helpers on small solid-colour images. The vertical splice is as wide as its
 * widest picture and as tall as their sum, with the background showing beside the narrower one.
 * The test also checks that resize keeps the aspect ratio and that a 90 degree rotation swaps the
 * sides.
 */
package com.pelbevik.evrorel.tools.utils.picture;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Test
    public void sharePicturesAreStackedOnTheBackgroundAndCapped() {
        Bitmap head = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        head.eraseColor(Color.RED);
        Bitmap data = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        data.eraseColor(Color.BLUE);
        // The red 100x40 head and blue 60x30 data give a width of max(100, 60) = 100 and a height
        // of 40 + 30 = 70.
        Bitmap share = BitmapUtils.spliceBitmapVertical(Arrays.asList(head, data), Color.WHITE);
        assertEquals(100, share.getWidth());
        assertEquals(70, share.getHeight());
        // Point (10, 50) lies in the data band (y 40 to 69) inside its 60 px, so it is blue; (90,
        // 50) lies past those 60 px, so it shows the white background.
        assertEquals(Color.BLUE, share.getPixel(10, 50));
        assertEquals(Color.WHITE, share.getPixel(90, 50));

        // Resizing 1600x900 to a width of 800 gives a height of 900 * 800 / 1600 = 450.
        Bitmap thumb = BitmapUtils.resize(Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888), 800);
        assertEquals(800, thumb.getWidth());
        assertEquals(450, thumb.getHeight());
        // The 60x30 data picture turned by 90 degrees becomes 30 wide.
        assertEquals(30, BitmapUtils.rotateBitmap(data, 90).getWidth());
    }
}
