/*
 * Gives pages a 3D turn while swiping by rotating each page about its Y axis in proportion to its
 * offset.
 */
package com.pelbevik.evrorel.tools.ui.views.viewpager;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class RotatePageTransformer implements ViewPager.PageTransformer{
    private static final float MIN_SCALE = 0.85f;
    private static final float PIVOT = 0.5F;
    private static final float MAX_ANGLE = 30;

    @Override
    public void transformPage(View view, float position)
    {
        // Example: the centered page (0) gets 0°, a page fully to the right (1) gets -50°, and one
        // fully to the left (-1) gets 50°.
        view.setRotationY(position * -50);
    }

}
