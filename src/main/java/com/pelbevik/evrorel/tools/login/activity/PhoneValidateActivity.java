/*
 * Runs a three-step phone flow on one screen, showing the phone, code and password layouts one at
 * a time by visibility. The mode extra picks register, password reset or phone binding. The mode
 * changes titles, hints and visible fields, and decides which request the confirm button sends.
 * Each request shows a loading indicator and passes this activity to a callback object. Back steps
 * through the layouts in reverse before leaving. A one-second Timer drives the resend countdown
 * and is cancelled again in onDestroy.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import mehdi.sakout.fancybuttons.FancyButton;
import com.pelbevik.evrorel.tools.utils.ToastUtils;
import com.pelbevik.evrorel.tools.utils.DeviceUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;

import java.util.Timer;

/**
 * 手机验证的界面
 * 
 */
public class PhoneValidateActivity extends TemplateActivity implements View.OnClickListener {
	/**
	 * Intent key under which start stores the mode and onCreate reads it back.
	 */
	public static final String EXTRA_FUNCTION = "extra_function";
	/** 功能：普通注册*/
	public static final int FUNCTION_REGISTER = 0;
	/** 功能：找回密码*/
	public static final int FUNCTION_FIND_PASSWORD = 1;
	/** 功能：绑定手机*/
	public static final int FUNCTION_BIND_PHONE = 2;
	/** 返回的用户名*/
	public static final String EXTRA_RETURN_USER_NAME = "RETURN_USER_NAME";
	/** 返回的用户信息*/
	public static final String EXTRA_RETURN_USER = "RETURN_USER";
	/** 返回的是否新建用户*/
	public static final String EXTRA_RETURN_IS_NEW_USER = "RETURN_IS_NEW_USER";
	
	/** 功能（根据功能的不同，界面文案也不太一样）*/
	int function = FUNCTION_REGISTER;
	String savedAccount;
	
	private View phoneLayout;// 界面：手机
	private TextView phoneMsgText;// 文本：短信
	private TextView agreementText;// 文本：注册协议
	EditText phoneInput;// 输入框：手机
	
	private View codeLayout;// 界面：验证码
	private EditText codeInput;// 输入框：验证码
	/**
	 * Disabled while a countdown runs; stopCountdown re-enables it and restores its label.
	 */
	FancyButton sendCodeButton;// 按钮：发送验证码
	
	private View newPasswordLayout;// 界面：设置新密码
	/**
	 * Shown together with the username input only in register mode.
	 */
	private TextView userNameTip;
	private EditText userNameInput;// 输入框：用户名
	EditText newPasswordInput;// 输入框：新密码
	private EditText newPasswordConfirmInput;// 输入框：确认新密码
	/** 用户名*/
	String userName;

