/*
 * Shows either a login form or an account panel, switching the two layouts by visibility. On start
 * it passes the saved user to showUserInfo. A non-null user fills in the name and card id and
 * starts an asynchronous miles query whose callback gets this activity; null leaves the login form
 * showing. Login checks both inputs, then hands them to RunForLoveApi.login with a callback bound
 * to this activity. The clear action drops the saved user and resets the form, and each route
 * entry opens a map only after an app login check.
 */
package com.pelbevik.evrorel.runforlove.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.evrorel.runforlove.RunForLoveApi;
import com.pelbevik.evrorel.runforlove.model.RunForLoveUser;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtils;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;

public class RunForLoveUserInfoActivity extends BaseActivity {
	/** 登录框的布局*/
	private View loginLayout;
	/** 用户信息的布局*/
	private View userInfoLayout;
	/** 输入框-卡号*/
	private EditText cardIdInput;
	/** 输入框-身份证号*/
	private EditText personIdInput;
	/** 姓名*/
	private TextView nameText;
	/** 卡号*/
	private TextView cardIdText;
	/** 公里数*/
	TextView milesText;
	/** 公里数单位*/
	TextView milesUnitText;
	
	/**
	 * Set on every showUserInfo call, null included.
	 */
	private RunForLoveUser runForLoveUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_run_for_love_user_info);
		initViews();
	}
		
	private void initViews() {
		loginLayout = findView(R.id.lyLogin);
		userInfoLayout = findView(R.id.lyUserInfo);
		cardIdInput = (EditText) findView(R.id.etCardId);
		personIdInput = (EditText) findView(R.id.etPersonId);
		nameText = (TextView) findView(R.id.tvName);
		cardIdText = (TextView) findView(R.id.tvCardId);
		milesText = (TextView) findView(R.id.tvMiles);
		milesUnitText = (TextView) findView(R.id.tvMilesUnit);
		
		// A null saved user keeps the login form visible; otherwise the panel is filled.
		showUserInfo(RunForLoveUser.getSavedUser());
	}
	
	/** 展示用户信息*/
	void showUserInfo(RunForLoveUser runForLoveUser) {
		this.runForLoveUser = runForLoveUser;
		if (this.runForLoveUser != null) {
			loginLayout.setVisibility(View.GONE);
			userInfoLayout.setVisibility(View.VISIBLE);
			// Name and card id appear at once; the miles value arrives later through
			// MilesQueryCallback.
			nameText.setText(this.runForLoveUser.name);
			cardIdText.setText(this.runForLoveUser.cardId);
			
			// 从数据库里获取里程。异步
			SportRecordDB.getInstace().getRunForLoveMilesAsyc(new MilesQueryCallback(this, true));
		}else {
			loginLayout.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches by view id; ids not listed fall to the default branch and do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnLogin:
			attemptLogin();
			break;
		case R.id.lySportDetail:
			try {
				// Any exception from opening the browser is caught and printed, so the click
				// returns normally.
				IntentUtil.openUriByBrowser(context, "http://www.charity-run.example/");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tvClearInfo:
			RunForLoveUser.clearSavedUser();// 退出跑协
			loginLayout.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.GONE);
			// Both inputs are emptied so a later login starts from a blank form.
			cardIdInput.setText("");
			personIdInput.setText("");
			break;
		case R.id.lyDownExperience:// 体验区
			// Each route entry opens the map only when checkLogin passes; the ids are fixed
			// values.
			if(AuthManager.getInstance().checkLogin(context))
				TrackDownDetailMapActivity.start(this, 14432L, false);
			break;
		case R.id.lyDownHalf:// 半马线
			if(AuthManager.getInstance().checkLogin(context))
				TrackDownDetailMapActivity.start(this, 14430L, false);
			break;
		case R.id.lyDownAll:// 全马线
			if(AuthManager.getInstance().checkLogin(context))
				TrackDownDetailMapActivity.start(this, 14431L, false);
			break;
		default:
			break;
		}
	}
	
	/** 登录*/
	private void attemptLogin() {
		// Card id is checked first, so when both fields are empty only its prompt shows; the
		// request goes out only when both are non-empty.
		String cardId = EditTextUtil.getText(cardIdInput);
		if (TextUtils.isEmpty(cardId)) {
			ToastUtils.show("请输入奔跑卡号", false);
			return;
		}
		String personId = EditTextUtil.getText(personIdInput);
		if (TextUtils.isEmpty(personId)) {
			ToastUtils.show("请输入身份证号", false);
			return;
		}
		
		RunForLoveApi.login(cardId, personId, new LoginCallback(this, true));
	}

}
