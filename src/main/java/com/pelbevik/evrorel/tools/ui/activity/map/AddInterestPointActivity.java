/*
 * Lets the user pick a map location for an interest point and passes it on. The location can be
 * the map centre, taken when the add button is pressed, or coordinates typed into
 * InputJinweiduActivity and returned through onActivityResult; the search dialog only moves the
 * map. finishWithLocation checks the point and, when a positive request code was passed in,
 * returns it to the caller; otherwise it opens EditInterestPointActivity for a new point or for
 * the point being edited. Several event handlers and onBackPressed put addButtonView back into the
 * top bar when the map's top status is 2 or 8 or the point panel is dismissed.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.GeoUtils;
import app.toast.ToastManager;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventHideMapLongView;
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged;
import com.pelbevik.evrorel.domain.events.EventMapClick;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.EditInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.InputJinweiduActivity;
import com.pelbevik.evrorel.tools.ui.dialog.LocationSearchDialog;
import com.pelbevik.evrorel.tools.ui.views.MapAddButtonView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加兴趣点
 *
 */
public class AddInterestPointActivity extends BaseMapActivity {

	public static final String FOLDER_ID_EXTRA = "extra_foider_id";
	public static final String POINT_TO_EDIT_EXTRA = "extra_interest_point_to_edit";
	private static final String REQUEST_CODE_EXTRA = "EXTRA_REQUEST_CODE";

	private MapViewWithButtonAndLongPress mapView6;
	private MapAddButtonView addButtonView;
	/**文件夹ID*/
	private int folderId = 0;
	/**当前正在编辑的兴趣点*/
	private InterestPoint editingPoint;
	private MapViewWithButton buttonMapView=null;
	/**请求Code*/
	private int requestCode;
	private static final int PICK_LOCATION_REQUEST_CODE = 66;

