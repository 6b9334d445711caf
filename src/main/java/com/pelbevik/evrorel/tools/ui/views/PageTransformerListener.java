/*
 * Single-method callback that receives each page together with its transform position.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.view.View;

/**
 * 卡片翻页时每页的变换回调，position 同 ViewPager.PageTransformer。
 */
public interface PageTransformerListener {
    void onPageTransformerListener(View page, float position);
}
