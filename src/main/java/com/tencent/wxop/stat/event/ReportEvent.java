/*
 * Base class for statistics events that serialize to JSON. The constructor captures the fields
 * shared by all events: app key, channel, version, user ids, device info, a sequence index and the
 * time. For key, channel and version it prefers non-empty values from a StatSpecifyReportedInfo
 * over StatConfig. fillCommon writes these under short keys and passes the same object to the
 * subclass's fillExtra; toJsonString wraps that in a fresh object.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.DeviceInfo;
import com.tencent.wxop.stat.common.StatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportEvent {

    protected String appKey = null;

    protected DeviceInfo deviceInfo = null;

    protected String customUserId = null;

    protected String installChannel = null;

    protected String appVersion = null;


    protected long timestamp;

    protected int statIndex;


    protected Context context;

    protected boolean important = false;

    private StatSpecifyReportedInfo specifyInfo = null;

    protected int eventIndex;

    /**
     * Shared by every instance. It is filled from StatConfig when empty and set to "0" if that
     * also gives nothing, so later events reuse it.
     */
    protected static String localMid;


    ReportEvent(Context context, int statIndex, StatSpecifyReportedInfo info) {
        this.context = context;
        // Stored in seconds, not milliseconds: 123456789 ms gives 123456.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        this.timestamp = currentTimeMillis;
        this.statIndex = statIndex;
        this.installChannel = StatConfig.getInstallChannel(context);
        this.appVersion = StatUtil.getAppVersion(context);
        this.appKey = StatConfig.getAppKey(context);
        // Only non-empty values from info replace the defaults; important is copied even when it
        // is false.
        if (info != null) {
            this.specifyInfo = info;
            if (StatUtil.isNotEmpty(info.getAppKey())) {
                this.appKey = info.getAppKey();
            }
            if (StatUtil.isNotEmpty(info.getInstallChannel())) {
                this.installChannel = info.getInstallChannel();
            }
            if (StatUtil.isNotEmpty(info.getVersion())) {
                this.appVersion = info.getVersion();
            }
            this.important = info.isImportant();
        }
        this.customUserId = StatConfig.getCustomUserId(context);
        this.deviceInfo = DeviceInfo.of(context);
        // Network-detector events do not call StatUtil.nextEventIndex; they take the negated type
        // code instead.
        this.eventIndex = getEventType() != EventType.NETWORK_DETECTOR ? StatUtil.nextEventIndex(context) : -EventType.NETWORK_DETECTOR.code();
        if (!StatUtil.isNotEmpty(localMid)) {
            localMid = StatConfig.getLocalMidOnly(context);
            if (!StatUtil.isNotEmpty(localMid)) {
                localMid = "0";
            }
        }
    }

    public boolean fillCommon(JSONObject json) {
        try {
            // putOpt leaves out a key whose value is null, so a missing id drops out of the
            // payload instead of failing.
            json.putOpt("ky", this.appKey);
            json.put("et", getEventType().code());
            if (this.deviceInfo != null) {
                json.put("ui", this.deviceInfo.getUserId());
                json.putOpt("mc", this.deviceInfo.getMac());
                int userType = this.deviceInfo.getUserType();
                json.put("ut", userType);
                // ia is added only for user type 0 together with install flag 1.
                if (userType == 0 && StatUtil.getInstallFlag(this.context) == 1) {
                    json.put("ia", 1);
                }
            }
            json.putOpt("cui", this.customUserId);
            // Session-env events carry no version or channel.
            if (getEventType() != EventType.SESSION_ENV) {
                json.putOpt("av", this.appVersion);
                json.putOpt("ch", this.installChannel);
            }
            if (this.important) {
                json.put("impt", 1);
            }
            json.putOpt("mid", localMid);
            json.put("idx", this.eventIndex);
            json.put("si", this.statIndex);
            json.put("ts", this.timestamp);
            json.put("dts", StatUtil.getTimeDiff(this.context, false));
            return fillExtra(json);
        } catch (Throwable th) {
            return false;
        }
    }

    public abstract boolean fillExtra(JSONObject json) throws JSONException;

    public abstract EventType getEventType();

    public long getTimestamp() {
        return this.timestamp;
    }

    public StatSpecifyReportedInfo getSpecifyInfo() {
        return this.specifyInfo;
    }

    public Context getContext() {
        return this.context;
    }

    public boolean isImportant() {
        return this.important;
    }

    public String toJsonString() {
        try {
            JSONObject json = new JSONObject();
            // The boolean from fillCommon is ignored, so a failed fill still yields the keys
            // written before the failure.
            fillCommon(json);
            return json.toString();
        } catch (Throwable th) {
            return "";
        }
    }
}
