/*
 * Sorts incoming location fixes into three tiers and keeps the latest of each: an accurate point,
 * a better point and a point recorded as track. processLocation drops mock, invalid, time-reversed
 * and repeated fixes. It then hands the fix and the current tier points to filterLocation, which
 * fills a three-slot array. Each non-null slot replaces the stored point and is broadcast.
 * Recorded points are queued and written to LocationStore in batches. They also feed running
 * averages of altitude and speed, which later fixes are checked against. All this state lives in
 * one shared instance.
 */
package com.pelbevik.evrorel.tools.locateprocess;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.GeoUtils;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import com.pelbevik.evrorel.tools.location.LocationProviderManager;
import com.pelbevik.evrorel.tools.locateprocess.db.LocationStore;
import com.pelbevik.evrorel.tools.locateprocess.db.MyLocation;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.SpGpsUtil;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * @description 定位记录器，负责过滤定位点
 */
public class LocationRecorder {

    private static volatile LocationRecorder instance;

    /**
     * 上一个定位点
     */
    private Location lastLocation;
    /**
     * 定位是否连接GPS
     */
    private boolean gpsConnected;
    /**
     * 上一个精准定位点
     */
    private Location accurateLocation;
    /**
     * 上一个较优定位点
     */
    private Location betterLocation;
    /**
     * 需要记录的定位点
     */
    public Location recordLocation;
    /**
     * 上一次纪录的时间记录
     */
    private long lastRecordTime;
    /**
     * 连续异常点次数
     */
    private int outlierCount = 0;
    /**
     * 平均速度
     */
    private double averageSpeed = 0.0D;
    /**
     * 平均海拔
     */
    private double averageAltitude = 0.0D;
    /**
     * 有效的记录速度数量
     */
    private int speedSampleCount = 0;
    /**
     * 用于计算海拔的已记录的点的数量
     */
    private int altitudeSampleCount = 0;
    /**
     * 定位频率，即最小记录时间间隔
     */
    private long locateFrequency = SpGpsUtil.getLocateFrequency();
    /**
     * 上一次读取最小有效距离的时间
     */
    private long lastMinDistanceTime = 0L;
    /**
     * 最小有效距离
     */
    private int minDistance = 0;

    /**
     * 获取最小有效距离，每30秒重新读取一次
     */
    private int getMinDistance() {
        // Wall-clock milliseconds. The first call always reloads because lastMinDistanceTime
        // starts at 0. Later calls reuse the cached value until more than 30000 ms have passed.
        long time = System.currentTimeMillis();
        if (time - this.lastMinDistanceTime > 30000L) {
            this.minDistance = SpGpsUtil.getTrackRecordMinDistance();
            this.lastMinDistanceTime = time;
        }
        return this.minDistance;
    }

    /**
     * 待存离线位置
     */
    private final List<MyLocation> pendingLocations = new LinkedList<>();
    /**
     * 上一次存储的时间
     */
    private long lastSaveTime = 0;

    private LocationRecorder() {
    }


    /**
     * 精度是否可用
     */
    public static boolean isLocationUsable(Location location, boolean useGps) {
        // Accuracy is in metres: at most 200 for GPS fixes and 500 otherwise. filterLocation
        // applies this only once an accurate point already exists.
        float accuracy = location.getAccuracy();
        if (useGps) {
            return accuracy <= 200.0F;
        } else {
            return accuracy <= 500.0F;
        }
    }

    /**
     * 精度是否可作为较优定位
     */
    public static boolean isAccuracyAcceptable(Location location, boolean useGps) {
        // Stricter than isLocationUsable: 100 for GPS and 200 otherwise. A fix failing here can
        // still become the accurate point, but not the better or the recorded one.
        float accuracy = location.getAccuracy();
        if (useGps) {
            return accuracy <= 100.0F;
        } else {
            return accuracy <= 200.0F;
        }
    }

    /**
     * 是否是高精度定位
     */
    public static boolean isHighAccuracy(Location location) {
        // The same 50 m limit applies whatever the source, and only fixes within it can be
        // recorded.
        return location.getAccuracy() <= 50.0F;
    }

    public static LocationRecorder getInstance() {
        // Takes the class lock on every call, so concurrent first calls still create a single
        // instance.
        synchronized (LocationRecorder.class) {
            if (instance == null) {
                instance = new LocationRecorder();
            }
            return instance;
        }
    }

