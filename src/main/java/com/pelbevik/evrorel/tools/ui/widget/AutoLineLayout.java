/*
 * Lays children out left to right and starts a new row when the next child would pass the
 * available width. setLabels fills it with labels inflated from the layout given to
 * setLabelLayout. When maxLines is above zero, onMeasure first calls fitLines, which hides the
 * labels that would need more rows and makes room for a trailing ellipsis label. onMeasure stores
 * one shared row height, and onLayout steps each row down by it, placing only children that are
 * not GONE.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 布局的宽度自动满
 *
 */
public class AutoLineLayout extends ViewGroup {
	/**
	 * Added after every child in a row, including the last one, both when measuring and when
	 * placing.
	 */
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

	private int labelLayoutId;
	private int labelTextId;
	/** At most this many rows of labels; 0 means no limit. */
	private int maxLines;
	private String ellipsisText;
	/** The label ending the last row when labels are left out; the last child. */
	private View ellipsisView;

	/**
	 * The layout inflated for each label and the id of its TextView.
	 */
	public void setLabelLayout(int layoutId, int textViewId) {
		// Must be set before setLabels, because createLabel inflates labelLayoutId and casts the
		// view found by labelTextId to TextView.
		this.labelLayoutId = layoutId;
		this.labelTextId = textViewId;
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		requestLayout();
	}

	public void setEllipsisText(String ellipsisText) {
		this.ellipsisText = ellipsisText;
	}

	/**
	 * Replaces the children with one label per text; with maxLines set, labels that don't fit are
	 * left out and the last row ends with the ellipsis text.
	 */
	public void setLabels(List<String> labels) {
		removeAllViews();
		ellipsisView = null;
		for (String label : labels) {
			addView(createLabel(label));
		}
		// The ellipsis label is added only when there is both a row limit and a text, and it is
		// added last. fitLines treats the last child as the ellipsis whenever ellipsisView is set.
		if (maxLines > 0 && ellipsisText != null) {
			ellipsisView = createLabel(ellipsisText);
			addView(ellipsisView);
		}
	}

	private View createLabel(String text) {
		View view = LayoutInflater.from(getContext()).inflate(labelLayoutId, this, false);
		((TextView) view.findViewById(labelTextId)).setText(text);
		return view;
	}

	/**
	 * Hides the labels past maxLines rows, and as many at the end of the last row as the ellipsis
	 * needs.
	 */
	private void fitLines(int width, int childWidthSpec, int childHeightSpec) {
		int labelCount = ellipsisView != null ? getChildCount() - 1 : getChildCount();
		int rowWidth = getPaddingLeft();
		int rows = 1;
		int rowStart = 0;
		int shown = labelCount;
		for (int i = 0; i < labelCount; i++) {
			View child = getChildAt(i);
			// Labels hidden by an earlier pass are shown again, so each measure starts from the
			// full list.
			child.setVisibility(View.VISIBLE);
			child.measure(childWidthSpec, childHeightSpec);
			int childW = child.getMeasuredWidth();
			// The i > rowStart check keeps at least one label on every row, even a label wider
			// than the row.
			if (rowWidth + childW > width && i > rowStart) {
				if (rows == maxLines) {
					shown = i;
					break;
				}
				rows++;
				rowStart = i;
				rowWidth = getPaddingLeft();
			}
			rowWidth += childW + horizontalSpacing;
		}
		for (int i = shown; i < labelCount; i++) {
			getChildAt(i).setVisibility(View.GONE);
		}
		if (ellipsisView == null) {
			return;
		}
		if (shown == labelCount) {
			ellipsisView.setVisibility(View.GONE);
			return;
		}
		ellipsisView.setVisibility(View.VISIBLE);
		ellipsisView.measure(childWidthSpec, childHeightSpec);
		// Labels are removed from the end of the last row until the ellipsis fits, but never the
		// row's first label. rowWidth includes the spacing after each label. Example: width 100,
		// no padding, spacing 2, labels 40, 40 and 40, and maxLines 1. The third label is cut with
		// rowWidth 84. An ellipsis 30 wide gives 114 > 100, so the second label goes and rowWidth
		// drops to 42. Then 72 fits, leaving the first label and the ellipsis.
		while (shown > rowStart && rowWidth + ellipsisView.getMeasuredWidth() > width) {
			shown--;
			View child = getChildAt(shown);
			rowWidth -= child.getMeasuredWidth() + horizontalSpacing;
			child.setVisibility(View.GONE);
		}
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

			// Uses the same wrap rule as onMeasure and steps down by the rowHeight computed there,
			// so it relies on onMeasure having run first.
			if(childL + childW > width) {
				childL = start;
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

		childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

		if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
			childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		else
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		// fitLines runs before the loop because it decides which children are GONE and skipped
		// below.
		if (maxLines > 0)
			fitLines(width, childWidthSpec, childHeightSpec);

		rowHeight = 0;
		for(int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if(child.getVisibility() == View.GONE)
				continue;

			child.measure(childWidthSpec, childHeightSpec);

			int childW = child.getMeasuredWidth();
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight()+verticalSpacing);

			if(currentRowWidth + childW > width) {
				currentRowWidth = getPaddingLeft();
				currentRowWidth += childW + horizontalSpacing;
				messureHeight += rowHeight;
				continue;
			}

			currentRowWidth += childW + horizontalSpacing;
		}

		// UNSPECIFIED takes the full content height, and AT_MOST takes the smaller of the content
		// height and the available height. EXACTLY keeps the available height less padding.
		if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			messureHeight += rowHeight;
			height = messureHeight;
		} else if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			messureHeight += rowHeight;
			if(messureHeight < height)
				height = messureHeight;
		}

		// The reported width is the spec size less horizontal padding, and 5 pixels are added to
		// the height.
		setMeasuredDimension(width,height+5);
	}

}
