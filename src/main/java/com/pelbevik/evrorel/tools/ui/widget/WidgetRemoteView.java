/*
 * Builds the widget_app RemoteViews, which switches between an idle compass mode and a recording
 * track mode. updateLook wires every button and the type grid once per construction, and it also
 * reloads the two static compass bitmaps. Callers then call the show* methods to swap which panels
 * and control rows are visible. refreshDataPanel fills three fixed value slots from the current
 * sport's data panel settings, then refreshStatus picks between the GPS/pause text and the state
 * text. setTabIndex records in a static flag which compass bitmap setAzimuth rotates, so it should
 * run before setAzimuth when the tab row changes.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import app.util.AppContext;
import app.util.StringFormatUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager;
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.DataPanelType;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;

import java.util.List;

/**
 * RemoteViews for the widget_app layout. Each button sends a broadcast to EvrorelAppWidgetProvider,
 * and the broadcast's "custom:N" data tells which action was tapped.
 */
class WidgetRemoteView extends RemoteViews{
    /**
     * Custom track-button icons. A value of zero or less makes the mark* methods fall back to the
     * default checked or unchecked drawable.
     */
    private static volatile int trackCheckedIconRes = 0;
    private static volatile int trackUncheckedIconRes = 0;
	/**
	 * These are shared by every instance and reloaded by each constructor. rotateCompassBitmap
	 * returns null while they are unset.
	 */
	private static Bitmap compassBitmap, aloneCompassBitmap;
	private static boolean compassTabSelected = true;

    WidgetRemoteView() {
        // updateLook runs here, so every new instance re-registers all click intents and reloads
        // the compass bitmaps.
        super(AppContext.getContext().getPackageName(), R.layout.widget_app);
        updateLook();
    }

    private void updateLook() {
        setOnClickPendingIntent(R.id.iv_btn_pause, createActionPendingIntent(5));
        setOnClickPendingIntent(R.id.iv_btn_photo, createActionPendingIntent(4));
        setOnClickPendingIntent(R.id.iv_btn_resume, createActionPendingIntent(6));
        setOnClickPendingIntent(R.id.iv_btn_stop, createActionPendingIntent(7));
        setOnClickPendingIntent(R.id.btn_start_record, createActionPendingIntent(1));
        setOnClickPendingIntent(R.id.iv_btn_start, createActionPendingIntent(9));

        // The speed panel shares the compass button's code 2.
        PendingIntent compassClickIntent = createActionPendingIntent(2);
        setOnClickPendingIntent(R.id.iv_btn_compass, compassClickIntent);
        setOnClickPendingIntent(R.id.ll_speed, compassClickIntent);

        // The compass image shares the track button's code 3. Whichever centre view is visible
        // sends the code of the other mode's button.
        PendingIntent trackClickIntent = createActionPendingIntent(3);
        setOnClickPendingIntent(R.id.iv_btn_track, trackClickIntent);
        setOnClickPendingIntent(R.id.iv_compass, trackClickIntent);

        setOnClickPendingIntent(R.id.fl_top, createActionPendingIntent(8));

        // 设置 GridView 的数据源
        final Context context = AppContext.getContext();
        // UpdateService supplies the gvType items through the remote adapter.
        Intent gvIntent = new Intent(context, UpdateService.class);
        gvIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, EvrorelAppWidgetProvider.getWidgetIds(context, AppWidgetManager.getInstance(context)));
        this.setRemoteAdapter(R.id.gvType, gvIntent);

        // 设置GridView的单击事件
        PendingIntent gvPendingIntent = PendingIntent.getBroadcast(context, 1, createBaseIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        this.setPendingIntentTemplate(R.id.gvType, gvPendingIntent);
        updateStartRecordButton();

        compassBitmap = BitmapUtils.getOvalBitmap(R.mipmap.widget_compass);
        aloneCompassBitmap = BitmapUtils.getOvalBitmap(R.mipmap.widget_compass_alone);
	}

