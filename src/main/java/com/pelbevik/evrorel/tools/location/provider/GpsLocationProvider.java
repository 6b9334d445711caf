/*
 * Drives the device's built-in GPS through LocationManager and brings in the Baidu network
 * provider when GPS fixes stop. start and stop are posted to the main handler and serialized on
 * lock. start requests GPS updates at most every 2 s, starts a 10 s connect-state timer, registers
 * the GPS status listener and refreshes the network fallback. Each valid GPS fix marks the
 * provider connected, fills a zero altitude, feeds the recorder and stops the network provider. It
 * also arms a 15 s timeout that disconnects and refreshes the fallback if the recorder has no
 * fresh accurate fix. Connection state reaches the rest of the app through LocationBroadcaster.
 */
package com.pelbevik.evrorel.tools.location.provider;

import app.util.AppContext;
import app.util.GeoUtils;
import app.util.MainHandler;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.pelbevik.evrorel.tools.location.LocationProvider;
import com.pelbevik.evrorel.tools.locateprocess.GnssStatusHolder;
import com.pelbevik.evrorel.tools.locateprocess.LocationBroadcaster;
import com.pelbevik.evrorel.tools.locateprocess.LocationRecorder;
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.SpGpsUtil;

import java.util.Timer;
import java.util.TimerTask;

public class GpsLocationProvider implements LocationProvider {

    private static final String TAG = "GpsLocationProvider";
    final private int locateMode = 0;

    /**
     * Created eagerly, so constructing this class also creates and configures the Baidu client.
     */
    private BaiduLocationProvider networkProvider = new BaiduLocationProvider();
    private LocationManager locationManager;
    private GpsStatus.Listener gpsStatusListener;
    private Location lastLocation; // 上次位置
    private int timeToFirstFix;
    private Timer timer;

    /**
     * Read from the location listener, the handler tasks and the Timer thread, hence volatile.
     */
    private volatile boolean started = false;
    private volatile boolean connected = false;

