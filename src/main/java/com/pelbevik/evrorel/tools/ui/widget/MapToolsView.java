/*
 * Slide-out panel of map tool buttons that starts hidden, is shown by expand() and, when a tool is
 * tapped, slides away before running that tool. A click only records the tapped button's id and
 * calls collapse(). When the collapse animation ends, the panel is hidden, the AnimChangeListener
 * is told, and only then does dispatchToolAction() open the matching screen or post the
 * measure-distance event and report the tap. The expanded flag and selectedViewId are the state
 * shared by these steps, and the alarm badge is a separate counter filled from the alarm database.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.keys.UmengReporter;
import app.util.AppContext;

import com.pelbevik.evrorel.domain.events.EventChangeMeasureDistanceMod;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.Destination;
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.alarm.AlarmListActivity;
import com.pelbevik.evrorel.tools.ui.activity.call.EmergencyCallActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.AddInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity;
import com.pelbevik.evrorel.tools.ui.activity.tool.CompassActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.DrawTrackActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MapAreaActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;

public class MapToolsView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Generated once when the class loads; the destination picker is started for a result with
	 * this code.
	 */
	public static final int requestCode = RequestCodeGenerator.generate();

	public View addPointButton;
	public View alarmButton;
	public View compassButton;
	public View measureDistanceButton;
	public View mapAreaButton;
	public View destinationButton;
	public View latLonButton;
	public View drawTrackButton;
	public View callButton;
	public TextView badgeView;
	
	private AnimChangeListener animChangeListener;
	private boolean expanded = false;//展开标识，判断目前工具面板是否展开

	public MapToolsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_map_tools, this, true);
		
		addPointButton = findViewById(R.id.btnAddPoint);
		alarmButton = findViewById(R.id.btnAlarm);
		compassButton = findViewById(R.id.btnCompass);
		measureDistanceButton = findViewById(R.id.btnMeasureDistance);
		mapAreaButton = findViewById(R.id.btnMapArea);
		destinationButton = findViewById(R.id.btnDestination);
		latLonButton = findViewById(R.id.btnLatLonTransform);
		drawTrackButton = findViewById(R.id.btnDrawTrack);
		callButton = findViewById(R.id.btnCall);
		badgeView = (TextView) findViewById(R.id.badgeView);
		
		addPointButton.setOnClickListener(this);
		alarmButton.setOnClickListener(this);
		compassButton.setOnClickListener(this);
		measureDistanceButton.setOnClickListener(this);
		mapAreaButton.setOnClickListener(this);
		destinationButton.setOnClickListener(this);
		latLonButton.setOnClickListener(this);
		drawTrackButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		
		// Forces the call button visible, whatever the inflated layout sets for it.
		callButton.setVisibility(View.VISIBLE);
		
		// The panel stays hidden until expand(); INVISIBLE keeps its layout space, while a
		// finished collapse switches it to GONE.
		setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Shows the panel at once, without animation; calling it while already expanded does nothing.
	 */
	public void expand(){
		if(!expanded){
			expanded = true;		
			setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Reads the count from the alarm database on each call and hands it to setBadgeCount, so zero
	 * enabled alarms hides the badge.
	 */
	public void refreshAlarmBadge() {
		//显示已启用的提醒数目
		int count = AlarmDB.getInstace().getAllEnableAlarmCount();
		setBadgeCount(count);
	}
	/**
	 * Id of the button tapped while expanded, or -1 when no tool is pending; set in onClick and
	 * reset after the collapse animation ends.
	 */
	private int selectedViewId = -1;
	/**
	 * Logs the tap against the recorded button view, then switches on its id; an id with no case
	 * is only logged. The early return on -1 means a collapse with no tapped button runs nothing.
	 */
	public void dispatchToolAction() {
		if(selectedViewId == -1)
			return;
		BehaviorLogManager.getInstance().trackViewClick(AppContext.from(getContext()), findViewById(selectedViewId));
		switch (selectedViewId) {
		case R.id.btnAddPoint:// 添加兴趣点
			BaseActivity.launchActivity(getContext(), AddInterestPointActivity.class);
			break;
		case R.id.btnAlarm:// 提醒
			AlarmListActivity.start(getContext());
			UmengReporter.onEventNumAdd("ButtonToolsAlarm");
			break;
		case R.id.btnCompass:// 指南针
			BaseActivity.launchActivity(getContext(), CompassActivity.class);
			UmengReporter.onEventNumAdd("ButtonToolsCompass");
			break;
		case R.id.btnMeasureDistance:// 量距
			EventUtil.post(new EventChangeMeasureDistanceMod());
			UmengReporter.onEventNumAdd("ButtonToolsMeasureDistance");
			break;
		case R.id.btnMapArea:// 地图面积
			MapAreaActivity.start(BaseActivity.fromContext(getContext()));
			break;
		case R.id.btnDestination:// 设置终点
			Destination destination = SpUtils.getDestination();
			// With no saved destination the picker opens at latitude and longitude 0, 0; otherwise
			// it opens at the saved end point.
			LocationSelectMapActivity.startForResultAnalytical(BaseActivity.fromContext(getContext()),
					destination!=null?destination.endLat:0, destination!=null?destination.endLon:0, R.mipmap.point_cur_dest,
					getResources().getString(R.string.record_set_destination),
					getResources().getString(R.string.destination_text_2),
					getResources().getString(R.string.destination_text_1), false, false, requestCode);
			UmengReporter.onEventNumAdd("ButtonSetDestination");
			break;
		case R.id.btnLatLonTransform:// 经纬度转换
			InputJinweiduActivity.launch(BaseActivity.fromContext(getContext()));
			UmengReporter.onEventNumAdd("ButtonToolsLatLonTrans");
			break;
		case R.id.btnDrawTrack:// 绘制轨迹
			BaseActivity.launchActivity(getContext(), DrawTrackActivity.class);
			UmengReporter.onEventNumAdd("ButtonToolsDrawTrack");
			break;
		case R.id.btnCall:// 一键求助
			EmergencyCallActivity.start(getContext());
			UmengReporter.onEventNumAdd("ButtonToolsCall");
			break;
		}
	}
	
	public void setAnimChangeListener(AnimChangeListener animChangeListener) {
		this.animChangeListener = animChangeListener;
	}

	@Override
	public void onClick(View v) {
		// collapse() clears expanded before its animation plays, so taps during the slide-out are
		// ignored and only the first tap's tool is dispatched.
		if(!expanded)
			return;
		selectedViewId = v.getId();
		collapse();
	}

	/**
	 * Clears expanded first, so isExpanded() already reads false while the slide-out plays;
	 * VISIBLE is set so the animation can be seen.
	 */
	public void collapse(){
		if(expanded){
			expanded = false;
			setVisibility(View.VISIBLE);
			startAnimation(createCollapseAnimation());
		}
	}
	
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// Because fillAfter is off, the panel is back at its laid-out position once the
			// animation is removed, before its visibility changes.
			clearAnimation();
			if(!expanded){
				setVisibility(View.GONE);
				if(animChangeListener != null){
					animChangeListener.onHidden();
				}
			}else{
				setVisibility(View.VISIBLE);
				if(animChangeListener != null){
					animChangeListener.onShown();
				}
			}
			
			// 动画结束后执行所选工具的操作
			dispatchToolAction();
			// Reset after dispatching so a later collapse with no tap does not start the same tool
			// again.
			selectedViewId = -1;
		}
	};

	public interface AnimChangeListener {
		void onShown();

		void onHidden();
	}
	
	/**
	 * Slides the panel right by its own measured width over 300 ms; for a 400 px wide panel the x
	 * offset runs from 0 to 400. fillBefore applies the start offset before the first frame, and
	 * with fillAfter off the offset is dropped at the end.
	 */
	public Animation createCollapseAnimation() {
		TranslateAnimation collapseAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, getMeasuredWidth(),
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);// 动画效果
		collapseAnimation.setFillAfter(false);
		collapseAnimation.setFillBefore(true);
		collapseAnimation.setFillEnabled(true);
		collapseAnimation.setDuration(300);
		collapseAnimation.setAnimationListener(animationListener);
		return collapseAnimation;
	}
	
	/**
	 * Any positive count is shown as plain text; a count of zero or less hides the badge.
	 */
	public void setBadgeCount(int count){
		if(count > 0){
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(count + "");
		}else{
			badgeView.setVisibility(View.GONE);
		}
	}
}
