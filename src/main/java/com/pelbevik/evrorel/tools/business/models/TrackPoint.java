/*
 * Persisted, parcelable model of one GPS track point, stored as a table row through ORMLite
 * annotations and passed between Android components as a Parcel. Static factories build points
 * from mark points, Location fixes, LatLng values, GPX waypoints and matched images, and
 * getTtkMarkPoint, getTrackMarkInfo and getLineLatlng convert a point back out. Coordinates in
 * other systems are computed from latitude/longitude on first request and cached in transient
 * fields, and a lazily created helper holds the distance to the first point of the track. For
 * history points, the attachment named by attachPath is moved under the owning Track's directory.
 * Points order by time, both in compareTo and getIndex.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.GeoUtils;

import gpx.parser.model.data.GpxPoint;

import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelbevik.android.entity.input.TrackMarkInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.business.interfaces.ILatLonAlt;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.model.LatLngAlt;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.TrackPointUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.common.ttk.MarkPoint;
import com.evrorel.common.ttk.MarkpointAttachement;
import com.evrorel.map.model.interfaces.HasIndex;
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * 轨迹点实体，对应与轨迹点表
 * 
 */
@DatabaseTable
public class TrackPoint implements Serializable, Comparable<TrackPoint>, Cloneable, HasIndex, ILatLonAlt, Parcelable {
	private static final long serialVersionUID = 134547658789523542L;
	/**
	 * Column names for this table; each equals the matching field name or columnName value below,
	 * so renaming a field means changing its constant as well.
	 */
	public static final String FIELD_ID = "id";
	public static final String FIELD_TRACKID = "trackId";
	public static final String FIELD_TIME = "time";
	public static final String FIELD_ALTITUDE = "altitude";
	public static final String FIELD_LONGITUDE = "longitude";
	public static final String FIELD_LATITUDE = "latitude";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_SPEED = "speed";
	public static final String FIELD_ACCURACY = "accuracy";
	public static final String FIELD_IS_HISTORY = "isHistory";
	public static final String FIELD_IS_LOCAL = "isLocal";
	public static final String FIELD_SYNCH_STATUS = "synchStatus";
	public static final String FIELD_ATTACH_PATH = "attachPath";
	public static final String FIELD_ATTACH_TYPE = "attachType";
	public static final String FIELD_ATTACH_URL = "attachUrl";
	public static final String FIELD_SERVER_FILEID = "serverFileId";
	public static final String FIELD_SERVER_FILESIZE = "serverFileSize";
	public static final String FIELD_TRACK_POINT_STATUS = "trackPointStatus";
	public static final String FIELD_SERVER_TRACKPOINT_ID = "serverTrackPointid";

	public static final String INDEX_TRACKID_ISHISTORY = "index_trackid_ishistory";

	/**
	 * 数据库主键，自增长
	 */
	@DatabaseField(generatedId = true)
	public int id;

	/**
	 * 点名称
	 */
	@DatabaseField
	public String name = "";

	/**
	 * 点描述
	 */
	@DatabaseField
	public String description;

	/**
	 * 是否是历史轨迹的点
	 */
	@DatabaseField
	public boolean isHistory = false;

	/**
	 * 轨迹主键
	 */
	@DatabaseField
	public int trackId;

	/**
	 * Treated as the WGS source coordinate: getGcjLatLng converts from it through wgsToGcj, and
	 * the other converted getters also start from getLatLng.
	 */
	@DatabaseField
	public double latitude;

	@DatabaseField
	public double longitude;

	/**
	 * 海拔
	 */
	@DatabaseField
	public double altitude;

	/**
	 * 速度
	 */
	@DatabaseField
	public float speed;

	/**
	 * Filled from Location.getAccuracy in parse(Location); the other factories copy it from their
	 * caller or leave it at 0.
	 */
	@DatabaseField
	public float accuracy;

	/**
	 * Epoch milliseconds, as parse(Location) shows by falling back to System.currentTimeMillis; it
	 * alone decides compareTo and getIndex.
	 */
	@DatabaseField
	public long time;

