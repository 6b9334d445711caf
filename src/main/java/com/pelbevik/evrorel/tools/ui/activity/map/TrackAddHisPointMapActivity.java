/*
 * Shows one saved track on the map and lets the user pick a single point on it to save as a marked
 * point. The points load asynchronously into lineLatlngs, and currentIndex always equals the
 * seek-bar progress. The seek bar, the plus and minus buttons and a repeating timer all change
 * currentIndex. Each change then runs updateCurrentPoint (floating time label) and
 * updateMapPosition (marker). Confirm turns the chosen point into a TrackPoint and opens
 * SaveHisPointActivity; when the marked-point count changes, the marked-point layer is reloaded.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.config.AppConfig;
import app.map.cluster.marker.HisPointLayer;
import app.util.DateUtil;
import app.util.TaskScheduler;

import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.model.interfaces.MarkerClickListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged;
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.SaveHisPointActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.SeekbarTextFollowView;
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView;
import com.pelbevik.evrorel.tools.ui.widget.map.MapZoomCtrlView;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加标注点界面
 */
public class TrackAddHisPointMapActivity extends BaseMapActivity{

    protected TitleBar titleBar;
    private HisPointLayer hisPointLayer;
    private Track track;
    /**
     * Starts empty and is replaced once with the loaded list; most methods test for emptiness so
     * nothing indexes it before the load finishes.
     */
    private List<LineLatlng> lineLatlngs = new ArrayList<>();
    /**
     * Set to size - 1 on load and used as the seek-bar max, so each progress step is exactly one
     * track point.
     */
    private int maxIndex; //最大值
    private int minIndex; //最小值
    private AbstractMarkerItem locationOverlay;
    /**
     * Index into lineLatlngs of the selected point, kept within 0..size-1 by every path that
     * changes it.
     */
    private int currentIndex;
    private ImageView fullScreenButton;
    private ViewGroup relativesLayout;
    private SeekBar seekBar;
    private TextView startTimeText;
    private TextView finishTimeText;
    private FancyButton plusButton;
    private FancyButton reduceButton;
    /**
     * The single repeating task from startRepeatedMessage, or null when none is running;
     * cancelScheduledTask clears it.
     */
    private ScheduledFuture<?> scheduledTask;
    //当前选中点文字跟随控件
    private SeekbarTextFollowView textFollowView;
    /**
     * Holds one entry, the label of the selected point; its position is a 0..1 fraction along the
     * seek bar.
     */
    private List<SeekbarTextFollowView.TextFollow> textFollows;
    private MapTopDataView topDataView;
    private MapZoomCtrlView zoomCtrlView;
    /**
     * The help text without the thinning tip, kept so the tip can be appended to it rather than to
     * text already shown.
     */
    private String helpText = "";
    private boolean fullScreen = false;

