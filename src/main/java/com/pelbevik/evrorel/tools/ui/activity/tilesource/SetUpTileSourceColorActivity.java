/*
 * Lets the user pick either the contour color or the track-network color of one TileSource while a
 * map previews it, then decides on back whether to keep the choice. onCreate reads the source and
 * edit type from the Intent, turns on loading of the matching overlay and builds the map. Each
 * picker change then goes through onColorChanged into an apply method, which writes the field and
 * repaints the map. onBackPressed saves to MapSettingsPrefs for the two reserved ids or to
 * TileSourceDB otherwise, posts a change event and closes. onDestroy switches the overlay back off
 * if it was off before.
 */
package com.pelbevik.evrorel.tools.ui.activity.tilesource;

import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.pelbevik.evrorel.domain.events.EventContourColorChanged;
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged;
import com.pelbevik.evrorel.domain.events.EventTrackNetWorkColorChanged;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.ColorTransversePickerView;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetUpTileSourceColorActivity extends BaseMapActivity implements ColorTransversePickerView.OnColorChangedListener {
    public static final String EXTRA_TILE_SOURCE_KEY = "extra_tile_Source";
    public static final String EXTRA_TYPE_KEY = "EXTRA_TYPE";

    private ColorTransversePickerView colorPicker;
    protected TitleBar titleBar;//标题栏

	private TileSource tileSource;
    /**
     * 2 selects contour editing; any other value selects track-network editing, including the
     * default 0 when the extra is missing.
     */
    private int editType;//编辑的是轮廓线颜色还是织迹网颜色
    /**
     * Color loaded in onCreate and never updated by the picker, so onBackPressed compares the
     * edited field against this starting value.
     */
    private int currentColor;
    /**
     * Whether the overlay was already enabled before this screen forced it on; true means
     * onDestroy leaves the pref alone.
     */
    private boolean savedFlag;//地图之前的开关状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editType = getIntentInteger(EXTRA_TYPE_KEY, 0);
        if (getIntent().getSerializableExtra(EXTRA_TILE_SOURCE_KEY)!=null)
            tileSource = (TileSource) getIntent().getSerializableExtra(EXTRA_TILE_SOURCE_KEY);
        if (tileSource==null){
            // Set to true so that onDestroy, which still runs after this finish(), does not switch
            // off an overlay this screen never enabled.
            savedFlag = true;
            finish();
            return;
        }
        //获取当前颜色
        if (!isContourMode()){
            // A stored 0 means no color has been chosen, so the source's default is shown instead.
            currentColor = tileSource.trackNetworkColor==0?tileSource.getDefaultTrackNetworkColor():tileSource.trackNetworkColor;
            savedFlag = MapOverlayPrefs.isTrackNetworkLoadEnabled();
            // The overlay must be loading for the preview to show the color; the earlier state is
            // restored in onDestroy.
            if(!savedFlag)
                MapOverlayPrefs.setTrackNetworkLoadEnabled(true);
        } else {
            currentColor = tileSource.contourColor==0?tileSource.getDefaultContourColor():tileSource.contourColor;
            savedFlag = MapOverlayPrefs.isContourLoadEnabled();
            if (!savedFlag)
                MapOverlayPrefs.setContourLoadEnabled(true);
        }
        setContentView( R.layout.activity_set_up_contour_color);
        ((MapViewWithButton) getMapView()).setStaticTileSource(tileSource);
        MapViewWithButton mapView = (MapViewWithButton) getMapView();
        mapView.addCompassView();
        mapView.addScaleView();//比例尺
        mapView.addMyLocationButton(6);
        mapView.addZoomButtons(true);
        //创建按钮组
        mapView.createButtonGroup(2);
        //顶部信息显示区
        mapView.addTopDataView(false);
        //顶部tip
        mapView.addTopTipView(false);

        setupViews();
    }

	private boolean isContourMode()
	{
		return editType==2;
	}

    private void setupViews() {
        titleBar = (TitleBar) findViewById(R.id.vTitle);
        colorPicker = (ColorTransversePickerView) findViewById(R.id.vSelectAfterTrackColor);
        titleBar.addBackButton(this);
        titleBar.setTitle((isContourMode() ?
                getResources().getString(R.string.tile_source_text_19) :
                getResources().getString(R.string.tile_source_text_21)) + "（" +
                tileSource.getDescriptionOrName() + "）");
        // Reset applies the default color to the source and the map, then moves the picker to it;
        // leaving afterwards still counts as a change if the starting color was different.
        titleBar.addRightText(getResources().getString(R.string.track_display_text_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isContourMode()) {
                    applyTrackNetworkColor(tileSource.getDefaultTrackNetworkColor());
                    colorPicker.setColorAndNotify(tileSource.getDefaultTrackNetworkColor(), false);
                }else {
                    applyContourColor(tileSource.getDefaultContourColor());
                    colorPicker.setColorAndNotify(tileSource.getDefaultContourColor(), false);
                }
                ToastManager.showText("设置成功！", false);
            }
        });

        colorPicker.setFocusable(true);
        colorPicker.setFocusableInTouchMode(true);
        colorPicker.requestFocus();

        colorPicker.setOnColorChangedListener(this);
        colorPicker.setColorAndNotify(currentColor,false);
    }

    @Override
    protected ArcgisMapView createMapView() {
        return (ArcgisMapView) findViewById(R.id.vMapViewArcgis);
    }

	@Override
	public void onBackPressed()
	{
        // Prompts only when the field being edited differs from the color loaded in onCreate;
        // cancel closes without persisting anything.
        if ((isContourMode() && tileSource.contourColor!=currentColor)||(!isContourMode() && tileSource.trackNetworkColor!=currentColor)) {
            MessageDialog.showTextDialog(this, "保存", "是否保存当前设置的颜色？", new ButtonDialog.ButtonListener() {
                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void ok() {
                    // These two ids are not written to TileSourceDB: their color goes to
                    // MapSettingsPrefs and onto the shared static TileSource objects,
                    // Integer.MAX_VALUE to the standard one and 2147483646 to the satellite one,
                    // so later readers of those objects see it.
                    if (tileSource.id== Integer.MAX_VALUE|| tileSource.id== 2147483646){
                        if (!isContourMode()){
                            if (tileSource.id== Integer.MAX_VALUE){
                                MapSettingsPrefs.setStandardTrackNetworkColor(tileSource.trackNetworkColor);
                                TileSource.GaodeStandardTileSource.trackNetworkColor = tileSource.trackNetworkColor;
                            }else {
                                MapSettingsPrefs.setSatelliteTrackNetworkColor(tileSource.trackNetworkColor);
                                TileSource.GaodeSatelliteTileSource.trackNetworkColor = tileSource.trackNetworkColor;
                            }
                            //发送织迹网颜色修改事件
                            EventUtil.post(new EventTrackNetWorkColorChanged(tileSource.id,tileSource.trackNetworkColor));
                        }else {
                            if (tileSource.id== Integer.MAX_VALUE){
                                MapSettingsPrefs.setStandardContourColor(tileSource.contourColor);
                                TileSource.GaodeStandardTileSource.contourColor = tileSource.contourColor;
                            }else {
                                MapSettingsPrefs.setSatelliteContourColor(tileSource.contourColor);
                                TileSource.GaodeSatelliteTileSource.contourColor = tileSource.contourColor;
                            }
                            EventUtil.post(new EventContourColorChanged(tileSource.id,tileSource.contourColor));
                        }

                    }else {
                        // Events are posted only when the update reports at least one changed row;
                        // the screen closes either way.
                        if(TileSourceDB.getInstace().update(tileSource)>0){
                            //发送轮廓线颜色修改事件
                            if (isContourMode()) {
                                EventUtil.post(new EventContourColorChanged(tileSource.id,tileSource.contourColor));
                            }else {
                                //发送织迹网颜色修改事件
                                EventUtil.post(new EventTrackNetWorkColorChanged(tileSource.id,tileSource.trackNetworkColor));
                            }
                        }
                    }
                    finish();
                }
			});
		} else {
            finish();
		}
	}



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapZoomChanged event)
    {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the overlay back off only if it was off when the screen opened, undoing the switch
        // made in onCreate.
        if (!savedFlag){
            if (isContourMode())
                MapOverlayPrefs.setContourLoadEnabled(false);
            else
                MapOverlayPrefs.setTrackNetworkLoadEnabled(false);
        }
        // Pairs with onFirstStart, which turns the load tip on while this screen is showing.
        MapSettingsPrefs.setShowLoadTip(false);
    }


    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        MapSettingsPrefs.setShowLoadTip(true);
        refreshMap();
        setLongPressTip(false);
    }

    /**
     * type is stored under EXTRA_TYPE_KEY, and TileSourceListActivity passes its mode here, so 2
     * opens contour editing and 3 opens track-network editing; a null tileSource makes onCreate
     * finish at once.
     */
    public static void start(Context context,@Nullable TileSource tileSource,int type) {
        Intent intent = new Intent();
        intent.setClass(context, SetUpTileSourceColorActivity.class);
        intent.putExtra(EXTRA_TYPE_KEY,type);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (tileSource!=null){
            intent.putExtra(EXTRA_TILE_SOURCE_KEY, tileSource);
        }
        context.startActivity(intent);
    }

    private void applyTrackNetworkColor(int color) {
        // Color.rgb keeps only the red, green and blue channels and sets alpha to 255, so for
        // example 0x80FF0000 is stored as 0xFFFF0000; the map is then repainted for this source's
        // id.
        tileSource.trackNetworkColor = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        ((MapViewWithButton) getMapView()).setTrackNetColorById(tileSource.id, tileSource.trackNetworkColor);
    }

    private void applyContourColor(int color)
    {
        // Applies the same full-opacity rule as applyTrackNetworkColor, but to the contour field
        // and the contour layer.
        tileSource.contourColor = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        ((MapViewWithButton) getMapView()).setContourColorById(tileSource.id, tileSource.contourColor);
    }

    @Override
    public void onColorChanged(int color) {
        if (!isContourMode())
            applyTrackNetworkColor(color);
        else
            applyContourColor(color);
    }
}
