/*
 * Builds and updates the RemoteViews for the track-recording notification. The constructor
 * inflates notification_track_record for the app package and binds each control to a PendingIntent
 * that opens MainActivity with a "custom:<code>" data URI. updateDataPanel fills up to three label
 * and value slots from the data panel types of the current sport or track type, then calls
 * updateGpsState to choose between a GPS status line and the plain state text. The other public
 * methods only change visibility and text, so their changes appear only once the notification is
 * posted again with these views.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager;
import com.pelbevik.evrorel.tools.business.managers.RecordingManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.models.DataPanelType;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialogs;
import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.util.List;

public class NotificationRemoteView extends RemoteViews {

	public NotificationRemoteView() {
		super(ContextHolder.getContext().getPackageName(), R.layout.notification_track_record);
		bindClickIntents();
	}

	/**
	 * Paused layout: resume and stop replace pause, and photo stays visible. showRecordingState
	 * sets the opposite arrangement.
	 */
	public void showPausedControls() {
		setViewVisibility(R.id.ll_tab, View.VISIBLE);
		setViewVisibility(R.id.iv_btn_pause, View.GONE);
		setViewVisibility(R.id.iv_btn_photo, View.VISIBLE);
		setViewVisibility(R.id.iv_btn_resume, View.VISIBLE);
		setViewVisibility(R.id.iv_btn_stop, View.VISIBLE);
	}

	/**
	 * Puts all three slots back to the no-data label with a value of "0".
	 */
	public void resetDataPanel() {
		setTextViewText(R.id.tv_label_speed, "暂无数据");
		setTextViewText(R.id.tv_speed, "0");
		setTextViewText(R.id.tv_label_altitude, "暂无数据");
		setTextViewText(R.id.tv_altitude, "0");
		setTextViewText(R.id.tv_label_mileage, "暂无数据");
		setTextViewText(R.id.tv_mileage, "0");
	}

	public void updateDataPanel() {
		List<DataPanelType> dataPanelTypes;
		// A sport type from RecordingManager takes precedence. Only when it is null does the
		// TrackRecorder track type choose the panel types and the state text.
		SportType sportType = RecordingManager.getInstance().getSportType();
		if (sportType != null) {
			dataPanelTypes = SportRecordPrefs.getDataPanelTypes(sportType);
			setTextViewText(R.id.tv_state, StringUtils.format(R.string.placeholder_ing, sportType.getTypeName()));
		} else {
			TrackType trackType = TrackRecorder.getInstance().getTrackType();// 记录
			dataPanelTypes = SportRecordPrefs.getDataPanelTypes(trackType);
			if (trackType != null) {
				setTextViewText(R.id.tv_state,
						StringUtils.format(R.string.placeholder_ing, trackType.getTrackTypeName()));
			} else {
				setTextViewText(R.id.tv_state, StringUtils.format(R.string.unknown));
			}
		}
		// The layout has three fixed slots, so extra panel types are ignored. With fewer than
		// three types, the unused slots keep their previous text.
		int count = Math.min(3, dataPanelTypes.size());
		for (int i = 0; i < count; i++) {
			DataPanelType dataPanelType = dataPanelTypes.get(i);
			String tip = dataPanelType.getName();
			String unit = dataPanelType.getUnit();
			String showValue = dataPanelType.getShowValue();
			// A unit starting with ':' is appended to the value, so value "12" with unit ":30"
			// shows "12:30". Any other unit is combined with the name in the label through
			// placeholder_parentheses.
			if (unit.startsWith(":")) {
				showValue += unit;
			} else {
				tip = StringUtils.format(R.string.placeholder_parentheses, tip, unit);
			}

			// Despite their speed, altitude and mileage ids, the slots hold the first, second and
			// third panel types in list order.
			switch (i) {
			case 0:
				setTextViewText(R.id.tv_label_speed, tip);
				setTextViewText(R.id.tv_speed, showValue);
				break;
			case 1:
				setTextViewText(R.id.tv_label_altitude, tip);
				setTextViewText(R.id.tv_altitude, showValue);
				break;
			case 2:
				setTextViewText(R.id.tv_label_mileage, tip);
				setTextViewText(R.id.tv_mileage, showValue);
				break;
			}
		}
		updateGpsState();
	}

	public void updateGpsState() {
		int id;
		// The GPS line is shown only when auto-pause is enabled (default true) and a track is
		// active. Otherwise the plain state text shows.
		if (SpUtils.getBoolean("KEY_TRACK_AUTO_PAUSE_ON", true) && TrackRecorder.getInstance().hasCurrentTrack()) {
			// While paused, the GPS line always shows. With auto-pause enabled it reports the
			// first problem found, checked in this order: GPS off, location permission denied,
			// fewer than 3 satellites. If none applies it shows auto_pausing. With auto-pause
			// disabled it shows pause_tip.
			if (TrackRecorder.getInstance().getTrackStatus() == TrackStatus.PAUSE) {
				setGpsStateVisible(true);
				if (AutoPauseManager.getInstance().isAutoPauseEnabled()) {
					if (!EvrorelApplication.getInstance().isGPSOpen()) {
						id = R.string.gps_disabled;
					} else if (ConfirmDialogs.isLocationPermissionDenied()) {
						id = R.string.gps_permission_denail;
					} else if (LocationManager2.getInstance().getSatelliteCount() < 3) {
						id = R.string.gps_connecting;
					} else {
						id = R.string.auto_pausing;
					}
				} else {
					id = R.string.pause_tip;
				}
				setGpsStateText(id);
			} else {
				// When not paused, the GPS line shows only for one of the same three problems. An
				// id of 0 means none was found, and the plain state text stays visible instead.
				if (!EvrorelApplication.getInstance().isGPSOpen()) {
					id = R.string.gps_disabled;
				} else if (ConfirmDialogs.isLocationPermissionDenied()) {
					id = R.string.gps_permission_denail;
				} else if (LocationManager2.getInstance().getSatelliteCount() < 3) {
					id = R.string.gps_connecting;// 尚未连接上GPS
				} else {
					id = 0;
				}
				setGpsStateVisible(id != 0);
				if (id != 0) {
					setGpsStateText(id);
				}
			}
		} else {
			setGpsStateVisible(false);
		}
	}

	/**
	 * tv_gps_state and tv_state take turns: showing one sets the other to GONE.
	 */
	public void setGpsStateVisible(boolean visible) {
		setViewVisibility(R.id.tv_gps_state, visible ? View.VISIBLE : View.GONE);
		setViewVisibility(R.id.tv_state, visible ? View.GONE : View.VISIBLE);
	}

	public void setGpsStateText(int resId) {
		setTextViewText(R.id.tv_gps_state, StringUtils.getString(resId));
	}

	/**
	 * Swaps the control row with the start-record button, so exactly one of them is visible.
	 */
	public void setControlVisible(boolean visible) {
		setViewVisibility(R.id.ll_control, visible ? View.VISIBLE : View.GONE);
		setViewVisibility(R.id.btn_start_record, visible ? View.GONE : View.VISIBLE);
	}

	/**
	 * A null or empty hint keeps the previous state text. The buttons switch to the recording
	 * layout, showing pause and photo and hiding resume and stop.
	 */
	public void showRecordingState(String stateHint) {
		if (!TextUtils.isEmpty(stateHint)) {
			setTextViewText(R.id.tv_state, StringUtils.format(R.string.placeholder_ing, stateHint));
		}
		setViewVisibility(R.id.ll_tab, View.VISIBLE);
		setViewVisibility(R.id.iv_btn_pause, View.VISIBLE);
		setViewVisibility(R.id.iv_btn_photo, View.VISIBLE);
		setViewVisibility(R.id.iv_btn_resume, View.GONE);
		setViewVisibility(R.id.iv_btn_stop, View.GONE);
	}

	private void bindClickIntents() {
		// Tapping the top area opens the app through its launch intent. Each button sends a
		// numeric command: 1 start, 2 pause, 8 resume, 3 stop, 4 photo.
		setOnClickPendingIntent(R.id.rl_top_track, getLaunchPendingIntent());
		setOnClickPendingIntent(R.id.btn_start_record, getCommandIntent(1));
		setOnClickPendingIntent(R.id.iv_btn_pause, getCommandIntent(2));
		setOnClickPendingIntent(R.id.iv_btn_resume, getCommandIntent(8));
		setOnClickPendingIntent(R.id.iv_btn_stop, getCommandIntent(3));
		setOnClickPendingIntent(R.id.iv_btn_photo, getCommandIntent(4));
	}

	/**
	 * All command intents share request code 9 and differ only by data, so code 2 gives
	 * "custom:2". Because PendingIntent matching compares intent data, each code keeps its own
	 * PendingIntent instead of replacing another.
	 */
	public static PendingIntent getCommandIntent(int code) {
		Context context = ContextHolder.getContext();
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		intent.setData(Uri.parse("custom:" + code));
		return PendingIntent.getActivity(context, 9, intent, 0);
	}

	public static PendingIntent getLaunchPendingIntent() {
		Context context = ContextHolder.getContext();
		// Uses the package's launcher intent with CATEGORY_ALTERNATIVE added, under the same
		// request code 9 as the command intents.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		return PendingIntent.getActivity(context, 9, intent, 0);
	}

	private void showToastById(int resId) {
		ToastUtil.showToastInfo(resId,false);
	}

	private void showToast(String info) {
		ToastUtil.showToastInfo(info,false);
	}

	/**
	 * Prefixes each log message with the runtime simple class name and a colon.
	 */
	private void logDebug(String msg) {
		LogUtil.d(getClass().getSimpleName() + ":" + msg);
	}
}
