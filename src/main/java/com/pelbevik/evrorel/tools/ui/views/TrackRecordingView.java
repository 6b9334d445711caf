/*
 * Drives a drop-down panel shown while a track is being recorded. It holds nine data panels whose
 * value, unit and name come from the DataPanelType list in SportRecordPrefs, two navigation rows
 * with remaining distance and arrival time, GPS and satellite indicators, flashlight and voice
 * toggles, and pause/stop buttons. show3 and hide form a pair: showing registers the view with the
 * default EventBus, adds a GPS listener and refreshes every section, and hiding undoes both
 * registrations, so the @Subscribe handlers refresh parts of the screen only while the panel is
 * shown. findViews binds the widgets into the panelRows and dataPanels arrays and adds one-shot
 * layout listeners that shrink each row's text to fit its width. Clicks open settings screens or
 * call TrackRecordManager, and an upward swipe hides the panel.
 */
package com.pelbevik.evrorel.tools.ui.views;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.analytics.Analytics;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.managers.SportManager;
import com.pelbevik.evrorel.tools.business.managers.TrackDistanceManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.models.DataPanelType;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.events.EventGpsStatusChanged;
import com.pelbevik.evrorel.domain.events.EventMainTtsChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventNavigationDataInitFinish;
import com.pelbevik.evrorel.tools.business.models.events.EventNavigationNearestTrackPointIndexChanged;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.tools.business.models.events.EventSatellitesNumChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventScreenBrightChanged;
import com.pelbevik.evrorel.domain.events.EventSportShowDataUp;
import com.pelbevik.evrorel.domain.events.EventTimeTicker;
import com.pelbevik.evrorel.domain.events.EventTrackDestChange;
import com.pelbevik.evrorel.domain.events.EventTrackPause;
import com.pelbevik.evrorel.domain.events.EventTrackResume;
import com.pelbevik.evrorel.domain.events.EventTrackStop;
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordAnalysisSetActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportSetDateSelectActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.DistanceFormatter;
import com.pelbevik.evrorel.tools.utils.FlashlightManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 轨迹记录中显示的数据面板视图
 */
public class TrackRecordingView extends LinearLayout implements View.OnClickListener {

    /**
     * Value, unit and name labels of the nine data panels; slot N is tied to entry N-1 of
     * dataPanelTypes through the dataPanels list.
     */
    private TextView value1Text, value2Text, value3Text, value4Text, value5Text, value6Text, value7Text, value8Text, value9Text;
    private TextView unit1Text, unit2Text, unit3Text, unit4Text, unit5Text, unit6Text, unit7Text, unit8Text, unit9Text;
    private TextView name1Text, name2Text, name3Text, name4Text, name5Text, name6Text, name7Text, name8Text, name9Text;
    private TitleBar titleBar;
    private ImageView lightSwitchView;
    private ImageView ttsSwitchView;
    private Button pauseButton, stopButton;
    private View closeView;
    private LinearLayout satelliteLayout;
    private LinearLayout navigationLayout;
    private ImageView satelliteIcon;
    private TextView satelliteText;
    private RelativeLayout row1Layout;
    /**
     * Navigation row 1: tv11 shows the estimated arrival clock time.
     */
    private TextView row1Text1, row1Text2;
    private RelativeLayout row2Layout;
    /**
     * Navigation row 2: tv21 shows the remaining distance number and tv22 its unit, m or km.
     */
    private TextView row2Text1, row2Text2, row2Text3;
    /**
     * Clicking this label asks whether to cancel navigation.
     */
    private TextView navigationStopText;
    private View navigationGapView;
    /**
     * Rows for text auto-sizing, each with three cells measured left to right. The first two rows
     * are the navigation rows, and the first of them has a null middle cell. The rest are data
     * panels 2 to 9 as value, unit, name.
     */
    private List<TextView[]> panelRows = new ArrayList<TextView[]>();
    /**
     * Nine {value, unit, name} triples; index i shows dataPanelTypes.get(i).
     */
    private List<TextView[]> dataPanels = new ArrayList<TextView[]>();//所有数据面板
    /**
     * Filled by updateDataPanel(position) with the panel last refreshed for a type, keyed by the
     * type's name().
     */
    private Map<String, TextView[]> panelsByTypeName = new HashMap<String, TextView[]>();//按数据类型名称划分的面板
    private Map<String, DataPanelType> typesByName = new HashMap<String, DataPanelType>();
    /**
     * Static, so the last loaded list is shared by every instance. updateDataPanels reloads it,
     * while updateDataPanel with a position of 0 or more reads it without reloading.
     */
    public static List<DataPanelType> dataPanelTypes;
    /**
     * Guards show3 and hide so the EventBus and GPS registrations happen once per show and are
     * undone once per hide.
     */
    boolean isShowing = false;

