/*
 * Shows the live screen for a running sport or track recording: five data panels, a status line, a
 * GPS accuracy icon with satellite count, a sport-target progress bar, and buttons for annotation
 * points (text, voice, photo, video), resume, pause and stop. Recording state lives in singleton
 * managers (TrackRecordManager, SportRecordManager, LocationManager, TrackPointDB), and the views
 * pull it again whenever an @Subscribe handler receives an event on the main thread. Location
 * fixes, received only between onResume and onPause, restart a background loop that caches speed,
 * distance and calorie values. Pause and stop need a long press, during which one shared runnable
 * fills a progress wheel and acts at 100. onAttachedToWindow runs onFirstResume once and
 * afterwards only refreshes the panels.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.keys.UmengReporter;
import com.pelbevik.android.util.StringUtils;
import com.pelbevik.stepcounter.StepDateUtils;
import com.pelbevik.evrorel.baidutts.TtsManager;
import com.pelbevik.evrorel.bluetooth.entity.EventGPSSatilte;
import com.pelbevik.evrorel.bluetooth.entity.EventGpsStatusBySupport;
import com.pelbevik.evrorel.domain.SportTarget;
import com.pelbevik.evrorel.domain.events.EventAutoPauseSwitchChanged;
import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.domain.events.EventSportShowDataUp;
import com.pelbevik.evrorel.domain.events.EventSportTargetChanged;
import com.pelbevik.evrorel.domain.events.EventStepChanged;
import com.pelbevik.evrorel.domain.events.EventTimeTicker;
import com.pelbevik.evrorel.domain.events.EventTrackPause;
import com.pelbevik.evrorel.domain.events.EventTrackResume;
import com.pelbevik.evrorel.domain.events.EventTrackStop;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.RecordingManager;
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.DataPanelType;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.storage.LocationCache;
import com.pelbevik.evrorel.tools.ui.activity.GpsTestActivity;
import com.pelbevik.evrorel.tools.ui.activity.RecordMediaInfo;
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.SportTargetSettingDialog;
import com.pelbevik.evrorel.tools.ui.activity.tracks.CreateHisPointActivity;
import com.pelbevik.evrorel.tools.ui.dialog.AddHisPointDialog;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialogs;
import com.pelbevik.evrorel.tools.ui.dialog.MapLayerSetDialog;
import com.pelbevik.evrorel.tools.ui.views.SportDataSelectDialog;
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.RecordAndNavSetUpBottomSheet;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.TimeScheduleUtil;
import com.pelbevik.evrorel.tools.utils.TimeTickerUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.RecordVideoUtils;
import com.pelbevik.evrorel.tools.utils.sound.VoicePopDialog;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运动轨迹记录  界面
 */