    public void clearRecordLocation() {
        recordLocation = null;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public Location getAccurateLocation() {
        return accurateLocation;
    }

    public Location getBetterLocation() {
        return betterLocation;
    }

    public Location getRecordLocation() {
        return recordLocation;
    }

    public boolean isGpsConnected() {
        return gpsConnected;
    }

    /**
     * 存储定位点，每隔20秒批量写入一次
     *
     * @param location
     */
    private void saveLocation(Location location) {
        // Without this permission the point is neither queued nor stored, though it is still
        // returned and broadcast as the recorded point.
        if (!PermissionUtil.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return;
        }
        synchronized (pendingLocations) {
            pendingLocations.add(new MyLocation(location));
        }
        // The flush depends on fix time, not the clock. Because lastSaveTime starts at 0, the
        // first saved point flushes at once. After a flush at 100000, points at 110000 and 120000
        // wait, and a point at 120001 writes all three.
        if (location.getTime() - lastSaveTime > 20000) {
            // Insert and clear run under the same lock as add, so a point queued by another thread
            // cannot be cleared unwritten.
            synchronized (pendingLocations) {
                LocationStore.insertAll(AppContext.getContext(), pendingLocations);
                pendingLocations.clear();
            }
            lastSaveTime = location.getTime();
        }
    }

    /**
     * In milliseconds, because it is compared with fix-time differences and divided by 1000 for
     * the seconds shown in the reason text.
     */
    public void setLocateFrequency(long locateFrequency) {
        this.locateFrequency = locateFrequency;
    }

    /**
     * When true, every fix counts as GPS in processLocation, whatever its provider.
     */
    public void setGpsConnected(boolean gpsConnected) {
        this.gpsConnected = gpsConnected;
    }

    /**
     * 处理收到的定位点
     *
     * @param location
     */
    public void processLocation(Location location) {
        // 虚拟位置不做处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && location.isFromMockProvider()) {
            // The mock check runs only from API 18 on. Dropped fixes never touch any state.
            return;
        }
        // 无效位置，不做处理
        if (!GeoUtils.isValidLocation(location)) {
            return;
        }

        // 时间无效时使用当前时间
        if (location.getTime() < 1 || DateUtil.isFarFromNow(location.getTime())) {
            // Replaces the time on the caller's own Location object, so every later time
            // comparison uses a real timestamp.
            location.setTime(System.currentTimeMillis());
        }

        // 临时变量,位置连接状态
        boolean isGps = "gps".equals(location.getProvider()) || gpsConnected;
        // 非gps设备，忽略速度
        if (!isGps) {
            // Also changes the caller's object, so broadcast non-GPS points carry speed 0.
            location.setSpeed(0);
        }

//        过滤定位源
        if (lastLocation != null) {
//            同一定位源的时间倒退时不处理
            if (location.getProvider().equals(lastLocation.getProvider()) && location.getTime() - lastLocation.getTime() < 0) {
                // Compares only fixes from the same provider, so an older fix from another
                // provider still passes.
                return;
            }

//            位置与上次相同且时间间隔不超过5秒时也不处理
            if (lastLocation.getLatitude() == location.getLatitude() &&
                    lastLocation.getLongitude() == location.getLongitude()
                    &&
                    location.getTime() - lastLocation.getTime() <= 5000) {
                // Identical coordinates within 5000 ms count as a repeat. After that interval the
                // same position is processed again.
                return;
            }
        }

        // Set before filtering, so a fix that filterLocation rejects still becomes the reference
        // for the next time and repeat checks.
        lastLocation = location;
//        过滤点，保留三个点
        Location[] locations = filterLocation(location, isGps, accurateLocation, betterLocation, recordLocation);
        // Slot 0 is filled for any fix that gets past the usability check, even one that fails
        // every later tier.
        if (locations[0] != null) {
//            保留精准点
            accurateLocation = locations[0];
//            发送精准定位广播
            LocationBroadcaster.sendAccurateLocation(AppContext.getContext(), accurateLocation);
        }
        if (locations[1] != null) {
//            保留较优点
            betterLocation = locations[1];
            LocationBroadcaster.sendBetterLocation(AppContext.getContext(), betterLocation);
        }
        if (locations[2] != null) {
//            保留待记录点
            recordLocation = locations[2];
            LocationBroadcaster.sendRecordLocation(AppContext.getContext(), recordLocation);
        }

    }

