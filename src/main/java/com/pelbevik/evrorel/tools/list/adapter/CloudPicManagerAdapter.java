/*
 * Multi-type adapter for CloudPicItemBean rows: each item's type field picks delegate 1
 * (CloudPicItemView) or delegate 2 (CloudPicSelectDelegate).
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.evrorel.tools.list.itemview.CloudPicItemView;
import com.pelbevik.evrorel.tools.list.itemview.CloudPicSelectDelegate;
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter;

import java.util.List;

public class CloudPicManagerAdapter extends MVCMultiItemTypeAdapter<CloudPicItemBean> {
    public CloudPicManagerAdapter(Context context, List<CloudPicItemBean> datas) {
        super(context, datas);
        addItemViewDelegate(1, new CloudPicItemView());
        addItemViewDelegate(2, new CloudPicSelectDelegate());
    }

    @Override
    public int getViewType(@Nullable CloudPicItemBean item, int position) {
        if (item == null) {
            // A null item gets Integer.MAX_VALUE, which matches neither registered key.
            return Integer.MAX_VALUE;
        } else {
            // A type other than 1 or 2 also has no delegate registered here.
            return item.type;
        }
    }
}
