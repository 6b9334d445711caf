/*
 * Lets the signed-in user switch three Beidou message-receiving options on and off, and opens the
 * blacklist screen. Each checkbox writes its state straight to SpGpsUtil under accountId, and
 * loadSettings reads the stored values back into the boxes. accountId starts from the current user
 * in initView. It is replaced, with a reload, when an account-change event reports a different
 * user.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 北斗信息接收设置
 */
public class BeidouReceiveSettingActivity extends BtBaseActivity implements View.OnClickListener {
    private static final String TAG = "BeidouReceiveSettingActivity";
    private CheckBox teamMsgCheckBox;
    private CheckBox friendMsgCheckBox;
    private CheckBox beidouContactMsgCheckBox;
    private MessageDialog dialog;
    /**
     * Every save and load is keyed by this id; volatile makes a value set by the event handler
     * visible to any thread that reads it.
     */
    private volatile long accountId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beidou_receive_setting;
    }

    /**
     * Reads all three flags for the current accountId. setChecked fires the change listeners when
     * a box's state flips, so loading also writes the just-read values back for the same account.
     */
    private void loadSettings() {
        boolean receiveTeamMsg = SpGpsUtil.getBeidouReceiveTeamMsg(accountId);
        teamMsgCheckBox.setChecked(receiveTeamMsg);
        boolean receiveFriendMsg = SpGpsUtil.getBeidouReceiveFriendMsg(accountId);
        friendMsgCheckBox.setChecked(receiveFriendMsg);
        boolean receiveBeidouContactMsg = SpGpsUtil.getBeidouReceiveBeidouContactMsg(accountId);
        beidouContactMsgCheckBox.setChecked(receiveBeidouContactMsg);
    }

    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(getActivity(), v);
        ButtonUtils.avoidClickRepeatly(v);
        int viewId = v.getId();
        // Only the blacklist row has an action here; other ids are just tracked.
        if (viewId == R.id.ll_beidou_black_list) { //黑名单
            BaseActivity.launchActivity(getActivity(),BeidouBlackListActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        long userId = AuthManager.getInstance().getUserId();
        // Reloads only when the user id really changed. Example: with accountId 5, an event still
        // reporting 5 does nothing, while a switch to 7 loads the flags stored for 7.
        if (accountId != userId) {
            accountId = userId;
            loadSettings();
        }

    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        setTitle(com.pelbevik.globallib.R.string.beidou_receive_setting);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        // accountId must be set before the listeners and loadSettings, since both read it.
        accountId = AuthManager.getInstance().getUserId();
        teamMsgCheckBox = (CheckBox) contentView.findViewById(R.id.cb_receive_team_msg);
        teamMsgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpGpsUtil.saveBeidouReceiveTeamMsg(accountId, isChecked);
            }
        });
        friendMsgCheckBox = (CheckBox) contentView.findViewById(R.id.cb_receive_friend_msg);
        friendMsgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpGpsUtil.saveBeidouReceiveFriendMsg(accountId, isChecked);
            }
        });
        beidouContactMsgCheckBox = (CheckBox) contentView.findViewById(R.id.cb_receive_beidou_contact_msg);
        beidouContactMsgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpGpsUtil.saveBeidouReceiveBeidouContactMsg(accountId, isChecked);
            }
        });
        // Runs after all three listeners are attached, so the initial setChecked calls also pass
        // through them.
        loadSettings();
        // The row click goes to onClick above, which opens the blacklist screen.
        contentView.findViewById(R.id.ll_beidou_black_list).setOnClickListener(this);
    }

}
