/*
 * Shows up to four short-video entries from a FoundNewListInfo as a grid made of an inflated
 * layout with four item views and two row containers. Construction inflates the layout and caches
 * the views. setData then maps list indexes 0 to 3 onto the four item slots, hiding the slots and
 * rows that have no entry.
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

/**
 * 短视频列表view
 *
 */
public class GoodVideosGridView extends LinearLayout {

	public GoodVideoItmeView selectDynamic1;
	private GoodVideoItmeView itemView2;
	public GoodVideoItmeView selectDynamic3;
	private GoodVideoItmeView itemView4;
	private LinearLayout layoutData1;
	private LinearLayout layoutData2;

	public GoodVideosGridView(Context context) {
		super(context);
		initView(context);
	}

	public GoodVideosGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}


	/**
	 * Inflating with attachToRoot true makes this LinearLayout the parent of the layout, so the
	 * findViewById lookups below only work after this call.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_good_video_grid, this, true);
		selectDynamic1 = (GoodVideoItmeView) findViewById(R.id.selectDynamic1);
		itemView2 = (GoodVideoItmeView) findViewById(R.id.selectDynamic2);
		selectDynamic3 = (GoodVideoItmeView) findViewById(R.id.selectDynamic3);
		itemView4 = (GoodVideoItmeView) findViewById(R.id.selectDynamic4);
		layoutData1 = (LinearLayout) findViewById(R.id.llSelectDynamicData1);
		layoutData2 = (LinearLayout) findViewById(R.id.llSelectDynamicData2);
	}
	public void setData(FoundNewListInfo data) {
		// A null info object or a null list hides the whole grid. An empty list instead returns
		// early and leaves the current visibility and items unchanged.
		if(null == data || data.getGoodVideos() == null){
			setVisibility(GONE);
			return;
		}
		List<DynamicBaseInfo> info = data.getGoodVideos();
		if(info == null || info.isEmpty()){
			return;
		}
		setVisibility(VISIBLE);
		int size = info.size();
		// A missing single slot uses INVISIBLE so its space is kept, while a missing row container
		// uses GONE. For example, three entries fill slots one to three, keep layoutData2 shown
		// and leave itemView4 as a blank gap.
		if(size >= 4){
			itemView4.setVisibility(View.VISIBLE);
			itemView4.setData(info.get(3));
		}else{
			itemView4.setVisibility(View.INVISIBLE);
		}
		if(size >= 3){
			layoutData2.setVisibility(View.VISIBLE);
			selectDynamic3.setVisibility(View.VISIBLE);
			selectDynamic3.setData(info.get(2));
		}else{
			layoutData2.setVisibility(View.GONE);
		}
		if(size >= 2){
			itemView2.setVisibility(View.VISIBLE);
			itemView2.setData(info.get(1));
		}else{
			itemView2.setVisibility(View.INVISIBLE);
		}
		if(size >= 1){
			layoutData1.setVisibility(View.VISIBLE);
			selectDynamic1.setVisibility(View.VISIBLE);
			selectDynamic1.setData(info.get(0));
		}else{
			layoutData1.setVisibility(View.GONE);
		}
	}
}
