/*
 * Shows a map on which the user previews and picks the transparency of either the contour overlay
 * or the track-network overlay, chosen by the int extra that start passes. onFirstStart loads the
 * stored alpha into the picker, records whether the overlay was already enabled and switches it on
 * if it was not. Picker changes go through applyAlphaPreview to the percentage label and the map.
 * onBackPressed compares the chosen alpha with the stored one and, if the user confirms, saves it
 * and posts an EventOverlayAlphaChanged on the default EventBus. onDestroy switches off an overlay
 * that this screen turned on and clears the load tip.
 */
package com.pelbevik.evrorel.tools.ui.activity.tilesource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventOverlayAlphaChanged;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.ColorAlphaPickerView;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 叠加图层透明度设置
 */

public class SetUpOverlayAlphaActivity extends BaseMapActivity {

    /**
     * 等高线
     */
    public final static int TYPE_CONTOUR = 1;

    /**
     * 轨迹路网
     */
    public final static int TYPE_TRACK = 2;

    /**
     * Intent extra holding TYPE_CONTOUR or TYPE_TRACK; when it is missing, onCreate falls back to
     * TYPE_CONTOUR.
     */
    public final static String EXTRA_OVERLAY_TYPE = "EXTRA_OVERLAY_TYPE";

    private int overlayType = TYPE_CONTOUR;

    private TitleBar overlayTitleBar;
    private TextView alphaTextView;
    private ColorAlphaPickerView alphaPickerView;

    /**
     * Latest alpha reported by the picker, on the 0–255 scale used for the percentage label; back
     * press compares it with the stored value to decide whether to ask about saving.
     */
    private int alpha = 255;

