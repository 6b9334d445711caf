/*
 * Stores one user's position as an ORMLite table row: longitude, latitude, altitude, a millisecond
 * time and an emergency call id. A record can be built from decoded values, which turns a relative
 * time in seconds into milliseconds. It can also copy the position fields of another record, or
 * become a MemberPosInfo for the member position code.
 */
package com.pelbevik.evrorel.bluetooth.model;

import app.util.DateUtil;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.evrorel.bluetooth.entity.PosType;
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo;

/**
 * 北斗位置信息实体类
 */
@DatabaseTable
public class BluetoothPosInfo {

    /**
     * FIELD_TIME and FIELD_GMT_TIME both name the gmtTime column, so queries may use either
     * constant.
     */
    public static final String FIELD_TIME = "gmtTime";
    public static final String FIELD_ID = "id";
    public static final String FIELD_LONGITUDE = "longitude";
    public static final String FIELD_LATITUDE = "latitude";
    public static final String FIELD_USER_ID = "userId";
    public static final String FIELD_USER_NAME = "userName";
    public static final String FIELD_GMT_TIME = "gmtTime";
    public static final String FIELD_EMERGENCY_CALL_ID = "emergencyCallId";

    /**
     * The database assigns id on insert, so new records keep the default 0 until they are saved.
     */
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    public long userId;

    @DatabaseField
    public String nickName;

    @DatabaseField(columnName = FIELD_LONGITUDE)
    public float longitude;

    @DatabaseField(columnName = FIELD_LATITUDE)
    public float latitude;

    @DatabaseField
    public float altitude;

    @DatabaseField(columnName = FIELD_TIME)
    public long gmtTime;

    /**
     * The column default and the field initializer both start at 0, so rows and objects created
     * without an emergency call id agree.
     */
    @DatabaseField(defaultValue = "0")
    public long emergencyCallId = 0L;

    public BluetoothPosInfo() {
    }

    /**
     * 从另一个位置对象复制位置数据
     */
    public void copyFrom(BluetoothPosInfo another) {
        // nickName is not copied, so the target keeps its own name; id is copied, so the target
        // then carries the source's row id.
        this.altitude = another.altitude;
        this.emergencyCallId = another.emergencyCallId;
        this.gmtTime = another.gmtTime;
        this.id = another.id;
        this.latitude = another.latitude;
        this.userId = another.userId;
        this.longitude = another.longitude;
    }

    /**
     * 转成队员位置信息
     */
    public MemberPosInfo getMemberPosInfo() {
        // Every conversion is tagged PosType.Gps, and the byte 1 and the two zero arguments are
        // fixed whatever the record holds.
        return new MemberPosInfo(userId, PosType.Gps, (byte) 1, this.longitude, this.latitude, this.altitude, 0, 0,
                this.gmtTime);
    }

    /**
     * 获取队员昵称
     */
    public String getNickName() {
        // A null or empty nickname falls back to the user id as text, e.g. userId 42 gives "42".
        if (TextUtils.isEmpty(nickName)) {
            return "" + userId;
        }
        return nickName;
    }

    /**
     * @param userId          用户ID
     * @param userName        用户名称
     * @param longitude       当前位置的经度
     * @param latitude        当前位置的纬度
     * @param altitude        当前位置海拔高度
     * @param gmtTimeInSecond 当前位置的相对时间(当前时间的偏差时间)
     */
    public BluetoothPosInfo(long userId, String userName, float longitude, float latitude, float altitude,
                            int gmtTimeInSecond, long emergencyCallId) {
        this.userId = userId;
        this.nickName = userName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        // Seconds become milliseconds before DateUtil.secDiff is added, e.g. 30 s with a secDiff
        // of 5000 gives 35000; the 1000L keeps the product in long arithmetic, so large second
        // counts cannot overflow int.
        this.gmtTime = gmtTimeInSecond * 1000L + DateUtil.secDiff;
        this.emergencyCallId = emergencyCallId;
    }
}
