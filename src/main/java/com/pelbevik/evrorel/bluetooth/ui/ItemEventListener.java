/*
 * A callback for row clicks and long clicks. The long-click result tells whether the press was
 * consumed.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.view.View;
import android.view.ViewGroup;

/** 列表项事件回调
 */
public interface ItemEventListener<T> {
    void onItemClick(ViewGroup parent, View clickView, T item, int position);

    boolean onItemLongClick(ViewGroup parent, View clickView, T item, int position);
}
