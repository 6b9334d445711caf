/*
 * Pulls the user's notice messages from the server, stores them and alerts the user about the
 * newest one. getMessage sends the request only when a device token is stored, a user is logged in
 * and the network is usable. The response is saved through NoticeMessageDB. While showNotification
 * is set, the last saved message is posted by setNotification, or, with the news switch off, a top
 * toast is shown if the app is in the foreground. getMessageNum reads the unread count from the
 * same database.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.NetworkUtils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.Message;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.message.MyMessageListActivity;

import java.util.List;

/**
 * 通知消息工具
 */
public class NoticeMessageUtil {
    /**
     * Channel id for every notice notification; setNotification deletes and recreates it on each
     * post.
     */
    private static final String ChannalIdNotice = "ChannalIdNotice";
    /**是否显示通知栏消息提示*/
    public static boolean showNotification = true;
    public static void getMessage(final Context context){
        // A failure while reading the token is swallowed and treated the same as having no token.
        SpUtils.DeviceTokenInfo deviceTokenInfo = null;
        try {
            deviceTokenInfo = SpUtils.getDeviceTokenInfo();
        } catch (Exception e) {
        }
        if(deviceTokenInfo == null || TextUtils.isEmpty(deviceTokenInfo.token)){
            return;
        }
        if(!AuthManager.getInstance().isLoggedIn()){
            return;
        }
        if(!NetworkUtils.isUseable()){
            return;
        }
        // The token is read again here rather than taken from deviceTokenInfo.
        UserAPI.getMessageList(context,SpUtils.getDeviceTokenInfo().token,new HttpCallback<List<Message>>() {
            @Override
            public void onAfterUIThread(@Nullable List<Message> result, int errorCode, @Nullable String msg, @Nullable Exception e) {
                // Responses with an error code, a null list, or arriving after the user has logged
                // out are dropped before anything is saved.
                if(errorCode != 0 || AuthManager.getInstance().getAuthInfo() == null || result == null){
                    return;
                }
                NoticeMessageDB.getInstace().saveMessageListAsync(result, new Continuation<List<NoticeMessage>, Object>() {
                    @Override
                    public Object then(Task<List<NoticeMessage>> task) throws Exception {
                        // The task result is the list handed back by saveMessageListAsync; only
                        // its last element is shown, so several new messages produce one
                        // notification.
                        List<NoticeMessage> receivedNoticeMessageList = task.getResult();
                        if(showNotification && receivedNoticeMessageList != null && !receivedNoticeMessageList.isEmpty()){
                            boolean openNews = SpUtils.getBoolean("KEY_NEWS_SWITCH", true);
                            if(openNews){
                                setNotification(context,receivedNoticeMessageList.get(receivedNoticeMessageList.size()-1));
                            }else if(AppUtil.isAppForeground()){
                                TopToastUtils.showToastInfo();
                            }
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Returns 0 when the database read throws, so callers cannot tell an error from having no
     * unread messages.
     */
    public static int getMessageNum(){
        int num = 0;
        try {
            num = NoticeMessageDB.getInstace().getUnreadMessageNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }


    public static void setNotification(Context context,NoticeMessage message){
        PendingIntent pendingIntent;
        // Type 1031 opens the app's launch intent; every other type opens the message list in a
        // new task.
        if(message.msgType == 1031){
            pendingIntent = PendingIntent.getActivity(context, 0,
                    IntentUtil.getLaunchIntent(context, AppUtil.getAppPackageName(context)), PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            Intent messageIntent = new Intent(context, MyMessageListActivity.class);
            messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getActivity(context, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // On Android O and later an existing channel keeps the sound it was created with, so
        // removing it first lets getCommNotification recreate it with the current ring setting.
        NotificationUtil.deleteNotificationChannel(ChannalIdNotice);
        boolean ringSwitch = SpUtils.getBoolean("KEY_RING_SWITCH", true);
        boolean shakeSwitch = SpUtils.getBoolean("KEY_SHAKE_SWITCH", true);
        // An empty ticker and a when of 0 leave the timestamp at its default. Type 5017 reuses the
        // outing id and all other types the system id, so each post replaces the previous
        // notification with that id.
        NotificationUtil.notifyCommNotification("", 0L, message.nickname, message.getDetail(), false, ringSwitch ,shakeSwitch , pendingIntent,message.msgType == 5017 ? NotificationUtil.NotificationIdOuting:NotificationUtil.NotificationIdSystem,ChannalIdNotice);
    }
}
