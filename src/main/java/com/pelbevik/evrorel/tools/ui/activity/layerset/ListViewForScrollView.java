package com.pelbevik.evrorel.tools.ui.activity.layerset;

import android.content.Context;
import android.util.AttributeSet;

import com.pelbevik.evrorel.tools.ui.widget.SportRecordListView;

/**
 * A ListView inside a ScrollView: SportRecordListView measures all its rows, so the ScrollView scrolls them.
 */
public class ListViewForScrollView extends SportRecordListView {
    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
