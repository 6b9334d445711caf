/*
 * Persists a dynamic, whether sent or not, as an OrmLite row keyed by its creation time in
 * milliseconds. The constructors fill the common fields from the session user and the current
 * clock. The typed overloads also serialize one extra-info object to JSON in typeExtraInfo. The
 * same time key links the draft to its attached files through DynamicDraftFileDB and to its upload
 * state in DynamicDraftUploader, which getSyncStatus reads together with dynamicServerId.
 */
package com.pelbevik.evrorel.tools.business.models.dynamic;

import androidx.annotation.IntDef;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.io.db.access.DynamicDraftFileDB;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import app.config.AppWebUrls;

import java.io.Serializable;
import java.util.List;

/**
 * 动态草稿，保存在数据库中
 *
 */
@DatabaseTable(tableName = DynamicDraft.TableName)
public class DynamicDraft implements Serializable {
    /**
     * Allowed values for shareType; the constants are declared below, and 0 means no sharing.
     */
    @IntDef({ShareQzone, ShareTypeNone, ShareWeixin})
    public @interface DynamicShareType {
    }

    /**
     * Values returned by getSyncStatus, from 0 to 3 as declared further down.
     */
    @IntDef({DynamicSyncWait, DynamicSyncing, DynamicSyncSuccess, DynamicSyncFailed})
    public @interface DynamicSyncStatus {
    }

    public static final int ShareTypeNone=0;
    public static final int ShareQzone=1;
    public static final int ShareWeixin=2;

    /**
     * The column name constants match the Java field names, which OrmLite uses as column names
     * when DatabaseField names none.
     */
    public static final String TableName = "DynamicDraft";
    public static final String FieldTime = "time";
    public static final String FieldUserId = "userId";
    public static final String FieldDynamicServerId = "dynamicServerId";
    public static final String FieldText = "text";
    public static final String FieldTagInfo = "tagInfo";
    /**
     * Stays 0 until the server assigns an id; any value above 0 makes getSyncStatus report
     * success.
     */
    @DatabaseField
    public long dynamicServerId=0;//服务器的动态id
    @DatabaseField
    public long cameraTime;//相机拍照时间
    @DatabaseField
    @DynamicBaseInfo.DynamicType//动态类型，以DynamicBaseInfo中的类型常量为准
    public int type = 0;
    @DatabaseField
    public long targetId=0;//对应不同类型的id
    @DatabaseField
    public String typeExtraInfo;//根据type附带的额外信息，采用json字符串形式缓存
    @DatabaseField
    @DynamicShareType
    public int shareType=ShareTypeNone;//动态分享类型
    /**
     * Primary key, set from System.currentTimeMillis by the content constructors; it is also the
     * key for file lookups and uploader queries.
     */
    @DatabaseField(id = true)
    public long time;
    @DatabaseField
    public long userId = 0;
    @DatabaseField
    public String siteName;

    @DatabaseField
    public double longitude;

    @DatabaseField
    public double latitude;

    @DatabaseField
    public double altitude;

    @DatabaseField
    public String text;
    @DatabaseField
    public int isAuto; // 是否是自动发布
    @DatabaseField
    public String tagInfo;

    @DatabaseField
    public String cityName; // 保存此条动态时所在的城市

    /**
     * Reads the attached files from their own table on every call, matched by this draft's time
     * key, so the result is whatever the database holds at call time.
     */
    public List<DynamicDraftFile> getFiles() {
        return DynamicDraftFileDB.getInstace().query(time);
    }

    /**
     * Builds the link from the currently signed-in user's id in AuthManager, not this row's
     * userId, together with the server id, which is still 0 for a draft that was never synced.
     */
    public String getShareUrl() {
        return AppWebUrls.personalDynamicUrl(AuthManager.getInstance().getUserId(), dynamicServerId);
    }

