/*
 * Shows which login identities (phone, QQ, Sina Weibo, WeChat, Facebook) are tied to the signed-in
 * account and lets the user bind another one. Tapping a third-party row clears that platform's
 * stored account and starts platform authorization. On success the identity is checked with the
 * server: it is bound directly, only its nickname is refreshed for the current user, or a dialog
 * warns that it belongs to another account. After a bind, the cached AuthInfo is updated and
 * passed to AuthManager. EventAccountChanged events reload the info and redraw the rows through
 * refreshBindState.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.share.SharePlatformUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.GradeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import app.toast.ToastManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * 授权列表窗口
 *
 */
public class BindAccountsActivity extends TemplateActivity {


	private ImageView ivBindPhone;
	private ImageView ivBindQQ;
	private ImageView ivBindSina;
	private ImageView ivBindWechat;
	private ImageView ivBindFacebook;

	private TextView tvPhone;
	private TextView tvQQ;
	private TextView tvWeixin;
	private TextView tvSina;
	private TextView tvFacebook;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv5;
	private TextView tv7;


	/**
	 * Current login info, read in onCreate and on each EventAccountChanged; refreshBindState draws
	 * every row from it.
	 */
	private AuthInfo authInfo;
	/**
	 * Set by the server check in authorizePlatform and true only when the platform identity
	 * belongs to a different user; bindThirdparty reads it to decide whether to send a change
	 * notice for pendingUserId.
	 */
	boolean otherAccountBound = false;
	/**
	 * User id of that other account, or 0 when the server sent none.
	 */
	long pendingUserId;
	/**
	 * Read once when the activity object is constructed and not reloaded by events; account and
	 * nickname updates are written into this object and then given to AuthManager.setAuthInfo.
	 */
	AuthInfo cachedAuthInfo = AuthManager.getInstance().getAuthInfo();

