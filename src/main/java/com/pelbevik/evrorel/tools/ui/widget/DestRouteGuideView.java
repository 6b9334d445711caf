/*
 * Lets the user switch on two optional guides before a trip: a route plan from the current spot to
 * a destination, and a saved track to follow. Each row has a checkbox the user can only untick
 * once its setting exists. Tapping a row opens TrackPlanMapActivity or TrackSearchActivity for a
 * result. The host activity must pass that result to handleActivityResult, which updates planned
 * or guideTrack and refreshes texts and clickability, while checkbox listeners keep colors in
 * step. startGuide writes the chosen plan to SpUtils or clears it, and the track is read through
 * hasGuideTrack and getGuideTrackId.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackPlanMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackSearchActivity;

import java.sql.SQLException;

/**
 * 类描述：目的地路线引导（包括路线计划和运动轨迹）
 */
public class DestRouteGuideView extends LinearLayout implements View.OnClickListener {
    /**
     * Request codes the host's onActivityResult must forward unchanged so handleActivityResult can
     * tell the two results apart.
     */
    public static final int REQUEST_TRACK_PLAN = 88;
    public static final int REQUEST_SPORT_GUIDE = 89;
    private CheckBox trackPlanCheckBox;
    private View trackPlanLayout;
    private TextView trackPlanText;
    private CheckBox sportGuideCheckBox;
    private View sportGuideLayout;
    private TextView sportGuideTrackText;
    /**
     * 当前位置的经纬度
     */
    private double curLatitude;
    /**
     * 当前位置的经纬度
     */
    private double curLongitude;
    /**
     * 目的地的位置
     */
    private double destLatitude;
    /**
     * 目的地的位置
     */
    private double destLongitude;
    /**
     * Zero until onFinishInflate loads them from resources.
     */
    private int colorGray = 0;
    private int colorTitle = 0;
    private int colorInvalid = 0;
    /**
     * Restored from the saved track id in onFinishInflate, or replaced by a track returned from
     * the search screen.
     */
    private Track guideTrack = null;
    /**
     * True only after the plan screen returns RESULT_OK; any other result resets it.
     */
    private boolean planned = false;

