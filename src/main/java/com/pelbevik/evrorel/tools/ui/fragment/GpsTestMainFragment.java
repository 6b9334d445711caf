/*
 * Shows one GNSS status as text: source type, time, position, altitude, accuracy, speed, HDOP,
 * satellite counts, the tracked satellite numbers and the bearing. onCreateView caches the text
 * views. updateStatus fills them from the status it is given, or with "未知" when it is null. Data
 * comes from the last saved status on the first resume and then from EventGnssStatusChanged, but
 * only while the fragment is user-visible. While visible, a repeating task re-renders the time
 * field from the stored status.
 */
package com.pelbevik.evrorel.tools.ui.fragment;

import app.util.DateUtil;
import app.util.TaskScheduler;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.evrorel.bluetooth.entity.EventGnssStatusChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * GPS主界面信息显示类
 */
public class GpsTestMainFragment extends BaseFragment {

    private TextView sourceTypeView;
    private TextView dateTimeView;
    private TextView latView;
    private TextView lonView;
    private TextView altView;
    private TextView accuracyView;
    private TextView speedView;
    private TextView hdopView;
    private TextView satellitesView;
    private TextView usedSatellitesView;
    private TextView bearingView;
    private View rootView;

    /**
     * The last status shown; updateTime reads its timestamp on each refresh tick.
     */
    private CustomGnssStatus gnssStatus = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached views are written by updateStatus and updateTime, so those must not run
        // before this method has run.
        rootView = inflater.inflate(R.layout.fragment_gps_test_main, container, false);
        sourceTypeView = (TextView) rootView.findViewById(R.id.main_source_type);
        dateTimeView = (TextView) rootView.findViewById(R.id.main_date_time);
        latView = (TextView) rootView.findViewById(R.id.main_lat);
        lonView = (TextView) rootView.findViewById(R.id.main_lon);
        altView = (TextView) rootView.findViewById(R.id.main_alt);
        accuracyView = (TextView) rootView.findViewById(R.id.main_accuracy);
        speedView = (TextView) rootView.findViewById(R.id.main_speed);
        hdopView = (TextView) rootView.findViewById(R.id.main_hdop);
        satellitesView = (TextView) rootView.findViewById(R.id.main_num_satellites);
        usedSatellitesView = (TextView) rootView.findViewById(R.id.main_used_satellites);
        bearingView = (TextView) rootView.findViewById(R.id.main_main_mBearingView);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGnssStatusChanged eventGnssStatusChanged) {
        // Events that arrive while the fragment is not visible are dropped; the screen keeps the
        // old status until the next event arrives while it is visible.
        if (isUserVisible()) {
            updateStatus(eventGnssStatusChanged.getCustomGnssStatus());
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // The time refresh runs only while the fragment is reported visible and is cancelled on
        // any change to hidden.
        if (isVisible) {
            startRefresh();
        } else {
            stopRefresh();
        }
    }

    public void updateStatus(@Nullable CustomGnssStatus status) {
        gnssStatus = status;

        // With a null status every field, the time included, shows "未知".
        sourceTypeView.setText(status != null ? getString(getGpsTypeNameRes(status.getType())) : "未知");
        //时间
        updateTime();
        // Latitude and longitude are cut to 7 decimals and altitude, accuracy, speed and bearing
        // to 1, by truncation; for example 31.234567891 shows as 31.2345678.
        latView.setText(status != null ? formatDecimal(status.getLatitude(), 7) + " " : "未知");
        lonView.setText(status != null ? "" + formatDecimal(status.getLongitude(), 7) : "未知");
        altView.setText(status != null ? formatDecimal(status.getAltitude(), 1) + " 米" : "未知");
        accuracyView.setText(status != null ? formatDecimal(status.getAccuracy(), 1) + " 米" : "未知");
        speedView.setText(status != null ? formatDecimal(status.getSpeed(), 1) + " 米/秒" : "未知");
        hdopView.setText(status != null ? status.getHDOP() + "" : "未知");
        satellitesView.setText(status != null ? status.getNbSat() + "/" + status.getNumSatellites() : "未知");
        if (status != null) {
            ArrayList<Integer> integers = status.getTrackedSatellites();
            StringBuffer sb = new StringBuffer();
            for (Integer i : integers) {
                sb.append(i).append(",");
            }
            // Strips the trailing comma: satellites [3, 17] build "3,17,", the last comma is at
            // index 4, and the text becomes "3,17". delete clamps an end past the length, so
            // capacity() removes the rest.
            int index = sb.lastIndexOf(",");
            if (index > 0) sb.delete(index, sb.capacity());

            usedSatellitesView.setText(sb.toString());
        } else {
            usedSatellitesView.setText("未知");
        }
        bearingView.setText(status != null ? formatDecimal(status.getBearing(), 1) + " 度" : "未知");
    }

    private ScheduledFuture<?> refreshTask;

    private void startRefresh() {
        // Cancelling first keeps at most one refresh task tracked, so repeated visible reports do
        // not pile up tasks.
        stopRefresh();
        refreshTask = TaskScheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // View.post runs updateTime on the view's UI thread, whatever thread the scheduler
                // uses.
                dateTimeView.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTime();
                    }
                });
            }
        }, 0L, 1000L);
    }

    private void stopRefresh() {
        if (refreshTask != null) {
            // cancel(true) also interrupts a run in progress; the posted UI update may still run
            // once.
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    private void updateTime() {
        // A missing status or a timestamp of zero or less is shown as unknown.
        if (gnssStatus == null || gnssStatus.getTimestamp() <= 0)
            dateTimeView.setText("未知");
        else
            dateTimeView.setText(DateUtil.formatDateTime(gnssStatus.getTimestamp()));
    }

    @Override
    protected void loadLastStatus() {
        super.loadLastStatus();
        // Runs on the first resume, so the screen starts from the last saved status instead of
        // staying empty until an event arrives.
        updateStatus(LocateBroadcastUtil.getLastCustomGnssStatus());
    }

    /**
     * Double.toString can give scientific notation, e.g. 1.0E-5, which BigDecimal turns into
     * "0.000010". The string is then cut to at most decimals digits after the dot, with no
     * rounding; shorter strings are left as they are.
     */
    private static String formatDecimal(double value, int decimals) {
        String str = Double.toString(value);
        if (str.indexOf('E') >= 0)
            str = new BigDecimal(str).toPlainString();
        int dot = str.indexOf('.');
        if (dot > 0) {
            int end = dot + 1 + decimals;
            if (end < str.length())
                str = str.substring(0, end);
        }
        return str;
    }

    public static int getGpsTypeNameRes(@CustomGnssStatus.GpsType int type) {
        // Maps type 1–4 to the built_in_gps, extra_gps, handmic and beidou_dradebex strings; any
        // other value gives unknown.
        switch (type) {
            case 1:
                return R.string.built_in_gps;
            case 2:
                return R.string.extra_gps;
            case 3:
                return R.string.handmic;
            case 4:
                return R.string.beidou_dradebex;
            default:
                return R.string.unknown;
        }
    }


}
