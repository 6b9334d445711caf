/*
 * Adapts a single-layout list adapter to the IDataAdapter contract by editing the list that
 * CommonAdapter already holds: a refresh clears it, any load appends, and the view is then
 * redrawn.
 */
package com.pelbevik.evrorel.tools.listview.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.shizhefei.mvc.IDataAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public abstract class MVCCommonAdapter<T> extends CommonAdapter<T> implements IDataAdapter<List<T>> {
    public MVCCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }


    @Override
    public boolean isEmpty() {
        return getDatas().isEmpty();
    }

    @Override
    public List<T> getData() {
        return getDatas();
    }

    @Override
    public void notifyDataChanged(@Nullable List<T> data, boolean isRefresh) {
        if (isRefresh)
            getDatas().clear();
        // Null or empty batches skip addAll, but the redraw still runs.
        if (data != null && data.size() > 0){
            getDatas().addAll(data);
        }
        notifyDataSetChanged();
    }
}
