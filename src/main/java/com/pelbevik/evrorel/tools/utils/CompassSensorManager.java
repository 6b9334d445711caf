/*
 * Turns orientation-sensor readings into a compass heading and passes it to registered listeners
 * and, when enabled, to the home-screen widget. A single shared instance registers itself with the
 * system SensorManager in startListen. It unregisters once stopListen leaves the listener set
 * empty. Each reading's azimuth gets the magnetic declination added when the true-north setting is
 * on, is folded into 0–360, and is pushed only when it moves more than half a degree from the last
 * pushed heading. That last heading is kept, so new listeners and getLastDegree callers get a
 * value at once.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;

import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;

import java.util.HashSet;

/**
 * 指南针管理类
 *
 */
public class CompassSensorManager implements SensorEventListener {

    /**
     * Volatile so that other threads see the instance written inside the synchronized block in
     * getInstace.
     */
    private static volatile CompassSensorManager instance;

    private SensorManager mSensorManager;
    /**
     * Heading last sent to listeners. It is 0 until the first accepted reading and is the baseline
     * for the half-degree change test.
     */
    private float mLastDegree = 0;
    /**
     * Guarded by synchronizing on the set itself in notifyDirection, startListen and stopListen.
     */
    private final HashSet<CompassListener> compassListeners = new HashSet<>();
    private boolean notifyWidgetCompass = false;

    private CompassSensorManager() {
        mSensorManager = (SensorManager) AppContext.getContext().getSystemService(
                Context.SENSOR_SERVICE);
    }

    private Float lastDeclination= null;  // 上次地磁角偏角
    private long lastDeclinationTime = 0;  // 上次地磁角偏角获取时间
    /**
     * Returns the degrees to add for true north, or 0 when the setting is off. It recomputes from
     * the accurate location at most once every ten minutes. Without a location it reuses the
     * cached value, or 0 if none was ever computed.
     */
    private float getDeclination(){
        long now = System.currentTimeMillis();
        if (SpUtils.isTrueNorthValue()){  // 获取当前地区真北角偏差
            Location mLocation = LocationManager2.getInstance().getAccurateLocation();
            if (mLocation != null) {
                // 10*60*1000 is 600000 ms.
                if (lastDeclination == null || now - lastDeclinationTime > 10*60*1000) { //没有获取过或者上次获取时间超过10分钟
                    GeomagneticField gmf = new GeomagneticField((float)mLocation.getLatitude(),
                        (float) mLocation.getLongitude(), (float) mLocation.getAltitude(),
                        System.currentTimeMillis());
                    lastDeclination = gmf.getDeclination();
                    lastDeclinationTime = now;
                }
            }
            return lastDeclination!=null?lastDeclination:0;
        }else {
            return 0;
        }

    }

    /**
     * Takes the class lock on every call, not only the first.
     */
    public static CompassSensorManager getInstace() {

        synchronized (CompassSensorManager.class) {
            if (instance == null) {
                instance = new CompassSensorManager();
            }
        }

        return instance;
    }

    /**
     * 通知给各个监听对象
     */
    private void notifyDirection(float degree) {
        // Holding the set's lock keeps startListen and stopListen from changing the set during
        // iteration.
        synchronized (compassListeners) {
            for (CompassListener compassListener : compassListeners) {
                compassListener.changed(degree);
            }
        }
        if (notifyWidgetCompass) {  // 通知桌面Widget
            EvrorelAppWidgetProvider.sendSetAzimuth(degree);
        }
    }

    public float getLastDegree() {
        return mLastDegree;
    }

    public interface CompassListener {
        public void changed(float degree);
    }

    /**
     * 设置是否通知桌面Widget更新方位
     */
    public void notifyWidgetCompass(boolean notifyWidgetCompass) {
        this.notifyWidgetCompass = notifyWidgetCompass;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // Example: an azimuth of 355 plus a declination of 10 gives 365, which normalizes to
            // (365+720)%360 = 5.
            float tempDegree = normalizeDegree(event.values[0] + getDeclination());
            // A heading of exactly 0 is never pushed. With a last heading of 10.0, a reading of
            // 10.3 is dropped and 10.6 is pushed.
            if (Math.abs(tempDegree) > 0 && Math.abs(tempDegree - mLastDegree) > 0.5) // 需要大于0.5才改变值
            {
                mLastDegree = tempDegree;
                notifyDirection(mLastDegree);
            }
        }

    }

    /**
     * 开始监听
     */
    public void startListen(CompassListener listener) {
        // When the compass is unusable, nothing is registered and the listener is never called.
        if (App.app.isCompassCanUse()) {
            synchronized (compassListeners) {
                compassListeners.add(listener);
            }

            Sensor mOrientationSensor = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ORIENTATION);
            mSensorManager.registerListener(this, mOrientationSensor,
                    Sensor.TYPE_ORIENTATION);

            // Gives the new listener the cached heading at once, which is still 0 before any
            // reading has been accepted.
            listener.changed(mLastDegree);
        }
    }

    /**
     * 停止监听
     */
    public void stopListen(CompassListener listener) {
        if (App.app.isCompassCanUse() && listener != null) {
            synchronized (compassListeners) {
                compassListeners.remove(listener);
                // The sensor stays registered while any listener remains.
                if (compassListeners.isEmpty()) {
                    mSensorManager.unregisterListener(this);
                }
            }
        }
    }

    /**
     * Adding 720 makes inputs down to -720 positive before the modulo, so -10 becomes 350.
     */
    private float normalizeDegree(float degree) {
        return (degree + 720) % 360;
    }

}
