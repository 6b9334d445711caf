/*
 * Regularly forwards the shared team member positions to the server over the socket and, every few
 * runs, to connected Bluetooth devices. refreshUploadTask uses the stored watch team ID to decide
 * whether the repeating task should run. startUploadTask cancels any existing task before
 * scheduling a new one. The uploading flag is shared between the scheduler thread and the upload
 * callback, and it keeps a new socket upload from starting while an earlier one is still waiting
 * for its response.
 */
package com.pelbevik.evrorel.tools.business.managers;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.input.UserPosInfo;
import com.pelbevik.android.inf.impl.SystemImpl;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.bluetooth.BluetoothPacketBuilder;
import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs;
import com.pelbevik.evrorel.tools.io.file.DebugPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.storage.StorageFiles;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;

import app.util.AppContext;
import app.util.NetworkUtils;
import app.util.TaskScheduler;

import java.util.LinkedList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 组队位置续传
 */
public class TeamPositionUploader2 {
    private ScheduledFuture<?> uploadTask = null;
    /**
     * Set true just before an upload is sent and back to false in that upload's response callback.
     */
    private AtomicBoolean uploading = new AtomicBoolean(false);

    private TeamPositionUploader2() {
    }

    private static volatile TeamPositionUploader2 instance;

    public static TeamPositionUploader2 getInstance() {
        if (instance == null) {
            synchronized (TeamPositionUploader2.class) {
                if (instance == null) {
                    instance = new TeamPositionUploader2();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭续传任务
     */
    private void cancelUploadTask() {
        if (uploadTask != null) {
            uploadTask.cancel(true);
            uploadTask = null;
        }
    }

    /**
     * 启动续传任务
     */
    private void startUploadTask() {
        cancelUploadTask();
        // Initial delay 5000, then 60000 between the end of one run and the start of the next.
        uploadTask = TaskScheduler.scheduleWithFixedDelay(new Runnable() {
            // Counts runs of this Runnable instance. A restart creates a new instance, so the
            // count starts again at 0 and a Bluetooth send is due on its first run.
            int tick = 0;

            @Override
            public void run() {
                // The stored gap divided by 60000 gives how many runs lie between Bluetooth sends;
                // for example, a gap of 180000 yields 3, so sends fall on ticks 0, 3, 6 and so on.
                int timeGapSecond = BluetoothPrefs.getTransmitPosTimeGap() / 60000;
                LinkedList<UserPosInfo> posList = BluetoothPacketBuilder.getSharedMemberPositions();
                // An empty list skips both paths but still advances tick.
                if (!posList.isEmpty()) {
                    //通过Socket上传
                    if (NetworkUtils.isUseable() && !uploading.get() && SocketManager.getInstance().isReady()) {
                        uploading.set(true);
                        SystemImpl.uploadTeamPosition(posList, new OnResultTListener<Void>() {
                            @Override
                            public void onResponse(short serviceId, int errorCode, String description, Void aVoid) {
                                String text = errorCode == 0 ? "成功！" : "失败！";
                                // Logged for both outcomes; errorCode 0 counts as success.
                                FloatLogUtil.e(AppContext.getContext(), "网络<--发送队伍" + posList.size() + "个位置," + text);

                                // Forwarded positions go to the team position log only after a
                                // successful upload, and only with debug positions enabled.
                                if (errorCode == 0 && DebugPrefs.isDebugPositionEnabled()) {
                                    for (UserPosInfo pos : posList) {
                                        StorageFiles.writeTeamPosLog("U3转发位置：" + pos.toString());
                                    }
                                }
                                uploading.set(false);
                            }
                        });
                    }
                    //通过蓝牙联网续传
                    if (tick % timeGapSecond == 0) {
                        if (BtConnectionManager.getInstance().isAnyConnected() && BluetoothPrefs.isTransmitPos()) {
                            try {
                                // This random 0–10 s sleep blocks the scheduler thread, so with
                                // fixed-delay scheduling the next run is pushed back by the same
                                // amount. If cancel(true) interrupts the sleep, the run ends
                                // without sending.
                                Thread.sleep((long) (Math.random() * 10000));
                            } catch (InterruptedException e) {
                                // Restores the interrupt status so that code further up this
                                // thread can still see it.
                                Thread.currentThread().interrupt();
                                return;
                            }
                            BluetoothPacketBuilder.sendSharedPositions(posList);
                        }
                    }
                }
                tick++;
            }
        }, 5000, 60000);
    }


    /**
     * 刷新续传任务：如果当前登陆用户在队伍中，则开启组队位置续传任务，否则关闭
     */
    public void refreshUploadTask() {
        // A positive watch team ID keeps the task running; zero or a negative ID stops it.
        if (SpUtils.getWatchTeamId() > 0) {
            startUploadTask();
        } else {
            cancelUploadTask();
        }
    }
}
