/*
 * Floating panel over a map, shown while a sport is being recorded or a navigation destination is
 * stored. In recording mode it shows the user's configured data fields; in navigation mode it
 * shows the estimated arrival time and the remaining distance. Attaching to a window registers
 * with the event bus and LocationManager, detaching undoes both, and updateVisibility then picks
 * the mode, the visible rows and the content. Navigation figures come from a background task whose
 * continuation writes the first two rows. Sport figures are written directly by loadPanelData,
 * which returns early during navigation so the two modes never write the same rows. Swipes are
 * intercepted, and a downward swipe while recording opens the recording screen.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.util.StringUtils;
import com.pelbevik.evrorel.domain.events.EventNavigationDistanceChanged;
import com.pelbevik.evrorel.domain.events.EventSportShowDataUp;
import com.pelbevik.evrorel.domain.events.EventTimeTicker;
import com.pelbevik.evrorel.domain.events.EventTrackDestChange;
import com.pelbevik.evrorel.domain.events.EventTrackResume;
import com.pelbevik.evrorel.domain.events.EventTrackStart;
import com.pelbevik.evrorel.domain.events.EventTrackStop;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager;
import com.pelbevik.evrorel.tools.business.managers.RecordingManager;
import com.pelbevik.evrorel.tools.business.models.DataPanelType;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportTrackRecordingActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2;
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackMapFloatView extends LinearLayout implements View.OnClickListener {
    TextView panel1Value;

    TextView panel1Unit;

    private TextView panel1Label;

    TextView panel2Value;

    TextView panel2Unit;

    private TextView panel2Label;

    private View secondRow;

    private TextView panel3Value;

    private TextView panel3Unit;

    private TextView panel3Label;

    private View gapView;

    private TextView cancelNavigationView;

    private ImageView dragDownIcon;

    private LinearLayout contentLayout;
    /**
     * Static, so whichever instance loaded last decides the list seen by every instance and by
     * other classes.
     */
    public static List<DataPanelType> panelItems;

    public TrackMapFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TrackMapFloatView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Coordinates of the last down and up events, compared in onInterceptTouchEvent to tell a tap
     * from a swipe.
     */
    float downX = 0;

    float downY = 0;

    float upX = 0;

    float upY = 0;

    /**
     * 数据面板项框架
     */
    private List<TextView[]> panelRows = new ArrayList<TextView[]>();

    /**
     * Kept in a field so that onDetachedFromWindow removes the same listener object that
     * onAttachedToWindow added.
     */
    private LocationManager.LocationListener locationListener = new FloatViewLocationListener(this);

    /**
     * When true the panel stays INVISIBLE even while active; setIsCrossScreen only stores it, and
     * it takes effect on the next updateVisibility.
     */
    private boolean crossScreen = false;

    /**
     * Example: recording with no destination shows the panel, the drag icon and the third row,
     * hides the cancel view, then loads sport data. A destination with no recording hides the drag
     * icon and third row, shows cancel, relabels rows 1 and 2, then loads navigation data. With
     * neither, INVISIBLE keeps the panel's layout space.
     */
    private void updateVisibility() {
        boolean sportGoing = RecordingManager.getInstance().isSportRecording();
        // Navigation counts as active whenever a destination is stored; CancelNavigationListener
        // clears it.
        boolean naviGoing = SpUtils.getNavigationDest() != null;
        if (sportGoing || naviGoing) {
            if (crossScreen) {
                setVisibility(INVISIBLE);
            } else {
                setVisibility(VISIBLE);
            }
            if (sportGoing) {
                dragDownIcon.setVisibility(View.VISIBLE);
            } else {
                dragDownIcon.setVisibility(View.GONE);
            }
            gapView.setVisibility(View.GONE);

            if (naviGoing) {
                secondRow.setVisibility(View.GONE);
                cancelNavigationView.setVisibility(View.VISIBLE);
                // Index 2 of each row is its label; only the labels are set here, while
                // LoadTaskCallback fills the values and units of these two rows.
                panelRows.get(0)[2].setText(StringUtils.getString(R.string.estimated_arrival));
                panelRows.get(1)[2].setText(StringUtils.getString(R.string.distance));
            } else {
                secondRow.setVisibility(View.VISIBLE);
                cancelNavigationView.setVisibility(View.GONE);
            }
            updateContent();
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 注册事件监听
        EventUtil.register(this);
        // 注册位置监听
        LocationManager.getInstance().addLocationListener(locationListener);
        // Registration happens first, so events posted after attaching also reach this view.
        updateVisibility();
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before it is handled.
        BehaviorLogManager.getInstance().trackActivityClick(ContextHolder.getActivity(this.getContext()), v);
        switch (v.getId()) {
            // Only the cancel-navigation view uses this listener; the content area has its own
            // ContentClickListener.
            case R.id.tv4:
                // 取消导航
                new ConfirmDialog2(getContext(), StringUtils.getString(R.string.prompt), StringUtils.getString(R.string.navigation_cancel_text_0), new CancelNavigationListener(this))
                        .show();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 注销事件监听
        EventUtil.unregister(this);
        // 注销位置监听
        LocationManager.getInstance().removeLocationListener(locationListener);
    }

    /**
     * 开启轨迹
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStart event) {
        updateVisibility();
    }

    /**
     * 屏蔽调事件向下传递
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The superclass result is ignored; interception is decided only by the gesture checks
        // below.
        super.onInterceptTouchEvent(ev);
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = ev.getX();
                upY = ev.getY();
                // 左右或上下滑动距离超过10时拦截事件
                if (!(downX - upX > 10 || upX - downX > 10)) {
                    if (downY - upY > 10 || upY - downY > 10) {
                        result = true;
                    }
                } else {
                    result = true;
                }
                // Checked on every up event, whether or not it was intercepted: down at y 200 and
                // up at y 260 is a 60 px downward swipe, which opens the recording screen only if
                // a sport is being recorded.
                if (upY - downY > 50) {
                    // 下划
                    if (RecordingManager.getInstance().isSportRecording()) {
                        // 进入运动界面
                        SportTrackRecordingActivity.launch(getContext());
                    }
                }
                break;
        }
        return result;
    }

    public void setIsCrossScreen(boolean isCross) {
        this.crossScreen = isCross;
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_gray_round);
        // Inflates the layout directly into this LinearLayout, so the findViewById calls below
        // search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_track_map_float, this, true);

        panel1Value = (TextView) findViewById(R.id.tv11);
        panel1Unit = (TextView) findViewById(R.id.tv12);
        panel1Label = (TextView) findViewById(R.id.tv13);

        panel2Value = (TextView) findViewById(R.id.tv21);
        panel2Unit = (TextView) findViewById(R.id.tv22);
        panel2Label = (TextView) findViewById(R.id.tv23);

        secondRow = (View) findViewById(R.id.ly3);

        panel3Value = (TextView) findViewById(R.id.tv31);
        panel3Unit = (TextView) findViewById(R.id.tv32);
        panel3Label = (TextView) findViewById(R.id.tv33);

        gapView = (View) findViewById(R.id.gap3);
        cancelNavigationView = (TextView) findViewById(R.id.tv4);
        dragDownIcon = (ImageView) findViewById(R.id.ivDragDown);
        contentLayout = (LinearLayout) findViewById(R.id.allPart);

        contentLayout.setOnClickListener(new ContentClickListener(this));

        // Row order must stay value, unit, label and rows 1 to 3, because updateVisibility,
        // loadPanelData and LoadTaskCallback address them by index.
        panelRows.add(new TextView[]{
                panel1Value, panel1Unit, panel1Label
        });
        panelRows.add(new TextView[]{
                panel2Value, panel2Unit, panel2Label
        });
        panelRows.add(new TextView[]{
                panel3Value, panel3Unit, panel3Label
        });
        cancelNavigationView.setOnClickListener(this);
        // Starts hidden until onAttachedToWindow runs updateVisibility.
        setVisibility(View.GONE);
    }

    /**
     * When recording and navigation are both active, navigation data wins and the sport fields are
     * not loaded.
     */
    private void updateContent() {
        if (RecordingManager.getInstance().isSportRecording() || SpUtils.getNavigationDest() != null) {
            if (SpUtils.getNavigationDest() != null) {
                loadDataInBackground();
            } else {
                loadPanelData();
            }
        }
    }

    /**
     * 导航时在后台加载面板数据
     */
    private void loadDataInBackground() {
        if (SpUtils.getNavigationDest() != null) {
            // BoltsUtil receives BackgroundLoadTask, which computes the figures, and
            // LoadTaskCallback, which writes them into the rows.
            BoltsUtil.excuteInBackground(new BackgroundLoadTask(this), new LoadTaskCallback(this));
        }
    }

    /**
     * 更新运动数据，如果当前界面为主页
     */
    private void refreshIfResumed() {
        // Timer ticks refresh the sport data only when the host is a resumed MainActivity on tab
        // index 2; location updates and EventSportShowDataUp refresh it regardless of the host.
        if (getContext() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getContext();
            if (activity.isHaveResumed() && activity.currentTab == 2) {
                loadPanelData();
            }
        }
    }

    final void loadPanelData() {
        // Keeps navigation figures in rows 1 and 2 from being overwritten by sport fields.
        if (SpUtils.getNavigationDest() != null) {
            return;
        }
        if (RecordingManager.getInstance().isSportRecording()) {
            // Falls back to the sport type held by RecordingManager when SportRecordManager
            // reports none.
            SportType sportType = SportRecordManager.getInstance().getSportType();
            if (sportType != null) {
                panelItems = SportRecordPrefs.getDataPanelTypes(sportType);
            } else {
                panelItems = SportRecordPrefs.getDataPanelTypes(RecordingManager.getInstance().getSportType());
            }
            int panelItemsLen = panelItems.size();
            int panelRowsLen = panelRows.size();
            // Only as many rows as both lists allow are filled. Four configured types and three
            // rows show the first three; two types leave the third row with its previous text.
            int count = Math.min(panelRowsLen, panelItemsLen);
            for (int i = 0; i < count; i++) {
                DataPanelType panelItem = panelItems.get(i);
                String label = panelItem.getName();
                String unit = panelItem.getUnit();
                String valueStr = panelItem.getShowValue();
                panelRows.get(i)[0].setText(valueStr);
                panelRows.get(i)[1].setText(unit);
                panelRows.get(i)[2].setText(label);
            }
        }
    }

    /**
     * 恢复运动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackResume event) {
        updateVisibility();
    }

    /**
     * 结束运动
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackStop event) {
        updateVisibility();
    }

    /**
     * 导航目的地发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackDestChange event) {
        updateVisibility();
    }

    /**
     * 导航距离发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNavigationDistanceChanged event) {
        // Reloads unless the host is a BaseActivity that has not resumed; a host that is not a
        // BaseActivity always reloads.
        if (!(getContext() instanceof BaseActivity) || (getContext() instanceof BaseActivity && ((BaseActivity) getContext()).isHaveResumed()))
            loadDataInBackground();
    }

    /**
     * 计时器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTimeTicker event) {
        refreshIfResumed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportShowDataUp event) {
        updateContent();
    }

    /**
     * 位置变化时刷新运动数据面板
     */
    static class FloatViewLocationListener implements LocationManager.LocationListener {
        private final TrackMapFloatView view;

        FloatViewLocationListener(TrackMapFloatView view) {
            this.view = view;
        }

        @Override
        public void onLocationChanged(Location location) {
            // Called on every location update; loadPanelData itself does nothing while navigating
            // or when no sport is being recorded.
            view.loadPanelData();
        }
    }

    /**
     * 确认取消导航
     */
    static class CancelNavigationListener implements ConfirmDialog.ConfirmListener {
        private final TrackMapFloatView view;

        CancelNavigationListener(TrackMapFloatView view) {
            this.view = view;
        }

        @Override
        public void ok() {
            // Clears the stored destination, which is the value updateVisibility, updateContent
            // and loadPanelData test to detect navigation.
            SpUtils.setTrackDest(null);
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * 点击面板：记录运动时进入运动界面
     */
    static class ContentClickListener implements OnClickListener {
        private final TrackMapFloatView view;

        ContentClickListener(TrackMapFloatView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (RecordingManager.getInstance().isSportRecording()) {
                SportTrackRecordingActivity.launch(view.getContext());
            }
        }
    }

    /**
     * 后台计算导航剩余距离和预计用时（毫秒）
     */
    static class BackgroundLoadTask implements Callable<double[]> {
        private final TrackMapFloatView view;

        BackgroundLoadTask(TrackMapFloatView view) {
            this.view = view;
        }

        @Override
        public double[] call() {
            double distance = TrackNavigationManager.getInstance().getRemainingDistance();
            // Time is derived from the distance, then both are packed into a double array; a
            // millisecond count fits in a double without loss at these sizes.
            long time = TrackNavigationManager.getInstance().estimateTimeMillis(distance);
            return new double[]{distance, time};
        }
    }

    /**
     * 显示导航数据：第一行预计到达时间，第二行剩余距离
     */
    static class LoadTaskCallback implements Continuation<double[], Object> {
        private final TrackMapFloatView view;

        LoadTaskCallback(TrackMapFloatView view) {
            this.view = view;
        }

        @Override
        public Object then(Task<double[]> task) {
            double[] result = task.getResult();
            // A null result leaves both rows showing their previous values.
            if (result != null) {
                long time = (long) result[1];
                // A time of 0 shows a placeholder; otherwise the arrival moment is now plus the
                // remaining milliseconds, so 1,800,000 ms remaining formats a moment 30 minutes
                // ahead.
                view.panel1Value.setText(time == 0 ? "--:--" : DateUtils.getFormatedDataHM(System.currentTimeMillis() + time));
                view.panel1Unit.setText("");
                // The distance is truncated to an int before formatting, so 1234.9 becomes 1234;
                // the returned array holds the value at index 0 and the unit at index 1.
                String[] distance = com.pelbevik.evrorel.tools.utils.StringUtils.getFormatDistanceArray((int) result[0]);
                view.panel2Value.setText(distance[0]);
                view.panel2Unit.setText(distance[1]);
            }
            return null;
        }
    }
}
