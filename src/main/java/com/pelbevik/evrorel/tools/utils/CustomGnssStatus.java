/*
 * Holds one snapshot of satellite data and position fix and travels between Android components as
 * a Parcelable. Either static parse method builds a fresh snapshot from a GpsStatus or GnssStatus
 * plus an optional Location. Each fills a satellite map keyed by PRN and a list of the PRNs used
 * in the fix. A caller can instead keep one instance and feed it through the setters: setTimestamp
 * latches the first start time and setFixTimestamp the first fix time, and getTTFF takes the
 * difference. clear resets everything, including that time-to-first-fix base, and writeToParcel
 * and the parcel constructor must keep the same field order.
 */
package com.pelbevik.evrorel.tools.utils;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.pelbevik.evrorel.tools.utils.LocationUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>This class:</p>
 * 存放卫星数据和坐标、次数等信息 <br>
 * {@link #parse(GnssStatus gnssStatus, Location location, byte type)}
 * {@link #parse(GpsStatus gpsStatus, Location location, byte type)}
 */

public class CustomGnssStatus implements Parcelable {

    /**
     * Both createFromParcel overloads delegate to the parcel constructor; the one without a loader
     * passes this class's own loader, which readMap and readList use to rebuild the values they
     * contain.
     */
    public static final Creator<CustomGnssStatus> CREATOR = new ClassLoaderCreator<CustomGnssStatus>() {
        @Override
        public CustomGnssStatus createFromParcel(Parcel source) {
            return new CustomGnssStatus(source, CustomGnssStatus.class.getClassLoader());
        }

        @Override
        public CustomGnssStatus[] newArray(int size) {
            return new CustomGnssStatus[size];
        }

        @Override
        public CustomGnssStatus createFromParcel(Parcel in, ClassLoader loader) {
            return new CustomGnssStatus(in, loader);
        }
    };
    /**
     * 内置GPS
     */
    public static final int TYPE_BUILD_IN = 1;
    /**
     * 外置GPS
     */
    public static final int TYPE_EXTRA = 2;
    /**
     * 汉德MIC
     */
    public static final int TYPE_HADNMIC = 3;
    /**
     * 北斗
     */
    public static final int TYPE_BEIDOU = 4;
    /**
     * 未知
     */
    public static final int TYPE_UNKNOWN = 0;
    /**
     * @hide
     */
    public static final int CONSTELLATION_UNKNOWN    = 0;
    /**
     * @hide
     */
    public static final int CONSTELLATION_GPS        = 1;
    /**
     * @hide
     */
    public static final int CONSTELLATION_SBAS       = 2;
    /**
     * @hide
     */
    public static final int CONSTELLATION_GLONASS    = 3;
    /**
     * @hide
     */
    public static final int CONSTELLATION_QZSS       = 4;
    /**
     * @hide
     */
    public static final int CONSTELLATION_BEIDOU     = 5;
    /**
     * @hide
     */
    public static final int CONSTELLATION_GALILEO    = 6;


    /**
     * A value of 0 means no fix yet; only the first setFixTimestamp after construction, clearTTFF
     * or clear sets it, so later fixes do not move the TTFF end point.
     */
    private long firstFixTimestamp = 0;// 第一次定位时的时间戳，用于计算冷启动时间
    /**
     * getFixLocation uses this as the Location time; the parse methods never set it, so a parsed
     * snapshot reports time 0 there.
     */
    private long fixTimestamp;// the time of latest fix obtained

    /**
     * The parse methods copy their byte argument here without any range check.
     */
    @GpsType
    private int type;// gnssStatus type，见 TYPE_XXX

    private long timestamp;// 时间戳
    /**
     * Latched by the first setTimestamp call while it is still 0, and used as the start point in
     * getTTFF.
     */
    private long startTimestamp;// 起始时间

    /**
     * 定位相关数据
     * pdop 空间位置传播误差，DOP值越大，定位误差越大
     */
    private float PDOP, HDOP, VDOP, precision;

    private double latitude;
    private double longitude;
    private double altitude;
    /**
     * When this is not positive, getAccuracy falls back to precision times HDOP; after clear,
     * precision is 10, so with setHDOP(1.5f) and accuracy 0 the result is 15.
     */
    private float accuracy;
    private double height;// 实测高度

    private float speed;// 速度
    private float angle;// 航向角，度，0-360   true direction of motion

    /**
     * nbsat counts only satellites used in the fix, while numSatellites counts every reported one;
     * 12 visible with 7 used gives numSatellites 12 and nbsat 7.
     */
    private int nbsat;// nb of used satellites
    private int numSatellites;// 本次扫描得到的卫星数量
    private int fixMode;// 定位模式
    private int quality;// 质量
    private String mode;// 定位的类型  N GP GN等
    /**
     * Stored as 1 for connected and 0 otherwise.
     */
    private int connect;// 是否连接

    /**
     * Keyed by each satellite's getRpn value, so a later entry with the same key replaces the
     * earlier one.
     */
    private volatile HashMap<Integer, GnssSatellite> mSatelliteHashMap = new HashMap<>();// 收到的卫星列表，使用hashmap快速获得不同类型数据
    /**
     * Touched under this object's monitor by the synchronized add, clear, get and set methods;
     * duplicates are kept as added.
     */
    private volatile ArrayList<Integer> satellitesPrnListInFix = new ArrayList<>();//最后一次定位中所参与的卫星id列表

    /**
     * 解析GpsStatus
     */
    public static CustomGnssStatus parse(GpsStatus gpsStatus, Location location, byte typeBuild) {
        CustomGnssStatus customGnssStatus = new CustomGnssStatus();
        // The time comes from the fix when one is given, otherwise from the wall clock.
        customGnssStatus.timestamp = location != null ? LocationUtils.getTime(location) : System.currentTimeMillis();
        customGnssStatus.type = typeBuild;

        // num counts every satellite the iteration yields, nbsat only those flagged usedInFix.
        int num = 0;
        int nbsat = 0;
        for (GpsSatellite gpsSatellite : gpsStatus.getSatellites()) {
            int prn = gpsSatellite.getPrn();

            // The old GpsSatellite API carries no constellation field, so it is inferred from the
            // PRN.
            int constellationType = GnssSatellite.getConstellationTypeFromPrn(prn);
            GnssSatellite dataIn = new GnssSatellite(prn, constellationType, gpsSatellite.hasEphemeris(), gpsSatellite.hasAlmanac());

            dataIn.setStatus(gpsSatellite.getElevation(), gpsSatellite.getAzimuth(), gpsSatellite.getSnr());
            boolean isUsedInFix = gpsSatellite.usedInFix();
            dataIn.setUsedInFix(isUsedInFix);
            if (isUsedInFix) {
                //计算使用的卫星数量
                ++nbsat;
                customGnssStatus.addTrackedSatellites(prn);
            }
            // 增加卫星
            ++num;
            customGnssStatus.addSatellite(dataIn);
        }

        // Without a Location, position, accuracy, speed and bearing stay 0, and getAccuracy then
        // yields precision times HDOP, which is also 0 in a fresh instance.
        if (location != null) {
            customGnssStatus.latitude = location.getLatitude();
            customGnssStatus.longitude = location.getLongitude();
            customGnssStatus.altitude = location.getAltitude();
            customGnssStatus.accuracy = location.getAccuracy();

            customGnssStatus.speed = location.getSpeed();
            customGnssStatus.angle = location.getBearing();
        }
        customGnssStatus.nbsat = nbsat;
        customGnssStatus.numSatellites = num;
        return customGnssStatus;
    }

    /**
     * 解析GnssStatus
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static CustomGnssStatus parse(@NonNull GnssStatus gnssStatus, @Nullable Location location, byte typeBuild) {
        CustomGnssStatus customGnssStatus = new CustomGnssStatus();
        customGnssStatus.timestamp = location != null ? LocationUtils.getTime(location) : System.currentTimeMillis();
        customGnssStatus.type = typeBuild;

        // GnssStatus reports its count directly, so numSatellites is that count rather than a loop
        // tally.
        int num = gnssStatus.getSatelliteCount();
        int nbsat = 0;
        for (int i = 0; i < num; i++) {
            int prn = gnssStatus.getSvid(i);

            // The constellation comes straight from the status here, unlike the GpsStatus variant,
            // while the svid still serves as the map key.
            GnssSatellite dataIn = new GnssSatellite(prn, gnssStatus.getConstellationType(i), gnssStatus.hasEphemerisData(i), gnssStatus.hasAlmanacData(i));

            // Cn0DbHz takes the place of the SNR used by the GpsStatus variant.
            dataIn.setStatus(gnssStatus.getElevationDegrees(i), gnssStatus.getAzimuthDegrees(i), gnssStatus.getCn0DbHz(i));
            boolean isUsedInFix = gnssStatus.usedInFix(i);
            dataIn.setUsedInFix(isUsedInFix);
            if (isUsedInFix) {
                //计算使用的卫星数量
                ++nbsat;
                customGnssStatus.addTrackedSatellites(prn);
            }
            // 增加卫星
            customGnssStatus.addSatellite(dataIn);
        }

        if (location != null) {
            customGnssStatus.latitude = location.getLatitude();
            customGnssStatus.longitude = location.getLongitude();
            customGnssStatus.altitude = location.getAltitude();
            customGnssStatus.accuracy = location.getAccuracy();

            customGnssStatus.speed = location.getSpeed();
            customGnssStatus.angle = location.getBearing();
        }
        customGnssStatus.nbsat = nbsat;
        customGnssStatus.numSatellites = num;
        return customGnssStatus;
    }

    public CustomGnssStatus() {
    }

    public void addNumSatellites(int numSatellites) {
        // Adds rather than replaces: counts added under one timestamp sum up, and the next
        // distinct value passed to setTimestamp zeroes them.
        this.numSatellites += numSatellites;
    }

    public void addSatellite(GnssSatellite dataIn) {
        mSatelliteHashMap.put(dataIn.getRpn(), dataIn);
    }

    public synchronized void addTrackedSatellites(int prn) {
        satellitesPrnListInFix.add(prn);
    }

    /**
     * 重置模块
     */
    public void clear() {
        // Resetting TTFF and startTimestamp makes the next setTimestamp and setFixTimestamp begin
        // a new time-to-first-fix measurement; type and connect are left as they are.
        clearTTFF();
        clearSatellitesList();
        clearTrackedSatellites();

        timestamp = 0;
        startTimestamp = 0;
        fixTimestamp = 0;
        // precision returns to 10, not 0, because getAccuracy multiplies it by HDOP when accuracy
        // is 0.
        precision = 10;
        PDOP = 0;
        HDOP = 0;
        VDOP = 0;
        latitude = 0;
        longitude = 0;
        altitude = 0;
        accuracy = 0;
        height = 0;
        speed = 0;
        angle = 0;
        nbsat = 0;
        numSatellites = 0;
        fixMode = 0;
        quality = 0;
        mode = "N";
    }

    public void clearSatellitesList() {
        mSatelliteHashMap.clear();
    }

    public void clearTTFF() {
        firstFixTimestamp = 0;
    }

    public void clearSatellitesList(ArrayList<Integer> prnList) {
        // Keys are copied first so removals do not disturb the key set being walked; satellites
        // whose PRN is in prnList stay, all others go.
        ArrayList<Integer> removePrnList=new ArrayList<>();
        removePrnList.addAll(mSatelliteHashMap.keySet());
        for (Integer integer:removePrnList){
            if (!prnList.contains(integer)){
                removeSatellite(integer);
            }
        }
    }

    public synchronized void clearTrackedSatellites() {
        satellitesPrnListInFix.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getAccuracy() {
        // For example, accuracy 0, precision 10 and HDOP 2 give 20; any positive accuracy is
        // returned unchanged.
        return accuracy > 0 ? accuracy : precision * HDOP;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getBearing() {
        return angle;
    }

    /**
     * 有没有连接
     *
     * @return
     */
    public boolean getConnect() {
        return connect == 1;
    }

    /**
     * 获取最新的定位
     *
     * @return
     */
    public Location getFixLocation() {
        // Builds a new GPS-provider Location from the stored fields; elapsed realtime is the
        // current clock, whereas the wall time is fixTimestamp.
        Location coord = new Location(LocationManager.GPS_PROVIDER);
        coord.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        coord.setLatitude(latitude);
        coord.setLongitude(longitude);
        coord.setTime(fixTimestamp);
        coord.setAltitude(getAltitude());
        coord.setAccuracy(getAccuracy());
        Bundle bundle = new Bundle();
        // The satellites extra carries nbsat, the count used in the fix, not every satellite seen.
        bundle.putInt("satellites", nbsat);
        coord.setExtras(bundle);
        coord.setBearing(angle);
        coord.setSpeed(getSpeed());
        return coord;
    }

    public int getFixMode() {
        return fixMode;
    }

    public long getFixTimestamp() {
        return this.fixTimestamp;
    }

    public double getHDOP() {
        return HDOP;
    }

    /**
     * 实测高度
     */
    public double getHeight() {
        return height;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMode() {
        return mode;
    }

    public int getNbSat() {
        return nbsat;
    }

    public int getNumSatellites() {
        return numSatellites;
    }

    public double getPDOP() {
        return PDOP;
    }

    public float getPrecision() {
        return precision;
    }

    public int getQuality() {
        return quality;
    }

    public GnssSatellite getSatellite(int id) {
        return mSatelliteHashMap.get(id);
    }

    /**
     * The iterator runs over the live map, so removing through it removes from this snapshot.
     */
    public Iterator<Map.Entry<Integer, GnssSatellite>> getSatellitesIter() {
        return mSatelliteHashMap.entrySet().iterator();
    }

    public ArrayList<GnssSatellite> getSatellitesList() {
        // The values are copied into a new list, so sorting it leaves the map untouched.
        Collection<GnssSatellite> satellitesCollection = mSatelliteHashMap.values();
        ArrayList<GnssSatellite> satellitesList = new ArrayList<>(satellitesCollection);
        Collections.sort(satellitesList, new Comparator<GnssSatellite>() {
            @Override
            public int compare(GnssSatellite o1, GnssSatellite o2) {
                // Ascending PRN order, for example 3, 17, 22.
                return o1.getRpn() - o2.getRpn();
            }
        });
        return satellitesList;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTTFF() {
        // With start 1000 and first fix 4500 the result is 3500; if either is 0 or the fix comes
        // before the start, the result is 0.
        if (firstFixTimestamp != 0 && startTimestamp != 0)
            if (firstFixTimestamp >= startTimestamp)
                return firstFixTimestamp - startTimestamp;
        return 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public synchronized ArrayList<Integer> getTrackedSatellites() {
        // Sorts in place and returns the same list instance, so callers share it with this object.
        Collections.sort(satellitesPrnListInFix);
        return satellitesPrnListInFix;
    }

    @GpsType
    public int getType() {
        return type;
    }

    public double getVDOP() {
        return VDOP;
    }

    public GnssSatellite removeSatellite(int id) {
        return mSatelliteHashMap.remove(id);
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(float angle) {
        this.angle = angle;
    }

    public void setConnect(boolean connect) {
        this.connect = connect ? 1 : 0;
    }

    /**
     * 设置定位模式
     *
     * @param mode 定位模式
     */
    public void setFixMode(int mode) {
        this.fixMode = mode;
    }

    public void setFixTimestamp(long fixTimestamp) {
        // timestamp is written directly here, bypassing setTimestamp, so numSatellites is not
        // reset and startTimestamp is not latched by this call.
        this.timestamp = fixTimestamp;
        this.fixTimestamp = fixTimestamp;
        if (this.firstFixTimestamp == 0)
            this.firstFixTimestamp = fixTimestamp;
    }

    public void setHDOP(float hdop) {
        this.HDOP = hdop;
    }

    /**
     * 设置高度值
     */
    public void setHeight(double dataHeight) {
        this.height = dataHeight;
    }

    public void setLatitude(double lat) {
        this.latitude = lat;
    }

    public void setLongitude(double lng) {
        this.longitude = lng;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNbSat(int nbsat) {
        this.nbsat = nbsat;
    }

    public void setNumSatellites(int numSatellites) {
        this.numSatellites = numSatellites;
    }

    public void setPDOP(float pdop) {
        this.PDOP = pdop;
    }

    public void setPrecision(float precision) {
        this.precision = precision;
    }

    /**
     * 设置gps质量
     *
     * @param quality gps质量
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTimestamp(long timestamp) {
        // Example: setTimestamp(100), then addNumSatellites(5) and addNumSatellites(4), gives 9;
        // repeating 100 keeps 9, while setTimestamp(200) zeroes the count and startTimestamp stays
        // 100.
        if (startTimestamp == 0)
            this.startTimestamp = timestamp;
        if (this.timestamp != timestamp)
            // 新的卫星信息清空旧数量
            this.numSatellites = 0;
        this.timestamp = timestamp;
    }

    public synchronized void setTrackedSatellites(ArrayList<Integer> satellitesPrnListInFix) {
        // Clears and refills the existing list instead of replacing it, so references already
        // obtained from getTrackedSatellites see the new PRNs.
        this.clearTrackedSatellites();
        this.satellitesPrnListInFix.addAll(satellitesPrnListInFix);
    }

    public void setType(@GpsType int type) {
        this.type = type;
    }

    public void setVDOP(float vdop) {
        this.VDOP = vdop;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor field by field; a new field has to go
        // at the same position in both.
        dest.writeInt(this.type);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.fixTimestamp);
        dest.writeLong(this.startTimestamp);
        dest.writeLong(this.firstFixTimestamp);
        dest.writeFloat(this.PDOP);
        dest.writeFloat(this.HDOP);
        dest.writeFloat(this.VDOP);
        dest.writeFloat(this.precision);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.altitude);
        dest.writeFloat(this.accuracy);
        dest.writeDouble(this.height);
        dest.writeFloat(this.speed);
        dest.writeFloat(this.angle);
        dest.writeInt(this.nbsat);
        dest.writeInt(this.numSatellites);
        dest.writeInt(this.fixMode);
        dest.writeInt(this.quality);
        dest.writeString(this.mode);
        dest.writeInt(this.connect);
        dest.writeMap(this.mSatelliteHashMap);
        dest.writeList(this.satellitesPrnListInFix);
    }

    protected CustomGnssStatus(Parcel in, ClassLoader loader) {
        // Reads in exactly the order writeToParcel wrote; the map and list are filled into the
        // instances the field initializers created, which run before this body.
        this.type = in.readInt();
        this.timestamp = in.readLong();
        this.fixTimestamp = in.readLong();
        this.startTimestamp = in.readLong();
        this.firstFixTimestamp = in.readLong();
        this.PDOP = in.readFloat();
        this.HDOP = in.readFloat();
        this.VDOP = in.readFloat();
        this.precision = in.readFloat();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.altitude = in.readDouble();
        this.accuracy = in.readFloat();
        this.height = in.readDouble();
        this.speed = in.readFloat();
        this.angle = in.readFloat();
        this.nbsat = in.readInt();
        this.numSatellites = in.readInt();
        this.fixMode = in.readInt();
        this.quality = in.readInt();
        this.mode = in.readString();
        this.connect = in.readInt();
        in.readMap(this.mSatelliteHashMap, loader);
        in.readList(this.satellitesPrnListInFix, loader);
    }

    /**
     * Has no members, retention or value set, so it marks fields and methods without restricting
     * which ints they hold.
     */
    public @interface GpsType {
    }
}