    /**
     * @param context
     * @param overlayType 设置那种叠加图层 {@link #TYPE_CONTOUR}/{@link #TYPE_TRACK}
     */
    public static void start(Context context, @OverlayType int overlayType) {
        Intent intent = new Intent();
        intent.setClass(context, SetUpOverlayAlphaActivity.class);
        intent.putExtra(EXTRA_OVERLAY_TYPE, overlayType);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected ArcgisMapView createMapView() {
        return (ArcgisMapView) findViewById(R.id.mapView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlayType = getIntentInteger(EXTRA_OVERLAY_TYPE, TYPE_CONTOUR);
        setContentView(R.layout.activity_setup_tile_alpha);
        overlayTitleBar = (TitleBar) getViewById(R.id.overlayTitleBar);
        alphaTextView = (TextView) getViewById(R.id.tvAlpha);
        alphaPickerView = (ColorAlphaPickerView) getViewById(R.id.vPickerView);
        // The contour label is used only for TYPE_CONTOUR; any other value shows the track-network
        // label.
        overlayTitleBar.setTitle(((overlayType == TYPE_CONTOUR) ? "等高线" : "轨迹路网") + "透明度设置");
        overlayTitleBar.addBackButton(this);
        MapViewWithButton mapViewWithButton = (MapViewWithButton) getMapView();
        mapViewWithButton.addCompassView();// 指南针
        mapViewWithButton.addScaleView();//刻度尺
        mapViewWithButton.addMyLocationButton(6);
        mapViewWithButton.addZoomButtons(true);
        mapViewWithButton.createButtonGroup(1);
        mapViewWithButton.addTopDataView(false);
        mapViewWithButton.addTopTipView(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An overlay is switched off again only if this screen switched it on; one that was
        // already enabled stays on.
        if (!isAlphaPreset) {
            if (overlayType == TYPE_CONTOUR) {
                MapOverlayPrefs.setContourLoadEnabled(false);
            } else if (overlayType == TYPE_TRACK) {
                MapOverlayPrefs.setTrackNetworkLoadEnabled(false);
            }
        }
        MapSettingsPrefs.setShowLoadTip(false);
    }

    @Override
    public void onBackPressed() {
        // Reads the stored alpha for the current type; when the chosen value equals it, the screen
        // closes without a dialog.
        int oldAlpha = overlayType == TYPE_CONTOUR ? MapOverlayPrefs.getContourAlpha() : MapOverlayPrefs.getTrackNetAlpha();
        if (alpha != oldAlpha) {
            MessageDialog.showTextDialog(this, "保存", "是否保存当前透明度？", new ButtonDialog.ButtonListener() {

                @Override
                public void ok() {
                    if (overlayType == TYPE_CONTOUR) {
                        MapOverlayPrefs.setContourAlpha(alpha);
                    } else {
                        MapOverlayPrefs.setTrackNetAlpha(alpha);
                    }
                    // Other parts of the app receive the type and new alpha only when the user
                    // confirms; cancel closes without changing preferences.
                    EventBus.getDefault().post(new EventOverlayAlphaChanged(overlayType, alpha));
                    finish();
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
        //不保存就直接关闭
        else {
            finish();
        }
    }

    /**
     * Passes every picker change to applyAlphaPreview.
     */
    private ColorAlphaPickerView.AlphaChangeListener alphaChangeListener = new ColorAlphaPickerView.AlphaChangeListener() {
        @Override
        public void onAlphaChanged(int alpha, boolean uiChanged) {
            applyAlphaPreview(alpha, uiChanged);
        }
    };
    /**
     * Set in onFirstStart from the stored enabled flag before this screen changes it, and read in
     * onDestroy to restore that flag.
     */
    private boolean isAlphaPreset = false;//开始前是否已开启该图层加载

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        alphaPickerView.setAlphaChangeListener(alphaChangeListener);
        //取出当前透明度
        alphaPickerView.setCurAlpha(overlayType == TYPE_CONTOUR ? MapOverlayPrefs.getContourAlpha() : MapOverlayPrefs.getTrackNetAlpha());
        // The enabled flag is captured before it may be forced on, so onDestroy can tell whether
        // the screen enabled the overlay itself.
        isAlphaPreset = overlayType == TYPE_CONTOUR ? MapOverlayPrefs.isContourLoadEnabled() : MapOverlayPrefs.isTrackNetworkLoadEnabled();
        if (!isAlphaPreset) {
            if (overlayType == TYPE_CONTOUR) {
                MapOverlayPrefs.setContourLoadEnabled(true);
            } else if (overlayType == TYPE_TRACK) {
                MapOverlayPrefs.setTrackNetworkLoadEnabled(true);
            }
        }
        // The load tip is switched on here and off in onDestroy; refreshMap then redraws with the
        // overlay enabled.
        MapSettingsPrefs.setShowLoadTip(true);
        refreshMap();
        setLongPressTip(false);
    }

    /**
     * 应用透明度（是否保存，由调用方确认）
     *
     * @param uiChanged 是否仅仅显示透明度变化，而不需要重新加载地图
     */
    private void applyAlphaPreview(final int alpha, final boolean uiChanged) {
        // Stored at once on the calling thread, so onBackPressed sees the newest value even before
        // the posted update has run.
        this.alpha = alpha;
        // The label and map updates are posted to the view's message queue, so they run on the UI
        // thread.
        alphaTextView.post(new Runnable() {
            @Override
            public void run() {
                // Converts to a truncated percentage: alpha 128 gives 128*100/255 = 50.19, shown
                // as "50%".
                alphaTextView.setText((int) (alpha * 100.0F / 255.0F) + "%");
                // When uiChanged is true only the label changes; the map alpha is applied only
                // when it is false.
                if (!uiChanged) {
                    if (overlayType == TYPE_CONTOUR) {
                        ((MapViewWithButton) getMapView()).setContourAlpha(alpha);
                    } else {
                        ((MapViewWithButton) getMapView()).setTrackNetAlpha(alpha);
                    }
                }
            }
        });
    }

    /**
     * Annotation used on the overlayType parameter of start; it declares no members or retention
     * and does no checking by itself.
     */
    public @interface OverlayType {
    }
}
