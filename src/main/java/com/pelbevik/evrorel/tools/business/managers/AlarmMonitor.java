/*
 * Fires proximity alarms stored in AlarmDB as the device moves. Location updates enter through
 * onLocationUpdate, which throttles them by distance and passes them to a main-thread Handler. The
 * handler starts a background scan that matches enabled, non-running alarms inside each alarm's
 * own radius. Only the first match is announced per scan, by speech if enabled, vibration and an
 * EventAlarmReached post; it is then deleted or disabled so it cannot match again. The
 * checkingNearby flag blocks new scans from the start of a scan until five seconds after it ends,
 * and the other methods wrap AlarmDB reads and writes in background tasks that report to a
 * listener.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.GeoUtils;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.baidutts.TtsManager;
import com.pelbevik.evrorel.domain.events.EventAlarmReached;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.MyVibrator;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 到目的地或者到达途径点后，提示用户。
 */
public class AlarmMonitor {

    /**
     * Created lazily; the field is volatile so the double-checked locking in getInstance publishes
     * a fully built object.
     */
    private volatile static AlarmMonitor instance;
    private static final int MSG_CHECK_LOCATION =  0x42;
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_LOCATION:
                    // Removes any other check messages still queued, so a burst of updates
                    // produces one scan, for the message handled first.
                    AlarmMonitor.this.handler.removeMessages(MSG_CHECK_LOCATION);
                    Location location = (Location) msg.obj;
                    checkNearbyAlarms(location);
                    break;
            }
            return false;
        }
    });
    /**
     * Location of the last update that triggered a check; the distance throttle measures from
     * here, not from the most recent fix.
     */
    private Location lastLocation = null;
    /**
     * True from a scan's onPreExecute until 5000 ms after its onPostExecute; while it is set,
     * checkNearbyAlarms returns early, so locations arriving in that window are dropped rather
     * than queued.
     */
    private boolean checkingNearby = false;

    private AlarmMonitor() {

    }

    public static AlarmMonitor getInstance() {
        if (instance == null) {
            synchronized (AlarmMonitor.class) {
                if (instance == null) {
                    instance = new AlarmMonitor();
                }
            }
        }
        return instance;
    }

    public void addAlarm(final Alarm alarm, TNotifyListener<Alarm> listener) {
        ThreadExecuteHelper.execute(new Executable<Alarm>(listener) {
            @Override
            public Alarm execute() throws Exception {
                // Copies the id returned by AlarmDB onto the alarm, so the listener receives the
                // alarm as stored.
                int id = AlarmDB.getInstace().addAAlarm(alarm);
                alarm.id = id;
                return alarm;
            }
        });
    }

    public void removeAlarm(final int id, TNotifyListener<Void> listener) {
        ThreadExecuteHelper.execute(new Executable<Void>(listener) {
            @Override
            public Void execute() throws Exception {
                AlarmDB.getInstace().removeAAlarm(id);
                return null;
            }
        });
    }

    /**更新响应*/
    public void updateAlarmAsync(final Alarm alarm, TNotifyListener<Void> listener) {
        ThreadExecuteHelper.execute(new Executable<Void>(listener) {
            @Override
            public Void execute() throws Exception {
                updateAlarm(alarm);
                return null;
            }
        });
    }

    /**保存响应*/
    public void updateAlarm(Alarm alarm) {
        // Runs the database write on the calling thread; updateAlarmAsync wraps this same call in
        // a background task.
        AlarmDB.getInstace().updateAAlarm(alarm);
    }

    /**获取闹钟列表*/
    public void getAllAlarms2(TNotifyListener<List<Alarm>> listener) {
        ThreadExecuteHelper.execute(new Executable<List<Alarm>>(listener) {
            @Override
            public List<Alarm> execute() throws Exception {
                return AlarmDB.getInstace().getAllAlarms();
            }
        });
    }

    /**删除目的地闹钟*/
    public void removeAllDestAlarms(TNotifyListener<Void> listener) {
        ThreadExecuteHelper.execute(new Executable<Void>(listener) {
            @Override
            public Void execute() throws Exception {
                AlarmDB.getInstace().removeAllDestAlarm();
                return null;
            }
        });
    }

    /**获取目的地闹钟*/
    public void getDestAlarms2(TNotifyListener<List<Alarm>> listener) {
        ThreadExecuteHelper.execute(new Executable<List<Alarm>>(listener) {
            @Override
            public List<Alarm> execute() throws Exception {
                return AlarmDB.getInstace().getDestAlarms();
            }
        });
    }

    /**获取非目的地且是启用状态的闹钟*/
    public void getAllNotDestEnableAlarms2(TNotifyListener<List<Alarm>> listener) {
        // Unlike the other queries, this one uses a Bolts task; a null list is reported through
        // onError with an empty message, while an empty list still goes to onSucceed.
        BoltsUtil.excuteInBackground(new Callable<List<Alarm>>() {
            @Override
            public List<Alarm> call() throws Exception {
                return AlarmDB.getInstace().getAllNotDestEnableAlarms();
            }
        }, new Continuation<List<Alarm>, Object>() {
            @Override
            public Object then(Task<List<Alarm>> task) throws Exception {
                List<Alarm> alarms = task.getResult();
                if (alarms != null) {
                    listener.onSucceed(alarms);
                } else {
                    listener.onError("");
                }
                return null;
            }

        });
    }

    /**
     * GPS位置已经更新。
     * @param location 位置
     */
    public void onLocationUpdate(Location location) {
        if (location == null) {
            return;
        }
        // The first non-null location always triggers a check. Example: moves of 4 in a straight
        // line leave the anchor in place until the third move, 12 away, exceeds 10 and posts a
        // check.
        if (lastLocation == null || GeoUtils.distanceBetween(lastLocation, location) > 10) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_CHECK_LOCATION;
            msg.obj = location;
            handler.sendMessage(msg);
            lastLocation = location;
        }

    }

    /**检测当前接近的闹钟*/
    private void checkNearbyAlarms(Location location) {
        if (location == null || checkingNearby) {
            return;
        }
        ThreadExecuteHelper.execute(new Executable<List<Alarm>>(new TNotifyListener<List<Alarm>>(true) {
            @Override
            public void onSucceed(List<Alarm> matchedList){
                super.onSucceed(matchedList);
                for (Alarm bean : matchedList) {
                    // Persists isRunning before announcing; the scan filter skips running alarms.
                    bean.isRunning = true;

                    updateAlarm(bean);
                    if (SpUtils.isAlarmVoiceEnabled()) {
                        TtsManager.INSTANCE.speak("前方" + bean.distance + "米位置闹钟" + bean.name);
                    }
                    MyVibrator.getInstance().vibrate(3000);
                    // Auto-delete and destination alarms are removed from the database; every
                    // other alarm is kept but disabled.
                    if (bean.isAutoDelete || bean.isDestAlarm) {
                        try {
                            AlarmDB.getInstace().removeAAlarm(bean.id);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 标准响应和TTS闹铃响应后标志为闹铃停止状态，后续计算中不会采用这些闹铃
                        bean.isRunning = false;
                        bean.isEnabled = false;
                        updateAlarm(bean);
                    }
                    // Posted once for the handled alarm, after its delete or disable has been
                    // issued.
                    EventUtil.post(new EventAlarmReached());
                    break;//一次只取前一个，后面慢慢来
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                checkingNearby = true;
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // Releases the flag on the main handler after 5000 ms, so scans that actually run
                // begin at least five seconds after the previous one finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkingNearby = false;
                    }
                }, 5000);
            }
        }) {
            @Override
            public List<Alarm> execute() throws Exception {
                List<Alarm> matchedList = new ArrayList<>();
                // Reads every alarm on each scan and filters them in memory.
                List<Alarm> alarms = AlarmDB.getInstace().getAllAlarms();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                if (alarms != null) {
                    for (Alarm bean : alarms) {
                        // A match needs an enabled, non-running alarm whose haversine distance is
                        // strictly below the alarm's own distance; for a radius of 500, a distance
                        // of 320 matches and a distance of 500 does not.
                        if (bean.isEnabled && !bean.isRunning) {
                            double distance = GeoUtils.haversineDistance(latitude,
                                    longitude, bean.latitude, bean.longitude);
                            if (distance < bean.distance) {
                                matchedList.add(bean);
                            }
                        }
                    }
                }
                return matchedList;
            }
        });
    }
}
