/*
 * Shows the settings screen for one loaded team: its name, avatar, leader, share count and latest
 * chat message, plus toggles and a spinner whose choices are written to SpUtils. onCreate binds
 * the views and listeners once. onResume reloads the team record from ZTeamInfoAppDB by the id
 * passed in the intent and redraws it through refreshViews, so changes made on other screens show
 * on return. teamInfo is the state the handlers share, and the click and event handlers check it
 * for null because the record may not exist. EventBus subscribers on the main thread refresh the
 * last message, recompute the offline warning, or close the screen when another team becomes
 * watched.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import app.util.NetworkUtils;
import app.util.MainHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus;
import com.pelbevik.evrorel.bluetooth.ui.HandMicActivity;
import com.pelbevik.evrorel.domain.events.EventChatMessageAdded;
import com.pelbevik.evrorel.domain.events.EventMemberPosUpTime;
import com.pelbevik.evrorel.domain.events.EventMemberPostReset;
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged;
import com.pelbevik.evrorel.domain.events.EventWatchTeamChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 组队设置
 */
public class TeamsLoadSetupActivity extends TemplateActivity
{
    /**
     * 传入组队ID参数名
     */
    public static String EXTRA_TEAMS_ID = "TEAMS_ID";
    
    private TextView teamNameView;
    
    private CircleAvatarImageView avatarView;
    //取队长名称
    private TextView leaderView;
    
    private TextView shareNumView;
    //显示组队成员名称开关属性
    private ToggleButton showMemberNameToggle;
    //显示组队成员最后定位时间开关属性
    private ToggleButton showLastLocationTimeToggle;
    //共享我的位置开关属性
    private ToggleButton myLocationShareToggle;
    //不显示最近几小时以前定位数据属性
    private Spinner locationSaveTimeSpinner;
    
    /**
     * Read from the intent on every resume; it is 0 when the caller passed no extra.
     */
    private Long teamId;
    //组队信息
    private ZTeamInfoApp teamInfo;
    
    /**
     * Stays null when no record exists for teamId, in which case refreshViews is never called and
     * the views keep their layout defaults.
     */
    private TextView msgContentView;
    
    private TextView msgTimeView;
    
    private TextView newsNumView;
    private TextView alreadyLoadView;
    
    /**
     * Offline warning with a clickable link to the hand-mic screen; refreshViews fills its text,
     * and only updateBluetoothBreakVisibility decides whether it shows.
     */
    private TextView bluetoothBreakView;
    