    /**
     * Time of the last connect-state broadcast. setConnected uses it to limit unchanged-state
     * repeats to one per 30 s.
     */
    private long lastUpdateTime;
    private Double lastAltitude = null;//上一个高度，用于避免定位不到高度时的情况
    private long lastAltitudeTime;//最后一次赋值高度的时间

    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null && GeoUtils.isValidCoordinate(location.getLatitude(), location.getLongitude())) {
                long time = location.getTime();
                // A fix counts as located when it is the first fix or comes within 30 s of the
                // previous one. For example, a fix 45 s after the last is still recorded, but it
                // does not cancel a pending timeout.
                if (lastLocation == null || ((time - lastLocation.getTime()) <= 30 * 1000)) {
                    // 与上一个点间隔不超过30秒时标记为已定位
                    markLocated();
                }

                double altitude = location.getAltitude();
                // 仅自动纠正高度为0的情况
                if (altitude == 0) {
                    // A zero altitude is filled only from a non-zero reading taken less than 5 min
                    // earlier. For example, with a real altitude at t=0, a zero at t=4 min is
                    // filled, but a zero at t=6 min stays 0.
                    if (lastAltitude != null && (time - lastAltitudeTime) < 5 * 60 * 1000) {
                        location.setAltitude(lastAltitude);
                    }
                } else {
                    lastAltitude = altitude;
                    lastAltitudeTime = time;
                }

                //记录轨迹
                if (started) {
                    LocationRecorder.getInstance().processLocation(location);
                }
                // 停止基站定位
                networkProvider.stop();

                // Becomes the reference for the next 30 s located check and for the satellite
                // status snapshots.
                lastLocation = location;
            } else {
                // 坐标非法
                setConnected(false);
            }

            // 每次收到定位点后，安排超时检查
            scheduleTimeoutCheck();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status changes are only logged; connection state and the fallback are not touched.
            switch (status) {
                case android.location.LocationProvider.OUT_OF_SERVICE:// 定位不可用
                    logError("onStatusChanged:定位 不可用:" + status + "--provider：" + provider);
                    break;

                case android.location.LocationProvider.TEMPORARILY_UNAVAILABLE:// 暂时不可用
                    logError("onStatusChanged: 定位 暂时不可用:" + status + "--provider：" + provider);
                    break;

                case android.location.LocationProvider.AVAILABLE:// 定位可用
                    logError("onStatusChanged: 定位 有效:" + status + "--provider：" + provider);
                    break;

                default:
                    logError("onStatusChanged: 定位状态为其他:" + status + "--provider：" + provider);
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Whichever provider changed, the handler re-checks the current state of
            // NETWORK_PROVIDER.
            onNetworkProviderChanged();
        }

        @Override
        public void onProviderDisabled(String provider) {
            onNetworkProviderChanged();
        }

    };

    /**
     * Switch for the network fallback. refreshNetworkLocation starts the Baidu provider only while
     * this is true.
     */
    private boolean networkEnabled = true;

    public void setNetworkEnabled(boolean networkEnabled) {
        this.networkEnabled = networkEnabled;
        // Enabling does not start the fallback at once; it waits for the next
        // refreshNetworkLocation.
        if (!this.networkEnabled) {
            // 禁用基站定位
            networkProvider.stop();
        }
    }

    /**
     * True when no timeout task is queued, so the next fix may post one. It is false while a task
     * is pending.
     */
    private boolean timeoutScheduled = true;
    private Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            // Reset first, so the next fix can arm a new check even when this run finds GPS fresh.
            timeoutScheduled = true;
            // 超时未收到有效定位点，认为GPS已经连接失败
            Location location = LocationRecorder.getInstance().getAccurateLocation();
            // For example, a recorder fix 10 s old leaves everything unchanged, while a fix 20 s
            // old or none at all disconnects and refreshes the fallback.
            if (location == null || System.currentTimeMillis() - location.getTime() > 15 * 1000) {
                setConnected(false);
                // 刷新基站定位作为补充
                refreshNetworkLocation();
            }
        }

    };
    /**
     * Serializes the start and stop bodies.
     */
    private final Object lock = new Object();

    public GpsLocationProvider() {
        locationManager = (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public String getName() {
        return GpsLocationProvider.class.getSimpleName();
    }

    @Override
    public void start() {
        // Posted so that registration runs on the main looper whatever thread calls start.
        MainHandler.post(new Runnable() {

            @Override
            public void run() {
                synchronized (lock) {
                    // 注册内置定位监听，间隔不超过2秒
                    long minTime = Math.min(SpGpsUtil.getLocateFrequency(), 2000);
                    // Requested on every start, even when already started. Requesting again with
                    // the same listener replaces the earlier request, so a changed frequency takes
                    // effect.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, 0, locationListener);
                    // The one-time setup runs only on the first start after construction or after
                    // a stop.
                    if (started == false) {
                        started = true;
                        startLocationTimer();
                        registerGpsStatusListener();
                        refreshNetworkLocation();
                    }
                }
            }
        });
    }

    @Override
    public void stop() {
        MainHandler.post(new Runnable() {

            @Override
            public void run() {
                synchronized (lock) {
                    // Does nothing when not started. Otherwise it tears down the timer, updates,
                    // status listener and network fallback, and broadcasts a disconnect.
                    if (started) {
                        started = false;
                        cancelTimer();
                        // 移除内置定位监听
                        locationManager.removeUpdates(locationListener);
                        if (gpsStatusListener != null) {
                            locationManager.removeGpsStatusListener(gpsStatusListener);
                        }
                        setConnected(false);
                        networkProvider.stop();
                        logError("内置gps定位停止");
                    }
                }
            }
        });
    }

    /**
     * Starts or stops the fallback to follow the system NETWORK_PROVIDER. refreshNetworkLocation
     * still requires started and networkEnabled.
     */
    private void onNetworkProviderChanged() {
        if (locationManager == null) {
            return;
        }
        if (isNetworkProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            refreshNetworkLocation();
        } else {
            networkProvider.stop();
        }
    }

    /**
     * 注册GPS状态接收器
     */
    private void registerGpsStatusListener() {
        // The listener is built once and re-added on each start, so a stop and start cycle
        // registers the same instance.
        if (gpsStatusListener == null) {
            gpsStatusListener = new GpsStatus.Listener() {

                @Override
                public void onGpsStatusChanged(int event) {
                    GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                    switch (event) {
                        case GpsStatus.GPS_EVENT_FIRST_FIX:
                            timeToFirstFix = gpsStatus.getTimeToFirstFix();
                            logError("第一次定位:" + timeToFirstFix);
                            setConnected(true);
                            break;
                        case GpsStatus.GPS_EVENT_STARTED:
                            logError("定位启动");
                            break;
                        case GpsStatus.GPS_EVENT_STOPPED:
                            logError("定位结束");
                            // The GPS engine stopped, so the provider is marked disconnected and
                            // the network fallback is refreshed.
                            setConnected(false);
                            refreshNetworkLocation();
                            break;
                        case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                            // Snapshots are published only while started. They use the last GPS
                            // fix or, failing that, the system's last known GPS location, tagged
                            // with the current connect flag.
                            if (started) {
                                CustomGnssStatus customGnssStatus = null;
                                if (gpsStatus != null) {
                                    Location location = lastLocation;
                                    if (location == null) {
                                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                    }
                                    customGnssStatus = CustomGnssStatus.parse(gpsStatus, location, (byte) 1);
                                    customGnssStatus.setConnect(connected);
                                }
                                GnssStatusHolder.getInstance().updateGnssStatus(customGnssStatus);
                            }
                            break;
                        default:
                            break;
                    }
                }

            };
        }
        // 注册GPS状态监听器
        locationManager.addGpsStatusListener(gpsStatusListener);
    }

    /**
     * Arms at most one 15 s check at a time. Later fixes leave a queued check in place, and
     * markLocated removes it.
     */
    private void scheduleTimeoutCheck() {
        if (timeoutScheduled) {
            timeoutScheduled = false;
            // 延迟15秒检查是否超时未收到有效定位点
            MainHandler.postDelayed2(timeoutTask, 15 * 1000);
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Removes the queued task only when one is pending, and marks that none is queued.
     */
    private void cancelTimeoutCheck() {
        if (!timeoutScheduled) {
            timeoutScheduled = true;
            MainHandler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * 刷新基站定位状态
     */
    private void refreshNetworkLocation() {
        // When not started the network provider is left alone, but the satellite status is cleared
        // in every case.
        if (started) {
            if (networkEnabled && isNetworkProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // 开启基站定位
                networkProvider.start();
            } else {
                networkProvider.stop();
            }
        }
        // 清空卫星状态
        GnssStatusHolder.getInstance().updateGnssStatus(null);
    }

    /**
     * 标记被定位
     */
    private void markLocated() {
        setConnected(true);
        cancelTimeoutCheck();
    }

    /**
     * 设置连接状态
     *
     * @param connected true:连接成功，false：连接失败
     */
    private void setConnected(boolean connected) {
        // Broadcasts when the state flips, or repeats the same state once 30 s have passed. For
        // example, true at t=0 and true again at t=20 s sends nothing, while at t=31 s it sends.
        long now = System.currentTimeMillis();
        if (this.connected != connected || now - lastUpdateTime > 30 * 1000) {
            this.connected = connected;
            dispatchConnectState(now);
        }
    }

    private void startLocationTimer() {
        cancelTimer();
        timer = new Timer();
        // Fires at once and then every 10 s on the Timer's own thread. It broadcasts the current
        // state whether or not it changed and refreshes lastUpdateTime.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                if (started) {
                    dispatchConnectState(System.currentTimeMillis());
                }
            }
        }, 0, 10 * 1000);
    }

    private void logError(String msg) {
        LogUtil.e(TAG, msg);
    }

    private boolean isNetworkProviderEnabled(String provider) {
        // Returns false when there is no LocationManager. It checks whatever provider name it is
        // given.
        return locationManager != null && locationManager.isProviderEnabled(provider);
    }

    private void dispatchConnectState(long time) {
        lastUpdateTime = time;
        LocationBroadcaster.sendGpsConnectChanged(connected);
    }

}
