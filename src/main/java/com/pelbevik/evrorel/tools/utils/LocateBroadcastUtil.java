/*
 * Keeps the most recent state of five kinds of Bluetooth devices (hand mic, GPS tracker,
 * interphone, Beidou, extra GPS) in static fields. Each onAction…StateChanged call overwrites
 * those fields, builds a fresh event object from them and posts it through EventUtil. The
 * get…/is…Connected methods read back the last event. For four of the kinds, only state code 4096
 * counts as connected, and a missing event counts as state 0. A static BroadcastReceiver, active
 * only between regist and unRegist, forwards location and GNSS broadcasts to LocationManager2 or
 * to an event, and turns SDK permission broadcasts into the BaiDuSDKInitializerState flag.
 */
package com.pelbevik.evrorel.tools.utils;

import app.toast.ToastManager;
import app.util.StringFormatUtil;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.pelbevik.evrorel.baidutts.TtsManager;
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus;
import com.pelbevik.evrorel.bluetooth.entity.EventGnssStatusChanged;
import com.pelbevik.evrorel.domain.events.EventBTGpsTrackerStateChanged;
import com.pelbevik.evrorel.domain.events.EventBeidouStateChanged;
import com.pelbevik.evrorel.domain.events.EventExtraGpsStateChanged;
import com.pelbevik.evrorel.domain.events.EventInterPhoneConnectStateChanged;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.config.State;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.io.file.DebugPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

import java.util.ArrayList;

/**
 * 定位广播注册及蓝牙设备状态管理
 */
public class LocateBroadcastUtil implements State
{
	
	/**
	 * Set to true by the receiver on the "permission check ok" broadcast and back to false on
	 * "permission check error". It stays false until one of them arrives, so it only means
	 * something after regist.
	 */
	public static boolean BaiDuSDKInitializerState = false;

	/**
	 * Last GNSS status taken from an UPDATE_GNSS_STATUS broadcast. It is null before the first
	 * one, and also when that broadcast lacks the extra.
	 */
	private static CustomGnssStatus status;

	/**
	 * These five fields hold the last event built for each device kind. Each stays null until its
	 * onAction method first runs, and the getters below handle that null differently per device.
	 */
	private static BluetoothStatus handmicState;
	private static EventInterPhoneConnectStateChanged interPhoneState;
	private static EventBeidouStateChanged beidouState;
	private static EventExtraGpsStateChanged extraGpsState;
	private static EventBTGpsTrackerStateChanged btGpsTrackerState;
	/**
	 * Throws instead of staying empty, so even a reflective call cannot create an instance;
	 * everything in this class is static.
	 */
	private LocateBroadcastUtil()
	{
		throw new IllegalStateException("不要创建" + LocateBroadcastUtil.class.getSimpleName() + "的对象实体！");
	}
	
	public static CustomGnssStatus getLastCustomGnssStatus()
	{
		return status;
	}

	public static BluetoothStatus getLatestHandmicState() {
		return handmicState;
	}

	/**
	 * A null state is read as 0, so this returns false before any update; only state 4096 counts
	 * as connected.
	 */
	public static boolean isHandMicConnected() {
		return (handmicState == null ? 0 : handmicState.getState()) == 4096;
	}

	/**
	 * The flag lives only in memory, and no onAction method in this class changes it; only
	 * setHandmicNeedReconnect does.
	 */
	public static boolean isHandmicNeedReconnect() {
		return HandmicState.isNeedReconnect;
	}

	public static void setHandmicNeedReconnect(boolean isNeedReconnect) {
		HandmicState.isNeedReconnect = isNeedReconnect;
	}

	// //////////////////////////////////
	// 手咪蓝牙
	// //////////////////////////////////
	private abstract static class HandmicState {
		@Bluetooth
		private static int handmicBTState;
		private static String macAddress;
		@Gps
		private static int handmicPositionState;
		private static String deviceName;
		public static String locateData;
		private static boolean isNeedReconnect;
	}