	/**
	 * 文本或者多媒体的附件类型
	 */
	@DatabaseField(columnName = FIELD_ATTACH_TYPE, dataType = DataType.ENUM_STRING, unknownEnumName = "NONE")
	public PointAttachType attachType;

	/**
	 * 本地附件路径
	 */
	@DatabaseField(columnName = FIELD_ATTACH_PATH)
	public String attachPath = "";

	/**
	 * 点位置来自与本地生成，还是来自与云端
	 */
	@DatabaseField
	public boolean isLocal = true;

	/**
	 * 点同步状态
	 */
	@DatabaseField(columnName = FIELD_SYNCH_STATUS, dataType = DataType.ENUM_STRING, unknownEnumName = "UNSync")
	public SynchStatus synchStatus = SynchStatus.UNSync;

	/**
	 * 是否暂停状态下记录的点,默认不是
	 */
	@DatabaseField(defaultValue = "false")
	public boolean isStoped = false;

	/**
	 * 在线轨迹点id
	 */
	@DatabaseField
	public int serverTrackPointid;

	/**
	 * 在线文本或多媒体的id
	 */
	@DatabaseField(columnName = FIELD_SERVER_FILEID)
	public int serverFileId;

	/**
	 * 文本或多媒体的大小
	 */
	@DatabaseField
	public long serverFileSize;

	/**
	 * 记录轨迹过程中，轨迹点的状态
	 */
	@DatabaseField(columnName = FIELD_TRACK_POINT_STATUS, dataType = DataType.ENUM_STRING, unknownEnumName = "RECORDING")
	public TrackPointStatus trackPointStatus = TrackPointStatus.RECORDING;

	/**
	 * Built from latitude/longitude on the first getLatLng call and then reused, so assigning
	 * latitude or longitude directly afterwards does not change the cached object; setLatLng
	 * replaces it instead.
	 */
	private transient LatLng gpsLatLng = null;

	private transient LatLngAlt gpsLatLngAlt = null;

	/**
	 * Converted positions cached on first use; setLatLng resets both to null so they are
	 * recomputed from the new position.
	 */
	private transient LatLng baiduLatLng = null;
	private transient LatLng gcjLatLng = null;

	/**
	 * Created on demand by initDistanceToFirstPoint or the Parcel constructor; volatile so a
	 * helper set on one thread is visible to readers on another.
	 */
	private transient volatile TrackPointUtil.DistanceToFirstPoint distanceToFirstPoint = null;


	/**
	 * 根据mark点转换成小助手的轨迹点
	 * 
	 * @param markPoint
	 * @return
	 */
	public static TrackPoint fromMarkPoint(MarkPoint markPoint) {
		// Mark points become finished history points with no trackId set; the block below may
		// switch synchStatus back to UNSync when a supported attachment must still be downloaded.
		TrackPoint point = new TrackPoint();
		point.isLocal = true;
		point.isHistory = true;
		point.serverTrackPointid = (int)markPoint.id;
		point.name = markPoint.title;
		point.description = markPoint.subtitle;
		point.latitude = markPoint.latitude;
		point.longitude = markPoint.longitude;
		point.altitude = markPoint.altitude;
		point.time = markPoint.time;
		point.speed = markPoint.speed;

		// 标注点附件
		point.synchStatus = SynchStatus.SyncFinish;
		// Only the first attachment is considered; with no attachments the point keeps NONE and
		// SyncFinish, and attachPath keeps its empty default.
		point.attachType = PointAttachType.NONE;
		if (markPoint.attachements != null && !markPoint.attachements.isEmpty()) {
			MarkpointAttachement ttkAttachFile = markPoint.attachements.get(0);
			if (ttkAttachFile.fileid > 0) {// 支持的文本或多媒体
				if ("image".equals(ttkAttachFile.metatype)) {
					point.attachType = PointAttachType.PICTURE;
				} else if ("audio".equals(ttkAttachFile.metatype)) {
					point.attachType = PointAttachType.SOUND;
				} else if ("video".equals(ttkAttachFile.metatype)) {
					point.attachType = PointAttachType.VIDEO;
				}

				// attachType started as NONE, so this branch is reached only for the three known
				// metatypes; for example metatype audio with fileid 42 yields SOUND, UNSync and
				// serverFileId 42.
				if (point.attachType != null && point.attachType != PointAttachType.NONE) {
					point.synchStatus = SynchStatus.UNSync;
					point.serverFileId = (int)ttkAttachFile.fileid;
					point.serverFileSize = ttkAttachFile.filesize;
				} else {
					// An unrecognised metatype leaves the point with no attachment, yet attachPath
					// below is still built from id 0 and NONE.
					point.serverFileId = 0;
					point.attachType = PointAttachType.NONE;
				}
				// 根据文件id和类型组装成String
				point.attachPath = FilePaths.getFileSyncFilePath(point.serverFileId, point.attachType);
			} else {
				point.attachType = PointAttachType.NONE;
			}
		}
		return point;
	}

