/*
 * Opens a payment for the key=value pairs carried in the launching URI's host, then closes itself.
 * onCreate splits the host into params and reads lola_pay_type: 1 starts an Alipay payment and 2 a
 * WeChat payment; any other value simply finishes. The Alipay path runs PayTask.payV2 on a
 * background thread and posts the result map to payHandler, which shows a toast, opens the return
 * page on success and finishes. The WeChat path registers the app, saves the return URL in shared
 * preferences, sends a PayReq and finishes at once. Without a URI, or with no usable pairs, it
 * shows a failure toast and finishes.
 */
package com.pelbevik.evrorel.tools.ui.activity.lolapays;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.util.StringFormatUtil;
import app.toast.ToastManager;

import com.alipay.sdk.app.PayTask;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.pelbevik.evrorel.tools.utils.alipay.AlipayUtil;
import com.pelbevik.evrorel.tools.utils.alipay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class OpenPaysActivity extends TemplateActivity{
	/**
	 * 微信支付类型
	 */
	private static final int PAY_TYPE_WECHAT = 2;
	/**
	 * 支付宝支付类型
	 */
	private static final int PAY_TYPE_ALIPAY = 1;
	/**
	 * IWXAPI 是第三方app和微信通信的openapi接口
	 */
	private IWXAPI wxApi;
	/**
	 * Filled only by addParam. It starts as an empty map and is never reassigned, so the check in
	 * onCreate really tests only whether it is empty.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * Set only on the Alipay path; payHandler reads it later to build the success page address.
	 */
	private String returnUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A URI path containing the close marker ends the screen before any pair is parsed.
		if (getIntent().getData() != null && getIntent().getData().getPath().contains("OutdoorsAssistant.closePage")){
			this.finish();
			return;
		}
		if (getIntent().getData() != null) {
			// The pairs are read from the host part of the URI, not its query. For example, the
			// host "lola_pay_type=1&out_trade_no=A1" yields two entries.
			parseParams(getIntent().getData().getHost());
		}
		if (params != null && params.size() > 0){
			int payType = StringFormatUtil.stringToInt(params.get("lola_pay_type"));
			switch (payType) {
			case PAY_TYPE_ALIPAY:
				returnUrl = params.get("return_url");
				final String payInfo = AlipayUtil.getPayInfo(params.get("out_trade_no"), params.get("subject"),
						params.get("body"), StringFormatUtil.stringToDouble(params.get("total_fee")), 
						params.get("private_key"), params.get("partner"), params.get("seller_email"), params.get("notify_url"), returnUrl);
				// payV2 blocks until the user finishes in Alipay, so it runs off the main thread.
				// Its result comes back to the UI only through payHandler.
				BoltsUtil.excuteInBackground(new Runnable() {

					@Override
					public void run() {
						Thread.UncaughtExceptionHandler exceptionHandler = UncaughtExceptionHandler.getInstance();
						// This replaces the process-wide default handler each time a payment
						// starts.
						Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
						PayTask alipay = new PayTask(OpenPaysActivity.this);
						// 调用支付接口，获取支付结果
						Map<String, String> result = alipay.payV2(payInfo,true);
						Message msg = new Message();
						msg.obj = result;
						payHandler.sendMessage(msg);		
					}
				});
				break;
			case PAY_TYPE_WECHAT:
				wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
				wxApi.registerApp("YOUR_WECHAT_APP_ID");
				ToastManager.showText(getString(R.string.pay_get_orders), false);
				// The WeChat path reads the key "returnUrl", not "return_url". It stores it
				// because this activity finishes right after sending the request.
				SpUtils.setString("returnUrl", params.get("returnUrl"));
				// A reported support level of zero or less counts the same as WeChat not being
				// installed.
				if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() <= 0){
					ToastManager.showText(getString(R.string.pay_please_install_wechat_app), false);	
					this.finish();
					return;
				}
				PayReq request=new PayReq();
				request.appId= params.get("appid");
				request.partnerId= params.get("partnerid");
				request.prepayId= params.get("prepayid");
				request.nonceStr= params.get("noncestr");
				request.timeStamp= params.get("timestamp");
				// Only packageValue is fixed; every other request field is copied unchanged from
				// the URI pairs.
				request.packageValue="Sign=WXPay";
				request.sign= params.get("sign");
				wxApi.sendReq(request);
				this.finish();
				break;
			default:
				this.finish();
				break;
			}
		}else {
			ToastManager.showText(getString(R.string.pay_get_orders_fail), false);
			this.finish();
		}
	}
	/**
	 * It is created during field initialisation on the activity's thread, so handleMessage runs
	 * there and may show toasts and start activities.
	 */
	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			PayResult alipayResult = new PayResult((Map<String, String>) msg.obj);
			String result = alipayResult.getResult();
			String resultStatus = alipayResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				showToastInfo("支付成功", false);
				// For a return URL R and a result string S, this opens R?S&trade_status=9000.
				String returnUrl2 = returnUrl+"?" + result +"&trade_status="+resultStatus;
				CommonWebviewActivity.start(OpenPaysActivity.this, returnUrl2, "");
			}else if (TextUtils.equals(resultStatus, "8000")) {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				showToastInfo(TextUtils.isEmpty(alipayResult.getMemo()) ? "支付结果确认中" : alipayResult.getMemo(), false);
			}else {

				// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
				showToastInfo(TextUtils.isEmpty(alipayResult.getMemo()) ? "支付失败" : alipayResult.getMemo(), false);
			}
			// Each status branch reaches this line, so the screen always closes once the Alipay
			// result arrives.
			OpenPaysActivity.this.finish();
		};
	};

	/** 解析传递的参数 */
	private void parseParams(String params) {
		// Splitting "a=1&&b=2" gives an empty middle item, which is skipped below.
		String[] data = params.split("&");
		if (data != null && data.length > 0) {
			for (String item : data) {
				if (!TextUtils.isEmpty(item)) {
					addParam(item);
				}
			}
		}
	}

	private void addParam(String param) {
		// The pair is cut at the first "=", so "a=b=c" stores key a with value "b=c". The check i
		// > 0 drops "=x" and items with no "=". A repeated key keeps its last value, and values
		// are stored without URL-decoding.
		int i = param.indexOf("=");
		if (i > 0) {
			try {
				String keyName = param.substring(0, i);
				String value = param.substring(i + 1, param.length());
				this.params.put(keyName, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
