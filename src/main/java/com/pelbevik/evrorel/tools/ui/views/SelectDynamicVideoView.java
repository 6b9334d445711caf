/*
 * Shows up to four featured video slots filled from a list info object, one slot per list entry in
 * order. Either constructor inflates the layout once, and setData can then be called again and
 * again. Each call with a non-empty list sets the data and visibility of the slots, and hides
 * slots past the list size either directly or through their row container.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelbevik.android.entity.input.FoundNewListInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.evrorel.tools.R;

import java.util.List;

public class SelectDynamicVideoView extends LinearLayout {
	private SelectDynamicVideoItmeView fourthItem;
	private LinearLayout firstContainer;
	private LinearLayout secondContainer;
	public SelectDynamicVideoItmeView firstItem;
	private SelectDynamicVideoItmeView secondItem;
	public SelectDynamicVideoItmeView thirdItem;

	public SelectDynamicVideoView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		// With attachToRoot true, the layout's views become children of this view, so the
		// findViewById lookups below search that tree and must come after the inflate.
		LayoutInflater.from(context).inflate(R.layout.view_select_dynamic_video, this, true);
		firstItem = (SelectDynamicVideoItmeView) findViewById(R.id.selectDynamic1);
		secondItem = (SelectDynamicVideoItmeView) findViewById(R.id.selectDynamic2);
		thirdItem = (SelectDynamicVideoItmeView) findViewById(R.id.selectDynamic3);
		fourthItem = (SelectDynamicVideoItmeView) findViewById(R.id.selectDynamic4);
		firstContainer = (LinearLayout) findViewById(R.id.llSelectDynamicData1);
		secondContainer = (LinearLayout) findViewById(R.id.llSelectDynamicData2);

	}

	/**
	 *	优选视频显示控制器
	 */
	public void setData(FoundNewListInfo data) {
		// A null info object or a null video list hides the whole view.
		if (data == null || data.getGoodVideos() == null) {
			setVisibility(View.GONE);
			return;
		}
		
		List<DynamicBaseInfo> gl = data.getGoodVideos();
		// An empty list returns before any slot is touched, so the view keeps its current
		// visibility and the slots keep the data they last showed.
		if (gl == null || gl.isEmpty()) {
			return;
		} else {
			setVisibility(View.VISIBLE);
		}
		int len = gl.size();
		// Slots are checked from fourth down to first against the list size. With three videos,
		// the fourth slot turns invisible, while the second container and the first three slots
		// are shown with entries 2, 1 and 0.
		if (len >= 4) {
			fourthItem.setVisibility(View.VISIBLE);
			fourthItem.setData(gl.get(3));
		} else {
			// INVISIBLE, unlike GONE, keeps the slot's space in the layout.
			fourthItem.setVisibility(View.INVISIBLE);
		}
		if (len >= 3) {
			secondContainer.setVisibility(View.VISIBLE);
			thirdItem.setVisibility(View.VISIBLE);
			thirdItem.setData(gl.get(2));
		} else {
			// The third slot itself is not hidden here; it leaves the screen because its container
			// is removed.
			secondContainer.setVisibility(View.GONE);
		}
		if (len >= 2) {
			secondItem.setVisibility(View.VISIBLE);
			secondItem.setData(gl.get(1));
		} else {
			secondItem.setVisibility(View.INVISIBLE);
		}
		if (len >= 1) {
			firstContainer.setVisibility(View.VISIBLE);
			firstItem.setVisibility(View.VISIBLE);
			firstItem.setData(gl.get(0));
		} else {
			firstContainer.setVisibility(View.GONE);
		}
	}

	public SelectDynamicVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
}
