package com.pelbevik.evrorel.tools.listview;

import android.content.Context;

/**
 * Divider of a given height (px) and color below each item of a vertical list.
 */
public class ColorDividerDecoration extends DividerItemDecoration {

    public ColorDividerDecoration(Context context, int dividerHeight, int dividerColor) {
        super(context, VERTICAL, dividerHeight, dividerColor);
    }
}
