/*
 * Runs a phone-based flow for registering an account, retrieving a password or changing it, chosen
 * by the EXTRA_FUNCTION extra stored in step. Phone entry, code entry and account or new-password
 * entry are layouts in one screen; showPhoneStep, showCodeStep and showSetPasswordStep switch
 * their visibility, and onBackPressed walks back through them. Control runs from the phone button
 * through a binding check and a code request that starts a countdown, then a server code check,
 * then either registration followed by login or a password change. The step value, the usernames
 * from the binding check and countdownSeconds are shared by these asynchronous callbacks.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toast.ToastManager;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.AccountType;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventLoginFinished;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.MyURLSpan;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.PerfectAccountInformationActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.LoginPhonoView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 手机注册
 */
public class RegisterPhoneActivity extends TemplateActivity implements OnClickListener {

	/**
	 * 当前功能步骤
	 */
	public static final String EXTRA_FUNCTION = "extra_function";
	/**
	 * The three step values select the titles, checks and final action in every show method and in
	 * onClick; any other value leaves those branches untouched.
	 */
	public static final int STEP_REGISTER = 0;// 注册
	public static final int STEP_RETRIEVE_PASSWORD = 1;// 找回密码
	public static final int STEP_CHANGE_PASSWORD = 2;// 修改密码

	public static final String EXTRA_CODE = "EXTRA_CODE";
	public static final String EXTRA_SHOW_NEWPASSWORD = "EXTRA_SHOW_NEWPASSWORD";

	/**
	 * Read once in onCreate and never changed afterwards, so the whole screen stays in one flow
	 * for its lifetime.
	 */
	private int step = STEP_REGISTER;

	private View phoneLayout;// 手机号码布局
	private LoginPhonoView phoneView;// 手机号码输入框
	private FancyButton getCodeButton;// 获取验证码按钮
	private TextView tipText;// 文字提示
	private CheckBox agreementCheckBox;// 服务条款勾选框

	private View codeLayout;// 验证码布局
	private View codeTextView;// 提示文字
	private EditText codeEdit;// 验证码输入框
	private FancyButton resendCodeButton;// 重发验证码按钮

	private View newAccountLayout;// 新建用户布局
	private EditText userNameEdit;// 用户名编辑框
	private EditText newPasswordEdit;// 密码编辑框
	private TextView tipUserName;// 提示文字
	private FancyButton confirmButton;// 完成按钮
	private CheckBox showPasswordCheckBox;// 显示密码勾选框
	private LinearLayout userNameLayout;
	private LinearLayout passwordLayout;

	private View newPasswordLayout;
	private EditText findAccountEdit;
	private EditText firstPasswordEdit;
	private EditText secondPasswordEdit;
	/**
	 * Filled by the binding check when the phone is not yet bound, and later used to prefill the
	 * username field in the register step.
	 */
	private String unregisteredUsername;// 未注册的用户名
	/**
	 * Filled by the binding check when the phone is already bound; in the register flow a non-null
	 * value leads to the "already registered" dialog.
	 */
	private String existingUsername;

	private TextView titleBarAction;// 标题栏下一步
	private TextView hintView;

	private boolean agreementAccepted = true;

	private boolean showNewPassword = false;
	/**
	 * These two come only from the launch extras; changePassword prefers them over the typed code
	 * and phone when they are non-empty.
	 */
	private String verificationCode = "";
	private String phoneNumber = "";

	/**
	 * Shared by the countdown handler, which decrements it once per tick, and InputWatcher, which
	 * sets it to zero to end the countdown early.
	 */
	private long countdownSeconds = 0;

