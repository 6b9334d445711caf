/*
 * Presents the login choice screen: third-party authorization buttons, password login, phone
 * registration, and a title-bar entry that depends on how it was started. authorize hands an
 * AuthorizationListener to the share platform, and that listener and its BindingCheckCallback call
 * back into isWechatAvailable, dismissLoading and loginWithPlatform here. loginWithPlatform
 * authenticates, then closes this screen or opens the main screen. EventBus subscriptions close
 * the screen when a login finishes or the account changes while the main screen exists.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventLoginFinished;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo;
import com.pelbevik.evrorel.tools.share.SharePlatformUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.GiveGoodsManager;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics.keys.UmengReporter;
import app.toast.ToastManager;

public class LoginGuidanceActivity extends BaseActivity{
	//是否从网页界面进入（登录后直接关闭本界面）
	public static final String EXTRE_IS_WEB_ACTVIITY="EXTRE_IS_WEB_ACTVIITY";

	private TitleBar titleBar;  
	
	/** 是否来自LaunchActivity（显示直接使用）*/
	private static final String EXTRA_FROM_LAUNCH_ACTIVITY = "IS_COME_FROM_LAUNCH_ACTIVITY";
	
	private ImageView facebookView;
	private View facebookLayout;
	private ImageView wechatTipView;
	private ImageView qqTipView;
	private ImageView sinaWeiboTipView;
	private TextView directUseView;

	/**
	 * Read in onCreate from the web-activity extra; when true the screen closes itself after
	 * handing off to login or registration, or after a successful platform login, instead of
	 * opening the main screen.
	 */
	private boolean fromWebActivity;

	/**
	 * Routes clicks by view id: third-party buttons pass their account type code (Weibo 2, QQ 6,
	 * Facebook 9, WeChat 8) to authorize, while login and register start their own screens.
	 * Unknown ids do nothing beyond the click log.
	 */
	public void onClick(View v) {
		BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
		switch(v.getId()){
			case R.id.ivLoginSinaWeibo:
				UmengReporter.onEventNumAdd("LoginGuidanceSina");
				authorize(2);
				break;
			case R.id.ivLoginQQ:
				UmengReporter.onEventNumAdd("LoginGuidanceQQ");
				authorize(6);
				break;
			case R.id.ivLoginFacebook:
				authorize(9);
				break;
			case R.id.btnLogin:
				UmengReporter.onEventNumAdd("LoginGuidanceLogin");
				// Finishing right after the handoff means leaving the login screen does not return
				// here.
				LoginActivity.startForWeb(this, false, fromWebActivity);
				if(fromWebActivity){
					finish();
				}
				break;
			case R.id.btnRegister:
				UmengReporter.onEventNumAdd("LoginGuidanceRegist");
				RegisterPhoneActivity.launch(this, 0);
				if(fromWebActivity){
					finish();
				}
				break;
			case R.id.ivLoginWechat:
				UmengReporter.onEventNumAdd("LoginGuidanceWeixin");
				authorize(8);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logig_guidance);
		PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7,
				"LoginOrRegister.LoginOrRegister.LoginOrRegisterInterface",
				0.0, 0.0, "LoginOrRegister.LoginOrRegister"));
		titleBar = (TitleBar) getViewById(R.id.titleBar);
		titleBar.setTransparentStyle();
		titleBar.setTitleTextColorResId(R.color.titlebar_image_and_text_color_light);
		// The extra defaults to true, so an intent without it gets the direct-use text rather than
		// the back icon.
		if(getIntentBoolean(EXTRA_FROM_LAUNCH_ACTIVITY,true)){
			directUseView = titleBar.addRightText(getResources().getString(
				R.string.direct_use)+" > " , 0xFF13C60F, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap reported as too fast is ignored, so a double tap does not enter the
					// app twice.
					if(AppUtil.isFastClick()){
						return;
					}
					UmengReporter.onEventNumAdd("LoginGuidanceDirectUse");
					directUseView.setText("载入中...");
					enterAppAndInitShare();
				}
			});
		}else {
			titleBar.addLeftIcon(R.mipmap.title_back, R.color.titlebar_image_and_text_color_light, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		facebookView = (ImageView) getViewById(R.id.ivLoginFacebook);
		facebookLayout = getViewById(R.id.llLoginFacebook);
		facebookLayout.setVisibility(View.GONE);

		qqTipView = (ImageView) getViewById(R.id.ivLoginQQTip);
		wechatTipView = (ImageView) getViewById(R.id.ivLoginWechatTip);
		sinaWeiboTipView = (ImageView) getViewById(R.id.ivLoginSinaWeiboTip);

		fromWebActivity = getIntentBoolean(EXTRE_IS_WEB_ACTVIITY,false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps a loading dialog from outliving the activity if it is destroyed while
		// authorization or a request is still pending.
		dismissLoading();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventLoginFinished event) {
		// Closes only when the main screen has been launched and has a live instance, querying
		// GiveGoodsManager against that instance first; otherwise this screen stays open.
		if (ActivityLifecycleListener.INSTANCE.isMainActivityLaunched()) {
			if(MainActivity.currentInstance != null) {
				GiveGoodsManager.INSTANCE.queryGiveGoods(MainActivity.currentInstance);
				finish();
				return;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		facebookView.setVisibility(View.GONE);
		updateTipVisibility();
	}

	/**
	 * AuthorizationListener dismisses this dialog on error or cancel; on success the binding check
	 * callback takes it over.
	 */
	private void authorize(@AccountType.Account int accountType) {
		showLoading(getString(R.string.authorization) + "...");
		SharePlatformUtil.authorizePlatform(SharePlatformUtil.createPlatform(this, accountType), new AuthorizationListener(this, accountType));
	}

	/**
	 * Used by AuthorizationListener's error path to pick the toast. Counts as available only when
	 * the app is installed and reports a support API level above zero.
	 */
	final boolean isWechatAvailable() {
		IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
		return wxapi.isWXAppInstalled() && (wxapi.getWXAppSupportAPI() > 0);
	}

	private void updateTipVisibility() {
		// Shows at most one tip, beside the button whose code matches the stored value (6 QQ, 2
		// Weibo, 8 WeChat); 0 or any other value hides all three.
		int thirdLoginType = SpUtils.getThirdLoginType();
		if (thirdLoginType == 0) {
			qqTipView.setVisibility(View.INVISIBLE);
			sinaWeiboTipView.setVisibility(View.INVISIBLE);
			wechatTipView.setVisibility(View.INVISIBLE);
		} else if (thirdLoginType == 6) {
			qqTipView.setVisibility(View.VISIBLE);
			sinaWeiboTipView.setVisibility(View.INVISIBLE);
			wechatTipView.setVisibility(View.INVISIBLE);
		} else if (thirdLoginType == 2) {
			qqTipView.setVisibility(View.INVISIBLE);
			sinaWeiboTipView.setVisibility(View.VISIBLE);
			wechatTipView.setVisibility(View.INVISIBLE);
		} else if (thirdLoginType == 8) {
			qqTipView.setVisibility(View.INVISIBLE);
			sinaWeiboTipView.setVisibility(View.INVISIBLE);
			wechatTipView.setVisibility(View.VISIBLE);
		} else {
			qqTipView.setVisibility(View.INVISIBLE);
			sinaWeiboTipView.setVisibility(View.INVISIBLE);
			wechatTipView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Opens the main screen and finishes first, then clears stored authorizations for five
	 * platforms on a background thread so the removals do not delay the switch.
	 */
	public void enterAppAndInitShare() {
		MainActivity.launchMain(mActivity);
		finish();
		BoltsUtil.excuteInBackground(new Runnable() {
			@Override
			public void run() {
				SharePlatformUtil.removePlatformAccount(mActivity, QQ.NAME);
				SharePlatformUtil.removePlatformAccount(mActivity, Wechat.NAME);
				SharePlatformUtil.removePlatformAccount(mActivity, TencentWeibo.NAME);
				SharePlatformUtil.removePlatformAccount(mActivity, SinaWeibo.NAME);
				SharePlatformUtil.removePlatformAccount(mActivity, Facebook.NAME);
			}
		});
	}

	public static void start(Context activity , boolean isComeFromLaunchActivity) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginGuidanceActivity.class);
		intent.putExtra(EXTRA_FROM_LAUNCH_ACTIVITY, isComeFromLaunchActivity);
		IntentUtil.startActivity(activity, intent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventAccountChanged event) {
		// Finishes only when a user is logged in and the main screen has been launched; a logout,
		// or a change before the main screen exists, leaves this screen open.
		if (AuthManager.getInstance().isLoggedIn()) {
			if (ActivityLifecycleListener.INSTANCE.isMainActivityLaunched()) {
						finish();
					}
		}
	}
	/**
	 * Same as start, but also sets the flag that makes this screen close itself after its handoffs
	 * or a platform login instead of opening the main screen.
	 */
	public static void startWithWebFlag(Context activity , boolean isComeFromLaunchActivity,boolean fromWebActivity) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginGuidanceActivity.class);
		intent.putExtra(EXTRA_FROM_LAUNCH_ACTIVITY, isComeFromLaunchActivity);
		intent.putExtra(EXTRE_IS_WEB_ACTVIITY, fromWebActivity);
		IntentUtil.startActivity(activity, intent);
	}

	/**
	 * Called from BindingCheckCallback when the bound account exists. The nickname and picture id
	 * come from AuthManager's stored AuthInfo, not from the response body.
	 */
	final void loginWithPlatform(String thirdpartyId, String token, @AccountType.Account int accountType, PlatformInfo info) {
		final PlatformInfo platformInfo = info;
		AuthManager.getInstance().authenticate(this, thirdpartyId, token, null, accountType, info.unionid,"",
				new HttpCallback<UserAuthentication>() {
					@Override
					public void onBeforeUIThread() {
						showLoading(getString(R.string.login));
					}

					@Override
					public void onAfterUIThread(@Nullable UserAuthentication t, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
						dismissLoading();
						AuthInfo user = AuthManager.getInstance().getAuthInfo();
						if(t != null && user != null){
							ToastManager.showText(user.getNikeName() + getString(R.string.login_succeed), false);
							// When the account's picId is 0 and the platform supplied an icon,
							// that icon is downloaded and uploaded for the account.
							if(user.picId == 0 && platformInfo.icon != null){
								AuthManager.getInstance().downloadAvatarAndUpload(LoginGuidanceActivity.this, platformInfo.icon);
							}
							if(fromWebActivity){
								finish();
							}else{
								MainActivity.startMainActivityWithTab(mActivity, 4);
								// If the main screen was already launched this screen closes;
								// otherwise it stays in the stack under the main screen just
								// started.
								if (ActivityLifecycleListener.INSTANCE.isMainActivityLaunched()) {
									finish();
								}
							}


						}else{
							// Reached when either the response or the stored AuthInfo is null.
							ToastManager.showText(errorDesc, true);
						}
					}
				});
	}

}