	/**
	 * 图片匹配轨迹时，快速构造轨迹点
	 * @param trackId
	 * @param name
	 * @param attachPath
	 * @param latitude
	 * @param longitude
	 * @param altitude
	 * @param speed
	 * @param accuracy
	 * @param time
	 * @return
	 */
	public static TrackPoint createImageMatchPoint(int trackId, String name, String attachPath, double latitude, double longitude, double altitude, float speed, float accuracy, long time) {
		// The picture is taken as local: serverFileId stays 0, synchStatus keeps its UNSync
		// default, and serverFileSize is read from the file on disk.
		TrackPoint point = new TrackPoint();

		point.isHistory = true;
		point.isLocal = true;

		point.trackId = trackId;

		point.attachType = PointAttachType.PICTURE;
		point.attachPath = attachPath;
		point.serverFileSize = FileUtil.getFileSize(attachPath);

		point.name = name;

		point.latitude = latitude;
		point.longitude = longitude;
		point.altitude = altitude;
		point.speed = speed;
		point.accuracy = accuracy;
		point.time = time;

		return point;
	}

	/**
	 * 获取匹配好的bulu附件类型
	 * 
	 * @param type
	 * @return
	 */
	public static PointAttachType getPointAttachType(int type) {
		// Maps 0, 1 and 2 to PICTURE, SOUND and VIDEO; any other code, such as 5 or -1, gives
		// NONE.
		PointAttachType result = PointAttachType.NONE;
		switch (type) {
			case 0:
				result = PointAttachType.PICTURE;
				break;
			case 1:
				result = PointAttachType.SOUND;
				break;
			case 2:
				result = PointAttachType.VIDEO;
				break;
			default:
				break;
		}
		return result;
	}
	
	/**
	 * Returns null for a null LatLng; callers must check before using the result.
	 */
	public static TrackPoint parse(LatLng latLng, long time) {
		if(latLng == null){
			return null;
		}else{
			return new TrackPoint(latLng.latitude, latLng.longitude, time);
		}
	}
	public static TrackPoint parse(Location location){
		TrackPoint trackPoint = new TrackPoint();
		trackPoint.altitude = location.getAltitude();
		trackPoint.latitude = location.getLatitude();
		trackPoint.longitude = location.getLongitude();
		trackPoint.time = Long.valueOf(location.getTime());
		// A fix with no timestamp (0 or negative) is stamped with the current time, so sorting by
		// time still places it.
		if(trackPoint.time < 1){
			trackPoint.time = System.currentTimeMillis();
		}
		
		trackPoint.accuracy = location.getAccuracy();
		trackPoint.speed = location.getSpeed();
		return trackPoint;
	}

