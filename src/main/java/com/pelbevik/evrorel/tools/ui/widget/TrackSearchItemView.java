/*
 * Renders one track row in a search list. The constructor inflates the row layout and caches its
 * child views, and bindData refills them from a TrackSimpleInfo each time the row is bound. A bind
 * sets the check box, the type and official icons, the name, a start-to-end route line, a
 * distance/time/point-count line with the count highlighted, and a public or private label with a
 * cloud icon. A click goes to a caller-supplied listener or, by default, opens the track detail
 * map for tracks with a positive id.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.TimeUtils;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.RegionUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

/**
 * 轨迹搜索列表视图
 */
public class TrackSearchItemView extends RelativeLayout {

    /**
     * 轨迹类型
     */
    public ImageView trackTypeIcon;

    /**
     * 是否官方推荐
     */
    public ImageView officialIcon;

    /**
     * 多选或单选
     */
    private CheckBox checkBox;

    /**
     * 第一行：轨迹名称
     */
    public TextView line1;

    /**
     * 第二行：轨迹起点、终点【数据类型：起点 → 终点】
     */
    public TextView line2;

    /**
     * 第三行：轨迹里程距离等【数据类型：3.00公里，00:50，0个兴趣点】
     */
    private TextView distanceTimeView;

    /**
     * 公开/私密标识
     */
    private TextView loadOnMapView;

    /**
     * 未同步标识（默认隐藏）
     */
    private TextView unSyncView;

    private Context mContext;
    /**
     * Reloaded on every bindData call to match the track's privacy value, and used only within
     * that call.
     */
    private Drawable cloudIcon;

    /**
     * The only constructor takes an AttributeSet, so the row is built from XML or through this
     * two-argument form; the child views are ready as soon as it returns.
     */
    public TrackSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置item是否选中
     * @param isSelect 是否选中
     */
    public void setViewSelect(boolean isSelect) {
        checkBox.setChecked(isSelect);
    }

