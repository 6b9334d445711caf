/*
 * Builds, entirely in its constructor, a snapshot of the account, the device and the app build. It
 * also counts locally stored tracks, points and sport records, and reads the current map, voice,
 * backup and privacy settings. Most switches are stored as bytes, 1 for on and 0 for off, with a
 * few inverted as noted. When nobody is signed in, the account values fall back to user id 0 and
 * switches of 1. All reads hit the databases and preferences on the calling thread.
 */
package com.pelbevik.evrorel.tools.business.models.behaviorlog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.DeviceUtil;
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil;

import java.sql.SQLException;

public class BehaviorSettingData {
    public long userId;
    public String imei;
    public String sim;

    public byte systemType;
    public String systemVersion;
    public String deviceName;
    public String appVersion;
    public String channel;
    public int localTrackNum;
    public int localInterestPointNum;
    public int hasTrackSportNum;
    public int noTrackSportNum;
    public byte hasFolderInTrackList;
    public byte currentMapType;
    public byte contourLineDisplaySwitch;
    public byte poiDisplaySwitch;
    public byte gpsStatusReportSwitch;
    public byte locationReminderReportSwitch;
    public byte sportDataPlaySwitch;
    public byte playMode;
    public byte deviateAlarmSwitch;
    public byte wptReportSwitch;
    public byte sportListAutoBackupSwitch;
    public byte sportListAutoBackupWifiOnlySwitch;
    public byte trackAutoBackupSwitch;
    public byte trackAutoBackupWifiOnlySwitch;
    public byte poiAutoBackupSwitch;
    public byte poiAutoBackupWifiOnlySwitch;
    public byte addBuddysitting;
    public byte findMeThroughPhoneSwitch;
    public byte autoPauseSwitch;
    public byte backstageStepcountSwitch;
    public byte mapRotationSwitch;
    public byte mapsDownloadWifiOnlySwitch;

    /**
     * Lint's MissingPermission check is suppressed for the whole constructor.
     */
    @SuppressLint("MissingPermission")
    public BehaviorSettingData() {
        // Login state is read once and reused, so all the account fields come from the same check.
        byte isLoggedIn = (byte) (AuthManager.getInstance().isLoggedIn() ? 1 : 0);
        this.userId = isLoggedIn==1 ? AuthManager.getInstance().getUserId() : 0;
        // When signed out, both privacy switches default to 1 instead of being read from the auth
        // info.
        byte isCheck = (byte) (isLoggedIn == 1 ? AuthManager.getInstance().getAuthInfo().isCheck : 1);
        byte searchByPhone = (byte) (isLoggedIn == 1 ? AuthManager.getInstance().getAuthInfo().searchByPhone : 1);

        String deviceId = DeviceUtil.getDeviceId();
        // An empty device id or SIM value leaves imei or sim null.
        if (!TextUtils.isEmpty(deviceId))
            this.imei = deviceId;
        String simStatus = DeviceUtil.getSim();
        if (!TextUtils.isEmpty(simStatus))
            this.sim = simStatus;

        // Always 0 here.
        this.systemType = 0;
        this.systemVersion = Build.VERSION.RELEASE;
        // Manufacturer and model joined by a hyphen.
        this.deviceName = Build.MANUFACTURER + "-" + Build.MODEL;
        this.appVersion = AppUtil.getVerName();
        this.channel = AppUtil.getAppChannel();

        // A database error is printed and counted as 0 tracks; the point count below is handled
        // the same way.
        try {
            this.localTrackNum = TrackDB.getInstace().getAllTrackNum();
        } catch (SQLException e) {
            e.printStackTrace();
            this.localTrackNum = 0;
        }

        try {
            this.localInterestPointNum = InterestPointDB.getInstace().getAllInterestPointNum();
        } catch (SQLException e) {
            e.printStackTrace();
            this.localInterestPointNum = 0;
        }
        this.hasTrackSportNum = SportRecordDB.getInstace().getNormalSportRecordNum();
        this.noTrackSportNum = SportRecordDB.getInstace().getManualSportRecordNum();
        // 1 when at least one folder of kind "Track" exists.
        this.hasFolderInTrackList = (byte) (FolderDB.getInstace().queryAllFolderCount("Track") > 0 ? 1 : 0);

        // 0 when the saved tile source id matches no stored source.
        TileSource tileSource = TileSourceDB.getInstace().queryById(SpUtils.getTileSourceId());
        this.currentMapType = (byte) (tileSource == null ? 0 : tileSource.sourceType);

        this.contourLineDisplaySwitch = (byte) (MapOverlayPrefs.isContourLoadEnabled() ? 1 : 0);
        this.poiDisplaySwitch = (byte) (MapOverlayPrefs.isInterestPointLoadEnabled() ? 1 : 0);

        this.gpsStatusReportSwitch = (byte) (SpUtils.isTtsGps() ? 1 : 0);
        this.locationReminderReportSwitch = (byte) (SpUtils.isTtsAlarm() ? 1 : 0);
        this.sportDataPlaySwitch = (byte) (SpUtils.isTtsTrackAndSport() ? 1 : 0);
        // Inverted: 0 when isTtsByDistance is true, 1 otherwise.
        this.playMode = (byte) (SpUtils.isTtsByDistance() ? 0 : 1);

        this.deviateAlarmSwitch = (byte) (SpUtils.getTrackNavigationTtsConfig().isDeviateAlarm ? 1 : 0);
        this.wptReportSwitch = (byte) (SpUtils.getTrackNavigationTtsConfig().isHisPointAlarm ? 1 : 0);

        this.sportListAutoBackupSwitch = (byte) (AutoBackupPrefs.isSportBackupSwitch() ? 1 : 0);
        // Fixed at 1 regardless of any preference.
        this.sportListAutoBackupWifiOnlySwitch = 1;
        this.trackAutoBackupSwitch = (byte) (AutoBackupPrefs.isTrackBackupSwitch() ? 1 : 0);
        this.trackAutoBackupWifiOnlySwitch = (byte) (AutoBackupPrefs.isTrackOnlyWifi() ? 1 : 0);
        this.poiAutoBackupSwitch = (byte) (AutoBackupPrefs.isInterestPointSwitch() ? 1 : 0);
        this.poiAutoBackupWifiOnlySwitch = (byte) (AutoBackupPrefs.isInterestPointOnlyWifi() ? 1 : 0);

        this.addBuddysitting = isCheck;
        this.findMeThroughPhoneSwitch = searchByPhone;
        this.autoPauseSwitch = (byte) (SpUtils.isTrackAutoPauseOn() ? 1 : 0);
        // Read from multi-process preferences; off when the key is missing.
        this.backstageStepcountSwitch = (byte) (MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false) ? 1 : 0);
        this.mapRotationSwitch = (byte) (SpUtils.getBoolean("KEY_MAP_ROTATE_ENABLE", false) ? 1 : 0);

        // Inverted: 1 when isMapDownload3g is false.
        this.mapsDownloadWifiOnlySwitch = (byte) (SpUtils.isMapDownload3g() ? 0 : 1);
    }
}
