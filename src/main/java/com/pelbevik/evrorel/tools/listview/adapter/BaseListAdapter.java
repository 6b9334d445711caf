/*
 * Fits a CommonAdapter, which binds every item with one layout, to the IDataAdapter contract. A
 * loader can append or replace pages, and check for emptiness, on the same list the adapter
 * renders.
 */
package com.pelbevik.evrorel.tools.listview.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import java.util.List;

import com.shizhefei.mvc.IDataAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;

public abstract class BaseListAdapter<T> extends CommonAdapter<T> implements IDataAdapter<List<T>> {

    public BaseListAdapter(Context mContext, int layoutId, List<T> list) {
        super(mContext, layoutId, list);
    }

    @Override
    public boolean isEmpty() {
        return getDatas().isEmpty();
    }

    @Override
    public void notifyDataChanged(@Nullable List<T> list, boolean isClearData) {
        if (isClearData) {
            getDatas().clear();
        }
        // A null or empty page adds nothing, but the notify still runs so that a cleared list
        // redraws.
        if (list != null && list.size() > 0) {
            getDatas().addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<T> getData() {
        return getDatas();
    }

}