    /**
     * Inflates with this view as the attached parent, so the findViewById calls below search the
     * inflated children; the unsynced marker starts hidden.
     */
    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_track_search, this, true);
        trackTypeIcon = findViewById(R.id.iv_track_type_icon);
        officialIcon = findViewById(R.id.ivTrackOfficial);
        checkBox = findViewById(R.id.cbSelect);
        line1 = findViewById(R.id.tvLine1);
        line2 = findViewById(R.id.tvLine2);
        distanceTimeView = findViewById(R.id.tvDistanceTimeHisNum);
        loadOnMapView = findViewById(R.id.tvLoadOnMap);
        unSyncView = findViewById(R.id.tvUnSync);
        unSyncView.setVisibility(GONE);
    }

    /**
     * Each call sets visibility, text and click behaviour for the views it touches, so a reused
     * row keeps none of the previous track's values there; the check box's checked state is left
     * to setViewSelect, and trackInfo must not be null.
     */
    public void bindData(final TrackSimpleInfo trackInfo,
                         final boolean isMyTrack,
                         boolean showCheckBox,
                         OnClickListener listener) {
        //选中框
        if (showCheckBox) {
            checkBox.setVisibility(VISIBLE);
        } else {
            checkBox.setVisibility(GONE);
        }

        //轨迹类型缩略图
        Bitmap trackTypeBmp = BitmapDecodeUtil.decodeBitmapFromResource(mContext, TrackType.netToLocalType((int) trackInfo.trackTypeId).getTrackTypeRoundBitmapResource(), 14400);
        trackTypeIcon.setImageBitmap(trackTypeBmp);

        //是否官方推荐显示官方图标
        if (trackInfo.label == 1) {
            officialIcon.setVisibility(VISIBLE);
        } else {
            officialIcon.setVisibility(GONE);
        }

        //轨迹名称
        line1.setText(trackInfo.name);

        //轨迹起点、终点区县名字
        if (!TextUtils.isEmpty(trackInfo.startPosName) && !TextUtils.isEmpty(trackInfo.endPosName) && trackInfo.startDistrictId > 0 && trackInfo.endDistrictId > 0) {
            line2.setText(trackInfo.startPosName + " (" + RegionUtil.INSTANCE.getRegionNames(trackInfo.startDistrictId, 2) + ") → " + trackInfo.endPosName + " (" + RegionUtil.INSTANCE.getRegionNames(trackInfo.endDistrictId, 2) + ")");
        } else if (!TextUtils.isEmpty(trackInfo.startPosName) && !TextUtils.isEmpty(trackInfo.endPosName)) {
            line2.setText(trackInfo.startPosName + " → " + trackInfo.endPosName);
        } else if (trackInfo.startDistrictId > 0 && trackInfo.endDistrictId > 0) {
            line2.setText("(" + RegionUtil.INSTANCE.getRegionNames(trackInfo.startDistrictId, 2) + ") → (" + RegionUtil.INSTANCE.getRegionNames(trackInfo.endDistrictId, 2) + ")");
        } else {
            line2.setText(mContext.getString(R.string.search_text20) + " → " + mContext.getString(R.string.search_text20));
        }

        //轨迹距离时间兴趣点
        String distanceTime;
        // timeUsed is scaled by 1000 in long arithmetic, so large values do not overflow int; when
        // timeUsed is 0 or below, the time part is left out.
        if (trackInfo.timeUsed > 0) {
            distanceTime = StringUtils.getFormatDistance(trackInfo.totalMileage) + "，" + TimeUtils.getFormatedTimeHMS(trackInfo.timeUsed * 1000L);
        } else {
            distanceTime = StringUtils.getFormatDistance(trackInfo.totalMileage);
        }
        String hisPointText = mContext.getString(R.string.his_point);
        String hisNum = trackInfo.markPoints + hisPointText;
        String hisInfo = distanceTime + "，" + hisNum;
        // The span covers only the count digits. With a distanceTime of 6 characters and
        // markPoints 12, hisInfo is distanceTime, "，", "12", then the his_point text. The span
        // therefore runs from 7 to 9, because the suffix length is subtracted from the end. A
        // count of 0 is shown without colour.
        if (trackInfo.markPoints > 0) {
            distanceTimeView.setText(TextViewUtil.getForegroundColorSpan(hisInfo, distanceTime.length() + 1, hisInfo.length() - hisPointText.length(), getResources().getColor(R.color.btn_orange_normal)));
        } else {
            distanceTimeView.setText(hisInfo);
        }

        //公开/私密标识
        loadOnMapView.setTag("load_on_map_tv" + trackInfo.trackid);
        // A privacy value of 0 gets the public styling; every other value is styled as private.
        if (trackInfo.privacy == 0) {
            loadOnMapView.setBackgroundResource(R.drawable.bg_whether_load);
            loadOnMapView.setText(mContext.getString(R.string.public1));
            cloudIcon = getResources().getDrawable(R.mipmap.ic_cloud_public);
            loadOnMapView.setTextColor(getResources().getColor(R.color.classify_green));
        } else {
            loadOnMapView.setBackgroundResource(R.drawable.bg_cloud_private);
            loadOnMapView.setText(mContext.getString(R.string.private1));
            cloudIcon = getResources().getDrawable(R.mipmap.ic_cloud_private);
            loadOnMapView.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
        }
        // setCompoundDrawables draws a drawable within its bounds, so the intrinsic size is set
        // first; with empty bounds the icon would not show.
        cloudIcon.setBounds(0, 0, cloudIcon.getIntrinsicWidth(), cloudIcon.getIntrinsicHeight());
        loadOnMapView.setCompoundDrawables(cloudIcon, null, null, null);

        // setOnClickListener replaces any listener from an earlier bind. The default listener
        // captures this bind's trackInfo and isMyTrack and does nothing for a track id of 0 or
        // below.
        if (listener == null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (trackInfo.trackid <= 0) {
                        return;
                    }
                    TrackDownDetailMapActivity.start(mContext, trackInfo.trackid, trackInfo.icon, trackInfo.createrName, trackInfo.thumbnail, isMyTrack, trackInfo.privacy, trackInfo);
                }
            });
        } else {
            setOnClickListener(listener);
        }
    }
}
