/*
 * Models a meeting point with a name, coordinates and a time, read from and written to a Netty
 * ByteBuf in one fixed field order. The stored time is either a millisecond offset within a day or
 * a full timestamp, and getTimeHM chooses between the two readings. The date-building methods
 * shift a caller-supplied day by dataType before joining it with that time. The completeness and
 * emptiness checks decide whether the point can be used.
 */
package com.pelbevik.android.entity.input;

import app.util.DateUtil;
import app.util.GeoUtils;
import app.util.StringFormatUtil;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.output.IOutput;
import com.pelbevik.android.entity.po.StringEncode;
import com.pelbevik.android.util.CommUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class GatherSite implements IInput, IOutput, Serializable {

    private static final SimpleDateFormat formaterHM = new SimpleDateFormat("HH:mm");
    public long id;
    public String name = "";
    public double lon = -1;
    public double lat = -1;
    public long time = -1;
    @JsonIgnore
    public int index = 0;
    @JsonIgnore
    public boolean canCancel = false;
    /**
     * 时间类型，
     * -1：前天；0：昨天；1：当天；2：明天；3：后天；
     */
    public int dataType = 1;
    public int cityId;
    /** 集合地信息有误（只在编辑页使用，不上传、不保存） */
    public transient boolean hasError = false;

    /**
     * 获取时间 HM
     */
    public static String getFormatedDataHMFormDayTime(long time) {
        // Keeps only the part within one day (86400000 ms) and splits it into hours and minutes;
        // for example, 34200000 gives 9 hours and 30 minutes.
        long remainder = time % 86400000L;

        int hours = (int) (remainder / 3600000L);
        int minutes = (int) (remainder % 3600000L / 60000L);
        return StringFormatUtil.format(R.string
                .ph_hh_mm, hours, minutes);
    }

    public GatherSite(int index) {
        this.index = index;
    }

    /**
     * Shifts a day by whole days according to dataType; for example, 2 adds 86400000 ms. Any value
     * outside -1 to 3 leaves the time unchanged.
     */
    private long getTimeByDateType(long time) {
        if (dataType == 0) {// 昨天
            return time - 86400000L;
        } else if (dataType == 1) {// 今天
            return time;
        } else if (dataType == 2) {// 明天
            return time + 86400000L;
        } else if (dataType == 3) {// 后天
            return time + 172800000L;
        } else if (dataType == -1) {// 前天
            return time - 172800000L;
        }
        return time;
    }

    /**
     * Reads id, name, longitude, latitude and time in the same order objectToBuffer writes them,
     * so changing one side alone breaks decoding.
     */
    @Override
    public void bufferToObject(ByteBuf buffer, StringEncode encode) {
        id = buffer.readLong();
        name = CommUtil.getStringField(buffer, encode);
        lon = buffer.readDouble();
        lat = buffer.readDouble();
        time = buffer.readLong();
    }

    /**
     * Resets time, name and coordinates to their defaults so that isEmpty becomes true; id and
     * index are kept.
     */
    public void clear() {
        time = -1;
        name = "";
        lon = -1;
        lat = -1;
    }

    /**
     * Returns a new instance with id, index, coordinates, name, time and canCancel copied;
     * dataType and hasError keep their default values.
     */
    public GatherSite copy() {
        GatherSite info = new GatherSite();
        info.id = id;
        info.index = index;
        info.lat = lat;
        info.lon = lon;
        info.name = name;
        info.time = time;
        info.canCancel = canCancel;
        return info;
    }

    /**
     * Compares id, coordinates, time, index and name, the same fields hashCode mixes; canCancel,
     * dataType and cityId play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || GatherSite.class != o.getClass()) return false;

        GatherSite that = (GatherSite) o;

        if (id != that.id) return false;
        if (Double.compare(that.lon, lon) != 0) return false;
        if (Double.compare(that.lat, lat) != 0) return false;
        if (time != that.time) return false;
        if (index != that.index) return false;
        return !(name != null ? !name.equals(that.name) : that.name != null);

    }

    /**
     * UTC格式转时间
     */
    public String getFormatedDataHMFormUtc(long time, String timeZone) {
        // Splits the timestamp into date parts in the given zone and formats parts 3 and 4 as
        // hours and minutes.
        int[] dates = DateUtil.getDateParts(time, timeZone);
        return StringFormatUtil.format(R.string.ph_hh_mm, dates[3], dates[4]);
    }

    /**
     * 获取日期时间
     */
    public String getFormatedDataYMDHMFormDayTime(long time, @Nullable String timeZone) {
        // Moves the day by dataType before formatting its date, then appends the meeting time, or
        // "--:--" when none is set; an empty zone is passed on as an empty string.
        return DateUtil.formatDateInZone(getTimeByDateType(time), TextUtils.isEmpty(timeZone) ? "" : timeZone) + " " + getTimeHM(timeZone);
    }

    public String getFormatedDataYMDHMFormDayTime1(long time, @Nullable String timeZone) {
        // Unlike the method above, uses the given day as it is, without the dataType shift.
        return DateUtil.formatDateInZone(time, TextUtils.isEmpty(timeZone) ? "" : timeZone) + " " + getTimeHM(timeZone);
    }

    /**
     * 获取集合点时间
     */
    public long getGatherSiteTime(long dayTime, String timeZone) {
        // Builds a date-and-time string from the shifted day and the meeting time, using "00:00"
        // when no time is set, then parses it back. Both parts must fit the pattern yyyy-MM-dd
        // HH:mm for the parse to work.
        String dateStr = DateUtil.formatDateInZone(getTimeByDateType(dayTime), TextUtils.isEmpty(timeZone) ? "" : timeZone) + " " + getTimeHM("00:00", timeZone);
        return DateUtil.parseDateTime(dateStr, timeZone, "yyyy-MM-dd HH:mm");
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lon, false);
    }

    public String getTimeHM(String timeZone) {
        return getTimeHM("--:--", timeZone);
    }

    public boolean hasTime() {
        return time > -1;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        temp = Double.doubleToLongBits(lon);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + index;
        return result;
    }

    /**
     * 集合点是否完整
     */
    public boolean isComplete() {
        // Needs all three: a time of zero or more, a coordinate pair accepted by GeoUtils, and a
        // non-empty name.
        return hasTime() && GeoUtils.isValidCoordinate(lat, lon) && !TextUtils.isEmpty(name);
    }

    /**
     * 集合点是否为空值
     */
    public boolean isEmpty() {
        // Looks only at time and name, so a point that has coordinates but no name or time still
        // counts as empty.
        return time < 0 && TextUtils.isEmpty(name);
    }

    @Override
    public void objectToBuffer(ByteBuf buffer, StringEncode encode) {
        CommUtil.writeLong(buffer, id);
        CommUtil.putArrTypeField(name, buffer, encode);
        CommUtil.writeDouble(buffer, lon);
        CommUtil.writeDouble(buffer, lat);
        CommUtil.writeLong(buffer, time);
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 名字（时间）
     */
    public String showStr(String timeZone) {
        return StringFormatUtil.format("%1$s（%2$s）", name, getTimeHM(timeZone));
    }

    /**
     * 显示文本：名字（日期 时间）
     */
    public String showText(long time, @Nullable String timeZone) {
        return StringFormatUtil.format("%1$s（%2$s）", name, getFormatedDataYMDHMFormDayTime(time, timeZone));
    }

    @Override
    public String toString() {
        return "集合点{" + "id=" + id + ", 集合地点='" + name + '\'' + ", 经度=" + lon + ", 纬度=" + lat + ", 时间=" + time + '}';
    }

    /**
     * Copies only name, time and coordinates from the other point, leaving this point's id and
     * index in place.
     */
    public void copy(GatherSite gatherSite) {
        this.name = gatherSite.name;
        this.time = gatherSite.time;
        this.lon = gatherSite.lon;
        this.lat = gatherSite.lat;
    }

    public String getTimeHM(String defaultText, @Nullable String timeZone) {
        // A negative time, such as the default -1, means unset and yields defaultText.
        if (time >= 0) {
            // 超过一周视为UTC时间戳，否则视为当天内的时间
            if (time > 604800000L) {
                return getFormatedDataHMFormUtc(time, timeZone);
            } else {
                return getFormatedDataHMFormDayTime(time);
            }
        }
        return defaultText;
    }

    public GatherSite() {
    }

    public GatherSite(long id, String name, double lon, double lat, long time) {
        this.id = id;
        this.name = name;
        this.lon = lon;
        this.lat = lat;
        this.time = time;
    }
}
