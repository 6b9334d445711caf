/*
 * Lets a header/footer wrapper act as an IDataAdapter by reading and editing the list of the
 * adapter it wraps, then notifying the wrapper so its extra rows move with the data.
 */
package com.pelbevik.evrorel.tools.listview.adapter;

import com.shizhefei.mvc.IDataAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class MVCHeaderAndFooterWrapper<T> extends HeaderAndFooterWrapper<T> implements IDataAdapter<List<T>> {

    private MultiItemTypeAdapter<T> adapter;
    public MVCHeaderAndFooterWrapper(MultiItemTypeAdapter<T> adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    public boolean isEmpty() {
        // Footers are not counted, so with no headers and no data this reports empty even when
        // footers exist.
        return getHeadersCount() < 1 && (adapter.getDatas() == null || adapter.getDatas().isEmpty());
    }

    @Override
    public List<T> getData() {
        List<T> datas = adapter.getDatas();
        // A null inner list yields a fresh list the adapter does not hold.
        return datas != null ? datas : new ArrayList<>();
    }

    @Override
    public void notifyDataChanged(List<T> data, boolean isRefresh) {
        List<T> datas = adapter.getDatas();
        if (isRefresh && datas != null)
            datas.clear();
        // With a null inner list the batch is dropped, but the redraw still runs.
        if (data != null && datas != null){
            datas.addAll(data);
        }
        notifyDataSetChanged();

    }
}
