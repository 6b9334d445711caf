package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.evrorel.tools.list.itemview.CloudPicGridItemDelegate;
import com.pelbevik.evrorel.tools.list.itemview.CloudPicTitleDelegate;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;

import java.util.List;

public class CloudPicGridAdapter extends MultiItemTypeAdapter<CloudPicItemBean> {
    public CloudPicGridAdapter(Context context, List<CloudPicItemBean> datas) {
        super(context, datas);

        // Same types as CloudPicAdapter: 1 is the title row and 2 a grid cell. Null items return
        // Integer.MAX_VALUE, which matches neither registered type.
        addItemViewDelegate(1, new CloudPicTitleDelegate());
        addItemViewDelegate(2, new CloudPicGridItemDelegate());
    }

    @Override
    public int getViewType(@Nullable CloudPicItemBean item, int position) {
        if (item == null) {
            return Integer.MAX_VALUE;
        }
        return item.type;
    }
}
