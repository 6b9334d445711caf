/*
 * Runs the emergency help-call screen. It shows the current coordinates and address, and lets the
 * user start or stop a Bluetooth heartbeat through the EmergencyCallManager singleton. It can also
 * prepare an SMS with a location link for up to three saved contacts, and post a help-call request
 * to the server followed by a ten-minute countdown. The singleton's sending and canSend flags are
 * shared state: every click path changes them and then calls refreshConnectedState or
 * refreshDisconnectedState to redraw the layout. EventBus handlers for Bluetooth status, countdown
 * ticks and call-info updates change the UI on the main thread. A location listener is added in
 * onResume and removed in onPause, and it re-runs refreshLocation whenever an accurate fix
 * changes.
 */
package com.pelbevik.evrorel.tools.ui.activity.call;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.bluetooth.BluetoothPacketBuilder;
import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.bluetooth.EmergencyCallManager;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus;
import com.pelbevik.evrorel.bluetooth.ui.HandMicActivity;
import com.pelbevik.evrorel.domain.events.EventCallInfoUpdate;
import com.pelbevik.evrorel.domain.events.EventCountDownTimer;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.models.UserCallInfo;
import com.pelbevik.evrorel.tools.login.activity.LoginActivity640;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.classroom.ClassroomActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.ViewUtilExt;
import app.config.AppWebUrls;
import app.util.DensityUtils;
import app.util.ViewDrawUtils;
import app.toast.ToastManager;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应急呼救界面、蓝牙呼救界面
 */
public class EmergencyCallActivity extends TemplateActivity {

	private View callLayout;

	private View noInfoLayout;

	private TextView callButton;

	private TextView statusText;

	private TextView latlonText;

	private TextView promptText;
	
	private TextView testText;

	private Button fillInfoButton;

	private Button bluetoothCallButton;

	/**
	 * Text shown above the countdown line; it is set to the success text once the server accepts a
	 * call, or to the not-connected text on a Bluetooth status event.
	 */
	private String statusMessage = "";
	/**
	 * Filled asynchronously by reverse geocoding; it stays empty until a lookup succeeds, so the
	 * SMS may carry only the bracketed coordinates.
	 */
	private String address = "";

	private UserCallInfo callInfo;
	/** 当前用户的授权信息 */
	private AuthInfo authInfo;