    public TrackRecordingView(Context context) {
        super(context);
    }

    /**
     * Builds the layout and binds all views through initView.
     */
    public TrackRecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        lightSwitchView = (ImageView) findViewById(R.id.ivLightSwitch);
        ttsSwitchView = (ImageView) findViewById(R.id.ivTtsSwitch);
        satelliteLayout = (LinearLayout) findViewById(R.id.lySatellite);
        satelliteIcon = (ImageView) findViewById(R.id.ivSatellite);
        satelliteText = (TextView) findViewById(R.id.tvSatellite);
        navigationLayout = (LinearLayout) findViewById(R.id.lyNavigation);
        row1Layout = (RelativeLayout) findViewById(R.id.ly1);
        row1Text1 = (TextView) findViewById(R.id.tv11);
        row1Text2 = (TextView) findViewById(R.id.tv13);

        row2Layout = (RelativeLayout) findViewById(R.id.ly2);
        row2Text1 = (TextView) findViewById(R.id.tv21);
        row2Text2 = (TextView) findViewById(R.id.tv22);
        row2Text3 = (TextView) findViewById(R.id.tv23);
        navigationStopText = (TextView) findViewById(R.id.tv4);
        navigationGapView = (View) findViewById(R.id.lyNavigationGap);
        pauseButton = (Button) findViewById(R.id.btnPause);
        stopButton = (Button) findViewById(R.id.btnStop);
        closeView = findViewById(R.id.ivClose);

        value1Text = (TextView) findViewById(R.id.tvValue1);
        value2Text = (TextView) findViewById(R.id.tvValue2);
        value3Text = (TextView) findViewById(R.id.tvValue3);
        value4Text = (TextView) findViewById(R.id.tvValue4);
        value5Text = (TextView) findViewById(R.id.tvValue5);
        value6Text = (TextView) findViewById(R.id.tvValue6);
        value7Text = (TextView) findViewById(R.id.tvValue7);
        value8Text = (TextView) findViewById(R.id.tvValue8);
        value9Text = (TextView) findViewById(R.id.tvValue9);

        unit1Text = (TextView) findViewById(R.id.tvUnit1);
        unit2Text = (TextView) findViewById(R.id.tvUnit2);
        unit3Text = (TextView) findViewById(R.id.tvUnit3);
        unit4Text = (TextView) findViewById(R.id.tvUnit4);
        unit5Text = (TextView) findViewById(R.id.tvUnit5);
        unit6Text = (TextView) findViewById(R.id.tvUnit6);
        unit7Text = (TextView) findViewById(R.id.tvUnit7);
        unit8Text = (TextView) findViewById(R.id.tvUnit8);
        unit9Text = (TextView) findViewById(R.id.tvUnit9);