	/**
	 * Each call replaces handmicState with a new BluetoothStatus instead of changing the old one,
	 * so a listener that kept an earlier event still sees the earlier values.
	 */
	public static void onActionHandmicStateChanged(@Bluetooth int btState, @Gps int positionState, BluetoothDevice device, String locateData) {
		HandmicState.handmicBTState = btState;
		handmicState = new BluetoothStatus(HandmicState.handmicBTState);
		handmicState.setSubState(HandmicState.handmicPositionState = positionState);
		// locateData is set as the status's device id, and it is also kept in
		// HandmicState.locateData.
		handmicState.setDeviceId(locateData);
		HandmicState.locateData = locateData;
		// With a null device the new status gets no address or name, even though HandmicState
		// still holds the previous ones.
		if (device != null) {
			handmicState.setDeviceAddress(HandmicState.macAddress = device.getAddress());
			// getName prefers a name saved in BluetoothPrefs for this address over the name the
			// device reports.
			String name = getName(device);
			handmicState.setDeviceName(HandmicState.deviceName = name);
		}
		// 发送事件
		postEvent(handmicState);
	}

	// //////////////////////////////////
	// 蓝牙GPS记录仪
	// //////////////////////////////////
	private static int lastPostBtState = -1;
	public static void onActionBtGpsTrackerStateChanged(@Bluetooth int btState, @Gps int positionState, BluetoothDevice device, String locateData, byte[] mCacheBytes)
	{
		// True when btState differs from the btState of the previous call. Because lastPostBtState
		// starts at -1, the first call is always true. Example: the states 4096 then 4096 give
		// true, then false.
		boolean sameDeviceAddr = (lastPostBtState != btState);
		lastPostBtState = btState;
		BTGpsTrackerState.btState = btState;
		btGpsTrackerState = new EventBTGpsTrackerStateChanged(BTGpsTrackerState.btState);
		btGpsTrackerState.gpsState = BTGpsTrackerState.gpsPositionState = positionState;
		btGpsTrackerState.locateData = BTGpsTrackerState.locateData = locateData;
		// Plain reference assignment, so the event and BTGpsTrackerState share the caller's array,
		// and later writes to it show in both.
		btGpsTrackerState.mCacheBytes = BTGpsTrackerState.mCacheBytes = mCacheBytes;
		if(device != null ) {
			// On a state change, or while no name is cached, the name the device reports is used.
			// Otherwise the name comes from BTGpsTrackerManager. Unlike the interphone and extra
			// GPS paths, BluetoothPrefs is not consulted here.
			if(sameDeviceAddr || TextUtils.isEmpty(BTGpsTrackerState.deviceName)){
				BTGpsTrackerState.deviceName = device.getName();
			} else {
				BTGpsTrackerState.deviceName = BTGpsTrackerManager.INSTANCE.getDeviceName();
			}
			btGpsTrackerState.deviceName = BTGpsTrackerState.deviceName;
			btGpsTrackerState.deviceAddress = BTGpsTrackerState.macAddress = device.getAddress();
		}
		// 发送事件
		postEvent(btGpsTrackerState);
	}

	public static boolean isTrackerNeedReconnect() {
		return BTGpsTrackerState.isNeedReconnect;
	}

	public static void setTrackerNeedReconnect(boolean isNeedReconnect) {
		BTGpsTrackerState.isNeedReconnect = isNeedReconnect;
	}

	public static EventBTGpsTrackerStateChanged getLatestTrackerState() {
		return btGpsTrackerState;
	}

	public static boolean isBTGPSTrackerConnected(){
		// Reads btState of the last tracker event; a null event means 0, so not connected.
		return (btGpsTrackerState == null ? 0 : btGpsTrackerState.btState) == 4096;
	}

	/**
	 * Mirrors the fields of the last tracker event. deviceName also feeds the empty-name check in
	 * onActionBtGpsTrackerStateChanged.
	 */
	private static class BTGpsTrackerState {
		@Bluetooth
		private static int btState;
		@Gps
		private static int gpsPositionState;
		private static String macAddress;
		private static String deviceName;
		public static String locateData;
		public static byte[] mCacheBytes;
		private static boolean isNeedReconnect;
	}

