/*
 * A ViewPager whose height follows its pages instead of filling its parent. onMeasure measures
 * every child with unbounded height, stores each child's height and forces the tallest as an exact
 * height. Once a height is cached for currentPosition, that height is used directly. updateHeight
 * records the position and sets the layout height to the cached value or to wrap_content.
 */
package com.pelbevik.evrorel.tools.ui.views.viewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomViewPager(Context context) {
		this(context, null);
	}

	/**
	 * Heights are stored under the child index from onMeasure. Entries are overwritten but never
	 * removed.
	 */
	private Map<Integer, Integer> heightMap = new HashMap<Integer, Integer>();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		// With 800 cached for the current position, the pager is measured exactly 800 tall
		// whatever the other pages need.
		if (heightMap.size() > 0 && heightMap.containsKey(currentPosition))
			height = heightMap.get(currentPosition);
		else {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// An UNSPECIFIED height lets each child report its full content height.
				child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int h = child.getMeasuredHeight();
				heightMap.put(i, h);
				if (h > height)
					height = h;
			}

		}
		// EXACTLY makes ViewPager use the chosen height. With no children the height is 0.
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Stays 0 until updateHeight is first called.
	 */
	private int currentPosition;

	public void updateHeight(int position) {
		currentPosition = position;
		// The cast assumes the parent supplies MarginLayoutParams. Without layout params, new ones
		// fill the parent's width.
		MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
		// A position not yet in heightMap wraps its content, and onMeasure then measures the pages.
		int height = heightMap.containsKey(position) ? heightMap.get(position) : ViewGroup.LayoutParams.WRAP_CONTENT;
		if (layoutParams == null)
			layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		else
			layoutParams.height = height;
		setLayoutParams(layoutParams);
	}
}
