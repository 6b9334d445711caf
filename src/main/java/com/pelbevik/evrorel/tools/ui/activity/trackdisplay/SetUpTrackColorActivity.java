/*
 * Screen for choosing a track color, driven by intent extras: a start color, a numeric type, and
 * optionally a track id and name. The type picks the title and, when OK is pressed, picks the
 * outcome. The outcome is one of three things: post a load-color event, save the navigation or
 * record line color and post a line-color event, or return the color to the caller as an activity
 * result. ColorPickerView changes are mirrored into the "after" panel, while the "before" view
 * keeps the starting color for comparison.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackdisplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.pelbevik.evrorel.domain.events.EventTrackLineColorChanged;
import com.pelbevik.evrorel.domain.events.EventTrackLoadColorChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class SetUpTrackColorActivity extends TemplateActivity implements ColorPickerView.OnColorPickerChangedListener, View.OnClickListener {

    private View beforeColorView;

    private ColorPanelView afterColorPanel;

    private ColorPickerView colorPicker;
    private int initialColor = 0;
    /**
     * Values below 1 mean a track's load color. The titles treat 11/2 and 12/3 as pairs, but the
     * OK handler only handles 2 and 3 specially, so 11, 12, 13 and other values return a result.
     */
    private int colorType = 0;

    public static final String EXTRA_TYPE = "extra_type";

    public static final String EXTRA_COLOR = "extra_color";
    public static final String EXTRA_TRACK_ID = "EXTRA_TRACK_ID";
    public static final String EXTRA_TRACK_NAME = "EXTRA_TRACK_NAME";
    /** 颜色属性 */
    public static final String COLOR_KEY = "color";
    private long trackId;
    private String trackName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up_track_color);
        setupViews();
    }

    /**
     * The only starter that uses startActivityForResult. A result type (not 2 or 3 and not below
     * 1) therefore only reaches a caller started this way.
     */
    public static void startForResult(Activity act, int color, int type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(act, SetUpTrackColorActivity.class);
        intent.putExtra(EXTRA_COLOR, color);
        intent.putExtra(EXTRA_TYPE, type);
        act.startActivityForResult(intent, requestCode);
    }

	/**
	 * EXTRA_TYPE is not set, so the type defaults to 0 and OK posts a load-color event for
	 * trackId.
	 */
	public static void startWithTrack(Context context, int color,long trackId, String trackName) {
		Intent intent = new Intent();
		intent.setClass(context, SetUpTrackColorActivity.class);
		intent.putExtra(EXTRA_COLOR, color);
		intent.putExtra(EXTRA_TRACK_ID, trackId);
		intent.putExtra(EXTRA_TRACK_NAME, trackName);
		IntentUtil.startActivity( context, intent);
	}

    /**
     * With no type or track id, OK posts a load-color event without a track id.
     */
    public static void startWithColor(Context context, int color){
        Intent intent = new Intent();
        intent.setClass(context, SetUpTrackColorActivity.class);
        intent.putExtra(EXTRA_COLOR, color);
        IntentUtil.startActivity(context, intent);
    }

	public static void startWithColorAndType(Context context, int color,int type){
		Intent intent = new Intent();
		intent.setClass(context, SetUpTrackColorActivity.class);
		intent.putExtra(EXTRA_COLOR, color);
		intent.putExtra(EXTRA_TYPE, type);
		IntentUtil.startActivity(context, intent);
	}

    private void setupViews() {
        initialColor = getIntentInteger(EXTRA_COLOR, 0);
        colorType = getIntentInteger(EXTRA_TYPE, 0);
        trackId = getIntentLong(EXTRA_TRACK_ID, 0L);
        trackName = getIntentString(EXTRA_TRACK_NAME, null);
        // With type 0 the title is the track name, which is null when no name was passed.
        if ( colorType < 1) {
            titleBar.setTitle( trackName);
        } else if (colorType == 11 || colorType == 2) {
            titleBar.setTitle(getString( R.string.track_color_set_1));
        }else if (colorType == 12 || colorType == 3) {
            titleBar.setTitle( getString( R.string.track_color_set_2));
        }else if (colorType == 13) {
			titleBar.setTitle( getString( R.string.track_color_set_3));
		}else{
			titleBar.setTitle("\u8bbe\u7f6e\u8f68\u8ff9\u989c\u8272");
		}
		titleBar.addBackButton((Activity) this);
        // The stored "color_3" preference is applied with notification first.
        // setColor(initialColor) runs afterwards, so the picker ends on the intent's color, and
        // the after panel is set to it directly too.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int oldColor = prefs.getInt("color_3", 0xFF000000);

        colorPicker = (ColorPickerView) findViewById(R.id.vSelectAfterTrackColor);
        afterColorPanel = (ColorPanelView) findViewById(R.id.vAfterTrackColor);

        colorPicker.setFocusable(true);
        colorPicker.setFocusableInTouchMode(true);
        colorPicker.requestFocus();
        colorPicker.setOnColorChangedListener(this);
        colorPicker.setColorAndNotify(oldColor, true);
        colorPicker.setColor(initialColor);
        afterColorPanel.setColor(initialColor);

        beforeColorView = findViewById(R.id.vBeforeTrackColor);
        beforeColorView.setBackgroundColor(initialColor);
    }

    @Override
    public void onClick(View v) {
        // The click is logged before it is handled.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.btn_ok:
                if (colorType < 1) {
                    // A positive track id sends the per-track event, with the long id cast to int.
                    // Otherwise the event carries only the color.
                    if (trackId > 0) {
						EventUtil.post(new EventTrackLoadColorChanged((int) trackId, colorPicker.getColor()));
					} else {
						EventUtil.post(new EventTrackLoadColorChanged(colorPicker.getColor()));
					}
                } else if (colorType == 2) {
                    SpUtils.setNavigationTrackColor(colorPicker.getColor());
                    EventUtil.post(new EventTrackLineColorChanged(1));
                } else if(colorType == 3){
	                SpUtils.setRecordTrackColor(colorPicker.getColor());
	                EventUtil.post(new EventTrackLineColorChanged(0));
                }else {
                    // The picked color goes under COLOR_KEY and the type is echoed back so the
                    // caller can tell the requests apart.
                    Intent i = new Intent();
                    i.putExtra(SetUpTrackColorActivity.COLOR_KEY, colorPicker.getColor());
                    i.putExtra(EXTRA_TYPE , colorType);
                    setResult(Activity.RESULT_OK, i);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The color argument is not used; the panel reads the picker's current color instead.
     */
    @Override
    public void onColorChanged(int color) {
        afterColorPanel.setColor(colorPicker.getColor());
    }

}
