/*
 * Control bar for starting, pausing, resuming and stopping a track and for taking a photo. It
 * reads the status from TrackRecordManager. While attached, it listens on the event bus: track
 * start, pause, resume and stop events switch it between the start button and the recording panel,
 * and notification commands reuse the same actions as the buttons. Start and photo use plain click
 * listeners, while pause and stop get touch listeners. Countdown methods schedule a 50 ms timer
 * task, and the single timer field allows only one countdown at a time until cancelCountdown
 * clears it.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.keys.UmengReporter;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.domain.events.EventMapMove;
import com.pelbevik.evrorel.domain.events.EventTrackPause;
import com.pelbevik.evrorel.domain.events.EventTrackResume;
import com.pelbevik.evrorel.domain.events.EventTrackStart;
import com.pelbevik.evrorel.domain.events.EventTrackStop;
import com.pelbevik.evrorel.tools.business.models.events.EventWidgetCommand;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialogs;
import com.pelbevik.evrorel.tools.ui.dialog.TakePhotoDialog;
import com.pelbevik.evrorel.tools.ui.dialog.TrackTypeDialog;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.MemoryLackTipUitl;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 操作组件
 */
public class TrackCtrlView extends FrameLayout implements View.OnClickListener {
    public final static int DELAY_MS = 2000;

    public ImageView startButton, pauseButton, photoButton, stopButton;
    /**
     * The buttons either side of the recording panel (pause on the left, stop on the right) and
     * the panel itself, for the map screen's full-screen animations.
     */
    public ImageView leftButton, rightButton;
    public View ctrlPanel;
    /**
     * Progress wheels and texts beside pause and stop. initView starts the wheels INVISIBLE and
     * the texts GONE.
     */
    ProgressWheel pauseProgress;
    ProgressWheel stopProgress;
    TextView longPauseText;
    TextView longStopText;

    boolean pressing;
    private View recordingPanel;

    /**
     * The one running countdown timer, or null. Start and cancel are synchronized, so a start call
     * while a countdown runs is ignored.
     */
    private Timer timer = null;

    /**
     * Reset to 0 by cancelCountdown.
     */
    int progressTicks = 0;
    int holdCount = -1;
    /**
     * Resolved from the inflating context; dialogs and track actions are shown against it.
     */
    BaseActivity activity;

    public TrackCtrlView(Context context) {
        super(context);
        initView(context);
    }

    public TrackCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrackCtrlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this. It resolves the activity, inflates view_track_ctrl into this
     * view and finds its children, with leftButton, rightButton and ctrlPanel pointing at the
     * pause button, stop button and recording panel.
     */
    private void initView(Context context) {
        activity = BaseActivity.fromContext(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_track_ctrl, this, true);
        startButton = (ImageView) findViewById(R.id.btnStartTrack);
        pauseButton = (ImageView) findViewById(R.id.btnPauseTrack);
        photoButton = (ImageView) findViewById(R.id.btnTackPic);
        stopButton = (ImageView) findViewById(R.id.btnStopTrack);
        recordingPanel = findViewById(R.id.lyRecording);
        leftButton = pauseButton;
        rightButton = stopButton;
        ctrlPanel = recordingPanel;

        stopProgress = (ProgressWheel) findViewById(R.id.pwStopTrack);
        stopProgress.setVisibility(View.INVISIBLE);
        longStopText = (TextView) findViewById(R.id.tvLongStop);
        longStopText.setVisibility(View.GONE);
        pauseProgress = (ProgressWheel) findViewById(R.id.pwPauseTrack);
        pauseProgress.setVisibility(View.INVISIBLE);
        longPauseText = (TextView) findViewById(R.id.tvLongPause);
        longPauseText.setVisibility(View.GONE);

        startButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);

        stopButton.setOnTouchListener(new StopButtonTouchListener(this));

