/*
 * Renders calendar file modules of the simple kind as rows of a multi-type RecyclerView adapter,
 * which chooses this delegate through isForViewType.
 */
package com.pelbevik.evrorel.tools.list.multitype;

import com.pelbevik.android.entity.input.CalendarFileModule;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CalendarFileModuleSimpleView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CalendarFileSimpleBinder implements ItemViewDelegate<CalendarFileModule> {
    @Override
    public boolean isForViewType(CalendarFileModule item, int position) {
        // Claims type 1, while CalendarFileComplexBinder claims type 2.
        return item.type == 1;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_calendar_file_module_simple;
    }

    /**
     * Only the item is passed, not its position; the layout's root must be a
     * CalendarFileModuleSimpleView or the cast throws.
     */
    @Override
    public void convert(ViewHolder holder, CalendarFileModule item, int position) {
        ((CalendarFileModuleSimpleView) holder.getItemView()).setData(item);
    }
}
