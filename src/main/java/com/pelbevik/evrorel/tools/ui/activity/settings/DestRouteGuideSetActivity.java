/*
 * Lets the user choose how to navigate to a target point passed in through launch: open another
 * map app, plan a route, navigate by a track, or simply store the point as the destination.
 * onCreate reads the device's accurate location, finishing if there is none, and takes the target
 * from the intent extras. onClick logs the click and dispatches on the tapped view's id. The plan
 * and destination options ask for confirmation in a dialog when navigation is already active;
 * confirming the plan option clears the stored destination first.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings;

import app.toast.ToastManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.Destination;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackPlanMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.search.TrackSearchAndSelectActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

/**
 * 设置终点导航方式的界面
 */
public class DestRouteGuideSetActivity extends TemplateActivity {

	/**
	 * Null when no accurate fix was available; the plan-route option then does nothing.
	 */
	private LatLng currentLocation;
	private double currentLat, currentLon;
	public static final String EXTRA_LON = "EXTRE_DOUBLE_LON";
	public static final String EXTRA_LAT ="EXTRE_DOUBLE_LAT";
	private double targetLat;
	private double targetLon;
	/**
	 * The raw extras are kept apart from the target; the target is set only when both are nonzero,
	 * otherwise it stays 0, 0.
	 */
	private double passedLat;
	private double passedLon;

	private void setupTitleBar(){
		titleBar.setTitle(getString(R.string.route_navigation));
		titleBar.addBackButton(this);
	}

	public void onClick(View view) {
		BehaviorLogManager.getInstance().trackActivityClick(mActivity, view);
		switch (view.getId()) {
		case R.id.rl_other_set_navigate://其他地图导航
			OtherMapGuideActivity.start(this, currentLat, currentLon, targetLat , targetLon);
			break;
		case R.id.rl_plan_set_navigate://规划路线
			if(null!=currentLocation){
				// A dialog appears if a track is active (trackId > 0) or a destination is stored.
				// OK clears the destination and then opens route planning, while cancel changes
				// nothing. The coordinates are narrowed to float for the launch.
				if(SpUtils.getCurrentTrackBrief().trackId>0||SpUtils.getDestination()!=null){//已有轨迹或终点在导航
					new MessageDialog(mActivity, mActivity.getString(R.string.prompt), mActivity.getString(R.string.navigation_cancel_text_1), new ButtonDialog.ButtonListener() {
						@Override
						public void ok() {
							SpUtils.clearDestination();
							TrackPlanMapActivity.launch(DestRouteGuideSetActivity.this, (float)currentLat, (float)currentLon, (float)targetLat, (float)targetLon);
						}
						@Override
						public void cancel() {
						}
					}).show();
				}else{
					TrackPlanMapActivity.launch(DestRouteGuideSetActivity.this, (float)currentLat, (float)currentLon, (float)targetLat, (float)targetLon);
				}
			}

			break;
		case R.id.rl_not_set_navigate://不设置终点导航
			// Only a stored destination triggers the confirmation here; OK calls
			// navigateToDestination, which replaces it with the passed point.
			if(SpUtils.getDestination()!=null){
				new MessageDialog(mActivity, mActivity.getString(R.string.prompt), mActivity.getString(R.string.navigation_cancel_text_1), new ButtonDialog.ButtonListener() {
					@Override
					public void ok() {
						navigateToDestination();
					}
					@Override
					public void cancel() {
					}
				}).show();
			}else{
				navigateToDestination();
			}
			break;
		case R.id.rl_track_set_navigate://用轨迹导航
			// Opens track search around the target point, which is 0, 0 if no valid target was
			// passed.
			TrackSearchAndSelectActivity.TrackSearchLauncher.start(this, new LatLng(targetLat , targetLon));
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dest_route_guide_set);
		setupTitleBar();
		currentLocation = LocationManager2.getInstance().getAccurateLatLng();
		if(null==currentLocation){
			ToastManager.showText("无法定位当前位置,请检查GPS设置", false);
			finish();
		}else{
			currentLat = currentLocation.latitude;
			currentLon = currentLocation.longitude;
		}

		// A missing extra reads as 0, and zero in either coordinate means no target. For example,
		// lat 30.5 with lon 0 leaves the target unset.
		passedLat = getIntentDouble(EXTRA_LAT, 0);
		passedLon = getIntentDouble(EXTRA_LON, 0);
		if(passedLat!=0&&passedLon!=0){
			targetLat = passedLat;
			targetLon = passedLon;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends a monitoring event to the uploader on every resume, not just the first.
		PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Track.TrackNavigation.TrackNavigationInterface","Track.TrackNavigation"));
	}

	/**
	 * 启动当前界面
	 * @param context
	 * @param latitude 目标地址纬度
	 * @param longitude 目标地址经度
	 */
	public static void launch(Activity context,double latitude,double longitude){
		// Both values go under the extra keys that onCreate reads back as passedLat and passedLon.
		Intent intent = new Intent();
		intent.setClass(context, DestRouteGuideSetActivity.class);
		intent.putExtra(EXTRA_LAT, latitude);
		intent.putExtra(EXTRA_LON, longitude);
		IntentUtil.startActivity(context,intent);
	}

	private void navigateToDestination() {
		// Does nothing if either passed coordinate is zero. Otherwise it saves the point as the
		// destination with both extra arguments null, finishes, and opens the track tab with id 2.
		if(passedLat!=0&&passedLon!=0){
			SpUtils.saveDestination(new Destination(passedLat, passedLon), null, null);
			finish();
			TabTrackActivity.startWithId(mActivity,Integer.valueOf(2));
		}
	}

}
