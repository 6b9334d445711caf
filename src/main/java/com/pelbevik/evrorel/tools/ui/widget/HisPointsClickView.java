/*
 * Shows a summary of historical points: a count label and up to four thumbnail slots for the first
 * points' attachments, or an empty placeholder when there are none. Track and sport lists go
 * through two parallel setters. Each one clears all four slots, updates the count, switches
 * between the container and the empty view, and then fills the slots in list order. Clicks on the
 * whole view and on the empty placeholder are forwarded to one ViewClickListener, which can be set
 * at any time.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.AttachFile;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史点查看控件
 */
public class HisPointsClickView extends RelativeLayout {
    private TextView pointsNumText;
    private HisPointImageView pointImage1, pointImage2, pointImage3, pointImage4;
    private View container;
    private View emptyView;
    /**
     * Each setter stores the caller's list reference here exactly as passed, including null.
     */
    List<TrackPoint> trackPoints = new ArrayList<>();
    List<SportPoint> sportPoints = new ArrayList<>();

    /**
     * The layout is inflated into this view and its children are looked up by id, so the layout
     * must define every one of these ids. The root listener receives taps on the view that no
     * child consumes, and the empty view reports its own taps separately.
     */
    public HisPointsClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_his_points_click, this, true);
        pointsNumText = (TextView) findViewById(R.id.tvPointsNum);
        pointImage1 = (HisPointImageView) findViewById(R.id.iv1);
        pointImage2 = (HisPointImageView) findViewById(R.id.iv2);
        pointImage3 = (HisPointImageView) findViewById(R.id.iv3);
        pointImage4 = (HisPointImageView) findViewById(R.id.iv4);
        container = findViewById(R.id.lyContainer);
        emptyView = findViewById(R.id.lyEmpty);
        this.setOnClickListener(new RootClickListener());
        emptyView.setOnClickListener(new EmptyViewClickListener());
    }


    /**
     * Sends taps on the empty placeholder to onEmptyViewClick. It does nothing until
     * setViewClickListener has been called.
     */
    public class EmptyViewClickListener implements OnClickListener {


        @Override
        public void onClick(View v) {
            if (viewClickListener != null) {
                viewClickListener.onEmptyViewClick();
            }
        }
    }


    /**
     * Sends taps on the view itself to onViewClick, and is likewise ignored while no listener is
     * set.
     */
    public class RootClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (viewClickListener != null) {
                viewClickListener.onViewClick();
            }

        }
    }

    /**
     * 显示轨迹历史点
     *
     * @param points
     */
    public void setHisPoints(List<TrackPoint> points) {
        this.trackPoints = points;
        //  先清理，再填充
        pointImage1.setAttachFile(null);
        pointImage2.setAttachFile(null);
        pointImage3.setAttachFile(null);
        pointImage4.setAttachFile(null);


        // A null list is handled like an empty one: the count shows 0, the container is hidden,
        // the placeholder is shown and all slots stay cleared.
        if (points == null || points.isEmpty()) {
            // The quantity string holds an {a} placeholder, which is replaced by the count as
            // text.
            pointsNumText.setText(getResources().getString(R.string.his_points_quantity).replace("{a}", "0"));
            container.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            pointsNumText.setText(getResources().getString(R.string.his_points_quantity).replace("{a}", "" + points.size()));
            container.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            int length = points.size();
            // Only the first four points get a slot. With six points the label reads 6 while slots
            // 1 to 4 show points 0 to 3; with two points, slots 3 and 4 stay cleared from the
            // reset above.
            for (int i = 0; i < length && i < 4; i++) {
                TrackPoint point = points.get(i);
                HisPointImageView ivItem = null;
                if (i == 0) {
                    ivItem = pointImage1;
                } else if (i == 1) {
                    ivItem = pointImage2;
                } else if (i == 2) {
                    ivItem = pointImage3;
                } else if (i == 3) {
                    ivItem = pointImage4;
                }

                // Because && binds tighter than ||, the local form of AttachFile is chosen when
                // the point is flagged local, or when it has a non-empty path that exists on disk.
                // Otherwise the server file id and size are passed as well.
                if (point.isLocal || !TextUtils.isEmpty(point.attachPath) && new File(point.attachPath).exists()) {
                    ivItem.setAttachFile(new AttachFile(point.attachType, point.attachPath) );
                } else {
                    ivItem.setAttachFile(new AttachFile(point.attachType, point.attachPath, point.serverFileId, point.serverFileSize) );
                }
            }
        }
    }

    /**
     * 显示运动历史点
     *
     * @param points
     */
    public void setSportHisPoints(List<SportPoint> points) {
        this.sportPoints = points;
        //  先清理，再填充
        pointImage1.setAttachFile(null);
        pointImage2.setAttachFile(null);
        pointImage3.setAttachFile(null);
        pointImage4.setAttachFile(null);


        if (points == null || points.isEmpty()) {
            pointsNumText.setText(getResources().getString(R.string.his_points_quantity).replace("{a}", "0"));
            container.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            pointsNumText.setText(getResources().getString(R.string.his_points_quantity).replace("{a}", "" + points.size()));
            container.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            int length = points.size();
            for (int i = 0; i < length && i < 4; i++) {
                SportPoint point = points.get(i);
                HisPointImageView ivItem = null;
                if (i == 0) {
                    ivItem = pointImage1;
                } else if (i == 1) {
                    ivItem = pointImage2;
                } else if (i == 2) {
                    ivItem = pointImage3;
                } else if (i == 3) {
                    ivItem = pointImage4;
                }

                // Sport points have no local flag, so only an existing file at attachPath selects
                // the local form.
                if (!TextUtils.isEmpty(point.attachPath) && new File(point.attachPath).exists()) {
                    ivItem.setAttachFile(new AttachFile(point.attachType, point.attachPath) );
                } else {
                    ivItem.setAttachFile(new AttachFile(point.attachType, point.attachPath, point.serverFileId, point.serverFileSize) );
                }
            }
        }
    }

    /**
     * Shared by both inner click listeners; while it is null, clicks are dropped.
     */
    ViewClickListener viewClickListener;

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public interface ViewClickListener {
        void onEmptyViewClick();

        void onViewClick();
    }
}
