/*
 * Beidou settings screen for the send interval, use as extra GPS, automatic location sending and
 * which message kinds to report, with values read per account through SpGpsUtil. initView binds
 * the widgets, attaches a listener to each, then calls loadSettings to show the stored values for
 * userId. onFirstResume sets the title and a restore-defaults action, and applyDefaults puts the
 * widgets back to their default states. An account-change event delivered on the main thread
 * reloads them for the new user.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 北斗设置
 */
public class BeidouSettingActivity extends BtBaseActivity implements View.OnClickListener{
	
	private static final String TAG = "BeidouSettingActivity";
	private Spinner intervalSpinner;  //定时发送时间间隔

	private TextView tvHelpLink;
	private TextView tvClearLink;
	
	private ConfirmDialog dialog;

	private CheckBox extraGpsCheck;
	private CheckBox autoSendLocateCheck;
	private CheckBox reportTeamMsgCheck;
	private CheckBox reportFriendMsgCheck;
	private CheckBox reportContactMsgCheck;
	private CheckBox reportContactMsgCheckAlt;

    private boolean initialized;
    /**
     * Account whose settings are shown; every SpGpsUtil read below is keyed by it, and it is
     * replaced when the account changes.
     */
    volatile long userId;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_beidou_setting;
	}

	@Override
	protected void initView(View containView, Bundle savedInstanceState) {
        // The user id must be read before loadSettings, which looks up all stored values by it.
        userId = AuthManager.getInstance().getUserId();
		intervalSpinner = (Spinner) containView.findViewById(R.id.sp_send_interval);
		initIntervalSpinner();

		tvHelpLink = (TextView) containView.findViewById(R.id.tv_beidou_help_link);
		tvClearLink = (TextView) containView.findViewById(R.id.tv_beidou_clear_link);

        extraGpsCheck = (CheckBox) containView.findViewById(R.id.cb_use_for_gps);
        // Listeners are attached before loadSettings, so the setChecked calls there reach them for
        // any box whose state changes.
        extraGpsCheck.setOnCheckedChangeListener(new ExtraGpsCheckListener(this));

        autoSendLocateCheck = (CheckBox) containView.findViewById(R.id.cb_send_locate_auto);
        autoSendLocateCheck.setOnCheckedChangeListener(new AutoSendLocateCheckListener(this));

		reportTeamMsgCheck = (CheckBox) containView.findViewById(R.id.cb_report_team_msg);
        reportTeamMsgCheck.setOnCheckedChangeListener(new ReportTeamMsgCheckListener(this));
		reportFriendMsgCheck = (CheckBox) containView.findViewById(R.id.cb_report_friend_msg);
        reportFriendMsgCheck.setOnCheckedChangeListener(new ReportFriendMsgCheckListener(this));
        reportContactMsgCheck = (CheckBox) containView.findViewById(R.id.cb_report_beidou_contact_msg);
        reportContactMsgCheck.setOnCheckedChangeListener(new ReportContactMsgCheckListener(this));

        reportContactMsgCheckAlt = (CheckBox) containView.findViewById(R.id.cb_report_beidou_contact_msg);
        reportContactMsgCheckAlt.setOnCheckedChangeListener(new ReportContactMsgCheckListenerAlt(this));


		loadSettings();

		containView.findViewById(R.id.ll_beidou_receive_setting).setOnClickListener(this);
		tvHelpLink.setOnClickListener(this);
		tvClearLink.setOnClickListener(this);
	}

	private void loadSettings() {
		// 10, 30 and 60 map to indexes 0, 1 and 2, the order of the labels in initIntervalSpinner.
		// Any other stored value selects index 1, so 45 shows as 30.
		int intervalS = SpGpsUtil.getBeidouAutoSendLocateInterval(userId);
		int selectedId = 0;
		switch (intervalS) {
			case 10:
				selectedId = 0;
				break;
			case 30:
				selectedId = 1;
				break;
			case 60:
				selectedId = 2;
				break;
			default:
				selectedId = 1;
				break;
		}
		intervalSpinner.setSelection(selectedId, true);

		boolean useAsExtarGps = SpGpsUtil.getBeidouUseAsExtarGps(userId);
		extraGpsCheck.setChecked(useAsExtarGps);
		boolean autoSendLocate = SpGpsUtil.getBeidouAutoSendLocate(userId);
		autoSendLocateCheck.setChecked(autoSendLocate);
		boolean reportTeamMsg = SpGpsUtil.getBeidouReportTeamMsg(userId);
		reportTeamMsgCheck.setChecked(reportTeamMsg);
		boolean reportFriendMsg = SpGpsUtil.getBeidouReportFriendMsg(userId);
		reportFriendMsgCheck.setChecked(reportFriendMsg);
		boolean reportContactMsg = SpGpsUtil.getBeidouReportBeidouContactMsg(userId);
		reportContactMsgCheck.setChecked(reportContactMsg);
	}

	private void initIntervalSpinner() {
		// Each label is the n_minute string with {a} replaced by 10, 30 or 60. This order fixes
		// the indexes that loadSettings and applyDefaults select, so reordering it breaks both.
		String[] spinnerTitleValues = {
				getString(R.string.n_minute).replace("{a}", "10"),
				getString(R.string.n_minute).replace("{a}", "30"),
				getString(R.string.n_minute).replace("{a}", "60"),
		};

		IntervalSpinnerAdapter spinnerAdapter = new IntervalSpinnerAdapter(this, activity, R.layout.spinner, spinnerTitleValues);
        intervalSpinner.setAdapter(spinnerAdapter);
        intervalSpinner.setOnItemSelectedListener(new IntervalItemSelectedListener(this));
	}

	@Override
	protected void onFirstResume() {
		super.onFirstResume();
		setTitle(getString(R.string.beidou_setting));

		// Adds a restore-defaults text with its callback to the title bar.
		titleBar.addRightText(getString(R.string.resume_default), new ResumeDefaultCallback(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	final void applyDefaults() {
		// Resets only the widgets: index 1 is the 30 label, GPS use and auto send are on, and the
		// report boxes are off; nothing here writes SpGpsUtil directly.
		intervalSpinner.setSelection(1, true);
		extraGpsCheck.setChecked(true);
		autoSendLocateCheck.setChecked(true);
		reportTeamMsgCheck.setChecked(false);
		reportFriendMsgCheck.setChecked(false);
		reportContactMsgCheck.setChecked(false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        // Reloads only when the account id has changed, so a repeated event for the same user
        // keeps the current widget state.
        long newUserId = AuthManager.getInstance().getUserId();
        if (userId != newUserId) {
            userId = newUserId;
            loadSettings();
        }
    }

	@Override
	public void onClick(View v) {
        // Each click is logged by BehaviorLogManager and passed to ButtonUtils.avoidClickRepeatly
        // before the id switch.
        BehaviorLogManager.getInstance().trackActivityClick(getActivity(), v);
		ButtonUtils.avoidClickRepeatly(v);

		switch (v.getId()) {
			case R.id.ll_beidou_receive_setting:
				// 跳转到北斗接收设置界面
				BaseActivity.launchActivity(getActivity(), BeidouReceiveSettingActivity.class);
				break;
		}
	}
}