	/**
	 * The same code is stored as an extra and used as the activity request code. A positive value
	 * makes finishWithLocation return coordinates instead of opening the editor.
	 */
	public static void startForEdit(Activity context, InterestPoint pointToEdit, int requestCode){
		Intent intent = new Intent();
		intent.setClass(context, AddInterestPointActivity.class);
		intent.putExtra(POINT_TO_EDIT_EXTRA, pointToEdit);
		intent.putExtra(REQUEST_CODE_EXTRA, requestCode);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or an empty result leaves the map unchanged.
		if (data == null || resultCode != RESULT_OK) return;
		switch (requestCode) {
			case PICK_LOCATION_REQUEST_CODE:{
				// A missing extra reads as 0, and isValidCoordinate then decides whether the pair
				// is used.
				double lat = data.getDoubleExtra("result_lat", 0);
				double lon = data.getDoubleExtra("result_lon", 0);
				if (GeoUtils.isValidCoordinate(lat, lon)){
					finishWithLocation(new LatLng(lat, lon, false));
				}
				break;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventInterestOrHisPointChanged event) {
		/** 当前选中兴趣点被删除或修改 */
		if (event.getDataType() == 0 && event.getDataId() == mapView6.getInterestPointId() || event.isHisPoint()) {
			if (addButtonView != null)
			buttonMapView.addTopFullWidthView(addButtonView);
		}
	}
	@Override
	protected ArcgisMapView createMapView() {
		return (ArcgisMapView) findViewById(R.id.bmapView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_interest_point);
		mapView6 = (MapViewWithButtonAndLongPress) findViewById(R.id.mapView6);
		// Only type 0 acts. It takes the map centre as the chosen location.
		addButtonView = new MapAddButtonView(this, 0, new MapAddButtonView.ClickListener() {
			@Override
			public void onButtonClick(int type, int index) {
				if (type == 0) { 
					BehaviorLogManager.getInstance().trackActivityClick(mActivity, addButtonView);
					LatLng centerLatLng = getMapView().getCenterGpsPoint();
					finishWithLocation(centerLatLng);
				}
			}
		});
		addButtonView.setBtnText("设为兴趣点");
		folderId = getIntentInteger(FOLDER_ID_EXTRA, 0);
		editingPoint = (InterestPoint) getIntent().getSerializableExtra(POINT_TO_EDIT_EXTRA);
		// Left at 0 unless the screen was opened through startForEdit, which sends the extra.
		requestCode = getIntentInteger(REQUEST_CODE_EXTRA, 0);
		TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.addBackButton(this);
		titleBar.addRightIcon(R.mipmap.title_search, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 new LocationSearchDialog(mActivity, new LocationSearchDialog.OnLatLngSelectedListener() {
					@Override
					public void onLatLngSelected(final LatLng latLng) {
						// Posting to the map view defers the recentering to that view's message
						// queue.
						getMapView().post(new Runnable() {
							@Override
							public void run() {
								getMapView().setCenter(latLng);
							}
						});
					}
				 }).show();
			}
		});
		titleBar.addRightIcon(R.mipmap.title_latlon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LatLng mapCenter = getMapView().getCenterGpsPoint();
				// The entry screen is prefilled with the map centre only when that centre is a
				// valid coordinate.
				if(mapCenter!=null && GeoUtils.isValidCoordinate(mapCenter.latitude, mapCenter.longitude)){
					InputJinweiduActivity.launchWithCoordsForResult(mActivity, mapCenter.latitude, mapCenter.longitude, true, PICK_LOCATION_REQUEST_CODE);
				}else{
					InputJinweiduActivity.launchForResult(mActivity, true, PICK_LOCATION_REQUEST_CODE);
				}
			}
		});
		if (editingPoint != null) {
			titleBar.setTitle(getString(R.string.interest_alter));
		} else {
			titleBar.setTitle(getString(R.string.interest_add));
		}
		// getMapView() must return a MapViewWithButton here, or the cast throws.
		buttonMapView=(MapViewWithButton) getMapView();
		buttonMapView.addTopDataView(false).setHelp(getString(R.string.interest_add_text));
		buttonMapView.addCompassView();
		buttonMapView.addScaleView();
		buttonMapView.addMyLocationButton(6);
		buttonMapView.addHisPointButton(6);
		buttonMapView.addZoomButtons(true);
		buttonMapView.createButtonGroup(1);
		buttonMapView.addTopFullWidthView(addButtonView);
		buttonMapView.addTopTipView(false);
	}
	
	@Override
	protected void onFirstStart() {
		// When editing, the map first opens centred on the existing point's position.
		if (editingPoint != null) {
			getMapView().setCenter(editingPoint.getLatLng());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		((MapViewWithButton)getMapView()).refreshHisPointIcon();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMapClick event) {
		if (event.mapView == getMapView()){
			// Only a click while the top status is 2 or 8 puts the add button back.
			if (buttonMapView.getmTopMapStatus()==2||buttonMapView.getmTopMapStatus()==8) {
				if (addButtonView != null) {
					buttonMapView.addTopFullWidthView(addButtonView);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventHideMapLongView event) {
		if (event.mapView == getMapView() && addButtonView != null){
			buttonMapView.addTopFullWidthView(addButtonView);
		}
	}

	@Override
	public void onBackPressed() {
		// In status 2 or 8, Back clears the point panel and resets the status to 0 instead of
		// leaving the screen.
		if (buttonMapView.getmTopMapStatus()==2||buttonMapView.getmTopMapStatus()==8) {
			mapView6.hidePointInfo();
			mapView6.clearAll();
			if(addButtonView!=null)
			buttonMapView.addTopFullWidthView(addButtonView);
			buttonMapView.dispatchMapStatus(0);
		} else {
			finish();
		}
	}
	
	/**启动界面*/
	private void finishWithLocation(LatLng latLng){
		// An invalid or null location shows a toast and keeps the screen open.
		if (latLng != null && GeoUtils.isValidCoordinate(latLng.latitude, latLng.longitude)) {
			if (requestCode > 0){
				Intent resultData = new Intent();
				// The caller reads these two extras from the RESULT_OK intent.
				resultData.putExtra("interestLat", latLng.latitude);
				resultData.putExtra("interestLon", latLng.longitude);
				setResult(RESULT_OK, resultData);
			}else {
				if (editingPoint == null) {
					// A new point is created in the folder taken from FOLDER_ID_EXTRA (default 0).
					EditInterestPointActivity.RequestCodes.launch(this, latLng.latitude, latLng.longitude, 0f, "", folderId, false);
				} else {
					editingPoint.latitude = latLng.latitude;
					editingPoint.longitude = latLng.longitude;
					// The stored address is cleared because the coordinates have just been
					// replaced.
					editingPoint.address = "";
					EditInterestPointActivity.RequestCodes.launchEdit(this, editingPoint);
				}
			}
			// Both paths finish, so a valid pick always closes this screen.
			finish();
		}else {
			ToastManager.showText(getString(R.string.vain_coordinate)+"！", false);
		}
	}
}
