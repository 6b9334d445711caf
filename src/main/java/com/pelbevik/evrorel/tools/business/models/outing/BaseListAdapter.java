/*
 * Holds the list for simple filter-list adapters and answers count, item and id from it, leaving
 * getView to subclasses.
 */
package com.pelbevik.evrorel.tools.business.models.outing;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选列表的基础Adapter; 子类实现getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    private List<T> data;

    /**
     * Starts with an empty, mutable list that getData exposes for filling.
     */
    public BaseListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * The list is kept by reference, not copied.
     */
    public BaseListAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }
}