	/**
	 * 把GPX中的历史点转换成轨迹点
	 */
	public static TrackPoint parseGpxHisPoint(GpxPoint gpxPoint) {
		// GPX waypoints become unsynced local history points with no attachment.
		TrackPoint point = new TrackPoint();
		point.isLocal = true;
		point.isHistory = true;
		point.synchStatus = SynchStatus.UNSync;
		point.attachType = PointAttachType.NONE;
		// String concatenation turns a missing (null) name or description into the literal text
		// null rather than an empty string.
		point.name = "" + gpxPoint.getName();
		point.description = "" + gpxPoint.getDescription();
		point.latitude = gpxPoint.getLatitude();
		point.longitude = gpxPoint.getLongitude();
		// An elevation of exactly 0.0 is skipped, leaving altitude at its default of 0; a missing
		// time likewise leaves time at 0.
		if (gpxPoint.getElevation() != 0.0) {
			point.altitude = gpxPoint.getElevation();
		}
		if (gpxPoint.getTime() != null) {
			point.time = gpxPoint.getTime().getTime();
		}
		return point;
	}

	/**
	 * 把GPX中的轨迹点转换成线路轨迹点，同时计算GCJ-02坐标
	 */
	public static LineLatlng parseGpxTrackPoint(GpxPoint gpxPoint) {
		// Fills both the raw GPS position and its GCJ conversion so map drawing can use either
		// without converting again.
		LineLatlng latlng = new LineLatlng();
		if (gpxPoint.getTime() != null) {
			latlng.time = gpxPoint.getTime().getTime();
		}
		double latitude = gpxPoint.getLatitude() != 0.0 ? gpxPoint.getLatitude() : 0.0;
		double longitude = gpxPoint.getLongitude() != 0.0 ? gpxPoint.getLongitude() : 0.0;
		if (gpxPoint.getElevation() != 0.0) {
			latlng.altitude = gpxPoint.getElevation();
		}
		if (gpxPoint.getSpeed() != 0.0) {
			latlng.speed = (float) gpxPoint.getSpeed();
		}
		latlng.gpsLatlng = new LatLng(latitude, longitude, false);
		latlng.gcjLatlng = GeoUtils.wgsToGcj(latlng.gpsLatlng);
		return latlng;
	}

	@Override
	public int compareTo(TrackPoint another) {
		// Ascending by timestamp; two points with the same time compare as equal whatever their
		// positions.
		if (time > another.time)
			return 1;
		else if (time < another.time)
			return -1;
		else
			return 0;
	}

	/**
	 * 初始化与第一个点的距离
	 *
	 * @param points
	 */
	public void initDistanceToFirstPoint(List<LineLatlng> points) {
		// Passes no earlier statistics to the helper.
		initDistanceToFirstPoint(points,null);
	}

	/**
	 * 初始化与第一个点的距离
	 *
	 * @param points
	 * @param oldStatistics
	 */
	public void initDistanceToFirstPoint(List<LineLatlng> points,TrackFragmentStatistics oldStatistics) {
		// The helper captures this point's time and position when it is first created; later
		// changes to either are not seen by it.
		if (null == distanceToFirstPoint) {
			distanceToFirstPoint = new TrackPointUtil.DistanceToFirstPoint(this.time, this.getLatLng());
		}
		distanceToFirstPoint.initDistanceToFirstPoint(points,oldStatistics);
	}

	/**
	 * 是否与起点的距离已经计算好了
	 *
	 * @return
	 */
	public boolean isDistanceToFirstPointInited() {
		// Tells a real distance of 0 from one that was never computed, which
		// getDistanceToFirstPoint cannot do on its own.
		return (null != distanceToFirstPoint && distanceToFirstPoint.isDistanceToFirstPointInited);
	}

	/**
	 * 获取轨迹点与起点的距离
	 *
	 * @return
	 */
	public double getDistanceToFirstPoint() {
		// Returns 0 when the helper has not been created yet.
		return null != distanceToFirstPoint ? distanceToFirstPoint.distanceToFirstPoint : 0;
	}

	/**
	 * These constructors set only the listed values; all other fields keep their declared
	 * defaults, e.g. attachType null, synchStatus UNSync, trackPointStatus RECORDING.
	 */
	public TrackPoint(double latitude, double longitude, double altitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
	}