        pauseButton.setOnTouchListener(new PauseButtonTouchListener(this));
    }

    /**
     * Posts EventMapMove(6) on every call, even when a countdown is already running. The task is
     * scheduled only when no timer exists, running at once and then every 50 ms with the caller's
     * hold count.
     */
    public synchronized void startStopCountdown(int thisHoldCount) {
        EventUtil.post(new EventMapMove(6));

        if (timer == null) {
            timer = new Timer();
            timer.schedule(new StopCountdownTask(this, thisHoldCount), 0, 50);
        }
    }

    /**
     * Works like the stop countdown but posts no map event. Because both countdowns share the
     * timer field, a running stop countdown also blocks this one.
     */
    public synchronized void startPauseCountdown(int thisHoldCount) {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new PauseCountdownTask(this, thisHoldCount), 0, 50);
        }
    }

    /**
     * A showState of 1 gives a square 40 dp button, and any other value gives 60 dp, so 0 or 2
     * both produce dp_60.
     */
    final void resizeButton(ImageView button, int showState) {
        ViewGroup.LayoutParams param = button.getLayoutParams();
        param.height = getResources().getDimensionPixelSize(showState == 1 ? R.dimen.dp_40 : R.dimen.dp_60);
        param.width = getResources().getDimensionPixelSize(showState == 1 ? R.dimen.dp_40 : R.dimen.dp_60);
        button.setLayoutParams(param);
    }

    /**
     * Does nothing when no countdown runs. Otherwise it resets progressTicks and cancels the
     * timer, and nulling the field lets the next start create a new one.
     */
    public synchronized void cancelCountdown() {
        if (timer != null) {
            progressTicks = 0;
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
        // Syncs the buttons with the current status, because events posted while detached were not
        // received.
        updateControlState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Drops the click when AppUtil reports a fast repeat, before anything is logged.
        if (AppUtil.isFastClick()) {
            return;
        }
        BehaviorLogManager.getInstance().trackViewClick(this, view);
        switch (view.getId()) {
            case R.id.btnStartTrack: {// 开始记录
                UmengReporter.onEventNumAdd("TrackCtrlViewStartRecord");
                // 当没有合适内存时提醒
                MemoryLackTipUitl.memoryLackTip(1);
                startTrack();
                break;
            }

            case R.id.btnTackPic:// 轨迹历史照片
                // Photos are refused only during a manual pause. When auto-pause is enabled, a
                // paused track still allows the photo dialog.
                if (TrackRecordManager.getInstance().getTrackStatus() == TrackStatus.PAUSE && !AutoPauseManager.getInstance().isAutoPauseEnabled()) {
                    ToastUtil.showToastInfo("您已暂停轨迹记录，请先恢复记录", false);
                } else {
                    showPhotoDialog();
                }
                break;
            case R.id.btnPauseTrack:// 暂停
                pauseOrResumeTrack();
                // EventMapMove(6) is posted after the toggle whether or not the status changed.
                EventUtil.post(new EventMapMove(6));
                break;
            // 停止
            case R.id.btnStopTrack:
                stopTrack();
                break;
        }
    }

    private void showPhotoDialog() {
        // The photo dialog needs a last known location; without one, only a toast shows.
        if (LocationManager.getInstance().getLastLocation() != null) {
            new TakePhotoDialog(activity, new TakePhotoDialogListener(this)).show();
        } else {
            ToastUtil.showToastInfo(getResources().getString(R.string.no_location_info), false);
        }
    }

    final void stopTrack() {
        TrackRecordManager.getInstance().stopTrack(activity);
    }

    /**
     * With GPS on, the track-type dialog opens only when the status is FINISH, so a start request
     * while recording or paused does nothing.
     */
    private void startTrack() {
        final boolean isGpsOpen = isGpsOpen();
        if (!isGpsOpen) {// gps未开启
            showGpsDialog();
        } else if (TrackRecordManager.getInstance().getTrackStatus() == TrackStatus.FINISH) {
            new TrackTypeDialog(activity, null, false, new TrackStartDialogListener(this)).show();
        }
    }

    final TrackStatus getTrackStatus() {
        return TrackRecordManager.getInstance().getTrackStatus();
    }

    /**
     * Toggles based on the current status. RECODING pauses asynchronously, and PAUSE resumes only
     * when GPS is on. Any other status does nothing.
     */
    final void pauseOrResumeTrack() {
        TrackStatus trackStatus = getTrackStatus();
        if (trackStatus == TrackStatus.RECODING) {// 暂停
            TrackRecordManager.getInstance().pauseTrackAsyc(false, null);
        } else if (trackStatus == TrackStatus.PAUSE) {// 恢复轨迹记录
            boolean isGpsOpen = isGpsOpen();
            if (!isGpsOpen) {// gps未开启
                showGpsDialog();
            } else {
                TrackRecordManager.getInstance().resumeTrack((TNotifyListener) null);
                // Runs after the manager has resumed and only checks for a last location, showing
                // the location dialog when there is none.
                resumeTrack();
            }
        }
    }

    /**
     * Opens the camera only when there is a last location and external storage is mounted. The
     * analytics counter is added every time, including when a failure toast shows.
     */
    final void takeHisPicture() {
        if (LocationManager.getInstance().getLastLocation() != null) {
            String sdState = Environment.getExternalStorageState();// 判断sd卡是否存在
            if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
                PhotoPickUtil.fastTakePhotoFromCamera(activity);
            } else {
                ToastUtil.showToastInfo(getResources().getString(R.string.sdcard_text_8), false);
            }
        } else {
            ToastUtil.showToastInfo(getResources().getString(R.string.no_location_info), false);
        }
        UmengReporter.onEventNumAdd("HisPointPicture");
    }

    final void resumeTrack() {
        final boolean locationReady = isLocationReady();
        if (!locationReady) {
            ConfirmDialogs.showLocationDialog(getContext(), 0);
        }
    }

    private void showGpsDialog() {
        ConfirmDialog2.showOpenGpsDialog(activity);
    }

    private static boolean isGpsOpen() {
        return EvrorelApplication.getInstance().isGPSOpen();
    }

    final void startTrackWithType(TrackType trackType) {
        // Starts asynchronously through TrackRecorder, while the other actions here go through
        // TrackRecordManager.
        TrackRecorder.getInstance().startTrackAsync(trackType, new TrackStartListener(this, true));
    }

    final boolean isLocationReady() {
        return LocationManager.getInstance().getLastLocation() != null;
    }

    /**
     * RECODING and PAUSE both show the recording panel and differ only in the pause icon: the
     * pause drawable while recording, the start drawable while paused. Any other status shows only
     * the start button.
     */
    private void updateControlState() {
        TrackStatus trackStatus = TrackRecordManager.getInstance().getTrackStatus();
        if (trackStatus == TrackStatus.RECODING) {
            startButton.setVisibility(GONE);
            recordingPanel.setVisibility(VISIBLE);
            pauseButton.setVisibility(VISIBLE);
            stopButton.setVisibility(VISIBLE);
            pauseButton.setImageResource(R.drawable.btn_track_pause);
        } else if (trackStatus == TrackStatus.PAUSE) {
            startButton.setVisibility(GONE);
            recordingPanel.setVisibility(VISIBLE);
            pauseButton.setVisibility(VISIBLE);
            stopButton.setVisibility(VISIBLE);
            pauseButton.setImageResource(R.drawable.btn_track_start);
        } else {
            startButton.setVisibility(VISIBLE);
            recordingPanel.setVisibility(GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStart e) {
        updateControlState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackResume e) {
        updateControlState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackPause e) {
        updateControlState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStop e) {
        updateControlState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWidgetCommand cmd) {
        // Codes 2 and 8 both toggle, so the result follows the current status rather than the
        // button pressed. For example, a pause command received while paused resumes the track.
        if (cmd != null) {
            // 通知栏按钮命令：1 开始，2 暂停，8 恢复，3 停止，4 拍照
            switch (cmd.getCmd()) {
                case 1: {
                    // 当没有合适内存时提醒
                    MemoryLackTipUitl.memoryLackTip(1);
                    startTrack();
                    break;
                }
                case 2:
                case 8:
                    pauseOrResumeTrack();
                    break;
                case 3:
                    stopTrack();
                    break;
                // Command 4 goes straight to the camera, unlike the photo button, which checks the
                // paused state and opens TakePhotoDialog.
                case 4:
                    takeHisPicture();
                    break;
                default:
                    break;
            }
        }
    }

}
