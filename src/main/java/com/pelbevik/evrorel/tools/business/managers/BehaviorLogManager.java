/*
 * Uploads user behavior data and passes view-click tracking on to Statistics. Behavior settings
 * are sent only over WiFi, with at most one request in flight. Buffered logs in BehaviorDB are
 * uploaded in batches on a background thread; an upload is triggered when the network becomes
 * usable through the EventBus subscriber, and every five minutes once schedulePeriodicUpload has
 * been called. An AtomicBoolean allows only one upload run at a time.
 */
package com.pelbevik.evrorel.tools.business.managers;

import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.app.Dialog;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;

import app.util.NetworkUtils;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged;
import com.pelbevik.evrorel.tools.business.models.behaviorlog.BehaviorLogItem;
import com.pelbevik.evrorel.tools.business.models.behaviorlog.BehaviorSettingData;
import com.pelbevik.evrorel.tools.io.db.access.BehaviorDB;
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class BehaviorLogManager {

    private volatile static BehaviorLogManager instance;

    private BehaviorLogManager() {

    }

    public static BehaviorLogManager getInstance() {
        if (instance == null) {
            synchronized (BehaviorLogManager.class) {
                if (instance == null) {
                    instance = new BehaviorLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set before the request and cleared in its callback whatever the outcome, so a failed upload
     * does not block later ones.
     */
    private volatile boolean upBehaviorSettingInProgress = false;

    /** 上传行为设置数据（仅WiFi下） */
    public void uploadBehaviorSettings() {
        if (!NetworkUtils.isWifi()) {
            return;
        }

        if (upBehaviorSettingInProgress) {
            return;
        }
        upBehaviorSettingInProgress = true;
        UserAPI.upBehaviorSettingData(null, JsonUtil.getJsonString(new BehaviorSettingData()), new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String msg, @Nullable Exception e) {
                upBehaviorSettingInProgress = false;
            }
        });
    }

    /**
     * Called only while this instance is registered with EventBus; a network that becomes usable
     * triggers a log upload, and losing the network does nothing.
     */
    @Subscribe
    public void onEvent(EventNetworkUseableChanged event) {
        if (event.currentNetworkUseable) {
            uploadBehaviorLogs();
        }
    }

    /** Set while a background log upload run is active; only one run at a time. */
    private final AtomicBoolean uploadLogsInProgress = new AtomicBoolean(false);

    private void uploadBehaviorLogs() {
        if (!NetworkUtils.isUseable()) {
            return;
        }
        // compareAndSet lets exactly one caller start a run; other callers return at once instead
        // of waiting.
        if (!uploadLogsInProgress.compareAndSet(false, true)) {
            return;
        }
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    int failCount = 0;
                    // Each pass uploads everything queryAll returns and, on success, deletes
                    // exactly that batch, so logs added during the request remain for the next
                    // pass.
                    while (BehaviorDB.getInstance().hasData()) {
                        List<BehaviorLogItem> logs = BehaviorDB.getInstance().queryAll();
                        if (logs != null && logs.size() > 0) {
                            HttpResult result = EvrorelApiProxy.upBehaviorLog(logs);
                            LogUtil.e("upBehaviorLog" + result.toString());
                            if (result.isSuccess()) {
                                BehaviorDB.getInstance().delete(logs);
                                failCount = 0;
                                continue;
                            }
                        }
                        // A failed upload, or a null or empty query while hasData is true, counts
                        // as a failure, and a success resets the count. For example, fail, fail,
                        // success, fail keeps going, but three failures in a row end the run with
                        // data left in the database.
                        failCount ++;
                        if (failCount >= 3) {
                            // 连续失败3次后放弃
                            break;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                } finally {
                    // Cleared in finally, so an exception in the middle of a run cannot block
                    // every later upload.
                    uploadLogsInProgress.set(false);
                }
            }
        });
    }

    /** 添加页面按钮点击行为日志 */
    public void trackActivityClick(@Nullable Activity activity, View view) {
        Statistics.trackView(view);
    }

    public void trackFragmentClick(Fragment fragment, View view) {
        Statistics.trackView(view);
    }

    public void trackDialogClick(Dialog dialog, View view) {
        Statistics.saveViewBehavior(view);
    }

    public void trackViewClick(View parentView, View itemView) {
        Statistics.saveViewBehavior(itemView);
    }
    /**
     * Uploads now and reschedules itself after 1000*60*5 = 300000 ms. Each call starts its own
     * repeating chain, so calling it twice doubles the upload triggers.
     */
    public void schedulePeriodicUpload() {
        uploadBehaviorLogs();
        BoltsUtil.excuteDelay(new Callable<Object>() {
            @Override
            public Object call() {
                schedulePeriodicUpload();
                return null;
            }
        },true,1000L * 60L * 5L);
    }
}