	/** 进入该界面的方法
	 * @param function PhoneValidateActivity.FUNCTION_REGISTER 注册
	 * 				   PhoneValidateActivity.FUNCTION_FIND_PASSWORD 找回密码
	 * 				   PhoneValidateActivity.FUNCTION_BIND_PHONE 绑定手机
	 * */
	public static void start(Context context, int function, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(context, PhoneValidateActivity.class);
		intent.putExtra(EXTRA_FUNCTION, function);
		if (!(context instanceof Activity)) {// 非Activity类型的Context，无法在Activity栈中启动时，需要加此标志
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// On this path requestCode is not used, so the caller gets no result; only an Activity
			// context gets startActivityForResult.
			context.startActivity(intent);
			return;
		}
		((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_find);
		// An absent extra yields register mode.
		function = getIntent().getIntExtra(EXTRA_FUNCTION, FUNCTION_REGISTER);
		phoneLayout = findView(R.id.lyPhone);
		phoneInput = (EditText) findView(R.id.etPhone);
		phoneMsgText = (TextView) findView(R.id.tvPhoneMsg);
		agreementText = (TextView) findView(R.id.tvAgreement);
		codeLayout = findView(R.id.lyCode);
		codeInput = (EditText) findView(R.id.etCode);
		sendCodeButton = (FancyButton) findView(R.id.btnSendCode);
		newPasswordLayout = findView(R.id.lyNewPassword);
		userNameTip = (TextView) findView(R.id.tvUserNameTip);
		userNameInput = (EditText) findView(R.id.etUserName);
		newPasswordInput = (EditText) findView(R.id.etNewPassword);
		newPasswordConfirmInput = (EditText) findView(R.id.etNewPassword2);
		titleBar.addBackButton((Activity) this);
		// false marks the first entry, so the phone field is pre-filled.
		showPhoneStep(false);
		
		// Register and password reset collect the new password twice; binding hides the confirm
		// field because it checks one existing password instead.
		if (function == FUNCTION_REGISTER) {
			newPasswordConfirmInput.setVisibility(View.VISIBLE);
		} else if (function == FUNCTION_FIND_PASSWORD) {
			newPasswordConfirmInput.setVisibility(View.VISIBLE);
		} else {
			newPasswordConfirmInput.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Moves back one step. From the password step it goes to the code step and keeps the typed
		// code (true). From the code step it goes to the phone step and keeps the typed number
		// (true). Only from the phone step does the screen close.
		if (newPasswordLayout.getVisibility() == View.VISIBLE) {
			showCodeStep(true);
		} else if (codeLayout.getVisibility() == View.VISIBLE) {
			showPhoneStep(true);
		} else {
			super.onBackPressed();
		}
	}
	
	/** 显示第一步*/
	private void showPhoneStep(boolean hasPhoneStep) {
		// hasPhoneStep is true when coming back from a later step, which leaves the typed number
		// alone; false triggers the pre-fill below.
		phoneLayout.setVisibility(View.VISIBLE);
		codeLayout.setVisibility(View.GONE);
		newPasswordLayout.setVisibility(View.GONE);
		if (function == FUNCTION_REGISTER) {
			titleBar.setTitle("注册");
			phoneMsgText.setVisibility(View.VISIBLE);
			agreementText.setVisibility(View.VISIBLE);
			// The span covers the last seven characters, exactly the agreement name, and opens it
			// through AgreementSpan; LinkMovementMethod is what lets the ClickableSpan receive
			// taps.
			SpannableString sp = new SpannableString("注册即表示您同意  远足者用户协议");
			sp.setSpan(new AgreementSpan("http://www.trail-app.example/about/terms_use.htm"), sp.length() - 7, sp.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			agreementText.setAutoLinkMask(Linkify.ALL);
			agreementText.setMovementMethod(LinkMovementMethod.getInstance());
			agreementText.setText(sp);
			phoneInput.setHint("请输入您的手机号码");
		} else if (function == FUNCTION_FIND_PASSWORD) {
			titleBar.setTitle("找回密码");
			phoneMsgText.setVisibility(View.GONE);
			agreementText.setVisibility(View.GONE);
			phoneInput.setHint("请输入已绑定的手机号");
		} else {
			titleBar.setTitle("绑定手机");
			phoneMsgText.setVisibility(View.VISIBLE);
			agreementText.setVisibility(View.GONE);
			phoneInput.setHint("请输入您的手机号码");
		}
		
		// In bind mode, a phone on the logged-in account is used; every other case takes the
		// device number.
		if (!hasPhoneStep) {
			AuthInfo target = AuthManager.getInstance().getAuthInfo();
			if (function == FUNCTION_BIND_PHONE && target != null && !TextUtils.isEmpty(target.phone)) {
				phoneInput.setText(target.phone + "");
			} else {
				phoneInput.setText(DeviceUtil.getPhoneNum() + "");
			}
		}
	}
	
	/** 显示第二步*/
	final void showCodeStep(boolean hasCodeStep) {
		// true keeps the entered code when coming back from the password step; false clears it for
		// a fresh code.
		phoneLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.VISIBLE);
		newPasswordLayout.setVisibility(View.GONE);
		titleBar.setTitle("填写验证码");
		if (!hasCodeStep)
			codeInput.setText("");
	}
	
	/** 显示第三步*/
	final void showPasswordStep() {
		// Both password fields are cleared on every entry; in register mode a non-null userName
		// pre-fills the username.
		phoneLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.GONE);
		newPasswordLayout.setVisibility(View.VISIBLE);
		if (function == FUNCTION_REGISTER) {
			titleBar.setTitle("设置密码");
			userNameInput.setVisibility(View.VISIBLE);
			userNameTip.setVisibility(View.VISIBLE);
			if (userName != null) {
				userNameInput.setText(userName);
			}
		} else if (function == FUNCTION_FIND_PASSWORD) {
			titleBar.setTitle("设置新密码");
			userNameInput.setVisibility(View.GONE);
			userNameTip.setVisibility(View.GONE);
		} else {
			titleBar.setTitle("输入密码");
			userNameInput.setVisibility(View.GONE);
			userNameTip.setVisibility(View.GONE);
			// Binding reuses the new-password field for the current password, which is compared at
			// confirm.
			newPasswordInput.setHint("请输入密码");
		}
		newPasswordInput.setText("");
		newPasswordConfirmInput.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNextPhone:// 下一步按钮
			// The number must pass the format check before the bound-state query;
			// CheckPhoneCallback handles the reply.
			if(EditTextUtil.checkPhoneInput(phoneInput)){
				showLoading("");
				UserAPI.checkBinded(this, EditTextUtil.getText(phoneInput), AccountType.PHONE, "", (byte) 0, "", new CheckPhoneCallback(this));
			}
			break;
		case R.id.btnSendCode:// 发送验证码按钮
			sendCode();
			break;
		case R.id.btnNextCode:// 下一步按钮
			// phoneInput is hidden at this step but still holds the number sent for verification.
			String code = EditTextUtil.getText(codeInput);
			if (TextUtils.isEmpty(code)) {
				ToastUtils.show("验证码不能为空", false);
				return;
			}
			showLoading("正在校对验证码");
			UserAPI.reqCheckValidateCode(this, code, EditTextUtil.getText(phoneInput), (byte)1, "", new VerifyCodeCallback(this));
			break;
		case R.id.btnConfirm:// 确定按钮
			// Each mode validates differently. Register checks the username and both passwords,
			// then registers. Reset checks both passwords, then sends the phone, code and new
			// password. Binding needs a logged-in account and compares the typed password with the
			// stored one on the device before requesting the bind.
			if (function == FUNCTION_REGISTER) {
				if (EditTextUtil.checkUsername(userNameInput) && EditTextUtil.checkPassword(newPasswordInput, newPasswordConfirmInput)) {
					submitNewPassword();
				}
			} else if (function == FUNCTION_FIND_PASSWORD) {
				if (EditTextUtil.checkPassword(newPasswordInput, newPasswordConfirmInput)) {
					showLoading("请稍等");
					UserAPI.changePassword(this, null, EditTextUtil.getText(phoneInput), (byte) 3, EditTextUtil.getText(codeInput), EditTextUtil.getText(newPasswordInput), "", new ResetPasswordCallback(this));
				}
			} else {
				AuthInfo target = AuthManager.getInstance().getAuthInfo();
				if (target == null) {
					ToastUtils.show("未检测到登录的账号信息", false);
					return;
				}
				if (!target.getPassWord().equals(EditTextUtil.getText(newPasswordInput))) {
					ToastUtils.show("密码错误", false);
					return;
				}
				showLoading("正在绑定");
				UserAPI.reqBindPhone(this, Long.valueOf(target.userId), EditTextUtil.getText(codeInput), EditTextUtil.getText(phoneInput), "", new BindPhoneCallback(this));
			}
			break;
		}
	}
	
