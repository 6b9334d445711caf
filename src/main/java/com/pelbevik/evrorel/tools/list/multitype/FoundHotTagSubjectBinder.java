/*
 * Renders found-list entries with display type 14 as hot tag subject rows in a multi-type
 * RecyclerView adapter, handing each entry to its custom view.
 */
package com.pelbevik.evrorel.tools.list.multitype;

import com.pelbevik.android.entity.input.FoundNewListInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.found.FoundHotTagSubjectView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FoundHotTagSubjectBinder implements ItemViewDelegate<FoundNewListInfo> {

    @Override
    public boolean isForViewType(FoundNewListInfo item, int position) {
        // The choice depends only on the display type; the position is ignored.
        return item.getDisplayType() == 14;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_found_type_found_hot_tag_subject;
    }

    /**
     * The layout's root must be a FoundHotTagSubjectView or the cast throws.
     */
    @Override
    public void convert(ViewHolder holder, FoundNewListInfo item, int position) {
        ((FoundHotTagSubjectView) holder.getItemView()).setData(item);
    }
}