	// //////////////////////////////////
	// 对讲机蓝牙
	// //////////////////////////////////
	private abstract static class InterPhoneState {
		@Bluetooth
		private static int interPhoneBTState;
		@Gps
		private static int interPhonePositionState;
		private static String deviceName;
		private static String macAddress;
		public static String locateData;
		private static boolean isNeedReconnect;
	}

	/**
	 * Builds a new event on each call and fills in the position and data. When a device is given
	 * it also adds the address and a name looked up in BluetoothPrefs first, then posts the event.
	 */
	public static void onActionInterPhoneStateChanged(@Bluetooth int btState, @Gps int positionState, BluetoothDevice device, String locateData)
	{
		InterPhoneState.interPhoneBTState = btState;
		interPhoneState = new EventInterPhoneConnectStateChanged(btState);
		interPhoneState.positionState = InterPhoneState.interPhonePositionState = positionState;
		interPhoneState.locateData = InterPhoneState.locateData = locateData;
		if(device != null ) {
			interPhoneState.deviceAddress = InterPhoneState.macAddress = device.getAddress();
			interPhoneState.deviceName = InterPhoneState.deviceName = getName(device);
		}
		// 发送事件
		postEvent(interPhoneState);
	}

	public static EventInterPhoneConnectStateChanged getLatestInterPhoneState() {
		return interPhoneState;
	}

	public static boolean isInterPhoneConnected(){
		// A null event counts as state 0; only 4096 means connected.
		return (interPhoneState == null ? 0 : interPhoneState.connectState) == 4096;
	}

	/**
	 * Tries a name stored for the address first, then the device's own name, then a fixed
	 * placeholder, so the result is never empty. A null device goes straight to the placeholder.
	 */
	private static String getName(BluetoothDevice device) {
		String name = "";
		if (device != null) {
			name = BluetoothPrefs.getBtName(device.getAddress());
			if (TextUtils.isEmpty(name)) {
				name = device.getName();
			}
		}
		if (TextUtils.isEmpty(name)) {
			name = "-未知设备-";
		}
		return name;
	}

	/**
	 * 北斗
	 */
	private abstract static class BeidouState {
		@Bluetooth
		private static int beidouBTState;
		@Gps
		private static int beidouPositionState;
		private static String macAddress;
		private static String deviceName;
		public static String locateData;
		/**
		 * 是否需要重新连接蓝牙设备
		 */
		private static boolean isNeedReconnect;
	}

	/**
	 * Unlike the interphone and extra GPS paths, the name comes straight from device.getName(),
	 * with no BluetoothPrefs lookup and no placeholder, so it may be null.
	 */
	private static void onActionBeidouStateChanged(@Bluetooth int btState, @Gps int positionState, BluetoothDevice device, String locateData)
	{
		BeidouState.beidouBTState = btState;
		BeidouState.beidouPositionState = positionState;
		BeidouState.locateData = locateData;
		// Built with the no-argument constructor and filled field by field from BeidouState.
		beidouState = new EventBeidouStateChanged();
		beidouState.beidouDeviceConnectState = BeidouState.beidouBTState;
		beidouState.beidouDevicePostionState = BeidouState.beidouPositionState;
		beidouState.locateData = BeidouState.locateData;
		if(device != null ) {
			beidouState.deviceName = BeidouState.deviceName = device.getName();
			beidouState.deviceAddress = BeidouState.macAddress = device.getAddress();
		}
		// 发送事件
		postEvent(beidouState);
	}

	private static void onActionBeidouStateChanged(Intent intent)
	{
	}

	private static class ExtraGpsState {
		@Bluetooth
		private static int extraGpsBTState;
		@Gps
		private static int extraGpsPositionState;
		private static String macAddress;
		private static String deviceName;
		public static String locateData;
		private static boolean isNeedReconnect;
	}
	
	/**
	 * 补充了设备名和地址到新广播
	 * @param btState 连接模状态
	 * @param positionState 定位状态
	 * @param device 设备
	 * @param locateData GPS数据
	 */

