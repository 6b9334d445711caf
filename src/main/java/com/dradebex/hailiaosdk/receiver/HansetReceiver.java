/*
 * An Android broadcast receiver that also implements AgentListener, but onReceive and every
 * listener callback have empty bodies, so broadcasts and agent events do no work here. The SOS
 * handling lives in private helpers. showSOSingDialog sets the static isSOSing flag and shows a
 * one-button dialog whose confirmation calls stopSos. While the flag is set, stopSos clears it,
 * stops HandsetBusiness and exits the app through MainApp. startSos schedules
 * HandsetBusiness.initHanset for one second later.
 */
package com.dradebex.hailiaosdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dradebex.hailiaosdk.AgentListener;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.beidou.HandsetBusiness;
import com.dradebex.hailiaosdk.constant.YDIType;
import com.dradebex.hailiaosdk.dto.CardFkxxDto;
import com.dradebex.hailiaosdk.dto.CardInfoDto;
import com.dradebex.hailiaosdk.dto.CardLocationDto;
import com.dradebex.hailiaosdk.dto.CardZdxxDto;
import com.dradebex.hailiaosdk.dto.GpsSatelliteDto;
import com.dradebex.hailiaosdk.dto.LoginReceiptDto;
import com.dradebex.hailiaosdk.dto.TrailCacheDto;
import com.dradebex.hailiaosdk.dto.TrailCatalogDto;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.util.DialogUtil;

/**
 * 手机端广播接收者，处理SOS
 */
public class HansetReceiver extends BroadcastReceiver implements AgentListener{
	int sosSuccessCount = 0;
	/**
	 * Static, so every instance of this receiver reads and writes the same flag.
	 */
	private static boolean isSOSing;

	@Override
	public void onReceive(Context context, Intent intent) {

	}

	private void showSOSingDialog(final Context context, String sosInfoStr){
		isSOSing = true;
		DialogUtil.showOneChooseDialog(context,
				"正在SOS..." + sosInfoStr,
				new DialogUtil.DialogCallBack() {

					@Override
					public void isConfirm(boolean issConfirm) {
						// isSOSing is read when the button is pressed, not when the dialog was
						// built. After one stop it is false, so a later confirm does nothing.
						if (issConfirm) {
							stopSos(context, isSOSing);
						}
					}
				});
	}

	private void startSos(final Context context){
		// 延时1秒后初始化手机端
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// A failing initHanset is only printed, and startSos has no way to learn of it.
				try {
					HandsetBusiness.getInstance().initHanset(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 1000);
	}

	private void stopSos(Context context, boolean issosing) {
		if (issosing) {
			isSOSing = false;
			// The device link is stopped before the app exits. The flag is cleared first, so a
			// repeated call is ignored.
			HandsetBusiness.getInstance().stop(context);
			MainApp.getInstance().exit();
		}
	}

	/**
	 * This callback and each one below it, to the end of the class, leave the event unhandled.
	 */
	@Override
	public void onBeidouSetTrailParamsReceived(boolean success) {

	}

	/**
	 * Results of starting and stopping emergency SOS are dropped, so they never change isSOSing.
	 */
	@Override
	public void onBeidouStartEmSosReceived(boolean success) {

	}

	@Override
	public void onBeidouStopEmSosReceived(boolean success) {

	}

	@Override
	public void onBeidouStartUpLoadLocationResult(boolean success) {

	}

	@Override
	public void onBeidouLocationUpLoadParamsReceived(String type,
			String num, boolean isOpenLaxis) {

	}

	@Override
	public void onBeidouStopUpLoadLocationResult(boolean success) {

	}

	@Override
	public void onReceiveBeidouVersion(String version) {

	}

	@Override
	public void onBeidouTrailQuantityReceived(TrailCacheDto dto) {

	}

	@Override
	public void onBeidouCatalogReceived(TrailCatalogDto dto) {

	}

	@Override
	public void onSoundSwitchReceived(boolean smsSound, boolean tel, boolean sos,
			boolean error, boolean press, boolean doSosAlways,
			boolean noTouchAnswer, boolean saveTel, boolean lowElec) {

	}

	@Override
	public void onVibrationReceived(boolean isOpen) {

	}

	@Override
	public void onSoundVolumeReceived(String volume) {

	}

	@Override
	public void onReceiveChangeLocationFreqResult(int result) {

	}

	@Override
	public void onReceiveChangeNameResult(String name) {

	}

	@Override
	public void onReceiveChangeSOSResult(boolean isSuccess) {

	}

	@Override
	public void onAnjianModeReceived(String results) {

	}

	@Override
	public void onReceiveLoginreceipt(LoginReceiptDto loginReceiptDto) {

	}

	@Override
	public void onReceiveRegisterreceipt(
			LoginReceiptDto registerReceiptDto) {

	}

	@Override
	public void onTrailReceived(CardLocationDto trailRecordDto) {

	}

	@Override
	public void onGpsSatelliteInfoReceived(GpsSatelliteDto msg) {

	}

	@Override
	public void onReceiveUnreadUserMessage(UserMessage userMessage) {

	}

	@Override
	public void onReceiveUserMessageReceipt(UserMessage userMessage) {

	}

	@Override
	public void onReceiveUserMessage(UserMessage userMessage) {

	}

	@Override
	public void onReceivePostSuggestionResutl(boolean isPostSuccess,
			String result) {

	}

	@Override
	public void onReceiveBeidouCardInfo(CardInfoDto cardInfo) {

	}

	@Override
	public void onReceiveBeidouUserId(String userId) {

	}

	@Override
	public void onReceiveBeidouZdxx(CardZdxxDto cardZdxx) {

	}

	@Override
	public void onReceiveBeidouFkxx(CardFkxxDto cardFkxx) {

	}

	@Override
	public void onReceiveBeidouSjxx(String sjxx) {

	}

	@Override
	public void onBeidouDisconnectSuccess() {

	}

	@Override
	public void onH3UseridAndServerNumberReceived(String userId, String serverNumber) {

	}

	@Override
	public void onBeidouLocationReceived2(boolean isReceived) {

	}

	@Override
	public void onBeidouConnectSuccess() {

	}

	@Override
	public void onTemperateAndPressureReceived(String results) {

	}

	@Override
	public void onAppUpdate() {

	}

	@Override
	public void onYDIReceived(YDIType ydiType, boolean isOpen) {

	}

	@Override
	public void onH3LevelUpFeedBack(boolean isQualified) {

	}
}