    @NonNull
    private static Intent createBaseIntent() {
        final Context context = AppContext.getContext();
        Intent tempIntent = new Intent();
        // The explicit component, package and category take part in PendingIntent matching. The
        // widget-id extra does not, so it cannot tell two intents apart.
        tempIntent.setPackage(context.getPackageName());
        tempIntent.setClass(context, EvrorelAppWidgetProvider.class);
        tempIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        tempIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, EvrorelAppWidgetProvider.getWidgetIds(context, AppWidgetManager.getInstance(context)));
        return tempIntent;
    }

    private void updateStartRecordButton() {
        int topIcon;
        String name;
        // A topRecordType of 1 means a TrackType. Any other value reads topRecordTypeValue as a
        // SportType. The label becomes "开始" plus that type's name.
        if (EvrorelAppWidgetProvider.topRecordType == 1) {
            TrackType type = TrackType.getType(EvrorelAppWidgetProvider.topRecordTypeValue);
            topIcon = type.getTrackTypeImgWhite();
            name = type.getAppWidgetTypeName();
        } else {
            SportType type = SportType.newType(EvrorelAppWidgetProvider.topRecordTypeValue);
            topIcon = type.getSportTypeImgWhite();
            name = type.getTypeShowName();
        }

        setImageViewResource(R.id.iv_btn_start, topIcon);
        setTextViewText(R.id.btn_start_record, "开始" + name);
	}

    @NonNull
    public static Intent createActionIntent(int value) {
        Intent intent = createBaseIntent();
        // Extras are ignored when PendingIntents are matched, so the data URI is what keeps the
        // actions apart. For example, value 5 gives "custom:5".
        intent.setData(Uri.parse("custom:" + value));
        return intent;
    }

    private static PendingIntent createActionPendingIntent(int value) {
        return PendingIntent.getBroadcast(AppContext.getContext(), 0, createActionIntent(value), 0);
    }

    /**
     * Enters track mode with the recording controls showing. If state is empty, tv_state keeps
     * whatever text it already had.
     */
    void showStatus(String state) {
        showTrackPanel();
        showRecordControls(true);
        if (!TextUtils.isEmpty(state)) {
            setTextViewText(R.id.tv_state, StringFormatUtil.format(R.string.placeholder_ing, state));
        }
        showRecordingControls();
	}

    void setTypeGridVisible(boolean visible) {
        setViewVisibility(R.id.gvType, visible ? View.VISIBLE: View.GONE);
        // The start button is refreshed as well, because the provider's top record type may have
        // changed while the grid was open.
        updateStartRecordButton();
    }

    void showPausedControls() {
        showTrackPanel();
        showRecordControls(true);
        showPausedControls2();
    }

    void showPausedControls2() {
        // Passing 0 shows ll_tab and selects the tabbed compass bitmap.
        setTabIndex(0);
        setViewVisibility(R.id.iv_btn_pause, View.GONE);
        setViewVisibility(R.id.iv_btn_photo, View.GONE);
        setViewVisibility(R.id.iv_btn_resume, View.VISIBLE);
        setViewVisibility(R.id.iv_btn_stop, View.VISIBLE);
    }

    void showRecordingControls() {
        setTabIndex(0);
        setViewVisibility(R.id.iv_btn_pause, View.VISIBLE);
        setViewVisibility(R.id.iv_btn_photo, View.VISIBLE);
        setViewVisibility(R.id.iv_btn_resume, View.GONE);
        setViewVisibility(R.id.iv_btn_stop, View.GONE);
    }

    /**
     * Passing 8 (View.GONE) hides ll_tab, so later rotations use the standalone compass image. All
     * three value slots are then reset to a placeholder label and "0".
     */
    void showIdleState() {
        setTabIndex(8);
        showCompassPanel();

        setTextViewText(R.id.tv_label_speed, "暂无数据");
        setTextViewText(R.id.tv_speed, "0");
        setTextViewText(R.id.tv_label_altitude, "暂无数据");
        setTextViewText(R.id.tv_altitude, "0");
        setTextViewText(R.id.tv_label_mileage, "暂无数据");
        setTextViewText(R.id.tv_mileage, "0");
    }

    /**
     * In track mode the speed panel replaces the compass image, the track button shows as checked,
     * and the track top bar replaces the compass bar.
     */
    void showTrackPanel() {
		toggleCompassSpeed(false);
		markCompassUnchecked();
		showTopTrackBar(true);
	}

	private void markCompassUnchecked() {
        setImageViewResource(R.id.iv_btn_compass, R.drawable.widget_compass_unchecked);
        // A zero or negative custom icon falls back to the default drawable.
        setImageViewResource(R.id.iv_btn_track, trackCheckedIconRes > 0 ? trackCheckedIconRes : R.drawable.widget_activity_checked);
    }

    private void showCompassPanel() {
		showCompassMode();
        showRecordControls(false);
	}

	void showCompassMode() {
		toggleCompassSpeed(true);
		markCompassChecked();
		showTopTrackBar(false);
	}

    private void markCompassChecked() {
        setImageViewResource(R.id.iv_btn_compass, R.drawable.widget_compass_checked);
        setImageViewResource(R.id.iv_btn_track, trackUncheckedIconRes > 0 ? trackUncheckedIconRes : R.drawable.widget_activity_unchecked);
    }

    private void showRecordControls(boolean visible) {
        // The recording controls and the start-record area are always shown alternately, never
        // together.
        setViewVisibility(R.id.ll_control, visible ? View.VISIBLE : View.GONE);
		setViewVisibility(R.id.llRecord, visible ? View.GONE : View.VISIBLE);
	}

	private void showTopTrackBar(boolean visible) {
		if (visible) {
			setViewVisibility(R.id.rl_top_compass, View.GONE);
			setViewVisibility(R.id.rl_top_track, View.VISIBLE);
		} else {
			setViewVisibility(R.id.rl_top_compass, View.VISIBLE);
			setViewVisibility(R.id.rl_top_track, View.GONE);
		}
	}

	private void toggleCompassSpeed(boolean showCompass) {
        setViewVisibility(R.id.iv_compass, showCompass ? View.VISIBLE : View.GONE);
        setViewVisibility(R.id.ll_speed, showCompass ? View.GONE : View.VISIBLE);
	}

	void refreshStatus() {
		// The paused or GPS text shows only with auto-pause on and a current track.
		// Otherwise tv_gps_state is hidden in favour of tv_state.
		if (SpUtils.isTrackAutoPauseOn() && TrackRecorder.getInstance().hasCurrentTrack()) {
            // When paused, the GPS text either comes from the tracker with the auto-pausing
            // string, or, if auto-pause is disabled in AutoPauseManager, reads the record type's
            // name followed by "暂停中".
            if (TrackRecorder.getInstance().getTrackStatus() == TrackStatus.PAUSE) {
                showPausedRecording(true);
                if (AutoPauseManager.getInstance().isAutoPauseEnabled()) {
                    setGpsState(TrackRecorder.getInstance().getGpsStatusText(StringFormatUtil.getString(R.string.auto_pausing), false));
                } else {
                    String name = EvrorelAppWidgetProvider.topRecordType == 1 ? TrackType.getType(EvrorelAppWidgetProvider.topRecordTypeValue).getAppWidgetTypeName() :
                            SportType.newType(EvrorelAppWidgetProvider.topRecordTypeValue).getTypeName();
                    setGpsState(name + "暂停中");
                }
            } else {
                String gpsStatusText = TrackRecorder.getInstance().getGpsStatusText("", false);
                // While not paused, tv_gps_state shows only when the tracker returns non-empty
                // text. Otherwise tv_state stays visible.
                showPausedRecording(!StringFormatUtil.isEmpty(gpsStatusText));
                setGpsState(gpsStatusText);
            }
        } else {
            showPausedRecording(false);
        }
	}

	void refreshDataPanel() {
		SportType type = SportRecordManager.getInstance().getSportType();
		// With no current sport type the slots keep their old values, but refreshStatus still
		// runs.
		if (type != null) {
			List<DataPanelType> dataPanelTypes = SportRecordPrefs.getDataPanelTypes(type);
			setTextViewText(R.id.tv_state, StringFormatUtil.format(R.string.placeholder_ing, type.getTypeName()));
			// Slots are filled in the order of the data panel list, whatever the slot ids' names
			// say. With fewer than three types, the remaining slots keep their previous text.
			int count = Math.min(3, dataPanelTypes.size()); // 小部件只支持显示三个数据
			for (int i = 0; i < count; i++) {
				DataPanelType dataPanelType = dataPanelTypes.get(i);
				String name = dataPanelType.getName();
				String unit = dataPanelType.getUnit();
				String displayValue = dataPanelType.getShowValue();
				// A unit that starts with ":" is appended to the value itself. Any other unit goes
				// into the label through placeholder_parentheses. For example, a name of
				// "Distance" with unit "km" leaves the value unchanged and formats the label from
				// "Distance" and "km".
				if (unit.startsWith(":")) {
					displayValue = displayValue + unit;
				} else {
					name = StringFormatUtil.format(R.string.placeholder_parentheses, name, unit);
				}
				switch (i) {
					case 0:
						setTextViewText(R.id.tv_label_speed, name);
						setTextViewText(R.id.tv_speed, displayValue);
						break;
					case 1:
						setTextViewText(R.id.tv_label_altitude, name);
						setTextViewText(R.id.tv_altitude, displayValue);
						break;
					case 2:
						setTextViewText(R.id.tv_label_mileage, name);
						setTextViewText(R.id.tv_mileage, displayValue);
						break;
				}
			}
		}
		refreshStatus();
	}

	private void setGpsState(String gpsStateText) {
		setTextViewText(R.id.tv_gps_state, gpsStateText);
	}

	private void showPausedRecording(boolean showPaused) {
		setViewVisibility(R.id.tv_gps_state, showPaused ? View.VISIBLE : View.GONE);
		setViewVisibility(R.id.tv_state, showPaused ? View.GONE : View.VISIBLE);
	}

	// 参数为 ll_tab 的可见性；可见时罗盘使用带标签页的图片
	void setTabIndex(int tabIndex) {
		// Only 0 marks the tab as selected. Any other value, such as 8, selects the standalone
		// bitmap.
		compassTabSelected = tabIndex == 0;
		setViewVisibility(R.id.ll_tab, tabIndex);
	}

	void setAzimuth(float azimuth) {
		// Values outside 0–360 show "--" in the text. The direction string and the rotation still
		// receive the raw azimuth.
		String text = azimuth < 0.0f || azimuth > 360.0f ? "--" : String.valueOf(azimuth);
		setTextViewText(R.id.tv_azimuth, StringFormatUtil.format(R.string.placeholder_azimuth, text));
        setTextViewText(R.id.tv_direction, StringUtils.getDirectionStr(azimuth));
        // The dial is turned by the negative azimuth so it counter-rotates. For example, an
        // azimuth of 90 rotates the image by -90 degrees.
        setImageViewBitmap(R.id.iv_compass, rotateCompassBitmap(-azimuth));
	}

    private Bitmap rotateCompassBitmap(float degree) {
        Bitmap bitmap = compassTabSelected ? compassBitmap : aloneCompassBitmap;
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        // A new bitmap is created on every call. For angles that are not multiples of 90, its size
        // grows to fit the rotated bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
    }
}
