/*
 * Voice-announcement settings screen. onCreate reads saved preferences and a
 * TrackNavigationTtsConfig from SpUtils into checkboxes, the
 * broadcastMode/broadcastDistance/broadcastTime fields and config. onClick toggles checkboxes or
 * opens dialogs whose callbacks edit those fields or config and refresh the matching text.
 * onDestroy writes them all back to SpUtils. Until offline TTS reports ready, refreshDownloadState
 * shows the download panel instead of the switches; it runs on first start and on every download
 * event delivered on the main thread.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelbevik.evrorel.baidutts.TtsDownManager;
import com.pelbevik.evrorel.domain.events.EventTtsDownLoadListner;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackNavigationTtsConfig;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DistanceSetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.IntRangeInputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.NavigationHisTypeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.SingleSelectDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.obrira.progressbutton.MasterLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音播报设置界面
 *
 */
public class TtsSetActivity extends TemplateActivity implements View.OnClickListener {

    /** 按照距离模式 */
    public static final int MODE_DISTANCE = 0;

    /**
     * refreshDownloadState keeps downloadLayout and switchsScrollView mutually exclusive: exactly
     * one of the two is visible after each call.
     */
    private ScrollView switchsScrollView;
    private LinearLayout downloadLayout;
    private TextView downTipText;
    private MasterLayout downloadButton;
    private LinearLayout voiceBroadcastLayout;
    private LinearLayout trackAndSportLayout;
    private LinearLayout navigationLayout;

    /** GPS信号语音提示 */
    private CheckBox gpsCheckBox;
    /** 警报方式声音 */
    private CheckBox alarmCheckBox;
    /** 轨迹运动语音提示 */
    private CheckBox trackAndSportCheckBox;

    /**
     * Loaded from SpUtils.isTtsBroadcastShock in onCreate and written back with
     * setTtsBroadcastShock in onDestroy.
     */
    private CheckBox broadcastShockCheckBox;
    /** 播报方式 */
    private TextView broadcastDistanceText;
    /** 播报距离或时间 */
    private TextView broadcastValueText;
    /** 偏航报警 */
    private CheckBox deviateAlarmCheckBox;
    /** 历史点报警 */
    private CheckBox hisPointAlarmCheckBox;

    /**
     * These rows are shown only while their alarm checkbox is checked. Their ids are also onClick
     * case labels, so tapping a row opens its editor dialog.
     */
    private View deviateAlarmRow;
    private View hisPointAlarmRow;
    private View attachTypeRow;


    /**
     * Summary texts rebuilt from config by the refresh*Text helpers after each dialog callback.
     */
    private TextView deviateAlarmDistanceText;
    private TextView hisPointAlarmText;
    private TextView attachTypesText;

    /**
     * Loaded in onCreate, changed in place by click handlers and dialogs, and saved as a whole in
     * onDestroy.
     */
    private TrackNavigationTtsConfig config;

    /**
     * 播报方式 0为按照距离 1为按照时间
     */
    private int broadcastMode = MODE_DISTANCE;
    /**
     * 播报距离
     */
    private int broadcastDistance;
    /**
     * 播报时间
     */
    private int broadcastTime;

