/*
 * Sport-type indicator with three icons for run, ride and climb. selectSport swaps each icon
 * between a highlighted and a normal drawable, so one icon is lit for a valid type. The view
 * starts with run lit because setView ends by selecting type 0.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;

public class SportClassIndexView extends RelativeLayout {
	private ImageView runIcon;
	private ImageView rideIcon;
	private ImageView climbIcon;
	
	public SportClassIndexView(Context context) {
		super(context);
		setView(context);
	}
	
	public SportClassIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setView(context);
	}
	
	private void setView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_sport_class_index, this, true);
		
        runIcon = (ImageView) findViewById(R.id.ivRun);
        rideIcon = (ImageView) findViewById(R.id.ivRide);
        climbIcon = (ImageView) findViewById(R.id.ivClimb);
        // This call must come after the three lookups, because selectSport writes to all of them.
        selectSport(0);
	}

	/**
	 * 选中对应的项
	 * @param type 0 跑步，1 骑行，2 登山
	 */
	public void selectSport(int type) {
		// Each case sets all three icons, so the result does not depend on the previous selection.
		// For example, selectSport(2) after selectSport(0) dims run and lights climb. Any other
		// value falls to default and leaves the icons unchanged.
		switch (type) {
			case 0:
				runIcon.setImageResource(R.drawable.run_small_light);
		        rideIcon.setImageResource(R.drawable.ride_small_nor);
		        climbIcon.setImageResource(R.drawable.climb_small_nor);
				break;
			case 1:
				runIcon.setImageResource(R.drawable.run_small_nor);
		        rideIcon.setImageResource(R.drawable.ride_small_light);
		        climbIcon.setImageResource(R.drawable.climb_small_nor);
				break;
			case 2:
				runIcon.setImageResource(R.drawable.run_small_nor);
		        rideIcon.setImageResource(R.drawable.ride_small_nor);
		        climbIcon.setImageResource(R.drawable.climb_small_light);
				break;

			default:
				break;
		}
	}
}
