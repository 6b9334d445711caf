/*
 * Coordinates an emergency call: a periodic heartbeat that sends a call packet over Bluetooth, a
 * countdown that reopens sending, and notices shown for a calling user. startHeartbeat stores a
 * generated call id in callStartTime and schedules HeartbeatTask every five minutes. Each run
 * builds a packet from that id and sends it through BtConnectionManager, or posts a Bluetooth
 * status event when neither the handmic nor the interphone link is connected. Screens opened per
 * user are kept in activitiesByUserId so that a later notice can close them.
 */
package com.pelbevik.evrorel.bluetooth;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus;
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo;
import com.pelbevik.evrorel.domain.events.EventCountDownTimer;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.OffLineNotificationActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;
import com.pelbevik.evrorel.tools.utils.TopToastUtils;

import app.util.AppContext;
import app.util.StringFormatUtil;
import app.util.TaskScheduler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

/**
 * 紧急呼救管理类
 */
public class EmergencyCallManager {
    private static volatile EmergencyCallManager instance = null;
    public boolean sending = false;// 是否发送、接收了呼救数据包
    /**
     * Set back to true only when the countdown finishes. cancelCountDown does not reset it,
     * because a cancelled CountDownTimer never calls onFinish.
     */
    public boolean canSend = true;// 是否能够发送呼救数据包

    //接收方自动回呼
    public HashSet<Long> callUserIds = new HashSet<>();

    /**
     * 取消紧急呼救界面
     */
    public Map<Long, Activity> activitiesByUserId = new HashMap<>();

    /**
     * At most one live timer exists: startCountDown cancels the previous one, and both
     * cancelCountDown and onFinish clear this reference.
     */
    private CallCountDownTimer countDownTimer;

    /**
     * 呼救开始发送的时间和呼救id
     */
    public long callStartTime;
    private static final String CHANNEL_ID = "ChannalIdEmergencyCall";

    /**
     * 呼救心跳任务
     */
    public ScheduledFuture<?> heartbeatFuture;

    private EmergencyCallManager() {

    }

