package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.evrorel.tools.list.itemview.CloudPicListItemDelegate;
import com.pelbevik.evrorel.tools.list.itemview.CloudPicTitleDelegate;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;

import java.util.List;

public class CloudPicAdapter extends MultiItemTypeAdapter<CloudPicItemBean> {
    public CloudPicAdapter(Context context, List<CloudPicItemBean> datas) {
        super(context, datas);

        addItemViewDelegate(1, new CloudPicTitleDelegate());
        addItemViewDelegate(2, new CloudPicListItemDelegate());
    }

    /**
     * Null items get Integer.MAX_VALUE, which no delegate here uses. Other items are routed by
     * their own type field, so it must be 1 or 2.
     */
    @Override
    public int getViewType(@Nullable CloudPicItemBean item, int position) {
        if (item == null) {
            return Integer.MAX_VALUE;
        }
        return item.type;
    }
}
