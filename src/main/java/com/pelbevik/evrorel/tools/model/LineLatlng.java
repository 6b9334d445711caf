/*
 * Holds one recorded track point in both GPS and GCJ coordinates, and stores lists of these points
 * in a binary file of fixed 90-byte records. getBytes writes each record as a start flag, a key,
 * the fields, and the same key again. The append methods add such records to a file, and
 * replaceFileDatas rewrites a file through a cache file. readFromFile loads the file into a
 * ByteBuffer or maps it. getLineLatlng then calls nextLatlng repeatedly; nextLatlng uses
 * moveToDataPosition to find each flag and keeps a record only when its two keys match and its
 * values pass checks. Points can also be written to and rebuilt from an Android Parcel.
 */
package com.pelbevik.evrorel.tools.model;

import app.util.GeoUtils;
import app.util.NumberUtils;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.IOUtils;

/**
 * 轨迹点数据结构定义
 */
public class LineLatlng implements Comparable<LineLatlng>, Serializable, Parcelable {

    @TrackPointRecordStatus
    public int recordStatus = TrackPointRecordStatus.RECORDING;//运动状态标识
    /**
     * Source coordinate; most constructors derive gcjLatlng from it through GeoUtils, so both
     * describe the same place in different systems.
     */
    public LatLng gpsLatlng;//经纬度（gps坐标）
    /**
     * GCJ form of the point; the constructors taking both LatLng values, and the Parcel
     * constructor, take it as given instead of converting it.
     */
    public LatLng gcjLatlng;
    public double altitude = NumberUtils.DEFAULT_DOUBLE;//海拔
    public float speed = 0.0f;//速度
    public float accuracy = 0.0f;//精确度
    /**
     * Written as 8 bytes in each record and used alone by compareTo for ordering.
     */
    public long time;//时间戳（注意格式）
    public float bearing = 0.0f;//方向
    @LocationProvider
    public int locationProvider = LocationProvider.InternalGps;//定位源


    /**
     * Six ASCII bytes that start every record; the reader scans for them to find record boundaries
     * again after damaged data.
     */
    public static final byte[] PointStartFlag = {'f', 's', 't', 'a', 'r', 't'};
    /**
     * The 90 bytes are: flag 6 + key 8 + status 4 + four coordinate doubles 32 + altitude 8 +
     * speed 4 + accuracy 4 + time 8 + bearing 4 + provider 4 + trailing key 8. Any change to
     * getBytes must be matched here and in both nextLatlng readers.
     */
    public static final int VersionOneByteCount = 90;//常量，每个点的字节数：起始标志 + 两个校验码 + 运动类型 + 经纬度 + altitude + speed + precision + locationTime + bearing + locationProvider



    /**
     * Leaves both LatLng fields null; callers must assign them before getBytes or
     * getCoordinatesString, which dereference gpsLatlng.
     */
    public LineLatlng() {
        this.recordStatus = TrackPointRecordStatus.RECORDING;
        this.bearing=0;
        this.locationProvider= 0;
    }


    /**
     * Provider is set to 0, InternalGps, and speed, accuracy and time keep their defaults.
     */
    public LineLatlng(double latitude, double longitude, double
            altitude) {
        this.recordStatus = TrackPointRecordStatus.RECORDING;
        gpsLatlng = new LatLng(latitude, longitude, false);
        gcjLatlng = GeoUtils.convertCoord(gpsLatlng, CoordinateCorrectType.gps, CoordinateCorrectType.gcj);
        this.altitude = altitude;
        this.bearing=0;
        this.locationProvider= 0;
    }

    /**
     * Unlike the other convenience constructors, this one sets the provider to 1, ExternalGps, and
     * records speed and time.
     */
    public LineLatlng(double latitude, double longitude, double
            altitude, float speed, long locationTime) {
        this.recordStatus = TrackPointRecordStatus.RECORDING;
        gpsLatlng = new LatLng(latitude, longitude, false);
        gcjLatlng = GeoUtils.convertCoord(gpsLatlng, CoordinateCorrectType.gps, CoordinateCorrectType.gcj);
        this.altitude = altitude;
        this.speed = speed;
        this.bearing=0;
        this.time = locationTime;
        this.locationProvider= 1;
    }

