/*
 * Fills a shared statistics card either from a sport record or from a recorded track. All three
 * constructors chain to the last one, which inflates the layout and looks up its text and image
 * views. setSportRecordDatas shows distance, moving time, speed, calories and average pace, and
 * sets the units, labels and icons of the lower rows. setTrackDatas writes distance, real record
 * time and average speed to the same views. It then puts max altitude and total ascent into the
 * calorie and pace value slots and leaves their labels and icons unchanged.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.NumberUtils;
import app.util.StringFormatUtil;
import app.util.TimeUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.evrorel.common.DataShowUtil;
import com.evrorel.common.ttk.TrackInfo;

public class TrackAndSportCommonItemView extends LinearLayout {
    /**
     * Layout ids name cells by row and column, tv11 through tv53; the field names follow how the
     * setters use each cell.
     */
    private TextView tvDistance, tvDistanceUnit, tvTime, tvTimeUnit, tvField23, tvSpeed, tvSpeedUnit, tvField33;
    private TextView tvCalorieOrAltitude, tvKcalUnit, tvCalorieLabel, tvAscentOrPace;
    private TextView tvSpareValue, tvPaceLabel;
    private ImageView ivIndicator21, ivIndicator31, ivCalorieIcon, ivPaceIcon;
    private Context context;

    public TrackAndSportCommonItemView(Context context) {
        this(context, null);
    }

    public TrackAndSportCommonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackAndSportCommonItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_track_and_sport_common, this, true);
        tvDistance = (TextView) findViewById(R.id.tv11);
        tvDistanceUnit = (TextView) findViewById(R.id.tv12);
        tvTime = (TextView) findViewById(R.id.tv21);
        tvTimeUnit = (TextView) findViewById(R.id.tv22);
        tvField23 = (TextView) findViewById(R.id.tv23);
        tvSpeed = (TextView) findViewById(R.id.tv31);
        tvSpeedUnit = (TextView) findViewById(R.id.tv32);
        tvField33 = (TextView) findViewById(R.id.tv33);

        tvCalorieOrAltitude = (TextView) findViewById(R.id.tv41);
        tvKcalUnit = (TextView) findViewById(R.id.tv42);
        tvCalorieLabel = (TextView) findViewById(R.id.tv43);

        tvAscentOrPace = (TextView) findViewById(R.id.tv51);
        tvSpareValue = (TextView) findViewById(R.id.tv52);
        tvPaceLabel = (TextView) findViewById(R.id.tv53);

        ivIndicator21 = ((ImageView) findViewById(R.id.iv21));
        ivIndicator31 = ((ImageView) findViewById(R.id.iv31));
        ivCalorieIcon = (ImageView) findViewById(R.id.iv41);
        ivPaceIcon = (ImageView) findViewById(R.id.iv51);

    }

    public void setSportRecordDatas(TtkTrackInfo ttkTrackInfo) {
        // ttkTrackInfo itself must be non-null; a null trackinfo returns early and leaves every
        // view as it was.
        TrackInfo trackInfo = ttkTrackInfo.trackinfo;
        if (trackInfo == null) {
            return;
        }
        //距离
        String[] arr = StringUtils.getFormatDistanceArray((int) trackInfo.totaldistance);
        // The distance is cut to an int, and the formatter returns a value in slot 0 and its unit
        // in slot 1.
        tvDistance.setText(arr[0]);
        tvDistanceUnit.setText(arr[1]);

        //时间
        long realTime = trackInfo.pausetime <= trackInfo.totaltime ? trackInfo.totaltime - trackInfo.pausetime : trackInfo.totaltime;
        // Pause time is subtracted only when it does not exceed the total; e.g. total 3600 and
        // pause 600 give 3000 seconds, shown as "00:50" with ":00".
        int[] hms = DataShowUtil.getTimeHHMMSS((int) realTime);
        // Beyond 99 hours the HH:MM form no longer fits, so whole hours are shown rounded down;
        // e.g. 120 h 30 min gives 120.5, shown as "120" with "h".
        if (hms[0] > 99) {
            tvTime.setText(DataShowUtil.getRoundDownString(hms[0] + hms[1] / 60d + hms[2] / 3600d, 0));
            tvTimeUnit.setText("h");
        } else {
            tvTime.setText(String.format("%02d", hms[0]) + ":" + String.format("%02d", hms[1]));
            tvTimeUnit.setText(":" + String.format("%02d", hms[2]));
        }

        // 速度
        float speed = realTime > 0 ? (float) (trackInfo.totaldistance * 1000d / realTime) : 0f;
        // Speed is distance times 1000 over moving time, with 0 when the time is 0 to avoid
        // dividing by zero; only the value part of the formatted pair is shown.
        tvSpeed.setText(DataShowUtil.getSpeedString(speed)[0]);

        // The sport type comes from the track's type name and chooses the calorie formula below.
        SportType st = SportType.from2tkTypeName(trackInfo.tracktype);
        //卡路里
        int kcals = (int) realTime;
        // getKcalsStringW receives the moving time as an int together with the total distance.
        tvCalorieOrAltitude.setText(st.getKcalsStringW(kcals, trackInfo.totaldistance));
        tvKcalUnit.setText(StringFormatUtil.getString(R.string.unit_kcal));
        tvCalorieLabel.setText(R.string.calorie_consumption);
        ivCalorieIcon.setImageResource(R.drawable.icon_real_cal);

        //平均配速
        float ms = 0;
        try {
            // The first part of the pace string is parsed as minutes and converted to
            // milliseconds; e.g. "5.5" gives 330000. If parsing fails, ms stays 0.
            ms = Float.parseFloat(DataShowUtil.getAveragePaceString(speed, 0)[0]) * 60 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvAscentOrPace.setText(TimeUtils.getFormatedTime2((long) ms));
        // The spare cell is cleared so no earlier value remains beside the pace.
        tvSpareValue.setText("");
        tvPaceLabel.setText(R.string.the_average_pace);
        ivPaceIcon.setImageResource(R.drawable.icon_avg_speed);
    }

    public void setTrackDatas(Track track) {
        //距离
        String[] arr = StringUtils.getFormatDistanceArray((int) track.totalDistance);
        tvDistance.setText(arr[0]);
        tvDistanceUnit.setText(arr[1]);

        //时间
        int[] hms = DataShowUtil.getTimeHHMMSS(track.getRealRecordTime());
        // Same 99-hour switch as in setSportRecordDatas, applied to the track's real record time.
        if (hms[0] > 99) {
            tvTime.setText(DataShowUtil.getRoundDownString(hms[0] + hms[1] / 60d + hms[2] / 3600d, 0));
            tvTimeUnit.setText("h");
        } else {
            tvTime.setText(String.format("%02d", hms[0]) + ":" + String.format("%02d", hms[1]));
            tvTimeUnit.setText(":" + String.format("%02d", hms[2]));
        }

        // 速度
        tvSpeed.setText(DataShowUtil.getSpeedStringFromKmh((float) track.getAvgSpeedKm())[0]);

        // The altitude is rounded into the calorie slot, and total ascent into the pace slot; the
        // units, labels and icons stay as the layout or an earlier setSportRecordDatas call left
        // them.
        tvCalorieOrAltitude.setText("" + NumberUtils.roundToInt(track.maxAltitude));
        tvAscentOrPace.setText("" + NumberUtils.roundToInt(track.totalUp));
    }
}
