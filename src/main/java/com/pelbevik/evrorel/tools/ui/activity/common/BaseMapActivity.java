/*
 * Base for screens that contain a map. It creates the ArcgisMapView lazily through the subclass's
 * createMapView on the first getMapView call and reuses it afterwards. setLongPressTip and
 * refreshMap do nothing until that view exists. The window format is set to translucent before the
 * base onCreate runs. The options menu is cleared and suppressed on devices that report a smart
 * bar.
 */
package com.pelbevik.evrorel.tools.ui.activity.common;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Menu;

import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.meizu.MeizuUtil;

/**
 * 包含地图的界面基类
 */

public abstract class BaseMapActivity extends BaseActivity {

	private ArcgisMapView mapView = null;

	public void setLongPressTip(boolean showLongPressTip) {
		if (mapView != null) {
			mapView.setShowLongPressTip(showLongPressTip);
		}
	}

	public void refreshMap(){
		if(mapView!=null){
			mapView.resetCenterType();
		}
	}

	/**
	 * 获取mapView
	 */
	public ArcgisMapView getMapView() {
		// Only the first call creates the map view; later calls return the same instance.
		if (mapView == null) {
			mapView = createMapView();
		}
		return mapView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 创建地图mapView并绑定资源
	 */
	protected abstract ArcgisMapView createMapView();


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (MeizuUtil.isHaveSmartBar()) {
			menu.clear();
			return false;
		} else {
			return super.onCreateOptionsMenu(menu);
		}
	}
}
