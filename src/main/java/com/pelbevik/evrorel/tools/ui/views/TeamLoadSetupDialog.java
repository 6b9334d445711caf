/*
 * Shows a dialog anchored to the top-left of the window where the user adjusts settings for one
 * loaded team and opens related screens. onCreate registers the dialog on the event bus and builds
 * the views. loadTeamInfo then reads the team record by id, and refreshUi fills the header, share
 * toggle, warning link and latest chat message. Toggles and the spinner write preferences through
 * SpUtils, or persist the team record and send a personal setting through ZTeamProxy. Bus events
 * for chat messages, Bluetooth status, network usability and watched-team changes refresh parts of
 * the view or close the dialog.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsLoadActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsLoadSetupActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;

import app.util.NetworkUtils;
import app.util.StringFormatUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加载队伍设置对话框，从左侧弹出
 */
public class TeamLoadSetupDialog extends Dialog implements View.OnClickListener {

    /**
     * Intent extra key that start uses to pass the team id to the setup activity.
     */
    public static String TEAMS_ID = "TEAMS_ID";
    /**
     * Order matters: initViews maps positions 0 to 5 to stored hour values 1, 2, 4, 8, 12 and 0,
     * where 0 is used for the last, unlimited entry.
     */
    public static final String[] TIME_RANGE_LABELS =  {"1小时", "2小时", "4小时(推荐)", "8小时", "12小时", "不限制" };
    /**
     * Set once by the constructor and used by loadTeamInfo to look up the team record.
     */
    private Long teamId;
    /**
     * Null until loadTeamInfo runs, and it stays null if the database has no row for teamId;
     * refreshUi and most click and event handlers read it without a null check.
     */
    private ZTeamInfoApp teamInfo;

    private Context context;
    /**
     * Top offset given to showAt; show applies it as top padding on the window's decor view.
     */
    private int paddingTop;
    private TextView teamNameText;
    private TextView shareNumText;
    private TextView leaderText;
    private View scrollView;
    private ToggleButton showMemberNameToggle;
    private ToggleButton showLastLocationTimeToggle;
    private CircleAvatarImageView avatarView;
    private TextView bluetoothBreakText;
    private TextView msgContentText;
    private TextView msgTimeText;
    private TextView newsNumText;
    private Spinner saveTimeSpinner;
    private ToggleButton locationShareToggle;
    /**
     * -1 equals WindowManager.LayoutParams.MATCH_PARENT, so calling show without showAt makes the
     * window fill the available height.
     */
    private int dialogHeight = -1;

    /**
     * Stores only the context and id; no views exist until onCreate runs initViews.
     */
    public TeamLoadSetupDialog(@NonNull Context context, long teamId) {
        super(context, R.style.MapSettingDialog);
        this.context = context;
        this.teamId = teamId;
    }

    /**
     * Copies the current team fields into the request object, so onClick must update
     * isShareLocation before calling it or the old value is sent.
     */
    private ZTeamPersonalSetting buildPersonalSetting() {
        ZTeamPersonalSetting setting = new ZTeamPersonalSetting();
        setting.teamId = teamInfo.zTeamId;
        setting.userId = teamInfo.userId;
        setting.teamNickName = teamInfo.nickName;
        setting.isShareLocation = teamInfo.isShareLocation;
        return setting;
    }

