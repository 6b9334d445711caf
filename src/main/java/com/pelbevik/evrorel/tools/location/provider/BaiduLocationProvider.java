/*
 * Non-GPS location source built on the Baidu location SDK; the GPS provider in this package
 * creates and drives it as a fallback. The constructor configures a battery-saving GCJ02 client
 * with a 1.5 s first scan span and GPS off. start registers the listener and asks for a fix, and
 * stop unregisters it and stops the client. Fixes of type 161 or 61 with valid coordinates are
 * converted to Android Locations and corrected by GeoUtils. They are passed to the recorder only
 * when the position changed, after which the scan span moves to 6 s.
 */
package com.pelbevik.evrorel.tools.location.provider;

import app.util.AppContext;
import app.util.GeoUtils;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelbevik.evrorel.tools.location.LocationProvider;
import com.pelbevik.evrorel.tools.locateprocess.LocationRecorder;
import com.pelbevik.evrorel.tools.utils.LogUtil;

class BaiduLocationProvider implements LocationProvider {

    private LocationClient locationClient;
    /**
     * Reset by start, so the first fix after a restart is never dropped as a duplicate.
     */
    private Location lastLocation = null; // 上次位置

    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            logWarn("onLocDiagnosticMessage  " + s);
            super.onLocDiagnosticMessage(i, i1, s);
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            // Only these two loc types are used; every other type, including errors, is dropped
            // without logging.
            if (bdLocation.getLocType() == 161 || bdLocation.getLocType() == 61) {
                if (GeoUtils.isValidCoordinate(bdLocation.getLatitude(), bdLocation.getLongitude())) {
                    logWarn("onReceiveLocation  " + bdLocation.getLatitude() + ", " + bdLocation.getLongitude() + ", " + bdLocation.getCoorType() + ", " + bdLocation.getLocType() + ", " + bdLocation.getTime() + ", " + bdLocation.getRadius());

                    // 记录轨迹
                    Location location = convertLocation(bdLocation);
                    GeoUtils.correctLocation(location);

                    // Recorded when latitude or longitude differs from the last recorded fix;
                    // an identical position is skipped.
                    if (lastLocation == null || (lastLocation.getLatitude() != location.getLatitude() || lastLocation.getLongitude() != location.getLongitude())) {
                        // Recording requires the client to be running, but the scan span change
                        // and the lastLocation update happen either way.
                        if (locationClient.isStarted()) {
                            LocationRecorder.getInstance().processLocation(location);
                        }
                        // 基站定位坐标更新频率改为6秒
                        updateScanSpan(6000);
                        lastLocation = location;
                    }
                }
            }
        }
    };

    public BaiduLocationProvider() {
        initClient();
    }

    @Override
    public String getName() {
        return BaiduLocationProvider.class.getSimpleName();
    }

    @Override
    public void start() {
        // Guarded by isStarted, so repeated start calls do not register the listener twice or
        // reset lastLocation mid-run.
        if (!locationClient.isStarted()) {
            lastLocation = null;
            locationClient.start();
            locationClient.registerLocationListener(locationListener);
            locationClient.requestLocation();
            logWarn("基站定位 start");
        }
    }

    @Override
    public void stop() {
        // Calling this when the client is not started is a no-op. That lets the GPS provider call
        // stop on every GPS fix.
        if (locationClient.isStarted()) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            logWarn("基站定位 stop");
        }
    }

    private void initClient() {
        // Makes sure the constructing thread has a Looper before the client is created. The loop
        // is only prepared here, never run.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        locationClient = new LocationClient(AppContext.getContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 定位模式
        option.setCoorType("gcj02");// GCJ02坐标系
        option.setScanSpan(1500);// 首次扫描间隔1.5秒
        option.setIsNeedAddress(false);
        option.setOpenGps(false);// 不开启GPS
        locationClient.setLocOption(option);
    }

    private void updateScanSpan(int scanSpan) {
        // Compares against the client's current option, so the setter and log run only on a real
        // change. For example, 1500 becomes 6000 once, and later calls with 6000 do nothing.
        if (locationClient.getLocOption().getScanSpan() != scanSpan) {
            locationClient.getLocOption().setScanSpan(scanSpan);
            logWarn("基站定位 改变频率 " + scanSpan + "ms");
        }
    }

    private Location convertLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            return null;
        }
        // Type 61 is labelled GPS_PROVIDER, and every other accepted type, 161 here, is labelled
        // NETWORK_PROVIDER.
        String provider = bdLocation.getLocType() != 61 ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        Location location = new Location(provider);
        location.setLatitude(bdLocation.getLatitude());
        location.setLongitude(bdLocation.getLongitude());
        location.setAccuracy(bdLocation.getRadius());
        location.setAltitude(bdLocation.getAltitude());
        location.setBearing(bdLocation.getDirection());
        location.setSpeed(bdLocation.getSpeed());
        location.setTime(System.currentTimeMillis());// 使用系统时间
        if (location.getTime() < 1) {
            location.setTime(System.currentTimeMillis());
        }

        return location;
    }

    /**
     * Logs under a fixed tag that differs from the class name.
     */
    private void logWarn(String msg){
        LogUtil.w("NetworkLocationProvider", msg);
    }
}
