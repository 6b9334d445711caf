/*
 * Title bar for measuring distance on a map: startMeasure attaches a DrawPathLayer whose distance
 * callback writes the running total into the title, and stopMeasure detaches and drops that layer.
 * The undo and delete icons act on the layer only while one exists. The close icon posts
 * EventChangeMeasureDistanceMod and does not stop the measurement itself.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.map.track.layer.DrawPathLayer;

import com.pelbevik.evrorel.domain.events.EventChangeMeasureDistanceMod;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

public class MeasureDistanceTitleView extends RelativeLayout {
	/**
	 * Null when no measurement is running; the icons and getDistance check it, so they do nothing
	 * or return 0 then.
	 */
	private DrawPathLayer measureTool = null;
	private TitleBar titleBar;
	private View closeView;

	public MeasureDistanceTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MeasureDistanceTitleView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 距离监听器
	 */
	private DrawPathLayer.DistanceListener distanceListener = new DrawPathLayer.DistanceListener() {
		@Override
		public void onDistanceChanged(final double distance) {
			//切到UI线程更新标题
			post(new Runnable() {
				@Override
				public void run() {
					// The distance is cut to a whole number before formatting, so 12.9 is passed
					// on as 12.
					titleBar.setTitle("    " + StringUtils.getFormatDistanceCH((int) distance, true));
					// The help hint is hidden once a positive distance arrives and stays hidden
					// until the next startMeasure.
					if (distance > 0 && helpView.getVisibility() == View.VISIBLE) {
						helpView.setVisibility(View.GONE);
					}
				}
			});
		}
	};
	private View helpView;

	private void initView(Context context) {
		LayoutInflater factory = LayoutInflater.from(context);
		factory.inflate(R.layout.view_measure_distance_title, this, true);
		helpView = findViewById(R.id.tvMeasureHelp);
		
		titleBar = (TitleBar) findViewById(R.id.tbMeasure);
		titleBar.addRightIcon(R.mipmap.title_back_step, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (measureTool!=null)
					measureTool.undoLastPoint();
			}
		});
		titleBar.addRightIcon(R.mipmap.title_delete, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (measureTool!=null)
					measureTool.clearPoints();
			}
		});
		// Kept so hideCloseButton can hide this icon later.
		closeView = titleBar.addRightIcon(R.drawable.ic_close_measure_mode, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventUtil.post(new EventChangeMeasureDistanceMod());
			}
		});
	}

	public double getDistance() {
		if (measureTool !=null)
			return measureTool.getTotalDistance();
		return 0;
	}

	public void startMeasure(MapViewWithButton mapView) {
		measureTool = new DrawPathLayer(distanceListener);
		measureTool.attachToMapView(mapView);
		// Resets the title to zero before any distance callback arrives.
		titleBar.setTitle("    0" + getResources().getString(R.string.meter));
		helpView.setVisibility(View.VISIBLE);
	}

	public void stopMeasure(MapViewWithButton mapView) {
		if (measureTool !=null) {
		    // Clearing the listener first stops the removed layer from posting further title
		    // updates.
		    measureTool.setDistanceListener(null);
			measureTool.remove();
			measureTool = null;
		}
	}
	
	public void hideCloseButton(){
		closeView.setVisibility(View.GONE);
	}
}
