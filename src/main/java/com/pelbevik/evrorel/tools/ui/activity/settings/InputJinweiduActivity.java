/*
 * Screen for typing a latitude and longitude into a LatLonTransformView, working in one of two
 * modes chosen by EXTRA_RETURN_LATLON. In return mode the right button hands the point back to the
 * caller; otherwise the point is checked with GeoUtils and opened in the interest-point editor.
 * onCreate reads the extras before setupViews, because the title and button text depend on the
 * mode, and then prefills the view with the passed coordinates.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings;

import app.util.GeoUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.EditInterestPointActivity;
import com.pelbevik.evrorel.tools.ui.widget.LatLonTransformView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class InputJinweiduActivity extends TemplateActivity{
	/** 返回输入的经纬度结果的常量 */
	public static final String RESULT_LAT = "result_lat";
	public static final String RESULT_LON = "result_lon";
	/** 启动时要求把输入的经纬度返回给调用界面的标识 */
	public static final String EXTRA_RETURN_LATLON = "EXTRE_RETURN_LAT_LON";
	/** 初始化时填入经纬度输入框的经纬度 */
	public static final String EXTRA_LAT = "EXTRE_DOUBLE_LAT";
	public static final String EXTRA_LON = "EXTRE_DOUBLE_LON";
	//启动当前界面时是否要求返回输入的点
	private boolean returnResult=false;
	private LatLonTransformView transformView;

	private void setupViews() {
		setContentView(R.layout.activity_set_jinweidu);
		titleBar.addBackButton(this);
		// The point is read from the view at click time, not when the screen was created.
		titleBar.addRightText(getString(returnResult?R.string.confirm:R.string.save1), new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				double latitude=transformView.getLat();
				double longitude=transformView.getLon();
				// Zero in either coordinate counts as not entered. For example, lat 39.9 with lon
				// 0 only shows the input prompt.
				if(Math.abs(latitude) > 0&&Math.abs(longitude) > 0){
					// Return mode skips the GeoUtils check and returns the values under RESULT_LAT
					// and RESULT_LON; -1 is Activity.RESULT_OK.
					if(returnResult){
						Intent intent=new Intent();
						intent.putExtra(RESULT_LAT, latitude);
						intent.putExtra(RESULT_LON, longitude);
						setResult(-1, intent);
						finish();
					}else{
						// Save mode validates the point first; an invalid point shows a toast and
						// keeps the screen open, and a valid one opens the editor and closes this
						// screen.
						if(!GeoUtils.isValidCoordinate(latitude, longitude)){
							ToastManager.showText(getString(R.string.vain_coordinate)+"！", false);
						}else{
							EditInterestPointActivity.RequestCodes.launch(InputJinweiduActivity.this, latitude, longitude, false);
							finish();
						}
					}
				}else{
					ToastManager.showResource(R.string.please_input_right_jinweidu, false);
				}
			}
		});
		if(returnResult){
			titleBar.setTitle(getString(R.string.jingweidu_input));
		}else{
			titleBar.setTitle(getString(R.string.jingweidu_huansuan));
		}
		hideBottomBar();
		
		// Looked up after setContentView; onCreate relies on it being assigned when setupViews
		// returns.
		transformView = (LatLonTransformView) findViewById(R.id.vLatLonTransformView);
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras default to 0, and that 0 is what the inputs are prefilled with.
		double latitude = getIntentDouble(EXTRA_LAT, 0);
		double longitude = getIntentDouble(EXTRA_LON, 0);
		returnResult= getIntentBoolean(EXTRA_RETURN_LATLON, false);
		setupViews();
		transformView.setfLat(latitude);
		transformView.setfLon(longitude);
	}
	
	/**
	 * Save mode with no prefill, started without expecting a result.
	 */
	public static void launch(Activity context){
		Intent intent = new Intent();
		intent.setClass(context, InputJinweiduActivity.class);
		intent.putExtra(EXTRA_RETURN_LATLON, false);
		IntentUtil.startActivity(context,intent);
	}
	/**
	 * No coordinates are passed, so both inputs start from the 0 default.
	 */
	public static void launchForResult(Activity context,boolean returnResult,int requestCode){
		Intent intent = new Intent();
		intent.setClass(context, InputJinweiduActivity.class);
		intent.putExtra(EXTRA_RETURN_LATLON, returnResult);
		context.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Like launchForResult, but the inputs are prefilled with lat and lon.
	 */
	public static void launchWithCoordsForResult(Activity context, double lat, double lon,boolean returnResult, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(context, InputJinweiduActivity.class);
		intent.putExtra(EXTRA_LAT, lat);
		intent.putExtra(EXTRA_LON, lon);
		intent.putExtra(EXTRA_RETURN_LATLON, returnResult);
		context.startActivityForResult(intent, requestCode);
	}
}
