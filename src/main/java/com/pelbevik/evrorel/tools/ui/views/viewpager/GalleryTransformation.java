/*
 * Rotates each ViewPager page about its Y axis by its offset from center during swipes.
 */
package com.pelbevik.evrorel.tools.ui.views.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面切换时绕Y轴旋转的动画
 */
public class GalleryTransformation implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;
    private static final float MAX_ROTATION = 30.0f;

    /**
     * 按页面位置设置Y轴旋转角度
     * @param page
     * @param position
     */
    @Override
    public void transformPage(View page, float position) {
        // A centered page (position 0) gets 0 degrees, and a page one slot to the right (1.0) gets
        // -50 degrees.
        page.setRotationY(position * -50.0f);
    }
}
