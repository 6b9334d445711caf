/*
 * List helpers. One shows or hides a back-to-top button from the first visible position, and the
 * other brings an item to the top.
 */
package com.pelbevik.evrorel.tools.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

/**
 * Description: RecyclerView 工具类
 */
public class RecyclerViewUtil {

    /**
     * 滑动时调用：第一个可见条目超过position时显示“回顶部”按钮，否则隐藏
     */
    public static void stickyTopView(EvrorelRecyclerView<?> listView, View returnTopView, int position) {
        // Null views make the call do nothing.
        if (listView == null || returnTopView == null) {
            return;
        }
        // Strictly greater: with position 5 the button appears only once index 6 is the first
        // visible item.
        returnTopView.setVisibility(listView.getFirstVisibleItemPosition() > position ? View.VISIBLE : View.GONE);
    }

    /**
     * 把index条目滚动到列表顶部
     */
    public static void scrollToPosition(RecyclerView recyclerView, int index, LinearLayoutManager layoutManager) {
        // An offset of 0 puts the item at the top edge. RecyclerView.scrollToPosition only scrolls
        // as far as needed to show the item, and is used only when no layout manager is given.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(index, 0);
        } else if (recyclerView != null) {
            recyclerView.scrollToPosition(index);
        }
    }
}
