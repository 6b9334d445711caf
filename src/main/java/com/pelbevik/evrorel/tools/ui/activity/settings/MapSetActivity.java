/*
 * Shows the map settings screen: four check boxes seeded from two preference stores, a compass
 * overlay picker, and rows that open further map screens. While the screen is open, toggling a
 * check box only changes its label colour. onDestroy writes the box states back to SpUtils and
 * MapSettingsPrefs and also posts the rotate state as an event. The compass choice is different:
 * it is saved and broadcast as soon as it is picked. The cross-screen box depends on the
 * full-screen box, so it is hidden and cleared whenever full screen is off.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventCompassOverlayToMapView;
import com.pelbevik.evrorel.domain.events.EventMapRotateEnableChanded;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.tilesource.SetUpOverlayAlphaActivity;
import com.pelbevik.evrorel.tools.ui.activity.tilesource.TileSourceListActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MyPositionArrowDialog;
import com.pelbevik.evrorel.tools.ui.dialog.SingleSelectDialog;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：地图设置
 *
 */
public class MapSetActivity extends TemplateActivity {
    private CheckBox rotateBox;
    private CheckBox onlyWifiBox;
    private CheckBox fullScreenBox;
    private CheckBox crossScreenBox;
    private RelativeLayout crossScreenLayout;
    private TextView rotateText, onlyWifiText, fullScreenText, crossScreenText;
    private TextView compassTypeText;
    /**
     * Index into SpUtils.compassNames of the current compass overlay choice. It seeds the picker's
     * selection, and the picker updates it.
     */
    private int compassIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_set);
        rotateBox = (CheckBox) getViewById(R.id.cbRotate);
        onlyWifiBox = (CheckBox) getViewById(R.id.cbOnlyWifi);
        fullScreenBox = (CheckBox) getViewById(R.id.cbAllowFullScreen);
        crossScreenBox = (CheckBox) getViewById(R.id.cbCrossScreen);
        rotateText = (TextView) getViewById(R.id.tvRotate1);
        onlyWifiText = (TextView) getViewById(R.id.tvOnlyWifi1);
        fullScreenText = (TextView) getViewById(R.id.tvAllowFullScreen);
        crossScreenText = (TextView) getViewById(R.id.tvCrossScreen);
        crossScreenLayout = (RelativeLayout) getViewById(R.id.rlCrossScreen);
        compassTypeText = (TextView) getViewById(R.id.tvMapSuperpositionCompassType);
        titleBar.setTitle(getString(R.string.map_set));
        titleBar.addBackButton(this);

        // The stored value is used directly as an array index, so it must lie within compassNames.
        // The same key is read again on the next line to fill compassIndex.
        compassTypeText.setText(SpUtils.compassNames[SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.DEFAULT_COMPASS_OVERLAY_STATE)]);
        compassIndex = SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.DEFAULT_COMPASS_OVERLAY_STATE);

        //地图旋转
        boolean mapRotateEnable = SpUtils.getBoolean("KEY_MAP_ROTATE_ENABLE", false);
        // The box is checked before its listener is attached, so no callback fires here. The
        // explicit applyTextState call after the listener sets the initial label colour.
        rotateBox.setChecked(mapRotateEnable);
        rotateBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyTextState(rotateText, isChecked);
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, buttonView);
            }
        });
        applyTextState(rotateText, mapRotateEnable);

        //仅WiFi
        boolean mobileNetworkAllowed = SpUtils.isMapDownload3g();
        // The box shows the inverse of the stored flag: when mobile-network downloads are allowed,
        // Wi-Fi only is unchecked. onDestroy writes the inverse back.
        onlyWifiBox.setChecked(!mobileNetworkAllowed);
        onlyWifiBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyTextState(onlyWifiText, isChecked);
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, buttonView);
            }
        });
        applyTextState(onlyWifiText, !mobileNetworkAllowed);

        boolean allowOutOfMapView = MapSettingsPrefs.getBoolean("KEY_ALLOW_FULL_SCREEN", true);
        fullScreenBox.setChecked(allowOutOfMapView);
        fullScreenBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyTextState(fullScreenText, isChecked);
                // Turning full screen off hides the cross-screen row and unchecks its box, which
                // fires that box's own listener and greys its label. Turning full screen on shows
                // the row and checks the box.
                crossScreenLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                crossScreenBox.setChecked(isChecked);
            }
        });
        applyTextState(fullScreenText, allowOutOfMapView);

        // When full screen is off, the stored cross-screen value is ignored and the box starts
        // unchecked, so onDestroy saves false for it.
        boolean allowRunOutOfMapView = false;
        if (allowOutOfMapView) {
            allowRunOutOfMapView = MapSettingsPrefs.getBoolean("KEY_CROSS_SCREEN", true);
        }
        crossScreenLayout.setVisibility(allowOutOfMapView ? View.VISIBLE : View.GONE);
        crossScreenBox.setChecked(allowRunOutOfMapView);
        crossScreenBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyTextState(crossScreenText, isChecked);
            }
        });
        applyTextState(crossScreenText, allowRunOutOfMapView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Check box states are persisted only here, so leaving the screen is what commits them.
        // The rotate event is posted every time, even when the value did not change.
        SpUtils.setBoolean("KEY_MAP_ROTATE_ENABLE", rotateBox.isChecked());
        EventUtil.post(new EventMapRotateEnableChanded(rotateBox.isChecked()));
        // Stored inverted: with Wi-Fi only checked, mobile downloads are saved as false.
        SpUtils.setMapDownload3g(!onlyWifiBox.isChecked());
        MapSettingsPrefs.saveBoolean("KEY_ALLOW_FULL_SCREEN", fullScreenBox.isChecked());
        MapSettingsPrefs.saveBoolean("KEY_CROSS_SCREEN", crossScreenBox.isChecked());
    }

    /**
     * A checked label gets the normal gray and an unchecked one the invalid gray. This is the only
     * visible effect of a toggle before the screen closes.
     */
    private void applyTextState(TextView textView, boolean checked) {
        if (checked) {
            textView.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
        }
    }

    /**
     * Logs each tap, then dispatches it by view id. TileSourceListActivity serves four rows, told
     * apart only by the integer argument 0 to 3. SetUpOverlayAlphaActivity serves two rows, with 1
     * and 2.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.rlTrackNetWorkColor:
                //轨迹网线颜色
                TileSourceListActivity.start(this, 3);
                break;
            case R.id.rlTrackNetWorkAlpha:
                //轨迹网线透明度
                SetUpOverlayAlphaActivity.start(mActivity, 2);
                break;
            case R.id.rlContourColor:
                //等高线颜色
                TileSourceListActivity.start(this, 2);
                break;
            case R.id.rlContourAlpha:
                //等高线透明度
                SetUpOverlayAlphaActivity.start(mActivity, 1);
                break;
            case R.id.lyTileSourceFontSize:
                //地图服务源标记名字大小
                TileSourceListActivity.start(this, 1);
                break;
            case R.id.lyTileSourceManager:
                //地图服务源管理
                TileSourceListActivity.start(this, 0);
                break;
            case R.id.lyMyPositionArrowManage:
                //设置我的位置箭头
                MyPositionArrowDialog arrowDialog = new MyPositionArrowDialog(this);
                arrowDialog.show();
                break;
            case R.id.lyMapSuperpositionCompass:
                //地图上叠加指南针
                List<String> lstNames = new ArrayList<>(SpUtils.compassNames.length);
                for (String name : SpUtils.compassNames) {
                    lstNames.add(name);
                }
                SingleSelectDialog dialog = new SingleSelectDialog(this, "地图上叠加指南针", lstNames, compassIndex, new SingleSelectDialog.SingleItemListener() {
                    @Override
                    public void itemSelected(int index) {
                        compassIndex = index;
                        compassTypeText.setText(SpUtils.compassNames[index]);
                        // Unlike the check boxes, the choice is saved and the overlay event is
                        // posted immediately, so subscribers see the new state without waiting for
                        // this screen to close.
                        SpUtils.setInt("KEY_COMPASS_OVERLAY_STATE", compassIndex);
                        //发出event
                        EventCompassOverlayToMapView overlayToMapView = new EventCompassOverlayToMapView(compassIndex);
                        EventUtil.post(overlayToMapView);
                    }
                });
                dialog.show();
                break;
        }
    }
}
