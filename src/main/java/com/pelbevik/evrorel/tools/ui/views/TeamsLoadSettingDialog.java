/*
 * Shows a dialog with the settings of one loaded team. It reads the team record from the local
 * database and fills the views with it, and it keeps the latest chat line, the no-network tip and
 * the map display options up to date. onCreate builds the views, loads the team and then registers
 * for bus events. Those events refresh the chat line or the tip, or close the dialog when a
 * different team is watched. Toggle clicks write to shared preferences or to the team record. The
 * location-share toggle also syncs the team record to the server in the background.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import base.util.common.NetworkUtil;
import base.util.common.ResourceUtil;

import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.evrorel.bluetooth.BluetoothManager;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStateEvent;
import com.pelbevik.evrorel.bluetooth.ui.HandMicActivity;
import com.pelbevik.evrorel.domain.events.EventChatMessageAdded;
import com.pelbevik.evrorel.domain.events.EventMemberPosUpTime;
import com.pelbevik.evrorel.domain.events.EventMemberPostReset;
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged;
import com.pelbevik.evrorel.domain.events.EventWatchTeamChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.BehaviorTracker;
import com.pelbevik.evrorel.tools.business.managers.UserPosManager;
import com.pelbevik.evrorel.tools.business.managers.comm.MonitoringManager;
import com.pelbevik.evrorel.tools.business.managers.comm.WatchTeamManager;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamSettingProxy;
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsLoadActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsLoadSetupActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The caller must use show(int, int) so that the window position and height are set before the
 * slide-in animation runs; onCreate runs inside the first show.
 */
public class TeamsLoadSettingDialog extends Dialog implements View.OnClickListener {
    /** 存放组队信息id的key值 */
    public static String TEAMS_ID = "TEAMS_ID";
    /** 显示队友位置的时间范围选项文本 */
    public static final String[] LOCATION_UPLOAD_DISTANCE = {"1小时", "2小时", "4小时(推荐)", "8小时", "12小时", "不限制"};

    /** 队伍名称 */
    private TextView teamNameText;
    /** 队伍设置中的头像 */
    private CircleAvatarImageView avatarView;
    /** 展示分享位置的人数 */
    private TextView shareNumText;
    /** 队长姓名 */
    private TextView leaderText;
    /** 是否显示成员名称切换按钮 */
    private ToggleButton showMemberNameToggle;
    /** 是否显示成员上次上传位置时间切换按钮 */
    private ToggleButton showLastLocationTimeToggle;
    /** 是否分享位置切换按钮 */
    private ToggleButton myLocationShareToggle;
    /** 无网络时连接手麦的提示 */
    private TextView bluetoothBreakText;
    /** 最新消息内容 */
    private TextView msgContentText;
    /** 信息发送时间 */
    private TextView msgTimeText;
    /** 未读消息 */
    private TextView newsNumText;
    /** 位置保留时间 */
    private Spinner locationSaveTimeSpinner;
    /** 要显示的队伍id */
    private Long teamId;
    /** 组队信息 */
    private ZTeamInfoApp teamInfo;
    /** 高度 */
    private int windowHeight = -1;
    /**
     * Top padding in pixels applied to the window's decor view in show(), so the dialog starts
     * below whatever the caller leaves visible above it.
     */
    private int paddingTop;
    /** 窗口的view */
    private View scrollView;

    /** 上下文 */
    private Context context;

    public TeamsLoadSettingDialog(@NonNull Context context, long teamId) {
        super(context, R.style.MapSettingDialog);
        this.context = context;
        this.teamId = teamId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are created before the team is loaded because refreshUi writes into them. The tip
        // visibility is decided last because refreshUi always hides the tip.
        super.onCreate(savedInstanceState);
        // Registration happens here and unregistration in dismiss, so the subscriber methods below
        // only receive events between those two calls.
        EventUtil.register(this);
        initViews();
        loadTeamInfo();
        updateBluetoothBreakVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNetworkUseableChanged event) {
        updateBluetoothBreakVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStateEvent event) {
        updateBluetoothBreakVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatMessageAdded event) {
        // Only the last message of the batch is checked. The chat line is reloaded when that
        // message's toUid equals this team's id, which marks it as a team chat message.
        List<ChatMessage> newMsgs = event.newMsgs;
        long toUid = newMsgs.get(newMsgs.size() - 1).toUid;
        if (teamInfo != null && toUid == teamInfo.zTeamId) {//队伍聊天
            refreshLatestMessage();
        }
    }

