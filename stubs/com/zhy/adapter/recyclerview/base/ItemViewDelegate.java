// Stand-in for zhy base-rvadapter's ItemViewDelegate (com.zhy.adapter.recyclerview.base): one
// kind of row of a MultiItemTypeAdapter: its layout, which items it shows, and how it binds.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
