/*
 * Sends app-internal broadcasts for location and satellite updates through static methods. Three
 * location actions share one extra key and carry a Location: the accurate point, the better point
 * and the point to record. The fourth action carries a GPS connection flag. The fifth carries a
 * satellite status with its timestamp. Every intent is limited to this app's own package, so only
 * this app's receivers get it.
 */
package com.pelbevik.evrorel.tools.locateprocess;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import app.util.AppContext;

import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;

/**
 * @description 发广播
 */
public class LocationBroadcaster {

    /**
     * Shared by the accurate, record and better location broadcasts, so a receiver tells them
     * apart only by the action.
     */
    public static final String EXTRA_LOCATION_KEY = "EXTRA_LOCATION";

    /**
     * 精准定位广播
     */
    public static final String ACTION_ACCURATE_LOCATION = "com.pelbevik.evrorel.bluetooth.ACTION_ACCURATE_LOCATION";

    public static void sendAccurateLocation(Context context, Location location) {
        Intent intent = new Intent(ACTION_ACCURATE_LOCATION);
        // The package comes from AppContext rather than the context argument, while the send
        // itself uses the context that was passed in.
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra(EXTRA_LOCATION_KEY, location);
        context.sendBroadcast(intent);
    }

    /**
     * 记录点定位广播
     */
    public static final String ACTION_RECORD_LOCATION = "com.pelbevik.evrorel.bluetooth.ACTION_RECORD_LOCATION";

    public static void sendRecordLocation(Context context, Location location) {
        Intent intent = new Intent(ACTION_RECORD_LOCATION);
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra(EXTRA_LOCATION_KEY, location);
        context.sendBroadcast(intent);
    }

    /**
     * 较优定位广播
     */
    public static final String ACTION_BETTER_LOCATION = "com.pelbevik.evrorel.bluetooth.ACTION_BETTER_LOCATION";

    public static void sendBetterLocation(Context context, Location location) {
        Intent intent = new Intent(ACTION_BETTER_LOCATION);
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra(EXTRA_LOCATION_KEY, location);
        context.sendBroadcast(intent);
    }

    /**
     * GPS设备连接状态广播
     */
    public static final String ACTION_GPS_CONNECT_CHANGED = "com.pelbevik.evrorel.bluetooth.ACTION_GPS_CONNECT_CHANGED";
    public static final String EXTRA_GPS_CONNECTED = "EXTRA_GPS_CONNECTED";

    /**
     * Takes no context and both names the package and sends through AppContext.
     */
    public static void sendGpsConnectChanged(boolean connected) {
        Intent intent = new Intent(ACTION_GPS_CONNECT_CHANGED);
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra(EXTRA_GPS_CONNECTED, connected);
        AppContext.getContext().sendBroadcast(intent);
    }

    /**
     * 系统Gps卫星信息广播
     */
    public static final String EXTRA_GNSS_STATUS = "EXTRA_GNSS_STATUS";
    public static final String EXTRA_GNSS_SATELLITES = "EXTRA_GNSS_SATELLITES";
    public static final String ACTION_UPDATE_GNSS_STATUS = "com.pelbevik.evrorel.bluetooth.notify.UPDATE_GNSS_STATUS";
    public static final String EXTRA_TRACKED_SATELLITES = "EXTRA_TRACKED_SATELLITES";
    public static final String EXTRA_TIME_STAMP = "extraTimeStamp";

    public static void sendGnssStatus(Context context, CustomGnssStatus gnssStatus) {
        Intent intent = new Intent(ACTION_UPDATE_GNSS_STATUS);
        intent.setPackage(AppContext.getContext().getPackageName());
        // A null status still sends the action, but with neither extra, so receivers must handle a
        // missing status and timestamp.
        if (gnssStatus != null) {
            intent.putExtra(EXTRA_GNSS_STATUS, gnssStatus);
            intent.putExtra(EXTRA_TIME_STAMP, gnssStatus.getTimestamp());
        }
        context.sendBroadcast(intent);
    }
}