	public static void onActionExtraGpsStateChanged(@Bluetooth int btState, @Gps int positionState, BluetoothDevice device, String locateData)
	{
		// Same flow as the interphone handler: cache the values, build a new event, add device
		// details when a device is given, then post.
		ExtraGpsState.extraGpsBTState = btState;
		extraGpsState = new EventExtraGpsStateChanged(btState);
		extraGpsState.extraGpsPostionState = ExtraGpsState.extraGpsPositionState = positionState;
		extraGpsState.locateData = ExtraGpsState.locateData = locateData;
		if(device != null ) {
			extraGpsState.deviceName = ExtraGpsState.deviceName = getName(device);
			extraGpsState.deviceAddress = ExtraGpsState.macAddress = device.getAddress();
		}
		// 发送事件
		postEvent(extraGpsState);
	}
	
	/**
	 * Every device event built in this class is posted through this method.
	 */
	private static void postEvent(Object eventObj) {
		EventUtil.post(eventObj);
	}

	public static EventExtraGpsStateChanged getLatestExtraGpsState() {
		// Returns a new placeholder event with state 0 when nothing has been received yet. It is
		// not stored, so changes made to it are lost and each call gets another instance.
		return extraGpsState == null ? new EventExtraGpsStateChanged(0) : extraGpsState;
	}
	
	public static boolean isExtraGpsConnected(){
		// Reads extraGpsConnectState; a null event counts as 0.
		return (extraGpsState == null ? 0 : extraGpsState.extraGpsConnectState) == 4096;
	}

	public static boolean isExtraGpsNeedReconnect() {
		return ExtraGpsState.isNeedReconnect;
	}

	public static void setExtraGpsNeedReconnect(boolean isNeedReconnect) {
		ExtraGpsState.isNeedReconnect = isNeedReconnect;
	}
	
	public static EventBeidouStateChanged getLatestBeidouState() {
		// As with extra GPS, a missing Beidou event yields a new, unstored empty instance on each
		// call.
		return beidouState == null ? new EventBeidouStateChanged() : beidouState;
	}

	public static boolean isBeidouConnected() {
		// Four codes count as connected here (4096, 2, 4 and 8), not only 4096. A null event gives
		// 0 and so false.
		int beidouDeviceConnectState = (beidouState == null ? 0 : beidouState.beidouDeviceConnectState);
		return beidouDeviceConnectState == 4096 ||
				beidouDeviceConnectState == 2 ||
				beidouDeviceConnectState == 4 ||
				beidouDeviceConnectState == 8 ;
	}
	