    public static EmergencyCallManager getInstance() {
        // Locks on every call, with no outer unsynchronized check, so only the first caller
        // creates the instance.
        synchronized (EmergencyCallManager.class) {
            if (instance == null) {
                instance = new EmergencyCallManager();
            }
        }
        return instance;
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 生成呼救id
     */
    public long generateCallId() {
        // Writes the current time in milliseconds and the user id side by side as decimal text,
        // then parses the result. For example, 1000 ms and user 42 give "100042", so the id is
        // 100042.
        return StringFormatUtil.stringToLong(System.currentTimeMillis() + "" + AuthManager.getInstance().getUserId());
    }

    public void cancelHeartbeat() {
        if (heartbeatFuture != null) {
            // callStartTime is reset to 0 only when a heartbeat was running, and cancel(true) also
            // interrupts a run in progress.
            callStartTime = 0;
            heartbeatFuture.cancel(true);
            heartbeatFuture = null;
        }
    }

    public void startHeartbeat() {
        // A second call while a heartbeat runs keeps the existing id and schedule. A fresh start
        // makes a new id; the first send comes 1000 ms later, then one every 300000 ms (5
        // minutes).
        if (heartbeatFuture == null) {
            callStartTime = generateCallId();
            heartbeatFuture = TaskScheduler.scheduleAtFixedRate(new HeartbeatTask(), 1000, 300000L);
        }
    }

    public void startCountDown(long millisInFuture, long countDownInterval) {
        // Cancelling first stops ticks from an older timer before the new one starts.
        cancelCountDown();
        countDownTimer = new CallCountDownTimer(millisInFuture, countDownInterval);
        countDownTimer.start();
    }

    public void sendHelpCall(long callId, long targetUserId, float longitude, float latitude) {
        // The callback is empty, so the request's success or failure is ignored.
        UserAPI.helpCall(null, callId, targetUserId, longitude, latitude, new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String msg, @Nullable Exception exception) {
            }
        });
    }

    public void finishActivity(long userId) {
        // remove both drops the entry and returns the screen, so a second call for the same user
        // finds nothing and does nothing.
        Activity activity = activitiesByUserId.remove(userId);
        if (activity != null) {
            activity.finish();
        }
    }

    public void registerActivity(Activity activity, long userId) {
        // A second registration under the same user id replaces the earlier screen without
        // finishing it.
        activitiesByUserId.put(userId, activity);
    }

    public void unregisterActivity(Activity activity) {
        Iterator<Map.Entry<Long, Activity>> iter = activitiesByUserId.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Long, Activity> item = iter.next();
            // Entries are compared by identity, and the loop stops at the first match. A screen
            // registered under several ids therefore loses only one entry per call.
            if (item.getValue() == activity) {
                iter.remove();
                break;
            }
        }
    }

    public void sendHeartbeat() {
        // The packet carries the current callStartTime, which is 0 after cancelHeartbeat. It goes
        // out with send type 4 and auto-response code 1, and a null packet is not sent.
        byte[] packet = BluetoothPacketBuilder.buildCallPacket(callStartTime);
        if (packet != null) {
            BtConnectionManager.getInstance().sendData(packet, 1, 4);
        }
    }

    /**
     * 显示通知
     */
    public void showOfflineCallNotice(long tag, String title, BluetoothPosInfo pos) {
        // Any screen registered for this user is closed before the notice screen starts. The text
        // fills {a} with the trimmed nickname and {b} with the title.
        finishActivity(pos.userId);
        String content = StringFormatUtil.getString(R.string.emergency_call_text_8).replace("{a}", pos.nickName.trim()).replace("{b}", title);
        OffLineNotificationActivity.startWithEmergency(AppContext.getContext(), content, tag, pos.userId, 1);
    }

    class CallCountDownTimer extends CountDownTimer {

        public CallCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reopens sending and posts a final event with 0 ms left and the finished flag set.
            canSend = true;
            countDownTimer = null;
            EventUtil.post(new EventCountDownTimer(0, true));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick posts the remaining milliseconds with the finished flag false.
            EventUtil.post(new EventCountDownTimer(millisUntilFinished, false));
        }
    }

    /**
     * 呼救心跳任务
     */
    class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            // Connection is checked on every run, so the schedule keeps going while no link is
            // connected and sending resumes once a link is back. Until then, each run posts
            // BluetoothStatus(1).
            if (BtConnectionManager.getInstance().isAnyConnected()) {
                sendHeartbeat();
            } else {
                EventUtil.post(new BluetoothStatus(1));
            }
        }
    }

    public void showCallNotification(String username, long userId, String locationDescription) {
        // The news switch defaults to on. When it is off, no notification is posted; a top toast
        // appears only if the app is in the foreground.
        if (!SpUtils.getBoolean("KEY_NEWS_SWITCH", true)) {
            // 应用在前台显示TopToast,在后台不提示
            if (AppUtil.isAppForeground()) {
                TopToastUtils.showToastInfo();
            }
            return;
        }

        //删除之前注册过的 Channel
        NotificationUtil.deleteNotificationChannel(CHANNEL_ID);

        Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
        intent.putExtra("CALL_USER_ID", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent, so its
        // CALL_USER_ID extra is replaced by the latest caller's id.
        PendingIntent contentIntent = PendingIntent.getActivity(AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String content = StringFormatUtil.getString(R.string.emergency_call_text_8).replace("{a}", username.trim()).replace("{b}", locationDescription);
        // The ring and shake switches each default to on when never set.
        NotificationUtil.notifyNotification("", 0, "SOS!!", content, false,
                SpUtils.getBoolean("KEY_RING_SWITCH", true),
                SpUtils.getBoolean("KEY_SHAKE_SWITCH", true),
                contentIntent, 1, CHANNEL_ID);
    }

}