    /**
     * @param isGps 为true时传入的是gps坐标，否则是gcj坐标
     */
    public LineLatlng(double latitude, double longitude, boolean isGps) {
        this.recordStatus = TrackPointRecordStatus.RECORDING;
        // The coordinate in the given system is stored as passed, and the other one is derived
        // from it through GeoUtils.
        if (isGps) {
            gpsLatlng = new LatLng(latitude, longitude, false);
            gcjLatlng = GeoUtils.convertCoord(gpsLatlng, CoordinateCorrectType.gps, CoordinateCorrectType.gcj);
        } else {
            gcjLatlng = new LatLng(latitude, longitude, false);
            gpsLatlng = GeoUtils.convertCoord(gcjLatlng, CoordinateCorrectType.gcj, CoordinateCorrectType.gps);
        }
        this.bearing=0;
        this.locationProvider= 0;
    }

    /**
     * Derives gcjLatlng from gpsLatlng; use the next constructor when the GCJ value is already
     * known, as the file reader does.
     */
    public LineLatlng(@TrackPointRecordStatus int recordStatus, LatLng gpsLatlng, double altitude, float speed, float precision, long locationTime, float bearing, @LocationProvider int locationProvider) {
        this.recordStatus = recordStatus;
        this.gpsLatlng = gpsLatlng;
        this.gcjLatlng = GeoUtils.convertCoord(gpsLatlng, CoordinateCorrectType.gps, CoordinateCorrectType.gcj);
        this.altitude = altitude;
        this.speed = speed;
        this.accuracy = precision;
        this.time = locationTime;
        this.bearing = bearing;
        this.locationProvider = locationProvider;
    }

    /**
     * Stores both coordinates unchanged, with no check that they describe the same place.
     */
    public LineLatlng(@TrackPointRecordStatus int recordStatus, LatLng gpsLatlng, LatLng gcjLatlng, double
            altitude, float speed, float precision, long locationTime, float bearing, @LocationProvider int locationProvider) {
        this.recordStatus = recordStatus;
        this.gpsLatlng = gpsLatlng;
        this.gcjLatlng = gcjLatlng;
        this.altitude = altitude;
        this.speed = speed;
        this.accuracy = precision;
        this.time = locationTime;
        this.bearing = bearing;
        this.locationProvider = locationProvider;
    }

    /**
     * A copy of another point (the LatLng objects are shared).
     */
    public LineLatlng(LineLatlng other) {
        this(other.recordStatus, other.gpsLatlng, other.gcjLatlng, other.altitude, other.speed, other.accuracy, other.time, other.bearing, other.locationProvider);
    }


    /**
     * @return 指定坐标系下的经纬度
     */
    @NonNull
    public LatLng getCorrectLatlng(CoordinateCorrectType correctType) {
        // GPS and GCJ come straight from the stored fields; any other system is converted from the
        // GPS value on every call.
        if (correctType == CoordinateCorrectType.gps) {
            return gpsLatlng;
        }
        if (correctType == CoordinateCorrectType.gcj) {
            return gcjLatlng;
        }
        return GeoUtils.convertCoord(gpsLatlng, CoordinateCorrectType.gps, correctType);
    }

    public double getAltitude() {
        return altitude;
    }


    /**
     * Formats longitude, latitude and altitude with a trailing space; for example, split "," with
     * longitude 116.4, latitude 39.9 and altitude 50.0 gives "116.4,39.9,50.0 ". Altitude is
     * narrowed to float before it is formatted.
     */
    public String getCoordinatesString(String split) {
        return gpsLatlng.longitude + split
                + gpsLatlng.latitude + split
                + (float) altitude + " ";
    }

    /**
     * Process-wide counter shared by all points; each serialized record takes the next value, so
     * keys start again at 0 in a new process and can repeat across runs. Readers only compare a
     * record's two copies of its key.
     */
    private static AtomicLong checkValue = new AtomicLong(0);//校验值

