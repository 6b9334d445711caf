/*
 * Wraps a MultiItemTypeAdapter in a header-and-footer wrapper. Loader pages are written into the
 * wrapped adapter's own list, so the wrapper and its delegate always render the same data.
 */
package com.pelbevik.evrorel.tools.listview.adapter;

import java.util.ArrayList;
import java.util.List;

import com.shizhefei.mvc.IDataAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

public class DelegatingListAdapter<T> extends HeaderAndFooterWrapper<T> implements IDataAdapter<List<T>> {

    private com.zhy.adapter.recyclerview.MultiItemTypeAdapter<T> delegate;

    public DelegatingListAdapter(com.zhy.adapter.recyclerview.MultiItemTypeAdapter<T> adaper) {
        super(adaper);
        this.delegate = adaper;
    }

    @Override
    public boolean isEmpty() {
        // Any header makes the list count as non-empty even with no items; footers are not
        // counted.
        return getHeadersCount() < 1 && (delegate.getDatas() == null || delegate.getDatas().isEmpty());
    }

    @Override
    public void notifyDataChanged(List<T> list, boolean isClearData) {
        List<T> datas = delegate.getDatas();

        if (isClearData && datas != null) {
            datas.clear();
        }
        if (list != null && datas != null) {
            datas.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public List<T> getData() {
        List<T> da = delegate.getDatas();
        // With no delegate list, a new empty list is returned, and items added to it never reach
        // the adapter.
        return da == null ? new ArrayList<T>() : da;
    }
}