        name1Text = (TextView) findViewById(R.id.tvName1);
        name2Text = (TextView) findViewById(R.id.tvName2);
        name3Text = (TextView) findViewById(R.id.tvName3);
        name4Text = (TextView) findViewById(R.id.tvName4);
        name5Text = (TextView) findViewById(R.id.tvName5);
        name6Text = (TextView) findViewById(R.id.tvName6);
        name7Text = (TextView) findViewById(R.id.tvName7);
        name8Text = (TextView) findViewById(R.id.tvName8);
        name9Text = (TextView) findViewById(R.id.tvName9);

        // Navigation row 1. The null middle cell is skipped when sizing, and it counts as a
        // quarter of the row width when reserving room for the cell to its right.
        panelRows.add(new TextView[]{
                (TextView) findViewById(R.id.tv11), null, (TextView) findViewById(R.id.tv13)});
        panelRows.add(new TextView[]{
                (TextView) findViewById(R.id.tv21), (TextView) findViewById(R.id.tv22), (TextView) findViewById(R.id.tv23)});
        panelRows.add(new TextView[]{value2Text, unit2Text, name2Text});
        panelRows.add(new TextView[]{value3Text, unit3Text, name3Text});
        panelRows.add(new TextView[]{value4Text, unit4Text, name4Text});
        panelRows.add(new TextView[]{value5Text, unit5Text, name5Text});
        panelRows.add(new TextView[]{value6Text, unit6Text, name6Text});
        panelRows.add(new TextView[]{value7Text, unit7Text, name7Text});
        panelRows.add(new TextView[]{value8Text, unit8Text, name8Text});
        panelRows.add(new TextView[]{value9Text, unit9Text, name9Text});

        // Index i here is the same i that lyData(i+1) passes to SportSetDateSelectActivity and
        // that updateDataPanels reads from dataPanelTypes.
        dataPanels.add(new TextView[]{value1Text, unit1Text, name1Text});//第一个面板
        dataPanels.add(new TextView[]{value2Text, unit2Text, name2Text});
        dataPanels.add(new TextView[]{value3Text, unit3Text, name3Text});
        dataPanels.add(new TextView[]{value4Text, unit4Text, name4Text});
        dataPanels.add(new TextView[]{value5Text, unit5Text, name5Text});
        dataPanels.add(new TextView[]{value6Text, unit6Text, name6Text});
        dataPanels.add(new TextView[]{value7Text, unit7Text, name7Text});
        dataPanels.add(new TextView[]{value8Text, unit8Text, name8Text});
        dataPanels.add(new TextView[]{value9Text, unit9Text, name9Text});

        // TextPaints shared by all row listeners, keyed by row width divided by 10, so rows with
        // widths 350 to 359 all use key 35 and reuse one paint. Every measurement first resets the
        // paint to size 100, so sharing does not carry sizes between rows.
        final HashMap<Integer, TextPaint> maxWidthTextPaints = new HashMap<Integer, TextPaint>(panelRows.size());
        for (final TextView[] row : panelRows) {//遍历所有面板进行自适应
            // Listens on the grandparent of the row's first cell, so the layout must nest each
            // first cell two levels below the view whose width bounds the row.
            final View panelParentView = (View) row[0].getParent().getParent();//每个面板的parent
            ViewTreeObserver vto = panelParentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on its first call, so sizing runs once, using the
                    // text present at that first layout; later setText calls keep the computed
                    // sizes. removeOnGlobalLayoutListener exists from API 16, so older devices use
                    // the deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        panelParentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        panelParentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    int w = panelParentView.getMeasuredWidth();
                    int key = w / 10;
                    TextPaint maxWidthTextPaint = maxWidthTextPaints.get(key);
                    if (maxWidthTextPaint == null) {
                        maxWidthTextPaint = new TextPaint();
                        maxWidthTextPaint.setTextSize(100);
                        maxWidthTextPaints.put(key, maxWidthTextPaint);
                    }
                    // 40dp of fixed horizontal padding converted to pixels, e.g. 80px at density
                    // 2.
                    float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12 + 28,
                            getResources().getDisplayMetrics());

