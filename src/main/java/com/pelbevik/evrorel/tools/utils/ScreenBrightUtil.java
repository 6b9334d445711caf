/*
 * Keeps one shared instance that decides whether the screen should stay on and announces that
 * decision. update combines three conditions: a track is being recorded (held in memory or a
 * stored id above zero), the stored screen-always switch is on, and the track tab is showing. It
 * then logs the result and posts it as an event. The wake lock is touched only through the private
 * acquire and release, and each checks the lock's state first.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import com.pelbevik.evrorel.domain.events.EventScreenAlwaysSwitchChanged;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;

/**
 * 屏幕常亮开关控制
 */
public class ScreenBrightUtil{
    private static volatile ScreenBrightUtil instance = null;

    private WakeLockUtil wakeLock;

    private ScreenBrightUtil() {
        wakeLock = new WakeLockUtil(AppContext.getContext(), 10);
    }

    /**
     * 屏幕常亮开启
     */
    private void acquire() {
        // Because of this guard, a second acquire while the lock is held neither acquires nor logs
        // again.
        if (!isScreenBrightOpen()) {
            wakeLock.acquireWakeLock();
            FloatLogUtil.e(AppContext.getContext(), "屏幕常亮开启") ;
        }
    }

    public static ScreenBrightUtil getInstance(){
        // The class lock is taken on every call, even after creation, and the volatile field
        // publishes the instance to other threads.
        synchronized (ScreenBrightUtil.class) {
            if (instance == null){
                instance = new ScreenBrightUtil();
            }
        }
        return instance;
    }

    /**
     * 判断当前屏幕亮度是否是常亮，true为屏幕常亮
     * @return 屏幕亮度  true为屏幕常亮
     */
    private boolean isScreenBrightOpen(){
       return  wakeLock.isAcquired();
    }

    /**
     * 屏幕常亮 关闭
     */
    private void release(){
        if (isScreenBrightOpen()){
            wakeLock.releaseWakeLock();
            FloatLogUtil.e(AppContext.getContext(), "屏幕常亮关闭") ;
        }
    }
    /**
     * 根据当前状态计算屏幕常亮开关，并发送开关变化事件
     */
    public void update(){
        //在记录轨迹时，并且开关开启，并且处于轨迹详情界面时 屏幕常亮开启
        boolean switchOpen = (TrackRecorder.getInstance().hasCurrentTrack() || SpUtils.getRecordingTrackId() > 0)
                && SpUtils.isSwitchScreenAlways()
                && TabTrackActivity.Launcher.isTrackTabShowing();
        if(switchOpen){
            FloatLogUtil.e(AppContext.getContext(), "屏幕常亮开启") ;
        }else{
            FloatLogUtil.e(AppContext.getContext(), "屏幕常亮关闭") ;
        }
        // The event is posted on every call, even when the result has not changed, so receivers
        // see repeated values.
        EventUtil.post(new EventScreenAlwaysSwitchChanged(switchOpen));
    }
}