    /**
     * 跳转方法
     * @param context 上下文
     * @param zTeamId 队伍id
     */
    public static void launchActivity(Context context, long zTeamId) {
        // This starts an activity and does not open this dialog. The team id goes in the intent
        // under the TEAMS_ID key.
        Intent intent = new Intent(context, TeamsLoadSetupActivity.class);
        intent.putExtra(TEAMS_ID, zTeamId);
        IntentUtil.startActivity(context, intent);
    }

    /** 刷新队伍最新聊天消息 */
    private void refreshLatestMessage() {
        //查询最新收到的队伍消息
        ChatMessage message = ChatMessageDB.getInstance().queryNewestReceiveMessage(teamInfo.zTeamId, 1);
        if (null == message) {
            msgContentText.setText("尚未收到聊天消息");
            msgTimeText.setText("");
            newsNumText.setVisibility(View.GONE);
        } else {
            TextSpanUtil.spanText(msgContentText, message.setContent());
            msgTimeText.setText(TimeUtilExt.getFormatTimeStyle(message.utcTime, false));
            // A readStatus of 1 or more counts as read, so the unread badge is hidden. Otherwise
            // the badge shows the team's full unread count, not just 1.
            if (message.readStatus >= 1) {
                newsNumText.setVisibility(View.GONE);
            } else {
                long unreadCount = ChatMessageDB.getInstance().queryUnReadCount(teamInfo.zTeamId, 1);
                newsNumText.setText(unreadCount + "");
                newsNumText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 构建 队伍的个人设置
     * @return 队伍的个人设置
     */
    private ZTeamPersonalSetting buildPersonalSetting() {
        // This copies the team fields the server call needs. onClick calls it after
        // isShareLocation has been updated, so the new toggle state is what gets sent.
        ZTeamPersonalSetting personalSetting = new ZTeamPersonalSetting();
        personalSetting.teamId = teamInfo.zTeamId;
        personalSetting.userId = teamInfo.userId;
        personalSetting.teamNickName = teamInfo.nickName;
        personalSetting.isShareLocation = teamInfo.isShareLocation;
        return personalSetting;
    }

    /**
     * 加载头像
     */
    private void loadAvatar() {
        avatarView.setDefaultResId(R.mipmap.ic_team_head);
        avatarView.loadByPicId(teamInfo.pic_id);
    }

    /** 控制无网络提示的view是否显示 */
    private void updateBluetoothBreakVisibility() {
        // The tip is shown only when sharing is on, no hand mic or interphone is connected, and
        // the network is unusable. For example, sharing on, no mic and no network shows it, and
        // connecting a mic hides it on the next BluetoothStateEvent.
        if (myLocationShareToggle.isChecked()) {
            boolean hasMicOrInterPhoneConnected = BluetoothManager.getInstance().isHandMicOrInterPhoneConnected();
            // 未连接手麦且无网络时显示提示
            if (!hasMicOrInterPhoneConnected && !NetworkUtil.isNetworkUseable()) {
                bluetoothBreakText.setVisibility(View.VISIBLE);
            } else {
                bluetoothBreakText.setVisibility(View.GONE);
            }
        } else {
            // 隐藏提示
            bluetoothBreakText.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWatchTeamChanged event) {
        long watchTeamId = event.watchTeamId;
        // The dialog closes when the watched team changes to any other id, including 0 from the
        // unload button, or when no team info was loaded.
        if (teamInfo == null || watchTeamId != teamInfo.zTeamId) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_left_out);
        // The slide-out animation is started just before the window is dismissed in the same call.
        // The bus registration ends here, so no event handler runs after dismissal.
        scrollView.startAnimation(animation);
        EventUtil.unregister(this);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show(), once the window exists. The window is
        // pinned to the top-start corner, its width wraps the content, and its height is the value
        // stored by show(int, int).
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = windowHeight;
        getWindow().getDecorView().setPadding(0, paddingTop, 0, 0);
        getWindow().setAttributes(lp);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_left_in);
        scrollView.startAnimation(animation);

    }

    protected  <T extends View> T findView(  int id) {
        // This cast is unchecked and the type comes from the assignment target. A view id that
        // points at a different widget type fails with ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }

    /**
     * 根据id加载组队信息
     */
    private void loadTeamInfo() {
        // A missing row leaves teamInfo null and skips refreshUi, so the views keep their layout
        // defaults.
        teamInfo = ZTeamInfoAppDB.getInstance().query(teamId);
        if (teamInfo != null) {
            refreshUi();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        setContentView(R.layout.dialog_teams_load_setup);
        teamNameText = findView(R.id.tvTeamName);
        avatarView = findView(R.id.icon);
        shareNumText = findView(R.id.tvShareNum);
        leaderText = findView(R.id.tvLeader);
        showMemberNameToggle = findView(R.id.swblyShowMemberName);
        showLastLocationTimeToggle = findView(R.id.swbShowLastLocationTime);
        myLocationShareToggle = findView(R.id.swbMyLocationShare);
        bluetoothBreakText = (TextView) findView(R.id.tvBlueToothBreak);
        msgContentText = (TextView) findView(R.id.tvMsgContent);
        msgTimeText = (TextView) findView(R.id.tvMsgTime);
        newsNumText = (TextView) findView(R.id.tvNewsNum);
        scrollView = findView(R.id.svView);
        locationSaveTimeSpinner = (Spinner) findView(R.id.spLocationSaveTime);
        findView(R.id.btnUnloads).setOnClickListener(this);
        findView(R.id.tvChoice).setOnClickListener(this);
        findView(R.id.lyMsg).setOnClickListener(this);
        findView(R.id.lyTeamsData).setOnClickListener(this);
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner, LOCATION_UPLOAD_DISTANCE) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.text_view, parent, false);
                }
                TextView tvBloodType = (TextView) convertView.findViewById(R.id.tvBloodType);
                String choiceStr = locationSaveTimeSpinner.getSelectedItem().toString();
                if (getItem(position).equals(choiceStr)) {
                    tvBloodType.setTextColor(0xFF31A76B);
                } else {
                    tvBloodType.setTextColor(0xFFAEADAD);
                }
                tvBloodType.setText(getItem(position));
                return convertView;
            }
        };
        locationSaveTimeSpinner.setAdapter(arrayAdapter);
        // This restores the stored hour value to its spinner index. A stored value outside 1, 2,
        // 4, 8, 12 and 0 matches no case and leaves the adapter's default selection.
        switch (SpUtils.getMemberPosTimeHours()) {
            case 1:
                locationSaveTimeSpinner.setSelection(0, true);
                break;
            case 2:
                locationSaveTimeSpinner.setSelection(1, true);
                break;
            case 4:
                locationSaveTimeSpinner.setSelection(2, true);
                break;
            case 8:
                locationSaveTimeSpinner.setSelection(3, true);
                break;
            case 12:
                locationSaveTimeSpinner.setSelection(4, true);
                break;
            case 0:
                locationSaveTimeSpinner.setSelection(5, true);
                break;
        }
        // Each selection records a monitoring event and saves the hours for that index. For
        // example, index 2 saves 4 and index 5 saves 0.
        locationSaveTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                MonitoringManager.getInstance().addMonitoringEvent(new MonitoringEvent(8, "Track.LoadTeamSettings.TimeRangeOfShowTeammate", "Track.LoadTeamSettings"));
                switch (i) {
                    case 0:
                        SpUtils.saveMemberPosTimeHours(1);
                        break;
                    case 1:
                        SpUtils.saveMemberPosTimeHours(2);
                        break;
                    case 2:
                        SpUtils.saveMemberPosTimeHours(4);
                        break;
                    case 3:
                        SpUtils.saveMemberPosTimeHours(8);
                        break;
                    case 4:
                        SpUtils.saveMemberPosTimeHours(12);
                        break;
                    case 5:
                        SpUtils.saveMemberPosTimeHours(0);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                MonitoringManager.getInstance().addMonitoringEvent(new MonitoringEvent(8, "Track.LoadTeamSettings.TimeRangeOfShowTeammate", "Track.LoadTeamSettings"));
            }
        });
        // Member names are shown by default and last-upload times are hidden by default when
        // nothing has been stored under these keys yet.
        boolean showname = SpUtils.getBoolean("KEY_SHOW_MEMBER_NAME", true);
        showMemberNameToggle.setChecked(showname);
        showMemberNameToggle.setOnClickListener(this);

        boolean showTime = SpUtils.getBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", false);
        showLastLocationTimeToggle.setChecked(showTime);
        showLastLocationTimeToggle.setOnClickListener(this);

        myLocationShareToggle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click is recorded before it is handled, including clicks on the toggles.
        BehaviorTracker.getInstance().saveClickBehaviorToDB(this, v);
        switch (v.getId()) {
            case R.id.tvChoice://选择队伍
                TeamsLoadActivity.start(context);
                dismiss();
                break;
            case R.id.btnUnloads://卸载队伍
                // Setting the watched team to 0 leads to an EventWatchTeamChanged whose id can no
                // longer match this team, so that path would also close the dialog. The explicit
                // dismiss() closes it here directly.
                WatchTeamManager.changeWachTeamId(0L, true);
                dismiss();
                break;
            case R.id.lyMsg:
                if (teamInfo == null) break;
                ChatActivity.start(context, new Chat(1, teamInfo.zTeamId, teamInfo.name, teamInfo.pic_id));
                break;
            case R.id.lyTeamsData://队伍资料
                if (teamInfo == null) break;
                TeamsDataActivity.start(context, teamInfo.zTeamId);
                break;
            case R.id.swbMyLocationShare://我的位置是否分享
                if (teamInfo == null) break;
                // The toggle has already flipped when the click arrives, so isChecked() returns
                // the new state.
                teamInfo.isShareLocation = ((ToggleButton) v).isChecked();
                if (teamInfo.isShareLocation) {
                    teamInfo.shareLocationMemberNum++;
                } else {
                    // The local share count is clamped at zero. For example, a count of 1 that is
                    // switched off becomes 0, and a count of 0 that is switched off goes to -1 and
                    // is reset to 0.
                    teamInfo.shareLocationMemberNum--;
                    teamInfo.shareLocationMemberNum = teamInfo.shareLocationMemberNum <= 0 ? 0 : teamInfo.shareLocationMemberNum;
                }
                // The record is saved locally before the background server update, and refreshUi
                // then shows the adjusted count and the toggle state.
                ZTeamInfoAppDB.getInstance().createOrUpdate(teamInfo,true);
                // 提交到服务器
                ZTeamSettingProxy.modifyZTeamPersonalSettingBackGround(buildPersonalSetting());
                refreshUi();
                // 分享位置且GPS已开启时，更新自己的位置
                if (teamInfo.isShareLocation && EvrorelApplication.getInstance().isGPSOpen()) {
                    // The user's position is pushed right away only when sharing is now on and GPS
                    // is open.
                    UserPosManager.getInstace().updateUserPos();
                }
                // This must follow refreshUi, which always hides the tip, so that the tip's
                // visibility matches the new share state.
                updateBluetoothBreakVisibility();
                break;
            case R.id.swblyShowMemberName://是否显示成员名称
                SpUtils.setBoolean("KEY_SHOW_MEMBER_NAME", ((ToggleButton) v).isChecked());
                // These toggles only store a preference and post an event. The screens that draw
                // members are expected to re-read the preference when the event arrives.
                EventUtil.post(new EventMemberPostReset());
                break;
            case R.id.swbShowLastLocationTime://是否显示成员的上次上传位置的时间
                SpUtils.setBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", ((ToggleButton) v).isChecked());
                EventUtil.post(new EventMemberPosUpTime());
                break;

        }
    }

    /**
     * 刷新ui
     */
    public void refreshUi() {
        teamNameText.setText(ResourceUtil.format(R.string.placeholder_team_load_set_team_name, teamInfo.name, teamInfo.memberCount));
        shareNumText.setText("" + teamInfo.shareLocationMemberNum);
        // getCreaterInfo() is read without a null check, so the loaded team must carry its
        // creator's info.
        leaderText.setText("队长：" + teamInfo.getCreaterInfo().nickName);
        myLocationShareToggle.setChecked(teamInfo.isShareLocation);
        // 加载头像
        loadAvatar();
        // 设置提示
        SpannableString titleTip = new SpannableString("当前无网络，只能通过手麦共享位置，去"+ "连接行影手麦");
        titleTip.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseActivity.launchActivity(context, HandMicActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link color and underline are set on every draw so the suffix stays green
                // whatever the theme's link color is.
                ds.setColor(context.getResources().getColor(R.color.green_1));
                ds.linkColor = context.getResources().getColor(R.color.green_1);
                ds.setUnderlineText(true);
            }
        }, titleTip.length() - 6, titleTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        TextViewUtil.setMovementMethod(bluetoothBreakText, LinkMovementMethod.getInstance());
        bluetoothBreakText.setText(titleTip);
        // The tip starts hidden on each refresh. updateBluetoothBreakVisibility decides afterwards
        // whether it should show.
        bluetoothBreakText.setVisibility(View.GONE);
        refreshLatestMessage();
    }

    /**
     * 展示
     * @param paddingTop 距离顶部的宽度
     * @param windowHeight 弹窗高度
     */
    public void show(int paddingTop, int windowHeight) {
        // Both values are stored before show() because show() reads them right after the window is
        // created.
        this.paddingTop = paddingTop;
        this.windowHeight = windowHeight;
        show();
    }

}