    /**
     * 过滤点
     *
     * @param location
     * @param isGps
     * @param accurateLocation
     * @param betterLocation
     * @param recordLocation
     * @return 返回值得顺序为[0]"精准定位" [1]"较优定位" [2]"需要记录的定位"
     */
    private Location[] filterLocation(Location location, boolean isGps, Location accurateLocation, Location betterLocation, Location recordLocation) {
        // Tiers the fix does not reach stay null, so an early return keeps the earlier slots
        // filled. The very first fix skips the usability check because accurateLocation is still
        // null.
        Location[] locations = new Location[3];
        // 精度不可用时不处理
        if (accurateLocation != null && !isLocationUsable(location, isGps)) {
            return locations;
        }
        LogUtil.d(location.toString());
        Bundle bundle = new Bundle();
        if (location.getExtras() != null) {
            bundle = location.getExtras();
        }
        // 记录本地时间
        bundle.putLong("timeLocal", System.currentTimeMillis());
        // Later reasons go into this bundle and are set on the location again, so receivers can
        // read timeLocal and any NotRecordReason.
        location.setExtras(bundle);

        // 判断是否第一次定位，首次定位时按定位类型启停GPS
        boolean isFirstLocate = accurateLocation == null;
        locations[0] = location;

        // GPS is switched only on the first fix, by the saved locate type: 0 stops it and any
        // other value starts it.
        if (isFirstLocate) {
            if (SpGpsUtil.getLocateType() == 0) {
                LocationProviderManager.getInstance().stopGps();
            } else {
                LocationProviderManager.getInstance().startGps();
            }
            LogUtil.d("startLocation from  isFirstLocate");
        }
        // 较优定位只要高精准度的，即小于阈值
        if (!isAccuracyAcceptable(location, isGps)) {
            bundle.putCharSequence("NotRecordReason", "位置不记录:" + "精度(" + location.getAccuracy() + "米)太大");
            location.setExtras(bundle);
            return locations;
        }

        // A GPS fix at 80 m reaches this better tier but cannot be recorded, since recording needs
        // 50 m or less.
        locations[1] = location;

        // 没有精度，不记录
        if (!location.hasAccuracy()) {
            bundle.putCharSequence("NotRecordReason", "位置不记录:" + "没有精度");
            location.setExtras(bundle);
            return locations;
        }

        // 非GPS定位，不记录
        if (!isGps) {
            // Only GPS fixes can become track points, so network fixes stop at the better tier.
            bundle.putCharSequence("NotRecordReason", "位置不记录:" + "网络定位");
            location.setExtras(bundle);
            return locations;
        }

        // 记录点只要高精准度的
        if (!isHighAccuracy(location)) {
            bundle.putCharSequence("NotRecordReason", "位置不记录:" + "精度(" + location.getAccuracy() + "米)太大");
            location.setExtras(bundle);
            return locations;
        }

        if (!location.hasAltitude()) {
            // Borrows the last recorded altitude only when accuracy is under 50 and the fix is
            // less than 20000 ms newer, for example 12 s later. Otherwise the fix is not recorded.
            if (recordLocation != null && (location.hasAccuracy() && location.getAccuracy() < 50) && location.getTime() - recordLocation.getTime() < 20000L) {// 时间间隔在20s内，精度足够的时候才使用上一个点的海拔
                // 没有海拔，使用上一个记录点的海拔信息
                location.setAltitude(recordLocation.getAltitude());
            } else {
                bundle.putCharSequence("NotRecordReason", "位置不记录:" + "没有海拔");
                location.setExtras(bundle);
                return locations;
            }
        }

        if (location.getAltitude() == 0.0D) {
            // A zero altitude is refused while no average exists. The average stays 0 until a
            // point with a nonzero altitude is recorded.
            if (averageAltitude == 0.0D) {
                bundle.putCharSequence("NotRecordReason", "位置不记录:" + "没有海拔信息");
                location.setExtras(bundle);
                return locations;
            }
            // 海拔与平均海拔相差过大
            if (Math.abs(location.getAltitude() - averageAltitude) > 200) {
                bundle.putCharSequence("NotRecordReason", "位置不记录:" + "海拔(" + location.getAltitude() + "米)异常");
                location.setExtras(bundle);
                return locations;
            }
        }

        // 计算与上一个记录点的距离和速度
        double distanceFromLastRecord = 0.0D;
        // With no earlier recorded point, distance, interval and speed all stay 0. That first
        // recordable fix therefore passes both the outlier and the distance tests.
        if (recordLocation != null) {
            distanceFromLastRecord = GeoUtils.distanceBetween(recordLocation, location);
        }
        long timeInterval = 0;
        if (recordLocation != null) {
            timeInterval = location.getTime() - recordLocation.getTime();
        }
        double speedFromLastRecord = 0.0D;
        if (timeInterval > 0) {
            // Time is in milliseconds, so this is distance per second: 50 over 5000 ms gives 10.
            speedFromLastRecord = 1000 * distanceFromLastRecord / timeInterval;
        }

        // 过滤掉由于信号不稳定产生的异常点
        // 当瞬间速度超过平均速度的5倍时，视为异常点不记录，但连续异常点数量少于3个时才去掉，否则重置平均速度
        if (speedSampleCount > 5 && speedFromLastRecord > 5.0 * averageSpeed) {
            // Applies only after more than 5 speed samples. With an average of 2, speeds above 10
            // are dropped for up to three fixes in a row. The fourth resets the average and its
            // count, and then goes on to the distance checks.
            if (outlierCount < 3) {
                bundle.putCharSequence("NotRecordReason", "位置不记录:" + "异常点");
                location.setExtras(bundle);
                ++outlierCount;
                return locations;
            } else {
                averageSpeed = 0.0D;
                speedSampleCount = 0;
            }
        }
        // Any fix reaching here ends the outlier streak, including that fourth one.
        outlierCount = 0;

        boolean mDistanceSwitch;
//        mDistanceSwitch是否满足最小有效距离
        int minDistance = getMinDistance();
        // A stored minimum of 0 or less falls back to 10.
        if (minDistance <= 0) {
            minDistance = 10;
        }
        if (distanceFromLastRecord >= minDistance) {
            mDistanceSwitch = true;
        } else {
            mDistanceSwitch = false;
        }

        // 非首个记录点，且不是由高速转为静止、精度没有明显提高、移动距离小于最小有效距离时，不记录
        if (recordLocation != null
                && (location.getSpeed() != 0.0F || !(recordLocation.getSpeed() > 1.0F))
                && !(location.getAccuracy() - recordLocation.getAccuracy() < -10.0F)
                && !mDistanceSwitch) {
            // Skips recording without returning, when all of these hold: an earlier record exists,
            // the fix is not a drop from above 1 to exactly 0 speed, accuracy did not improve by
            // more than 10, and the distance is short. For example, accuracy going from 30 to 15
            // gives -15, so that point is recorded anyway.
            if (minDistance > 20) {
                bundle.putCharSequence("NotRecordReason", "位置不记录:" + "2点之间距离小于" + minDistance + "米");
                location.setExtras(bundle);
            }
        } else {
            // The interval check applies only when the distance was met. A point kept for better
            // accuracy or for stopping is never held back by locateFrequency.
            if (mDistanceSwitch && location.getTime() - lastRecordTime < locateFrequency) {
                bundle.putCharSequence("NotRecordReason", "位置不记录:" + "时间间隔小于最小记录时间间隔" + (locateFrequency / 1000) + "秒");
                location.setExtras(bundle);
                return locations;
            }
            // 记录
            lastRecordTime = location.getTime();
            // This slot makes processLocation store the fix as recordLocation, the reference for
            // the next distance, speed and altitude checks.
            locations[2] = location;
            saveLocation(location);
            // 计算最新平均海拔
            if (location.getAltitude() != 0) {
                // Plain mean over the first 20 nonzero altitudes, then each new one has weight
                // 1/21. For example, an average of 100 with altitude 121 gives (2000+121)/21 =
                // 101.
                if (altitudeSampleCount < 20) {
                    averageAltitude = (averageAltitude * (double) altitudeSampleCount + location.getAltitude()) / (double) (altitudeSampleCount + 1);
                } else {
                    averageAltitude = (averageAltitude * 20.0 + location.getAltitude()) / 21.0;
                }
                ++altitudeSampleCount;
            }
            // 计算最新平均速度，只使用前后两点精度都足够高的情况
            if (recordLocation != null && recordLocation.getAccuracy() <= 15.0F &&
                    location.getAccuracy() <= 15.0F) {
                // Uses only pairs where both points are within 15 m. Same scheme as altitude: an
                // average of 2 and a speed of 4.2 give 44.2/21 ≈ 2.10. The count keeps rising past
                // 20, and the outlier test reads it.
                if (speedSampleCount < 20) {
                    averageSpeed = (averageSpeed * (double) speedSampleCount + speedFromLastRecord) / (double) (speedSampleCount + 1);
                } else {
                    averageSpeed = (averageSpeed * 20.0 + speedFromLastRecord) / 21.0;
                }
                ++speedSampleCount;
            }
        }
        return locations;
    }

}
