/*
 * A ListView that measures itself tall enough to show all of its rows instead of keeping a bounded
 * height.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SportRecordListView extends ListView {
    public SportRecordListView(Context context) {
        super(context);
    }

    public SportRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportRecordListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the list take its full content height. Shifting
        // right by two keeps the size within the 30 bits MeasureSpec leaves beside its two mode
        // bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
