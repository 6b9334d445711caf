package com.pelbevik.evrorel.tools.listview.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import java.util.List;

import lib.adapter.common.base.BaseAdapter2;
import lib.mvc.core.DataAdapter;

public abstract class BaseListAdapter<T> extends BaseAdapter2<T> implements DataAdapter<List<T>> {

    public BaseListAdapter(Context mContext, int layoutId, List<T> list) {
        super(mContext, layoutId, list);
    }

    @Override
    public boolean isEmpty() {
        return getDataList().isEmpty();
    }

    @Override
    public void notifyDataChanged(@Nullable List<T> list, boolean isClearData) {
        // Appends to the current list. A null or empty list only refreshes, unless isClearData is
        // set, which empties the adapter.
        if (isClearData) {
            getDataList().clear();
        }
        if (list != null && list.size() > 0) {
            getDataList().addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<T> getData() {
        return getDataList();
    }

}
