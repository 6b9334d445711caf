/*
 * Wraps LocationManager2 for Baidu-map and older screens. Plain LocationListener callers are
 * wrapped so they hear only accurate-location changes; each wrapper is kept in a map so the same
 * listener can be removed later. GpsListener callers are registered with LocationManager2 as they
 * are. Position getters delegate to LocationManager2, and the ones returning Baidu LatLng convert
 * from GPS coordinates through CoordinateConverter. Address queries go to ReverseGeocodeManager.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置管理：百度地图页面及旧页面使用的定位接口，位置数据来自 LocationManager2，
 * 坐标按百度地图的坐标系（BD-09）给出
 */
public class LocationManager {

    private static final LocationManager instance = new LocationManager();

    public static LocationManager getInstance() {
        return instance;
    }

    private LocationManager() {
    }

    /**
     * 位置回调
     */
    public interface LocationListener {
        void onLocationChanged(Location location);
    }

    /**
     * GPS位置回调，与 LocationManager2 的回调相同
     */
    public interface GpsListener extends LocationManager2.LocationListener2 {
    }

    /**
     * 每个 LocationListener 对应注册到 LocationManager2 的回调
     */
    private final Map<LocationListener, LocationManager2.LocationListener2> wrappers = new HashMap<>();

    public void addLocationListener(final LocationListener listener) {
        if (listener == null) {
            return;
        }
        LocationManager2.LocationListener2 wrapper;
        synchronized (wrappers) {
            // Adding a listener already in the map does nothing, so each listener is registered
            // with LocationManager2 only once.
            if (wrappers.containsKey(listener)) {
                return;
            }
            // Only onAccurateLocationChanged is forwarded; record and better-location updates are
            // dropped for these listeners.
            wrapper = new LocationManager2.LocationListener2() {
                @Override
                public void onRecordLocationChanged(Location location) {
                }

                @Override
                public void onLatestBetterLocationChanged(Location location) {
                }

                @Override
                public void onAccurateLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            wrappers.put(listener, wrapper);
        }
        // Registration happens after the lock on wrappers is released, so LocationManager2 is not
        // called while that lock is held.
        LocationManager2.getInstance().addLocationListener(wrapper);
    }

    public void removeLocationListener(LocationListener listener) {
        LocationManager2.LocationListener2 wrapper;
        synchronized (wrappers) {
            // Removing an unknown or already removed listener finds no wrapper and does nothing.
            wrapper = wrappers.remove(listener);
        }
        if (wrapper != null) {
            LocationManager2.getInstance().removeLocationListener(wrapper);
        }
    }

    /**
     * GpsListener extends LocationListener2, so it hears all three callbacks directly.
     */
    public void addGpsListener(GpsListener listener) {
        LocationManager2.getInstance().addLocationListener(listener);
    }

    public void removeGpsListener(GpsListener listener) {
        LocationManager2.getInstance().removeLocationListener(listener);
    }

    public void addListener(GpsListener listener) {
        addGpsListener(listener);
    }

    public void removeListener(GpsListener listener) {
        removeGpsListener(listener);
    }

    /**
     * 最后的位置：记录位置、较好位置、精确位置中最先有的一个
     */
    public Location getLastLocation() {
        return LocationManager2.getInstance().getBestLocation();
    }

    public Location getLocation() {
        return getLastLocation();
    }

    public Location getCurrentLocation() {
        return getLastLocation();
    }

    public Location getAccurateLocation() {
        return LocationManager2.getInstance().getAccurateLocation();
    }

    /**
     * 精确位置的GPS坐标
     */
    public com.amap.api.maps.model.LatLng getAccurateLatLng() {
        // Returned as the amap LatLng type, unlike the Baidu LatLng getters below.
        return LocationManager2.getInstance().getAccurateLatLng();
    }

    /**
     * 最后位置的百度坐标，没有位置时为null
     */
    public LatLng getLastLatLng() {
        Location location = getLastLocation();
        // A null location gives null; otherwise latitude and longitude go through toBaiduLatLng.
        return location == null ? null : toBaiduLatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * 我的当前位置（3分钟内、精度100米以内）的百度坐标，没有时为null
     */
    public LatLng getMyLatLng() {
        // LocationManager2 decides whether a latest position qualifies; when none does, this is
        // null, and the same check drives isLocationAvailable.
        com.amap.api.maps.model.LatLng latLng = LocationManager2.getInstance().getLatestLatLng();
        return latLng == null ? null : toBaiduLatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * 是否已有可用的定位（3分钟内、精度100米以内）
     */
    public boolean isLocationAvailable() {
        return LocationManager2.getInstance().getLatestLatLng() != null;
    }

    public boolean isGpsAvailable() {
        return LocationManager2.getInstance().isGpsConnected2();
    }

    public float getBearing() {
        // Reads LocationManager2's bearing field directly.
        return LocationManager2.getInstance().bearing;
    }

    public int getSatelliteNum() {
        return LocationManager2.getInstance().getSatelliteCount();
    }

    public int getSatellitesNum() {
        return getSatelliteNum();
    }

    /**
     * 按平均速度估算走完剩余距离（米）的时间（毫秒），没有速度时为0
     */
    public long estimateTime(double distance) {
        return LocationManager2.getInstance().estimateTravelTime(distance);
    }

    /**
     * 查询坐标点的地址
     */
    public void queryAddress(LatLng latLng, GeocodeCallback callback) {
        // Repackages the point's latitude and longitude as the amap LatLng that
        // ReverseGeocodeManager takes; the result goes to the callback.
        ReverseGeocodeManager.INSTANCE.requestAddress(new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude, false), callback);
    }

    private static LatLng toBaiduLatLng(double latitude, double longitude) {
        // CoordinateConverter with CoordType.GPS turns WGS-84 input into Baidu's BD-09
        // coordinates.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(latitude, longitude)).convert();
    }
}
