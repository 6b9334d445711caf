package com.pelbevik.evrorel.tools.listview.adapter;

import java.util.ArrayList;
import java.util.List;

import lib.adapter.common.base.MultiTypeAdapter;
import lib.adapter.common.base.wrapper.HeaderWrapperAdapter;
import lib.mvc.core.DataAdapter;

public class DelegatingListAdapter<T> extends HeaderWrapperAdapter<T> implements DataAdapter<List<T>> {

    private MultiTypeAdapter<T> delegate;

    public DelegatingListAdapter(MultiTypeAdapter<T> adaper) {
        super(adaper);
        this.delegate = adaper;
    }

    /**
     * Any header makes the adapter non-empty even when it holds no data items.
     */
    @Override
    public boolean isEmpty() {
        return getHeadersCount() < 1 && (delegate.getDataList() == null || delegate.getDataList().isEmpty());
    }

    /**
     * When the delegate has no data list, nothing is stored, but the change is still notified.
     */
    @Override
    public void notifyDataChanged(List<T> list, boolean isClearData) {
        List<T> datas = delegate.getDataList();

        if (isClearData && datas != null) {
            datas.clear();
        }
        if (list != null && datas != null) {
            datas.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * The fallback is a fresh list, so adding to it does not reach the adapter.
     */
    @Override
    public List<T> getData() {
        List<T> da = delegate.getDataList();
        return da == null ? new ArrayList<T>() : da;
    }
}
