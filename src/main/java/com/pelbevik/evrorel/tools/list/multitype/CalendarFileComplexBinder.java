/*
 * Renders calendar file modules of the complex kind as rows of a multi-type RecyclerView adapter,
 * which uses isForViewType to pick this delegate, inflates its layout and then calls convert.
 */
package com.pelbevik.evrorel.tools.list.multitype;

import com.pelbevik.android.entity.input.CalendarFileModule;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CalendarFileModuleComplexView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CalendarFileComplexBinder implements ItemViewDelegate<CalendarFileModule> {

    @Override
    public boolean isForViewType(CalendarFileModule item, int position) {
        // Claims type 2, while CalendarFileSimpleBinder claims type 1.
        return item.type == 2;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_calendar_file_module_complex;
    }

    /**
     * The layout's root must be a CalendarFileModuleComplexView or the cast throws; the row
     * position is passed on as well.
     */
    @Override
    public void convert(ViewHolder holder, CalendarFileModule item, int position) {
        ((CalendarFileModuleComplexView)holder.getItemView()).setData(item,position);
    }
}
