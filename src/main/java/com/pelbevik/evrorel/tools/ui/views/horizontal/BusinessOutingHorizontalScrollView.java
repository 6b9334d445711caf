/*
 * Shows a horizontally scrolling list of OutingBriefInfo items, each drawn by a
 * BusinessOutingItemView found in the item layout. The base class calls getAdapter once while it
 * is being constructed and keeps that adapter. Its setDatas then clears and refills the LinkedList
 * created here.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.BusinessOutingItemView;

import java.util.LinkedList;

/**
 * 描述：商家活动列表横行滚动控件
 */
public class BusinessOutingHorizontalScrollView extends MyHorizontalRecyclerView<OutingBriefInfo> {

    /**
     * Delegates with null attributes; this is the path used when the view is built in code.
     */
    public BusinessOutingHorizontalScrollView(Context context) {
        this(context, null);
    }

    public BusinessOutingHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CommonAdapter<OutingBriefInfo> getAdapter() {
        return new CommonAdapter<OutingBriefInfo>(getContext(), R.layout.item_view_business_outing_scroll, new LinkedList<OutingBriefInfo>()) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, OutingBriefInfo data, int position) {
                // The cast needs the lyItem view in this item layout to be a
                // BusinessOutingItemView, and bindData also receives the adapter position.
                BusinessOutingItemView itemView = (BusinessOutingItemView) holder.getView(R.id.lyItem);
                itemView.bindData(data, position);
            }
        };
    }
}
