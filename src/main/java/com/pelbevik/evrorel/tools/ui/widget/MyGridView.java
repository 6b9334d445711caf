/*
 * Lays out the visible children in a grid of equal square cells, with itemPadding around and
 * between them. onMeasure works out cellSize from the available width and the height from the
 * number of rows. onLayout reuses that cellSize, so it depends on a measure pass having run first.
 * Gone children take no cell.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util.DensityUtils;

public class MyGridView extends ViewGroup{

	private int itemPadding = (int) DensityUtils.dpToPx(6);
	private int gridColumns = 3;
	private int cellSize;
	
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int tmpLeft = 0;
		int tmpTop = 0;
		int tmpRight = 0;
		int tmpBottom = 0;
		view:for(int i = 0, j = 0; i < count; i++) {
			View view = getChildAt(i);
			if(view.getVisibility() == GONE)
				continue view;
			// j counts only visible children; with 3 columns, 92 px cells and 6 px padding, the
			// fifth visible child (j = 4) sits in column 1, row 1, at left = top = 1 * 98 + 6 =
			// 104.
			tmpLeft = j % gridColumns * (cellSize + itemPadding) + itemPadding;
			tmpRight = tmpLeft + cellSize;
			tmpTop = (int)Math.floor(j  / (double)gridColumns) * (cellSize + itemPadding) + itemPadding;
			tmpBottom = tmpTop + cellSize;
			view.layout(tmpLeft, tmpTop, tmpRight, tmpBottom);
			j++;
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// For a 300 px width, 3 columns and 6 px padding: (300 - 6 * 4) / 3 = 92 px per cell.
		cellSize = (width - itemPadding * (gridColumns + 1)) / gridColumns;
		
		//测量所有子View，高度为行数乘单元格大小再加上各行间距
		int cellHeightSpecs = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.AT_MOST);
		int visibleCount = 0;
        for (int u = getChildCount() - 1; u >= 0; u--) {
            View child = getChildAt(u);
            child.measure(cellHeightSpecs, cellHeightSpecs);
            if (child.getVisibility() != GONE)
            	visibleCount++;
        }
        int maxHeight = 0;
        int rows = (int)Math.ceil(visibleCount / (double)gridColumns);
        if(rows > 0){
        	// Five visible children in 3 columns make 2 rows, giving 2 * 92 + 3 * 6 = 202 px; with
        	// no visible child the height stays 0.
        	maxHeight = rows * cellSize + (rows + 1) * itemPadding;
        }
        setMeasuredDimension(width, maxHeight);
	}
	
	public void setGridColumns(int gridColumns) {
		// Values below 1 become 1, so the column division and modulo never use zero.
		this.gridColumns = gridColumns < 1 ? 1 : gridColumns;
		requestLayout();
	}
	
	/**
	 * 设置网格单元内边边距（单位px）
	 * 
	 * @param padding 单位px
	 */
	public void setItemPadding(int padding) {
		itemPadding = padding;
		requestLayout();
	}

}