    @Override
    public void onClick(View v) {
        // Every click is logged before dispatching on the view id.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.btnTtsDownloadCtrl:
                // 1: 未下载 2: 下载中 3: 已完成
                switch (downloadButton.state) {
                    // Not downloaded yet: the download starts off the main thread, and later
                    // progress reaches the UI through onEventMainThread.
                    case 1:
                        BoltsUtil.excuteInBackground(new Runnable() {
                            @Override
                            public void run() {
                                TtsDownManager.INSTANCE.startDownload();
                            }
                        });
                        break;
                    case 2:
                        downloadButton.applyState(2);
                        break;
                }
                break;
            // After the checkbox flips, the dependent track-and-sport section is shown or hidden
            // to match it.
            case R.id.rlTrackAndSport://轨迹运动语音提示
                trackAndSportCheckBox.setChecked(!trackAndSportCheckBox.isChecked());
                refreshTrackAndSportVisibility();
                break;
            case R.id.rlGps://GPS信号语音提示
                gpsCheckBox.setChecked(!gpsCheckBox.isChecked());
                break;
            case R.id.rlAlarm://警报方式声音
                alarmCheckBox.setChecked(!alarmCheckBox.isChecked());
                break;
            // The chosen position becomes broadcastMode, where 0 means by distance and any other
            // value means by time. The value text is reformatted for the new mode with integer
            // division. For example, a distance of 1500 shows as "1" plus the kilometre unit and
            // 500 as "500" plus the meter unit. A time of 90 shows as "1" plus the hour unit.
            case 2131298491://播报方式 按距离或按时间
                List<String> broadcastModeList = new ArrayList<String>(SpUtils.ttsDistanceLabels.length);
                for (String l : SpUtils.ttsDistanceLabels) {
                    broadcastModeList.add(l);
                }
                SingleSelectDialog modeDialog = new SingleSelectDialog(this, getString(R.string.broadcast_distance), broadcastModeList, broadcastMode, new SingleSelectDialog.SingleItemListener() {

                    @Override
                    public void itemSelected(int position) {
                        broadcastMode = position;
                        broadcastDistanceText.setText(SpUtils.ttsDistanceLabels[position]);
                        broadcastValueText.setText(broadcastMode == MODE_DISTANCE ? (broadcastDistance >= 1000 ? (broadcastDistance / 1000 + getString(R.string.kilometre)) : broadcastDistance + getString(R.string.meter)) : (broadcastTime >= 60 ? (broadcastTime / 60 + getString(R.string.hour)) : broadcastTime + getString(R.string.minute)));
                    }
                });
                modeDialog.show();
                break;
            // The list lists every entry of SpUtils.ttsDistanceValues or ttsTimeValues and tags
            // the entry at the recommended index. The preselected row is the one whose value
            // equals the current setting.
            case 2131298492://播报距离或播报时间
                if (broadcastMode == MODE_DISTANCE) {
                    List<String> list = new ArrayList<String>(SpUtils.ttsDistanceValues.length);

                    // Falls back to the recommended index when no listed value equals
                    // broadcastDistance. If several values match, the last one wins.
                    int checkItem = SpUtils.ttsDistanceIndex;
                    for (int i = 0, len = SpUtils.ttsDistanceValues.length; i < len; i++) {
                        int value = SpUtils.ttsDistanceValues[i];
                        if (i == SpUtils.ttsDistanceIndex) {
                            list.add((value >= 1000 ? (value / 1000 + getString(R.string.kilometre)) : value + getString(R.string.meter)) + "（" + getString(R.string.recommended) + "）");
                        } else {
                            list.add(value >= 1000 ? (value / 1000 + getString(R.string.kilometre)) : value + getString(R.string.meter));
                        }
                        if (value == broadcastDistance) {
                            checkItem = i;
                        }
                    }
                    new SingleSelectDialog(this, getString(R.string.broadcast_distance), list, checkItem, new SingleSelectDialog.SingleItemListener() {
                        @Override
                        public void itemSelected(int position) {
                            // Stores the raw value, not the index, so the saved setting still
                            // matches even if the value array is reordered.
                            broadcastDistance = SpUtils.ttsDistanceValues[position];
                            broadcastValueText.setText(broadcastDistance >= 1000 ? (broadcastDistance / 1000 + getString(R.string.kilometre)) : broadcastDistance + getString(R.string.meter));
                        }
                    }).show();
                } else {
                    // Time values are minutes: 30 shows as "30" plus the minute unit, and 120
                    // shows as "2" plus the hour unit.
                    List<String> list = new ArrayList<String>(SpUtils.ttsTimeValues.length);

                    int checkItem = SpUtils.ttsTimeIndex;
                    for (int i = 0, len = SpUtils.ttsTimeValues.length; i < len; i++) {
                        int value = SpUtils.ttsTimeValues[i];
                        if (i == SpUtils.ttsTimeIndex) {
                            list.add((value >= 60 ? (value / 60 + getString(R.string.hour)) : value + getString(R.string.minute)) + "（" + getString(R.string.recommended) + "）");
                        } else {
                            list.add(value >= 60 ? (value / 60 + getString(R.string.hour)) : value + getString(R.string.minute));
                        }
                        if (value == broadcastTime) {
                            checkItem = i;
                        }
                    }
                    new SingleSelectDialog(this, getString(R.string.broadcast_time1), list, checkItem, new SingleSelectDialog.SingleItemListener() {
                        @Override
                        public void itemSelected(int position) {
                            broadcastTime = SpUtils.ttsTimeValues[position];
                            broadcastValueText.setText(broadcastTime >= 60 ? (broadcastTime / 60 + getString(R.string.hour)) : broadcastTime + getString(R.string.minute));
                        }
                    }).show();
                }
                break;
            case R.id.lyOffsetSwitch:
                // The config flag is toggled first and the checkbox is synced from it, so the
                // visibility refresh reads the new state.
                config.isDeviateAlarm = !config.isDeviateAlarm;
                deviateAlarmCheckBox.setChecked(config.isDeviateAlarm);
                refreshDeviateAlarmVisibility();
                break;
            // Same id as deviateAlarmRow. The input dialog is bounded to 20..3000 meters and
            // prefilled with the current distance; its callback writes config and re-renders the
            // text.
            case 2131298649:
                new IntRangeInputDialog(this,
                        getString(R.string.navigation_text_1) + "[20,3000]（" + getString(R.string.meter) + "）",
                        20, 3000,
                        config.deviateAlarmDistance, new IntRangeInputDialog.OnIntValueChangedListener() {
                    @Override
                    public void onInput(int newValue) {
                        config.deviateAlarmDistance = newValue;
                        refreshDeviateAlarmText();
                    }
                }).show();
                break;
            case R.id.lyHisPointSwitch:
                // Same ordering as the deviate-alarm toggle: flag, then checkbox, then row
                // visibility.
                config.isHisPointAlarm = !config.isHisPointAlarm;
                hisPointAlarmCheckBox.setChecked(config.isHisPointAlarm);
                refreshHisPointAlarmVisibility();
                break;
            case 2131298562:
                // The callback replaces the whole distance set. refreshHisPointAlarmText then
                // switches the alarm off if the new set is empty.
                new DistanceSetDialog(mActivity, config.hisPointAlarmDistances, new DistanceSetDialog.OnDistancesChangedListener() {
                    @Override
                    public void onDistancesChanged(TreeSet<Integer> distances) {
                        config.hisPointAlarmDistances = distances;
                        refreshHisPointAlarmText();
                    }
                }).show();
                break;
            case 2131298565:
                // The dialog receives config itself. The callback ignores its argument and only
                // re-renders from config, so the text shows whatever config holds after the
                // dialog.
                new NavigationHisTypeDialog(this, config, new NavigationHisTypeDialog.OnHisTypesSelectedListener() {
                    @Override
                    public void onTypesSelected(TrackNavigationTtsConfig config) {
                        refreshAttachTypesText();
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view must be bound before the refresh calls below touch it.
        setContentView(R.layout.activity_tts_set);
        downTipText = (TextView) getViewById(R.id.tvDownTip);
        downloadLayout = (LinearLayout) getViewById(R.id.lyTtsDownload);
        downloadButton = (MasterLayout) getViewById(R.id.btnTtsDownloadCtrl);
        downloadButton.setOnClickListener(this);
        switchsScrollView = (ScrollView) getViewById(R.id.lySwitchs);
        voiceBroadcastLayout = (LinearLayout) getViewById(R.id.llVoiceBroadcast);
        trackAndSportLayout = (LinearLayout) getViewById(R.id.llTrackAndSport);
        navigationLayout = (LinearLayout) getViewById(R.id.llNavigation);
        gpsCheckBox = (CheckBox) getViewById(R.id.cbGps);
        alarmCheckBox = (CheckBox) getViewById(R.id.cbAlarm);
        trackAndSportCheckBox = (CheckBox) getViewById(R.id.cbTrackAndSport);
        broadcastShockCheckBox = (CheckBox) getViewById(R.id.cbBroadcastShock);
        broadcastDistanceText = (TextView) getViewById(2131300174);
        broadcastValueText = (TextView) getViewById(2131300175);
        // 偏航报警
        deviateAlarmRow = getViewById(2131298649);
        // 历史点报警
        hisPointAlarmRow = getViewById(2131298562);
        // 可播放的历史点类型
        attachTypeRow = getViewById(2131298565);

        deviateAlarmCheckBox = (CheckBox) getViewById(2131299665);
        hisPointAlarmCheckBox = (CheckBox) getViewById(2131299661);
        deviateAlarmDistanceText = (TextView) getViewById(2131300896);
        hisPointAlarmText = (TextView) getViewById(2131300593);
        attachTypesText = (TextView) getViewById(2131300601);

        // Must come before any refresh that reads config, such as the visibility and text
        // refreshes further down.
        config = SpUtils.getTrackNavigationTtsConfig();

        titleBar.setTitle(getString(R.string.voice_broadcast_set));
        titleBar.addBackButton(mActivity);

        // 1 is the by-time mode used throughout this class.
        broadcastMode = SpUtils.isTtsByDistance() ? MODE_DISTANCE : 1;

        // Runs before the checkboxes receive their saved values. The later per-section refresh
        // calls recompute visibility once the real states are set.
        refreshLayouts();

        broadcastShockCheckBox.setChecked(SpUtils.isTtsBroadcastShock());
        gpsCheckBox.setChecked(SpUtils.isTtsGps());
        alarmCheckBox.setChecked(SpUtils.isTtsAlarm());
        trackAndSportCheckBox.setChecked(SpUtils.isTtsTrackAndSport());
        refreshTrackAndSportVisibility();
        // ttsDistanceLabels is indexed by mode here, so it needs an entry for both 0 and 1.
        broadcastDistanceText.setText(SpUtils.ttsDistanceLabels[broadcastMode]);
        broadcastDistance = SpUtils.getTtsByDistance();
        broadcastTime = SpUtils.getTtsByTime();
        broadcastValueText.setText(broadcastMode == MODE_DISTANCE ? (broadcastDistance >= 1000 ? (broadcastDistance / 1000 + getString(R.string.kilometre)) : broadcastDistance + getString(R.string.meter)) : (broadcastTime >= 60 ? (broadcastTime / 60 + getString(R.string.hour))
                : broadcastTime + getString(R.string.minute)));

        deviateAlarmCheckBox.setChecked(config.isDeviateAlarm);
        refreshDeviateAlarmVisibility();

        refreshDeviateAlarmText();

        hisPointAlarmCheckBox.setChecked(config.isHisPointAlarm);
        refreshHisPointAlarmVisibility();

        // Can override the loaded isHisPointAlarm: an empty distance set unchecks the alarm and
        // hides its rows.
        refreshHisPointAlarmText();

        refreshAttachTypesText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpUtils.setTtsTrackNavigation(true);
        SpUtils.setTtsTrackAndSport(trackAndSportCheckBox.isChecked());
        SpUtils.setTtsGps(gpsCheckBox.isChecked());
        SpUtils.setTtsAlarm(alarmCheckBox.isChecked());
        SpUtils.setTtsMain(true);
        SpUtils.setTtsBroadcastShock(broadcastShockCheckBox.isChecked());
        SpUtils.setTtsByDistance(broadcastDistance);
        SpUtils.setTtsByTime(broadcastTime);
        SpUtils.setTtsIsByDistance(broadcastMode == MODE_DISTANCE);

        // The checkbox states are copied into config before saving, so the saved flags match what
        // the screen last showed.
        config.isDeviateAlarm = deviateAlarmCheckBox.isChecked();
        config.isHisPointAlarm = hisPointAlarmCheckBox.isChecked();
        SpUtils.saveTrackNavigationTtsConfig(config);
    }

    /**
     * Subscribed on the main thread, so the view updates in refreshDownloadState are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTtsDownLoadListner event) {
        if (event != null) {
            refreshDownloadState();
        }
    }

    @Override
    protected void onFirstStart() {
        // Runs refreshDownloadState once when the screen first starts, so the initial panel
        // reflects the current download state before any event arrives.
        super.onFirstStart();
        refreshDownloadState();
    }

    // 刷新历史点警报可见性
    private void refreshHisPointAlarmVisibility() {
        // The distance row and the attach-type row both follow the same checkbox.
        if (hisPointAlarmCheckBox.isChecked()) {
            hisPointAlarmRow.setVisibility(View.VISIBLE);
            attachTypeRow.setVisibility(View.VISIBLE);
        } else {
            hisPointAlarmRow.setVisibility(View.GONE);
            attachTypeRow.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新界面可见性
     */
    private void refreshLayouts() {
        // The voice broadcast section is always visible. The other sections then follow their
        // checkboxes.
        voiceBroadcastLayout.setVisibility(View.VISIBLE);
        refreshTrackAndSportVisibility();
        refreshDeviateAlarmVisibility();

        refreshHisPointAlarmVisibility();
    }

    //刷新偏航报警可见性
    private void refreshDeviateAlarmVisibility() {
        if (deviateAlarmCheckBox.isChecked()) {
            deviateAlarmRow.setVisibility(View.VISIBLE);
        } else {
            deviateAlarmRow.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新轨迹与运动可见性
     */
    private void refreshTrackAndSportVisibility() {
        if (trackAndSportCheckBox.isChecked()) {
            trackAndSportLayout.setVisibility(View.VISIBLE);
        } else {
            trackAndSportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新下载状态
     */
    private void refreshDownloadState() {
        // When offline data is ready, the download panel is hidden and the switches are shown.
        // Otherwise the panel replaces the switches.
        if (TtsDownManager.INSTANCE.isOfflineReady()) {
            downTipText.setText("");
            downloadButton.applyState(3);
            downloadLayout.setVisibility(View.GONE);
            switchsScrollView.setVisibility(View.VISIBLE);
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
            switchsScrollView.setVisibility(View.GONE);
            if (TtsDownManager.INSTANCE.isDownloading()) {
                // Applies the downloading state only on a transition, so repeated progress events
                // do not re-apply it.
                if (downloadButton.state != 2) {
                    downloadButton.applyState(2);
                }
                downTipText.setText("");
                // getProgress is scaled and truncated to a whole percentage; for example, 0.456
                // becomes 45.
                downloadButton.progressView.setupprogress((int) (TtsDownManager.INSTANCE.getProgress() * 100));
            } else {
                downTipText.setText("点击下载");
                downloadButton.applyState(1);
            }
        }
    }

    /**
     * 刷新文本
     */
    private void refreshHisPointAlarmText() {
        // With no distances the alarm cannot stay on. It is unchecked, the flag is cleared and the
        // rows are hidden, so onDestroy saves it as disabled.
        if (config.hisPointAlarmDistances == null || config.hisPointAlarmDistances.isEmpty()) {
            hisPointAlarmText.setText("");
            hisPointAlarmCheckBox.setChecked(false);
            config.isHisPointAlarm = false;
            refreshHisPointAlarmVisibility();
        } else {
            // The TreeSet iterates in ascending order. For example, {500, 100} builds "100、500、"
            // and the trailing separator is then removed to give "100、500".
            StringBuffer sb = new StringBuffer();
            for (Integer distance : config.hisPointAlarmDistances) {
                sb.append(distance + "、");
            }
            sb.deleteCharAt(sb.length() - 1);
            hisPointAlarmText.setText(sb.toString());
        }
    }

    /**
     * 刷新文本
     */
    private void refreshAttachTypesText() {
        // Labels always appear in the fixed order text, picture, voice, voice content, video,
        // whatever the set order. The voice-content label is added only when SOUND is present and
        // isPlaySoundContent is true. For example, {SOUND, NONE} with isPlaySoundContent gives the
        // text label, then voice, then voice content.
        if (config.hisTypes == null || config.hisTypes.isEmpty()) {
            attachTypesText.setText("");
        } else {
            StringBuffer sb = new StringBuffer();
            if (config.hisTypes.contains(PointAttachType.NONE)) {
                sb.append(getString(R.string.text) + "、");
            }
            if (config.hisTypes.contains(PointAttachType.PICTURE)) {
                sb.append(getString(R.string.picture) + "、");
            }
            if (config.hisTypes.contains(PointAttachType.SOUND)) {
                sb.append(getString(R.string.voice) + "、");
                if (config.isPlaySoundContent) {
                    sb.append(getString(R.string.voice_content) + "、");
                }
            }
            if (config.hisTypes.contains(PointAttachType.VIDEO)) {
                sb.append(getString(R.string.video) + "、");
            }
            // Removes the separator left after the last label appended.
            if (sb.charAt(sb.length() - 1) == '、') {
                sb.deleteCharAt(sb.length() - 1);
            }
            attachTypesText.setText(sb.toString());
        }
    }

    private void refreshDeviateAlarmText() {
        // Shows the distance with the meter unit appended; for example, 200 shows as "200" plus
        // the meter unit.
        deviateAlarmDistanceText.setText(config.deviateAlarmDistance + getString(R.string.meter));
    }
}