	// 验证码倒计时，每秒刷新按钮文字
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The post-decrement runs on every tick, whichever branch is taken. Trace from 60: the
			// first tick tests 60 > 0 and shows 59 on the resend button. If the user has gone back
			// to the phone layout, the first test fails on visibility, the count is already
			// lowered, and the send button shows it instead. When the count reaches 0, it becomes
			// -1, both tests fail, and both buttons are re-enabled with their plain labels. No
			// further message is queued then, so the countdown stops.
			if (countdownSeconds-- > 0 && codeLayout.getVisibility() == View.VISIBLE) {
				resendCodeButton.post(new Runnable() {
					@Override
					public void run() {
						resendCodeButton.setText(getString(R.string.security_code_text_7) + "(" + countdownSeconds + ")");
					}
				});
				countdownHandler.sendEmptyMessageDelayed(0, 1000);
			} else if (countdownSeconds >= 0 && phoneLayout.getVisibility() == View.VISIBLE) {
				getCodeButton.post(new Runnable() {
					@Override
					public void run() {
						getCodeButton.setText(getString(R.string.send_verification_code) + "(" + countdownSeconds + ")");
					}
				});
				countdownHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				getCodeButton.post(new Runnable() {
					@Override
					public void run() {
						getCodeButton.setEnabled(true);
						getCodeButton.setText(getString(R.string.send_verification_code));
					}
				});
				resendCodeButton.post(new Runnable() {
					@Override
					public void run() {
						resendCodeButton.setEnabled(true);
						resendCodeButton.setText(getString(R.string.security_code_text_7));
					}
				});
			}
		}
	};

	@Override
	public void onBackPressed() {
		// Each back press moves one layout back: the account or new-password layout returns to
		// code entry, and code entry returns to phone entry. Passing true keeps the typed code,
		// because showCodeStep clears it only on false.
		if (newAccountLayout.getVisibility() == View.VISIBLE) {
			showCodeStep(true);
		} else if (codeLayout.getVisibility() == View.VISIBLE) {
			showPhoneStep(true);
		} else if (newPasswordLayout.getVisibility() == View.VISIBLE) {
			showCodeStep(true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks so the handler no longer touches views after the activity
		// is gone.
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view lookups must run before showPhoneStep, which uses those fields. When
		// EXTRA_SHOW_NEWPASSWORD is set, the screen jumps straight to the password step, using the
		// code and phone number taken from the extras.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_register);
		step = getIntentInteger(EXTRA_FUNCTION, STEP_REGISTER);
		findPhoneViews();
		findCodeViews();
		initAccountViews();
		findNewPasswordViews();
		titleBar.addBackButton((Activity) this);
		showPhoneStep(false);
		showNewPassword = getIntentBoolean(EXTRA_SHOW_NEWPASSWORD, false);
		if (showNewPassword) {
			verificationCode = getIntentString(EXTRA_CODE, null);
			phoneNumber = getIntentString("phoneNum", null);
			showSetPasswordStep();
		}
	}

	/**
	 * Attached to the code field by showCodeStep. It updates the send button and hint state as the
	 * code text changes.
	 */
	private class InputWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// The send button is disabled while agreementAccepted is false or the phone has at
			// most two characters. Otherwise, while the phone layout is shown, it is re-enabled,
			// and countdownSeconds is set to 0. The next handler tick then turns 0 into -1 and
			// restores the plain labels.
			if (!agreementAccepted) {
				getCodeButton.setEnabled(false);
			} else if (phoneView.getPhoneLength() <= 2) {
				if (getCodeButton != null) {
					getCodeButton.setEnabled(false);
				}
			} else {
				if (getCodeButton != null && phoneLayout.getVisibility() == View.VISIBLE) {
					getCodeButton.setEnabled(true);
					countdownSeconds = 0;
					getCodeButton.setText(getString(R.string.send_verification_code));
				}
			}

			if (titleBarAction != null && codeEdit.length() == 6) {
			} else if (titleBarAction != null) {
			}
			// The hint view is enabled only when the code field holds exactly six characters; for
			// example, five characters keep it disabled.
			if (hintView != null && codeEdit.length() == 6) {
				hintView.setEnabled(true);
			} else if (hintView != null) {
				hintView.setEnabled(false);
			}
		}
	}

	/**
	 * 步骤1：用户输入手机号码
	 *
	 * @param clearCode 未使用
	 */
	private void showPhoneStep(boolean clearCode) {
		// Shows only the phone layout and sets the title, agreement and hint for the current step.
		// In the change-password step, the logged-in user's phone and area code are prefilled when
		// the phone is non-empty.
		phoneLayout.setVisibility(View.VISIBLE);
		codeLayout.setVisibility(View.GONE);
		newAccountLayout.setVisibility(View.GONE);
		newPasswordLayout.setVisibility(View.GONE);
		if (step == STEP_REGISTER) {
			PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7,"LoginOrRegister.Register.RegisterInterface", "Register"));
			titleBar.setTitle(getString(R.string.register));
			titleBar.clearRightViews();
			SpannableString spanAgreement = new SpannableString(getString(R.string.register_agreement_notice));
			// The link span covers only the last seven characters of the agreement notice, so the
			// resource text must end with the clickable part.
			spanAgreement.setSpan(new MyURLSpan("http://www.app-maker.example/about/terms_use.htm", App.app.getString(R.string.agreement_2bulu), getResources().getColor(R.color.green_19ba1d)), spanAgreement.length() - 7, spanAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			agreementCheckBox.setVisibility(View.VISIBLE);
			agreementCheckBox.setAutoLinkMask(15);
			// A link movement method is needed so the span inside the checkbox text reacts to
			// taps.
			TextViewUtil.setMovementMethod(agreementCheckBox, LinkMovementMethod.getInstance());
			agreementCheckBox.setText(spanAgreement);
			tipText.setText("");
			phoneView.setPhoneHint(getString(R.string.cellphone_number_import));
		} else if (step == STEP_RETRIEVE_PASSWORD) {
			PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7,"LoginOrRegister.RetrievePassword.EnterPhoneNumberInterface", "LoginOrRegister.RetrievePassword"));
			titleBar.setTitle(getString(R.string.password_retrieve));
			titleBar.clearRightViews();
			agreementCheckBox.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			phoneView.setPhoneHint(getString(R.string.cellphone_number_import));
		} else if (step == STEP_CHANGE_PASSWORD) {
			titleBar.setTitle(getString(R.string.change_password_text_0));
			titleBar.clearRightViews();
			agreementCheckBox.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			// Without a logged-in auth info, the phone field stays empty and the user must type
			// it.
			if (AuthManager.getInstance().getAuthInfo() != null) {
				com.pelbevik.evrorel.tools.login.business.models.AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
				String phone = authInfo.phone;
				if (!TextUtils.isEmpty(phone)) {
					phoneView.setPhoneText(phone);
					phoneView.setPhoneCallCode(authInfo.areaCode);
				}
			}
		}
	}

	private void findNewPasswordViews() {
		// These fields belong to the retrieve and change flows; changePassword compares and sends
		// them.
		newPasswordLayout = getViewById(R.id.lyNewPassword);
		findAccountEdit = (EditText) getViewById(R.id.etUserNameFindPassword);
		firstPasswordEdit = (EditText) getViewById(R.id.etNewPassword1);
		secondPasswordEdit = (EditText) getViewById(R.id.etNewPassword2);
	}

	private void findCodeViews() {
		codeLayout = getViewById(R.id.lyCode);
		codeTextView = getViewById(R.id.tvCode);
		codeEdit = (EditText) getViewById(R.id.etCode);
		resendCodeButton = (FancyButton) getViewById(R.id.btnSendCode);
	}

	/**
	 * Besides finding views, wires two listeners that both end in updateNextButton, so the send
	 * button's look and enabled state follow the agreement and phone validity.
	 */
	private void findPhoneViews() {
		phoneLayout = getViewById(R.id.lyPhone);
		phoneView = (LoginPhonoView) getViewById(R.id.lpvPhone);
		getCodeButton = (FancyButton) getViewById(R.id.btnPhone);
		tipText = (TextView) getViewById(R.id.tvTip);
		agreementCheckBox = (CheckBox) getViewById(R.id.cbAgreement);
		agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8,"LoginOrRegister.Register.UserAgreement", "Register"));
				// Unchecking disables the button at once and shows a toast. Checking re-enables it
				// only if the phone is already valid.
				updateNextButton(isChecked);
				if (!isChecked) {
					ToastManager.showResource(R.string.agreetment_not_check, false);
				} else {
					if (phoneView.validatePhone(false)) {
						updateNextButton(true);
					}
				}
			}
		});
		phoneView.setPasswordVisible(false);
		phoneView.setOnCheckInputListener(new LoginActivity.OnCheckInputListener() {
			@Override
			public void onInputChecked() {
				// The agreement counts only when it is visible. In the retrieve and change steps
				// it is hidden, so phone validity alone enables the button.
				if (phoneView.validatePhone(false) && ((agreementCheckBox.getVisibility() == View.VISIBLE && agreementCheckBox.isChecked()) || agreementCheckBox.getVisibility() != View.VISIBLE)) {
					updateNextButton(true);
				} else {
					updateNextButton(false);
				}
			}
		});
	}

	/**
	 * Puts the resend button back to its plain label. onClick treats that exact label as a resend
	 * when it logs the click.
	 */
	private void resetSendCodeButton() {
		resendCodeButton.setEnabled(true);
		resendCodeButton.setText(getString(R.string.security_code_text_7));
	}

	@Override
	public void onClick(View v) {
		// Every click is logged before dispatch.
		BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
		switch (v.getId()) {
			case R.id.btnPhone:
				// The fast-click guard and phone validation both return before any loading dialog,
				// so nothing has to be dismissed.
				if (AppUtil.isFastClick()) {
					return;
				}
				if (!phoneView.validatePhone(true)) {
					return;
				}
				showLoading("正在检测手机号码...");
				// Asks the server whether the phone is bound; the reply decides whether a code is
				// requested. Any non-zero error or null result only shows errorDesc as a toast.
				UserAPI.checkBinded(mActivity, phoneView.getPhoneNumber(), 4, "", (byte) 0, phoneView.getCountryCallCode(), new HttpCallback<ThirdpartyAccount>() {
					@Override
					public void onAfterUIThread(@Nullable ThirdpartyAccount result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
						dismissLoading();
						if (errorCode == 0 && result != null) {
							// Only one of the two username fields is written per reply. A value
							// from an earlier check stays in the other field.
							if (result.isExist == 1) {
								existingUsername = result.username;
							} else {
								unregisteredUsername = result.username;
							}
							if (step == STEP_REGISTER) {
								PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8,"LoginOrRegister.Register.SendVerificationCode", "Register"));

								// For registration, a bound phone ends in a dialog whose buttons
								// both open phone login with this number and close this screen. A
								// code is requested only when the reply also carries no positive
								// userId or no existing username.
								if (result.isExist == 1) {
									if (existingUsername != null) {
										MessageDialog.showTextDialogWithoutNeutral(mActivity, getResources().getString(R.string.prompt), "该手机号码已注册，请直接登录", new ButtonDialog.ButtonListener() {
											@Override
											public void cancel() {
												PhoneLoginActivity.start(RegisterPhoneActivity.this, phoneView.getPhoneNumber());
												finish();
											}
											@Override
											public void ok() {
												PhoneLoginActivity.start(RegisterPhoneActivity.this, phoneView.getPhoneNumber());
												finish();
											}
										});
									}
								}else {
									if (result.userId != null && result.userId > 0 && existingUsername != null) {
										MessageDialog.showTextDialogWithoutNeutral(mActivity, getResources().getString(R.string.prompt), "该手机号码已注册，请直接登录", new ButtonDialog.ButtonListener() {
											@Override
											public void cancel() {
												PhoneLoginActivity.start(RegisterPhoneActivity.this, phoneView.getPhoneNumber());
												finish();
											}
											@Override
											public void ok() {
												PhoneLoginActivity.start(RegisterPhoneActivity.this, phoneView.getPhoneNumber());
												finish();
											}
										});
									}else {
										requestValidateCode();
									}
								}

							} else if (step == STEP_RETRIEVE_PASSWORD) {
								PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8,"LoginOrRegister.RetrievePassword.SendVerificationCode", "LoginOrRegister.RetrievePassword"));
								// Retrieving or changing a password requires an already bound
								// phone; otherwise a toast is shown and no code is sent.
								if (result.isExist == 1) {
									requestValidateCode();
								} else {
									ToastManager.showText(getString(R.string.cellphone_number_binding_text_1), false);
								}
							} else if (step == STEP_CHANGE_PASSWORD) {
								if (result.isExist == 1) {
									requestValidateCode();
								} else {
									ToastManager.showText(getString(R.string.cellphone_number_binding_text_1), false);
								}
							}
						} else {
							ToastManager.showText(errorDesc, true);
						}
					}
				});
				break;

			case R.id.btnSendCode:
				// The label test tells a resend after the countdown from other presses, only for
				// the logged events. Both cases request a new code.
				if(resendCodeButton.getText().equals(getString(R.string.security_code_text_7))){
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8,"LoginOrRegister.RetrievePassword.ResendVerificationCode", "LoginOrRegister.RetrievePassword"));
				}else{
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8,"LoginOrRegister.RetrievePassword.SendVerificationCode", "LoginOrRegister.RetrievePassword"));
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7,"LoginOrRegister.RetrievePassword.EnterVerificationCodeInterface", "LoginOrRegister.RetrievePassword"));
				}
				requestValidateCode();
				break;
		}
	}

	/**
	 * Sends the chosen username and password with the phone and typed code. On success, it logs in
	 * with the returned user name and password through loginAccount. Errors are toasted on the UI
	 * thread, and the loading dialog opened in onPreExecute is closed in onPostExecute.
	 */
	private void submitRegister() {
		AuthManager.getInstance().register(EditTextUtil.getText(userNameEdit), EditTextUtil.getText(newPasswordEdit), 4, "", phoneView.getPhoneNumber(), "", phoneView.getPhoneNumber(), EditTextUtil.getText(codeEdit), phoneView.getCountryCallCode(), new TNotifyListener<AuthInfo>(true) {
			@Override
			public void onSucceed(AuthInfo data) {
				super.onSucceed(data);
				// A successful call with null data shows nothing more and leaves the user on this
				// screen.
				if (data != null) {
					loginAccount(data.userName, data.getPassWord(), null, 0, null);
				}
			}

			@Override
			public void onError(final String errorInfo) {
				super.onError(errorInfo);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (!TextUtils.isEmpty(errorInfo)) {
							showToastInfo(errorInfo, false);
						}
					}
				});
			}

			@Override
			public void onPostExecute() {
				super.onPostExecute();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
					}
				});
			}

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				showLoading(getString(R.string.register1));
			}

		});
	}

	/**
	 * Looks up the register-step views and sets the password field to start readable. It also
	 * attaches listeners for the show-password toggle, rejecting Chinese characters, and swapping
	 * the row backgrounds on focus.
	 */
	private void initAccountViews() {
		newAccountLayout = getViewById(R.id.lyNewAccount);
		userNameEdit = (EditText) getViewById(R.id.etUserName);
		newPasswordEdit = (EditText) getViewById(R.id.etNewPassword);
		tipUserName = (TextView) getViewById(R.id.tvTipUserName);
		confirmButton = (FancyButton) getViewById(R.id.fbConfirm);
		showPasswordCheckBox = (CheckBox) getViewById(R.id.cbPassword);
		userNameLayout = (LinearLayout) getViewById(R.id.llUserName);
		passwordLayout = (LinearLayout) getViewById(R.id.llPassword);
		newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Changing the transformation moves the cursor, so it is put back at the end of
				// the text.
				newPasswordEdit.setSelection(newPasswordEdit.getText().length());
			}
		});
		newPasswordEdit.addTextChangedListener(new TextWatcher() {
			String beforeText = "";

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// Each change with a Chinese character restores the last accepted text. Example: with
			// "ab" accepted, typing a Chinese character restores "ab". The resulting setText calls
			// this method again with "ab", which passes and is stored again.
			public void afterTextChanged(Editable s) {
				String editText = s == null ? "" : s.toString();
				char[] chars = editText.toCharArray();
				for (char c : chars) {
					// 如果包含中文，就重置它为之前的内容
					if (StringUtils.isContainChinese(c + "")) {
						ToastManager.showResource(R.string.msg_tips_unsupport_chars, false);
						newPasswordEdit.setText(beforeText);
						newPasswordEdit.setSelection(beforeText.length());
						return;
					}
				}
				// 未输入中文，正常保存本次输入的内容
				beforeText = editText;
			}
		});
		userNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The focused row gets the pressed background and the other row the normal one;
				// losing focus swaps them the other way.
				if (hasFocus) {
					userNameLayout.setBackgroundResource(R.drawable.bg_line_btn_white_pre);
					passwordLayout.setBackgroundResource(R.drawable.bg_line_btn_white_nor);
				} else {
					userNameLayout.setBackgroundResource(R.drawable.bg_line_btn_white_nor);
					passwordLayout.setBackgroundResource(R.drawable.bg_line_btn_white_pre);
				}
				userNameEdit.setSelection(userNameEdit.getText().length());
			}
		});
		newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					passwordLayout.setBackgroundResource(R.drawable.bg_line_btn_white_pre);
					userNameLayout.setBackgroundResource(R.drawable.bg_line_btn_white_nor);
				} else {
					passwordLayout.setBackgroundResource(R.drawable.bg_line_btn_white_nor);
					userNameLayout.setBackgroundResource(R.drawable.bg_line_btn_white_pre);
				}
			}
		});

		tipUserName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
				userNameEdit.requestFocus();
				userNameEdit.setSelection(userNameEdit.getText().length());
			}
		});
		// The initial backgrounds mark the username row as active before any focus change.
		userNameLayout.setBackgroundResource(R.drawable.bg_line_btn_white_pre);
		passwordLayout.setBackgroundResource(R.drawable.bg_line_btn_white_nor);
	}

	/**
	 * 向服务器请求验证码
	 */
	private void requestValidateCode() {
		// The code type sent is 1 for registration and 2 for retrieve or change, with step passed
		// alongside. On success, the code layout is shown with the old code cleared, and the
		// countdown starts. Errors 106 and -11 map to fixed messages, and any other error shows
		// errorDesc.
		showLoading(getString(R.string.security_code_text_5));
		int codeType = 1;
		if (step == STEP_REGISTER) {
			codeType = 1;
		} else if (step == STEP_RETRIEVE_PASSWORD || step == STEP_CHANGE_PASSWORD) {
			codeType = 2;
		}

		UserAPI.reqSendValidateCode(mActivity, phoneView.getPhoneNumber(), (byte) codeType,
				step, phoneView.getCountryCallCode(), new HttpCallback<HttpResult>() {
					@Override
					public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
						dismissLoading();
						if (errorCode == 0) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showCodeStep(false);// 显示输入短信验证码页面
									startCountdown();
								}
							});
						} else if (errorCode == 106) {
							ToastManager.showText(getString(R.string.error_msg_mobile_num_have_used), false);
						} else if (errorCode == -11) {
							ToastManager.showText(getString(R.string.error_msg_mobile_num_not_usered), false);
						} else {
							ToastManager.showText("发送失败" + (TextUtils.isEmpty(errorDesc) ? "" : "：" + errorDesc), true);// 发送失败
						}
					}
				});
	}


	private void changePassword() {
		// Returns before any request when the two password fields fail the shared check.
		if (!EditTextUtil.checkPassword(firstPasswordEdit, secondPasswordEdit)) {
			return;
		}

		// The phone and code from the launch extras take priority; the typed values are used only
		// when the extras were empty.
		UserAPI.changePassword(this, null, TextUtils.isEmpty(phoneNumber) ? phoneView.getPhoneNumber() : phoneNumber, (byte) 3,
				TextUtils.isEmpty(verificationCode) ? EditTextUtil.getText(codeEdit) : verificationCode, EditTextUtil.getText(firstPasswordEdit), phoneView.getCountryCallCode(), new HttpCallback<HttpResult>() {
					@Override
					public void onBeforeUIThread() {
						showLoading(getString(R.string.security_code_text_8));
					}

					@Override
					public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
						dismissLoading();
						if (errorCode == 0) {
							ToastManager.showText(getString(R.string.change_password_text_5), false);
							// After a change while logged in, the saved password is blanked, the
							// auth database is cleared, pending transfer tasks are cleaned up and
							// account listeners are notified before login opens. Without auth
							// info, login opens with the phone as the username. The screen closes
							// in both cases.
							AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
							if (authInfo != null) {
								authInfo.setPassWord("");
								SpUtils.saveAuthInfo(authInfo);
								AuthInfoDB.getInstance().clear();
								TrackTransferManager.getInstance().cleanUpTasks();
								EventUtil.post(new EventAccountChanged());
								LoginActivity.start(RegisterPhoneActivity.this);
							} else {
								LoginActivity.startWithUserName(RegisterPhoneActivity.this, true, phoneView.getPhoneNumber());
							}
							finish();
						} else {
							ToastManager.showText(getString(R.string.up_failure) + errorDesc, true);
						}
					}
				});
	}

	/**
	 * 向服务器校验验证码。将当前手机号码及验证码发送至服务器，由服务器检查验证码
	 */
	private void checkValidateCode() {
		// An empty code shows a toast and sends nothing. Otherwise the code and phone go to the
		// server with type 1, whatever the step.
		String validateCode = EditTextUtil.getText(codeEdit);
		if (TextUtils.isEmpty(validateCode)) {
			ToastManager.showText(getString(R.string.security_code_text_0), false);
			return;
		} else {
			validateCode = EditTextUtil.getText(codeEdit);
		}
		UserAPI.reqCheckValidateCode(mActivity, validateCode, phoneView.getPhoneNumber(), (byte) 1, phoneView.getCountryCallCode(), new HttpCallback<HttpResult>() {
			@Override
			public void onBeforeUIThread() {
				showLoading(getString(R.string.security_code_text_1));
			}

			@Override
			public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
				dismissLoading();
				// Only a zero error moves on to the password step. Error -7 also resets the resend
				// button so another code can be requested at once, while -6 just shows its
				// message.
				if (errorCode == 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							resetSendCodeButton();
							showSetPasswordStep();
						}
					});
				} else if (errorCode == -6) {
					ToastManager.showText(getString(R.string.security_code_text_2), false);
				} else if (errorCode == -7) {
					ToastManager.showText(getString(R.string.security_code_text_3), false);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							resetSendCodeButton();
						}
					});
				} else {
					ToastManager.showText(getString(R.string.security_code_text_4) + errorDesc, true);
				}
			}
		});
	}

	/**
	 * 步骤3：用户设置密码
	 */
	private void showSetPasswordStep() {
		// Hides phone and code entry and shows the final layout for the step. For registration,
		// the confirm button checks the username, then the password, before submitRegister, and
		// the username is prefilled from the binding check. Retrieve and change put a title-bar
		// action that calls changePassword.
		PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7,"LoginOrRegister.SetPassword.SetPasswordInterface", "LoginOrRegister.SetPassword"));
		phoneLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);
		if (step == STEP_REGISTER) {
			newAccountLayout.setVisibility(View.VISIBLE);
			titleBar.setTitle(getString(R.string.password_set));
			titleBar.clearRightViews();
			confirmButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!EditTextUtil.checkUsername(userNameEdit)) {
						return;
					}

					if (!EditTextUtil.checkSinglePassword(newPasswordEdit)) {
						return;
					}
					submitRegister();
				}
			});

			if (unregisteredUsername != null) {
				userNameEdit.setText(unregisteredUsername);
				userNameEdit.setSelection(unregisteredUsername.length());
			}

		} else if (step == STEP_RETRIEVE_PASSWORD) {
			newPasswordLayout.setVisibility(View.VISIBLE);
			newAccountLayout.setVisibility(View.GONE);
			titleBar.setTitle(getString(R.string.password_set_new));
			userNameEdit.setVisibility(View.GONE);
			titleBar.clearRightViews();
			titleBar.addRightText(getString(R.string.accomplish), new OnClickListener() {
				@Override
				public void onClick(View v) {
					changePassword();
				}
			});

		} else if (step == STEP_CHANGE_PASSWORD) {
			newPasswordLayout.setVisibility(View.VISIBLE);
			newAccountLayout.setVisibility(View.GONE);
			titleBar.setTitle(getString(R.string.password_set_new));
			userNameEdit.setVisibility(View.GONE);
			titleBar.clearRightViews();
			titleBar.addRightText(getString(R.string.accomplish), new OnClickListener() {
				@Override
				public void onClick(View v) {
					changePassword();
				}
			});
		}
		// The register password field is emptied on every entry into this step.
		newPasswordEdit.setText("");
	}

	/**
	 * 启动获取短信验证码倒计时计时器
	 */
	private void startCountdown() {
		// Both code buttons stay disabled until the handler's final tick re-enables them. Removing
		// pending messages first keeps a second call from running two tick chains that would each
		// lower the count.
		resendCodeButton.setEnabled(false);
		getCodeButton.setEnabled(false);
		countdownSeconds = 60;
		countdownHandler.removeMessages(0);
		countdownHandler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * 步骤2：由服务器回复发送手机号码短信获取验证码
	 *
	 * @param clearCode 为 false 时清空验证码编辑框旧内容
	 */
	private void showCodeStep(boolean clearCode) {
		// Shows only the code layout and puts a "next" title action that runs checkValidateCode,
		// keeping the action in titleBarAction. A new InputWatcher is attached to the code field
		// on each call.
		phoneLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.VISIBLE);
		newAccountLayout.setVisibility(View.GONE);
		newPasswordLayout.setVisibility(View.GONE);

		if (step == STEP_REGISTER) {
			titleBar.setTitle(getString(R.string.register));
			titleBar.clearRightViews();
			titleBarAction = titleBar.addRightText(getString(R.string.next2), new OnClickListener() {
				@Override
				public void onClick(View v) {
					checkValidateCode();
				}
			});
			codeEdit.addTextChangedListener(new InputWatcher());
			tipText.setText(getString(R.string.register_phone_tip1));
			agreementCheckBox.setVisibility(View.GONE);
		} else if (step == STEP_RETRIEVE_PASSWORD) {
			titleBar.setTitle(getString(R.string.password_retrieve));
			titleBar.clearRightViews();
			titleBarAction = titleBar.addRightText(getString(R.string.next2), new OnClickListener() {
				@Override
				public void onClick(View v) {
					checkValidateCode();
				}
			});
			codeEdit.addTextChangedListener(new InputWatcher());
			tipText.setText(getString(R.string.register_phone_tip1));
			tipText.setVisibility(View.VISIBLE);
			agreementCheckBox.setVisibility(View.GONE);
		} else if (step == STEP_CHANGE_PASSWORD) {
			titleBar.setTitle(getString(R.string.change_password_text_0));
			titleBar.clearRightViews();
			titleBarAction = titleBar.addRightText(getString(R.string.next2), new OnClickListener() {
				@Override
				public void onClick(View v) {
					checkValidateCode();
				}
			});
			codeEdit.addTextChangedListener(new InputWatcher());
			tipText.setText(getString(R.string.register_phone_tip1));
			tipText.setVisibility(View.VISIBLE);
			agreementCheckBox.setVisibility(View.GONE);
		}

		// False clears the code field, as on a fresh code request; true keeps it, as on back
		// navigation.
		if (!clearCode) {
			codeEdit.setText("");
		}
	}

	/**
	 * Starts the screen in the given step with no password extras, so onCreate begins at phone
	 * entry.
	 */
	public static void launch(Context context, int function) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterPhoneActivity.class);
		intent.putExtra(EXTRA_FUNCTION, function);
		IntentUtil.startActivity(context, intent);
	}

	/**
	 * The new-task flag is added for a non-activity context, but the context is still cast to
	 * Activity to start for a result.
	 */
	public static void launchForResult(Context context, int function, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterPhoneActivity.class);
		intent.putExtra(EXTRA_FUNCTION, function);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * The key "phoneNum" must match the literal read in onCreate. With isNewPassword true, the
	 * screen opens directly at the password step.
	 */
	public static void launchNewPassword(Context context, int function, boolean isNewPassword, String code, String promeNum) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterPhoneActivity.class);
		intent.putExtra(EXTRA_FUNCTION, function);
		intent.putExtra(EXTRA_SHOW_NEWPASSWORD, isNewPassword);
		intent.putExtra(EXTRA_CODE, code);
		intent.putExtra("phoneNum", promeNum);
		IntentUtil.startActivity(context, intent);
	}

	/**
	 * Does nothing when the send button is missing. Otherwise the background color and enabled
	 * state always change together.
	 */
	private void updateNextButton(boolean enable) {
		if (getCodeButton == null) {
			return;
		}
		if (enable) {
			getCodeButton.setBackgroundColor(getResources().getColor(R.color.btn_green_normal));
			getCodeButton.setEnabled(true);
		} else {
			getCodeButton.setBackgroundColor(getResources().getColor(R.color.btn_unable));
			getCodeButton.setEnabled(false);
		}
	}

	/**
	 * 采用账号登录
	 */
	private void loginAccount(String openId, String accessToken, String name, @AccountType.Account int type, final PlatformInfo platformInfo) {
		// Authenticates with the name and password returned by registration; platformInfo is null
		// from submitRegister, so an empty union id is sent. Success requires both a result and
		// stored auth info. It then posts login finished, opens the profile-completion screen and
		// closes this one. Otherwise errorDesc is shown.
		AuthManager.getInstance().authenticate(this, openId, accessToken, name, type, platformInfo != null ? platformInfo.unionid : "", "", new HttpCallback<UserAuthentication>() {
			@Override
			public void onBeforeUIThread() {
				showLoading(getString(R.string.login));
			}

			@Override
			public void onAfterUIThread(@Nullable UserAuthentication result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
				dismissLoading();
				com.pelbevik.evrorel.tools.login.business.models.AuthInfo auth = AuthManager.getInstance().getAuthInfo();
				if (result != null && auth != null) {
					EventUtil.post(new EventLoginFinished());
					BaseActivity.launchActivity(mActivity, PerfectAccountInformationActivity.class);
					finish();
				} else {
					showCenterToastInfo(errorDesc, false);
				}
			}
		});
	}

}
