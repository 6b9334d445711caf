/*
 * Checks that BubbleImageView keeps a drawable with no intrinsic size as its image instead of
 * replacing it.
 */
package com.pelbevik.evrorel.tools.ui.widget.imageview;

import static org.junit.Assert.assertSame;

import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bubble-shaped image of chat messages.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleImageViewTest {

    @Test
    public void aShapeWithoutIntrinsicSizeIsTakenAsTheImage() {
        BubbleImageView view = new BubbleImageView(RuntimeEnvironment.getApplication());
        // A GradientDrawable with no size set reports an intrinsic width and height of -1, which
        // is the case under test.
        GradientDrawable shape = new GradientDrawable();
        view.setImageDrawable(shape);
        // assertSame demands the very instance that was passed in, not a copy or a bitmap made
        // from it.
        assertSame(shape, view.getDrawable());
    }
}