    private byte[] getBytes() {
        // ByteBuffer is big-endian by default, and the readers rely on the same default, so the
        // byte order must stay unchanged.
        ByteBuffer buffer = ByteBuffer.allocate(VersionOneByteCount);
        // The key is taken once and written at both ends of the record, so the reader can tell a
        // torn or misaligned record by the two copies differing.
        long key= checkValue.getAndIncrement();
        //起始标志
        buffer.put(PointStartFlag);
        //校验值
        buffer.putLong(key);
        //活动状态
        buffer.putInt(recordStatus);
        //gps经纬度
        buffer.putDouble(gpsLatlng.latitude);
        buffer.putDouble(gpsLatlng.longitude);
        //火星经纬度
        buffer.putDouble(gcjLatlng.latitude);
        buffer.putDouble(gcjLatlng.longitude);
        //海拔高度
        buffer.putDouble(altitude);
        //速度
        buffer.putFloat(speed);
        //定位精度
        buffer.putFloat(accuracy);
        //定位时间
        buffer.putLong(time);
        //角度
        buffer.putFloat(bearing);
        //定位源
        buffer.putInt(locationProvider);
        //校验值
        buffer.putLong(key);
        // The buffer is exactly full at this point, because the puts add up to
        // VersionOneByteCount; adding a field without resizing would throw
        // BufferOverflowException.
        return buffer.array();
    }

    /**
     * A null point returns false without touching the file; otherwise the result comes from
     * FileUtil.appendToFile.
     */
    public static boolean appendToFile(String filePath, LineLatlng entiy) {
        if(entiy != null){
            return FileUtil.appendToFile(filePath, entiy.getBytes());
        }
        return false;
    }

    /**
     * Serializes every point into one buffer and appends it in a single call; a null or empty list
     * returns false and writes nothing.
     */
    public static boolean appendToFile(String filePath, List<LineLatlng> entiyData) {
        boolean flag = false;
        if (entiyData != null && entiyData.size() > 0) {
            int listSize = entiyData.size();
            byte[] bytes = entiyData.get(0).getBytes();
            // Every record has the same size, so the first record's length times the count sizes
            // the buffer exactly; for example, 3 points need 270 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(bytes.length * listSize);
            buffer.put(bytes);
            for(int i=1; i<listSize; i++){
                bytes = entiyData.get(i).getBytes();
                buffer.put(bytes);
            }
            flag = FileUtil.appendToFile(filePath, buffer.array());
            LogUtil.w("LineLatlng  appendToFile  点数=" + entiyData.size() + "   文件大小=" + new File(filePath).length() + "   成功=" + flag + "   文件路径=" + filePath);
        }
        return flag;
    }

    /**
     * Keeps calling nextLatlng while the last call found a point or at least one full record of
     * bytes remains. A failed record is skipped rather than ending the scan, and each call that
     * finds a flag consumes at least its 6 bytes, so the loop ends.
     */
    private static List<LineLatlng> getLineLatlng(ByteBuffer buffer){
        List<LineLatlng> latlngs = new ArrayList<>();
        LineLatlng lineLatlng = nextLatlng(buffer);
        while (lineLatlng != null || buffer.remaining()>=VersionOneByteCount) {
            if(lineLatlng!= null){
                latlngs.add(lineLatlng);
            }
            lineLatlng = nextLatlng(buffer);
        }
        return latlngs;
    }

    /**
     * Same scan as the ByteBuffer overload, used for memory-mapped files.
     */
    private static List<LineLatlng> getLineLatlng(MappedByteBuffer buffer){
        List<LineLatlng> latlngs = new ArrayList<>();
        LineLatlng lineLatlng = nextLatlng(buffer);
        while (lineLatlng != null || buffer.remaining()>=VersionOneByteCount) {
            if(lineLatlng!= null){
                latlngs.add(lineLatlng);
            }
            lineLatlng = nextLatlng(buffer);
        }
        return latlngs;
    }

    /**
     * 移动到数据起始点位置
     */
    private static boolean moveToDataPosition(ByteBuffer buffer){
        // Consumes bytes until the whole flag has been read and returns true with the position
        // just past it; returns false once the buffer is exhausted.
        int startFlagLen = PointStartFlag.length;
        int matchCount = 0;
        while(matchCount < startFlagLen && buffer.hasRemaining()){
            byte temp = buffer.get();
            if(temp == PointStartFlag[matchCount]){
                matchCount++;
                if(matchCount == startFlagLen){
                    return true;
                }
            }else if(temp == PointStartFlag[0]){
                matchCount=1;
            }else{
                matchCount=0;
            }
        }
        return false;
    }

    /**
     * 移动到数据起始点位置
     */
    private static boolean moveToDataPosition(MappedByteBuffer buffer){
        // Same matching as the ByteBuffer overload.
        int startFlagLen = PointStartFlag.length;;
        int matchCount = 0;
        while(matchCount < startFlagLen && buffer.hasRemaining()){
            byte temp = buffer.get();
            if(temp == PointStartFlag[matchCount]){
                matchCount++;
                if(matchCount == startFlagLen){
                    return true;
                }
            }else if(temp == PointStartFlag[0]){
                matchCount=1;
            }else{
                matchCount=0;
            }
        }
        return false;
    }