    /**
     * Inflates the children into this layout; onFinishInflate relies on this having happened
     * before it looks them up.
     */
    public DestRouteGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_dest_guide, this, true);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置路线计划的目的地位置
     */
    public void setDestination(double destLatitude, double destLongitude) {
        // Only stored; used when the plan row is tapped and in startGuide, both of which narrow it
        // to float.
        this.destLatitude = destLatitude;
        this.destLongitude = destLongitude;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Colors load before the listeners and setChecked calls below, which use them.
        colorGray = getResources().getColor(R.color.text_color_gray_nor);
        colorTitle = getResources().getColor(R.color.titlebar_bg_nor);
        colorInvalid = getResources().getColor(R.color.text_color_gray_invalid);

        trackPlanCheckBox = (CheckBox) findViewById(R.id.cbTrackPlan);
        trackPlanLayout = findViewById(R.id.lyTrackPlan);
        trackPlanText = (TextView) findViewById(R.id.tvTrackPlanSetted);
        sportGuideCheckBox = (CheckBox) findViewById(R.id.cbSportGuide);
        sportGuideLayout = findViewById(R.id.lySportGuide);
        sportGuideTrackText = (TextView) findViewById(R.id.tvSportGuideTrack);

        //是否激活路线计划功能
        trackPlanLayout.setVisibility(View.VISIBLE);
        trackPlanLayout.setOnClickListener(this);
        sportGuideLayout.setOnClickListener(this);
        //默认不可点击，状态需通过相应设置操作才能改变
        trackPlanCheckBox.setClickable(false);
        sportGuideCheckBox.setClickable(false);

        // Registered before the setChecked calls below so the initial state also sets the colors.
        trackPlanCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTrackPlanColors(isChecked);
            }
        });
        sportGuideCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSportGuideColors(isChecked);
            }
        });
        // setChecked on a box already in that state does not call the listener, so the colors are
        // applied directly as well.
        trackPlanCheckBox.setChecked(false);
        setTrackPlanColors(false);
        //读取上次设置的运动引导路线，若本地存在，则自动激活
        int trackId = SpUtils.getGuideTrackInfo().trackId;
        try {
            // On SQLException guideTrack stays null and the row shows the not-set text.
            guideTrack = TrackDB.getInstace().getTrack(trackId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (guideTrack != null) {
            sportGuideCheckBox.setChecked(true);
        } else {
            sportGuideCheckBox.setChecked(false);
            setSportGuideColors(false);
        }
        // Without a last known location the plan row and its gap line are hidden; onClick also
        // checks the location before opening the plan screen.
        if (LocationManager.getInstance().getLastLocation() == null) {
            //当前无法定位，则隐藏路线规划部分
            trackPlanLayout.setVisibility(View.GONE);
            findViewById(R.id.lyGapLine).setVisibility(View.GONE);
        }
        // Sets texts and clickability from planned, false here, and from the restored guide track.
        refreshViews();
    }

    /**
     * 处理页面返回的结果
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancel, clears a plan made earlier.
        if (requestCode == REQUEST_TRACK_PLAN) {//路线计划
            if (resultCode == Activity.RESULT_OK) {
                setPlanned(true);
            } else {
                setPlanned(false);
            }
        } else if (requestCode == REQUEST_SPORT_GUIDE) {//运动引导
            // A cancelled search or a missing "result_return_track" extra keeps the previous guide
            // track.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Track result = (Track) data.getSerializableExtra("result_return_track");
                if (result != null)
                    setGuideTrack(result);
            }
        }
    }

    /**
     * Checked uses the normal gray and title colors; unchecked greys both texts with the invalid
     * color.
     */
    private void setSportGuideColors(boolean isChecked) {
        if (isChecked) {
            sportGuideCheckBox.setTextColor(colorGray);
            sportGuideTrackText.setTextColor(colorTitle);
        } else {
            sportGuideCheckBox.setTextColor(colorInvalid);
            sportGuideTrackText.setTextColor(colorInvalid);
        }
    }

    final void setTrackPlanColors(boolean isChecked) {
        if (isChecked) {
            trackPlanCheckBox.setTextColor(colorGray);
            trackPlanText.setTextColor(colorTitle);
        } else {
            trackPlanCheckBox.setTextColor(colorInvalid);
            trackPlanText.setTextColor(colorInvalid);
        }
    }

    /**
     * 刷新视图
     */
    private void refreshViews() {
        // A box is clickable only while its setting exists.
        if (planned) {
            trackPlanText.setText(getResources().getString(R.string.already_plan));
            trackPlanCheckBox.setClickable(true);
        } else {
            trackPlanText.setText(getResources().getString(R.string.already_not));
            trackPlanCheckBox.setClickable(false);
        }
        if (guideTrack != null) {
            sportGuideTrackText.setText(guideTrack.name);
            sportGuideCheckBox.setClickable(true);
        } else {
            sportGuideTrackText.setText(getResources().getString(R.string.not_set));
            sportGuideCheckBox.setClickable(false);
        }
    }

    /**
     * 设置是否已经路线规划完成
     */
    private void setPlanned(boolean newPlanned) {
        // setPlanned(false) makes the box unclickable but leaves its checked state as it is;
        // startGuide still requires planned as well.
        planned = newPlanned;
        refreshViews();
        if (planned)
            trackPlanCheckBox.setChecked(true);
    }

    /**
     * 设置指定的轨迹为运动引导对象
     */
    private void setGuideTrack(Track newGuideTrack) {
        // Only a non-null track ticks the box; the track name appears through refreshViews.
        guideTrack = newGuideTrack;
        refreshViews();
        if (guideTrack != null)
            sportGuideCheckBox.setChecked(true);
    }

    public boolean hasGuideTrack() {
        // Needs both the ticked box and a track, so unticking opts out without forgetting the
        // track.
        return sportGuideCheckBox.isChecked() && guideTrack != null;
    }

    public int getGuideTrackId() {
        // Returns 0 when no guide track is active.
        return hasGuideTrack() ? guideTrack.id : 0;
    }

    public void startGuide() {
        //启动引导
        if (trackPlanCheckBox.isChecked() && planned) {
            // Saves the position captured when the plan row was last tapped, not the position at
            // this moment, with all coordinates narrowed to float.
            SpUtils.saveTrackPlan((float) curLatitude, (float) curLongitude, (float) destLatitude, (float) destLongitude, 0);
        } else {
            // An empty plan string replaces any plan saved earlier.
            SpUtils.setTrackPlan("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyTrackPlan:
                // If no location is known the tap does nothing; the context must be an Activity
                // for the casts below.
                Location locati = LocationManager.getInstance().getLastLocation();
                if (locati != null) {
                    curLatitude = locati.getLatitude();
                    curLongitude = locati.getLongitude();
                    TrackPlanMapActivity.startForResult((Activity) getContext(), (float) curLatitude, (float) curLongitude, (float) destLatitude, (float) destLongitude, REQUEST_TRACK_PLAN);
                }
                break;
            case R.id.lySportGuide:
                TrackSearchActivity.startForResult((Activity) getContext(), true, 0L, REQUEST_SPORT_GUIDE);
                break;
        }
    }

}