    private void updateBluetoothBreakVisibility()
    {
        // The warning shows only when the user is sharing location and neither a Bluetooth
        // connection nor a usable network exists, because then the position cannot be sent; in
        // every other case it is hidden.
        if (myLocationShareToggle.isChecked()) { // 当前是共享的；
            if (!BtConnectionManager.getInstance().isAnyConnected() && !NetworkUtils.isUseable()) {
                bluetoothBreakView.setVisibility(View.VISIBLE);
            } else {
                bluetoothBreakView.setVisibility(View.GONE);
            }
        } else {
            bluetoothBreakView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        // Runs on each resume, so the team record is re-read from the database after returning
        // from other screens rather than kept from onCreate.
        teamId = getIntentLong(EXTRA_TEAMS_ID, 0);
        teamInfo = ZTeamInfoAppDB.getInstance().query(teamId);
        if (teamInfo != null) {
            refreshViews();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK triggers a position upload; other results are
        // passed to the superclass only.
        if ((requestCode == 10007) && (resultCode == RESULT_OK)) {
            LocationManager2.getInstance().uploadPosition();
        }
    }
    
    public void onClick(View v)
    {
        // Every click is logged first, including clicks on ids the switch ignores.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.btnChoice:
                // Switching teams opens the team list and closes this screen so it does not stay
                // in the back stack.
                TeamsLoadActivity.start(this);
                finish();
                break;
            case R.id.lyTeamsData:
                if (teamInfo != null) {
                    TeamsDataActivity.start(this, teamInfo.zTeamId);
                }
                break;
            case R.id.lyMsg:
                if (teamInfo != null) {
                    ChatActivity.start(this, new Chat(1, teamInfo.zTeamId, teamInfo.name, teamInfo.pic_id));
                }
                break;
            case R.id.btnUnloads:
                // Passes 0 to setWatchedTeam before opening the track tab; this screen finishes
                // itself here and does not wait for the EventWatchTeamChanged event.
                TeamNoticeManager.setWatchedTeam(0, true);
                TabTrackActivity.start3(mActivity);
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_load_setup);
        titleBar.addBackButton(this);
        titleBar.setTitle(getString(R.string.team_load_set));
        teamNameView = (TextView)getViewById(R.id.tvTeamName);
        avatarView = (CircleAvatarImageView)getViewById(R.id.civTeamsAvatar);
        shareNumView = (TextView)getViewById(R.id.tvShareNum);
        leaderView = (TextView)getViewById(R.id.tvLeader);
        showMemberNameToggle = (ToggleButton)getViewById(R.id.swblyShowMemberName);
        showLastLocationTimeToggle = (ToggleButton)getViewById(R.id.swbShowLastLocationTime);
        myLocationShareToggle = (ToggleButton)getViewById(R.id.swbMyLocationShare);
        bluetoothBreakView = (TextView)getViewById(R.id.tvBlueToothBreak);
        msgContentView = (TextView)getViewById(R.id.tvMsgContent);
        msgTimeView = (TextView)getViewById(R.id.tvMsgTime);
        newsNumView = (TextView)getViewById(R.id.tvNewsNum);
        alreadyLoadView = (TextView)getViewById(R.id.tvAlreadLoad);
        locationSaveTimeSpinner = (Spinner)getViewById(R.id.spLocationSaveTime);
        // Order matters: the position in this array is what both the restore switch below and the
        // selection listener map to hours.
        String[] spinnerItems = new String[] {"1小时", "2小时", "4小时（推荐）", "8小时", "12小时","不限制"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner, spinnerItems)
        {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                // Rows are reused; a row is inflated only when the list offers none to recycle.
                if (convertView == null) {
                    LayoutInflater inflater = getLayoutInflater();
                    convertView = inflater.inflate(R.layout.text_view, parent, false);
                }
                TextView textView = (TextView)convertView.findViewById(R.id.tvBloodType);
                // The row matching the current selection is drawn green and the others grey, so an
                // open drop-down marks the saved choice.
                if (locationSaveTimeSpinner.getSelectedItem().toString().equals(getItem(position))) {
                    textView.setTextColor(0xFF31A76B);
                } else {
                    textView.setTextColor(0xFFAEADAD);
                }
                textView.setText(getItem(position));
                return convertView;
            }
        };
        locationSaveTimeSpinner.setAdapter(adapter);
        // Restores the saved hour value to its spinner position: 0 means no limit and maps to the
        // last item, and 1, 2, 4, 8 and 12 map to positions 0 to 4. Any other stored value matches
        // no case and leaves the spinner's initial selection.
        switch (SpUtils.getSaveMemberPosTime()) {
            case 0:
                //不限制时间
                locationSaveTimeSpinner.setSelection(5, true);
                break;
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
            default:
                break;
        }
        // The listener is attached after the saved selection is restored, so that restore happens
        // before any listener exists.
        locationSaveTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                    long id)
            {
                // Logged on each selection, before the position is checked.
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Track.LoadTeamSettings.TimeRangeOfShowTeammate", "Track.LoadTeamSettings"));
                int time;
                // Inverse of the restore switch above: for example, position 2 stores 4 and
                // position 5 stores 0 (no limit). An unknown position returns without saving.
                switch (position) {
                    case 0:
                        time = 1;
                        break;

                    case 1:
                        time = 2;
                        break;
                    case 2:
                        time = 4;
                        break;
                    case 3:
                        time = 8;
                        break;
                    case 4:
                        time = 12;
                        break;
                    case 5:
                        time=0;
                        break;
                    default:
                        return;
                }
                SpUtils.setSaveMemberPosTime(time);
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Track.LoadTeamSettings.TimeRangeOfShowTeammate", "Track.LoadTeamSettings"));
            }
        });
        // The member-name display defaults to on when nothing is stored, while the
        // last-location-time display below defaults to off.
        showMemberNameToggle.setChecked(SpUtils.getBoolean("KEY_SHOW_MEMBER_NAME", true));
        showMemberNameToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                ToggleButton tb = (ToggleButton)v;
                // The toggle has already flipped when the click arrives, so isChecked is the new
                // state to store.
                SpUtils.setBoolean("KEY_SHOW_MEMBER_NAME", tb.isChecked());
                //通知地图更新名称显示
                EventUtil.post(new EventMemberPostReset());
            }
        });
        showLastLocationTimeToggle.setChecked(SpUtils.getBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", false));
        showLastLocationTimeToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                ToggleButton tb = (ToggleButton)v;
                SpUtils.setBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", tb.isChecked());
                //通知地图更新最后定位时间显示
                EventUtil.post(new EventMemberPosUpTime());
            }
        });
        myLocationShareToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a team record nothing can be saved, so the toggle's automatic flip is
                // undone and the click is ignored.
                if (teamInfo == null) {
                    ((ToggleButton)v).setChecked(!((ToggleButton)v).isChecked());
                    return;
                }
                showLoading("请稍候...");
                // The displayed count is adjusted locally instead of reloaded: sharing adds one,
                // and stopping subtracts one but never goes below zero, so a count of 0 stays 0
                // instead of becoming -1.
                teamInfo.isShareLocation = ((ToggleButton)v).isChecked();
                if (teamInfo.isShareLocation) {
                    teamInfo.shareLocationMemberNum = (teamInfo.shareLocationMemberNum + 1);
                } else {
                    teamInfo.shareLocationMemberNum = (teamInfo.shareLocationMemberNum - 1);
                    if (teamInfo.shareLocationMemberNum <= 0) {
                        teamInfo.shareLocationMemberNum = 0;
                    }
                }
                // Saved locally before syncing, so the next onResume reload keeps the new state
                // even before the server replies.
                ZTeamInfoAppDB.getInstance().createOrUpdate(teamInfo, true);
                //同步个人位置共享情况
                ZTeamProxy.syncMyPositions(buildPersonalSetting());
                // refreshViews hides the offline warning, so updateBluetoothBreakVisibility must
                // run after it to show the warning again when needed.
                refreshViews();
                // When sharing is turned on, the position is uploaded right away only if GPS is
                // open; otherwise the GPS tip dialog is shown and no upload is made here.
                if (teamInfo.isShareLocation) //共享位置时，若GPS未打开，则弹出提示对话框
                {
                    if (!EvrorelApplication.getInstance().isGPSOpen()) {
                        MessageDialog.showGpsTipDialog(TeamsLoadSetupActivity.this);
                    } else {
                        LocationManager2.getInstance().uploadPosition();
                    }
                }
                updateBluetoothBreakVisibility();
                // The loading indicator stays for 500 ms whatever the sync result, because nothing
                // here waits for the sync to finish.
                MainHandler.postDelayed2(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dismissLoading();
                    }
                }, 500);
            }
        });
    }
    
    /**
     * @方法描述：消息到来
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatMessageAdded event)
    {
        // Only the last message in the batch decides whether to refresh, and only when its toUid
        // equals this team's id.
        if (teamInfo != null && event.newMsgs.get(event.newMsgs.size() - 1).toUid == teamInfo.zTeamId) {
            refreshLastMessage();
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Logged on every resume, not only the first display.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Track.LoadTeamSettings.LoadTeamSettingsInterface", "Track.LoadTeamSettings"));
        initData();
        // Must follow initData, because refreshViews inside it hides the warning unconditionally.
        updateBluetoothBreakVisibility();
    }
    
    /**
     * @方法描述：启动
     * @param context
     * @param teamId
     */
    public static void start(Context context, long teamId)
    {
        Intent intent = new Intent(context, TeamsLoadSetupActivity.class);
        // Stored as a long; initData reads it with a default of 0.
        intent.putExtra(EXTRA_TEAMS_ID, teamId);
        IntentUtil.startActivity(context, intent);
    }
    
    /**
     * Callers must ensure teamInfo is non-null; it is read directly throughout this method.
     */
    private void refreshViews()
    {
        teamNameView.setText(teamInfo.name);
        // The already-loaded marker shows only when this team is the one stored as watched in
        // SpUtils.
        if (SpUtils.getWatchTeamId() == teamInfo.zTeamId) {
            alreadyLoadView.setVisibility(View.VISIBLE);
        } else {
            alreadyLoadView.setVisibility(View.GONE);
        }
        shareNumView.setText(teamInfo.shareLocationMemberNum + "");
        leaderView.setText("队长：" + teamInfo.getCreaterInfo().nickName);
        myLocationShareToggle.setChecked(teamInfo.isShareLocation);
        loadTeamHead();
        // The clickable span below covers the last six characters, which are exactly the appended
        // link text, so changing either string means changing the offset too.
        SpannableString spannableString = new SpannableString("当前无网络，只能通过手麦共享位置，去" + "连接行影手麦");
        spannableString.setSpan(new ClickableSpan()
        {

            @Override
            public void onClick(View widget)
            {
                BaseActivity.launchActivity(mActivity, HandMicActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.green_1));
                ds.setUnderlineText(true);
            }
        }, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A movement method is needed so the ClickableSpan reacts to taps.
        TextViewUtil.setMovementMethod(bluetoothBreakView, LinkMovementMethod.getInstance());
        bluetoothBreakView.setText(spannableString);
        // Hidden here on every refresh; callers then run updateBluetoothBreakVisibility to decide
        // whether it shows.
        bluetoothBreakView.setVisibility(View.GONE);
        
        refreshLastMessage();
    }

    /**
     * @return 组员共享的位置配置
     */
    private ZTeamPersonalSetting buildPersonalSetting()
    {
        // Sends only the team and user ids, the team nickname and the share flag taken from
        // teamInfo, so the share toggle must update teamInfo before this is built.
        ZTeamPersonalSetting personalSetting = new ZTeamPersonalSetting();
        personalSetting.teamId = teamInfo.zTeamId;
        personalSetting.userId = teamInfo.userId;
        personalSetting.teamNickName = teamInfo.nickName;
        personalSetting.isShareLocation = teamInfo.isShareLocation;
        return personalSetting;
    }
    
    /**
     * @方法描述：显示队伍最新一条消息
     */
    private void refreshLastMessage()
    {
        // Fetches the newest received message for this team with the value 1 as the second
        // argument; the unread count below is queried with the same value.
        final ChatMessage lastMsg = ChatMessageDB.getInstance().queryNewestReceiveMessage(teamInfo.zTeamId, 1);
        if (lastMsg == null) {
            msgContentView.setText("尚未收到聊天消息");
            msgTimeView.setText("");
            newsNumView.setVisibility(View.GONE);
        } else {
            TextSpanUtil.spanText(msgContentView, lastMsg.setContent());
            msgTimeView.setText(TimeUtilExt.getFormatTimeStyle(lastMsg.utcTime, false));
            // A readStatus of 1 or more counts as read and hides the badge; otherwise the badge
            // shows the team's full unread count, not just 1 for this message.
            if (lastMsg.readStatus >= 1) {
                newsNumView.setVisibility(View.GONE);
            } else {
                long unReadCount = ChatMessageDB.getInstance().queryUnReadCount(teamInfo.zTeamId, 1);
                newsNumView.setText(unReadCount + "");
                newsNumView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * @方法描述：加载组头像
     */
    private void loadTeamHead()
    {
        // The avatar is loaded by the team's pic_id, not by its zTeamId, despite the local
        // variable's name.
        long zTeamId = teamInfo.pic_id;
        // The default image is set before loading so it shows if the avatar cannot be loaded.
        avatarView.setDefaultResId(R.mipmap.ic_team_head);
        avatarView.loadAvatar(zTeamId);
    }

    /**
     * @方法描述：蓝牙开始链接，结束链接
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStatus event)
    {
        // Bluetooth connecting or disconnecting changes one of the two conditions for the offline
        // warning, so it is recomputed.
        updateBluetoothBreakVisibility();
    }

    /**
     * 方法描述：处理当前关注组变化
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWatchTeamChanged event)
    {
        // Closes the screen when a different team becomes the watched one; it stays open when no
        // team record was loaded.
        if (teamInfo != null && event.watchTeamId != teamInfo.zTeamId) {
            finish();
        }
    }

    /**
     * 方法描述：网络变化时
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNetworkUseableChanged event)
    {
        // A network change affects the other condition of the offline warning, so it is recomputed
        // here as well.
        updateBluetoothBreakVisibility();
    }
}
