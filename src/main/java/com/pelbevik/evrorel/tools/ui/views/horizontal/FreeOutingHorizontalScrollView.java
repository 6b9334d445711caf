/*
 * Shows a horizontally scrolling list of OutingBriefInfo items in the free-outing item layout,
 * each drawn by a FreeOutingItemView. The ArrayList created in getAdapter is the list that the
 * base class's setDatas clears and refills.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.FreeOutingItemView;

import java.util.ArrayList;

public class FreeOutingHorizontalScrollView extends MyHorizontalRecyclerView<OutingBriefInfo> {

    public FreeOutingHorizontalScrollView(Context context) {
        this(context, null);
    }

    public FreeOutingHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CommonAdapter<OutingBriefInfo> getAdapter() {
        // Called from the base constructor before this class's own fields are initialised, so it
        // builds the adapter only from the context and the layout.
        return new CommonAdapter<OutingBriefInfo>(getContext(), R.layout.item_view_free_outing_scroll, new ArrayList<OutingBriefInfo>()) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, OutingBriefInfo data, int position) {
                FreeOutingItemView itemView = (FreeOutingItemView) holder.getView(R.id.lyItem);
                itemView.bindData(data, position);
            }
        };
    }
}
