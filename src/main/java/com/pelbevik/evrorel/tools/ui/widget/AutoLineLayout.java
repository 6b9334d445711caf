package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 布局的宽度自动满
 *
 */
public class AutoLineLayout extends ViewGroup {
	private int horizontalSpacing = 2;
	private int verticalSpacing = 2;
	public AutoLineLayout(Context context) {
		super(context);
	}


	public AutoLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSpacing(int verticalSpacing, int horizontalSpacing) {
		this.verticalSpacing = verticalSpacing;
		this.horizontalSpacing = horizontalSpacing;
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;

		final int start = getPaddingLeft();
		int childL = start;
		int childT = getPaddingTop();

		for(int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if(child.getVisibility() == View.GONE)
				continue;

			int childW = child.getMeasuredWidth();
			int childH = child.getMeasuredHeight();

			if(childL + childW > width) {
				childL = start;
				// Every row advances by the same rowHeight, taken from the last measure pass: the
				// tallest visible child plus verticalSpacing.
				childT += rowHeight;
			}

			child.layout(childL, childT, childL + childW, childT + childH);
			childL += childW + horizontalSpacing;
		}
	}

	private int rowHeight;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

		int currentRowWidth = getPaddingLeft();

		final int count = getChildCount();

		int messureHeight = getPaddingTop();

		int childWidthSpec, childHeightSpec;

		// Children may be at most as wide as the content width, so one child alone never overflows
		// a row.
		childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

		if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
			childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		else
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		rowHeight = 0;
		for(int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if(child.getVisibility() == View.GONE)
				continue;

			child.measure(childWidthSpec, childHeightSpec);

			int childW = child.getMeasuredWidth();
			// The spacing goes into rowHeight, so it is added once per row. With children 40 and
			// 30 high and spacing 2, every row is 42.
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight()+verticalSpacing);

			// A child that does not fit starts a new row, and its own width opens that row.
			if(currentRowWidth + childW > width) {
				currentRowWidth = getPaddingLeft();
				currentRowWidth += childW + horizontalSpacing;
				messureHeight += rowHeight;
				continue;
			}

			currentRowWidth += childW + horizontalSpacing;
		}

		// UNSPECIFIED reports the full content height. AT_MOST reports it capped at the given
		// size. EXACTLY keeps the spec size.
		if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			messureHeight += rowHeight;
			height = messureHeight;
		} else if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			messureHeight += rowHeight;
			if(messureHeight < height)
				height = messureHeight;
		}

		// The reported width is the spec size minus horizontal padding. The height gets 5 extra
		// pixels.
		setMeasuredDimension(width,height+5);
	}

}