public class SportTrackRecordingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hint labels and progress wheels shown while btnRecord or tvTrackStop is held; the runnable r
     * updates and shows all three wheels together.
     */
    TextView tvLongAddHisPoint, tvLongStop, tvLongPause;
    ProgressWheel pwAddPoint, pwStop, pwPause;
    /**
     * Created anew on each ivSwitch click and passed to showBottomSheet.
     */
    RecordAndNavSetUpBottomSheet recordDialog;
    private RelativeLayout rlAddHisPoint, rlResumeTrack, rlSportTarget;

    ImageView ivMapIcon;
    private View lySportData;
    private TextView tvStatus;
    private TextView tvSatelliteNum;
    private TextView tvTrackStop, tvPauseResume;
    private ImageView ivGpsState, ivVoiceRecord, ivSwitch;
    private TextView tvAddText, tvAddSound;
    private LinearLayout llTouchArea;
    private ProgressBar pbTarget;
    private TextView tvTargetLabel, tvTargetValue;
    private ImageView ivTarget;
    /**
     * Status line chosen once in onFirstResume; updateStatusText falls back to it whenever the
     * manager has no GPS message to show.
     */
    private String statusText;
    private RelativeLayout rlPanel0, rlPanel1, rlPanel2, rlPanel3, rlPanel4;
    private TextView tvPanelValue1, tvPanelValue2, tvPanelValue3, tvPanelValue4;
    private TextView tvPanelLabel0, tvPanelLabel1, tvPanelLabel2, tvPanelLabel3, tvPanelLabel4;

    /**
     * One {value view, label view} pair per panel, added in initViews in order 0..4; the list
     * index is the panel index used with dataPanelTypes and SportDataSelectDialog.
     */
    private List<TextView[]> panelTextPairs = new ArrayList<>();
    /**
     * Stamped on every run of the scheduled loop; the location listener compares it with the
     * refresh interval to decide whether to restart the loop.
     */
    public long lastUpdateTime = 0;
    Context context;
    SportType sportType;
    /**
     * updateStatusText cancels and clears this future whenever the track is paused.
     */
    private ScheduledFuture<?> pauseCheckFuture = null;                //检查暂停计划
    /**
     * Static and shared with SportDataSelectDialog; refreshDataPanels reloads it from
     * SportRecordPrefs, while refreshDataPanel with a non-negative index reads it as last loaded.
     */
    public static List<DataPanelType> dataPanelTypes;
    /**
     * Set to true by pauseTrack and by the tvPause click handler.
     */
    private boolean manualPause = false;
    /**
     * The saved target whose record type matches the current sport, picked by updateTargetView; it
     * selects the dialog type on rlSportTarget clicks and the progress source in
     * updateTargetProgress.
     */
    private SportTarget currentTarget = null;
    /**
     * Cached by the update loop: speed and distance on step 2, calories on step 3.
     */
    float speedValue=0f,distanceValue=0f,heightValue=0f,calorieValue=0f;
    /**
     * Milliseconds used when the sport type's refresh frequency is below 0.001 s, for example 0.
     */
    public static final int DEFAULT_UPDATE_INTERVAL = 2000;

    TextView tvPanelValue0;

    /**
     * Counts location fixes modulo 10 and is reset to 0 by stopLoop; the update loop uses
     * tickCount % 4 to choose its step, so it repeats the same step on every run until the next
     * fix arrives.
     */
    int tickCount = 0;

    /**
     * Non-null while a loop is scheduled; both start methods do nothing then, so stopLoop must run
     * first to change the interval.
     */
    private ScheduledFuture<?> loopFuture = null;
    private LocationManager.LocationListener locationListener =new LocationManager.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Runs outside the lock, so the GPS icon updates on every fix, even when the loop is
            // not restarted.
            updateGpsState(location);
            // Locks the same monitor as the synchronized startUpdateLoop and stopLoop, so the
            // stop-then-start pair cannot interleave with them.
            synchronized (SportTrackRecordingActivity.this) {
                tickCount++;
                tickCount = tickCount % 10;
                SportType currentSportType = SportRecordManager.getInstance().getSportType();
                // Interval in ms is refresh frequency × 1000, or 2000 below 0.001; frequency 1.5
                // gives 1500. Each loop run stamps lastUpdateTime, so a restart happens only when
                // no run stamped it within that interval, for example on the first fix after
                // opening, while lastUpdateTime is still 0.
                if (currentSportType != null && ((System.currentTimeMillis() - lastUpdateTime) >= ((currentSportType.getRefreshFrequency() < 0.001f) ? DEFAULT_UPDATE_INTERVAL : (currentSportType.getRefreshFrequency() * 1000)))) {
                    //  停止刷新运动数据
                    stopLoop();
                    //开始刷新运动数据
                    startUpdateLoop((currentSportType.getRefreshFrequency() < 0.001f) ? DEFAULT_UPDATE_INTERVAL : (int) (currentSportType.getRefreshFrequency() * 1000));
                }
            }

        }
    };

    @Override
    public void finish() {
        super.finish();
        ((Activity)context).overridePendingTransition(R.anim.activity_close, R.anim.activity_close);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22 is the request code passed to launchRecordVideoDefault by btnVideoRecord; only the
        // first returned media becomes a video point, and an empty result adds nothing.
        if (requestCode == 22) {
            List<RecordMediaInfo> medias = RecordVideoUtils.onTakePhotoOrVideoResult(resultCode, data);
            if (!medias.isEmpty()) {
                addVideoPoint(medias.get(0).getFilePath());
            }
        } else {
            // Every other request code goes to PhotoPickUtil; a null or empty path array or an
            // empty first path adds nothing.
            PhotoPickUtil.onPhotoPickActivityResult(this, requestCode, resultCode, data, new PhotoPickUtil.ResultCallback() {
                @Override
                public void onResult(String... imagePath) {
                    if (imagePath == null || imagePath.length == 0)
                        return;
                    String path = imagePath[0];
                    if (StringUtils.isEmpty(path))
                        return;
                    // When the result carried no Intent, isGreated is true and the file is used as
                    // it is; otherwise the file first goes through compressPicture.
                    addPictureFromFile(path, data == null);
                }
            });
        }
    }

    /**
     * Silently ignores an empty path or a file that does not exist.
     */
    private void addPictureFromFile(String fullPhotoFilePath, boolean isGreated) {
        if (TextUtils.isEmpty(fullPhotoFilePath)) {
            return;
        }
        if (new File(fullPhotoFilePath).exists()) {
            addPhotoPoint(isGreated ? fullPhotoFilePath : TrackRecorder.getInstance().compressPicture(fullPhotoFilePath));
        }
    }

    /**
     * Stores the latest track point in LocationCache.lastTrackPoint before CreateHisPointActivity
     * starts with the image path and the PICTURE attach type.
     */
    private void addPhotoPoint(String imageUrl) {
        LocationCache.lastTrackPoint = LocationManager2.getInstance().getLatestTrackPoint();
        CreateHisPointActivity.Companion.start(this, imageUrl, PointAttachType.PICTURE.getValue());
    }

    /**
     * Same as addPhotoPoint, with the VIDEO attach type.
     */
    private void addVideoPoint(String videoUrl) {
        LocationCache.lastTrackPoint = LocationManager2.getInstance().getLatestTrackPoint();
        CreateHisPointActivity.Companion.start(this, videoUrl, PointAttachType.VIDEO.getValue());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isFirstResume()) {
            onFirstResume();
        } else {
            refreshDataPanels();
        }
        updateStatusText();
        updateButtonsVisibility();
        updateSatelliteNum();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rlPanel0:
                // Each panel passes its own index 0..4 together with the shared dataPanelTypes.
                new SportDataSelectDialog(context, dataPanelTypes, sportType, 0).show();
                break;
            case R.id.rlPanel1:
                new SportDataSelectDialog(context, dataPanelTypes, sportType, 1).show();
                break;
            case R.id.rlPanel2:
                new SportDataSelectDialog(context, dataPanelTypes, sportType, 2).show();
                break;
            case R.id.rlPanel3:
                new SportDataSelectDialog(context, dataPanelTypes, sportType, 3).show();
                break;
            case R.id.rlPanel4:
                new SportDataSelectDialog(context, dataPanelTypes, sportType, 4).show();
                break;
            case R.id.tvSatelliteNum:
            case R.id.tvGpsState:
                launchActivity(context, GpsTestActivity.class);
                break;
            // tvPause is the resume button. If GPS is off, a tip is shown and nothing resumes,
            // although manualPause has already been set.
            case R.id.tvPause:
                manualPause = true;
                if (!EvrorelApplication.getInstance().isGPSOpen()) {
                    ConfirmDialog.showTip(BaseActivity.fromContext(context));
                    return;
                }
                // Resumes even when there is no last location yet; the location dialog is only
                // shown afterwards.
                TrackRecordManager.getInstance().resumeTrack((TNotifyListener) null);
                if (LocationManager.getInstance().getLastLocation() == null) {
                    ConfirmDialogs.showLocationDialog(context, 0);
                }
                // KEY_TOP_RECORD_TYPE 0 selects the sport wording; any other value selects the
                // track-recording wording.
                TtsManager.INSTANCE.speak(MultiProcessPreferenceUtil.getInt("KEY_TOP_RECORD_TYPE", 0) == 0 ? "运动已恢复" : "轨迹记录已恢复");
                break;
            case R.id.btnLeftAddHisPoint:
                new AddHisPointDialog(SportTrackRecordingActivity.this, PointAttachType.NONE, null).show();
                // The cached track point is set right after the dialog is shown, on the same
                // click.
                LocationCache.lastTrackPoint = LocationManager2.getInstance().getLatestTrackPoint();
                UmengReporter.onEventNumAdd("HisPointText");
                break;
            case R.id.btnLeftAddSound:
                VoicePopDialog.startRecord(mActivity, new VoicePopDialog.OnSendListener() {
                    @Override
                    public void onSendVoice(String savedFilePath) {
                        LocationCache.lastTrackPoint = LocationManager2.getInstance().getLatestTrackPoint();
                        if (!StringUtils.isEmpty(savedFilePath)) {
                            CreateHisPointActivity.Companion.start(SportTrackRecordingActivity.this, savedFilePath, PointAttachType.SOUND.getValue());
                        }
                    }
                });
                LocationCache.lastTrackPoint = LocationManager2.getInstance().getLatestTrackPoint();
                UmengReporter.onEventNumAdd("HisPointSound");
                break;
            case R.id.btnVideoRecord:
                RecordPictureOrVideoActivity.launchRecordVideoDefault(mActivity, false, 22);
                break;
            case R.id.rlSportTarget:
                // Targets exist only for sport values 1, 2 and 18, the same set checked in
                // updateTargetView and updateTargetProgress.
                if (sportType != null && (sportType.getValue() == 1 || sportType.getValue() == 2 || sportType.getValue() == 18)) {
                    int targetType;
                    // Maps the current target type to the dialog type: 2 gives 7, 3 gives 3, and
                    // any other type or no target gives 5. For example, a type-3 target opens the
                    // dialog with 3.
                    if (currentTarget != null) {
                        if (currentTarget.getTargetType() == 2) {
                            targetType = 7;
                        } else if (currentTarget.getTargetType() == 3) {
                            targetType = 3;
                        } else {
                            targetType = 5;
                        }
                    } else {
                        targetType = 5;
                    }
                    //点击运动目标设置按钮
                    new SportTargetSettingDialog(context, targetType, sportType.getValue(), currentTarget, new SportTargetSettingDialog.OnTargetSetListener() {
                        @Override
                        public void finishSetTarget(int type, int value, String text) {
                            //刷新目标显示
                            updateTargetView();
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sport_track_recording);
        // context must be set before initialize, because dialogs and the stopTrack cast read it.
        this.context = this;
        initialize();
    }

    @Override
    protected void onDestroy() {
        // Cancels the scheduled loop; onPause only removes the location listener, so the loop
        // keeps running until this point.
        super.onDestroy();
        stopLoop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStepChanged eventStepChanged) {
        // Reads the sport type from SportRecordManager rather than the field cached in initialize.
        SportType sportType = SportRecordManager.getInstance().getSportType();
        // Step changes refresh the panels only for sports that record steps, and only when the
        // change is dated today by StepDateUtils.
        if ((sportType!=null)&&sportType.isRecordStep() && StepDateUtils.getDateKey(System.currentTimeMillis()) == eventStepChanged.getDate()) {
            refreshDataPanels();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location fixes reach this screen only while it is resumed; onResume adds the listener
        // back.
        LocationManager.getInstance().removeLocationListener(locationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationManager.getInstance().addLocationListener(locationListener);
    }

    private void showLocationDialog() {
        // The map layer dialog opens only when a last location exists, and the panels are
        // refreshed when it is dismissed; otherwise only a toast appears.
        Location currentLocation = LocationManager.getInstance().getLastLocation();
        if (currentLocation != null) {
            MapLayerSetDialog chooseMapDialog = new MapLayerSetDialog(this);
            chooseMapDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                public void onDismiss(android.content.DialogInterface dialog) {
                    refreshDataPanels();
                }
            });
            chooseMapDialog.show();
        } else {
            ToastUtil.showToastInfo(getResources().getString(R.string.no_location_info), false);
        }
    }


    private void initViews() {
        llTouchArea = (LinearLayout) findViewById(R.id.llTouchArea);
        ivSwitch = (ImageView) findViewById(R.id.ivSwitch);
        tvSatelliteNum = (TextView) findViewById(R.id.tvSatelliteNum);
        // The GPS icon view has id tvGpsState and the long-press point button has id btnRecord;
        // onClick matches clicks by these ids.
        ivGpsState = (ImageView) findViewById(R.id.tvGpsState);
        ivVoiceRecord = (ImageView) findViewById(R.id.btnRecord);
        tvAddText = (TextView) findViewById(R.id.btnLeftAddHisPoint);
        tvAddSound = (TextView) findViewById(R.id.btnLeftAddSound);
        tvPauseResume = (TextView) findViewById(R.id.tvPause);
        lySportData = findViewById(R.id.lySportData);
        tvStatus = (TextView) findViewById(R.id.tvStatus);

        pwPause = (ProgressWheel) findViewById(R.id.pwPauseTrack);
        // All wheels start hidden without a rim; the touch listeners and runnable r show them.
        pwPause.setVisibility(View.INVISIBLE);
        pwPause.setDrawRim(false);

        pwAddPoint = (ProgressWheel) findViewById(R.id.pwAddHisPoint);        //添加标注
        pwAddPoint.setVisibility(View.INVISIBLE);
        pwAddPoint.setDrawRim(false);
        tvLongAddHisPoint = (TextView) findViewById(R.id.tvLongAddHisPoint);
        tvLongAddHisPoint.setVisibility(View.GONE);
        ivMapIcon = (ImageView) findViewById(R.id.ivMapType);


        tvLongPause = (TextView) findViewById(R.id.tvLongPause);
        tvLongPause.setVisibility(View.GONE);
        tvTrackStop = (TextView) findViewById(R.id.tvTrackStop);

        pwStop = (ProgressWheel) findViewById(R.id.pwStopTrack);              //停止保存运动记录
        pwStop.setVisibility(View.GONE);
        pwStop.setDrawRim(false);

        tvLongStop = (TextView) findViewById(R.id.tvLongStop);       //停止记录
        tvLongStop.setVisibility(View.GONE);

        rlAddHisPoint = (RelativeLayout) findViewById(R.id.llAddHisPoint);
        rlResumeTrack = (RelativeLayout) findViewById(R.id.rlResumeTrack);

        tvTargetLabel = (TextView) findViewById(R.id.tvTargetLabel);
        tvTargetValue = (TextView) findViewById(R.id.tvTargetValue);
        pbTarget = (ProgressBar) findViewById(R.id.pbTarget);
        ivTarget = (ImageView) findViewById(R.id.ivTarget);
        rlSportTarget = (RelativeLayout) findViewById(R.id.rlSportTarget);

        rlPanel0 = (RelativeLayout) findViewById(R.id.rlPanel0);
        rlPanel1 = (RelativeLayout) findViewById(R.id.rlPanel1);
        rlPanel2 = (RelativeLayout) findViewById(R.id.rlPanel2);
        rlPanel3 = (RelativeLayout) findViewById(R.id.rlPanel3);
        rlPanel4 = (RelativeLayout) findViewById(R.id.rlPanel4);

        tvPanelValue0 = (TextView) findViewById(R.id.tvPanelValue0);
        tvPanelValue1 = (TextView) findViewById(R.id.tvPanelValue1);
        tvPanelValue2 = (TextView) findViewById(R.id.tvPanelValue2);
        tvPanelValue3 = (TextView) findViewById(R.id.tvPanelValue3);
        tvPanelValue4 = (TextView) findViewById(R.id.tvPanelValue4);

        tvPanelLabel0 = (TextView) findViewById(R.id.tvPanelLabel0);
        tvPanelLabel1 = (TextView) findViewById(R.id.tvPanelLabel1);
        tvPanelLabel2 = (TextView) findViewById(R.id.tvPanelLabel2);
        tvPanelLabel3 = (TextView) findViewById(R.id.tvPanelLabel3);
        tvPanelLabel4 = (TextView) findViewById(R.id.tvPanelLabel4);

        // The order of these adds fixes panel indices 0..4.
        panelTextPairs.add(new TextView[]{tvPanelValue0, tvPanelLabel0});
        panelTextPairs.add(new TextView[]{tvPanelValue1, tvPanelLabel1});
        panelTextPairs.add(new TextView[]{tvPanelValue2, tvPanelLabel2});
        panelTextPairs.add(new TextView[]{tvPanelValue3, tvPanelLabel3});
        panelTextPairs.add(new TextView[]{tvPanelValue4, tvPanelLabel4});

        tvPauseResume.setOnClickListener(this);
        findViewById(R.id.btnVideoRecord).setOnClickListener(this);
        ivGpsState.setOnClickListener(this);
        tvSatelliteNum.setOnClickListener(this);
        ivVoiceRecord.setOnClickListener(this);
        tvAddText.setOnClickListener(this);
        tvAddSound.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        rlSportTarget.setOnClickListener(this);
        rlPanel0.setOnClickListener(this);
        rlPanel1.setOnClickListener(this);
        rlPanel2.setOnClickListener(this);
        rlPanel3.setOnClickListener(this);
        rlPanel4.setOnClickListener(this);
        // mutate keeps the tint from changing other users of the same drawable resource.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_sport_target).mutate();
        drawable = TintDrawableUtil.tintDrawable(drawable, ColorUtil.getColorStateList(this, R.color.white_gray));
        ivTarget.setImageDrawable(drawable);
        // Returning true consumes every touch on llTouchArea, so those touches are not passed on
        // to views beneath it.
        llTouchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ivMapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationDialog();
                // The cache is set after the dialog opens; the click is also counted as a location
                // point event.
                LocationCache.lastTrackPoint = LocationManager2.getInstance().getLatestTrackPoint();
                UmengReporter.onEventNumAdd("HisPointLocation");
            }
        });
        // On press, the wheel is reset to 0, recorded as pressedWheel, and r is posted after 100
        // ms. Release or cancel hides it and removes r from pwAddPoint, which is also where r
        // reposts itself, so a release before 100 stops the run.
        ivVoiceRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pwAddPoint.setVisibility(View.VISIBLE);
                        tvLongAddHisPoint.setVisibility(View.VISIBLE);
                        pwAddPoint.spin();
                        pwAddPoint.setProgress(0);
                        pressedWheel = pwAddPoint;
                        pwAddPoint.postDelayed(r, 100);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        pwAddPoint.setVisibility(View.INVISIBLE);
                        tvLongAddHisPoint.setVisibility(View.GONE);
                        pwAddPoint.stopSpinning();
                        pwAddPoint.removeCallbacks(r);
                        break;
                }
                // Returning false lets the view's own touch handling run. ivVoiceRecord has a
                // click listener and is therefore clickable, so ACTION_UP still reaches this
                // listener.
                return false;
            }
        });
        // Same long-press scheme as btnRecord, except that reaching 100 with pwStop pressed calls
        // stopTrack.
        tvTrackStop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pwStop.setVisibility(View.VISIBLE);
                        tvLongStop.setVisibility(View.VISIBLE);
                        pwStop.spin();                       //停止记录按钮
                        pwStop.setProgress(0);
                        pressedWheel = pwStop;
                        pwStop.postDelayed(r, 100);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        pwStop.setVisibility(View.INVISIBLE);
                        tvLongStop.setVisibility(View.GONE);
                        pwStop.stopSpinning();                       //停止记录按钮
                        pwStop.removeCallbacks(r);
                        break;
                }
                // Consumed: tvTrackStop is not clickable, so returning false would keep ACTION_UP
                // from reaching this listener and the long-press runnable would run on.
                return true;
            }
        });
    }

    /**
     * 强制刷新所有数据面板
     */
    final void refreshDataPanels() {

        if(sportType!=null)
        {
            dataPanelTypes=SportRecordPrefs.getDataPanelTypes(sportType);
        }
        else
        {
            dataPanelTypes = SportRecordPrefs.getDataPanelTypes(RecordingManager.getInstance().getRecordingSportType());
        }

        for (int i = 0; i < panelTextPairs.size(); i++) {
            DataPanelType dataPanelType = dataPanelTypes.get(i);
            panelTextPairs.get(i)[0].setText(dataPanelType.getShowValue());
            panelTextPairs.get(i)[1].setText(dataPanelType.getName() + (TextUtils.isEmpty(dataPanelType.getUnit()) ? "" : "(" + dataPanelType.getUnit() + ")"));
        }

    }

    private void initialize() {
        // The sport type is read once here. Later changes in SportRecordManager do not update this
        // field, but the update loop and the calorie progress read SportRecordManager each time.
        sportType = SportRecordManager.getInstance().getSportType();
        initViews();
        // Replaces the listener that initViews set, so ivSwitch opens the record set-up sheet directly and
        // never reaches onClick.
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordDialog = new RecordAndNavSetUpBottomSheet(context, 0);
                showBottomSheet(recordDialog);
            }
        });
    }


    /**
     * Set on ACTION_DOWN by either long-press listener; runnable r reads its progress and reposts
     * on it.
     */
    private ProgressWheel pressedWheel;

    /**
     * 长按“暂停/开始轨迹”动作
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            // One runnable drives all three wheels, and progress is read from the pressed wheel.
            // Each run adds one, and reaching 100 stops the track for the stop button and pauses
            // it otherwise.
            long time = (pressedWheel.getProgress() + 1) * 50L;
            // Dividing by 50 undoes the multiplication above, so progress is the previous progress
            // plus one.
            int progress = (int) (time / (50f));
            if (progress < 100) {
                // Below 100, the runnable reposts itself every 50 ms on the pressed wheel.
                pressedWheel.postDelayed(this, 50);
                pwPause.setProgress((int) (progress));
                pwAddPoint.setProgress((int) (progress));
                pwStop.setProgress((int) (progress));
                pwPause.setVisibility(View.VISIBLE);
                pwAddPoint.setVisibility(View.VISIBLE);
                pwStop.setVisibility(View.VISIBLE);
            } else {
                if (pressedWheel == pwStop) {
                    stopTrack();
                } else {
                    pauseTrack();
                }
                pwPause.stopSpinning();
                pwPause.setVisibility(View.INVISIBLE);
                pwAddPoint.setVisibility(View.INVISIBLE);
                pwStop.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * 暂停轨迹
     */
    final void pauseTrack() {
        manualPause = true;
        TtsManager.INSTANCE.speak(MultiProcessPreferenceUtil.getInt("KEY_TOP_RECORD_TYPE", 0) == 0 ? "运动已暂停" : "轨迹记录已暂停");
        TrackRecordManager.getInstance().pauseTrackAsyc(false, null);
    }

    /**
     * 停止记录
     */
    final void stopTrack() {
        TrackRecorder.getInstance().stopTrackAndFinish((Activity) context, true);
    }

    /**
     * 添加照片标注点
     */
    final void takePicture() {
        if (LocationManager.getInstance().getLastLocation() == null) {
            ToastUtil.showToastInfo(getResources().getString(R.string.no_location_info), false);
        } else {
            PhotoPickUtil.checkStorageAndTakePic(mActivity);
        }
        UmengReporter.onEventNumAdd("HisPointPicture");
    }

    /**
     * Paused with auto-pause on shows the manager's GPS message with auto_pausing as the default
     * text. Paused without it shows pause_tip. Recording shows the GPS message, or statusText when
     * that is empty. Not recording shows statusText. Both paused branches also cancel
     * pauseCheckFuture.
     */
    private void updateStatusText() {
        if (TrackRecordManager.getInstance().isRecording()) {
            if (TrackRecordManager.getInstance().getTrackStatus() == TrackStatus.PAUSE) {//轨迹被暂停了
                if (AutoPauseManager.getInstance().isAutoPauseEnabled()) {
                    if (pauseCheckFuture != null) {
                        pauseCheckFuture.cancel(true);
                        pauseCheckFuture = null;
                    }
                    tvStatus.setText(TrackRecordManager.getInstance().getRecordGpsUnusualInfo(getString(R.string.auto_pausing),false).info);
                } else {
                    if (pauseCheckFuture != null) {
                        pauseCheckFuture.cancel(true);
                        pauseCheckFuture = null;
                    }
                    tvStatus.setText(R.string.pause_tip);
                }
            } else {
                String status = TrackRecordManager.getInstance().getRecordGpsUnusualInfo("",false).info;
                tvStatus.setText(StringUtils.isEmpty(status) ? statusText : status);
            }
        } else {
            tvStatus.setText(statusText);
        }
    }

    private void updateSatelliteNum() {
        setSatelliteNum(LocationManager.getInstance().getSatelliteNum());

    }

    /**
     * 更新运动目标显示
     */
    private void updateTargetView() {
        if (sportType == null) {//非运动
            rlSportTarget.setVisibility(View.GONE);
            return;
        }
        if (sportType.getValue() == 1 || sportType.getValue() == 2 || sportType.getValue() == 18) {
            rlSportTarget.setVisibility(View.VISIBLE);
            List<SportTarget> sportTargets = SpUtils.getSportTargets();
            if (sportTargets.isEmpty()) {//无运动目标，显示设定一个运动目标
                tvTargetLabel.setText("设定一个运动目标吧 >");
                tvTargetValue.setVisibility(View.GONE);
                pbTarget.setVisibility(View.GONE);
            } else {
                for (SportTarget target : sportTargets) {
                    if (target.getRecordType() == sportType.getValue()) {//找到对应的运动目标，填充内容
                        currentTarget = target;
                        if (target.getTargetType() > 0) {
                            tvTargetLabel.setText("目标：");
                            tvTargetValue.setVisibility(View.VISIBLE);
                            pbTarget.setVisibility(View.VISIBLE);
                            tvTargetValue.setText(target.getTargetValue());
                            // The maximum shares units with updateTargetProgress: total distance,
                            // seconds, or calories.
                            pbTarget.setMax(target.getTarget());
                            updateTargetProgress();
                        } else {
                            tvTargetLabel.setText("设定一个运动目标吧 >");
                            tvTargetValue.setVisibility(View.GONE);
                            pbTarget.setVisibility(View.GONE);
                        }
                    }
                }
                if (currentTarget == null) {//未找到对应的运动目标
                    tvTargetLabel.setText("设定一个运动目标吧 >");
                    tvTargetValue.setVisibility(View.GONE);
                    pbTarget.setVisibility(View.GONE);
                }
            }
        } else {
            rlSportTarget.setVisibility(View.GONE);
        }
    }

    /**
     * 更新运动目标完成进度
     */
    private void updateTargetProgress() {
        if (currentTarget != null && (sportType.getValue() == 1 || sportType.getValue() == 2 || sportType.getValue() == 18)) {
            if (currentTarget.getTargetType() == 1) {//距离
                int distance = (int) TrackPointDB.getInstace().totalDistance;
                pbTarget.setProgress(distance);
            } else if (currentTarget.getTargetType() == 3) {//时长
                int time = (int) (TrackRecorder.getInstance().getRealRecordTime2() / 1000);
                pbTarget.setProgress(time);
            } else {//卡路里
                float calorie = SportRecordManager.getInstance().getSportType().getKcals((int) TrackRecorder.getInstance().getRealRecordTime2());
                pbTarget.setProgress((int) calorie);
            }
        }
    }

    /**
     * 更新按钮显示
     */
    private void updateButtonsVisibility() {
        // Statuses other than RECODING and PAUSE leave both rows as they are. An auto-pause keeps
        // the annotation row; a manual pause shows the resume row.
        TrackStatus trackStatus = TrackRecordManager.getInstance().getTrackStatus();
        if (trackStatus == TrackStatus.RECODING) {
            rlAddHisPoint.setVisibility(View.VISIBLE);
            rlResumeTrack.setVisibility(View.GONE);
        } else if (trackStatus == TrackStatus.PAUSE) {
            if (AutoPauseManager.getInstance().isAutoPauseEnabled()) {//自动暂停中
                rlAddHisPoint.setVisibility(View.VISIBLE);
                rlResumeTrack.setVisibility(View.GONE);
            } else {
                rlAddHisPoint.setVisibility(View.GONE);
                rlResumeTrack.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs with no effect while a loop exists. Each run reads the sport type again and exits early
     * when it is null; steps 0 and 1 change nothing.
     */
    public synchronized void startUpdateLoop(final int interval) {
        if (loopFuture == null) {
            loopFuture = TimeScheduleUtil.INSTANCE.loopBasedOnCommandFinish(new Runnable() {
                @Override
                public void run() {
                    lastUpdateTime = System.currentTimeMillis();
                    final SportType currentSportType = SportRecordManager.getInstance().getSportType();
                    if (currentSportType == null) {
                        return;
                    }
                    switch (tickCount % 4) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            Location speedLocation = LocationManager.getInstance().getAccurateLocation();
                            speedValue = speedLocation != null ? speedLocation.getSpeed() : 0f;
                            // Distance follows the total when it grows, or when it falls by more
                            // than 1. With 100.0 cached, a total of 99.5 keeps 100.0, while 98.0
                            // replaces it.
                            if (TrackPointDB.getInstace().totalDistance > distanceValue || distanceValue - TrackPointDB.getInstace().totalDistance > 1f) {
                                distanceValue = (float) TrackPointDB.getInstace().totalDistance;
                            }
                            break;
                        case 3:
                            // Adds one interval's kcal but caps the value at the kcal for the
                            // whole recorded time. With 10.0 cached, 0.2 per interval and a 10.1
                            // total, the result is 10.1 rather than 10.2.
                            if (calorieValue + currentSportType.getKcals(interval) > currentSportType.getKcals((int) TrackRecorder.getInstance().getRealRecordTime2())) {
                                calorieValue = currentSportType.getKcals((int) TrackRecorder.getInstance().getRealRecordTime2());
                            } else {
                                calorieValue = calorieValue + currentSportType.getKcals(interval);
                            }
                            break;
                    }
                }
            }, 0L, 50L);
        }
    }

    /**
     * Only stamps lastUpdateTime; it shares loopFuture with startUpdateLoop, so whichever starts
     * first blocks the other until stopLoop.
     */
    public synchronized void startPositionLoop(final int interval) {
        if (loopFuture == null) {
            loopFuture = TimeScheduleUtil.INSTANCE.loopBasedOnCommandFinish(new Runnable() {
                @Override
                public void run() {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }, 0L, 50L);
        }
    }

    /**
     * 首次改变显示时设置
     */
    public void onFirstResume() {
        // The status text is the sport name plus the zhong suffix for a sport recording with a
        // known sport type. Without a sport type, KEY_TRACK_RECORD_TYPE picks a label for OTHER,
        // DRIVE, FLIGHT or BOAT; -1 or any other value keeps record_text.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Track.SportData.SportDataInterface", "Track.SportData"));
        if (RecordingManager.getInstance().isSportRecording()) {
            if (sportType != null) {
                statusText = sportType.getTypeName() + App.app.getString(R.string.zhong);
            } else {
                statusText = getString(R.string.record_text);
                int trackType = MultiProcessPreferenceUtil.getInt("KEY_TRACK_RECORD_TYPE", -1);
                if (trackType >= 0) {
                    if (trackType == TrackType.OTHER.getValue()) {
                        statusText = "记录中";
                    } else if (trackType == TrackType.DRIVE.getValue()) {
                        statusText = "驾车中";
                    } else if (trackType == TrackType.FLIGHT.getValue()) {
                        statusText = "乘机中";
                    } else if (trackType == TrackType.BOAT.getValue()) {
                        statusText = "乘船中";
                    }
                }
            }
        } else {
            statusText = getString(R.string.record_text);
        }
        tvStatus.setText(statusText);
        refreshDataPanels();
        updateStatusText();
        // The flag is set the first time this screen is opened and is not checked again after
        // that.
        if (!SpUtils.getBoolean("KEY_FIRST_OPEN_SPORT_DATA_CONVERT_VIEW", false)) {
            SpUtils.setBoolean("KEY_FIRST_OPEN_SPORT_DATA_CONVERT_VIEW", true);
            tvPanelValue0.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        // Runs after refreshDataPanels, so the target view and its progress are built last.
        updateTargetView();
        UmengReporter.onEventNumAdd("TrackRecordingViewOpen");
    }

    public synchronized void stopLoop() {
        // tickCount is reset only when a loop existed, so the next loop starts on step 0.
        if (loopFuture != null) {
            tickCount = 0;
            loopFuture.cancel(true);
            loopFuture = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportShowDataUp event) {
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTimeTicker event) {
        // isTick on key_track_record decides which timer ticks pass through; both conditions must
        // hold for panels and target progress to refresh.
        if (isHaveResumed() && TimeTickerUtil.getInstace().isTick("key_track_record")) {
            refreshDataPanels();
            updateTargetProgress();
        }
    }

    /**
     * context must be an Activity, because of the cast for the transition.
     */
    public static final void launch(Context context) {
        IntentUtil.startActivity(context, new Intent(context, SportTrackRecordingActivity.class));
        ((Activity)context).overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackPause event) {
        updateStatusText();
        updateButtonsVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackResume event) {
        updateStatusText();
        updateButtonsVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAutoPauseSwitchChanged event) {
        updateStatusText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStop event) {
        // The status and buttons are updated before finish closes the screen with the close
        // animation.
        updateStatusText();
        updateButtonsVisibility();
        finish();
    }

    /**
     * Starts false, so a first event reporting enabled GPS differs from it and refreshes the
     * status text.
     */
    private boolean lastGpsValid = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGpsStatusBySupport event) {
        boolean gpsValid = event.getEnble();
        // The status text is refreshed only when validity flips, for example false to true;
        // repeated equal events skip it.
        if (gpsValid != lastGpsValid) {
            updateStatusText();
        }
        lastGpsValid = gpsValid;
        // Disabled GPS greys the icon and the satellite count; enabled GPS leaves both to the
        // location listener.
        if (!event.getEnble()) {
            ivGpsState.setImageResource(R.mipmap.ic_record_gps_state_0);
            setSatelliteColor(R.color.gray_a4a4a4);
        }
    }

    /**
     * 按定位精度更新GPS信号图标与卫星数颜色
     */
    private void updateGpsState(Location location) {
        if (location == null) {
            ivGpsState.setImageResource(R.mipmap.ic_record_gps_state_0);
        } else {
            float accuracy = location.getAccuracy();
            if (accuracy > 50.0F) {
                ivGpsState.setImageResource(R.mipmap.ic_record_gps_state_1);
                setSatelliteColor(R.color.red_fb6666);
            } else if (accuracy > 20.0F && accuracy <= 50.0F) {
                ivGpsState.setImageResource(R.mipmap.ic_record_gps_state_2);
                setSatelliteColor(R.color.yellow_ff9600);
            } else if (accuracy <= 20.0F) {
                ivGpsState.setImageResource(R.mipmap.ic_record_gps_state_3);
                setSatelliteColor(R.color.green_19ba1d);
            } else {
                ivGpsState.setImageResource(R.mipmap.ic_record_gps_state_0);
                setSatelliteColor(R.color.gray_a4a4a4);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGPSSatilte event) {
        updateSatelliteNum();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewTrackPoint event) {
        if (isHaveResumed()) {
            refreshDataPanels();
            updateTargetProgress();
        }
    }

    private void resizeIcon(ImageView icon, int gravity) {
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // Gravity 1 gives a 50 dp square; any other value gives 65 dp.
        params.height = getResources().getDimensionPixelSize(gravity == 1
                ? R.dimen.dp_50 : R.dimen.dp_65);
        params.width = getResources().getDimensionPixelSize(gravity != 1
                ? R.dimen.dp_65 : R.dimen.dp_50);
        icon.setLayoutParams(params);
    }

    private void setSatelliteColor(int color) {
        tvSatelliteNum.setTextColor(getResources().getColor(color));
    }

    private void setSatelliteNum(int satelliteNumber) {
        // Concatenating with "" turns the count into text; for example 7 shows "7".
        tvSatelliteNum.setText("" + satelliteNumber);

    }

    /**
     * 刷新某一个数据面板
     *
     * @param index 刷新数据面板的下标
     */
    public void refreshDataPanel(int index) {
        if (index < 0) {
            if (sportType != null) {
                dataPanelTypes = SportRecordPrefs.getDataPanelTypes(sportType);
            } else {
                dataPanelTypes = SportRecordPrefs.getDataPanelTypes(RecordingManager.getInstance().getRecordingSportType());
            }

            refreshDataPanels();
            return;
        }
        DataPanelType dataPanelType = dataPanelTypes.get(index);
        panelTextPairs.get(index)[0].setText(dataPanelType.getShowValue());
        panelTextPairs.get(index)[1].setText(dataPanelType.getName() + ((TextUtils.isEmpty(dataPanelType.getUnit()) ? "" : "(" + dataPanelType.getUnit() + ")")));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHisPointNumChanged e) {
        // Shown for every EventHisPointNumChanged, whatever the event carries.
        ToastUtil.showToastInfo("标注点添加成功", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportTargetChanged e) {//运动目标更改
        // The target view is rebuilt from the saved targets, and TrackPointDB.isAlreadyTts is
        // reset to false.
        updateTargetView();
        TrackPointDB.getInstace().isAlreadyTts = false;
    }

}
