package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.PositionFileGroup;
import com.pelbevik.evrorel.tools.list.itemview.PositionFileGroupItemDelegate;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;

import java.util.List;

public class PositionFileGroupAdapter extends MultiItemTypeAdapter<PositionFileGroup>
{
    public PositionFileGroupAdapter(Context context, List<PositionFileGroup> datas, int uploadState)
    {
        super(context, datas);
        // Every group uses the one type 0 delegate, and uploadState is handed to it once here.
        addItemViewDelegate(0, new PositionFileGroupItemDelegate(uploadState));
    }


    @Override
    public int getViewType(@Nullable PositionFileGroup item, int position) {
        // Null items return Integer.MAX_VALUE, which is outside type 0.
        if (item == null) {
            return Integer.MAX_VALUE;
        }
        return 0;
    }
}