	/**
	 * Each click is logged first. Third-party rows clear the stored account for their platform
	 * before authorizing, and pass the type code that later selects which AuthInfo fields are
	 * written: Facebook 9, QQ 6, Sina 2, WeChat 8. The phone row opens BindingPhoneActivity with 0
	 * instead.
	 */
	public void onClick(View v) {
		BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
		switch (v.getId()) {
		case R.id.lyBindFacebook:
			SharePlatformUtil.removePlatformAccount(mActivity, Facebook.NAME);
			authorizePlatform(9);
			break;
		case R.id.lyBindPhone:
			BindingPhoneActivity.start(mActivity, 0);
			break;
		case R.id.lyBindQQ:
			SharePlatformUtil.removePlatformAccount(mActivity, QQ.NAME);
			authorizePlatform(6);
			break;
		case R.id.lyBindSina:
			SharePlatformUtil.removePlatformAccount(mActivity, SinaWeibo.NAME);
			authorizePlatform(2);
			break;
		case R.id.lyBindWechat:
			// Without a usable WeChat client, only a toast is shown and no authorization starts.
			if (isWechatAvailable()) {
				SharePlatformUtil.removePlatformAccount(mActivity, Wechat.NAME);
				authorizePlatform(8);
			}else {
				ToastManager.showText(getString(R.string.install_wechai_hint), true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bind_accounts);


		/**
		 * 初始化控件
		 */
        ivBindPhone =  (ImageView) getViewById(R.id.ivBindPhone);
        ivBindQQ =  (ImageView) getViewById(R.id.ivBindQQ);
        ivBindSina =  (ImageView) getViewById(R.id.ivBindSina);
        ivBindWechat =  (ImageView) getViewById(R.id.ivBindWechat);
        ivBindFacebook =  (ImageView) getViewById(R.id.ivBindFacebook);


        tvPhone =  (TextView) getViewById(R.id.tvPhone);
        tvQQ =  (TextView) getViewById(R.id.tvQQ);
        tvSina =  (TextView) getViewById(R.id.tvSina);
        tvWeixin =  (TextView) getViewById(R.id.tvWeChat);
        tvFacebook =  (TextView) getViewById(R.id.tvFacebook);


        tv1 =  (TextView) getViewById(R.id.tv1);
        tv2 =  (TextView) getViewById(R.id.tv2);
        tv3 =  (TextView) getViewById(R.id.tv3);
        tv5 =  (TextView) getViewById(R.id.tv5);
        tv7 =  (TextView) getViewById(R.id.tv7);
        // The Facebook row is hidden here, although refreshBindState still fills its text and
        // icon.
        getViewById(R.id.lyBindFacebook).setVisibility(View.GONE);

		titleBar.setTitle(R.string.binding_account1);
		titleBar.addBackButton(this);

		// With no login info there is nothing to show. The activity finishes and returns before
		// refreshBindState.
		authInfo = AuthManager.getInstance().getAuthInfo();
		if (authInfo == null){
			finish();
			return;
		}
		refreshBindState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reloads auth info whenever the account changes. If it is gone, any spinner is dismissed and
	 * the screen closes; otherwise the rows are redrawn. Since the subscriber already runs on the
	 * main thread, runOnUiThread executes the Runnable immediately.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventAccountChanged events) {
		authInfo = AuthManager.getInstance().getAuthInfo();
		if (authInfo == null){
			dismissLoading();
			finish();
		}else {
			runOnUiThread(new Runnable() {	
				@Override
				public void run() {
					refreshBindState();
				}
			});
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears a spinner that may still be showing after returning from another screen, such as
		// a platform's authorization screen.
		dismissLoading();
	}

	/**
	 * 各平台授权
	 * @param accountType
	 */
	private void authorizePlatform(@AccountType.Account final int accountType){
		Platform platform = SharePlatformUtil.createPlatform(this, accountType);
		// The spinner started here is dismissed by onError, onCancel, or the server reply in
		// onComplete.
		showLoading(App.app.getString(R.string.security_code_text_8));
		SharePlatformUtil.authorizePlatform(platform, new PlatformActionListener() {
			
			@Override
			public void onError(Platform errorPlatform, int action, Throwable throwable) {
				dismissLoading();
			}
			
			@Override
			public void onComplete(final Platform platform, int i, HashMap<String, Object> map) {
				PlatformInfo pInfo = SharePlatformUtil.buildPlatformInfo(platform, accountType);
				final PlatformInfo info = pInfo;
				// Asks the server whether this platform identity (userId plus unionid) is already
				// bound; the byte 1 and empty string are passed as they stand.
				UserAPI.checkBinded(mActivity, info.userId, accountType, info.unionid, (byte)1, "", new HttpCallback<ThirdpartyAccount>() {
					@Override
					public void onAfterUIThread(@Nullable ThirdpartyAccount resp, final int errorCode, @Nullable String message, @Nullable Exception e) {
						dismissLoading();
						if (errorCode == 0 && resp != null){
							// There are three outcomes. If isExist is not 1, the identity is
							// unbound and is bound directly. If the bound username equals the
							// cached user's, it already belongs to this user and only the nickname
							// is refreshed. Otherwise it belongs to another account and the user
							// must confirm.
							if (resp.isExist != 1){
								otherAccountBound = false;
								bindThirdparty(accountType, info);
							}else if (resp.username.equals(cachedAuthInfo.userName)){
								otherAccountBound = false;
								// Only the matching nickname field changes; for example, QQ (6)
								// writes qqNickname from the platform's userName.
								if (accountType == 2){
									cachedAuthInfo.sinaBlogNickname = info.userName;
								}else if (accountType == 6){
									cachedAuthInfo.qqNickname = info.userName;
								}else if (accountType == 8){
									cachedAuthInfo.weichatNickname = info.userName;
								}else if (accountType == 9) {
									cachedAuthInfo.facebookNickname = info.userName;
								}else if (accountType == 11){
									cachedAuthInfo.mofangNickname = info.userName;
								}
								// The bind is re-sent with an empty callback, and the cached info
								// is handed to AuthManager at once without waiting for its result.
								UserAPI.bind3ptByUserId(mActivity, accountType, info.userId, info.userName, info.unionid, new HttpCallback<HttpResult>() {
									@Override
									public void onAfterUIThread(@Nullable HttpResult resp, int errorCode, @Nullable String message, @Nullable Exception e) {
									}
								});
								AuthManager.getInstance().setAuthInfo(cachedAuthInfo);
							}else {
								otherAccountBound = true;
								// A null userId from the server becomes 0.
								pendingUserId = resp.userId == null?0l:resp.userId;
								// Builds the warning text. Example: nickName "n1", trackCount 3
								// and all other counts 0 produce the username, then ",账号主要信息:",
								// "\n昵称:n1\n云端轨迹数:3", and finally the risk notice. Zero counts and
								// empty names are left out, and with no details only a comma is
								// added.
								String msg = "该" + AccountType.getAccountTypeName(accountType) + "已绑定其它账号";
								if (!TextUtils.isEmpty(resp.username))
									msg += resp.username;
								String str = "";
								if (!TextUtils.isEmpty(resp.nickName)){
									str += "\n昵称:" + resp.nickName;
								}
								if (resp.trackCount>0)
									str += "\n云端轨迹数:" + resp.trackCount;
								if (resp.ipointCount>0)
									str += "\n云端兴趣点:" + resp.ipointCount;
								if (resp.friendCount>0)
									str += "\n好友数:" + resp.friendCount;
								if (resp.friendCount>0)
									str += "\n队伍数:" + resp.friendCount;
								if (!TextUtils.isEmpty(str)){
									msg += ",账号主要信息:\t\n" + str + "\t\n";
								}else {
									msg += ",";
								}
								msg += "\n解绑后原账号信息存在找不回的风险，请您慎重考虑！";
								// Only ok() performs the bind. Cancel changes nothing, and
								// otherAccountBound stays true until the next check.
								MessageDialog.showTextDialog(BindAccountsActivity.this, getString(R.string.prompt), msg, new ButtonDialog.ButtonListener() {

									@Override
									public void ok() {
										bindThirdparty(accountType, info);
									}

									@Override
									public void cancel() {
										
									}
								});
							}

						}else {
							// Reached on a non-zero error code or a null body; the server message
							// is appended to the toast.
							ToastManager.showText(getString(R.string.server_abnormal) + message, true);
						}
					}
				});
			}
			
			@Override
			public void onCancel(Platform cancelledPlatform, int action) {
				dismissLoading();
			}
		});
	}

	/**
	 * 判断手机是否已安装微信客户端
	 * @return true:已安装微信 ，false：未安装微信
	 */
	private boolean isWechatAvailable() {
		// WeChat counts as available only when the app is installed and reports a supported API
		// level above 0.
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WECHAT_APP_ID");
		return api.isWXAppInstalled() && (api.getWXAppSupportAPI() > 0);
	}

	/**
	 * For each platform, a bound account shows its nickname (falling back to the account id), a
	 * selected icon, and the "切换绑定" label. Otherwise the name is hidden, the icon is deselected,
	 * and the unbound string is shown.
	 */
	private void refreshBindState(){
		if (authInfo != null){
			//绑定手机号
			if (!TextUtils.isEmpty(authInfo.phone)){
				// phoneVerification 2 means bound and 1 shows the phone with a verification
				// prompt. Any other value, like an empty phone, is shown as unbound. The phone
				// icon is selected only at 2.
				if(authInfo.phoneVerification == 2){//已绑定
					tvPhone.setVisibility(View.VISIBLE);
					tvPhone.setText(authInfo.phone);
					tv1.setText("切换绑定");
				}else if (authInfo.phoneVerification == 1) {
					tvPhone.setVisibility(View.VISIBLE);
					tvPhone.setText(authInfo.phone);
					tv1.setText(getString(R.string.verification_top4));

				}else {
					tvPhone.setVisibility(View.GONE);
					tv1.setText(getString(R.string.state_unbind));
				}
			}else {
				tvPhone.setVisibility(View.GONE);
				tv1.setText(getString(R.string.state_unbind));
			}

			if (authInfo.phoneVerification == 2){
				ivBindPhone.setSelected(true);
			}else {
				ivBindPhone.setSelected(false);
			}

			//绑定微博账号
			if (!TextUtils.isEmpty(authInfo.sinaBlogAccount)){

				tvSina.setVisibility(View.VISIBLE);
				tvSina.setText(TextUtils.isEmpty(authInfo.sinaBlogNickname)?authInfo.sinaBlogAccount:authInfo.sinaBlogNickname);
				ivBindSina.setSelected(true);
				tv3.setText("切换绑定");
			}else {
				tvSina.setVisibility(View.GONE);
				ivBindSina.setSelected(false);
				tv3.setText(getString(R.string.state_unbind));
			}

			//绑定QQ账号
			if (!TextUtils.isEmpty(authInfo.qqAccount)){

				tvQQ.setVisibility(View.VISIBLE);
				tvQQ.setText(TextUtils.isEmpty(authInfo.qqNickname)?authInfo.qqAccount:authInfo.qqNickname);
				ivBindQQ.setSelected(true);
				tv2.setText("切换绑定");
			}else {
				tvQQ.setVisibility(View.GONE);
				ivBindQQ.setSelected(false);
				tv2.setText(getString(R.string.state_unbind));
			}

			//绑定微信账号
			if (!TextUtils.isEmpty(authInfo.wechatAccount)){

				tvWeixin.setVisibility(View.VISIBLE);
				tvWeixin.setText(TextUtils.isEmpty(authInfo.weichatNickname)?authInfo.wechatAccount:authInfo.weichatNickname);
				ivBindWechat.setSelected(true);
				tv5.setText("切换绑定");
			}else {
				tvWeixin.setVisibility(View.GONE);
				ivBindWechat.setSelected(false);
				tv5.setText(getString(R.string.state_unbind));
			}

			//绑定facebook账号
			if (!TextUtils.isEmpty(authInfo.facebookAccount)){

				tvFacebook.setVisibility(View.VISIBLE);
				tvFacebook.setText(TextUtils.isEmpty(authInfo.facebookNickname)?authInfo.facebookAccount:authInfo.facebookNickname);
				ivBindFacebook.setSelected(true);
				tv7.setText("切换绑定");
			}else {
				tvFacebook.setVisibility(View.GONE);
				ivBindFacebook.setSelected(false);
				tv7.setText(getString(R.string.state_unbind));
			}


		}else {
			// With no auth info, every name is hidden and every icon is deselected, but the status
			// labels keep their previous text.
			tvPhone.setVisibility(View.GONE);
			tvQQ.setVisibility(View.GONE);
			tvSina.setVisibility(View.GONE);
			tvWeixin.setVisibility(View.GONE);
			tvFacebook.setVisibility(View.GONE);
			ivBindPhone.setSelected(false);
			ivBindQQ.setSelected(false);
			ivBindSina.setSelected(false);
			ivBindWechat.setSelected(false);
			ivBindFacebook.setSelected(false);
		}
	}

	/**
	 * 向服务器绑定第三方账号
	 */
	final void bindThirdparty(@AccountType.Account final int accountType, final PlatformInfo info){
		// The binding spinner is shown in onBeforeUIThread and dismissed first thing in
		// onAfterUIThread.
		UserAPI.bind3ptByUserId(mActivity, accountType, info.userId, info.userName, info.unionid, new HttpCallback<HttpResult>() {
			
			@Override
			public void onBeforeUIThread() {
				showLoading(getString(R.string.binding));
			}
			
			@Override
			public void onAfterUIThread(@Nullable HttpResult resp, int errorCode, @Nullable String message, @Nullable Exception e) {
				dismissLoading();
				if (errorCode == 0){
					// When the identity was taken from another account, the server is notified
					// about that user with code 3; the reply is ignored.
					if (otherAccountBound) {
						UserAPI.sendUserInfoChange((byte) 3, pendingUserId, new OnResultTListener() {
							@Override
							public void onResponse(short tag, int errorCode, String message, Object data) {

							}
						});
					}
					ToastManager.showText(getString(R.string.binding_succeed), false);
					// Stores the platform userId as the account and userName as the nickname for
					// types 2, 6, 8 and 9. Other types still show the success toast and save the
					// cached info, but no field changes.
					if (accountType == 2) {
						cachedAuthInfo.sinaBlogAccount = info.userId;
						cachedAuthInfo.sinaBlogNickname = info.userName;
					}else if (accountType == 6){
						cachedAuthInfo.qqAccount = info.userId;
						cachedAuthInfo.qqNickname = info.userName;
					}else if (accountType == 8){
						cachedAuthInfo.wechatAccount = info.userId;
						cachedAuthInfo.weichatNickname = info.userName;
					}else if (accountType == 9) {
						cachedAuthInfo.facebookAccount = info.userId;
						cachedAuthInfo.facebookNickname = info.userName;
					}
					AuthManager.getInstance().setAuthInfo(cachedAuthInfo);
					// After a successful bind, GradeDialog decides for itself whether to appear.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							GradeDialog.showIfNeeded(mActivity);
						}
					});
				}else {
					// The failure toast appends the server message to the failure text.
					ToastManager.showText(getString(R.string.binding_failure) + message, true);
				}
			}
		});
	}
	
}