	/**
	 * Registered without a Handler, so onReceive runs on the main thread, and only between regist
	 * and unRegist.
	 */
	private static BroadcastReceiver mLocateReceiver = new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// Broadcasts without an action are ignored, since a switch on a null String would
			// throw.
			if(action == null)
				return;
			switch (action)
			{
				// Each location case passes the EXTRA_LOCATION extra on unchanged, which is null
				// when the extra is absent.
				case "com.pelbevik.evrorel.bluetooth.ACTION_ACCURATE_LOCATION":
					Location location = intent.getParcelableExtra("EXTRA_LOCATION");
					LocationManager2.getInstance().onNewLocation(location);
					break;
				case "com.pelbevik.evrorel.bluetooth.ACTION_BETTER_LOCATION":
					Location gpsLocation = intent.getParcelableExtra("EXTRA_LOCATION");
					LocationManager2.getInstance().setAccurateLocation(gpsLocation);
					break;
				case "com.pelbevik.evrorel.bluetooth.ACTION_RECORD_LOCATION":
					Location recordLocation = intent.getParcelableExtra("EXTRA_LOCATION");
					LocationManager2.getInstance().setRecordLocation(recordLocation);
					break;
				case "com.pelbevik.evrorel.bluetooth.ACTION_GPS_CONNECT_CHANGED":
					// A missing extra is read as disconnected.
					boolean connected = intent.getBooleanExtra("EXTRA_GPS_CONNECTED", false);
					LocationManager2.getInstance().onLocatingChanged(connected);
					DebugPrefs.logLocation("gps连接状态改变:" + connected, System.currentTimeMillis());
					break;
				case "com.pelbevik.evrorel.bluetooth.notify.UPDATE_GNSS_STATUS":
					// Stored in the static field first, so getLastCustomGnssStatus returns this
					// newest value even when it is null.
					status = intent.getParcelableExtra("EXTRA_GNSS_STATUS");
					int fixNum = 0;
					ArrayList<GnssSatellite> satellites = new ArrayList<>();
					if(status != null)
					{
						satellites = status.getSatellitesList();
						if(satellites != null)
						{
							// fixNum counts the satellites marked as used in the fix, and it is
							// only logged. Example: 9 satellites with 6 used gives fixNum = 6.
							for(GnssSatellite satellite : satellites)
							{
								if (satellite.isUsedInFix())
									fixNum++;
							}
						}
					}
					// Posted even when status is null; the event then carries the empty list.
					postEvent(new EventGnssStatusChanged(status, satellites));
					DebugPrefs.logLocation("卫星数改变：fixNum = " + fixNum, System.currentTimeMillis());
					break;
				// The last four actions are bare strings with no package prefix; each is also
				// added to the filter in regist.
				case "error_code":
					FloatLogUtil.e(context, "百度错误码");
					break;
				case "permission check ok":
					LocateBroadcastUtil.BaiDuSDKInitializerState = true;
					FloatLogUtil.e(context, "百度权限申请成功");
					break;
				case "permission check error":
					LocateBroadcastUtil.BaiDuSDKInitializerState = false;
					FloatLogUtil.e(context, "百度权限申请失败");
					break;
				case "network error":
					FloatLogUtil.e(context, "网络连接失败");
					break;
			}
		}
	};
	
	/**
	 * 方法 : 注册定位广播<br> 
	 * 参数 : @param context<br>
	 * 返回类型:void<br>
	 */
	public static void regist(Context context)
	{
		// Every action handled in onReceive must be added here, or its broadcast never reaches the
		// receiver.
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.pelbevik.evrorel.bluetooth.ACTION_ACCURATE_LOCATION");
		intent.addAction("com.pelbevik.evrorel.bluetooth.ACTION_BETTER_LOCATION");
		intent.addAction("com.pelbevik.evrorel.bluetooth.ACTION_RECORD_LOCATION");
		intent.addAction("com.pelbevik.evrorel.bluetooth.ACTION_GPS_CONNECT_CHANGED");

		intent.addAction("com.pelbevik.evrorel.bluetooth.notify.UPDATE_GNSS_STATUS");

		//百度地图权限获取结果
		intent.addAction("error_code");
		intent.addAction("permission check ok");
		intent.addAction("permission check error");
		intent.addAction("network error");
		if (Build.VERSION.SDK_INT >= 33) {
			// 0x4 = Context.RECEIVER_NOT_EXPORTED，仅接收本应用发出的广播
			context.registerReceiver(mLocateReceiver, intent, 0x4);
		} else {
			context.registerReceiver(mLocateReceiver, intent);
		}
	}

	public static void unRegist(Context context)
	{
		// Needs an earlier regist on the same Context. Android throws IllegalArgumentException
		// when asked to unregister a receiver that is not registered.
		context.unregisterReceiver(mLocateReceiver);
	}

	/**
	 * Toast和Tts语音方式显示
	 *
	 * @param msgResouceId
	 */
	public static void playTtsWithToast(int msgResouceId) {
		// Resolves the resource id to text and hands it to the String overload.
		playTtsWithToast(StringFormatUtil.getString(msgResouceId));
	}

	/**
	 * Toast和Tts语音方式显示
	 *
	 * @param msg
	 */
	public static void playTtsWithToast(String msg) {
		// The toast is always shown. Speech is added only when SpUtils.isTtsMain() is true and the
		// message is not empty.
		ToastManager.showText(msg, false);
		//Tts语音播放
		if (SpUtils.isTtsMain()) {
			if (!TextUtils.isEmpty(msg)) {
				TtsManager.INSTANCE.speak(msg);
			}
		}
	}
}
