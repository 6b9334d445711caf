/*
 * Sets a GridView's layout height so that all its rows show, for example inside a scrolling
 * parent, either by assuming square cells or by measuring one item per row.
 */
package com.pelbevik.evrorel.tools.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.lang.reflect.Field;

/**
 * --------- GridView相关 ----------
 */
public class GridViewUtil {
	/**
	 * 按列数设置高度（每项按正方形计算）
	 * @param gridView
	 * @param numColumns 列数
     */
	public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        // 获取gridview的adapter
        ListAdapter listAdapter = gridView.getAdapter();

        if (listAdapter == null || listAdapter.getCount() < 1) {
            return;
        }
        int totalHeight = 0;
        // Rounds rows up and treats each cell as square: 7 items in 3 columns give 3 rows, and a
        // 300-pixel-wide grid becomes 300*3/3 = 300 plus top and bottom padding; the width must
        // already be laid out, since a zero width yields only the padding.
        int items = listAdapter.getCount()/numColumns;
        if(listAdapter.getCount()%numColumns>0){
        	items++;
        }
        totalHeight= gridView.getWidth()*items/numColumns + gridView.getPaddingTop() + gridView.getPaddingBottom();
        // 获取gridview的布局参数
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // 设置高度
        params.height = totalHeight;
        // 设置参数
        gridView.setLayoutParams(params);
    }
	 /**
     * 用于滚动视图中的gridview部分显示不全的问题
     * @param gridView
     */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取gridview的adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The params are cast to LinearLayout.LayoutParams, so this overload expects the grid to
        // sit inside a LinearLayout.
        int totalHeight = getGridViewHeight(gridView, listAdapter);
        // 获取gridview的布局参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView
                .getLayoutParams();

        // 设置高度
        params.height = totalHeight;
        // 设置参数
        gridView.setLayoutParams(params);
    }

	/**
	 * 获取Gridview的高度
	 * @param gridView
	 * @param listAdapter
	 * @return
	 */
	@SuppressWarnings("JavaReflectionMemberAccess")
	public static int getGridViewHeight(GridView gridView, ListAdapter listAdapter) {
		Field field;
		int mRequestedNumColumns = 0;
		int mVerticalSpacing = 0;
		try {
			// Reads the column count and vertical spacing from private fields by reflection on the
			// runtime class; if either lookup fails, the public column count and zero spacing are
			// used.
			field = gridView.getClass().getDeclaredField("mRequestedNumColumns");
			field.setAccessible(true);
			mRequestedNumColumns = (int) field.get(gridView);
			field = gridView.getClass().getDeclaredField("mVerticalSpacing");
			field.setAccessible(true);
			mVerticalSpacing = (int) field.get(gridView);
		} catch (Exception e) {
			e.printStackTrace();
			mRequestedNumColumns = gridView.getNumColumns();
			mVerticalSpacing = 0;
		}
		int totalHeight = 0;
		// Row count rounded up, e.g. 7 items over 3 columns give 3 rows.
		int count = listAdapter.getCount() % mRequestedNumColumns > 0 ? listAdapter.getCount() / mRequestedNumColumns + 1 : listAdapter.getCount()
				/ mRequestedNumColumns;
		for (int i = 0; i < count; i++) {
			// Each row's height is taken from its first item only, measured with an unspecified
			// size; spacing is then added once per row.
			View listItem = listAdapter.getView(i * mRequestedNumColumns, null, gridView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		totalHeight += gridView.getPaddingTop() + gridView.getPaddingBottom();
		totalHeight += (count * mVerticalSpacing);
		return totalHeight;
	}
}
