/*
 * Runs one shared repeating task while at least one caller key is registered. startTimer adds a
 * key and schedules the task if none is running; stopTimer removes a key and cancels the task once
 * the set is empty. Each tick posts an EventTimeTicker, and while KEY_TRACK_RECORD is registered
 * it also calls TrackPointDB.timeTick. Access to the key set and the task handle is synchronized
 * on the singleton.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.TaskScheduler;

import com.pelbevik.evrorel.domain.events.EventTimeTicker;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;

import java.util.HashSet;
import java.util.concurrent.ScheduledFuture;

/**
 * 时间定时器，只能启动一个
 */
public class TimeTickerUtil {
    private static volatile TimeTickerUtil instance;

    private TimeTickerUtil() {
    }

    public static TimeTickerUtil getInstace() {
        // Every call takes the class lock, so only one instance is ever created.
        synchronized (TimeTickerUtil.class) {
            if (instance == null) {
                instance = new TimeTickerUtil();
            }
        }
        return instance;
    }

    /**
     * 是否需要更新的标识
     */
    private HashSet<String> timerKeys = new HashSet<String>();
    /**
     * 定时器
     */
    private ScheduledFuture<?> timer = null;

    public static final String KEY_TRACK_RECORD = "key_track_record";
    public static final String KEY_MEMBER_LONGTITUDE_DIALOG = "MemberLongtitudeDialog";
    public static final String KEY_INTER_PHONE_SEND_POSI = "INTER_PHONE_SEND_POSI";

    /**
     * 是否有开启的属性
     *
     * @param key
     * @return
     */
    public synchronized boolean isTick(String key) {
        return timerKeys.contains(key);
    }

    /**
     * 开启定时器属性
     *
     * @param key
     */
    public synchronized void startTimer(String key) {
        // Keys form a set, not a count: starting the same key twice still needs only one stopTimer
        // for it.
        timerKeys.add(key);
        if (timer == null) {
            // Scheduled once with arguments 0L and 1000L; keys added later share this task.
            timer = TaskScheduler.scheduleAtFixedRate(new Runnable() {

                @Override
                public void run() {
                    // isTick synchronizes on the singleton, so each tick reads the key set under
                    // the same lock that start and stop use.
                    if (isTick(KEY_TRACK_RECORD)) {
                        TrackPointDB.getInstace().timeTick();
                    }
                    EventUtil.post(new EventTimeTicker());
                }
            }, 0L, 1000L);
        }
    }

    /**
     * 停止定时属性
     *
     * @param key
     */
    public synchronized void stopTimer(String key) {
        timerKeys.remove(key);
        // Removing an unknown key is harmless. The task stops only when no key remains, and
        // cancel(true) may interrupt a tick that is running.
        if (timerKeys.isEmpty()) {
            if (timer != null) {
                timer.cancel(true);
                timer = null;
            }
        }
    }

}
