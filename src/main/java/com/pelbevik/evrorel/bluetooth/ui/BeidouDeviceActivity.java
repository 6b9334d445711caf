/*
 * Shows the state of a Bluetooth Beidou device and its linked account, and routes taps to the
 * related screens. onResume seeds lastBeidouState from LocateBroadcastUtil when no event has
 * arrived yet. updateViews then redraws the account part from auth info and local preferences, and
 * the connection part from that state. EventBus events on the main thread keep the connection
 * views current and open a password dialog when asked. Account changes go through
 * updateDradeBexAccount or checkAccountBinded, whose callbacks reach back into this activity's
 * pendingAccount, updateViews and disconnect.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.config.AppWebUrls;
import app.toast.ToastManager;
import app.util.StringFormatUtil;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.BluetoothManager2;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventBeidouStateChanged;
import com.pelbevik.evrorel.domain.events.EventNeedDradeBexAccountPwd;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.UserCallInfo;
import com.pelbevik.evrorel.tools.config.State;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.GpsTestActivity;
import com.pelbevik.evrorel.tools.ui.activity.call.SetCallInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.MyFriendsActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.MyTeamsActivity;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.DeviceUtil;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;
import com.pelbevik.evrorel.tools.utils.SpGpsUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 北斗设备界面
 */
public class BeidouDeviceActivity extends BtBaseActivity implements View.OnClickListener, State {

    public static final boolean DEBUG = false;
    /**
     * 星信号状态
     */
    private TextView signalIndicatorText;
    /**
     * 需购买设备
     */
    private TextView buyDeviceText;
    /**
     * 北斗账户
     */
    private TextView accountText;

    /**
     * Filled with a placeholder ID by updateViews; nothing in this class writes a real ID into it.
     */
    private TextView idText;//北斗ID
    private TextView setEmergencyCardText;//未设置应急卡
    private TextView receiveSettingText;//设置接收发送
    private TextView sendToTeamText;//发送到团队
    private TextView sendToFriendText;//发送给好友
    private TextView contactText;//北斗联系人
    private TextView importTrackText;//导入海聊数据
    /**
     * Enabled only when the auth info carries a Beidou account; its label is reset by updateViews
     * on every resume.
     */
    private TextView rechargeText;//账户充值
    /**
     * Shows the connected device name, the not-connected text, or the reconnecting text for state
     * code 65536.
     */
    private TextView deviceNameText;
    /**
     * Visible only while connected; shows the battery value from the latest state event.
     */
    private TextView batteryText;
    /**
     * 手动刷新
     */
    private RelativeLayout refreshLayout;

    /**
     * 手动刷新按钮状态
     */
    private TextView refreshText;

    /**
     * 卫星状态
     */
    private TextView satelliteStateText;

    /**
     * Tip under the manual refresh row; its text depends on connection, the shared-location count
     * and the auto-send flag, and it is cleared when disconnected.
     */
    private TextView refreshTipsText;

    /**
     * 蓝牙连接状态
     */
    private RelativeLayout connectLayout;

    /**
     * 绑定
     */
    private RelativeLayout bindAccountLayout;

    /**
     * 设备详细信息布局
     */
    private View firstLayout;
    /** 上次北斗状态信息 */
    private EventBeidouStateChanged lastBeidouState;
    /** 未保存/未上传修改的账号 */
    String pendingAccount;
    /** 已连接设备时提示是否断开的对话框 */
    private MessageDialog connectPromptDialog;
    /** 需要输入北斗密码时弹出的对话框 */
    private InputDialog passwordDialog;

    @Override
    protected int getLayoutId() {
        return com.pelbevik.evrorel.tools.R.layout.activity_beidou_device;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        //初始化蓝牙连接状态
        connectLayout = (RelativeLayout) getViewById(com.pelbevik.evrorel.tools.R.id.rl_connect);

        //手动刷新定位
        refreshLayout = (RelativeLayout) getViewById(com.pelbevik.evrorel.tools.R.id.rv_refresh_my_position_manual);
        refreshText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvRefreshMyPositionManual);

