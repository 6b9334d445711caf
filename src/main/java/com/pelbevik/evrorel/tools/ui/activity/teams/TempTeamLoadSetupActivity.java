/*
 * Shows a settings screen for the loaded temporary team. It restores stored preferences into a
 * spinner and three toggles, and writes each change straight back through SpUtils. Two of the
 * toggles also post an event so subscribers can redraw member markers. A clickable prompt linking
 * to HandMicActivity is shown only while BtConnectionManager reports no connection; this is
 * rechecked on every resume and on each BluetoothStatus event. Clicks reopen team loading, open
 * team data, or clear the watched team and return to tracking, and the screen closes whenever the
 * watched team changes to any id other than Long.MAX_VALUE.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus;
import com.pelbevik.evrorel.bluetooth.ui.HandMicActivity;
import com.pelbevik.evrorel.domain.events.EventMemberPosUpTime;
import com.pelbevik.evrorel.domain.events.EventMemberPostReset;
import com.pelbevik.evrorel.domain.events.EventWatchTeamChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempTeamLoadSetupActivity extends TemplateActivity {

    /**
     * 已成为组队成员页面的临时队名
     */
    private TextView tempTeamTitle;
    /**
     * Label shown only when the stored watched team id is Long.MAX_VALUE, the same id that keeps
     * this screen open in the EventWatchTeamChanged handler.
     */
    private TextView alreadyLoadText;
    private ToggleButton toggleShowMemberName;
    private ToggleButton toggleShowLastLocationTime;
    private ToggleButton toggleMyLocationShare;
    private TextView bluetoothBreakText;
    /**
     * Picks how many hours member positions are kept; spinner index and stored hour value are
     * mapped by the two switches in initView.
     */
    private Spinner saveTimeSpinner;
    private RelativeLayout msgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_load_setup);
        tempTeamTitle = (TextView) getViewById(R.id.tvExistingTeamLoadName);
        alreadyLoadText = (TextView) getViewById(R.id.tvAlreadLoad);
        toggleShowMemberName = (ToggleButton) getViewById(R.id.swblyShowMemberName);
        toggleShowLastLocationTime = (ToggleButton) getViewById(R.id.swbShowLastLocationTime);
        toggleMyLocationShare = (ToggleButton) getViewById(R.id.swbMyLocationShare);
        bluetoothBreakText = (TextView) getViewById(R.id.tvBlueToothBreak);
        saveTimeSpinner = (Spinner) getViewById(R.id.spLocationSaveTime);
        msgLayout = (RelativeLayout) getViewById(R.id.lyMsg);
        // The message row starts hidden, and nothing in this class makes it visible again.
        msgLayout.setVisibility(View.GONE);
        // Called only after every field above is looked up, because initView reads all of them.
        initView();
    }

    private void initView() {
        titleBar.addBackButton(this);
        titleBar.setTitle("队伍加载设置");
        ((ImageView) getViewById(R.id.ivTeamHead)).setImageResource(R.mipmap.ic_team_head);
        tempTeamTitle.setText(R.string.temp_zteam);
        if (SpUtils.getWatchTeamId() == Long.MAX_VALUE) {
            alreadyLoadText.setVisibility(View.VISIBLE);
        } else {
            alreadyLoadText.setVisibility(View.GONE);
        }

        // The share and find-nearby rows do not apply to a temporary team, so they are hidden.
        getViewById(R.id.lyShareContainer).setVisibility(View.GONE);
        getViewById(R.id.lyFindNear).setVisibility(View.GONE);
        //临时队伍的保存点位时间
        String[] timeType = {"1小时", "2小时", "4小时（推荐）", "8小时", "12小时", "不限制"};
        //spinner的适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.view_device_name, timeType);
        //设置下拉菜单的样式
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        //将适配器添加到控件中
        saveTimeSpinner.setAdapter(adapter);
        // Maps the stored hour value to a spinner index: 0 (no limit) selects index 5, and 1, 2,
        // 4, 8 and 12 select indices 0 to 4, so a stored 8 selects index 3. Any other stored value
        // leaves the spinner's current selection unchanged.
        switch (SpUtils.getSaveMemberPosTime()) {
            case 0:
                saveTimeSpinner.setSelection(5, true);
                break;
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
            default:
                break;
        }

        // Reverse of the mapping above, attached after the selection is restored. For example,
        // index 2 stores 4 and index 5 stores 0, meaning no limit. A position outside 0 to 5
        // returns without writing anything.
        saveTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int saveTime = 4;
                switch (position) {
                    case 0:
                        saveTime = 1;
                        break;
                    case 1:
                        saveTime = 2;
                        break;
                    case 2:
                        saveTime = 4;
                        break;
                    case 3:
                        saveTime = 8;
                        break;
                    case 4:
                        saveTime = 12;
                        break;
                    case 5:
                        saveTime = 0;
                        break;
                    default:
                        return;
                }
                SpUtils.setSaveMemberPosTime(saveTime);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Shows member names by default when the key was never stored. Each click saves the new
        // state and posts EventMemberPostReset so subscribers redraw member labels.
        toggleShowMemberName.setChecked(SpUtils.getBoolean("KEY_SHOW_MEMBER_NAME", true));
        toggleShowMemberName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToggleButton view = (ToggleButton) v;
                boolean newBoolean = view.isChecked();
                SpUtils.setBoolean("KEY_SHOW_MEMBER_NAME", newBoolean);
                //post "我"动点的昵称显示还是账号显示事件
                EventUtil.post(new EventMemberPostReset());
            }
        });
        // Hidden by default. Each click saves the state and posts EventMemberPosUpTime so
        // subscribers show or hide the last update time.
        toggleShowLastLocationTime.setChecked(SpUtils.getBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", false));
        toggleShowLastLocationTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToggleButton view = (ToggleButton) v;
                boolean newBoolean = view.isChecked();
                SpUtils.setBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", newBoolean);
                //post 显示成员位置最后更新时间事件
                EventUtil.post(new EventMemberPosUpTime());
            }
        });
        // Sharing defaults to on. Unlike the other two toggles, a click only saves the state and
        // posts no event.
        toggleMyLocationShare.setChecked(SpUtils.getBoolean("KEY_SHARE_LOCATION", true));
        toggleMyLocationShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean newCheckValue = toggleMyLocationShare.isChecked();
                SpUtils.setBoolean("KEY_SHARE_LOCATION", newCheckValue);
                toggleMyLocationShare.setChecked(newCheckValue);
            }
        });
        // The link covers only the last six characters of this text, found with length() - 6, so
        // the offset must change if the trailing words change.
        SpannableString spannableString = new SpannableString("行影手麦未连接，将不能通过手麦共享位置，去连接行影手麦");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Tapping the link opens the hand microphone connection screen.
                launchActivity(mActivity, HandMicActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint drawState) {
                super.updateDrawState(drawState);
                // Draws the link in green_1 and underlined so it stands out from the rest of the
                // prompt.
                drawState.setColor(getResources().getColor(R.color.green_1));
                drawState.setUnderlineText(true);
            }
        }, spannableString.length() - 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a link movement method, taps on the ClickableSpan would not reach its onClick.
        TextViewUtil.setMovementMethod(bluetoothBreakText, LinkMovementMethod.getInstance());
        bluetoothBreakText.setText(spannableString);
    }

    /**
     * Rechecks the prompt on the main thread whenever a Bluetooth status event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStatus status) {
        updateBluetoothBreakVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also rechecks on each resume, so the prompt matches the connection state when the screen
        // returns to the foreground.
        updateBluetoothBreakVisibility();
    }

    /**
     * Logs every click through BehaviorLogManager, then dispatches by view id; ids not listed here
     * are only logged.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.btnChoice:
                // Opening team selection finishes this screen so it is not left on the back stack.
                TeamsLoadActivity.start(this);
                finish();
                break;
            case R.id.lyTeamsData:
                BaseActivity.launchActivity(this, TempTeamActivity.class);
                break;
            case R.id.btnUnloads:
                // Sets the watched team to 0L before opening the tracking tab and finishing.
                TeamNoticeManager.setWatchedTeam(0L, true);
                TabTrackActivity.start3(mActivity);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 队伍已加载的变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWatchTeamChanged event) {
        // Any watched id other than Long.MAX_VALUE, including the 0L set by unloading, means the
        // temporary team is no longer loaded, so the screen closes.
        if (event.watchTeamId != Long.MAX_VALUE) {
            finish();
        }
    }


    private void updateBluetoothBreakVisibility() {
        // The prompt stays visible only while no Bluetooth connection is reported.
        if (BtConnectionManager.getInstance().isAnyConnected()) {
            bluetoothBreakText.setVisibility(View.GONE);
        } else {
            bluetoothBreakText.setVisibility(View.VISIBLE);
        }
    }
}