                    // Sizes cells from right to left. A cell's room is the row width minus padding
                    // minus, for every cell to its left, the larger of that cell's text width at
                    // 100px and a quarter of the row width.
                    for (int i = 2; i >= 0; i--) {//行宽度自适应
                        TextView textView = row[i];
                        if (textView == null) {
                            continue;
                        }
                        maxWidthTextPaint.setTextSize(100);
                        String text = textView.getText().toString();
                        float available = w - padding;
                        for (int j = i - 1; j >= 0; j--) {
                            int wi = (int) (w * 0.25);
                            available -= (row[j] != null ? Math.max((int) maxWidthTextPaint.measureText(row[j].getText().toString()), wi) : wi);
                        }
                        float textWidth = maxWidthTextPaint.measureText(text);
                        // Empty text measures 0 and keeps its current size, as does a cell with no
                        // room left.
                        if (textWidth <= 0 || available <= 0) {
                            continue;
                        }
                        // Scales the 100px measurement so the text fills 80% of the room, then
                        // caps the size at 50px and at a fifth of the room. Example: w=1000,
                        // padding 80 and two left cells reserving 250 each leave room 420. Text
                        // 1000px wide at size 100 then gives 80*420/1000 = 33.6, which is below
                        // both 50 and 84, so 33.6px is used.
                        float size = (100 * 0.8F * available) / textWidth;
                        float newSize = Math.min(50, Math.min(available / 5, size));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
                    }
                }
            });//自适应
        }

        // All clicks go to onClick, which chooses an action by view id.
        pauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        navigationStopText.setOnClickListener(this);
        lightSwitchView.setOnClickListener(this);
        ttsSwitchView.setOnClickListener(this);


        findViewById(R.id.lyData1).setOnClickListener(this);
        findViewById(R.id.lyData2).setOnClickListener(this);
        findViewById(R.id.lyData3).setOnClickListener(this);
        findViewById(R.id.lyData4).setOnClickListener(this);
        findViewById(R.id.lyData5).setOnClickListener(this);
        findViewById(R.id.lyData6).setOnClickListener(this);
        findViewById(R.id.lyData7).setOnClickListener(this);
        findViewById(R.id.lyData8).setOnClickListener(this);
        findViewById(R.id.lyData9).setOnClickListener(this);

    }

    /**
     * Positions of the last down and up events in this view's coordinates, read by
     * onInterceptTouchEvent.
     */
    float touchDownX = 0, touchDownY = 0;
    float touchUpX = 0, touchUpY = 0;

    /**
     * Interception is decided only on ACTION_UP. Returning true there makes the child under the
     * finger receive ACTION_CANCEL instead of completing a click. ViewGroup only asks about the up
     * event when a child took the down event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean consume = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = ev.getX();
                touchDownY = ev.getY();
            }
            break;
            case MotionEvent.ACTION_UP: {
                touchUpX = ev.getX();
                touchUpY = ev.getY();
                // 任一方向移动超过10则拦截事件
                if (touchDownX - touchUpX > 10 || touchUpX - touchDownX > 10
                        || touchDownY - touchUpY > 10 || touchUpY - touchDownY > 10) {
                    consume = true;
                }
                // 如果手指从下往上滑动
                if (touchDownY - touchUpY > 50) {
                    // An upward move over 50px also hides the panel. Example: down at (100,400)
                    // and up at (104,330) give dy=70, so the gesture is intercepted and the panel
                    // hides; a 5px jitter stays a tap.
                    hide(true);
                }
            }
            break;
        }
        return consume;
    }

    private void initView() {
        // Attaches the layout to this view itself, so findViews can look widgets up with this
        // view's findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.view_track_recording, this, true);
        findViews();
        // The first title icon opens the analysis settings screen; the second takes a photo on tap
        // and picks one on long press.
        titleBar.addRightIcon(R.drawable.title_analysis, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SportRecordAnalysisSetActivity.class);
                getContext().startActivity(intent);
            }
        });
        titleBar.addRightIcon(R.drawable.title_tack_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackRecordManager.getInstance().takePhoto();
            }
        }).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TrackRecordManager.getInstance().pickPhoto();
                return true;
            }
        });

        hide(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The stored destination is cleared only after the user confirms. The navigation rows
            // react through updateNavigationVisibility, which runs on show3 and on
            // EventTrackDestChange.
            case R.id.tv4://取消导航
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), AppContext.app.getString(R.string.prompt), AppContext.app.getString(R.string.navigation_cancel_text_0), new ConfirmDialog.Listener() {
                    @Override
                    public void clickOK() {
                        SpUtils.setTrackDest(null);
                    }
                });
                confirmDialog.show();
                break;
            // Each data panel opens the data selector with its zero-based index, from lyData1 as 0
            // up to lyData9 as 8, matching the dataPanels order.
            case R.id.lyData1:
                SportSetDateSelectActivity.start(getContext(), 0);
                break;
            case R.id.lyData2:
                SportSetDateSelectActivity.start(getContext(), 1);
                break;
            case R.id.lyData3:
                SportSetDateSelectActivity.start(getContext(), 2);
                break;
            case R.id.lyData4:
                SportSetDateSelectActivity.start(getContext(), 3);
                break;
            case R.id.ivLightSwitch://点击闪光按钮
                // The icon is not changed here; updateLightSwitch runs on show3 and on
                // EventScreenBrightChanged.
                FlashlightManager.getInstance().toggle();
                break;
            case R.id.ivTtsSwitch://点击语音开关
                // Flips the stored voice flag; the icon follows in updateTtsSwitch, which runs on
                // show3 or on EventMainTtsChanged.
                SpUtils.setTtsMain(!SpUtils.isTtsMain());
                break;
            case R.id.lyData5:
                SportSetDateSelectActivity.start(getContext(), 4);
                break;
            case R.id.ivClose://隐藏对话框

                hide(true);
                break;
            case R.id.lyData6:
                SportSetDateSelectActivity.start(getContext(), 5);
                break;
            case R.id.lyData7:
                SportSetDateSelectActivity.start(getContext(), 6);
                break;
            case R.id.lyData8:
                SportSetDateSelectActivity.start(getContext(), 7);
                break;
            case R.id.lyData9:
                SportSetDateSelectActivity.start(getContext(), 8);
                break;
            case R.id.btnPause://暂停
                // Toggles between recording and paused, and does nothing for any other status.
                // Pausing counts a different analytics event depending on whether a sport session
                // is running. The button label is updated by the EventTrackPause and
                // EventTrackResume handlers, not here.
                TrackStatus status = TrackRecordManager.getInstance().getStatus();
                if (status == TrackStatus.RECODING) {
                    TrackRecordManager.getInstance().pause(null);
                    if (SportManager.getInstance().isInSport()) {
                        Analytics.onEventNumAdd("EventPauseSport");
                    } else {
                        Analytics.onEventNumAdd("ButtonTrackPause");
                    }
                } else if (status == TrackStatus.PAUSE) {
                    TrackRecordManager.getInstance().resume(null);
                }
                break;
            case R.id.btnStop://停止
                // Casts the context to Activity, so this view must be created with an Activity
                // context or the cast throws ClassCastException.
                TrackRecordManager.getInstance().stop((Activity) getContext());
                break;
        }
    }

    public void show3(boolean anim) {
        // Does nothing if the panel is already shown. The title is the sport type name plus a
        // suffix string when a sport with a known type is running, and the plain record title
        // otherwise.
        if (!isShowing) {
            isShowing = true;
            if (anim) {//执行动画
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.from_above_down));
            }

            setVisibility(View.VISIBLE);
            if (SportManager.getInstance().isInSport()) {//活动中
                SportType oriSportType = SportManager.getInstance().getSportType();
                if (oriSportType != null) {
                    titleBar.setTitle(oriSportType.getTypeName() + AppContext.app.getString(R.string.zhong));
                } else {
                    titleBar.setTitle(AppContext.app.getString(R.string.record_text));
                }
            } else {
                titleBar.setTitle(AppContext.app.getString(R.string.record_text));
            }

            //注册事件
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(TrackRecordingView.this);
            }

            //定位监听
            LocationManager.getInstance().addGpsListener(trackingListener);


            // updateNavigationVisibility runs before updateNavigationInfo because the latter fills
            // the rows only when the navigation layout is already visible.
            updateDataPanels();
            updateNavigationVisibility();
            updateLightSwitch();
            updateTtsSwitch();

            updateSatelliteCount();
            updateGpsStatus();
            updatePauseButton();

            updateNavigationInfo();
            Analytics.onEventNumAdd("TrackRecordingViewOpen");
        }
    }

    public void hide(boolean anim) {
        // Only acts when the panel is shown. It turns INVISIBLE, which keeps its layout space, and
        // drops the EventBus subscription and GPS listener, so the handlers stop receiving events
        // until the next show3.
        if (isShowing) {
            isShowing = false;
            if (anim) {
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.from_the_bottom_up));
            }
            setVisibility(View.INVISIBLE);

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            //停止定位的监听
            LocationManager.getInstance().removeGpsListener(trackingListener);
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 定位监听
     */
    private LocationManager.GpsListener trackingListener = new LocationManager.GpsListener() {
        // Kept in a field so the same instance goes to both addGpsListener and removeGpsListener;
        // each location update re-checks GPS availability.
        @Override
        public void onGpsChanged(Location location) {
            updateGpsStatus();
        }
    };

    /**
     * 更新界面是否显示导航
     */
    private void updateNavigationVisibility() {
        // A stored destination means navigation is active; the gap view is switched together with
        // the layout, and GONE removes both from the layout.
        if (SpUtils.getTrackDest() != null) {
            navigationLayout.setVisibility(View.VISIBLE);
            navigationGapView.setVisibility(View.VISIBLE);
        } else {
            navigationLayout.setVisibility(View.GONE);
            navigationGapView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新闪光按钮
     */
    private void updateLightSwitch() {
        this.lightSwitchView.setSelected(FlashlightManager.getInstance().isOn());
    }

    /**
     * 根据TTS状态显示语音开关状态
     */
    private void updateTtsSwitch() {
        ttsSwitchView.setSelected(SpUtils.isTtsMain());
    }

    /**
     * 更新卫星数量
     */
    private void updateSatelliteCount() {
        int snum = LocationManager.getInstance().getSatellitesNum();
        satelliteText.setText(snum + "");
    }

    /**
     * 更新gps状态
     */
    private void updateGpsStatus() {
        // The selected state marks GPS as unavailable: icon and text are selected while
        // isGpsAvailable is false and cleared once it is true.
        if (LocationManager.getInstance().isGpsAvailable()) {
            satelliteIcon.setSelected(false);
            satelliteText.setSelected(false);
        } else {
            satelliteIcon.setSelected(true);
            satelliteText.setSelected(true);
        }
    }

    // 根据位置更新数据面板显示，position小于0时全部刷新
    public void updateDataPanel(int position) {
        // A negative position reloads and redraws all nine panels. Otherwise only that panel is
        // redrawn from the already loaded static dataPanelTypes. In that case position must be 0
        // to 8, and the list must have been loaded by an earlier updateDataPanels call, as show3
        // does.
        if (position < 0) {
            //获取更改后的数据面板显示集合
            dataPanelTypes = SportRecordPrefs.getDataPanelTypes();
            //更新数据面板显示
            updateDataPanels();
        } else {
            DataPanelType type = dataPanelTypes.get(position);
            panelsByTypeName.put(type.name(), dataPanels.get(position));
            typesByName.put(type.name(), type);

            // 更新第几个面板的text
            dataPanels.get(position)[0].setText(type.getShowValue());
            dataPanels.get(position)[1].setText(type.getUnit());
            dataPanels.get(position)[2].setText(type.getName());
        }
    }

    /**
     * 更新所有数据面板的值、单位、名称
     */
    final void updateDataPanels() {
        // Reloads the panel types on every call, so a changed selection shows at the next refresh.
        // The list needs at least nine entries, or get(i) throws IndexOutOfBoundsException. The
        // new-track-point and recording-tick handlers also call this to refresh the live values
        // from getShowValue.
        dataPanelTypes = SportRecordPrefs.getDataPanelTypes();
        for (int i = 0; i < dataPanels.size(); i++) {
            DataPanelType type = dataPanelTypes.get(i);
            // 更新第几个面板的text
            dataPanels.get(i)[0].setText(type.getShowValue());
            dataPanels.get(i)[1].setText(type.getUnit());
            dataPanels.get(i)[2].setText(type.getName());
        }
    }

    /**
     * 更新暂停/恢复按钮显示状态
     */
    private void updatePauseButton() {
        TrackStatus status = TrackRecordManager.getInstance().getStatus();
        // Only PAUSE shows the resume label; every other status shows pause.
        if (status == TrackStatus.PAUSE) {
            pauseButton.setText(AppContext.app.getString(R.string.resume));
        } else {
            pauseButton.setText(AppContext.app.getString(R.string.pause));
        }
    }

    /**
     * 更新导航信息显示
     */
    final void updateNavigationInfo() {
        // Skipped while the navigation layout is INVISIBLE or GONE.
        if (navigationLayout.getVisibility() == VISIBLE) {
            double leftDistance = TrackDistanceManager.getInstance().getRemainingDistance();
            // Up to 1000 the remaining distance shows as whole meters, e.g. 850.7 becomes 850 m.
            // Above that, the DistanceFormatter text is shown with its km suffix removed, since
            // row2Text2 carries the unit.
            if (leftDistance <= 1000) {
                row2Text1.setText(((int) leftDistance) + "");
                row2Text2.setText("m");
            } else {
                row2Text1.setText(DistanceFormatter.format((int) leftDistance, 1, 9999).replace("km", ""));
                row2Text2.setText("km");
            }

            // estimateTime's result is added to System.currentTimeMillis, so it is a duration in
            // milliseconds. 0 shows --:--; otherwise the arrival clock time is shown, e.g.
            // 1,800,000 gives the time 30 minutes from now.
            long ttm = LocationManager.getInstance().estimateTime(leftDistance);
            String dest = ttm == 0 ? "--:--" : DateUtils.formatHourMinute(System.currentTimeMillis() + ttm);
            row1Text1.setText(dest);
        }
    }

    /**
     * Handlers run on the main thread because they touch views, and they receive events only
     * between show3 and hide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventScreenBrightChanged event) {
        updateLightSwitch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMainTtsChanged event) {
        updateTtsSwitch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSatellitesNumChanged event) {
        updateSatelliteCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGpsStatusChanged event) {
        updateGpsStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportShowDataUp event) {
        // Refreshes one panel, or all panels when the event's position is negative.
        updateDataPanel(event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTimeTicker event) {
        // Only ticks keyed key_track_record refresh the panels, and event.key must not be null
        // here.
        if (event.key.equals("key_track_record")) {
            updateDataPanels();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackPause event) {
        updatePauseButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackResume event) {
        updatePauseButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStop event) {
        // Stopping the track hides the panel without animation.
        hide(false);
    }

    /**
     * Both navigation progress events recompute the remaining distance and arrival time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNavigationNearestTrackPointIndexChanged event) {
        updateNavigationInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNavigationDataInitFinish event) {
        updateNavigationInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNewTrackPoint event) {
        updateDataPanels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackDestChange event) {
        // Only visibility follows a destination change; distance and time are filled in on the
        // next navigation event or show3.
        updateNavigationVisibility();
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

}
