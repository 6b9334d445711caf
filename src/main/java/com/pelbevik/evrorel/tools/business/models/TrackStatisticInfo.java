/*
 * Holds summary statistics for one GPS track and carries them between Android components as a
 * Parcelable: bounding box, altitude and speed extremes, time, distance, climb and descent, point
 * and fragment counts, and start and end points. Callers fill the public fields directly, and
 * reset() returns every field to zero or null so an instance can be reused. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.pelbevik.evrorel.tools.business.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.model.GeoSpan;

/**
 * 轨迹统计信息（GPS）
 */
public class TrackStatisticInfo implements Parcelable {
    /**
     * 最小经度
     */
    public double minLon;
    /**
     * 最大经度
     */
    public double maxLon;
    /**
     * 最小纬度
     */
    public double minLat;
    /**
     * 最大纬度
     */
    public double maxLat;
    /**
     * 最小海拔
     */
    public double minAltitude;
    /**
     * 最大海拔
     */
    public double maxAltitude;
    /**
     * 最高速度
     */
    public float maxSpeed;
    /**
     * 最低速度
     */
    public float minSpeed;
    /**
     * 总共运动的有效时间/毫秒
     */
    public long totalTime = 0;
    /**
     * 暂停的时间/毫秒
     */
    public long pauseTime = 0;
    /**
     * 点数
     */
    public int trackPointNum = 0;
    /**
     * 总距离/米
     */
    public double totalDistance;
    /**
     * 总上升/米
     */
    public double totalUp;
    /**
     * 总下降/米
     */
    public double totalDown;
    /**
     * 平均速度(米/秒)
     */
    public float avgSpeed;

    /**
     * Counts of track fragments and guide fragments. The three checks below are derived only from
     * these two counters.
     */
    public int trackFragmentNum = 0;

    public int guideFragmentNum = 0;

    /**
     * Builds a new span from the four bounds on each call, passing minLon, maxLat, maxLon, minLat
     * in that order. After reset() all four arguments are 0.
     */
    public GeoSpan getGeoSpan(){
        return new GeoSpan(minLon,maxLat,maxLon,minLat);
    }

    /**
     * True once trackFragmentNum is positive; trackPointNum is not consulted.
     */
    public boolean isHaveTrackPoints(){
        return trackFragmentNum>0;
    }

    /**
     * Both fragment checks use > 0 and < 1 on ints. For example, guideFragmentNum 2 with
     * trackFragmentNum 0 is guide-only, while 2 and 1 makes both this check and
     * isOnlyHaveTrackFragments false.
     */
    public boolean isOnlyHaveGuideFragments(){
        return guideFragmentNum>0 && trackFragmentNum < 1;
    }

    public boolean isOnlyHaveTrackFragments(){
        return trackFragmentNum>0 && guideFragmentNum < 1;
    }

    public LineLatlng trackStartPoint = null;
    public LineLatlng trackEndPoint = null;

    /**
     * Clears all nineteen fields, including both endpoints and the fragment counters, back to the
     * values a newly constructed instance has.
     */
    public void reset() {
        trackStartPoint = null;
        trackEndPoint = null;
        totalDistance = 0.0;
        totalUp = 0.0;
        totalDown = 0.0;
        totalTime = 0L;
        avgSpeed = 0.0f;
        trackPointNum = 0;
        maxAltitude = 0.0;
        minAltitude = 0.0;
        maxSpeed = 0.0f;
        minSpeed = 0.0f;
        maxLat = 0.0;
        minLat = 0.0;
        maxLon = 0.0;
        minLon = 0.0;
        pauseTime = 0L;
        trackFragmentNum = 0;
        guideFragmentNum = 0;
    }

    public TrackStatisticInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The Parcel constructor reads the same
        // nineteen values in exactly this sequence, so any field added, removed or moved here must
        // change there too, or every later value lands in the wrong field.
        dest.writeParcelable(this.trackStartPoint, flags);
        dest.writeParcelable(this.trackEndPoint, flags);
        dest.writeDouble(this.totalDistance);
        dest.writeDouble(this.totalUp);
        dest.writeDouble(this.totalDown);
        dest.writeLong(this.totalTime);
        dest.writeLong(this.pauseTime);
        dest.writeFloat(this.avgSpeed);
        dest.writeInt(this.trackPointNum);
        dest.writeDouble(this.maxAltitude);
        dest.writeDouble(this.minAltitude);
        dest.writeFloat(this.maxSpeed);
        dest.writeFloat(this.minSpeed);
        dest.writeDouble(this.maxLat);
        dest.writeDouble(this.minLat);
        dest.writeDouble(this.maxLon);
        dest.writeDouble(this.minLon);
        dest.writeInt(this.trackFragmentNum);
        dest.writeInt(this.guideFragmentNum);
    }

    protected TrackStatisticInfo(Parcel in) {
        // Endpoints are read with LineLatlng's class loader so the nested Parcelables can be
        // rebuilt. Either may come back null if it was null when written.
        this.trackStartPoint = in.readParcelable(LineLatlng.class.getClassLoader());
        this.trackEndPoint = in.readParcelable(LineLatlng.class.getClassLoader());
        this.totalDistance = in.readDouble();
        this.totalUp = in.readDouble();
        this.totalDown = in.readDouble();
        this.totalTime = in.readLong();
        this.pauseTime = in.readLong();
        this.avgSpeed = in.readFloat();
        this.trackPointNum = in.readInt();
        this.maxAltitude = in.readDouble();
        this.minAltitude = in.readDouble();
        this.maxSpeed = in.readFloat();
        this.minSpeed = in.readFloat();
        this.maxLat = in.readDouble();
        this.minLat = in.readDouble();
        this.maxLon = in.readDouble();
        this.minLon = in.readDouble();
        this.trackFragmentNum = in.readInt();
        this.guideFragmentNum = in.readInt();
    }

    public static final Creator<TrackStatisticInfo> CREATOR = new Creator<TrackStatisticInfo>() {
        @Override
        public TrackStatisticInfo createFromParcel(Parcel source) {
            return new TrackStatisticInfo(source);
        }

        @Override
        public TrackStatisticInfo[] newArray(int size) {
            return new TrackStatisticInfo[size];
        }
    };
}
