/*
 * Base row for one point of a history track. setData stores the point, its track, the track's
 * point list and its coordinate list, then calls refreshView to fill in the name, time, distance
 * and altitude, and description. A point's distance to the first point is computed lazily:
 * refreshView starts initDistanceToFirstPoint on a background task, and the continuation calls
 * refreshView again to show the result. Subclasses put their own content into typeViewContainer
 * through addTypeView or setTypeView, and may override refreshView. Tapping clickView opens
 * TrackHisPointViewActivity with the stored list and position, so setData must run before the row
 * is tapped.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackHisPointViewActivity;
import com.pelbevik.evrorel.tools.ui.views.FoldTextView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import app.util.DateUtil;
import app.util.NumberUtils;
import bolts.Continuation;
import bolts.Task;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 功能：历史路线轨迹点列表选中轨迹点触发事件
 */
public class HisPointBaseItemView extends LinearLayout {
    /**
     * 路线轨迹点
     */
    protected TrackPoint trackPoint;
    /**
     * 轨迹点坐标集合，有些view 需要用于计算与起点之间的长度距离
     */
    protected List<LineLatlng> latlngs;
    /**
     * 当前轨迹的轨迹点集合
     */
    protected List<TrackPoint> trackPoints;
    /**
     * 当前轨迹段
     */
    protected Track track;
    /**
     * 是否传轨迹点坐标（有些view 需要用于计算与起点之间的长度距离）
     */
    protected boolean needLatlngs;
    /**
     * 点击位置
     */
    protected int position;

    private TextView nameView;
    private TextView mileageAltitudeView;
    private TextView timeView;
    /**
     * Protected, so subclasses can reach the same tappable area.
     */
    protected View clickView;
    private FoldTextView descView;

    /**
     * Slot from item_hispoint_base that holds the subclass view; it is set in the constructor, so
     * subclasses may fill it right after super().
     */
    private FrameLayout typeViewContainer;

    /**
     * 设置子类view
     *
     * @param addView view
     * @param p 布局参数
     */
    public void addTypeView(View addView, FrameLayout.LayoutParams p) {
        // Adds the view beside anything already in the container; it does not replace it.
        typeViewContainer.addView(addView, p);
    }

    /**
     * 设置view
     *
     * @param resId View布局xml资源id
     */
    public void setTypeView(int resId) {
        // attachToRoot is true, so the inflated layout is appended to the container.
        LayoutInflater.from(getContext()).inflate(resId, typeViewContainer, true);
    }

    public HisPointBaseItemView(Context context) {
        this(context, null);
    }

    public HisPointBaseItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so inflating and binding happen exactly once.
     */
    public HisPointBaseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_hispoint_base, this, true);
        nameView = (TextView) findViewById(R.id.tvName);
        mileageAltitudeView = (TextView) findViewById(R.id.tvMileageAndAltitude);
        timeView = (TextView) findViewById(R.id.tvHisPointTime);
        descView = (FoldTextView) findViewById(R.id.tvHisPointDesc);
        descView.setDescMaxLines(2);
        descView.setColor(R.color.gray_444444);
        descView.setTextSizes(R.dimen.dp_10);
        clickView = findViewById(R.id.layoutClick);

        typeViewContainer = (FrameLayout) findViewById(R.id.lyTypeView);

        // The listener reads track.name, trackPoints, latlngs, position, needLatlngs and
        // track.serverTrackid, so it relies on setData having been called.
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //start 显示轨迹点详情
                TrackHisPointViewActivity.Companion.start(getContext(), track.name, trackPoints,
                        latlngs, position, needLatlngs, track.serverTrackid);
                // end 显示轨迹点详情
            }
        });
        // setPadding takes pixels, so this is 8 px on the left and right, whatever the screen
        // density.
        setPadding(8, 0, 8, 0);
    }

    /**
     * 设置轨迹点信息数据
     * @param trackPoint
     * @param latlngs
     * @param track
     * @param position
     */
    public void setData(TrackPoint trackPoint, List<LineLatlng> latlngs, List<TrackPoint> tps, Track track, int position, boolean needLatlng) {
        this.trackPoint = trackPoint;
        this.latlngs = latlngs;
        this.trackPoints = tps;
        this.track = track;
        this.needLatlngs = needLatlng;
        this.position = position;
        // refreshView reads every field set above, so it must run last.
        refreshView();
    }


    /**
     * 功能：刷新显示
     */
    protected void refreshView() {
        if (!TextUtils.isEmpty(trackPoint.name)) {
            nameView.setVisibility(VISIBLE);
            nameView.setText(trackPoint.name);
        } else {
            nameView.setVisibility(GONE);
        }

        long time = trackPoint.time;
        // Times of 0 or 1 leave the time text empty.
        if (time > 1) {
            timeView.setText(DateUtil.formatTime(time));
        } else {
            timeView.setText("");
        }
        // This is read before the init check below, so a point that is not yet initialised shows
        // its current value until the background pass redraws the row.
        double totalDistance = trackPoint.getDistanceToFirstPoint();
        // An altitude of exactly 0 counts as unknown and shows "---"; other values are cut to int,
        // so 12.9 shows as "12m".
        if (trackPoint.altitude != 0) {
            mileageAltitudeView.setText("距离" + StringUtils.getFormatDistance(NumberUtils.toInt(totalDistance)) + " , 海拔" + (int) trackPoint.altitude + "m");
        } else {//未能获取海拔的不显示
            mileageAltitudeView.setText("距离" + StringUtils.getFormatDistance(NumberUtils.toInt(totalDistance)) + " , 海拔 ---");
        }
        if (TextUtils.isEmpty(trackPoint.description)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(trackPoint.description);
        }
        if (!trackPoint.isDistanceToFirstPointInited()) {
            //点距离起点的距离初始化 需要计算，故在后台线程执行，并且执行完再次刷新界面
            if (needLatlngs && (latlngs == null || latlngs.isEmpty())) {
                return;
            }
            BoltsUtil.excuteInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Runs off the calling thread and changes the shared trackPoint in place.
                    trackPoint.initDistanceToFirstPoint(latlngs);
                    return null;
                }
            }, new Continuation<Object, Object>() {
                @Override
                public Object then(Task<Object> task) throws Exception {
                    // Calls refreshView again, which runs the init check once more and also runs
                    // any subclass override.
                    refreshView();
                    return null;
                }
            });
        }

    }
}
