/*
 * Adds nothing to DividerGridItemDecoration; the colour goes straight to its constructor.
 */
package com.pelbevik.evrorel.tools.ui.widget;

/**
 * 用一种颜色画格子间分隔的网格分隔线（同 DividerGridItemDecoration）。
 */
public class ColorItemDecoration extends DividerGridItemDecoration {

    public ColorItemDecoration(int color) {
        super(color);
    }
}
