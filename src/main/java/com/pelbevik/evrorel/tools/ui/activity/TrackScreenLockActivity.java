/*
 * Shows a screen over the lock screen while a sport or track recording runs, with the track's
 * distance, time and, for a sport type, calories. It closes at once if nothing is recording, and
 * whenever the recording track is gone on refresh. onStop relaunches it when it is not the top
 * activity, unless finish has run; the finished flag set in finish is what ends that cycle. Each
 * new track point event refreshes the text.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import app.util.TimeUtils;

import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackScreenLockActivity extends BaseActivity {
	
	private boolean finished = false;
	private TextView infoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isRecording = SportRecordManager.getInstance().hasSportType()||TrackRecordManager.getInstance().isRecording();
		if(!isRecording){
			finish();
			return;
		}
		// FLAG_SHOW_WHEN_LOCKED lets the window appear above the keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_track_screen_lock);
		infoView = (TextView) findView(R.id.tvInfo);
		refreshInfo();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Without the finished check, a deliberate close would start the screen again.
		if(!finished){
			if(!isTrackScreenOnTop()){
				Intent i = new Intent(context, TrackScreenLockActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
	}

	private boolean isTrackScreenOnTop() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Reads the top activity of the most recent task and compares class names with contains.
		// Since Android 5.0 getRunningTasks returns only the caller's own tasks.
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		ComponentName topActivity = tasks.get(0).topActivity;
		boolean isTop = topActivity.getClassName().contains(TrackScreenLockActivity.class.getName());
		return isTop;
	}

	@Override
	public void finish() {
		super.finish();
		// The flag is set after super.finish, and onStop reads it to skip the relaunch.
		finished =true;
	}

	/**
	 * btnFinish goes through finish, which both closes the screen and stops the relaunch in
	 * onStop.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFinish:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void refreshInfo() {
		Track track = TrackRecordManager.getInstance().getRecordingTrack();
		// A missing recording track closes the screen. Otherwise placeholders {a}, {b} and {c} in
		// the string resources are replaced, and the distance is cut to an int before formatting.
		if(track==null) finish();
		else{
			SportType sportType = SportRecordManager.getInstance().getSportType();
			String info;
			if(sportType!=null){
				info = getString(R.string.app_service_text_2)
				.replace("{a}",sportType.getTypeName()+StringUtils.getFormatDistance((int)track.totalDistance))
				.replace("{b}", TimeUtils.getFormatTimeH(track.getRealRecordTime(),2))
				.replace("{c}", sportType.getKcalsString(track.getRealRecordTime(), track.totalDistance));
			}else{
				info = getString(R.string.app_service_text_3)
				.replace("{a}",StringUtils.getFormatDistance((int)track.totalDistance))
				.replace("{b}", TimeUtils.getFormatTimeH(track.getRealRecordTime(),2));
			}
			infoView.setText(info);
		}
	}
	
	/**
	 * Runs on the main thread for each new track point event, so the text follows the recording.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventNewTrackPoint event){
		refreshInfo();
	}
}
