/*
 * Runs up to two independent periodic position broadcasts: one through HandmicManager when
 * auto-send is enabled and the BLE link is up, and one through InterPhoneManager when interphone
 * auto-send is enabled and that link is connected. updateBluetoothShare and updateInterPhoneShare
 * re-read the preferences and the connection state, then restart or cancel the matching
 * ScheduledFuture. Each run waits a random 0 to 10 seconds before sending, and each period is the
 * configured gap plus random jitter.
 */
package com.pelbevik.evrorel.tools.business.managers;

import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.util.AppContext;
import app.util.TaskScheduler;

import com.pelbevik.evrorel.bluetooth.BluetoothPacketBuilder;
import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.bluetooth.HandmicManager;
import com.pelbevik.evrorel.bluetooth.InterPhoneManager;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ScheduledFuture;

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class PositionShareScheduler {

    private volatile static PositionShareScheduler instance;

    private PositionShareScheduler() {
    }

    public static PositionShareScheduler getInstance() {
        if (instance == null) {
            synchronized (PositionShareScheduler.class) {
                if (instance == null) {
                    instance = new PositionShareScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Pending Bluetooth broadcast task, or null when none is scheduled; replaced on every restart.
     */
    private ScheduledFuture<?> bluetoothShareFuture = null;

    private boolean isBluetoothShareEnabled() {
        return BluetoothPrefs.isAutoSendPos();
    }
    private boolean isInterPhoneShareEnabled() {
        return BluetoothPrefs.isInterPhoneAutoSend();
    }
    private boolean isBluetoothReady() {
        return BtConnectionManager.getInstance().isBleConnected();
    }
    private int getBluetoothInterval() {
        // The jitter is (int)(40*r - 20) for r in [0,1), giving -20 to 19; 0 is twice as likely
        // because truncation folds all of (-1,1) onto it. For example, a gap of 60 yields 40 to
        // 79. The value is drawn once per start, not once per run.
        return BluetoothPrefs.getAutoSendPosTimeGap() + (int)(20 * Math.random() * 2 - 20);
    }
    private long getInterPhoneInterval() {
        // Same jitter as the Bluetooth interval.
        return BluetoothPrefs.getInterPhoneSendGap() + (int)(20 * Math.random() * 2 - 20);
    }
    @Nullable
    private void sendBluetoothPositions() {
        HashSet teamIds = BluetoothPacketBuilder.getShareLocationTeamIds();
        if (teamIds.isEmpty()) {
            return;
        }
        ArrayList ps = BluetoothPacketBuilder.collectBluetoothPositions();
        byte[] arr = BluetoothPacketBuilder.buildPosPacket(ps, teamIds);
        if (arr != null) {
            BtConnectionManager.getInstance().sendData(arr, ps.size(), 2);
            FloatLogUtil.e(AppContext.getContext(), "手麦<--发送我(" + AuthManager.getInstance().getUserId() + ")的"+ps.size()+"个位置点，共享队伍" + teamIds.size() + "个");
        }
    }
    private java.util.concurrent.ScheduledFuture<?> interPhoneShareFuture = null;

    private boolean isInterPhoneReady() {
        return BtConnectionManager.getInstance().isInterPhoneConnected();
    }
    private void sharePositionViaInterPhone() {
        // Interphone sharing is skipped unless PermissionUtil.isOverMarshmallow returns true.
        if (PermissionUtil.isOverMarshmallow()) {
            InterPhoneManager.INSTANCE.shareMyPos();
        }
    }
    private void startBluetoothShare() {
        // Cancels any existing task first, so repeated calls restart the schedule instead of
        // stacking a second one.
        cancelBluetoothShare();
        //自动发送位置
        if (isBluetoothShareEnabled() && isBluetoothReady()) {
            // Starts with no initial delay; the random sleep of up to 10000 ms inside each run
            // offsets the actual send time within the period.
            bluetoothShareFuture = TaskScheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep((long) (10000 * Math.random()));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    HandmicManager.INSTANCE.shareMyPos();
                }
            }, 0L, getBluetoothInterval());
        }

        //手麦自动发送位置
        if(isInterPhoneShareEnabled() && isInterPhoneReady()){
            // Also sends one interphone share at once, separate from the periodic interphone task.
            sharePositionViaInterPhone();
        }
    }

    private void startInterPhoneShare(){
        cancelInterPhoneShare();
        //手麦自动发送位置
        if(isInterPhoneShareEnabled() && isInterPhoneReady()){
            interPhoneShareFuture = TaskScheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep((long) (10000 * Math.random()));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sharePositionViaInterPhone();
                }
            }, 0L, getInterPhoneInterval());
        }
    }

    private void cancelBluetoothShare() {
        if (bluetoothShareFuture != null) {
            // cancel(true) also interrupts a run that is in progress.
            bluetoothShareFuture.cancel(true);
            bluetoothShareFuture = null;
        }
    }

    private void cancelInterPhoneShare(){
        if(interPhoneShareFuture != null){
            interPhoneShareFuture.cancel(true);
            interPhoneShareFuture = null;
        }
    }

    public void updateInterPhoneShare(){
        // The conditions are checked here and again inside start; a disabled setting or a dropped
        // link cancels the task.
        if(isInterPhoneShareEnabled() && isInterPhoneReady()){
            startInterPhoneShare();
        }else{
            cancelInterPhoneShare();
        }
    }

    public void updateBluetoothShare() {
        if (isBluetoothShareEnabled() && isBluetoothReady()) {
            startBluetoothShare();
        } else {
            cancelBluetoothShare();
        }
    }
}
