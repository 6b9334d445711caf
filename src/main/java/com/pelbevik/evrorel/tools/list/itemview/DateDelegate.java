/*
 * Renders date-header rows in a cloud-picture list: the multi-type adapter picks this delegate for
 * items whose isDate() is true, and convert then writes the item's dateStr into tvDate.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.evrorel.tools.R;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class DateDelegate implements ItemViewDelegate<CloudPicItemBean> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemview_date;
    }

    @Override
    public boolean isForViewType(CloudPicItemBean item, int position) {
        return item.isDate();
    }

    @Override
    public void convert(ViewHolder holder, final CloudPicItemBean bean, int position) {
        holder.setText(R.id.tvDate, bean.dateStr);
    }
}
