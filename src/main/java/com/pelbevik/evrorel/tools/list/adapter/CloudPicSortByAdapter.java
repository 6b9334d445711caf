/*
 * Shows PositionFileGroup rows with a single delegate under key 0, a LocationPicSortItemView built
 * with the constructor's type argument.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.PositionFileGroup;
import com.pelbevik.evrorel.tools.list.itemview.LocationPicSortItemView;
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter;

import java.util.List;

public class CloudPicSortByAdapter extends MVCMultiItemTypeAdapter<PositionFileGroup> {
    public CloudPicSortByAdapter(Context context, List<PositionFileGroup> datas, int type) {
        super(context, datas);
        // The type argument only configures this delegate. It plays no part in choosing view
        // types.
        addItemViewDelegate(0, new LocationPicSortItemView(type));
    }

    @Override
    public int getViewType(@Nullable PositionFileGroup item, int position) {
        if (item == null) {
            return Integer.MAX_VALUE;
        } else {
            // Every non-null group maps to key 0, and null maps to Integer.MAX_VALUE.
            return 0;
        }
    }
}
