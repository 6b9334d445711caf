/*
 * Holds one location sample for a group member and maps it to the ORMLite table named by
 * TABLE_NAME, with coordinates stored as floats. Instances come from the full constructor, from
 * parse() applied to a UserPosInfo input entity, or from ORMLite through the no-argument
 * constructor. Through HasIndex, map code identifies a sample by its userId, orders it by time,
 * and reads or writes its position as an AMap LatLng, converting between the float fields and
 * double coordinates.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.NumberUtils;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.UserPosInfo;
import com.pelbevik.evrorel.bluetooth.entity.PosType;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.evrorel.map.model.interfaces.HasIndex;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * 携带位置信息的成员信息
 */
@DatabaseTable(tableName = MemberPosInfo.TABLE_NAME)
public class MemberPosInfo implements Serializable, HasIndex {
    /**
     * ORMLite builds rows through a no-argument constructor, so this one must stay even though it
     * sets nothing; posType then keeps its Gps default.
     */
    public MemberPosInfo(){

    }

    public MemberPosInfo(long userId, PosType posType, byte gpsStatus, float longtitude, float latitude, float altitude, float speed, float accuracy, long time) {
        this.userId = userId;
        this.posType = posType;
        this.gpsStatus = gpsStatus;
        this.longtitude = longtitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.speed = speed;
        this.accuracy = accuracy;
        this.time = time;
    }
    /**
     * The FEILD_* constants double as column names in the annotations below, so queries can use
     * them instead of repeating literal column strings.
     */
    public static final String TABLE_NAME = "MemberPosInfo";
    public static final String FEILD_USER_ID = "userId";
    public static final String FEILD_POS_TYPE = "posType";
    public static final String FEILD_TIME = "time";
    public static final String FEILD_GPS_STATUS = "gpsStatus";
    /**
     * 经度
     */
    public static final String FEILD_LONGTITUDE = "longtitude";
    /**
     * 纬度
     */
    public static final String FEILD_LATITUDE = "latitude";
    /**
     * 海拔
     */
    public static final String FEILD_ALTITUDE = "altitude";
    /**
     * 速度
     */
    public static final String FEILD_SPEED = "speed";
    /**
     * 精度
     */
    public static final String FEILD_ACCURACY = "accuracy";

    /**
     * ID
     */
    @DatabaseField(generatedId = true)
    public long id;
    /**
     * 用户Id
     */
    @DatabaseField(columnName = FEILD_USER_ID)
    public long userId;
    /**
     * 定位类型 @see com.pelbevik.evrorel.bluetooth.entity.PosType
     */
    @DatabaseField(columnName = FEILD_POS_TYPE, dataType = DataType.ENUM_INTEGER, unknownEnumName = "Gps")
    public PosType posType = PosType.Gps;

    /**
     * The status byte is stored and copied as is; no code here interprets its values.
     */
    @DatabaseField(columnName = FEILD_GPS_STATUS)
    public byte gpsStatus;

    /**
     * 经度
     */
    @DatabaseField(columnName = FEILD_LONGTITUDE)
    public float longtitude;
    /**
     * 纬度
     */
    @DatabaseField(columnName = FEILD_LATITUDE)
    public float latitude;
    /**
     * 高度
     */
    @DatabaseField(columnName = FEILD_ALTITUDE)
    public float altitude;
    /**
     * 速度
     */
    @DatabaseField(columnName = FEILD_SPEED)
    public float speed;
    /**
     * 精度
     */
    @DatabaseField(columnName = FEILD_ACCURACY)
    public float accuracy;
    /**
     * 时间
     */
    @DatabaseField(columnName = FEILD_TIME)
    public long time;

    /**
     * 把 UserPosInfo 解析成 MemberPosInfo
     */
    public static MemberPosInfo parse(UserPosInfo userPosInfo){
        // Longitude and latitude are narrowed from the input's values to float, losing precision:
        // near 116 degrees a float step is about 7.6e-6 degrees, under one metre. The numeric
        // posType code is turned into the enum by PosType.fromCode.
        return new MemberPosInfo(userPosInfo.userId, PosType.fromCode(userPosInfo.posInfo.posType), userPosInfo.posInfo.gpsStatus, (float)userPosInfo.posInfo.longtitude, (float)userPosInfo.posInfo.latitude,
                userPosInfo.posInfo.altitude,userPosInfo.posInfo.speed,userPosInfo.posInfo.accuracy,userPosInfo.posInfo.time);
    }

    @Override
    public long getId() {
        // Returns the member's userId, not the generated row id, so every sample of the same user
        // reports the same id.
        return userId;
    }

    @Override
    public long getIndex() {
        // Samples are indexed by their timestamp, so ordering by index is ordering by time.
        return time;
    }

    @Override
    public LatLng getLatLng() {
        // The stored floats are widened back to double through NumberUtils before the LatLng is
        // built.
        return new LatLng(NumberUtils.floatToDouble(latitude),NumberUtils.floatToDouble(longtitude),false);
    }
    @Nullable
    public String laloShowStr(){
       // Formatting is delegated to LatlonUtil with ", " between the two parts; the result is
       // declared nullable, so callers must check it.
       return  LatlonUtil.transToEWNS(latitude,longtitude,false,", ");
    }

    @Override
    public void setLatLng(LatLng latLng) {
        // Narrowing to float means a later getLatLng() can return coordinates slightly different
        // from the ones passed in.
        this.latitude = (float)latLng.latitude;
        this.longtitude = (float)latLng.longitude;
    }
}