    /**
     * Returns null when no flag is found, too few bytes follow it, the two keys differ, or the
     * values fail validation. After a success, the position is left just before the trailing key,
     * which the next flag search skips over.
     */
    private static LineLatlng nextLatlng(ByteBuffer buffer) {
        if (moveToDataPosition(buffer)) {
            // 84 bytes, which is 90 minus the 6-byte flag, must remain for the record body.
            if (buffer.remaining() >= VersionOneByteCount - PointStartFlag.length) {
                //初始化点的参数
                int nextPosition = buffer.position();

                int position=0;
                // With more than 84 bytes left, another record may follow, so the position jumps
                // to where its flag would begin. With exactly 84 bytes, the record ends the buffer
                // and the search below runs to the limit.
                if (buffer.remaining() > VersionOneByteCount - PointStartFlag.length) {
                    position = buffer.position() + VersionOneByteCount - PointStartFlag.length;
                    buffer.position(position);
                }
                //检测
                if (moveToDataPosition(buffer)) {
                    position = buffer.position() - PointStartFlag.length;
                    buffer.position(position);
                } else {
                    position = buffer.position();
                }
                // Absolute reads leave the position unchanged; the first reads the leading key at
                // the start of the body, the second the 8 bytes just before the record end.
                long checkValue = buffer.getLong(nextPosition);
                long checkValue2 = buffer.getLong(position - Long.SIZE / 8);

                // Matching keys mean the bytes in between are treated as one complete record, so
                // the body is read in order starting after the leading key.
                if (checkValue == checkValue2) {
                    //回到基准位置
                    buffer.position(nextPosition + Long.SIZE / 8);
                    //活动状态
                    int recordStatus = buffer.getInt();
                    //gps解析经纬度
                    double latitude = buffer.getDouble();
                    double longitude = buffer.getDouble();
                    //火星经纬度
                    double latitude2 = buffer.getDouble();
                    double longitude2 = buffer.getDouble();
                    //海拔高度
                    double altitude = buffer.getDouble();
                    //速度
                    float speed = buffer.getFloat();
                    //定位精度
                    float accuracy = buffer.getFloat();
                    //定位时间
                    long time = buffer.getLong();
                    //角度
                    float bearing = buffer.getFloat();
                    //定位源
                    int locationProvider = buffer.getInt();

                    // Only the GCJ pair is range-checked, along with a provider from 0 to 9;
                    // points that fail are logged and dropped.
                    if(GeoUtils.isValidCoordinate(latitude2,longitude2) && locationProvider>=0 && locationProvider<10){
                        return new LineLatlng(recordStatus, new LatLng(latitude, longitude),new LatLng(latitude2, longitude2), altitude, speed, accuracy, time, bearing, locationProvider);
                    }else{
                        LogUtil.w("LineLatlng  nextLatlng  not valid  " + latitude2+" "+longitude2 + "   "+locationProvider);
                    }
                } else {
                    // The position stays at the located record end, so the next search resumes
                    // from there.
                    LogUtil.w("LineLatlng  nextLatlng  checkValue  " + checkValue + " : " + checkValue2);
                }
            }
        }
        return null;
    }

