/*
 * Tracks whether the screen is on and passes screen on and off changes to registered listeners.
 * Adding a listener registers a receiver for screen on and off broadcasts, once only, and then
 * notifies every listener of the state read from PowerManager. Removing a listener so that the
 * list becomes empty unregisters the receiver. Broadcasts and that first read both go through
 * changeScreenStatus, which caches the last state and notifies only when it flips, unless forced.
 * While no receiver is registered, isScreeenOn asks PowerManager instead of the cache.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 屏幕唤醒
 */
public class ScreenObserverUtil {

    private static volatile ScreenObserverUtil instance;
    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    // Not forced, so a screen-on broadcast while the cache already says on
                    // notifies nobody.
                    changeScreenStatus(true,false);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    changeScreenStatus(false,false);
                }
            }
        }
    };

    private final List<ScreenStateListener> mScreenStateListeners = new LinkedList<>();

    /**
     * Starts as true and is trusted only while the receiver is registered; see isScreeenOn.
     */
    private boolean isScreeenOn = true;
    /**
     * True exactly while mScreenReceiver is registered, so registering or unregistering twice is
     * avoided.
     */
    private boolean isScreenStateUpdate = false;

    public interface ScreenStateListener {
        public void onScreenOn();
        public void onScreenOff();
    };

    private ScreenObserverUtil(){}

    /**
     * 获取实例
     */
    public static ScreenObserverUtil getInstace() {
        synchronized (ScreenObserverUtil.class) {
            if (instance == null) {
                instance = new ScreenObserverUtil();
            }
        }
        return instance;
    }

    /**
     * 设置要通知的监听器
     */
    public void addScreenStateListener(ScreenStateListener listener) {
        boolean isfirst= false;
        synchronized (mScreenStateListeners) {
            // LinkedList.add returns true, so isfirst is true on every call. Each added listener,
            // duplicates included, runs the receiver check and forces a notification to all
            // listeners, not only to the new one.
            isfirst = mScreenStateListeners.add(listener);
        }
        if(isfirst){
            startScreenBroadcastReceiver();
            // Forced so listeners learn the current state even when it matches the cache. For
            // example, with the cache true and the screen on, every listener still gets
            // onScreenOn.
            changeScreenStatus(isScreenOnIn(),true);
        }
    }

    private boolean isScreenOnIn() {
        PowerManager powerManager = (PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    private void changeScreenStatus(boolean isScreeenOn,boolean force) {
        // Example: with the cache true and a screen-off broadcast, isreat is true, the cache
        // becomes false and every listener gets onScreenOff.
        boolean isreat = this.isScreeenOn != isScreeenOn;
        this.isScreeenOn = isScreeenOn;
        if(isreat||force){
            if(this.isScreeenOn){
                // Callbacks run while the list lock is held, so no other thread can change the
                // list during the loop.
                synchronized (mScreenStateListeners) {
                    for (ScreenStateListener screenStateListener : mScreenStateListeners) {
                        screenStateListener.onScreenOn();
                    }
                }
            }else{
                synchronized (mScreenStateListeners) {
                    for (ScreenStateListener screenStateListener : mScreenStateListeners) {
                        screenStateListener.onScreenOff();
                    }
                }
            }
        }
    }

    private void startScreenBroadcastReceiver() {
        if(!isScreenStateUpdate){
            isScreenStateUpdate = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            AppContext.getContext().registerReceiver(mScreenReceiver, filter);
        }
    }

    private void stopScreenStateUpdate() {
        if (isScreenStateUpdate) {
            isScreenStateUpdate = false;
            AppContext.getContext().unregisterReceiver(mScreenReceiver);
        }
    }

    public boolean isScreeenOn(){
        if (isScreenStateUpdate)
            return isScreeenOn;
        else {
            return isScreenOnIn();
        }
    }

    /**
     * 从状态监听列表中删除监听器
     */
    public void removeScreenStateListener(ScreenStateListener listener) {
        boolean isempty = false;
        synchronized (mScreenStateListeners) {
            // Removing a listener that was never added leaves the list as it was. If the list is
            // then empty, the stop still runs, and it does nothing when the receiver is not
            // registered.
            mScreenStateListeners.remove(listener);
            isempty = mScreenStateListeners.isEmpty();
        }
        if(isempty){
            stopScreenStateUpdate();
        }
    }
}
