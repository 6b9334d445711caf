/*
 * Lays out items from a list into a CycleScrollView and keeps it in step with later additions and
 * removals. The constructor registers the adapter with the view, records the screen width, then
 * runs layoutItems. layoutItems rebuilds the child views from scratch. Subclasses supply
 * createView and bindView. The view takes its item size from the first child measured.
 */
package com.pelbevik.evrorel.tools.listview;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

/**
 * 这是一个无限轮播的adapter
 */
public abstract class CycleScrollAdapter<T> {
    /**
     * 列表数据
     */
    private List<T> items;
    /**
     * 上下文
     */
    public Context  context;
    /**
     * 轮播控件
     */
    private CycleScrollView<T>         cycleView;

    /**
     * The context must be an Activity, because initScreenWidth casts it to read the display
     * metrics. The items list is kept by reference, so addItem and removeItem change the caller's
     * list.
     */
    public CycleScrollAdapter(List<T> items, CycleScrollView<T> cycleView, Context context) {
        this.items = items;
        this.context=context;
        this.cycleView = cycleView;
        cycleView.setAdapter(this);
        initScreenWidth();
        layoutItems(items);
    }

    /**
     * 获取屏幕宽度
     */
    private void initScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        cycleView.setScreenWidth(dm.widthPixels);
    }

    /**
     * If the list is null or empty, this returns before clearing, so any views already in the
     * layout stay.
     */
    protected void layoutItems(List<T> items) {
        if (items == null || items.size() == 0)
            return;
        cycleView.removeAllViewsInLayout();
        // Adds min(size, maxItemCount) views. For example, 5 items with a max of 3 add views 0 to
        // 2, and the flag is set at i = 2. With 2 items and a max of 3, it adds views 0 and 1 and
        // sets the flag at i = 1.
        for (int i = 0; i < items.size() && i != cycleView.getMaxItemCount(); i++) {
            // Just before the last view is added, the view is reset to its initial x position and
            // marked for relayout.
            if (i == (items.size() - 1) || i == (cycleView.getMaxItemCount() - 1)) {
                cycleView.setItemX(cycleView.getInitItemX());
                cycleView.setReLayout(true);
            }
            addItemView(items.get(i), i);
        }
        // Scrolling is on only when there are at least as many items as slots. With 5 items and a
        // max of 3 it is on; with 2 items it is off.
        if (items.size() >= cycleView.getMaxItemCount()) {
            cycleView.setCanScroll(true);
        } else {
            cycleView.setCanScroll(false);
        }
        cycleView.createIndex();

    }

    public abstract View createView(T item);

    public abstract void bindView(View view, T item);

    //------------------------------添加，删除，返回---------------------------------------------------------------

    /**
     * 删除项
     */
    public void removeItem(T item) {
        items.remove(item);
        layoutItems(items);
    }

    /**
     * 获取数量
     */
    public int getCount() {
        return items.size();
    }

    /**
     * 获取item
     */
    public T getItem(int i) {
        return items.get(i);
    }

    /**
     * 添加item
     */
    public void addItem(T item) {
        items.add(item);
        layoutItems(items);
    }

    /**
     * 添加item view
     */
    private void addItemView(T item, int i) {
        View view = createView(item);
        measureItem(view);
        cycleView.addView(view);
        // The tag holds the item's index in items, so the view can map a child back to its data.
        view.setTag(i);
    }

    /**
     * 测量控件，得出item宽高，只执行一次
     */
    private void measureItem(View view) {
        // Measures only while the stored width or height is still 0. After that, the first view's
        // unconstrained size stands for every item.
        if (cycleView.getItemWidth() == 0 || cycleView.getItemHeight() == 0) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int height = view.getMeasuredHeight();
            int width = view.getMeasuredWidth();
            cycleView.setItemHeight(height);
            cycleView.setItemWidth(width);
        }

    }
}
