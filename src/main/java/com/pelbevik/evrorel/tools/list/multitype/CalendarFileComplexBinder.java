package com.pelbevik.evrorel.tools.list.multitype;

import com.pelbevik.android.entity.input.CalendarFileModule;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CalendarFileModuleComplexView;

import common.adapter.recycler.base.delegate.ItemViewDelegate;
import common.adapter.recycler.base.delegate.ViewHolder;

public class CalendarFileComplexBinder implements ItemViewDelegate<CalendarFileModule> {

    @Override
    public boolean matches(CalendarFileModule item, int position) {
        // Claims type 2 only; CalendarFileSimpleBinder claims type 1, so no item matches both.
        return item.type == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.itemview_calendar_file_module_complex;
    }

    /**
     * The layout root must be a CalendarFileModuleComplexView or this cast throws.
     */
    @Override
    public void bind(ViewHolder holder, CalendarFileModule item, int position) {
        ((CalendarFileModuleComplexView)holder.getItemView()).setData(item,position);
    }
}
