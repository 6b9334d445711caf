/*
 * Posts and cancels progress notifications for three kinds of background download tasks, telling
 * them apart by runtime type in showTaskNotification. For each task it builds an intent to that
 * kind's list activity and wraps it in a PendingIntent. It then builds a non-clearable
 * notification through NotificationUtil and posts it under the task id plus 2000. Each posted
 * notification is also kept in the static map under that same id, and cancelNotification and
 * cancelAll use the map to remove them. The context is static too, so an instance must be
 * constructed before anything is shown, and the newest instance's context replaces the previous
 * one.
 */
package com.pelbevik.evrorel.tools.drawable.notification;

import app.offline.download.OfflineTaskManager;
import app.util.AppContext;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineNetListActivtiy;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineTifListActivtiy;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OsmOfflineListActivtiy;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 离线下载通知服务
 *
 */

public class  OfflineDownloadNotifier {

    private static final String CHANNEL_ID = "ChannalIdOfflineMap";
    /**
     * Notifications currently posted, shared by every instance and by the static cancel methods,
     * keyed by the posted notification id, which for every task kind is the task id + 2000.
     */
    private static HashMap<Integer, Notification> notifications = new HashMap<>();
    /**
     * Overwritten by each constructor call and used as the source context of the activity intents;
     * the PendingIntents themselves are created from AppContext.getContext().
     */
    private static Context appContext;

    public OfflineDownloadNotifier(Context appContext) {
        OfflineDownloadNotifier.appContext = appContext;
    }

    /**
     * Accepts any object, and types other than the three task classes are ignored. Repeated calls
     * for the same task post again under the same id and replace its map entry.
     */
    public synchronized void showTaskNotification(Object task) {
        if (task instanceof OfflineTask) {
            OfflineTask offlineTask = (OfflineTask) task;
            // Negative ids are skipped, so every id posted here is at least 2000.
            if (offlineTask == null || offlineTask.id < 0)
                return;
            // A task the manager no longer reports as active has its notification removed instead,
            // so a progress call that arrives after the task ends clears it.
            if (!OfflineTaskManager.getInstance().isTaskActive(offlineTask)) {
                cancelNotification(offlineTask.id);
                return;
            }

            Intent intent = new Intent();
            intent.setClass(appContext, OsmOfflineListActivtiy.class);
            intent.putExtra("EXTRE_TILE_SOURCE_NAME", offlineTask.tileSourceName);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(appContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Each offline map task uses its own notification id as request code, so FLAG_UPDATE_CURRENT
            // applies the newest extras only to that task's own notification.
            PendingIntent pending = PendingIntent.getActivity(AppContext.getContext(), offlineTask.id + 2000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notify = NotificationUtil.getCommNotification(App.app.getResources().getString(R.string.offline_down), System.currentTimeMillis(), App.app.getResources().getString(R.string.offline_down),
                    offlineTask.name + "(" + StringUtils.getFormatDecimal(offlineTask.getDownloadProgress(),1) + "%)",
                    false, false, pending, CHANNEL_ID);

                // A null result posts nothing and leaves the map unchanged.
                if(notify != null) {

                    // FLAG_NO_CLEAR keeps the notification from being removed by the user's
                    // clear-all, so it stays until cancelNotification or cancelAll removes it.
                    NotificationUtil.setFlag(notify, Notification.FLAG_NO_CLEAR,true);
                    // The map key equals the posted id, which lets cancelNotification(task.id)
                    // find it by adding 2000 again; e.g. task id 7 is posted and stored as 2007.
                    notifications.put(offlineTask.id + 2000, notify);
                    NotificationUtil.notify(offlineTask.id + 2000, notify);

                }

            }else if(task instanceof TifTask) {
                TifTask tifTask = (TifTask) task;
                if (tifTask == null || tifTask.id < 0)
                    return;

                Intent intent = new Intent();
                intent.setClass(appContext, OfflineTifListActivtiy.class);
                if (!(appContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Unlike the map task branch, this intent carries no extras and no active-task
                // check is made, so the notification is posted for any task with a non-negative
                // id.
                PendingIntent pending = PendingIntent.getActivity(AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notify =
                        NotificationUtil.getCommNotification("等高线地图下载", System.currentTimeMillis(), "等高线地图下载",
                                tifTask.name + "(" + StringUtils.getFormatDecimal(tifTask.getDownloadProgress(), 1) + "%)",
                                false, false, pending, CHANNEL_ID);
                if (notify != null) {
                    NotificationUtil.setFlag(notify, Notification.FLAG_NO_CLEAR,true);
                    notifications.put(tifTask.id + 2000, notify);
                    NotificationUtil.notify(tifTask.id + 2000, notify);
                }
            } else if(task instanceof RoadNetTask){
                RoadNetTask netTask = (RoadNetTask) task;
                if (netTask == null || netTask.id < 0)
                    return;

                Intent intent = new Intent();
                intent.setClass(appContext, OfflineNetListActivtiy.class);

                if (!(appContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                PendingIntent pending = PendingIntent.getActivity(AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notify =
                        NotificationUtil.getCommNotification("轨迹路网下载", System.currentTimeMillis(), "轨迹路网下载",
                                netTask.name + "(" + netTask.getDownloadProgress() + "%)",
                                false, false, pending, CHANNEL_ID);
                if (notify != null) {
                    NotificationUtil.setFlag(notify, Notification.FLAG_NO_CLEAR,true);
                    notifications.put(netTask.id + 2000, notify);
                    NotificationUtil.notify(netTask.id + 2000, notify);
                }

        }
    }

    /**
     * Cancels every tracked notification, empties the map, then calls App.app.checkAndExistApp();
     * when nothing is tracked it does nothing, and that call is skipped as well.
     */
    public static void cancelAll() {
        if (!notifications.isEmpty()) {
            for (Map.Entry<Integer, Notification> entry : notifications.entrySet()) {
                NotificationUtil.cancel(entry.getKey());
            }
            notifications.clear();
            App.app.checkAndExistApp();
        }
    }

    /**
     * Takes the task id, not the notification id, and adds 2000 to reach the posted id. An id with
     * no tracked notification is ignored.
     */
    public static void cancelNotification(int taskId) {
        if (notifications.containsKey(taskId + 2000)) {
            NotificationUtil.cancel(taskId + 2000);
            notifications.remove(taskId + 2000);
        }
    }

}
