/*
 * A single-line marquee TextView whose status lines are kept in infoItems, an insertion-ordered
 * map. It holds one latitude/longitude/altitude/accuracy line and one line per activity track
 * still in progress. refresh rebuilds the map from the location manager and the activity track
 * DAO. setLatlon replaces only the location line. startAnnouncements runs AnnouncementLoadTask on
 * a background thread and then its continuation, and postLine hands a line to the UI thread.
 * Detaching the view cancels refreshTimer.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import bolts.Task;

public class AnnouncementTextView  extends TextView {

    public AnnouncementTextView(Context context) {
        super(context);
        init();
    }

    public AnnouncementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private TextView selfView;

    Map<String, String> infoItems;

    private void init() {
        selfView = this;
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll without end.
        setMarqueeRepeatLimit(-1);
        if (infoItems == null)
            infoItems = new LinkedHashMap<>();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    int scrollOffset;
    Timer refreshTimer;

    public void startAnnouncements() {
        // Task.callInBackground runs the load off the UI thread, and continueWith chains
        // AnnouncementLoadContinuation after it.
        Task.callInBackground(new AnnouncementLoadTask(this)).continueWith(new AnnouncementLoadContinuation(this));
    }

    private void postLine(final String line, final String key) {
        // post queues the runnable on the view's UI thread, so postLine can be called from the
        // background task.
        post(new AnnouncementLineRunnable(this, key, line));
    }

    @Override
    public boolean isFocused() {
        // Always reporting focus lets the MARQUEE ellipsize set in init scroll even when the view
        // does not really hold focus.
        return true;
    }

    /**
     * 测量一个文字所占宽度
     *
     * @param tv 所在的控件
     * @param c  需要测量的文字
     * @return 控件所占像素的宽度
     */
    public float measureCharWidth(TextView tv, char c) {
        // This overwrites tv's text with the single character; measure(0, 0) passes unspecified
        // specs, so the result is that character's natural width.
        tv.setText(String.valueOf(c));
        tv.measure(0, 0);
        return tv.getMeasuredWidth();
    }

    public void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // Nulling the field makes a second call, such as a later detach, do nothing.
            refreshTimer = null;
        }
    }

    /**
     * The location line is stored under the latLonKey; activity lines are stored under
     * activityKeyPrefix plus an index.
     */
    String latLonKey = "LatLon", activityKeyPrefix = "Activity";

    final void refresh() {
        try {
            // Clearing and rebuilding in order keeps the location line first in the LinkedHashMap,
            // followed by the activity lines.
            if (infoItems == null)
                infoItems = new LinkedHashMap<>();
            else
                infoItems.clear();
            updateLatLonInfo();
            fillActivityInfo();
        } catch (Exception e) {
            // Any exception is printed and refresh returns, leaving the map with whatever entries
            // were added before it.
            e.printStackTrace();
        }
    }

    private void updateLatLonInfo() {
        Location location = LocationManager.getInstance().getAccurateLocation();
        if (location != null) {
            // Accuracy is cut to an int and capped: 12345.6 becomes 12345, which is over 9999, so
            // "9999+" is shown; 8.7 shows as "8m".
            infoItems.put(latLonKey, LatlonUtil.transToEWNS(location.getLatitude(), location.getLongitude(), false, ", ")
                    + "  海拔 " + (location.getAltitude() == Double.MIN_VALUE ? "N/A" : (int) location.getAltitude() + "m")
                    + "  定位误差" + ((int) location.getAccuracy() > 9999 ? "9999+" : (int) location.getAccuracy() + "m"));
        } else
            infoItems.put(latLonKey, "-°-′-.-″E，-°-′-.-″N  海拔 -m  定位误差 -m");
    }

    public void setLatlon(Location location) {
        if (location != null) {
            infoItems.put(latLonKey, LatlonUtil.transToEWNS(location.getLatitude(), location.getLongitude(), false, ", ")
                    + "  海拔 " + (location.getAltitude() == Double.MIN_VALUE ? "N/A" : (int) location.getAltitude() + "m")
                    + "  定位误差" + ((int) location.getAccuracy() > 9999 ? "9999+" : (int) location.getAccuracy() + "m"));
        } else
            infoItems.put(latLonKey, "-°-′-.-″E，-°-′-.-″N  海拔 -m  定位误差 -m");
        // The line is posted only when the location entry is the only item; once refresh has added
        // activity lines, the size exceeds 1 and nothing is posted.
        if (infoItems.size() == 1)
            postLine(infoItems.get(latLonKey), latLonKey);
    }

    private void fillActivityInfo() {
        List<String> activityNames = new ArrayList<>();
        List<ActivityTrackInfo> infos = ActivityTrackInfoDao.getInstance().queryAll();
        for (ActivityTrackInfo trackInfo : infos) {
            if (trackInfo != null && !TextUtils.isEmpty(trackInfo.activityName)) {
                String tmp = StringUtils.format(R.string.placeholder_activity_is_in_progress, trackInfo.activityName);
                // Duplicates are checked on the formatted text, so two in-progress tracks with the
                // same activity name give one line.
                if (trackInfo.isInProgress() && !activityNames.contains(tmp))
                    activityNames.add(tmp);
            }
        }
        if (!activityNames.isEmpty()) {
            for (int i = 0; i < activityNames.size(); i++) {
                // Lines are keyed "Activity0", "Activity1", and so on, in query order.
                infoItems.put(activityKeyPrefix + i, activityNames.get(i));
            }
        }
    }
}
