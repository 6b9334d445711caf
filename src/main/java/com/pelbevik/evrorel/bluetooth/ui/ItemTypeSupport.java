/*
 * Maps each row to a view type, and each view type to its layout.
 */
package com.pelbevik.evrorel.bluetooth.ui;

/** 列表项样式提供类
 */
public interface ItemTypeSupport<T> {
    public int getViewType(int position, T t);
    public int getLayoutId(int viewType);
}