    /**
     * Receives the timer messages on the thread that created the activity, so the view updates
     * below never run on the scheduler thread.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Timer ticks can arrive before the track has loaded; they are ignored until points
            // exist.
            if (lineLatlngs == null || lineLatlngs.isEmpty()) {
                return;
            }
            switch (msg.what) {
               // Message 1, from holding plus, jumps 5 points toward the end and clamps at the
               // last one; with 100 points, index 93 becomes 98, then 99 on the next tick.
               case 1:
                    if (lineLatlngs != null && currentIndex + 5 < lineLatlngs.size() - 1) {
                        currentIndex = currentIndex + 5;
                    } else {
                        currentIndex = lineLatlngs.size() - 1;
                    }
                    // setProgress also notifies the seek-bar listener when the value changes,
                    // which repeats the same two updates.
                    seekBar.setProgress(currentIndex);
                    updateCurrentPoint();
                    updateMapPosition();
                    break;
                // Message 2, from holding minus, jumps 5 points back and clamps at 0; index 7
                // becomes 2, then 0.
                case 2:
                    if (currentIndex > 5) {
                        currentIndex = currentIndex - 5;
                    } else {
                        currentIndex = 0;
                    }
                    seekBar.setProgress(currentIndex);
                    updateCurrentPoint();
                    updateMapPosition();
                    break;
                // Message 3 only redraws the label and marker at the current index without moving
                // it.
                case 3:
                    updateCurrentPoint();//更新点
                    updateMapPosition();//地图位置点
                    break;
            }

        }
    };

    public static final String trackExtraKey = "EXTRA_TRACK";
    public static final String resultNewTrackKey = "RESULT_NEW_TRACK";

    /**
     * 开启添加标注点
     * @param activity
     * @param track    需要添加标注点的轨迹
     * @param requestCode  请求码
     */
    public static void start(Activity activity, Track track, int requestCode) {
        // The track travels as an extra under trackExtraKey, and setupViews reads it back under
        // that key.
        Intent intent = new Intent(activity, TrackAddHisPointMapActivity.class);
        intent.putExtra(trackExtraKey, track);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        // Every exit through finish reports RESULT_OK and returns the track object held by this
        // activity.
        Intent intent = new Intent();
        intent.putExtra(resultNewTrackKey, track);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    private void setupViews()
    {
        // May be null; loadTrack then does nothing and no points are loaded.
        track = (Track)getIntent().getSerializableExtra(trackExtraKey);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        //region ======地图全屏按钮相关======
        relativesLayout = (ViewGroup)getViewById(R.id.lyrelatives);
        //endregion
        //region ======底部轨迹时间范围选择及其相关操作可点击控件======
        startTimeText = (TextView)getViewById(R.id.txtStartTime);//轨迹起始时间
        finishTimeText = (TextView)getViewById(R.id.txtFinishTime); //轨迹结束时间
        seekBar = (SeekBar)getViewById(R.id.sbAddHisPoint); //seekBar
        plusButton = (FancyButton)getViewById(R.id.btnAddHisPointPlus); //往结束点走意思的图标
        reduceButton = (FancyButton)getViewById(R.id.btnAddHisPointReduction); //往起始点走意思的图标

        textFollowView = (SeekbarTextFollowView) getViewById(R.id.vTextFollow);
        // The label margins come from a padding dimension and the intrinsic width of the
        // adjustment_start drawable.
        textFollowView.setTextMargins(getResources().getDimensionPixelSize(R.dimen.com_padding_medium_large),
                getResources().getDrawable(R.drawable.adjustment_start).getIntrinsicWidth());
        // The one label starts empty, in green, at position 0 until the first updateCurrentPoint.
        SeekbarTextFollowView.TextFollow textFollow = new SeekbarTextFollowView.TextFollow("",
                0xFF009A44, 0f);
        textFollows = new ArrayList<>(2);
        textFollows.add(textFollow);
        textFollowView.setTextFollows(textFollows);
        //endregion
        //region ======标题栏相关======
        titleBar.setTitle(getString(R.string.his_point_add));
        titleBar.addBackButton(this);
        // Confirm does nothing before points load; otherwise it copies the selected point's GPS
        // coordinates, altitude, speed, accuracy and time into a new TrackPoint.
        titleBar.addRightText(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lineLatlngs == null || lineLatlngs.isEmpty()) {
                    return;
                }
                LineLatlng llt = lineLatlngs.get(currentIndex);
                TrackPoint tp = new TrackPoint(llt.gpsLatlng.latitude, llt.gpsLatlng.longitude, llt.altitude, llt.speed, llt.accuracy, llt.time);
                SaveHisPointActivity.Companion.startWithPointAndTrack(TrackAddHisPointMapActivity.this , tp, track);
            }
        });
        //endregion
        //当前选中点的标注
        locationOverlay = new AbstractMarkerItem(null, null, "", "") {
            @Override
            public MarkerClickListener createInfoAdapter() {
                return null;
            }
        };
        // The marker has no position until updateMapPosition sets one.
        locationOverlay.attachToMapView(getMapView());
        locationOverlay.setZIndex(62);
        //拖动监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and also for programmatic setProgress calls, so the
                // progress value becomes the selected index directly.
                if (lineLatlngs != null && !lineLatlngs.isEmpty()) {
                    currentIndex = progress;
                    updateCurrentPoint();
                    updateMapPosition();
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * A single step of one point, with the same bounds as the seek bar; plus stops at the last
     * index and minus stops at 0.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity , v);
        switch (v.getId()) {
            case R.id.btnAddHisPointPlus:
                if (lineLatlngs != null && currentIndex < lineLatlngs.size() - 1) {
                    currentIndex ++;
                    seekBar.setProgress(currentIndex);
                    updateCurrentPoint();
                    updateMapPosition();
                }
                break;
            case R.id.btnAddHisPointReduction:
                if (currentIndex >0) {
                    currentIndex --;
                    seekBar.setProgress(currentIndex);
                    updateCurrentPoint();
                    updateMapPosition();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getMapView, because createMapView looks up bmapView in it.
        setContentView(R.layout.activity_map_add_his_point);

        //按钮属性设置
        MapViewWithButton mapViewWithButton = (MapViewWithButton)getMapView();

        fullScreenButton = mapViewWithButton.addIconButton(
                8, R.mipmap.btn_full_screen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BehaviorLogManager.getInstance().trackActivityClick(mActivity , v);
                        if (fullScreen) {
                            exitFullScreen();
                        } else {
                            enterFullScreen();
                        }
                    }
                } , "全屏-添加标注点");
        mapViewWithButton.addCompassView();
        mapViewWithButton.addScaleView();
        mapViewWithButton.addMyLocationButton(6);
        mapViewWithButton.addHisPointButton(6);
        // The zoom buttons stay hidden until full-screen mode shows them.
        zoomCtrlView = mapViewWithButton.addZoomButtons(true);
        zoomCtrlView.setVisibility(View.GONE);
        mapViewWithButton.createButtonGroup(1);

        //其他界面元素设置
        topDataView = mapViewWithButton.addTopDataView(false);
        // The {a} and {b} placeholders become "< " and " >" in the help text.
        helpText = getString(R.string.his_point_add_text_1).replace("{a}", "< ").replace("{b}", " >");
        topDataView.setHelp(helpText);
        mapViewWithButton.addTopTipView(false);
        // setupViews must run before setupTouchButtons, which uses the buttons it assigns.
        // loadTrack goes last because its callback uses the seek bar, time texts, help text and
        // top view.
        setupViews();//views设置
        setupTouchButtons();//点击、触摸事件设置
        //加载轨迹
        loadTrack();
    }

    @Override
    protected ArcgisMapView createMapView() {
        return (ArcgisMapView) findViewById(R.id.bmapView);
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating task, so no further messages reach the handler after the activity is
        // gone.
        super.onDestroy();
        cancelScheduledTask();
    }

    /**
     * 标注点变化了事件分发
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHisPointNumChanged event) {
        // The layer reload is handed to the map view's runOrQueue, and the repeated redraw starts
        // after it.
        getMapView().runOrQueue(new Runnable() {
            @Override
            public void run() {
                loadHisPoints();
                // Starts a redraw every 500 ms that keeps running until a touch release, another
                // startRepeatedMessage or onDestroy cancels it.
                startRepeatedMessage(3);
            }
        });
    }

    @Override
    protected void onResume() {
        // The marked-point button icon is refreshed each time the screen comes back, such as after
        // SaveHisPointActivity closes.
        super.onResume();
        ((MapViewWithButton)getMapView()).refreshHisPointIcon();
    }

    /**
     * Undoes each change that enterFullScreen makes: the bottom controls, title and top data view
     * come back and the zoom buttons hide.
     */
    private void exitFullScreen() {
        relativesLayout.setVisibility(View.VISIBLE);
        fullScreenButton.setImageResource(R.mipmap.btn_full_screen);
        fullScreen = false;
        zoomCtrlView.setVisibility(View.GONE);
        topDataView.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
    }

    private void enterFullScreen() {
        relativesLayout.setVisibility(View.GONE);
        fullScreenButton.setImageResource(R.mipmap.btn_exit_full_screen);
        fullScreen = true;
        zoomCtrlView.setVisibility(View.VISIBLE);
        topDataView.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
    }

    private void loadTrack() {
        // Without a track in the intent, the map shows no line and the seek bar stays empty.
        if (track != null) {
            loadTrackPoints(track);
        }
    }

    private void setupTouchButtons() {
        // Holding plus starts message 1 every 500 ms, and releasing or cancelling stops it. A tap
        // released before the first 500 ms tick produces no repeat step.
        plusButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startRepeatedMessage(1);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cancelScheduledTask();
                        break;
                }
                // Returning false leaves the touch unconsumed, so the button's own handling of the
                // event still runs.
                return false;
            }
        });

        reduceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startRepeatedMessage(2);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cancelScheduledTask();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * cancel(true) may interrupt a running tick; nulling the field makes repeated calls harmless.
     */
    private void cancelScheduledTask() {
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }

    /**
     * 加载最新标注点到地图
     */
    private void loadHisPoints() {
        // Uses track.id, so a track must be present. The list arrives in a callback, not as a
        // return value.
        TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(track.id , new TNotifyListener<List<TrackPoint>>(true) {
            @Override
            public void onSucceed(List<TrackPoint> hisPoints) {
                super.onSucceed(hisPoints);
                // The layer is built on the first load and only gets new items on later loads, so
                // reloads never stack duplicate layers.
                if(hisPointLayer == null) {
                    hisPointLayer = new HisPointLayer(track.name , track.id , hisPoints, false);
                    hisPointLayer.attachToMapView(getMapView());
                }else{
                    hisPointLayer.setItems(hisPoints);
                }
            }
        });
    }

    /**
     * 更新地图位置点
     */
    private void updateMapPosition(){
        LatLng latLng = null;
        // With no points the marker is given a null position; otherwise it moves to the selected
        // point's GPS coordinate.
        if(lineLatlngs != null && !lineLatlngs.isEmpty()){
            latLng = lineLatlngs.get(currentIndex).gpsLatlng;
        }
        // The icon is set again on every call, together with the new position.
        locationOverlay.setPosition(latLng);
        locationOverlay.setIconInfo(new MarkerIconInfo(R.drawable.add_his_point, AppConfig.ICON_SIZE_SMALL, 0));

    }


    /**
     * 更新当前点的时间文字及其位置
     */
    public void updateCurrentPoint(){
        //更新时间

        textFollows.get(0).text = lineLatlngs.get(currentIndex).time > 0 ? DateUtil.formatTime(lineLatlngs.get(currentIndex).time) : "";
        // Callers must ensure lineLatlngs is non-empty and currentIndex is in range. A time of 0
        // or less gives an empty label, and the position is index / (size - 1); index 25 of 51
        // points gives 25 / 50 = 0.5, and a single point gives 0.
        textFollows.get(0).position = lineLatlngs.size() > 1 ? (float)currentIndex / (lineLatlngs.size() - 1) : 0f;
        textFollowView.setTextFollows(textFollows);

    }

    /**
     * 开启重复消息
     * @param msgid
     */
    private void startRepeatedMessage(final int msgid){
        // Any earlier repeating task is cancelled first, so at most one ever runs.
        cancelScheduledTask();
        // Posts msgid to the handler after an initial 500 ms, then every 500 ms, leaving the
        // actual UI work to the handler.
        scheduledTask = TaskScheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                progressHandler.sendEmptyMessage(msgid);
            }
        }, 500, 500);
    }

    private void loadTrackPoints(Track track) {
        TrackPointDB.getInstace().getTrackPointsByLocalIdAsync(track.id ,track.getLinePointsFilePath(),
                new TNotifyListener<List<LineLatlng>>(true) {
                    @Override
                    public void onSucceed(List<LineLatlng> llts) {
                        super.onSucceed(llts);
                        if (llts != null && !llts.isEmpty()) {
                            // Assigned before setProgress below, so the listener it triggers
                            // already sees the loaded points.
                            lineLatlngs = llts;
                            minIndex = 0;
                            maxIndex = lineLatlngs.size() - 1;
                            // setMax must come before setProgress; otherwise a progress above the
                            // old max would be clamped.
                            seekBar.setMax(maxIndex);
                            // Starts at the middle point; with 101 points maxIndex is 100 and the
                            // start index is 50.
                            currentIndex = maxIndex / 2;
                            seekBar.setProgress(currentIndex);
                            // Both end times are shown only when the first and last points have
                            // positive times; otherwise both labels are cleared.
                            if(llts.get(minIndex).time > 0 && llts.get(maxIndex).time > 0) {
                                startTimeText.setText(DateUtil.formatTime(llts.get(minIndex).time));
                                finishTimeText.setText(DateUtil.formatTime(llts.get(maxIndex).time));
                            }
                            else {
                                startTimeText.setText("");
                                finishTimeText.setText("");
                            }
                            //开始画轨迹
                            MyTrackLine myTrackLine = new MyTrackLine();
                            // The map is told not to jump to the user's location afterwards, so
                            // the view stays on this track.
                            myTrackLine.attachToMapView(getMapView());
                            //轨迹画完后，不需要移动到我的位置
                            getMapView().setMoveToMyLocationWhenInit(false);
                            //分段画轨迹
                            myTrackLine.updateTrack(TrackPointDB.segmentedTrackPoints(llts), true, 0);
                            //判断轨迹是否被瘦身
                            if(myTrackLine.getTrackPoints() != null && myTrackLine.getTrackPoints().isNeedThinning()){
                                // The thinning tip is appended only when the drawn line reports
                                // that its points need thinning.
                                topDataView.setHelp(helpText + "\n" + getString(R.string.track_thin_tips));
                            }else{
                                topDataView.setHelp(helpText);
                            }
                            //将已添加的标注点加载出来
                            loadHisPoints();

                            // The marked points and the label load only after the track points
                            // have arrived, because both depend on them.
                            updateCurrentPoint();

                        }


                    }
                });
    }
}