        //卫星状态
        satelliteStateText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvSatelliteState);
        satelliteStateText.setOnClickListener(this);

        //初始化星信号及按钮
        signalIndicatorText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvBeidouSignalIndicator);
        signalIndicatorText.setOnClickListener(this);
        buyDeviceText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tv_have_not_beidou_device_buy_one);
        buyDeviceText.setOnClickListener(this);
        refreshTipsText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvRefreshMyPositionTips);

        accountText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvBeidouAccount);
        accountText.setOnClickListener(this);
        idText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvBeidouId);

        bindAccountLayout = (RelativeLayout) getViewById(com.pelbevik.evrorel.tools.R.id.rl_have_not_bind_account);
        // The bind row's text is wired to a click but not kept in a field; it opens the same
        // account dialog as the account label.
        getViewById(com.pelbevik.evrorel.tools.R.id.tv_have_not_bind_account).setOnClickListener(this);

        //应急卡
        setEmergencyCardText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tv_have_not_set_emergency_card_set_now);
        setEmergencyCardText.setOnClickListener(this);
        //接收发送
        receiveSettingText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvSetReceiveSend);
        receiveSettingText.setOnClickListener(this);
        sendToTeamText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvSendToTeam);
        sendToTeamText.setOnClickListener(this);
        sendToFriendText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvSendToFriend);
        sendToFriendText.setOnClickListener(this);
        contactText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvBeidouContact);
        contactText.setOnClickListener(this);
        importTrackText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tv_import_dradebex_track_data);
        importTrackText.setOnClickListener(this);

        // Device detail block, shown only while connected.
        firstLayout = getViewById(com.pelbevik.evrorel.tools.R.id.llFirst);
        rechargeText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tv_account_recharge);
        rechargeText.setOnClickListener(this);
        deviceNameText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tv_beidou_device_name);
        batteryText = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.tvBattery);

        refreshLayout.setOnClickListener(this);
        connectLayout.setOnClickListener(this);
    }

    /**
     * Redraws both halves of the screen; called from onResume and after each account upload or
     * bind finishes. The ID and recharge labels are reset to fixed defaults (unknown ID, 10.0)
     * before auth and connection state are applied. lastBeidouState must be non-null here because
     * updateConnectionState reads its fields.
     */
    final void updateViews() {
        //设置默认值
        String idString = StringFormatUtil.format(R.string.beidou_id, "未知");
        idText.setText(idString);
        String rechargeString = StringFormatUtil.format(R.string.account_recharge, 10.0f);
        rechargeText.setText(rechargeString);
        refreshAuthState(getAuthInfo());
        updateConnectionState(isBeidouConnected(), lastBeidouState);
    }

    /**
     * Maps the device's connect-state code onto the view. Codes 1, 2048, 8192, 16384 and 32768
     * draw the disconnected layout and 4096 draws the connected one. 65536 only swaps the device
     * name for the reconnecting text, and any other code changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBeidouStateChanged event) {
        switch (event.beidouDeviceConnectState) {
            case 1:
            case 2048:
            case 8192:
            case 16384:
            case 32768:
                updateConnectionState(false, event);//显示未连接状态
                break;
            case 4096:
                updateConnectionState(true, event);
                break;
            case 65536:
                deviceNameText.setText(R.string.connect_gps_reconnecting);//提示正在重连
                break;
        }
        // Stored for every code, including unhandled ones, so the next updateViews redraws from
        // the most recent event.
        lastBeidouState = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        // Only a change that leaves the user logged out prompts with the join-team dialog; a
        // logged-in change does nothing here.
        if (!isLoggedIn()) {
            MessageDialog.showJoinTeamDialog(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNeedDradeBexAccountPwd event) {
        // A new dialog is built only when none is on screen, so repeated password requests don't
        // stack dialogs.
        if (passwordDialog == null || !passwordDialog.isShowing()) {
            passwordDialog = new InputDialog(getActivity(), 20,
                    "请输入北斗账号的密码", "", new InputDialog.InputCallback() {
                @Override
                public void onInputConfirmed(String s) {
                    // The typed password goes straight to the device through the shared
                    // BluetoothManager2 instance; cancelling sends nothing.
                    BluetoothManager2.getInstance().sendCommand(s);
                }

                @Override
                public void cancel() {
                }
            });
            passwordDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is logged and guarded against rapid repeats before the view ID is
        // dispatched.
        BehaviorLogManager.getInstance().trackActivityClick(getActivity(), v);
        ButtonUtils.avoidClickRepeatly(v);
        switch (v.getId()) {
            case com.pelbevik.evrorel.tools.R.id.tvSatelliteState:
                BaseActivity.launchActivity(getActivity(), GpsTestActivity.class);
                break;
            case com.pelbevik.evrorel.tools.R.id.rv_refresh_my_position_manual:
                // Manual refresh and track import both only show the coming-soon toast.
                showComingSoon();
                break;
            case com.pelbevik.evrorel.tools.R.id.rl_connect:
                connectOrScan();
                break;

            case com.pelbevik.evrorel.tools.R.id.tv_account_recharge:
                String dradeBexAccount = getDradeBexAccount();
                // The saved or auth-info account is appended as the phone query parameter of the
                // recharge page.
                CommonWebviewActivity.start(getActivity(), "http://box.beidou.im/sdk/charge?phone=" + dradeBexAccount, getString(R.string.beidou_recharge));
                break;
            case com.pelbevik.evrorel.tools.R.id.tv_import_dradebex_track_data:
                showComingSoon();
                break;
            case com.pelbevik.evrorel.tools.R.id.tv_have_not_beidou_device_buy_one:
                showToast("购买链接");
                CommonWebviewActivity.start(getActivity(), AppWebUrls.goodsDetailUrl("3nrrviiz4h0a2"), "北斗海聊设备", false);
                break;
            case com.pelbevik.evrorel.tools.R.id.tv_have_not_set_emergency_card_set_now:
                SetCallInfoActivity.start(getActivity());
                break;
            case com.pelbevik.evrorel.tools.R.id.tv_have_not_bind_account:
            case com.pelbevik.evrorel.tools.R.id.tvBeidouAccount:
                // Both the account label and the bind row open the same prefilled account dialog.
                showAccountInputDialog();
                break;

            case com.pelbevik.evrorel.tools.R.id.tvSetReceiveSend:
                // Records the receive-setting flag as true for the current user ID before the
                // settings screen opens.
                SpGpsUtil.saveBeidouReceiveSetFlag(BusinessConst.getUserId(), true);
                BaseActivity.launchActivity(getActivity(), BeidouReceiveSettingActivity.class);
                break;
            case com.pelbevik.evrorel.tools.R.id.tvSendToTeam:
                onSendToTeam();
                break;
            case com.pelbevik.evrorel.tools.R.id.tvSendToFriend:
                onSendToFriend();
                break;
            case com.pelbevik.evrorel.tools.R.id.tvBeidouContact:
                BaseActivity.launchActivity(getActivity(), BeidouContactActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Friend and team sending both require a login; without one the join-team dialog is shown
     * instead.
     */
    private void onSendToTeam() {
        if (isLoggedIn()) {
            MyTeamsActivity.start(getActivity());
        } else {
            MessageDialog.showJoinTeamDialog(getActivity());
        }
    }

    private void onSendToFriend() {
        if (isLoggedIn()) {
            MyFriendsActivity.start(getActivity());
        } else {
            MessageDialog.showJoinTeamDialog(getActivity());
        }
    }

    private void showComingSoon() {
        showToast("工程师正在紧锣密鼓开发中，敬请期待！");
    }

    /**
     * The dialog is built once and then reused, with the device name as it was at creation. It is
     * shown only if it is not already visible. Confirming disconnects the device; keeping the
     * connection does nothing.
     */
    private synchronized void showDisconnectPrompt() {
        if (connectPromptDialog == null || !connectPromptDialog.isShowing()) {
            if (connectPromptDialog == null) {
                connectPromptDialog = MessageDialog.showTwoButtonDialog(
                        getActivity(), getString(R.string.prompt),
                        StringFormatUtil.format(R.string.tips_msg_aready_connect_beidou_device_disconnect_now, getBeidouDeviceName()),
                        getString(R.string.disconnect), getString(R.string.keep), new ButtonDialog.ButtonListener() {

                            @Override
                            public void ok() {
                                disconnect();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
            }
            if (!connectPromptDialog.isShowing()) {
                connectPromptDialog.show();
            }
        }
    }

    /**
     * Package-private so BindAccountCallback can drop the connection after an account change.
     */
    final void disconnect() {
        disconnectBeidou();
    }

    private void connectOrScan() {
        // A tap on the connection row depends on state: when connected it asks before
        // disconnecting, otherwise it opens the scan screen.
        if (isBeidouConnected()) {
            showDisconnectPrompt();
            return;
        } else {
            BaseActivity.launchActivity(getActivity(), BeidouDeviceScanActivity.class);
        }
    }

    private void showAccountInputDialog() {
        // Prefill order: the unsaved pendingAccount from a failed upload, then the saved Beidou
        // account, then the user's phone number.
        String content = pendingAccount;
        if (TextUtils.isEmpty(content)) {
            content = getDradeBexAccount();
            if (TextUtils.isEmpty(content)) {
                content = getPhoneNumber();
            }
        }
        new InputDialog(getActivity(), 6, getString(R.string.title_dradebex_account), content,
                new InputDialog.InputCallback() {
                    @Override
                    public void onInputConfirmed(String s) {
                        // Only input that passes the phone-number check is saved to local
                        // preferences and shown; anything else gets a toast and is not stored.
                        // This path saves locally only and makes no server call.
                        if (StringUtils.isPhoneNumber(s)) {//保存到本地
                            SpUtils.setDradeBexAccount(s);
                            showAccount(s);
                        } else {
                            ToastManager.showResource(R.string.msg_tips_not_phone_num_cant_continue, false);
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                }).show();
    }

    /**
     * Prefers the account saved in local preferences and falls back to the auth info's account, so
     * the result may be empty or null when neither is set.
     */
    private static String getDradeBexAccount() {
        String s = SpUtils.getDradeBexAccount();
        if (TextUtils.isEmpty(s)) {
            AuthInfo info = getAuthInfo();
            if (info != null)
                s = info.dradeBexAccount;
        }
        return s;
    }

    /**
     * Starts the server-side bind flow: CheckBindedCallback asks whether the account is already
     * bound and, if not, binds it through BindAccountCallback.
     */
    public void checkAccountBinded(String account) {
        UserAPI.checkBinded(getActivity(), account, 14, "", (byte) 0, "",
                new CheckBindedCallback(this, account));
    }

    private void showAccount(String s) {
        String accountString = StringFormatUtil.format(R.string.beidou_account, s);
        accountText.setText(accountString);
    }

    private void showSignalIndicator(String signalState) {
        String signalString = StringFormatUtil.format(R.string.beidou_signal_indicator, signalState);
        signalIndicatorText.setText(signalString);
    }

    private String getPhoneNumber() {
        // The auth info's phone is used when non-empty; otherwise the number comes from
        // DeviceUtil.
        AuthInfo info = getAuthInfo();
        if (info != null && !TextUtils.isEmpty(info.phone)) {
            return info.phone;
        } else {
            return DeviceUtil.getPhoneNum();
        }
    }

    private void showToast(String tipInfo) {
        ToastManager.showText(tipInfo, false);
    }

    private void showToastResId(int resId) {
        ToastManager.showResource(resId, false);
    }

    /**
     * Static and package-private so the bind callbacks and the static getDradeBexAccount read the
     * same session info.
     */
    static AuthInfo getAuthInfo() {
        return AuthManager.getInstance().getAuthInfo();
    }

    private boolean isLoggedIn() {
        return AuthManager.getInstance().isLoggedIn();
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Sets the title and adds the settings icon that opens DradeBexSettingActivity.
        setTitle(getString(R.string.beidou_device));
        getTitleBar().addRightIcon(com.pelbevik.evrorel.tools.R.drawable.ic_setting, new View.OnClickListener() {//设置
            @Override
            public void onClick(View v) {
                DradeBexSettingActivity.start(getActivity());
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached state is seeded from the last broadcast before updateViews runs, because
        // updateConnectionState reads fields of that event; checkBeidouConnection runs only after
        // the views are drawn.
        if (lastBeidouState == null) {
            lastBeidouState = LocateBroadcastUtil.getLatestBeidouState();
        }
        updateViews();
        checkBeidouConnection();
    }

    private void refreshAuthState(AuthInfo authInfo) {
        // Login is judged here by the auth info being non-null, not by isLoggedIn; without it,
        // friend and team sending are greyed out.
        boolean loggedIn = authInfo != null;
        //若未登录则变灰（不可点击）
        sendToFriendText.setEnabled(loggedIn);
        sendToTeamText.setEnabled(loggedIn);
        updateAccountButtons(authInfo);
    }

    /**
     * Uploads pwd through UserAPI.updateUserInfo behind a loading indicator. On success the
     * account is written into the auth info and saved before updateViews, so the label and buttons
     * already show it. pendingAccount is then cleared, and a connected device is disconnected with
     * a reconnect prompt. On failure the account stays in pendingAccount so the next account
     * dialog prefills it.
     */
    public void updateDradeBexAccount(String account, String pwd) {
        showLoading(getString(R.string.msg_uploading));
        UserAPI.updateUserInfo(this, pwd, new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String error, @Nullable Exception e) {
                dismissLoading();
                if (errorCode == 0) {
                    // Auth info takes the account only once the upload succeeds.
                    AuthInfo info = getAuthInfo();
                    if (info != null) {
                        info.dradeBexAccount = account;
                        AuthManager.getInstance().setAuthInfo(info);
                    }
                }

                updateViews();
                if (errorCode == 0) {
                    pendingAccount = null;
                    if (isBeidouConnected()) {
                        disconnect();
                        showToastResId(R.string.modify_beidou_account_pls_reconnect);
                    } else {
                        showToastResId(R.string.modify_dradebex_account_success);
                    }
                } else {
                    showToastResId(R.string.modify_dradebex_account_failed);
                    pendingAccount = account;
                }
            }
        });
    }

    /**
     * Contact and recharge are enabled only when the auth info has a non-empty account. The label
     * prefers the locally saved account: with auth account A and saved account B it shows B. With
     * no auth info and nothing saved, it shows the none string.
     */
    private void updateAccountButtons(AuthInfo info) {
        boolean visible = info != null && !TextUtils.isEmpty(info.dradeBexAccount);
        contactText.setEnabled(visible);
        rechargeText.setEnabled(visible);
        String account = visible ? info.dradeBexAccount : getString(R.string.none);
        String savedAccount = getDradeBexAccount();
        if (!TextUtils.isEmpty(savedAccount)) {
            account = savedAccount;
        }
        showAccount(account);
        bindAccountLayout.setVisibility(visible ? View.GONE : View.GONE);
    }

    /**
     * event must be non-null, since its signal state and battery are read.
     */
    private void updateConnectionState(boolean connected, EventBeidouStateChanged event) {
        String signalState = event.signalState;
        importTrackText.setEnabled(connected);
        signalIndicatorText.setVisibility(connected ? View.VISIBLE : View.GONE);
        signalIndicatorText.setVisibility(View.GONE);//不显示
        showSignalIndicator(signalState);
        // The buy-device link shows only while disconnected.
        buyDeviceText.setVisibility(connected ? View.GONE : View.VISIBLE);
        if (connected) {
            // The manual refresh row is enabled only when at least one shared location exists. A
            // count of 0 leaves it disabled with the off tip. A count of 3 enables it and picks
            // the on or off tip from the user's auto-send setting.
            int count = ZTeamInfoAppDB.getInstance().queryShareLocationCount();
            if (count > 0) {
                refreshLayout.setEnabled(true);
                refreshText.setEnabled(true);
                if (SpGpsUtil.getBeidouAutoSendLocate(BusinessConst.getUserId()))//自动发送定位数据
                    refreshTipsText.setText(R.string.beidou_refresh_my_position_on_tips);
                else {
                    refreshTipsText.setText(R.string.beidou_refresh_my_position_off_tips);
                }
            } else {
                refreshLayout.setEnabled(false);
                refreshText.setEnabled(false);
                refreshTipsText.setText(R.string.beidou_refresh_my_position_off_tips);
            }

            deviceNameText.setText(getBeidouDeviceName());
            firstLayout.setVisibility(View.VISIBLE);
            batteryText.setVisibility(View.VISIBLE);
            int battery = event.battery;
            // The formatted battery string gets a trailing percent sign, so a battery of 80 reads
            // as the formatted text followed by %.
            batteryText.setText(StringFormatUtil.format(R.string.ph_battery, battery) + "%");
            if (UserCallInfo.get() != null) {
                SpGpsUtil.getBeidouReceiveSetFlag(BusinessConst.getUserId());
            }
        } else {
            // Disconnected: the detail block and battery hide, refresh is disabled with its tip
            // cleared, and the name shows the not-connected text.
            firstLayout.setVisibility(View.GONE);
            batteryText.setVisibility(View.GONE);

            refreshLayout.setEnabled(false);
            refreshText.setEnabled(false);
            refreshTipsText.setText("");

            deviceNameText.setText(R.string.not_connect);
        }
    }


}