    /**
     * Checks in a fixed order. A server id means success; otherwise an active upload for this time
     * key means syncing; otherwise still being queued means the previous attempt failed; otherwise
     * it is waiting. Example: with id 0, not uploading and pending, it returns DynamicSyncFailed.
     */
    @DynamicSyncStatus
    public int getSyncStatus() {
        if (dynamicServerId > 0) {//有服务器Id必然是同步成功的
            return DynamicSyncSuccess;
        } else {
            if (DynamicDraftUploader.getInstance().isUploading(time)) {
                return DynamicSyncing;
            } else {
                if (DynamicDraftUploader.getInstance().isPending(time)) {
                    return DynamicSyncFailed;//队列中时，上一次上传失败的情况
                } else {
                    return DynamicSyncWait;
                }
            }
        }
    }

    public static final int DynamicSyncWait=0;
    public static final int DynamicSyncing=1;
    public static final int DynamicSyncSuccess=2;
    public static final int DynamicSyncFailed=3;

    /**
     * No-argument constructor used by OrmLite; only userId is filled, and time stays 0 until the
     * row's values are loaded or assigned.
     */
    public DynamicDraft() {
        userId = AuthManager.getInstance().getUserId();
    }

    /**
     * Base constructor that the other overloads chain to; it takes the key from the clock and the
     * owner from the session.
     */
    public DynamicDraft(String text, int type, long targetId, double longtitude, double latitude, double altitude, String siteName, String cityName, int shareType) {
        this.time = System.currentTimeMillis();
        this.text = text;
        this.type = type;
        this.targetId=targetId;
        this.longitude = longtitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.siteName = siteName;
        this.shareType = shareType;
        this.userId = AuthManager.getInstance().getUserId();
        this.cityName = cityName;
    }

    /**
     * Adds tagInfo and leaves typeExtraInfo null.
     */
    public DynamicDraft(String text, int type, long targetId, double longtitude, double latitude, double altitude, String siteName, String cityName, int shareType, String tagInfo) {
        this(text, type, targetId, longtitude, latitude, altitude, siteName, cityName, shareType);
        this.tagInfo = tagInfo;
    }

    /**
     * Track variant, which stores the track info as JSON plus the auto-publish flag; nothing here
     * ties the type argument to the info class passed.
     */
    public DynamicDraft(String text, int type, long targetId, double longtitude, double latitude, double altitude, String siteName, String cityName, int shareType, DynamicTrackInfo dynamicTrackInfo,int isAuto) {
        this(text, type, targetId, longtitude, latitude, altitude, siteName, cityName, shareType);
        typeExtraInfo = JsonUtil.getJsonString(dynamicTrackInfo);
        this.isAuto = isAuto;
    }
    public DynamicDraft(String text, int type, long targetId, double longtitude, double latitude, double altitude, String siteName, String cityName, int shareType, DynamicOutingInfo dynamicOutingInfo,int isAuto) {
        this(text, type, targetId, longtitude, latitude, altitude, siteName, cityName,shareType);
        typeExtraInfo = JsonUtil.getJsonString(dynamicOutingInfo);
        this.isAuto = isAuto;
    }

    /**
     * Same pattern as the track variant, for team info; a bare null as the tenth argument would
     * not compile, because several overloads accept an object in that position.
     */
    public DynamicDraft(String text, int type, long targetId, double longtitude, double latitude, double altitude, String siteName, String cityName, int shareType, DynamicTeamInfo dynamicTeamInfo,int isAuto) {
        this(text, type, targetId, longtitude, latitude, altitude, siteName, cityName, shareType);
        typeExtraInfo = JsonUtil.getJsonString(dynamicTeamInfo);
        this.isAuto = isAuto;
    }

    public DynamicDraft(String text, int type, long targetId, double longtitude, double latitude, double altitude, String siteName, String cityName, int shareType, DynamicAlbumInfo dynamicAlbumInfo,int isAuto) {
        this(text, type, targetId, longtitude, latitude, altitude, siteName, cityName, shareType);
        typeExtraInfo = JsonUtil.getJsonString(dynamicAlbumInfo);
        this.isAuto = isAuto;
    }

    public DynamicDraft(String text, int type, long targetId, double longtitude, double latitude, double altitude, String siteName, String cityName, int shareType, DynamicInterestPointInfo dynamicInterestPointInfo, int
                        isAuto) {
        this(text, type, targetId, longtitude, latitude, altitude, siteName, cityName, shareType);
        typeExtraInfo = JsonUtil.getJsonString(dynamicInterestPointInfo);
        this.isAuto = isAuto;
    }
}
