/*
 * Lets a signed-in user change their password, or set one if the account has none, and then forces
 * a fresh login. onCreate loads the current AuthInfo and uses its hasPassword flag to wire the
 * title-bar button. In one path the button checks the old password before submitting, and in the
 * other it submits straight away. Both paths end in submitPasswordChange, which sends the old and
 * new passwords through UserAPI. On success it clears the saved password, the auth database rows
 * and the pending track transfers, posts EventAccountChanged, and replaces this screen with login.
 * The oldPassword and newPassword fields carry input from the listeners to the request.
 */
package com.pelbevik.evrorel.tools.login.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.toast.ToastManager;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;

/**
 * 设置密码
 * 有密码的进入修改;无密码进入设置密码
 * 
 */
public class ChangePwdActivity extends TemplateActivity{
	/**
	 * Request code checked in onActivityResult; a result with this code, RESULT_OK and non-null
	 * data sends the user to the main screen and then to login.
	 */
	public static final int REQUEST_CODE_LOGIN = 0x29B;
	
	//授权信息
	AuthInfo authInfo = null;
	//原密码
	String oldPassword = "";
	//新密码
	String newPassword = "";
	
	//原密码
	private EditText etOldPassword;
	//新密码
	private EditText etNewPassword1;
	//新密码
	private EditText etNewPassword2;
	
	//输入新密码区域
	private LinearLayout lyNewPassword;
	//输入原密码区域
	private LinearLayout lyOldPwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_change_pwd);
		
		// authInfo is read once here and used below without a null check, so a signed-in session
		// is a precondition of this screen.
		authInfo = AuthManager.getInstance().getAuthInfo();
		
		etOldPassword = (EditText) getViewById(R.id.oldPassword);
		etNewPassword1 = (EditText) getViewById(R.id.newPassword1);
		etNewPassword2 = (EditText) getViewById(R.id.newPassword2);
		lyNewPassword = (LinearLayout) getViewById(R.id.lyNewPassword);
		lyOldPwd = (LinearLayout) getViewById(R.id.lyOldPwd);

		titleBar.addBackButton(this);
		//根据是否有密码，设置不同的界面。
		//有密码
		if("1".equals(authInfo.hasPassword)){//是否有密码（0否,1是)
			//显示验证原密码界面
			showVerifyOldPasswordView();
			//设置点击事件：修改密码
		}else{ //没有密码
			//显示新密码
			showSetNewPasswordView();
		}
		findViewById(R.id.btnFindPwd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//行为记录
				BehaviorLogManager.getInstance()
.trackActivityClick(mActivity, view);
				ResetPwdAndBindingActivity.start(ChangePwdActivity.this, 1);
			}
		});
	}

	/**
	 * 显示验证原密码界面
	 */
	private void showVerifyOldPasswordView() {
		lyOldPwd.setVisibility(View.VISIBLE);
		titleBar.setTitle(getString(R.string.change_password_text_0));
		titleBar.addRightText(getString(R.string.confirm), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!validateInput()){
					return;
				}
				submitPasswordChange();
			}

			private boolean validateInput() {
				// Kept in the field so that submitPasswordChange can send it and compare it with
				// the new password.
				oldPassword = etOldPassword.getText().toString();
				if(TextUtils.isEmpty(oldPassword)){
					showToastInfo(getString(R.string.change_password_text_1), false);
					return false;
				}
				// The local check only runs when a password is held locally; if the stored
				// password is null, any non-empty entry goes on to submission.
				if(authInfo.getPassWord()!=null && !authInfo.getPassWord().equals(oldPassword)){
					showToastInfo(getString(R.string.change_password_text_2), false);
					return false;
				}
				return true;
			}
		});
	}

	/**
	 * 提交修改密码
	 */
    private void submitPasswordChange(){
		// Returns without a request when EditTextUtil rejects the two new-password fields.
		if(!EditTextUtil.checkPassword(etNewPassword1, etNewPassword2)){
			return;
		}
		newPassword = EditTextUtil.getText(etNewPassword1);
		// For example, old "abc123" and new "abc123" stop here with a toast and no request is
		// sent.
		if(oldPassword.equals(newPassword)){
			ToastManager.showText("新密码与原始密码不能一致", false);
			return;
		}
		//验证码，暂不验证
		String verifyCode = "";
		// Both the change path and the set-new path pass the byte flag as 1, and the verification
		// code is always sent empty.
		UserAPI.changePassword(this, authInfo.userId, authInfo.authCode, (byte) 1, oldPassword, newPassword, verifyCode, new HttpCallback<HttpResult>() {

			@Override
			public void onBeforeUIThread() {
				showLoading(getString(R.string.change_password_text_4));
			}

			@Override
			public void onAfterUIThread(@Nullable HttpResult entity, int errorCode, @Nullable String message, @Nullable Exception ex) {
				// The loading dialog is dismissed before the result is checked, so it closes on
				// success and on failure alike.
				dismissLoading();
				if(errorCode == 0){
					ToastManager.showText(getString(R.string.change_password_text_5), false);
					//因密码改变，清除本地数据
					AuthInfo authInfo1 = AuthManager.getInstance().getAuthInfo();
					authInfo1.setPassWord("");
					SpUtils.saveAuthInfo(authInfo1);
					//清理数据库数据
					AuthInfoDB.getInstance().clearAll();
					TrackTransferManager.getInstance().cleanUpTasks();
					//通知个人登录用户数据源发生变化
					EventUtil.post(new EventAccountChanged());
					//进入登录页面
					LoginActivity640.launchWithAuth(ChangePwdActivity.this,false,null,null,false);
					// finish drops this screen, so pressing back from login does not return to it.
					finish();
				}else{
					// Any non-zero errorCode lands here and appends the message to the failure
					// text; string concatenation turns a null message into "null".
					ToastManager.showText(getString(R.string.change_password_text_6) + message, true);
				}
			}
		});
	}
	
	/**
	 * 显示设置新密码界面
	 */
	private void showSetNewPasswordView() {
		// Hides the old-password area, so oldPassword keeps its initial value when this path
		// submits.
		lyOldPwd.setVisibility(View.GONE);
		lyNewPassword.setVisibility(View.VISIBLE);

		titleBar.setTitle(getString(R.string.password_set_new));
		// Clears any existing right-hand title views before adding the finish button.
		titleBar.clearRightViews();
		titleBar.addRightText(getString(R.string.accomplish), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitPasswordChange();
			}
		});
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	super.onActivityResult(requestCode, resultCode, data);
    	// All three conditions must hold; any other result does nothing beyond the superclass
    	// call.
    	if(resultCode == RESULT_OK&&requestCode == REQUEST_CODE_LOGIN&&data!=null){
    		//安全处理，再次进入登录界面
			MainActivity.startMainActivity(this);
			LoginActivity640.launchWithAuth(ChangePwdActivity.this,false,null,null,false);
			finish();
    	}
    }
}
