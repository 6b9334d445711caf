/*
 * A horizontal scrolling list of TagSubject items, backed by a TagSubjectAdapter.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.pelbevik.android.entity.input.dynamic.TagSubject;
import com.pelbevik.evrorel.tools.ui.activity.adapter.TagSubjectAdapter;
import com.pelbevik.evrorel.tools.ui.views.horizontal.MyHorizontalRecyclerView;

public class HotTopicView extends MyHorizontalRecyclerView<TagSubject> {

    public HotTopicView(Context context) {
        super(context);
    }

    public HotTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a new TagSubjectAdapter on each call instead of a cached one.
     */
    @Override
    public CommonAdapter<TagSubject> getAdapter() {
        return new TagSubjectAdapter();
    }
}