	public TrackPoint(double latitude, double longitude, long time) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = time;
	}

	public TrackPoint(double latitude, double longitude, double altitude, float speed, float accuracy, long time) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.speed = speed;
		this.accuracy = accuracy;
		this.time = time;
	}

	public TrackPoint(int trackId, double latitude, double longitude, double altitude, float speed, float accuracy, long time) {
		this.trackId = trackId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.speed = speed;
		this.accuracy = accuracy;
		this.time = time;
	}

	/**
	 * ORMLite needs a no-argument constructor to build rows read from the database.
	 */
	public TrackPoint() {}

	/**
	 * Reads attachType.getValue(), so attachType must be non-null; points from the plain
	 * constructors have it null.
	 */
	public TrackMarkInfo getTrackMarkInfo(long fileId) {
		TrackMarkInfo mark = new TrackMarkInfo();
		mark.accuracy = accuracy;
		mark.altitude = (float)altitude;
		mark.fileId = fileId;
		mark.name = name;
		mark.speed = speed;
		mark.longitude = longitude;
		mark.latitude = latitude;
		mark.altitude = (float)altitude;
		mark.accuracy = accuracy;
		mark.time = time;
		mark.fileType = attachType.getValue();
		return mark;
	}

	/**
	 * 获取对应的线路轨迹点
	 * 
	 * @return
	 */
	public LineLatlng getLineLatlng() {
		// Status flag 0 for RECORDING and 1 for NEWTRACK; trackPointStatus must be non-null, which
		// a Parcel that wrote -1 for it would not give.
		return (new LineLatlng(trackPointStatus.equals(TrackPointStatus.RECORDING)?0:1, getLatLng(), altitude, speed, accuracy, time, 0, 0));
	}

	/**
	 * 获取位置点
	 * 
	 * @return
	 */
	public LatLng getPosition() {
		return getLatLng();
	}
	
	public String getCoordinatesString(String seprator) {
		return LatlonUtil.getCoordinatesString(latitude, longitude, altitude, seprator);
	}

	/**
	 * Uses the timestamp as the index, matching compareTo.
	 */
	@Override
	public long getIndex() {
		return time;
	}

	/**
	 * Fields must be read in exactly the order writeToParcel writes them; adding, removing or
	 * reordering a field means changing both methods.
	 */
	protected TrackPoint(Parcel in) {
		id = in.readInt();
		serverTrackPointid = in.readInt();
		name = in.readString();
		description = in.readString();
		isHistory = in.readByte() != 0;
		trackId = in.readInt();
		latitude = in.readDouble();
		longitude = in.readDouble();
		altitude = in.readDouble();
		speed = in.readFloat();
		accuracy = in.readFloat();
		time = in.readLong();
		int tmpAttachType = in.readInt();
		// Enums travel as ordinals with -1 meaning null, so reordering PointAttachType,
		// SynchStatus or TrackPointStatus constants changes what existing parcels decode to.
		attachType = tmpAttachType == -1 ? null : PointAttachType.values()[tmpAttachType];
		attachPath = in.readString();
		isLocal = in.readByte() != 0;
		int tmpSynchStatus = in.readInt();
		synchStatus = tmpSynchStatus == -1 ? null : SynchStatus.values()[tmpSynchStatus];
		serverFileId = in.readInt();
		serverFileSize = in.readLong();
		isStoped = in.readByte() != 0;
		int tmpTrackPointStatus = in.readInt();
		trackPointStatus = tmpTrackPointStatus == -1 ? null : TrackPointStatus.values()[tmpTrackPointStatus];

		// gpsLatLng/gpsLatLngAlt/baiduLatLng/gcjLatLng不做赋值，需要的时候自动赋值即可
		distanceToFirstPoint = new TrackPointUtil.DistanceToFirstPoint(this.time, this.getLatLng());
		// The helper is rebuilt after time and position are read, then given the parcelled
		// distance and flag, so a receiver does not recompute the distance.
		distanceToFirstPoint.distanceToFirstPoint = in.readDouble();
		distanceToFirstPoint.isDistanceToFirstPointInited = in.readByte() != 0;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(serverTrackPointid);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeByte((byte)(isHistory ? 1 : 0));
		dest.writeInt(trackId);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeDouble(altitude);
		dest.writeFloat(speed);
		dest.writeFloat(accuracy);
		dest.writeLong(time);
		// -1 marks a null enum so the Parcel constructor can restore null rather than an ordinal.
		dest.writeInt(attachType != null ? attachType.ordinal() : -1);
		dest.writeString(attachPath);
		dest.writeByte((byte)(isLocal ? 1 : 0));
		dest.writeInt(synchStatus != null ? synchStatus.ordinal() : -1);
		dest.writeInt(serverFileId);
		dest.writeLong(serverFileSize);
		dest.writeByte((byte)(isStoped ? 1 : 0));
		dest.writeInt(trackPointStatus != null ? trackPointStatus.ordinal() : -1);

		// A point whose distance was never initialised writes 0 and false, which the reader turns
		// into a helper that reports not initialised.
		if(distanceToFirstPoint !=null){
			dest.writeDouble(distanceToFirstPoint.distanceToFirstPoint);
			dest.writeByte((byte)(distanceToFirstPoint.isDistanceToFirstPointInited ? 1 : 0));
		}else{
			dest.writeDouble(0);
			dest.writeByte((byte)0);
		}
	}

	public static final Creator<TrackPoint> CREATOR = new Creator<TrackPoint>() {
		@Override
		public TrackPoint createFromParcel(android.os.Parcel source) {
			return new TrackPoint(source);
		}

		@Override
		public TrackPoint[] newArray(int size) {
			return new TrackPoint[size];
		}
	};

	/**
	 * 检查附件路径，必要时把附件复制到轨迹目录下
	 */
	public void checkTrackPointPath() {
		// Loads the owning Track by trackId; if none is found nothing happens, and any exception
		// is printed and swallowed.
		try {
			TrackDB trackDB = TrackDB.getInstace();
			Track track = trackDB.getTrack(trackId);
			if (track != null) {
				checkTrackPointPath(track);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查附件路径，必要时把附件复制到轨迹目录下
	 */
	public void checkTrackPointPath(Track track) {
		//对于历史轨迹，把不在轨迹目录下的附件复制（图片先尝试压缩）到轨迹目录下
		if (isHistory && track != null) {
			// With no attachment path a fresh path under the track directory is assigned for
			// attachType; no file is copied.
			if (TextUtils.isEmpty(attachPath)) {
				attachPath = FilePaths.getNewAttachFilePath(track.filePath, attachType);
			} else if (!attachPath.contains(track.filePath)) {
				// The path is outside the track directory (a plain substring test on
				// track.filePath), so the file is copied to a new type-specific path there.
				String newPicPath = "";
				if (attachType == PointAttachType.PICTURE) {
					newPicPath = FilePaths.getNewBuluFilePath(track.filePath);
				} else if (attachType == PointAttachType.SOUND) {
					newPicPath = FilePaths.getNewSoundPath(track.filePath);
				} else if (attachType == PointAttachType.VIDEO) {
					newPicPath = FilePaths.getNewVideoPath(track.filePath);
				}
				// For NONE or null attachType no target path exists, so attachPath is left
				// unchanged.
				if (!TextUtils.isEmpty(newPicPath)){
					attachPath = copyAttachTo(attachPath, attachType, newPicPath);
				}
				LogUtil.d("attachPath", attachPath);
			}
		}
	}

	/**
	 * 把附件复制到新路径（图片先尝试压缩）；成功时返回新路径，失败时返回原路径
	 */
	static String copyAttachTo(String attachPath, PointAttachType attachType, String newPicPath) {
		// Returns newPicPath when the copy succeeds and the original attachPath when it fails; the
		// source file is never deleted.
		if (attachType == PointAttachType.PICTURE) {
			// If compression fails or leaves no file, a plain byte copy is tried before giving up.
			if (!BitmapUtils.compressPictureToNewFile(attachPath, newPicPath, 2400) || !new File(newPicPath).exists()) {//压缩失败
				try {
					FileUtils.copyFile(new File(attachPath), new File(newPicPath));
					attachPath = newPicPath;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				attachPath = newPicPath;
			}
		} else {
			try {
				FileUtils.copyFile(new File(attachPath), new File(newPicPath));
				attachPath = newPicPath;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return attachPath;
	}

	/**
	 * 获取文件的下载地址或本地路径
	 */
	@Nullable
	public Uri getFileLocalPathOrUrl() {
		// Hands both the local path and the server download URL for serverFileId to UriUtil, which
		// decides which one to return, and may return null.
		return UriUtil.INSTANCE.parseDataUri(attachPath, HttpUrlUtil.getDownloadFileUrl(serverFileId, (byte) 0));
	}

	/**
	 * 删除文件
	 */
	public void deleteFile() {
		// Does nothing for an empty path or a missing file; the result of delete is ignored, and
		// attachPath is not cleared.
		if (!TextUtils.isEmpty(attachPath)) {
			File file = new File(attachPath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		TrackPoint trackPoint = null;
		try {
			// Shallow copy: the clone shares the cached LatLng objects and the same distance
			// helper, so initialising the distance on one also changes it on the other.
			trackPoint = (TrackPoint)super.clone();
		} catch (CloneNotSupportedException e) {
			LogUtil.w(e.toString());
		}
		return trackPoint;
	}

	@Override
	public LatLng getLatLng() {
		// Lazily created and then reused; see the gpsLatLng field for when it goes stale.
		if(gpsLatLng == null){
			gpsLatLng = new LatLng(latitude, longitude, false);
		}
		return gpsLatLng;
	}

	@Override
	public void setLatLng(LatLng newLatLon) {
		// Sets the coordinates from the given object and keeps that same object as the cached
		// position; the converted caches are cleared so they follow the new position.
		this.gpsLatLng = newLatLon;
		this.baiduLatLng = null;
		this.gcjLatLng = null;
		this.latitude = gpsLatLng.latitude;
		this.longitude = gpsLatLng.longitude;
	}

	public LatLng toLatLng() {
		// Unlike getLatLng, builds a new object on every call and ignores the cache.
		return new LatLng(latitude, longitude, false);
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public LatLngAlt getLatLngAlt() {
		if(gpsLatLngAlt == null) {
			gpsLatLngAlt = new LatLngAlt(latitude, longitude, altitude);
		}
		return gpsLatLngAlt;
	}

	public LatLng getBaiduLatLng() {
		if(baiduLatLng == null) {
			baiduLatLng = GeoUtils.gpsToBaidu(getLatLng());
		}
		return baiduLatLng;
	}

	public LatLng getGcjLatLng() {
		if(gcjLatLng == null) {
			gcjLatLng = GeoUtils.wgsToGcj(getLatLng());
		}
		return gcjLatLng;
	}

	public MarkPoint getTtkMarkPoint() {
		MarkPoint markPoint = null;
		// Only points with a server attachment (serverFileId > 0) are exported; otherwise null is
		// returned, and attachType must then be non-null.
		if (this.serverFileId > 0) {
			markPoint = new MarkPoint();
			markPoint.id = serverTrackPointid;
			markPoint.longitude = longitude;
			markPoint.latitude = latitude;
			markPoint.altitude = (float)altitude;
			markPoint.speed = speed;
			markPoint.time = time;
			markPoint.title = name;
			markPoint.subtitle = description;
			if (markPoint.subtitle == null) {
				markPoint.subtitle = "";
			}
			markPoint.type = "标注点";
			// 附件
			markPoint.attachements = new ArrayList<>(1);

			MarkpointAttachement ttkAttachFile = new MarkpointAttachement();
			ttkAttachFile.fileid = serverFileId;
			ttkAttachFile.filesize = serverFileSize;
			ttkAttachFile.file = HttpUrlUtil.getDownloadFileUrl(serverFileId, (byte) 0);
			ttkAttachFile.metatype = attachType.getTtkName();
			markPoint.attachements.add(ttkAttachFile);
		}
		return markPoint;
	}

	public String getTrackPicListItemUrl(){
		// Empty string when the point has no server file, so callers can test for emptiness
		// instead of null.
		if(serverFileId>0){
			//获取缩略图
			return HttpUrlUtil.getDownloadFileUrl(serverFileId, (byte) 121);
		}else{
			return "";
		}
	}



}