	/**
	 * Created lazily on the first non-final countdown tick.
	 */
	private SimpleDateFormat timeFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emergency_call);
		callLayout = getViewById(R.id.rlCall);
		noInfoLayout = getViewById(R.id.llNoInfo);
		callButton = (TextView) findViewById(R.id.tvCall);
		statusText = (TextView) findViewById(R.id.tvCallText);
		latlonText = (TextView) findViewById(R.id.tvLatlon);
		promptText = (TextView) findViewById(R.id.tvPrompt);
		testText = (TextView) findViewById(R.id.tvTest);
		fillInfoButton = (Button) findViewById(R.id.btnFillCallInfo);
		bluetoothCallButton = (Button) findViewById(R.id.btnBluetoothCall);
		callInfo = UserCallInfo.get();
		// Re-read in onResume too, so returning from the login screen picks up the new session.
		authInfo = AuthManager.getInstance().getAuthInfo();

		// The loading indicator is shown and dismissed within this same synchronous call.
		showLoading(getString(R.string.loading_hard_pls_wait));
		// The layout choice checks AuthInfoDB rather than the authInfo field;
		// onEventMainThread(EventCallInfoUpdate) repeats the same decision after the info changes.
		if (callInfo != null && AuthInfoDB.getInstance().getAuthInfo() != null) {
			// 已设置呼救信息
			noInfoLayout.setVisibility(View.VISIBLE);
			fillInfoButton.setVisibility(View.GONE);
			callButton.setText(getString(R.string.emergency_call));
			refreshConnectedState();
		} else {
			// 未设置呼救信息
			refreshDisconnectedState();
		}
		refreshLocation();
		titleBar.addBackButton(this);
		titleBar.setTitle(R.string.emergency_call);
		titleBar.setBackgroundColor(0xff353535);
		dismissLoading();
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
		// The manager is a singleton that outlives this screen, so the heartbeat is stopped and
		// sending cleared to leave no call running after the screen closes.
		EmergencyCallManager.getInstance().cancelHeartbeat();
		EmergencyCallManager.getInstance().sending =false;
    }
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BluetoothStatus connectStatus) {
		// Only state value 1 sets the not-connected prompt; other values leave the prompt text
		// unchanged.
		if (connectStatus.getState() == 1) {
			statusMessage = getString(R.string.ble_no_connect);
			promptText.setText(statusMessage);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the add in onResume so the listener is never registered twice and is not
		// called while paused.
		LocationManager2.getInstance().removeLocationListener(locationListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LocationManager2.getInstance().addLocationListener(locationListener);
		authInfo = AuthManager.getInstance().getAuthInfo();
		// Clears any stale prompt, such as an old countdown line, when the screen returns.
		promptText.setText("");
	}
	
	/**
	 * Chooses between two layouts. When idle and allowed to send, the Bluetooth toggle and test
	 * link are hidden and the call button is enabled. Otherwise both are shown, their label and
	 * colour reflect sending, and the call button is enabled only when canSend holds.
	 */
	private void refreshConnectedState() {
		if(!EmergencyCallManager.getInstance().sending  && EmergencyCallManager.getInstance().canSend){
			noInfoLayout.setVisibility(View.VISIBLE);
			fillInfoButton.setVisibility(View.GONE);
			bluetoothCallButton.setVisibility(View.GONE);
			testText.setVisibility(View.GONE);
			callButton.setBackgroundDrawable(ViewUtilExt.getGreenRoundStateDrawable(this, (int) DensityUtils.dpToPx(120), 0, 0));
			callButton.setEnabled(true);
			promptText.setText("");
			statusText.setText(getString(R.string.emergency_call_text_1));
		}else{
			if (!bluetoothCallButton.isShown()) {
				bluetoothCallButton.setVisibility(View.VISIBLE);
			}
			if (!testText.isShown()) {
				testText.setVisibility(View.VISIBLE);
			}
			if(!EmergencyCallManager.getInstance().sending){
				bluetoothCallButton.setText(getString(R.string.open_bluetooth_call));
				statusText.setText(getString(R.string.emergency_call_text_2));
				bluetoothCallButton.setBackgroundColor(getResources().getColor(R.color.btn_orange_normal));
			}else{
				statusText.setText(getString(R.string.emergency_call_text_3));
				bluetoothCallButton.setText(getString(R.string.off_bluetooth_call));
				bluetoothCallButton.setBackgroundColor(getResources().getColor(R.color.gray_s_trans));
			}
			if(EmergencyCallManager.getInstance().canSend){
				// Both branches set the same green drawable, so only the enabled flag differs
				// between canSend true and false.
				callButton.setBackgroundDrawable(ViewUtilExt.getGreenRoundStateDrawable(EmergencyCallActivity.this, (int) DensityUtils.dpToPx(120), 0, 0));
				callButton.setEnabled(true);
			}else{
				callButton.setBackgroundDrawable(ViewUtilExt.getGreenRoundStateDrawable(EmergencyCallActivity.this, (int) DensityUtils.dpToPx(120), 0, 0));
				callButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Used when no call info is saved. While not sending, the fill-info button is offered; while
	 * sending, the call button becomes a grey stop button and the test link stays visible.
	 */
	private void refreshDisconnectedState() {
		if(!EmergencyCallManager.getInstance().sending){
			statusText.setText(getString(R.string.emergency_call_text_4));
			noInfoLayout.setVisibility(View.GONE);
			fillInfoButton.setVisibility(View.VISIBLE);
			testText.setVisibility(View.INVISIBLE);
			callButton.setText(getString(R.string.emergency_call));
			callButton.setBackgroundDrawable(ViewUtilExt.getGreenRoundStateDrawable(this, (int) DensityUtils.dpToPx(120), 0,
						0));
		}else{
			statusText.setText(getString(R.string.emergency_call_text_3));
			noInfoLayout.setVisibility(View.VISIBLE);
			fillInfoButton.setVisibility(View.GONE);
			bluetoothCallButton.setVisibility(View.GONE);
			testText.setVisibility(View.VISIBLE);
			callButton.setText(getString(R.string.stop_call));
			callButton.setBackgroundDrawable(ViewDrawUtils.getRoundStateDrawable(getResources().getColor(R.color.gray_s_trans), (int) DensityUtils.dpToPx(120), 0,
							0));
		}
	}

	public void onClick(View v) {
		// Every click is logged before dispatch, including ids that fall through to default.
		BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
		switch (v.getId()) {
		case R.id.btnGetClassroom:
			// 跳转到课堂页面
			BaseActivity.launchActivity(mActivity, ClassroomActivity.class);
			break;
		case R.id.btnFillCallInfo:
			// 未登录时提示进入登录界面
			if(authInfo==null){
				MessageDialog messageDialog = new MessageDialog(mActivity, App.app.getString(R.string.login_prompt), App.app.getString(R.string.set_call_info_text), new ButtonDialog.ButtonListener() {
					@Override
					public void ok() {
						LoginActivity640.launch(EmergencyCallActivity.this);
					}
					@Override
					public void cancel() {
						
					}
				});
				messageDialog.setButtons(App.app.getString(R.string.login2),App.app.getString(R.string.cancel));
				messageDialog.show();
			}else{
				// 进入设置呼救人
				SetCallInfoActivity.start(this);
			}
			break;
		case R.id.btnBluetoothCall:
			// Toggles the heartbeat. Starting requires a connected Bluetooth device, otherwise the
			// connect prompt appears and the flags stay unchanged.
			if(!EmergencyCallManager.getInstance().sending){
				if (!isBluetoothConnected()) {
					// 提示未连接蓝牙对讲机
					showConnectPrompt();
				} else {
					EmergencyCallManager.getInstance().startHeartbeat();
					EmergencyCallManager.getInstance().sending =true;
					refreshConnectedState();
				}
			}else{
				EmergencyCallManager.getInstance().cancelHeartbeat();
				EmergencyCallManager.getInstance().sending =false;
				refreshConnectedState();
			}
			break;
		case R.id.tvTest:
			sendTestSms();
			break;
		case R.id.tvCall://点击发送应急信息
			// Path taken when contacts and a session both exist. The heartbeat is started if it is
			// off and a device is connected, and the SMS dialog is shown either way. canSend is
			// cleared and a server request is made even if the connect prompt appeared instead.
			if(callInfo!=null && authInfo!=null){
				if(callInfo!=null & authInfo!=null){//已设置了呼救信息(授权信息)
					if(!EmergencyCallManager.getInstance().sending){
						if (!isBluetoothConnected()) {
							// 提示未连接蓝牙对讲机
							showConnectPrompt();
						} else {
							EmergencyCallManager.getInstance().startHeartbeat();
							EmergencyCallManager.getInstance().sending =true;
							sendTestSms();
						}
					}else{
						sendTestSms();
					}
					// Clearing canSend disables the call button until requestHelpCall fails and
					// restores it. The countdown-finish handler re-enables the view but does not
					// change canSend.
					EmergencyCallManager.getInstance().canSend = false;
					refreshConnectedState();
					requestHelpCall();
				}
			}else{
				// Without saved info, the call button works only as a heartbeat start/stop toggle
				// and no server request is made.
				if(!EmergencyCallManager.getInstance().sending){
					if (!isBluetoothConnected()) {
						// 提示未连接蓝牙对讲机
						showConnectPrompt();
					} else {
						EmergencyCallManager.getInstance().startHeartbeat();
						EmergencyCallManager.getInstance().sending =true;
						sendTestSms();
					}
					refreshDisconnectedState();
				}else{
					EmergencyCallManager.getInstance().cancelHeartbeat();
					EmergencyCallManager.getInstance().sending =false;
					refreshDisconnectedState();
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void sendTestSms(){
		// Uses LocationManager2's accurate fix; with no fix the toast is shown and no dialog
		// appears.
		final Location location = LocationManager2.getInstance().getAccurateLocation();
		if (location == null) {
			ToastManager.showText("尚未定位成功，无法进行短信呼救", false);
			return;
		}
		MessageDialog messageDialog = new MessageDialog(mActivity,  App.app.getString(R.string.emergency_call_test), App.app.getString(R.string.emergency_call_test3), new ButtonDialog.ButtonListener() {
			
			@Override
			public void ok() {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				// 构造位置信息
				final String position = AppWebUrls.SHARE_STATION_LOCATION_URL.replace("{a}", longitude + "").replace("{b}", latitude + "");
				if(callInfo!=null && authInfo!=null){
					String mobilePhone = "";
					String phoneNum = callInfo.linkman_new;
					if (!TextUtils.isEmpty(callInfo.linkman_new)) {
						// 从UserCallInfo中选取电话号码（最多3个）
						String[] phoneArr = null;
						// linkman_new holds entries split by ";", each "name,phone". A full-width
						// comma found after index 0 is first turned into an ASCII comma, so
						// "A，111;B，222" becomes ["A,111", "B,222"] and yields "111;222". Each
						// entry must contain a comma, because index 1 is read.
						if (callInfo.linkman_new.lastIndexOf("，") > 0){
							String numNew = callInfo.linkman_new.toString().replace("，", ",");
							phoneArr = numNew.split(";");
						} else {
							phoneArr = phoneNum.split(";");
						}
						// 选取电话号码
						for (int i = 0; i < phoneArr.length; i++) {
							String[] name_mobilephone = phoneArr[i].split(",");
							if (i == 0) {// 第一个手机号码
								mobilePhone = name_mobilephone[1];
							} else if (i == 1) {
								// 不能和第一个手机号相同
								if (!name_mobilephone[1].equals(mobilePhone)) {
									mobilePhone = mobilePhone + ";" + name_mobilephone[1];
								}
							} else if (i == 2) {
								if (!mobilePhone.contains(name_mobilephone[1])) {
									mobilePhone = mobilePhone + ";" + name_mobilephone[1];
								}
							}
						}
					}
					// The template's {a} gets the contact owner's name, {b} the geocoded address
					// with the displayed coordinates in brackets, and {c} the location link.
					String content = getString(R.string.emergency_call_text13).replace("{a}", callInfo.fullName).replace("{b}", address + "(" + latlonText.getText().toString() + ")").replace("{c}", position);
					IntentUtil.sendSMS(mActivity, mobilePhone, content);
				}else{
					// Without contacts or a session, "我" fills the name slot and the recipient
					// string is empty.
					String content = getString(R.string.emergency_call_text13).replace("{a}", "我").replace("{b}", address + "(" + latlonText.getText().toString() + ")").replace("{c}", position);
					IntentUtil.sendSMS(mActivity, "",content);
				}
			}
			
			@Override
			public void cancel() {
				
			}
		});
		messageDialog.setButtons(App.app.getString(R.string.call),App.app.getString(R.string.cancel));
		messageDialog.show();
	}

	private boolean isBluetoothConnected() {
		return BtConnectionManager.getInstance().isAnyConnected();
	}

	private void showConnectPrompt() {
		// OK opens the hand-mic screen to connect a device; cancel falls back to the SMS dialog so
		// the user can still ask for help.
		MessageDialog messageDialog = MessageDialog.showTwoButtonDialog(this, getString(R.string.prompt), getString(R.string.emergency_call_text_6), getString(R.string.connect_sm), getString(R.string.emergency_call_test2),
				new ButtonDialog.ButtonListener() {
			@Override
			public void ok() {
				// 跳转到蓝牙对讲机界面
				BaseActivity.launchActivity(EmergencyCallActivity.this, HandMicActivity.class);
			}
			@Override
			public void cancel() {
				sendTestSms();
			}
		});
		messageDialog.show();
	}

	/**
	 * 发出呼救请求并倒计时
	 */
	public void requestHelpCall() {
		// The location comes from BluetoothPacketBuilder, a different source from the
		// LocationManager2 fix used for the SMS. A null result restores the button and canSend so
		// the user can retry.
		final Location location = BluetoothPacketBuilder.getCurrentLocation();
		if (location == null) {
			promptText.setText(getString(R.string.get_coordinate_failed));
			callButton.setBackgroundDrawable(ViewUtilExt.getGreenRoundStateDrawable(this, (int) DensityUtils.dpToPx(120), 0, 0));
			callButton.setEnabled(true);
			EmergencyCallManager.getInstance().canSend = true;
			return;
		}
		// 生成本次呼救的id
		if (EmergencyCallManager.getInstance().callStartTime == 0) {
			EmergencyCallManager.getInstance().callStartTime = EmergencyCallManager.getInstance().generateCallId();
		}
		// authInfo is dereferenced here; the only caller shown reaches this point after checking
		// that authInfo is non-null.
		UserAPI.helpCall(mActivity, authInfo.userId, EmergencyCallManager.getInstance().callStartTime, (float) location.getLatitude(), (float) location.getLongitude(), new HttpCallback<HttpResult>() {
			@Override
			public void onAfterUIThread(@Nullable HttpResult result, final int errorCode, @Nullable final String errorDesc, @Nullable final Exception exception) {
				if (errorCode == 0) {
					statusMessage = getString(R.string.succeed_call);
					// The countdown runs 10 × 60 × 1000 = 600000 ms with a 1000 ms step;
					// statusMessage set just before becomes the first line of the countdown
					// prompt.
					EmergencyCallManager.getInstance().startCountDown(10 * 60 * 1000, 1000);
				} else {
					// On any nonzero error code the failure text is shown, and the button and
					// canSend are restored exactly as in the no-location case.
					promptText.setText(getString(R.string.emergency_call_text_5));
					callButton.setBackgroundDrawable(ViewUtilExt.getGreenRoundStateDrawable(EmergencyCallActivity.this, (int) DensityUtils.dpToPx(120), 0, 0));
					callButton.setEnabled(true);
					EmergencyCallManager.getInstance().canSend = true;
				}
			}
		});
	}

	public void refreshLocation() {
		Location location = LocationManager2.getInstance().getAccurateLocation();
		if (location != null) {
			// Coordinates are formatted with ", " between them. The address request is
			// asynchronous and only updates the address field; on error the previous address is
			// kept.
			latlonText.setText(LatlonUtil.transToEWNS(location.getLatitude(), location.getLongitude(), false, ", "));
			ReverseGeocodeManager.INSTANCE.requestAddress(new LatLng(location.getLatitude(), location.getLongitude(), false), new GeocodeCallback() {

				@Override
				public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
					address = addressInfo.getAddressDetail();
				}
				@Override
				public void onError() {
				}
			});
		} else {
			// Without a fix, zero coordinates are displayed and the address field is left as it
			// was.
			latlonText.setText(LatlonUtil.transToEWNS(0.0, 0.0, false, ", "));
		}
	}

	/**
	 * 定位监听，用于更新当前位置信息
	 */
	private LocationManager2.LocationListener2 locationListener = new LocationManager2.LocationListener2() {
		// Only accurate-location changes matter here; the other two callbacks are left empty on
		// purpose.
		@Override
		public void onLatestBetterLocationChanged(Location loc) {
		}

		@Override
		public void onRecordLocationChanged(Location loc) {
		}

		@Override
		public void onAccurateLocationChanged(Location loc) {
			// Posts to the UI thread before refreshLocation touches views.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshLocation();
				}
			});
		}
	};

	/**
	 * 启动本界面
	 * 
	 * @param context
	 */
	public static void start(Context context) {
		IntentUtil.startActivity(context, new Intent(context, EmergencyCallActivity.class));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventCountDownTimer countDownTimer) {
		// On finish the prompt is cleared and the call button is made clickable again; otherwise
		// each tick rewrites the prompt as statusMessage plus the remaining time.
		if (countDownTimer.isFinish) {
			promptText.setText("");
			callButton.setBackgroundDrawable(ViewUtilExt.getGreenRoundStateDrawable(this, (int) DensityUtils.dpToPx(120), 0, 0));
			callButton.setEnabled(true);
		} else {
			if(timeFormat==null){
				// "mm:ss" formats the remaining milliseconds as minutes and seconds of a date
				// value, which fits the 600000 ms countdown started in requestHelpCall.
				timeFormat = new SimpleDateFormat("mm:ss");
			}
			promptText.setText(statusMessage+"\n" + getString(R.string.emergency_call_text_7).replace("{a}", timeFormat.format(countDownTimer.millisUntilFinished)));
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventCallInfoUpdate updateEvent) {
		// Events without the update flag are ignored. Otherwise the call info is reloaded and
		// onCreate's layout choice is repeated, while authInfo is left untouched.
		if(updateEvent.isCallInfoUpdate){
			callInfo = UserCallInfo.get();
			if (callInfo != null && AuthInfoDB.getInstance().getAuthInfo() != null) {
				// 已设置呼救信息
				noInfoLayout.setVisibility(View.VISIBLE);
				fillInfoButton.setVisibility(View.GONE);
				callButton.setText(getString(R.string.emergency_call));
				refreshConnectedState();
			} else {
				// 未设置呼救信息
				refreshDisconnectedState();
			}
		}
	}
}