    /**
     * Must run before loadTeamInfo, because refreshUi writes into the views looked up here.
     */
    private void initViews() {
        setContentView(R.layout.dialog_teams_load_setup);
        teamNameText = (TextView) findView(R.id.tvTeamName);
        avatarView = (CircleAvatarImageView) findView(R.id.civHead);
        shareNumText = (TextView) findView(R.id.tvShareNum);
        leaderText = (TextView) findView(R.id.tvLeader);
        showMemberNameToggle = (ToggleButton) findView(R.id.swblyShowMemberName);
        showLastLocationTimeToggle = (ToggleButton) findView(R.id.swbShowLastLocationTime);
        locationShareToggle = (ToggleButton) findView(R.id.swbMyLocationShare);
        bluetoothBreakText = (TextView) findView(R.id.tvBlueToothBreak);
        msgContentText = (TextView) findView(R.id.tvMsgContent);
        msgTimeText = (TextView) findView(R.id.tvMsgTime);
        newsNumText = (TextView) findView(R.id.tvNewsNum);
        scrollView = findView(R.id.svView);
        saveTimeSpinner = (Spinner) findView(R.id.spLocationSaveTime);
        // These four views and the three toggles below all route to onClick, which switches on the
        // view id.
        findView(R.id.btnUnloads).setOnClickListener(this);
        findView(R.id.tvChoice).setOnClickListener(this);
        findView(R.id.lyMsg).setOnClickListener(this);
        findView(R.id.lyTeamsData).setOnClickListener(this);
        // Only the dropdown rows are customised; the closed spinner keeps using R.layout.spinner.
        ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.spinner, TIME_RANGE_LABELS){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Inflates a row only when the spinner has no recycled view to reuse.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.text_view, parent, false);
                }
                TextView tvText = (TextView) convertView.findViewById(R.id.tvBloodType);
                // Highlights the row whose label equals the current selection; for example, with 4
                // hours stored, the row at index 2 gets the first color and every other row the
                // second.
                String current = saveTimeSpinner.getSelectedItem().toString();
                if(getItem(position).equals(current)){
                    tvText.setTextColor(0xFF31A76B);
                }else{
                    tvText.setTextColor(0xffaeadad);
                }
                tvText.setText(getItem(position));
                return convertView;
            }
        };
        saveTimeSpinner.setAdapter(adapter);
        // Converts the stored hour count back into a spinner index; a value outside 1, 2, 4, 8, 12
        // and 0 matches no case and leaves the spinner's existing selection as it is.
        int hours = SpUtils.getSaveMemberPosTime();
        switch (hours){
            case 1:
                saveTimeSpinner.setSelection(0, true);
                break;
            case 2:
                saveTimeSpinner.setSelection(1, true);
                break;
            case 4:
                saveTimeSpinner.setSelection(2, true);
                break;
            case 8:
                saveTimeSpinner.setSelection(3, true);
                break;
            case 12:
                saveTimeSpinner.setSelection(4, true);
                break;

            case 0:
                saveTimeSpinner.setSelection(5, true);
                break;
            default:
                break;
        }
        // Registered after the stored value is restored above; each selection records a monitoring
        // event and then saves the hour value that belongs to the chosen index.
        saveTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Track.LoadTeamSettings.TimeRangeOfShowTeammate", "Track.LoadTeamSettings"));
                // Inverse of the mapping used when restoring; picking index 5 stores 0.
                switch (position){
                    case 0:
                        SpUtils.setSaveMemberPosTime(1);
                        break;
                    case 1:
                        SpUtils.setSaveMemberPosTime(2);
                        break;
                    case 2:
                        SpUtils.setSaveMemberPosTime(4);
                        break;
                    case 3:
                        SpUtils.setSaveMemberPosTime(8);
                        break;
                    case 4:
                        SpUtils.setSaveMemberPosTime(12);
                        break;
                    case 5:
                        SpUtils.setSaveMemberPosTime(0);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Records the same monitoring event even though no value is saved.
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Track.LoadTeamSettings.TimeRangeOfShowTeammate", "Track.LoadTeamSettings"));
            }
        });
        // Defaults apply when nothing is stored yet: member names shown, last position time
        // hidden.
        showMemberNameToggle.setChecked(SpUtils.getBoolean("KEY_SHOW_MEMBER_NAME", true));
        showMemberNameToggle.setOnClickListener(this);
        showLastLocationTimeToggle.setChecked(SpUtils.getBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", false));
        showLastLocationTimeToggle.setOnClickListener(this);
        // The share toggle's checked state is set from the team record in refreshUi, not here.
        locationShareToggle.setOnClickListener(this);
    }

    /**
     * Fills the message row from the newest received message for this team; the literal 1 is the
     * same type value passed to Chat in onClick.
     */
    private void refreshLastMessage() {
        ChatMessage message = ChatMessageDB.getInstance().queryNewestReceiveMessage(teamInfo.zTeamId, 1);
        // With no message, shows placeholder text, clears the time and hides the unread badge.
        if (message == null) {
            msgContentText.setText("尚未收到聊天消息");
            msgTimeText.setText("");
            newsNumText.setVisibility(View.GONE);
        } else {
            TextSpanUtil.spanText(msgContentText, message.setContent());
            msgTimeText.setText(TimeUtilExt.getFormatTimeStyle(message.utcTime, false));
            // readStatus of 1 or more counts as read, so the badge is hidden; otherwise the badge
            // shows the team's unread count, e.g. "3".
            if (message.readStatus >= 1) {
                newsNumText.setVisibility(View.GONE);
            } else {
                long count = ChatMessageDB.getInstance().queryUnReadCount(teamInfo.zTeamId, 1);
                newsNumText.setText(count + "");
                newsNumText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the default image before loading, so there is a fallback for the given picture id.
     */
    private void loadAvatar() {
        long picId = teamInfo.pic_id;
        avatarView.setDefaultResId(R.mipmap.ic_team_head);
        avatarView.loadAvatar(picId);
    }


    /**
     * The warning shows only when sharing is on and there is neither a Bluetooth connection nor a
     * usable network. Example: sharing on, no device connected, network down gives VISIBLE;
     * turning sharing off gives GONE whatever the connectivity.
     */
    private void updateBluetoothBreakVisibility() {
        if (!locationShareToggle.isChecked()) {
            bluetoothBreakText.setVisibility(View.GONE);
        } else if (BtConnectionManager.getInstance().isAnyConnected() || NetworkUtils.isUseable()) {
            bluetoothBreakText.setVisibility(View.GONE);
        } else {
            bluetoothBreakText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the slide-out animation and then dismisses at once. Unregistering keeps the bus from
     * delivering events to a closed dialog.
     */
    @Override
    public void dismiss() {
        Animation leftOut = AnimationUtils.loadAnimation(context, R.anim.pop_left_out);
        scrollView.startAnimation(leftOut);
        EventUtil.unregister(this);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before it is handled.
        BehaviorLogManager.getInstance().trackDialogClick(this, v);
        switch (v.getId()) {
            case R.id.tvChoice:
                // Opens team selection and closes this dialog.
                TeamsLoadActivity.start(context);
                dismiss();
                break;
            case R.id.btnUnloads:
                TeamNoticeManager.setWatchedTeam(0L, true);//取消订阅
                dismiss();
                break;
            case R.id.swbMyLocationShare:
                // With no team record loaded, the click changes nothing stored.
                if (teamInfo == null) {
                    break;
                }
                // Adjusts the local share count by one. For example, 3 sharing becomes 4 when
                // turned on and 2 when turned off, and a count that would fall below 0 stays at 0.
                teamInfo.isShareLocation = ((ToggleButton) v).isChecked();
                if (teamInfo.isShareLocation) {
                    teamInfo.shareLocationMemberNum++;
                } else {
                    teamInfo.shareLocationMemberNum--;
                    if (teamInfo.shareLocationMemberNum <= 0) {
                        teamInfo.shareLocationMemberNum = 0;
                    }
                }
                // The team row is saved locally before the setting is sent. refreshUi then redraws
                // the count and hides the warning, which is why updateBluetoothBreakVisibility
                // runs last to recompute it.
                ZTeamInfoAppDB.getInstance().createOrUpdate(teamInfo, true);
                ZTeamProxy.savePersonalSetting(buildPersonalSetting());
                refreshUi();
                //开启位置共享并且有GPS，立即请求上送位置一次
                if (teamInfo.isShareLocation && EvrorelApplication.getInstance().isGPSOpen()) {
                    LocationManager2.getInstance().uploadPosition();
                }
                updateBluetoothBreakVisibility();
                break;
            case R.id.swblyShowMemberName:
                // Saves the preference and then posts an event so subscribers can redraw member
                // labels with the new value.
                SpUtils.setBoolean("KEY_SHOW_MEMBER_NAME", ((ToggleButton) v).isChecked());
                EventUtil.post(new EventMemberPostReset());
                break;
            case R.id.swbShowLastLocationTime:
                SpUtils.setBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", ((ToggleButton) v).isChecked());
                // Same pattern as above, for the last-location-time preference.
                EventUtil.post(new EventMemberPosUpTime());
                break;
            case R.id.lyTeamsData:
                // Opens the team data screen for this team without closing the dialog.
                TeamsDataActivity.start(context, teamInfo.zTeamId);
                break;
            case R.id.lyMsg:
                // Opens the team chat, built from the team id, name and picture id, without
                // closing the dialog.
                ChatActivity.start(context, new Chat(1, teamInfo.zTeamId, teamInfo.name, teamInfo.pic_id));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.register(this);
        initViews();
        loadTeamInfo();
        updateBluetoothBreakVisibility();
    }

    /**
     * Checks only the last message in the batch; the row is refreshed when that message's toUid
     * equals this team's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatMessageAdded event) {
        List<ChatMessage> msgs = event.newMsgs;
        if (msgs.get(msgs.size() - 1).toUid == teamInfo.zTeamId) {
            refreshLastMessage();
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = dialogHeight;
        getWindow().getDecorView().setPadding(0, paddingTop,0,0);
        getWindow().setAttributes(params);
        Animation leftIn = AnimationUtils.loadAnimation(context, R.anim.pop_left_in);
        scrollView.startAnimation(leftIn);
    }

    /**
     * Leaves every field unfilled when no record exists for teamId.
     */
    private void loadTeamInfo() {
        teamInfo = ZTeamInfoAppDB.getInstance().query(teamId);
        if (teamInfo != null) {
            refreshUi();
        }
    }

    /**
     * Public, but it needs initViews to have run and teamInfo to be non-null.
     */
    public void refreshUi() {
        String name = StringFormatUtil.format(R.string.placeholder_team_load_set_team_name, teamInfo.name, teamInfo.memberCount);
        teamNameText.setText(name);
        shareNumText.setText(teamInfo.shareLocationMemberNum + "");
        leaderText.setText("队长：" + teamInfo.getCreaterInfo().nickName);
        locationShareToggle.setChecked(teamInfo.isShareLocation);
        loadAvatar();
        // 末尾6个字为可点击的链接，跳转到手麦页面
        SpannableString text = new SpannableString("当前无网络，只能通过手麦共享位置，去" + "连接行影手麦");
        // Tapping the link opens HandMicActivity; updateDrawState draws the link in the green_1
        // color and underlines it.
        text.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                BaseActivity.launchActivity(context, HandMicActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.green_1));
                ds.setUnderlineText(true);
            }
        }, text.length() - 6, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan receives taps only when the TextView has a link movement method.
        TextViewUtil.setMovementMethod(bluetoothBreakText, LinkMovementMethod.getInstance());
        bluetoothBreakText.setText(text);
        // Always hidden here; updateBluetoothBreakVisibility decides when it is shown.
        bluetoothBreakText.setVisibility(View.GONE);
        refreshLastMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStatus status) {
        updateBluetoothBreakVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWatchTeamChanged event) {
        if (event.watchTeamId != teamInfo.zTeamId) {
            dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNetworkUseableChanged event) {
        updateBluetoothBreakVisibility();
    }

    /**
     * Opens TeamsLoadSetupActivity with the team id as an extra instead of showing this dialog
     * directly.
     */
    public static void start(Context context, long teamId) {
        Intent intent = new Intent(context, TeamsLoadSetupActivity.class);
        intent.putExtra(TEAMS_ID, teamId);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Unchecked cast: asking for the wrong view type throws ClassCastException where the result is
     * assigned.
     */
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Stores the top offset and height first, so show places the window with them.
     */
    public void showAt(int top, int dialogHeight) {
        this.paddingTop = top;
        this.dialogHeight = dialogHeight;
        show();
    }
}