	/** 注册*/
	private void submitNewPassword() {
		// 正常注册
		AuthManager.getInstance().register(EditTextUtil.getText(userNameInput), EditTextUtil.getText(newPasswordInput), AccountType.PHONE, "", "", "", EditTextUtil.getText(phoneInput), EditTextUtil.getText(codeInput), "", new RegisterCallback(this, true));
	}

	/** 发送验证码*/
	final void sendCode() {
		showLoading("正在发送验证码");
		
		// 找回密码与其它流程的发送验证码接口不一样
		byte codeType = (byte) (function == FUNCTION_REGISTER ? 1 : (function == FUNCTION_FIND_PASSWORD ? 2 : 1));
		// Traced codeType: register gives 1, reset gives 2, binding gives 1. The fourth argument
		// is UserAPI.FUNCTION_BIND_PHONE in bind mode and the raw function value (0 or 1)
		// otherwise.
		UserAPI.reqSendValidateCode(this, EditTextUtil.getText(phoneInput), codeType, function == FUNCTION_BIND_PHONE ? UserAPI.FUNCTION_BIND_PHONE : function, "", new SendCodeCallback(this));
	}

	/** 倒计时时间*/
	long countdownSeconds = 0;// 秒
	Timer countdownTimer;
	/** 开始倒计时*/
	final void startCountdown() {
		sendCodeButton.setEnabled(false);
		// An earlier timer is cancelled first; otherwise a second send would leave the old timer
		// still ticking beside the new one.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		countdownTimer = new Timer();
		// Sixty seconds, with the first tick after one second and one every second after;
		// java.util.Timer runs CountdownTask on its own background thread, not the UI thread.
		countdownSeconds = 60;
		countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
	}
	
	/** 停止倒计时*/
	final void stopCountdown() {
		// Works whether or not a countdown is running, and always ends with the button usable.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText("发送验证码");
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling here ends the timer's thread, so no tick runs after the activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Static nested span holding only its URL, so it keeps no reference to the activity; a tap
	 * opens the URL in the web view activity with the agreement title, using the tapped view's
	 * context.
	 */
	private static class AgreementSpan extends ClickableSpan {

		private String url;// 跳转的URL
		
		public AgreementSpan(String url) {
			this.url = url;
		}
		
		@Override
		public void onClick(View widget) {
			CommonWebviewActivity.start(widget.getContext(), url, "远足者用户协议");
		}
		
	}
}