    /**
     * Identical to the ByteBuffer version above, applied to a mapped file.
     */
    private static LineLatlng nextLatlng(MappedByteBuffer buffer) {
        if (moveToDataPosition(buffer)) {
            if (buffer.remaining() >= VersionOneByteCount - PointStartFlag.length) {
                //初始化点的参数
                int nextPosition = buffer.position();

                int position=0;
                if (buffer.remaining() > VersionOneByteCount - PointStartFlag.length) {
                    position = buffer.position() + VersionOneByteCount - PointStartFlag.length;
                    buffer.position(position);
                }
                //检测
                if (moveToDataPosition(buffer)) {
                    position = buffer.position() - PointStartFlag.length;
                    buffer.position(position);
                } else {
                    position = buffer.position();
                }
                long checkValue = buffer.getLong(nextPosition);
                long checkValue2 = buffer.getLong(position - Long.SIZE / 8);

                if (checkValue == checkValue2) {
                    //回到基准位置
                    buffer.position(nextPosition + Long.SIZE / 8);
                    //活动状态
                    int recordStatus = buffer.getInt();
                    //gps解析经纬度
                    double latitude = buffer.getDouble();
                    double longitude = buffer.getDouble();
                    //火星经纬度
                    double latitude2 = buffer.getDouble();
                    double longitude2 = buffer.getDouble();
                    //海拔高度
                    double altitude = buffer.getDouble();
                    //速度
                    float speed = buffer.getFloat();
                    //定位精度
                    float accuracy = buffer.getFloat();
                    //定位时间
                    long time = buffer.getLong();
                    //角度
                    float bearing = buffer.getFloat();
                    //定位源
                    int locationProvider = buffer.getInt();

                    if(GeoUtils.isValidCoordinate(latitude2,longitude2) && locationProvider>=0 && locationProvider<10){
                        return new LineLatlng(recordStatus, new LatLng(latitude, longitude),new LatLng(latitude2, longitude2), altitude, speed, accuracy, time, bearing, locationProvider);
                    }else{
                        LogUtil.w("LineLatlng  nextLatlng  not valid  " + latitude2+" "+longitude2 + "   "+locationProvider);
                    }
                } else {
                    LogUtil.w("LineLatlng  nextLatlng  checkValue  " + checkValue + " : " + checkValue2);
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty list for an empty path, a missing file or any exception while reading;
     * otherwise it returns the points in file order.
     */
    public static List<LineLatlng> readFromFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                long fileLen = file.length();
                // Files under 5 MiB, which is 5,242,880 bytes, are read fully into a heap array;
                // larger ones are memory-mapped read-only instead.
                if (fileLen < 1024 * 1024 * 5) {
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = new FileInputStream(filePath);
                        // The size check above keeps the length well within int range for this
                        // cast.
                        byte[] bufferTemp = new byte[(int) file.length()];
                        // IOUtils.readFully throws EOFException if the stream ends before the
                        // array is filled, and the catch turns that into an empty result.
                        IOUtils.readFully(fileInputStream, bufferTemp);
                        List<LineLatlng> latlngs = getLineLatlng(ByteBuffer.wrap(bufferTemp));
                        LogUtil.w("LineLatlng  readFromFile  点数=" + latlngs.size() + "   文件大小=" + new File(filePath).length() + "   文件路径=" + filePath);
                        return latlngs;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    MappedByteBuffer mappedByteBuffer = null;
                    FileChannel channel = null;
                    try {
                        RandomAccessFile randomAccessFile = new RandomAccessFile(filePath, "r");
                        channel = randomAccessFile.getChannel();
                        // Maps the whole channel from offset 0, and the parsing works directly on
                        // that mapping.
                        mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                        List<LineLatlng> latlngs = getLineLatlng(mappedByteBuffer);
                        LogUtil.w("LineLatlng  readFromFile2  点数=" + latlngs.size() + "   文件大小=" + new File(filePath).length() + "   文件路径=" + filePath);
                        return latlngs;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (channel != null) {
                            try {
                                channel.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (mappedByteBuffer != null) {
                            mappedByteBuffer.clear();
                        }
                    }
                }
            }
        }
        return new LinkedList<>();
    }

    /**
     * 替换整个文件
     */
    public static boolean replaceFileDatas(String filePath, List<LineLatlng> list) {
        // A null or empty list deletes the file and reports true; when the file does not exist
        // yet, the list is simply appended to a new file.
        if (list != null && list.size() > 0) {
            File file = new File(filePath);
            if (file.exists()) {
                // The new content goes to a sibling .cache file first, so the original stays
                // intact until the new data has been written completely.
                String cacheFilePath = filePath + ".cache";
                File cacheFile = new File(cacheFilePath);
                // Any leftover cache is removed so the append starts from an empty file.
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                if(appendToFile(cacheFilePath, list)){
                    boolean flag = false;
                    // The old file is moved aside under its path plus "_" and the current
                    // milliseconds, so it can be restored if the swap fails; if that rename fails,
                    // the old file is deleted instead.
                    File trueFile = new File(file.getAbsolutePath() + "_" + System.currentTimeMillis());
                    if (!file.renameTo(trueFile)) {
                        file.delete();
                    }
                    flag = cacheFile.renameTo(file);
                    // If the cache rename fails or the target is missing afterwards, the backup is
                    // renamed back; after a successful swap, the backup is deleted.
                    if (!flag || !file.exists()) {
                        flag = false;
                        if (trueFile.exists()) {
                            trueFile.renameTo(file);
                        }
                    } else if (trueFile.exists()) {
                        trueFile.delete();
                    }
                    LogUtil.w("LineLatlng  replaceFileDatas  点数=" + list.size() + "   文件大小=" + new File(filePath).length() + "   成功=" + flag + "   文件路径=" + filePath);
                    return flag;
                }
            } else {
                return appendToFile(filePath, list);
            }
        }else{
            LogUtil.w("LineLatlng  replaceFileDatas  点数=" + 0 + "   文件路径=" + filePath);
            FileUtil.deleteFile(filePath);
            return true;
        }
        // Reached only when writing the cache file failed.
        return false;
    }

    @Override
    public int compareTo(@NonNull LineLatlng another) {
        // Orders by time only, ascending; points with equal times compare as 0 even when other
        // fields differ, so sorted sets treat them as duplicates.
        return time > another.time ? 1 : (time < another.time ? -1 : 0);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so an instance of a subclass never equals a LineLatlng.
        if (o == null || LineLatlng.class != o.getClass()) return false;

        LineLatlng that = (LineLatlng) o;

        if (recordStatus != that.recordStatus) return false;
        // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different from
        // -0.0, unlike ==.
        if (Double.compare(that.altitude, altitude) != 0) return false;
        if (Float.compare(that.speed, speed) != 0) return false;
        if (Float.compare(that.accuracy, accuracy) != 0) return false;
        if (time != that.time) return false;
        if (Float.compare(that.bearing, bearing) != 0) return false;
        if (locationProvider != that.locationProvider) return false;
        if (gpsLatlng != null ? !gpsLatlng.equals(that.gpsLatlng) : that.gpsLatlng != null)
            return false;
        return gcjLatlng != null ? gcjLatlng.equals(that.gcjLatlng) : that.gcjLatlng == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = recordStatus;
        result = 31 * result + (gpsLatlng != null ? gpsLatlng.hashCode() : 0);
        result = 31 * result + (gcjLatlng != null ? gcjLatlng.hashCode() : 0);
        temp = Double.doubleToLongBits(altitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // A value that compares != +0.0f hashes by its bits; -0.0f compares equal to +0.0f here,
        // so it hashes as 0.
        result = 31 * result + (speed != +0.0f ? Float.floatToIntBits(speed) : 0);
        result = 31 * result + (accuracy != +0.0f ? Float.floatToIntBits(accuracy) : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (bearing != +0.0f ? Float.floatToIntBits(bearing) : 0);
        result = 31 * result + locationProvider;
        return result;
    }

    @Override
    public String toString() {
        return "LineLatlng{" +
                "recordStatus=" + recordStatus +
                ", gpsLatlng=" + gpsLatlng +
                ", gcjLatlng=" + gcjLatlng +
                ", altitude=" + altitude +
                ", speed=" + speed +
                ", accuracy=" + accuracy +
                ", time=" + time +
                ", bearing=" + bearing +
                ", locationProvider=" + locationProvider +
                '}';
    }

    /**
     * Rebuilds points through the Parcel constructor, which must read fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Creator<LineLatlng> CREATOR = new Creator<LineLatlng>() {
        @Override
        public LineLatlng createFromParcel(Parcel source) {
            return new LineLatlng(source);
        }

        @Override
        public LineLatlng[] newArray(int size) {
            return new LineLatlng[size];
        }
    };

    /**
     * Field order mirrors writeToParcel; LatLng is itself Parcelable, so both coordinates are
     * carried as nested parcelables.
     */
    protected LineLatlng(Parcel in) {
        this.recordStatus = in.readInt();
        this.gpsLatlng = in.readParcelable(LatLng.class.getClassLoader());
        this.gcjLatlng = in.readParcelable(LatLng.class.getClassLoader());
        this.altitude = in.readDouble();
        this.speed = in.readFloat();
        this.accuracy = in.readFloat();
        this.time = in.readLong();
        this.bearing = in.readFloat();
        this.locationProvider = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.recordStatus);
        dest.writeParcelable(this.gpsLatlng, flags);
        dest.writeParcelable(this.gcjLatlng, flags);
        dest.writeDouble(this.altitude);
        dest.writeFloat(this.speed);
        dest.writeFloat(this.accuracy);
        dest.writeLong(this.time);
        dest.writeFloat(this.bearing);
        dest.writeInt(this.locationProvider);
    }
}
